/*
 * Hosts one fragment and exposes the injected fragment injector through HasFragmentInjector, so
 * fragments can get their dependencies from it. The fragment is added once, on first creation,
 * with a copy of the intent extras as its arguments.
 */
package com.jalrorex.healthydiet.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.fragments.WorkoutHistoryFragment2;

import javax.inject.Inject;

import analytics.AppInitializer;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import injection.HasFragmentInjector;

/**
 * The workout history the dashboard's workout card opens: WorkoutHistoryFragment2 (steps and
 * workouts by day, and the nutrients timeline), given this screen's extras as its arguments.
 */
public class WorkoutDashboardActivity extends AppCompatActivity implements HasFragmentInjector {
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;

    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return fragmentInjector;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workout_dashboard_activity);
        AppInitializer.initialize(this);
        // On recreation the fragment manager restores the fragment itself; adding it again would
        // replace it with a fresh instance and lose its state.
        if (savedInstanceState == null) {
            Fragment history = new WorkoutHistoryFragment2();
            // A copy, so the fragment's arguments are a separate Bundle from the intent's; with no
            // extras the fragment gets an empty Bundle rather than null.
            Bundle arguments = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            history.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, history).commit();
        }
    }
}
