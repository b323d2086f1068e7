/*
 * Shows the user's saved meals in a list, with this activity registered as the view of a
 * MealListPresenter. Each resume shows the loading helper and asks the presenter to load meals.
 * The presenter answers through showMeals, which either fills the recycler with a MealListAdapter2
 * or shows the placeholder. Tapping a meal opens ReviewMealActivity. Long-pressing asks for
 * confirmation and removes the meal through the presenter, whose onMealRemoved callback reports
 * the deletion and reloads the list. The add button hands off to CreateMealActivity and closes
 * this screen.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.presentar.MealListPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import analytics.AppInitializer;
import analytics.DialogHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

public class MyMealsActivity extends AppCompatActivity implements MealListPresenter.MealListView {
    @Inject
    public MealListPresenter presenter;

    @Inject
    public LoadingHelper loadingHelper;

    @Inject
    public DialogHelper dialogManager;


    private Toolbar toolbar;
    private RecyclerView recyclerView;

    private void navigateBack(View v) {
        finish();
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("My Meals");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> navigateBack(v));
    }

    @Override
    public void onMealRemoved() {
        // Called after the presenter removes a meal; the list is reloaded rather than patched, so
        // showMeals rebuilds the adapter from fresh data.
        dialogManager.showMessage("Meal Deleted", "Ok");
        loadingHelper.show(this);
        presenter.loadMeals(this);
    }

    @Override
    public void showMeals(final List<Meal> meals) {
        // Hides the spinner that onResume or onMealRemoved showed, before either branch runs.
        loadingHelper.hide();

        // An empty or null list shows the placeholder and hides the recycler; a non-empty load
        // shows the recycler again and hides the placeholder.
        if (meals != null && meals.size() > 0) {
            findViewById(R.id.place_holder_layout).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            MealListAdapter2 mealAdapter = new MealListAdapter2(this, meals);
            mealAdapter.setOnMealClickListener(new MealListAdapter2.MealClickListener() {
                @Override
                public void onMealClick(int position) {
                    // Reuses the intent that launched this screen, so any extras it carried go to
                    // ReviewMealActivity along with the selected meal.
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), ReviewMealActivity.class);
                    intent.putExtra("meal", meals.get(position));
                    startActivity(intent);


                }
            });

            mealAdapter.setOnMealLongClickListener(new MealListAdapter2.MealLongClickListener() {
                @Override
                public void onMealLongClick(final int position) {
                    dialogManager.showConfirmation("Do you want to delete this meal?", "Yes", new DialogHelper.DialogCallback() {
                        @Override
                        public void onAction() {
                            // The key is read from the list captured when showMeals ran, so
                            // position must still index that same list when the user confirms.
                            int key = meals.get(position).key;
                            presenter.removeMeal(key);
                        }
                    });
                }
            });

            // A new adapter is set on every load, replacing the previous one.
            recyclerView.setAdapter(mealAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.place_holder_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump can intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The base class still adds the divider's item offsets as spacing; only the drawn line is
        // suppressed.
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
        setContentView(R.layout.my_meals);
        AppInitializer.initialize(this);
        CoordinatorLayout mainContent = findViewById(R.id.main_content);
        // The dialog helper needs its root layout before any message or confirmation is shown from
        // the callbacks below.
        dialogManager.setRootLayout(mainContent);
        setupToolbar();
        // The view must be attached before onResume triggers the first load, since results are
        // delivered back to it.
        presenter.attachView(this);

        recyclerView = findViewById(R.id.my_meals_recycler_view);
        setupRecyclerView(recyclerView, this);

        findViewById(R.id.add_food_for_meal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                // Overwrites any "meal" extra carried by the launching intent with null before
                // retargeting it to CreateMealActivity; this screen then finishes.
                intent.putExtra("meal", (Serializable) null);
                intent.setClass(getApplicationContext(), CreateMealActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the user returns, for
        // example after reviewing or creating a meal.
        loadingHelper.show(this);
        presenter.loadMeals(this);
    }
}
