/*
 * Pairs a Food with its list of Measures, which Gson maps from the JSON keys "food" and
 * "measures"; both stay null until set or parsed.
 */
package com.jalrorex.healthydiet.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Hints implements Serializable {

    @SerializedName("food")
    public Food food;
    @SerializedName("measures")
    public List<Measures> measures;

    public Hints() {
    }

    public Food getFood() {
        return food;
    }

    public List<Measures> getMeasures() {
        return measures;
    }

    public void setFood(Food food) {
        this.food = food;
    }

    public void setMeasures(List<Measures> measures) {
        this.measures = measures;
    }
}
