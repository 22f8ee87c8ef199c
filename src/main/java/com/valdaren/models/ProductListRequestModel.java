/*
 * Holds four strings and one int, set through the constructor or setters and printed by toString,
 * with no checks on any of them.
 */
package com.valdaren.models;

public class ProductListRequestModel {
    private String catid;
    /**
     * A primitive int, so it is never null, and no bound is applied, so a negative value is stored
     * as given.
     */
    private int start;
    private String productname;
    private String subcatid;
    private String brand;

    /**
     * Parameters run catid, subcatid, brand, start, productname, not in field order; the first
     * three are all Strings, so swapping any of them compiles and silently stores each value in
     * the wrong field.
     */
    public ProductListRequestModel(String catid, String subcatid, String brand, int start, String productname) {
        this.catid = catid;
        this.start = start;
        this.productname = productname;
        this.subcatid = subcatid;
        this.brand = brand;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getSubcatid() {
        return subcatid;
    }

    public void setSubcatid(String subcatid) {
        this.subcatid = subcatid;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    @Override
    public String toString() {
        return "ProductListRequestModel{" +
                "catid='" + catid + '\'' +
                ", start=" + start +
                ", productname='" + productname + '\'' +
                ", subcatid='" + subcatid + '\'' +
                ", brand='" + brand + '\'' +
                '}';
    }
}
