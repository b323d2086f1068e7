/*
 * Runs as a WorkManager job that posts a fixed reminder about logging food and water. doWork hands
 * the message to showNotification, which logs an analytics event and then posts a notification
 * opening SplashActivity, but only between 10:00 and 21:59 local time. doWork reports success in
 * every case, even when the hour check suppresses the notification.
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

public class AppNotUsedReminder extends Worker {

    public AppNotUsedReminder(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private void showNotification(Context context, String msg) {
        // HH gives the hour as 00 to 23 in the default time zone, parsed below as an int.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        String currentHour = simpleDateFormat.format(new Date());
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putString("hour", currentHour);
        // Logged before the hour check, so the event is recorded even when no notification is
        // shown.
        AnalyticsLogger.logEvent("notification_raised", msg.toLowerCase());
        // Hours 10 to 21 pass: at 09 the value 9 is not above 9, and at 22 the value is not below
        // 22.
        if (Integer.parseInt(currentHour) > 9 && Integer.parseInt(currentHour) < 22) {
            Intent openAppIntent = new Intent(context, SplashActivity.class);
            openAppIntent.setAction("Track");
            openAppIntent.putExtra("is_from_notification", true);
            // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
            // drops any existing task so the app opens fresh at the splash screen.
            openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request code 0 and an equal intent make the system hand back the same PendingIntent
            // on each run.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openAppIntent, PendingIntent.FLAG_IMMUTABLE);
            // From API 26 a channel is required; creating it again with the same id on each run is
            // accepted by the platform.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "healthy_data_notification_channel";
                String CHANNEL_NAME = context.getString(R.string.app_name);
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_stat_app_logo_new_removebg_preview)
                        .setColor(Color.parseColor("#2bbabf"))
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(msg)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setChannelId(CHANNEL_ID)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                        .setContentIntent(contentIntent)
                        .addAction(R.drawable.ic_add_white, "Track", contentIntent)
                        .setAutoCancel(true);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
                Random random = new Random();
                // A random id from 0 to 999998 keeps successive reminders from replacing each
                // other, though two runs can draw the same id.
                int notificationId = random.nextInt(999999);
                notificationManager.notify(notificationId, notificationBuilder.build());
            } else {
                // Before API 26 there is no channel, a different small icon, default priority and
                // no Track action button.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.diety_icon_circle)
                        .setContentTitle(context.getString(R.string.app_name))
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
        String msg = "Its too long you have not tracked food and water intake.";
        showNotification(getApplicationContext(), msg);
        return Result.success();
    }
}
