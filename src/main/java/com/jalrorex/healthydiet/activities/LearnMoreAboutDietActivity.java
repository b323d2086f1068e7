/*
 * Shows the balanced-diet benefits text in portrait, under a toolbar with an empty title and an up
 * arrow.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleRegistry;

import analytics.AppInitializer;

import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class LearnMoreAboutDietActivity extends AppCompatActivity
{
    private Toolbar mToolbar;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.green));
        AppInitializer.init(this);
        // Portrait is requested before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.learn_more_about_diet);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // An empty title leaves the toolbar with only the up arrow.
        mToolbar.setTitle("");
        // Registering the toolbar here is what lets getSupportActionBar return it on the next
        // line, so the up arrow can be enabled.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView dietType = findViewById(R.id.type);
        String type = getIntent().getStringExtra("type");
        dietType.setText(getString(R.string.benefit_of_balenced_diet));

    }
}
