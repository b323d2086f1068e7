package chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * The value formatter the chart screens build before styling their axes: it keeps the library's
 * default formatting of values.
 */
public class ChartDefaults extends ValueFormatter {
}
