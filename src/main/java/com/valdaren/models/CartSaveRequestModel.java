/*
 * Collects nine values, eight strings and one Boolean, given at construction and changeable
 * through setters, and renders all of them in toString; none is validated, so blank, null or
 * conflicting values are kept as passed.
 */
package com.valdaren.models;

public class CartSaveRequestModel {
    private String address;
    /**
     * phone has no getter or setter, so after construction it can only be seen through toString.
     */
    private String phone;
    private String cartid;
    private String addressid;
    private String paymentid;
    private String upi_payment_id;
    /**
     * A Boolean wrapper rather than boolean, so it has three states: true, false and null; code
     * that unboxes it, as in if (getCash_on_delivery_status()), throws NullPointerException when
     * it is null.
     */
    private Boolean cash_on_delivery_status;
    private String landmark;
    private String payuresponse;

    /**
     * The nine arguments follow the field order, and eight of them are Strings, so passing two of
     * them in swapped positions still compiles and only shows up in the stored values.
     */
    public CartSaveRequestModel(String address, String phone, String cartid, String addressid, String paymentid, String upi_payment_id, Boolean cash_on_delivery_status, String landmark, String payuresponse) {
        this.address = address;
        this.phone = phone;
        this.cartid = cartid;
        this.addressid = addressid;
        this.paymentid = paymentid;
        this.upi_payment_id = upi_payment_id;
        this.cash_on_delivery_status = cash_on_delivery_status;
        this.landmark = landmark;
        this.payuresponse = payuresponse;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCartid() {
        return cartid;
    }

    public void setCartid(String cartid) {
        this.cartid = cartid;
    }

    public String getAddressid() {
        return addressid;
    }

    public void setAddressid(String addressid) {
        this.addressid = addressid;
    }

    public String getPaymentid() {
        return paymentid;
    }

    public void setPaymentid(String paymentid) {
        this.paymentid = paymentid;
    }

    public String getUpi_payment_id() {
        return upi_payment_id;
    }

    public void setUpi_payment_id(String upi_payment_id) {
        this.upi_payment_id = upi_payment_id;
    }

    public Boolean getCash_on_delivery_status() {
        return cash_on_delivery_status;
    }

    public void setCash_on_delivery_status(Boolean cash_on_delivery_status) {
        this.cash_on_delivery_status = cash_on_delivery_status;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getPayuresponse() {
        return payuresponse;
    }

    public void setPayuresponse(String payuresponse) {
        this.payuresponse = payuresponse;
    }

    @Override
    public String toString() {
        // cash_on_delivery_status is printed without quotes because it is not a String, so it
        // reads as true, false or null, while every other field is quoted.
        return "CartSaveRequestModel{" +
                "address='" + address + '\'' +
                ", phone='" + phone + '\'' +
                ", cartid='" + cartid + '\'' +
                ", addressid='" + addressid + '\'' +
                ", paymentid='" + paymentid + '\'' +
                ", upi_payment_id='" + upi_payment_id + '\'' +
                ", cash_on_delivery_status=" + cash_on_delivery_status +
                ", landmark='" + landmark + '\'' +
                ", payuresponse='" + payuresponse + '\'' +
                '}';
    }
}
