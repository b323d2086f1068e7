/*
 * Schedules and cancels exact wake-up broadcasts to ReminderReceiver, one per request code. Both
 * scheduling methods build the same intent with the message, request code, hour and minutes as
 * extras. They wrap it in a PendingIntent keyed by the request code and set it for today or
 * tomorrow at the given hour and minute. cancelReminder rebuilds a matching PendingIntent from the
 * same action and request code so the alarm manager can find and drop the alarm. The alarmManager
 * and pendingIntent fields are overwritten by every call and hold only the latest ones.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalrorex.healthydiet.reciever.ReminderReceiver;

public class ReminderScheduler {
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    /**
     * Only hour and minute are set, so seconds and milliseconds keep the current time's values,
     * and a time already gone today is passed on as is; for example, a call at 14:30 for 9:00
     * gives a trigger time earlier than now.
     */
    public void scheduleReminder(Context context, int hour, int minute, String message, int requestCode) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.setAction("android.alarm.receiver1");
        intent.putExtra("message", message);
        intent.putExtra("request_code", requestCode);
        intent.putExtra("hour", hour);
        intent.putExtra("minutes", minute);
        // FLAG_UPDATE_CURRENT makes a repeat call with the same request code reuse the existing
        // PendingIntent and replace its extras, so each request code maps to a single alarm.
        pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.HOUR_OF_DAY, hour);
        calendar.set(java.util.Calendar.MINUTE, minute);
        // On API S and later, nothing is scheduled when canScheduleExactAlarms is false, and the
        // caller is not told.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }
    /**
     * Same steps as scheduleReminder, except the date is first moved one day ahead.
     */
    public void scheduleNextDayReminder(Context context, int hour, int minute, String message, int requestCode) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.setAction("android.alarm.receiver1");
        intent.putExtra("message", message);
        intent.putExtra("request_code", requestCode);
        intent.putExtra("hour", hour);
        intent.putExtra("minutes", minute);
        pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // The day is added before the time is set, so the result is on the next calendar day; for
        // example, a call at 23:50 for 7:15 gives 7:15 tomorrow.
        calendar.add(java.util.Calendar.DAY_OF_YEAR, 1);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, hour);
        calendar.set(java.util.Calendar.MINUTE, minute);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }
    /**
     * Extras take no part in PendingIntent matching, so an intent holding only the receiver
     * component and action finds the alarm that was set under this request code.
     */
    public void cancelReminder(Context context, int requestCode) {
        // the action must match the scheduled intent for the pending intent to be found
        pendingIntent = PendingIntent.getBroadcast(context, requestCode, new Intent(context, ReminderReceiver.class).setAction("android.alarm.receiver1"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
