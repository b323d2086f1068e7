/*
 * Asks for the user's age with a picker limited to 15–100, starting at 26. Save adds the value as
 * a string extra named age to the launching intent and forwards it to HeightActivity, so extras
 * from earlier steps travel on with it. Dismiss just closes the screen.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrorex.diety.R;

import analytics.AppInitializer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class AgeActivity extends AppCompatActivity {



    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.age_activity);
        AppInitializer.initialize(this);
        Window window = this.getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.bg_gray_new));

        NumberPicker numberPicker = findViewById(R.id.number_picker);
        numberPicker.setMinValue(15);
        numberPicker.setMaxValue(100);
        numberPicker.setValue(26);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = getIntent();
                // The age is stored as a String, not an int, so the next screens must read it with
                // getStringExtra.
                intent.putExtra("age", String.valueOf(numberPicker.getValue()));
                intent.setClass(AgeActivity.this, HeightActivity.class);
                startActivity(intent);

            }
        });


        findViewById(R.id.dismiss_remind_medialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
