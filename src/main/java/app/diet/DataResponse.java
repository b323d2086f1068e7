package app.diet;

/**
 * Wrapper whose "data" key holds a TranslationResponse.
 */
public class DataResponse {

    @pa.c_2("data")
    private TranslationResponse data;

    /**
     * Null when the response has no "data" key.
     */
    public TranslationResponse getData() {
        return data;
    }
}
