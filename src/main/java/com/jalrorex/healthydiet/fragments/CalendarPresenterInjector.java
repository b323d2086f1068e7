/*
 * Sets a WeightMeasurementFragment's presenter field directly, which works because both classes
 * share this package.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.BodyMeasurementPresenter;

public final class CalendarPresenterInjector {
    public static void injectPresenter(WeightMeasurementFragment fragment, BodyMeasurementPresenter presenter) {
        fragment.presenter = presenter;
    }
}
