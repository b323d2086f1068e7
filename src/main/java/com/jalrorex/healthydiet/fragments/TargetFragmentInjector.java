/*
 * Writes the FoodDetailDao into MealAnalysisFragment's repository field, replacing any earlier
 * value.
 */
package com.jalrorex.healthydiet.fragments;

import app.dao.FoodDetailDao;

public final class TargetFragmentInjector {
  public static void injectDataHelper(MealAnalysisFragment fragment, FoodDetailDao foodDetailDao) {
    fragment.repository=foodDetailDao;
  }
}
