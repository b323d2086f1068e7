/*
 * Collects height, age and gender and forwards them to GetPhysicalIntensityLevelActivity. Click
 * listeners on the unit and gender buttons keep isFootSelected and selectedGender in step with the
 * screen, and clear the opposite button by hand. The calculate button reads the text fields and
 * those two values into extras. The intent that started this screen is reused, so any extras it
 * already carries travel on with the new ones.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleRegistry;

import analytics.AppInitializer;

import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class CalculateHeightActivity extends AppCompatActivity {

    /**
     * ViewPump wraps the context before it reaches super, so every view inflated by this activity
     * passes through ViewPump.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private EditText heightEditText;
    private EditText inchEditText;
    private RadioButton footInchRadio;
    private RadioButton centimetersRadio;
    private EditText ageEditText;
    private RadioButton maleButton;
    private RadioButton femaleButton;

    /**
     * Starts true, for feet-and-inches mode. Each unit button sets it, and the calculate button
     * uses it to decide whether the inch field is read at all.
     */
    private boolean isFootSelected = true;

    /**
     * Null until a gender button is clicked; if none is clicked, the "selected_gender" extra is
     * sent as null.
     */
    private String selectedGender;

    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculate_height_activity);

        AppInitializer.init(this);

        heightEditText = findViewById(R.id.height);
        inchEditText = findViewById(R.id.inch);
        footInchRadio = findViewById(R.id.foot_inch);
        centimetersRadio = findViewById(R.id.centimeters);
        ageEditText = findViewById(R.id.age);
        maleButton = findViewById(R.id.male_button);
        femaleButton = findViewById(R.id.female_button);


        findViewById(R.id.calculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String height = heightEditText.getText().toString();
                // Stays null in centimetre mode, so the next screen receives a null "inch" extra.
                // In feet mode, 5 ft 8 in gives height "5" and inch "8".
                String inch = null;
                if(isFootSelected){
                    inch = inchEditText.getText().toString();
                }

                String age = ageEditText.getText().toString();

                // Reusing getIntent keeps the extras passed from the previous screen; setClass
                // only changes where the intent goes.
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(),GetPhysicalIntensityLevelActivity.class);
                intent.putExtra("height",height);
                intent.putExtra("inch", inch);
                intent.putExtra("is_foot_selected", isFootSelected);
                intent.putExtra("age", age);
                intent.putExtra("selected_gender", selectedGender);
                startActivity(intent);
            }
        });

        footInchRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inchEditText.setVisibility(View.VISIBLE);
                heightEditText.setHint("Height in Feet");
                isFootSelected = true;
                // Both setSelected and setChecked are cleared on the other unit button, so only
                // one unit stays marked.
                centimetersRadio.setSelected(false);
                centimetersRadio.setChecked(false);
            }
        });

        centimetersRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inchEditText.setVisibility(View.GONE);
                heightEditText.setHint("Height in centimeter");
                isFootSelected = false;
                footInchRadio.setSelected(false);
                footInchRadio.setChecked(false);
            }
        });

        maleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedGender = "male";
                // Same pairing as the unit buttons: choosing male clears the female button, and
                // the female listener does the reverse.
                femaleButton.setChecked(false);
                femaleButton.setSelected(false);
            }
        });

        femaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedGender = "female";
                maleButton.setChecked(false);
                maleButton.setSelected(false);
            }
        });

    }


}
