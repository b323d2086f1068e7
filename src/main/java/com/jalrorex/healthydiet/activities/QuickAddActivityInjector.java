/*
 * Static setters that give a QuickAddActivity a CustomFoodPresenter in presenter, a
 * FoodDetailPresenter in diaryPresenter, and a DialogHelper. Each is a single unchecked
 * assignment, and the calls can run in any order.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.CustomFoodPresenter;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;

import analytics.DialogHelper;

public final class QuickAddActivityInjector {
  public static void injectPresenter(QuickAddActivity activity, CustomFoodPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectFoodDetailPresenter(QuickAddActivity activity,
      FoodDetailPresenter diaryPresenter) {
    activity.diaryPresenter = diaryPresenter;
  }

  public static void injectRepository(QuickAddActivity activity, DialogHelper dialogHelper) {
    activity.dialogHelper = dialogHelper;
  }
}
