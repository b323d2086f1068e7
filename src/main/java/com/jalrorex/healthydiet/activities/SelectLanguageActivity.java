/*
 * Lets the user choose an app language from a list and stores it before moving to HeightActivity.
 * Tapping a row converts its label to a language name through LanguageUtils. Proceed logs that
 * name, saves it under "lng_picked" in AppPrefs and starts the next screen with the launching
 * intent. The back and previous views both just close this screen.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters2.LanguageAdapter;
import chart.LanguageUtils;

import analytics.AnalyticsLogger;

import com.jalrorex.diety.R;

import analytics.AppInitializer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import prefs.AppPrefs;

import java.util.List;

public class SelectLanguageActivity extends AppCompatActivity {

    /**
     * Default used when proceed is tapped before any row, so some value is always logged and
     * saved.
     */
    private String selectedLanguage = "English";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_lanuage_activity);
        getWindow().setStatusBarColor(getResources().getColor(R.color.bg_gray_new));
        AppInitializer.initialize(this);

        RecyclerView rv = findViewById(R.id.recyclerview);
        List<String> languageLabels = LanguageUtils.getLanguageLabels();

        LanguageAdapter adapter = new LanguageAdapter(languageLabels);
        adapter.setOnLanguageSelectedListener(new LanguageAdapter.OnLanguageSelectedListener() {
            @Override
            public void onLanguageSelected(int position) {
                // The adapter was built from this same languageLabels list, so the reported
                // position indexes it directly.
                String languageLabel = languageLabels.get(position);
                selectedLanguage = LanguageUtils.toLanguageName(languageLabel);
            }
        });
        rv.setAdapter(adapter);


        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("lng_selected", selectedLanguage);
                AppPrefs.putString("lng_picked", selectedLanguage);
                // Reuses the launching intent so extras from earlier screens reach HeightActivity.
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), HeightActivity.class);
                startActivity(intent);


            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
