/*
 * Lists the user's recipes using the same MealListPresenter and MealListAdapter2 as the meals
 * screen, with this activity attached as the presenter's view. Meals are requested once in
 * onCreate through refreshMeals and arrive in showMeals. Tapping an item logs an analytics event
 * and opens ReviewMealActivity with the chosen meal. The add button starts CreateMealActivity in a
 * new task while this screen stays open.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.MealListAdapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.presentar.MealListPresenter;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import javax.inject.Inject;

public class MyRecipesActivity extends AppCompatActivity implements MealListPresenter.MealListView {
    @Inject
    public MealListPresenter presenter;

    private Toolbar toolbar;
    private RecyclerView recyclerView;

    private void navigateBack(View v) {
        finish();
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("My Recipes");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> navigateBack(v));
    }

    @Override
    public void showMeals(final List<Meal> meals) {

        // With no meals, only the placeholder is made visible; the recycler keeps whatever adapter
        // and visibility it already had.
        if (meals != null && meals.size() > 0) {
            MealListAdapter2 mealAdapter = new MealListAdapter2(this, meals);
            mealAdapter.setOnMealClickListener(new MealListAdapter2.MealClickListener() {
                @Override
                public void onMealClick(int position) {
                    AnalyticsLogger.logEvent("my_recipe_tab_clicked", "");
                    // The launching intent is reused, so its existing extras travel with the
                    // "meal" extra.
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), ReviewMealActivity.class);
                    intent.putExtra("meal", meals.get(position));
                    startActivity(intent);
                }
            });
            // Each non-empty result replaces the adapter; no long-click listener is set here.
            recyclerView.setAdapter(mealAdapter);
        } else {
            findViewById(R.id.place_holder_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump can intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onMealRemoved() {

    }

    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Item offsets from the base class still space the rows; only the divider line is not
        // drawn.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL) {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Intentionally draws nothing.
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_recipes);
        setupToolbar();
        AppInitializer.initialize(this);
        // Attached before refreshMeals so that the result can be delivered to showMeals.
        presenter.attachView(this);

        recyclerView = findViewById(R.id.my_meals_recycler_view);
        setupRecyclerView(recyclerView, this);
        // Runs only after recyclerView is assigned and configured, since showMeals may set an
        // adapter on it as soon as the result arrives.
        presenter.refreshMeals();

        findViewById(R.id.add_food_for_meal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), CreateMealActivity.class);
                // setFlags replaces every flag on the reused intent with FLAG_ACTIVITY_NEW_TASK;
                // unlike the meals screen, this activity does not finish afterwards.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

    }
}
