/*
 * Stores a RecipesPresenter in the presenter field of a MyDieteryPreferenceActivity through one
 * static setter.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.RecipesPresenter;

public final class MyDieteryPreferenceActivityMembersInjector {
  public static void injectMealPlannerPrefsPresenter(
      MyDieteryPreferenceActivity instance, RecipesPresenter presenter) {
    instance.presenter = presenter;
  }
}
