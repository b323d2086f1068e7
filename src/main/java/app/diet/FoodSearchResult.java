/*
 * Wraps a food search response: the query string from the q key and its list of hits, set together
 * by the constructor.
 */
package app.diet;

import com.google.gson.annotations.SerializedName;

import com.jalrorex.healthydiet.model.Hits;

import java.util.List;

public class FoodSearchResult {
    @SerializedName("q")
    public String  query;
    @SerializedName("hits")
    public List<Hits> hits;
    public FoodSearchResult(String query, List<Hits> hits) {
        this.query = query;
        this.hits = hits;
    }

    /**
     * Returns the stored list itself, so changes made to it show up here.
     */
    public List<Hits> getHits() {
        return hits;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
