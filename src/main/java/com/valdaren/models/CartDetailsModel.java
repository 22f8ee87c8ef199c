package com.valdaren.models;

import java.util.List;

/**
 * One cart or order: its lines, tax lines and totals as text, and the payment method, address and
 * phone of a saved order.
 */
public class CartDetailsModel {
    private String id;
    /**
     * Gson leaves a list null, not empty, when its key is missing.
     */
    private List<ProductModel> cartItems;
    /**
     * Amounts stay as the server formats them. In CartTest a total of 898.46 is 809 plus 49
     * delivery plus 40.46 from the two tax lines.
     */
    private String subtotal;
    private List<CartExtrasModel> extras;
    private String deliverycharge;
    private String total;
    /**
     * Only a saved order fills these three fields.
     */
    private String payment_method;
    private String address;
    private String phone;

    public String getId() {
        return id;
    }

    public List<ProductModel> getCartItems() {
        return cartItems;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public List<CartExtrasModel> getExtras() {
        return extras;
    }

    public String getDeliverycharge() {
        return deliverycharge;
    }

    public String getTotal() {
        return total;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
