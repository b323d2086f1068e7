/*
 * Gives an ExerciseAddActivity its ExercisePresenter and DialogHelper through two independent
 * static setters; each stores exactly what it is passed, null included.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.ExercisePresenter;

import analytics.DialogHelper;

public final class ExerciseAddActivityMembersInjector {
  public static void injectExercisePresenter(
      ExerciseAddActivity instance, ExercisePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectProgressDialogHelper(
      ExerciseAddActivity instance, DialogHelper dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }
}
