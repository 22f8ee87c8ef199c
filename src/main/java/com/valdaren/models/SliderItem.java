package com.valdaren.models;

/**
 * One slider page: a description and an image, given as a full URL.
 */
public class SliderItem {
    private String description;
    /**
     * imageUrl and image are separate fields, and setting one leaves the other unchanged.
     */
    private String imageUrl;
    private String image;

    /**
     * Plain setters let items be built in code, not only read by Gson.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
