/*
 * Models a food product read from JSON, mapping snake_case keys such as product_name and image_url
 * onto fields through Gson's @SerializedName, with its nested nutrient values held in a Nutriments
 * object.
 */
package app.diet;

import com.google.gson.annotations.SerializedName;

public class FoodProduct{
    @SerializedName("brands")
      private String brands;
    /**
     * imageUrl has a getter but no setter, so it can only be filled by deserialization or
     * reflection.
     */
    @SerializedName("image_url")
      private String imageUrl;
    /**
     * Null when the JSON has no nutriments object, so callers must check it before reading
     * nutrient values.
     */
    @SerializedName("nutriments")
      private Nutriments nutriments;
    @SerializedName("product_name")
      private String productName;
    @SerializedName("serving_size")
      private String servingSize;

    public String getBrands() {
        return brands;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Nutriments getNutriments() {
        return nutriments;
    }

    public String getProductName() {
        return productName;
    }

    public String getServingSize() {
        return servingSize;
    }

    public void setBrands(String brands) {
        this.brands = brands;
    }

    public void setNutriments(Nutriments nutriments) {
        this.nutriments = nutriments;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setServingSize(String servingSize) {
        this.servingSize = servingSize;
    }
}
