package com.valdaren.models;

/**
 * Holds the single id sent with the category list request.
 */
public class HomePageRequestModel {
    /**
     * Gson writes this under the key id with the categories request.
     */
    private String id;

    public HomePageRequestModel(String id) {
        this.id = id;
    }
}
