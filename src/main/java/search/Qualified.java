package search;

import com.google.gson.annotations.SerializedName;
import com.jalrorex.healthydiet.model.QualifierItem;

import java.io.Serializable;
import java.util.List;

/**
 * A measure with qualifiers (e.g. "large" cup) and its weight in grams.
 */
public class Qualified implements Serializable {
    @SerializedName("qualifiers")
    private List<QualifierItem> qualifiers;
    @SerializedName("weight")
    private double weight;

    public List<QualifierItem> getQualifiers() {
        return qualifiers;
    }

    public double getWeight() {
        return weight;
    }
}
