/*
 * Collects which app features the user is interested in, as a multi-select list, before routing
 * onboarding onward. Each tap toggles a row position in selectedPurposes. Proceed turns the
 * positions into a text summary, saves it under "purpose", logs it and marks the install as a new
 * version. It then forwards the incoming intent with "is_fresh" set, to the medical condition
 * screen in India or the weight goal screen elsewhere, and closes this screen. With nothing
 * selected, proceed only shows a toast.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.ItemClickListener;
import adapters2.LookingForAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.RegionUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import prefs.AppPrefs;

public class WhatAreYouLookingForActivity extends AppCompatActivity {
    /**
     * Picked row positions in tap order, with no duplicates because a second tap removes the
     * position.
     */
    private List<Integer> selectedPurposes = new ArrayList<>();

    /**
     * Maps positions 0 to 4 to fixed labels and joins them in list order; every label except "Diet
     * Plans" starts with a space, and any other position adds nothing. For example [0, 3] gives
     * "Diet Plans Count Calories", and an empty list gives an empty string.
     */
    private String buildPurposeText(List<Integer> selectedPurposes) {
        String purpose = "";

        for (int i = 0; i < selectedPurposes.size(); i++) {
            int selectedPurpose = selectedPurposes.get(i);
            if (selectedPurpose == 0)
                purpose += "Diet Plans";
            if (selectedPurpose == 1)
                purpose += " Medical Issues";
            if (selectedPurpose == 2)
                purpose += " Dietitain Guidance";
            if (selectedPurpose == 3)
                purpose += " Count Calories";
            if (selectedPurpose == 4)
                purpose += " Intermittent Fasting";

        }

        return purpose;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration
                (new DividerItemDecoration(context, LinearLayoutManager.VERTICAL) {

                    @Override
                    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                        // Intentionally left empty.
                    }
                });
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.what_are_you_looking_for);
        this.getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        AppInitializer.initialize(this);

        RecyclerView purposeRecyclerView = findViewById(R.id.purpose_recyclerview);
        setupRecyclerView(purposeRecyclerView, this);
        LookingForAdapter lookingForAdapter = new LookingForAdapter(this);
        purposeRecyclerView.setAdapter(lookingForAdapter);
        lookingForAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Toggle: a position not yet held is added, a held one is removed.
                if (!selectedPurposes.contains(position))
                    selectedPurposes.add(position);
                else
                    selectedPurposes.remove(Integer.valueOf(position));
            }
        });
        (findViewById(R.id.proceed)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // buildPurposeText is reached only with at least one pick, so the saved and logged
                // text is never built from an empty list.
                if (selectedPurposes.size() > 0) {
                    String purposeText = buildPurposeText(selectedPurposes);
                    AppPrefs.putString("purpose", purposeText);
                    AnalyticsLogger.logEvent("intrests", purposeText);

                    Prefs.setIsNewVersion(getApplicationContext(), true);
                    if (RegionUtils.isIndia(getApplicationContext()))
                        ;

                    if (RegionUtils.isIndia(getApplicationContext())) {
                        // Both branches reuse the launching intent so its extras travel on, and
                        // call finish so pressing back does not return here.
                        Intent intent = getIntent();
                        intent.setClass(getApplicationContext(), MedicalConditionActivity.class);
                        intent.putExtra("is_fresh",true);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = getIntent();
                        intent.setClass(getApplicationContext(), WeightGoalActivity.class);
                        intent.putExtra("is_fresh",true);
                        startActivity(intent);
                        finish();
                    }
                } else
                    Toast.makeText(getApplicationContext(), "Please select at least one item", Toast.LENGTH_LONG).show();
            }
        });


    }


}
