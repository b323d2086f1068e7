package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.utils.LoadingHelper;

/**
 * Static setter for the injected field of DietPlanInfoFragment.
 */
public final class DietPlanInfoFragmentSettersKt {

    /**
     * Gives DietPlanInfoFragment the LoadingHelper it uses.
     */
    public static void setLoadingHelper(DietPlanInfoFragment dietPlanInfoFragment, LoadingHelper loadingHelper) {
        dietPlanInfoFragment.loadingHelper = loadingHelper;
    }
}
