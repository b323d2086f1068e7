/*
 * Wraps the list of FoodItem entries that Gson binds from the key food.
 */
package food.search;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FoodResults {
    @SerializedName("food")
    private List<FoodItem> food;

    public List<FoodItem> getFood() {
        return food;
    }
}
