/*
 * Fills four AddFoodNewActivity fields by plain assignment, one static method each. Each method
 * touches its own field and keeps no state, so call order does not matter, and the argument is
 * stored as given, null included.
 */
package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.presentar.FoodSearchPresenter2;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import dagger.android.DispatchingAndroidInjector;

import analytics.DialogHelper;

public final class AddFoodNewActivityMembersInjector {
  /**
   * A null instance makes any of these setters throw NullPointerException before anything is
   * stored.
   */
  public static void injectFragmentInjector(
      AddFoodNewActivity instance, 
      DispatchingAndroidInjector<Fragment> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  /**
   * The LoadingHelper lands in loadingHelper despite the method's preferences name.
   */
  public static void injectAppPreferences(
      AddFoodNewActivity instance, LoadingHelper loadingHelper) {
    instance.loadingHelper = loadingHelper;
  }

  public static void injectSearchFoodPresenter(
      AddFoodNewActivity instance, FoodSearchPresenter2 searchPresenter) {
    instance.searchPresenter = searchPresenter;
  }

  public static void injectProgressDialogHelper(
      AddFoodNewActivity instance, DialogHelper dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }
}
