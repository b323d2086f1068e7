/*
 * Charts the history of one body measurement, chosen from a spinner, as a smoothed line graph.
 * onCreateView builds the spinner list from saved custom names followed by the defaults, and makes
 * this fragment the spinner's listener. When the app is not purchased, it draws generated sample
 * records under a visible unlock overlay. When it is purchased, it hides the overlay and loads
 * stored records for whichever item gets selected. loadMeasurements and loadDummyData style the
 * chart the same way, and both need lineChart and lineChartPlaceHolder to be assigned in
 * onCreateView first.
 */
package com.jalrorex.healthydiet.fragments

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.di.AppInjectorMarker
import analytics.AppInitializer
import app.dao.NewMeasurementDao
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity
import com.jalrorex.healthydiet.activities.NewMeasurementsActivity
import com.jalrorex.healthydiet.prefs.Prefs
import com.jalrorex.healthydiet.utils.RegionUtils
import com.jalrorex.healthydiet.utils.WaistDataGenerator
import chart.ValueMarkerView
import java.util.Locale
import javax.inject.Inject

class MeasurementsFragment : Fragment(), AppInjectorMarker,
    AdapterView.OnItemSelectedListener {


    @Inject
    lateinit var measurementDao: NewMeasurementDao

    /**
     * Source of the stored records that loadMeasurements reads, looked up by the lowercased
     * spinner name.
     */
    @Inject
    lateinit var weightDao: NewMeasurementDao

    private val defaultMeasurements = arrayOf("Waist", "Chest", "Hips")
    /**
     * Backs the spinner adapter, so a spinner position indexes straight into this list. Saved
     * names come first, in the set's unspecified order, then the three defaults. A saved name that
     * equals a default appears twice.
     */
    private val measurementNames = ArrayList<String>()
    /**
     * Null when no saved list comes back from Prefs; then the spinner offers only the defaults.
     */
    private var measurementSet: HashSet<String>? = null


    lateinit var rootView: View
    lateinit var lineChart: LineChart
    lateinit var lineChartPlaceHolder: LinearLayout


    /**
     * Reads the records for the tag and gives each one an x position equal to its index in the
     * returned list. The line is plotted in that order, with a parallel list of labels for the x
     * axis.
     */
    private fun loadMeasurements(type: String) {

        val entries = ArrayList<Entry>()
        val measurementEntries = weightDao.findByTag(type)
        val xAxisDateValues = ArrayList<String>()

        // A line needs at least two points. With zero or one record the placeholder is shown and
        // the chart hidden instead.
        if (measurementEntries.size > 1) {

            lineChartPlaceHolder.visibility = View.GONE
            lineChart.visibility = View.VISIBLE

            // Starts at -1 so the first record lands at x = 0. For three records, x is 0f, 1f and
            // 2f, and xAxisDateValues holds three labels at the same indices.
            var index = -1

            for (entry in measurementEntries) {
                index += 1
                val date = entry.date
                // The date must be non-null and at least two characters long, or this line throws.
                xAxisDateValues.add(date!!.substring(0, 2))
                val entryData =
                    Entry(index.toFloat(), entry.value)
                entries.add(entryData)
            }

            val dataSet = LineDataSet(entries, "")
            dataSet.setColor(ContextCompat.getColor(requireContext(), R.color.white))
            dataSet.setCircleColor(ContextCompat.getColor(requireContext(), R.color.black))
            dataSet.setDrawHighlightIndicators(true)
            dataSet.setCircleRadius(5f)
            dataSet.setCircleHoleRadius(3f)
            dataSet.setValueTextSize(14f)
            dataSet.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            dataSet.setDrawFilled(true)
            val tf =
                Typeface.createFromAsset(requireActivity().assets, "fonts/Rubik-Light.ttf")
            dataSet.setValueTypeface(tf)
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
            dataSet.setHighlightEnabled(false)

            dataSet.setFillDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.line_chart_gradiant
                )
            )

            val yAxisLeft = lineChart.axisLeft
            yAxisLeft.setTextSize(11f)
            yAxisLeft.setTypeface(tf)
            yAxisLeft.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            yAxisLeft.setGridColor(resources.getColor(R.color.gray))

            val xAxis = lineChart.xAxis
            xAxis.setTextSize(11f)
            xAxis.setTypeface(tf)
            xAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            xAxis.setGridColor(resources.getColor(R.color.disabled_gray))
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)


            // x axis labels are the day part of each entry's date
            val myFormatter =
                IAxisValueFormatter { value, _ ->
                    xAxisDateValues[value.toInt()]
                }


            // A step of 1 keeps axis labels on whole x values, so value.toInt() in the formatter
            // maps each label back to its own record's index.
            xAxis.setGranularity(1f)
            xAxis.setValueFormatter(myFormatter)


            val yAxisRight = lineChart.axisRight
            yAxisRight.setEnabled(false)
            yAxisRight.setGridColor(resources.getColor(R.color.disabled_gray))

            val y1Axis = lineChart.axisLeft
            y1Axis.setGranularity(1f)
            y1Axis.setGridColor(resources.getColor(R.color.disabled_gray))

            val lineData = LineData(dataSet)

            lineChart.data = lineData

            val marker = ValueMarkerView(requireContext(), R.layout.custom_marker_view_layout)
            lineChart.setMarkerView(marker)
            lineChart.setTouchEnabled(true)
            // Redraws the chart with the new data and marker.
            lineChart.invalidate()


        } else {
            lineChartPlaceHolder.visibility = View.VISIBLE
            lineChart.visibility = View.GONE
        }

    }

    /**
     * Same chart setup as loadMeasurements, but with generated records. The type argument is not
     * read. Only the chart's data changes here; view visibility is left as it is.
     */
    private fun loadDummyData(type: String) {

        val entries = ArrayList<Entry>()
        val measurementEntries = WaistDataGenerator.generateWaistRecords()
        val xAxisDateValues = ArrayList<String>()

        // With fewer than two generated records, the chart is left untouched.
        if (measurementEntries.size > 1) {

            var index = -1

            for (entry in measurementEntries) {
                index += 1
                val date = entry.date
                xAxisDateValues.add(date!!.substring(0, 2))
                val entryData =
                    Entry(index.toFloat(), entry.value)
                entries.add(entryData)
            }

            val dataSet = LineDataSet(entries, "")
            dataSet.setColor(ContextCompat.getColor(requireContext(), R.color.white))
            dataSet.setCircleColor(ContextCompat.getColor(requireContext(), R.color.black))
            dataSet.setDrawHighlightIndicators(true)
            dataSet.setCircleRadius(5f)
            dataSet.setCircleHoleRadius(3f)
            dataSet.setValueTextSize(14f)
            dataSet.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            dataSet.setDrawFilled(true)
            val tf =
                Typeface.createFromAsset(requireActivity().assets, "fonts/Rubik-Light.ttf")
            dataSet.setValueTypeface(tf)
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
            dataSet.setHighlightEnabled(false)

            dataSet.setFillDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.line_chart_gradiant
                )
            )

            val yAxisLeft = lineChart.axisLeft
            yAxisLeft.setTextSize(11f)
            yAxisLeft.setTypeface(tf)
            yAxisLeft.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            yAxisLeft.setGridColor(resources.getColor(R.color.gray))

            val xAxis = lineChart.xAxis
            xAxis.setTextSize(11f)
            xAxis.setTypeface(tf)
            xAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            xAxis.setGridColor(resources.getColor(R.color.gray))

            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)


            // x axis labels are the day part of each entry's date
            val myFormatter =
                IAxisValueFormatter { value, _ ->
                    xAxisDateValues[value.toInt()]
                }


            xAxis.setGranularity(1f)
            xAxis.setValueFormatter(myFormatter)


            val yAxisRight = lineChart.axisRight
            yAxisRight.setEnabled(false)
            yAxisRight.setGridColor(resources.getColor(R.color.gray))

            val y1Axis = lineChart.axisLeft
            y1Axis.setGranularity(1f)
            y1Axis.setGridColor(resources.getColor(R.color.gray))

            val lineData = LineData(dataSet)

            lineChart.data = lineData

            val marker = ValueMarkerView(requireContext(), R.layout.custom_marker_view_layout)
            lineChart.setMarkerView(marker)
            lineChart.setTouchEnabled(true)
            lineChart.invalidate()


        }

    }


    /**
     * position indexes measurementNames, which is the list the adapter shows. For example, "Waist"
     * becomes the tag "waist". When the app is not purchased, a selection does nothing, so the
     * sample chart stays on screen.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (Prefs.getIsAppPurchased(requireActivity())) {
            loadMeasurements(measurementNames[position].lowercase(Locale.getDefault()))
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // no-op
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.initialize(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        rootView = inflater.inflate(R.layout.my_measurement_fragemnt, null)

        lineChart = rootView.findViewById(R.id.line_chart)
        // Zooming is turned off, so the whole run of indexed points always stays in view.
        lineChart.setScaleEnabled(false)

        lineChartPlaceHolder = rootView.findViewById(R.id.line_chart_place_holder)
        val spinner: Spinner = rootView.findViewById(R.id.measurement_spinner)

        measurementSet = Prefs.getMeasurementList(requireContext()) as HashSet<String>?
        measurementNames.clear()
        measurementSet?.let {
            measurementNames.addAll(it)
        }
        // The defaults always come after any saved names.
        measurementNames.addAll(defaultMeasurements)
        spinner.adapter = ArrayAdapter(
            requireActivity(),
            R.layout.meal_drop_down_new,
            measurementNames
        )

        val dummyLayout: RelativeLayout = rootView.findViewById(R.id.dummy_data_layout)
        val unlockDummyBtn: Button = rootView.findViewById(R.id.unlock_dummy_btn)
        val dummyDataLabel: TextView = rootView.findViewById(R.id.dummy_data_label)


        // Set after the adapter. The spinner reports its initial selection once it is laid out,
        // which is how purchased users get the first item charted without a tap.
        spinner.onItemSelectedListener = this

        // Not purchased: show sample data and leave the dummy overlay and its label visible.
        if (!Prefs.getIsAppPurchased(requireActivity())) {
            loadDummyData("waist")
        } else {
            dummyDataLabel.visibility = View.GONE
            dummyLayout.visibility = View.GONE

        }

        // Opens the purchase screen.
        unlockDummyBtn.setOnClickListener {
            if (RegionUtils.isIndia(activity)) {
                startActivity(
                    Intent(
                        activity,
                        BuyNowPageNonIndianActivity::class.java
                    )
                )
            } else {
                startActivity(
                    Intent(
                        activity,
                        BuyNowPageNonIndianActivity::class.java
                    )
                )
            }
        }


        val update_weight = rootView.findViewById<ImageView>(R.id.update_weight)

        // Opens the screen for entering a new measurement.
        update_weight.setOnClickListener {
            startActivity(Intent(requireContext(), NewMeasurementsActivity::class.java))
        }

        return rootView
    }


}
