package com.valdaren.models;

import java.util.List;

/**
 * Holds the list of categories.
 */
public class CategoryListResponseModel {
    /**
     * Gson leaves this null, not empty, when the answer has no categories.
     */
    private List<CategoryModel> categories;

    public List<CategoryModel> getCategories() {
        return categories;
    }
}
