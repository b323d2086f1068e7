/*
 * Stores the DispatchingAndroidInjector for fragments in the fragmentInjector field of a
 * WorkoutDashboardActivity through one static setter.
 */
package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class WorkoutDashboardActivityMembersInjector {
  public static void injectFragmentInjector(
      WorkoutDashboardActivity instance, 
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
