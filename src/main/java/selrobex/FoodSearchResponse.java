package selrobex;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The SelroBex food search answer (method foods.search): one page of foods and the total count,
 * or the error the service reported instead.
 */
public class FoodSearchResponse {
    @SerializedName("foods")
    private Foods foods;

    @SerializedName("error")
    public Object error;

    public Foods getFoods() {
        return foods;
    }

    public static class Foods {
        @SerializedName("food")
        private List<SelroBexFood> food;
        @SerializedName("total_results")
        private String totalResults;

        public List<SelroBexFood> getFood() {
            return food;
        }

        public String getTotalResults() {
            return totalResults;
        }
    }
}
