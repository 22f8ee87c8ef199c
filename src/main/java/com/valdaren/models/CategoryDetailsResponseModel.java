/*
 * Wraps one CategoryModel under the name details and uses its toString when printed; the reference
 * is kept as passed, so null is allowed and later changes to that object show through.
 */
package com.valdaren.models;

public class CategoryDetailsResponseModel {
    private CategoryModel details;

    public CategoryDetailsResponseModel(CategoryModel details) {
        this.details = details;
    }

    public CategoryModel getDetails() {
        return details;
    }

    public void setDetails(CategoryModel details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "CategoryDetailsResponseModel{" +
                "details=" + details +
                '}';
    }
}
