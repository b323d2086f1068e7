/*
 * Stores a LoadingHelper in a SignUpActivity's field named userRepository, with no check.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class SignUpActivityInjector {
  public static void injectPrefs(SignUpActivity activity, LoadingHelper userRepository) {
    activity.userRepository = userRepository;
  }
}
