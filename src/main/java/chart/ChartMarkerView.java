package chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.jalrorex.diety.R;

import java.util.Locale;

/**
 * The marker over a highlighted bar of a report chart: its day, as the x formatter names it, and
 * its value.
 */
public class ChartMarkerView extends MarkerView {

    private final ValueFormatter xFormatter;
    private final TextView content;

    public ChartMarkerView(Context context, ValueFormatter xFormatter) {
        super(context, R.layout.custom_marker_view_layout);
        this.xFormatter = xFormatter;
        content = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Shows, for example, "Day 3: 1250.0". The value uses the device locale, so the decimal
        // mark may be a comma.
        content.setText(xFormatter.getFormattedValue(e.getX()) + ": "
                + String.format(Locale.getDefault(), "%.1f", e.getY()));
        // The text is set first so the super call measures and lays out the marker with it.
        super.refreshContent(e, highlight);
    }
}
