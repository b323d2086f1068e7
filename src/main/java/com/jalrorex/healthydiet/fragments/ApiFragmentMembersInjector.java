package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.api.APIInterfaceForPost;
import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.dao.DietPlanDao;
import app.dao.FoodDetailDao;
import app.dao.StepsAndExerciseDao;

import analytics.DialogHelper;

import com.jalrorex.healthydiet.presentar.DietPlanPresenter;

/**
 * Sets each DietPlanFragment dependency field directly. The fields must be visible to this
 * package, and every method overwrites its field without checking for null.
 */
public final class ApiFragmentMembersInjector {

    public static void injectApiInterface(final DietPlanFragment weightLossPlanFragment2, final ApiInterface dependency) {
        weightLossPlanFragment2.api = dependency;
    }


    public static void injectPostApi(final DietPlanFragment weightLossPlanFragment2, final APIInterfaceForPost dependency) {
        weightLossPlanFragment2.postApi = dependency;
    }


    public static void injectDatabase(final DietPlanFragment weightLossPlanFragment2, final AppDatabase dependency) {
        weightLossPlanFragment2.database = dependency;
    }


    public static void injectRepository(final DietPlanFragment weightLossPlanFragment2, final DietPlanDao dependency) {
        weightLossPlanFragment2.dataSource = dependency;
    }


    public static void injectPresenterDependency(final DietPlanFragment weightLossPlanFragment2, final DietPlanPresenter dependency) {
        weightLossPlanFragment2.presenter = dependency;
    }


    /**
     * A FoodDetailDao goes into the field named callbackDependency.
     */
    public static void injectCallbackDependency(final DietPlanFragment weightLossPlanFragment2, final FoodDetailDao dependency) {
        weightLossPlanFragment2.foodDetailDao = dependency;
    }


    /**
     * A LoadingHelper goes into progressDialog, despite the method name injectPrefs.
     */
    public static void injectPrefs(final DietPlanFragment weightLossPlanFragment2, final LoadingHelper dependency) {
        weightLossPlanFragment2.progressDialog = dependency;
    }


    /**
     * A DialogHelper goes into messageDialogs, despite the method name injectDataSource.
     */
    public static void injectDataSource(final DietPlanFragment weightLossPlanFragment2, final DialogHelper dependency) {
        weightLossPlanFragment2.messageDialogs = dependency;
    }


    /**
     * A StepsAndExerciseDao goes into the field named helper.
     */
    public static void injectHelper(final DietPlanFragment weightLossPlanFragment2, final StepsAndExerciseDao dependency) {
        weightLossPlanFragment2.stepsAndExerciseDao = dependency;
    }

}
