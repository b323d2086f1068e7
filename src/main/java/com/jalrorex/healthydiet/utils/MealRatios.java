/*
 * Turns a meal's percentage of the daily calorie target into a divisor, about 100 / percentage,
 * that callers use as daily calories / ratio to get the meal's goal. A percentage of 0 gives ratio
 * 0, which the builders treat as a goal of 0.
 */
package com.jalrorex.healthydiet.utils;

import app.diet.MealItem2;
import prefs.AppPrefs;

public class MealRatios {

    public static float getBreakfastRatio() {

        float ratio = 0;

        // The fallback percentages of the four fixed meals are 30, 25, 40 and 5, which add up to
        // 100.
        int percentage = AppPrefs.getInt("breakfast_pct", 30);

        if (percentage != 0) {

            // Not rounded: 100/30 = 3.333, so the goal 2000/3.333 is 600. The float is taken one
            // step down so that a whole share never truncates to one less (2000 at 45% gives 900).
            ratio = Math.nextDown((float) 100 / percentage);
        }

        return ratio;
    }

    public static float getDinnerRatio() {

        float ratio = 0;

        int percentage = AppPrefs.getInt("dinner_pct", 25);

        if (percentage != 0) {

            ratio = Math.nextDown((float) 100 / percentage);
        }

        return ratio;
    }

    public static float getMealRatio(MealItem2 mealItem) {

        float ratio = 0;

        // Takes the percentage from the meal item itself rather than from preferences; the
        // distribution builders use this for every enabled meal.
        int percentage = mealItem.getPct();

        if (percentage != 0) {

            ratio = Math.nextDown((float) 100 / percentage);
        }

        return ratio;
    }

    public static float getLunchRatio() {

        float ratio = 0;

        int percentage = AppPrefs.getInt("lunch_pct", 40);

        if (percentage != 0) {

            ratio = Math.nextDown((float) 100 / percentage);
        }

        return ratio;
    }

    public static float getSnackRatio() {

        float ratio = 0;

        int percentage = AppPrefs.getInt("snack_pct", 5);

        if (percentage != 0) {

            ratio = Math.nextDown((float) 100 / percentage);
        }

        return ratio;
    }
}
