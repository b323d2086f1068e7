/*
 * Static setters that fill DietPlanFragment4's recipePresenter and planLoader fields, which must
 * therefore be visible within this package.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.RecipePresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class DietFragmentInjector {

    public static void injectPresenter(DietPlanFragment4 fragment, RecipePresenter presenter) {
        fragment.recipePresenter = presenter;
    }

    public static void injectHelper(DietPlanFragment4 fragment, LoadingHelper planLoader) {
        fragment.planLoader = planLoader;
    }
}
