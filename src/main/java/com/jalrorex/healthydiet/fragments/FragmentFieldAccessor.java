/*
 * Static setters that assign MealsFragment's mealRepository and progressHelper fields directly,
 * using package access from within the same package.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.dao.FoodDetailDao;

public final class FragmentFieldAccessor {
    public static void setMealRepository(MealsFragment instance, FoodDetailDao mealRepository) {
        instance.mealRepository = mealRepository;
    }

    public static void setProgressHelper(MealsFragment instance, LoadingHelper progressHelper) {
        instance.progressHelper = progressHelper;
    }
}
