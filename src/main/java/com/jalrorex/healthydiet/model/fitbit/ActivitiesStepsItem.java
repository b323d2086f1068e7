package com.jalrorex.healthydiet.model.fitbit;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Steps of one day in the Fitbit steps time series; the count comes as text.
 */
public class ActivitiesStepsItem implements Serializable {
    @SerializedName("value")
    private String value;

    /**
     * Returns the count as text, so any numeric use has to parse it first.
     */
    public String getValue() {
        return value;
    }
}
