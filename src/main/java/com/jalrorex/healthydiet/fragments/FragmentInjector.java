/*
 * Static setters that write dependencies straight into fields of a SavedFoodFragment3, so an
 * injector can fill them without the fragment creating its own. Each method assigns its one
 * argument to one field and does nothing else. No null checks are made, and calling a setter again
 * simply replaces the earlier value.
 */
package com.jalrorex.healthydiet.fragments;

import app.dao.FoodDetailDao;

import com.jalrorex.healthydiet.presentar.DietPresenter;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.presentar.FoodListPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class FragmentInjector {
     public static void setRepository(
            SavedFoodFragment3 instance, FoodDetailDao repository) {
        instance.foodRepository = repository;
    }

    public static void setCaloriePresenter(
            SavedFoodFragment3 instance, FoodDetailPresenter foodPresenter) {
        instance.foodPresenter = foodPresenter;
    }

    public static void setProgressTracker(
            SavedFoodFragment3 instance, LoadingHelper trackerPresenter) {
        instance.preferenceHelper = trackerPresenter;
    }

    /**
     * The DietPresenter argument is stored in the field trackerPresenter.
     */
    public static void setMealPresenter(
            SavedFoodFragment3 instance, DietPresenter presenter) {
        instance.trackerPresenter = presenter;
    }

    public static void setNutritionPresenter(
            SavedFoodFragment3 instance, FoodListPresenter listPresenter) {
        instance.listPresenter = listPresenter;
    }
}
