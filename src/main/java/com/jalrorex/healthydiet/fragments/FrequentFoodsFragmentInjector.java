/*
 * Static setters that write each dependency straight into a FrequentFoodsFragment field. They rely
 * on same-package access to those fields, and the calls can run in any order. Each call stores its
 * argument as given, null included, and overwrites any earlier value.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.DietPresenter;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.presentar.FoodListPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.dao.FoodDetailDao;

// Assigns injected dependencies to the fragment's fields
public final class FrequentFoodsFragmentInjector {

    public static void setFirstDependency(FrequentFoodsFragment fragment, FoodDetailDao foodDetailDao) {
        fragment.foodDetailDao = foodDetailDao;
    }

    public static void setSecondDependency(FrequentFoodsFragment fragment, FoodDetailPresenter foodDetailPresenter) {
        fragment.foodDetailPresenter = foodDetailPresenter;
    }

    public static void setThirdDependency(FrequentFoodsFragment fragment, LoadingHelper loadingHelper) {
        fragment.loadingHelper = loadingHelper;
    }

    public static void setFourthDependency(FrequentFoodsFragment fragment, DietPresenter dietPresenter) {
        fragment.dietPresenter = dietPresenter;
    }

    public static void setFifthDependency(FrequentFoodsFragment fragment, FoodListPresenter foodListPresenter) {
        // The FoodListPresenter is stored in the field named frequentFoodsPresenter, not in a
        // field named after its type.
        fragment.frequentFoodsPresenter = foodListPresenter;
    }
}
