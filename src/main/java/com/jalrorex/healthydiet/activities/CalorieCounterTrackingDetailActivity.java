/*
 * Shows a list of calorie-counting goal points from a string array, rendered by HtmlListAdapter in
 * a RecyclerView. A button leads on to GoalsInfoActivity. The toolbar is installed as the action
 * bar with an up arrow that simply finishes this screen.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.HtmlListAdapter;

import analytics.AppInitializer;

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

public class CalorieCounterTrackingDetailActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calorie_counter_detail_activity);

        AppInitializer.init(this);
        // The status bar and the toolbar both use blue_1, so the top of the screen reads as one
        // coloured band.
        getWindow().setStatusBarColor(getResources().getColor(R.color.blue_1));

        RecyclerView recyclerView = findViewById(R.id.benefit_recyclerview);

        String[] array = getResources().getStringArray(R.array.reach_to_goal_array_calorie_counting);
        // Arrays.asList gives a fixed-size list backed by the resource array, and the adapter
        // receives it as is.
        List<String> items = Arrays.asList(array);
        HtmlListAdapter adapter = new HtmlListAdapter(items);

        recyclerView.setAdapter(adapter);
        setupToolbar();

        findViewById(R.id.activate_upper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The incoming intent, with its extras, is redirected rather than a new one built,
                // so whatever the previous screen passed also reaches GoalsInfoActivity.
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), GoalsInfoActivity.class);
                startActivity(intent);

            }
        });

    }

    private void setupToolbar(){
        Toolbar toolbar;
        toolbar = findViewById(R.id.toolbar);
        // An empty title keeps the action bar from showing the app label on top of the layout.
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.blue_1));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> { onNavigateBack(view); });
    }

    private void onNavigateBack(View view){
        finish();
    }
}
