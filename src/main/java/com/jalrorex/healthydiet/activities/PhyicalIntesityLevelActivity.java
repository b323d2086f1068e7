/*
 * Asks for a physical activity level, then estimates a daily calorie figure from the weight,
 * height, age and gender it receives as intent extras, and stores that figure through Prefs. Each
 * of the four choices can be picked by its radio button or by its surrounding layout, and the
 * shared select methods set the level name, its multiplier and the radio states together. On
 * calculate, a "maintain_weight" goal stores calorie-based macros and goes to
 * DietPlanJoinNowActivity; any other goal goes to GoalsInfoActivity with the result and the
 * selected extras. Nothing is stored until calculate is tapped with a level chosen.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AppInitializer;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.MacroGoals;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.NumberFormat;
import java.util.Locale;

import prefs.AppPrefs;

public class PhyicalIntesityLevelActivity extends AppCompatActivity {

    /**
     * -1 means no level has been picked yet; calculate checks for it, and each select method
     * replaces it with a positive multiplier.
     */
    private double activityMultiplier = -1;
    private String activityLevel = "";
    private RadioButton notVeryActiveRadio;
    private RadioButton lightlyActiveRadio;
    private RadioButton activeRadio;
    private RadioButton veryActiveRadio;
    /**
     * Comes from the selected_gender extra and must be non-null, because the select methods and
     * calculate call equals on it. Any value other than "male" takes the second formula.
     */
    private String gender;

    /**
     * Each select method checks its own radio and unchecks the other three, keeping exactly one
     * checked and the fields in step with it. Multipliers run 1.2, 1.375, 1.55 and 1.75 from least
     * to most active.
     */
    private void selectNotVeryActive() {
        activityLevel = "NOT_VERY_ACTIVE";
        activityMultiplier = 1.2;
        notVeryActiveRadio.setChecked(true);
        lightlyActiveRadio.setChecked(false);
        activeRadio.setChecked(false);
        veryActiveRadio.setChecked(false);
    }

    private void selectVeryActive() {
        activityLevel = "VERY_ACTIVE";

        if (gender.equals("male")) {
            activityMultiplier = 1.75;
        } else {
            activityMultiplier = 1.75;
        }
        notVeryActiveRadio.setChecked(false);
        lightlyActiveRadio.setChecked(false);
        activeRadio.setChecked(false);
        veryActiveRadio.setChecked(true);
    }

    private void selectLightlyActive() {
        activityLevel = "LIGHTLY_ACTIVE";

        if (gender.equals("male")) {
            activityMultiplier = 1.375;
        } else {
            activityMultiplier = 1.375;
        }
        notVeryActiveRadio.setChecked(false);
        lightlyActiveRadio.setChecked(true);
        activeRadio.setChecked(false);
        veryActiveRadio.setChecked(false);
    }

    private void selectActive() {
        activityLevel = "ACTIVE";

        if (gender.equals("male")) {
            activityMultiplier = 1.55;
        } else {
            activityMultiplier = 1.55;
        }
        notVeryActiveRadio.setChecked(false);
        lightlyActiveRadio.setChecked(false);
        activeRadio.setChecked(true);
        veryActiveRadio.setChecked(false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.physical_intensity_level);
        getWindow().setStatusBarColor(getResources().getColor(R.color.bg_gray_new));
        AppInitializer.initialize(this);
        this.notVeryActiveRadio = findViewById(R.id.not_very_active_radio_button);
        this.lightlyActiveRadio = findViewById(R.id.lightly_active_radio_button);
        this.activeRadio = findViewById(R.id.active_radio_button);
        this.veryActiveRadio = findViewById(R.id.very_active_radio_button);
        gender = getIntent().getStringExtra("selected_gender");

        notVeryActiveRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectNotVeryActive();
            }
        });

        lightlyActiveRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLightlyActive();
            }
        });

        activeRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectActive();
            }
        });

        veryActiveRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVeryActive();
            }
        });

        findViewById(R.id.first_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectNotVeryActive();
            }
        });

        findViewById(R.id.second_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLightlyActive();
            }
        });

        findViewById(R.id.third_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectActive();
            }
        });

        findViewById(R.id.fourth_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVeryActive();
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        findViewById(R.id.calculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The -1 test works because the field only ever holds -1 or one of the four
                // constants assigned above.
                if (activityMultiplier != -1) {
                    AppPrefs.putString("user_activeness", activityLevel);
                    // There are two weight extras: current_weight_for_calculate goes into the
                    // formula, while current_weight is what gets saved as the current weight.
                    double weight = getIntent().getDoubleExtra("current_weight_for_calculate", 0.0);
                    double actualWeight = getIntent().getDoubleExtra("current_weight", 0.0);
                    double height = getIntent().getDoubleExtra("height", 0.0);
                    // The age extra is a String; parseInt throws if it is missing or not a whole
                    // number.
                    int age = Integer.parseInt(getIntent().getStringExtra("age"));
                    double result = 0;

                    if (gender.equals("male")) {
                        // Male example: weight 70, height 1.75 and age 30 give 959 + 66.47 + 875 −
                        // 204 = 1696.47; with ACTIVE (1.55) the result is 2629.53. Height is
                        // scaled by 100 before its coefficient is applied.
                        double bmr = (13.7 * weight) + 66.47 + ((height * 100) * 5) - (6.8 * age);
                        result = bmr * activityMultiplier;
                    } else {
                        // Female example: weight 60, height 1.65 and age 30 give 576 + 655.1 + 297
                        // − 141 = 1387.1; with NOT_VERY_ACTIVE (1.2) the result is 1664.52.
                        double bmr = (9.6 * weight) + 655.1 + ((height * 100) * 1.8) - (4.7 * age);
                        result = bmr * activityMultiplier;
                    }
                    // The cast truncates, so 2629.53 is stored as 2629; the same int is used for
                    // every value and extra below.
                    Prefs.setCurrentDietValue(getApplicationContext(), (int) result);
                    Prefs.setDailyCalorieGoalValue(getApplicationContext(), (int) result);
                    NumberFormat.getNumberInstance(Locale.getDefault());
                    Prefs.setCurrentWeightValue(getApplicationContext(), (float) actualWeight);
                    Prefs.setIsDailyCalorieCalculated(getApplicationContext(), true);
                    String goalType = getIntent().getStringExtra("selected_weight_goal");
                    // The goal type comes from the selected_weight_goal extra and must be
                    // non-null, since equals is called on it next.
                    Prefs.setWeightLossType(getApplicationContext(), goalType);

                    if (goalType.equals("maintain_weight")) {
                        // For maintaining weight, the selected index and daily weight goal are set
                        // to -1 and the daily calorie goal is marked as selected before the macros
                        // are set from calories.
                        Prefs.setSelectedIndexValue(PhyicalIntesityLevelActivity.this, -1);
                        Prefs.setIsDailyCalorieGoalSelected(PhyicalIntesityLevelActivity.this, true);
                        Prefs.setDailyCalorieGoalValue(getApplicationContext(), (int) result);
                        Prefs.setBMIDailyCalorieGoalValue(getApplicationContext(), (int) result);
                        Prefs.setDailyWeightGoalValue(getApplicationContext(), -1);
                        new MacroGoals();
                        // is_female is only ever written as true here; a male selection leaves any
                        // earlier value in place.
                        if (!gender.equals("male"))
                            AppPrefs.putBoolean("is_female", true);

                        MacroGoals.setCalorieBasedMacros(getApplicationContext());
                        Intent i = new Intent(PhyicalIntesityLevelActivity.this, DietPlanJoinNowActivity.class);

                        // The result goes under slected_goals_cal in this branch and under
                        // daily_cal in the other, so the two receiving screens read different
                        // keys.
                        i.putExtra("slected_goals_cal", (int) result);
                        startActivity(i);
                    } else {

                        Intent i = new Intent(PhyicalIntesityLevelActivity.this, GoalsInfoActivity.class);
                        Prefs.setDailyCalorieGoalValue(getApplicationContext(), (int) result);
                        Prefs.setBMIDailyCalorieGoalValue(getApplicationContext(), (int) result);
                        // selected_macros_index is forwarded only when the incoming intent has
                        // is_fresh set to true and an index other than -1; is_fresh itself is
                        // forwarded whenever it was true.
                        if (getIntent() != null) {
                            boolean isFresh = getIntent().getBooleanExtra("is_fresh", false);
                            if (isFresh) {
                                int macrosIndex = getIntent().getIntExtra("selected_macros_index", -1);
                                if (macrosIndex != -1)
                                    i.putExtra("selected_macros_index", macrosIndex);
                                i.putExtra("is_fresh", true);
                            }
                        }

                        if (!gender.equals("male"))
                            AppPrefs.putBoolean("is_female", true);
                        // Resets the updated current weight to 0 before moving on to the goal
                        // details.
                        Prefs.setCurrentWeightValueAfterUpdated(getApplicationContext(), 0);
                        i.putExtra("selected_weight_goal", getIntent().getStringExtra("selected_weight_goal"));
                        i.putExtra("daily_cal", (int) result);
                        startActivity(i);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please select physical intensity level", Toast.LENGTH_LONG).show();
                }

            }
        });

    }
}
