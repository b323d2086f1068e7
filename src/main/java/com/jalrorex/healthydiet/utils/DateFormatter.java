/*
 * Turns dates into display strings: day, full month name and year, with Spanish or French month
 * names when the device language is es or fr. It also turns an epoch-milliseconds value into a
 * two-digit day of month.
 */
package com.jalrorex.healthydiet.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    public static String formatDate(Date dateToFormat) {
        SimpleDateFormat dateFormat;
        Locale locale = Locale.getDefault();
        // Only the language codes es and fr get an explicit locale. Any other language falls to
        // the formatter built from the default locale.
        if (locale.getLanguage().equals("es") || locale.getLanguage().equals("fr")) {
            dateFormat = null;
            if (locale.getLanguage().equals("es")) {
                dateFormat = new SimpleDateFormat("dd MMMM yyyy", new Locale("es", "ES"));
            }
            if (locale.getLanguage().equals("fr")) {
                dateFormat = new SimpleDateFormat("dd MMMM yyyy", new Locale("fr", "FR"));
            }
        } else {
            dateFormat = new SimpleDateFormat("dd MMMM yyyy");
        }
        return dateFormat.format(dateToFormat);
    }

    public static String formatDayOfMonth(long timeStamp){
        // Creating Date formatter
        SimpleDateFormat formatter = new SimpleDateFormat("dd",Locale.getDefault());

        // Convert Epoch time to String date
        return formatter.format(timeStamp);
    }
}
