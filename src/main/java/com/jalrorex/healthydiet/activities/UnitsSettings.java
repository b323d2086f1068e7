/*
 * Each of the three radio groups is preset from the stored unit and then writes the new unit
 * through Prefs whenever it changes, with no save button. Every group has two values: any stored
 * value other than the one tested shows as the other button.
 */
package com.jalrorex.healthydiet.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

/**
 * Settings' "Units" row: the energy unit ("cal" or "KJ", read by CalUtils), the body measurement
 * length unit ("Cm" or "Inch") and the food serving unit ("Grams" or "Oz"). A pick is stored at
 * once.
 */
public class UnitsSettings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.units_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Units");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> finish());

        RadioGroup calorieUnit = findViewById(R.id.calorie_unit_group);
        // Any value other than "cal" checks the kilojoule button, so an unset or unexpected value
        // shows as KJ. The check happens before the listener is set, so presetting writes nothing
        // back.
        calorieUnit.check(Prefs.getSelectedCalorieUnit(this).equals("cal") ? R.id.unit_calories : R.id.unit_kilojoules);
        // The listener maps the ids back to the exact strings the getters compare against.
        calorieUnit.setOnCheckedChangeListener((group, id) ->
                Prefs.setSelectedCalorieUnit(this, id == R.id.unit_calories ? "cal" : "KJ"));

        RadioGroup lengthUnit = findViewById(R.id.length_unit_group);
        // Here the test is on "Inch", so anything else, unset included, shows as Cm.
        lengthUnit.check(Prefs.getSelectedLengthUnit(this).equals("Inch") ? R.id.unit_inch : R.id.unit_cm);
        lengthUnit.setOnCheckedChangeListener((group, id) ->
                Prefs.setSelectedLengthUnit(this, id == R.id.unit_inch ? "Inch" : "Cm"));

        RadioGroup servingUnit = findViewById(R.id.serving_unit_group);
        // Likewise, anything other than "Oz" shows as Grams.
        servingUnit.check(Prefs.getServingUnit(this).equals("Oz") ? R.id.unit_oz : R.id.unit_grams);
        servingUnit.setOnCheckedChangeListener((group, id) ->
                Prefs.setServingUnit(this, id == R.id.unit_oz ? "Oz" : "Grams"));
    }
}
