package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.RecipeSearchPresenter2;
import com.jalrorex.healthydiet.utils.LoadingHelper;

/**
 * Setters for DietPlanCreaterActivity; the method names do not match the types, since
 * injectAppPreferences assigns a LoadingHelper.
 */
public final class DietPlanCreaterActivityMembersInjector {
  public static void injectDietPlanPresenter(
      DietPlanCreaterActivity instance, RecipeSearchPresenter2 presenter) {
    instance.presenter = presenter;
  }

  public static void injectAppPreferences(
      DietPlanCreaterActivity instance, LoadingHelper loadingHelper) {
    instance.loadingHelper = loadingHelper;
  }
}
