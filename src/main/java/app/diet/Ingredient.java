/*
 * Describes one ingredient as a whole-number quantity, a measure URI and a food id, mapped from
 * JSON keys of the same names.
 */
package app.diet;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ingredient {
    @SerializedName("quantity")
   public int quantity;
    @SerializedName("measureURI")
   public String measureURI;
    @SerializedName("foodId")
   public String foodId;
   /**
    * Not set by the constructor, so it is null until setQualifiers runs or deserialization fills
    * it.
    */
   public List<String> qualifiers;

    public Ingredient(int quantity, String measureURI, String foodId) {
        this.quantity = quantity;
        this.measureURI = measureURI;
        this.foodId = foodId;
    }

    /**
     * Returns the foodId field under the getFoodURI name.
     */
    public String getFoodURI() {
        return foodId;
    }

    public String getMeasureURI() {
        return measureURI;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQualifiers(List<String> qualifiers) {
        this.qualifiers = qualifiers;
    }
}
