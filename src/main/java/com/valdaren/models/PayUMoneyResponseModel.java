package com.valdaren.models;

/**
 * Holds the payment hash the server computed.
 */
public class PayUMoneyResponseModel {
    /**
     * result is the hash, and CartTest expects it to be 128 characters long.
     */
    private String result;

    public String getResult() {
        return result;
    }
}
