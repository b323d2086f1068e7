/*
 * Onboarding gender choice: two buttons pick "male" or "female", and a back button closes the
 * screen. A choice is logged as an analytics event, saved under the "gender" preference key, and
 * forwarded to the age step. The status bar takes the screen's gray background color.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;

import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import prefs.AppPrefs;

/**
 * Onboarding gender step: the choice is stored and passed on as "selected_gender" ("male" or
 * "female", which the BMR step reads) with the incoming extras to the age step.
 */
public class MaleFemaleActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped so the views inflated here go through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void selectGender(String gender) {
        AnalyticsLogger.logEvent("gender_selected", gender);
        AppPrefs.putString("gender", gender);
        // The incoming intent is reused so extras from earlier onboarding steps reach the age step
        // along with the new one.
        Intent intent = getIntent();
        intent.putExtra("selected_gender", gender);
        intent.setClass(MaleFemaleActivity.this, AgeActivity.class);
        // This screen is not finished, so going back from the age step returns here to choose
        // again.
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.male_female_activity);
        AppInitializer.initialize(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.bg_gray_new));

        // The first button selects "male" and the second "female"; these exact strings are stored
        // and forwarded.
        findViewById(R.id.button_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGender("male");
            }
        });
        findViewById(R.id.button_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGender("female");
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
