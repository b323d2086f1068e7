/*
 * Each setter writes one field of the given activity. The two setters are independent, so their
 * order does not matter, and null arguments are stored unchanged.
 */
package com.jalrorex.healthydiet.activities;

import app.dao.HitsDao;

import com.jalrorex.healthydiet.utils.LoadingHelper;

/**
 * Setters for FavoriteRecipeActivity: its HitsDao and loading helper.
 */
public final class FavoriteRecipeActivityMembersInjector {
  public static void injectFavoriteRecipeRepository(
      FavoriteRecipeActivity instance, HitsDao hitsDao) {
    instance.hitsDao = hitsDao;
  }

  public static void injectAppPreferences(
      FavoriteRecipeActivity instance, LoadingHelper loadingHelper) {
    instance.loadingHelper = loadingHelper;
  }
}
