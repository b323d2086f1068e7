package com.jalrorex.healthydiet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One parsed ingredient line of the nutrient detail answer; quantity is in the parsed measure.
 */
public class ParsedResponseForFoodItem implements Serializable {
    @SerializedName("quantity")
    public float quantity;

    public float getQuantity() {
        return quantity;
    }
}
