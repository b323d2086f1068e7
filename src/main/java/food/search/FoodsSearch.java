package food.search;

import json.JsonName;

public class FoodsSearch {
    /**
     * Paging counts are kept as Strings. Callers parse them and handle unbound nulls themselves.
     */
    @JsonName("max_results")
    private String maxResults;
    @JsonName("page_number")
    private String pageNumber;
    @JsonName("results")
    private FoodResults results;
    @JsonName("total_results")
    private String totalResults;

    public String getMaxResults() {
        return maxResults;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public FoodResults getResults() {
        return results;
    }

    public String getTotalResults() {
        return totalResults;
    }
}
