package com.valdaren.models;

/**
 * Holds the size id added to or removed from the wish list.
 */
public class AddRemoveWishListRequestModel {
    /**
     * Gson writes the field name as the JSON key, so renaming the field changes the request.
     */
    private String sizeid;

    public AddRemoveWishListRequestModel(String sizeid) {
        this.sizeid = sizeid;
    }
}
