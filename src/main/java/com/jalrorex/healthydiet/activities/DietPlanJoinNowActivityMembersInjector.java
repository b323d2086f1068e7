/*
 * Stores a NewMeasurementDao in the weightRepository field of a DietPlanJoinNowActivity through
 * one static setter.
 */
package com.jalrorex.healthydiet.activities;

import app.dao.NewMeasurementDao;

public final class DietPlanJoinNowActivityMembersInjector {
  public static void injectDataRepository(
      DietPlanJoinNowActivity instance, NewMeasurementDao weightRepository) {
    instance.weightRepository = weightRepository;
  }
}
