/*
 * Static setters that give an IndianRecipeGeneratorActivity a RecipeSearchPresenter2, held in
 * recipePresenter, along with a LoadingHelper and a DialogHelper. Each assigns the reference as
 * given, with no null check, and the three calls can run in any order.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.RecipeSearchPresenter2;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import analytics.DialogHelper;

public final class IndianRecipeGeneratorActivityInjector {
  public static void injectPresenter(IndianRecipeGeneratorActivity activity,
      RecipeSearchPresenter2 recipePresenter) {
    activity.recipePresenter = recipePresenter;
  }

  public static void injectPrefs(IndianRecipeGeneratorActivity activity, LoadingHelper loadingHelper) {
    activity.loadingHelper = loadingHelper;
  }

  public static void injectRepository(IndianRecipeGeneratorActivity activity,
      DialogHelper dialogHelper) {
    activity.dialogHelper = dialogHelper;
  }
}
