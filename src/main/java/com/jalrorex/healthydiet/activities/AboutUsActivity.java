/*
 * Shows the about page under a white-titled toolbar whose back arrow closes it. It reads the
 * installed version name of the app's own package from the package manager and shows it after the
 * app's name.
 */
package com.jalrorex.healthydiet.activities;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalrorex.diety.R;

/**
 * The drawer's "About us" page: the app's name and version and a line on what it does.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.about_us));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> finish());
        String version = "";
        try {
            // If the lookup throws, the version stays empty and only the app name is shown.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.app_version)).setText(getString(R.string.app_name) + " " + (version == null ? "" : version));
    }
}
