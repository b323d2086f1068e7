package search;

import app.diet.LinksResponse;

import com.google.gson.annotations.SerializedName;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.search_new.HintsItem;

import java.util.List;

/**
 * One page of a food search (hints) or recipe search (hits) answer, with the link to the next
 * page.
 */
public class SearchResponse {
    @SerializedName("_links")
    private LinksResponse links;
    @SerializedName("hints")
    private List<HintsItem> hints;
    @SerializedName("hits")
    public List<Hits> hits;

    public LinksResponse getLinks() {
        return links;
    }

    public List<HintsItem> getHints() {
        return hints;
    }

    public List<Hits> getHits() {
        return hits;
    }
}
