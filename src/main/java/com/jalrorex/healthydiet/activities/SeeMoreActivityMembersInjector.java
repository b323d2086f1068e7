/*
 * Gives a SeeMoreActivity its RecipeSearchPresenter2 and LoadingHelper, each through its own
 * static setter that writes one field.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.RecipeSearchPresenter2;
import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class SeeMoreActivityMembersInjector {
  /**
   * The RecipeSearchPresenter2 is stored in recipePresenter.
   */
  public static void injectDietPlanPresenter(
      SeeMoreActivity instance, RecipeSearchPresenter2 recipePresenter) {
    instance.recipePresenter = recipePresenter;
  }

  public static void injectAppPreferences(
      SeeMoreActivity instance, LoadingHelper loadingHelper) {
    instance.loadingHelper = loadingHelper;
  }
}
