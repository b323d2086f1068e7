/*
 * Shows a 30-day history of estimated calories burned from walking next to workout calories, as a
 * grouped bar chart and a timeline list. When the stored preference says Google Fit is connected,
 * onCreateView starts a coroutine that gets the Fit account and reads daily step buckets through
 * the History client. onDataSet then turns each day's steps into calories and looks up that day's
 * workout calories from the DAO, and updateUi draws the results on the main thread. Per-day values
 * travel through shared lists in ChartDataHolder: buildDataReadRequest clears them, onDataSet
 * fills them in response order, and updateUi and populateChart reverse them in place before
 * drawing.
 */
package com.jalrorex.fasting.ui.tips

import adapters2.StepsTimelineGoalAdapter
import analytics.AppInitializer
import analytics.CustomBarRenderer
import analytics.ScreenTracker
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
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dao.StepsAndExerciseDao
import app.di.AppInjectorMarker
import app.diet.StepRecord
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.tasks.Task
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.activities.AddGoalActivity
import com.jalrorex.healthydiet.activities.ConnectToStepsTrackerActivity
import com.jalrorex.healthydiet.fragments.ExerciseFragment
import com.jalrorex.healthydiet.model.StepsAndExerciseData
import com.jalrorex.healthydiet.prefs.Prefs
import com.jalrorex.healthydiet.presentar.WorkoutHistoryPresenter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import prefs.AppPrefs
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse

/**
 * Acts as its own CoroutineScope, so every launch below is tied to coroutineJob and runs on the
 * main thread unless it switches dispatcher.
 */
class MyBurnedCaloriesFragment : Fragment() , AppInjectorMarker,CoroutineScope{

    private lateinit var rootView: View
    private var selectedSteps: ArrayList<Int> = arrayListOf()
    private lateinit var stepsGoalTimeline: TextView
    private lateinit var avgStepsTaken:TextView
    private lateinit var stepsHistoryLabel: TextView
    private lateinit var stepsChartPlaceHolder: LinearLayout
    private lateinit var stepsGoalRecyclerView: RecyclerView
    /**
     * Created once per fragment instance and cancelled in onDestroy and onDetach. After that,
     * launch through this scope starts nothing, so a late Fit response never reaches updateUi.
     * Being a SupervisorJob, a failing child coroutine does not cancel its siblings.
     */
    private val coroutineJob: Job = SupervisorJob()
    /**
     * Built in onAttach and checked again in onDetach, which dereferences it with !!, so onAttach
     * must have run first.
     */
    private var fitConnection: ScreenTracker?=null

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + coroutineJob
    @Inject
    lateinit var presenter: WorkoutHistoryPresenter
    @Inject
    lateinit var stepsDao: StepsAndExerciseDao
    /**
     * Only used to log the requested time range.
     */
    private val dateFormat = DateFormat.getDateInstance()
    //SPECIFY YOUR FITNESS OPTIONS HERE
    private val fitnessOptions by lazy {
        // Read-only access to step count deltas. getGoogleAccount passes these options to
        // GoogleSignIn so the returned account is scoped to them.
        FitnessOptions.builder()
            .addDataType(DataType.TYPE_STEP_COUNT_DELTA,
                FitnessOptions.ACCESS_READ
            )
            .build()
    }
    private lateinit var connectToStepsTrackerLayout:LinearLayout
    private lateinit var connectToGoogleFitButton: Button
    private lateinit var stepsChart:BarChart
    private lateinit var burnedLabel: TextView
        /**
         * The ordinal doubles as the activity request code: onActivityResult maps requestCode back
         * with values()[requestCode], so any code outside 0..2 throws there. Reordering the
         * entries changes which action a result triggers.
         */
        enum class FitActionRequestCode {
        INSERT_AND_READ_DATA,
        UPDATE_AND_READ_DATA,
        DELETE_DATA
    }

    /**
     * Returns an account even when the user has not granted the options; whether the later history
     * read succeeds depends on that grant.
     */
    private fun getGoogleAccount(): GoogleSignInAccount {
        return GoogleSignIn.getAccountForExtension(requireActivity(), fitnessOptions)
    }

    /**
     * Runs on a GlobalScope worker thread (called from printData), which keeps the blocking DAO
     * lookup off the main thread. For each field of each data point it appends one entry to each
     * of four shared lists, so the dates, steps and workouts lists always grow together and stay
     * index-aligned. A data set with no points adds nothing, so days without data get no bar.
     */
    private fun onDataSet(dataSet: DataSet) {
        Log.i(ExerciseFragment.TAG, "Data returned for Data type: ${dataSet.dataType.name}")

        for (dp in dataSet.dataPoints) {

            Log.i(ExerciseFragment.TAG, "Data point:")
            Log.i(ExerciseFragment.TAG, "\tType: ${dp.dataType.name}")
            //time stamp
            val startDate = Date(dp.getStartTime(TimeUnit.MILLISECONDS))
            //time stamp
            val endDate = Date(dp.getEndTime(TimeUnit.MILLISECONDS))
            Log.i(ExerciseFragment.TAG, "\tStart: ${SimpleDateFormat("dd MMM yyyy HH:mm").format(startDate)}")
            Log.i(ExerciseFragment.TAG, "\tEnd: ${SimpleDateFormat("dd MMM yyyy HH:mm").format(endDate)}")

            for (field in dp.dataType.fields) {
                // The record's steps property receives the calorie figure, not the raw step count.
                val stepRecord = StepRecord()
                // approximate calories burned per step
                val stepCalories = (dp.getValue(field).asFloat()*0.045).toInt()
                stepRecord.steps = stepCalories
                stepRecord.date = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(startDate)
                val cal  =   Calendar.getInstance();
                // With Sunday as the first day of the week, setting DAY_OF_WEEK to it below moves
                // the calendar back to the Sunday starting the same week, e.g. a Wednesday maps to
                // the Sunday three days earlier. The month string is taken before that move, so a
                // week crossing a month boundary keeps the data point's own month.
                cal.firstDayOfWeek =  Calendar.SUNDAY;
                cal.time = startDate
                val monthStr = SimpleDateFormat("MM yyyy").format(cal.time)
                cal.set(Calendar.DAY_OF_WEEK, cal.firstDayOfWeek);
                val weekStr = SimpleDateFormat("dd/MM/yyyy").format(cal.time)
                stepRecord.week = weekStr
                stepRecord.month = monthStr

                ChartDataHolder.getStepRecords().add(stepRecord)
                //get date
                ChartDataHolder.getDates().add(SimpleDateFormat("dd MMM", Locale.getDefault()).format(startDate))
                ChartDataHolder.getSteps().add(stepCalories)

                //get workout calories for current date
                val dateString = SimpleDateFormat("yyyy-MM-dd").format(startDate)
                val workoutsForCurrentDate = stepsDao.getByDateAndType(dateString, "Workout")
                val workout: Int = sumCalories(workoutsForCurrentDate)
                ChartDataHolder.getWorkouts().add(workout)
                Log.i(ExerciseFragment.TAG, "\tField: ${field.name} Value:${SimpleDateFormat("dd MMM yyyy HH:mm").format(startDate)} ${dp.getValue(field)}")
            }
        }
    }

    /**
     * The account lookup runs in GlobalScope and is awaited, so this coroutine stays on its
     * caller's dispatcher. The Fit request is then issued from the fragment's main-thread scope.
     */
    private suspend fun getAccountInBackground() {
        var googleSignInAccount: GoogleSignInAccount? = null
        val deferred = GlobalScope.async {
            googleSignInAccount = getGoogleAccount()
        }
        deferred.await()
        if (googleSignInAccount != null) {
            readHistoryData(googleSignInAccount!!)
        }
    }

    /**
     * Each calorie value is truncated before adding, e.g. 120.7 and 80.6 sum to 200, not 201. An
     * empty list gives 0.
     */
    private fun sumCalories(steps: List<StepsAndExerciseData>): Int {
        var sum = 0
        for(step in steps){
            sum +=step.calorie.toInt()
        }
        return sum
    }

        /**
         * Only logs. The connect screen stays as it was and no retry is made.
         */
        private fun onSignInFailed(requestCode: Int, resultCode: Int) {
            Log.w( ExerciseFragment.TAG, """
                There was an error signing into Fit. Check the troubleshooting section of the README
                for potential issues.
                Request code was: $requestCode
                Result code was: $resultCode
            """.trimIndent())
        }

    /**
     * The view arguments of these click handlers are unused. They exist so the handlers can be
     * passed straight from setOnClickListener lambdas.
     */
    private fun onConnectClick(view: View){
        startActivity(Intent(requireContext(), ConnectToStepsTrackerActivity::class.java))
    }
    private fun onEditGoalClick(view: View){
        startActivity(Intent(context, AddGoalActivity::class.java))
    }
    private fun onCloseClick(view: View){
      requireActivity().supportFragmentManager.popBackStackImmediate()
    }

    /**
     * Returns the launched Job for the two read actions and Unit for DELETE_DATA, hence the Any
     * type. Both read actions behave identically: they reload the account and history.
     */
    private fun performActionForRequestCode(requestCode: FitActionRequestCode): Any =
        when (requestCode) {
            FitActionRequestCode.INSERT_AND_READ_DATA -> launch{
                getAccountInBackground()
            }
            FitActionRequestCode.UPDATE_AND_READ_DATA -> launch {
                getAccountInBackground()
            }
            FitActionRequestCode.DELETE_DATA -> deleteData()
        }

        /**
         * Buckets take precedence: when the request aggregated by time, only bucket data sets are
         * processed and top-level data sets are ignored. Awaiting the GlobalScope work before
         * updateUi guarantees the shared lists are fully filled when the UI reads them, and
         * updateUi then runs back on the main dispatcher.
         */
        private suspend fun printData(dataReadResult: DataReadResponse) {
                            val deferred = GlobalScope.async {
                                // If the DataReadRequest object specified aggregated data, dataReadResult will be returned
                                // as buckets containing DataSets, instead of just DataSets.
                                if (dataReadResult.buckets.isNotEmpty()) {
                                    Log.i(ExerciseFragment.TAG,
                                        "Number of returned buckets of DataSets is: ${dataReadResult.buckets.size}")
                                    for (bucket in dataReadResult.buckets) {
                                        bucket.dataSets.forEach(::onDataSet)
                                    }
                                } else if (dataReadResult.dataSets.isNotEmpty()) {
                                    Log.i(ExerciseFragment.TAG,
                                        "Number of returned DataSets is: ${dataReadResult.dataSets.size}")
                                    dataReadResult.dataSets.forEach(::onDataSet)
                                }
                            }
                deferred.await()
                updateUi()
            }

            private fun deleteData(){

            }

            /**
             * Clears the dates, steps and workouts lists so each read starts from an empty chart.
             * It must run before any onDataSet call for the same load.
             */
            private fun buildDataReadRequest(): DataReadRequest {
                ChartDataHolder.getSteps().clear()
                ChartDataHolder.getDates().clear()
                ChartDataHolder.getWorkouts().clear()
                val calendar = Calendar.getInstance()
                calendar.time = Date()
                // Set hour, minute and second for end date
                calendar.apply {
                    set(Calendar.HOUR_OF_DAY, 23)
                    set(Calendar.MINUTE, 50)
                    set(Calendar.SECOND, 55)
                    set(Calendar.MILLISECOND, 999)
                }
                val endTime = calendar.timeInMillis

                // Set start date to 1 month ago
                calendar.add(Calendar.DAY_OF_YEAR, -30)

                // Set hour, minute and second for start date
                calendar.apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 1)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                val startTime = calendar.timeInMillis
                Log.d(ExerciseFragment.TAG, "Range Start: ${dateFormat.format(startTime)}")
                Log.d(ExerciseFragment.TAG, "Range End: ${dateFormat.format(endTime)}")

                // Reads the derived estimated_steps stream published by Google Play services,
                // which is the merged step count that Fit itself shows, rather than any single
                // device's raw stream.
                val estimatedStepsDataSource = DataSource.Builder()
                    .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                    .setType(DataSource.TYPE_DERIVED)
                    .setStreamName("estimated_steps")
                    .setAppPackageName("com.google.android.gms")
                    .build()

                // Aggregating into daily buckets makes the response arrive as buckets, which is
                // why printData checks buckets first.
                val readRequest =
                    DataReadRequest.Builder()
                        .aggregate(estimatedStepsDataSource, DataType.AGGREGATE_STEP_COUNT_DELTA)
                        .bucketByTime(1,TimeUnit.DAYS)
                        .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                        .build()
                return readRequest
            }

            /**
             * The success and failure listeners run on the main thread. Success hands processing
             * back to a coroutine, and failure only logs, leaving the views as they were.
             */
            private fun readHistoryData(account: GoogleSignInAccount): Task<DataReadResponse> {
                // Build the request to read the data
                val readRequest = buildDataReadRequest()

                return Fitness.getHistoryClient(requireActivity(), account)
                    .readData(readRequest)
                    .addOnSuccessListener(this@MyBurnedCaloriesFragment::onHistoryDataRead)
                    .addOnFailureListener(this@MyBurnedCaloriesFragment::onHistoryReadFailure)
            }

            private fun onHistoryReadFailure(e: Exception) {
                Log.w(ExerciseFragment.TAG, "OnFailure()", e)
            }

            /**
             * Launching in the fragment scope means the response is dropped if coroutineJob was
             * already cancelled.
             */
            private fun onHistoryDataRead(response: DataReadResponse) {
                launch {
                    printData(response)
                }
            }

            override fun onActivityResult( requestCode: Int, resultCode: Int, data: Intent?    ) {
                super.onActivityResult(requestCode, resultCode, data)
                // Only the result code decides success. requestCode must be a FitActionRequestCode
                // ordinal for the lookup below to work.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val postSignInAction = FitActionRequestCode.values()[requestCode]
                        performActionForRequestCode(postSignInAction)
                    }
                    else -> onSignInFailed(requestCode, resultCode)
                }
            }



    /**
     * Configures the look only. It does not read the value lists, apart from using the y-values
     * count as the right axis label count. populateChart later overrides the visible x-range set
     * here.
     */
    private fun setupBarChart(
        barChart: BarChart,
        xAxisValues: ArrayList<String>,
        yAxisValues: ArrayList<Int>
    ) {

        barChart.setDrawBarShadow(false)
        barChart.setDrawValueAboveBar(true)

        barChart.getDescription().setEnabled(false)

        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false)

        barChart.setDrawGridBackground(false)

        val xAxis: XAxis = barChart.getXAxis()
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(true)
        // A granularity of 1 keeps one label per bar index, so IndexAxisValueFormatter labels
        // never repeat or fall between bars.
        xAxis.granularity = 1f
        xAxis.setGridColor(Color.TRANSPARENT)
        xAxis.textColor =resources.getColor(R.color.black)

        val leftAxis: YAxis = barChart.getAxisLeft()
        leftAxis.setLabelCount(7, false)
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        leftAxis.spaceTop = 15f
        // Starting at zero keeps a day with 0 calories as an empty bar instead of letting the axis
        // float to the smallest value.
        leftAxis.axisMinimum = 0f // this replaces setStartAtZero(true)
        leftAxis.setGridColor(Color.TRANSPARENT)
        leftAxis.textColor = resources.getColor(R.color.black)

        // The right axis is disabled, so the settings applied to it below do not change what is
        // drawn.
        barChart.getAxisRight().setEnabled(false)

        val rightAxis: YAxis = barChart.axisRight
        rightAxis.setDrawGridLines(true)
        rightAxis.setLabelCount(yAxisValues.size, true)
        rightAxis.setGridColor(Color.TRANSPARENT)
        rightAxis.textColor =resources.getColor(R.color.black)

        // this replaces setStartAtZero(true)
        rightAxis.spaceTop = 15f
        rightAxis.axisMinimum = 0f
        rightAxis.setDrawGridLines(true)
        rightAxis.setLabelCount(yAxisValues.size, true)

        val legend: Legend = barChart.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.setDrawInside(false)
        legend.form = Legend.LegendForm.CIRCLE
        legend.formSize = 10f
        legend.textSize = 14f
        legend.xEntrySpace = 10f

        // Uses the custom renderer with a radius of 0.
        val renderer: CustomBarRenderer =
            CustomBarRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler())
        renderer.setRadius(0)
        barChart.setRenderer(renderer)
        barChart.setVisibleXRangeMaximum(7f)
    }

    /**
     * Expects yAxisValues, xAxisValues and the shared workouts list to have the same length. Index
     * i-1 is read from all of them, so a shorter workouts list throws. updateUi passes steps and
     * dates already reversed to newest-first.
     */
    private fun populateChart(xAxisValues: ArrayList<String>, yAxisValues: ArrayList<Int>) {
        val typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/Rubik-Light.ttf")
        var stepEntries = arrayListOf<BarEntry>()
        var workoutEntries = arrayListOf<BarEntry>()
        val stepsValuesCount = yAxisValues.size
        if (stepsValuesCount > 0) {
            rootView.findViewById<LinearLayout>(R.id.steps_chart_place_holder).visibility = View.GONE
        }
        // Reversing workouts here brings it into the same newest-first order that updateUi gave
        // steps and dates, so index i-1 matches the same day in all three lists.
        Collections.reverse(ChartDataHolder.getWorkouts())
        stepsChart.visibility = View.VISIBLE
        var count = 0
        // Walking from the end of the newest-first lists places the oldest day at x = 0 and the
        // newest at the right. For 3 days with values [newest=90, 45, oldest=10], the bars become
        // x0=10, x1=45, x2=90.
        for (i in yAxisValues.size downTo 1) {
            stepEntries.add(BarEntry(count.toFloat(), yAxisValues[i-1].toFloat()))
            workoutEntries.add(BarEntry(count.toFloat(), ChartDataHolder.getWorkouts()[i-1].toFloat()))
            count++
        }

        val stepsDataSet = BarDataSet(stepEntries, "Steps")
        stepsDataSet.setDrawValues(false)
        stepsDataSet.setColor(resources.getColor( R.color.amber))
        stepsDataSet.valueTypeface = typeface
        stepsDataSet.valueTextColor = resources.getColor(R.color.black)
        val workoutsDataSet = BarDataSet(workoutEntries, "Workouts")
        workoutsDataSet.setDrawValues(false)
        workoutsDataSet.setColor(resources.getColor( R.color.greenA700))
        workoutsDataSet.valueTypeface = typeface
        workoutsDataSet.valueTextColor = resources.getColor(R.color.black)
        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(stepsDataSet)
        dataSets.add(workoutsDataSet)

        val data = BarData(dataSets)
        data.setValueTextSize(0f)
        data.setBarWidth(0f)

        val yAxis  =   stepsChart.getAxisLeft()
        yAxis.setAxisMinValue(0f)
        yAxis.setTypeface(typeface);
        val xAxis: XAxis = stepsChart.getXAxis()
        val labels = arrayListOf<String>()
        labels.addAll(xAxisValues)
        // Labels are reversed back to oldest-first so label index n names the bar at x = n.
        Collections.reverse(labels)
        xAxis.setValueFormatter(IndexAxisValueFormatter(labels))
        xAxis.setTypeface(typeface);

        stepsChart.notifyDataSetChanged()
        stepsChart.setData(data)
        // With 31 days the window shows 30 bar positions at once, and the chart scrolls
        // horizontally for the rest. With a single day the range becomes 0.
        stepsChart.setVisibleXRangeMaximum((xAxisValues.size -1).toFloat());
        // The two data sets are grouped per day. The group width is 0.04 + 2 × (0.46 + 0.02) =
        // 1.0, so each day fills exactly one x unit and groups do not overlap.
        stepsChart.getBarData().setBarWidth(.46f);
        stepsChart.groupBars(0f, .04f, .02f)
        stepsChart.invalidate()
    }

    /**
     * Must run on the main thread after the shared lists are filled. The isAdded check skips
     * drawing when the fragment has already left its activity. Steps and dates are reversed in
     * place here, so the lists stay newest-first afterwards, and the adapter receives them in that
     * order.
     */
    private fun updateUi() {
      if(isAdded) {
          val dates = ChartDataHolder.getDates()
          val dayCount = dates.size
          if (dayCount > 0) {
              stepsChartPlaceHolder.visibility = View.GONE
              avgStepsTaken.visibility = View.VISIBLE
              // The average covers only days that returned data, e.g. values 45, 90 and 0 give 45.
              // Empty lists never reach here because dayCount is checked first.
              val avg = ChartDataHolder.getSteps().average()
              avgStepsTaken.text = "${getString(R.string.average)}: ${avg.toInt()}"
              // Falls back to 5000 when no goal has been saved.
              val goal = AppPrefs.getInt("steps_goal", 5000)
              stepsGoalTimeline.text = "${getString(R.string.goal)}:" + goal
              Collections.reverse(ChartDataHolder.getSteps())
              Collections.reverse(ChartDataHolder.getDates())
              setupBarChart(stepsChart, ChartDataHolder.getDates(), ChartDataHolder.getSteps())
              populateChart(ChartDataHolder.getDates(), ChartDataHolder.getSteps())

              if (ChartDataHolder.getSteps().size > 0) {
                  val goalTimeLine = rootView.findViewById<LinearLayout>(R.id.place_holder_layout_timeline_steps)
                  goalTimeLine.visibility = View.GONE
                  val stepsGoalTimeLineAdapter =
                      StepsTimelineGoalAdapter(
                          requireContext(),
                          ChartDataHolder.getDates(),
                          ChartDataHolder.getSteps(),
                          "daily"
                      )
                  // Switches the adapter to its burned-calories presentation, since the steps list
                  // here holds calories.
                  stepsGoalTimeLineAdapter.enableBurnedMode()
                  stepsGoalRecyclerView.adapter = stepsGoalTimeLineAdapter
              } else {
                  rootView.findViewById<TextView>(R.id.data_loading_or_not_found).text =
                      "Data not found"
                  rootView.findViewById<LinearLayout>(R.id.place_holder_layout_timeline_steps).visibility =
                      View.VISIBLE
              }
          } else {
              rootView.findViewById<TextView>(R.id.data_loading_or_not_found).text =
                  "Data not found"
              stepsHistoryLabel.visibility = View.GONE
              stepsChartPlaceHolder.visibility = View.VISIBLE
          }
      }
    }

    /**
     * The tracker is given the fragment's context and a fixed screen name, and it starts only when
     * its own isEnabled check passes.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        fitConnection =  ScreenTracker(this.context,"MyBurnedCaloriesFragment")
        if(fitConnection!!.isEnabled()) {
            fitConnection!!.start()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            AppInitializer.init(context)
    }

        /**
         * Overriding onDraw without calling super draws nothing. The inherited getItemOffsets
         * still reserves the divider's height between rows.
         */
        class ListDividerDecoration(context: Context) : DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
            override fun onDraw(
                canvas: Canvas,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // dividers are intentionally not drawn
            }
        }
        /**
         * Uses a vertical linear layout with the blank divider. setHasFixedSize(false) lets the
         * list resize as the adapter's row count changes.
         */
        fun setupRecyclerView(recyclerView: RecyclerView, context: Context) {
            recyclerView.setHasFixedSize(false)
            val layoutManager: LinearLayoutManager = LinearLayoutManager(context)
            recyclerView.layoutManager = layoutManager
            val dividerItemDecoration = ListDividerDecoration(context)
            recyclerView.addItemDecoration(dividerItemDecoration)
            recyclerView.itemAnimator = DefaultItemAnimator()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reuses the steps timeline layout and relabels it for burned calories. The steps goal row
        // is hidden, while the goal text is still filled in.
        rootView = inflater.inflate(R.layout.steps_time_line_fragment, container, false)
        requireActivity().window.statusBarColor = resources.getColor(R.color.greenA700)
        val goal = AppPrefs.getInt("steps_goal", 5000)
        stepsGoalTimeline = rootView.findViewById(R.id.steps_goal_timeline)
        stepsGoalRecyclerView = rootView.findViewById(R.id.steps_goal_recyclerview)
        setupRecyclerView(stepsGoalRecyclerView, requireActivity())
        avgStepsTaken = rootView.findViewById(R.id.avg_steps_taken)
        stepsGoalTimeline.text = "${getString(R.string.goal)}" + ": " + goal
        stepsHistoryLabel =  rootView.findViewById(R.id.steps_history_label)
        stepsChartPlaceHolder =   rootView.findViewById(R.id.steps_chart_place_holder)
        connectToStepsTrackerLayout = rootView.findViewById(R.id.connect_to_step_tracker_layout)
        connectToGoogleFitButton = rootView.findViewById(R.id.connect_to_google_fit_btn)
        stepsChart = rootView.findViewById(R.id.bar_chart_steps)
        stepsChart.setScaleEnabled(false)
        // Points at the same view as stepsHistoryLabel, so updateUi hiding stepsHistoryLabel also
        // hides this title.
        burnedLabel = rootView.findViewById(R.id.steps_history_label)
        burnedLabel.text = "Burned Calories History"
        val stepsGoalLabel =  rootView.findViewById<TextView>(R.id.title_lbl)
        rootView.findViewById<LinearLayout>(R.id.steps_goal_layout).visibility = View.GONE
        stepsGoalLabel.text = "My Burned Calories"
        connectToGoogleFitButton.setOnClickListener{onConnectClick(it)}
        rootView.findViewById<ImageView>(R.id.edit_steps_goal).setOnClickListener{onEditGoalClick(it)}
        rootView.findViewById<ImageView>(R.id.close).setOnClickListener{onCloseClick(it)}
        // This flag is the only gate. When it is set, loading starts at once, and the chart
        // placeholder stays visible until updateUi or populateChart hides it. When it is not set,
        // only the connect prompt is shown and no Fit call is made.
        if (Prefs.getIsGoogleFitConnected(requireContext())) {
            connectToStepsTrackerLayout.visibility = View.GONE
            launch {
                getAccountInBackground()
            }
        } else {
            stepsChartPlaceHolder.visibility = View.GONE
            connectToStepsTrackerLayout.visibility = View.VISIBLE
        }
        return rootView
    }

    /**
     * Cancelling here stops pending launches, such as the one in onHistoryDataRead, from touching
     * views after destruction. Work already running in GlobalScope continues, but its updateUi
     * call is skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        coroutineJob.cancel()
    }

        /**
         * Cancels the scope a second time, which has no further effect if onDestroy already ran.
         * The !! assumes onAttach created the tracker.
         */
        override fun onDetach() {
            super.onDetach()
            coroutineJob.cancel()
            if(fitConnection!!.isEnabled()) {
                fitConnection!!.resume()
            }
        }

}
