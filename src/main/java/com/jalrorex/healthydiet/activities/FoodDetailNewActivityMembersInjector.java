/*
 * Fills four FoodDetailNewActivity fields by direct assignment, one static method each. Every
 * method writes a different field, so call order does not affect the result, and a repeated call
 * just overwrites the earlier value.
 */
package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import dagger.android.DispatchingAndroidInjector;

import analytics.DialogHelper;

public final class FoodDetailNewActivityMembersInjector {
  public static void injectFragmentInjector(
      FoodDetailNewActivity instance, 
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectFoodDetailPresenter(
      FoodDetailNewActivity instance, FoodDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Takes a LoadingHelper, not a preferences object, and stores it in progressHelper.
   */
  public static void injectAppPreferences(
      FoodDetailNewActivity instance, LoadingHelper progressHelper) {
    instance.progressHelper = progressHelper;
  }

  /**
   * The DialogHelper lands in dialogs.
   */
  public static void injectProgressDialogHelper(
      FoodDetailNewActivity instance, DialogHelper dialogs) {
    instance.dialogs = dialogs;
  }
}
