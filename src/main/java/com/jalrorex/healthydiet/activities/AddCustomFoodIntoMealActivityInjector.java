/*
 * Static setters that fill an AddCustomFoodIntoMealActivity's presenter, loadingHelper and
 * messageDialog fields with a FoodDetailPresenter, a LoadingHelper and a DialogHelper. Each
 * assigns the given reference with no null check, so a later call replaces an earlier value.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import analytics.DialogHelper;

public final class AddCustomFoodIntoMealActivityInjector {
  public static void injectPresenter(AddCustomFoodIntoMealActivity activity,
      FoodDetailPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectPrefs(AddCustomFoodIntoMealActivity activity,
      LoadingHelper loadingHelper) {
    activity.loadingHelper = loadingHelper;
  }

  public static void injectRepository(AddCustomFoodIntoMealActivity activity,
      DialogHelper messageDialog) {
    activity.messageDialog = messageDialog;
  }
}
