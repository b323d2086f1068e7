/*
 * Presents three feature choices: meal planning, diet tracking and calorie counting. Each button
 * starts its matching detail activity. Calorie counting reuses the incoming intent, so that
 * intent's extras reach CalorieCounterTrackingDetailActivity. The other two start fresh intents
 * with no extras.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AppInitializer;

import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class FeatureToFocusActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so it can intercept view inflation here.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feature_to_focus);
        AppInitializer.init(this);
        findViewById(R.id.activate_meal_planning).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),MealPlannerDetailActivity.class));
            }
        });
        findViewById(R.id.diet_tracker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),DietTrackerDetailActivity.class));
            }
        });
        findViewById(R.id.calorie_counting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retargeting the incoming intent instead of creating a new one forwards whatever
                // extras launched this screen.
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(),CalorieCounterTrackingDetailActivity.class);
                startActivity(intent);
            }
        });
    }
 }
