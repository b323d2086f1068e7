/*
 * Static setters that give a MealsDetailActivity the dagger.android dispatcher for Fragment
 * injection, a FoodDetailPresenter, and a DialogHelper held in messageHelper. They share no state,
 * check nothing, and can be called in any order.
 */
package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;

import dagger.android.DispatchingAndroidInjector;

import analytics.DialogHelper;

public final class MealsDetailActivityInjector {
  public static void injectAndroidInjector(MealsDetailActivity activity,
      DispatchingAndroidInjector<Fragment> androidInjector) {
    activity.fragmentInjector = androidInjector;
  }

  public static void injectPresenter(MealsDetailActivity activity, FoodDetailPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectRepository(MealsDetailActivity activity, DialogHelper messageHelper) {
    activity.messageHelper = messageHelper;
  }
}
