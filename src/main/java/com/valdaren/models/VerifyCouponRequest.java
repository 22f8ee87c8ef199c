/*
 * Pairs a couponnumber string with a cartid string, both stored as passed without trimming or
 * checks, and prints them quoted in toString.
 */
package com.valdaren.models;

public class VerifyCouponRequest {
    private String couponnumber;
    private String cartid;

    /**
     * Both parameters are Strings, so swapping couponnumber and cartid at the call site compiles
     * and goes unnoticed.
     */
    public VerifyCouponRequest(String couponnumber, String cartid) {
        this.couponnumber = couponnumber;
        this.cartid = cartid;
    }

    public String getCouponnumber() {
        return couponnumber;
    }

    public void setCouponnumber(String couponnumber) {
        this.couponnumber = couponnumber;
    }

    public String getCartid() {
        return cartid;
    }

    public void setCartid(String cartid) {
        this.cartid = cartid;
    }

    @Override
    public String toString() {
        return "VerifyCouponRequest{" +
                "couponnumber='" + couponnumber + '\'' +
                ", cartid='" + cartid + '\'' +
                '}';
    }
}
