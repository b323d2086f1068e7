/*
 * Static setter that stores a LoadingHelper in a DietFragment's dietHelper field, overwriting any
 * earlier value.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class FragmentUtilsInjector {

    public static void injectSettings(DietFragment receiver, LoadingHelper dietHelper) {
        receiver.dietHelper = dietHelper;
    }

}
