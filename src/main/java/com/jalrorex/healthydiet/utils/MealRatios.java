package com.jalrorex.healthydiet.utils;

import app.diet.MealItem2;
import prefs.AppPrefs;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Converts a meal's percentage share of the daily calories into a divisor: dailyGoal / ratio gives
 * the meal's calorie goal.
 */
public class MealRatios {

    public static float getBreakfastRatio() {

        float ratio = 0;

        int percentage = AppPrefs.getInt("breakfast_pct", 30);

        // English symbols force a '.' decimal point, so Float.parseFloat can read the formatted
        // text.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);

        DecimalFormat df = new DecimalFormat("#.#", symbols);

        // A percentage of 0 returns a ratio of 0. Callers treat 0 as meaning no goal.
        if (percentage != 0) {

            // Rounded to one decimal: 100/30 = 3.333 becomes "3.3". The goal is then computed from
            // the rounded ratio, e.g. 2000/3.3 = 606 rather than 600.
            String resultant = df.format((float) 100 / percentage);

            String normalized = DecimalSeparatorUtils.normalizeDecimalSeparator(resultant);

            ratio = Float.parseFloat(normalized);
        }

        return ratio;
    }

    public static float getDinnerRatio() {

        float ratio = 0;

        int percentage = AppPrefs.getInt("dinner_pct", 25);

        if (percentage != 0) {

            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);

            DecimalFormat df = new DecimalFormat("#.#", symbols);

            String resultant = df.format((float) 100 / percentage);

            String normalized = DecimalSeparatorUtils.normalizeDecimalSeparator(resultant);

            ratio = Float.parseFloat(normalized);
        }

        return ratio;
    }

    /**
     * Same conversion as the fixed-meal getters, but the percentage comes from the meal item
     * itself. For example, 40% gives 2.5.
     */
    public static float getMealRatio(MealItem2 mealItem) {

        float ratio = 0;

        int percentage = mealItem.getPct();

        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);

        DecimalFormat df = new DecimalFormat("#.#", symbols);

        if (percentage != 0) {

            String resultant = df.format((float) 100 / percentage);

            String normalized = DecimalSeparatorUtils.normalizeDecimalSeparator(resultant);

            ratio = Float.parseFloat(normalized);
        }

        return ratio;
    }

    public static float getLunchRatio() {

        float ratio = 0;

        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);

        int percentage = AppPrefs.getInt("lunch_pct", 40);

        if (percentage != 0) {

            DecimalFormat df = new DecimalFormat("#.#", symbols);

            String resultant = df.format((float) 100 / percentage);

            String normalized = DecimalSeparatorUtils.normalizeDecimalSeparator(resultant);

            ratio = Float.parseFloat(normalized);
        }

        return ratio;
    }

    public static float getSnackRatio() {

        float ratio = 0;

        int percentage = AppPrefs.getInt("snack_pct", 5);

        if (percentage != 0) {

            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);

            DecimalFormat df = new DecimalFormat("#.#", symbols);

            String resultant = df.format((float) 100 / percentage);

            String normalized = DecimalSeparatorUtils.normalizeDecimalSeparator(resultant);

            ratio = Float.parseFloat(normalized);
        }

        return ratio;
    }
}
