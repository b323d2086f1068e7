/*
 * Holds per-100-gram and per-serving nutrient values from JSON, each field bound to its key by
 * @SerializedName, which lets hyphenated keys such as energy-kcal_100g that are not legal Java
 * names still map onto fields. Every value is a double except energyUnit. The fields are private
 * and have getters only, so values arrive through deserialization. Any key absent from the JSON
 * leaves its field at 0.0, or null for energyUnit.
 */
package app.diet;

import com.google.gson.annotations.SerializedName;

//This model is used by objects of FoodProduct.java
public class Nutriments {
    /**
     * Keys ending in _100g give amounts per 100 grams and keys ending in _serving give amounts per
     * serving; the class keeps both forms side by side and converts between neither.
     */
    @SerializedName("carbohydrates_100g")
       private double carbPer100Gram;
    @SerializedName("carbohydrates_serving")
       private double carbohydratesServing;
    /**
     * Energy appears in kJ and kcal forms, each per 100 g and per serving, as separate keys; no
     * getter converts one unit into the other.
     */
    @SerializedName("energy-kj_100g")
       private double energyKJ100g;
    @SerializedName("energy-kj_serving")
       private double energyKJServing;
    @SerializedName("energy-kcal_serving")
       private double energyKcalServing;
    @SerializedName("energy-kcal_100g")
       private double energyKclPer100G;
    /**
     * energy_serving has no unit in its key name, unlike the kj and kcal fields, and energyUnit is
     * the only String among the nutrient fields.
     */
    @SerializedName("energy_serving")
       private double energyServing;
    @SerializedName("energy_unit")
       private String energyUnit;
    @SerializedName("fat_100g")
       private double fat100g;
    @SerializedName("fat_serving")
       private double fatServing;
    @SerializedName("proteins_100g")
       private double protein100g;
    @SerializedName("proteins_serving")
       private double proteinsServing;
    /**
     * Salt is read only per serving, while sodium is read both per 100 g and per serving.
     */
    @SerializedName("salt_serving")
       private double saltServing;
    @SerializedName("saturated-fat_100g")
       private double saturatedFat100G;
    @SerializedName("saturated-fat_serving")
       private double saturatedFatServing;
    @SerializedName("sodium_100g")
       private double sodium100G;
    @SerializedName("sodium_serving")
       private double sodiumServing;
    @SerializedName("sugars_100g")
       private double sugar100g;
    @SerializedName("sugars_serving")
      private double sugarsServing;

    /**
     * fiber_100g is the only fiber key read, with no per-serving fiber field, and the explicit 0
     * matches what a missing key leaves in the other doubles.
     */
    @SerializedName("fiber_100g")
    private double fiber100g = 0;

    public double getCarbPer100Gram() {
        return carbPer100Gram;
    }

    public double getCarbohydratesServing() {
        return carbohydratesServing;
    }

    public double getEnergyKJ100g() {
        return energyKJ100g;
    }

    public double getEnergyKJServing() {
        return energyKJServing;
    }

    public double getEnergyKcalServing() {
        return energyKcalServing;
    }

    public double getEnergyKclPer100G() {
        return energyKclPer100G;
    }

    public double getEnergyServing() {
        return energyServing;
    }

    public String getEnergyUnit() {
        return energyUnit;
    }

    public double getFat100g() {
        return fat100g;
    }

    public double getFatServing() {
        return fatServing;
    }

    public double getFiber100g() {
        return fiber100g;
    }

    public double getProtein100g() {
        return protein100g;
    }

    public double getProteinsServing() {
        return proteinsServing;
    }

    public double getSaltServing() {
        return saltServing;
    }

    public double getSaturatedFat100G() {
        return saturatedFat100G;
    }

    public double getSaturatedFatServing() {
        return saturatedFatServing;
    }

    public double getSodium100G() {
        return sodium100G;
    }

    public double getSodiumServing() {
        return sodiumServing;
    }

    public double getSugar100g() {
        return sugar100g;
    }

    public double getSugarsServing() {
        return sugarsServing;
    }

}
