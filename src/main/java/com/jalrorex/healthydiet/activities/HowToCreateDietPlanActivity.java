/*
 * Shows a static how-to screen for a personalised diet plan, with a green theme, status bar and
 * toolbar; the toolbar's back arrow finishes the activity.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleRegistry;

import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import analytics.AppInitializer;

public class HowToCreateDietPlanActivity extends AppCompatActivity {

    private Toolbar toolbar;

    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);


    private void closeActivity(View view){
        finish();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Must run after setContentView, since the toolbar is looked up in the inflated layout. It
     * then becomes the action bar so the up arrow can be enabled.
     */
    private void setupToolbar() {

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Personalised Diet Plan");
        toolbar.setTitleTextAppearance(this, R.style.RobotoBoldTextAppearance);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.green));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(this::closeActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.init(this);
        // Set before setContentView so that the layout inflates with the green theme.
        setTheme(R.style.AppThemeGreen);
        setContentView(R.layout.how_to_create_diet_plan);
        Window window = this.getWindow();
        // The status bar uses a darker green than the toolbar's background.
        window.setStatusBarColor(this.getResources().getColor(R.color.green_dark));

        setupToolbar();
    }
}
