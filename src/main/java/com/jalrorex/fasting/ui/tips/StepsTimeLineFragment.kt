/*
 * Loads the last month of daily step totals from the Google Fit History API and shows them as a
 * bar chart, an average, a goal label and a list. In onResume, when Fit is marked connected, a
 * coroutine fetches the account on a GlobalScope worker. It then builds a 30-day request
 * aggregated per day, and on success printData passes each bucket's data sets through
 * handleDataSet into the lists held by TipStore. updateStepsView then reads those lists to fill
 * the chart and the recycler adapter. A single Job parents every launched coroutine: its children
 * are cancelled in onDestroyView and the job itself in onDestroy.
 */
package com.jalrorex.fasting.ui.tips

import adapters2.StepsTimelineGoalAdapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration

import analytics.AppInitializer
import analytics.CustomBarRenderer

import app.diet.StepRecord

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.activities.AddGoalActivity
import com.jalrorex.healthydiet.activities.ConnectToStepsTrackerActivity
import com.jalrorex.healthydiet.fragments.ExerciseFragment
import com.jalrorex.healthydiet.prefs.Prefs
import com.jalrorex.healthydiet.utils.NutritionHistoryBuilder

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.request.DataReadRequest

import com.google.android.gms.fitness.result.DataReadResponse
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

class StepsTimeLineFragment : Fragment(), CoroutineScope {
    private lateinit var root: View
    private lateinit var steps_goal_timeline: TextView
    private lateinit var avg_steps_taken: TextView
    private lateinit var steps_goal_recyclerview: RecyclerView
    private lateinit var steps_history_label: TextView
    private lateinit var steps_chart_place_holder: LinearLayout
    private lateinit var connect_to_steps_tracker: LinearLayout
    private lateinit var connectToGoogleFit: Button
    /**
     * Holds the limit line added by the last styleChart call, so the next call can remove it
     * first; without that, each reload would stack another goal line on the left axis.
     */
    private var goalLine: LimitLine? = null
    private lateinit var chart: BarChart
    /**
     * Parent of every coroutine launched from this fragment; cancelling it or its children stops
     * pending reads and view updates.
     */
    private val job = Job()
    private val stepValues = ArrayList<Int>()
    /**
     * Main plus the job, so launch blocks start on the main thread and may touch views, and any
     * work they start is cancelled with the job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job


    // Adds the step values of the data set to the shared step lists
    private fun handleDataSet(dataSet: DataSet) {
        Log.i(ExerciseFragment.TAG, "Data returned for Data type: ${dataSet.dataType.name}")
        for (dp in dataSet.dataPoints) {
            Log.i(ExerciseFragment.TAG, "Data point:")
            Log.i(ExerciseFragment.TAG, "\tType: ${dp.dataType.name}")

            val startDate = Date(dp.getStartTime(TimeUnit.MILLISECONDS))
            val endDate = Date(dp.getEndTime(TimeUnit.MILLISECONDS))
            Log.i(ExerciseFragment.TAG, "\tStart: ${SimpleDateFormat("dd MMM yyyy HH:mm").format(startDate)}")
            Log.i(ExerciseFragment.TAG, "\tEnd: ${SimpleDateFormat("dd MMM yyyy HH:mm").format(endDate)}")

            // One StepRecord per field of the point; every list below gets exactly one entry per
            // field, in the same order.
            for (field in dp.dataType.fields) {
                val stepModel = StepRecord()
                stepModel.steps=dp.getValue(field).asInt()
                val formattedDate = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format((startDate))

                //Get the first day of week for date
                val calendar = Calendar.getInstance()
                // With Sunday as first day, setting DAY_OF_WEEK below moves back within the same
                // week, so a point that starts on a Wednesday gets the Sunday three days earlier
                // as its week key.
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                calendar.setTime(startDate)
                // Taken before the calendar is moved, so the month key is the point's own month
                // even when its week began in the month before.
                val monthKey =SimpleDateFormat("MM yyyy").format(calendar.getTime())
                // move to the first day of the week
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                val weekKey =SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime())

                stepModel.date=formattedDate
                stepModel.month=monthKey
                stepModel.week=weekKey

                // Dates and steps are appended together, so index i of one list always pairs with
                // index i of the other; updateStepsView and the adapter rely on that pairing.
                TipStore.getStepRecords().add(stepModel)
                TipStore.getDates().add(SimpleDateFormat("dd MMM", Locale.getDefault()).format((startDate)))
                TipStore.getSteps().add(dp.getValue(field).asInt())
                Log.i(
                    ExerciseFragment.TAG,
                    "\tField: ${field.name} Value:${SimpleDateFormat("dd MMM yyyy HH:mm").format((startDate))} ${dp.getValue(field)}"
                )
            }
        }
    }

    /**
     * The account is fetched on a worker and awaited, so the calling main-thread coroutine
     * suspends instead of blocking; the read then starts back on the caller's context.
     */
    private suspend fun getAccountInBackground() {
        // Starts null and is set only inside the async block; the let below starts the read only
        // once it holds an account.
        var googleSignInAccount: GoogleSignInAccount? = null
        GlobalScope.async {
            googleSignInAccount = fetchGoogleAccount()
        }.await()
        googleSignInAccount?.let { readHistoryData(it) }
    }


    /**
     * Walks the response on a worker and awaits it, so updateStepsView runs on the caller's main
     * context only after every data set has been appended.
     */
    private suspend fun printData(dataReadResult: DataReadResponse) {
        GlobalScope.async {

            // A bucketed request, as built by buildReadRequest, fills buckets; a response with
            // neither buckets nor data sets appends nothing, and updateStepsView then shows "Data
            // not found".
            if (dataReadResult.buckets.isNotEmpty()) {
                Log.i(
                    ExerciseFragment.TAG, "Number of returned buckets of DataSets is: "
                            + dataReadResult.buckets.size
                )
                for (bucket in dataReadResult.buckets) {
                    val dataSets = bucket.getDataSets()
                    for (dataSet in dataSets) {
                        handleDataSet(dataSet)
                    }
                }
            } else if (dataReadResult.dataSets.isNotEmpty()) {
                Log.i(
                    ExerciseFragment.TAG, "Number of returned DataSets is: "
                            + dataReadResult.dataSets.size
                )
                for (dataSet in dataReadResult.dataSets) {
                    handleDataSet(dataSet)
                }
            }
        }.await()
        updateStepsView()
    }

    /**
     * Creates the request that reads the steps aggregated per day
     * over the last 30 days.
     */
    private fun buildReadRequest(): DataReadRequest {

        // Cleared here so a reload does not append to values from an earlier read; each request is
        // followed by a fresh fill through handleDataSet.
        TipStore.getSteps().clear()
        TipStore.getDates().clear()

        val endDateCal = Calendar.getInstance()
        endDateCal.setTime(Date())

        // The end is today at 23:50:55.999 local time and the start is 30 days back at 00:01:00,
        // so the range touches 31 calendar days and yields up to 31 daily buckets.
        endDateCal.set(Calendar.HOUR_OF_DAY, 23);
        endDateCal.set(Calendar.MINUTE, 50);
        endDateCal.set(Calendar.SECOND, 55);
        endDateCal.set(Calendar.MILLISECOND, 999);
        val endTime = endDateCal.getTimeInMillis()
        endDateCal.add(Calendar.DAY_OF_YEAR,-30)
        endDateCal.set(Calendar.HOUR_OF_DAY, 0);
        endDateCal.set(Calendar.MINUTE, 1);
        endDateCal.set(Calendar.SECOND, 0);
        endDateCal.set(Calendar.MILLISECOND, 0);
        val startTime = endDateCal.getTimeInMillis()

        Log.i(ExerciseFragment.TAG, "Range Start: ${dateFormat.format(startTime)}")
        Log.i(ExerciseFragment.TAG, "Range End: ${dateFormat.format(endTime)}")

        val ESTIMATED_STEP_DELTAS_DS2 = DataSource.Builder().apply {
            setDataType(DataType.TYPE_STEP_COUNT_DELTA)
            setType(1)
            setStreamName("estimated_steps")
            setAppPackageName("com.google.android.gms")
        }.build()

        // One-day buckets over the aggregate type make each bucket carry the total steps for that
        // day.
        return DataReadRequest.Builder().apply {
            aggregate(ESTIMATED_STEP_DELTAS_DS2, DataType.AGGREGATE_STEP_COUNT_DELTA)
            bucketByTime(1, TimeUnit.DAYS)
            setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
        }.build()
    }

    /**
     * Fitness options used to look up the signed-in Google account.
     */
    private val fitnessOptions by lazy {
        // Built on first use, from fetchGoogleAccount, and reused for later lookups.
        FitnessOptions
            .builder()
            .addDataType(
                DataType.TYPE_STEP_COUNT_DELTA, 0
            )
            .build()
    }

    /**
     * Callers ignore the returned Task; results reach the views only through the success listener.
     */
    private fun readHistoryData(account: GoogleSignInAccount): com.google.android.gms.tasks.Task<DataReadResponse> {
        // Begin by creating the query.
        val readRequest = buildReadRequest()

        // Invoke the History API to fetch the data with the query
        return Fitness.getHistoryClient(requireActivity(), account)
            .readData(readRequest)
            .addOnSuccessListener { dataReadResponse ->
                // Process the returned data and refresh the views.
                launch {
                    // Launched in this fragment's scope, so a view torn down before the response
                    // is processed cancels the pending update; a failure only logs and leaves the
                    // views as they are.
                    printData(dataReadResponse)
                }
            }
            .addOnFailureListener { e ->
                Log.w(ExerciseFragment.TAG, "There was a problem reading the data.", e)
            }
    }

    /**
     * Called from getAccountInBackground on a GlobalScope worker, not on the main thread.
     */
    private fun fetchGoogleAccount(): GoogleSignInAccount =
        GoogleSignIn.getAccountForExtension(requireActivity(), fitnessOptions)

    /**
     * Runs the action for the given request code; every code reloads the step history.
     */
    private fun performActionForRequestCode(requestCode: FitActionRequestCode) =
        when (requestCode) {
            FitActionRequestCode.INSERT_AND_READ_DATA -> launch { getAccountInBackground() }
            FitActionRequestCode.UPDATE_AND_READ_DATA -> launch { getAccountInBackground() }
            FitActionRequestCode.DELETE_DATA -> launch { getAccountInBackground() }
        }

    /**
     * Only logs; nothing is shown on screen.
     */
    private fun showSignInError(requestCode: Int, resultCode: Int) {
        val error = """
            There was an error signing into Fit. Check the troubleshooting section of the README
            for potential issues.
            Request code was: $requestCode
            Result code was: $resultCode
        """.trimIndent()
        Log.e(ExerciseFragment.TAG, error)
    }

    /**
     * onActivityResult maps a request code to these by ordinal: 0, 1 and 2 select the entries in
     * the order declared.
     */
    enum class FitActionRequestCode {
        INSERT_AND_READ_DATA,
        UPDATE_AND_READ_DATA,
        DELETE_DATA
    }

    /**
     * Styles the chart axes and legend and shows the goal line for the selected range.
     */

    private fun styleChart(chart: BarChart, labels: ArrayList<String>, values: ArrayList<Int>) {
        // Applies axis, legend and renderer settings to the chart; the data itself is set later by
        // renderChart.
        chart.setDrawBarShadow(false)
        chart.setDrawValueAboveBar(true)
        chart.description.isEnabled = false
        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false)
        chart.setDrawGridBackground(false)

        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(true)
        xAxis.setGridColor(Color.TRANSPARENT)
        xAxis.textColor=resources.getColor(R.color.black)


        val leftAxis = chart.axisLeft
        leftAxis.setLabelCount(7, false)
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        leftAxis.setSpaceTop(15f)
        leftAxis.setAxisMinimum(0f)
        leftAxis.setGridColor(Color.TRANSPARENT)
        leftAxis.textColor=resources.getColor(R.color.black)


        chart.axisRight.isEnabled = false
        val rightAxis = chart.axisRight

        rightAxis.setDrawGridLines(true)
        rightAxis.setLabelCount(values.size, true)
        rightAxis.setGridColor(Color.TRANSPARENT)
        rightAxis.textColor=resources.getColor(R.color.black)
        rightAxis.setSpaceTop(15f)
        rightAxis.setAxisMinimum(0f)
        chart.axisRight.setDrawGridLines(true)
        chart.axisRight.setLabelCount(values.size, true)



        val legend = chart.legend
        // modify the legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.setDrawInside(false)
        legend.form = Legend.LegendForm.SQUARE
        legend.setFormSize(9f)
        legend.setTextSize(11f)
        legend.setXEntrySpace(0f)

        val renderer = CustomBarRenderer(chart, chart.animator, chart.viewPortHandler)
        renderer.setOffset(0);
        chart.renderer = renderer

        chart.moveViewToX(7f);


        // A stored goal of 0 falls back to 5000; for a goal of 8000 the line sits at 8000 daily,
        // 56000 weekly or 240000 monthly.
        var dailyGoal=Prefs.getDailyStepsGoalValue(requireActivity())

        if(dailyGoal==0)
            dailyGoal=5000

        // The previous line is removed before any new one is added, so at most one goal line
        // shows; if selectedRange matches none of the periods below, no line remains.
        goalLine?.let {
            chart.getAxisLeft().removeLimitLine(it)
        }

        //Show the daily goal
        if(selectedRange == NutritionHistoryBuilder.periodDaily) {
            val limitLine = LimitLine(
                dailyGoal.toFloat(),
                "Goal"
            )
            goalLine = limitLine
            limitLine.lineWidth = 1f
            limitLine.setTextSize(12f)
            limitLine.lineColor=resources.getColor(R.color.cfast_orange)

            chart.getAxisLeft().addLimitLine(limitLine)
        }


        //Show the weekly goal
        if(selectedRange == NutritionHistoryBuilder.periodWeekly) {
            val limitLine = LimitLine(
                dailyGoal.toFloat() * 7,
                "Goal"
            )
            goalLine = limitLine
            limitLine.lineWidth = 1f
            limitLine.setTextSize(12f)
            limitLine.lineColor=resources.getColor(R.color.cfast_orange)

            chart.getAxisLeft().addLimitLine(limitLine)
        }

        //Show the monthly goal
        if(selectedRange == NutritionHistoryBuilder.periodMonthly) {
            val limitLine = LimitLine(
                dailyGoal.toFloat() * 30,
                "Goal"
            )
            goalLine = limitLine
            limitLine.lineWidth = 1f
            limitLine.setTextSize(12f)
            limitLine.lineColor=resources.getColor(R.color.cfast_orange)

            chart.getAxisLeft().addLimitLine(limitLine)
        }
    }

    /**
     * Fills the chart from parallel label and value lists of equal length, since label i names bar
     * i.
     */
    private fun renderChart(labels: ArrayList<String>, values: ArrayList<Int>) {
        val typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/Rubik-Light.ttf");
        chart.visibility = View.VISIBLE
        val barEntries = ArrayList<BarEntry>()
        val colors: ArrayList<Int> = ArrayList()
        var count=0


        // Values are read from last to first, so for [a, b, c] the entries are (0, c), (1, b), (2,
        // a).
        for (i in values.size-1 downTo 0) {
            barEntries.add(BarEntry(count.toFloat(), values.get(i).toFloat()))
            count++
        }

        val barDataSet: BarDataSet = BarDataSet(barEntries, "")
        barDataSet.setDrawValues(false)
        barDataSet.setColor(resources.getColor(R.color.amber))
        barDataSet.setValueTextColor(resources.getColor(R.color.black))
        barDataSet.setValueTypeface(typeface)

        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(barDataSet)
        val data = BarData(dataSets)
        data.setValueTextSize(0f)
        data.setBarWidth(0.5f)

        chart.axisLeft.setAxisMinValue(0f)
        chart.axisLeft.typeface=typeface

        // custom x-axis labels
        val reverseLabels=ArrayList<String>()
        reverseLabels.addAll(labels)
        Collections.reverse(reverseLabels)
        val xAxisFormatter= IndexAxisValueFormatter(reverseLabels)
        val xAxis = chart.xAxis
        xAxis.valueFormatter = xAxisFormatter


        chart.xAxis.typeface=typeface

        // Resets any zoom before new data is set, so the view move below applies to the new range.
        chart.fitScreen()
        chart.data = data
        // Scrolls so the last x index, the end of the reversed data, is in view.
        chart.moveViewToX(labels.size.toFloat()-1)
        chart.data.notifyDataChanged()
        chart.invalidate()

        chart.notifyDataSetChanged()

    }


    private fun updateStepsView() {
        // Counts the dates list and shadows the field of the same name; it is the number of
        // appended daily values.
        val stepValues = TipStore.getDates().size

        if (stepValues > 0) {
            steps_chart_place_holder.visibility = View.GONE
            avg_steps_taken.visibility=View.VISIBLE

            // Averages the Int list as a Double, and toInt truncates: [4000, 6000, 5001] averages
            // 5000.33 and shows "Average: 5000 steps".
            val avgSteps=TipStore.getSteps().average()

            avg_steps_taken.text="Average: ${avgSteps.toInt()} steps"

            val dailyGoal = Prefs.getDailyStepsGoalValue(requireActivity())

            steps_goal_timeline.text = "Goal :${dailyGoal}"

            // styleChart and renderChart read resources and the activity, so they run only while
            // the fragment is attached.
            if(isAdded) {
                // Reverses the shared lists in place, so the chart and the adapter below both get
                // the reversed order; the next read clears and refills them before this runs
                // again.
                Collections.reverse(TipStore.getSteps())
                Collections.reverse(TipStore.getDates())

                styleChart(
                    chart,
                    TipStore.getDates(),
                    TipStore.getSteps()
                )

                //Render the chart
                renderChart(
                    TipStore.getDates(),
                    TipStore.getSteps()
                )
            }


            if(TipStore.getSteps().size > 0) {
                val placeHolder = root.findViewById<LinearLayout>(R.id.place_holder_layout_timeline_steps)
                placeHolder.visibility=View.GONE

                // The adapter holds the same shared lists, not copies, plus the current range.
                val adapter =
                    StepsTimelineGoalAdapter(requireContext(),TipStore.getDates(),TipStore.getSteps(),selectedRange)

                steps_goal_recyclerview.adapter = adapter
            }
            else {
                val notFoundLabel = root.findViewById<TextView>(R.id.data_loading_or_not_found)
                notFoundLabel.text = "Data not found"

                val placeHolder = root.findViewById<LinearLayout>(R.id.place_holder_layout_timeline_steps)
                placeHolder.visibility = View.VISIBLE
            }
        } else {

            // Nothing was read: the history label is hidden and the chart placeholder is shown in
            // its place.
            val notFoundLabel = root.findViewById<TextView>(R.id.data_loading_or_not_found)
            notFoundLabel.text = "Data not found"

            steps_history_label.visibility = View.GONE

            steps_chart_place_holder.visibility = View.VISIBLE
        }
    }


    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from AddGoalActivity or ConnectToStepsTrackerActivity
        // reloads the data and refreshes the goal text.
        val googleFitConnected=Prefs.getIsGoogleFitConnected(requireContext())

        if(googleFitConnected) {
            connect_to_steps_tracker.visibility=View.GONE
            launch {
                getAccountInBackground()
            }

        }
        else {
            steps_chart_place_holder.visibility=View.GONE
            connect_to_steps_tracker.visibility=View.VISIBLE
        }

        root.requestFocus()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK starts a reload; any other result only logs the codes.
        if (resultCode == Activity.RESULT_OK) performActionForRequestCode(
            FitActionRequestCode.values()[requestCode]
        )
        else showSignInError(requestCode, resultCode)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The context here is the one the fragment was attached with in onAttach.
        AppInitializer.initialize(context)
    }

    /**
     * Keeps the base class behaviour for item spacing but overrides drawing.
     */
    class DividerDecoration(context: Context) : DividerItemDecoration(
        context,
        LinearLayout.VERTICAL
    ) {
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // Draws nothing, so the divider stays invisible.
        }
    }

    fun setupRecyclerView(recyclerView: RecyclerView, context: Context) {
        // Item heights can vary with the bound data, so the list is not treated as fixed size.
        recyclerView.setHasFixedSize(false)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val itemDecorator = DividerDecoration(context)

        recyclerView.addItemDecoration(itemDecorator)
        recyclerView.itemAnimator = DefaultItemAnimator()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binds every lateinit view; onResume, updateStepsView and the chart methods depend on
        // these being set, which the fragment lifecycle ensures by calling this first.
        root = inflater.inflate(R.layout.steps_time_line_fragment, container, false)
        // Changes the host activity's window, so the colour stays after this fragment is popped.
        requireActivity().window.statusBarColor = resources.getColor(R.color.greenA700)
        val dailyGoal = Prefs.getDailyStepsGoalValue(requireActivity())
        steps_goal_timeline = root.findViewById<TextView>(R.id.steps_goal_timeline)
        steps_goal_recyclerview = root.findViewById(R.id.steps_goal_recyclerview)
        avg_steps_taken = root.findViewById(R.id.avg_steps_taken)
        // Initial goal text; updateStepsView overwrites it once data has loaded.
        steps_goal_timeline.text = "${getString(R.string.goal)}: $dailyGoal"
        steps_history_label = root.findViewById(R.id.steps_history_label)

        steps_chart_place_holder = root.findViewById(R.id.steps_chart_place_holder)
        connect_to_steps_tracker = root.findViewById(R.id.connect_to_step_tracker_layout)
        connectToGoogleFit = root.findViewById(R.id.connect_to_google_fit_btn)

        chart = root.findViewById(R.id.bar_chart_steps)

        // Turns off zoom on both axes; with pinch zoom also off in styleChart, the user can only
        // scroll the chart.
        chart.setScaleEnabled(false);
        val placeHolderInfoLabel=root.findViewById<TextView>(R.id.info_label)
        placeHolderInfoLabel.visibility=View.GONE

        root.findViewById<TextView>(R.id.burned_calories_label).text="Analyse Steps"


        connectToGoogleFit.setOnClickListener {

            startActivity(
                Intent(requireContext(), ConnectToStepsTrackerActivity::class.java)
            )
        }

        val context = requireContext()
        setupRecyclerView(steps_goal_recyclerview, context)

        root.findViewById<ImageView>(R.id.edit_steps_goal).setOnClickListener {


            startActivity(Intent(this.context, AddGoalActivity::class.java))
        }

        root.findViewById<ImageView>(R.id.close).setOnClickListener {
            // Pops this fragment off the activity's back stack.
            requireActivity().supportFragmentManager.popBackStack();
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the job's children stops coroutines launched in this scope once the view is
        // gone, so they do not touch released views, while the scope stays usable for a new view.
        job.cancelChildren()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the job itself, so any coroutine launched in this scope afterwards is cancelled
        // at once.
        job.cancel()
    }

    /**
     * Only ever set here; styleChart picks which goal line to draw and the adapter gets it as the
     * range.
     */
    private var selectedRange = "daily"
    /**
     * Default-locale date-only format, used only to log the request's start and end.
     */
    private val dateFormat = DateFormat.getDateInstance()
}
