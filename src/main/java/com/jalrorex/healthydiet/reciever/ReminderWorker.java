/*
 * Runs as a WorkManager job that reminds the user to log water. doWork passes a fixed message to
 * showNotification, which logs an analytics event and then, only between 10:00 and 21:59 local
 * time, posts a Track Water notification opening SplashActivity with the action Track Water. The
 * job reports success every time, including when the hour check suppresses the notification.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import analytics.AnalyticsLogger;

public class ReminderWorker extends Worker {

    public ReminderWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private void showNotification(Context context, String msg) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        String currentHour = simpleDateFormat.format(new Date());
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putString("hour", currentHour);
        // Logged before the hour check, so runs outside the window are still counted.
        AnalyticsLogger.logEvent("notification_raised", msg.toLowerCase());
        // Hour 9 or 22 fails the strict comparisons; 10 through 21 pass.
        if (Integer.parseInt(currentHour) > 9 && Integer.parseInt(currentHour) < 22) {

            Intent openAppIntent = new Intent(context, SplashActivity.class);
            openAppIntent.setAction("Track Water");
            openAppIntent.putExtra("is_from_notification", true);
            // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK replaces any
            // task the app already has.
            openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent contentIntent = null;
            // On every SDK level the PendingIntent is immutable with request code 0, so repeated
            // runs get back the same PendingIntent for this intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getActivity(context, 0, openAppIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                contentIntent = PendingIntent.getActivity(context, 0, openAppIntent, PendingIntent.FLAG_IMMUTABLE);
            }


            // API 26 and later need a channel; this id differs from the other reminder channels,
            // so water reminders can be managed separately in system settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "healthydiet_data_notification_channel";
                String CHANNEL_NAME = context.getString(R.string.app_name);
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_stat_app_logo_new_removebg_preview)
                        .setColor(Color.parseColor("#2bbabf"))
                        .setContentTitle("Track Water")
                        .setContentText(msg)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setChannelId(CHANNEL_ID)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                        .setContentIntent(contentIntent)
                        .addAction(R.drawable.ic_add_white, "Track Water", contentIntent)
                        .setAutoCancel(true);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
                Random random = new Random();
                // Ids from 0 to 999998 are drawn at random, so earlier water reminders usually
                // stay visible instead of being replaced.
                int notificationId = random.nextInt(999999);
                notificationManager.notify(notificationId, notificationBuilder.build());
            } else {
                // Older devices get a different small icon, default priority and no action button.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_notification_icon)
                        .setContentTitle("Track Water")
                        .setContentText(msg)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true);
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                Random random = new Random();
                int notificationId = random.nextInt(999999);
                notificationManager.notify(notificationId, notificationBuilder.build());
            }
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        // Shown as written; the toLowerCase in showNotification applies only to the analytics
        // value.
        String msg = "It's crucial to drink enough water every day. Track your water in the app to make sre you get right amount";
        showNotification(getApplicationContext(), msg);
        return Result.success();
    }
}
