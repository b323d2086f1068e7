/*
 * Shows the stored country and, on a tap, starts the search screen for a result. onActivityResult
 * stores the returned name and updates the label. The request code ties that result to this
 * launch.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalrorex.diety.R;

import prefs.AppPrefs;

/**
 * Settings' "Country" row: shows the stored country (AppPrefs "nation", the region switch of
 * RegionUtils) and changes it with the one SearchCountryActivity returns as "result".
 */
public class SelectCountryActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult checks to pick out the country search's answer.
     */
    private static final int PICK_COUNTRY = 101;
    private TextView selectedCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_country_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Country");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> finish());

        selectedCountry = findViewById(R.id.selected_country);
        // Empty when no country has been stored yet.
        selectedCountry.setText(AppPrefs.getString("nation", ""));
        findViewById(R.id.change_country).setOnClickListener(view ->
                startActivityForResult(new Intent(this, SearchCountryActivity.class), PICK_COUNTRY));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search, such as one left with back, does not return RESULT_OK, so the stored
        // country stays unchanged.
        if (requestCode == PICK_COUNTRY && resultCode == RESULT_OK && data != null) {
            String country = data.getStringExtra("result");
            // Stored before it is shown, so the label always matches the stored preference.
            AppPrefs.putString("nation", country);
            selectedCountry.setText(country);
        }
    }
}
