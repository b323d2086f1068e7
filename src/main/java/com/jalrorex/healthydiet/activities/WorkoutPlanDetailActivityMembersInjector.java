/*
 * Stores an ExerciseSyncPresenter in the presenter field of a WorkoutPlanDetailActivity through a
 * single static setter.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.ExerciseSyncPresenter;

public final class WorkoutPlanDetailActivityMembersInjector {
  public static void injectWorkoutPlanDetailPresenter(
      WorkoutPlanDetailActivity instance, ExerciseSyncPresenter presenter) {
    instance.presenter = presenter;
  }
}
