/*
 * Static helpers write a FoodDetailDao and a LoadingHelper straight into a
 * MyGoodBadMealBreakUpFragment's fields.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.dao.FoodDetailDao;

// Field injection helpers for MyGoodBadMealBreakUpFragment.
public final class FragmentInjector2
{

    public static void injectDataRepository(MyGoodBadMealBreakUpFragment fragment, FoodDetailDao foodDetailDao)
    {
        fragment.foodDetailDao = foodDetailDao;
    }

    public static void injectProgressHelper(MyGoodBadMealBreakUpFragment fragment, LoadingHelper progressHelper)
    {
        // Assigns the fragment's mProgressBarHandler field, whose name differs from the
        // parameter's.
        fragment.mProgressBarHandler = progressHelper;
    }
}
