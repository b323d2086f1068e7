/*
 * Shows a single target chip. Tapping it plays a circular reveal from the chip's centre, turns its
 * text white and swaps in the filled chip background. onCreate inflates the layout, runs injection
 * and wires that one click.
 */
package com.jalrorex.healthydiet.activities;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleRegistry;

import analytics.AppInitializer;

import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class AddGoalForDietPlanActivity extends AppCompatActivity {
    private LifecycleRegistry lifecycleRegistry =new LifecycleRegistry(this);
    /**
     * The end radius is the centre-to-corner distance, so the circle covers the whole view.
     * Example: a 200×100 view gives cx 100, cy 50 and a radius of about 111.8.
     */
    private void createCustomRevealWholeView(View view) {
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;
        float finalRadius = (float) Math.hypot(cx, cy);
        Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);
        view.setVisibility(View.VISIBLE);
        view.setBackgroundResource(R.drawable.bigger_filled_chip);
        anim.start();
    }
    private void selectTarget(TextView targetText, View targetView) {
        createCustomRevealWholeView(targetView);
        targetText.setTextColor(Color.WHITE);
        targetView.setBackgroundResource(R.drawable.bigger_filled_chip);

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_goal_for_diet_plan);
        AppInitializer.inject(this);
        TextView targetText = findViewById(R.id.target_first_textview);
        findViewById(R.id.target_first).setOnClickListener(v -> selectTarget(targetText, v));
    }
}
