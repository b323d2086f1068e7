/*
 * Sets two WaterGoalTimeLineActivity fields by plain assignment, one static method each, with no
 * checks.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.WaterPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class WaterGoalTimeLineActivityMembersInjector {
  /**
   * The LoadingHelper parameter, named waterGoalHelper, is stored in loadingHelper.
   */
  public static void injectAppPreferences(
      WaterGoalTimeLineActivity instance, LoadingHelper waterGoalHelper) {
    instance.loadingHelper = waterGoalHelper;
  }

  public static void injectWaterGoalPresenter(
      WaterGoalTimeLineActivity instance, WaterPresenter presenter) {
    instance.presenter = presenter;
  }
}
