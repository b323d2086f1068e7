/*
 * Draws the user's weight history as a line chart. onCreateView inflates the layout, turns off
 * zooming and calls drawChart. drawChart reads every measurement tagged "weight" from
 * NewMeasurementDao. With two or more entries, each one becomes a point at its list position,
 * labelled with the first two characters of its date string, and the dataset and axes are styled.
 * With fewer entries, the chart is hidden and a placeholder is shown instead. The chart is drawn
 * only from onCreateView, so measurements added through the update button appear only once the
 * view is created again.
 */
package com.jalrorex.healthydiet.fragments

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import analytics.AppInitializer
import chart.ValueMarkerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.activities.NewMeasurementsActivity
import app.dao.NewMeasurementDao
import app.di.AppInjectorMarker
import model.MeasurementEntry
import javax.inject.Inject

class WeightGraphFragment : Fragment(), AppInjectorMarker {
    lateinit var root: View
    lateinit var line_chart: LineChart
    lateinit var line_chart_place_holder: LinearLayout
    /**
     * Holds the weight query result, stored in onCreateView.
     */
    private var weightList: ArrayList<MeasurementEntry?>? = null

    @Inject
    lateinit var weightDao: NewMeasurementDao

    /**
     * Queries the DAO synchronously on the calling thread. It needs line_chart and
     * line_chart_place_holder to be assigned first.
     */
    private fun drawChart() {
        var yValue = 0f
        val entries: ArrayList<Entry> = ArrayList()
        val data = weightDao.findByTag("weight")
        val dateList = ArrayList<String>()
        // Zero or one entry falls through to the placeholder branch.
        if (data.size > 1) {
            // Starts at -1 so the first increment gives index 0. With three entries the x values
            // are 0, 1 and 2, and dateList holds their labels at those same positions.
            var i = -1
            for (weightEntry in data) {
                i++
                val dayLabel = weightEntry.date!!.substring(0, 2)
                // The date read above must be non-null and at least two characters long, or the
                // substring call throws.
                dateList.add(dayLabel)
                yValue = weightEntry.value
                entries.add(Entry(i.toFloat(), yValue))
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
            // The font is loaded from assets on every call. The same typeface is used for the
            // value text and for both axes.
            val light = Typeface.createFromAsset(
                requireActivity().assets,
                "fonts/Rubik-Light.ttf"
            )
            dataSet.setValueTypeface(light)
            // Smooths the line between points. The area below it is filled with the gradient
            // drawable set next.
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
            dataSet.setHighlightEnabled(false)
            dataSet.setFillDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.line_chart_gradiant))
            val leftAxis = line_chart.axisLeft
            leftAxis.setTextSize(11f)
            leftAxis.setTypeface(light)
            leftAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            leftAxis.setGridColor(ContextCompat.getColor(requireContext(), R.color.gray))
            leftAxis.setGridColor(resources.getColor(R.color.gray))

            val xAxis = line_chart.xAxis
            xAxis.setTextSize(11f)
            xAxis.setTypeface(light)
            xAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            xAxis.setGridColor(ContextCompat.getColor(requireContext(), R.color.gray))
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            // A granularity of 1 keeps x labels on whole indexes, so the formatter's toInt lands
            // on an entry.
            xAxis.setGranularity(1f)
            // x values are entry indexes, labelled with the matching date part
            xAxis.setValueFormatter(IAxisValueFormatter { value: Float, _: AxisBase? ->
                val dateLabelPos = value.toInt()
                // Maps an x value back to its label. For example, 1.0 becomes index 1, which gives
                // dateList[1].
                dateList[dateLabelPos]
            })
            xAxis.setGridColor(resources.getColor(R.color.gray))

            val rightAxis = line_chart.axisRight
            // Only the left axis shows values.
            rightAxis.setEnabled(false)
            rightAxis.setGridColor(resources.getColor(R.color.gray))

            // This is the same object as leftAxis, so these settings add to the ones made above.
            val yAxis = line_chart.axisLeft
            yAxis.setGridColor(ContextCompat.getColor(requireContext(), R.color.gray))
            yAxis.setGranularity(1f)
            yAxis.setGridColor(resources.getColor(R.color.gray))

            val lineData = LineData(dataSet)
            line_chart.data = lineData
            line_chart.xAxis.setGridColor(ContextCompat.getColor(requireContext(), R.color.gray))

            val markerView =
                ValueMarkerView(requireContext(), R.layout.custom_marker_view_layout)
            line_chart.setMarkerView(markerView)
            line_chart.setTouchEnabled(true)
            // Forces a redraw with the newly assigned data.
            line_chart.invalidate()
        } else {
            line_chart_place_holder.visibility = View.VISIBLE
            // GONE also frees the chart's space for the placeholder.
            line_chart.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.initialize(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the layout params from the root element are not applied.
        root = inflater.inflate(R.layout.weight_graph_fragment, null)
        line_chart = root.findViewById(R.id.line_chart)
        line_chart.setScaleEnabled(false)
        line_chart_place_holder = root.findViewById(R.id.line_chart_place_holder)
        weightList = weightDao.findByTag("weight") as ArrayList<MeasurementEntry?>?
        drawChart()
        root.findViewById<ImageView>(R.id.update_weight)
            .setOnClickListener {
                // Started without requesting a result, so this fragment does not redraw when that
                // screen closes.
                startActivity(Intent(requireContext(), NewMeasurementsActivity::class.java))
            }
        return root
    }
}
