/*
 * Static screen: it wraps the context for ViewPump, inflates its layout and runs
 * AppInitializer.initialize.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AppInitializer;

import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Explains why a diet chart helps, opened from the plan screens' help.
 */
public class WhyDietChartScreenActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrap has to happen here, before any inflation, for ViewPump to intercept the
        // layout's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.why_diet_chart_screen);
        AppInitializer.initialize(this);
    }
}
