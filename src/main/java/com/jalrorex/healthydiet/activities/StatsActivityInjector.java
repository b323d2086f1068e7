package com.jalrorex.healthydiet.activities;

import app.dao.FoodDetailDao;

/**
 * Stores a FoodDetailDao in a StatsActivity's nutritionRepository field, with no check.
 */
public final class StatsActivityInjector {
  public static void injectPresenter(StatsActivity activity, FoodDetailDao nutritionRepository) {
    activity.nutritionRepository = nutritionRepository;
  }
}
