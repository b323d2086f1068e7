package com.jalrorex.healthydiet.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Serving measure of a food; qualified is a list of qualifier groups.
 */
public class Measures implements Serializable {
    @SerializedName("uri")
    public String uri;
    @SerializedName("label")
    public String label;
    /**
     * Unlike uri and label, qualified has no SerializedName, so it maps by its field name and stays null
     * when the JSON lacks it.
     */
    public List<List<QualifierItem>> qualified;

    public Measures() {
    }

    public String getLabel() {
        return label;
    }

    public List<List<QualifierItem>> getQualified() {
        return qualified;
    }

    public String getUri() {
        return uri;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setQualified(List<List<QualifierItem>> qualified) {
        this.qualified = qualified;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
