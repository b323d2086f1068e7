/*
 * Sets four fields of an AddFoodWithFatSeretAPIActivity by direct assignment, one static method
 * per field. The fields differ, so any call order gives the same result, and a later call for the
 * same field replaces the earlier value.
 */
package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import dagger.android.DispatchingAndroidInjector;

import analytics.DialogHelper;

public final class AddFoodWithFatSeretAPIActivityMembersInjector {
  /**
   * The dagger.android DispatchingAndroidInjector for Fragment is held in
   * fragmentDispatchingAndroidInjector.
   */
  public static void injectFragmentInjector(
      AddFoodWithFatSeretAPIActivity instance, 
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentInjector;
  }

  public static void injectFoodDetailPresenter(
      AddFoodWithFatSeretAPIActivity instance, FoodDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The LoadingHelper goes into loadingHelper, and the DialogHelper below goes into alertHelper.
   */
  public static void injectAppPreferences(
      AddFoodWithFatSeretAPIActivity instance, LoadingHelper loadingHelper) {
    instance.loadingHelper = loadingHelper;
  }

  public static void injectProgressDialogHelper(
      AddFoodWithFatSeretAPIActivity instance, DialogHelper alertHelper) {
    instance.alertHelper = alertHelper;
  }
}
