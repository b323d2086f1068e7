/*
 * Displays the show_whats_chat layout with ViewPump-wrapped inflation and the shared
 * AppInitializer call; nothing else is set up in code.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrorex.diety.R;

import analytics.AppInitializer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ShowWhatsAppChatActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applied before setContentView, so the layout inflation in onCreate passes through
        // ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_whats_chat);
        AppInitializer.initialize(this);
    }
}
