// Stand-in for RulerView (com.library.rullerview, not served): a ruler the user drags sideways to
// pick a value (one tenth per notch); each change is reported to the listener. Drawing stays plain
// (notches and the current value).
package com.library.rullerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

public class RulerView extends View {
    public interface OnValueChangedListener {
        void onValueChanged(float value);
    }

    private static final float MIN_VALUE = 0f;
    private static final float MAX_VALUE = 300f;
    private static final float STEP = 0.1f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mNotchWidth;
    private float mValue = 0f;
    private float mLastX;
    private OnValueChangedListener mListener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNotchWidth = 8 * context.getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        mListener = listener;
    }

    /** Moves the ruler to value (the listener is not told: the app sets it). */
    public void setCurrentValue(float value) {
        mValue = clamp(value);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int notches = Math.round((mLastX - event.getX()) / mNotchWidth);
                if (notches != 0) {
                    mLastX -= notches * mNotchWidth;
                    float value = clamp(Math.round((mValue + notches * STEP) * 10f) / 10f);
                    if (value != mValue) {
                        mValue = value;
                        invalidate();
                        if (mListener != null) mListener.onValueChanged(value);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        for (float x = center % mNotchWidth; x < getWidth(); x += mNotchWidth) {
            canvas.drawLine(x, 0, x, getHeight() / 4f, mPaint);
        }
        canvas.drawLine(center, 0, center, getHeight() / 2f, mPaint);
        canvas.drawText(String.format(Locale.getDefault(), "%.1f", mValue), center, getHeight() * 0.9f, mPaint);
    }

    private static float clamp(float v) {
        return Math.max(MIN_VALUE, Math.min(MAX_VALUE, v));
    }
}
