package com.valdaren.models;

/**
 * The shop's image file name, address and phone.
 */
public class ShopDetailsModel {
    /**
     * The about page shows the address and passes the phone to the dialer.
     */
    private String image;
    private String address;
    private String phone;

    public String getImage() {
        return image;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
