package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.CalorieCalculatorPresenter;

/**
 * Direct field assignment; relies on sharing ExerciseFragment2's package.
 */
public final class ExercisePresenterInjector {
    public static void injectPresenter(ExerciseFragment2 fragment, CalorieCalculatorPresenter presenter) {
        fragment.presenter = presenter;
    }
}
