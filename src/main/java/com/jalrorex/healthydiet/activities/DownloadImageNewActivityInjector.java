/*
 * Places an ApiInterface into a DownloadImageNewActivity's apiInterface field, with no check.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.api.ApiInterface;

public final class DownloadImageNewActivityInjector {
  public static void injectApiService(DownloadImageNewActivity instance, ApiInterface apiService) {
    instance.apiInterface = apiService;
  }
}
