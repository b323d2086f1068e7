/*
 * Each of the two static setters writes one field of the given activity with no checks. A null
 * argument is stored as it is, and the order of the calls does not matter.
 */
package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.utils.LoadingHelper;

import dagger.android.DispatchingAndroidInjector;

/**
 * Setters for NewRecipeActivity; the LoadingHelper is stored in loadingHelper.
 */
public final class NewRecipeActivityMembersInjector {
  public static void injectFragmentInjector(
      NewRecipeActivity instance, 
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectAppPreferences(
      NewRecipeActivity instance, LoadingHelper loadingHelper) {
    instance.loadingHelper = loadingHelper;
  }
}
