package com.valdaren.models;

/**
 * Holds the id of the order whose details are asked for.
 */
public class OrderDetailsWithIdRequestModel {
    /**
     * This is the order's id, a value separate from its ordernumber.
     */
    private String id;

    public OrderDetailsWithIdRequestModel(String id) {
        this.id = id;
    }
}
