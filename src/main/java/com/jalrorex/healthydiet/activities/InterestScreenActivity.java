/*
 * Asks the user to pick one or more goals from a two-column grid, then moves onboarding forward.
 * onCreate fills the label list and picks the icon set by region: the India branch shows nine
 * goals, including medical and guidance options, and the other branch shows six. Taps toggle a
 * position in two parallel selection lists that drive the adapter's highlighting. The proceed
 * button saves the chosen labels as one comma-joined preference, then opens
 * MedicalConditionActivity for India or WeightGoalActivity otherwise.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.ItemClickListener;
import adapters2.PurposeAdapter2;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import androidx.recyclerview.widget.DividerItemDecoration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.RegionUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import prefs.AppPrefs;

public class InterestScreenActivity extends AppCompatActivity {

    private List<String> purposeLabels = new ArrayList<>();
    /**
     * One icon per India label, in the same order as the labels added in onCreate.
     */
    private Integer[] purposeIcons = new Integer[]{R.drawable.social_care,
            R.drawable.medical_issue_icon, R.drawable.nutritionist_new, R.drawable
            .coach, R.drawable.food, R.drawable.weight_loss_icon,
            R.drawable.count_calories, R.drawable.whey, R.drawable.fasting_purpose};
    /**
     * Icon array given to the adapter in the non-India branch, where six labels are shown.
     */
    private Integer[] alternateIcons = new Integer[]{R.drawable.diet_icon_purpose, R.drawable
            .meal_planner, R.drawable.weight_loss_icon, R.drawable.count_calories,
            R.drawable.weight_loss_icon, R.drawable.fasting_icon, R.drawable.count_calories,
            R.drawable.whey, R.drawable.fasting_purpose};

    /**
     * Positions are stored as strings so that remove(Object) deletes by value; with an Integer
     * list, remove(int) would delete by index instead.
     */
    private List<String> selectedPositions = new ArrayList<>();
    /**
     * Kept parallel to selectedPositions, holding labels in tap order; this is the list that gets
     * saved.
     */
    private List<String> selectedPurposes = new ArrayList<>();
    private int selectedCount = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this,
                2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_interest_activity);
        AppInitializer.initialize(InterestScreenActivity.this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.bg_gray_new));

        // Region decides both the label set and the icon array, so a position means a different
        // goal in each branch: position 2 is Dietitian Guidance here and Weight Loss in the other
        // branch.
        if (RegionUtils.isIndia(getApplicationContext())) {
            purposeLabels.add("Diet Plans");
            purposeLabels.add("Medical Issues");
            purposeLabels.add("Dietitian Guidance");
            purposeLabels.add("Coach Guidance");
            purposeLabels.add("Meal Planner");
            purposeLabels.add("Weight Loss");
            purposeLabels.add("Count Calories");
            purposeLabels.add("Weight Gain");
            purposeLabels.add("Intermittent Fasting");

            RecyclerView purposeRecyclerView = findViewById(R.id.purpose_recyclerview);
            setupRecyclerView(purposeRecyclerView, InterestScreenActivity.this);

            final PurposeAdapter2 adapter = new PurposeAdapter2(purposeLabels, purposeIcons);
            adapter.setListener(new ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A second tap undoes the first: tapping 2, then 5, then 2 leaves positions
                    // ["5"] and purposes ["Weight Loss"]. The adapter receives the whole position
                    // list after every tap.
                    if (selectedPositions.contains(String.valueOf(position))) {
                        selectedPurposes.remove(purposeLabels.get(position));
                        selectedPositions.remove(String.valueOf(position));
                    } else {
                        selectedPositions.add(String.valueOf(position));
                        selectedPurposes.add(purposeLabels.get(position));
                    }
                    adapter.setHighlighted(selectedPositions);
                }
            });
            purposeRecyclerView.setAdapter(adapter);
        } else {
            purposeLabels.add("Diet Plans");
            purposeLabels.add("Meal Planner");
            purposeLabels.add("Weight Loss");
            purposeLabels.add("Count Calories");
            purposeLabels.add("Weight Gain");
            purposeLabels.add("Intermittent Fasting");

            RecyclerView purposeRecyclerView = findViewById(R.id.purpose_recyclerview);
            setupRecyclerView(purposeRecyclerView, InterestScreenActivity.this);

            final PurposeAdapter2 adapter = new PurposeAdapter2(purposeLabels, alternateIcons);
            // Same toggle as the India branch, indexing the shorter label list.
            adapter.setListener(new ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (selectedPositions.contains(String.valueOf(position))) {
                        selectedPurposes.remove(purposeLabels.get(position));
                        selectedPositions.remove(String.valueOf(position));
                    } else {
                        selectedPositions.add(String.valueOf(position));
                        selectedPurposes.add(purposeLabels.get(position));
                    }
                    adapter.setHighlighted(selectedPositions);
                }
            });

            purposeRecyclerView.setAdapter(adapter);
        }
        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is saved or opened until at least one goal is chosen; with none
                // selected, a toast asks for a choice.
                if (selectedPurposes.size() > 0) {
                    // Labels are joined in tap order with plain commas, giving for example "Weight
                    // Loss,Diet Plans".
                    String join = TextUtils.join(",", selectedPurposes);
                    Gson gson = new Gson();
                    String listData = gson.toJson(selectedPurposes);
                    AppPrefs.putString("purpose", join);

                    AnalyticsLogger.logEvent("intrests", join);
                    Prefs.setIsNewVersion(getApplicationContext(), true);
                    RegionUtils.isIndia(getApplicationContext());

                    // The launching intent is reused, so its extras carry forward along with
                    // is_fresh = true. This activity is not finished, so back returns to it.
                    if (RegionUtils.isIndia(getApplicationContext())) {
                        Intent intent = getIntent();
                        intent.setClass(InterestScreenActivity.this, MedicalConditionActivity.class);
                        intent.putExtra("is_fresh", true);
                        startActivity(intent);
                    } else {
                        Intent intent = getIntent();
                        intent.setClass(InterestScreenActivity.this, WeightGoalActivity.class);
                        intent.putExtra("is_fresh", true);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please select at least one item", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
