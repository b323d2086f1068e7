/*
 * Asks the user to pick a diet focus and passes it on to the weight goal screen. The choice is
 * either one of four cards (Balanced, High-Protein, Low-Carb, Keto) or an entry from a spinner of
 * other diets. Both pickers write the single selectedDiet string, so whichever was used last wins.
 * Proceeding saves and logs that string, maps it to a macros index and forwards the incoming
 * intent with its extras; skipping forwards the same intent without a choice.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrorex.diety.R;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import prefs.AppPrefs;

public class DietFocusActivity extends AppCompatActivity {

    /**
     * Spinner entries. Position 0 is a placeholder and is never stored as a choice.
     */
    private List<String> dietOptions = new ArrayList<>();

    /**
     * Checked by the card click handlers to decide whether a click clears the choice or sets it.
     */
    private boolean balancedSelected = false;
    private boolean highProteinSelected = false;
    private boolean lowCarbSelected = false;
    private boolean ketoSelected = false;

    private List<String> dietNames = new ArrayList<>();
    /**
     * The current choice, either a card name or a spinner entry. Empty means nothing is chosen and
     * blocks Proceed.
     */
    private String selectedDiet = "";

    /**
     * Maps a card name to the macros index sent onward: Balanced 0, High-Protein 2, Low-Carb 3,
     * Keto 4. Any other name, including every spinner entry such as "Vegan Diet", returns 0, the
     * same as Balanced.
     */
    private int mapDietToIndex(String diet) {
        if (diet.equals("Balanced")) {
            return 0;
        } else if (diet.equals("High-Protein")) {
            return 2;
        } else if (diet.equals("Low-Carb")) {
            return 3;
        } else if (diet.equals("Keto")) {
            return 4;
        }
        return 0;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diet_focus_activity);
        AppInitializer.initialize(this);

        dietOptions.add("Select");
        dietOptions.add("Vegan Diet");
        dietOptions.add("Atkins Diet");
        dietOptions.add("Dash Diet");
        dietOptions.add("Mediterranean Diet");
        dietOptions.add("Paleo Diet");


        TextView balancedDietDesc = findViewById(R.id.balanced_diet_desc);
        TextView highProteinDesc = findViewById(R.id.high_proteon_desc);
        TextView lowCarbDesc = findViewById(R.id.low_carb_desc);
        TextView ketoDesc = findViewById(R.id.keto_diet_desc);

        // The descriptions are HTML string resources, rendered as styled text.
        balancedDietDesc.setText(Html.fromHtml(getString(R.string.what_is_balanced_diet)));
        highProteinDesc.setText(Html.fromHtml(getString(R.string.what_is_high_protien_diet)));
        lowCarbDesc.setText(Html.fromHtml(getString(R.string.what_is_low_carb_diet)));
        ketoDesc.setText(Html.fromHtml(getString(R.string.what_is_low_carb_diet_medium)));

        LinearLayout balancedDietLayout = findViewById(R.id.balanced_diet_layout);
        CheckBox balancedCheckbox = findViewById(R.id.balanced_checkbox);

        LinearLayout highProteinLayout = findViewById(R.id.high_protein_layout);
        CheckBox highProteinCheckbox = findViewById(R.id.high_protein_checkbox);

        LinearLayout lowCarbLayout = findViewById(R.id.low_carb_layout);
        CheckBox lowCarbcheckbox = findViewById(R.id.low_carb_checkbox);

        LinearLayout ketoLayouts = findViewById(R.id.keto_layouts);
        CheckBox ketoCheckbox = findViewById(R.id.keto_checkbox);

        Spinner spinner = findViewById(R.id.other_diet_spinner);

        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.dropdown_item, dietOptions);
        spinner.setAdapter(arrayAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Skipping the placeholder means the spinner's initial selection does not count as
                // a choice. Picking "Select" after a real entry keeps the earlier entry.
                if (position != 0) {
                    selectedDiet = dietOptions.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        balancedDietLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (balancedSelected) {
                    selectedDiet = "";
                    balancedCheckbox.setChecked(false);
                } else {
                    // The select branch unchecks the other three cards so that only this one looks
                    // chosen; the other card handlers below follow the same pattern.
                    selectedDiet = "Balanced";
                    highProteinCheckbox.setChecked(false);
                    lowCarbcheckbox.setChecked(false);
                    ketoCheckbox.setChecked(false);
                    balancedCheckbox.setChecked(true);
                }
            }
        });
        highProteinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (highProteinSelected) {
                    selectedDiet = "";
                    highProteinCheckbox.setChecked(false);
                } else {
                    selectedDiet = "High-Protein";
                    highProteinCheckbox.setChecked(true);
                    lowCarbcheckbox.setChecked(false);
                    ketoCheckbox.setChecked(false);
                    balancedCheckbox.setChecked(false);
                }
            }
        });

        lowCarbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lowCarbSelected) {
                    selectedDiet = "";
                    lowCarbcheckbox.setChecked(false);
                } else {
                    selectedDiet = "Low-Carb";
                    highProteinCheckbox.setChecked(false);
                    lowCarbcheckbox.setChecked(true);
                    ketoCheckbox.setChecked(false);
                    balancedCheckbox.setChecked(false);
                }
            }
        });

        ketoLayouts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ketoSelected) {
                    selectedDiet = "";
                    ketoCheckbox.setChecked(false);
                } else {
                    selectedDiet = "Keto";
                    highProteinCheckbox.setChecked(false);
                    lowCarbcheckbox.setChecked(false);
                    ketoCheckbox.setChecked(true);
                    balancedCheckbox.setChecked(false);
                }
            }
        });

        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceed needs a choice. The diet string is stored under diet_focus and logged
                // before moving on.
                if (!selectedDiet.equals("")) {
                    AppPrefs.putString("diet_focus", selectedDiet);
                    AnalyticsLogger.logEvent("diet_focus", selectedDiet);
                    // Reusing getIntent carries every extra from earlier screens to
                    // WeightGoalActivity, plus the selected_macros_index added here. Neither
                    // button finishes this activity, so it stays on the back stack.
                    Intent intent = getIntent();
                    intent.putExtra("selected_macros_index", mapDietToIndex(selectedDiet));
                    intent.setClass(getApplicationContext(), WeightGoalActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Please select atleast one item", Toast.LENGTH_LONG).show();
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping logs an event and forwards the incoming intent unchanged, so no
                // diet_focus is saved and no selected_macros_index is added.
                AnalyticsLogger.logEvent("diet_focus_skipped", "");
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), WeightGoalActivity.class);
                startActivity(intent);
            }
        });
    }
}
