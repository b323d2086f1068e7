package chart;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Labels a report chart's x values, which count the days of the period from 1: "Day 3".
 */
public class ChartFormatter extends ValueFormatter {

    private final BarLineChartBase<?> chart;

    public ChartFormatter(BarLineChartBase<?> chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value) {
        // The cast truncates, so an x of 3.7 also reads "Day 3".
        return "Day " + (int) value;
    }
}
