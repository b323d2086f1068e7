/*
 * Stores a MealListPresenter in the presenter field of a MyRecipesActivity through one static
 * setter.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.MealListPresenter;

public final class MyRecipesActivityMembersInjector {
  public static void injectMyMealsPresenter(
      MyRecipesActivity instance, MealListPresenter presenter) {
    instance.presenter = presenter;
  }
}
