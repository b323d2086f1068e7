// Stand-in for SingleDateAndTimePicker (com.github.florent37 is not served): holds the chosen date
// and which parts (days, hours, minutes, years, AM/PM) it shows; drawing stays plain (the date as
// text in the configured parts).
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Unlike the library's picker, whose scrolling wheels let the user choose, this view only shows
 * the date as text and gives no way to change it by touch.
 */
public class SingleDateAndTimePicker extends TextView {
    private Date mDate = new Date();
    private boolean mDisplayDays = true;
    private boolean mDisplayHours = true;
    private boolean mDisplayMinutes = true;
    private boolean mDisplayYears = false;
    private boolean mIsAmPm = false;

    public SingleDateAndTimePicker(Context context) {
        super(context);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultDate(Date date) {
        if (date != null) mDate = new Date(date.getTime());
        show();
    }

    public void setDisplayDays(boolean displayDays) {
        mDisplayDays = displayDays;
        show();
    }

    public void setDisplayHours(boolean displayHours) {
        mDisplayHours = displayHours;
        show();
    }

    public void setDisplayMinutes(boolean displayMinutes) {
        mDisplayMinutes = displayMinutes;
        show();
    }

    public void setDisplayYears(boolean displayYears) {
        mDisplayYears = displayYears;
        show();
    }

    public void setIsAmPm(boolean isAmPm) {
        mIsAmPm = isAmPm;
        show();
    }

    private void show() {
        StringBuilder p = new StringBuilder();
        if (mDisplayYears) p.append("yyyy ");
        if (mDisplayDays) p.append("EEE d MMM ");
        if (mDisplayHours) p.append(mIsAmPm ? "h" : "HH");
        if (mDisplayMinutes) p.append(mDisplayHours ? ":mm" : "mm");
        if (mIsAmPm && mDisplayHours) p.append(" a");
        setText(new SimpleDateFormat(p.toString().trim(), Locale.getDefault()).format(mDate));
    }
}
