// Stand-in for CountDownView (com.alexfu:countdownview is not served): shows the time left as
// HH:MM:SS and counts it down once a second after start(); drawing stays plain (a text view).
package com.alexfu.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class CountDownView extends TextView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mStartDuration;
    private long mEndTime;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, mEndTime - SystemClock.elapsedRealtime());
            show(left);
            if (left > 0 && mRunning) mHandler.postDelayed(this, Math.min(1000, left));
            else mRunning = false;
        }
    };

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The time to count down from, in milliseconds; shown until start() is called. */
    public void setStartDuration(long durationMillis) {
        mStartDuration = Math.max(0, durationMillis);
        show(mStartDuration);
    }

    public void start() {
        if (mRunning) return;
        mRunning = true;
        mEndTime = SystemClock.elapsedRealtime() + mStartDuration;
        mHandler.post(mTick);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTick);
        mRunning = false;
    }

    private void show(long millis) {
        long s = millis / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60));
    }
}
