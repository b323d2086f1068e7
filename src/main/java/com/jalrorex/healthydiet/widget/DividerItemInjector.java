package com.jalrorex.healthydiet.widget;

import com.jalrorex.healthydiet.presentar.SaveMealPresenter;

import app.dao.FoodDetailDao;

import rx.f_2;

/**
 * Field setters for DividerItemCustomView's dependencies; they need package access because they
 * write its fields directly.
 */
public final class DividerItemInjector {


    public static void injectPresenter(DividerItemCustomView customView, FoodDetailDao dataSource) {

        customView.dataSource = dataSource;
    }

    public static void injectViewModel(DividerItemCustomView customView, SaveMealPresenter presenter) {

        customView.presenter = presenter;
    }

    public static void injectSubscription(DividerItemCustomView customView, f_2 scheduler) {

        customView.scheduler = scheduler;
    }
}
