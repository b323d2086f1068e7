/*
 * Holds one recipe entry as Gson reads it from JSON: day, food type, identifier, bookmark flag and
 * query text as strings, plus a nested RecipeHitsDetail. Two more fields, factor and key, have
 * setters and carry no annotation, so Gson still writes and reads them under their own names.
 * copy() clones the whole entry through a Gson round trip.
 */
package com.jalrorex.healthydiet.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class RecipeHits implements Serializable {

    @SerializedName("day")
    public String day;

    @SerializedName("foodType")
    public String foodType;

    @SerializedName("identifier")
    public String identifier;

    @SerializedName("recipe")
    public RecipeHitsDetail recipe;

    @SerializedName("bookmarked")
    public String bookmarked;

    @SerializedName("queryItem")
    public String queryItem;

    /**
     * Not annotated, so Gson uses the key "factor"; it stays 0 when the JSON lacks it.
     */
    public float factor;

    public int key=0;

    /** A copy of this hit, so that a recipe planned on several days can carry each day's own day and identifier. */
    public RecipeHits copy() {
        // Serializing to JSON and parsing back builds a new RecipeHitsDetail too, so editing the
        // copy's day, identifier or recipe leaves this hit unchanged.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.fromJson(gson.toJson(this), RecipeHits.class);
    }

    public String getBookmarked() {
        return bookmarked;
    }


    public String getDay() {
        return day;
    }

    public float getFactor() {
        return factor;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getKey() {
        return key;
    }

    public String getQueryItem() {
        return queryItem;
    }

    public RecipeHitsDetail getRecipe() {
        return recipe;
    }

    public void setBookmarked(String bookmarked) {
        this.bookmarked = bookmarked;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setQueryItem(String queryItem) {
        this.queryItem = queryItem;
    }

    public void setRecipe(RecipeHitsDetail recipe) {
        this.recipe = recipe;
    }

    public RecipeHits() {
    }

    /**
     * Leaves day, foodType, identifier and factor at null or 0, and key at 0, until their setters
     * run.
     */
    public RecipeHits(RecipeHitsDetail recipe, String bookmarked, String queryItem) {

        this.recipe = recipe;
        this.bookmarked = bookmarked;
        this.queryItem = queryItem;
    }
}
