/*
 * Keeps the ticked rows as position strings, toggles one on each tap and hands the set back to the
 * adapter for highlighting. On proceed it maps those positions to condition names in list order,
 * then stores, logs and forwards them on the same intent to the next screen. The conditions list
 * and the icons array are parallel by index, so both must change together.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.ItemClickListener;
import adapters2.PurposeAdapter2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;

import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import prefs.AppPrefs;

/**
 * India onboarding step after the interests: the user ticks any medical conditions. They are
 * stored comma-joined under "medical" (the home and dietitian screens look for these names), and
 * the flow goes on to the weight goal with the incoming extras. No tick means no condition.
 */
public class MedicalConditionActivity extends AppCompatActivity {

    /**
     * Order matters: the positions in selectedPositions index this list, and the saved string
     * follows its order.
     */
    private final List<String> conditions = Arrays.asList("PCOD/PCOS", "Thyroid", "Diabetes", "BP", "Cholesterol");
    /**
     * One icon per condition, in the same length and order as conditions; all five use one
     * drawable.
     */
    private final Integer[] conditionIcons = {R.drawable.medical_issue_icon, R.drawable.medical_issue_icon,
            R.drawable.medical_issue_icon, R.drawable.medical_issue_icon, R.drawable.medical_issue_icon};

    /** Ticked positions as strings, the form PurposeAdapter2 highlights. */
    private final List<String> selectedPositions = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medical_condition_activity);
        AppInitializer.initialize(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.bg_gray_new));

        RecyclerView recyclerView = findViewById(R.id.purpose_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final PurposeAdapter2 adapter = new PurposeAdapter2(conditions, conditionIcons);
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // remove returns false when the position was not ticked, so a tap toggles: tapping
                // row 2 twice adds "2", then removes it.
                if (!selectedPositions.remove(String.valueOf(position))) {
                    selectedPositions.add(String.valueOf(position));
                }
                adapter.setHighlighted(selectedPositions);
            }
        });
        recyclerView.setAdapter(adapter);

        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> selected = new ArrayList<>();
                // Walking conditions by index fixes the stored order whatever order rows were
                // ticked in: ticking 2 then 0 stores "PCOD/PCOS,Diabetes".
                for (int i = 0; i < conditions.size(); i++) {
                    if (selectedPositions.contains(String.valueOf(i))) selected.add(conditions.get(i));
                }
                // With nothing ticked this joins to an empty string, which is still stored and
                // logged.
                String medical = TextUtils.join(",", selected);
                AppPrefs.putString("medical", medical);
                AnalyticsLogger.logEvent("medical_condition", medical);
                // Reusing the incoming intent carries its extras forward; only the target class
                // changes.
                Intent intent = getIntent();
                intent.setClass(MedicalConditionActivity.this, WeightGoalActivity.class);
                startActivity(intent);
            }
        });
    }
}
