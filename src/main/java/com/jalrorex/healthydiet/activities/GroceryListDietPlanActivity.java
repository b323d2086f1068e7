/*
 * Shows either a grocery list for the plan's days or a pantry shop, switched by a segmented
 * button. The "list_of_days" string list from the launching intent goes to
 * GroceryListFragmentDietPlan as the "dates" argument, both at start and each time position 0 is
 * picked. Any other position shows PantryShopFragment. Each switch replaces whatever fragment is
 * in the container, so only one is shown at a time.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.fragments.GroceryListFragmentDietPlan;
import com.jalrorex.healthydiet.fragments.PantryShopFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import javax.inject.Inject;

import analytics.AppInitializer;
import injection.HasFragmentInjector;

public class GroceryListDietPlanActivity extends AppCompatActivity implements HasFragmentInjector {

    /**
     * Dagger's dispatching injector for fragments, returned by fragmentInjector so that fragments
     * hosted here can be injected.
     */
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;

    private Toolbar toolbar;
    private void closeActivity(View view){
        finish();
    }
    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return fragmentInjector;
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes this activity's layout inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    private void setupToolbar() {

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Grocery & Pantry Shop");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.greenA700));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(this::closeActivity);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grocery_list_activity_diet_plan);
        AppInitializer.init(this);
        Intent intent = getIntent();
        // getStringArrayListExtra gives null when the extra is absent; the value is passed on
        // unchanged in both places below.
        ArrayList dates= intent.getStringArrayListExtra("list_of_days");

        SegmentedButtonGroup segmentedButtonGroup=findViewById(R.id.buttonGroup_roundSelectedButton_planner);
        segmentedButtonGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position  ) {

                if(position == 0) {
                    // Skips the fragment swap once finish has been called, since the screen is
                    // going away.
                    if(! isFinishing()) {
                        Bundle args=new Bundle();
                        args.putStringArrayList("dates",dates);
                        Fragment fragment = new GroceryListFragmentDietPlan();
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.grocery_list_conatiner, fragment);
                        // Setting arguments after replace is fine here, because the fragment is
                        // not created until the transaction is committed.
                        fragment.setArguments(args);
                        fragmentTransaction.commit();
                    }
                }else{
                    if(! isFinishing()) {
                        Fragment fragment = new PantryShopFragment();
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.grocery_list_conatiner, fragment);
                        fragmentTransaction.commit();
                    }
                }

            }
        });
        setupToolbar();
        // The first grocery fragment is committed directly, because the listener reacts only to
        // later position changes.
        Bundle args=new Bundle();
        args.putStringArrayList("dates",dates);
        Fragment fragment = new GroceryListFragmentDietPlan();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.grocery_list_conatiner, fragment);
        fragment.setArguments(args);
        fragmentTransaction.commit();
    }
}
