/*
 * Static setter that stores a LoadingHelper in a GroceryFragment's helper field, overwriting any
 * earlier value.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.utils.LoadingHelper;

public final class SecondFragmentUtilsInjector {

    public static void injectSettings(GroceryFragment receiver, LoadingHelper helper) {
        receiver.helper = helper;
    }
}
