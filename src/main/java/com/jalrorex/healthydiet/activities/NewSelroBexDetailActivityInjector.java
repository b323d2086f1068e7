/*
 * Writes four dependencies into a NewSelroBexDetailActivity: the dagger.android Fragment
 * dispatcher, a FoodDetailPresenter, a LoadingHelper, and a DialogHelper kept in the field named
 * messenger. Each setter is one assignment with no null check.
 */
package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import dagger.android.DispatchingAndroidInjector;

import analytics.DialogHelper;

public final class NewSelroBexDetailActivityInjector {
  /**
   * The setters share no state, so this one may run before or after the others, and a second call
   * replaces the stored dispatcher.
   */
  public static void injectAndroidInjector(NewSelroBexDetailActivity activity,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    activity.fragmentInjector = fragmentInjector;
  }

  public static void injectPresenter(NewSelroBexDetailActivity activity,
      FoodDetailPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectPrefs(NewSelroBexDetailActivity activity, LoadingHelper loadingHelper) {
    activity.loadingHelper = loadingHelper;
  }

  public static void injectRepository(NewSelroBexDetailActivity activity,
      DialogHelper messenger) {
    activity.messenger = messenger;
  }
}
