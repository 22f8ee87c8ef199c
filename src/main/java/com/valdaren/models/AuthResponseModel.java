package com.valdaren.models;

/**
 * Holds the token the server hands out on registration.
 */
public class AuthResponseModel {
    /**
     * Gson leaves this null when the answer has no token key.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
