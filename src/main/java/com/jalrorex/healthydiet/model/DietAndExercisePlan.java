/*
 * Serializable entry in a day's plan that pairs a day name, selected date, diet type and data type
 * string with slots for custom food, food detail, water, a recipe hit and exercise data. Gson maps
 * each field to the key in its SerializedName, and the class itself does not check which slot
 * matches dataType.
 */
package com.jalrorex.healthydiet.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class DietAndExercisePlan implements Serializable{

    @SerializedName("day_name")
    public String dayName;
    @SerializedName("selecteddate")
    public String selecteddate;
    @SerializedName("dietType")
    public String dietType;
    /**
     * A free-form String; nothing here ties it to which payload field is filled.
     */
    @SerializedName("data_type")
    public String dataType;
    @SerializedName("custom_food")
    public CustomFood customFood;
    @SerializedName("food_data")
    public FoodDetail foodDetail;
    @SerializedName("water")
    public WaterData waterData;
    /**
     * Stored under "recipe_data" and reached through getHints and setHints, whatever the field is
     * named.
     */
    @SerializedName("recipe_data")
    public Hits hits;
    /**
     * The key is spelled "excercise_data", and the JSON must use that spelling.
     */
    @SerializedName("excercise_data")
    public StepsAndExerciseData stepsAndExerciseData;

    /**
     * Has no SerializedName, so it maps under "key"; both constructors leave it at 0.
     */
    public int key=0;


    public DietAndExercisePlan() {
        this.key = 0;
    }

    public CustomFood getCustomFood() {
        return customFood;
    }

    public String getDataType() {
        return dataType;
    }

    public String getDayName() {
        return dayName;
    }

    public String getDietType() {
        return dietType;
    }

    public FoodDetail getFoodDetail() {
        return foodDetail;
    }

    public Hits getHints() {
        return hits;
    }

    public String getSelecteddate() {
        return selecteddate;
    }

    public StepsAndExerciseData getStepsAndExerciseData() {
        return stepsAndExerciseData;
    }

    public WaterData getWaterData() {
        return waterData;
    }

    public void setCustomFood(CustomFood customFood) {
        this.customFood = customFood;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public void setDietType(String dietType) {
        this.dietType = dietType;
    }

    public void setFoodDetail(FoodDetail foodDetail) {
        this.foodDetail = foodDetail;
    }

    public void setHints(Hits hits) {
        this.hits = hits;
    }

    public void setSelecteddate(String selecteddate) {
        this.selecteddate = selecteddate;
    }

    public void setStepsAndExerciseData(StepsAndExerciseData stepsAndExerciseData) {
        this.stepsAndExerciseData = stepsAndExerciseData;
    }

    public void setWaterData(WaterData waterData) {
        this.waterData = waterData;
    }

    /**
     * Sets every payload but not selecteddate, which stays null until setSelecteddate; key stays
     * 0.
     */
    public DietAndExercisePlan(String dayName, String dietType, String dataType, CustomFood customFood, FoodDetail foodDetail, WaterData waterData, Hits hits, StepsAndExerciseData stepsAndExerciseData) {
        this.dayName = dayName;
        this.dietType = dietType;
        this.dataType = dataType;
        this.customFood = customFood;
        this.foodDetail = foodDetail;
        this.waterData = waterData;
        this.hits = hits;
        this.stepsAndExerciseData = stepsAndExerciseData;
    }
}
