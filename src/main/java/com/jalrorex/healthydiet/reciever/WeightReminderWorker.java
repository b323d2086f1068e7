/*
 * Posts a "Track Weight" reminder notification whenever WorkManager runs this worker. doWork
 * passes a fixed message to showWeightReminder, which logs an analytics event and then posts only
 * between 10:00 and 21:59 local time. Tapping the notification or its action opens SplashActivity
 * in a fresh task with an is_from_notification extra. Android 8.0 and newer get a high-importance
 * channel and big-text style, while older versions get a plain default-priority notification.
 */
package com.jalrorex.healthydiet.reciever;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.SplashActivity;

import analytics.AnalyticsLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class WeightReminderWorker extends Worker {
    public WeightReminderWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Builds and posts the reminder with the given text; the analytics event is logged on every
     * run, including runs outside the allowed hours.
     */
    private void showWeightReminder(Context context, String msg) {

        // "HH" gives the 24-hour hour as two digits, "00" to "23".
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        String hour = sdf.format(new Date());

        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putString("hour", hour);

        AnalyticsLogger.logEvent("notification_raised", msg.toLowerCase());

        // Only hours 10 through 21 pass: at 09:45 the hour is 9 and fails the first test, and at
        // 22:00 the hour is 22 and fails the second, so nothing is posted.
        if (Integer.parseInt(hour) > 9 && Integer.parseInt(hour) < 22) {


            Intent trackWeightIntent = new Intent(context, SplashActivity.class);
            trackWeightIntent.setAction("Track Weight");
            trackWeightIntent.putExtra("is_from_notification", true);
            // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
            // makes the splash screen the root of a fresh task.
            trackWeightIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // The same PendingIntent serves both the body tap and the action button.
            PendingIntent trackWeightPendingIntent = PendingIntent.getActivity(context, 0,
                    trackWeightIntent, PendingIntent.FLAG_IMMUTABLE);

            // Channels exist only from API 26, so only this branch creates one; its id must match
            // the setChannelId call below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                String channelId = "healthydiet_data_notification_channel";
                String channelName = context.getString(R.string.app_name);
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_stat_app_logo_new_removebg_preview)
                        .setColor(Color.parseColor("#2bbabf"))
                        .setContentTitle("Track Weight")
                        .setContentText(msg)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setChannelId(channelId)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                        .setContentIntent(trackWeightPendingIntent)
                        .addAction(R.drawable.ic_add_white, "Track Weight", trackWeightPendingIntent)
                        .setAutoCancel(true);

                NotificationManager notificationService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Repeating this on every run is allowed; an existing channel with the same id is
                // not duplicated.
                notificationService.createNotificationChannel(mChannel);

                // Issue the notification
                notificationService.notify(new Random().nextInt(999999), builder.build());


            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_notification_icon)
                        .setContentTitle("Track Weight")
                        .setContentText(msg)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(trackWeightPendingIntent)
                        .setAutoCancel(true);


                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                // The id is random below 999999, so a new reminder usually appears beside earlier
                // ones instead of replacing them.
                notificationManager.notify(new Random().nextInt(999999), builder.build());
            }
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        // Returns success whether or not the hour window let the notification through, so
        // WorkManager never retries this run.
        showWeightReminder(getApplicationContext(), "Don't forget to track your weight. Its crucial to track progress");
        return Result.success();
    }
}
