/*
 * Holds a list of calorie ints and a list of workout names, each set and returned by reference.
 * Nothing checks that the two lists have the same length.
 */
package app.diet;

import java.util.List;

public class WorkoutChartData {

    private List<Integer> caloriesList;


    private List<String> workoutNameList;

    public List<Integer> getCaloriesList() {
        return this.caloriesList;
    }

    public List<String> getWorkoutNameList() {
        return this.workoutNameList;
    }

    public void setCaloriesList(List<Integer> caloriesList) {
        this.caloriesList = caloriesList;
    }

    public void setWorkoutNameList(List<String> workoutNameList) {
        this.workoutNameList = workoutNameList;
    }
}
