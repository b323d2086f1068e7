/*
 * Static setters that fill the injected fields of DietPlanFragment5 from outside the class. Each
 * one writes its argument straight into the field, with no check, so a null argument leaves the
 * field null.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.MealPlanPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import analytics.DialogHelper;

/**
 * Static setters for the injected fields of DietPlanFragment5.
 */
public final class DietPlanFragment5SettersKt {

    public static void setPresenter(DietPlanFragment5 dietPlanFragment5, MealPlanPresenter mealPlanPresenter) {
        dietPlanFragment5.presenter = mealPlanPresenter;
    }

    public static void setAdHelper(DietPlanFragment5 dietPlanFragment5, LoadingHelper loadingHelper) {
        // The LoadingHelper is stored in the field named adHelper.
        dietPlanFragment5.adHelper = loadingHelper;
    }

    public static void setDialogHelper(DietPlanFragment5 dietPlanFragment5, DialogHelper dialogHelper) {
        dietPlanFragment5.dialogHelper = dialogHelper;
    }
}
