package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import app.dao.FoodDetailDao;

import dagger.android.DispatchingAndroidInjector;

import rx.Scheduler;

/**
 * Static setters that give a MealBreakUpActivity the dagger.android Fragment dispatcher, a
 * FoodDetailDao kept in repository, and an rx.Scheduler passed through injectDisposable and kept
 * in scheduler. Each one overwrites its field unchecked, in any order.
 */
public final class MealBreakUpActivityInjector {
  public static void injectAndroidInjector(MealBreakUpActivity activity,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    activity.fragmentInjector = fragmentInjector;
  }

  public static void injectPresenter(MealBreakUpActivity activity, FoodDetailDao repository) {
    activity.repository = repository;
  }

  public static void injectDisposable(MealBreakUpActivity activity, Scheduler scheduler) {
    activity.scheduler = scheduler;
  }
}
