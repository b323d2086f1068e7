/*
 * Static setters that put a RecipeSearchPresenter2 and a LoadingHelper into a
 * MicroNutrientRecipeActivity, with the LoadingHelper going into networkHelper. Both are
 * unchecked, independent writes.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.RecipeSearchPresenter2;
import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class MicroNutrientRecipeActivityInjector {
  public static void injectPresenter(MicroNutrientRecipeActivity activity,
      RecipeSearchPresenter2 presenter) {
    activity.presenter = presenter;
  }

  public static void injectPrefs(MicroNutrientRecipeActivity activity,
      LoadingHelper networkHelper) {
    activity.networkHelper = networkHelper;
  }
}
