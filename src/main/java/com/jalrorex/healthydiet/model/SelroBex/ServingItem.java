/*
 * Holds one serving's nutrition values as Gson decodes them from JSON, with each field bound to
 * its snake_case key by @SerializedName. Every value, numbers included, is kept as a String, so a
 * caller must parse it before any arithmetic and handle null when the key is missing. The getters
 * and setters only read and write fields. Nothing here converts units, checks ranges or links one
 * value to another.
 */
package com.jalrorex.healthydiet.model.SelroBex;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * renaming a field makes copies serialized earlier fail to load with InvalidClassException.
 */
public class ServingItem implements Serializable {

    /**
     * The field name keeps the underscore of its key, and that carries into getAdded_sugars and
     * setAdded_sugars. The annotation fixes the JSON key, so renaming the field would not change
     * what Gson reads.
     */
    @SerializedName("added_sugars")
    private String added_sugars;
    @SerializedName("calcium")
    private String calcium;
    /**
     * Stored as text, so a value such as "95" must be parsed, for example with Double.parseDouble,
     * before summing. A null value throws NullPointerException at that call and a non-numeric one
     * throws NumberFormatException.
     */
    @SerializedName("calories")
    private String calories;
    @SerializedName("carbohydrate")
    private String carbohydrate;
    @SerializedName("cholesterol")
    private String cholesterol;
    @SerializedName("fat")
    private String fat;
    @SerializedName("fiber")
    private String fiber;
    @SerializedName("iron")
    private String iron;
    @SerializedName("measurement_description")
    private String measurementDescription;
    /**
     * The amount and its unit arrive as two separate strings, for example "100" and "g", so code
     * that converts or compares amounts has to read both fields together.
     */
    @SerializedName("metric_serving_amount")
    private String metricServingAmount;
    @SerializedName("metric_serving_unit")
    private String metricServingUnit;
    @SerializedName("monounsaturated_fat")
    private String monounsaturatedFat;
    /**
     * Held as a String like the other values, so a value such as "0.500" keeps its exact text form
     * until a caller parses it.
     */
    @SerializedName("number_of_units")
    private String numberOfUnits;
    @SerializedName("polyunsaturated_fat")
    private String polyunsaturatedFat;
    @SerializedName("potassium")
    private String potassium;
    @SerializedName("protein")
    private String protein;
    @SerializedName("saturated_fat")
    private String saturatedFat;
    @SerializedName("serving_description")
    private String servingDescription;
    /**
     * The identifier stays a String, so comparing two servings by it means String.equals, not ==.
     */
    @SerializedName("serving_id")
    private String servingId;
    @SerializedName("serving_url")
    private String servingUrl;
    @SerializedName("sodium")
    private String sodium;
    @SerializedName("sugar")
    private String sugar;
    /**
     * As with added_sugars, the underscore name carries into getTrans_fat and setTrans_fat, while
     * the annotation fixes the key.
     */
    @SerializedName("trans_fat")
    private String trans_fat;
    @SerializedName("vitamin_a")
    private String vitaminA;
    @SerializedName("vitamin_c")
    private String vitaminC;
    @SerializedName("vitamin_d")
    private String vitaminD;

    /**
     * Returns the stored reference directly. Null means the JSON had no added_sugars key or the
     * setter was given null.
     */
    public String getAdded_sugars() {
        return added_sugars;
    }

    public String getCalcium() {
        return calcium;
    }

    public String getCalories() {
        return calories;
    }

    public String getCarbohydrate() {
        return carbohydrate;
    }

    public String getCholesterol() {
        return cholesterol;
    }

    public String getFat() {
        return fat;
    }

    public String getFiber() {
        return fiber;
    }

    public String getIron() {
        return iron;
    }

    public String getMeasurementDescription() {
        return measurementDescription;
    }

    public String getMetricServingAmount() {
        return metricServingAmount;
    }

    public String getMetricServingUnit() {
        return metricServingUnit;
    }

    public String getMonounsaturatedFat() {
        return monounsaturatedFat;
    }

    public String getNumberOfUnits() {
        return numberOfUnits;
    }

    public String getPolyunsaturatedFat() {
        return polyunsaturatedFat;
    }

    public String getPotassium() {
        return potassium;
    }

    public String getProtein() {
        return protein;
    }

    public String getSaturatedFat() {
        return saturatedFat;
    }

    public String getServingDescription() {
        return servingDescription;
    }

    public String getServingId() {
        return servingId;
    }

    public String getServingUrl() {
        return servingUrl;
    }

    public String getSodium() {
        return sodium;
    }

    public String getSugar() {
        return sugar;
    }

    public String getTrans_fat() {
        return trans_fat;
    }

    public String getVitaminA() {
        return vitaminA;
    }

    public String getVitaminC() {
        return vitaminC;
    }

    public String getVitaminD() {
        return vitaminD;
    }

    public void setAdded_sugars(String added_sugars) {
        this.added_sugars = added_sugars;
    }

    public void setCalcium(String calcium) {
        this.calcium = calcium;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public void setCarbohydrate(String carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public void setCholesterol(String cholesterol) {
        this.cholesterol = cholesterol;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public void setFiber(String fiber) {
        this.fiber = fiber;
    }

    public void setIron(String iron) {
        this.iron = iron;
    }

    public void setMeasurementDescription(String measurementDescription) {
        this.measurementDescription = measurementDescription;
    }

    public void setMetricServingAmount(String metricServingAmount) {
        this.metricServingAmount = metricServingAmount;
    }

    public void setMetricServingUnit(String metricServingUnit) {
        this.metricServingUnit = metricServingUnit;
    }

    public void setMonounsaturatedFat(String monounsaturatedFat) {
        this.monounsaturatedFat = monounsaturatedFat;
    }

    public void setNumberOfUnits(String numberOfUnits) {
        this.numberOfUnits = numberOfUnits;
    }

    public void setPolyunsaturatedFat(String polyunsaturatedFat) {
        this.polyunsaturatedFat = polyunsaturatedFat;
    }

    public void setPotassium(String potassium) {
        this.potassium = potassium;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public void setSaturatedFat(String saturatedFat) {
        this.saturatedFat = saturatedFat;
    }

    public void setServingDescription(String servingDescription) {
        this.servingDescription = servingDescription;
    }

    public void setServingId(String servingId) {
        this.servingId = servingId;
    }

    public void setServingUrl(String servingUrl) {
        this.servingUrl = servingUrl;
    }

    public void setSodium(String sodium) {
        this.sodium = sodium;
    }

    public void setSugar(String sugar) {
        this.sugar = sugar;
    }

    public void setTrans_fat(String trans_fat) {
        this.trans_fat = trans_fat;
    }

    public void setVitaminA(String vitaminA) {
        this.vitaminA = vitaminA;
    }

    public void setVitaminC(String vitaminC) {
        this.vitaminC = vitaminC;
    }

    public void setVitaminD(String vitaminD) {
        this.vitaminD = vitaminD;
    }
}
