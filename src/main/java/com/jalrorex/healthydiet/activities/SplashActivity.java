/*
 * Runs on each app launch as a pass-through entry screen: it shows the system splash, bumps a
 * stored launch counter, logs the device and language to analytics, stamps the open time, then
 * hands off to LoadingActivity and finishes.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.lifecycle.LifecycleRegistry;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import prefs.AppPrefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Date;
import java.util.Locale;

public class SplashActivity extends AppCompatActivity {
    private LifecycleRegistry activityLifecycle = new LifecycleRegistry(this);
    private String detail = "";

    private void logDeviceDetails() {
        String detail = android.os.Build.DEVICE+", "+android.os.Build.BRAND+", "+android.os.Build.VERSION.SDK_INT+", "+ Locale.getDefault().getDisplayLanguage();
        System.out.println("device_detail "+detail);
        AnalyticsLogger.logEvent("splash_screen",detail);
    }
    /**
     * Adds one to "rating_counter" each time this activity is created; a missing value starts from
     * 0, so the first launch stores 1.
     */
    private void incrementRatingCounter() {

        int ratingCounter = AppPrefs.getInt("rating_counter",0);
        ratingCounter = ratingCounter+ 1;
        AppPrefs.putInt("rating_counter",ratingCounter);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate, as the splashscreen library requires; the always-true
        // condition keeps the splash visible until this activity finishes.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(this);


        splashScreen.setKeepOnScreenCondition(new SplashScreen.KeepOnScreenCondition() {
            @Override
            public boolean shouldKeepOnScreen() {
                return true;
            }
        });

        incrementRatingCounter();
        logDeviceDetails();
        // Stored as epoch milliseconds of this open.
        AppPrefs.putLong("last_open", (new Date()).getTime());
        Intent intent = new Intent(this, LoadingActivity.class);
        this.startActivity(intent);
        this.finish();
    }

}
