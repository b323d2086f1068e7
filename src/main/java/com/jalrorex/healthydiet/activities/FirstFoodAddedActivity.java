/*
 * Confirmation screen whose next and back buttons both open NewMainActivity and finish this
 * activity, so it is not left on the back stack behind the main screen.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrorex.diety.R;
import analytics.AppInitializer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class FirstFoodAddedActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_food_added);

        AppInitializer.initialize(this);

        findViewById(R.id.move_to_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh intent is built here, so no extras from the launching intent reach the
                // main screen.
                startActivity(new Intent(getApplicationContext(), NewMainActivity.class));
                finish();
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), NewMainActivity.class));
                finish();
            }
        });
    }
}
