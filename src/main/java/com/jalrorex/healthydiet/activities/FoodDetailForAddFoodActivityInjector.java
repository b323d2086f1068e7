/*
 * Writes four dependencies into a FoodDetailForAddFoodActivity: the dagger.android dispatcher for
 * Fragment injection, a FoodDetailPresenter, a LoadingHelper and a DialogHelper. Each setter is
 * one unchecked field assignment that shares no state with the others.
 */
package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import dagger.android.DispatchingAndroidInjector;

import analytics.DialogHelper;

public final class FoodDetailForAddFoodActivityInjector {
  /**
   * The dispatcher is stored in the field named injector, and a repeat call simply replaces it.
   */
  public static void injectAndroidInjector(FoodDetailForAddFoodActivity activity,
      DispatchingAndroidInjector<Fragment> injector) {
    activity.injector = injector;
  }

  public static void injectPresenter(FoodDetailForAddFoodActivity activity,
      FoodDetailPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectPrefs(FoodDetailForAddFoodActivity activity,
      LoadingHelper loadingHelper) {
    activity.loadingHelper = loadingHelper;
  }

  public static void injectRepository(FoodDetailForAddFoodActivity activity,
      DialogHelper dialogHelper) {
    activity.dialogHelper = dialogHelper;
  }
}
