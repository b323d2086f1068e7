/*
 * Assigns the two dependencies a CalculateDailyCalorieActivity needs, a StatsPresenter and a
 * DialogHelper, each through its own static method with no checks.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.StatsPresenter;

import analytics.DialogHelper;

/**
 * Setters for CalculateDailyCalorieActivity; the StatsPresenter is stored as statsPresenter.
 */
public final class CalculateDailyCalorieActivityMembersInjector {
  public static void injectCalculateCaloriePresenter(
      CalculateDailyCalorieActivity instance, StatsPresenter presenter) {
    instance.statsPresenter = presenter;
  }

  /**
   * The DialogHelper goes into dialogHelper and replaces any earlier value.
   */
  public static void injectProgressDialogHelper(
      CalculateDailyCalorieActivity instance, DialogHelper dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }
}
