/*
 * Static setters that write dependencies straight into DashboardFragment's fields, so injection
 * code outside the fragment can fill them. This relies on those fields having package access. Each
 * call overwrites the field with no null check.
 */
package com.jalrorex.healthydiet.fragments;

import app.dao.FoodDetailDao;
import app.dao.NotesDao;
import app.dao.DietRecordDao;
import app.dao.StepsAndExerciseDao;

import com.jalrorex.healthydiet.presentar.SaveMealPresenter;

public final class DashboardFragmentAccessor {
    public static void setFoodDetailDao(DashboardFragment instance, FoodDetailDao foodDetailDao) {
        instance.foodDetailDao = foodDetailDao;
    }

    public static void setMealPresenter(DashboardFragment instance, SaveMealPresenter mealPresenter) {
        instance.mealPresenter = mealPresenter;
    }

    public static void setNotesDao(DashboardFragment instance, NotesDao notesDao) {
        instance.notesDao = notesDao;
    }

    public static void setStepsDao(DashboardFragment instance, StepsAndExerciseDao stepsDao) {
        instance.stepsDao = stepsDao;
    }

    /**
     * The manualStepsDao field takes a DietRecordDao, not a StepsAndExerciseDao.
     */
    public static void setManualStepsDao(DashboardFragment instance, DietRecordDao manualStepsDao) {
        instance.manualStepsDao = manualStepsDao;
    }
}
