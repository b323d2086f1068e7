/*
 * Holds one workout plan entry as Gson maps it: a day name, workout type, data type and a nested
 * StepsAndExerciseData, plus an integer key. It can be built empty for Gson or from all four
 * mapped values.
 */
package com.jalrorex.healthydiet.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class WorkoutPlanModel implements Serializable {

    /**
     * Not annotated, so Gson uses "key"; both constructors leave it at 0.
     */
    public int key=0;

    /**
     * The JSON keys differ from the field names here, so only the annotation strings decide which
     * values get parsed.
     */
    @SerializedName("day_name")
    public String dayName;

    @SerializedName("workoutType")
    public String workoutType;

    @SerializedName("data_type")
    public String dataType;

    @SerializedName("excercise_data")
    public StepsAndExerciseData stepsAndExerciseData;

    public WorkoutPlanModel() {
        key = 0;
    }

    public String getDataType() {
        return dataType;
    }

    public String getDayName() {
        return dayName;
    }

    public StepsAndExerciseData getStepsAndExerciseData() {
        return stepsAndExerciseData;
    }

    public String getWorkoutType() {
        return workoutType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public void setStepsAndExerciseData(StepsAndExerciseData stepsAndExerciseData) {
        this.stepsAndExerciseData = stepsAndExerciseData;
    }

    public void setWorkoutType(String workoutType) {
        this.workoutType = workoutType;
    }

    public WorkoutPlanModel(String dayName, String workoutType, String dataType, StepsAndExerciseData stepsAndExerciseData) {
        this.dayName = dayName;
        this.workoutType = workoutType;
        this.dataType = dataType;
        this.stepsAndExerciseData = stepsAndExerciseData;
    }
}
