/*
 * Posts one notification carrying the text passed in from onStart; tapping it opens
 * NewMainActivity in a fresh task, and after posting the activity finishes. It posts only between
 * 10:00 and 21:59 device time. Outside that window nothing is posted and the activity stays open.
 * On Android O and later a high-importance channel is created and the notification uses id 13;
 * older versions post id 12 through NotificationManagerCompat.
 */
package com.jalrorex.healthydiet.activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jalrorex.diety.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import prefs.AppPrefs;

public class BlankActivity extends AppCompatActivity {

    private void showNotification(String message) {
        // Formats the current hour as a two-digit 24-hour value; for example, 2:35 PM gives "14",
        // which parseInt turns into 14.
        SimpleDateFormat df = new SimpleDateFormat("HH");
        String hour = df.format(new Date());

        Bundle extras = new Bundle();
        extras.putString("msg", message);
        extras.putString("hour", hour);

        // The strict bounds make the window hours 10 through 21. At 09:59 the hour is 9 and is
        // skipped, at 21:59 it is 21 and passes, and at 22:00 it fails.
        if (Integer.parseInt(hour) > 9 && Integer.parseInt(hour) < 22) {

            Intent intent;
            if (!AppPrefs.getBoolean("is_fresh_user", false)) {
                intent = new Intent(getApplicationContext(), NewMainActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), com.jalrorex.healthydiet.activities.NewMainActivity.class);
            }
            // NEW_TASK together with CLEAR_TASK starts the main screen as the root of a fresh task
            // and drops whatever the task held.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


            // FLAG_IMMUTABLE stops the receiver from changing the wrapped intent; Android 12 and
            // later require a mutability flag on every PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = getApplicationContext().getString(R.string.app_name);
                NotificationChannel notificationChannel = new NotificationChannel("live_data_notification_channel123dfhgf", channelName, NotificationManager.IMPORTANCE_HIGH);

                NotificationCompat.Builder notificationBuilder = null;
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                        .setSmallIcon(R.drawable.app_logo_new)
                        .setContentTitle(getApplicationContext().getString(R.string.app_name))
                        .setContentText(message)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setChannelId("live_data_notification_channel123dfhgf")
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);
                NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // Creating a channel that already exists does not duplicate it, so this can run on
                // every call.
                manager.createNotificationChannel(notificationChannel);
                manager.notify(13, notificationBuilder.build());
            } else {
                NotificationCompat.Builder notificationBuilder = null;
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                        .setSmallIcon(R.drawable.app_logo_new)
                        .setContentTitle(getApplicationContext().getString(R.string.app_name))
                        .setContentText(message)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
                notificationManager.notify(12, notificationBuilder.build());
            }

            // Reached only inside the hour window; outside it, this activity is not finished.
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs each time the activity becomes visible, so each visit within the hour
        // window posts the notification again.
        showNotification("fgdh");

    }
}
