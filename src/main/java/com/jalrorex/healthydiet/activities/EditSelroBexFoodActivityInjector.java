/*
 * Static setters that give an EditSelroBexFoodActivity two presenters and a DialogHelper. The
 * CustomFoodPresenter goes to customFoodPresenter and the FoodDetailPresenter to
 * foodDetailPresenter, so the activity holds both at once. Each write is unchecked, and a repeat
 * call replaces the earlier value.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.CustomFoodPresenter;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;

import analytics.DialogHelper;

public final class EditSelroBexFoodActivityInjector {
  public static void injectPresenter(EditSelroBexFoodActivity activity,
      CustomFoodPresenter customFoodPresenter) {
    activity.customFoodPresenter = customFoodPresenter;
  }

  public static void injectFoodDetailPresenter(EditSelroBexFoodActivity activity,
      FoodDetailPresenter foodDetailPresenter) {
    activity.foodDetailPresenter = foodDetailPresenter;
  }

  public static void injectRepository(EditSelroBexFoodActivity activity, DialogHelper dialogHelper) {
    activity.dialogHelper = dialogHelper;
  }
}
