// Stand-in for YPWaveView (not served): a progress view that holds its progress out of a maximum;
// drawing stays plain (the filled part is drawn as a flat level).
package com.yangp.ypwaveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class YPWaveView extends View {
    private final Paint mPaint = new Paint();
    private int mMax = 1000;
    private int mProgress = 0;

    public YPWaveView(Context context) {
        super(context);
        mPaint.setColor(Color.rgb(0x4f, 0xc3, 0xf7));
    }

    public YPWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.rgb(0x4f, 0xc3, 0xf7));
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, progress);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMax <= 0) return;
        float level = Math.min(1f, mProgress / (float) mMax);
        canvas.drawRect(0, getHeight() * (1f - level), getWidth(), getHeight(), mPaint);
    }
}
