/*
 * Static setters that write the ExercisePresenter, ApiInterface and DietRecordDao straight into
 * ExerciseFragment's fields presenter, apiInterface and manualStepsDao; each call overwrites the
 * field and passes null through.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.presentar.ExercisePresenter;

import app.dao.DietRecordDao;

public final class ExerciseFragmentInjector {
  public static void injectExercisePresenter(ExerciseFragment fragment, ExercisePresenter presenter) {
    fragment.presenter=presenter;
  }

  public static void injectApi(ExerciseFragment fragment, ApiInterface api) {
    fragment.apiInterface=api;
  }

  public static void injectWorkoutHelper(ExerciseFragment fragment,
      DietRecordDao manualStepsDao) {
    fragment.manualStepsDao=manualStepsDao;
  }
}
