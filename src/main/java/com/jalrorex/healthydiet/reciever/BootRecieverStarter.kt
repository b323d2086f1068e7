/*
 * Rebuilds the reminder alarms each time this receiver gets a broadcast, whatever the intent's
 * action. onReceive first installs a process-wide handler that reports any uncaught exception
 * through AppInitializer and then ends the process. It then calls scheduleReminders, which picks a
 * reminder list: the JSON saved under "reminder_list", or ReminderRepository's defaults. Each
 * enabled item's 12-hour time text becomes a 24-hour hour and minute, which go to
 * ReminderScheduler under the item's alarmId. The method ends by writing the list back and setting
 * the reminder flags, so the next run reads what this one stored.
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

class BootRecieverStarter : BroadcastReceiver() {

    /**
     * Reports the throwable, then ends the whole process with status 0; the thread argument is not
     * used.
     */
    private fun handleUncaughtException(t: Thread?, e: Throwable) {
        AppInitializer.reportException(e)
        System.exit(0)
    }

    private fun scheduleReminders(context: Context) {

        // "reminder_setted" selects the source: true means a saved list may exist, false means the
        // defaults are scheduled and reminders are switched on.
        if (AppPrefs.getBoolean("reminder_setted", false)) {

            val json = AppPrefs.getString("reminder_list", "")

            // An empty stored string means no list has been saved yet, so the default list is used
            // in its place.
            var reminderList: List<ReminderItem> = if (json == "") {
                ReminderRepository.getDefaultReminderList()
            } else {
                Gson().fromJson(json, object : TypeToken<List<ReminderItem>>() {  }.type)
            }


            for (reminderItem in reminderList) {
                if (reminderItem.isEnabled) {
                    // Today's date is prefixed only so the combined pattern can parse the text;
                    // just the hour and minute are read back afterwards.
                    val dayFormat = SimpleDateFormat("dd-MM-yyyy")
                    val currentDay = dayFormat.format(Date())
                    val dateTimeString = currentDay + " " + reminderItem.timeSelected

                    try {
                        // "hh" with "a" parses a 12-hour clock with a marker, so "07:30 PM"
                        // becomes 19:30; with no Locale given, the marker text must match the
                        // device's default locale.
                        val dateTimeFormat = SimpleDateFormat("dd-MM-yyyy hh:mm a")
                        val newDate = dateTimeFormat.parse(dateTimeString)

                        // Re-formatting with "HH" and "mm" yields 24-hour numbers: "12:05 AM"
                        // gives hour 0 and minute 5.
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
                        // A time that fails to parse skips only its own item; the loop goes on and
                        // the list is still saved.
                        parseException.printStackTrace()
                    }
                }
            }
            // The whole list, enabled items or not, is written back, so a run that fell back to
            // the defaults leaves them stored for later runs.
            AppPrefs.putString("reminder_list", Gson().toJson(reminderList))
            AppPrefs.putBoolean("new_reminders_updated", true)
            AppPrefs.putBoolean("reminder_setted", true)

        } else {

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
            // Storing the defaults and setting "reminder_setted" to true means the next broadcast
            // takes the first branch and reads this stored list.
            AppPrefs.putString("reminder_list", Gson().toJson(reminderList))
            AppPrefs.putBoolean("new_reminders_updated", true)
            AppPrefs.putBoolean("reminder_setted", true)

        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // setDefaultUncaughtExceptionHandler applies to every thread in the process and replaces
        // any handler set earlier, not just one for this receiver's work.
        Thread.setDefaultUncaughtExceptionHandler(
            Thread.UncaughtExceptionHandler { t, e  ->
                handleUncaughtException(t, e)
            })

        scheduleReminders(context)
    }


}
