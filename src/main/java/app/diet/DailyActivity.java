/*
 * Stores one day's step count and workout duration, each next to the calories burned by it, as
 * four independent ints.
 */
package app.diet;

public class DailyActivity {

    /**
     * All four values are set one by one and start at 0; nothing here derives stepsCalorieBurned
     * from steps or checks that counts are non-negative.
     */
    private int steps;
    private int stepsCalorieBurned;
    private int workoutCalorieBurned;
    private int workoutDuration;

    public DailyActivity() {
    }

    public int getSteps() {
        return steps;
    }

    public int getStepsCalorieBurned() {
        return stepsCalorieBurned;
    }

    public int getWorkoutCalorieBurned() {
        return workoutCalorieBurned;
    }

    public int getWorkoutDuration() {
        return workoutDuration;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setStepsCalorieBurned(int stepsCalorieBurned) {
        this.stepsCalorieBurned = stepsCalorieBurned;
    }

    public void setWorkoutCalorieBurned(int workoutCalorieBurned) {
        this.workoutCalorieBurned = workoutCalorieBurned;
    }

    public void setWorkoutDuration(int workoutDuration) {
        this.workoutDuration = workoutDuration;
    }
}
