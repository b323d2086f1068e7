/*
 * Static setters that give an AddFoodIntoMealFatSeretAPIActivity its FoodDetailPresenter, its
 * LoadingHelper and, through injectRepository, the DialogHelper kept in alertHelper. Each one is a
 * single unchecked field write, independent of the others, so they can run in any order.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import analytics.DialogHelper;

public final class AddFoodIntoMealFatSeretAPIActivityInjector {
  public static void injectPresenter(AddFoodIntoMealFatSeretAPIActivity activity,
      FoodDetailPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectPrefs(AddFoodIntoMealFatSeretAPIActivity activity,
      LoadingHelper loadingHelper) {
    activity.loadingHelper = loadingHelper;
  }

  public static void injectRepository(AddFoodIntoMealFatSeretAPIActivity activity,
      DialogHelper alertHelper) {
    activity.alertHelper = alertHelper;
  }
}
