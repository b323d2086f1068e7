// Stand-in for SingleRowCalendar's CalendarChangesObserver: told when the shown week/month changes,
// when a date's selection changes, when the strip scrolls and when the selection is refreshed.
package com.michalsvec.singlerowcalendar.calendar;

import java.util.Date;

public interface CalendarChangesObserver {
    void whenWeekMonthYearChanged(String weekNumber, String monthNumber, String monthName, String year, Date date);

    void whenSelectionChanged(boolean isSelected, int position, Date date);

    void whenCalendarScrolled(int dx, int dy);

    void whenSelectionRefreshed();
}
