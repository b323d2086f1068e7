/*
 * Static setters for a ShoppingListActivity: a LoadingHelper goes to syncHelper, and a
 * FoodPresenter goes to shoppingPresenter. Both writes are unchecked and independent.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.FoodPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class ShoppingListActivityInjector {
  public static void injectPrefs(ShoppingListActivity activity, LoadingHelper syncHelper) {
    activity.syncHelper = syncHelper;
  }

  public static void injectPresenter(ShoppingListActivity activity, FoodPresenter shoppingPresenter) {
    activity.shoppingPresenter = shoppingPresenter;
  }
}
