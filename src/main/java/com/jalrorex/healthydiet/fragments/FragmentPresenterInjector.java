/*
 * Static setter that writes a BodyMeasurementEditPresenter into a MealFragment's presenter field,
 * replacing any earlier value.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.BodyMeasurementEditPresenter;

public final class FragmentPresenterInjector {

    public static void injectPresenter(MealFragment receiver,
                                       BodyMeasurementEditPresenter mPresenter) {
        receiver.presenter = mPresenter;
    }
}
