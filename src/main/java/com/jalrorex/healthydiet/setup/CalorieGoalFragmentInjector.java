/*
 * Assigns the DAO that CalorieGoalFragment uses for its weight insert by setting the fragment's
 * injected field.
 */
package com.jalrorex.healthydiet.setup;

import app.dao.NewMeasurementDao;

public final class CalorieGoalFragmentInjector {
  public static void injectWeightRepository(CalorieGoalFragment calorieGoalFragment,
      NewMeasurementDao newMeasurementDao) {
    calorieGoalFragment.weightRepository = newMeasurementDao;
  }
}
