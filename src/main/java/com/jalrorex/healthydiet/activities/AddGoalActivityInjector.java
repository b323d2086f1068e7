package com.jalrorex.healthydiet.activities;

import analytics.DialogHelper;

/**
 * Stores the DialogHelper in the messagePresenter field. Nothing is checked or copied.
 */
public final class AddGoalActivityInjector {
  public static void injectRepository(AddGoalActivity activity, DialogHelper messagePresenter) {
    activity.dialogHelper = messagePresenter;
  }
}
