/*
 * Fills the loadingHelper, presenter and dialogHelper fields of a
 * SearchFoodsForMealsNonUsaActivity, one static setter each. Nothing is checked, so a null
 * argument is stored unchanged.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.FoodSearchPresenter2;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import analytics.DialogHelper;

public final class SearchFoodsForMealsNonUsaActivityMembersInjector {
  /**
   * Despite its name, the value stored is a LoadingHelper.
   */
  public static void injectAppPreferences(
      SearchFoodsForMealsNonUsaActivity instance, LoadingHelper loadingHelper) {
    instance.loadingHelper = loadingHelper;
  }

  public static void injectSearchFoodPresenter(
      SearchFoodsForMealsNonUsaActivity instance, FoodSearchPresenter2 presenter) {
    instance.presenter = presenter;
  }

  public static void injectProgressDialogHelper(
      SearchFoodsForMealsNonUsaActivity instance, DialogHelper dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }
}
