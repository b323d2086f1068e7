package app.diet;

/**
 * JSON model; the annotation maps the "translatedText" key.
 */
public class TranslationResponse2 {
    @pa.c_2("translatedText")
    private String translatedText;

    /**
     * Null when the key is missing from the response.
     */
    public String getTranslatedText() {
        return this.translatedText;
    }
}
