/*
 * Holds three string values passed to the constructor, with plain getters, setters and a toString;
 * nothing is parsed or checked, so any value, null included, is kept as given.
 */
package com.valdaren.models;

public class AddRemoveWishListResponseModel {
    private String status;
    private String message;
    private String wishcount;

    public AddRemoveWishListResponseModel(String status, String message, String wishcount) {
        this.status = status;
        this.message = message;
        this.wishcount = wishcount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getWishcount() {
        return wishcount;
    }

    public void setWishcount(String wishcount) {
        this.wishcount = wishcount;
    }

    @Override
    public String toString() {
        // Each string is wrapped in single quotes and a null prints as the word null, so a null
        // status gives status='null', not an empty pair of quotes.
        return "AddRemoveWishListResponseModel{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", wishcount='" + wishcount + '\'' +
                '}';
    }
}
