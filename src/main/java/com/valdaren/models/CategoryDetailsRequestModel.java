package com.valdaren.models;

/**
 * Holds the id of the category whose details are asked for.
 */
public class CategoryDetailsRequestModel {
    /**
     * Gson writes this under the key catid.
     */
    private String catid;

    public CategoryDetailsRequestModel(String catid) {
        this.catid = catid;
    }
}
