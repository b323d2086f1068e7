/*
 * Hosts a MealPlanFragment that receives all of the launching intent's extras as its arguments,
 * under a red theme. Going back opens NewMainActivity and closes this screen. Fragments inside get
 * their injection through fragmentInjector.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleRegistry;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.fragments.MealPlanFragment;
import com.jalrorex.healthydiet.prefs.Prefs;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;

import analytics.AppInitializer;
import injection.HasFragmentInjector;
import prefs.AppPrefs;

public class HealthyDietPlanActivity extends AppCompatActivity
        implements HasFragmentInjector{
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return fragmentInjector;
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    public void showDietPlanFragment() {
        Intent intent = getIntent();
        boolean isNewDietPlanSaved =  Prefs.getIsNewDietPlanSaved(getApplicationContext());
        boolean isNonPersonalized =  Prefs.getIsNonPersonalizedPlanActivated(getApplicationContext());
        boolean isNewPlanActivated =  Prefs.getIsNewPlanActivated(getApplicationContext());
        Fragment fragment = new MealPlanFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment gets the intent's extras bundle as it is; getExtras gives null when the
        // intent has no extras.
        fragment.setArguments(intent.getExtras());
        // replace keeps a single fragment in container_diet. onCreate calls this on every
        // creation, so a recreated activity also gets a new fragment.
        fragmentTransaction.replace(R.id.container_diet, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both branches start NewMainActivity, so is_fresh_user does not change where back leads.
        if(!AppPrefs.getBoolean("is_fresh_user",false))
        {
            Intent i=new Intent(getApplicationContext(),NewMainActivity.class);
            startActivity(i);
        }
        else
        {
            Intent i=new Intent(getApplicationContext(),NewMainActivity.class);
            startActivity(i);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated layout uses it.
        setTheme(R.style.AppThemeRed);
        AppInitializer.init(this);
        setContentView(R.layout.healthy_diet_plan_activity);
        showDietPlanFragment();
    }
}
