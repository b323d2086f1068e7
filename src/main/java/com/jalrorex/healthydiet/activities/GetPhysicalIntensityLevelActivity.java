/*
 * Lets the user pick one of four activity levels and forwards the choice to TargetWeightActivity
 * as the int extra "physical_intensity_level". The levels run from 0 (not very active) to 3 (very
 * active). Each radio listener records its level in intensityLevel, checks its own button and
 * unchecks the other three. The calculate button sends the incoming intent on with its target
 * class changed, so any extras this screen received are passed along.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrorex.diety.R;

import analytics.AppInitializer;

public class GetPhysicalIntensityLevelActivity extends AppCompatActivity {
    private RadioButton notVeryActiveButton;
    private RadioButton lightlyActiveButton;
    private RadioButton activeButton;
    private RadioButton veryActiveButton;
    /**
     * A value of -1 means no radio listener has run yet.
     */
    private int intensityLevel = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.physical_intensity_level);
        AppInitializer.init(this);

        notVeryActiveButton = findViewById(R.id.not_very_active_radio_button);
        lightlyActiveButton = findViewById(R.id.lightly_active_radio_button);
        activeButton = findViewById(R.id.active_radio_button);
        veryActiveButton = findViewById(R.id.very_active_radio_button);

        notVeryActiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intensityLevel = 0;
                notVeryActiveButton.setChecked(true);

                lightlyActiveButton.setChecked(false);
                activeButton.setChecked(false);
                veryActiveButton.setChecked(false);
            }
        });


        lightlyActiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intensityLevel = 1;

                lightlyActiveButton.setChecked(true);
                notVeryActiveButton.setChecked(false);
                activeButton.setChecked(false);
                veryActiveButton.setChecked(false);
            }
        });


        activeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intensityLevel = 2;

                activeButton.setChecked(true);
                lightlyActiveButton.setChecked(false);
                notVeryActiveButton.setChecked(false);
                veryActiveButton.setChecked(false);
            }
        });


        veryActiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intensityLevel = 3;
                activeButton.setChecked(false);
                lightlyActiveButton.setChecked(false);
                notVeryActiveButton.setChecked(false);
                veryActiveButton.setChecked(true);
            }
        });


        findViewById(R.id.calculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no recorded click, the level is read from whichever button is already
                // checked, tested in order from 0 to 3.
                if (intensityLevel == -1) {
                    if (notVeryActiveButton.isChecked()) intensityLevel = 0;
                    else if (lightlyActiveButton.isChecked()) intensityLevel = 1;
                    else if (activeButton.isChecked()) intensityLevel = 2;
                    else if (veryActiveButton.isChecked()) intensityLevel = 3;
                    else return;
                }
                // Reusing the received intent keeps its existing extras, such as values gathered
                // on earlier screens, and adds the level to them.
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), TargetWeightActivity.class);
                // The level comes from the checked button; without one, nothing is started.
                intent.putExtra("physical_intensity_level", intensityLevel);
                startActivity(intent);
            }
        });
    }

}
