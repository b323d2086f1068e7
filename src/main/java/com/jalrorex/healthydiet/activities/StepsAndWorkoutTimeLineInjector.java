package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

/**
 * Stores the dagger.android dispatcher that injects Fragment instances in a
 * StepsAndWorkoutTimeLine's mDispatchingAndroidInjector field, assigning it unchecked.
 */
public final class StepsAndWorkoutTimeLineInjector {
  public static void injectAndroidInjector(StepsAndWorkoutTimeLine activity,
      DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector) {
    activity.mDispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
