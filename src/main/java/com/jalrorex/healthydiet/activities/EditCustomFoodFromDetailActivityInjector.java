/*
 * Writes three dependencies into an EditCustomFoodFromDetailActivity: a CustomFoodPresenter, the
 * dagger.android dispatcher that injects Fragment instances, and a DialogHelper, kept in the field
 * named alerts. Each setter is a single assignment that shares no state with the others, so the
 * order of calls does not matter and null is stored unchanged.
 */
package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.presentar.CustomFoodPresenter;

import dagger.android.DispatchingAndroidInjector;

import analytics.DialogHelper;

public final class EditCustomFoodFromDetailActivityInjector {
  public static void injectPresenter(EditCustomFoodFromDetailActivity activity,
      CustomFoodPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectAndroidInjector(EditCustomFoodFromDetailActivity activity,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    activity.fragmentInjector = fragmentInjector;
  }

  public static void injectRepository(EditCustomFoodFromDetailActivity activity,
      DialogHelper alerts) {
    activity.alerts = alerts;
  }
}
