/*
 * Places a LoadingHelper into a BookSlotForFreeTrial activity's loadingHelper field, with no
 * check.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class BookSlotForFreeTrialInjector {
  public static void injectPrefs(BookSlotForFreeTrial activity, LoadingHelper loadingHelper) {
    activity.loadingHelper = loadingHelper;
  }
}
