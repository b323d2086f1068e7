/*
 * Gson-decoded steps list. @SerializedName maps the hyphenated key, which no Java name can hold,
 * and @Keep stops shrinking from renaming what reflection needs.
 */
package com.jalrorex.healthydiet.model.fitbit;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class FitBitResponse implements Serializable {

    @SerializedName("activities-steps")
    private List<ActivitiesStepsItem> activitiesSteps;

    public List<ActivitiesStepsItem> getActivitiesSteps() {
        return activitiesSteps;
    }
}
