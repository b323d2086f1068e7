/*
 * Gson-mapped reply whose field takes the JSON "suggestion" string array, staying null if that key
 * is absent.
 */
package app.diet;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuggestionResponse2 {
    @SerializedName("suggestion")
    private List<String> suggestion;

    public List<String> getSuggestion() {
        return this.suggestion;
    }
}
