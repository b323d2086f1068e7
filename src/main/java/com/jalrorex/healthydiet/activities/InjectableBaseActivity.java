/*
 * Base activity whose onCreate calls AppInitializer.initialize on itself, after the superclass
 * onCreate has run.
 */
package com.jalrorex.healthydiet.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AppInitializer;

public class InjectableBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(this);
    }
}
