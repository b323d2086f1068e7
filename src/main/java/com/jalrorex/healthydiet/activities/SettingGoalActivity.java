/*
 * Intro screen that reveals four layouts one after another, at 1, 3, 5 and 7 seconds after
 * creation. Each Handler is created on the main thread, so the posted reveals run there. The
 * continue button is made visible together with the fourth layout and passes the launching Intent
 * on to the join screen.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrorex.diety.R;

import analytics.AppInitializer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class SettingGoalActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_goal_activity);
        AppInitializer.initialize(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.layout_first).setVisibility(View.VISIBLE);
            }
        } , 1000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.layout_second).setVisibility(View.VISIBLE);
            }
        } , 3000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.layout_third).setVisibility(View.VISIBLE);
            }
        } , 5000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The continue button is made visible only at this last, 7-second step, alongside
                // the final layout.
                findViewById(R.id.layout_fourth).setVisibility(View.VISIBLE);
                findViewById(R.id.move_to_next).setVisibility(View.VISIBLE);
            }
        } , 7000);

        findViewById(R.id.move_to_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent that opened this screen is retargeted and reused so its extras reach
                // the next activity. finish() then removes this screen, so going back skips it.
                Intent intent = getIntent();
                intent.setClass(getApplicationContext() , DietPlanJoinNowActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }
}
