package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.CalorieCalculatorPresenter;

/**
 * Direct field assignment; relies on sharing CalorieTrackerFragment's package.
 */
public final class ExercisePresenterInjector {
    public static void injectPresenter(CalorieTrackerFragment fragment, CalorieCalculatorPresenter presenter) {
        fragment.presenter = presenter;
    }
}
