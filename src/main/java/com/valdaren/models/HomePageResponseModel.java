/*
 * Bundles lists of banner, category, product, brand and ad models with two string counts, a
 * Boolean and two more strings into one object built in a single constructor call. Each list is
 * stored by reference, not copied, so adding to or clearing the caller's list after construction
 * changes what the getters return and what toString prints. No field is checked, so a list may be
 * empty or null and the counts are kept as text rather than numbers.
 */
package com.valdaren.models;

import java.util.List;

public class HomePageResponseModel {
    private List<BannersModel> banners;
    private List<CategoryModel> categories;
    /**
     * Two fields share the ProductModel element type, so the constructor's third and fourth
     * arguments can be swapped without a compile error.
     */
    private List<ProductModel> product_with_offers;
    private List<ProductModel> latest_products;
    private String cartcount;
    private String wishcount;
    /**
     * A Boolean wrapper, so null is possible; unboxing it while null throws NullPointerException.
     */
    private Boolean grid_view_status;
    private List<BrandsModel> brands;
    private List<AdsModel> ads;
    private String currentversion;
    private String update_url;

    /**
     * Eleven positional arguments; the strings cartcount, wishcount, currentversion and update_url
     * and the two ProductModel lists are where a swapped argument still compiles, so check the
     * order against the field list when adding a field.
     */
    public HomePageResponseModel(List<BannersModel> banners, List<CategoryModel> categories, List<ProductModel> product_with_offers, List<ProductModel> latest_products, String cartcount, String wishcount, Boolean grid_view_status, List<BrandsModel> brands, List<AdsModel> ads, String currentversion, String update_url) {
        this.banners = banners;
        this.categories = categories;
        this.product_with_offers = product_with_offers;
        this.latest_products = latest_products;
        this.cartcount = cartcount;
        this.wishcount = wishcount;
        this.grid_view_status = grid_view_status;
        this.brands = brands;
        this.ads = ads;
        this.currentversion = currentversion;
        this.update_url = update_url;
    }

    public List<BannersModel> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersModel> banners) {
        this.banners = banners;
    }

    public List<CategoryModel> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryModel> categories) {
        this.categories = categories;
    }

    public List<ProductModel> getProduct_with_offers() {
        return product_with_offers;
    }

    public void setProduct_with_offers(List<ProductModel> product_with_offers) {
        this.product_with_offers = product_with_offers;
    }

    public List<ProductModel> getLatest_products() {
        return latest_products;
    }

    public void setLatest_products(List<ProductModel> latest_products) {
        this.latest_products = latest_products;
    }

    public String getCartcount() {
        return cartcount;
    }

    public void setCartcount(String cartcount) {
        this.cartcount = cartcount;
    }

    public String getWishcount() {
        return wishcount;
    }

    public void setWishcount(String wishcount) {
        this.wishcount = wishcount;
    }

    public Boolean getGrid_view_status() {
        return grid_view_status;
    }

    public void setGrid_view_status(Boolean grid_view_status) {
        this.grid_view_status = grid_view_status;
    }

    public List<BrandsModel> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandsModel> brands) {
        this.brands = brands;
    }

    public List<AdsModel> getAds() {
        return ads;
    }

    public void setAds(List<AdsModel> ads) {
        this.ads = ads;
    }

    public String getCurrentversion() {
        return currentversion;
    }

    public void setCurrentversion(String currentversion) {
        this.currentversion = currentversion;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, which for the usual List implementations
        // nests every element's toString inside square brackets, so a page with many products
        // produces very long text; a null list prints as null.
        return "HomePageResponseModel{" +
                "banners=" + banners +
                ", categories=" + categories +
                ", product_with_offers=" + product_with_offers +
                ", latest_products=" + latest_products +
                ", cartcount='" + cartcount + '\'' +
                ", wishcount='" + wishcount + '\'' +
                ", grid_view_status=" + grid_view_status +
                ", brands=" + brands +
                ", ads=" + ads +
                ", currentversion='" + currentversion + '\'' +
                ", update_url='" + update_url + '\'' +
                '}';
    }
}
