package food.search;

import java.util.List;

import json.JsonName;

public class FoodResults {
    /**
     * The key is singular, but it holds a list of items.
     */
    @JsonName("food")
    private List<FoodItem> food;

    public List<FoodItem> getFood() {
        return food;
    }
}
