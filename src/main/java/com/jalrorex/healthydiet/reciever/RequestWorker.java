/*
 * A WorkManager job that reads the stored medical condition and tests it for PCOD/PCOS,
 * Cholesterol, BP, Diabetes and Thyroid in that order, taking only the first branch that matches,
 * then reports success in every case.
 */
package com.jalrorex.healthydiet.reciever;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import prefs.AppPrefs;

public class RequestWorker extends Worker {


    public RequestWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {

        String medicalCondition = AppPrefs.getString("medical", null);
        // Matching uses contains, so a value of "Diabetes, BP" enters the BP branch because BP is
        // tested first.
        if (medicalCondition != null && medicalCondition.contains("PCOD/PCOS")) {

        } else if (medicalCondition != null && medicalCondition.contains("Cholesterol")) {

        } else if (medicalCondition != null && medicalCondition.contains("BP")) {

        } else if (medicalCondition != null && medicalCondition.contains("Diabetes")) {

        } else if (medicalCondition != null && medicalCondition.contains("Thyroid")) {

        }

        return Result.success();
    }
}
