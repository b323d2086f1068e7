/*
 * Static setters that write injected helpers and the presenter into MyRecipesFragment fields, one
 * field per call, with no checks. The LoadingHelper is stored in the field named preferenceHelper.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.MealListPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import analytics.DialogHelper;

// Assigns injected dependencies to the fragment's fields
public final class MyRecipesFragmentInjector {

    public static void setFirstDependency(MyRecipesFragment fragment, LoadingHelper preferenceHelper) {
        fragment.preferenceHelper = preferenceHelper;
    }

    public static void setSecondDependency(MyRecipesFragment fragment, DialogHelper dialogHelper) {
        fragment.dialogHelper = dialogHelper;
    }

    public static void setThirdDependency(MyRecipesFragment fragment, MealListPresenter presenter) {
        fragment.presenter = presenter;
    }
}
