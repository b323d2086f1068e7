package com.jalrorex.healthydiet.utils;

import android.content.Context;

import com.jalrorex.healthydiet.prefs.Prefs;

public class MacroGoals {

    // Splits the daily calories 40% to carbs and 30% each to protein and fat, then converts them to grams
    // (carbs and protein divided by 4, fat divided by 9).
    public static void setCalorieBasedMacros(Context context) {
        int calorieValue = Prefs.getDailyCalorieValue(context);

        // Integer division truncates at each step: 2000 kcal gives 800/4 = 200 g carbs, 600/4 =
        // 150 g protein, 600/9 = 66 g fat. A zero calorie value yields zero for all three.
        int carbs_gm = (calorieValue * 40 / 100) / 4;
        int protein_gm = (calorieValue * 30 / 100) / 4;
        int fat_gm = (calorieValue * 30 / 100) / 9;

        Prefs.setDailyProtienGoalValue(context,protein_gm);
        Prefs.setDailyCarbsGoalValue(context,carbs_gm);
        Prefs.setDailyFatGoalValue(context,fat_gm);
        // Both setters reset the index to 0, so the index does not tell calorie-based goals from
        // defaults.
        Prefs.setMacrosIndex(context,0);
    }

    /**
     * Fixed gram goals independent of the stored daily calorie value.
     */
    public static void setDefaultMacros(Context context) {
        Prefs.setDailyProtienGoalValue(context,52);
        Prefs.setDailyCarbsGoalValue(context,70);
        Prefs.setDailyFatGoalValue(context,26);
        Prefs.setMacrosIndex(context,0);
    }

}
