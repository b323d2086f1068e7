/*
 * Places a DialogHelper into a FoodieTypeActivity's dialogHelper field, with no check.
 */
package com.jalrorex.healthydiet.activities;

import analytics.DialogHelper;

public final class FoodieTypeActivityInjector {
  public static void injectRepository(FoodieTypeActivity activity, DialogHelper dialogHelper) {
    activity.dialogHelper = dialogHelper;
  }
}
