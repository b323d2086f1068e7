/*
 * Runs the app's main screen: a single container whose fragment is swapped by a bottom navigation
 * bar and a left side drawer, alongside notification-permission handling and daily reminder
 * scheduling. onCreate may redirect to MacrosActivity, wires both menus, then shows either the
 * meal list or intro, or the dashboard, depending on an intent extra. Bottom-tab screens replace
 * the container with no back stack, while recipes, macros selection and some drawer entries are
 * added on top with addToBackStack, so onBackPressed pops those before its double-press exit
 * check. Reminders are scheduled from onResume, checkNotificationPermission and the permission
 * callback, each gated on the stored "reminder_setted" flag so scheduling happens once.
 */
package com.jalrorex.healthydiet.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.api.ApiInterface
import com.jalrorex.healthydiet.fragments.DashboardFragment
import com.jalrorex.healthydiet.fragments.MacrosSelectionFragment
import com.jalrorex.healthydiet.fragments.NotificationBottomSheet
import com.jalrorex.healthydiet.fragments.NutritionTimelineFragment
import com.jalrorex.healthydiet.fragments.ProgressFragment
import com.jalrorex.healthydiet.fragments.RecipeFragment
import com.jalrorex.healthydiet.fragments.SettingsFragment
import com.jalrorex.healthydiet.fragments.MealPlanListFragment
import com.jalrorex.healthydiet.model.ReminderItem
import com.jalrorex.healthydiet.prefs.Prefs
import com.jalrorex.healthydiet.utils.AppConstants
import com.jalrorex.healthydiet.utils.LoadingHelper

import app.alarm.ReminderScheduler
import app.diet2.RecipeRepository
import analytics.ActivityHost
import analytics.AnalyticsLogger
import analytics.HostActivity
import analytics.ReminderRepository
import dialogs.FeedbackDialog
import injection.HasFragmentInjector
import prefs.AppPrefs

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

class NewMainActivity : AppCompatActivity(), HasFragmentInjector, ActivityHost, HostActivity {

    companion object

    @Inject
    lateinit var recipeRepository: RecipeRepository<Any>

    /**
     * Filled by injection and returned with !! by fragmentInjector(), so any fragment asking for
     * its injector before injection has run gets a NullPointerException.
     */
    @JvmField
    @Inject
    var fragmentInjector: DispatchingAndroidInjector<Fragment>? = null

    /**
     * Taken from the "slected_goals_cal" intent extra in onCreate (default 0) and forwarded to
     * every DashboardFragment this activity creates.
     */
    private var goalsCalories = 0
    private var bottomNavigation: BottomNavigationView? = null
    private var drawerLayout: DrawerLayout? = null
    private var navigationView: NavigationView? = null
    @Inject
    lateinit var apiInterface: ApiInterface
    @JvmField
    @Inject
    var loadingHelper: LoadingHelper? = null

    /**
     * Time in milliseconds of the last back press that reached the exit check; starting at 0 means
     * the first such press only shows the toast.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Starts true and is not changed in this class, so the meal_planner tab is retitled in
     * onCreate and opens settings rather than the meal screens.
     */
    private var showSettingsTab = true

    override fun fragmentInjector(): AndroidInjector<Fragment> {
        return fragmentInjector!!
    }

    /**
     * Wrapping the base context with ViewPump lets its inflation interceptors act on every view
     * this activity inflates.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Three outcomes: with the permission granted, reminders may be scheduled; after an earlier
     * denial, an explanatory bottom sheet is shown unless "dont_show_again" is set; otherwise the
     * system permission prompt is launched.
     */
    fun checkNotificationPermission() {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Below API 34 scheduling goes ahead directly; from API 34 it also needs AlarmManager
            // to report exact alarms allowed, and when they are not, nothing happens and the next
            // onResume tries again.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (!AppPrefs.getBoolean("reminder_setted", false)
                ) {
                    scheduleReminders()
                }
            } else {
                // getSystemService can return null, in which case the !! below throws.
                val alarm = ContextCompat.getSystemService(this, AlarmManager::class.java)

                if (alarm!!.canScheduleExactAlarms()) {
                    if (!AppPrefs.getBoolean("reminder_setted", false)
                    ) {
                        scheduleReminders()
                    }
                }
            }
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            // permission was denied before, so explain the usage of the permission
            if (!AppPrefs.getBoolean("dont_show_again", false)) {
                val bottomSheetDialogFragment = NotificationBottomSheet()
                bottomSheetDialogFragment.show(supportFragmentManager, "")
            }
        } else {
            // The user's answer comes back through the permissionLauncher callback.
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Registered during field initialisation, before the activity is started, which
     * registerForActivityResult requires. On a grant it schedules only below API 34; on API 34 and
     * up the exact-alarm check in checkNotificationPermission handles it when onResume next runs.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (!AppPrefs.getBoolean(
                        "reminder_setted",
                        false
                    )
                ) {
                    scheduleReminders()
                }
            }
        }
    }

    /**
     * The "date_selected" extra is forwarded only when fromMainActivity is true (the launch path
     * in onCreate), so a dashboard opened from the tab always starts without it.
     */
    fun showDashboard(fromMainActivity: Boolean) {
        val bundle = Bundle()
        if (intent != null) {
            // getSerializableExtra returns null when the extra is absent, and the nullable cast
            // keeps that as null.
            val date = intent.getSerializableExtra("date_selected") as Date?
            if (date != null && fromMainActivity) {
                bundle.putSerializable("date_selected", date)
            }
        }
        bundle.putInt("slected_goals_cal", goalsCalories)
        val fragment: Fragment = DashboardFragment()
        val transaction = supportFragmentManager.beginTransaction()
        fragment.setArguments(bundle)
        // replace with no back stack, so back from here goes straight to the exit check.
        transaction.replace(R.id.container, fragment)
        transaction.commit()
    }

    /**
     * The tag is today's date as yyyy-MM-dd followed by a literal dollar sign and "Breakfast"; the
     * backslash only escapes the $ from Kotlin string templating.
     */
    fun showRecipes() {
        val bundle = Bundle()
        val date = SimpleDateFormat("yyyy-MM-dd").format(Date())
        bundle.putString("tag", "$date\$Breakfast")
        val recipeFragment = RecipeFragment()
        val transaction = supportFragmentManager.beginTransaction()
        recipeFragment.setArguments(bundle)
        // Added over the current fragment and put on the back stack, so back removes it and
        // reveals what was underneath.
        transaction.add(R.id.container, recipeFragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    fun showProgress() {
        val fragment = ProgressFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.commit()
    }

    fun showSettings() {
        val fragment = SettingsFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.commit()
    }

    private fun showSelectMacros() {
        val fragment = MacrosSelectionFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }



    /**
     * The stored "overview_done" flag picks between MealPlanListFragment and
     * DietPlanIntroActivity, which is used here as a fragment in the container and receives
     * "is_from_home" = true.
     */
    private fun showMealsOrOverview() {
        if (AppPrefs.getBoolean("overview_done", false)) {
            val date = SimpleDateFormat("yyyy-MM-dd").format(Date())
            val bundle = Bundle()
            bundle.putString("tag", "$date\$Breakfast")
            val recipeFragment = MealPlanListFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, recipeFragment)
            transaction.commit()
        } else {
            val bundle = Bundle()
            bundle.putBoolean("is_from_home", true)
            val recipeFragment = DietPlanIntroActivity()
            val transaction = supportFragmentManager.beginTransaction()
            recipeFragment.setArguments(bundle)
            transaction.replace(R.id.container, recipeFragment)
            transaction.commit()
        }
    }



    /**
     * Receives the activity explicitly and always returns true, which makes the tapped item show
     * as selected. Item ids map to screens as written: progress opens recipes, timeline opens
     * progress, and meal_planner depends on showSettingsTab.
     */
    @SuppressLint("NonConstantResourceId")
    private fun onBottomNavItemSelected(activity: NewMainActivity, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.calorie_tracker -> {
                AnalyticsLogger.logEvent("diary_tab_clicked", "")
                activity.showDashboard(false)
            }
            R.id.progress -> {
                AnalyticsLogger.logEvent("recipe_tab_clicked", "")
                activity.showRecipes()
            }
            R.id.select_macros -> {
                activity.showSelectMacros()
            }
            R.id.meal_planner ->if(activity.showSettingsTab){
                activity.showSettings()
            }else{
                activity.showMealsOrOverview()
            }
            R.id.timeline -> {
                AnalyticsLogger.logEvent("setting_tab_clicked", "")
                activity.showProgress()
            }
        }
        return true
    }

    /**
     * Every handled entry closes the left drawer. Entries either start another activity, open a
     * browser or share sheet, or add a fragment on the back stack. workout_timeline only closes
     * the drawer and logs. Always returns true.
     */
    @SuppressLint("NonConstantResourceId")
    private fun onDrawerItemSelected(activity: NewMainActivity, item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.steps_tracker -> {
                AnalyticsLogger.logEvent("side_menu_steps_tracker_clicked", "")
                activity.drawerLayout!!.closeDrawer(Gravity.LEFT)
                activity.startActivity(
                    Intent(
                        activity.applicationContext,
                        ConnectToStepsTrackerActivity::class.java
                    )
                )
            }
            R.id.workout_timeline -> {
                activity.drawerLayout!!.closeDrawer(Gravity.LEFT)
                AnalyticsLogger.logEvent("side_menu_wtimeline_clicked", "")
            }
            R.id.workout_goal -> {
                AnalyticsLogger.logEvent("side_menu_mgoal_clicked", "")
                activity.drawerLayout!!.closeDrawer(Gravity.LEFT)
                activity.startActivity(Intent(activity.applicationContext, AddGoalActivity::class.java))
            }
            // Adds SettingsFragment on the back stack rather than replacing, unlike the settings
            // tab.
            R.id.shopping_list -> {
                activity.drawerLayout!!.closeDrawer(Gravity.LEFT)
                val fragment = SettingsFragment()
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.add(R.id.container, fragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            R.id.nutrition_timeline -> {
                activity.drawerLayout!!.closeDrawer(Gravity.LEFT)
                AnalyticsLogger.logEvent("side_menu_ntimeline_clicked", "")
                val fragment = NutritionTimelineFragment()
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.add(R.id.container, fragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            R.id.weight_manager -> {
                AnalyticsLogger.logEvent("side_menu_mweight_clicked", "")
                activity.drawerLayout!!.closeDrawer(Gravity.LEFT)
                activity.startActivity(Intent(activity.applicationContext, NewMeasurementsActivity::class.java))
            }
            R.id.share -> {
                activity.drawerLayout!!.closeDrawer(Gravity.LEFT)
                activity.shareApp()
            }
            R.id.about_us -> {
                activity.drawerLayout!!.closeDrawer(Gravity.LEFT)
                activity.startActivity(Intent(activity.applicationContext, AboutUsActivity::class.java))
            }
            R.id.privacy_policy -> {
                activity.drawerLayout!!.closeDrawer(Gravity.LEFT)
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://nutrition-app.example/privacy-policy-2/"))
                )
            }
            R.id.pro -> {
                AnalyticsLogger.logEvent("side_menu_pro_clicked", "")
                // Users already marked as purchased by Prefs get a toast; everyone else is sent to
                // BuyNowPageNonIndianActivity.
                if (Prefs.getIsAppPurchased(activity)) {
                    activity.drawerLayout!!.closeDrawer(Gravity.LEFT)
                    Toast.makeText(
                        activity,
                        "You are already a premium member",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    activity.drawerLayout!!.closeDrawer(Gravity.LEFT)
                    activity.startActivity(
                        Intent(
                            activity.applicationContext,
                            BuyNowPageNonIndianActivity::class.java
                        )
                    )
                }
            }
            R.id.rate_us -> {
                activity.drawerLayout!!.closeDrawer(Gravity.LEFT)
                activity.openPlayStore()
            }
            R.id.feedback -> {
                activity.drawerLayout!!.closeDrawer(Gravity.LEFT)
                activity.sendFeedback()
            }
        }
        return true
    }

    private fun openPlayStore() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.nutrition")
        startActivity(intent)
    }

    /**
     * Uses a chooser for ACTION_SEND. The ActivityNotFoundException catch turns the case where no
     * app can handle it into a short toast instead of a crash.
     */
    private fun sendFeedback() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "message/html"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@nutrition-app.example"))
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            "Feedback from Nutrition App"
        )
        intent.putExtra(Intent.EXTRA_TEXT, "")
        try {
            startActivity(Intent.createChooser(intent, "Send feedback..."))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                applicationContext,
                "There are no email clients installed.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Each enabled ReminderItem's timeSelected (12-hour "hh:mm a") is prefixed with today's date
     * only to make a parseable string, then reformatted to a 24-hour hour and minute; for example
     * "07:30 PM" yields hours 19, minutes 30. An item whose time fails to parse has its stack
     * trace printed and is skipped, and the loop continues with the rest.
     */
    private fun scheduleReminders() {
        val alarmItems: List<ReminderItem> = ReminderRepository.getReminders()
        for (i in alarmItems.indices) {
            val alarmItem = alarmItems[i]
            if (alarmItem.isEnabled) {
                // the stored time is in 12-hour form; the alarm needs the hour of day and minute
                val todayDate = SimpleDateFormat("dd-MM-yyyy").format(Date())
                val alarmDateTime: String = todayDate + " " + alarmItem.timeSelected
                var alarmDate: Date? = null
                try {
                    alarmDate = SimpleDateFormat("dd-MM-yyyy hh:mm a").parse(alarmDateTime)
                    // "HH" gives 0 to 23, which is the form scheduleReminder is handed here,
                    // together with the item's own alarmId.
                    val hours = SimpleDateFormat("HH").format(alarmDate).toInt()
                    val minutes = SimpleDateFormat("mm").format(alarmDate).toInt()
                    val reminderScheduler = ReminderScheduler()
                    reminderScheduler.scheduleReminder(
                        applicationContext,
                        hours,
                        minutes,
                        alarmItem.getDesc(),
                        alarmItem.alarmId
                    )
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }
        // The whole list, enabled and disabled items alike, is saved as JSON even if some items
        // failed to parse.
        val gson = Gson()
        val json = gson.toJson(alarmItems)
        AppPrefs.putString("reminder_list", json)
        AppPrefs.putBoolean("new_reminders_updated", true)
        // Once this is true, onResume, checkNotificationPermission and the permission callback all
        // skip scheduling.
        AppPrefs.putBoolean("reminder_setted", true)
    }

    /**
     * Sends a plain-text share intent directly, without a chooser.
     */
    private fun shareApp() {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT,
                "Hey check out this app at: https://play.google.com/store/apps/details?id=com.example.nutrition"
            )
            type = "text/plain"
        }

        startActivity(sendIntent)
    }

    /**
     * Order matters below: goalsCalories must be read before showDashboard, and the menu listeners
     * are attached before the first screen is shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A macros index of -1 sends the user to MacrosActivity and finishes this activity.
        if (Prefs.getMacrosIndex(applicationContext)==-1) {
            startActivity(Intent(applicationContext, MacrosActivity::class.java))
            finish()
        }
        setContentView(R.layout.new_main_activity)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setTheme(R.style.AppThemeNewDark)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = this.window
            window.setStatusBarColor(this.resources.getColor(R.color.greenA700))
        }
        val type = AppPrefs.getString("tracking_type", "")
        if (intent.getBooleanExtra("is_from_notification", false)) {
            println("is_notification_clciked")
        }
        // Resets "rating_counter" to 0 every time this activity is created.
        AppPrefs.putInt("rating_counter", 0)
        // The feedback dialog appears only if the app is not yet rated and the launch came with
        // "is_from_food_detail" set.
        if (!Prefs.getIsAppRated(this) && intent.getBooleanExtra(
                "is_from_food_detail",
                false
            )
        ) {
            FeedbackDialog.show(
                supportFragmentManager,
                this,
                AppConstants.RATE_THRESOLD,
                "feedback@nutrition-app.example"
            )
        }
        // While "old_alarm_cancelled" is unset, reminders with ids 1 to 4 are cancelled on every
        // create.
        if (!AppPrefs.getBoolean("old_alarm_cancelled", false)) {
            val reminderScheduler = ReminderScheduler()
            reminderScheduler.cancelReminder(applicationContext, 1)
            reminderScheduler.cancelReminder(applicationContext, 2)
            reminderScheduler.cancelReminder(applicationContext, 3)
            reminderScheduler.cancelReminder(applicationContext, 4)
        }
        drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        navigationView = findViewById<NavigationView>(R.id.nav_view)
        bottomNavigation = findViewById<BottomNavigationView>(R.id.bottom_navigation)

        // Retitles the meal_planner item to "Setting" with a settings icon, matching what the tab
        // does when showSettingsTab is true.
        if (showSettingsTab){
            val item = bottomNavigation!!.menu.findItem(R.id.meal_planner)
            item.title = "Setting"
            item.setIcon(R.drawable.settings_icons)
        }
        val activity = this
        bottomNavigation!!.setOnNavigationItemSelectedListener { item: MenuItem ->
            onBottomNavItemSelected(
                activity,
                item
            )
        }
        navigationView!!.setNavigationItemSelectedListener { item: MenuItem ->
            onDrawerItemSelected(
                activity,
                item
            )
        }
        // Must come before showDashboard(true) below, which copies goalsCalories into the
        // fragment's arguments.
        goalsCalories = intent.getIntExtra("slected_goals_cal", 0)
        // With tracking type "Meal" the calorie_tracker tab is labelled "Planner"; an empty or
        // other type leaves its title as it is.
        if (type == "Meal") {
            bottomNavigation!!.menu.findItem(R.id.calorie_tracker).title = "Planner"
        }
        if (intent.getBooleanExtra("is_from_meal_diet", false)) {
            showMealsOrOverview()
        }else{
            showDashboard(true)
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33; onResume makes the same
        // check, so on a fresh launch it runs twice in a row.
        if (!AppPrefs.getBoolean("dont_show_again", false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                checkNotificationPermission()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_home, menu)
        return true
    }

    /**
     * loadingHelper is injected and dereferenced with !!, so onPause requires injection to have
     * completed.
     */
    override fun onPause() {
        super.onPause()
        loadingHelper!!.hide()
    }

    /**
     * Back-stacked fragments are popped first. Otherwise two presses within 2000 ms exit: a press
     * at 10000 ms shows the toast, one at 11500 ms exits because 12000 > 11500, and one at 12500
     * ms would only show the toast again. The timestamp is updated on every press that reaches
     * this check.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return
        }
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed()
            finish()
        } else {
            Toast.makeText(baseContext, "Press back again to exit", Toast.LENGTH_SHORT).show()
        }
        lastBackPressTime = System.currentTimeMillis()
    }

    /**
     * Below API 33 there is no runtime notification permission, so reminders are scheduled
     * directly the first time; both paths are skipped once "dont_show_again" is set.
     */
    override fun onResume() {
        super.onResume()
        if (!AppPrefs.getBoolean("dont_show_again", false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                checkNotificationPermission()
            } else {
                if (!AppPrefs.getBoolean(
                        "reminder_setted",
                        false
                    )
                ) {
                    scheduleReminders()
                }
            }
        }
    }

    /**
     * Opens or closes the left drawer depending on its current state.
     */
    override fun toggleDrawer() {
        if (drawerLayout!!.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout!!.closeDrawer(Gravity.LEFT)
        } else {
            drawerLayout!!.openDrawer(Gravity.LEFT)
        }
    }

    /**
     * Does nothing; tab changes are handled by the bottom navigation listener set in onCreate.
     */
    override fun onTabSelected(position: Int) {
    }
}
