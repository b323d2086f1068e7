/*
 * A WorkManager job whose doWork does nothing and always returns success, so every scheduled run
 * completes at once.
 */
package com.jalrorex.healthydiet.reciever;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class SyncWorker extends Worker {

    public SyncWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {

        return Result.success();
    }
}
