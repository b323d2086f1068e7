/*
 * Writes dependencies into the fields of a DietPlanFragment, one per static call: API clients, the
 * database, DAOs, the presenter and dialog helpers. Each call is a plain assignment with no
 * checks, so a null is stored as given and calls may run in any order. All of them must run before
 * the fragment reads those fields. Method names do not always follow the field or type they set;
 * injectPrefs, for example, fills progressDialog with a LoadingHelper, so match calls by parameter
 * type.
 */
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

public final class ApiFragmentMembersInjector {

    public static void injectApiInterface(final DietPlanFragment instance, final ApiInterface dependency) {
        instance.api = dependency;
    }


    public static void injectPostApi(final DietPlanFragment instance, final APIInterfaceForPost dependency) {
        instance.postApi = dependency;
    }


    public static void injectDatabase(final DietPlanFragment instance, final AppDatabase dependency) {
        instance.database = dependency;
    }


    public static void injectRepository(final DietPlanFragment instance, final DietPlanDao dependency) {
        instance.dataSource = dependency;
    }


    public static void injectPresenterDependency(final DietPlanFragment instance, final DietPlanPresenter dependency) {
        instance.presenter = dependency;
    }


    public static void injectCallbackDependency(final DietPlanFragment instance, final FoodDetailDao dependency) {
        instance.foodDetailDao = dependency;
    }


    public static void injectPrefs(final DietPlanFragment instance, final LoadingHelper dependency) {
        instance.progressDialog = dependency;
    }


    public static void injectDataSource(final DietPlanFragment instance, final DialogHelper dependency) {
        instance.messageDialogs = dependency;
    }


    public static void injectHelper(final DietPlanFragment instance, final StepsAndExerciseDao dependency) {
        instance.stepsAndExerciseDao = dependency;
    }

}
