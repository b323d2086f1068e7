package app.diet;

import java.util.List;

/**
 * JSON response model; the annotation maps the "suggestion" key.
 */
public class SuggestionResponse2 {
    @pa.c_2("suggestion")
    private List<String> suggestion;

    /**
     * Null when the key is absent from the response.
     */
    public List<String> getSuggestion() {
        return this.suggestion;
    }
}
