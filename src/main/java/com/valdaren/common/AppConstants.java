package com.valdaren.common;

/**
 * Values the screens share: the preference key of the stored token, the app's version that the
 * home page compares with the server's, and the merchant's payment key and id.
 */
public class AppConstants {
    /**
     * This is the preference key under which the token is read for every request's Authorization
     * header.
     */
    public static final String tokenkey = "token";
    public static final String appVersion = "0.0.1";
    public static final String merchantkey = "YOUR_MERCHANT_KEY";
    public static final String merchantId = "YOUR_MERCHANT_ID";
}
