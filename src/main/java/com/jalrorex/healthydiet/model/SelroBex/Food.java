/*
 * Holds one food record decoded by Gson from JSON, with each annotated field bound to its
 * snake_case key and the nested serving data decoded into a Servings object. The getters and
 * setters only read and write fields, with no checks, so any of them can be null.
 */
package com.jalrorex.healthydiet.model.SelroBex;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Food implements Serializable
{
    @SerializedName("brand_name")
    private String brandname;
    @SerializedName("food_id")
    private String foodId;
    @SerializedName("food_name")
    private String foodName;
    @SerializedName("food_type")
    private String foodType;
    @SerializedName("food_url")
    private String foodUrl;
    private String inputUnit;
    private String selectedMeasure;

    public String getSelectedMeasure() {
        return selectedMeasure;
    }

    public void setSelectedMeasure(String selectedMeasure) {
        this.selectedMeasure = selectedMeasure;
    }

    public String getInputUnit() {
        return inputUnit;
    }

    public void setInputUnit(String inputUnit) {
        this.inputUnit = inputUnit;
    }

    /**
     * Java serialization of a Food also walks into this field, so Servings has to stay
     * Serializable.
     */
    @SerializedName("servings")
    private Servings servings;

    public String getBrandname() {
        return brandname;
    }

    public String getFoodId() {
        return foodId;
    }

    public String getFoodName() {
        return foodName;
    }

    public String getFoodType() {
        return foodType;
    }

    public String getFoodUrl() {
        return foodUrl;
    }

    public Servings getServings() {
        return servings;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public void setFoodId(String foodId) {
        this.foodId = foodId;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public void setFoodUrl(String foodUrl) {
        this.foodUrl = foodUrl;
    }

    public void setServings(Servings servings) {
        this.servings = servings;
    }
}
