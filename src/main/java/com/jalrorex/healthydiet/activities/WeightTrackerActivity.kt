/*
 * Records a weight, picked as a whole part and a tenths digit, as a "Weight" measurement for a
 * chosen day. onCreate seeds pickers and labels from Prefs and AppPrefs and wires the listeners.
 * The arrows move selectedDate one day with a circular reveal. Saving builds the float, inserts it
 * through weightDao in a coroutine and stores it as the updated current weight. Coroutines run on
 * Main under a job that is cancelled in onDestroy.
 */
package com.jalrorex.healthydiet.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import analytics.AppInitializer
import app.dao.NewMeasurementDao
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.prefs.Prefs
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlin.math.hypot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import prefs.AppPrefs
import model.MeasurementEntry

class WeightTrackerActivity : AppCompatActivity(), CoroutineScope {
    /**
     * A supervisor job keeps a failed child from cancelling its siblings, and cancelling it in
     * onDestroy stops the launched coroutines.
     */
    private val job = SupervisorJob()

    /**
     * The Main dispatcher makes code after an await, such as the Toast, run on the UI thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    private lateinit var weight_date_label : TextView
    private lateinit var dateInString:String
    /**
     * Starts as today in onCreate, moves with the arrows and is read when a weight is saved.
     */
    private lateinit var selectedDate: Date
    private lateinit var weight_tracker_parent_view : LinearLayout

    /**
     * Must be set before a save, since reading an unset lateinit throws.
     */
    @Inject
    lateinit var weightDao : NewMeasurementDao




    /**
     * Wrapping the base context sends view inflation through ViewPump.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.weight_tracker_activity)
        AppInitializer.init(this)
        window.statusBarColor = this.resources.getColor(R.color.bg_gray_new)
        val wholeWeightPicker = findViewById<NumberPicker>(R.id.number_picker_feet)
        wholeWeightPicker.maxValue = 350
        wholeWeightPicker.minValue = 35
        // Holds the tenths digit that the save handler joins to the whole part.
        val tenthsPicker = findViewById<NumberPicker>(R.id.number_picker_inch)
        tenthsPicker.minValue = 0
        tenthsPicker.maxValue = 9
        tenthsPicker.value = 0

        window.statusBarColor = this.resources.getColor(R.color.bg_gray_new)

        // 0.0 means no updated weight is stored yet, so the base weight is read and persisted as
        // the updated value.
        var currentWeight : Float = Prefs.getCurrentWeightValueAfterUpdated(applicationContext)
        if(currentWeight == 0.0f){
            currentWeight = Prefs.getCurretWeightValue(applicationContext)
            Prefs.setCurrentWeightValueAfterUpdated(applicationContext,currentWeight)
        }
        // toInt drops the fraction, so 72.8 selects 72 while the tenths picker stays at 0.
        wholeWeightPicker.value = currentWeight.toInt()
        val prevDateArrow = findViewById<ImageView>(R.id.back_date_arrow)
        val nextDateArrow = findViewById<ImageView>(R.id.next_date_arrow)
        val currentWeightTxt = findViewById<TextView>(R.id.current_weight)
        // Shown with two decimals in the default locale, e.g. 72.5 becomes "72.50".
        currentWeightTxt.text = "Current Weight: ${String.format(Locale.getDefault(),"%.2f",currentWeight)} ${Prefs.getMeasureUnit(applicationContext)}"
        weight_date_label = findViewById(R.id.weight_date_label)
        val backBtn = findViewById<ImageView>(R.id.bck_btn)
        weight_tracker_parent_view = findViewById<LinearLayout>(R.id.weight_tracker_parent_view)
        val saveWeightBtn = findViewById<TextView>(R.id.save_weight_btn)
        val weightGoal =findViewById<TextView>(R.id.weight_goal)
        // A target of 0.0 counts as unset and leaves the goal label empty.
        val currentTarget = AppPrefs.getFloat("target_weight",0.0f)
        if (currentTarget!= 0.0f){
            weightGoal.text = "Target: ${String.format(Locale.getDefault(),"%.2f",currentTarget)}"
        }
        else{
            weightGoal.text = ""
        }
        val weightGoalUnit = findViewById<TextView>(R.id.number_picker_measure_unit)
        val measureUnit = Prefs.getMeasureUnit(applicationContext)
        // Only "Kilogram" or "Kg" shows Kg, and any other stored unit shows Lbs.
        if (measureUnit == "Kilogram" || measureUnit == "Kg"){
            weightGoalUnit.text = "Kg"
        }
        else{
            weightGoalUnit.text = "Lbs"
        }
        val editTargetWeightImgView = findViewById<ImageView>(R.id.edit_weight_goal)
        editTargetWeightImgView.setOnClickListener {
            openEditTargetWeight()
        }
        selectedDate = Date()
        // Display format of day, short month name and four-digit year.
        val dateFormat = SimpleDateFormat("dd MMM yyyy")
        dateInString = dateFormat.format(selectedDate);
        weight_date_label.text = dateInString
        backBtn.setOnClickListener{
            closeActivity()
        }
        saveWeightBtn.setOnClickListener {
            // Joins the two pickers as text and parses it, e.g. 72 and 5 give "72.5" and then
            // 72.5f.
            val newWeightValue = "${wholeWeightPicker.value}.${tenthsPicker.value}".toFloat()
            // The launch returns at once, so the Prefs update below runs before the insert
            // finishes.
            launch {
                addWeightInBackground(newWeightValue)
            }
            Prefs.setCurrentWeightValueAfterUpdated(applicationContext,newWeightValue)
        }

        prevDateArrow.setOnClickListener {
            onPreviousDayClicked()
        }
        nextDateArrow.setOnClickListener {
            onNextDayClicked()
        }


    }//onCreate


    private fun openEditTargetWeight(){
        val intent = Intent(applicationContext,EditTargetWeightActivity::class.java)
        this.startActivity(intent)
    }
    private fun closeActivity(){
        this.finish()
    }

    /**
     * The insert runs in GlobalScope.async off the main thread and is then awaited. That job is
     * not a child of the activity's job, so onDestroy stops the await but not the insert. If the
     * insert throws, await rethrows it and the Toast is skipped.
     */
    private suspend fun addWeightInBackground(currentWeightValue :Float) {
        val insertJob = GlobalScope.async {
                val measurementEntry = MeasurementEntry()
                // Stored dates use day-month-year with dashes, unlike the label format, and
                // selectedDate is read when the async block runs.
                val formatter: DateFormat = SimpleDateFormat("dd-MM-yyyy")
                val formattedDate = formatter.format(selectedDate)
                measurementEntry.date = formattedDate
                measurementEntry.tag = "Weight"
                measurementEntry.unit = Prefs.getMeasureUnit(applicationContext)
                measurementEntry.value = currentWeightValue
                weightDao.insert(measurementEntry)
        }
       insertJob.await()
       Toast.makeText(applicationContext,"Updated", Toast.LENGTH_LONG).show()
    }

    private fun onPreviousDayClicked(){
        moveToPreviousDate()
    }
    private fun onNextDayClicked(){
        moveToNextDate()
    }
    /**
     * Calendar handles month and year rollover, so the first of a month steps back to the last day
     * of the previous month.
     */
    private fun moveToPreviousDate(){
        createCustomRevealWholeView(weight_tracker_parent_view)
        val calendar = Calendar.getInstance()
        calendar.time = selectedDate
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        selectedDate = calendar.time
        val dateFormat = SimpleDateFormat("dd MMM yyyy")
        dateInString = dateFormat.format(selectedDate);
        weight_date_label.text = dateInString
    }

    /**
     * No upper limit is applied, so future days can be selected and saved.
     */
    private fun moveToNextDate(){
        createCustomRevealWholeView(weight_tracker_parent_view)
        val calendar = Calendar.getInstance()
        calendar.time = selectedDate
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        selectedDate = calendar.time
        val dateFormat = SimpleDateFormat("dd MMM yyyy")
        dateInString = dateFormat.format(selectedDate);
        weight_date_label.text = dateInString
    }

    /**
     * Reveals the view from its centre out to its corners, e.g. a 1080x1920 view gives centre
     * (540, 960) and a final radius of about 1101.
     */
    private fun createCustomRevealWholeView(currentView: View){
        val cx: Int = currentView.width / 2
        val cy: Int = currentView.height / 2

      // get the final radius for the clipping circle
        val finalRadius = hypot(cx.toDouble(), cy.toDouble()).toFloat()
        // create the animator for this view (the start radius is zero)
        val anim = ViewAnimationUtils.createCircularReveal(currentView, cx, cy, 0f, finalRadius)
        // make the view visible and start the animation
        currentView.visibility = View.VISIBLE
        anim.start()

    }
    override fun onDestroy() {
        super.onDestroy()
        // Cancels coroutines launched from this activity.
        job.cancel()
    }
}
