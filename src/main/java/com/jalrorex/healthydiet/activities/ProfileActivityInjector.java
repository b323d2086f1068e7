/*
 * Stores a LoadingHelper in a ProfileActivity's field named preferenceStore, with no check.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class ProfileActivityInjector {
  public static void injectPrefs(ProfileActivity activity, LoadingHelper preferenceStore) {
    activity.preferenceStore = preferenceStore;
  }
}
