package com.jalrorex.healthydiet.activities;

import analytics.DialogHelper;

/**
 * Stores the DialogHelper in the dialogHelper field. Nothing is checked or copied.
 */
public final class AddGoalActivityInjector {
  public static void injectRepository(AddGoalActivity activity, DialogHelper dialogHelper) {
    activity.dialogHelper = dialogHelper;
  }
}
