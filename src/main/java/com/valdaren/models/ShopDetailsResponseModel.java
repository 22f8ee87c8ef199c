/*
 * Wraps one ShopDetailsModel under the name details and uses its toString when printed; the
 * reference is kept as passed, so null is allowed and later changes to that object show through.
 */
package com.valdaren.models;

public class ShopDetailsResponseModel {
    private ShopDetailsModel details;

    public ShopDetailsResponseModel(ShopDetailsModel details) {
        this.details = details;
    }

    public ShopDetailsModel getDetails() {
        return details;
    }

    public void setDetails(ShopDetailsModel details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "ShopDetailsResponseModel{" +
                "details=" + details +
                '}';
    }
}
