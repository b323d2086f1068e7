/*
 * Settings menu screen: after inflating its layout and toolbar, it wires each row to start another
 * activity, and some rows log an analytics event first. Two rows read stored preferences when
 * tapped, so they act on current values: the calorie-goal row picks its target from the stored
 * macros index, and the weight-goal row forwards the stored weight loss type. The weight-goal row
 * is hidden only in onCreate, when that type is "maintain_weight", so a change made elsewhere
 * shows only after the screen is recreated.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class PersonalSettingsActivity extends AppCompatActivity {
    /**
     * Invoked by the toolbar navigation listener set in setupToolbar; the view argument is
     * ignored.
     */
    private void onBackClicked(View view) {
        this.finish();
    }

    /**
     * Must run after setContentView, since it looks up R.id.toolbar in the inflated layout and
     * would get null before that; onCreate calls it right after inflation.
     */
    private void setupToolbar() {
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setTitle("Personal Settings");
        toolbar.setTitleTextColor(Color.WHITE);
        this.setSupportActionBar(toolbar);
        // The action bar is non-null here only because setSupportActionBar ran on the line above.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation icon tap goes to onBackClicked, which just finishes this screen.
        toolbar.setNavigationOnClickListener(view -> onBackClicked(view));
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wrapping the base context with ViewPump lets its interceptors act on the views this
        // activity inflates; it has to happen here, before onCreate inflates any layout.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_settings_activity);
        setupToolbar();
        AppInitializer.initialize(this);
        // getWeightLossType must not return null, since equals is called on its result. A GONE row
        // takes no space and gets no taps, so the listener set on it below has no effect while it
        // is hidden.
        if (Prefs.getWeightLossType(getApplicationContext()).equals("maintain_weight"))
            findViewById(R.id.my_weight_loss_goal).setVisibility(View.GONE);

        findViewById(R.id.my_goal_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WeightGoalActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.nationality).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SelectCountryActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.set_nutrition_goal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SetNutritionGoalActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.my_calorie_goal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged before the branch, so the event fires for both targets.
                AnalyticsLogger.logEvent("ps_my_daily_calorie_goal_clicked", "");
                // Index 5 opens the custom macros editor; any other value, e.g. 2, opens
                // DietPlanJoinNowActivity. Both targets get the same stored index under
                // selected_macros_index.
                if (Prefs.getMacrosIndex(getApplicationContext()) == 5) {
                    Intent intent = new Intent(getApplicationContext(), CustomMacrosActivity.class);
                    intent.putExtra("selected_macros_index", Prefs.getMacrosIndex(getApplicationContext()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), DietPlanJoinNowActivity.class);
                    intent.putExtra("selected_macros_index", Prefs.getMacrosIndex(getApplicationContext()));
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.my_weight_loss_goal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("ps_my_weight_goal_clicked", "");
                Intent intent = new Intent(getApplicationContext(), GoalsInfoActivity.class);
                // Forwards the stored weight loss type under selected_weight_goal, the same extra
                // key PhyicalIntesityLevelActivity sets when it starts GoalsInfoActivity.
                intent.putExtra("selected_weight_goal", Prefs.getWeightLossType(getApplicationContext()));
                startActivity(intent);
            }
        });

        findViewById(R.id.my_food_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("ps_my_diet_type_clicked", "");
                Intent intent = new Intent(getApplicationContext(), FoodieTypeActivity.class);
                // The only row that adds a boolean flag to its intent; FoodieTypeActivity receives
                // is_navigated_from_settings as true when opened from here.
                intent.putExtra("is_navigated_from_settings", true);
                startActivity(intent);
            }
        });

        findViewById(R.id.my_diet_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("ps_my_diet_type_clicked", "");
                Intent intent = new Intent(getApplicationContext(), MacrosActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.my_allergies).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ExludeAndIncludeActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.my_cuisine_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SelectCuisineTypeActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.food_diary_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("ps_my_food_diary_clicked", "");
                Intent intent = new Intent(getApplicationContext(), FoodDiarySettingsActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.units_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("ps_units_clicked", "");
                Intent intent = new Intent(getApplicationContext(), UnitsSettings.class);
                startActivity(intent);
            }
        });
    }
}
