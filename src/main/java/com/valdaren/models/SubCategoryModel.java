package com.valdaren.models;

/**
 * One subcategory with its id, name and image file name.
 */
public class SubCategoryModel {
    /**
     * The image is a file name under the uploads path, not a full URL.
     */
    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
