/*
 * Holds one static setter that stores a food detail DAO in a MealDistributionFragment's
 * mealRepository field.
 */
package com.jalrorex.healthydiet.fragments;

import app.dao.FoodDetailDao;

public final class FoodRepositoryInjector {

    public static void injectMealRepository(MealDistributionFragment instance,
                                            FoodDetailDao repository) {
        instance.mealRepository = repository;
    }
}
