/*
 * Static setters that give a FoodDetailForCounterActivity a FoodDetailPresenter, a LoadingHelper
 * kept in loadingIndicator, and a DialogHelper kept in dialogHelper. Each assigns its argument
 * unchecked and independently of the others.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import analytics.DialogHelper;

public final class FoodDetailForCounterActivityInjector {
  public static void injectPresenter(FoodDetailForCounterActivity activity,
      FoodDetailPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectPrefs(FoodDetailForCounterActivity activity,
      LoadingHelper loadingIndicator) {
    activity.loadingIndicator = loadingIndicator;
  }

  public static void injectRepository(FoodDetailForCounterActivity activity,
      DialogHelper dialogHelper) {
    activity.dialogHelper = dialogHelper;
  }
}
