package com.valdaren.models;

/**
 * Holds the offset of the wish list page asked for.
 */
public class WishListRequestModel {
    /**
     * The offset is text, and "0" is the first page.
     */
    private String start;

    public WishListRequestModel(String start) {
        this.start = start;
    }
}
