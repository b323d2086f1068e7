/*
 * Static setters that each copy one dependency into a field of a MealPlanListFragment, with no
 * checks and no return value. Each method writes a different field, so the calls can run in any
 * order, and a null argument is stored as null. The fields are assigned directly, so they must
 * stay visible to this package.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.api.APIInterfaceForPost;
import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.presentar.MealPlanPresenter;
import com.jalrorex.healthydiet.presentar.RecipesPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.dao.DietPlanDao;
import app.dao.FoodDetailDao;
import app.dao.PlannerConfig;
import app.dao.StepsAndExerciseDao;

import analytics.DialogHelper;

public final class ApiFragmentInjector {

  /**
   * Method, parameter and field names do not line up in this class, so match each setter by its
   * parameter type rather than by its name.
   */
  public static void injectMealPlanPresenter(
      final MealPlanListFragment instance, final MealPlanPresenter mealPlanPresenter) {
    instance.mealPlannerPresenter = mealPlanPresenter;
  }

  /**
   * The PlannerConfig argument lands in dietPlanSettings.
   */
  public static void injectChartFragment(
      final MealPlanListFragment instance, final PlannerConfig chartFragment) {
    instance.dietPlanSettings = chartFragment;
  }

  public static void injectProgressRepository(
      final MealPlanListFragment instance, final StepsAndExerciseDao progressRepository) {
    instance.nutritionRepository = progressRepository;
  }

  public static void injectWeightPresenter(
      final MealPlanListFragment instance, final RecipesPresenter weightPresenter) {
    instance.recipeStore = weightPresenter;
  }

  public static void injectDatabase(
      final MealPlanListFragment instance, final AppDatabase database) {
    instance.appDatabase = database;
  }

  /**
   * The FoodDetailDao goes into foodDiaryRepository.
   */
  public static void injectApiClientHolder(
      final MealPlanListFragment instance, final FoodDetailDao apiClientHolder) {
    instance.foodDiaryRepository = apiClientHolder;
  }

  public static void injectApiInterface(
      final MealPlanListFragment instance, final ApiInterface apiInterface) {
    instance.apiInterface = apiInterface;
  }

  public static void injectApiPostInterface(
      final MealPlanListFragment instance, final APIInterfaceForPost apiInterfaceForPost) {
    instance.postApi = apiInterfaceForPost;
  }

  public static void injectDataStore(
      final MealPlanListFragment instance, final DietPlanDao dataStore) {
    instance.dietPlanDao = dataStore;
  }

  /**
   * The DialogHelper goes into messageHelper, and below the LoadingHelper goes into
   * loadingIndicator.
   */
  public static void injectPlanRepository(
      final MealPlanListFragment instance, final DialogHelper planRepository) {
    instance.messageHelper = planRepository;
  }

  public static void injectPrefsHelper(
      final MealPlanListFragment instance, final LoadingHelper prefsHelper) {
    instance.loadingIndicator = prefsHelper;
  }
}
