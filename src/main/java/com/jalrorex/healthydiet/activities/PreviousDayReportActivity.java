/*
 * Shows the previous-day report layout with the blue_dark_new status bar colour and runs
 * AppInitializer; it sets no handlers of its own.
 */
package com.jalrorex.healthydiet.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AppInitializer;

import com.jalrorex.diety.R;

public class PreviousDayReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.previous_day_report_activity);
        this.getWindow().setStatusBarColor(getResources().getColor(R.color.blue_dark_new));
        AppInitializer.initialize(this);
    }
}
