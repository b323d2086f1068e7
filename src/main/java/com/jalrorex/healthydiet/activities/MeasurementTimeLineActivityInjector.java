/*
 * Stores a NewMeasurementDao in a MeasurementTimeLineActivity's repository field, with no check.
 */
package com.jalrorex.healthydiet.activities;

import app.dao.NewMeasurementDao;

public final class MeasurementTimeLineActivityInjector {
  public static void injectPresenter(MeasurementTimeLineActivity activity,
      NewMeasurementDao repository) {
    activity.repository = repository;
  }
}
