/*
 * Shows the daily calorie goal passed in by the previous screen. On Next, it saves the goal
 * through Prefs and restarts the app at NewMainActivity in a fresh task.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AppInitializer;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import prefs.AppPrefs;

public class CalorieGoalActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private TextView goalTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calorie_goal_activity);
        AppInitializer.init(this);

        Intent intent = getIntent();
        // Read under the key "slected_goals_cal" exactly as written; a missing extra shows and
        // saves 0.
        int calorieGoal = intent.getIntExtra("slected_goals_cal", 0);

        goalTextView = findViewById(R.id.daily_kcl_goal);
        goalTextView.setText(String.valueOf(calorieGoal));

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The value saved is the one shown, captured once in onCreate. Both Prefs writes
                // run before navigation, so the goal is stored and marked selected before the main
                // screen starts.
                Prefs.setDailyCalorieGoalValue(getApplicationContext(), calorieGoal);
                Prefs.setIsDailyCalorieGoalSelected(getApplicationContext(), true);

                Intent intent;

                boolean isFreshUser = AppPrefs.getBoolean("is_fresh_user", false);
                if(isFreshUser == false){ //Old user, Go to old main activity
                    intent = new Intent(getApplicationContext(), NewMainActivity.class);
                }else{ //fresh user go to new main activity
                    intent = new Intent(getApplicationContext(), NewMainActivity.class);
                }
                // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so
                // Back from the main screen does not return to this flow.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });


    }
}
