/*
 * Assigns a MealPlanFragment's presenter and loading helper by direct field writes that rely on
 * package access. The two methods are independent and can be called in either order.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.RecipePresenter3;
import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class MealPlanFieldInjector {
    public static void injectPresenter(MealPlanFragment fragment, RecipePresenter3 presenter) {
        fragment.dietPlanPresenter = presenter;
    }

    public static void injectHelper(MealPlanFragment fragment, LoadingHelper helper) {
        fragment.loadingHelper = helper;
    }
}
