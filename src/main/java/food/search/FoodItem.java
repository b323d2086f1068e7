package food.search;

import json.JsonName;

/**
 * Every scalar is bound from its JsonName key as a String. There are no setters, so the values
 * come only from deserialization.
 */
public class FoodItem {
    @JsonName("brand_name")
    private String brandName;
    @JsonName("food_id")
    private String foodId;
    @JsonName("food_name")
    private String foodName;
    @JsonName("food_type")
    private String foodType;
    @JsonName("food_url")
    private String foodUrl;
    /**
     * This is a nested wrapper object holding the serving list, not the list itself.
     */
    @JsonName("servings")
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
