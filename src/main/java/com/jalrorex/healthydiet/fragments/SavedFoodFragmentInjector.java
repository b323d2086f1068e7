/*
 * Static setters that write injected objects into package-visible fields, three of them on
 * SavedFoodFragment2. Each call overwrites one field with its argument as given, and the calls can
 * run in any order.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.FoodListPresenter;
import com.jalrorex.healthydiet.presentar.RecipePresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.dao.FoodDetailDao;

// Assigns injected dependencies to the fragment's fields
public final class SavedFoodFragmentInjector {

    public static void setFirstDependency(SavedFoodFragment2 fragment, FoodDetailDao dataManager) {
        // The FoodDetailDao is stored in the field named dataManager.
        fragment.dataManager = dataManager;
    }

    public static void setSecondDependency(SavedFoodFragment2 fragment, LoadingHelper preferenceHelper) {
        fragment.preferenceHelper = preferenceHelper;
    }

    public static void setThirdDependency(SavedFoodFragment2 fragment, FoodListPresenter presenter) {
        fragment.presenter = presenter;
    }

    // These two assign injected dependencies to DietPlanFragment10 fields, which are kept
    // writable from this package.
    public static void injectPresenter(DietPlanFragment10 instance,
                                       RecipePresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectPlanTracker(DietPlanFragment10 instance, LoadingHelper helper) {
        // The LoadingHelper is stored in the field named planTracker.
        instance.planTracker = helper;
    }
}
