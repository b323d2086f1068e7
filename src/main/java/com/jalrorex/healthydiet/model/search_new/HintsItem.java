package com.jalrorex.healthydiet.model.search_new;

import java.io.Serializable;
import java.util.List;

import json.JsonName;

import foodhints.FoodHint;
import foodhints.FoodMeasure;

/**
 * One search hint: a food together with the measures it can be logged in. The JSON keys are bound
 * by the annotations, not by the field names.
 */
public class HintsItem implements Serializable {

    @JsonName("food")
    private FoodHint food;

    @JsonName("measures")
    private List<FoodMeasure> measures;

    public FoodHint getFood() {
        return food;
    }

    /**
     * Stays null when the payload has no "measures" key, so callers must check before iterating.
     */
    public List<FoodMeasure> getMeasures() {
        return measures;
    }

}
