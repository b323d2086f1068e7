package com.jalrorex.healthydiet.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Calendar helpers: the week and month labels stored with each logged entry (for example
 * "07-2024" for the 7th week and "02-2024" for February 2024), today's date, and day ranges.
 */
public class CalendarUtils {

    public static String getWeekLabelForDate(Date date) {
        // Locale.ENGLISH fixes both the digits and the week rules, so the label does not change
        // with the device language.
        return new SimpleDateFormat("ww-yyyy", Locale.ENGLISH).format(date);
    }

    public static String getWeek(Date date) {
        return getWeekLabelForDate(date);
    }

    public static String getWeekNumber(Date date) {
        return getWeekLabelForDate(date);
    }

    public static String formatMonthYear(Date date) {
        return new SimpleDateFormat("MM-yyyy", Locale.ENGLISH).format(date);
    }

    public static String getMonth(Date date) {
        return formatMonthYear(date);
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    public static Date getToday() {
        return new Date();
    }

    /**
     * Always returns today; this class keeps no selected date.
     */
    public static Date getSelectedDate() {
        return getToday();
    }

    public static long getTodayMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Every day from start to end, both included, as "yyyy-MM-dd". Unparseable bounds give an
     * empty list.
     */
    public static List<String> getDatesBetween(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        List<String> dates = new ArrayList<>();
        try {
            Calendar day = Calendar.getInstance();
            // Parsing gives midnight, so the loop compares whole days only. The parser is lenient,
            // so "2024-02-30" starts on 1 March.
            day.setTime(format.parse(start));
            Date last = format.parse(end);
            // The end is inclusive: the loop stops only once day passes last, and a start after
            // the end gives an empty list. Example: 2024-02-27 to 2024-03-01 gives four days, 29
            // February included.
            while (!day.getTime().after(last)) {
                dates.add(format.format(day.getTime()));
                day.add(Calendar.DATE, 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dates;
    }
}
