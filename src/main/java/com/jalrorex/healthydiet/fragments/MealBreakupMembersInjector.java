/*
 * Sets the FoodDetailDao field on a NutritionFragmentMealBreakup instance.
 */
package com.jalrorex.healthydiet.fragments;

import app.dao.FoodDetailDao;

public final class MealBreakupMembersInjector  {

  public static void injectMealData(NutritionFragmentMealBreakup instance, FoodDetailDao mealData) {
    instance.foodDetailDao = mealData;
  }
}
