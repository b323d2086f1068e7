/*
 * Static helpers that each write one dependency straight into a non-private field of a
 * FavoriteFoodFragment2: a FoodDetailDao, a FoodDetailPresenter, a LoadingHelper, a DietPresenter
 * or a FoodListPresenter. No method checks for null or for a value already set, so a later call
 * overwrites the field.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.DietPresenter;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.presentar.FoodListPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.dao.FoodDetailDao;

public final class SettingsFragmentInjector2 {

    public static void setPresenter(
            FavoriteFoodFragment2 fragment, FoodDetailDao foodDetailDao
    ) {
        fragment.foodDetailRepository = foodDetailDao;
    }

    /**
     * Stores the FoodDetailPresenter in trackingPresenter.
     */
    public static void setDietRepository(
            FavoriteFoodFragment2 fragment, FoodDetailPresenter foodDetailPresenter
    ) {
        fragment.trackingPresenter = foodDetailPresenter;
    }

    public static void setUserPreferences(
            FavoriteFoodFragment2 fragment, LoadingHelper loadingHelper
    ) {
        fragment.loadingHelper = loadingHelper;
    }

    /**
     * Stores the DietPresenter in foodPresenter.
     */
    public static void setProfileCallback(
            FavoriteFoodFragment2 fragment, DietPresenter dietPresenter
    ) {
        fragment.foodPresenter = dietPresenter;
    }

    public static void setNavigationHandler(
            FavoriteFoodFragment2 fragment, FoodListPresenter foodListPresenter
    ) {
        fragment.favoritesPresenter = foodListPresenter;
    }
}
