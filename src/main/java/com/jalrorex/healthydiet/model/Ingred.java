/*
 * Wraps the list of ParsedResponseForFoodItem entries found under the JSON key "parsed"; it is
 * null until set or parsed.
 */
package com.jalrorex.healthydiet.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Ingred implements Serializable{
    @SerializedName("parsed")
    public List<ParsedResponseForFoodItem> parsed;

    public Ingred() {
    }

    public List<ParsedResponseForFoodItem> getParsed() {
        return parsed;
    }

    public void setParsed(List<ParsedResponseForFoodItem> parsed) {
        this.parsed = parsed;
    }
}
