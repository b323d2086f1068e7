/*
 * Activity hosting a toolbar and a segmented button that swaps two fragments in one container. On
 * start, and whenever position 0 is chosen, it shows a new GroceryListFragmentDietPlan carrying
 * the intent's "dates" extra. Any other position shows a new PantryShopFragment. The
 * Dagger-injected androidInjector is handed out through fragmentInjector so hosted fragments can
 * be injected.
 */
package com.jalrorex.healthydiet.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleRegistry;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.fragments.GroceryListFragmentDietPlan;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import injection.HasFragmentInjector;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;

import analytics.AppInitializer;

public class GroceryListActivity extends AppCompatActivity implements HasFragmentInjector {
    /**
     * Stays null until Dagger injects this activity; fragmentInjector returns it as is.
     */
    @Inject
    DispatchingAndroidInjector<Fragment> androidInjector;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private Toolbar toolbar;

    private void onNavigationClicked(View view) {
        finish();
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        toolbar.setTitle("Grocery & Pantry Shop");
        this.toolbar.setTitleTextColor(Color.WHITE);
        this.toolbar.setBackgroundColor(getResources().getColor(R.color.greenA700));
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow simply finishes this activity rather than navigating to a parent.
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GroceryListActivity.this.onNavigationClicked(view);
            }
        });
    }

    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return this.androidInjector;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grocery_list_activity);
        AppInitializer.installCrashHandler(this);
        // Final so the listener below can capture it. It is null when the intent has no "dates"
        // extra, and the bundles then carry null.
        final String stringExtra = getIntent().getStringExtra("dates");
        ((SegmentedButtonGroup) findViewById(R.id.buttonGroup_roundSelectedButton_planner)).setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Each switch builds a new fragment, so state from the previously shown fragment
                // is not kept.
                if (position == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("dates", stringExtra);
                    GroceryListFragmentDietPlan mealPlannerShoppingListActivity = new GroceryListFragmentDietPlan();
                    FragmentTransaction transaction = GroceryListActivity.this.getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.grocery_list_conatiner, mealPlannerShoppingListActivity);
                    // Arguments are set before commit, which runs the transaction later, so they
                    // are in place when the fragment attaches.
                    mealPlannerShoppingListActivity.setArguments(bundle);
                    transaction.commit();
                    return;
                }
                // Every non-zero position lands here.
                PantryShopFragment pantryShopFragment = new PantryShopFragment();
                FragmentTransaction pantryTransaction = GroceryListActivity.this.getSupportFragmentManager().beginTransaction();
                pantryTransaction.replace(R.id.grocery_list_conatiner, pantryShopFragment);
                pantryTransaction.commit();
            }
        });
        setUpToolbar();
        // Runs on every onCreate, including recreation, and replaces whatever fragment the
        // container held with a fresh diet-plan fragment.
        Bundle bundle = new Bundle();
        bundle.putString("dates", stringExtra);
        GroceryListFragmentDietPlan mealPlannerShoppingListActivity = new GroceryListFragmentDietPlan();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.grocery_list_conatiner, mealPlannerShoppingListActivity);
        mealPlannerShoppingListActivity.setArguments(bundle);
        transaction.commit();
    }
}
