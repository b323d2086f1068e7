package com.jalrorex.healthydiet.activities;

import app.dao.HitsDao;

import com.jalrorex.healthydiet.utils.LoadingHelper;

/**
 * Setters for FavoriteRecipeActivity; a HitsDao is stored in the field named recipeViewModel.
 */
public final class FavoriteRecipeActivityMembersInjector {
  public static void injectFavoriteRecipeRepository(
      FavoriteRecipeActivity instance, HitsDao recipeViewModel) {
    instance.recipeViewModel = recipeViewModel;
  }

  public static void injectAppPreferences(
      FavoriteRecipeActivity instance, LoadingHelper loadingHelper) {
    instance.loadingHelper = loadingHelper;
  }
}
