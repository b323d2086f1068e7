/*
 * Stores a LoadingHelper in a FreeTrialUnlockActivity's field named appUtils, with no check.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class FreeTrialUnlockActivityInjector {
  public static void injectPrefs(FreeTrialUnlockActivity activity, LoadingHelper appUtils) {
    activity.appUtils = appUtils;
  }
}
