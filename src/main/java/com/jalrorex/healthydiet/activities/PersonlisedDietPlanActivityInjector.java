/*
 * Stores the dagger.android dispatcher that injects Fragment instances in a
 * PersonlisedDietPlanActivity's fragmentInjector field, with no check.
 */
package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class PersonlisedDietPlanActivityInjector {
  public static void injectAndroidInjector(PersonlisedDietPlanActivity activity,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    activity.fragmentInjector = fragmentInjector;
  }
}
