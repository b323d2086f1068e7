/*
 * Keeps a nightly alarm chain going: scheduleSteps sets an alarm for 23:50 on the following day
 * that is delivered back to this receiver, and onReceive books the next one only while Google Fit
 * is marked connected in Prefs, so the chain stops once that flag is false.
 */
package com.jalrorex.healthydiet.reciever;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalrorex.healthydiet.prefs.Prefs;

import java.util.Calendar;

public class StepsSaverReceiver extends BroadcastReceiver {

    private Context context;

    public void scheduleSteps(Context context) {
        AlarmManager manager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        // Only hour and minute are set, so seconds and milliseconds carry over from now: a call at
        // 08:15:30 targets 23:50:30 tomorrow.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 50);
        Intent intent = new Intent(context, StepsSaverReceiver.class);
        // Fixed request code 5 and an equal intent yield the same PendingIntent, so a new alarm
        // replaces the pending one instead of adding a second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                5, intent, PendingIntent.FLAG_IMMUTABLE);
        // Older versions get a one-shot alarm, 19 to 22 an inexact repeating one, 23 to 30 an
        // exact idle-allowed one, and 31 and later an inexact idle-allowed one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            manager.set(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    pendingIntent);
        } else if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            manager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                    pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(), pendingIntent);
        } else {
            manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(), pendingIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // When the flag is off no new alarm is set, and nothing in this receiver restarts the
        // chain.
        if (Prefs.getIsGoogleFitConnected(context)) {
            scheduleSteps(this.context);
        }
    }
}
