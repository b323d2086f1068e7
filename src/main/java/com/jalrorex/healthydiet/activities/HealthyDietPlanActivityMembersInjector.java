/*
 * Stores the dagger.android DispatchingAndroidInjector for fragments in the fragmentInjector field
 * of a HealthyDietPlanActivity through a single static setter.
 */
package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class HealthyDietPlanActivityMembersInjector {
  public static void injectFragmentInjector(
      HealthyDietPlanActivity instance, 
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
