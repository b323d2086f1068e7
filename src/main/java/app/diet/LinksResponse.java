package app.diet;

//This model is used by RecipeSearchResponse.java
public class LinksResponse {
    /**
     * Maps the "next" key. It is null when the response has no next link.
     */
    @pa.c_2("next")
   public LinkItem next;

    public LinksResponse() {
    }

    public LinkItem getNext() {
        return next;
    }
}
