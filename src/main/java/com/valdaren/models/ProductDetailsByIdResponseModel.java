package com.valdaren.models;

/**
 * Wraps a single product record under product.
 */
public class ProductDetailsByIdResponseModel {
    /**
     * Gson leaves this null when the answer has no product key.
     */
    private ProductModel product;

    public ProductModel getProduct() {
        return product;
    }
}
