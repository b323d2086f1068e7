package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleRegistry;

import analytics.AppInitializer;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.utils.RegionUtils;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import injection.HasFragmentInjector;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import prefs.AppPrefs;

/**
 * Exposes the injected Dagger fragment injector so fragments hosted here can request injection.
 */
public class PersonlisedDietPlanActivity extends AppCompatActivity implements HasFragmentInjector {

    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;


    /**
     * Both flow methods read the intent extras and region and touch the fragment manager, but
     * discard every result before throwing.
     */
    private void openNewPlanFlow() {
        getIntent().getExtras();
        RegionUtils.isIndia(getApplicationContext());
        getSupportFragmentManager().beginTransaction();
        // No fragment is ever created here, so this always fails.
        throw null;
    }

    private void openOverviewFlow() {
        getIntent().getExtras();
        RegionUtils.isIndia(getApplicationContext());
        getSupportFragmentManager().beginTransaction();
        // No fragment is ever created here, so this always fails.
        throw null;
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

        // The formatted date is computed but never stored or used.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

        Date date = new Date();
        sdf.format(date);

        boolean isOverviewOpened = getIntent().getBooleanExtra("is_from_overview", false);

        // "overview_done" is read into isFirstTime, so the name means the reverse of what is
        // stored.
        boolean isFirstTime = AppPrefs.getBoolean("overview_done", false);
        boolean isNewPlanCreated = AppPrefs.getBoolean("new_plan_created", false);


        // The new-plan flow runs only when no plan has been created, the screen was not opened
        // from the overview, and the overview has not been completed; any one of those sends it to
        // the overview flow.
        if (!isNewPlanCreated && !isOverviewOpened && !isFirstTime) openNewPlanFlow();
        else openOverviewFlow();

    }

    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return fragmentInjector;
    }
}
