/*
 * Groups a nested CartDetailsModel, an ExtraOptionsModel and several string and Boolean values
 * into one object, built in one step by the constructor and readable or replaceable field by
 * field. The nested objects are held by reference, so changing them through their own setters
 * after construction also changes what this object returns and prints. toString builds its text by
 * calling the nested objects' own toString methods.
 */
package com.valdaren.models;

public class CartUpdateResponseModel {
    private CartDetailsModel cart;
    private String cartcount;
    private String message;
    /**
     * A Boolean wrapper, so null is a possible third state next to true and false; unboxing it
     * while null throws NullPointerException.
     */
    private Boolean coupon_applied_status;
    private String coupon_request_message;
    private ExtraOptionsModel extra_options;
    private String merchant_upi_id;

    /**
     * Seven positional arguments, five of them Strings, so cartcount, message,
     * coupon_request_message and merchant_upi_id can be passed in each other's slots without a
     * compile error.
     */
    public CartUpdateResponseModel(CartDetailsModel cart, String cartcount, String message, Boolean coupon_applied_status, String coupon_request_message, ExtraOptionsModel extra_options, String merchant_upi_id) {
        this.cart = cart;
        this.cartcount = cartcount;
        this.message = message;
        this.coupon_applied_status = coupon_applied_status;
        this.coupon_request_message = coupon_request_message;
        this.extra_options = extra_options;
        this.merchant_upi_id = merchant_upi_id;
    }

    public CartDetailsModel getCart() {
        return cart;
    }

    public void setCart(CartDetailsModel cart) {
        this.cart = cart;
    }

    public String getCartcount() {
        return cartcount;
    }

    public void setCartcount(String cartcount) {
        this.cartcount = cartcount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getCoupon_applied_status() {
        return coupon_applied_status;
    }

    public void setCoupon_applied_status(Boolean coupon_applied_status) {
        this.coupon_applied_status = coupon_applied_status;
    }

    public String getCoupon_request_message() {
        return coupon_request_message;
    }

    public void setCoupon_request_message(String coupon_request_message) {
        this.coupon_request_message = coupon_request_message;
    }

    public ExtraOptionsModel getExtra_options() {
        return extra_options;
    }

    public void setExtra_options(ExtraOptionsModel extra_options) {
        this.extra_options = extra_options;
    }

    public String getMerchant_upi_id() {
        return merchant_upi_id;
    }

    public void setMerchant_upi_id(String merchant_upi_id) {
        this.merchant_upi_id = merchant_upi_id;
    }

    @Override
    public String toString() {
        // A null cart or extra_options prints as null; otherwise their text is inlined, so the
        // options part appears as ExtraOptionsModel{online_payment_status=..., ...} inside this
        // object's text.
        return "CartUpdateResponseModel{" +
                "cart=" + cart +
                ", cartcount='" + cartcount + '\'' +
                ", message='" + message + '\'' +
                ", coupon_applied_status=" + coupon_applied_status +
                ", coupon_request_message='" + coupon_request_message + '\'' +
                ", extra_options=" + extra_options +
                ", merchant_upi_id='" + merchant_upi_id + '\'' +
                '}';
    }
}
