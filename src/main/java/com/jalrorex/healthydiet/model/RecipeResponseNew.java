/*
 * A Gson-filled holder of the same shape as RecipeHitsDetail, without the meal, cuisine and dish
 * types or the plan flags, but with lists of ingredients in each Indian language. Among the
 * numbers, only calories and totalWeight have setters, so they are the only ones that can be
 * replaced after parsing without touching the fields directly.
 */
package com.jalrorex.healthydiet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A recipe of the recipe search answer: its picture, servings (yield), weight, calories, labels,
 * ingredients and nutrient totals, plus the names and ingredients in Indian languages that the
 * Indian recipes carry.
 */
public class RecipeResponseNew implements Serializable {
    @SerializedName("uri")
    public String uri;
    @SerializedName("label")
    public String label;
    @SerializedName("image")
    public String image;
    @SerializedName("images")
    public ImagesObj images;
    @SerializedName("url")
    public String url;
    /**
     * Servings count as a float; it is 0 when the key is missing.
     */
    @SerializedName("yield")
    public float yield;
    @SerializedName("calories")
    public double calories;
    @SerializedName("totalWeight")
    public double totalWeight;
    @SerializedName("totalTime")
    public double totalTime;
    @SerializedName("dietLabels")
    public List<String> dietLabels;
    @SerializedName("healthLabels")
    public List<String> healthLabels;
    @SerializedName("ingredientLines")
    public List<String> ingredientLines;
    /**
     * CollapsibleCard.setIngredients shows one row for each entry here, using ingredientLines by
     * index where present.
     */
    @SerializedName("ingredients")
    public List<Ingrediant> ingredients;
    @SerializedName("totalNutrients")
    public TotalNutrients totalNutrients;
    /**
     * Unannotated, so Gson uses the field name "steps" as the key; null when the answer has none.
     */
    public List<String> steps;
    public String hindi_label, tamil_name, bengali_name, telgu_name, gujrati_name, kannada_name, malayalam_name;
    /**
     * Per-language ingredient lists, matched by field name; any of them is null when the recipe
     * does not carry that language.
     */
    public List<String> ingr_hindi, tamil_ingr, bengali_ingr, telgu_ingr, gujrati_ingr, kannada_ingr, malayalam_ingr;

    public String getUri() {
        return uri;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getImage() {
        return image;
    }

    public ImagesObj getImages() {
        return images;
    }

    public String getUrl() {
        return url;
    }

    public float getYield() {
        return yield;
    }

    public double getCalories() {
        return calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public List<String> getDietLabels() {
        return dietLabels;
    }

    public List<String> getHealthLabels() {
        return healthLabels;
    }

    public List<String> getIngredientLines() {
        return ingredientLines;
    }

    public List<Ingrediant> getIngredients() {
        return ingredients;
    }

    public TotalNutrients getTotalNutrients() {
        return totalNutrients;
    }
}
