/*
 * Sets four RecipeDetailNewActivity fields by plain assignment, one static method each. The fields
 * are distinct and nothing is checked, so call order does not matter and a null argument is stored
 * as given.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.presentar.DietPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import analytics.DialogHelper;

public final class RecipeDetailNewActivityMembersInjector {
  public static void injectApiInterface(
      RecipeDetailNewActivity instance, ApiInterface apiInterface) {
    instance.apiInterface = apiInterface;
  }

  /**
   * The LoadingHelper is stored as appHelper.
   */
  public static void injectAppPreferences(
      RecipeDetailNewActivity instance, LoadingHelper appHelper) {
    instance.appHelper = appHelper;
  }

  public static void injectRecipeDetailPresenter(
      RecipeDetailNewActivity instance, DietPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectProgressDialogHelper(
      RecipeDetailNewActivity instance, DialogHelper dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }
}
