package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.RecipeHitsPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

/**
 * Static setters that put dependencies into the activity's fields. Each one overwrites the field
 * with no null check.
 */
public final class NonVegFromRecipeFragmentActivityInjector {
    public static void injectPresenter(NonVegFromRecipeFragmentActivity activity, RecipeHitsPresenter presenter) {
        activity.presenter = presenter;
    }

    /**
     * Stores the LoadingHelper in the loadingIndicator field.
     */
    public static void injectPrefs(NonVegFromRecipeFragmentActivity activity, LoadingHelper loadingIndicator) {
        activity.loadingIndicator = loadingIndicator;
    }
}
