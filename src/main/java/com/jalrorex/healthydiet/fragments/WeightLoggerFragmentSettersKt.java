package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.ExercisePresenter2;

/**
 * Static setter for the injected field of WeightLoggerFragment.
 */
public final class WeightLoggerFragmentSettersKt {

    /**
     * The fragment's presenter field holds an ExercisePresenter2.
     */
    public static void setPresenter(WeightLoggerFragment weightLoggerFragment, ExercisePresenter2 exercisePresenter) {
        weightLoggerFragment.presenter = exercisePresenter;
    }
}
