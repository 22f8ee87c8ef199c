/*
 * Holds three strings set through a positional constructor or setters, stored without checks, and
 * prints them quoted in toString.
 */
package com.valdaren.models;

public class CartUpdateRequestModel {
    private String sizeid;
    private String increment_status;
    private String buy_now_id;

    /**
     * All three parameters are Strings in the same order as the fields, so an argument passed in
     * the wrong slot compiles and goes unnoticed until the values are read.
     */
    public CartUpdateRequestModel(String sizeid, String increment_status, String buy_now_id) {
        this.sizeid = sizeid;
        this.increment_status = increment_status;
        this.buy_now_id = buy_now_id;
    }

    public String getSizeid() {
        return sizeid;
    }

    public void setSizeid(String sizeid) {
        this.sizeid = sizeid;
    }

    public String getIncrement_status() {
        return increment_status;
    }

    public void setIncrement_status(String increment_status) {
        this.increment_status = increment_status;
    }

    public String getBuy_now_id() {
        return buy_now_id;
    }

    public void setBuy_now_id(String buy_now_id) {
        this.buy_now_id = buy_now_id;
    }

    @Override
    public String toString() {
        return "CartUpdateRequestModel{" +
                "sizeid='" + sizeid + '\'' +
                ", increment_status='" + increment_status + '\'' +
                ", buy_now_id='" + buy_now_id + '\'' +
                '}';
    }
}
