/*
 * Static setters that give a RecipeDetailForIdentifierActivity a LoadingHelper, held in appHelper,
 * a RecipePresenter, and a DialogHelper, held in messageHelper. Each write stores the reference as
 * given and does not depend on the others.
 */
package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.RecipePresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import analytics.DialogHelper;

public final class RecipeDetailForIdentifierActivityInjector {
  public static void injectPrefs(RecipeDetailForIdentifierActivity activity, LoadingHelper appHelper) {
    activity.appHelper = appHelper;
  }

  public static void injectPresenter(RecipeDetailForIdentifierActivity activity,
      RecipePresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectRepository(RecipeDetailForIdentifierActivity activity,
      DialogHelper messageHelper) {
    activity.messageHelper = messageHelper;
  }
}
