/*
 * Static setters that write their argument straight into a NutritionTimelineFragment field, with
 * no check. setPresenter fills presenter with a DailyFoodPresenter, and setDataLoader fills
 * dataLoader with a LoadingHelper.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.DailyFoodPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

/**
 * Static setters for the injected fields of NutritionTimelineFragment.
 */
public final class NutritionTimelineFragmentSettersKt {

    public static void setPresenter(
            NutritionTimelineFragment nutritionTimelineFragment,
            DailyFoodPresenter dailyFoodPresenter) {
        nutritionTimelineFragment.presenter = dailyFoodPresenter;
    }

    public static void setDataLoader(
            NutritionTimelineFragment nutritionTimelineFragment,
            LoadingHelper loadingHelper) {
        nutritionTimelineFragment.dataLoader = loadingHelper;
    }
}
