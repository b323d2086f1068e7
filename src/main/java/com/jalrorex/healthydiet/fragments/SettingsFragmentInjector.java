package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class SettingsFragmentInjector {
  /**
   * Injects the LoadingHelper into RecipeFragment's helper field.
   */
  public static void injectUtils(RecipeFragment fragment, LoadingHelper dataHelper) {
    fragment.helper=dataHelper;
  }
}
