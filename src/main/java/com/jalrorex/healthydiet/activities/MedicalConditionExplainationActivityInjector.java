/*
 * Stores the dagger.android dispatcher that injects Fragment instances in a
 * MedicalConditionExplainationActivity's androidInjector field, with no check.
 */
package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class MedicalConditionExplainationActivityInjector {
  public static void injectAndroidInjector(MedicalConditionExplainationActivity activity,
      DispatchingAndroidInjector<Fragment> androidInjector) {
    activity.androidInjector = androidInjector;
  }
}
