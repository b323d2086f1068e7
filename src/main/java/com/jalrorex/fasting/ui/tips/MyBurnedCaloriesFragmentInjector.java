/*
 * Static helpers that hand a MyBurnedCaloriesFragment its step-and-exercise DAO and its workout
 * history presenter by writing directly into its fields, replacing whatever each field held.
 */
package com.jalrorex.fasting.ui.tips;

import app.dao.StepsAndExerciseDao;

import com.jalrorex.healthydiet.presentar.WorkoutHistoryPresenter;

public final class MyBurnedCaloriesFragmentInjector {
    public static void injectStepsDao(MyBurnedCaloriesFragment instance, StepsAndExerciseDao stepsAndExerciseDao) {
        instance.stepsDao = stepsAndExerciseDao;
    }

    public static void injectPresenter(MyBurnedCaloriesFragment instance, WorkoutHistoryPresenter workoutHistoryPresenter) {
        instance.presenter = workoutHistoryPresenter;
    }
}
