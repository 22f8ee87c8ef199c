package com.valdaren.models;

/**
 * One tax line on a cart: its name, percentage and amount as text.
 */
public class CartExtrasModel {
    private String name;
    /**
     * Both values are text as sent, so nothing here rounds them.
     */
    private String percentage;
    private String amount;

    public String getName() {
        return name;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getAmount() {
        return amount;
    }
}
