/*
 * Static setters that assign a CustomFoodListPresenter and a LoadingHelper to a
 * CustomFoodsFragment's presenter and prefs fields, for injection code to call.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.CustomFoodListPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class MealFragmentInjectorKt {
    public static void setPresenter(CustomFoodsFragment fragment, CustomFoodListPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void setHelper(CustomFoodsFragment fragment, LoadingHelper helper) {
        fragment.prefs = helper;
    }
}
