package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.RecipePresenter2;
import com.jalrorex.healthydiet.utils.LoadingHelper;

/**
 * Static helpers that assign injected dependencies to DietPlanFragment10 fields, keeping the
 * fields writable from this package.
 */
public final class SavedFoodFragmentInjector {

    public static void injectPresenter(DietPlanFragment10 instance,
                                       RecipePresenter2 presenter) {
        instance.recipePresenter = presenter;
    }



    public static void injectPlanTracker(DietPlanFragment10 instance, LoadingHelper helper) {
        instance.loadingHelper = helper;
    }
}
