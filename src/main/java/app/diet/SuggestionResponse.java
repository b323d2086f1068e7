/*
 * Wraps a SuggestionResponse2 read from the suggestions JSON key, exposed only through a getter.
 */
package app.diet;

import com.google.gson.annotations.SerializedName;

public class SuggestionResponse {
    @SerializedName("suggestions")
   private SuggestionResponse2 suggestions;

    public SuggestionResponse() {
    }

    public SuggestionResponse2 getSuggestions() {
        return suggestions;
    }
}
