package selrobex;

import com.google.gson.annotations.SerializedName;
import com.jalrorex.healthydiet.model.SelroBex.ServingItem;

import java.util.List;

/**
 * The servings of a SelroBex food, read as a list.
 */
public class ServingsWrapper {
    @SerializedName("serving")
    private List<ServingItem> servings;

    public List<ServingItem> getServings() {
        return servings;
    }
}
