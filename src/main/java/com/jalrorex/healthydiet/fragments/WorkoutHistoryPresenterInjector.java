/*
 * Hands a WorkoutHistoryPresenter to a WorkoutHistoryFragment by writing its public presenter
 * field directly.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.WorkoutHistoryPresenter;

public final class WorkoutHistoryPresenterInjector {

    public static void injectPresenter(WorkoutHistoryFragment target, WorkoutHistoryPresenter object) {
        target.presenter = object;

    }
}
