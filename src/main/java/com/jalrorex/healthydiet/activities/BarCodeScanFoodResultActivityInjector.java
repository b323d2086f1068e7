/*
 * Puts a FoodSearchPresenter2 into a BarCodeScanFoodResultActivity's presenter field, assigning it
 * as given with no check.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.FoodSearchPresenter2;

public final class BarCodeScanFoodResultActivityInjector {
  public static void injectPresenter(BarCodeScanFoodResultActivity instance,
      FoodSearchPresenter2 presenter) {
    instance.presenter = presenter;
  }
}
