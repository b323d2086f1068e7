package com.jalrorex.healthydiet.model.report;

import java.util.List;

/**
 * One meal's chart over a period: the day labels, the value of each day and their average.
 */
public class MealReport {
    public List<String> xAxisValues;
    public List<Float> yAxisValues;
    /**
     * Counts only days with a value above 0, and is 0 when there are none.
     */
    public float avgValue;
}
