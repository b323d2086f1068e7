/*
 * Static setters filling WorkoutAndActivityFragment's same-package DAO fields; the DietRecordDao
 * goes to manualStepsDao, and each call replaces the earlier value with no null check.
 */
package com.jalrorex.healthydiet.fragments;

import app.dao.DietRecordDao;
import app.dao.StepsAndExerciseDao;

public final class WorkoutAndActivityFragmentInjector {
  public static void injectWorkoutHelper(WorkoutAndActivityFragment fragment,
      DietRecordDao workoutHelper) {
    fragment.manualStepsDao=workoutHelper;
  }

  public static void injectSettings(WorkoutAndActivityFragment fragment,
      StepsAndExerciseDao settings) {
    // The StepsAndExerciseDao is stored in stepsDao.
    fragment.stepsDao=settings;
  }
}
