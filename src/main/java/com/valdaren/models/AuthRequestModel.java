package com.valdaren.models;

/**
 * Registers the device: its id and the app's version, both sent as given.
 */
public class AuthRequestModel {
    /**
     * Gson sends imei and version as the JSON keys. imei carries MainActivity.IMEINumber.
     */
    private String imei;
    private String version;

    public AuthRequestModel(String imei, String version) {
        this.imei = imei;
        this.version = version;
    }
}
