/*
 * Every method is a one-line forward to CalUtils: the three int methods go to getConvertedCalorie,
 * the four float ones to getConvertedCalorieInFloat, and the six String ones to getCalUnit. Within
 * each group, the methods give the same result for the same input.
 */
package com.jalrorex.healthydiet.utils;

import android.content.Context;

/**
 * Shows calories in the unit the user picked (kcal, or kJ at 4.184 kJ per kcal) with its label.
 * The conversion and the label are CalUtils'.
 */
public class CalorieUnitUtils {

    /**
     * Java picks the overload by argument type: convertCalories(context, 250) returns an int,
     * while convertCalories(context, 250f) returns a float.
     */
    public static int convertCalories(Context context, int calories) {
        return CalUtils.getConvertedCalorie(context, calories);
    }

    public static float convertCalories(Context context, float calories) {
        return CalUtils.getConvertedCalorieInFloat(context, calories);
    }

    public static float convertCaloriesExact(Context context, float calories) {
        return CalUtils.getConvertedCalorieInFloat(context, calories);
    }

    public static float convertCaloriesFloat(Context context, float calories) {
        return CalUtils.getConvertedCalorieInFloat(context, calories);
    }

    /**
     * Narrows the double to float before converting, so only about seven significant digits
     * survive.
     */
    public static float convertCaloriesDouble(Context context, double calories) {
        return CalUtils.getConvertedCalorieInFloat(context, (float) calories);
    }

    public static int formatCalories(Context context, int calories) {
        return CalUtils.getConvertedCalorie(context, calories);
    }

    public static int syncDailyCalorie(Context context, int dailyCalories) {
        return CalUtils.getConvertedCalorie(context, dailyCalories);
    }

    public static String getCalorieUnitLabel(Context context) {
        return CalUtils.getCalUnit(context);
    }

    public static String getCalorieUnit(Context context) {
        return CalUtils.getCalUnit(context);
    }

    public static String getUnit(Context context) {
        return CalUtils.getCalUnit(context);
    }

    public static String getCalUnit(Context context) {
        return CalUtils.getCalUnit(context);
    }

    public static String getUnitLabel(Context context) {
        return CalUtils.getCalUnit(context);
    }

    /**
     * Returns the unit label just as getCalUnit does and changes no state here.
     */
    public static String setup(Context context) {
        return CalUtils.getCalUnit(context);
    }
}
