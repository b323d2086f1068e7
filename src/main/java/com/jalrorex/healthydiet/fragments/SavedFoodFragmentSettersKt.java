/*
 * Static setters that write their argument straight into SavedFoodFragment fields, with no check.
 * Some field names differ from the types they hold: appPreferences receives a LoadingHelper,
 * trackingPresenter a FoodDetailPresenter, and foodPresenter a DietPresenter.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.DietPresenter;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.presentar.FoodListPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.dao.FoodDetailDao;

/**
 * Static setters for the injected fields of SavedFoodFragment.
 */
public final class SavedFoodFragmentSettersKt {

    /**
     * Stores the FoodDetailDao in the field dataManager.
     */
    public static void setDataManager(SavedFoodFragment savedFoodFragment, FoodDetailDao dataManager) {
        savedFoodFragment.dataManager = dataManager;
    }

    public static void setTrackingPresenter(SavedFoodFragment savedFoodFragment, FoodDetailPresenter presenter) {
        savedFoodFragment.trackingPresenter = presenter;
    }

    public static void setAppPreferences(SavedFoodFragment savedFoodFragment, LoadingHelper loadingHelper) {
        savedFoodFragment.appPreferences = loadingHelper;
    }

    public static void setFoodPresenter(SavedFoodFragment savedFoodFragment, DietPresenter dietPresenter) {
        savedFoodFragment.foodPresenter = dietPresenter;
    }

    public static void setFoodListPresenter(SavedFoodFragment savedFoodFragment, FoodListPresenter presenter) {
        savedFoodFragment.foodListPresenter = presenter;
    }
}
