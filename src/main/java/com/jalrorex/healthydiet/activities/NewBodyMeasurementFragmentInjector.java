/*
 * Stores a NewMeasurementDao in a NewBodyMeasurementFragment's weightDao field, with no check.
 */
package com.jalrorex.healthydiet.activities;

import app.dao.NewMeasurementDao;

public final class NewBodyMeasurementFragmentInjector {
  public static void injectPresenter(NewBodyMeasurementFragment fragment,
      NewMeasurementDao weightDao) {
    fragment.weightDao = weightDao;
  }
}
