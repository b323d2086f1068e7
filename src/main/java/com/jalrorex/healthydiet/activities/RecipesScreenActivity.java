/*
 * Shows the recipe_screen_new layout inside a ViewPump-wrapped context and runs
 * AppInitializer.inject; it keeps no state beyond a LifecycleRegistry and sets up no listeners of
 * its own.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleRegistry;

import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import analytics.AppInitializer;

public class RecipesScreenActivity extends AppCompatActivity  {

    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        newBase = ViewPumpContextWrapper.wrap(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_screen_new);
        AppInitializer.inject(this);
    }

}
