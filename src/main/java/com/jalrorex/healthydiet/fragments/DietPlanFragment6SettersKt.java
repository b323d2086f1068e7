/*
 * Static setters that write their argument directly into a DietPlanFragment6 field, unchecked.
 * setProgressHelper fills the field progressHelper2, and setDietPlanPresenter fills
 * dietPlanPresenter.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.RecipePresenter3;
import com.jalrorex.healthydiet.utils.LoadingHelper;

/**
 * Static setters for the injected fields of
 * {@link DietPlanFragment6}.
 */
public final class DietPlanFragment6SettersKt {

    public static void setDietPlanPresenter(DietPlanFragment6 dietPlanFragment6, RecipePresenter3 recipePresenter3) {
        dietPlanFragment6.dietPlanPresenter = recipePresenter3;
    }

    public static void setProgressHelper(DietPlanFragment6 dietPlanFragment6, LoadingHelper loadingHelper) {
        dietPlanFragment6.progressHelper2 = loadingHelper;
    }
}
