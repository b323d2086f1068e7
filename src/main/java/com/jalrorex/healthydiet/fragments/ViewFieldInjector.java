/*
 * Assigns the given measurement data object to a WeightGraphFragment's weightDao field.
 */
package com.jalrorex.healthydiet.fragments;

import app.dao.NewMeasurementDao;

public final class ViewFieldInjector {

    public static void injectView(WeightGraphFragment target,NewMeasurementDao object) {

        target.weightDao = object;

    }
}
