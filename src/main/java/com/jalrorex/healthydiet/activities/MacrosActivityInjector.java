package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.api.ApiInterface;

/**
 * Places an ApiInterface into a MacrosActivity's apiInterface field, with no check.
 */
public final class MacrosActivityInjector {
  public static void injectApiService(MacrosActivity activity, ApiInterface apiService) {
    activity.apiInterface = apiService;
  }
}
