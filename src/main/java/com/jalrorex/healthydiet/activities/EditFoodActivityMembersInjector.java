/*
 * Sets three EditFoodActivity fields by direct assignment: a CustomFoodPresenter, a
 * FoodDetailPresenter and a DialogHelper, each in its own static method with no checks.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.CustomFoodPresenter;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;

import analytics.DialogHelper;

public final class EditFoodActivityMembersInjector {
  public static void injectFoodItemPresenter(
      EditFoodActivity instance, CustomFoodPresenter customFoodPresenter) {
    instance.customFoodPresenter = customFoodPresenter;
  }

  /**
   * The FoodDetailPresenter is kept in the field named foodDiaryPresenter.
   */
  public static void injectFoodDetailPresenter(
      EditFoodActivity instance, FoodDetailPresenter foodDiaryPresenter) {
    instance.foodDiaryPresenter = foodDiaryPresenter;
  }

  public static void injectProgressDialogHelper(
      EditFoodActivity instance, DialogHelper dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }
}
