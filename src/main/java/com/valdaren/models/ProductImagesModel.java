package com.valdaren.models;

/**
 * One product image: its file name under the uploads path, which may be empty.
 */
public class ProductImagesModel {
    /**
     * Gson leaves this null when the key is absent, besides the empty case.
     */
    private String image;

    public String getImage() {
        return image;
    }
}
