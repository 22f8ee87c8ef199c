/*
 * Pairs a list of ProductModel items with a productsCount string; the count is kept as text and is
 * not tied to the list's size, and the list reference is stored without copying.
 */
package com.valdaren.models;

import java.util.List;

public class ProductListResponseModel {
    private List<ProductModel> products;
    private String productsCount;

    public ProductListResponseModel(List<ProductModel> products, String productsCount) {
        this.products = products;
        this.productsCount = productsCount;
    }

    public List<ProductModel> getProducts() {
        return products;
    }

    public void setProducts(List<ProductModel> products) {
        this.products = products;
    }

    public String getProductsCount() {
        return productsCount;
    }

    public void setProductsCount(String productsCount) {
        this.productsCount = productsCount;
    }

    @Override
    public String toString() {
        // Printing nests every product's full toString, including its related products, so large
        // lists give long output.
        return "ProductListResponseModel{" +
                "products=" + products +
                ", productsCount='" + productsCount + '\'' +
                '}';
    }
}
