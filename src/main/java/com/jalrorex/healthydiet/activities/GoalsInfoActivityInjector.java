package com.jalrorex.healthydiet.activities;

import analytics.DialogHelper;

public final class GoalsInfoActivityInjector {
  /**
   * Stores the DialogHelper in the presenter field.
   */
  public static void injectRepository(GoalsInfoActivity activity, DialogHelper presenter) {
    activity.dialogHelper = presenter;
  }
}
