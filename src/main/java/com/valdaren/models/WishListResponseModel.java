/*
 * Carries one wish-list response: the wish-list and cart counts, both kept as strings, and the
 * products on the list, filled in together by the constructor or one at a time through the
 * setters.
 */
package com.valdaren.models;

import java.util.List;

public class WishListResponseModel {
    private String count;
    private String cartcount;
    /**
     * Kept as the exact list passed in, with no copy or null check, so later changes by the caller
     * show up here.
     */
    private List<ProductModel> wishlist;

    public WishListResponseModel(String count, String cartcount, List<ProductModel> wishlist) {
        this.count = count;
        this.cartcount = cartcount;
        this.wishlist = wishlist;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCartcount() {
        return cartcount;
    }

    public void setCartcount(String cartcount) {
        this.cartcount = cartcount;
    }

    public List<ProductModel> getWishlist() {
        return wishlist;
    }

    public void setWishlist(List<ProductModel> wishlist) {
        this.wishlist = wishlist;
    }

    @Override
    public String toString() {
        // A null field prints as the text null, and each product appears through its own toString.
        return "WishListResponseModel{" +
                "count='" + count + '\'' +
                ", cartcount='" + cartcount + '\'' +
                ", wishlist=" + wishlist +
                '}';
    }
}
