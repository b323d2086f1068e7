/*
 * Reads daily step totals for about the last month from Health Connect and shows them as a bar
 * chart with a goal line, an average, and a list of days with their data source. onCreateView
 * binds the views and click listeners. Each onResume launches fetchHealthConnectSteps, which
 * clears and refills the StepsData steps, dates and sources lists in step, then calls
 * updateStepsUi to reverse those lists in place and hand them to the chart and GoalAdapter. Work
 * runs in a scope on the main dispatcher whose children are cancelled on pause and whose job is
 * cancelled on destroy.
 */
package com.jalrorex.healthydiet.fragments

import analytics.AppInitializer
import analytics.CustomBarRenderer
import analytics.ScreenTracker
import adapters2.GoalAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.AggregateGroupByDurationRequest
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.activities.AddGoalActivity
import com.jalrorex.healthydiet.activities.ConnectToStepsTrackerActivity
import com.jalrorex.healthydiet.prefs.Prefs
import com.jalrorex.healthydiet.utils.NutritionHistoryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import kotlin.coroutines.CoroutineContext

/**
 * Because the fragment is its own CoroutineScope on Dispatchers.Main, the code after each suspend
 * point in fetchHealthConnectSteps, including the call to updateStepsUi, runs on the main thread.
 */
class HealthConnectStepsTimeline : Fragment(), CoroutineScope {

    /**
     * Parent of every coroutine started with launch. onPause cancels only its children, so the
     * next onResume can still launch. onDestroy cancels the job itself, after which launch starts
     * nothing.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private lateinit var goalTextView: TextView
    private lateinit var barChart: BarChart
    private lateinit var stepsRecyclerView: RecyclerView
    private lateinit var avgStepsTextView: TextView
    private val steps = ArrayList<Int>()
    private val dateFormat = DateFormat.getDateInstance()
    private lateinit var rootView: View
    /**
     * Compared in setupBarChart against the NutritionHistoryBuilder period constants to choose the
     * goal-line scale, and passed on to GoalAdapter.
     */
    private var selectedPeriod = "daily"
    private lateinit var logger: ScreenTracker
    private val logTag = "StepsTag"
    private lateinit var connectToStepsTrackerLayout  : LinearLayout
    private lateinit var connectToGoogleFitButton : Button

    private lateinit var stepsChartPlaceHolder : LinearLayout
    private lateinit var stepsHistoryLabel : TextView
    /**
     * Holds the line last added to the left axis, so the next setupBarChart call can remove it.
     * Without that, every resume would stack another goal line.
     */
    private var goalLimitLine : LimitLine? = null

    /**
     * The lists are cleared first so a repeated resume does not append to the previous month.
     */
    private suspend fun fetchHealthConnectSteps()
    {
        StepsData.sources.clear()
        StepsData.dates.clear()
        StepsData.steps.clear()
        val healthConnectClient = HealthConnectClient.getOrCreate(requireContext())
        // The window runs from day N−30 at 00:01:00.000 to day N at 23:50:55.999, where N is
        // today. With one-day slices that start at 00:01, each slice covers 00:01 to 00:01 of the
        // next day, and the last slice is clipped at the window end, so there are up to 31 slices.
        val startCalendar = Calendar.getInstance()
        val endingTime = Calendar.getInstance()
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 50
        calendar[Calendar.SECOND] = 55
        calendar[Calendar.MILLISECOND] = 999
        endingTime.time = calendar.time
        calendar.add(Calendar.DAY_OF_YEAR, -30)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 1
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        startCalendar.time = calendar.time
        try{
            // Suspends until Health Connect returns one aggregate result per one-day slice of the
            // window.
            val stepsRecords = healthConnectClient.aggregateGroupByDuration(
                AggregateGroupByDurationRequest(
                    metrics = setOf(StepsRecord.COUNT_TOTAL),
                    timeRangeFilter = TimeRangeFilter.between(
                        startCalendar.toInstant(),
                        endingTime.toInstant()),
                    timeRangeSlicer = Duration.ofDays(1)) )


            stepsRecords.forEach { it ->
                val stepCountOfDay = it.result[StepsRecord.COUNT_TOTAL]?.toInt()
                // A day with no COUNT_TOTAL is counted as zero steps.
                StepsData.steps.add(stepCountOfDay ?: 0)
                val startDate = Date.from(it.startTime)
                // The label comes from the slice start in the default time zone and locale, for
                // example "05 Mar".
                val dateStr = SimpleDateFormat("dd MMM").format(startDate)
                StepsData.dates.add(dateStr)
                // A slice with no data origins gets an empty package name. A package not matched
                // below is added by its package name, so sources keeps the length of steps and dates.
                val packageName = it.result.dataOrigins.firstOrNull()?.packageName ?: ""

                // Three known package names get a display name. Any other name, including the
                // empty one, is stored as it is.
                when (packageName) {
                    "com.sec.android.app.shealth" -> {
                        StepsData.sources.add("Samsung Health")
                    }
                    "com.google.android.apps.fitness" -> {
                        StepsData.sources.add("Google Fit")
                    }
                    "com.fitbit.FitbitMobile" -> {
                        StepsData.sources.add("FitBit")
                    }
                    else -> {
                        StepsData.sources.add(packageName)
                    }
                }
            }
            // Only reached when the whole query and loop succeed.
            updateStepsUi()
        }
        catch (e : Exception)
        {
            // A CancellationException from onPause's cancelChildren is an Exception and also lands
            // here. A pause during the query then prints a trace, leaves the lists cleared or
            // partly filled, and skips updateStepsUi.
            e.printStackTrace()
        }
    }

    /**
     * Styles the axes and legend and installs CustomBarRenderer. It then replaces the goal limit
     * line, scaled to the selected period, on the left axis.
     */
    private fun setupBarChart(barChart: BarChart, xAxisValues : ArrayList<String>, values:ArrayList<Int>) {

        barChart.setDrawBarShadow(false)
        barChart.setDrawValueAboveBar(true)
        barChart.description.isEnabled = false
        barChart.setPinchZoom(false)
        barChart.setDrawGridBackground(false)
        val xAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(true)
        xAxis.gridColor = Color.TRANSPARENT
        xAxis.textColor = resources.getColor(R.color.black)


        val leftAxis = barChart.axisLeft
        leftAxis.setLabelCount(7, false)
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        leftAxis.spaceTop = 15f
        leftAxis.axisMinimum = 0f
        leftAxis.gridColor = Color.TRANSPARENT
        leftAxis.textColor = resources.getColor(R.color.black)


        val rightAxis = barChart.axisRight
        // The right axis is disabled, so its label and spacing settings below are not drawn.
        rightAxis.isEnabled = false
        rightAxis.setDrawGridLines(true)
        rightAxis.setLabelCount(values.size, true)
        rightAxis.gridColor = Color.TRANSPARENT
        rightAxis.textColor = resources.getColor(R.color.black)
        rightAxis.spaceTop = 15f
        rightAxis.axisMinimum = 0f
        rightAxis.setDrawGridLines(true)
        rightAxis.setLabelCount(values.size, true)

        val barLabelsLegend = barChart.legend

        barLabelsLegend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        barLabelsLegend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        barLabelsLegend.orientation = Legend.LegendOrientation.HORIZONTAL
        barLabelsLegend.setDrawInside(false)
        barLabelsLegend.form = Legend.LegendForm.SQUARE
        barLabelsLegend.formSize = 9f
        barLabelsLegend.textSize = 11f
        barLabelsLegend.xEntrySpace = 0f

        var renderer = CustomBarRenderer(barChart, barChart.animator, barChart.viewPortHandler)
        renderer.setRadius(0)
        barChart.renderer = renderer

        // This limit is replaced by the later setVisibleXRangeMaximum call in setupBarChartData.
        barChart.setVisibleXRangeMaximum(7f)

        // A stored goal of 0 is treated as unset and becomes 5000. With that default the line sits
        // at 5000 daily, 35000 weekly (×7) or 150000 monthly (×30).
        var goal = Prefs.getDailyStepsGoalValue(requireActivity())
        if (goal == 0)
            goal = 5000

        goalLimitLine?.let {
            barChart.axisLeft.removeLimitLine(it) // always remove previous limit line
        }

        // At most one of the three period checks matches. If none matches, the old line has still
        // been removed but no new one is added.
        if (selectedPeriod  == NutritionHistoryBuilder.periodDaily)
        {
            // Set the limit line for the y-axis
            goalLimitLine = LimitLine(goal.toFloat(), "Goal")
            goalLimitLine!!.lineWidth = 1f
            goalLimitLine!!.textSize = 12f
            goalLimitLine!!.lineColor = resources.getColor(R.color.cfast_orange)

            barChart.axisLeft.addLimitLine(goalLimitLine)

        }

        if (selectedPeriod  == NutritionHistoryBuilder.periodWeekly)
        {
            // Set the limit line for the y-axis
            goalLimitLine = LimitLine(goal.toFloat() * 7, "Goal")
            goalLimitLine!!.lineWidth = 1f
            goalLimitLine!!.textSize = 12f
            goalLimitLine!!.lineColor = resources.getColor(R.color.cfast_orange)

            barChart.axisLeft.addLimitLine(goalLimitLine)

        }

        if (selectedPeriod  == NutritionHistoryBuilder.periodMonthly)
        {

            // Set the limit line for the y-axis
            goalLimitLine = LimitLine(goal.toFloat() * 30, "Goal")
            goalLimitLine!!.lineWidth = 1f
            goalLimitLine!!.textSize = 12f
            goalLimitLine!!.lineColor = resources.getColor(R.color.cfast_orange)

            barChart.axisLeft.addLimitLine(goalLimitLine)
        }
    }

    /**
     * Builds bar entries from values read back to front, so index 0 gets the last element. For
     * values [c, b, a] the entries are (0, a), (1, b), (2, c). Because updateStepsUi has already
     * reversed the lists, the bars run left to right in the order the slices were fetched.
     */
    private fun setupBarChartData(xAxisValues: ArrayList<String>, values:ArrayList<Int>) {

        // The font asset is loaded again on every call.
        val typeface = Typeface.createFromAsset(
            requireActivity().assets,
            "fonts/Rubik-Light.ttf"
        )

        barChart.visibility = View.VISIBLE
        val barEntries: ArrayList<BarEntry> = java.util.ArrayList<BarEntry>()
        var index = 0f
        var remaining = values.size

        while (remaining > 0)
        {
            barEntries.add(BarEntry(index, values.get(remaining-1).toFloat()))
            index += 1
            remaining -= 1
        }

        val stepsDataSet = BarDataSet(barEntries, "")
        stepsDataSet.setDrawValues(false);
        stepsDataSet.color = resources.getColor(R.color.amber)
        stepsDataSet.valueTextColor = resources.getColor(R.color.black)
        stepsDataSet.valueTypeface = typeface
        val dataSets: ArrayList<IBarDataSet> = java.util.ArrayList()
        dataSets.add(stepsDataSet)
        val data = BarData(dataSets)
        // Zero text size together with setDrawValues(false) keeps numbers off the bars.
        data.setValueTextSize(0f)
        data.barWidth = 0.5f


        val leftAxis = barChart.axisLeft
        leftAxis.setAxisMinValue(0f)
        leftAxis.typeface = typeface

        val xAxis = barChart.xAxis

        // Create a new ArrayList with the reversed order of the original items
        val reversedItems = ArrayList<String>()
        reversedItems.addAll(xAxisValues)
        // The labels are reversed the same way as the entries, so label i stays under bar i.
        Collections.reverse(reversedItems)
        // Set the reversed X-axis labels
        xAxis.setValueFormatter(IndexAxisValueFormatter(reversedItems))

        xAxis.typeface = typeface

        // Zoom is reset before the new data is set. The visible-range limit is applied after the
        // data, because it is measured against the data now in the chart.
        barChart.fitScreen()
        barChart.data = data
        // With 31 days the limit is 30 x-units.
        barChart.setVisibleXRangeMaximum((xAxisValues.size - 1).toFloat())

        val dataSet = barChart.data
        dataSet.notifyDataChanged()
        barChart.invalidate()
        // Refresh the graph
        barChart.notifyDataSetChanged()
    }

    /**
     * Chooses between the chart and list view and the chart placeholder, based on whether any
     * dates were fetched.
     */
    private fun updateStepsUi()
    {
        if (StepsData.dates.size > 0)
        {
            stepsChartPlaceHolder.visibility = View.GONE
            avgStepsTextView.visibility = View.VISIBLE
            connectToStepsTrackerLayout.visibility = View.GONE
            // average() is over every fetched day, including zero-step days. toInt() truncates, so
            // 4321.7 is shown as 4321.
            val avgSteps = StepsData.steps.average()

            avgStepsTextView.text = "Average: "+avgSteps.toInt()+" steps"

            val goal = Prefs.getDailyStepsGoalValue(requireActivity())
            goalTextView.text = "Goal :" +goal
            // The reversal changes the shared lists in place, leaving them newest-first for the
            // adapter below. Calling it twice on the same data would undo it, so it runs once per
            // fetch.
            if (isAdded) {
                StepsData.steps.reverse()
                StepsData.dates.reverse()
                StepsData.sources.reverse()
                setupBarChart(barChart, StepsData.dates,StepsData.steps)
                setupBarChartData(StepsData.dates, StepsData.steps)
            }

            // fetchHealthConnectSteps adds one step count per date, so with non-empty dates this
            // branch is the one taken for data filled by that method.
            if (StepsData.steps.size > 0)
            {
                val emptyLayout = rootView.findViewById<LinearLayout>(R.id.place_holder_layout_timeline_steps)
                emptyLayout.visibility = View.GONE
                val goalAdapter = GoalAdapter(requireContext(),StepsData.dates,StepsData.steps,selectedPeriod, StepsData.sources)
                stepsRecyclerView.adapter = goalAdapter
            }
            else
            {
                val notFoundTextView = rootView.findViewById<TextView>(R.id.data_loading_or_not_found)
                notFoundTextView.text = "Data not found"
                val emptyLayout = rootView.findViewById<LinearLayout>(R.id.place_holder_layout_timeline_steps)
                emptyLayout.visibility = View.VISIBLE

            }

        }
        else
        {
            val notFoundTextView = rootView.findViewById<TextView>(R.id.data_loading_or_not_found)
            notFoundTextView.text = "Data not found"

            // The no-data state hides the history label and shows the chart placeholder.
            stepsHistoryLabel.visibility = View.GONE
            stepsChartPlaceHolder.visibility = View.VISIBLE
            connectToStepsTrackerLayout.visibility = View.GONE
        }
    }


    override fun onResume() {
        super.onResume()
        // The fetch runs on every resume, including a return from AddGoalActivity, so a changed
        // goal is picked up. requestFocus runs at once, without waiting for the fetch.
        launch {
            fetchHealthConnectSteps()
        }
        rootView.requestFocus()
    }
    /**
     * Sets up the list with a linear layout, StepsTimelineDecoration and default item animations.
     */
    fun setupRecyclerView(recyclerView: RecyclerView, context: Context) {
        recyclerView.setHasFixedSize(false)

        // Use a linear layout manager.
        recyclerView.layoutManager = LinearLayoutManager(context)

        val dividerItemDecoration = StepsTimelineDecoration(context)
        recyclerView.addItemDecoration(dividerItemDecoration)

        // Specify how animations are handled when items are added/removed/etc.
        recyclerView.itemAnimator = DefaultItemAnimator()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The tracker is started here once per attach and stopped in every onPause.
        logger = ScreenTracker(this.context, "StepsTimeLineFragment")
        if (logger.isReady()) {
            logger.start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.initialize(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every lateinit view field must be bound here, because updateStepsUi runs later from
        // onResume and reads them. The goal text set here is overwritten by updateStepsUi in the
        // form "Goal :<value>".
        rootView = inflater.inflate(R.layout.steps_time_line_fragment, container, false)
        // The status bar color is set on the host activity's window, so it stays after this
        // fragment leaves.
        requireActivity().window.setStatusBarColor(resources.getColor(R.color.greenA700))
        val goal = Prefs.getDailyStepsGoalValue(requireActivity())
        goalTextView = rootView.findViewById(R.id.steps_goal_timeline)
        stepsRecyclerView = rootView.findViewById(R.id.steps_goal_recyclerview)
        avgStepsTextView = rootView.findViewById(R.id.avg_steps_taken)
        goalTextView.text = getString(R.string.goal) + ": "+goal
        stepsHistoryLabel = rootView.findViewById(R.id.steps_history_label)
        stepsChartPlaceHolder = rootView.findViewById(R.id.steps_chart_place_holder)
        connectToStepsTrackerLayout = rootView.findViewById(R.id.connect_to_step_tracker_layout)
        connectToGoogleFitButton = rootView.findViewById(R.id.connect_to_google_fit_btn)
        barChart = rootView.findViewById(R.id.bar_chart_steps)
        barChart.setScaleEnabled(false);
        val infoLabel = rootView.findViewById<TextView>(R.id.info_label)
        infoLabel.visibility = View.GONE
        val headingText = rootView.findViewById<TextView>(R.id.burned_calories_label)
        headingText.text = "Analyse Steps"

        connectToGoogleFitButton.setOnClickListener {v->
            openConnectTracker(v)
        }

        setupRecyclerView(stepsRecyclerView,requireContext())
        val editGoalIcon = rootView.findViewById<ImageView>(R.id.edit_steps_goal)
        editGoalIcon.setOnClickListener{v->
            openAddGoal(v)
        }

        val closeIcon = rootView.findViewById<ImageView>(R.id.close)
        closeIcon.setOnClickListener{v->
            closeScreen(v)
        }

        return rootView
    }

    private fun openConnectTracker(v: View) {
        val intent = Intent(requireContext(),ConnectToStepsTrackerActivity::class.java)
        startActivity(intent)
    }

    private fun openAddGoal(v: View) {
        val intent = Intent(context,AddGoalActivity::class.java)
        startActivity(intent)
    }

    private fun closeScreen(v: View)
    {
        // Pops the top entry of the activity's fragment back stack.
        requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * onDraw is overridden with an empty body, so no divider lines are drawn. getItemOffsets is
     * not overridden, so DividerItemDecoration's spacing between items still applies.
     */
    class StepsTimelineDecoration(context: Context) :
        DividerItemDecoration(context, VERTICAL) {
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // skip
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this no new coroutine can start in this scope.
        job.cancel() // cancel the job when the fragment is destroyed
    }

    override fun onPause() {
        super.onPause()
        // cancel running work but keep the scope usable for the next onResume
        job.cancelChildren()
        // This is the counterpart of the logger.start call in onAttach.
        if (logger.isReady()) {
            logger.stop()
        }
    }
}
