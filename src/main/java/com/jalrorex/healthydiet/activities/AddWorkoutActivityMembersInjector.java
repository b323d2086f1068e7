/*
 * Assigns three fields of an AddWorkoutActivity, one static method each, with no validation and no
 * state shared between the calls.
 */
package com.jalrorex.healthydiet.activities;

import app.dao.MealRepository;

import com.jalrorex.healthydiet.presentar.CustomFoodPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class AddWorkoutActivityMembersInjector {
  public static void injectFoodItemPresenter(
      AddWorkoutActivity instance, CustomFoodPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAppPreferences(
      AddWorkoutActivity instance, LoadingHelper loadingHelper) {
    instance.loadingHelper = loadingHelper;
  }

  /**
   * Takes a MealRepository from app.dao and stores it in recentExerciseRepository.
   */
  public static void injectWorkoutRepository(
      AddWorkoutActivity instance, MealRepository recentExerciseRepository) {
    instance.recentExerciseRepository = recentExerciseRepository;
  }
}
