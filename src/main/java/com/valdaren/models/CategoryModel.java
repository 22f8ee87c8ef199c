package com.valdaren.models;

import java.util.List;

/**
 * One category: its own fields, its best offer as text, and its subcategories, brands and offer
 * products as the server lists them.
 */
public class CategoryModel {
    private String id;
    private String name;
    private String image;
    /**
     * The best offer is text, shown as sent.
     */
    private String offerpercentage;
    /**
     * Gson leaves each list null when the server leaves its key out.
     */
    private List<SubCategoryModel> subcategory;
    private List<BrandsModel> brands;
    /**
     * Offer products use the same full product model as the product calls.
     */
    private List<ProductModel> offerpdts;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getOfferpercentage() {
        return offerpercentage;
    }

    public List<SubCategoryModel> getSubcategory() {
        return subcategory;
    }

    public List<BrandsModel> getBrands() {
        return brands;
    }

    public List<ProductModel> getOfferpdts() {
        return offerpdts;
    }
}
