/*
 * A single static setter that puts a SaveMealPresenter into an AddInstructionIntoRecipeActivity's
 * presenter field, with no check.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.SaveMealPresenter;

public final class AddInstructionIntoRecipeActivityInjector {
  public static void injectPresenter(AddInstructionIntoRecipeActivity activity,
      SaveMealPresenter presenter) {
    activity.presenter = presenter;
  }
}
