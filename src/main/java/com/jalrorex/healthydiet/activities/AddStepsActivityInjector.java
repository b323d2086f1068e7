/*
 * Static setters that give an AddStepsActivity an ExercisePresenter and a DialogHelper, stored in
 * alertHelper. Each is one unchecked field write.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.ExercisePresenter;

import analytics.DialogHelper;

public final class AddStepsActivityInjector {
  public static void injectPresenter(AddStepsActivity activity, ExercisePresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectRepository(AddStepsActivity activity, DialogHelper alertHelper) {
    activity.alertHelper = alertHelper;
  }
}
