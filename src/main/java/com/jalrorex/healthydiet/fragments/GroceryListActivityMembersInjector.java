/*
 * Static setter that assigns a fragment-dispatching Android injector to a GroceryListActivity's
 * androidInjector field, overwriting any earlier value without checks.
 */
package com.jalrorex.healthydiet.fragments;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class GroceryListActivityMembersInjector {
    public static void injectDispatchingInjector(GroceryListActivity instance, DispatchingAndroidInjector<Fragment> dispatchingInjector) {
        instance.androidInjector = dispatchingInjector;
    }
}
