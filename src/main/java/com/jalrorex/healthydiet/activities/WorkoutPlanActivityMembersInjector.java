/*
 * Stores the DispatchingAndroidInjector for fragments in the fragmentInjector field of a
 * WorkoutPlanActivity through one static setter.
 */
package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class WorkoutPlanActivityMembersInjector {
  public static void injectFragmentInjector(
      WorkoutPlanActivity instance, 
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
