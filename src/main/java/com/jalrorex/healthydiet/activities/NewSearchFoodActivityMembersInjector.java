/*
 * Stores a FoodSearchPresenter in the presenter field of a NewSearchFoodActivity through one
 * static setter.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.FoodSearchPresenter;

public final class NewSearchFoodActivityMembersInjector {
  public static void injectNewSearchFoodPresenter(
      NewSearchFoodActivity instance, FoodSearchPresenter presenter) {
    instance.presenter = presenter;
  }
}
