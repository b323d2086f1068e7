/*
 * Collects diet restrictions from a fixed list of five names, each toggled on or off by a tap.
 * When the user moves on, the chosen names are saved as a string set under "diet_plan_allergies".
 * HealthyDietPlanActivity then opens with the incoming intent. The names and their icons sit in
 * two arrays that the adapter reads by position.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.AllergySelectAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import prefs.AppPrefs;

import analytics.AppInitializer;

public class DietPrefsActivity extends AppCompatActivity {

    /**
     * Paired by position with allergyIcons, so both arrays must keep the same length and order.
     */
    private String[] allergyNames = {"Sugar-Conscious", "Egg-Free", "Gluten-Free", "Tree-Nut-Free", "Soy-Free"};
    private Integer[] allergyIcons = {R.drawable.sugar, R.drawable.egg_free, R.drawable.dairy_free, R.drawable.peanut_free, R.drawable.soy_free};
    private Toolbar toolbar;

    private void closeScreen(View view) {
        finish();
    }

    /**
     * Gives the toolbar a fixed title and a green background; its navigation button closes the
     * screen.
     */
    private void setupToolbar() {

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("My Diet Preferences");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.greenA700));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> closeScreen(view));

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Sets up a vertical list whose divider decoration draws nothing, with the default item
     * animations.
     */
    public void setupRecycler(RecyclerView recyclerView, Context context) {

        // use a linear layout manager
        recyclerView.setHasFixedSize(false);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // draws nothing, so no divider lines appear
            }

        });

        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Names the user has chosen, in tap order; the toggle below keeps each name in it at most
     * once.
     */
    private List<String> selectedAllergies = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diet_prefs_activity);
        AppInitializer.init(this);

        RecyclerView recyclerView = findViewById(R.id.allergies_recyclerview);
        setupRecycler(recyclerView, this);
        AllergySelectAdapter allergySelectAdapter = new AllergySelectAdapter(Arrays.asList(allergyNames), allergyIcons);
        allergySelectAdapter.setOnItemSelectedListener(new AllergySelectAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {

                // A tap adds a missing name and removes a present one, so tapping "Egg-Free" twice
                // leaves it out; remove takes the String, so it removes by value.
                if (!selectedAllergies.contains(allergyNames[position])) {
                    selectedAllergies.add(allergyNames[position]);
                } else {
                    selectedAllergies.remove(allergyNames[position]);
                }

            }
        });

        findViewById(R.id.move_to_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying into a HashSet drops the order, and with nothing chosen an empty set is
                // stored.
                AppPrefs.putStringSet("diet_plan_allergies", new HashSet<>(selectedAllergies));
                // Reuses the caller's intent so its extras carry over; this screen stays open, so
                // back returns here.
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), HealthyDietPlanActivity.class);
                startActivity(intent);
            }
        });
        // The listener is attached before the adapter is set, so no tap can arrive before it
        // exists.
        recyclerView.setAdapter(allergySelectAdapter);
        setupToolbar();
    }

}
