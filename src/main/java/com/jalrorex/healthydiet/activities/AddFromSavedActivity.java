/*
 * Shows one saved-food list chosen by the f_type extra: recent, frequent, favorite or the user's
 * custom foods. Each list is a fragment placed into the saved_food_fragment container. onCreate
 * sets the theme, layout and toolbar, then maps f_type to a title and a fragment, treating a
 * missing extra as recent. An unrecognized value leaves the container empty and keeps the generic
 * title. The activity also exposes a Dagger injector that hosted fragments use to get their
 * dependencies.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleRegistry;

import analytics.AppInitializer;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.fragments.CustomFoodsFragment;
import com.jalrorex.healthydiet.fragments.FavoriteFoodFragment2;
import com.jalrorex.healthydiet.fragments.FrequentFoodsFragment;
import com.jalrorex.healthydiet.fragments.SavedFoodFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import injection.HasFragmentInjector;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;

public class AddFromSavedActivity extends AppCompatActivity implements HasFragmentInjector {

    private Toolbar toolbar;

    private SavedFoodFragment recentFragment;
    private FavoriteFoodFragment2 favoriteFragment;
    private FrequentFoodsFragment frequentFragment;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry( this );

    /**
     * Set to false only for the custom-foods list and to true for the other three lists.
     */
    private boolean isSelectable = true;
    private String[] filterLabels = {"All", "Lunch", "Snacs", "Dinner", "Breakfast", "A-Z"};
    private String selectedFilter = "All";

    /**
     * Method called when navigation arrow is clicked on action bar. Should
     * go back to previous screen
     */
    private void onNavigateUp(View view) {
        finish();
    }

    /**
     * Each show method builds a new fragment, and replace removes whatever the container held, so
     * only the newest list stays visible.
     */
    private void showFavoriteFragment() {
        favoriteFragment = new FavoriteFoodFragment2();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.saved_food_fragment, favoriteFragment);
        // commit schedules the transaction rather than running it at once, so the fragment is
        // attached after this method returns.
        fragmentTransaction.commit();
    }

    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return androidInjector;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext( ViewPumpContextWrapper.wrap(newBase));
    }

    public void showFrequentFragment() {
        frequentFragment = new FrequentFoodsFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.saved_food_fragment, frequentFragment);

        fragmentTransaction.commit();
    }

    public void showMyFoodsFragment() {
        CustomFoodsFragment customFoodsFragment = new CustomFoodsFragment();


        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.saved_food_fragment, customFoodsFragment);

        fragmentTransaction.commit();
    }

    public void showRecentFragment() {
        recentFragment = new SavedFoodFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.saved_food_fragment, recentFragment);

        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, so the layout inflates with the green style.
        setTheme(R.style.AppThemeGreen);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppInitializer.initialize(this);
        setContentView(R.layout.add_from_saved);

        toolbar = findViewById(R.id.toolbar);
        // This is a placeholder title that each recognized f_type branch below replaces.
        toolbar.setTitle(getString(R.string.add_your_foods));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String fType = getIntent().getStringExtra("f_type");

        // A launch without the f_type extra falls back to the recent list.
        if(fType == null) {
            fType = "recent";
        }


        if (fType.equals("recent")) {
            toolbar.setTitle(getString(R.string.recent));

            isSelectable = true;
            showRecentFragment();
        } else if (fType.equals("frequent")) {
            isSelectable = true;
            toolbar.setTitle(getString(R.string.frequent));
            showFrequentFragment();
        } else if(fType.equals("my_foods")) {
            toolbar.setTitle(getString(R.string.my_custom_foods));
            isSelectable = false;
            // The custom-foods list is the only one opened with isSelectable false.
            showMyFoodsFragment();
        }  else if(fType.equals("favorite")) {
            toolbar.setTitle(getString(R.string.favorite));
            isSelectable = true;
            showFavoriteFragment();
        }

        toolbar.setNavigationOnClickListener(v -> AddFromSavedActivity.this.onNavigateUp(v));
    }

    @Inject
    DispatchingAndroidInjector<Fragment> androidInjector;
    @Override
    protected void onResume() {
        // Adds nothing beyond the superclass behaviour.
        super.onResume();
    }
}
