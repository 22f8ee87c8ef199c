package com.valdaren.models;

/**
 * One brand with its id, name and logo file name.
 */
public class BrandsModel {
    /**
     * Ids are text here, and Gson fills each field by its name.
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
