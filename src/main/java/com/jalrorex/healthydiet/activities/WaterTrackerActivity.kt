/*
 * Shows and edits one day's water intake. onCreate reads the goal and measure from Prefs, loads
 * the day named by the 'date' extra, and wires the minus, plus, back and next buttons to tasks
 * that run in the activity's main-thread coroutine scope. Each count change is written as a
 * WaterData row keyed by the day's yyyy-MM-dd string. Day navigation moves selectedDate by one day
 * and reloads consumed, the wave view and the labels, and these methods read and rewrite consumed,
 * dateInString and selectedDate as shared state. A goal dialog saves the goal and measure to Prefs
 * and relaunches the screen; onResume opens that dialog while the goal is 0 and otherwise fills
 * the history list from daily chart data.
 */
package com.jalrorex.healthydiet.activities

import adapters2.HistoryAdapter
import analytics.AppInitializer
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.dao.WaterDataDao
import model.ChartData
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.model.WaterData
import com.jalrorex.healthydiet.prefs.Prefs
import com.jalrorex.healthydiet.utils.ChartUtils
import com.yangp.ypwaveview.YPWaveView
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import injection.HasFragmentInjector
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The activity is its own CoroutineScope, so launch calls in onCreate and onResume start on the
 * main thread and are children of job.
 */
class WaterTrackerActivity : AppCompatActivity(), HasFragmentInjector, CoroutineScope {

    @Inject
    lateinit var mDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    /**
     * Dagger fills mDispatchingAndroidInjector by field injection, and it is returned here as the
     * activity's fragment injector.
     */
    override fun fragmentInjector(): AndroidInjector<Fragment> = mDispatchingAndroidInjector

    /**
     * The scope combines Main with job: launched coroutines can update views directly, and
     * cancelling job in onDestroy cancels them.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    lateinit var selectedMeasureBtn: Button

    @Inject
    lateinit var waterDao: WaterDataDao
    private lateinit var ypWaveView: YPWaveView
    /**
     * dailyGoal is read from Prefs in onCreate and used as the wave view maximum. consumed is the
     * count shown for the current day, and the minus button never lowers it below 0.
     */
    private var dailyGoal = 0
    private var consumed = 0
    private lateinit var water_tracker_parent_view: LinearLayout
    private lateinit var weight_date_label: TextView
    /**
     * dateInString is the yyyy-MM-dd key written with each WaterData; back and next navigation
     * derive it from selectedDate.
     */
    private lateinit var selectedDate: Date
    private lateinit var dateInString: String
    private lateinit var water_goal_label: TextView
    private lateinit var water_consumed_label: TextView
    /**
     * Parent of every coroutine this activity launches; it is cancelled in onDestroy.
     */
    private val job = Job()
    /**
     * Passed by onResume to updateDate as the chart period.
     */
    private var period: String = "daily"
    private val defaultMeasure = "Glass"
    private lateinit var historyRecyclerView: RecyclerView

    private suspend fun handleMinusClicked() {
        // For example, consumed 3 becomes 2, while 0 stays 0, so the stored count is never
        // negative.
        if (consumed > 0) {
            consumed--
        }
        ypWaveView.max = dailyGoal
        ypWaveView.progress = consumed

        // GlobalScope.async runs the insert on Dispatchers.Default, off the main thread. await
        // suspends this main-thread coroutine until the insert finishes, so the label below is set
        // only after the write.
        GlobalScope.async {
            val waterData = WaterData(consumed, dateInString)
            waterDao.insertWaterData(waterData)
        }.await()

        // The label shows the count followed by the saved measure, e.g. "3 Glass" when the measure
        // is Glass.
        water_consumed_label.text = consumed.toString() + " " +
                Prefs.getSelectedWaterMeasure(applicationContext)
    }

    private suspend fun handlePlusClicked() {
        // There is no upper bound here, so the count may pass dailyGoal, e.g. 11 with a goal of
        // 10.
        consumed++
        ypWaveView.max = dailyGoal
        ypWaveView.progress = consumed

        // Like the minus path, this stores the whole new count for dateInString, not an increment.
        GlobalScope.async {
            val waterData = WaterData(consumed, dateInString)
            waterDao.insertWaterData(waterData)
        }.await()

        water_consumed_label.text = consumed.toString() + " " +
                Prefs.getSelectedWaterMeasure(applicationContext)
    }

    private fun showGoalDialog() {
        // selectedMeasure is a local captured by the three option listeners and written to Prefs
        // only by the save button.
        var selectedMeasure = Prefs.getSelectedWaterMeasure(applicationContext)
        val builder = AlertDialog.Builder(this)
        val inflater = this@WaterTrackerActivity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // Because the dialog is not cancelable, back presses and outside taps do not close it;
        // only save or the close icon ends it.
        builder.setCancelable(false)
        val alertDialogView: View = inflater.inflate(R.layout.water_goal_layout, null)
        val waterGoalEditText = alertDialogView.findViewById<EditText>(R.id.water_goal_edit)
        // This is prefilled with the current goal, which is 0 when onResume opened the dialog.
        waterGoalEditText.setText(Prefs.getWaterGoalValue(this@WaterTrackerActivity).toString())
        val saveWaterGoal = alertDialogView.findViewById<Button>(R.id.save_water_goal)
        val glass = alertDialogView.findViewById<Button>(R.id.glass)
        val bottle = alertDialogView.findViewById<Button>(R.id.bottle)
        val cup = alertDialogView.findViewById<Button>(R.id.cup)

        val dailyGoalLabel = alertDialogView.findViewById<TextView>(R.id.daily_goal_label)
        val mlInSelectedEditText = alertDialogView.findViewById<EditText>(R.id.ml_in_selected)
        val enterMlOzHintLabel = alertDialogView.findViewById<TextView>(R.id.enter_ml_oz_hint_label)
        val closeWaterGoalDialog = alertDialogView.findViewById<ImageView>(R.id.close_water_goal_dialog)
        mlInSelectedEditText.setText(
            Prefs.getSelectedWaterMeasureInML(applicationContext))

        var isGlassSelected = true
        // The stored measure is normalised: any value containing Glass becomes Glass, otherwise
        // one containing Bottle becomes Bottle, and any other value becomes Cup.
        if (selectedMeasure.contains("Glass")) {
            selectedMeasure = "Glass"
            // The selected option gets white text on item_label_bg, and the other two get black
            // text on hollow_bg. Each listener below repeats this styling for its own option.
            glass.setTextColor(resources.getColor(R.color.white))
            glass.setBackgroundResource(R.drawable.item_label_bg)

            mlInSelectedEditText.hint = "250 ML or 8.4 fl oz"

            bottle.setTextColor(resources.getColor(R.color.black))
            bottle.setBackgroundResource(R.drawable.hollow_bg)

            cup.setTextColor(resources.getColor(R.color.black))
            cup.setBackgroundResource(R.drawable.hollow_bg)

            enterMlOzHintLabel.setText("Please enter approximately ml or fl oz in your glass you drink mostly")
            dailyGoalLabel.setText("Enter How many glass you want to drink for daily goal e.g 10, 12, 14, " +
                    "15 etc")
        } else if (selectedMeasure.contains("Bottle")) {
            isGlassSelected = false
            selectedMeasure = "Bottle"
            bottle.setTextColor(resources.getColor(R.color.white))
            bottle.setBackgroundResource(R.drawable.item_label_bg)

            mlInSelectedEditText.hint = "250 ML or 8.4 fl oz"

            glass.setTextColor(resources.getColor(R.color.black))
            glass.setBackgroundResource(R.drawable.hollow_bg)

            cup.setTextColor(resources.getColor(R.color.black))
            cup.setBackgroundResource(R.drawable.hollow_bg)

            enterMlOzHintLabel.setText("Please enter approximately ml or fl oz in your bottle you drink mostly")
            dailyGoalLabel.setText("Enter How many bottle you want to drink for daily goal e.g 4, 5, 7, " +
                    "10 etc")
        } else {
            isGlassSelected = false
            selectedMeasure = "Cup"
            cup.setTextColor(resources.getColor(R.color.white))
            cup.setBackgroundResource(R.drawable.item_label_bg)

            mlInSelectedEditText.hint = "250 ML or 8.4 fl oz"

            bottle.setTextColor(resources.getColor(R.color.black))
            bottle.setBackgroundResource(R.drawable.hollow_bg)

            glass.setTextColor(resources.getColor(R.color.black))
            glass.setBackgroundResource(R.drawable.hollow_bg)

            enterMlOzHintLabel.setText("Please enter approximately ml or fl oz in your glass you drink mostly")
            dailyGoalLabel.setText("Enter How many cup you want to drink for daily goal e.g 9, 10, 11, 12 etc")
        }



        // The option listeners only restyle the buttons and set selectedMeasure; nothing is stored
        // until save.
        glass.setOnClickListener {
            isGlassSelected = true
            selectedMeasure = "Glass"
            glass.setTextColor(resources.getColor(R.color.white))
            glass.setBackgroundResource(R.drawable.item_label_bg)

            mlInSelectedEditText.hint = "250 ML or 8.4 fl oz"

            bottle.setTextColor(resources.getColor(R.color.black))
            bottle.setBackgroundResource(R.drawable.hollow_bg)

            cup.setTextColor(resources.getColor(R.color.black))
            cup.setBackgroundResource(R.drawable.hollow_bg)

            enterMlOzHintLabel.setText("Please enter approximately ml or fl oz in your glass you drink mostly")
            dailyGoalLabel.setText("Enter How many glass you want to drink for daily goal e.g 10, 12, 14, " +
                    "15 etc")
        }

        bottle.setOnClickListener {
            isGlassSelected = false
            selectedMeasure = "Bottle"
            bottle.setTextColor(resources.getColor(R.color.white))
            bottle.setBackgroundResource(R.drawable.item_label_bg)

            mlInSelectedEditText.hint = "250 ML or 8.4 fl oz"

            glass.setTextColor(resources.getColor(R.color.black))
            glass.setBackgroundResource(R.drawable.hollow_bg)

            cup.setTextColor(resources.getColor(R.color.black))
            cup.setBackgroundResource(R.drawable.hollow_bg)

            enterMlOzHintLabel.setText("Please enter approximately ml or fl oz in your bottle you drink mostly")
            dailyGoalLabel.setText("Enter How many bottle you want to drink for daily goal e.g 4, 5, 7, " +
                    "10 etc")
        }

        cup.setOnClickListener {
            isGlassSelected = true
            selectedMeasure = "Cup"
            cup.setTextColor(resources.getColor(R.color.white))
            cup.setBackgroundResource(R.drawable.item_label_bg)

            mlInSelectedEditText.hint = "250 ML or 8.4 fl oz"

            bottle.setTextColor(resources.getColor(R.color.black))
            bottle.setBackgroundResource(R.drawable.hollow_bg)

            glass.setTextColor(resources.getColor(R.color.black))
            glass.setBackgroundResource(R.drawable.hollow_bg)

            enterMlOzHintLabel.setText("Please enter approximately ml or fl oz in your glass you drink mostly")
            dailyGoalLabel.setText("Enter How many cup you want to drink for daily goal e.g 9, 10, 11, " +
                    "12 etc")
        }




        builder.setView(alertDialogView)
        val alertDialog = builder.create()

        // Empty input shows one toast and 0 shows another. Otherwise, e.g. for input 12, the goal
        // 12 and the chosen measure are saved and the screen restarts.
        saveWaterGoal.setOnClickListener {
            val inputLength = waterGoalEditText.text.toString().length
            if (inputLength != 0) {
                val input = Integer.parseInt(waterGoalEditText.text.toString())
                if (input != 0 && waterGoalEditText.text.toString().length != 0) {
                    Prefs.setWaterGoalValue(applicationContext, input)
                    Prefs.setSelectedwaterMeasure(applicationContext, selectedMeasure)
                    alertDialog.dismiss()
                    // Relaunching runs onCreate again, which rereads the goal and measure from
                    // Prefs and loads the current day, because the date extra is set from a new
                    // Date.
                    val intent = Intent(applicationContext, WaterTrackerActivity::class.java)
                    val sdf = SimpleDateFormat("yyyy-MM-dd")
                    intent.putExtra("date", sdf.format(Date()))
                    startActivity(intent)
                    finish()
                } else {
                    Toast.makeText(
                        applicationContext,
                        "Water goal must not be zero or empty",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                Toast.makeText(
                    applicationContext,
                    "Please add values for water goal",
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        closeWaterGoalDialog.setOnClickListener {
            // Closing dismisses the dialog and finishes the activity, so nothing is stored and the
            // screen closes too.
            alertDialog.dismiss()
            finish()
        }

        alertDialog.show()
    }

    /**
     * Chart data for the period is loaded in the background, and then the history list is filled.
     * When avgValue is not above 0, the list keeps whatever adapter it had, and onCreate sets
     * none.
     */
    private suspend fun updateDate(period: String) {
        val chartUtils = ChartUtils()
        var chartData = ChartData()
        // chartData is reassigned inside the async block, and await ensures the new value is in
        // place before the check below.
        GlobalScope.async {
            chartData = chartUtils.getWaterChartData(
                period,
                this@WaterTrackerActivity,
            )
        }.await()

        if (chartData.avgValue > 0) {
            val df = DecimalFormat("#.##")
            // historyLabelList and historyDataList are handed to HistoryAdapter unchanged,
            // together with the current measure name.
            val labels: List<String> = chartData.historyLabelList
            val values: List<Float> = chartData.historyDataList
            val waterMeasure = Prefs.getSelectedWaterMeasure(
                applicationContext
            )
            val adapter = HistoryAdapter(
                labels,
                values,
                waterMeasure
            )
            historyRecyclerView.adapter = adapter
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // The base context is wrapped with ViewPump before the activity uses it, so inflation in
        // this activity goes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.water_tracker_activity)

        window.statusBarColor = resources.getColor(R.color.bg_gray_new)
        AppInitializer.initialize(this)
        setTheme(R.style.AppThemeNew)

        val backDateArrow = findViewById<ImageView>(R.id.back_date_arrow)
        val nextDateArrow = findViewById<ImageView>(R.id.next_date_arrow)
        water_tracker_parent_view = findViewById(R.id.water_tracker_parent_view)
        weight_date_label = findViewById(R.id.weight_date_label)
        water_goal_label = findViewById(R.id.water_goal)
        water_consumed_label = findViewById(R.id.water_consumed)
        selectedMeasureBtn = findViewById(R.id.button_measure_label)


        val measure = Prefs.getSelectedWaterMeasure(applicationContext)
        // The button caption uses the saved measure, e.g. "+ 1 Glass".
        selectedMeasureBtn.text = "+ 1 $measure"

        // The selectedDate field starts at the current day, and the back and next arrows step from
        // this field.
        selectedDate = Date()
        // yyyy-MM-dd is the storage key format, while dd MMM yyyy is used only for the on-screen
        // label.
        var sdf = SimpleDateFormat("yyyy-MM-dd")
        dateInString = sdf.format(selectedDate)
        sdf = SimpleDateFormat("dd MMM yyyy")
        weight_date_label.text = sdf.format(selectedDate)

        // The goal is read once here and changes only through the goal dialog, which relaunches
        // the activity.
        dailyGoal = Prefs.getWaterGoalValue(this@WaterTrackerActivity)
        water_goal_label.text = "Goal: $dailyGoal"

        ypWaveView = findViewById(R.id.waveview)
        ypWaveView.max = dailyGoal
        findViewById<View>(R.id.minus_layout).setOnClickListener {
            // Each tap launches a new coroutine on the activity's scope and passes the activity to
            // the task, which can reach the private handlers through the internal invoke methods
            // at the end of the class.
            launch {
                runMinusClickTask(this@WaterTrackerActivity)
            }
        }

        findViewById<View>(R.id.plus_layout).setOnClickListener {
            launch {
                runPlusClickTask(this@WaterTrackerActivity)
            }
        }

        // Day navigation runs the same way, so rapid taps start separate coroutines.
        backDateArrow.setOnClickListener {
            launch {
                runUpdateUIForBackDateTask(this@WaterTrackerActivity)
            }
        }

        nextDateArrow.setOnClickListener {
            launch {
                runUpdateUIForNextDateTask(this@WaterTrackerActivity)
            }
        }

        findViewById<ImageView>(R.id.bck_btn).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.edit_water_goal).setOnClickListener {
            showGoalDialog()
        }

        historyRecyclerView = findViewById(R.id.history_data_recyclerview_water)

        // This expects a 'date' extra in yyyy-MM-dd form, which is the form the goal dialog puts
        // when it relaunches this screen.
        val dateInStringFromIntent = intent.getStringExtra("date")
        val selectedDateNav = SimpleDateFormat("yyyy-MM-dd").parse(dateInStringFromIntent)

        launch {
            updateUIForSelectedDate(selectedDateNav)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This cancels coroutines launched on this activity's scope. Blocks started with
        // GlobalScope.async are not children of job.
        job.cancel()
    }

    override fun onResume() {
        super.onResume()
        // A goal of 0 opens the goal dialog instead of loading the history list.
        if (Prefs.getWaterGoalValue(applicationContext) == 0) {
            showGoalDialog()
        } else {
            launch {
                updateDate(period)
            }
        }

    }

    private suspend fun updateUIForBackDate() {

        // The circular reveal plays on the whole parent view on every day change.
        createCustomRevealWholeView(water_tracker_parent_view)

        val calendar = Calendar.getInstance()
        calendar.time = selectedDate
        // Calendar.add rolls larger fields, so stepping back from the first day of a month gives
        // the last day of the previous month, and from the first day of a year gives the last day
        // of the previous year.
        calendar.add(Calendar.DAY_OF_YEAR, -1)

        selectedDate = calendar.time
        var sdf = SimpleDateFormat("yyyy-MM-dd")
        dateInString = sdf.format(selectedDate)
        sdf = SimpleDateFormat("dd MMM yyyy")
        weight_date_label.text = sdf.format(selectedDate)

        var waterData: WaterData? = null

        // dateInString already holds the new day before this load starts, so invokeGetDateInString
        // returns the new key while the load runs.
        GlobalScope.async {
            waterData = loadBackDateWaterData(this@WaterTrackerActivity)
        }.await()

        if (waterData != null) {
            consumed = waterData!!.numberOfGlass
            water_consumed_label.text = consumed.toString() + " " +
                    Prefs.getSelectedWaterMeasure(applicationContext)
            ypWaveView.progress = consumed
            // Progress is capped at the goal: 12 consumed with a goal of 10 shows progress 10,
            // while the label still reads 12.
            if (consumed > dailyGoal) {
                ypWaveView.progress = dailyGoal
            }
            ypWaveView.max = dailyGoal
        } else {
            water_consumed_label.text = "0 " + Prefs.getSelectedWaterMeasure(applicationContext)
            ypWaveView.progress = 0
            consumed = 0
        }
    }


    /**
     * This mirrors updateUIForBackDate one day forward, with no limit on moving past the current
     * day.
     */
    private suspend fun updateUIForNextDate() {
        createCustomRevealWholeView(water_tracker_parent_view)
        val calendar = Calendar.getInstance()
        calendar.time = selectedDate
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        selectedDate = calendar.time
        var sdf = SimpleDateFormat("yyyy-MM-dd")
        dateInString = sdf.format(selectedDate)
        sdf = SimpleDateFormat("dd MMM yyyy")
        weight_date_label.text = sdf.format(selectedDate)
        var waterData: WaterData? = null
        GlobalScope.async {
            waterData = loadNextDateWaterData(this@WaterTrackerActivity)
        }.await()
        if (waterData != null) {
            consumed = waterData!!.numberOfGlass
            water_consumed_label.text = consumed.toString() + " " +
                    Prefs.getSelectedWaterMeasure(applicationContext)
            ypWaveView.progress = consumed
            if (consumed > dailyGoal) {
                ypWaveView.progress = dailyGoal
            }
            ypWaveView.max = dailyGoal
        } else {
            water_consumed_label.text = "0 " + Prefs.getSelectedWaterMeasure(applicationContext)
            ypWaveView.progress = 0
            consumed = 0
        }
    }

    /**
     * Both date strings are built from the parameter, not from the selectedDate field.
     */
    private suspend fun updateUIForSelectedDate(selectedDate: Date) {
        var sdf = SimpleDateFormat("yyyy-MM-dd")
        dateInString = sdf.format(selectedDate)
        sdf = SimpleDateFormat("dd MMM yyyy")
        weight_date_label.text = sdf.format(selectedDate)
        var waterData: WaterData? = null

        GlobalScope.async {
            waterData = loadSelectedDateWaterData(this@WaterTrackerActivity)
        }.await()

        if (waterData != null) {
            consumed = waterData!!.numberOfGlass
            water_consumed_label.text = consumed.toString() + " " +
                    Prefs.getSelectedWaterMeasure(applicationContext)
            ypWaveView.progress = consumed
            if (consumed > dailyGoal) {
                ypWaveView.progress = dailyGoal
            }
            ypWaveView.max = dailyGoal
        } else {
            // As with back and next navigation, this path also resets the label to 0 when the day
            // has no row.
            water_consumed_label.text = "0 " + Prefs.getSelectedWaterMeasure(applicationContext)
            ypWaveView.progress = 0
            consumed = 0
        }
    }

    /**
     * The circle grows from the view's centre to its corners. For a 1080 by 1920 view, cx is 540,
     * cy is 960 and finalRadius is hypot(540, 960), about 1101.5, which covers the whole view.
     */
    private fun createCustomRevealWholeView(view: View) {
        // Get the center for the clipping circle
        val cx = view.width / 2
        val cy = view.height / 2

        // Get the final radius for the clipping circle
        val finalRadius = Math.hypot(cx.toDouble(), cy.toDouble()).toFloat()

        // Create and start the animator for this view
        val anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0f, finalRadius)
        view.visibility = View.VISIBLE
        anim.start()
    }

    // Entry points for the click and load tasks of this screen (OnCreate*Task.kt, Load*WaterData.kt).
    internal fun invokeGetDateInString() = dateInString
    internal fun invokeGetPeriod() = period
    /**
     * These forward to private suspend methods, so callers must invoke them from a coroutine; the
     * activity's own scope runs on the main thread, which the view updates inside them need.
     */
    internal suspend fun invokeHandlePlusClicked() = handlePlusClicked()
    internal suspend fun invokeHandleMinusClicked() = handleMinusClicked()
    internal suspend fun invokeUpdateUIForNextDate() = updateUIForNextDate()
    internal suspend fun invokeUpdateUIForBackDate() = updateUIForBackDate()
}
