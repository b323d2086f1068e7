package food.search;

import json.JsonName;

/**
 * One serving of a food. Every amount and nutrient figure is held as a String exactly as bound
 * from JSON, so callers must parse numbers themselves. A field whose key was never bound stays
 * null, so null means missing, not zero.
 */
public class ServingInfo {
    @JsonName("added_sugars")
    private String addedSugars;
    @JsonName("calcium")
    private String calcium;
    @JsonName("calories")
    private String calories;
    @JsonName("carbohydrate")
    private String carbohydrate;
    @JsonName("cholesterol")
    private String cholesterol;
    @JsonName("fat")
    private String fat;
    @JsonName("fiber")
    private String fiber;
    @JsonName("iron")
    private String iron;
    @JsonName("measurement_description")
    private String measurementDescription;
    /**
     * The amount has no unit of its own; read it together with metricServingUnit.
     */
    @JsonName("metric_serving_amount")
    private String metricServingAmount;
    @JsonName("metric_serving_unit")
    private String metricServingUnit;
    @JsonName("monounsaturated_fat")
    private String monounsaturatedFat;
    /**
     * This is a unit count, also text, and kept separate from the metric amount above.
     */
    @JsonName("number_of_units")
    private String numberOfUnits;
    @JsonName("polyunsaturated_fat")
    private String polyunsaturatedFat;
    @JsonName("potassium")
    private String potassium;
    @JsonName("protein")
    private String protein;
    @JsonName("saturated_fat")
    private String saturatedFat;
    @JsonName("serving_description")
    private String servingDescription;
    /**
     * serving_id and serving_url belong to this serving, apart from the food's food_id and
     * food_url.
     */
    @JsonName("serving_id")
    private String servingId;
    @JsonName("serving_url")
    private String servingUrl;
    @JsonName("sodium")
    private String sodium;
    @JsonName("sugar")
    private String sugar;
    @JsonName("trans_fat")
    private String transFat;
    @JsonName("vitamin_a")
    private String vitaminA;
    @JsonName("vitamin_c")
    private String vitaminC;
    @JsonName("vitamin_d")
    private String vitaminD;

    /**
     * Every getter returns the stored String unchanged, with no parsing, trimming or default
     * value.
     */
    public String getAddedSugars() {
        return addedSugars;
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

    public String getTransFat() {
        return transFat;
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
}
