/*
 * Gson fills these fields from the JSON keys named in the annotations, and the getters return them
 * unchanged. A key missing from the JSON leaves its field null, or 0.0 for the energy value.
 */
package com.jalrorex.healthydiet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The food of a food search hint (HintsNew.food): id, name, brand, picture and energy per 100 g.
 */
public class FoodNew implements Serializable {
    @SerializedName("foodId")
    public String foodId;
    @SerializedName("label")
    public String label;
    @SerializedName("brand")
    public String brand;
    @SerializedName("image")
    public String image;
    @SerializedName("nutrients")
    public Nutrients nutrients;

    public String getFoodId() {
        return foodId;
    }

    public String getLabel() {
        return label;
    }

    public String getBrand() {
        return brand;
    }

    public String getImage() {
        return image;
    }

    public Nutrients getNutrients() {
        return nutrients;
    }

    /**
     * Holds only the value under "ENERC_KCAL"; Gson ignores any other nutrient keys. This is a
     * separate type from model.Nutrients.
     */
    public static class Nutrients implements Serializable {
        @SerializedName("ENERC_KCAL")
        public double energy;

        public double getEnergy() {
            return energy;
        }
    }
}
