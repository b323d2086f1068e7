/*
 * Read-only workout entry with a name, a time string and an int calories-per-hour value; having no
 * setters, only reflection fills it.
 */
package app.diet;

public class WorkoutItem {

    private int caloriePerHour;
    private String name;
    private String workoutTime;

    public int getCaloriePerHour() {
        return this.caloriePerHour;
    }

    public String getName() {
        return this.name;
    }

    public String getWorkoutTime() {
        return this.workoutTime;
    }
}
