/*
 * Hub screen for adding food, where each button forwards to another activity: food search, one of
 * the saved-food lists, the barcode scanner, quick add or custom-food creation. Every handler
 * reuses the Intent that started this activity, changing its target class and adding extras.
 * Because of this, whatever extras the caller supplied, such as is_meal, is_recipe or tag, travel
 * on to the next screen. The four saved-list buttons all open AddFromSavedActivity and differ only
 * in the f_type extra that screen reads.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleRegistry;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;

import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import network.NetworkUtils;

import prefs.AppPrefs;

public class AddFoodActivity extends AppCompatActivity {

    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry( this );
    /**
     * isMeal and isRecipe are copied from the launching Intent in onCreate and default to false
     * when the extra is absent.
     */
    private boolean isMeal;
    private boolean isRecipe;

    private void onNavigateUp(View view) {
        finish();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title is a fixed English string, not a string resource.
        toolbar.setTitle("Add Food");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(v -> AddFoodActivity.this.onNavigateUp(v));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext( ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_food_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        AppInitializer.initialize(this);

        isMeal = getIntent().getBooleanExtra("is_meal", false);
        isRecipe = getIntent().getBooleanExtra("is_recipe", false);

        findViewById(R.id.search_food).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unset preference reads as an empty string and takes the second branch. Either
                // branch opens SearchFoodItemActivity with type_of_recipe set to Food.
                String nation = AppPrefs.getString("nation", "");
                if(nation.equals("United States")) {
                    // getIntent() returns the same object each time, so setClass and putExtra
                    // modify this activity's own Intent. Extras added by earlier clicks, such as
                    // f_type from a list button, stay on it for later clicks.
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), SearchFoodItemActivity.class);
                    intent.putExtra("type_of_recipe", "Food");
                    startActivity(intent);
                } else {
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), SearchFoodItemActivity.class);
                    intent.putExtra("type_of_recipe", "Food");
                    startActivity(intent);
                }

            }
        });

        //for search
        findViewById(R.id.search_and_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the same destination, with the same extra, as the search_food button.
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), SearchFoodItemActivity.class);
                intent.putExtra("type_of_recipe", "Food");
                startActivity(intent);
            }
        });


        findViewById(R.id.recent_foods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logs an event named recipe_tab_clicked, with an empty value, before opening the
                // recent list.
                AnalyticsLogger.logEvent("recipe_tab_clicked","");
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), AddFromSavedActivity.class);
                intent.putExtra("f_type", "recent");
                startActivity(intent);

            }
        });

        findViewById(R.id.scan_barcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Barcode scanning is started only while connected. When offline, the user gets a
                // short toast and stays on this screen.
                if (NetworkUtils.isConnected(getApplicationContext())) {
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), BarCodeScannerActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(AddFoodActivity.this,"Please connect to the internet",Toast.LENGTH_SHORT).show();
                }

            }
        });

        findViewById(R.id.frequent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsLogger.logEvent("my_freq_tab_clicked","");
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), AddFromSavedActivity.class);
                intent.putExtra("f_type", "frequent");
                startActivity(intent);

            }
        });

        findViewById(R.id.favorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsLogger.logEvent("my_fav_tab_clicked","");
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), AddFromSavedActivity.class);
                intent.putExtra("f_type", "favorite");
                startActivity(intent);

            }
        });

        findViewById(R.id.my_foods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsLogger.logEvent("my_custom_tab_clicked","");
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), AddFromSavedActivity.class);
                intent.putExtra("f_type", "my_foods");
                startActivity(intent);

            }
        });

        findViewById(R.id.quick_track_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), QuickAddActivity.class);
                intent.putExtra("type_of_recipe", "Food");
                // The tag is read from the same Intent it is written back to, so its value does
                // not change; it becomes an explicit null if the launcher supplied none.
                intent.putExtra("tag", getIntent().getStringExtra("tag"));
                startActivity(intent);
            }
        });

        findViewById(R.id.create_new_food).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), AddCustomFoodActivity.class);
                intent.putExtra("type_of_recipe", "Food");
                // This forwards tag the same way as the quick-add button, but the target is the
                // custom-food creation screen.
                intent.putExtra("tag", getIntent().getStringExtra("tag"));
                startActivity(intent);
            }
        });



        // Toolbar setup runs after the listeners are attached; the two steps touch different
        // views, so their order does not matter.
        setupToolbar();
    }
}
