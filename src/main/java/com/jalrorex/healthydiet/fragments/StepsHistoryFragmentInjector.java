/*
 * Static setters that put a LoadingHelper and a WorkoutHistoryPresenter into a
 * StepsHistoryFragment. The LoadingHelper goes into stepsPresenter, so match each setter by its
 * type.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.WorkoutHistoryPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class StepsHistoryFragmentInjector {

  public static void injectPrefs(
      final StepsHistoryFragment instance, final LoadingHelper prefsHelper) {
    instance.stepsPresenter = prefsHelper;
  }

  public static void injectPresenter(
      final StepsHistoryFragment instance, final WorkoutHistoryPresenter historyPresenter) {
    instance.historyPresenter = historyPresenter;
  }
}
