package core.chart.bar.axis.format;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.List;

/**
 * Labels the bar at x = i with the i-th label (a day of the report).
 */
public class AxisLabelFormatter extends IndexAxisValueFormatter {
    public AxisLabelFormatter(List<String> labels) {
        super(labels);
    }
}
