/*
 * Lets the user pick one food type from three choices and then opens the diet plan screen with it.
 * The adapter's selection callback keeps selectedFoodType and a one-item list of checked
 * positions, which it pushes back to the adapter. Proceed stores the food type, plan index and
 * plan flags through Prefs and restarts the incoming intent against HealthyDietPlanActivity.
 * Nothing is saved until a type has been tapped.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.SelectItemAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AppInitializer;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class SelectFoodTypeActivity extends AppCompatActivity {


    private Toolbar toolbar;
    private List<Integer> selectedPositions = new ArrayList<>();

    /**
     * foodTypeNames and foodTypeIcons are matched by position, so both arrays must keep the same
     * length and order.
     */
    private String[] foodTypeNames = {
            "Vegetarian",
            "Pescatarian",
            "Non-Vegetarian",
    };
    private String selectedFoodType;
    private Integer[] foodTypeIcons = {
            R.drawable.vegetarian,
            R.drawable.fish,
            R.drawable.chicken,
    };

    /**
     * Must run after setContentView because it looks up the toolbar in the inflated layout; the
     * navigation arrow closes the screen.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.protien_color));

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();


            }
        });

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.installCrashHandler(this);
        setContentView(R.layout.select_meat_activity);
        getWindow().setStatusBarColor(getResources().getColor(R.color.green));
        setupToolbar();
        RelativeLayout proceed = findViewById(R.id.proceed);
        toolbar.setTitle("Select Food Type ");
        findViewById(R.id.desc).setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        SelectItemAdapter adapter = new SelectItemAdapter(foodTypeNames, foodTypeIcons);
        adapter.setOnItemSelectedListener(new SelectItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                selectedFoodType = foodTypeNames[position];
                // Clearing first makes this a single choice: after each tap only the tapped
                // position is in the list, and proceed turns pink.
                selectedPositions.clear();

                if (selectedPositions.contains(position)) {
                    proceed.setBackgroundColor(getResources().getColor(R.color.gray_500));
                    selectedPositions.remove((Integer) position);
                } else {
                    proceed.setBackgroundColor(getResources().getColor(R.color.pink_dark));
                    selectedPositions.add(position);
                }
                // The adapter is given the same list object on each tap, now holding only the
                // latest position.
                adapter.setCheckedPositions(selectedPositions);

            }
        });
        recyclerView.setAdapter(adapter);

        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedFoodType stays null until the first tap, so proceed does nothing before
                // then.
                if (selectedFoodType != null) {
                    boolean isNonPersonalised = getIntent().getBooleanExtra("is_non_p", false);
                    // The incoming intent is reused and retargeted, so every extra this screen
                    // received, including meal_plan_index (default 0), is forwarded to
                    // HealthyDietPlanActivity along with new_plan and is_non_p set to true.
                    Intent intent = getIntent();
                    int mealPlanIndex = getIntent().getIntExtra("meal_plan_index", 0);
                    Prefs.setSelectedFoodType(getApplicationContext(), selectedFoodType);
                    Prefs.setIsNonPersonalisedPlanActivated(getApplicationContext(), true);
                    Prefs.setIsNewPlanActivated(getApplicationContext(), true);
                    Prefs.setSelectedDietPlanIndex(getApplicationContext(), mealPlanIndex);
                    intent.setClass(getApplicationContext(), HealthyDietPlanActivity.class);
                    intent.putExtra("new_plan", true);
                    intent.putExtra("is_non_p", true);
                    // This screen is not finished, so going back from the plan screen returns
                    // here.
                    startActivity(intent);

                }
            }
        });
    }
}
