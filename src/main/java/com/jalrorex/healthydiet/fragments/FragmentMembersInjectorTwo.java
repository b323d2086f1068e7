package com.jalrorex.healthydiet.fragments;

import app.dao.FoodDetailDao;

import com.jalrorex.healthydiet.utils.LoadingHelper;

/**
 * Static setters that put dependencies directly into fields of NutritionProgressFragment within
 * this package.
 */
public final class FragmentMembersInjectorTwo {
    public static void injectDataRepository(NutritionProgressFragment instance, FoodDetailDao dataRepository) {
        instance.dataRepository = dataRepository;
    }

    /**
     * Sets progressHelper directly; the field must not be private.
     */
    public static void injectProgressHelper(NutritionProgressFragment instance, LoadingHelper progressHelper) {
        instance.progressHelper = progressHelper;
    }
}
