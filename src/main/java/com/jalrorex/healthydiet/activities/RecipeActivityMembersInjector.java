/*
 * Stores the DispatchingAndroidInjector for fragments in the fragmentInjector field of a
 * RecipeActivity through one static setter.
 */
package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class RecipeActivityMembersInjector {
  public static void injectFragmentInjector(
      RecipeActivity instance, 
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
