/*
 * Fills three SearchFoodItemActivity fields by direct assignment, one static method per field. The
 * methods share no state, so the calls can run in any order.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.FoodSearchPresenter2;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import analytics.DialogHelper;

public final class SearchFoodItemActivityMembersInjector {
  /**
   * Despite its name, this takes a LoadingHelper.
   */
  public static void injectAppPreferences(
      SearchFoodItemActivity instance, LoadingHelper loadingHelper) {
    instance.loadingHelper = loadingHelper;
  }

  public static void injectSearchFoodPresenter(
      SearchFoodItemActivity instance, FoodSearchPresenter2 presenter) {
    instance.presenter = presenter;
  }

  public static void injectProgressDialogHelper(
      SearchFoodItemActivity instance, DialogHelper dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }
}
