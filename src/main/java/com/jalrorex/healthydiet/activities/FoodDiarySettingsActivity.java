/*
 * Settings screen for the food diary: four switches each mirror one stored flag, reading it on
 * open and writing it back on every toggle. Two flags, show macros and show weight, live in
 * AppPrefs under string keys with true as the default; the other two go through Prefs helpers.
 * Each change to the burned-calorie exclusion also logs an analytics event.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.jalrorex.diety.R;
import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import prefs.AppPrefs;
import com.jalrorex.healthydiet.prefs.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class FoodDiarySettingsActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_diary_settings);
        AppInitializer.initialize(this);

        SwitchCompat excludeBurnedSwitch = findViewById(R.id.exclude_burned_switch);
        SwitchCompat showMacrosSwitch = findViewById(R.id.show_macros_switch);
        SwitchCompat waterTrackerSwitch = findViewById(R.id.water_tracker_switch);
        SwitchCompat weightSwitch = findViewById(R.id.weight_switch);

        // Switch states are set before the listeners are attached, so restoring them does not
        // write back or log events.
        showMacrosSwitch.setChecked(AppPrefs.getBoolean("show_macros",true));
        excludeBurnedSwitch.setChecked(Prefs.getIsExcludeBurnedKCAL(getApplicationContext()));
        waterTrackerSwitch.setChecked(Prefs.isShowWaterTracker(getApplicationContext()));
        weightSwitch.setChecked(AppPrefs.getBoolean("show_weight",true));

        excludeBurnedSwitch.setOnCheckedChangeListener(this::onExcludeBurnedChanged);
        // These handlers are static because they touch only AppPrefs and need no activity context.
        showMacrosSwitch.setOnCheckedChangeListener(FoodDiarySettingsActivity::onShowMacrosChanged);
        waterTrackerSwitch.setOnCheckedChangeListener(this::onWaterTrackerChanged);
        weightSwitch.setOnCheckedChangeListener(FoodDiarySettingsActivity::onShowWeightChanged);

        setupToolbar();
    }

    private void onExcludeBurnedChanged(CompoundButton button, boolean isChecked) {

        // Each change logs its own enabled or disabled event before storing the flag.
        if (isChecked) {
            AnalyticsLogger.logEvent("ps_burned_exclude_enabled", "");
            Prefs.setIsExculdeBurnedKCAL(getApplicationContext(), true);
        } else {
            AnalyticsLogger.logEvent("ps_burned_exclude_disbaled", "");
            Prefs.setIsExculdeBurnedKCAL(getApplicationContext(), false);
        }
    }

    private static void onShowMacrosChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            AppPrefs.putBoolean("show_macros", true);
        } else {
            AppPrefs.putBoolean("show_macros", false);
        }
    }

    private void onWaterTrackerChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {

            Prefs.setisShowWaterTracker(getApplicationContext(), true);
        } else {
            Prefs.setisShowWaterTracker(getApplicationContext(), false);
        }
    }

    private static void onShowWeightChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {

            AppPrefs.putBoolean("show_weight", true);
        } else {
            AppPrefs.putBoolean("show_weight", false);
        }
    }


    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Food Diary Settings");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar's up arrow closes the screen through onBackClick.
        toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }
}
