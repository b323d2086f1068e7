package food.search;

import json.JsonName;

public class FoodsSearchResponse {


    /**
     * This class never assigns the field itself, so only JSON binding fills it.
     */
    @JsonName("foods_search")
    private FoodsSearch foodsSearch;

    public FoodsSearch getFoodsSearch() {
        return foodsSearch;
    }
}
