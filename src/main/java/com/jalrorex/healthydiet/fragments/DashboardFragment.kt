/*
 * Drives the day view of a food diary: it keeps one selected day in a Calendar, loads that day's
 * food entries, totals and per-meal summaries off the main thread, and then fills the calorie
 * ring, the nutrient pager and the meal list. The day arrows and the date picker change days the
 * same way: they move the calendar, reset the eaten count and ring, reload with fetchData, rebuild
 * the workout card, re-read the note and play a reveal animation. onResume re-creates the water,
 * weight and workout child fragments before it loads, so waterFragment is set by the time
 * fetchData uses it. Burned-calorie events that arrive through EventBus between onStart and onStop
 * are combined with the eatenCalories and dailyCalorieGoal left by fetchData to show calories
 * remaining or extra. Coroutines run on the main dispatcher under a supervisor job that onDestroy
 * cancels.
 */
package com.jalrorex.healthydiet.fragments

import android.Manifest
import android.animation.Animator
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.activities.AddFoodNewActivity
import com.jalrorex.healthydiet.activities.CustomMacrosActivity
import com.jalrorex.healthydiet.activities.DietPlanJoinNowActivity
import com.jalrorex.healthydiet.activities.FoodDiarySettingsActivity
import com.jalrorex.healthydiet.activities.GoalsInfoActivity
import com.jalrorex.healthydiet.activities.MacrosActivity
import com.jalrorex.healthydiet.activities.MealBreakUpActivity
import com.jalrorex.healthydiet.activities.MyCustomMealsActivity
import com.jalrorex.healthydiet.activities.NewMainActivity
import com.jalrorex.healthydiet.activities.RemindersActivity
import com.jalrorex.healthydiet.activities.SelectFastingDayActivity
import com.jalrorex.healthydiet.activities.SetNutritionGoalActivity
import com.jalrorex.healthydiet.model.FoodDetail
import com.jalrorex.healthydiet.model.FoodNutrientModal
import com.jalrorex.healthydiet.prefs.Prefs
import com.jalrorex.healthydiet.presentar.SaveMealPresenter
import com.jalrorex.healthydiet.utils.AppConstants
import com.jalrorex.healthydiet.utils.CalorieUnitUtils
import com.jalrorex.healthydiet.utils.DateFormatter
import com.jalrorex.healthydiet.utils.MacroGoals
import com.jalrorex.healthydiet.utils.MealRatios
import com.jalrorex.healthydiet.utils.NutrientTotals
import com.jalrorex.healthydiet.utils.NutritionCalculator
import com.mikhaellopez.circularprogressbar.CircularProgressBar

import app.dao.DietRecordDao
import app.dao.FoodDetailDao
import app.dao.NotesDao
import app.dao.StepsAndExerciseDao

import app.di.AppInjectorMarker

import analytics.AnalyticsLogger
import analytics.AppInitializer
import analytics.DefaultMealList
import analytics.HostActivity

import adapters2.DashboardFoodAdapter

import app.diet.CalorieBurn
import app.diet.MealItem2
import app.diet.NoteTag

import dialogs.FeedbackDialog

import summary.DaySummary
import summary.MealSummary

import prefs.AppPrefs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Acts as its own CoroutineScope, so each bare launch inside this class runs on the main thread
 * under coroutineJob.
 */
class DashboardFragment : Fragment(), AppInjectorMarker, CoroutineScope {

    /**
     * Source of the day's FoodDetail rows, read by fetchData, written by the copy-day paste and
     * used for deletes in showDeleteEntryDialog.
     */
    @Inject
    lateinit var foodDetailDao: FoodDetailDao

    /**
     * Handed to NutritionCalculator.calculateMeal when a custom meal is saved from the day's
     * foods.
     */
    @Inject
    lateinit var mealPresenter: SaveMealPresenter

    /**
     * Stores the per-day notes; refreshNotes reads them and the notes dialogs insert and delete
     * them.
     */
    @Inject
    lateinit var notesDao: NotesDao

    /**
     * Passed with manualStepsDao to HealthConnectFragment.updateData only when the Health Connect
     * branch of updateWorkoutFragment is taken.
     */
    @Inject
    lateinit var stepsDao: StepsAndExerciseDao

    @Inject
    lateinit var manualStepsDao: DietRecordDao

    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var circularProgressBar: CircularProgressBar
    private lateinit var totalCalorieConsumedCircular: TextView
    private lateinit var totalCalorieEaten: TextView
    private lateinit var dateArrow: TextView
    private lateinit var dateUpper: TextView
    private lateinit var dailyCalorieGoalTextView: TextView
    private lateinit var kclLabelRemaining: TextView
    private lateinit var dailyGoalTextView: TextView
    private lateinit var eatenCaloriesTextView: TextView
    private lateinit var remainingCalories: TextView
    private lateinit var remainingCalorieLabel: TextView
    private lateinit var burntKclLabel: TextView
    private lateinit var intermittentFastingCardview: LinearLayout
    private lateinit var includeBurnedLayout: LinearLayout
    private lateinit var notesLayout: LinearLayout
    private lateinit var aboveLayout: LinearLayout
    private lateinit var notesLabel: TextView
    private lateinit var deleteNotes: ImageView
    private lateinit var moreSettings: ImageView
    /**
     * Calories eaten on the selected day; set at the end of fetchData and reset to 0 whenever the
     * day changes, and read by onMessageEvent to work out remaining or extra calories.
     */
    private var eatenCalories = 0
    /**
     * Starts as the stored daily goal; fetchData overwrites it with the custom goal on fasting
     * days, and it becomes the ring maximum and the base of the remaining-calorie sums.
     */
    private var dailyCalorieGoal = 0
    private lateinit var root: View
    private lateinit var navigationDrawerListener: HostActivity
    private lateinit var foodListRecyclerView: RecyclerView
    /**
     * The single selected day shared by every loader, dialog and child fragment update; all date
     * strings in this class are formatted from it as yyyy-MM-dd.
     */
    internal val calendar: Calendar = Calendar.getInstance()
    /**
     * Kept only so the grams/percent toggle can call refresh on the first pager page; it stays
     * null until the pager creates page 0.
     */
    private var firstPageFragment: NutrientBreakdownFragment? = null
    /**
     * Nutrient totals for the selected day, replaced by fetchData on each load and handed to every
     * pager page when the pager creates it.
     */
    private var nutrientModal: FoodNutrientModal? = FoodNutrientModal()
    /**
     * The note shown for the day; refreshNotes sets it to the first note found, and the edit and
     * delete note actions work on it.
     */
    private var notesData: NoteTag? = null
    /**
     * The selected day's entries as last loaded by fetchData; the copy button reads it and refuses
     * to copy when it is null or empty.
     */
    var foodList: List<FoodDetail>? = null

    private var healthConnectFragment: HealthConnectFragment? = null
    /**
     * Set only when updateWorkoutFragment takes the branch without Health Connect; otherwise it
     * keeps its last value.
     */
    internal var workoutFragment: WorkoutAndActivityFragment? = null
    /**
     * Assigned in updateWaterFragment, which onResume calls before fetchData, because fetchData
     * calls updateData on it.
     */
    internal lateinit var waterFragment: WaterFragment

    /**
     * Main plus the supervisor job: UI work can follow awaits directly, one failing child does not
     * cancel its siblings, and cancelling coroutineJob stops them all.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + coroutineJob
    private val coroutineJob: Job = SupervisorJob()

    /**
     * Index of the page shown in the nutrient pager, kept within 0 to 3 by the arrow buttons and
     * updated by PageChangeCallback when the user swipes.
     */
    internal var currentPage = 0
    /**
     * Builds the four nutrient pages from whatever nutrientModal holds at creation time, which is
     * why fetchData installs a fresh adapter after each load.
     */
    inner class DashboardPagerAdapter(fm: FragmentActivity) : FragmentStateAdapter(fm) {
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    // Page 0 is kept in firstPageFragment so the grams/percent toggle can reach
                    // it.
                    firstPageFragment = NutrientBreakdownFragment.newInstance(nutrientModal)
                    return firstPageFragment!!
                }
                1 -> {
                    NutriTwoFragment.newInstance(nutrientModal)
                }
                2 -> {
                    NutriThreeFragment.newInstance(nutrientModal)
                }
                else -> {
                    MicronutrientFragment.newInstance(nutrientModal)
                }
            }
        }

        // Return the number of pages (fragments)
        override fun getItemCount(): Int {
            // Must stay in step with the upper bound 3 used by the next-page arrow.
            return 4  // Number of fragments
        }
    }

    /**
     * Binds the views, restores the date passed in the arguments, sets the visibility of optional
     * cards from preferences and wires every click handler; loading the day's data is left to
     * onResume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the root layout's own layout params are not applied.
        root = inflater.inflate(R.layout.dashboard_fragment_screen, null)
        requireActivity().window.statusBarColor = resources.getColor(R.color.white)
        AppInitializer.initialize(activity)
        viewPager = root.findViewById(R.id.view_pager_nutrients)
        tabLayout = root.findViewById(R.id.tab_layout)
        foodListRecyclerView = root.findViewById(R.id.meal_consumed_recyclerview_adapter)
        circularProgressBar = root.findViewById(R.id.circular_progress_dashboard)
        totalCalorieConsumedCircular = root.findViewById(R.id.imageViewAvatar)
        intermittentFastingCardview = root.findViewById(R.id.intermittent_fasting_cardview)
        dateArrow = root.findViewById(R.id.diet_type)
        dateUpper = root.findViewById(R.id.date_time)
        dailyGoalTextView = root.findViewById(R.id.calorie_burnt)
        kclLabelRemaining = root.findViewById(R.id.calorie_left_label)
        notesLayout = root.findViewById(R.id.notes_layout)
        notesLabel = root.findViewById(R.id.notes_label)
        deleteNotes = root.findViewById(R.id.delete_notes)
        totalCalorieEaten = root.findViewById(R.id.consumed_calorie)
        dailyCalorieGoalTextView = root.findViewById(R.id.daily_goal_calories)
        eatenCaloriesTextView = root.findViewById(R.id.eaten_calories)
        burntKclLabel = root.findViewById(R.id.burnt_kcl_label_new)
        remainingCalories = root.findViewById(R.id.remaining_calories)
        remainingCalorieLabel = root.findViewById(R.id.remaining_calorie_label)
        // Reads the stored goal once here; fetchData may replace it later on a fasting day.
        dailyCalorieGoal = Prefs.getDailyCalorieValue(requireContext())
        dailyCalorieGoalTextView.text = dailyCalorieGoal.toString()
        includeBurnedLayout = root.findViewById(R.id.include_burned_layout)
        moreSettings = root.findViewById(R.id.more_settings)
        aboveLayout = root.findViewById(R.id.above_layout)
        // When burned calories are counted (the exclude preference is false), the include-burned
        // layout is shown in place of aboveLayout.
        if(!Prefs.getIsExcludeBurnedKCAL(requireContext())){
            aboveLayout.visibility = View.GONE
            includeBurnedLayout.visibility = View.VISIBLE
        } else {
            aboveLayout.visibility = View.VISIBLE
           includeBurnedLayout.visibility = View.GONE
        }
        dateArrow.text = DateFormatter.formatDate(calendar.time)
        dateUpper.text = DateFormatter.formatDate(calendar.time)

        // A caller may pass a Date under date_selected to open the dashboard on that day instead
        // of today; the labels are rewritten after the calendar moves.
        if (arguments != null) {
            var dateSelected = requireArguments().getSerializable("date_selected")

            if(dateSelected != null) {
                calendar.time = dateSelected as Date
                dateArrow.text = DateFormatter.formatDate(calendar.time)
                dateUpper.text = DateFormatter.formatDate(calendar.time)
            }
        }

        activity?.let {
            if (!Prefs.isShowWaterTracker(it)) {
                root.findViewById<FrameLayout>(R.id.water_frame_layout).visibility = View.GONE
            }
        }

        if(!AppPrefs.getBoolean("show_weight", true)) {
            root.findViewById<FrameLayout>(R.id.weight_frame_layout).visibility = View.GONE
        }

        // Goes back one day, and Calendar rolls month and year over at the boundaries. The date
        // string is taken after the add so that fetchData loads the new day. Eaten calories and
        // the ring are zeroed first so old values do not show while the load runs.
        root.findViewById<ImageView>(R.id.previous_day).setOnClickListener {
            calendar.add(java.util.Calendar.DAY_OF_YEAR, -1)
            val selectedDate = SimpleDateFormat("yyyy-MM-dd").format(calendar.time)

            dateArrow.text = DateFormatter.formatDate(calendar.time)
            dateUpper.text = DateFormatter.formatDate(calendar.time)
            this.eatenCalories = 0
            this.circularProgressBar.progress = 0.0F
            // The load and the workout refresh go in separate coroutines; both start on the main
            // thread, and the load suspends while its database work runs on IO.
            launch {
                fetchData(selectedDate)
            }
            launch {
                updateWorkoutFragment()
            }
            // Notes are read from the database straight away on the main thread, not inside a
            // coroutine.
            refreshNotes()
            revealView(root)
        }

        // Same steps as the previous-day handler, moving forward one day.
        root.findViewById<ImageView>(R.id.next_day).setOnClickListener {
            calendar.add(java.util.Calendar.DAY_OF_YEAR, 1)

            val selectedDate = SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
            dateArrow.text = DateFormatter.formatDate(calendar.time)
            dateUpper.text = DateFormatter.formatDate(calendar.time)
            this.eatenCalories = 0
            this.circularProgressBar.progress = 0.0F
            launch {
                fetchData(selectedDate)
            }
            launch {
                updateWorkoutFragment()
            }
            refreshNotes()
            revealView(root)
        }

        root.findViewById<ImageView>(R.id.date_picker).setOnClickListener() {
            raiseDatePicker()
        }

        root.findViewById<ImageView>(R.id.ic_menu).setOnClickListener() {
            this.navigationDrawerListener.toggleDrawer()
        }

        // Options menu: diary settings, custom meals, or a new note. The new-note item opens the
        // notes dialog with empty text, which leaves its button in add mode.
        root.findViewById<ImageView>(R.id.more_settings).setOnClickListener() { view ->
            val popupMenu = PopupMenu(requireContext(), view, Gravity.LEFT)
            popupMenu.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.edit) {
                    AnalyticsLogger.logEvent("diary_edit_clicked", "")
                    val intent = Intent(
                        context,
                        FoodDiarySettingsActivity::class.java
                    )
                    requireContext().startActivity(intent)
                } else if (item.itemId == R.id.edit_micro) {
                    AnalyticsLogger.logEvent("diary_edit_clicked", "")
                    val intent = Intent(
                        context,
                        MyCustomMealsActivity::class.java
                    )
                    requireActivity().startActivity(intent)
                } else if (item.itemId == R.id.goal) {
                    showNotesDialog("")
                }
                // Returning false reports the menu item as not consumed; each branch has already
                // started its activity or dialog.
                false
            }
            popupMenu.inflate(R.menu.more_settings)
            popupMenu.show()
        }
        // Copying needs at least one entry for the current day; foodList is whatever the last
        // fetchData loaded.
        root.findViewById<ImageView>(R.id.copy).setOnClickListener {
            if (foodList != null && foodList!!.size > 0) {
                raiseDialogCopyDay(foodList!!)
            } else {
                Toast.makeText(
                    requireContext(),
                    "Please add food first in diary for selected day",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Opens the meal timeline for all meals of the selected day. The tag is the date, a
        // literal dollar sign and Breakfast, for example 2024-05-01$Breakfast in this format;
        // request code 234 is checked in onActivityResult.
        root.findViewById<RelativeLayout>(R.id.go_to_timeline).setOnClickListener() {
            var dateString = SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
            val intent = Intent(requireContext(), MealBreakUpActivity::class.java)
            intent.putExtra("tag", "$dateString\$Breakfast")
            intent.putExtra("type", "All Meals")
            intent.putExtra("heading", "All Meals")
            startActivityForResult(intent, 234)
        }

        // Position 0 shows the first pager page in grams and any other position shows it in
        // percent; nothing happens until that page has been created.
        root.findViewById<SegmentedButtonGroup>(R.id.gram_percent_button).setOnPositionChangedListener() { position ->
            if (position == 0) {
                firstPageFragment?.refresh("g")
            } else {
                firstPageFragment?.refresh("%")
            }
        }
        // Macros menu: edit macros, edit micronutrient goals, or change the diet plan, where a
        // stored macros index of 6 opens the custom-macros screen and any other index opens the
        // join-now plan screen.
        root.findViewById<RelativeLayout>(R.id.menu_popup).setOnClickListener() { view ->
            val popupMenu = PopupMenu(requireContext(), view, Gravity.LEFT)
            popupMenu.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.edit) {
                    AnalyticsLogger.logEvent("diary_edit_clicked", "")
                    val intent = Intent(
                        context,
                        MacrosActivity::class.java
                    )
                    requireContext().startActivity(intent)
                } else if (item.itemId == R.id.edit_micro) {
                    AnalyticsLogger.logEvent("diary_edit_clicked", "")
                    val intent = Intent(
                        context,
                        SetNutritionGoalActivity::class.java
                    )
                    requireActivity().startActivity(intent)
                } else if (item.itemId == R.id.goal) {
                    if (Prefs.getMacrosIndex(requireContext()) == 6) {
                        val intent = Intent(
                            context,
                            CustomMacrosActivity::class.java
                        )
                        intent.putExtra(
                            "selected_macros_index",
                            Prefs.getMacrosIndex(requireContext())
                        )
                        requireActivity().startActivity(intent)
                    } else {
                        val intent = Intent(
                            context,
                            DietPlanJoinNowActivity::class.java
                        )
                        intent.putExtra(
                            "selected_macros_index",
                            Prefs.getMacrosIndex(requireContext())
                        )
                        requireActivity().startActivity(intent)
                    }
                }
                false
            }
            popupMenu.inflate(R.menu.actions_divider)
            popupMenu.show()
        }
        // The arrows act only once nutrientModal is non-null. currentPage is clamped to 0..3, so
        // tapping previous on page 0 just sets page 0 again.
        root.findViewById<ImageView>(R.id.prev_page).setOnClickListener() {
            nutrientModal?.let {
                if (currentPage > 0) currentPage--
                viewPager.currentItem = currentPage
            }
        }
        root.findViewById<ImageView>(R.id.next_page).setOnClickListener() {
            nutrientModal?.let {
                if (currentPage < 3) currentPage++
                viewPager.currentItem = currentPage
            }
        }

        var parent_fab = root.findViewById<FloatingActionButton>(R.id.parent_fab)


        // The meal picker gets the selected day as yyyy-MM-dd, so any food added through it goes
        // to the day being viewed, not to today.
        parent_fab.setOnClickListener() {
            val fragment = MealSelectionDialogFragment.newInstance(
                SimpleDateFormat("yyyy-MM-dd").format(
                    calendar.time
                )
            )
            // The dialog is given the FAB itself so it can act on the button that opened it.
            fragment.setParentFab(parent_fab)
            fragment.show(requireActivity().supportFragmentManager, fragment.tag)
        }

        root.findViewById<Button>(R.id.fasting_view).setOnClickListener() {
            var intent = Intent(requireActivity(), SelectFastingDayActivity::class.java)
            intent.putExtra("is_from_home", true)
            startActivity(intent)
        }
        root.findViewById<Button>(R.id.quit).setOnClickListener() {
            showQuitFastingDialog()
        }

        deleteNotes.setOnClickListener() {
            showDeleteNotesDialog()
        }
        // Uses notesData, which is set only when refreshNotes found a note for the day.
        root.findViewById<ImageView>(R.id.edit_notes).setOnClickListener() {
            val note = notesData!!.notes
            showNotesDialog(note)
        }
        refreshNotes()
        return root
    }

    /**
     * Runs each time the screen returns to the foreground, so entries added in other activities
     * appear. The child fragments are replaced before the load so that fetchData finds a fresh
     * waterFragment.
     */
    override fun onResume() {
        super.onResume()
        val dateSelected = SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
        this@DashboardFragment.eatenCalories = 0
        // The reminder banner is handled only when the SDK level is exactly UPSIDE_DOWN_CAKE (API
        // 34). It shows until a reminder has been set or the user dismisses it, and dismissing is
        // saved.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val reminderSet = AppPrefs.getBoolean("reminder_setted", false)
            val isDismiss = AppPrefs.getBoolean("reminder_layout_dismiss", false)
            if (!reminderSet && !isDismiss) {
                root.findViewById<LinearLayout>(R.id.reminder_layout).visibility = View.VISIBLE
            } else {
                root.findViewById<LinearLayout>(R.id.reminder_layout).visibility = View.GONE
            }
            root.findViewById<ImageView>(R.id.cancel_reminder_layout).setOnClickListener() {
                root.findViewById<LinearLayout>(R.id.reminder_layout).visibility = View.GONE
                AppPrefs.putBoolean("reminder_layout_dismiss", true)
            }
            root.findViewById<Button>(R.id.enable_reminders).setOnClickListener {
                var intent = Intent(activity, RemindersActivity::class.java)
                this@DashboardFragment.startActivity(intent)
            }
        }
        // POST_NOTIFICATIONS is a runtime permission from API 33, so the banner check is skipped
        // on older releases.
        if (Build.VERSION.SDK_INT >= 33) {
            checkNotificationPermission()
        }
        updateWaterFragment()
        updateWeightFragment()
        updateWorkoutFragment()
        // The date string is taken from calendar before the launch, so the load targets the day on
        // screen when onResume ran.
        launch { fetchData(dateSelected) }
    }

    /**
     * Hides the notification banner when the permission is granted, and shows it with a settings
     * shortcut only when the system says a rationale should be shown. In any other state the
     * banner's visibility stays as it was. Once the user closes the banner, the check never runs
     * again.
     */
    private fun checkNotificationPermission() {
        if (!AppPrefs.getBoolean("cancel_notification_enabled", false)) {
            // With no attached activity the let returns null, which does not equal
            // PERMISSION_GRANTED, so the permission counts as not granted.
            val hasSmsPermission = activity?.let {
                ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            } == PackageManager.PERMISSION_GRANTED
            if (hasSmsPermission) {
                root.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.GONE
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                root.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.VISIBLE
                root.findViewById<Button>(R.id.enable_notifications).setOnClickListener {
                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, "com.example.app")
                    this@DashboardFragment.startActivity(intent)
                }
                root.findViewById<ImageView>(R.id.cancel_notification_layout).setOnClickListener {
                    AppPrefs.putBoolean("cancel_notification_enabled", true)
                    root.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.GONE
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from start to stop, so CalorieBurn events posted while the
        // fragment is stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine launched from this scope. Because it runs in onDestroy, not
        // onDestroyView, pending work is stopped before the fragment goes away.
        coroutineJob.cancel()
    }

    /**
     * The drawer listener is set only when the host is NewMainActivity; under any other host the
     * lateinit stays unset and the menu icon's handler has nothing to call.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NewMainActivity) {
            navigationDrawerListener = activity as HostActivity
        }
    }

    /**
     * Loads on IO: it reads the day's entries, sums calories and nutrients, works out whether the
     * day is a fasting day and builds the per-meal summaries. Back on the main thread it updates
     * the ring and labels, rebuilds the pager with the new nutrientModal, and replaces the meal
     * list adapter.
     */
    internal suspend fun fetchData(dateString: String) {
        var dashboardObject = DaySummary()
        val deferred = async(Dispatchers.IO) {
            // The query is keyed by the yyyy-MM-dd date string, and the result is stored in the
            // shared foodList field that the copy button reads.
            foodList = foodDetailDao.findFoodDetailsByName(dateString)
            var nutrientTotals = NutrientTotals()
            dashboardObject.totalCalorieConsumed = nutrientTotals.sumCalories(foodList!!).toInt()

            nutrientModal = computeNutrients(foodList!!)

            val isFastingDay = isFastingDayFor(dateString)
            val map = buildMealMap(foodList!!, isFastingDay)

            dashboardObject.map = map

            if (isFastingDay) {
                // On a fasting day the default macros are stored and the goal switches to the
                // custom goal, 700 when none has been saved.
                MacroGoals.setDefaultMacros(requireContext())
                dailyCalorieGoal = AppPrefs.getInt("custom_cal_goal", 700)
            }
            dashboardObject.isIntermittentFastingDay = isFastingDay
        }
        deferred.await()

        // The timeline link is only ever made visible here, never hidden.
        if (foodList != null && foodList!!.isNotEmpty()) {
            root.findViewById<RelativeLayout>(R.id.go_to_timeline).visibility = View.VISIBLE
        }

        // Only fasting days rewrite the goal label and show the fasting card; on other days the
        // goal text set in onCreateView stays.
        if (dashboardObject.isIntermittentFastingDay) {
            dailyCalorieGoalTextView.text = dailyCalorieGoal.toString()
            root.findViewById<LinearLayout>(R.id.intermittent_fasting_cardview).visibility =
                View.VISIBLE
        }

        // Update UI with calorie goal and total consumed calories
        circularProgressBar.progressMax = dailyCalorieGoal.toFloat()
        // Sets the maximum before the progress. The ring starts from the stored goal, and
        // onMessageEvent later raises the maximum by the burned calories when they are counted.
        circularProgressBar.progress = dashboardObject.totalCalorieConsumed.toFloat()
        totalCalorieEaten.text = "${dashboardObject.totalCalorieConsumed}"
        eatenCaloriesTextView.text = dashboardObject.totalCalorieConsumed.toString()
        eatenCalories = dashboardObject.totalCalorieConsumed
        launch {
            waterFragment.updateData(calendar.time)
        }

        // A new adapter is needed because pages take nutrientModal only when they are created.
        // Setting it also rebuilds page 0, which updates firstPageFragment.
        val adapter = activity?.let { DashboardPagerAdapter(it) }
        viewPager.setAdapter(adapter!!)

        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = ""
        }.attach()
        // Every call of fetchData registers one more callback on the same pager. All of them write
        // the same currentPage value.
        viewPager.registerOnPageChangeCallback(PageChangeCallback(this@DashboardFragment))

        // Keys come from a LinkedHashMap, so the meal rows follow the order of the enabled meals
        // in the saved meal list.
        var mealResponses = ArrayList(dashboardObject.map.keys)
        val dashboardAdapter = DashboardFoodAdapter(
            requireActivity(),
            mealResponses,
            dashboardObject.map
        )
        dashboardAdapter.setListener(MealActionHandler(this@DashboardFragment))
        foodListRecyclerView.adapter = dashboardAdapter
    }

    /**
     * Keeps currentPage matched to swipes, so the arrow buttons step from the page actually shown.
     */
    private class PageChangeCallback(val fragment: DashboardFragment): ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            fragment.currentPage = position
        }
    }

    /**
     * Runs on the main thread. It shows the burned calories and works out calories remaining or
     * extra. When burned calories are counted, the target is goal plus burned: goal 2000, burned
     * 300 and eaten 2500 give a target of 2300, so it shows 200 Cals Extra. When they are
     * excluded, the same day shows 500 extra.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(burntCalories: CalorieBurn) {
        dailyGoalTextView.text = "${burntCalories.calorieBurned}"
        burntKclLabel.text = "${burntCalories.calorieBurned}"
        // The ring maximum changes only in this branch; in the excluded branch it keeps the goal
        // that fetchData set.
        if (!Prefs.getIsExcludeBurnedKCAL(requireContext())) {
            val totalGoal = dailyCalorieGoal + burntCalories.calorieBurned
            circularProgressBar.progressMax = totalGoal.toFloat()
            if (eatenCalories > totalGoal) {
                kclLabelRemaining.setText("Cals Extra")
                remainingCalorieLabel.setText("Cals Extra")
                totalCalorieConsumedCircular.setText("${eatenCalories - totalGoal}")
                remainingCalories.setText("${eatenCalories - totalGoal}")
            } else {
                kclLabelRemaining.setText("Cals Remaining")
                remainingCalorieLabel.setText("Cals Remaining")
                totalCalorieConsumedCircular.setText("${totalGoal - eatenCalories}")
                remainingCalories.setText("${totalGoal - eatenCalories}")
            }
        } else {
            if (eatenCalories > dailyCalorieGoal) {
                kclLabelRemaining.setText("Cals Extra")
                remainingCalorieLabel.setText("Cals Extra")
                totalCalorieConsumedCircular.setText("${eatenCalories - dailyCalorieGoal}")
                remainingCalories.setText("${eatenCalories - dailyCalorieGoal}")
            } else {
                kclLabelRemaining.setText("Cals Remaining")
                remainingCalorieLabel.setText("Cals Remaining")
                totalCalorieConsumedCircular.setText("${dailyCalorieGoal - eatenCalories}")
                remainingCalories.setText("${dailyCalorieGoal - eatenCalories}")
            }
        }
    }

    /**
     * Places a new WaterFragment in its container through the activity's fragment manager and asks
     * it to load the selected day. The commit is asynchronous, so updateData may run before the
     * fragment is attached.
     */
    private fun updateWaterFragment() {
        waterFragment = WaterFragment()
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(R.id.water_frame_layout, waterFragment)
        transaction.commit()
        launch {
            waterFragment.updateData(calendar.time)
        }
    }

    /**
     * Replaces the weight card with a new fragment each time; no date is passed to it here.
     */
    private fun updateWeightFragment() {
        val weightFragment = WeightFragment()
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(R.id.weight_frame_layout, weightFragment)
        transaction.commit()
    }

    /**
     * Picks the workout card from the health_connected preference. Health Connect gets the date
     * along with both step DAOs; otherwise the plain workout fragment gets only the date. Either
     * way the card is rebuilt from scratch.
     */
    internal fun updateWorkoutFragment() {

        val isAddConnect = AppPrefs.getBoolean("health_connected", false)
        if (isAddConnect) {
            healthConnectFragment = HealthConnectFragment()
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            transaction.replace(R.id.workout_frame_layout, healthConnectFragment!!)
            transaction.commit()
            launch {
                healthConnectFragment!!.updateData(
                    calendar.time,
                    stepsDao,
                    manualStepsDao
                )
            }
        } else {
            workoutFragment = WorkoutAndActivityFragment()
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            transaction.replace(R.id.workout_frame_layout, workoutFragment!!)
            transaction.commit()
            launch {
                workoutFragment!!.updateData(calendar.time)
            }
        }
    }

    /**
     * The picker always opens on today's date, whatever day is being viewed. Choosing a day goes
     * through the same reload steps as the arrow buttons.
     */
    private fun raiseDatePicker() {
        val year = SimpleDateFormat("yyyy").format(Date())
        val month = SimpleDateFormat("MM").format(Date())
        val day = SimpleDateFormat("dd").format(Date())

        // Date Select Listener.
        val dateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                var date = year.toString() + "-" + (monthOfYear + 1) + "-" + dayOfMonth
                // The month comes 0-based from the picker and is unpadded, so monthOfYear 2 and
                // dayOfMonth 5 build "YYYY-3-5". SimpleDateFormat's lenient parse accepts that,
                // and reformatting turns it into "YYYY-03-05", the padded form the DAOs are
                // queried with.
                try {
                    val formatter = SimpleDateFormat("yyyy-MM-dd")
                    val selectedDate = formatter.parse(date)

                    date = SimpleDateFormat("yyyy-MM-dd").format(selectedDate)
                    calendar.time = selectedDate

                    dateArrow.text = DateFormatter.formatDate(calendar.time)
                    dateUpper.text = DateFormatter.formatDate(calendar.time)
                    this.circularProgressBar.progress = 0.0F
                    eatenCalories = 0
                    launch {
                        fetchData(date)
                    }
                    launch {
                        updateWorkoutFragment()
                    }
                    refreshNotes()
                    revealView(root)
                } catch (ex: ParseException) {
                    ex.printStackTrace()
                }
            }


        // Create DatePickerDialog
        val datePickerDialog = DatePickerDialog(requireActivity(),
            R.style.DatePicker, dateSetListener,
            // Initial date selection.
            year.toInt(),
            // month.toInt() - 1 : prevent default selection of next month.
            month.toInt() - 1,
            day.toInt()
        )
        // Show
        datePickerDialog.show()
    }

    /**
     * Two-step copy: confirm in a dialog, then pick a target date. The entries are then re-dated
     * and re-keyed and inserted for that day. The dialog cannot be cancelled from outside, so one
     * of its two buttons has to close it.
     */
    private fun raiseDialogCopyDay(foodList: List<FoodDetail>) {
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val dialogView: View = inflater.inflate(R.layout.copy_day_dialog, null)
        val yesButton = dialogView.findViewById<Button>(R.id.delete)
        val noButton = dialogView.findViewById<Button>(R.id.no)
        alertDialogBuilder.setView(dialogView)
        alertDialogBuilder.setCancelable(false)


        val alertDialog = alertDialogBuilder.create()
        // The picker opens on today's date, and the chosen date is normalised to yyyy-MM-dd the
        // same way as in raiseDatePicker.
        yesButton.setOnClickListener { view: View? ->
            alertDialog.dismiss()
            val year = SimpleDateFormat("yyyy").format(Date())
            val month = SimpleDateFormat("MM").format(Date())
            val day = SimpleDateFormat("dd").format(Date())

            // Date Select Listener.
            val dateSetListener =
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    var date = year.toString() + "-" + (monthOfYear + 1) + "-" + dayOfMonth
                    try {
                        val formatter = SimpleDateFormat("yyyy-MM-dd")
                        val selectedDate = formatter.parse(date)
                        date = SimpleDateFormat("yyyy-MM-dd").format(selectedDate)
                        val currentDate = SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
                        // Copying onto the day being viewed is refused with a toast, so entries
                        // are never inserted twice for the same date.
                        if (currentDate != date) {
                            for (i in foodList.indices) {
                                val newDetail = FoodDetail()
                                var foodData: FoodDetail = foodList.get(i)
                                // The loop changes the FoodDetail objects held in foodList itself,
                                // setting their date, tag and key in place before they are
                                // inserted.
                                foodData.date = date
                                val tag = foodData.tag
                                if (tag != null) {
                                    // A tag has the form date$meal. Splitting on the escaped
                                    // dollar and keeping part 1 moves the entry to the same meal
                                    // on the new date, so "…$Lunch" becomes "<new date>$Lunch".
                                    val tagParts = tag.split(Regex("\\$")).toTypedArray()
                                    foodData.setTag(date + "$" + tagParts.get(1))
                                    // Each entry takes the key of a newly built FoodDetail.
                                    // Entries with no tag keep their old key and only get the new
                                    // date field.
                                    foodData.setKey(newDetail.getKey())
                                }
                            }

                            // The calendar moves to the target day before the paste, so the labels
                            // and the reload in pasteDataInBackground show that day.
                            calendar.time = selectedDate
                            launch {
                                pasteDataInBackground(foodList, date)
                            }
                        } else {
                            Toast.makeText(
                                requireContext(), "Pasting data on same date is not allowed",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } catch (ex: ParseException) {
                        ex.printStackTrace()
                    }
                }
            val datePickerDialog = DatePickerDialog(requireActivity(),
                R.style.DatePicker, dateSetListener,
                // Initial date selection.
                year.toInt(),
                // month.toInt() - 1 : prevent default selection of next month.
                month.toInt() - 1,
                day.toInt()
            )
            // Show
            datePickerDialog.show()
        }

        noButton.setOnClickListener { view: View? -> alertDialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Inserts the re-dated entries on IO, then, back on the main thread, reports success, updates
     * the date labels and reloads the target day. The workout card and the notes are not refreshed
     * here.
     */
    internal suspend fun pasteDataInBackground(foodList: List<FoodDetail>, date: String) {
        val deferred = async(Dispatchers.IO) {
            foodDetailDao.insertFoodDetails(foodList)
        }
        deferred.await()
        Toast.makeText(requireContext(), "Data pasted on selected date", Toast.LENGTH_SHORT).show()
        dateArrow.text = DateFormatter.formatDate(calendar.time)
        dateUpper.text = DateFormatter.formatDate(calendar.time)
        launch {
            fetchData(date)
        }
    }

    /**
     * A day is a fasting day only when the app is purchased, intermittent fasting is on, a fasting
     * start date is stored, the day is on or after that start date, and its weekday name is in the
     * saved days list. If any of these fails, or a date does not parse, it returns false.
     */
    private fun isFastingDayFor(dateString: String): Boolean {

        if(!Prefs.getIsAppPurchased(requireContext())) return false
        val isIntermittent = Prefs.getIsIntermittentFasting(requireContext())
        if (!isIntermittent) return false

        try {
            val startDateStr = Prefs.getFastingStartingDate(requireContext()) ?: return false
            val startOfFastingDate = SimpleDateFormat("yyyy-MM-dd").parse(startDateStr)
            val startDate = SimpleDateFormat("yyyy-MM-dd").parse(dateString)
            if (startDate != null) {
                // EEEE gives the full weekday name in the default locale, and it must match the
                // strings in the saved days list exactly.
                val day = SimpleDateFormat("EEEE").format(startDate)
                val daysList = Prefs.getIsDaysList(requireContext())
                return (startDate >= startOfFastingDate) && (daysList != null) && daysList
                    .contains(day)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * After the user confirms, every entry in the list is deleted and NewMainActivity is started
     * again with a flag, and the current activity is finished. The dashboard is rebuilt rather
     * than refreshed where it is.
     */
    internal fun showDeleteEntryDialog(foodList: List<FoodDetail?>?) {
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val dialogView: View = inflater.inflate(R.layout.delete_entry, null)
        val yesButton = dialogView.findViewById<Button>(R.id.delete)
        val noButton = dialogView.findViewById<Button>(R.id.no)
        alertDialogBuilder.setView(dialogView)

        val alertDialog = alertDialogBuilder.create()
        yesButton.setOnClickListener { view: View? ->
            for (i in foodList!!.indices) {
                // The deletes run one by one on the main thread inside the click handler.
                foodDetailDao.deleteFoodDetail(foodList.get(i)!!)
            }
            // Restarting the host activity is what makes the dashboard reload without the deleted
            // entries.
            var intent = Intent(requireActivity(), NewMainActivity::class.java)
            intent.putExtra("is_from_food_detail", true)
            this@DashboardFragment.startActivity(intent)
            this@DashboardFragment.requireActivity().finish()
            alertDialog.dismiss()
        }

        noButton.setOnClickListener { view: View? -> alertDialog.dismiss() }
        alertDialog.show()
    }


    /**
     * Deletes the note held in notesData once the user confirms, then re-reads the day so the
     * notes card hides when no note is left.
     */
    private fun showDeleteNotesDialog() {
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val dialogView: View = inflater.inflate(R.layout.delete_notes, null)
        val yesButton = dialogView.findViewById<Button>(R.id.delete)
        val noButton = dialogView.findViewById<Button>(R.id.no)
        alertDialogBuilder.setView(dialogView)

        val alertDialog = alertDialogBuilder.create()
        yesButton.setOnClickListener { view: View? ->
            notesDao.deleteNote(notesData)
            refreshNotes()
            alertDialog.dismiss()
        }

        noButton.setOnClickListener { view: View? -> alertDialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Reads the notes stored under the selected yyyy-MM-dd date. Only the first one is shown and
     * kept for editing or deleting; with none, the card is hidden and notesData keeps its previous
     * value.
     */
    private fun refreshNotes() {
        val date = SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
        val notes = notesDao.findNotes(date)
        if (notes.size > 0) {
            notesLayout.visibility = View.VISIBLE
            notesData = notes.get(0)
            notesLabel.setText(notes.get(0).notes)
        } else {
            notesLayout.visibility = View.GONE
        }
    }

    /**
     * Plays a circular reveal from the centre of the view. The final radius is half the diagonal,
     * so a 400 by 600 view gives cx 200, cy 300 and a radius of about 360.6, which reaches every
     * corner.
     */
    private fun revealView(view: View) {

        val cx = view.getWidth() / 2
        val cy = view.getHeight() / 2

        val finalRadius: Float = Math.hypot(cx.toDouble(), cy.toDouble()).toFloat()

        val anim: Animator =
            ViewAnimationUtils.createCircularReveal(view, cx, cy, 0F, finalRadius)

        view.visibility = View.VISIBLE
        anim.start()
    }

    /**
     * Asks for a meal name and, when one is given and the foods contain no meal entry yet, saves
     * them as a meal through mealPresenter. Its callback opens the add-food screen on the selected
     * day's Breakfast tag with meal_saved set.
     */
    internal fun showCreateMealDialog(listOfFoods: List<FoodDetail>) {
        val builder = AlertDialog.Builder(context)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.create_meal_dialog, null)
        builder.setView(dialogView)
        val mealNameEditext = dialogView.findViewById<EditText>(R.id.meal_name_editext)
        val okbtn = dialogView.findViewById<Button>(R.id.got_it)
        val cancelBtn = dialogView.findViewById<Button>(R.id.cancel)
        val alertDialog = builder.create()
        okbtn.setOnClickListener(
            View.OnClickListener { view: View? ->
                val mealName = mealNameEditext.text.toString()
                if (mealName.isNotEmpty()) {
                    alertDialog.dismiss()
                    val calculator = NutritionCalculator()
                    // Refuses when hasMealEntries reports that the list already holds a meal, and
                    // shows a toast in that case.
                    if(!calculator.hasMealEntries(listOfFoods)) {
                        calculator.calculateMeal(listOfFoods, mealName, mealPresenter) {
                        val tag = SimpleDateFormat("yyyy-MM-dd").format(calendar.time) + "\$Breakfast"
                        val intent = Intent(context, AddFoodNewActivity::class.java)
                        intent.putExtra("tag", tag)
                        intent.putExtra("type_of_recipe", "Food")
                        intent.putExtra("meal_saved", true)
                        requireActivity().startActivity(intent)
                    }
                    } else {
                        Toast.makeText(context, "Food list already contains meal", Toast.LENGTH_LONG).show()
                    }
                } else {
                    Toast.makeText(context, "Please Enter Meal Name", Toast.LENGTH_SHORT).show()
                }
            })
        cancelBtn.setOnClickListener { v: View? ->
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    /**
     * Doubles as add and edit. Non-empty text fills the field and relabels the button UPDATE.
     * Either way, saving inserts a note keyed by the selected day.
     */
    private fun showNotesDialog(text: String) {

        //set layout inflater and View
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val dialogView: View = inflater.inflate(R.layout.add_notes_layout, null)
        val notesEditText = dialogView.findViewById<EditText>(R.id.notes_edittext)
        val yesButton = dialogView.findViewById<Button>(R.id.delete)
        // The more-settings menu passes an empty string, so the dialog opens in add mode; the edit
        // icon passes the current note, which opens it in update mode.
        if (text.isNotEmpty()) {
            notesEditText.setText(text)
            yesButton.setText("UPDATE")
        }
        val noButton = dialogView.findViewById<Button>(R.id.no)
        alertDialogBuilder.setView(dialogView)

        val alertDialog = alertDialogBuilder.create()
        yesButton.setOnClickListener { view: View? ->
            val notesText = notesEditText.text.toString()
            // Empty input saves nothing and the dialog just closes. Non-empty input is stored, the
            // card is refreshed and the feedback dialog is offered with the configured threshold.
            if (notesText.isNotEmpty()) {
                val note = NoteTag()
                val date = SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
                note.tag = date
                note.notes = notesText
                notesDao.insertNote(note)
                alertDialog.dismiss()
                refreshNotes()
                FeedbackDialog.show(requireActivity().supportFragmentManager,
                    activity,
                    AppConstants.RATE_THRESOLD.toInt(),
                    "support@mail.example")
            }
            alertDialog.dismiss()
        }

        noButton.setOnClickListener { view: View? -> alertDialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Confirming turns off intermittent fasting and clears the daily-goal-selected flag, then
     * moves to GoalsInfoActivity and finishes this activity so a new goal is chosen.
     */
    private fun showQuitFastingDialog() {
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val dialogView: View = inflater.inflate(R.layout.quit_fasting_dailog, null)
        val yesButton = dialogView.findViewById<Button>(R.id.delete)
        val noButton = dialogView.findViewById<Button>(R.id.no)
        alertDialogBuilder.setView(dialogView)

        val alertDialog = alertDialogBuilder.create()
        yesButton.setOnClickListener { view: View? ->
            Prefs.setIsIntermittentFasting(requireActivity(), false)
            Prefs.setIsDailyCalorieGoalSelected(requireActivity(), false)

            startActivity(Intent(requireActivity(), GoalsInfoActivity::class.java))
            requireActivity().finish()
            alertDialog.dismiss()
        }

        noButton.setOnClickListener { view: View? -> alertDialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Shows an explanation step first, and its button leads into showCreateMealDialog with the
     * same foods.
     */
    internal fun showMealDescriptionDialog(listOfFoods: List<FoodDetail>) {
        val builder = AlertDialog.Builder(context)
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.create_meal_dialog_desc, null)
        builder.setView(dialogView)
        val okbtn = dialogView.findViewById<Button>(R.id.got_it)
        val alertDialog = builder.create()
        okbtn.setOnClickListener(View.OnClickListener { view: View? ->
            alertDialog.dismiss()
            showCreateMealDialog(listOfFoods)
        })
        alertDialog.show()
    }

    /**
     * Request code 234 belongs to the timeline screen opened from go_to_timeline. Coming back from
     * it offers the feedback dialog whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 234) {
            FeedbackDialog.show(requireActivity().supportFragmentManager,
                activity,
                AppConstants.RATE_THRESOLD.toInt(),
                "support@mail.example")
        }
    }

    /**
     * Meal goal used on fasting days: the custom goal (700 by default) is divided by that meal's
     * ratio and converted to the user's unit. A ratio of 4 turns 2000 into 500 before conversion.
     * A zero ratio leaves "0". The title must match the spelling used by the meal tags, including
     * "Snacs".
     */
    private fun computeRecommendedCalorieForMeal(title: String): String {
        val dailyCal = AppPrefs.getInt("custom_cal_goal", 700)
        var recommendedCal: String = "0"
        when (title) {
            "Breakfast" -> {
                val ratio = MealRatios.getBreakfastRatio()
                if (ratio != 0f) recommendedCal =
                    CalorieUnitUtils.convertCalories(requireContext(), (dailyCal / ratio).toInt())
                        .toString()
            }

            "Lunch" -> {
                val ratio = MealRatios.getLunchRatio()
                if (ratio != 0f) recommendedCal =
                    CalorieUnitUtils.convertCalories(requireContext(), (dailyCal / ratio).toInt())
                        .toString()
            }

            "Snacs" -> {
                val ratio = MealRatios.getSnackRatio()
                // The unit label is fetched but not used; the value is the same conversion as for
                // the other meals.
                if (ratio != 0f) recommendedCal =
                    CalorieUnitUtils.getCalorieUnitLabel(requireContext()).let { unit ->
                        CalorieUnitUtils.convertCalories(
                            requireContext(),
                            (dailyCal / ratio).toInt()
                        ).toString()
                    }
            }

            "Dinner" -> {
                val ratio = MealRatios.getDinnerRatio()
                if (ratio != 0f) recommendedCal =
                    CalorieUnitUtils.convertCalories(requireContext(), (dailyCal / ratio).toInt())
                        .toString()
            }

            else -> recommendedCal = ""
        }
        // Any title not listed returns an empty string, which buildMealSummary turns into 0.
        return recommendedCal
    }

    /**
     * Builds one meal's summary. It keeps the entries whose tag contains the date$meal tag, sums
     * their calories, and picks the recommended calories from the fasting-day rule or the normal
     * ratio rule.
     */
    private fun buildMealSummary(
        foodList: List<FoodDetail>,
        tag: String,
        title: String,
        isIntermittentDay: Boolean,
        mealItem: MealItem2
    ): MealSummary {
        val mealSummary = MealSummary()
        val filteredList = ArrayList<FoodDetail>()
        // The match uses contains, so an entry is kept whenever the full date$meal tag appears
        // anywhere in its own tag.
        foodList.forEach { if (it.getTag().contains(tag)) filteredList.add(it) }
        mealSummary.foodDetailList = filteredList
        mealSummary.totalCalorieConsumed =
            NutrientTotals().sumCalories(filteredList).toInt()
        mealSummary.title = title
        mealSummary.header = mealItem.title
        val recommendedCal = if (isIntermittentDay) {
            computeRecommendedCalorieForMeal(title)
        } else {
            calorieGoalByRatio(mealItem)
        }
        // An empty result becomes "0" before toInt. Any other string has to be a plain integer, or
        // toInt throws.
        mealSummary.recommendedCalorie = recommendedCal.ifEmpty { "0" }.toInt()
        return mealSummary
    }

    /**
     * Returns enabled meals in saved order, keyed by title. The list comes from the meal_list JSON
     * preference, or from the defaults when that is empty. Two meals with the same title would
     * leave only the later one in the map.
     */
    private fun buildMealMap(foodList: List<FoodDetail>, isIntermittentDay: Boolean): LinkedHashMap<String, MealSummary> {
        val map = LinkedHashMap<String, MealSummary>()
        val dateString = SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
        val mealListStr: String = AppPrefs.getString("meal_list", "")
        val mealList: ArrayList<MealItem2>? = if (mealListStr.isEmpty()) {
            DefaultMealList.getDefaultMeals() as ArrayList<MealItem2>?
        } else {
            // Gson needs the TypeToken to build the list as MealItem2 objects rather than plain
            // maps.
            Gson().fromJson(mealListStr, object : TypeToken<ArrayList<MealItem2>>() {}.type) as ArrayList<MealItem2>?
        }
        for (mealItem in mealList!!) {
            // Disabled meals get no entry at all, so they get no row in the dashboard list.
            if (!mealItem.isEnabled) continue
            // The tag is the selected day, a literal dollar and the meal's tag, the same format
            // used when entries are saved and copied.
            val dateStringTag = "$dateString\$${mealItem.tag}"
            map[mealItem.title] = buildMealSummary(
                foodList, dateStringTag, mealItem.tag, isIntermittentDay, mealItem
            )
        }
        return map
    }

    /**
     * Normal-day meal goal: the stored daily goal divided by the meal's ratio, converted to the
     * user's unit, or "0" for a zero ratio. It reads the goal from preferences each time, not from
     * the dailyCalorieGoal field.
     */
    private fun calorieGoalByRatio(mealItem: MealItem2): String {
        val dailyCalorieGoal = requireContext().let { Prefs.getDailyCalorieValue(it) }
        val ratioValue: Float = MealRatios.getMealRatio(mealItem)
        return if (ratioValue != 0f) (CalorieUnitUtils.convertCalories(
            requireContext(),
            (dailyCalorieGoal / ratioValue).toInt()
        )).toString()
        else {
            "0"
        }
    }

    /**
     * Sums each nutrient over all of the day's entries and stores them as whole numbers for the
     * pager pages. toInt drops the fraction, so 12.9 g of protein is shown as 12. An empty list
     * gives whatever the NutrientTotals sums return for no entries.
     */
    private fun computeNutrients(foodList: List<FoodDetail>): FoodNutrientModal {

        val foodNutrients = FoodNutrientModal()
        val nutrientTotals = NutrientTotals()
        val calorie   = nutrientTotals.sumCalories(foodList).toInt()
        val protein    = nutrientTotals.sumProtein(foodList).toInt()
        val carb    = nutrientTotals.sumCarbs(foodList).toInt()
        val fat    = nutrientTotals.sumFat(foodList).toInt()
        val fatSaturated    = nutrientTotals.sumSaturatedFat(foodList).toInt()
        val fatMono    = nutrientTotals.sumMonounsaturatedFat(foodList).toInt()
        val fiber    = nutrientTotals.sumFiber(foodList).toInt()
        val sugar    = nutrientTotals.sumSugar(foodList).toInt()
        val sodium    = nutrientTotals.sumSodium(foodList).toInt()
        val calcium = nutrientTotals.sumCalcium(foodList).toInt()
        val iron     = nutrientTotals.sumIron(foodList).toInt()
        val vitaminC  = nutrientTotals.sumVitaminC(foodList).toInt()
        val vitaminA  = nutrientTotals.sumVitaminA(foodList).toInt()
        foodNutrients.protein = protein
        foodNutrients.carb = carb
        foodNutrients.fat = fat
        foodNutrients.fatSaturated = fatSaturated
        foodNutrients.fatMono = fatMono
        foodNutrients.fiber = fiber
        foodNutrients.sugar = sugar
        foodNutrients.sodium = sodium
        foodNutrients.calcium = calcium
        foodNutrients.iron = iron
        foodNutrients.vitamin_c = vitaminC
        foodNutrients.vitamin_a = vitaminA
        foodNutrients.calorie = calorie
        return foodNutrients
    }
}
