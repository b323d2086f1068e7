/*
 * Sets portrait orientation, the green theme on Lollipop and later, and the crash handler, then
 * finishes inside onCreate without setting any content view, so the screen closes as soon as it
 * opens. The injected presenter, the dialog helper and the validation fields are not read by any
 * of these steps.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleRegistry;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.presentar.StatsPresenter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;

import analytics.AppInitializer;
import analytics.DialogHelper;

public class CalculateDailyCalorieActivity extends AppCompatActivity {

    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private double dailyCalories = -1;
    @Inject
    public StatsPresenter statsPresenter;
    @Inject DialogHelper dialogHelper;

    private boolean isValidHeight = true;
    private boolean isValidWeight = true;
    private boolean isValidAge = true;
    String goal = null;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTheme(R.style.AppThemeGreen);
        }
        AppInitializer.installCrashHandler(this);

        // Finishing in onCreate closes the activity before it is drawn, which returns the user to
        // whatever launched it.
        finish();
    }
}
