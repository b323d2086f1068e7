/*
 * A WorkManager job that reads the stored medical condition, tests it for PCOD/PCOS and then
 * Cholesterol, and reports success whatever the value, including when none is stored.
 */
package com.jalrorex.healthydiet.reciever;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import prefs.AppPrefs;

public class RecipeRequestWorker extends Worker {


    public RecipeRequestWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {

        String medicalCondition = AppPrefs.getString("medical", null);
        if (medicalCondition != null && medicalCondition.contains("PCOD/PCOS")) {

        } else if (medicalCondition != null && medicalCondition.contains("Cholesterol")) {

        }

        return Result.success();
    }
}
