/*
 * Wraps the list of ServingInfo entries that Gson binds from the key serving.
 */
package food.search;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Servings {
    @SerializedName("serving")
    private List<ServingInfo> serving;

    public List<ServingInfo> getServing() {
        return serving;
    }
}
