/*
 * Gson binds the paging keys max_results, page_number and total_results as Strings, so callers
 * must parse them before any arithmetic; results holds the nested FoodResults.
 */
package food.search;

import com.google.gson.annotations.SerializedName;

public class FoodsSearch {
    @SerializedName("max_results")
    private String maxResults;
    @SerializedName("page_number")
    private String pageNumber;
    @SerializedName("results")
    private FoodResults results;
    @SerializedName("total_results")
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
