/*
 * Hosts a screen whose container holds one fragment at a time. onCreate places a
 * GroceryListFragment that carries the "dates" intent extra. The segmented buttons later replace
 * it with a new GroceryListFragment at position 0, or with a PantryListFragment at any other
 * position. The base context is wrapped by ViewPump before creation, and fragments reach the
 * injected Dagger dispatcher through fragmentInjector().
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleRegistry;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.fragments.PantryListFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import injection.HasFragmentInjector;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;

/**
 * Shows either the grocery list or the pantry list in grocery_list_conatiner, switched by the
 * segmented button group. Fragments get their injector from androidInjector through fragmentInjector().
 */
public class GroceryListActivity extends AppCompatActivity implements HasFragmentInjector {
    @Inject
    DispatchingAndroidInjector<Fragment> androidInjector;
    private Toolbar toolbar;

    public GroceryListActivity() {
        // A LifecycleRegistry is built for this activity, but no reference to it is kept.
        new LifecycleRegistry(this);
    }

    private void onNavigationClick(View view) {
        finish();
    }

    private void setupToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar.setTitle("Grocery & Pantry Shop");
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        this.toolbar.setTitleTextColor(-1);
        this.toolbar.setBackgroundColor(getResources().getColor(R.color.greenA700));
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow closes the activity instead of navigating to a parent.
        this.toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
    }

    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return this.androidInjector;
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grocery_list_activity);
        getWindow().setStatusBarColor(getResources().getColor(R.color.greenA700));
        // Read once and captured by the listener below, so every grocery fragment built later gets
        // the same value. It is null if the extra is absent.
        final String dates = getIntent().getStringExtra("dates");
        ((SegmentedButtonGroup) findViewById(R.id.buttonGroup_roundSelectedButton_planner)).setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                Bundle bundle;
                GroceryListFragment groceryFragment;
                FragmentTransaction transaction;
                // Only position 0 selects the grocery list; any other position falls through to
                // the pantry branch.
                if (position == 0) {
                    bundle = new Bundle();
                    bundle.putString("dates", dates);
                    groceryFragment = new GroceryListFragment();
                    transaction = GroceryListActivity.this.getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.grocery_list_conatiner, groceryFragment);
                    // The arguments are set before commit, so the fragment already has them when
                    // the manager attaches it.
                    groceryFragment.setArguments(bundle);
                    transaction.commit();
                    return;
                }
                PantryListFragment fragment = new PantryListFragment();
                transaction = GroceryListActivity.this.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.grocery_list_conatiner, fragment);
                transaction.commit();
            }
        });
        setupToolbar();
        // The first fragment is added here without waiting for a button change, so the container
        // is never empty after creation.
        Bundle args = new Bundle();
        args.putString("dates", dates);
        GroceryListFragment groceryListFragment = new GroceryListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.grocery_list_conatiner, groceryListFragment);
        groceryListFragment.setArguments(args);
        transaction.commit();
    }
}
