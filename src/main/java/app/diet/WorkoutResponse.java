/*
 * getWorkouts returns the workout list field, which no code here sets.
 */
package app.diet;

import java.util.List;

public class WorkoutResponse {
    private List<WorkoutItem> workout;

    public List<WorkoutItem> getWorkouts() {
        return this.workout;
    }
}
