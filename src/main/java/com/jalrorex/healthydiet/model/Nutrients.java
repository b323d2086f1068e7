/*
 * Gson maps "label", "quantity" and "unit". quantity is 0.0 when the key is absent. label has no
 * getter and is read through the public field.
 */
package com.jalrorex.healthydiet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One nutrient total: its amount and unit (e.g. 12.5 "g").
 */
public class Nutrients implements Serializable {
    @SerializedName("label")
    public String label;
    @SerializedName("quantity")
    public double quantity;
    @SerializedName("unit")
    public String unit;

    public double getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }
}
