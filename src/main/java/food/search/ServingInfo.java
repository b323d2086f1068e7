/*
 * Holds one serving's nutrition and measurement values, which Gson binds from snake_case JSON keys
 * into camelCase fields. Every field is a String, numeric amounts included, so nothing here parses
 * or converts units, and callers must convert before they compare or sum. There are no setters and
 * no constructor logic, so values come only from deserialization, and a key that is absent from
 * the JSON leaves its field null.
 */
package food.search;

import com.google.gson.annotations.SerializedName;

public class ServingInfo {
    /**
     * Gson matches the key named in each SerializedName and not the field name, so renaming a
     * field alone does not change binding, but editing an annotation string does.
     */
    @SerializedName("added_sugars")
    private String addedSugars;
    @SerializedName("calcium")
    private String calcium;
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
     * The amount carries no unit of its own; metricServingUnit is a separate String, so a metric
     * quantity is shown by combining the two values.
     */
    @SerializedName("metric_serving_amount")
    private String metricServingAmount;
    @SerializedName("metric_serving_unit")
    private String metricServingUnit;
    @SerializedName("monounsaturated_fat")
    private String monounsaturatedFat;
    /**
     * Like every other count here it stays text, so a value such as 1.000 must be parsed before it
     * is used as a number.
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
     * The id is kept as a String, so ids are compared as text rather than as numbers.
     */
    @SerializedName("serving_id")
    private String servingId;
    @SerializedName("serving_url")
    private String servingUrl;
    @SerializedName("sodium")
    private String sodium;
    @SerializedName("sugar")
    private String sugar;
    @SerializedName("trans_fat")
    private String transFat;
    @SerializedName("vitamin_a")
    private String vitaminA;
    @SerializedName("vitamin_c")
    private String vitaminC;
    @SerializedName("vitamin_d")
    private String vitaminD;

    /**
     * Each getter returns its bound field directly, with no default substituted for a missing key.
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
