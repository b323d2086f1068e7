/*
 * Lets the user pick recipe filters (gluten, soy, dairy, tree nut, sugar) with checkboxes,
 * restoring earlier picks from Prefs. The filter button collects the checked labels, saves them
 * back to Prefs, and forwards them as health_array to MyCustomMealsActivity or RecipeActivity. The
 * checkbox-to-label mapping is written out twice, once to restore and once to collect, so the
 * strings must match for saved picks to reappear checked.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleRegistry;

import analytics.AppInitializer;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ExludeAndIncludeActivity extends AppCompatActivity {

    private CheckBox glutenCheckBox;

    private CheckBox soyCheckBox;

    private CheckBox lactoseCheckBox;

    private CheckBox nutCheckBox;

    private CheckBox sugarCheckBox;

    private CheckBox noneCheckBox;

    /**
     * Filled in checkbox order by onFilterClick. The activity finishes right after, so the list is
     * built once per screen.
     */
    private ArrayList<String> selectedAllergies = new ArrayList<>();

    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.green_dark));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.exlude_include_activity);
        AppInitializer.init(this);
        glutenCheckBox = findViewById(R.id.gluten_checkbox);
        soyCheckBox = findViewById(R.id.soy_checkbox);
        lactoseCheckBox = findViewById(R.id.lactose_checkbox);
        nutCheckBox = findViewById(R.id.nut_checkbox);
        sugarCheckBox = findViewById(R.id.suger_checkbox);
        noneCheckBox = findViewById(R.id.none_checkbox);
        // A null set means nothing was saved, so every box keeps its layout default.
        Set<String> allergiesSet = Prefs.getSavedAllergiesList(getApplicationContext());
        if(allergiesSet!=null) {
            if(allergiesSet.contains("gluten-free")) {
                glutenCheckBox.setChecked(true);
            }
            if(allergiesSet.contains("soy-free")) {
                soyCheckBox.setChecked(true);
            }
            if(allergiesSet.contains("dairy-free")) {
                lactoseCheckBox.setChecked(true);
            }
            if(allergiesSet.contains("tree-nut-free")) {
                nutCheckBox.setChecked(true);
            }
            if(allergiesSet.contains("low-sugar")) {
                sugarCheckBox.setChecked(true);
            }
        }
        // Checking "none" clears the other five boxes. Unchecking it, or checking another box
        // afterwards, does not change it, and "none" itself adds no label.
        noneCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noneCheckBox.isChecked()) {
                    sugarCheckBox.setChecked(false);
                    glutenCheckBox.setChecked(false);
                    lactoseCheckBox.setChecked(false);
                    nutCheckBox.setChecked(false);
                    soyCheckBox.setChecked(false);
                }
            }
        });
        findViewById(R.id.filter).setOnClickListener(view->onFilterClick(view));
    }

    private void onFilterClick(View view) {

        if(glutenCheckBox.isChecked()) {
            selectedAllergies.add("gluten-free");
        }
        if(soyCheckBox.isChecked()) {
            selectedAllergies.add("soy-free");
        }
        if(lactoseCheckBox.isChecked()) {
            selectedAllergies.add("dairy-free");
        }
        if(nutCheckBox.isChecked()) {
            selectedAllergies.add("tree-nut-free");
        }
        if(sugarCheckBox.isChecked()) {
            selectedAllergies.add("low-sugar");
        }
        // Reusing the incoming intent carries its other extras through to the next screen along
        // with health_array.
        Intent intent = getIntent();
        intent.putStringArrayListExtra("health_array",selectedAllergies);
        // The set loses list order. Example: gluten and sugar checked saves {"gluten-free",
        // "low-sugar"}; nothing checked saves an empty set.
        Set<String> allergiesSet = new HashSet<>(selectedAllergies);
        Prefs.setSavedAllergiesList(getApplicationContext(),allergiesSet);
        // is_from_pl routes back to the custom meals screen and keeps the flag set there.
        // Otherwise the recipe list opens.
        if(getIntent().getBooleanExtra("is_from_pl", false)) {
            intent.setClass(ExludeAndIncludeActivity.this, MyCustomMealsActivity.class);
            intent.putExtra("is_from_pl",true);
        } else {
            intent.setClass(ExludeAndIncludeActivity.this, RecipeActivity.class);
        }
        startActivity(intent);
        // Finishing removes the filter screen from the back stack, so back from the next screen
        // skips it.
        finish();
    }
}
