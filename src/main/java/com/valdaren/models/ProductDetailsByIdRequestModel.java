package com.valdaren.models;

/**
 * Holds the id of the product whose details are asked for.
 */
public class ProductDetailsByIdRequestModel {
    /**
     * This takes a product id, not the size id that the wish list calls take.
     */
    private String id;

    public ProductDetailsByIdRequestModel(String id) {
        this.id = id;
    }
}
