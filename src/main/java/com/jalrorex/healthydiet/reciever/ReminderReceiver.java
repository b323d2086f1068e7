/*
 * Receives scheduled meal reminder broadcasts, decides whether to show them and always books the
 * same reminder again for the next day. onReceive stores the context in a field that
 * isFastingToday and showReminder rely on, so those two must only run after it. A reminder is
 * shown only when the current hour is between 8 and 22, matches the hour carried by the intent,
 * and all reminders are enabled in Prefs. showReminder swaps in a fasting message on fasting days,
 * picks a title from keywords in the message and posts a high-priority notification.
 */
package com.jalrorex.healthydiet.reciever;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.alarm.ReminderScheduler;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.SplashActivity;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Set;

import analytics.AnalyticsLogger;

public class ReminderReceiver extends BroadcastReceiver {
    /**
     * Set at the start of onReceive; the helper methods read it instead of taking a Context
     * parameter.
     */
    private Context context;

    private boolean isFastingToday() {
        if (Prefs.getIsIntermittentFasting(context)) {
            Set<String> values = Prefs.getIsDaysList(context);
            // EEEE gives the full weekday name in the default locale, so the saved day names must
            // be spelled the same way to match.
            SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
            Date today = new Date();
            String day = dayFormat.format(today);
            if (values != null && values.contains(day)) {
                return true;
            } else
                return false;
        } else {
            return false;
        }
    }

    public void showReminder(String msg) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        String currentHour = simpleDateFormat.format(new Date());
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        if (isFastingToday()) {
            // On fasting days the scheduled text is replaced; this message holds none of the meal
            // keywords, so its title becomes Log Food.
            msg = "You are on intermittent fasting, eat according to your custom calorie goals";
        }
        if (msg == null)
            msg = "Let's log you foods into food diary";
        String title = "";
        // Case-sensitive checks in this order, first match wins: a message containing both lunch
        // and snacks gets Log Lunch.
        if (msg.contains("breakfast")) {
            title = "Log Breakfast";
        } else if (msg.contains("lunch")) {
            title = "Log Lunch";
        } else if (msg.contains("snacks")) {
            title = "Log Snacks";
        } else if (msg.contains("dinner")) {
            title = "Log Dinner";
        } else {
            title = "Log Food";
        }
        Intent openAppIntent = new Intent(context, SplashActivity.class);
        openAppIntent.setAction("Track Food");
        openAppIntent.putExtra("is_from_notification", true);
        openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openAppIntent, PendingIntent.FLAG_IMMUTABLE);
        // Both events carry the final message joined to the two-digit hour, so "Time for lunch" at
        // 13 becomes "Time for lunch_13".
        AnalyticsLogger.logEvent("notification_raised", msg + "_" + currentHour);
        AnalyticsLogger.logEvent("new_notification_raised", msg + "_" + currentHour);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "diety_app_notification_channel";
            String CHANNEL_NAME = context.getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            // Values alternate wait and vibrate in milliseconds: start at once, buzz 250, pause
            // 250, buzz 250.
            notificationChannel.setVibrationPattern(new long[]{0, 250, 250, 250});

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            // A channel's sound and vibration are fixed once the channel exists on the device, so
            // changing them here affects only devices where it is first created.
            notificationChannel.setSound(alarmSound, audioAttributes);

            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo_new);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.app_logo_new)
                    .setColor(Color.parseColor("#2bbabf"))
                    .setContentTitle(title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                    .setLargeIcon(largeIcon)
                    .setContentText(msg)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setChannelId(CHANNEL_ID)
                    .setGroup("Reminders")
                    .setVibrate(new long[]{0, 250, 250, 250}).
                    setContentIntent(contentIntent)
                    .addAction(R.drawable.ic_add_white, "Track Now", contentIntent)
                    .setAutoCancel(true);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            Random random = new Random();
            // Random ids from 0 to 999998 let several reminders stay visible side by side, and the
            // Reminders group lets the system bundle them.
            int notificationId = random.nextInt(999999);
            Notification notification = notificationBuilder.build();
            notificationManager.notify(notificationId, notification);
        } else {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.app_logo_new)
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(contentIntent)
                    .setGroup("Reminders")
                    .setAutoCancel(true);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            Random random = new Random();
            int notificationId = random.nextInt(999999);
            Notification notification = notificationBuilder.build();
            notificationManager.notify(notificationId, notification);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String msg = intent.getStringExtra("message");
        int hour = intent.getIntExtra("hour", 0);
        int minutes = intent.getIntExtra("minutes", 0);
        int requestCode = intent.getIntExtra("request_code", 143);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        String currentHour = simpleDateFormat.format(new Date());
        // Hours 8 to 22 pass; at 07 or 23 the broadcast only leads to rescheduling.
        if (Integer.parseInt(currentHour) > 7 && Integer.parseInt(currentHour) < 23) {
            // Only the scheduled hour matches: a reminder for hour 13 delivered at 13:40 is shown,
            // one delivered late at 14:05 is skipped.
            if (Integer.parseInt(currentHour) == hour) {
                // Fasting days and other days follow the same rule here; fasting only changes the
                // text inside showReminder.
                if (isFastingToday()) {
                    if (Prefs.getIsAllReminderEnabled(context)) {
                        // Stored in milliseconds since the epoch before the notification is
                        // posted.
                        Prefs.setLastTimeOfNotification(context, new Date().getTime());
                        showReminder(msg);
                    }
                } else {
                    if (Prefs.getIsAllReminderEnabled(context)) {
                        Prefs.setLastTimeOfNotification(context, new Date().getTime());
                        showReminder(msg);
                    }
                }
            }
        }
        // Runs whatever the checks above decided, passing the same hour, minutes, message and
        // request code, so the daily chain continues even when nothing is shown; missing extras
        // give hour and minutes 0 and request code 143.
        new ReminderScheduler().scheduleNextDayReminder(context, hour, minutes, msg, requestCode);
    }

}
