/*
 * Carries the values the server needs to hash one payment. Gson serializes each field under its
 * own name, so renaming a field changes the JSON key the server receives.
 */
package com.valdaren.models;

/**
 * Holds the payment's parameters that the server hashes: transaction, amount, product, buyer,
 * merchant key and five user fields.
 */
public class PayUMoneyRequestModel {
    private String txnid;
    private String amount;
    private String productinfo;
    private String firstname;
    private String email;
    private String key;
    private String udf1;
    private String udf2;
    private String udf3;
    private String udf4;
    private String udf5;

    /**
     * All eleven arguments are strings taken by position in field order, so swapping two of them
     * still compiles but sends the wrong values.
     */
    public PayUMoneyRequestModel(String txnid, String amount, String productinfo, String firstname, String email, String key, String udf1, String udf2, String udf3, String udf4, String udf5) {
        this.txnid = txnid;
        this.amount = amount;
        this.productinfo = productinfo;
        this.firstname = firstname;
        this.email = email;
        this.key = key;
        this.udf1 = udf1;
        this.udf2 = udf2;
        this.udf3 = udf3;
        this.udf4 = udf4;
        this.udf5 = udf5;
    }
}
