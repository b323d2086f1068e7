/*
 * Wraps the list of TranslationResponse2 entries read from the translations JSON key; it is null
 * until filled.
 */
package app.diet;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TranslationResponse {
    @SerializedName("translations")
   private List<TranslationResponse2> translations;

    public TranslationResponse() {
    }

    public List<TranslationResponse2> getTranslations() {
        return translations;
    }
}
