/*
 * Models a recipe search response: the query, a list of hits and a links object, mapped from the
 * JSON keys q, hits and _links.
 */
package app.diet;

import com.google.gson.annotations.SerializedName;

import com.jalrorex.healthydiet.model.RecipeHitsForFragment;

import java.util.List;

public class RecipeSearchResponse {
    @SerializedName("_links")
   public LinksResponse links;
    @SerializedName("q")
   public String query;
    @SerializedName("hits")
   public List<RecipeHitsForFragment> hits;

    /**
     * The constructor sets only query and hits; links stays null unless deserialization or the
     * public field sets it.
     */
    public RecipeSearchResponse(String query, List<RecipeHitsForFragment> hits) {
        this.query = query;
        this.hits = hits;
    }

    public List<RecipeHitsForFragment> getHits() {
        return hits;
    }

    public LinksResponse getLinks() {
        return links;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
