package com.jalrorex.healthydiet.utils;

import android.content.Context;

import androidx.room.Room;

import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.report.MealReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One meal's calorie report over the last days, read from the foods stored in diety.db.
 */
public class CalorieReportLoader {

    /**
     * The report of mealType ("All Meals", or the stored meal tag such as "Breakfast" or "Snacs")
     * over the last dayCount days, newest first: the days as dd/MM, the calories of each and their
     * average over the days with food (0 with none). Only daily calorie reports are asked for.
     */
    public MealReport load(Context context, ApiInterface apiService, String period, String nutrient,
                           String mealType, int dayCount) {
        // This builds its own Room instance on every call and closes it in finally. Room throws
        // when queried on the main thread unless the builder allows it, so call this from a
        // background thread.
        AppDatabase db = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "diety.db").build();
        try {
            MealReport report = new MealReport();
            report.xAxisValues = new ArrayList<>();
            report.yAxisValues = new ArrayList<>();
            NutrientTotals totals = new NutrientTotals();
            Calendar cal = Calendar.getInstance();
            float sum = 0;
            int days = 0;
            for (int i = 0; i < dayCount; i++) {
                List<FoodDetail> foods = db.foodEntryDao().findFoodDetailsByName(
                        new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()));
                float calories = (float) (mealType.equals("All Meals") ? totals.sumCalories(foods)
                        : totals.sumCaloriesByTag(foods, mealType));
                report.xAxisValues.add(new SimpleDateFormat("dd/MM").format(cal.getTime()));
                report.yAxisValues.add(calories);
                // Days with 0 calories still get a bar but are left out of the average. Example:
                // 600, 0 and 900 average to 750, not 500.
                if (calories > 0) {
                    sum += calories;
                    days++;
                }
                // Steps back one day at a time, so index 0 is today.
                cal.add(Calendar.DAY_OF_YEAR, -1);
            }
            // Without the days check, a range with no food would give 0/0, which is NaN.
            report.avgValue = days == 0 ? 0 : sum / days;
            return report;
        } finally {
            db.close();
        }
    }
}
