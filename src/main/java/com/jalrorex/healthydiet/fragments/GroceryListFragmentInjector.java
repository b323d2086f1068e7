/*
 * Writes four dependencies into a GroceryListFragmentDietPlan, one per static call, with no
 * checks, so they must run before the fragment reads those fields. Field names do not follow the
 * parameter types, so match callers by the type each method takes.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.RecipePresenter3;

import app.dao.DietPlanDao;
import app.dao.PantryShopDao;
import app.dao.RecipeHitsDao;

public final class GroceryListFragmentInjector {

    public static void injectFirstDependency(final GroceryListFragmentDietPlan instance, final DietPlanDao dependency) {
        instance.ingredientDao = dependency;
    }


    public static void injectSecondDependency(final GroceryListFragmentDietPlan instance, final RecipeHitsDao dependency) {
        instance.dietPlanDao = dependency;
    }


    public static void injectThirdDependency(final GroceryListFragmentDietPlan instance, final RecipePresenter3 dependency) {
        instance.presenter = dependency;
    }


    public static void injectFourthDependency(final GroceryListFragmentDietPlan instance, final PantryShopDao dependency) {
        instance.pantryShopDao = dependency;
    }

}
