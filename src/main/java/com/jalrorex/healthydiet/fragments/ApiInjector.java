package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.api.ApiInterface;

// Assigns the injected API client to the fragment's field
public final class ApiInjector {

    /**
     * Writes the field directly, so the fragment's apiInterface stays package-visible; a null
     * client is stored as it is.
     */
    public static void setApi(MacrosSelectionFragment fragment, ApiInterface apiInterface) {
        fragment.apiInterface = apiInterface;
    }
}
