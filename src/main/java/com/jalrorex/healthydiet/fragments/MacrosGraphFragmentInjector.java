/*
 * Two static setters that write injected objects into MacrosGraphFragment fields, each overwriting
 * its field. The DAO is stored in the field named userModel.
 */
package com.jalrorex.healthydiet.fragments;

import app.dao.FoodDetailDao;

import com.jalrorex.healthydiet.utils.LoadingHelper;

// Assigns injected dependencies to the fragment's fields
public final class MacrosGraphFragmentInjector {

    public static void setFirstDependency(MacrosGraphFragment fragment, FoodDetailDao foodDao) {
        fragment.userModel = foodDao;
    }

    public static void setSecondDependency(MacrosGraphFragment fragment, LoadingHelper loadingHelper) {
        fragment.loadingHelper = loadingHelper;
    }
}
