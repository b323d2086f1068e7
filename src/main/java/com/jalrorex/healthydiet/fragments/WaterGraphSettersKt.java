package com.jalrorex.healthydiet.fragments;

import app.dao.WaterDataDao;

/**
 * Static setter for the injected field of WaterGraphFragment.
 */
public final class WaterGraphSettersKt {

    /**
     * Gives WaterGraphFragment the DAO it uses for water data.
     */
    public static void setWaterDao(WaterGraphFragment fragment, WaterDataDao waterDao) {
        fragment.waterDao = waterDao;
    }
}
