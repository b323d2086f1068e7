/*
 * Writes the given presenter straight into an ExerciseProgressFragment's presenter field, which
 * must be visible to this package.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.BasePresenter;

public final class PresenterFieldInjector {

    public static void injectPresenter(ExerciseProgressFragment target, BasePresenter object) {
        target.presenter = object;
    }

}
