/*
 * Carries a sizeid and an increment_status as raw strings through its constructor and setters;
 * neither is validated or converted, so both may be null or any text.
 */
package com.valdaren.models;

public class BuyNowRequestModel {
    private String sizeid;
    private String increment_status;

    public BuyNowRequestModel(String sizeid, String increment_status) {
        this.sizeid = sizeid;
        this.increment_status = increment_status;
    }

    public String getSizeid() {
        return sizeid;
    }

    public void setSizeid(String sizeid) {
        this.sizeid = sizeid;
    }

    public String getIncrement_status() {
        return increment_status;
    }

    public void setIncrement_status(String increment_status) {
        this.increment_status = increment_status;
    }

    @Override
    public String toString() {
        // Both values print quoted, so sizeid "7" and increment_status "1" give sizeid='7',
        // increment_status='1'.
        return "BuyNowRequestModel{" +
                "sizeid='" + sizeid + '\'' +
                ", increment_status='" + increment_status + '\'' +
                '}';
    }
}
