/*
 * Top-level Gson target whose single field holds the object under foods_search.
 */
package food.search;

import com.google.gson.annotations.SerializedName;

public class FoodsSearchResponse {


    @SerializedName("foods_search")
    private FoodsSearch foodsSearch;

    public FoodsSearch getFoodsSearch() {
        return foodsSearch;
    }
}
