/*
 * Picks one of two fragments for R.id.container on creation and passes this activity's intent
 * extras to it as arguments. The choice comes from two AppPrefs flags and one intent extra, all
 * read in onCreate. Through HasFragmentInjector it also hands fragments a Dagger dispatching
 * injector.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleRegistry;

import analytics.AppInitializer;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.fragments.MealPlanListFragment;
import com.jalrorex.healthydiet.utils.RegionUtils;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import injection.HasFragmentInjector;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import prefs.AppPrefs;

public class PersonlisedDietPlanActivity extends AppCompatActivity implements HasFragmentInjector {

    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;


    /**
     * Both flow methods show one planner fragment in R.id.container, with the intent extras as its
     * arguments.
     */
    private void openNewPlanFlow() {
        // An empty Bundle replaces a null extras set, so the fragment always receives a non-null
        // arguments Bundle.
        Bundle arguments = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        RegionUtils.isIndia(getApplicationContext());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Nothing seen or created yet: the planner overview, as the main screen shows it.
        Fragment fragment = new DietPlanIntroActivity();
        fragment.setArguments(arguments);
        // replace drops whatever fragment already sits in the container, and commit is queued
        // rather than run at once. Each onCreate, including after a configuration change, commits
        // a fresh replace.
        transaction.replace(R.id.container, fragment).commit();
    }

    private void openOverviewFlow() {
        Bundle arguments = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        RegionUtils.isIndia(getApplicationContext());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After the overview or with a plan: the weekly meal planner.
        Fragment fragment = new MealPlanListFragment();
        fragment.setArguments(arguments);
        transaction.replace(R.id.container, fragment).commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.personlised_diet_plan);
        AppInitializer.initialize(this);

        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

        Date date = new Date();
        sdf.format(date);

        boolean isOverviewOpened = getIntent().getBooleanExtra("is_from_overview", false);

        boolean isFirstTime = AppPrefs.getBoolean("overview_done", false);
        boolean isNewPlanCreated = AppPrefs.getBoolean("new_plan_created", false);


        // The new-plan flow runs only when all three are false: no plan created, not opened from
        // the overview, and overview_done not set. If any one is true, e.g. is_from_overview set
        // by the caller, the MealPlanListFragment flow runs.
        if (!isNewPlanCreated && !isOverviewOpened && !isFirstTime) openNewPlanFlow();
        else openOverviewFlow();

    }

    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return fragmentInjector;
    }
}
