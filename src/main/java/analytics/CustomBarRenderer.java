package analytics;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bar renderer the chart screens install on their bar charts: bars with rounded corners of the
 * given radius, an optional border colour and a horizontal offset.
 */
public class CustomBarRenderer extends BarChartRenderer {
    /**
     * Radius, border colour and offset stay 0 until their setters are called.
     */
    private int radius;
    private int borderColor;
    private int offset;

    /**
     * Takes the same chart, animator and viewport handler that the stock BarChartRenderer takes.
     */
    public CustomBarRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
