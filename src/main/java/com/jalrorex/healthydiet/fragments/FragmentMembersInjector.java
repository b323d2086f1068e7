/*
 * Static setters that place a RecipePresenter3 and a LoadingHelper directly into fields of a
 * MealPlanFragment; each call overwrites its field without any checks.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.RecipePresenter3;
import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class FragmentMembersInjector {
    public static void injectPresenter(MealPlanFragment instance, RecipePresenter3 presenter) {
        instance.dietPlanPresenter = presenter;
    }

    public static void injectLoader(MealPlanFragment instance, LoadingHelper loader) {
        instance.loadingHelper = loader;
    }
}
