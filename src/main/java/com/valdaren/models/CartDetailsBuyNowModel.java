/*
 * Wraps a single buynow_key string with a getter, a setter and a quoted toString form, storing
 * whatever the caller passes, null included.
 */
package com.valdaren.models;

public class CartDetailsBuyNowModel {
    private String buynow_key;

    public CartDetailsBuyNowModel(String buynow_key) {
        this.buynow_key = buynow_key;
    }

    public String getBuynow_key() {
        return buynow_key;
    }

    public void setBuynow_key(String buynow_key) {
        this.buynow_key = buynow_key;
    }

    @Override
    public String toString() {
        return "CartDetailsBuyNowModel{" +
                "buynow_key='" + buynow_key + '\'' +
                '}';
    }
}
