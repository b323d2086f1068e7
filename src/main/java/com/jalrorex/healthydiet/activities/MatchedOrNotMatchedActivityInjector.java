package com.jalrorex.healthydiet.activities;

import app.dao.FoodDetailDao;

/**
 * Stores a FoodDetailDao in a MatchedOrNotMatchedActivity's foodStore field, with no check.
 */
public final class MatchedOrNotMatchedActivityInjector {
  public static void injectPresenter(MatchedOrNotMatchedActivity activity, FoodDetailDao foodStore) {
    activity.foodStore = foodStore;
  }
}
