/*
 * Reads the CustomFood from the intent and fills the labels with its amount, its calories in the
 * chosen energy unit and its macros. It registers itself as the presenter's callback before wiring
 * the save button. When the presenter reports the change, the same intent is reused to go back to
 * the food search with is_custom_created set.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.presentar.CustomFoodPresenter;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;

import java.util.List;

import javax.inject.Inject;

import analytics.AppInitializer;

/**
 * Shows a new custom food (extra "custom_food") as AddCustomFoodActivity built it, and stores it
 * on save; the food search screen then opens on its "Created Foods" tab.
 */
public class ReviewCustomFoodActivity extends AppCompatActivity implements CustomFoodPresenter.FoodChangeCallback {

    @Inject
    CustomFoodPresenter presenter;

    private CustomFood customFood;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.init(this);
        setContentView(R.layout.review_custom_food);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("food_name"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        // Precondition: the caller must put "custom_food", since every label below reads from it.
        customFood = (CustomFood) getIntent().getSerializableExtra("custom_food");
        ((TextView) findViewById(R.id.measure)).setText(customFood.getNumbers() + " " + customFood.getMeasure());
        ((TextView) findViewById(R.id.calorie_amount)).setText(customFood.getCalorie() + " "
                + CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext()));
        ((TextView) findViewById(R.id.protein)).setText(customFood.getProtien() + " g");
        ((TextView) findViewById(R.id.total_fat)).setText(customFood.getFat() + " g");
        ((TextView) findViewById(R.id.carbs)).setText(customFood.getCarb() + " g");

        // Set before the save listener is wired, so the presenter's reply always has a receiver.
        presenter.setCallback(this);
        findViewById(R.id.save_food).setOnClickListener(v -> presenter.addCustomFood(customFood));
    }

    @Override
    public void onFoodChanged(int type) {
        // Reusing the incoming intent keeps its extras for AddFoodNewActivity.
        Intent intent = getIntent();
        intent.setClass(getApplicationContext(), AddFoodNewActivity.class);
        intent.putExtra("is_custom_created", true);
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing AddFoodNewActivity in
        // the task instead of stacking a new copy on top; finish then closes this screen too.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFoodsLoaded(List list) {
    }
}
