/*
 * Records a numeric body measurement for the tag passed in the launching intent. The user picks a
 * value on a ruler and a day with arrow buttons, then saves the entry, and its history is shown as
 * a line chart and a timeline list. onCreate wires the views, draws the chart and launches
 * loadDataInBackground, which queries the DAO off the main thread and fills the timeline adapter.
 * Saving inserts a row, then redraws the chart and rebuilds the list. Tapping a timeline row
 * deletes it and restarts the activity. measurementList, currentValue, selectedDate and tag are
 * shared by these paths, so tag and the lateinit views must be assigned before any load runs.
 */
package com.jalrorex.healthydiet.activities

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapters2.MeasurementTimelineAdapter as MeasurementTimeLineAdapter
import app.dao.NewMeasurementDao

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.jalrorex.diety.R
import model.MeasurementEntry
import com.jalrorex.healthydiet.prefs.Prefs
import chart.ValueMarkerView as CustomMarkerView
import com.library.rullerview.RulerView

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import java.text.SimpleDateFormat
import java.util.ArrayList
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

import rx.Observable

/**
 * Because the class is its own CoroutineScope, each launch here runs on the main dispatcher under
 * job. The GlobalScope.async blocks it awaits are not children of job, so cancelling job does not
 * stop them.
 */
class BodyMeasurementTrackerActivity : AppCompatActivity(), CoroutineScope {
    /**
     * Every load, save, chart refresh and delete goes through this DAO, so it must be set before
     * onCreate reaches updateChart and the load coroutine.
     */
    @Inject
    lateinit var weightDao: NewMeasurementDao
    private lateinit var mTimelineRecyclerView: RecyclerView
    private lateinit var measurementTimeLineAdapter: MeasurementTimeLineAdapter
    /**
     * Stays null until a load or save assigns it. The click handlers dereference it with !!, and
     * their positions index it directly because the adapter is built from this same list instance.
     */
    private var measurementList: ArrayList<MeasurementEntry>? = null
    /**
     * Comes from the "tag" intent extra through toString, so a missing extra becomes the text
     * "null" rather than a null value.
     */
    private lateinit var tag: String
    private val job = Job()
    private lateinit var dateInString: String

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Reveals the view through a circle that grows from its centre to the half-diagonal. For a 400
     * by 300 view, cx is 200, cy is 150 and the final radius is 250. A view not yet laid out has
     * zero size and gets a zero radius.
     */
    private fun createCustomRevealWholeView(revealView: View) {

        // get the center for the clipping circle
        val cx = revealView.width / 2
        val cy = revealView.height / 2

        // get the final radius for the clipping circle
        val finalRadius = Math.hypot(cx.toDouble(), cy.toDouble()).toFloat()

        // create the animator for this view (the start radius is zero)
        val anim = ViewAnimationUtils.createCircularReveal(revealView, cx, cy, 0f, finalRadius)

        // make the view visible
        revealView.visibility = View.VISIBLE

        // start the animation
        anim.start()
    }

    private lateinit var weightTrackerParentView: LinearLayout
    lateinit var linePlaceHolder: LinearLayout
    /**
     * Holds the value that a save stores. It starts at 80 and is replaced by the first loaded
     * row's value or by ruler moves.
     */
    private var currentValue: Float = 80f
    /**
     * The DAO query runs on a GlobalScope worker, and the await resumes on the main dispatcher, so
     * the view updates below happen on the UI thread.
     */
    private suspend fun loadDataInBackground() {
        val deferred = GlobalScope.async {
            // The cast requires findByTag to return an ArrayList. Any other List implementation
            // throws ClassCastException here.
            measurementList = (weightDao.findByTag(tag)) as ArrayList<MeasurementEntry>
        }
        deferred.await()
        // On an empty result the label and ruler keep the 80.00 default that onCreate set.
        if (measurementList!!.size > 0) {
            currentValue = measurementList!![0].value
            findViewById<TextView>(R.id.weight_label).text = java.lang.String.format("%.2f", currentValue)
            findViewById<RulerView>(R.id.rulerView).setCurrentValue(currentValue)
        }
        // A new adapter replaces the old one, and its click position maps straight to an index in
        // measurementList.
        measurementTimeLineAdapter = MeasurementTimeLineAdapter(this@BodyMeasurementTrackerActivity, measurementList)

        measurementTimeLineAdapter.setOnTimelineItemClickListener { i -> onLoadTimelineItemClick(i) }
        mTimelineRecyclerView.adapter = measurementTimeLineAdapter
    }


    private fun onLoadTimelineItemClick(i: Int) {
        val weightMeasurement = measurementList!![i]
        deleteMeasurement(weightMeasurement)
    }

    /**
     * deleteByKey runs on the io scheduler, and the deleted count is delivered on the main thread,
     * where the list and views may be touched.
     */
    private fun deleteMeasurement(weightMeasurement: MeasurementEntry) {
        Observable
            .fromCallable { weightDao.deleteByKey(weightMeasurement.key) }
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .subscribe { deletedCount -> this.onDeleteComplete(weightMeasurement, deletedCount) }
    }

    private fun onDeleteComplete(
        weightMeasurement: MeasurementEntry,
        deletedCount: Int?
    ) {

        // The row is dropped from the shared list and the adapter is told to redraw, right before
        // the screen is restarted.
        measurementList!!.remove(weightMeasurement)
        measurementTimeLineAdapter.notifyDataSetChanged()
        // Reusing the current intent keeps the "tag" extra, so the new instance reloads the same
        // measurement series. finish then removes this instance.
        val intent = intent
        intent.setClass(applicationContext, BodyMeasurementTrackerActivity::class.java)
        startActivity(intent)
        finish()

    }

    /**
     * Mirrors each ruler change into the label and into the activity's currentValue, which the
     * next save reads.
     */
    class OnRulerValueChangedListener internal constructor(
        private val weightLabel: TextView,
        private val activity: BodyMeasurementTrackerActivity
    ) : RulerView.OnValueChangedListener {

        override fun onValueChanged(value: Float) {

            // Shows two decimals, so a ruler value of 72.456 appears as 72.46, while currentValue
            // keeps the full float.
            weightLabel.setText(String.format("%.2f", value))
            activity.currentValue = value
        }
    }
    lateinit var lineChart : LineChart

    private fun onPreviousDateClick(view: View) {
        showPreviousDate()
    }

    private fun onNextDateClick(view: View) {
        showNextDate()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSaveClick(view: View) {
        launch { saveDataInBackground() }
    }

    /**
     * Builds the entry from selectedDate, tag, the preferred length unit and currentValue, then
     * inserts it on a GlobalScope worker.
     */
    private suspend fun saveDataInBackground() {
        val deferred = GlobalScope.async {
            val weightMeasurement = MeasurementEntry()
            // The date is stored as dd-MM-yyyy, and updateChart depends on this when it reads the
            // first two characters as the day. The fifth of March, for example, starts with
            // "05-03-".
            val sdf = SimpleDateFormat("dd-MM-yyyy")
            val date = sdf.format(selectedDate)
            weightMeasurement.setDate(date)
            weightMeasurement.setTag(tag)
            weightMeasurement.setUnit(Prefs.getSelectedLengthUnit(applicationContext))
            weightMeasurement.setValue(currentValue)
            weightDao.insert(weightMeasurement)
        }
        deferred.await()
        // Runs only after the insert has finished, so the chart's fresh findByTag query already
        // includes the new row.
        this@BodyMeasurementTrackerActivity.updateChart()

        // Unlike the load path, this second query runs on the main dispatcher after the await, not
        // on a worker.
        measurementList = (weightDao.findByTag(tag)) as ArrayList<MeasurementEntry>
        if (measurementList!!.size > 0) {
            this@BodyMeasurementTrackerActivity.currentValue = measurementList!![0].value
        } else {
            // An empty result hides both the graph and the timeline sections.
            findViewById<LinearLayout>(R.id.graph_view_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.timeline_layout).visibility = View.GONE
        }
        measurementTimeLineAdapter = MeasurementTimeLineAdapter(this@BodyMeasurementTrackerActivity, measurementList)

        // Rebinds clicks to a handler that behaves like the load path's: the clicked row is
        // deleted.
        measurementTimeLineAdapter.setOnTimelineItemClickListener { i -> onSaveTimelineItemClick(i) }
        mTimelineRecyclerView.adapter = measurementTimeLineAdapter
    }

    private fun onSaveTimelineItemClick(i: Int) {
        val weightMeasurement = measurementList!![i]
        deleteMeasurement(weightMeasurement)
    }

    /**
     * Runs its own findByTag on the calling thread and charts the rows in the order the DAO
     * returns them.
     */
    private fun updateChart() {
        var currentData: MutableList<Entry> = ArrayList()
        val measurements = weightDao.findByTag(tag)
        var i = -1
        val dates = ArrayList<String>()
        // One or zero rows show the placeholder instead, since a single point cannot form a line.
        if(measurements.size > 1) {
            linePlaceHolder.visibility = View.GONE
            lineChart.visibility = View.VISIBLE
            for (weightMeasurement in measurements) {
                i++
                val dateString = weightMeasurement.date
                // Reads the day digits of the dd-MM-yyyy date. A stored date shorter than two
                // characters would throw here.
                val dateSubString = dateString.substring(0,2)
                dates.add(dateSubString)
                // The x value is the row's position and not its date, so three rows plot at x = 0,
                // 1 and 2.
                val entry = Entry(i.toFloat(), weightMeasurement.value)
                currentData.add(entry)
            }
            val dataSet: LineDataSet
            dataSet = LineDataSet(currentData, "")
            dataSet.setColor(ContextCompat.getColor(applicationContext, R.color.white))
            dataSet.setCircleColor(ContextCompat.getColor(applicationContext, R.color.black))
            dataSet.setDrawHighlightIndicators(true)
            dataSet.setCircleRadius(5f)
            dataSet.setCircleHoleRadius(3f)
            dataSet.setValueTextSize(14f)
            dataSet.setValueTextColor(ContextCompat.getColor(applicationContext, R.color.black))
            dataSet.setDrawFilled(true)
            val typeface = Typeface.createFromAsset(assets, "fonts/Rubik-Light.ttf")
            dataSet.setValueTypeface(typeface)
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
            dataSet.setHighlightEnabled(false)
            val drawable = ContextCompat.getDrawable(
                applicationContext,
                R.drawable.line_chart_gradiant
            )
            dataSet.setFillDrawable(drawable)

            val leftAxis = lineChart.axisLeft
            leftAxis.setTextSize(11f)
            leftAxis.setTypeface(typeface)
            leftAxis.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
            leftAxis.setGridColor(Color.TRANSPARENT)
            val xAxis = lineChart.xAxis
            xAxis.setTextSize(11f)
            xAxis.setTypeface(typeface)
            xAxis.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
            xAxis.setGridColor(Color.TRANSPARENT)
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            // A granularity of 1 keeps x-axis labels on whole positions, matching the integer
            // indices used for the entries.
            xAxis.setGranularity(1f)
            val rightAxis = lineChart.axisRight
            rightAxis.setEnabled(false)
            rightAxis.setGridColor(Color.TRANSPARENT)
            // This is the left axis again, so its granularity and grid settings apply to the same
            // axis configured above.
            val yAxis = lineChart.axisLeft
            yAxis.setGranularity(1f)
            yAxis.setGridColor(Color.TRANSPARENT)

            // set data
            val lineData = LineData(dataSet)

            lineChart.data = lineData
            val markerView = CustomMarkerView(
                applicationContext,
                R.layout.custom_marker_view_layout
            )
            // The marker view draws on touched points, so touch stays enabled even though scaling
            // was turned off in onCreate.
            lineChart.setMarkerView(markerView)
            lineChart.setTouchEnabled(true)

            // refresh
            lineChart.invalidate()
        } else {
            linePlaceHolder.visibility = View.VISIBLE
            lineChart.visibility = View.GONE
        }
    }

    private lateinit var selectedDate: Date
    private lateinit var weightDateLabel: TextView
    /**
     * Plays the reveal, then moves selectedDate back one day through Calendar, which rolls across
     * month and year boundaries. The first of a month, for example, becomes the last day of the
     * previous month. Only a later save uses the new day.
     */
    private fun showPreviousDate() {

        createCustomRevealWholeView(weightTrackerParentView)
        var calendar = Calendar.getInstance()
        calendar.time = selectedDate
        calendar.add(Calendar.DAY_OF_YEAR,-1)
        selectedDate = calendar.time
        val format = SimpleDateFormat("dd MMM yyyy")
        dateInString = format.format(selectedDate)
        weightDateLabel.text = dateInString
    }

    /**
     * Same as showPreviousDate but one day forward, and there is no upper limit, so future days
     * can be picked and saved.
     */
    private fun showNextDate() {

        createCustomRevealWholeView(weightTrackerParentView)
        var calendar = Calendar.getInstance()
        calendar.time = selectedDate
        calendar.add(Calendar.DAY_OF_YEAR,1)
        selectedDate = calendar.time
        val format = SimpleDateFormat("dd MMM yyyy")
        dateInString = format.format(selectedDate)
        weightDateLabel.text = dateInString
    }

    /**
     * Wraps the base context with ViewPumpContextWrapper, so views inflated by this activity pass
     * through ViewPump.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.weight_tracker_activity)
        window.statusBarColor = resources.getColor(R.color.bg_gray_new)
        tag = intent.getStringExtra("tag").toString()
        val selectedLengthUnit = Prefs.getSelectedLengthUnit(applicationContext)
        val weightLabel = findViewById<TextView>(R.id.weight_label)
        val rulerView = findViewById<RulerView>(R.id.rulerView)
        val backDateArrow = findViewById<ImageView>(R.id.back_date_arrow)
        val nextDateArrow = findViewById<ImageView>(R.id.next_date_arrow)
        weightDateLabel = findViewById<TextView>(R.id.weight_date_label)
        linePlaceHolder = findViewById<LinearLayout>(R.id.line_chart_place_holder)
        val weightUnitLabel = findViewById<TextView>(R.id.measure_unit_weight)
        // The unit shown here is the same preference value that saveDataInBackground stores with
        // each entry.
        weightUnitLabel.text = selectedLengthUnit
        val backButton = findViewById<ImageView>(R.id.bck_btn)
        weightTrackerParentView = findViewById<LinearLayout>(R.id.weight_tracker_parent_view)
        val saveWeightButton = findViewById<TextView>(R.id.save_weight_btn)
        val measurementLabel = findViewById<TextView>(R.id.measurement_label)
        val currentWeight = findViewById<TextView>(R.id.current_weight)
        currentWeight.text = tag
         measurementLabel.text = tag
        findViewById<ImageView>(R.id.edit_weight_goal).visibility = View.GONE
          lineChart = findViewById<LineChart>(R.id.line_chart)
        lineChart.setScaleEnabled(false)
        mTimelineRecyclerView = findViewById(R.id.measurement_timeline_recyclerview)
        setupTimelineRecyclerView(mTimelineRecyclerView, this)
        launch { loadDataInBackground() }
        selectedDate = Date()
        val format = SimpleDateFormat("dd MMM yyyy")
        dateInString = format.format(selectedDate)
        weightDateLabel.text  = dateInString
        weightLabel.text = java.lang.String.format("%.2f", currentValue)
        rulerView.setCurrentValue(currentValue)
        rulerView.setOnValueChangedListener(OnRulerValueChangedListener(weightLabel, this))
        backDateArrow.setOnClickListener { view -> onPreviousDateClick(view) }
        nextDateArrow.setOnClickListener { view -> onNextDateClick(view) }
        backButton.setOnClickListener { view -> onBackClick(view) }
        saveWeightButton.setOnClickListener { view -> onSaveClick(view) }
        // The first chart draw runs synchronously in onCreate, with its DAO query on the main
        // thread.
        updateChart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels coroutines launched in this scope, so a load still waiting on its await does not
        // resume and touch views after destruction.
        job.cancel()
    }

    // Divider decoration whose drawing pass is left empty
    class TimelineItemDecoration internal constructor(context: Context) :
        DividerItemDecoration(context, LinearLayoutManager.VERTICAL) {
        /**
         * No divider is drawn, but the inherited getItemOffsets still reserves the divider's
         * height between items.
         */
        override fun onDraw(
            c: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
        }

    }

    /**
     * Sets up a vertical list with this class's decoration and the default item animator. Each
     * call adds one more decoration, and onCreate calls it once before any adapter is attached.
     */
    fun setupTimelineRecyclerView(
        recyclerView: RecyclerView,
        context: Context
    ) {
        recyclerView.setHasFixedSize(false)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(TimelineItemDecoration(context))
        recyclerView.itemAnimator = DefaultItemAnimator()
    }
}
