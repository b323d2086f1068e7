/*
 * Gson fills each field from the JSON key named in its SerializedName, and Java serialization of a
 * FoodHint also writes its Nutrients field, which needs Nutrients to be Serializable as well.
 */
package search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The food of a food search hint: its id, name, brand, category, picture and energy per 100 g.
 */
public class FoodHint implements Serializable {
    @SerializedName("foodId")
    private String foodId;
    @SerializedName("label")
    private String label;
    @SerializedName("brand")
    private String brand;
    @SerializedName("category")
    private String category;
    @SerializedName("categoryLabel")
    private String categoryLabel;
    @SerializedName("image")
    private String image;
    @SerializedName("nutrients")
    private Nutrients nutrients;

    public String getLabel() {
        return label;
    }

    public String getBrand() {
        return brand;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryLabel() {
        return categoryLabel;
    }

    public String getImage() {
        return image;
    }

    public Nutrients getNutrients() {
        return nutrients;
    }

    public static class Nutrients implements Serializable {
        /**
         * A hint whose JSON lacks this key leaves enercKcal at 0.0, so missing energy reads the
         * same as zero calories.
         */
        @SerializedName("ENERC_KCAL")
        private double enercKcal;

        public double getENERCKCAL() {
            return enercKcal;
        }
    }
}
