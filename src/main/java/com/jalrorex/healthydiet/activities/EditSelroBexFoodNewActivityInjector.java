/*
 * Static setters that give an EditSelroBexFoodNewActivity a CustomFoodPresenter, held in
 * foodEditPresenter, a FoodDetailPresenter and a DialogHelper, held in messageDialog. The activity
 * keeps the two presenters side by side in separate fields. No setter checks its argument or
 * depends on another having run first.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.CustomFoodPresenter;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;

import analytics.DialogHelper;

public final class EditSelroBexFoodNewActivityInjector {
  public static void injectPresenter(EditSelroBexFoodNewActivity activity,
      CustomFoodPresenter foodEditPresenter) {
    activity.foodEditPresenter = foodEditPresenter;
  }

  /**
   * The FoodDetailPresenter goes to the field named foodDetailPresenter.
   */
  public static void injectFoodDetailPresenter(EditSelroBexFoodNewActivity activity,
      FoodDetailPresenter foodDetailPresenter) {
    activity.foodDetailPresenter = foodDetailPresenter;
  }

  public static void injectRepository(EditSelroBexFoodNewActivity activity,
      DialogHelper messageDialog) {
    activity.messageDialog = messageDialog;
  }
}
