/*
 * Sets three FoodDetailForDietActivity fields, one per static method, by plain assignment with no
 * checks and no shared state.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import analytics.DialogHelper;

public final class FoodDetailForDietActivityMembersInjector {
  public static void injectFoodDetailPresenter(
      FoodDetailForDietActivity instance, FoodDetailPresenter foodPresenter) {
    instance.foodPresenter = foodPresenter;
  }

  /**
   * The LoadingHelper is stored as progressIndicator.
   */
  public static void injectAppPreferences(
      FoodDetailForDietActivity instance, LoadingHelper progressIndicator) {
    instance.progressIndicator = progressIndicator;
  }

  /**
   * The DialogHelper is stored as messageHelper.
   */
  public static void injectProgressDialogHelper(
      FoodDetailForDietActivity instance, DialogHelper messageHelper) {
    instance.messageHelper = messageHelper;
  }
}
