package com.valdaren.models;

/**
 * One home page ad: the image's file name under the uploads path.
 */
public class AdsModel {
    /**
     * Gson fills this by field name, so the JSON key must stay image.
     */
    private String image;

    public String getImage() {
        return image;
    }
}
