package app.diet;

/**
 * Maps the "suggestions" object. It stays null when the key is missing.
 */
public class SuggestionResponse {
    @pa.c_2("suggestions")
   private SuggestionResponse2 suggestions;

    public SuggestionResponse() {
    }

    public SuggestionResponse2 getSuggestions() {
        return suggestions;
    }
}
