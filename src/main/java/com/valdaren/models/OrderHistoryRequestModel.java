package com.valdaren.models;

/**
 * Holds the offset of a page of orders and the order number searched for.
 */
public class OrderHistoryRequestModel {
    /**
     * The offset is text, and "0" asks for the first page.
     */
    private String start;
    private String orderid;

    public OrderHistoryRequestModel(String start, String orderid) {
        this.start = start;
        this.orderid = orderid;
    }
}
