/*
 * Shows the diet plan picker screen and adapts it to the stored meal plan and weight goal before
 * wiring its buttons. On creation it reads the saved meal plan index to fill or hide the
 * current-diet banner. For indices 2 and 3 it also rewrites the stored diet and clears stored
 * allergies. It builds the plan title from the user's calorie unit, and replaces it with a range
 * from the daily calorie value when the goal is gaining or maintaining weight. Each card then
 * opens SelectedMealPlanInfoActivity with a fixed set of extras, keyed mainly by a meal plan index
 * that matches the one read here.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleRegistry;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import analytics.AppInitializer;
import prefs.AppPrefs;

public class DietPlanInfoActivity extends AppCompatActivity {
    private LifecycleRegistry lifecycleRegistry;

    public DietPlanInfoActivity() {
        this.lifecycleRegistry = new LifecycleRegistry(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context here, before any layout is inflated, routes every view this
        // activity inflates later through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diet_plan_info);
        AppInitializer.initialize(this);
        LinearLayout selectedLayout = findViewById(R.id.selected_layout);
        getWindow().setStatusBarColor(getResources().getColor(R.color.pink_dark));
        TextView planTitle = findViewById(R.id.custom_calorie_plans);
        TextView weightTypeTitle = findViewById(R.id.weight_loss_type_title);
        TextView bottomLabelDescription = findViewById(R.id.calorie_bottom_label_description);
        TextView imageLabel = findViewById(R.id.image_label);
        String unit = CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());
        // A value of -1, the default when nothing is stored, means no plan has been chosen, and
        // the else branch hides the banner layout.
        int currentDay = AppPrefs.getInt("meal_plan_index", -1);
        if (currentDay != -1) {
            // Indices 0, 1, 4 and 8 all show the Balanced label and write no preferences. Indices
            // not tested here, such as 6, 7, 20 or 21, leave the banner visible with whatever text
            // the layout gives it.
            if (currentDay == 0 || currentDay == 1 || currentDay == 4 || currentDay == 8) {
                imageLabel.setText("You are on Balanced Diet");
            }
            if (currentDay == 3) {
                imageLabel.setText("You are on Low Carb diet");
                // These writes happen every time the screen is created while index 3 is stored,
                // not only when the plan is first picked, so any allergies saved since then are
                // cleared again.
                AppPrefs.putString("selected_diet", "low-carb");
                AppPrefs.remove("allergies_array");
            }
            if (currentDay == 2) {
                imageLabel.setText("You are on High Protein diet");
                AppPrefs.putString("selected_diet", "high-protein");
                AppPrefs.remove("allergies_array");
            }
            if (currentDay == 5) {
                imageLabel.setText("You are on Keto diet");
            }
        } else {
            selectedLayout.setVisibility(View.GONE);
        }
        // The comparison is exact and case-sensitive, so only the label "KJ" gets the fixed
        // kilojoule range. Any other unit label is put into a calorie range of 1200 to 1500.
        if (unit.equals("KJ")) {
            bottomLabelDescription.setText(getString(R.string.try_a_low_calorie_plan_kj));
            planTitle.setText("2 Weeks 5000 - 6500 KJ Diet Plan");
        } else {
            bottomLabelDescription.setText(getString(R.string.try_a_low_calorie_plan));
            planTitle.setText("2 Weeks 1200 - 1500 " + unit + " Diet Plan");
        }
        // For these two goals the title set just above is overwritten by a range computed from the
        // stored daily calorie value. Any other goal keeps the fixed-range title and all cards.
        if (Prefs.getWeightLossType(getApplicationContext()).equals("gain_weight") || Prefs.getWeightLossType(getApplicationContext()).equals("maintain_weight")) {

            // Gain range runs from the rounded value up by 250 before conversion. For example,
            // 2345 rounds to 2300, giving bounds converted from 2300 and 2550.
            if (Prefs.getWeightLossType(getApplicationContext()).equals("gain_weight")) {
                // Daily calories rounded down to the nearest hundred
                int roundedCalories = (Prefs.getDailyCalorieValue(getApplicationContext()) / 100) * 100;
                int lowerBound = CalorieUnitUtils.convertCalories(getApplicationContext(), roundedCalories);
                int upperBound = CalorieUnitUtils.convertCalories(getApplicationContext(), roundedCalories + 250);
                planTitle.setText(String.valueOf(lowerBound) + "-" + upperBound + " " + unit + "  plan");
            }
            if (Prefs.getWeightLossType(getApplicationContext()).equals("maintain_weight")) {
                // Maintain range runs from 200 below the rounded value up to it. For example, 2345
                // rounds to 2300, giving bounds converted from 2100 and 2300.
                int roundedCalories = (Prefs.getDailyCalorieValue(getApplicationContext()) / 100) * 100;
                int lowerBound = CalorieUnitUtils.convertCalories(getApplicationContext(), roundedCalories - 200);
                int upperBound = CalorieUnitUtils.convertCalories(getApplicationContext(), roundedCalories);
                planTitle.setText(String.valueOf(lowerBound) + "-" + upperBound + " " + unit + "  plan");
            }
            // Both goals hide the fasting, vegan and keto cards and the healthy diet info, and
            // both get the same title. The gain goal therefore also reads "Weight Maintain Diet
            // Plan".
            findViewById(R.id.intermitent_fasting_layout).setVisibility(View.GONE);
            findViewById(R.id.vegan_card_view).setVisibility(View.GONE);
            findViewById(R.id.keto_easy_card_view).setVisibility(View.GONE);
            findViewById(R.id.keto_medum_cardview).setVisibility(View.GONE);
            weightTypeTitle.setText("Weight Maintain Diet Plan");
            findViewById(R.id.healthy_diet_plan_info).setVisibility(View.GONE);
        }
        // The menu icon only closes this screen. It returns to whatever activity is below it in
        // the back stack.
        findViewById(R.id.ic_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DietPlanInfoActivity.this.finish();
            }
        });
        findViewById(R.id.personlised_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewed flag is only read here, never set. Until it becomes true elsewhere,
                // this button opens the intro screen instead of the chart screen.
                if (Prefs.getIsDietPlanInfoViewed(DietPlanInfoActivity.this.getApplicationContext())) {
                    Intent intent = new Intent(DietPlanInfoActivity.this.getApplicationContext(), WhyDietChartScreenActivity.class);
                    DietPlanInfoActivity.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(DietPlanInfoActivity.this.getApplicationContext(), DietPlanIntroActivity.class);
                    DietPlanInfoActivity.this.startActivity(intent);
                }
            }
        });
        // Index 3 is the value the banner above maps to Low Carb. Opening a plan from here and
        // returning makes the banner show this diet on the next creation. The listener is still
        // attached when the card is hidden for gain or maintain goals.
        findViewById(R.id.keto_easy_card_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DietPlanInfoActivity.this.getApplicationContext(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type", "Low Carb");
                intent.putExtra("selected_time_period", 2);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 2);
                intent.putExtra("is_create_new", true);
                intent.putExtra("meal_plan_index", 3);
                DietPlanInfoActivity.this.startActivity(intent);
            }
        });
        // Index 2 matches the High Protein banner case, which also stores "high-protein" and
        // clears allergies when this screen is created again.
        findViewById(R.id.create_plan_protein).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DietPlanInfoActivity.this.getApplicationContext(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type", "High Protein");
                intent.putExtra("selected_time_period", 2);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 2);
                intent.putExtra("is_create_new", true);
                intent.putExtra("meal_plan_index", 2);
                DietPlanInfoActivity.this.startActivity(intent);
            }
        });
        // This card and the healthy eating card both send "Balanced", and their indices 0 and 4
        // both fall in the Balanced banner group. They differ in time period (2 vs 3) and weight
        // loss goal (2 vs 4).
        findViewById(R.id.low_calorie_card_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DietPlanInfoActivity.this.getApplicationContext(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type", "Balanced");
                intent.putExtra("selected_time_period", 2);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 2);
                intent.putExtra("is_create_new", true);
                intent.putExtra("meal_plan_index", 0);
                DietPlanInfoActivity.this.startActivity(intent);
            }
        });
        findViewById(R.id.create_plan_healthy_eating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DietPlanInfoActivity.this.getApplicationContext(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type", "Balanced");
                intent.putExtra("selected_time_period", 3);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 4);
                intent.putExtra("is_create_new", true);
                intent.putExtra("meal_plan_index", 4);
                DietPlanInfoActivity.this.startActivity(intent);
            }
        });
        // Index 5 is the one the banner labels Keto, even though the diet type sent here is "Low
        // Carb" with a time period of 1.
        findViewById(R.id.keto_medum_cardview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DietPlanInfoActivity.this.getApplicationContext(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type", "Low Carb");
                intent.putExtra("selected_time_period", 1);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 2);
                intent.putExtra("meal_plan_index", 5);
                intent.putExtra("is_create_new", true);
                DietPlanInfoActivity.this.startActivity(intent);
            }
        });
        // The fasting options send only a meal plan index (6, 7, 20 or 21), so the receiving
        // activity gets none of the diet, period, health or goal extras the other cards pass.
        findViewById(R.id.intermittent_fasting_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DietPlanInfoActivity.this.getApplicationContext(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("meal_plan_index", 6);
                DietPlanInfoActivity.this.startActivity(intent);
            }
        });
        findViewById(R.id.skip_lunch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DietPlanInfoActivity.this.getApplicationContext(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("meal_plan_index", 7);
                DietPlanInfoActivity.this.startActivity(intent);
            }
        });
        findViewById(R.id.intermittent_fasting_third).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DietPlanInfoActivity.this.getApplicationContext(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("meal_plan_index", 20);
                DietPlanInfoActivity.this.startActivity(intent);
            }
        });
        findViewById(R.id.intermittent_fasting_fourth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DietPlanInfoActivity.this.getApplicationContext(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("meal_plan_index", 21);
                DietPlanInfoActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * onResume adds nothing beyond the superclass, so the screen is not refreshed when returning
     * to it. Banner and title changes from a newly chosen plan show only after the activity is
     * created again.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
