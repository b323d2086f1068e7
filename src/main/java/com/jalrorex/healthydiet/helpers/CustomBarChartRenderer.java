package com.jalrorex.healthydiet.helpers;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bar renderer of the meal report charts: bars of the given width in pixels (0 keeps the width
 * the chart data gives).
 */
public class CustomBarChartRenderer extends BarChartRenderer {
    /**
     * Starts at 0, which keeps the width the chart data gives until setBarWidth is called.
     */
    private int barWidth;

    public CustomBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
    }
}
