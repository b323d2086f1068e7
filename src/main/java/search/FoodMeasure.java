package search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A serving measure of a food search hint (e.g. "Cup"), its weight in grams and its qualified
 * variants.
 */
public class FoodMeasure implements Serializable {
    @SerializedName("uri")
    private String uri;
    @SerializedName("label")
    private String label;
    @SerializedName("weight")
    private double weight;
    @SerializedName("qualified")
    private List<Qualified> qualified;

    public String getUri() {
        return uri;
    }

    public String getLabel() {
        return label;
    }

    public double getWeight() {
        return weight;
    }

    public List<Qualified> getQualified() {
        return qualified;
    }
}
