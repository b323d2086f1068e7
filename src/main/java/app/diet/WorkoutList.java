/*
 * Exposes its private root list of WorkoutResponse values through getWorkouts.
 */
package app.diet;

import java.util.List;

public class WorkoutList {

    private List<WorkoutResponse> root;

    public WorkoutList() {

    }

    public List<WorkoutResponse> getWorkouts() {
        return root;
    }

}
