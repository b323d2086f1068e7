/*
 * Stores a NewMeasurementDao in the weightDao field of a WeightTrackerActivity through one static
 * setter.
 */
package com.jalrorex.healthydiet.activities;

import app.dao.NewMeasurementDao;

public final class WeightTrackerActivityMembersInjector {
  public static void injectDataRepository(
      WeightTrackerActivity instance, NewMeasurementDao weightDao) {
    instance.weightDao = weightDao;
  }
}
