/*
 * Sets the data source, presenter and scheduler fields of a DividerItemCustomView directly, with
 * one static method per field. Each call overwrites the field's current value.
 */
package com.jalrorex.healthydiet.widget;

import com.jalrorex.healthydiet.presentar.SaveMealPresenter;

import app.dao.FoodDetailDao;

import rx.Scheduler;

public final class DividerItemInjector {


    public static void injectDataSource(DividerItemCustomView customView, FoodDetailDao dataSource) {

        customView.dataSource = dataSource;
    }

    public static void injectPresenter(DividerItemCustomView customView, SaveMealPresenter presenter) {

        customView.presenter = presenter;
    }

    public static void injectScheduler(DividerItemCustomView customView, Scheduler scheduler) {

        customView.scheduler = scheduler;
    }
}
