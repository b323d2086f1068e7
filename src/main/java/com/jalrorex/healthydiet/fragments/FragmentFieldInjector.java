/*
 * Writes a FoodDetailDao straight into a PlannerFragment's non-private dietRepository field.
 */
package com.jalrorex.healthydiet.fragments;

import app.dao.FoodDetailDao;

public final class FragmentFieldInjector {

    public static void setPresenter(
            PlannerFragment fragment, FoodDetailDao dietRepository
    ) {
        fragment.dietRepository = dietRepository;
    }
}
