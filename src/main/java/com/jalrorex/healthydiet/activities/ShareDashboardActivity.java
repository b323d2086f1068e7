/*
 * Shows a static screen inflated from the free-features layout, with ViewPump-wrapped inflation
 * and the shared AppInitializer call; no views are wired up in code.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrorex.diety.R;

import analytics.AppInitializer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ShareDashboardActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapping is done here, before setContentView in onCreate inflates the layout.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_features_activity);
        AppInitializer.initialize(this);

    }
}
