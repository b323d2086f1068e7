/*
 * Assigns the given SearchHitsPresenter to the fragment's recipePresenter field, replacing any
 * presenter it held.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.SearchHitsPresenter;

public final class PresenterInjector {

    public static void injectPresenter(SavedRecipesFragment savedRecipesFragment, SearchHitsPresenter searchHitsPresenter) {
        savedRecipesFragment.recipePresenter = searchHitsPresenter;
    }
}
