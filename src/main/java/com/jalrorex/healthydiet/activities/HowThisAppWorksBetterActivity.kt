/*
 * An onboarding checklist screen asks for notification permission and exact-alarm access, marks
 * each item once it is granted, and schedules meal reminders when access is in place. onCreate
 * wires the buttons. Results arrive through the permission launcher callback and through onResume,
 * which checks both grants again whenever the user comes back from system settings. The home
 * button continues only when both flags are true. The "reminder_setted" preference is shared state
 * that stops the notification-permission paths from scheduling reminders again once scheduling has
 * run.
 */
package com.jalrorex.healthydiet.activities

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.fragments.NotificationBottomSheet
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import app.alarm.ReminderScheduler
import analytics.AnalyticsLogger
import analytics.AppInitializer
import analytics.ReminderRepository
import prefs.AppPrefs

class HowThisAppWorksBetterActivity : AppCompatActivity() {
    /**
     * Both flags only ever go from false to true here; the go-to-home button reads them together.
     */
    private var notificationGranted: Boolean = false
    private var reminderGranted: Boolean = false
    /**
     * Assigned in onCreate; any callback that touches these views before then would throw.
     */
    lateinit var notificationSelectedImage: ImageView
    lateinit var reminderSelectedImage: ImageView

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches the started state.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            notificationGranted = true
            notificationSelectedImage.alpha = 1f
            findViewById<Button>(R.id.allow_notification).visibility = View.GONE
            // On API 34 and above this callback does not schedule; there, onResume schedules once
            // canScheduleExactAlarms reports true.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (!AppPrefs.getBoolean("reminder_setted", false))
                    scheduleReminders()
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with ViewPump so that view inflation runs through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Only called from the notification button on API 33+, where POST_NOTIFICATIONS is a runtime
     * permission.
     */
    fun requestNotificationPermission() {
        when {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    notificationGranted = true
                    notificationSelectedImage.alpha = 1f
                    findViewById<Button>(R.id.allow_notification).visibility = View.GONE
                    if (!AppPrefs.getBoolean("reminder_setted", false))
                        scheduleReminders()
                } else {
                    // canScheduleExactAlarms needs API 31, which this API 34+ branch always meets.
                    val alarmManager = ContextCompat.getSystemService(this, AlarmManager::class.java)!!
                    if (alarmManager.canScheduleExactAlarms() && !AppPrefs.getBoolean("reminder_setted", false))
                        scheduleReminders()
                }
            }
            // True after an earlier denial, so the bottom sheet is shown instead of the system
            // dialog, unless "dont_show_again" is set.
            shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> {
                AnalyticsLogger.logEvent("checklist_notification_denied", "")
                if (!AppPrefs.getBoolean("dont_show_again", false)) {
                    val bottomSheet = NotificationBottomSheet()
                    bottomSheet.show(supportFragmentManager, "")
                }
            }
            else -> {
                // Shows the system prompt; the outcome is handled by
                // notificationPermissionLauncher.
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // Back always leads to NewMainActivity instead of the previous screen.
        val intent = Intent(applicationContext, NewMainActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.how_this_app_works_better)
        AppInitializer.init(this)
        notificationSelectedImage = findViewById(R.id.notification_selected)
        window.statusBarColor = resources.getColor(R.color.bg_gray_new)
        reminderSelectedImage = findViewById(R.id.reminder_selected)
        AnalyticsLogger.logEvent("checklist_screen", "")

        findViewById<Button>(R.id.allow_notification).setOnClickListener {
            // Below API 33 the click does nothing, because notifications need no runtime grant
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                requestNotificationPermission()
        }

        findViewById<Button>(R.id.allow_reminders).setOnClickListener {
            // Opens the system exact-alarm settings; returning from them triggers onResume, which
            // checks the grant again.
            val intent = Intent(ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
            startActivity(intent)
        }

        findViewById<ImageView>(R.id.skip_checklist).setOnClickListener {
            AnalyticsLogger.logEvent("checklist_close_clicked", "")
            val intent = Intent(applicationContext, NewMainActivity::class.java)
            startActivity(intent)
            finish()
        }

        findViewById<Button>(R.id.go_to_home).setOnClickListener {
            // Both grants must be true; either one alone shows the toast.
            if (notificationGranted && reminderGranted) {
                AnalyticsLogger.logEvent("checklist_start_success", "")
                val intent = Intent(applicationContext, NewMainActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                Toast.makeText(this, "Please enable 'Notification permission' or 'Meal Reminders'", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        when {
            // On API 31+ exact alarms need user access; each resume while access is granted
            // schedules the reminders again.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                val alarmManager = ContextCompat.getSystemService(this, AlarmManager::class.java)!!
                if (alarmManager.canScheduleExactAlarms()) {
                    findViewById<Button>(R.id.allow_reminders).visibility = View.GONE
                    reminderSelectedImage.alpha = 1f
                    reminderGranted = true
                    scheduleReminders()
                    AppPrefs.putBoolean("reminder_setted", true)
                }
            }
            else -> {
                // Below API 31 no grant is needed, so reminders count as granted and are scheduled
                // on every resume.
                reminderGranted = true
                scheduleReminders()
                AppPrefs.putBoolean("reminder_setted", true)
            }
        }

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationGranted = true
            notificationSelectedImage.alpha = 1f
            findViewById<Button>(R.id.allow_notification).visibility = View.GONE
            // The reminder branch above has already set the flag when it ran, so this schedules
            // only when exact-alarm access is still missing.
            if (!AppPrefs.getBoolean("reminder_setted", false))
                scheduleReminders()
        }
    }


    // Converts each enabled reminder's 12-hour time to 24-hour values and schedules its alarm.
    private fun scheduleReminders() {
        val reminders = ReminderRepository.getReminders()
        reminders.forEach {
            if (it.isEnabled) {
                val date: Date
                // Today's date is prepended so the text matches the parse pattern; for example, a
                // timeSelected of "07:30 PM" parses to hour 19 and minute 30.
                val timeText = SimpleDateFormat("dd-MM-yyyy").format(Date()) + " " + it.timeSelected
                try {
                    date = SimpleDateFormat("dd-MM-yyyy hh:mm a").parse(timeText)
                    val hour = SimpleDateFormat("HH").format(date).toInt()
                    val minute = SimpleDateFormat("mm").format(date).toInt()
                    ReminderScheduler().scheduleReminder(applicationContext, hour, minute, it.desc, it.alarmId)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }
        // The whole list is saved as JSON, disabled reminders included.
        AppPrefs.putString("reminder_list", Gson().toJson(reminders))
        AppPrefs.putBoolean("new_reminders_updated", true)
        // Setting this flag stops the notification-permission paths from calling this method
        // again.
        AppPrefs.putBoolean("reminder_setted", true)
    }
}
