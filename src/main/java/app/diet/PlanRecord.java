/*
 * Firestore record of a plan and a mobile string; a null timeStamp is filled by the server on
 * write.
 */
package app.diet;

import com.jalrorex.healthydiet.model.DietAndExercisePlan;

import java.util.Date;

public class PlanRecord {
    public DietAndExercisePlan dietAndExercisePlan;
    public String mobile;
    @com.google.firebase.firestore.ServerTimestamp
    public Date timeStamp;
}
