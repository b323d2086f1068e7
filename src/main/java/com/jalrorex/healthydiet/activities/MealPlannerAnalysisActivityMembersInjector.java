package com.jalrorex.healthydiet.activities;

import app.dao.DietPlanDao;
import app.dao.FoodDetailDao;

import rx.Scheduler;

/**
 * Setters for MealPlannerAnalysisActivity; the method names differ from the types they take: DAOs
 * and a Scheduler.
 */
public final class MealPlannerAnalysisActivityMembersInjector {
  public static void injectMealPlanStore(
      MealPlannerAnalysisActivity instance, DietPlanDao dietPlanRepository) {
    instance.dietPlanRepository = dietPlanRepository;
  }

  public static void injectMealPlanAnalyzer(
      MealPlannerAnalysisActivity instance, FoodDetailDao foodDetailDao) {
    instance.foodDetailDao = foodDetailDao;
  }

  public static void injectRxSubscriptions(
      MealPlannerAnalysisActivity instance, Scheduler scheduler) {
    instance.scheduler = scheduler;
  }
}
