/*
 * Gives an AddWeightActivity two dependencies, each by a single assignment: its DialogHelper,
 * stored as alertHelper, and an ExercisePresenter2, stored as presenter.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.ExercisePresenter2;

import analytics.DialogHelper;

public final class AddWeightActivityMembersInjector {
  public static void injectProgressDialogHelper(
      AddWeightActivity instance, DialogHelper alertHelper) {
    instance.alertHelper = alertHelper;
  }

  /**
   * Stores the value as passed and does not reject null.
   */
  public static void injectAddWeightPresenter(
      AddWeightActivity instance, ExercisePresenter2 presenter) {
    instance.presenter = presenter;
  }
}
