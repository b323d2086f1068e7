package com.jalrorex.healthydiet.model.SelroBex;

import java.io.Serializable;

import json.JsonName;

public class Food implements Serializable
{
    @JsonName("brand_name")
    private String brandname;
    @JsonName("food_id")
    private String foodId;
    @JsonName("food_name")
    private String foodName;
    @JsonName("food_type")
    private String foodType;
    @JsonName("food_url")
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
     * Holds the nested servings object; it is null when the JSON has no "servings" key.
     */
    @JsonName("servings")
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
