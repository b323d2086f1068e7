/*
 * Keeps the injected Context and builds an ExerciseStorage from the AppDatabase and
 * WeightLoggerDao; it defines no methods, so its work is this construction.
 */
package com.jalrorex.healthydiet.presentar;

import android.content.Context;

import com.jalrorex.healthydiet.db.AppDatabase;

import app.dao.WeightLoggerDao;
import app.diet2.ExerciseStorage;

import javax.inject.Inject;

public class StatsPresenter {
    private Context context;
    private ExerciseStorage exerciseStorage;

    @Inject
    public StatsPresenter(Context context, AppDatabase database, WeightLoggerDao weightLoggerDao) {
        this.context = context;
        this.exerciseStorage = new ExerciseStorage(database, weightLoggerDao);
    }

}
