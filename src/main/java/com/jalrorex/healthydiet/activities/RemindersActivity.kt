/*
 * Loads the meal reminder list from AppPrefs, or the defaults from ReminderRepository when nothing
 * is stored, and gives that same list to ReminderAdapter for editing. Pressing update, or resuming
 * while "reminder_setted" is false, runs scheduleRemindersFromList. That method cancels each
 * reminder's alarm and builds a copy of each reminder. saveReminders then schedules the enabled
 * copies, cancels the rest and writes the copies back as JSON. On Android 12 (S) and later both
 * paths first need exact alarm permission, and without it they send the user to the system
 * settings screen. Because onCreate runs before onResume, a first visit with the flag unset
 * schedules at once.
 */
package com.jalrorex.healthydiet.activities

import adapters2.ReminderAdapter
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import analytics.AppInitializer
import analytics.ReminderRepository
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.alarm.ReminderScheduler
import com.google.gson.Gson
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.model.ReminderItem
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import prefs.AppPrefs
import com.google.gson.reflect.TypeToken

/**
 * Screen for editing meal reminders. Each reminder of the list is read back into a ReminderItem, then
 * rescheduled and saved as JSON under "reminder_list".
 */
class RemindersActivity : AppCompatActivity() {
    lateinit var reminderRecyclerView: RecyclerView
    /**
     * Null until onCreate fills it, and later methods use !! and rely on that order. The adapter
     * receives this same list, so its edits land here.
     */
    private var reminders: List<ReminderItem>? = null
    /**
     * Set once onResume has opened the exact-alarm settings screen. If the screen resumes again
     * still without permission, it closes instead of opening settings a second time.
     */
    private var exactAlarmRequested = false

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.reminder_activity)
        AppInitializer.initialize(this)

        reminderRecyclerView = findViewById(R.id.reminder_recyclerview)

        val is_reminders_setted = AppPrefs.getBoolean("reminder_setted", false)

        // Load saved reminders
        val json = AppPrefs.getString("reminder_list", "")
        // An empty stored string means nothing was ever saved; otherwise Gson reads back the array
        // that saveReminders wrote.
        reminders = if (json == "") {
            // Defaults
            ReminderRepository.getDefaultReminders()
        } else {
            // Deserialize
            Gson().fromJson(json, object : TypeToken<List<ReminderItem>>() {}.type)
        }

        val reminderAdapter = ReminderAdapter(this, reminders)
        reminderRecyclerView.adapter = reminderAdapter

        findViewById<View>(R.id.update).setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On S and later exact alarms need the user's grant; without it nothing is
                // scheduled and the flag stays unchanged.
                val alarmManager = ContextCompat.getSystemService(this, AlarmManager::class.java)!!
                if (alarmManager.canScheduleExactAlarms()) {
                    scheduleRemindersFromList(reminderRecyclerView)
                    AppPrefs.putBoolean("reminder_setted", true)
                } else {
                    val intent = Intent(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, "com.jalrorex.diety")
                    startActivity(intent)
                }
            } else {
                scheduleRemindersFromList(reminderRecyclerView)
                AppPrefs.putBoolean("reminder_setted", true)
            }
        }

        setupToolbar()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = "Meal Reminders"
        toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * Reads every reminder from the list the adapter edits (its switches and time picker write
     * back into it), so rows scrolled off screen or not laid out yet are saved too.
     */
    private fun scheduleRemindersFromList(reminderList: RecyclerView?) {
        // Throws if onCreate has not loaded the list yet.
        val itemCount = reminders!!.size
        val range = 0 until itemCount

        val updatedReminders = ArrayList<ReminderItem>()

        for (i in range) {
            val reminderItem = ReminderItem()

            // the reminder at index, as the row shows it
            val title = reminders!![i].getTitle()
            val isChecked = reminders!![i].isEnabled()

            reminderItem.title = title
            reminderItem.setEnabled(isChecked)

            reminderItem.setTimeSelected(reminders!![i].getTimeSelected())
            val timeText = reminders!![i].getTimeSelected()

            // Expects timeSelected as "hh:mm AM/PM": "07:15 PM" gives hour 7, and "15 PM" split on
            // the space gives minute 15. A text without ":" or with non-digit parts makes the
            // index or toInt throw.
            val time = timeText.split(":").toTypedArray()
            val hour = time[0].toInt()
            val mins = time[1].split(" ").toTypedArray()

            // These are 12-hour values taken straight from the text; saveReminders works out the
            // 24-hour time used for scheduling again.
            reminderItem.setHour(hour)
            reminderItem.setMinute(mins[0].toInt())

            val reminderScheduler = ReminderScheduler()

            // Every alarm is cancelled first, so only the reminders that saveReminders schedules
            // again stay active.
            reminderScheduler.cancelReminder(applicationContext, reminders!![i].getAlarmId())

            // copy the stored reminder's fields
            reminderItem.timeSelected = timeText
            reminderItem.setTitleHeading(reminders!![i].getTitleHeading())
            reminderItem.setDesc(reminders!![i].getDesc())
            reminderItem.setAlarmId(reminders!![i].getAlarmId())

            updatedReminders.add(reminderItem)
        }

        // Save and schedule all reminders after final state is collected

        saveReminders(updatedReminders)
    }

    override fun onResume() {
        super.onResume()
        val isReminderSet = AppPrefs.getBoolean("reminder_setted", false)
        if (!isReminderSet) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val alarmManager = ContextCompat.getSystemService(this, AlarmManager::class.java)!!
                if (alarmManager.canScheduleExactAlarms()) {
                    scheduleRemindersFromList(reminderRecyclerView)
                    AppPrefs.putBoolean("reminder_setted", true)
                } else {
                    if (!exactAlarmRequested) {
                        val intent = Intent(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, "com.jalrorex.diety")
                        startActivity(intent)
                        exactAlarmRequested = true
                    } else {
                        finish()
                    }
                }
            } else {
                scheduleRemindersFromList(reminderRecyclerView)
                AppPrefs.putBoolean("reminder_setted", true)
            }
        }
    }

    /**
     * The parameter shadows the reminders field, so the rebuilt copies are the ones scheduled and
     * stored.
     */
    private fun saveReminders(reminders: List<ReminderItem>) {
        for (i in reminders.indices) {
            val reminder = reminders[i]
            if (reminder.isEnabled) {
                // Today's date is added in front only so the "hh:mm a" text can be parsed as a
                // full date.
                val dateFormat = SimpleDateFormat("dd-MM-yyyy")
                val today = dateFormat.format(Date())
                val dateTimeText = today + " " + reminder.timeSelected

                try {
                val dateTimeFormat = SimpleDateFormat("dd-MM-yyyy hh:mm a")
                val newDate = dateTimeFormat.parse(dateTimeText)

                // Formatting with "HH" turns the 12-hour text into 24-hour values: "07:15 PM"
                // gives hours 19 and minutes 15, and "12:05 AM" gives 0 and 5.
                val hourFormat = SimpleDateFormat("HH")
                val hourText = hourFormat.format(newDate)

                val hours = hourText.toInt()

                val minuteFormat = SimpleDateFormat("mm")
                val minuteText = minuteFormat.format(newDate)

                val minutes = minuteText.toInt()

                    val reminderScheduler = ReminderScheduler()

                    reminderScheduler.scheduleReminder(applicationContext, hours, minutes, reminder.getDesc(), reminder.getAlarmId())
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            } else {
                // Cancel if disabled
                val reminderScheduler = ReminderScheduler()
                reminderScheduler.cancelReminder(applicationContext, reminder.getAlarmId())
            }
        }

        // Save reminders
        val gson = Gson()
        // Disabled reminders are written too, so their switches keep their state when the screen
        // is reopened.
        val json = gson.toJson(reminders)
        AppPrefs.putString("reminder_list", json)
        // Both flags are set here as well as by the callers, so a later onResume does not schedule
        // again.
        AppPrefs.putBoolean("new_reminders_updated", true)
        AppPrefs.putBoolean("reminder_setted", true)
        Toast.makeText(this, "Meal Reminders Updated Successfully", Toast.LENGTH_SHORT).show()
    }
}
