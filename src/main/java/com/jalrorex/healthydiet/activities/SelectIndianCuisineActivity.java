/*
 * Lets the user pick cuisine regions and one food preference, then saves them and opens the next
 * screen. onCreate binds the checkboxes, restores saved region keys from Prefs and wires two
 * groups of mutually exclusive boxes: egg, veg and non-veg in one, and gluten, soy and sugar in
 * the other. The lactose and nut boxes stay independent. Tapping the filter view runs applyFilter,
 * which turns the checked boxes into string keys and checks that a food preference is among them.
 * It then writes the keys to Prefs as a set and opens NewMainActivity or
 * BuyNowPageNonIndianActivity depending on the purchase flag.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import prefs.AppPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SelectIndianCuisineActivity extends AppCompatActivity {

    /**
     * Each region box maps to one stored key, both in applyFilter and in the restore step: gluten
     * to "north", soy to "south", lactose to "continental", nut to "maharastrian" and sugar to
     * "sugar".
     */
    private CheckBox glutenCheckbox;
    private CheckBox soyCheckbox;
    private CheckBox lactoseCheckbox;
    private CheckBox nutCheckbox;
    private CheckBox sugarCheckbox;
    /**
     * The egg, veg and non-veg boxes map to the keys "Eggs", "Veg" and "NonVeg". At least one of
     * them must be checked for applyFilter to move on.
     */
    private CheckBox eggCheckbox;
    private CheckBox vegCheckbox;
    private CheckBox nonVegCheckbox;
    private LinearLayout cuisineLayout;

    private ArrayList<String> selectedCuisines = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation on this screen passes through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_indian_cuisine);
        getWindow().setStatusBarColor(getResources().getColor(R.color.cfast_orange));
        AppInitializer.initialize(this);
        glutenCheckbox = findViewById(R.id.gluten_checkbox);
        soyCheckbox = findViewById(R.id.soy_checkbox);
        lactoseCheckbox = findViewById(R.id.lactose_checkbox);
        nutCheckbox = findViewById(R.id.nut_checkbox);
        sugarCheckbox = findViewById(R.id.suger_checkbox);
        eggCheckbox = findViewById(R.id.egg_checkbox);
        vegCheckbox = findViewById(R.id.veg_checkbox);
        cuisineLayout = findViewById(R.id.cuisine_layout);
        nonVegCheckbox = findViewById(R.id.non_veg_checkbox);
        // Read once here and captured by the filter handler; a missing extra gives 0. Only the
        // value 25 hides the cuisine layout, and the same value is stored in AppPrefs on the
        // purchased path.
        int index = getIntent().getIntExtra("meal_plan_index", 0);
        if (index == 25) {
            cuisineLayout.setVisibility(View.GONE);
        }
        // Restores earlier picks. A null set leaves every box unchecked. Only five keys are read
        // back, so the egg, veg and non-veg boxes always start unchecked.
        Set<String> savedIndianList = Prefs.getSavedIndianList(getApplicationContext());
        if (savedIndianList != null) {
            if (savedIndianList.contains("north")) {
                glutenCheckbox.setChecked(true);
            }
            if (savedIndianList.contains("south")) {
                soyCheckbox.setChecked(true);
            }
            if (savedIndianList.contains("continental")) {
                lactoseCheckbox.setChecked(true);
            }
            if (savedIndianList.contains("maharastrian")) {
                nutCheckbox.setChecked(true);
            }
            if (savedIndianList.contains("sugar")) {
                sugarCheckbox.setChecked(true);
            }
        }

        // Calling setChecked from code does not fire an OnClickListener, so clearing the other two
        // boxes here does not run their handlers. Unchecking a box clears nothing, so all three
        // may end up unchecked.
        eggCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(eggCheckbox.isChecked()){
                    vegCheckbox.setChecked(false);
                    nonVegCheckbox.setChecked(false);

                }
            }
        });

        vegCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vegCheckbox.isChecked()){
                    eggCheckbox.setChecked(false);
                    nonVegCheckbox.setChecked(false);
                }
            }
        });

        nonVegCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(nonVegCheckbox.isChecked()){
                    vegCheckbox.setChecked(false);
                    eggCheckbox.setChecked(false);

                }
            }
        });

        // Same pattern for gluten, soy and sugar: with gluten checked, tapping soy clears gluten
        // and sugar. Lactose and nut are outside this group and combine with any of them.
        glutenCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(glutenCheckbox.isChecked()){
                    soyCheckbox.setChecked(false);
                    sugarCheckbox.setChecked(false);

                }
            }
        });

        soyCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(soyCheckbox.isChecked()){
                    glutenCheckbox.setChecked(false);
                    sugarCheckbox.setChecked(false);
                }
            }
        });

        sugarCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sugarCheckbox.isChecked()){
                    soyCheckbox.setChecked(false);
                    glutenCheckbox.setChecked(false);

                }
            }
        });

        findViewById(R.id.filter).setOnClickListener((v)->{
            applyFilter(index, v);
        });
    }


    /**
     * selectedCuisines is a field, so it keeps its contents across repeated taps of the filter
     * button. Diet-type keys are removed when their box is unchecked, and region keys are
     * cleared at the start of each tap.
     */
    private void applyFilter(int index, View v) {
        // removeAll drops every copy of each region key, so the adds below leave at most one of
        // each.
        selectedCuisines.removeAll(Arrays.asList("north", "south", "continental", "maharastrian", "sugar"));
        if (glutenCheckbox.isChecked()) {
            selectedCuisines.add("north");
        }
        if (soyCheckbox.isChecked()) {
            selectedCuisines.add("south");
        }
        if (lactoseCheckbox.isChecked()) {
            selectedCuisines.add("continental");
        }
        if (nutCheckbox.isChecked()) {
            selectedCuisines.add("maharastrian");
        }
        if (sugarCheckbox.isChecked()) {
            selectedCuisines.add("sugar");
        }
        if (eggCheckbox.isChecked()) {
            selectedCuisines.add("Eggs");
        } else if(selectedCuisines.contains("Eggs")){
            selectedCuisines.remove("Eggs");
        }
        if (vegCheckbox.isChecked()) {
            selectedCuisines.add("Veg");
        } else if(selectedCuisines.contains("Veg")){
            selectedCuisines.remove("Veg");
        }
        if (nonVegCheckbox.isChecked()) {
            selectedCuisines.add("NonVeg");
        } else if(selectedCuisines.contains("NonVeg")){
            selectedCuisines.remove("NonVeg");
        }

        // An empty list means no box is checked. With only gluten checked the list is ["north"],
        // so size is 1 but it holds no food preference and the first toast shows. With only veg
        // checked it is ["Veg"], which passes even with no region picked.
        if (selectedCuisines.size() != 0) {

            if(!selectedCuisines.contains("Eggs") && !selectedCuisines.contains("Veg") && !selectedCuisines.contains("NonVeg")){
                Toast.makeText(getApplicationContext(), "Please select your food preferences ", Toast.LENGTH_LONG).show();
            } else{
                getIntent().getBooleanExtra("is_from_plan", false);
                // The launching intent is reused, so its extras, including meal_plan_index, travel
                // on to NewMainActivity.
                Intent intent = getIntent();
                AnalyticsLogger.logEvent("free_trail_unlocked", "");

                // The set drops duplicates. For example, "Eggs" added again on a later tap is
                // stored once.
                Set<String> selectedRegion = new HashSet<>(selectedCuisines);
                // Saved before the purchase check, so the picks are kept whichever screen opens
                // next and are read back by the restore step on the next visit.
                Prefs.setSavedIndianList(getApplicationContext(), selectedRegion);
                boolean isBasicSetup = AppPrefs.getBoolean("is_fresh_user", false);
                boolean isPurchased = Prefs.getIsAppPurchased(getApplicationContext());
                // Only the purchased path stores index under "meal_plan_index" and adds
                // is_indian_plan_activated. The other path builds a fresh intent, so none of this
                // screen's extras reach the purchase screen.
                if (isPurchased) {
                    AppPrefs.putInt("meal_plan_index", index);
                    // fresh users get the new main screen
                    if (!isBasicSetup) {
                        intent.setClass(this, NewMainActivity.class);
                    } else {
                        intent.setClass(this, NewMainActivity.class);
                    }
                    intent.putExtra("is_indian_plan_activated", true);
                    startActivity(intent);
                } else {
                    Intent intent2 = new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class);
                    startActivity(intent2);
                }
            }
        } else {
            // Shown when no box at all is checked.
            Toast.makeText(getApplicationContext(), "Please select your preferences ", Toast.LENGTH_LONG).show();

        }
    }
}
