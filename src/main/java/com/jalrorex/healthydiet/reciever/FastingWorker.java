/*
 * A WorkManager job whose doWork performs no work and always reports success, so any scheduled run
 * finishes immediately.
 */
package com.jalrorex.healthydiet.reciever;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class FastingWorker extends Worker {
    public FastingWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.success();
    }
}
