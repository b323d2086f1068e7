/*
 * Gson-mapped reply holding the string under the JSON "translatedText" key, or null when absent.
 */
package app.diet;

import com.google.gson.annotations.SerializedName;

public class TranslationResponse2 {
    @SerializedName("translatedText")
    private String translatedText;

    public String getTranslatedText() {
        return this.translatedText;
    }
}
