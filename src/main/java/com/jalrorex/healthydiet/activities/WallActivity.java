/*
 * Displays one wall post handed over by the caller: its title in the toolbar and a heading, its
 * image loaded by Glide, and its description rendered from HTML. The caller must put a
 * serializable WallModal under the "wall_obj" extra. onCreate reads it once and passes the title
 * to setupToolbar, whose up arrow finishes the activity.
 */
package com.jalrorex.healthydiet.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import analytics.AppInitializer;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.wall.WallModal;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import com.bumptech.glide.Glide;

public class WallActivity extends AppCompatActivity {
    private void closeActivity(View view) {

        finish();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wall_activity);
        AppInitializer.initialize(this);
        ImageView imageView = findViewById(R.id.image);
        TextView desc = findViewById(R.id.desc);
        TextView title = findViewById(R.id.title);
        // A missing extra or one of another type makes this cast or the getters below fail, so
        // every launch needs "wall_obj".
        WallModal wallModal = (WallModal) getIntent().getSerializableExtra("wall_obj");
        title.setText(wallModal.getTitle());
        Glide.with(this)
                .load(wallModal.getImage()).into(imageView);
        // Html.fromHtml turns the description's markup into styled text instead of showing raw
        // tags.
        desc.setText(Html.fromHtml(wallModal.getDesc()));
        setupToolbar(wallModal.getTitle());
    }

    private void setupToolbar(String title) {

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> closeActivity(view));
    }
}
