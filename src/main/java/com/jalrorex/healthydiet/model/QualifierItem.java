package com.jalrorex.healthydiet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A qualifier of a serving measure (e.g. "large"), with its id.
 */
public class QualifierItem implements Serializable {
    /**
     * The uri serves as the qualifier's id, and label is the text shown.
     */
    @SerializedName("uri")
    public String uri;
    @SerializedName("label")
    public String label;

    public String getUri() {
        return uri;
    }

    public String getLabel() {
        return label;
    }
}
