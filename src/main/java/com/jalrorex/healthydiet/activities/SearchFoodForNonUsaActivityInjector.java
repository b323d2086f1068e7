package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.presentar.FoodSearchPresenter2;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import dagger.android.DispatchingAndroidInjector;

import analytics.DialogHelper;

/**
 * Writes four dependencies into a SearchFoodForNonUsaActivity: the dagger.android dispatcher for
 * Fragment injection, a LoadingHelper kept in progressHelper, a FoodSearchPresenter2, and a
 * DialogHelper. Each setter performs one unchecked assignment, shares no state with the others,
 * and replaces any earlier value if called again.
 */
public final class SearchFoodForNonUsaActivityInjector {
  public static void injectAndroidInjector(SearchFoodForNonUsaActivity activity,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    activity.fragmentInjector = fragmentInjector;
  }

  public static void injectPrefs(SearchFoodForNonUsaActivity activity,
      LoadingHelper progressHelper) {
    activity.progressHelper = progressHelper;
  }

  public static void injectPresenter(SearchFoodForNonUsaActivity activity,
      FoodSearchPresenter2 presenter) {
    activity.presenter = presenter;
  }

  public static void injectRepository(SearchFoodForNonUsaActivity activity,
      DialogHelper dialogHelper) {
    activity.dialogHelper = dialogHelper;
  }
}
