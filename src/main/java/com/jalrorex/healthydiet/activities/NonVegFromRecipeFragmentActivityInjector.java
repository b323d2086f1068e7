package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.presentar.RecipeHitsPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

/**
 * Static setters that put dependencies into the fragment's fields. Each one overwrites the field
 * with no null check.
 */
public final class NonVegFromRecipeFragmentActivityInjector {
    public static void injectPresenter(NonVegFromRecipeFragmentActivity fragment, RecipeHitsPresenter presenter) {
        fragment.presenter = presenter;
    }

    /**
     * Stores the LoadingHelper in the loadingIndicator field.
     */
    public static void injectPrefs(NonVegFromRecipeFragmentActivity fragment, LoadingHelper loadingIndicator) {
        fragment.loadingIndicator = loadingIndicator;
    }
}
