/*
 * Shows a two-tab screen, Foods and Recipes, in a ViewPager whose tabs come from a TabLayout, and
 * the toolbar's up arrow closes the activity. onCreate builds the layout, fills a small pager
 * adapter with two fragments created from this activity's intent extras, then binds the tabs to
 * the pager so tab labels come from the adapter's titles. The activity also hands out its injected
 * fragment dispatcher through HasFragmentInjector.
 */
package com.jalrorex.healthydiet.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.LifecycleRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.fragments.FoodsFragment;
import com.jalrorex.healthydiet.fragments.RecipesFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import injection.HasFragmentInjector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AddFoodFromPlansActivity extends androidx.appcompat.app.AppCompatActivity implements HasFragmentInjector {

    @Inject
    DispatchingAndroidInjector<Fragment> injector;

    private Toolbar toolbar;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    public AddFoodFromPlansActivity() {
        new LifecycleRegistry(this);
    }

    private void onNavigationClick(View view) {
        finish();
    }

    private void setupViewPager(ViewPager viewPager) {
        // Both fragments receive the same intent extras bundle; page order follows the addPage
        // calls, so Foods is position 0 and Recipes position 1.
        PlanPagerAdapter adapter = new PlanPagerAdapter(getSupportFragmentManager());
        RecipesFragment recipesFragment = RecipesFragment.newInstance(getIntent().getExtras());
        adapter.addPage(FoodsFragment.newInstance(getIntent().getExtras()), "Foods");
        adapter.addPage(recipesFragment, "Recipes");
        viewPager.setAdapter(adapter);
    }

    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        // Returns the field-injected dispatcher, which stays null until injection has filled the
        // field.
        return this.injector;
    }

    /**
     * Keeps fragments and titles in two parallel lists; addPage appends to both, so index i in one
     * matches index i in the other and getCount, getItem and getPageTitle stay in step. An index
     * outside 0..size-1 throws IndexOutOfBoundsException.
     */
    class PlanPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return this.titles.get(i);
        }

        public PlanPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }

        public void addPage(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.add_food_from_plans_activity);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Works only after setSupportActionBar, which gives getSupportActionBar a bar to return
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        // Called after the adapter is set so the tabs are built from its page count and titles.
        tabLayout.setupWithViewPager(viewPager);
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));

    }
}
