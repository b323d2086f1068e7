package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.RecipePresenter3;

import app.dao.DietPlanDao;
import app.dao.PantryShopDao;
import app.dao.RecipeHitsDao;

/**
 * Sets fields on GroceryListFragmentDietPlan by hand. The method names and field names do not
 * match the types, so check the target field before swapping arguments.
 */
public final class GroceryListFragmentInjector {

    /**
     * A DietPlanDao goes into the field named ingredientDao.
     */
    public static void injectFirstDependency(final GroceryListFragmentDietPlan foodListNew, final DietPlanDao dependency) {
        foodListNew.ingredientDao = dependency;
    }


    /**
     * A RecipeHitsDao goes into the field named dietPlanDao.
     */
    public static void injectSecondDependency(final GroceryListFragmentDietPlan foodListNew, final RecipeHitsDao dependency) {
        foodListNew.dietPlanDao = dependency;
    }


    public static void injectThirdDependency(final GroceryListFragmentDietPlan foodListNew, final RecipePresenter3 dependency) {
        foodListNew.presenter = dependency;
    }


    public static void injectFourthDependency(final GroceryListFragmentDietPlan foodListNew, final PantryShopDao dependency) {
        foodListNew.pantryShopDao = dependency;
    }

}
