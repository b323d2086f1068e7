/*
 * Stores the dagger.android dispatcher that injects Fragment instances in a
 * BarCodeScannerActivity's injector field, with no check.
 */
package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class BarCodeScannerActivityInjector {
  public static void injectAndroidInjector(BarCodeScannerActivity activity,
      DispatchingAndroidInjector<Fragment> injector) {
    activity.injector = injector;
  }
}
