/*
 * Assigns the presenter and plan-loader fields of a DietPlanFragment9 instance directly, with one
 * static setter per field, so code outside the fragment can supply both dependencies.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.RecipePresenter3;
import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class FoodFragmentInjector {
    public static void setPresenter(DietPlanFragment9 instance, RecipePresenter3 presenter) {
        instance.presenter = presenter;
    }

    public static void setPreferenceHelper(DietPlanFragment9 instance, LoadingHelper preferenceHelper) {
        instance.planLoader = preferenceHelper;
    }


}
