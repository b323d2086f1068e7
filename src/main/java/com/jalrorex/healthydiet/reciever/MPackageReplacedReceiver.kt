/*
 * Re-registers every enabled reminder with ReminderScheduler when a broadcast arrives; the intent
 * itself is never inspected. Before any work, onReceive makes any uncaught exception in the
 * process go to AppInitializer.reportException followed by System.exit. scheduleReminders reads
 * the "reminder_setted" flag to choose between the stored JSON list and ReminderRepository's
 * defaults. It schedules each enabled item at its 24-hour hour and minute under its alarmId.
 * Finally it saves the list and sets "new_reminders_updated" and "reminder_setted" to true.
 */
package com.jalrorex.healthydiet.reciever

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.alarm.ReminderScheduler
import analytics.AppInitializer
import analytics.ReminderRepository
import com.google.gson.Gson
import com.jalrorex.healthydiet.model.ReminderItem
import prefs.AppPrefs
import com.google.gson.reflect.TypeToken
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class MPackageReplacedReceiver : BroadcastReceiver() {

    /**
     * Called for any thread's uncaught throwable once onReceive has run; after reporting, the
     * process exits with status 0.
     */
    private fun handleUncaughtException(t: Thread?, e: Throwable) {
        AppInitializer.reportException(e)
        System.exit(0)
    }

    private fun scheduleReminders(context: Context) {

        // False here means no reminder setup is recorded, and the else branch then schedules and
        // saves the default list.
        if (AppPrefs.getBoolean("reminder_setted", false)) {

            val json = AppPrefs.getString("reminder_list", "")

            // Gson needs the TypeToken to rebuild a List of ReminderItem; an empty string skips
            // parsing and uses the defaults.
            var reminderList: List<ReminderItem> = if (json == "") {
                ReminderRepository.getDefaultReminderList()
            } else {
                Gson().fromJson(json, object : TypeToken<List<ReminderItem>>() {  }.type)
            }


            for (reminderItem in reminderList) {
                if (reminderItem.isEnabled) {
                    // Disabled items are skipped for scheduling but still remain in the list that
                    // is saved below.
                    val dayFormat = SimpleDateFormat("dd-MM-yyyy")
                    val currentDay = dayFormat.format(Date())
                    val dateTimeString = currentDay + " " + reminderItem.timeSelected

                    try {
                        // The text parsed is like "dd-MM-yyyy 09:15 AM"; the AM/PM marker is
                        // matched against the device's default locale because no Locale is passed.
                        val dateTimeFormat = SimpleDateFormat("dd-MM-yyyy hh:mm a")
                        val newDate = dateTimeFormat.parse(dateTimeString)

                        // "HH" formatting converts the 12-hour input to 0..23, so "09:15 PM"
                        // yields hour 21 and minute 15.
                        val hourFormat = SimpleDateFormat("HH")
                        val hour = hourFormat.format(newDate).toInt()

                        val minuteFormat = SimpleDateFormat("mm")
                        val minute = minuteFormat.format(newDate).toInt()

                        val reminderScheduler =
                            ReminderScheduler()
                        reminderScheduler.scheduleReminder(
                            context,
                            hour,
                            minute,
                            reminderItem.desc,
                            reminderItem.alarmId
                        )

                    } catch (parseException: ParseException) {
                        // A parse failure is only printed; that item gets no alarm while the other
                        // items are still scheduled.
                        parseException.printStackTrace()
                    }
                }
            }
            // Saving after the loop keeps "reminder_list" equal to the list just scheduled.
            AppPrefs.putString("reminder_list", Gson().toJson(reminderList))
            AppPrefs.putBoolean("new_reminders_updated", true)
            AppPrefs.putBoolean("reminder_setted", true)

        } else {

            // Only the default list is used here; any stored "reminder_list" is overwritten below.
            val reminderList = ReminderRepository.getDefaultReminderList()
            for (reminderItem in reminderList) {
                if (reminderItem.isEnabled) {
                    val dayFormat = SimpleDateFormat("dd-MM-yyyy")
                    val currentDay = dayFormat.format(Date())
                    val dateTimeString = currentDay + " " + reminderItem.timeSelected

                    try {
                        val dateTimeFormat = SimpleDateFormat("dd-MM-yyyy hh:mm a")
                        val newDate = dateTimeFormat.parse(dateTimeString)

                        val hourFormat = SimpleDateFormat("HH")
                        val hour = hourFormat.format(
                            newDate
                        ).toInt()

                        val minuteFormat = SimpleDateFormat("mm")
                        val minute = minuteFormat.format(
                            newDate
                        ).toInt()

                        val reminderScheduler =
                            ReminderScheduler()
                        reminderScheduler.scheduleReminder(
                            context,
                            hour,
                            minute,
                            reminderItem.desc,
                            reminderItem.alarmId
                        )

                    } catch (parseException: ParseException) {
                        parseException.printStackTrace()
                    }
                }
            }
            // With "reminder_setted" now true, later broadcasts read this saved list instead of
            // the defaults.
            AppPrefs.putString("reminder_list", Gson().toJson(reminderList))
            AppPrefs.putBoolean("new_reminders_updated", true)
            AppPrefs.putBoolean("reminder_setted", true)

        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The handler is set process-wide before scheduling, so an exception during
        // scheduleReminders leads to a report and an exit.
        Thread.setDefaultUncaughtExceptionHandler(
            Thread.UncaughtExceptionHandler { t, e  ->
                handleUncaughtException(t, e)
            })

        scheduleReminders(context)
    }


}
