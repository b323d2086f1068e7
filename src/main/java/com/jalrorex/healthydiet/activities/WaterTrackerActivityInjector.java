package com.jalrorex.healthydiet.activities;

import androidx.fragment.app.Fragment;

import app.dao.WaterDataDao;

import dagger.android.DispatchingAndroidInjector;

/**
 * Static setters that give a WaterTrackerActivity the dagger.android Fragment dispatcher, kept in
 * mDispatchingAndroidInjector, and a WaterDataDao, kept in waterDao. Each write is unchecked and
 * independent of the other.
 */
public final class WaterTrackerActivityInjector {
  public static void injectAndroidInjector(WaterTrackerActivity activity,
      DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector) {
    activity.mDispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectPresenter(WaterTrackerActivity activity, WaterDataDao waterDao) {
    activity.waterDao = waterDao;
  }
}
