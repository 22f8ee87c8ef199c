/*
 * Pairs an ordercount string with a list of OrderHistoryModel entries; the two are set
 * independently, so nothing keeps ordercount equal to the list's size, and the list is stored by
 * reference, not copied.
 */
package com.valdaren.models;

import java.util.List;

public class OrderHistoryResponseModel {
    private String ordercount;
    private List<OrderHistoryModel> orderlist;

    public OrderHistoryResponseModel(String ordercount, List<OrderHistoryModel> orderlist) {
        this.ordercount = ordercount;
        this.orderlist = orderlist;
    }

    public String getOrdercount() {
        return ordercount;
    }

    public void setOrdercount(String ordercount) {
        this.ordercount = ordercount;
    }

    public List<OrderHistoryModel> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<OrderHistoryModel> orderlist) {
        this.orderlist = orderlist;
    }

    @Override
    public String toString() {
        // A null orderlist prints as orderlist=null, and an empty standard list as orderlist=[].
        return "OrderHistoryResponseModel{" +
                "ordercount='" + ordercount + '\'' +
                ", orderlist=" + orderlist +
                '}';
    }
}
