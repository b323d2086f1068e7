package com.jalrorex.healthydiet.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import model.MeasurementEntry;

/**
 * Produces sample waist readings, not stored measurements.
 */
public class WaistDataGenerator {
    public static List<MeasurementEntry> generateWaistRecords() {
        // Create a new list to hold the generated records
        List<MeasurementEntry> records = new ArrayList<>();

        // Get the current date
        Calendar calendar = Calendar.getInstance();

        // Moves one day forward so the first decrement inside the loop lands on today; the ten
        // records cover today and the nine previous days, newest first.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        List<String> dates = new ArrayList<String>();
        List<String> tags = new ArrayList<String>();

        // Starting value; each step lowers it by 0 or 1, so after ten records it lies between 25
        // and 35 and never rises.
        float waist_value = 35;
        // Generate 10 days of past data
        for (int i = 0; i < 10; i++) {
            // Subtract 1 day from the current date
            calendar.add(Calendar.DAY_OF_YEAR, -1);

            // Format the date
            String date = new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());


            MeasurementEntry record = new MeasurementEntry();
            record.setTag("waist");
            record.setDate(date);
            // Generate a random value for the record
            Random random = new Random();
            // nextInt(2) yields only 0 or 1, so the first record is already 34 or 35.
            int decrement = random.nextInt(2);
            waist_value = waist_value - decrement;
            record.setValue(waist_value);

            // Add the generated record to the list
            records.add(record);
        }

        // Return the list of generated records
        return records;
    }
}
