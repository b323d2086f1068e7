package com.jalrorex.healthydiet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One size of a recipe picture.
 */
public class LargeObj implements Serializable {
    /**
     * Null when the answer has no "url".
     */
    @SerializedName("url")
    public String url;

    public String getUrl() {
        return url;
    }
}
