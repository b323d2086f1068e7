package analytics;

import com.jalrorex.healthydiet.model.ReminderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The meal reminders used until the user saves their own (AppPrefs "reminder_list"): one a meal,
 * all on, with alarm ids 140 to 143. Times are in the "hh:mm a" form the reminder screen shows.
 */
public class ReminderRepository {

    public static List<ReminderItem> getDefaultReminderList() {
        List<ReminderItem> reminders = new ArrayList<>();
        // Hour and minute are in 24-hour form and must match the 12-hour text beside them, for
        // example 13 and 30 with "01:30 PM". Alarm ids run 140 to 143, one per meal.
        reminders.add(reminder(140, "Breakfast", 8, 30, "08:30 AM", "Time to log your breakfast"));
        reminders.add(reminder(141, "Lunch", 13, 30, "01:30 PM", "Time to log your lunch"));
        reminders.add(reminder(142, "Snacks", 17, 0, "05:00 PM", "Time to log your snacks"));
        reminders.add(reminder(143, "Dinner", 20, 30, "08:30 PM", "Time to log your dinner"));
        return reminders;
    }

    /**
     * getReminders and getDefaultReminders are the same as getDefaultReminderList.
     */
    public static List<ReminderItem> getReminders() {
        return getDefaultReminderList();
    }

    public static List<ReminderItem> getDefaultReminders() {
        return getDefaultReminderList();
    }

    /**
     * The heading is the title plus " Reminder", for example "Lunch Reminder". Every default
     * reminder starts enabled.
     */
    private static ReminderItem reminder(int alarmId, String title, int hour, int minute,
                                         String timeSelected, String desc) {
        ReminderItem item = new ReminderItem();
        item.setAlarmId(alarmId);
        item.setTitle(title);
        item.setTitleHeading(title + " Reminder");
        item.setDesc(desc);
        item.setHour(hour);
        item.setMinute(minute);
        item.setTimeSelected(timeSelected);
        item.setEnabled(true);
        return item;
    }
}
