package com.jalrorex.healthydiet.api;

/**
 * Where the app's web services are reached. The base URL is a setting: the Java system property
 * "diety.api.base", by default the food and recipe server on this machine.
 */
public final class ApiConstants {
    /**
     * Read once when the class loads. Retrofit rejects a base URL that does not end in "/", so the
     * property must keep the trailing slash.
     */
    public static final String BASEURL = System.getProperty("diety.api.base", "http://127.0.0.1:8089/");

    private ApiConstants() {
    }
}
