package com.jalrorex.healthydiet.utils;

import android.content.Context;

import androidx.room.Room;

import com.jalrorex.healthydiet.db.AppDatabase;

import model.ChartData;

/**
 * Chart data for the tracker screens, read from diety.db.
 */
public class ChartUtils {

    /**
     * The water history for the given period (see StatDataUtils).
     */
    public ChartData getWaterChartData(String period, Context context) {
        // A fresh Room instance is built per call and closed in finally, so the queries inside
        // must run off the main thread.
        AppDatabase db = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "diety.db").build();
        try {
            return new StatDataUtils().loadChartData(context, db.waterDataDao(), period, "Water");
        } finally {
            db.close();
        }
    }
}
