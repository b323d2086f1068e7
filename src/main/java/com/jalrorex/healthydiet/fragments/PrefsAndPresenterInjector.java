/*
 * Writes a LoadingHelper, a DialogHelper and a MealListPresenter into a MyMealsFragment's
 * dataHelper, analyticsHelper and mealsPresenter fields, one per static call; a null is stored as
 * given.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.utils.LoadingHelper;

import analytics.DialogHelper;

import com.jalrorex.healthydiet.presentar.MealListPresenter;

public final class PrefsAndPresenterInjector {

    public static void injectPrefs(final MyMealsFragment myMealsFragment, final LoadingHelper dependency) {
        myMealsFragment.dataHelper = dependency;
    }


    public static void injectDataSource(final MyMealsFragment myMealsFragment, final DialogHelper dependency) {
        myMealsFragment.analyticsHelper = dependency;
    }


    public static void injectPresenter(final MyMealsFragment myMealsFragment, final MealListPresenter dependency) {
        myMealsFragment.mealsPresenter = dependency;
    }

}
