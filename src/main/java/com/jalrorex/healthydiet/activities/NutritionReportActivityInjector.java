/*
 * Static setters that put a WeekFoodPresenter and a LoadingHelper into a NutritionReportActivity.
 * Each write is unchecked and independent of the other.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.WeekFoodPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class NutritionReportActivityInjector {
  public static void injectPresenter(NutritionReportActivity activity, WeekFoodPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectPrefs(NutritionReportActivity activity, LoadingHelper loadingHelper) {
    activity.loadingHelper = loadingHelper;
  }
}
