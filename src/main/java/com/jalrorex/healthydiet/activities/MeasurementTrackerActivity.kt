/*
 * Lets the user record a measurement for the tag passed in the launching intent, on a day they
 * choose. onCreate binds the views, sets up two number pickers for the whole part and tenths,
 * shows today's date, and starts loading the stored entries for the tag. The arrow buttons move
 * selectedDate one day at a time and replay a circular reveal on the parent view. Save joins the
 * two picker values into a float and inserts an entry with the selected date, tag and current unit
 * away from the main thread, then shows a toast. Coroutines launched here run on the main
 * dispatcher under job, which onDestroy cancels.
 */
package com.jalrorex.healthydiet.activities

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import analytics.AppInitializer
import app.dao.NewMeasurementDao
import model.MeasurementEntry
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.prefs.Prefs
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlin.math.hypot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import androidx.appcompat.app.AppCompatActivity

class MeasurementTrackerActivity : AppCompatActivity(), CoroutineScope {

    /**
     * Starting value for the whole-number picker, which receives 80 after toInt.
     */
    private var defaultWeight = 80F

    @Inject
    lateinit var weightDao: NewMeasurementDao

    private lateinit var dateInString: String

    private lateinit var weight_tracker_parent_view: LinearLayout

    private lateinit var weight_date_label: TextView

    private lateinit var selectedDate: Date

    private lateinit var tag: String

    /**
     * Assigned by fetchData with the entries stored for tag, and null until that load finishes.
     */
    private var measurements: ArrayList<MeasurementEntry>? = null

    private fun createCustomRevealWholeView(view: View) {
        val cx = view.width / 2
        val cy = view.height / 2
        // This is the distance from the centre to a corner, so the circle covers the whole view.
        // For a 200 by 100 view, cx is 100, cy is 50 and the radius is about 111.8.
        val finalRadius = hypot(cx.toDouble(), cy.toDouble()).toFloat()

        // create the animator for this view (the start radius is zero)
        val anim: Animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0f, finalRadius)
        // The view is made visible before the animation starts, so the growing circle is drawn.
        view.visibility = View.VISIBLE
        anim.start()
    }

    private suspend fun addMeasurementInBackground(newValue: Float) {
        val background = GlobalScope.async {
            // The stored date uses a numeric day-month-year pattern, not the month-name format
            // shown in the label.
            val dateFormat = SimpleDateFormat("dd-MM-yyyy")
            val measurementEntry = MeasurementEntry()
            measurementEntry.date = dateFormat.format(selectedDate)
            measurementEntry.tag = tag
            measurementEntry.unit = Prefs.getSelectedLengthUnit(applicationContext)
            measurementEntry.value = newValue
            // The insert runs on the default dispatcher through GlobalScope. The await below
            // suspends the caller, so the toast appears only after the insert returns.
            weightDao.insert(measurementEntry)
        }
        background.await()
        Toast.makeText(
            applicationContext,
            "Updated",
            Toast.LENGTH_LONG
        ).show()
    }

    private suspend fun fetchData() {
        val background = GlobalScope.async {
            // The await in fetchData means a caller resumes only after measurements has been
            // assigned.
            measurements =
                weightDao.findByTag(tag) as ArrayList<MeasurementEntry>?
        }

        background.await()
    }

    private fun onPreviousDateClicked(view: View) {
        moveToPreviousDate()
    }

    private fun onNextDateClicked(view: View) {
        moveToNextDate()
    }

    private fun onBackButtonClicked(view: View) {
        finish()
    }

    private fun onSaveWeightClicked(
        numberPickerKgs: NumberPicker,
        numberPickerGms: NumberPicker,
        it: View
    ) {
        val kgs = numberPickerKgs.value
        val gms = numberPickerGms.value

        // The tenths picker holds one digit, 0 to 9, so it forms the decimal part. For example, 72
        // and 5 give "72.5", which parses to 72.5f.
        val newWeightValue = "$kgs.$gms".toFloat()

        launch {
            addMeasurementInBackground(newWeightValue)
        }
    }

    /**
     * Blocks launched on this scope start on the UI thread and are children of job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private val job: Job = Job()

    private fun moveToPreviousDate() {
        createCustomRevealWholeView(weight_tracker_parent_view)
        val c = Calendar.getInstance()
        c.time = selectedDate
        // Adding to DAY_OF_YEAR lets Calendar roll over month and year boundaries.
        c.add(Calendar.DAY_OF_YEAR, -1)
        selectedDate = c.time
        var dateSdf: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy")
        dateInString = dateSdf.format(selectedDate)

        weight_date_label.text = dateInString
    }

    private fun moveToNextDate() {
        createCustomRevealWholeView(weight_tracker_parent_view)
        val c = Calendar.getInstance()
        c.time = selectedDate
        c.add(Calendar.DAY_OF_YEAR, 1)
        selectedDate = c.time

        var dateSdf: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy")
        dateInString = dateSdf.format(selectedDate)

        weight_date_label.text = dateInString
    }

    override fun attachBaseContext(newBase: Context) {
        // The base context is wrapped so views inflated by this activity go through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.weight_tracker_activity)
        AppInitializer.init(this)
        window.statusBarColor =
            this@MeasurementTrackerActivity.resources.getColor(R.color.bg_gray_new)
        // A missing extra becomes the text "null" through toString, so tag is never null.
        tag = intent.getStringExtra("tag").toString()
        val unit = Prefs.getSelectedLengthUnit(applicationContext)

        val numberPickerKgs = findViewById<NumberPicker>(R.id.number_picker_feet)
        // The pickers allow 5 to 250 whole units and 0 to 9 tenths.
        numberPickerKgs.minValue = 5
        numberPickerKgs.maxValue = 250

        val numberPickerGms = findViewById<NumberPicker>(R.id.number_picker_inch)
        numberPickerGms.minValue = 0
        numberPickerGms.maxValue = 9
        numberPickerGms.value = 0

        val backDateBtn: ImageView = findViewById(R.id.back_date_arrow)
        val nextDateBtn: ImageView = findViewById(R.id.next_date_arrow)
        weight_date_label = findViewById(R.id.weight_date_label)
        val weightMeasureUnit = findViewById<TextView>(R.id.number_picker_measure_unit)
        // This is the same preference value that addMeasurementInBackground stores with each
        // entry.
        weightMeasureUnit.text = unit
        val backBtn: ImageView = findViewById(R.id.bck_btn)

        weight_tracker_parent_view = findViewById(R.id.weight_tracker_parent_view)

        val saveWeightValue: TextView = findViewById<TextView>(R.id.save_weight_btn)

        val weightTitle: TextView = findViewById<TextView>(R.id.current_weight)
        weightTitle.text = tag
        findViewById<ImageView>(R.id.edit_weight_goal).visibility = View.GONE
        // Loading starts without blocking, and the setup below runs before it completes.
        launch {
            fetchData()
        }

        selectedDate = Date()
        var dateSdf: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy")
        dateInString = dateSdf.format(selectedDate)

        weight_date_label.text = dateInString
        // The picker's value is set after its range is fixed, so 80 falls inside the 5 to 250
        // range.
        numberPickerKgs.value = defaultWeight.toInt()

        backDateBtn.setOnClickListener {
            onPreviousDateClicked(it)
        }

        nextDateBtn.setOnClickListener {
            onNextDateClicked(it)
        }

        backBtn.setOnClickListener {
            onBackButtonClicked(it)
        }

        saveWeightValue.setOnClickListener {
            onSaveWeightClicked(numberPickerKgs, numberPickerGms, it)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the coroutines launched on this activity's scope.
        job.cancel()
    }


}
