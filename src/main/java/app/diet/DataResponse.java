/*
 * Gson-mapped wrapper whose data field holds the object found under the JSON "data" key.
 */
package app.diet;

import com.google.gson.annotations.SerializedName;

public class DataResponse {

    @SerializedName("data")
    private TranslationResponse data;

    public TranslationResponse getData() {
        return data;
    }
}
