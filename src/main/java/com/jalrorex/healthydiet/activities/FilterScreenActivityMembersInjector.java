package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.RecipeSearchPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

/**
 * Setters for FilterScreenActivity; the LoadingHelper is stored in loadingHelper, not a preferences
 * field.
 */
public final class FilterScreenActivityMembersInjector {
  public static void injectFilterPresenter(
      FilterScreenActivity instance, RecipeSearchPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAppPreferences(
      FilterScreenActivity instance, LoadingHelper loadingHelper) {
    instance.loadingHelper = loadingHelper;
  }
}
