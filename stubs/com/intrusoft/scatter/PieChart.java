// Stand-in for Scatter's PieChart (com.intrusoft.scatter is not served): a pie of the slices the
// app gives it; drawing stays plain (one arc per slice, no labels).
package com.intrusoft.scatter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private List<ChartData> mChartData = new ArrayList<>();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChartData(List<ChartData> chartData) {
        mChartData = chartData == null ? new ArrayList<>() : chartData;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mBounds.set(0, 0, getWidth(), getHeight());
        float start = -90f;
        for (ChartData d : mChartData) {
            float sweep = 360f * d.getPartInPercent() / 100f;
            mPaint.setColor(d.getBackgroundColor());
            canvas.drawArc(mBounds, start, sweep, true, mPaint);
            start += sweep;
        }
    }
}
