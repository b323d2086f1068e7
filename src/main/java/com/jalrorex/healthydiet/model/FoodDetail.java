/*
 * Serializable nutrition record for one food or recipe, mixing values parsed from JSON with
 * app-side fields such as logged time, date, week, month, tag and favorite flag. The first eight
 * fields carry explicit SerializedName keys, and the rest map under their own field names. It can
 * also carry a source object in hits, fatsecretfood, customFood or meal, each null unless set.
 */
package com.jalrorex.healthydiet.model;

import com.jalrorex.healthydiet.model.meal.Meal;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Food or recipe detail that can come from several sources: a Hits recipe, a SelroBex food, a
 * CustomFood or a Meal.
 */
public class FoodDetail implements Serializable {
    @SerializedName("uri")
    public String uri;
    /**
     * Whole servings as an int, so a fractional JSON value makes Gson fail.
     */
    @SerializedName("yield")
    public int yield;
    @SerializedName("calories")
    public int calories;
    @SerializedName("healthLabels")
    public List<String> healthLabels;
    @SerializedName("totalNutrients")
    public TotalNutrients totalNutrients;
    @SerializedName("dietLabels")
    public List<String> dietLabels;
    @SerializedName("week")
    public String week;
    @SerializedName("month")
    public String month;
    /**
     * Each Ingred wraps its own list of parsed items, so reaching a food's parsed data means going
     * through two lists.
     */
    @SerializedName("ingredients")
    public List<Ingred> ingredients;
    /**
     * Private, yet Gson still maps it under "ratioFactor" because Gson reads fields whatever their
     * access; it is 0 unless set.
     */
    private float ratioFactor;
    public Hits hits;
    /**
     * A boxed Double that is null when absent from the JSON, so unboxing it to a double without a
     * check throws NullPointerException.
     */
    public Double totalWeight;
    public String measure;
    public List<String> cautions;
    public String image;
    public String food;
    public String logged_time;
    public String date;

    public String tag;
    /**
     * Set to 0 by its initialiser and again by both constructors; only setKey changes it.
     */
    public int key = 0;
    public String isfavorite;

    public String getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(String isfavorite) {
        this.isfavorite = isfavorite;
    }

    public String getNewdata() {
        return newdata;
    }

    public void setNewdata(String newdata) {
        this.newdata = newdata;
    }

    /**
     * Declared below its accessors, which changes nothing; it maps under "newdata".
     */
    public String newdata;

    /**
     * A String, separate from the hits field of type Hits; getHints returns this String and
     * getHits the object.
     */
    public String hints;
    /**
     * Holds a SelroBex.Food and is stored under the key "fatsecretfood", since it has no
     * SerializedName.
     */
    public com.jalrorex.healthydiet.model.SelroBex.Food fatsecretfood;
    public CustomFood customFood;
    public Meal meal;

    /**
     * Sets the five core fields; all others stay null or 0, and key is reset to 0.
     */
    public FoodDetail(String uri, int yield, int calories, List<String> healthLabels, TotalNutrients totalNutrients) {
        this.uri = uri;
        this.yield = yield;
        this.calories = calories;
        this.healthLabels = healthLabels;
        this.totalNutrients = totalNutrients;
        this.key = 0;

    }

    public FoodDetail() {
        this.key = 0;
    }

    public int getCalories() {
        return calories;
    }

    public List<String> getCautions() {
        return cautions;
    }

    public CustomFood getCustomFood() {
        return customFood;
    }

    public String getDate() {
        return date;
    }

    public List<String> getDietLabels() {
        return dietLabels;
    }

    public com.jalrorex.healthydiet.model.SelroBex.Food getFatsecretfood() {
        return fatsecretfood;
    }

    public String getFood() {
        return food;
    }

    public List<String> getHealthLabels() {
        return healthLabels;
    }

    public String getHints() {
        return hints;
    }

    public Hits getHits() {
        return hits;
    }

    public String getImage() {
        return image;
    }

    public List<Ingred> getIngredients() {
        return ingredients;
    }

    public int getKey() {
        return key;
    }

    public String getLogged_time() {
        return logged_time;
    }

    public Meal getMeal() {
        return meal;
    }

    public String getMeasure() {
        return measure;
    }

    public String getMonth() {
        return month;
    }

    public float getRatioFactor() {
        return ratioFactor;
    }

    public String getTag() {
        return tag;
    }

    public TotalNutrients getTotalNutrients() {
        return totalNutrients;
    }

    public Double getTotalWeight() {
        return totalWeight;
    }

    public String getUri() {
        return uri;
    }

    public String getWeek() {
        return week;
    }

    public int getYield() {
        return yield;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setCautions(List<String> cautions) {
        this.cautions = cautions;
    }

    public void setCustomFood(CustomFood customFood) {
        this.customFood = customFood;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDietLabels(List<String> dietLabels) {
        this.dietLabels = dietLabels;
    }

    public void setFatsecretfood(com.jalrorex.healthydiet.model.SelroBex.Food fatsecretfood) {
        this.fatsecretfood = fatsecretfood;
    }

    public void setFood(String food) {
        this.food = food;
    }

    public void setHealthLabels(List<String> healthLabels) {
        this.healthLabels = healthLabels;
    }

    public void setHints(String hints) {
        this.hints = hints;
    }

    public void setHits(Hits hits) {
        this.hits = hits;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIngredients(List<Ingred> ingredients) {
        this.ingredients = ingredients;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setLogged_time(String logged_time) {
        this.logged_time = logged_time;
    }

    public void setMeal(Meal meal) {
        this.meal = meal;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setRatioFactor(float ratioFactor) {
        this.ratioFactor = ratioFactor;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTotalNutrients(TotalNutrients totalNutrients) {
        this.totalNutrients = totalNutrients;
    }

    public void setTotalWeight(Double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setYield(int yield) {
        this.yield = yield;
    }
}
