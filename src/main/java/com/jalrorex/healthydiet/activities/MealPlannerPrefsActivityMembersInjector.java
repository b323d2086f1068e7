/*
 * Stores a RecipesPresenter in the presenter field of a MealPlannerPrefsActivity through one
 * static setter.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.RecipesPresenter;

public final class MealPlannerPrefsActivityMembersInjector {
  public static void injectMealPlannerPrefsPresenter(
      MealPlannerPrefsActivity instance, RecipesPresenter presenter) {
    instance.presenter = presenter;
  }
}
