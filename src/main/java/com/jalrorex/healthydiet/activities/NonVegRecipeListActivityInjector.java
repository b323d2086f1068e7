/*
 * Static setters for a NonVegRecipeListActivity: a RecipeHitsPresenter goes to presenter, and a
 * LoadingHelper goes to loadingIndicator. The writes are unchecked and can run in either order.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.RecipeHitsPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class NonVegRecipeListActivityInjector {
  public static void injectPresenter(NonVegRecipeListActivity instance, RecipeHitsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPrefs(NonVegRecipeListActivity instance, LoadingHelper helper) {
    instance.loadingIndicator = helper;
  }
}
