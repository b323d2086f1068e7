/*
 * Static setters that put a WeekFoodPresenter and a LoadingHelper into a
 * ShowGraphViewForNutritionActivity's presenter and loadingHelper fields. Neither checks its
 * argument, and the two calls can run in either order.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.WeekFoodPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class ShowGraphViewForNutritionActivityInjector {
  public static void injectPresenter(ShowGraphViewForNutritionActivity activity,
      WeekFoodPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectPrefs(ShowGraphViewForNutritionActivity activity,
      LoadingHelper loadingHelper) {
    activity.loadingHelper = loadingHelper;
  }
}
