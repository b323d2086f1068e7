/*
 * Static setters that fill a FoodDetailCustomFoodActivity's presenter, loadingHelper and
 * alertHelper fields with a FoodDetailPresenter, a LoadingHelper and a DialogHelper. The writes
 * are unchecked and independent, so they can run in any order.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import analytics.DialogHelper;

public final class FoodDetailCustomFoodActivityInjector {
  public static void injectPresenter(FoodDetailCustomFoodActivity activity,
      FoodDetailPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectPrefs(FoodDetailCustomFoodActivity activity,
      LoadingHelper loadingHelper) {
    activity.loadingHelper = loadingHelper;
  }

  public static void injectRepository(FoodDetailCustomFoodActivity activity, DialogHelper alertHelper) {
    activity.alertHelper = alertHelper;
  }
}
