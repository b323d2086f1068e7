/*
 * Gson-mapped, read-only pair of a FoodHint and its FoodMeasure list, filled from the JSON keys
 * food and measures; a key absent from the JSON leaves its field null.
 */
package com.jalrorex.healthydiet.model.search_new;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import search.FoodHint;
import search.FoodMeasure;

public class HintsItem implements Serializable {

    @SerializedName("food")
    private FoodHint food;

    @SerializedName("measures")
    private List<FoodMeasure> measures;

    public FoodHint getFood() {
        return food;
    }

    public List<FoodMeasure> getMeasures() {
        return measures;
    }

}
