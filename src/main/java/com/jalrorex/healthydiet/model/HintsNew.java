/*
 * Same shape as Hints but holding a FoodNew, so the same "food" and "measures" JSON can be parsed
 * into either class; both fields stay null until set.
 */
package com.jalrorex.healthydiet.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class HintsNew implements Serializable {

    @SerializedName("food")
    public FoodNew food;
    @SerializedName("measures")
    public List<Measures> measures;

    public HintsNew() {
    }


    public List<Measures> getMeasures() {
        return measures;
    }

    public void setMeasures(List<Measures> measures) {
        this.measures = measures;
    }

    public FoodNew getFood() {
        return food;
    }

    public void setFood(FoodNew foodNew) {
        this.food = foodNew;
    }
}
