package com.jalrorex.healthydiet.fragments;

import app.dao.FoodDetailDao;

import com.jalrorex.healthydiet.utils.LoadingHelper;

/**
 * Static setters that put dependencies directly into fields of MacrosFragment within
 * this package.
 */
public final class FragmentMembersInjectorTwo {
    public static void injectDataRepository(MacrosFragment instance, FoodDetailDao dataRepository) {
        instance.dataRepository = dataRepository;
    }

    /**
     * Sets progressHelper directly; the field must not be private.
     */
    public static void injectProgressHelper(MacrosFragment instance, LoadingHelper progressHelper) {
        instance.progressHelper = progressHelper;
    }
}
