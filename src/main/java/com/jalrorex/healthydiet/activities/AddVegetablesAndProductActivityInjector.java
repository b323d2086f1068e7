/*
 * Static setters that put a RecipeHitsPresenter and a LoadingHelper into an
 * AddVegetablesAndProductActivity's presenter and loadingHelper fields. The two calls are
 * independent, and neither checks for null.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.RecipeHitsPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class AddVegetablesAndProductActivityInjector {
  public static void injectPresenter(AddVegetablesAndProductActivity activity,
      RecipeHitsPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectPrefs(AddVegetablesAndProductActivity activity, LoadingHelper loadingHelper) {
    activity.loadingHelper = loadingHelper;
  }
}
