// Stand-in for SingleRowCalendar's CalendarSelectionManager: the app decides whether a date may be
// selected.
package com.michalsvec.singlerowcalendar.selection;

import java.util.Date;

public interface CalendarSelectionManager {
    boolean canBeItemSelected(int position, Date date);
}
