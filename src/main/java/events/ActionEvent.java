package events;

import com.google.gson.annotations.SerializedName;
import com.jalrorex.healthydiet.model.SelroBex.Food;

/**
 * The SelroBex food detail answer (method food.get): the food with its servings.
 */
public class ActionEvent {
    /**
     * Gson fills this from the food key and leaves it null when that key is absent.
     */
    @SerializedName("food")
    private Food food;

    public Food getFood() {
        return food;
    }
}
