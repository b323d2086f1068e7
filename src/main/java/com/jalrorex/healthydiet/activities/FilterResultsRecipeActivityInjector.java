/*
 * Static setters that put a RecipeSearchPresenter and a LoadingHelper into a
 * FilterResultsRecipeActivity. Each is one unchecked assignment, independent of the other.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.RecipeSearchPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class FilterResultsRecipeActivityInjector {
  public static void injectPresenter(FilterResultsRecipeActivity activity,
      RecipeSearchPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectPrefs(FilterResultsRecipeActivity activity,
      LoadingHelper loadingHelper) {
    activity.loadingHelper = loadingHelper;
  }
}
