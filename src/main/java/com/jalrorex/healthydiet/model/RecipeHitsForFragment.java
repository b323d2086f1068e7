/*
 * Holds a recipe entry with the same fields and the same Gson JSON keys as RecipeHits, so one JSON
 * document can be parsed into either type; unlike RecipeHits it offers no copy method.
 */
package com.jalrorex.healthydiet.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class RecipeHitsForFragment implements Serializable {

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

    public float factor;

    /**
     * Neither factor nor key carries an annotation, so Gson reads and writes them under their
     * field names, keeping 0 when absent.
     */
    public int key=0;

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

    /**
     * Gson can use this no-argument constructor when it builds instances from JSON.
     */
    public RecipeHitsForFragment() {
    }

    /**
     * The other five fields start at null or 0; setters fill them after construction.
     */
    public RecipeHitsForFragment(RecipeHitsDetail recipe, String bookmarked, String queryItem) {

        this.recipe = recipe;
        this.bookmarked = bookmarked;
        this.queryItem = queryItem;
    }
}
