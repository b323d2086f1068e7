/*
 * A Serializable holder for one logged entry. date, week and month are kept as strings, while
 * value and calorie are longs. value, week and month have no setters and are set through their
 * public fields.
 */
package com.jalrorex.healthydiet.model;

import java.io.Serializable;

/**
 * One logged exercise (or steps) entry: its calories, duration and hourly burn rate. The
 * StepsAndExerciseData table is keyed on the exercise name.
 */
public class StepsAndExerciseData implements Serializable {
    public String date;
    public String exercise;
    /**
     * A long with no setter or getter; only direct field access reads or writes it.
     */
    public long value;
    /**
     * A long; code that sums these into an int must narrow it, as HealthConnectFragment does with
     * toInt.
     */
    public long calorie;
    public String week;
    public String month;
    /**
     * Plain text; HealthConnectFragment asks its dao for the day's entries of type "Workout".
     */
    public String exerciseType;
    public int duration;
    public int caloriePerHour;

    public String getExercise() {
        return exercise;
    }

    public void setExercise(String exercise) {
        this.exercise = exercise;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getCalorie() {
        return calorie;
    }

    public void setCalorie(long calorie) {
        this.calorie = calorie;
    }

    public void setExerciseType(String exerciseType) {
        this.exerciseType = exerciseType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCaloriePerHour() {
        return caloriePerHour;
    }

    public void setCaloriePerHour(int caloriePerHour) {
        this.caloriePerHour = caloriePerHour;
    }
}
