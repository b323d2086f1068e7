package food.search;

import com.google.gson.annotations.SerializedName;

/**
 * Every scalar is bound from its SerializedName key as a String. There are no setters, so the values
 * come only from deserialization.
 */
public class FoodItem {
    @SerializedName("brand_name")
    private String brandName;
    @SerializedName("food_id")
    private String foodId;
    @SerializedName("food_name")
    private String foodName;
    @SerializedName("food_type")
    private String foodType;
    @SerializedName("food_url")
    private String foodUrl;
    /**
     * This is a nested wrapper object holding the serving list, not the list itself.
     */
    @SerializedName("servings")
    private Servings servings;

    public String getBrandName() {
        return brandName;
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
}
