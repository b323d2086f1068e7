/*
 * Lets the user set a daily steps target and a daily workout-calorie target, see their calorie
 * value update while typing, ask for a monthly weight-loss estimate, and save the targets.
 * onCreate fills the fields from Prefs, wires the save, help and result buttons, and adds two text
 * watchers that recompute the steps, workout and total labels. Steps turn into kcal at 0.045 per
 * step. Workout goals are stored in kcal and shown in the display unit from CalorieUnitUtils, so
 * values typed under the "KJ" label are divided by 4.184 before use. Injection must run before
 * dialogHelper is touched, and onCreate binds it to the coordinator layout.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleRegistry;

import analytics.AppInitializer;
import analytics.DialogHelper;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Locale;

import javax.inject.Inject;

import prefs.AppPrefs;

public class AddGoalActivity extends AppCompatActivity {

    /**
     * Filled by AppInitializer.inject in onCreate; every prompt and number-format message on this
     * screen goes through it.
     */
    @Inject
    DialogHelper dialogHelper;
    /**
     * Hidden in onCreate and made visible only when showWeightLossEstimate runs with at least one
     * field filled.
     */
    private TextView weightLossInfoView;
    private TextView stepsCalorieView;
    private TextView workoutCalorieView;
    private Button getResultButton;
    private TextView totalCalorieView;
    private TextView stepsKclLabel;
    private TextView workoutsKclLabel;
    private TextView expectedKclView;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Empty text counts as 0 for either field. Text that Integer.parseInt rejects, such as letters
     * or a value beyond int range, lands in the catch below and nothing is saved. Example with the
     * "KJ" unit: steps "8000" and workout "418" store 8000 steps and (int)(418 / 4.184) = 99 kcal.
     */
    private void saveGoals(EditText stepsEditText, EditText burnCaloriesEditText, View view) {
        try {
            int dailyStepsGoal = 0;
            if (!stepsEditText.getText().toString().equals("")) {
                dailyStepsGoal = Integer.parseInt(stepsEditText.getText().toString());
            }

            int dailyCalorieGoal = 0;
            if (!burnCaloriesEditText.getText().toString().equals("")) {
                dailyCalorieGoal = Integer.parseInt(burnCaloriesEditText.getText().toString());
            }

            // The test is on the sum, so one field may be empty or zero as long as the other makes
            // the total positive; otherwise the please_add_value message is shown.
            if (dailyStepsGoal+dailyCalorieGoal>0) {
                // The steps goal is written even when it is 0, replacing any earlier value.
                Prefs.setDailyStepsGoalValue(AddGoalActivity.this, dailyStepsGoal);
                // Workout goal is stored in kcal; 4.184 kJ per kcal
                if (CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext()).equals("KJ")) {
                    Prefs.setDailyWorkoutGoalValue(AddGoalActivity.this, (int) (dailyCalorieGoal / 4.184));
                } else {
                    Prefs.setDailyWorkoutGoalValue(AddGoalActivity.this, dailyCalorieGoal);
                }
                // Marks that a workout goal has been set.
                Prefs.setIsDailyWorkoutGolAdded(getApplicationContext(), true);
                Intent resIntent ;
                // Either value of "is_fresh_user" opens NewMainActivity, the app's main screen.
                if(!AppPrefs.getBoolean("is_fresh_user",false)){
                     resIntent = new Intent(AddGoalActivity.this.getApplicationContext(), NewMainActivity.class);
                }
                else
                  resIntent = new Intent(AddGoalActivity.this.getApplicationContext(), NewMainActivity.class);
                // The extra carries the stored daily calorie value from Prefs, not the workout
                // goal entered here.
                resIntent.putExtra("slected_goals_cal", Prefs.getDailyCalorieValue(AddGoalActivity.this));
                // NEW_TASK with CLEAR_TASK starts the main screen on an emptied task, so Back from
                // there cannot return to this screen.
                resIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(resIntent);
                AddGoalActivity.this.finish();
            } else {
                dialogHelper.showMessage(
                        getString(R.string.please_add_value),
                        getString(R.string.ok));
            }
        } catch (NumberFormatException ne) {
            // The parse error text goes into the "error" custom key, and a generic exception is
            // recorded with it before the invalid_number message is shown.
            CustomKeysAndValues event = new CustomKeysAndValues.Builder().putString("error", ne.toString()).build();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKeys(event);
            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
            dialogHelper.showMessage(
                    getString(R.string.invalid_number),
                    getString(R.string.ok));

        }
    }

    /**
     * Shows plz_add_workout_goals when both fields are empty. Otherwise it turns steps into kcal,
     * brings the workout text back to kcal, and multiplies the daily total by 30 for a month. It
     * divides by 7100 for kilograms or 3500 for any other unit, then adds 1 to 4 by the stored
     * weight goal. Example in kilograms with goal 1: 10000 steps gives 450 kcal, plus 300 kcal of
     * workouts, makes 750 a day and 22500 a month. 22500 / 7100 ≈ 3.169, plus 2 ≈ 5.169, shown as
     * "5.17".
     */
    private void showWeightLossEstimate(EditText stepsEditText, EditText burnCaloriesEditText, View view) {
        if (stepsEditText.getText().toString().equals("") && burnCaloriesEditText.getText().toString().equals("")) {
            dialogHelper.showMessage(getString(R.string.plz_add_workout_goals),
                    getString(R.string.ok));
        } else {
            int caloriesBurnedBySteps = 0;
            if (!stepsEditText.getText().toString().equals("")) {
                // Step-to-kcal rate, the same as in onCreate and the watchers. 10000 steps gives
                // (int) 450.0 = 450.
                caloriesBurnedBySteps = (int) (0.045 * Integer.parseInt(stepsEditText.getText().toString()));

            }

            int caloriesBurnedByWorkouts = 0;
            if (!burnCaloriesEditText.getText().toString().equals("")) {
                int workouts = Integer.parseInt(burnCaloriesEditText.getText().toString());
                // Workout text is in the display unit; convert kJ back to kcal, 4.184 kJ per kcal.
                if (CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext()).equals("KJ")) {
                    workouts = (int) (workouts / 4.184);
                }
                caloriesBurnedByWorkouts += workouts;
            }

            // The int sum is multiplied by 30 first and only then widened to float.
            float calorieBurneedMonthly = (caloriesBurnedBySteps + caloriesBurnedByWorkouts) * 30;
            String weightUnit = Prefs.getMeasureUnit(this);
            // Matches either the localized kilogram string or the literal "kilogram" in any letter
            // case; every other unit takes the 3500 branch.
            if (weightUnit.equals(getString(R.string.kilogram))|| weightUnit.toLowerCase().equals("kilogram")) {
                weightLossInfoView.setVisibility(View.VISIBLE);
                // 7100 kcal per kilogram.
                double monthlyWeightLoss = calorieBurneedMonthly / 7100.0f;

                int dailyGoalValue = Prefs.getDailyWeightGoalValue(getApplicationContext());
                // Goal values 0 to 3 add 1 to 4 units to the month. Any other value adds nothing.
                if (dailyGoalValue == 0) {
                    monthlyWeightLoss = monthlyWeightLoss + 1.0f;
                } else if (dailyGoalValue == 1) {
                    monthlyWeightLoss = monthlyWeightLoss + 2.0f;
                } else if (dailyGoalValue == 2) {
                    monthlyWeightLoss = monthlyWeightLoss + 3.0f;
                } else if (dailyGoalValue == 3) {
                    monthlyWeightLoss = monthlyWeightLoss + 4.0f;
                }

                // String.format uses the default locale, so the decimal separator follows the
                // device.
                weightLossInfoView.setText("If you complete your daily calorie goal and workout goal then " + getString(R.string.weight_loss_info) + " " + String.format(Locale.getDefault(),
                        "%.2f", monthlyWeightLoss) + " " + weightUnit + " " + getString(R.string.weight_loss_info_2));

            } else {
                weightLossInfoView.setVisibility(View.VISIBLE);
                // Divides by 3500 per unit here. Example: 22500 kcal a month gives ≈ 6.43 before
                // the goal increment.
                float monthlyWeightLoss = calorieBurneedMonthly / 3500.0f;

                int dailyGoalValue = Prefs.getDailyWeightGoalValue(getApplicationContext());
                if (dailyGoalValue == 0) {
                    monthlyWeightLoss = monthlyWeightLoss + 1.0f;
                } else if (dailyGoalValue == 1) {
                    monthlyWeightLoss = monthlyWeightLoss + 2.0f;
                } else if (dailyGoalValue == 2) {
                    monthlyWeightLoss = monthlyWeightLoss + 3.0f;
                } else if (dailyGoalValue == 3) {
                    monthlyWeightLoss = monthlyWeightLoss + 4.0f;
                }

                weightLossInfoView.setText("If you complete your daily calorie goal and workout goal then " + getString(R.string.weight_loss_info) + " " + String.format(Locale.getDefault(),
                        "%.2f", monthlyWeightLoss) + " " + weightUnit + " " + getString(R.string.weight_loss_info_2));
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so this screen's view inflation passes through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppInitializer.inject(this);
        // The theme is set before setContentView, so the layout inflates with the green theme. The
        // status-bar colour call needs API 21.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            setTheme(R.style.AppThemeGreen);
            getWindow().setStatusBarColor(getResources().getColor(R.color.protien_color));
        }
        setContentView(R.layout.add_goal_activity);
        dialogHelper.setCoordinatorLayout((CoordinatorLayout) findViewById(R.id.coordinate_layout));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.protien_color));
        toolbar.setTitle(getString(R.string.add_workout_goal));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        EditText stepsEditText = findViewById(R.id.steps_target);
        EditText burnCaloriesEditText = findViewById(R.id.workout_calorie_burns);
        weightLossInfoView = findViewById(R.id.weight_loss_info);
        stepsKclLabel = findViewById(R.id.kcl_label_for_steps);
        workoutsKclLabel = findViewById(R.id.kcl_label_for_workouts);
        expectedKclView = findViewById(R.id.kcl_expected_by_workout);
        // The unit label drives the three captions below and the KJ checks in saveGoals and
        // showWeightLossEstimate.
        String kcalUnit = CalorieUnitUtils.getCalorieUnitLabel(AddGoalActivity.this.getApplicationContext());
        stepsKclLabel.setText(kcalUnit + " for steps");
        workoutsKclLabel.setText(kcalUnit + " for workouts");
        expectedKclView.setText("Expected " + kcalUnit + " burned by workouts");
        getResultButton = findViewById(R.id.get_result);
        stepsCalorieView = findViewById(R.id.steps_calorie);
        workoutCalorieView = findViewById(R.id.workout_calorie);
        totalCalorieView = findViewById(R.id.total_calorie_burned_target);
        weightLossInfoView.setVisibility(View.GONE);
        // A stored steps goal of 0 leaves the field and label at their layout defaults. Example:
        // 8000 steps gives (int)(360.0) = 360 kcal, then converted to the display unit for the
        // label.
        int stepsGoal = Prefs.getDailyStepsGoalValue(getApplicationContext());
        if (Prefs.getDailyStepsGoalValue(getApplicationContext()) > 0) {
            int caloriesBurnedNow = (int) (0.045 * stepsGoal);
            int currenGoalCals = CalorieUnitUtils.convertCalories(getApplicationContext(), caloriesBurnedNow);
            stepsCalorieView.setText(String.valueOf(currenGoalCals));
            stepsEditText.setText(String.valueOf(Prefs.getDailyStepsGoalValue(getApplicationContext())));

        }
        // The stored workout goal is in kcal and is converted for both the label and the edit
        // text, so the field holds display units, which saveGoals converts back.
        int workoutCalorie = Prefs.getDailyWorkoutGoalValue(getApplicationContext());
        if (Prefs.getDailyWorkoutGoalValue(getApplicationContext()) > 0) {
            int currentWorkoutGoalCals = CalorieUnitUtils.convertCalories(getApplicationContext(), workoutCalorie);
            workoutCalorieView.setText(String.valueOf(currentWorkoutGoalCals));
            int workout = Prefs.getDailyWorkoutGoalValue(getApplicationContext());
            burnCaloriesEditText.setText(String.valueOf(CalorieUnitUtils.convertCalories(getApplicationContext(), workout)));
        }
        // The total is summed in kcal and converted once. Example: 8000 steps and 200 kcal give
        // 360 + 200 = 560 before conversion.
        int totalCal = (int) ((0.045 * stepsGoal) + workoutCalorie);
        totalCal = CalorieUnitUtils.convertCalories(getApplicationContext(), totalCal);
        totalCalorieView.setText(String.valueOf(totalCal));

        // The lambdas capture the local EditTexts, which stay tied to this activity's views.
        findViewById(R.id.save).setOnClickListener(v -> saveGoals(stepsEditText, burnCaloriesEditText, v));
        findViewById(R.id.help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddGoalActivity.this, ExerciseSuggestionActivity.class);
                startActivity(intent);
            }
        });
        getResultButton.setOnClickListener(v -> showWeightLossEstimate(stepsEditText, burnCaloriesEditText, v));
        // The watchers are added after the prefill at 205 and 213, so filling the fields at
        // startup does not run them.
        stepsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The steps value is converted to the display unit. The workout text is already in
                // that unit, so it is added unconverted to form the total.
                if (!stepsEditText.getText().toString().equals("")) {
                    try {
                        int newCaloriesGoal = (int) (0.045 * Integer.parseInt(stepsEditText.getText().toString()));
                        int currentGoalCals = CalorieUnitUtils.convertCalories(getApplicationContext(), newCaloriesGoal);
                        stepsCalorieView.setText(String.valueOf(currentGoalCals));

                        if (!burnCaloriesEditText.getText().toString().equals("")) {
                            int workoutCalories = Integer.parseInt(burnCaloriesEditText.getText().toString());
                            int totalCalories = workoutCalories + CalorieUnitUtils.convertCalories(getApplicationContext(), newCaloriesGoal);
                            totalCalorieView.setText(String.valueOf(totalCalories));
                        } else {
                            int totalCalories = CalorieUnitUtils.convertCalories(getApplicationContext(), newCaloriesGoal);
                            totalCalorieView.setText(String.valueOf(totalCalories));
                        }

                    } catch (NumberFormatException e) {
                        CustomKeysAndValues event = new CustomKeysAndValues.Builder().putString("error", e.toString()).build();
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setCustomKeys(event);
                        crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                        dialogHelper.showMessage(
                                getString(R.string.invalid_number),
                                getString(R.string.ok));
                        e.printStackTrace();
                    }


                } else {
                    // With steps cleared, the steps label drops to 0 and the total equals the
                    // typed workout value.
                    stepsCalorieView.setText("0");
                    if (!burnCaloriesEditText.getText().toString().equals("")) {
                        try {
                            int workoutCalories = Integer.parseInt(burnCaloriesEditText.getText().toString());
                            totalCalorieView.setText(String.valueOf(workoutCalories));
                        } catch (NumberFormatException e) {
                            CustomKeysAndValues event = new CustomKeysAndValues.Builder().putString("error", e.toString()).build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(event);
                            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                            dialogHelper.showMessage(
                                    getString(R.string.invalid_number),
                                    getString(R.string.ok));
                            e.printStackTrace();
                        }

                    }
                }
            }
        });

        burnCaloriesEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The typed workout value is already in the display unit, so it is shown without
                // conversion.
                if (!burnCaloriesEditText.getText().toString().equals("")) {
                    try {
                        int workoutCalories = Integer.parseInt(burnCaloriesEditText.getText().toString());
                        workoutCalorieView.setText(String.valueOf(workoutCalories));
                        if (!stepsEditText.getText().toString().equals("")) {
                            int newCaloriesGoal = (int) (0.045 * Integer.parseInt(stepsEditText.getText().toString()));
                            int totalCalories = CalorieUnitUtils.convertCalories(getApplicationContext(), newCaloriesGoal) + workoutCalories;
                            totalCalorieView.setText(String.valueOf(totalCalories));
                        } else {
                            totalCalorieView.setText(String.valueOf(workoutCalories));
                        }
                    } catch (NumberFormatException e) {
                        CustomKeysAndValues event = new CustomKeysAndValues.Builder().putString("error", e.toString()).build();
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setCustomKeys(event);
                        crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                        dialogHelper.showMessage(
                                getString(R.string.invalid_number),
                                getString(R.string.ok));
                        e.printStackTrace();
                    }

                } else {
                    // With the workout cleared, the total falls back to the converted steps
                    // calories alone.
                    workoutCalorieView.setText("0");

                    if (!stepsEditText.getText().toString().equals("")) {
                        try {
                            int newCaloriesGoal = (int) (0.045 * Integer.parseInt(stepsEditText.getText().toString()));
                            int totalCalories = CalorieUnitUtils.convertCalories(getApplicationContext(), newCaloriesGoal);
                            totalCalorieView.setText(String.valueOf(totalCalories));
                        } catch (NumberFormatException e) {
                            CustomKeysAndValues event = new CustomKeysAndValues.Builder().putString("error", e.toString()).build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(event);
                            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                            dialogHelper.showMessage(
                                    getString(R.string.invalid_number),
                                    getString(R.string.ok));
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
        // The toolbar's up arrow just finishes this screen.
        toolbar.setNavigationOnClickListener(v -> closeScreen(v));
    }

    private void closeScreen(View view) {
        finish();
    }
}
