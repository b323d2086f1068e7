// Stand-in for DecoView's DecoView (com.hookedonplay:decoviewlib is not served): an arc chart view
// holding its series and running the events the app queues (after their delay, each moves a series
// to its new position and calls its listener at start and end). Drawing stays plain.
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {
    private final List<SeriesItem> mSeries = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public DecoView(Context context) {
        super(context);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a series to the chart and returns its index for events. */
    public int addSeries(SeriesItem seriesItem) {
        mSeries.add(seriesItem);
        return mSeries.size() - 1;
    }

    public boolean isEmpty() {
        return mSeries.isEmpty();
    }

    /** Removes every series; events still queued for them are dropped. */
    public void deleteAll() {
        mHandler.removeCallbacksAndMessages(null);
        mSeries.clear();
        invalidate();
    }

    /** Cancels queued events and puts every series back at its initial position. */
    public void executeReset() {
        mHandler.removeCallbacksAndMessages(null);
        for (SeriesItem s : mSeries) s.reset();
        invalidate();
    }

    /** Runs the event after its delay: the listener hears the start, the series changes, and the end follows after the duration. */
    public void addEvent(final DecoEvent event) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (event.getListener() != null) event.getListener().onEventStart(event);
                int index = event.getIndex();
                if (index >= 0 && index < mSeries.size()) {
                    SeriesItem s = mSeries.get(index);
                    // The series jumps straight to its end position; DecoView animates the move
                    // over the effect duration.
                    if (event.getEventType() == DecoEvent.EventType.EVENT_MOVE) s.setPosition(event.getEndPosition());
                    if (event.getColor() != null) s.setColor(event.getColor());
                }
                invalidate();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (event.getListener() != null) event.getListener().onEventEnd(event);
                    }
                }, Math.max(0, event.getEffectDuration()));
            }
        }, Math.max(0, event.getDelay()));
    }
}
