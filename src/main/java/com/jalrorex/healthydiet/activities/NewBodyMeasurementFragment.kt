/*
 * Shows a body-measurement screen: one tab per tracked measurement, a ruler for entering a value,
 * and a line chart plus a timeline of past entries for the selected tab. Selecting a tab sets
 * selectedTag and reloads. loadData reads that tag's rows from weightDao off the main thread,
 * sorts them newest first and rebuilds the timeline and chart, then updateBodyMeasurements
 * refreshes every tab's summary label. Saving inserts an entry built from currentValue, and
 * tapping a timeline item deletes it through RxJava and reloads. Coroutines run on the main thread
 * under a job cancelled in onDestroy.
 */
package com.jalrorex.healthydiet.activities

import adapters2.MeasurementTimelineAdapter
import analytics.AppInitializer
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dao.NewMeasurementDao
import app.di.AppInjectorMarker
import chart.ValueMarkerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.material.tabs.TabLayout
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.prefs.Prefs
import com.jalrorex.healthydiet.utils.AppConstants
import com.library.rullerview.RulerView
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import model.MeasurementEntry
import rx.Observable
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import dialogs.FeedbackDialog
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class NewBodyMeasurementFragment : Fragment() , AppInjectorMarker, CoroutineScope {
    /**
     * Every load, insert and delete goes through this DAO, so it must be set before onResume or a
     * tab selection first calls loadData.
     */
    @Inject
    lateinit var weightDao: NewMeasurementDao
    /**
     * Entries for selectedTag, newest first after loadData. Timeline positions index straight into
     * this list, so it must be the same list the current adapter was built from. It is null until
     * the first load.
     */
    private var measurements: ArrayList<MeasurementEntry>? = null
    private lateinit var selectedDate: Date
    private lateinit var dateLabel: String
    private lateinit var measurementTabLayout: TabLayout
    lateinit var lineChart: LineChart
    private lateinit var timelineRecyclerView: RecyclerView
    /**
     * The value the ruler shows and saveData stores. It starts at 80 and is replaced by
     * RulerValueListener on each ruler move and by the first row after a load.
     */
    internal var currentValue = 80.0f
    private lateinit var updateButton : Button
    private lateinit var chestLabel : TextView
    private lateinit var waistLabel : TextView
    private lateinit var hipsLabel : TextView
    private lateinit var thighLabel : TextView
    private lateinit var weightLabel : TextView
    private lateinit var timelineLabel : TextView
    private lateinit var measurementLabel : TextView


    private lateinit var rootView: View
    private lateinit var timelineAdapter: MeasurementTimelineAdapter
    /**
     * Names persisted in Prefs for the tabs other than Weight. setupTabs fills it, so the non-null
     * assertions in saveNewMeasurement hold only after onCreateView.
     */
    private var measurementSet: HashSet<String>? = null
    /**
     * Tab titles in tab order: Weight always sits at index 0, followed by the set in its iteration
     * order. updateBodyMeasurements walks this list.
     */
    private var measurementNames : ArrayList<String>? = null
    private lateinit var weightTrackerLayout : LinearLayout
    lateinit var chartPlaceHolder : LinearLayout

    /**
     * Main plus the supervisor job lets launched coroutines update views directly, and one failing
     * coroutine does not cancel the others.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    private val job: Job = SupervisorJob()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.init(activity)

    }
    private fun onCreateMeasurementClick(view: View){
        // saveData suspends on the DAO; launching it keeps the click handler from blocking.
        launch {
                saveData()
        }
    }

    private fun onAddMeasurementClick(view: View) {
        showAddMeasurementDialog()
    }

    /**
     * Opens the weight tracker or the generic measurement tracker for selectedTag under request
     * code 235, which onActivityResult matches to show the feedback dialog.
     */
    private fun onUpdateClick(view: View){
        if(selectedTag == "Weight"){
            val intent = Intent(activity, WeightTrackerActivity::class.java)
            intent.putExtra("tag", selectedTag)
            startActivityForResult(intent, 235)
        }else{
            val intent = Intent(activity, MeasurementTrackerActivity::class.java)
            intent.putExtra("tag", selectedTag)
            startActivityForResult(intent, 235)
        }
    }
    private fun showAddMeasurementDialog(){
        val builder = AlertDialog.Builder(activity)
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.add_measurement_pop_dialog,null)
        val nameEditText = dialogView.findViewById<EditText>(R.id.name_edit_text)
        val measureEditText = dialogView.findViewById<EditText>(R.id.measure_edit_text)
        // Only the name field is used. The unit field is hidden but prefilled with the preferred
        // length unit.
        measureEditText.visibility = View.GONE
        measureEditText.setText(Prefs.getSelectedLengthUnit(requireActivity()))
        val cancelButton = dialogView.findViewById<Button>(R.id.cancel)
        val addButton = dialogView.findViewById<Button>(R.id.add)
        builder.setView(dialogView)
        val dialog = builder.create()
        // The dialog stays open until saveNewMeasurement accepts a non-empty name.
        addButton.setOnClickListener {
           saveNewMeasurement(nameEditText,this,dialog, it)
        }
        cancelButton.setOnClickListener {
            dismissDialog(dialog, it)
        }
        dialog.show()
    }

    /**
     * Adds a tracked measurement name: it persists the enlarged set, appends the name to
     * measurementNames and adds a tab, so updateBodyMeasurements includes it. An empty name does
     * nothing. A name already in the set leaves Prefs unchanged but still adds another tab and
     * list entry.
     */
    private fun saveNewMeasurement(nameEdittext: EditText, newBodyMeasurementFragment: NewBodyMeasurementFragment, dialog: AlertDialog, view: View){
        val nameStr = nameEdittext.text.toString()
        if(nameStr != ""){
            measurementSet!!.add(nameStr)
            Prefs.setMeasurementList(requireActivity().applicationContext, measurementSet!!)
            measurementNames!!.add(nameStr)
            Toast.makeText(activity,"Created",Toast.LENGTH_LONG).show()
            measurementTabLayout.addTab(measurementTabLayout.newTab().setText(nameStr))
            dialog.dismiss()
        }

    }
    private fun dismissDialog(dialog: AlertDialog, it: View) {
        dialog.dismiss()
    }
    /**
     * Stores one entry for selectedTag dated selectedDate in dd-MM-yyyy form, the format every
     * parser here expects. The entry carries currentValue and the preferred length unit. The
     * timeline is then rebuilt from a fresh read; selectedDate is fixed when the view is created.
     */
    private suspend fun saveData() {
        // The insert runs off the main thread. Awaiting it before the read below makes the new row
        // part of the refetched list.
        val deferred = GlobalScope.async {
            val measurement = MeasurementEntry()
            val dateFormat = SimpleDateFormat("dd-MM-yyyy")
            measurement.date = dateFormat.format(selectedDate)
            measurement.tag = selectedTag
            measurement.unit = Prefs.getSelectedLengthUnit(requireActivity())
            measurement.value = currentValue
            weightDao.insert(measurement)
        }
        deferred.await()
        measurements?.let { displayChart(it) }
        // This refetch is not sorted, so the timeline shows rows in DAO order until the next
        // loadData.
        measurements = GlobalScope.async { weightDao.findByTag(selectedTag) as ArrayList<MeasurementEntry> }.await()
        // An empty result hides both the graph and the timeline sections.
        if(measurements!!.size > 0)
           currentValue = measurements!![0].value
        else{
            rootView.findViewById<LinearLayout>(R.id.graph_view_layout).visibility = View.GONE
            rootView.findViewById<LinearLayout>(R.id.timeline_layout).visibility = View.GONE
        }
        timelineAdapter = MeasurementTimelineAdapter(requireActivity(), measurements!!)
        // Clicking an item deletes it; onTimelineItemClicked resolves the position against
        // measurements.
        timelineAdapter.setOnTimelineItemClickListener { position -> onTimelineItemClicked(position) }
        timelineRecyclerView.adapter = timelineAdapter
    }

    private fun onTimelineItemClicked(position: Int) {
        val newMeasurement = measurements!![position]
        deleteItem(newMeasurement)
    }

    /**
     * Plots entries oldest to newest. The input is expected newest first, so a reversed copy is
     * used and the caller's list stays untouched. Each point's x is its index and its label is its
     * date as dd MMM. For example, three entries given newest first as A, B, C become x 0 = C, 1 =
     * B, 2 = A. With one entry or none, the placeholder is shown instead.
     */
    private fun displayChart(measurements: ArrayList<MeasurementEntry>) {
        val measurementsInAscending = ArrayList<MeasurementEntry>()
        measurementsInAscending.addAll(measurements)
        measurementsInAscending.reverse()
        val lineEntries: ArrayList<Entry> = ArrayList()
        val labelsList = ArrayList<String>()
        // A line needs at least two points.
        if(measurementsInAscending.size > 1){
            chartPlaceHolder.visibility = View.GONE
            lineChart.visibility = View.VISIBLE
            var counter = -1
            for (measurement in measurementsInAscending) {
                counter++
                val date = SimpleDateFormat("dd-MM-yyyy").parse(measurement.date)
                labelsList.add(SimpleDateFormat("dd MMM").format(date))
                lineEntries.add(Entry(counter.toFloat(), measurement.value))
            }
            val dataSet = LineDataSet(lineEntries, "")

            dataSet.setColor(ContextCompat.getColor(requireActivity(), R.color.white))

            dataSet.setCircleColor(ContextCompat.getColor(requireActivity(), R.color.black))
            dataSet.setDrawHighlightIndicators(true)

            dataSet.setCircleRadius(5f)
            dataSet.setCircleHoleRadius(3f)
            dataSet.setValueTextSize(14f)

            dataSet.setValueTextColor(ContextCompat.getColor(requireActivity(), R.color.black))

            dataSet.setDrawFilled(true)
            val rubik_light: Typeface = Typeface.createFromAsset(
                requireActivity().assets,
                "fonts/Rubik-Light.ttf"
            )
            dataSet.setValueTypeface(rubik_light)
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
            dataSet.setHighlightEnabled(false)
            dataSet.setFillDrawable(
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.line_chart_gradiant_yellow
                )
            )

            val leftAxis: YAxis = lineChart.axisLeft
            leftAxis.setTextSize(11f)
            leftAxis.setTypeface(rubik_light)
            leftAxis.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
            leftAxis.setGridColor(Color.TRANSPARENT)
            val xAxis: XAxis = lineChart.xAxis
            xAxis.setTextSize(11f)
            xAxis.setTypeface(rubik_light)
            xAxis.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
            xAxis.setGridColor(Color.TRANSPARENT)
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            // Granularity 1 keeps the axis on whole indices, so each label maps to exactly one
            // entry in labelsList.
            xAxis.setGranularity(1f)
            xAxis.setValueFormatter(IndexAxisValueFormatter(labelsList))


            lineChart.axisRight.setEnabled(false)
            lineChart.axisRight.setGridColor(Color.TRANSPARENT)
            val axisLeft: YAxis = lineChart.axisLeft
            axisLeft.setGranularity(1f)
            axisLeft.setGridColor(Color.TRANSPARENT)

            val data = LineData(dataSet)
            lineChart.data = data
            // The marker appears on touch, which is enabled below.
            val markerView = ValueMarkerView(requireContext(), R.layout.custom_marker_view_layout)
            lineChart.setMarkerView(markerView)

            lineChart.setTouchEnabled(true)
            lineChart.invalidate()
        }else{
            chartPlaceHolder.visibility = View.VISIBLE
            lineChart.visibility = View.GONE
        }
    }

    private lateinit var selectedTag : String
    /**
     * Default measurement names, used when Prefs holds none. Weight is added separately as the
     * first tab.
     */
    private val measurementTypes = arrayOf("Waist","Chest","Hips","Thigh")
    /**
     * Refreshes the summary label of every tab, each in its own coroutine running
     * fetchMeasurements independently. Names other than the four defaults and Weight are fetched
     * but set no label.
     */
    private fun updateBodyMeasurements(){
        for (measurement in measurementNames!!){
            launch {
                fetchMeasurements(measurement)
            }
        }
    }
    private fun setupTabs() {
        measurementNames = ArrayList()
        // A null result from Prefs means nothing was saved yet, so the four defaults are used.
        // They are not written back until a name is added.
        measurementSet = Prefs.getMeasurementList(requireActivity()) as HashSet<String>?
        if (measurementSet == null){
            measurementSet = HashSet()
            measurementSet!!.addAll(Arrays.asList(*measurementTypes))
        }
        measurementNames = ArrayList<String>(measurementSet!!)
        measurementNames!!.add(0, "Weight")

        // The listener is registered before the tabs are added. TabLayout selects the first tab
        // added to an empty layout, so this listener fires for Weight and replaces the tag read
        // from the arguments.
        measurementTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The assertion and the cast assume every tab was created with a String title, as
                // setupTabs and saveNewMeasurement do.
                selectedTag = tab!!.text as String
                timelineLabel.text = "${selectedTag} Timeline"
                updateButton.text = "UPDATE ${selectedTag.uppercase(Locale.getDefault())}"
                measurementLabel.text = selectedTag.uppercase(Locale.getDefault())
                // Both calls run in sequence inside this coroutine, so loadData finishes before
                // the labels refresh.
                launch {
                    loadData()
                    updateBodyMeasurements()
                }


            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })
        for (measurement in measurementNames!!){
            measurementTabLayout.addTab(measurementTabLayout.newTab().setText(measurement))
        }
    }

    /**
     * Reads one tag's rows off the main thread, sorts them newest first and writes the newest
     * value with its unit into the matching summary label. For example, Chest rows valued 90 and
     * then later 92, in cm, set chestLabel to "92.0 cm". Returns the sorted list, which is empty
     * when the tag has no rows.
     */
    private suspend fun fetchMeasurements(selectedTag: String): ArrayList<MeasurementEntry>? {
        var listOfMeasurements : ArrayList<MeasurementEntry> = ArrayList()
        val deferred = GlobalScope.async {
            listOfMeasurements = weightDao.findByTag(selectedTag) as ArrayList<MeasurementEntry>
        }
        deferred.await()
        if(listOfMeasurements.size > 0)
        Collections.sort(
            listOfMeasurements,
            Comparator<MeasurementEntry> { first, second ->
                compareMeasurementDates(first,second)
            })
        if(listOfMeasurements.size > 0){
            val value = listOfMeasurements[0].value.toString()
            val measureUnit = listOfMeasurements[0].unit

            if(selectedTag == "Chest"){
                chestLabel.text = "$value $measureUnit"
            }
            if(selectedTag == "Waist"){
                waistLabel.text = "$value $measureUnit"
            }
            if(selectedTag == "Hips"){
                hipsLabel.text = "$value $measureUnit"
            }
            if(selectedTag == "Thigh"){
                thighLabel.text = "$value $measureUnit"
            }
            if(selectedTag == "Weight"){
                weightLabel.text = "$value $measureUnit"
            }
        }

        return listOfMeasurements
    }
    /**
     * Reverse date order: a later date compares as smaller, so it sorts first. Both dates must
     * parse as dd-MM-yyyy.
     */
    private fun compareMeasurementDates(
        first: MeasurementEntry,
        second: MeasurementEntry
    ): Int {
        val date1 = SimpleDateFormat("dd-MM-yyyy").parse(first.date)
        val date2 = SimpleDateFormat("dd-MM-yyyy").parse(second.date)
        return date2.compareTo(date1)
    }
    private fun deleteItem(weight: MeasurementEntry) {
        // Deletes by key on the IO scheduler and handles the result on the main thread, where
        // onDeleteConfirmed drops the entry and reloads.
        Observable.fromCallable { weightDao.deleteByKey(weight.key) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { integer -> onDeleteConfirmed(weight, integer) }
    }
    /**
     * The DAO's return value is not used. The local list is trimmed here and then reloaded from
     * the DAO anyway.
     */
    private fun onDeleteConfirmed(weight: MeasurementEntry, integer: Int?) {
        measurements!!.remove(weight)
        launch {
            loadData()
            updateBodyMeasurements()
        }
    }
    /**
     * Replaces measurements with selectedTag's rows, sorts them newest first and rebuilds the
     * timeline adapter and the chart from them. With no rows, the chart shows its placeholder and
     * the timeline is hidden.
     */
    private suspend fun loadData(){
        val deferred = GlobalScope.async {
            measurements = weightDao.findByTag(selectedTag) as ArrayList<MeasurementEntry>
        }
        deferred.await()
        if(measurements!!.size >0){
            // This is read before the sort, so it is the first row in the order findByTag
            // returned.
            currentValue = measurements!![0].value
            Collections.sort(
                measurements!!,
                Comparator<MeasurementEntry> { first, second ->
                    compareMeasurementDatesDesc(first,second)
                })

            // A new adapter on each load keeps timeline positions aligned with the freshly sorted
            // list.
            timelineAdapter = MeasurementTimelineAdapter(requireActivity(),measurements!!)
            timelineAdapter.setOnTimelineItemClickListener { position -> onTimelineItemSelected(position) }
            timelineRecyclerView.adapter = timelineAdapter
            rootView.findViewById<LinearLayout>(R.id.timeline_layout).visibility = View.VISIBLE
            displayChart(measurements!!)
        }else{
            displayChart(measurements!!)
            rootView.findViewById<LinearLayout>(R.id.timeline_layout).visibility = View.GONE
        }
    }
    private fun compareMeasurementDatesDesc(
        first: MeasurementEntry,
        second: MeasurementEntry
    ): Int {
        val date1 = SimpleDateFormat("dd-MM-yyyy").parse(first.date)
        val date2 = SimpleDateFormat("dd-MM-yyyy").parse(second.date)
        return date2.compareTo(date1);
    }

    /**
     * Same as onTimelineItemClicked; adapters built in loadData use this one.
     */
    private fun onTimelineItemSelected(position: Int) {
        val newMeasurement = measurements!![position]
        deleteItem(newMeasurement)
    }

    private fun onBackClicked(view: View){
        requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * Reloads whenever the fragment resumes, including after returning from a tracker started by
     * onUpdateClick.
     */
    override fun onResume() {
        super.onResume()
        launch {
            loadData()
            updateBodyMeasurements()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        rootView =
            inflater.inflate(R.layout.new_body_measurement_fragment, null)
        requireActivity().window.statusBarColor = resources.getColor(R.color.greenA700)
        selectedTag = requireArguments().getString("tag").toString()
        updateButton = rootView.findViewById(R.id.update_measurement)
        chestLabel = rootView.findViewById(R.id.chest_value)
        waistLabel = rootView.findViewById(R.id.waist_value)
        hipsLabel = rootView.findViewById(R.id.hips_value)
        thighLabel = rootView.findViewById(R.id.thigh_value)
        weightLabel = rootView.findViewById(R.id.current_weight_label)
        timelineLabel = rootView.findViewById(R.id.timeline_label)
        measurementLabel = rootView.findViewById(R.id.measurement_label)
        val lengthUnit = Prefs.getSelectedLengthUnit(requireActivity())

        val weightText = rootView.findViewById<TextView>(R.id.weight_label)
        val rulerView = rootView.findViewById<RulerView>(R.id.rulerView)
        chartPlaceHolder=  rootView.findViewById(R.id.line_chart_place_holder)
        rootView.findViewById<TextView>(R.id.measure_unit_weight).text =lengthUnit

        val backButton = rootView.findViewById<ImageView>(R.id.bck_btn)
        weightTrackerLayout = rootView.findViewById(R.id.weight_tracker_parent_view)
        val saveWeightButton = rootView.findViewById<TextView>(R.id.save_weight_btn)
        measurementLabel = rootView.findViewById(R.id.measurement_label)
        val weightTypeLabel =
            rootView.findViewById<TextView>(R.id.current_weight)
        weightTypeLabel.text = selectedTag
        measurementLabel.text = selectedTag
        rootView.findViewById<View>(R.id.edit_weight_goal).visibility = View.GONE
        lineChart = rootView.findViewById<LineChart>(R.id.line_chart)
        lineChart.setScaleEnabled(false)
        timelineRecyclerView =
            rootView.findViewById<RecyclerView>(R.id.measurement_timeline_recyclerview)
        setupRecyclerView(timelineRecyclerView, requireActivity())
        // The date every entry saved from this view gets, fixed at view creation.
        selectedDate = Date()
        val dateFormat = SimpleDateFormat("dd MMM yyyy")
        dateLabel = dateFormat.format(selectedDate)
        // The ruler and its text start from currentValue, which is 80 unless a load has already
        // run.
        weightText.text = String.format("%.2f", currentValue)
        rulerView.setCurrentValue(currentValue)
        // The listener writes every ruler change back into currentValue, which saveData stores.
        rulerView.setOnValueChangedListener(RulerValueListener(weightText, this))
        backButton.setOnClickListener { view ->
            onBackClicked(view)
        }
        saveWeightButton.setOnClickListener { view ->
            onCreateMeasurementClick(view)
        }


        rootView.findViewById<Button>(R.id.create_new).setOnClickListener { view ->
            onAddMeasurementClick(view)
        }
        measurementTabLayout= rootView.findViewById(R.id.measurement_tab_layout)
        // Needs measurementTabLayout bound just above. It also triggers the first tab selection
        // and its load.
        setupTabs()

        rootView.findViewById<Button>(R.id.update_measurement).setOnClickListener { view ->
            onUpdateClick(view)
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels coroutines launched through this scope, so they do not touch views after
        // destruction.
        job.cancel()
    }
    fun setupRecyclerView(recyclerView: RecyclerView, context: Context) {
        recyclerView.setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        // Items get divider spacing, but no divider lines are drawn.
        recyclerView.addItemDecoration(TimelineItemDecoration(context))
        recyclerView.itemAnimator = DefaultItemAnimator()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 235 is the code onUpdateClick uses. Any result code from either tracker leads to the
        // feedback dialog.
        if (requestCode == 235) {
            FeedbackDialog.show(requireActivity().supportFragmentManager,activity,AppConstants.RATE_THRESOLD.toInt(),"support@app.example")

        }
    }
}
