/*
 * Static helpers that assign a FoodDetailDao or LoadingHelper straight onto a DietFormState's
 * fields, which works because both classes share this package.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.dao.FoodDetailDao;

public final class FieldSettersKt {

    public static void setFoodDetailDao(DietFormState dietFormState, FoodDetailDao foodDetailDao) {
        dietFormState.foodDetailDao = foodDetailDao;
    }

    public static void setLoadingHelper(DietFormState dietFormState, LoadingHelper loadingHelper) {
        dietFormState.loadingHelper = loadingHelper;
    }
}
