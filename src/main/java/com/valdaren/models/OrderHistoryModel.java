/*
 * One order row of the history reply. Gson fills it from JSON keys that match the field names,
 * each getter returns the text as sent, and any key the server leaves out comes back null.
 */
package com.valdaren.models;

/**
 * One past order as the history lists it; every value is text.
 */
public class OrderHistoryModel {
    private String id;
    private String ordernumber;
    private String date;
    private String address;
    private String order_status;
    private String phone;
    private String total;
    private String payment_method;

    public String getId() {
        return id;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public String getDate() {
        return date;
    }

    public String getAddress() {
        return address;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getPhone() {
        return phone;
    }

    public String getTotal() {
        return total;
    }

    public String getPayment_method() {
        // The tests expect text such as "Cash on delivery" or "UPI, ref UPI123" here.
        return payment_method;
    }
}
