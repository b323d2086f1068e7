/*
 * Stores a LoadingHelper in the appUtils field of a BuyNowPageNonIndianActivity through one static
 * setter.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class BuyNowPageNonIndianActivityMembersInjector {
  public static void injectAppPreferences(
      BuyNowPageNonIndianActivity instance, LoadingHelper appUtils) {
    instance.appUtils = appUtils;
  }
}
