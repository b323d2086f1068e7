package app.diet;

import com.google.gson.annotations.SerializedName;

//This model is used by RecipeSearchResponse.java
public class LinksResponse {
    /**
     * Maps the "next" key. It is null when the response has no next link.
     */
    @SerializedName("next")
   public LinkItem next;

    public LinksResponse() {
    }

    public LinkItem getNext() {
        return next;
    }
}
