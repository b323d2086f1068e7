/*
 * Shows the completed-diet-plan layout, with its context wrapped by ViewPump, and runs the shared
 * app initializer after the layout is set.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleRegistry;

import com.jalrorex.diety.R;

import analytics.AppInitializer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class DietPlanCompletedActivity extends AppCompatActivity {

    private LifecycleRegistry lifecycleOwner = new LifecycleRegistry(this);

    /**
     * The base context is wrapped here because the wrapping must be in place before any view is
     * inflated.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.completed_diet_plan);
        AppInitializer.initialize(this);
    }
}
