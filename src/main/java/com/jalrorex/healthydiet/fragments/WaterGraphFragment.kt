/*
 * Shows the user's water intake as a bar chart with a goal line, for a daily, weekly or monthly
 * period. onCreateView looks up the views, sets the daily period and launches updateDate.
 * updateDate loads ChartData from the water DAO on the IO dispatcher, then back on the main thread
 * either configures and draws the chart or replaces it with a placeholder. onPeriodSelected
 * changes the shared period field and reruns the same load, and configureChart reads that field to
 * size the goal line. Every load runs in a scope tied to the main dispatcher and a job that
 * onDestroy cancels.
 */
package com.jalrorex.healthydiet.fragments

import analytics.AppInitializer
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.dao.WaterDataDao
import app.di.AppInjectorMarker
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.jalrorex.diety.R
import com.jalrorex.healthydiet.prefs.Prefs
import com.jalrorex.healthydiet.utils.NutritionHistoryBuilder.periodDaily as DAILY
import com.jalrorex.healthydiet.utils.NutritionHistoryBuilder.periodMonthly as MONTHLY
import com.jalrorex.healthydiet.utils.NutritionHistoryBuilder.periodWeekly as WEEKLY
import com.jalrorex.healthydiet.utils.StatDataUtils
import chart.ChartDefaults
import java.text.DecimalFormat
import java.util.Collections
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import analytics.CustomBarRenderer
import model.ChartData
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import kotlin.coroutines.CoroutineContext

class WaterGraphFragment : Fragment(), AppInjectorMarker, CoroutineScope {
    private lateinit var chart: BarChart
    private lateinit var averageData: TextView
    /**
     * Kept between loads so the next configureChart call can remove the old goal line before it
     * adds a new one.
     */
    private var goalLine: LimitLine? = null
    lateinit var root: View

    @Inject
    lateinit var waterDao: WaterDataDao
    /**
     * Overwritten with DAILY in onCreateView before the first load, so this initial string is not
     * read by the chart code.
     */
    private var period = "daily"
    private val glassName = "Glass"

    /**
     * A SupervisorJob means a failed load does not cancel the scope, so later period switches can
     * still launch.
     */
    private val job = SupervisorJob()

    /**
     * Coroutines start on the main thread, so updateDate can touch views directly once its IO work
     * has been awaited.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Positions 0, 1 and 2 map to daily, weekly and monthly, and any other position is ignored.
     * Each switch starts a fresh load.
     */
    private fun onPeriodSelected(position: Int) {
        when (position) {
            0 -> {
                period = DAILY
                launch {
                    updateDate(glassName)
                }
            }
            1 -> {
                period = WEEKLY
                launch {
                    updateDate(glassName)
                }
            }
            2 -> {
                period = MONTHLY
                launch {
                    updateDate(glassName)
                }
            }
        }
    }

    /**
     * Sets up the axes, legend and renderer, then replaces the goal line to match the current
     * period. It must run before drawChart, which sets the data on the same chart.
     */
    private fun configureChart(chart: BarChart, statData: ChartData) {
        chart.setDrawBarShadow(false)
        chart.setDrawValueAboveBar(true)
        chart.setScaleEnabled(false)
        chart.description.isEnabled = false
        chart.setPinchZoom(false)
        chart.setDrawGridBackground(false)

        val xLabels: XAxis = chart.xAxis
        xLabels.position = XAxis.XAxisPosition.BOTTOM
        xLabels.setDrawGridLines(true)
        xLabels.setGridColor(Color.TRANSPARENT)
        xLabels.textColor = resources.getColor(R.color.black)
        val chartDefaults = ChartDefaults()

        val leftAxis: YAxis = chart.axisLeft
        leftAxis.setLabelCount(7, false)
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        leftAxis.setSpaceTop(15f)
        leftAxis.setAxisMinimum(0f)
        leftAxis.setGridColor(Color.TRANSPARENT)
        leftAxis.textColor = resources.getColor(R.color.black)

        // The right axis is hidden, so the settings below do not show while it stays disabled.
        chart.axisRight.isEnabled = false
        val rightAxis: YAxis = chart.axisRight
        rightAxis.setDrawGridLines(true)
        rightAxis.setLabelCount(statData.xAxisValues.size, true)
        rightAxis.setGridColor(Color.TRANSPARENT)
        rightAxis.textColor = resources.getColor(R.color.black)
        rightAxis.setSpaceTop(15f)
        rightAxis.setAxisMinimum(0f)
        rightAxis.setDrawGridLines(true)
        rightAxis.setLabelCount(statData.xAxisValues.size, true)

        val legend = chart.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.setDrawInside(false)
        legend.form = Legend.LegendForm.CIRCLE
        legend.setFormSize(10f)
        legend.setTextSize(14f)
        legend.setXEntrySpace(10f)

        val renderer =
            CustomBarRenderer(chart, chart.animator, chart.viewPortHandler)
        renderer.setRadius(0)
        chart.renderer = renderer
        chart.moveViewToX(7f)
        val waterGoal = Prefs.getWaterGoalValue(requireContext())

        // Without this removal, each period switch would stack another limit line on the left
        // axis.
        if (goalLine != null) {
            chart.axisLeft.removeLimitLine(goalLine!!)
        }

        // The goal is scaled to the period's length. A daily goal of 8 stays at 8, weekly becomes
        // 8 × 7 = 56 and monthly becomes 8 × 30 = 240.
        if (period == DAILY) {
            goalLine = LimitLine(waterGoal.toFloat(), "Goal")
            goalLine!!.lineWidth = 3f
            goalLine!!.setTextSize(14f)
            goalLine!!.lineColor = resources.getColor(R.color.black)
            goalLine!!.textColor = resources.getColor(R.color.black)
            chart.axisLeft.addLimitLine(goalLine)
        }
        if (period == WEEKLY) {
            goalLine = LimitLine(waterGoal.toFloat() * 7, "Goal")
            goalLine!!.lineWidth = 1f
            goalLine!!.setTextSize(12f)
            goalLine!!.lineColor = resources.getColor(R.color.cfast_orange)
            goalLine!!.textColor = resources.getColor(R.color.black)
            chart.axisLeft.addLimitLine(goalLine)
        }
        if (period == MONTHLY) {
            goalLine = LimitLine(waterGoal.toFloat() * 30, "Goal")
            goalLine!!.lineWidth = 1f
            goalLine!!.setTextSize(12f)
            goalLine!!.lineColor = resources.getColor(R.color.cfast_orange)
            goalLine!!.textColor = resources.getColor(R.color.black)
            chart.axisLeft.addLimitLine(goalLine)
        }
        // Fixes the left axis to 0–15, which overrides the minimum and space settings made earlier
        // in this method.
        val leftAxis1: YAxis = chart.axisLeft
        leftAxis1.setAxisMaxValue(15f)
        leftAxis1.setAxisMinValue(0f)
    }

    /**
     * Turns ChartData into a single amber bar set. X positions 0, 1, 2… are paired with labels by
     * index through IndexAxisValueFormatter.
     */
    private fun drawChart(statData: ChartData) {
        val statFont =
            Typeface.createFromAsset(requireContext().assets, "fonts/Rubik-Light.ttf")
        val waterData = java.util.ArrayList<BarEntry>()
        val xLabel = java.util.ArrayList<String>()
        var j = 0
        run {
            // Values are added in reverse order, oldest first
            var i = statData.yAxisValues.size
            while (i > 0) {
                val value = statData.yAxisValues[i - 1].toFloat()
                waterData.add(BarEntry(j.toFloat(), value))
                i--
                j++
            }
        }
        val successSet = BarDataSet(waterData, "")
        successSet.setDrawValues(false)
        successSet.setColor(resources.getColor(R.color.amber))
        successSet.setValueTypeface(statFont)

        val dataSets = java.util.ArrayList<IBarDataSet>()
        dataSets.add(successSet)
        val data = BarData(dataSets)
        data.setValueTextSize(0f)
        // Collections.max throws on an empty list, so yAxisValues must hold at least one value
        // here.
        val maxValue = Collections.max(statData.yAxisValues)
        val maxYvalue = statData.max
        //Y axis
        val leftAxis: YAxis = chart.axisLeft
        leftAxis.typeface = statFont
        leftAxis.setAxisMinValue(0f)

        //X-axis
        val xAxis: XAxis = chart.xAxis
        xAxis.typeface = statFont
        // Reverses the labels in place so that they line up with the reversed bars. This also
        // changes statData.xAxisValues for any later reader.
        Collections.reverse(statData.xAxisValues)
        xAxis.valueFormatter = IndexAxisValueFormatter(statData.xAxisValues)
        val renderer =
            CustomBarRenderer(chart, chart.animator, chart.viewPortHandler)
        renderer.setRadius(0)
        chart.renderer = renderer

        chart.fitScreen()
        chart.data = data

        // Scrolls to the last bar index. With 7 labels this is x = 6.
        chart.moveViewToX(statData.xAxisValues.size - 1.toFloat())
        chart.data.notifyDataChanged()

        chart.invalidate()
        chart.notifyDataSetChanged()

    }

    /**
     * Loads the chart data for the current period, then shows either the chart and its average or
     * the placeholder.
     */
    private suspend fun updateDate(nutritionType: String) {

        val statDataUtils =
            StatDataUtils()
        var statData = ChartData()
        // statData is assigned inside the IO block and read only after await, so the main thread
        // does not see it half-loaded.
        val deferred = this.async(Dispatchers.IO) {
            statData = statDataUtils.loadChartData(
                activity,
                waterDao,
                period,
                nutritionType
            )
        }
        deferred.await()
        // A zero or negative average counts as "no data", so the chart is hidden instead of drawn.
        if (statData.avgValue > 0) {
            configureChart(chart, statData)
            // Formats to two decimals in the device locale, so 3.456 becomes "3.46", or "3,46"
            // where a comma is the decimal separator.
            val avg = String.format(
                Locale.getDefault(),
                "%.2f",
                statData.avgValue
            )
            averageData.text = "Average :$avg"
            val df = DecimalFormat("#.##")
            drawChart(statData)
        } else {
            // The placeholder is made visible here but never hidden again by the code in this
            // fragment.
            val placeHolder: LinearLayout =
                root.findViewById(R.id.water_chart_place_holder)
            placeHolder.visibility = View.VISIBLE
            chart.visibility = View.GONE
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
        root = inflater.inflate(R.layout.water_graph_fragment, null)
        chart = root.findViewById(R.id.chart1)
        averageData = root.findViewById(R.id.average_data)
        val buttonGroupRoundSelectedButton: SegmentedButtonGroup =
            root.findViewById(R.id.buttonGroup_roundSelectedButton)
        // The period selector is hidden, so the chart stays on the daily period that is set below
        // unless the group is shown again.
        buttonGroupRoundSelectedButton.visibility = View.GONE
        buttonGroupRoundSelectedButton.setOnPositionChangedListener { position ->
            onPeriodSelected(position)

        }

        period = DAILY
        launch {
            updateDate(glassName)
        }
        return root
    }

    /**
     * Cancelling the job stops any load still running, so it cannot touch views after the fragment
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

}
