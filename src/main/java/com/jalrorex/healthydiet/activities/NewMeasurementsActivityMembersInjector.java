/*
 * Stores a MeasurementHistoryPresenter in the presenter field of a NewMeasurementsActivity through
 * a single static setter.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.MeasurementHistoryPresenter;

public final class NewMeasurementsActivityMembersInjector {
  public static void injectNewMeasurementsPresenter(
      NewMeasurementsActivity instance, MeasurementHistoryPresenter presenter) {
    instance.presenter = presenter;
  }
}
