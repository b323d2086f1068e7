package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.CustomFoodListPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

/**
 * Static setters that assign the presenter and loading helper fields of a CustomFoodsFragment
 * directly.
 */
public final class MealFragmentInjectorKt {
    public static void setPresenter(CustomFoodsFragment $this$presenter, CustomFoodListPresenter presenter) {
        $this$presenter.presenter = presenter;
    }

    public static void setHelper(CustomFoodsFragment $this$prefs, LoadingHelper helper) {
        $this$prefs.prefs = helper;
    }
}
