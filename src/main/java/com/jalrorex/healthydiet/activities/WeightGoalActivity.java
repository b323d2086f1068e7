/*
 * Lets the user pick one of three weight goals (lose, maintain, gain) during onboarding and passes
 * the choice on. A goal already saved in Prefs is preselected on entry. Each button click sets
 * selectedGoal, logs an analytics event, moves the check icon to that button alone and reveals the
 * proceed button. Proceed saves the goal, then forwards the incoming intent with its extras plus
 * "selected_weight_goal", to the first-name screen in India or the gender screen elsewhere. The
 * back button only finishes.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleRegistry;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.RegionUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class WeightGoalActivity extends AppCompatActivity {
    /**
     * Holds "lose_weight", "maintain_weight" or "gain_weight"; null until a stored or clicked goal
     * sets it.
     */
    private String selectedGoal;
    LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workout_type_decider);
        this.getWindow().setStatusBarColor(getResources().getColor(R.color.bg_gray_new));
        AppInitializer.initialize(this);
        String weightLossType = Prefs.getWeightLossType(getApplicationContext());

        final Button buttonFirst = findViewById(R.id.button_first);
        final Button buttonSecond = findViewById(R.id.button_second);
        final Button buttonThird = findViewById(R.id.button_third);
        // Only the three known keys preselect a button and reveal proceed; a null, empty or
        // unknown stored value leaves nothing selected.
        if (weightLossType != null && !weightLossType.equals("")) {
            if (weightLossType.equals("lose_weight")) {
                selectedGoal = "lose_weight";
                // The four arguments are the left, top, right and bottom drawables, so the check
                // sits at the button's right end; 0 means none.
                buttonFirst.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle, 0);
                findViewById(R.id.proceed).setVisibility(View.VISIBLE);
            }
            if (weightLossType.equals("maintain_weight")) {
                selectedGoal = "maintain_weight";
                buttonSecond.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle, 0);
                findViewById(R.id.proceed).setVisibility(View.VISIBLE);

            }
            if (weightLossType.equals("gain_weight")) {
                selectedGoal = "gain_weight";
                buttonThird.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle, 0);
                findViewById(R.id.proceed).setVisibility(View.VISIBLE);

            }
        }

        (findViewById(R.id.button_first)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedGoal = "lose_weight";
                // The logged value is the goal key itself, which is already lower case.
                AnalyticsLogger.logEvent("weight_goal_type_selected",
                        selectedGoal.toLowerCase());
                buttonFirst.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle, 0);
                // Clearing the other two buttons keeps exactly one check icon visible.
                buttonSecond.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                buttonThird.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                findViewById(R.id.proceed).setVisibility(View.VISIBLE);

            }
        });
        (findViewById(R.id.button_second)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedGoal = "maintain_weight";
                AnalyticsLogger.logEvent("weight_goal_type_selected", selectedGoal.toLowerCase());
                buttonSecond.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle, 0);
                buttonFirst.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                buttonThird.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                findViewById(R.id.proceed).setVisibility(View.VISIBLE);

            }
        });
        (findViewById(R.id.button_third)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedGoal = "gain_weight";
                AnalyticsLogger.logEvent("weight_goal_type_selected", selectedGoal.toLowerCase());
                buttonThird.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle, 0);
                buttonSecond.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                buttonFirst.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                findViewById(R.id.proceed).setVisibility(View.VISIBLE);

            }
        });
        (findViewById(R.id.proceed)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reusing the launching intent carries its extras forward, such as the "is_fresh"
                // flag set by the purpose screen.
                Intent intent = getIntent();

                // In this code proceed is revealed only together with setting selectedGoal, so the
                // saved value is one of the three keys.
                Prefs.setWeightLossType(getApplicationContext(), selectedGoal);

                // The region decides the next onboarding step: the first-name screen in India, the
                // gender screen elsewhere.
                if (RegionUtils.isIndia((getApplicationContext())))
                    intent.setClass(WeightGoalActivity.this, FirstNameActivity.class);
                else
                    intent.setClass(WeightGoalActivity.this, MaleFemaleActivity.class);
                Prefs.setWeightLossType(WeightGoalActivity.this, selectedGoal);
                intent.putExtra("selected_weight_goal",selectedGoal);
                startActivity(intent);
            }
        });
        // Back only finishes this screen; nothing is saved.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
