/*
 * Serializable recipe search hit holding a RecipeResponseNew with a bookmarked flag and query
 * text, both Strings. RecyclerViewSegmentView builds one by reading a RecipeHitsForFragment's JSON
 * into this class, so only the fields whose names match that JSON's keys get filled.
 */
package com.jalrorex.healthydiet.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Hits implements Serializable{
    @SerializedName("bookmarked")
    public String bookmarked;
    @SerializedName("queryItem")
    public String queryItem;
    @SerializedName("recipe")
    public RecipeResponseNew recipe;

    /**
     * factor and numberplate have no SerializedName, so they map under their own field names; factor
     * defaults to 0.
     */
    public float factor;

    /**
     * Has a setter but no getter, so it is read through the public field.
     */
    @SerializedName("foodType")
    public String foodType;

    public String numberplate;


    public Hits() {
    }

    public String getBookmarked() {
        return bookmarked;
    }

    public float getFactor() {
        return factor;
    }

    public String getNumberplate() {
        return numberplate;
    }

    public String getQueryItem() {
        return queryItem;
    }

    public RecipeResponseNew getRecipe() {
        return recipe;
    }

    public void setBookmarked(String bookmarked) {
        this.bookmarked = bookmarked;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public void setNumberplate(String numberplate) {
        this.numberplate = numberplate;
    }

    public void setQueryItem(String queryItem) {
        this.queryItem = queryItem;
    }

    public void setRecipe(RecipeResponseNew recipe) {
        this.recipe = recipe;
    }

    /**
     * Leaves factor at 0 and foodType and numberplate null.
     */
    public Hits(RecipeResponseNew recipe, String bookmarked, String queryItem) {
        this.recipe = recipe;
        this.bookmarked = bookmarked;
        this.queryItem = queryItem;
    }
}
