/*
 * Static setters that each write one argument straight into a same-package field of
 * CalenderFragment, replacing any earlier value with no null check. The field written is the one
 * the assignment names: the FoodDetailDao goes to stepsRepository, the ExercisePresenter to
 * dietPresenter, the MeasurementHistoryPresenter to trackerPresenter and the MyFeedPresenter to
 * feedPresenter.
 */
package com.jalrorex.healthydiet.fragments;

import app.dao.FoodDetailDao;
import com.jalrorex.healthydiet.presentar.ExercisePresenter;
import com.jalrorex.healthydiet.presentar.MeasurementHistoryPresenter;
import com.jalrorex.healthydiet.presentar.MyFeedPresenter;

public final class CalenderFragmentInjector {
  public static void injectDietPresenter(CalenderFragment fragment, FoodDetailDao foodDetailDao) {
    fragment.stepsRepository=foodDetailDao;
  }

  public static void injectMainPresenter(CalenderFragment fragment, ExercisePresenter mainPresenter) {
    fragment.dietPresenter=mainPresenter;
  }

  public static void injectCalendarPresenter(CalenderFragment fragment,
      MeasurementHistoryPresenter calendarPresenter) {
    fragment.trackerPresenter=calendarPresenter;
  }

  public static void injectFeedPresenter(CalenderFragment fragment, MyFeedPresenter feedPresenter) {
    fragment.feedPresenter=feedPresenter;
  }
}
