/*
 * Fills the presenter, loader and dialogHelper fields of an AddFoodToMealActivity, one static
 * setter each, with no checks on the values passed.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import analytics.DialogHelper;

public final class AddFoodToMealActivityMembersInjector {
  public static void injectFoodDetailPresenter(
      AddFoodToMealActivity instance, FoodDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Despite its name, this takes a LoadingHelper, which is stored in loader.
   */
  public static void injectAppPreferences(
      AddFoodToMealActivity instance, LoadingHelper loader) {
    instance.loader = loader;
  }

  public static void injectProgressDialogHelper(
      AddFoodToMealActivity instance, DialogHelper dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }
}
