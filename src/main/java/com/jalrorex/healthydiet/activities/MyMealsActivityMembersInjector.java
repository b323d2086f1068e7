/*
 * Sets three MyMealsActivity fields by plain assignment, one independent static method each,
 * storing whatever value is passed.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.MealListPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import analytics.DialogHelper;

public final class MyMealsActivityMembersInjector {
  /**
   * Despite the name, the value stored is a LoadingHelper.
   */
  public static void injectAppPreferences(
      MyMealsActivity instance, LoadingHelper loadingHelper) {
    instance.loadingHelper = loadingHelper;
  }

  /**
   * The DialogHelper is kept as dialogManager.
   */
  public static void injectProgressDialogHelper(
      MyMealsActivity instance, DialogHelper dialogManager) {
    instance.dialogManager = dialogManager;
  }

  public static void injectMyMealsPresenter(
      MyMealsActivity instance, MealListPresenter presenter) {
    instance.presenter = presenter;
  }
}
