package com.jalrorex.healthydiet.fragments;

import app.dao.FoodDetailDao;

// Assigns the injected DAO to the fragment's field
public final class MealBreakupInjector {

    /**
     * Plain assignment of the DAO into a package-visible field.
     */
    public static void setDependency(MacroRatioFragmentMealBreakup fragment, FoodDetailDao foodDetailDao) {
        fragment.foodDetailDao = foodDetailDao;
    }
}
