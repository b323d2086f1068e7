/*
 * Static setters that place a loader, a FoodDetailDao and a FoodListPresenter straight into
 * FavoriteFoodFragment fields, which therefore cannot be private. No null check is made, and a
 * later call overwrites the earlier value.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.FoodListPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.dao.FoodDetailDao;

/**
 * Sets FavoriteFoodFragment's dependencies directly on its fields.
 */
public final class FragmentMultiInjector {

    public static void injectSettings(FavoriteFoodFragment receiver, LoadingHelper loader) {
        receiver.loader = loader;
    }

    public static void injectListPresenter(FavoriteFoodFragment receiver, FoodDetailDao dao) {
        receiver.favoriteFoodPresenter = dao;
    }

    public static void injectMealPresenter(FavoriteFoodFragment receiver,
                                           FoodListPresenter mPresenter) {
        receiver.presenter = mPresenter;
    }
}
