package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import java.util.Set;

import javax.inject.Inject;

/**
 * Opened by SelectNonVegItemActivity: lists recipes made with the non-veg items chosen there
 * (Prefs selected non-veg queries), for any meal.
 */
public class NonVegRecipeListActivity extends RecipeHitsListActivity {

    @Inject
    LoadingHelper loadingIndicator;

    @Override
    String title() {
        return "Non-Veg Recipes";
    }

    @Override
    Set<String> queries() {
        // The chosen items become the words of the search's "q", space-joined by
        // RecipeHitsListActivity.
        return Prefs.getSelectedQuriesNonVeg(this);
    }

    @Override
    String mealType() {
        // Null leaves "mealType" out of the search, so recipes for every meal come back.
        return null;
    }

    @Override
    String foodType() {
        return Prefs.getFoodType(this);
    }

    @Override
    LoadingHelper loading() {
        return loadingIndicator;
    }
}
