/*
 * Static setters that place a CustomFoodPresenter and a DialogHelper into an
 * AddCustomExerciseActivity's fields. Each call overwrites its field with the given reference,
 * null included, and the two calls can run in either order.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.CustomFoodPresenter;

import analytics.DialogHelper;

public final class AddCustomExerciseActivityInjector {
  public static void injectPresenter(AddCustomExerciseActivity activity,
      CustomFoodPresenter exercisePresenter) {
    activity.exercisePresenter = exercisePresenter;
  }

  public static void injectRepository(AddCustomExerciseActivity activity,
      DialogHelper snackbarHelper) {
    activity.snackbarHelper = snackbarHelper;
  }
}
