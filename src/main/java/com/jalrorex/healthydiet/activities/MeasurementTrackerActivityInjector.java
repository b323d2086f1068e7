/*
 * Stores a NewMeasurementDao in a MeasurementTrackerActivity's weightDao field, with no check.
 */
package com.jalrorex.healthydiet.activities;

import app.dao.NewMeasurementDao;

public final class MeasurementTrackerActivityInjector {
  public static void injectPresenter(MeasurementTrackerActivity activity, NewMeasurementDao weightDao) {
    activity.weightDao = weightDao;
  }
}
