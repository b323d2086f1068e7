/*
 * Stores a RecipePresenter3 in the presenter field of a NewSwapRecipeActivity through a single
 * static setter.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.RecipePresenter3;

public final class SwapRecipeActivityMembersInjector {
  public static void injectSwapRecipePresenter(
      NewSwapRecipeActivity instance, RecipePresenter3 presenter) {
    instance.presenter = presenter;
  }
}
