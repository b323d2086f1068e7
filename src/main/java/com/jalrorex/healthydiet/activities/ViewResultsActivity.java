/*
 * Shows how a daily calorie target compares with a meal plan's average and with workout calories,
 * and projects the resulting weight change over a month. onCreate does all the work in one pass.
 * It captions the screen in the user's chosen calorie unit and reads the plan and workout averages
 * from the launching intent. It reads the daily target from Prefs, derives a daily figure and a
 * 30-day total, and turns that total into body weight with a divisor chosen by the measure unit.
 * The toolbar's up arrow finishes the activity.
 */
package com.jalrorex.healthydiet.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleRegistry;

import analytics.AppInitializer;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Locale;

public class ViewResultsActivity extends AppCompatActivity {
    /**
     * Plan's average calories per day, read from the "avg_calorie" extra; 0 when the extra is
     * absent.
     */
    private int avgCalorie;
    /**
     * Daily target: the BMI-based value from Prefs, or the general daily value when the BMI one is
     * 0.
     */
    private int dailyCalorie;
    /**
     * dailyCalorie - avgCalorie + workout calories, kept in raw calories as the input to the
     * monthly projection.
     */
    private int dailyIntake;

    /**
     * Thirty times dailyIntake; the value the weight projection divides.
     */
    private int monthlyCalories;
    private TextView currentCalorieValue;
    private Toolbar toolbar;
    private TextView bmiCalorieLabel;
    private TextView avgCalorieMealPlanLabel;
    private TextView differenceLabel;
    private TextView weightLossLabel;
    private TextView avgCalorieDietPlanValue;
    private TextView calorieDifferencePerDay;
    private TextView calorieBurnedByWorkout;
    private TextView monthlyCutCalorie;
    private TextView weightLost;
    private TextView weightLoseHeaderInfo;
    private TextView kclLabelBmi;
    private TextView kclLabelAvg;
    private TextView kclLabelDifference;
    private TextView buyPremiumServices;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);


    private void closeActivity(View view) {

        finish();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump must wrap the context here, before any layout is inflated, so its interceptors
        // see every view of this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppThemeGreen);
        AppInitializer.initialize(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.view_result_act);
        this.getWindow().setStatusBarColor(getResources().getColor(R.color.green));
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        currentCalorieValue = findViewById(R.id.current_calorie_value);
        bmiCalorieLabel = findViewById(R.id.bmi_calorie_label);
        avgCalorieMealPlanLabel = findViewById(R.id.avg_calorie_according_to_meal_plan);
        differenceLabel = findViewById(R.id.difference_in_calorie);
        weightLossLabel = findViewById(R.id.weight_loss_label);
        // One unit label feeds every caption and the three kcl_label views, so the texts on screen
        // always name the same unit.
        String calorieUnitText = CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());
        bmiCalorieLabel.setText("Daily " + calorieUnitText + " as per BMI");
        avgCalorieMealPlanLabel.setText("Per Day Average " + calorieUnitText + "\nof your meal plan");
        differenceLabel.setText(calorieUnitText + " difference per day with " +
                "\nyour calculated daily " + calorieUnitText);
        weightLossLabel.setText("Weight loss in a month based" +
                "\n on " + calorieUnitText + " difference");
        avgCalorieDietPlanValue = findViewById(R.id.avg_calorie_diet_plan);
        calorieDifferencePerDay = findViewById(R.id.calorie_difference_per_day);
        calorieBurnedByWorkout = findViewById(R.id.calorie_burned_by_workout);

        monthlyCutCalorie = findViewById(R.id.monthly_cut_calorie);
        buyPremiumServices = findViewById(R.id.buy_premium_services);
        weightLost = findViewById(R.id.weight_lost);
        weightLoseHeaderInfo = findViewById(R.id.weight_lose_header_info);

        kclLabelBmi = findViewById(R.id.kcl_label_bmi);
        kclLabelAvg = findViewById(R.id.kcl_label_avg);
        kclLabelDifference = findViewById(R.id.kcl_label_difference);
        kclLabelBmi.setText(calorieUnitText);
        kclLabelAvg.setText(calorieUnitText);
        kclLabelDifference.setText(calorieUnitText);
        // Intent extras default to 0, so a launch without them treats the plan and the workout as
        // contributing nothing.
        avgCalorie = getIntent().getIntExtra("avg_calorie", 0);
        dailyCalorie = Prefs.getBMIDailyCalorieValue(this);
        if (dailyCalorie == 0)
            dailyCalorie = Prefs.getDailyCalorieValue(this);
        int avgCalorieFromWorkout = getIntent().getIntExtra("avg_calorie_workout", 0);
        // The premium services view is hidden on every visit to this screen.
        buyPremiumServices.setVisibility(View.GONE);
        // For example, a target of 2000, a plan average of 1500 and 300 from workouts give 2000 -
        // 1500 + 300 = 800 per day, and 800 * 30 = 24000 for the month.
        dailyIntake = dailyCalorie - avgCalorie + avgCalorieFromWorkout;
        monthlyCalories = dailyIntake * 30;
        // Per-day values go through convertCalories to match the chosen unit; the workout and
        // monthly numbers below are shown as read and computed.
        currentCalorieValue.setText(String.valueOf(CalorieUnitUtils.convertCalories(getApplicationContext(), dailyCalorie)));

        avgCalorieDietPlanValue.setText(String.valueOf(CalorieUnitUtils.convertCalories(getApplicationContext(), avgCalorie)));
        calorieDifferencePerDay.setText
                (String.valueOf(CalorieUnitUtils.convertCalories(getApplicationContext(), (dailyCalorie - avgCalorie))));
        calorieBurnedByWorkout.setText(String.valueOf(avgCalorieFromWorkout));
        monthlyCutCalorie.setText(String.valueOf(dailyIntake * 30));
        String unit = Prefs.getMeasureUnit(ViewResultsActivity.this);

        // Calories per unit of body weight: 7100 for kilograms, 3500 otherwise
        if (unit.equals(getString(R.string.kilogram)) || unit.toLowerCase().equals("kilogram")) {
            // Continuing the example, 24000 / 7100 shows "3.38"; the else branch would show 24000
            // / 3500 = "6.86". The default locale drives the format, so the decimal separator can
            // be a comma.
            weightLost.setText(String.format(Locale.getDefault(), "%.2f", monthlyCalories / 7100f) + " \n" + Prefs.getMeasureUnit(ViewResultsActivity.this));
            weightLoseHeaderInfo.setText(String.format(Locale.getDefault(), "%.2f", monthlyCalories / 7100f) + " " + Prefs.getMeasureUnit(ViewResultsActivity.this));
        } else {
            weightLoseHeaderInfo.setText(String.format(Locale.getDefault(), "%.2f", monthlyCalories / 3500f) +
                    " \n" + Prefs.getMeasureUnit(ViewResultsActivity.this));
            weightLost.setText(String.format(Locale.getDefault(), "%.2f", monthlyCalories / 3500f) + " \n" + Prefs.getMeasureUnit(ViewResultsActivity.this));
        }
        // The bold font is loaded from the app's assets and applied only to the header figure.
        Typeface boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Rubik-Bold.ttf");
        weightLoseHeaderInfo.setTypeface(boldTypeface);

        toolbar.setNavigationOnClickListener(view -> closeActivity(view));
    }
}
