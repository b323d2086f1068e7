package com.jalrorex.healthydiet.reciever

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.alarm.ReminderScheduler
import prefs.AppPrefs

/**
 * Receives the exact-alarm permission state broadcast and, on Android 12 (API 31) and later,
 * if exact alarms are not allowed, switches reminders off and cancels the alarms with ids 140 to 143.
 */
class AlarmReceiver : BroadcastReceiver() {
    private val tag = "AlarmReceiver"

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED -> {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    context.getSystemService(AlarmManager::class.java)?.canScheduleExactAlarms() == false
                ) {
                    println("Reminder disabled")
                    // Clearing this flag makes the boot and package-replaced receivers fall back
                    // to the default reminder list on their next run.
                    AppPrefs.putBoolean("reminder_setted", false)
                    val reminderScheduler =ReminderScheduler()
                    reminderScheduler.cancelReminder(context, 140)
                    reminderScheduler.cancelReminder(context, 141)
                    reminderScheduler.cancelReminder(context, 142)
                    reminderScheduler.cancelReminder(context, 143)
                }
            }
        }
    }
}
