/*
 * Holds one product's display, pricing, cart and wishlist values in a single flat object with 24
 * fields, set all at once by the constructor and changeable one by one through setters. Prices,
 * quantities, totals and counts are all Strings, so the class does no arithmetic and keeps
 * whatever text it is given, including null or non-numeric text. A product can contain further
 * ProductModel objects in related_pdts, so instances form a tree that toString walks in full.
 * Lists are stored by reference, not copied, so later changes to the caller's lists show through.
 */
package com.valdaren.models;

import java.util.List;

public class ProductModel {
    private String id;
    private String name;
    private String image1;
    /**
     * price, offer, offerprice and producttotal are separate strings with no link between them in
     * this class; changing price through setPrice leaves offerprice and producttotal as they were.
     */
    private String price;
    private String offer;
    private String offerprice;
    /**
     * qty, like the other number-like fields, is a String, so a caller must parse it before doing
     * sums; a value such as "2" and one such as "two" are stored alike.
     */
    private String qty;
    private String producttotal;
    private String gst;
    private String size;
    private String cartdetailid;

    private String catname;
    private List<ProductImagesModel> images;
    private String description;
    private String colour;
    private String stock;
    private List<ProductSizeModel> sizes;
    /**
     * Holds more ProductModel instances, each of which can hold its own related_pdts, so the
     * structure can nest to any depth.
     */
    private List<ProductModel> related_pdts;
    private String tax_message;
    /**
     * Both flags are Boolean wrappers, so each can be true, false or null; unboxing a null one in
     * a condition throws NullPointerException.
     */
    private Boolean wishlist_status;
    private Boolean cart_status;
    /**
     * These count strings are stored on every product, so each entry in related_pdts carries its
     * own values, which nothing here keeps equal to the outer product's.
     */
    private String wishcount;
    private String cartcount;

    private String wishlist_id;

    /**
     * Takes all 24 values in field order, with wishlist_id last; most are Strings, so an argument
     * dropped or shifted by one slot among neighbouring Strings still compiles and stores each
     * later value in the wrong field.
     */
    public ProductModel(String id, String name, String image1, String price, String offer, String offerprice, String qty, String producttotal, String gst, String size, String cartdetailid, String catname, List<ProductImagesModel> images, String description, String colour, String stock, List<ProductSizeModel> sizes, List<ProductModel> related_pdts, String tax_message, Boolean wishlist_status, Boolean cart_status, String wishcount, String cartcount, String wishlist_id) {
        this.id = id;
        this.name = name;
        this.image1 = image1;
        this.price = price;
        this.offer = offer;
        this.offerprice = offerprice;
        this.qty = qty;
        this.producttotal = producttotal;
        this.gst = gst;
        this.size = size;
        this.cartdetailid = cartdetailid;
        this.catname = catname;
        this.images = images;
        this.description = description;
        this.colour = colour;
        this.stock = stock;
        this.sizes = sizes;
        this.related_pdts = related_pdts;
        this.tax_message = tax_message;
        this.wishlist_status = wishlist_status;
        this.cart_status = cart_status;
        this.wishcount = wishcount;
        this.cartcount = cartcount;
        this.wishlist_id = wishlist_id;


    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getOfferprice() {
        return offerprice;
    }

    public void setOfferprice(String offerprice) {
        this.offerprice = offerprice;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getProducttotal() {
        return producttotal;
    }

    public void setProducttotal(String producttotal) {
        this.producttotal = producttotal;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCartdetailid() {
        return cartdetailid;
    }

    public void setCartdetailid(String cartdetailid) {
        this.cartdetailid = cartdetailid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public List<ProductImagesModel> getImages() {
        return images;
    }

    public void setImages(List<ProductImagesModel> images) {
        this.images = images;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public List<ProductSizeModel> getSizes() {
        return sizes;
    }

    public void setSizes(List<ProductSizeModel> sizes) {
        this.sizes = sizes;
    }

    public List<ProductModel> getRelated_pdts() {
        return related_pdts;
    }

    public void setRelated_pdts(List<ProductModel> related_pdts) {
        this.related_pdts = related_pdts;
    }

    public String getTax_message() {
        return tax_message;
    }

    public void setTax_message(String tax_message) {
        this.tax_message = tax_message;
    }

    public Boolean getWishlist_status() {
        return wishlist_status;
    }

    public void setWishlist_status(Boolean wishlist_status) {
        this.wishlist_status = wishlist_status;
    }

    public Boolean getCart_status() {
        return cart_status;
    }

    public void setCart_status(Boolean cart_status) {
        this.cart_status = cart_status;
    }

    public String getWishcount() {
        return wishcount;
    }

    public void setWishcount(String wishcount) {
        this.wishcount = wishcount;
    }

    public String getCartcount() {
        return cartcount;
    }

    public void setCartcount(String cartcount) {
        this.cartcount = cartcount;
    }

    public String getWishlist_id() {
        return wishlist_id;
    }

    public void setWishlist_id(String wishlist_id) {
        this.wishlist_id = wishlist_id;
    }

    @Override
    public String toString() {
        // Lists print through their own toString and related_pdts nests each related product's
        // full text, so one product with three related products prints four ProductModel{...}
        // blocks; if a product appears in its own related_pdts, directly or through another
        // product, toString recurses until a StackOverflowError.
        return "ProductModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", image1='" + image1 + '\'' +
                ", price='" + price + '\'' +
                ", offer='" + offer + '\'' +
                ", offerprice='" + offerprice + '\'' +
                ", qty='" + qty + '\'' +
                ", producttotal='" + producttotal + '\'' +
                ", gst='" + gst + '\'' +
                ", size='" + size + '\'' +
                ", cartdetailid='" + cartdetailid + '\'' +
                ", catname='" + catname + '\'' +
                ", images=" + images +
                ", description='" + description + '\'' +
                ", colour='" + colour + '\'' +
                ", stock='" + stock + '\'' +
                ", sizes=" + sizes +
                ", related_pdts=" + related_pdts +
                ", tax_message='" + tax_message + '\'' +
                ", wishlist_status=" + wishlist_status +
                ", cart_status=" + cart_status +
                ", wishcount='" + wishcount + '\'' +
                ", cartcount='" + cartcount + '\'' +
                ", wishlist_id='" + wishlist_id + '\'' +
                '}';
    }
}
