/*
 * Holds three process-wide lists (step records, date strings and step counts) that start empty.
 * Every call to a getter returns the same instance, so changes one caller makes to a list are seen
 * by every other caller.
 */
package com.jalrorex.fasting.ui.tips;

import java.util.ArrayList;

import app.diet.StepRecord;

public final class TipStore {
    /**
     * The final fields are created once, when the class loads, and are never reassigned; their
     * contents change only through the references the getters return.
     */
    private static final ArrayList<StepRecord> stepRecords = new ArrayList();
    private static final ArrayList<String> dates = new ArrayList();
    private static final ArrayList<Integer> steps = new ArrayList();

    public static final ArrayList<StepRecord> getStepRecords() {
        return stepRecords;
    }

    public static final ArrayList<String> getDates() {
        return dates;
    }

    public static final ArrayList<Integer> getSteps() {
        return steps;
    }
}
