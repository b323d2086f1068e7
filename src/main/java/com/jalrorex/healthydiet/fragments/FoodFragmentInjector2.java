/*
 * Copies two dependencies into a NutritionFragment's fields: a food detail DAO into repository and
 * a LoadingHelper into loadingHelper, one static setter per field.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.dao.FoodDetailDao;

public final class FoodFragmentInjector2 {

    public static void injectRepository(NutritionFragment instance,
                                        FoodDetailDao repository) {
        instance.repository = repository;
    }

    public static void injectLoadingHelper(NutritionFragment instance,
                                           LoadingHelper loadingHelper) {
        instance.loadingHelper = loadingHelper;
    }
}
