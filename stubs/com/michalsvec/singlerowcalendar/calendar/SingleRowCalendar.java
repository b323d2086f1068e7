// Stand-in for SingleRowCalendar (com.michalsvec:single-row-calendar is not served): a horizontal
// strip of dates (past days, today, future days). Tapping a date the selection manager allows
// selects it and tells the observer, as the real calendar does.
package com.michalsvec.singlerowcalendar.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.michalsvec.singlerowcalendar.selection.CalendarSelectionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SingleRowCalendar extends RecyclerView {
    private CalendarViewManager mViewManager;
    private CalendarChangesObserver mObserver;
    private CalendarSelectionManager mSelectionManager;
    private int mPastDaysCount;
    private int mFutureDaysCount = 30;
    private boolean mIncludeCurrentDate = true;
    private int mInitialPositionIndex;
    private final List<Date> mDates = new ArrayList<>();
    private int mSelected = -1;

    public SingleRowCalendar(Context context) {
        super(context);
    }

    public SingleRowCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarViewManager getCalendarViewManager() {
        return mViewManager;
    }

    public void setCalendarViewManager(CalendarViewManager manager) {
        mViewManager = manager;
    }

    public void setCalendarChangesObserver(CalendarChangesObserver observer) {
        mObserver = observer;
    }

    public void setCalendarSelectionManager(CalendarSelectionManager manager) {
        mSelectionManager = manager;
    }

    public void setPastDaysCount(int count) {
        mPastDaysCount = count;
    }

    public void setFutureDaysCount(int count) {
        mFutureDaysCount = count;
    }

    public void setIncludeCurrentDate(boolean include) {
        mIncludeCurrentDate = include;
    }

    public void setInitialPositionIndex(int index) {
        mInitialPositionIndex = index;
    }

    /** Builds the strip from the counts set before and scrolls to the initial position. */
    public void init() {
        mDates.clear();
        for (int i = -mPastDaysCount; i <= mFutureDaysCount; i++) {
            if (i == 0 && !mIncludeCurrentDate) continue;
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, i);
            mDates.add(c.getTime());
        }
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new SingleRowCalendarAdapter(mDates, this));
        scrollToPosition(mInitialPositionIndex);
    }

    boolean isSelected(int position) {
        return position == mSelected;
    }

    /** Selects the date at position if the selection manager allows it. */
    void select(int position) {
        if (position < 0 || position >= mDates.size() || position == mSelected) return;
        Date date = mDates.get(position);
        if (mSelectionManager != null && !mSelectionManager.canBeItemSelected(position, date)) return;
        int old = mSelected;
        mSelected = position;
        if (old >= 0) getAdapter().notifyItemChanged(old);
        getAdapter().notifyItemChanged(position);
        // Only whenSelectionChanged is ever called here, always with isSelected true, and the old
        // date's deselection is not reported. Scrolling, week or month changes and refreshes never
        // reach the observer, whereas the library's calendar also reports those through it.
        if (mObserver != null) mObserver.whenSelectionChanged(true, position, date);
    }
}
