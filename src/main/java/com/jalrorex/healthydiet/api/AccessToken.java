package com.jalrorex.healthydiet.api;

/**
 * The Fitbit token answer; field names are the JSON keys.
 */
public class AccessToken {
    /**
     * Gson fills these from the matching JSON keys. Nothing in this class sets them.
     */
    private String access_token;
    private String user_id;

    public String getAccess_token() {
        return access_token;
    }

    public String getUser_id() {
        return user_id;
    }
}
