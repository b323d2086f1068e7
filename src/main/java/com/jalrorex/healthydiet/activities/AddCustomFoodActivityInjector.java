/*
 * Writes three dependencies straight into an AddCustomFoodActivity's package-visible fields: a
 * CustomFoodPresenter, the dagger.android dispatcher that injects Fragment instances, and a
 * DialogHelper, which goes into messageDialog. The setters share no state and check nothing, so
 * their call order does not matter and a repeat call replaces the earlier value.
 */
package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.presentar.CustomFoodPresenter;

import dagger.android.DispatchingAndroidInjector;

import analytics.DialogHelper;

public final class AddCustomFoodActivityInjector {
  public static void injectPresenter(AddCustomFoodActivity activity, CustomFoodPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectAndroidInjector(AddCustomFoodActivity activity,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    activity.fragmentInjector = fragmentInjector;
  }

  public static void injectRepository(AddCustomFoodActivity activity, DialogHelper messageDialog) {
    activity.messageDialog = messageDialog;
  }
}
