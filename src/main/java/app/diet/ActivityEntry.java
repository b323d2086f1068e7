/*
 * Pairs an activity name with a whole number of calories per hour, filled from the JSON keys
 * activity and calorie_per_hour through Gson's @SerializedName, or built directly with the
 * two-argument constructor.
 */
package app.diet;

import com.google.gson.annotations.SerializedName;

public class ActivityEntry {
    @SerializedName("activity")
   public String activity;
    @SerializedName("calorie_per_hour")
   public int caloriePerHour;

    /**
     * Leaves activity null and caloriePerHour at 0 until the setters run.
     */
    public ActivityEntry() {
    }

    public String getActivity() {
        return activity;
    }

    public int getCaloriePerHour() {
        return caloriePerHour;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setCaloriePerHour(int caloriePerHour) {
        this.caloriePerHour = caloriePerHour;
    }

    public ActivityEntry(String activity, int caloriePerHour) {

        this.activity = activity;
        this.caloriePerHour = caloriePerHour;
    }
}
