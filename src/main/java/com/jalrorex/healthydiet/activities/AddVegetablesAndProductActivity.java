package com.jalrorex.healthydiet.activities;

import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import java.util.Set;

import javax.inject.Inject;

/**
 * Last step of a custom diet plan: lists recipes made with the vegetables and products chosen
 * before (Prefs selected queries) for the meal in "diet_type"; a recipe opens its detail with the
 * plan's tag, day and meal, where it is added to the plan.
 */
public class AddVegetablesAndProductActivity extends RecipeHitsListActivity {

    /**
     * Injected field; loading() hands it to the base class.
     */
    @Inject
    LoadingHelper loadingHelper;

    @Override
    String title() {
        return "Recipes for your plan";
    }

    @Override
    Set<String> queries() {
        return Prefs.getSelectedQuriesDietPlan(this);
    }

    @Override
    String mealType() {
        // The keys must match exactly as written. Any other or missing diet_type, including a
        // breakfast one, falls back to Breakfast.
        String dietType = getIntent().getStringExtra("diet_type");
        if ("lunch_diet".equals(dietType)) return "Lunch";
        if ("snacs_diet".equals(dietType)) return "Snack";
        if ("dinner_diet".equals(dietType)) return "Dinner";
        return "Breakfast";
    }

    @Override
    String foodType() {
        return Prefs.getSelectedFoodType(this);
    }

    @Override
    LoadingHelper loading() {
        return loadingHelper;
    }
}
