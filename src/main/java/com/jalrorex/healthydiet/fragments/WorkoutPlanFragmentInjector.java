/*
 * Stores an AttachablePresenter directly in a WorkoutPlanFragment's presenter field, which relies
 * on shared package access.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.AttachablePresenter;

public final class WorkoutPlanFragmentInjector {
    public static void injectPresenter(WorkoutPlanFragment fragment, AttachablePresenter presenter) {
        fragment.presenter = presenter;
    }
}
