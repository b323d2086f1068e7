/*
 * Assigns the Dagger dispatching injector to SetUpActivity's package-visible field, which
 * fragmentInjector() later returns to the activity's fragments.
 */
package com.jalrorex.healthydiet.setup;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class SetUpActivityInjector {
  public static void injectFragmentInjector(SetUpActivity setUpActivity,
      DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector) {
    setUpActivity.fragmentInjector = dispatchingAndroidInjector;
  }
}
