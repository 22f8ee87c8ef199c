/*
 * Holds four Boolean flags, each set through the constructor or its own setter and printed
 * unquoted by toString; no flag depends on another, so any combination, including all false or all
 * null, can be stored.
 */
package com.valdaren.models;

public class ExtraOptionsModel {
    /**
     * Every flag is a Boolean wrapper, so null is a valid stored value next to true and false; a
     * caller writing if (getUpi_status()) gets a NullPointerException when the flag is null, while
     * Boolean.TRUE.equals(getUpi_status()) treats null as false.
     */
    private Boolean online_payment_status;
    private Boolean upi_status;
    private Boolean cash_on_delivery_status;
    private Boolean google_map_status;

    public ExtraOptionsModel(Boolean online_payment_status, Boolean upi_status, Boolean cash_on_delivery_status, Boolean google_map_status) {
        this.online_payment_status = online_payment_status;
        this.upi_status = upi_status;
        this.cash_on_delivery_status = cash_on_delivery_status;
        this.google_map_status = google_map_status;
    }

    public Boolean getOnline_payment_status() {
        return online_payment_status;
    }

    public void setOnline_payment_status(Boolean online_payment_status) {
        this.online_payment_status = online_payment_status;
    }

    public Boolean getUpi_status() {
        return upi_status;
    }

    public void setUpi_status(Boolean upi_status) {
        this.upi_status = upi_status;
    }

    public Boolean getCash_on_delivery_status() {
        return cash_on_delivery_status;
    }

    public void setCash_on_delivery_status(Boolean cash_on_delivery_status) {
        this.cash_on_delivery_status = cash_on_delivery_status;
    }

    public Boolean getGoogle_map_status() {
        return google_map_status;
    }

    public void setGoogle_map_status(Boolean google_map_status) {
        this.google_map_status = google_map_status;
    }

    @Override
    public String toString() {
        return "ExtraOptionsModel{" +
                "online_payment_status=" + online_payment_status +
                ", upi_status=" + upi_status +
                ", cash_on_delivery_status=" + cash_on_delivery_status +
                ", google_map_status=" + google_map_status +
                '}';
    }
}
