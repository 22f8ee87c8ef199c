/*
 * One size entry from the product reply. Gson creates it through the no-argument constructor, and
 * setters then change it in place. This lets a screen keep its selected, wish-list and cart marks
 * on the same object it displays.
 */
package com.valdaren.models;

/**
 * One size of a product with its prices and stock as text, and three boxed flags: selected on
 * screen, in the wish list and in the cart.
 */
public class ProductSizeModel {
    private String id;
    private String name;
    /**
     * Prices, offer and stock stay text, so any arithmetic must parse them and cope with empty or
     * non-numeric values.
     */
    private String price;
    private String offer;
    private String offerprice;
    private String stock;
    /**
     * The three flags are Boolean objects, so a key the server omits leaves null. Unboxing that
     * null in an if or with ! throws NullPointerException, so compare with Boolean.TRUE.equals or
     * check for null first.
     */
    private Boolean status;
    private Boolean wish_list_status;
    private Boolean cart_satus;

    /**
     * Gson and screen code can both build an empty size and fill it through the setters.
     */
    public ProductSizeModel() {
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

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Boolean getWish_list_status() {
        return wish_list_status;
    }

    public void setWish_list_status(Boolean wish_list_status) {
        this.wish_list_status = wish_list_status;
    }

    public Boolean getCart_satus() {
        return cart_satus;
    }

    public void setCart_satus(Boolean cart_satus) {
        this.cart_satus = cart_satus;
    }
}
