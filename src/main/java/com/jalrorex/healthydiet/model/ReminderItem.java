/*
 * Holds one reminder's settings: an alarm id, title, heading, description, enabled flag, and a
 * time kept both as hour and minute numbers and as a separate text form. All state is plain fields
 * behind getters and setters, with no validation.
 */
package com.jalrorex.healthydiet.model;

import java.io.Serializable;

public class ReminderItem implements Serializable {

    private int alarmId;
    private String desc;
    public boolean isEnabled;
    /**
     * No range check here, and setting hour or minute does not update timeSelected, so callers
     * must keep the two forms in step.
     */
    public int hour;
    public int minute;
    public String timeSelected;
    public String title;
    private String titleHeading;


    public int getAlarmId() {
        return alarmId;
    }

    public String getDesc() {
        return desc;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public String getTimeSelected() {
        return timeSelected;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleHeading() {
        return titleHeading;
    }


    public boolean isEnabled() {
        return isEnabled;
    }


    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setTimeSelected(String timeSelected) {
        this.timeSelected = timeSelected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleHeading(String titleHeading) {
        this.titleHeading = titleHeading;
    }
}
