/*
 * Writes the given WaterDataDao straight into a WaterFragment's package-visible waterDao field.
 */
package com.jalrorex.healthydiet.fragments;

import app.dao.WaterDataDao;

public final class WaterFragmentInjector {
    public static void injectPresenter(WaterFragment fragment, WaterDataDao presenter) {
        fragment.waterDao = presenter;
    }
}
