/*
 * Places a DialogHelper into a GoalsInfoActivity's dialogHelper field, with no check.
 */
package com.jalrorex.healthydiet.activities;

import analytics.DialogHelper;

public final class GoalsInfoActivityInjector {
  public static void injectRepository(GoalsInfoActivity activity, DialogHelper dialogHelper) {
    activity.dialogHelper = dialogHelper;
  }
}
