/*
 * Assigns two DAOs to a MealPlannerShoppingListActivity, one static method each, with no checks.
 */
package com.jalrorex.healthydiet.activities;

import app.dao.DietPlanDao;
import app.dao.PantryShopDao;

public final class MealPlannerShoppingListActivityMembersInjector {
  public static void injectMealPlanStore(
      MealPlannerShoppingListActivity activity, DietPlanDao dietPlanDao) {
    activity.dietPlanDao = dietPlanDao;
  }

  /**
   * Despite its name, this takes a PantryShopDao and stores it in pantryShopDao.
   */
  public static void injectShoppingListPresenter(
      MealPlannerShoppingListActivity activity, PantryShopDao pantryShopDao) {
    activity.pantryShopDao = pantryShopDao;
  }
}
