/*
 * Static setters that give a ReviewMealActivity four dependencies. The dagger.android Fragment
 * dispatcher goes to androidInjector, and the DialogHelper goes to messageDisplayer. Each write is
 * unchecked and independent of the others.
 */
package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.presentar.SaveMealPresenter;

import dagger.android.DispatchingAndroidInjector;

import analytics.DialogHelper;

public final class ReviewMealActivityInjector {
  public static void injectAndroidInjector(ReviewMealActivity activity,
      DispatchingAndroidInjector<Fragment> androidInjector) {
    activity.androidInjector = androidInjector;
  }

  /**
   * This setter stores a FoodDetailPresenter in diaryPresenter, while the SaveMealPresenter below
   * is the one that lands in the field named presenter.
   */
  public static void injectPresenter(ReviewMealActivity activity, FoodDetailPresenter diaryPresenter) {
    activity.diaryPresenter = diaryPresenter;
  }

  public static void injectMealPresenter(ReviewMealActivity activity, SaveMealPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectRepository(ReviewMealActivity activity,
      DialogHelper messageDisplayer) {
    activity.messageDisplayer = messageDisplayer;
  }
}
