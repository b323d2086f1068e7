/*
 * Gson fills this holder. Annotated fields use the JSON key in their annotation; unannotated
 * fields use their own field name as the key. Every getter returns its field as it is, and label
 * and image are the only fields with setters. Absent keys leave object fields null and numbers 0.
 */
package com.jalrorex.healthydiet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A recipe of a diet plan or of the recipe lists: the recipe fields plus its meal, cuisine and
 * dish types, the plan flags the recipe generator sets (meal, diet, tag, is_snack ...), its
 * search terms and document id, and its names in Indian languages.
 */
public class RecipeHitsDetail implements Serializable {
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
     * Servings count as a float; a missing key leaves 0, so dividing by it needs a guard.
     */
    @SerializedName("yield")
    public float yield;
    @SerializedName("calories")
    public double calories;
    @SerializedName("totalWeight")
    public double totalWeight;
    @SerializedName("totalTime")
    public double totalTime;
    /**
     * May be null when the answer lacks the key; CollapsibleCardForDiet.setDataForRecyclerView
     * accepts null and shows nothing.
     */
    @SerializedName("dietLabels")
    public List<String> dietLabels;
    @SerializedName("healthLabels")
    public List<String> healthLabels;
    /**
     * CollapsibleCard.setIngredients shows these lines by index, and falls back to each
     * ingredient's text where a line is missing.
     */
    @SerializedName("ingredientLines")
    public List<String> ingredientLines;
    @SerializedName("ingredients")
    public List<Ingrediant> ingredients;
    @SerializedName("totalNutrients")
    public TotalNutrients totalNutrients;
    @SerializedName("cuisineType")
    public List<String> cuisineType;
    @SerializedName("mealType")
    public List<String> mealType;
    @SerializedName("dishType")
    public List<String> dishType;
    /**
     * Unannotated, so Gson reads the JSON keys "steps" and "query_array" exactly.
     */
    public List<String> steps;
    public List<String> query_array;
    /**
     * These plan flags are plain strings, not booleans, so checks compare text; each one is null
     * when the source omits it.
     */
    public String meal, diet, tag, is_snack, is_breakfast, is_high_protein, document_id;
    /**
     * One name for each language, matched by field name and null where the recipe has none.
     */
    public String hindi_label, tamil_name, bengali_name, telgu_name, gujrati_name, kannada_name, malayalam_name;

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

    public void setImage(String image) {
        this.image = image;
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

    public double getTotalWeight() {
        return totalWeight;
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

    public List<String> getCuisineType() {
        return cuisineType;
    }

    public List<String> getMealType() {
        return mealType;
    }

    public List<String> getDishType() {
        return dishType;
    }
}
