package com.jalrorex.healthydiet.utils;

import android.content.Context;

import app.dao.WaterDataDao;
import com.jalrorex.healthydiet.model.WaterData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import model.ChartData;

/**
 * Builds the water history chart from the WaterData rows: seven periods back from today, of one
 * day (daily, and any other period name), seven days (weekly) or thirty days (monthly), each the
 * sum of the glasses stored on its days.
 */
public class StatDataUtils {

    public ChartData loadChartData(Context context, WaterDataDao waterDao, String period, String type) {
        // Any other period, null included, counts as one day. Calling equals on the literal keeps
        // a null period from throwing.
        int days = "weekly".equals(period) ? 7 : "monthly".equals(period) ? 30 : 1;
        SimpleDateFormat key = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Labels follow the device locale, while keys stay in Locale.US to match the stored dates.
        SimpleDateFormat label = new SimpleDateFormat("dd MMM", Locale.getDefault());
        ChartData chartData = new ChartData();
        Calendar day = Calendar.getInstance();
        float total = 0;
        for (int i = 0; i < 7; i++) {
            // Each bar is labelled with its newest day, taken before stepping back.
            String name = label.format(day.getTime());
            float sum = 0;
            for (int d = 0; d < days; d++) {
                WaterData waterData = waterDao.getWaterData(key.format(day.getTime()));
                // A missing row counts as 0 glasses.
                if (waterData != null) sum += waterData.numberOfGlass;
                day.add(Calendar.DAY_OF_YEAR, -1);
            }
            chartData.xAxisValues.add(name);
            chartData.yAxisValues.add(sum);
            // Periods with a sum of 0 are charted but left out of the history, the average and the
            // max. Example: sums of 8, 0 and 6 give an average of 7 and a max of 8.
            if (sum > 0) {
                chartData.historyLabelList.add(name);
                chartData.historyDataList.add(sum);
                total += sum;
            }
        }
        // Guards against dividing by zero and against Collections.max, which throws on an empty
        // list.
        if (!chartData.historyDataList.isEmpty()) {
            chartData.avgValue = total / chartData.historyDataList.size();
            chartData.max = Collections.max(chartData.historyDataList);
        }
        return chartData;
    }

}
