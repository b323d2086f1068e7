/*
 * Shows benefit lines for calorie counting plus macros, with a button that opens
 * GoalsInfoActivity. The button reuses this screen's intent, so extras from the caller carry over,
 * and adds "is_diet_tracker" set to true. The toolbar has no title and its back button closes the
 * screen.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.HtmlListAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Arrays;
import java.util.List;

import analytics.AppInitializer;

public class DietTrackerDetailActivity extends AppCompatActivity {

    private void closeScreen(View view) {
        finish();
    }

    private void setupToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        // An empty title keeps the toolbar showing only the back arrow.
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.blue_1));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> closeScreen(view));

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.diet_tracker_detail);
        AppInitializer.init(this);
        // The status bar takes the same blue_1 color as the toolbar.
        getWindow().setStatusBarColor(getResources().getColor(R.color.blue_1));

        RecyclerView benefitRecyclerView = findViewById(R.id.benefit_recyclerview);
        List<String> benefitList = Arrays.asList(getResources().getStringArray(R.array.reach_to_goal_array_calorie_counting_plus_macros));
        HtmlListAdapter adapter = new HtmlListAdapter(benefitList);
        benefitRecyclerView.setAdapter(adapter);

        setupToolbar();
        findViewById(R.id.activate_upper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This screen is not finished, so back from GoalsInfoActivity returns here.
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), GoalsInfoActivity.class);
                intent.putExtra("is_diet_tracker", true);
                startActivity(intent);
            }
        });

    }

}
