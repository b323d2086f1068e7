/*
 * Static setters for a CreateMealActivity. injectPresenter stores a SaveMealPresenter in its
 * presenter field, and the other setter stores a DialogHelper. Both write the given reference with
 * no null check, in either order.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.SaveMealPresenter;

import analytics.DialogHelper;

public final class CreateMealActivityInjector {
  public static void injectPresenter(CreateMealActivity activity, SaveMealPresenter presenter) {
    activity.presenter = presenter;
  }

  /**
   * Stores the DialogHelper in the dialogHelper field, not in presenter.
   */
  public static void injectRepository(CreateMealActivity activity, DialogHelper dialogHelper) {
    activity.dialogHelper = dialogHelper;
  }
}
