/*
 * Marker that an MPAndroidChart chart shows at a highlighted entry. The constructor finds the
 * tvContent text view in the given layout and gives it a font from the assets. refreshContent
 * writes the entry's y value into that view before the base class lays the marker out, and
 * getOffset positions the marker relative to the point.
 */
package chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.jalrorex.diety.R;

public class ValueMarkerView extends MarkerView {
    private TextView contentView;
    public ValueMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = findViewById(R.id.tvContent);
        contentView.setTypeface(Typeface.createFromAsset(getContext().
                getAssets(), "fonts/Rubik-Light.ttf"));
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // String.format uses the default locale, so the decimal separator may be a comma; 3.14159
        // becomes "3.14" or "3,14".
        String formattedValue = String.format("%.2f", e.getY());
        contentView.setText(formattedValue); // set the entry-value as the display text
        contentView.setTextColor(Color.WHITE);
        super.refreshContent(e, highlight);
    }
    private MPPointF offset;

    @Override
    public MPPointF getOffset() {

        // The offset is worked out once and cached, so it keeps the marker size from the first
        // call even if longer text later changes the size.
        if(offset == null) {
            // center the marker horizontally, above the point
            offset = new MPPointF(-(getWidth() / 2), -getHeight());
        }

        return offset;
    }

}
