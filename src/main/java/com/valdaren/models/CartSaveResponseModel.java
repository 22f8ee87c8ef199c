package com.valdaren.models;

/**
 * Holds the reply to a saved order: its message and the cart count after it.
 */
public class CartSaveResponseModel {
    private String message;
    /**
     * The count is text and must be parsed before it is used as a number.
     */
    private String cartcount;

    public String getMessage() {
        return message;
    }

    public String getCartcount() {
        return cartcount;
    }
}
