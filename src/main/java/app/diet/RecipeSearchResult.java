/*
 * Holds a recipe search's query string from the q key and its RecipeHits list from the hits key.
 */
package app.diet;

import com.google.gson.annotations.SerializedName;

import com.jalrorex.healthydiet.model.RecipeHits;

import java.util.List;

public class RecipeSearchResult {
    @SerializedName("q")
    public String  query;
    @SerializedName("hits")
    public List<RecipeHits> hits;


    public RecipeSearchResult(String query, List<RecipeHits> hits) {
        this.query = query;
        this.hits = hits;
    }

    /**
     * Returns the stored list itself; there is no setter for it.
     */
    public List<RecipeHits> getHits() {
        return hits;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
