package com.jalrorex.fasting.ui.tips;

import java.util.ArrayList;

import app.diet.StepRecord;

/**
 * The burned-calories timeline's data, one entry a day read from Google Fit: the day's step record,
 * its label, the calories burned by its steps and by its logged workouts.
 */
public final class ChartDataHolder {
    /**
     * The lists are static and shared app-wide. The getters return the lists themselves. Entries
     * at the same index belong to the same day, so keep the four lists in step.
     */
    private static final ArrayList<StepRecord> stepRecords = new ArrayList<>();
    private static final ArrayList<String> dates = new ArrayList<>();
    private static final ArrayList<Integer> steps = new ArrayList<>();
    private static final ArrayList<Integer> workouts = new ArrayList<>();

    public static ArrayList<StepRecord> getStepRecords() {
        return stepRecords;
    }

    public static ArrayList<String> getDates() {
        return dates;
    }

    public static ArrayList<Integer> getSteps() {
        return steps;
    }

    public static ArrayList<Integer> getWorkouts() {
        return workouts;
    }
}
