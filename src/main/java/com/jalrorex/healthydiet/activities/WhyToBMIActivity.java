package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.setup.SetUpActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * First-run head (LoadingActivity sends every user without a selected calorie goal here): tells
 * why the app asks for age, height and weight, then starts the set-up. "Continue" opens the
 * guided set-up screens from the nationality step (is_from_setup), "Quick set-up" the set-up
 * wizard (SetUpActivity, ten pages in one screen).
 */
public class WhyToBMIActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's interceptors apply to every view this screen
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.why_to_bmi_activity);
        AppInitializer.initialize(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.bg_gray_new));

        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two event names tell which path the user took.
                AnalyticsLogger.logEvent("why_bmi_continue", "");
                Intent intent = new Intent(WhyToBMIActivity.this, SelectNationalityActivity.class);
                // Marks SelectNationalityActivity as the first step of the guided set-up.
                intent.putExtra("is_from_setup", true);
                // This screen is not finished, so back from either path returns here.
                startActivity(intent);
            }
        });

        findViewById(R.id.quick_setup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("why_bmi_quick_setup", "");
                startActivity(new Intent(WhyToBMIActivity.this, SetUpActivity.class));
            }
        });
    }
}
