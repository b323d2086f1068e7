/*
 * Hosts the setup wizard as a ten-page ViewPager2 with swiping turned off, so pages change only
 * when a page fragment calls goToNextPage or skipToPageAfterNext on this activity, or when Back is
 * pressed. currentPage tracks the pager position by hand and is saved across recreation. Page 7 is
 * either CheckGoalFragment or GoalFragment, chosen from the goal stored in Prefs. The activity
 * also exposes a Dagger fragment injector and wraps its base context with ViewPump.
 */
package com.jalrorex.healthydiet.setup;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;

import injection.HasFragmentInjector;

public class SetUpActivity extends AppCompatActivity implements HasFragmentInjector {
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    private ViewPager2 viewPager;

    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return this.fragmentInjector;
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The wrap has to happen here, as the base context is attached, for ViewPump to take part
        // in view inflation.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    /**
     * Passed to every page fragment as its arguments; nothing in this class puts values into it.
     */
    private Bundle fragmentArguments = new Bundle();


    /**
     * Index the next advance starts from; it changes together with the pager so the two stay
     * equal.
     */
    private int currentPage = 0;



    public void goToNextPage() {
        currentPage++;
        viewPager.setCurrentItem(currentPage);
    }

    public void skipToPageAfterNext() {
        // Jumps two pages, for example from 7 to 9.
        currentPage=currentPage+2;
        viewPager.setCurrentItem(currentPage);
    }

    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed();
        } else {
            // Otherwise, select the previous step.
            currentPage--;
            // The counter is decremented in step with the pager so the next forward move starts
            // from the page now shown.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentPage", currentPage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_activity);
        if (savedInstanceState != null) {
            // Restores the counter so advancing after recreation continues from the saved page
            // instead of 0.
            currentPage = savedInstanceState.getInt("currentPage", 0);
        }

        viewPager = findViewById(R.id.view_pager_setup);
        SetUpPagerAdapter pagerAdapter = new SetUpPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // With swiping off, the pager moves only through these methods, which is what keeps
        // currentPage in step with it.
        viewPager.setUserInputEnabled(false);
        // Keeps one page on each side of the current one created; page 7 is therefore first built
        // while page 6 is showing, after page 0 has stored the goal.
        viewPager.setOffscreenPageLimit(1);

    }

    public class SetUpPagerAdapter extends FragmentStateAdapter {
        public SetUpPagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                Fragment fragment = new WeightGoalFragment();
                fragment.setArguments(fragmentArguments);
                return fragment;
            } else if (position == 1) {
                Fragment fragment = new GenderFragment();
                fragment.setArguments(fragmentArguments);
                return fragment;
            } else if (position == 2) {
                Fragment fragment = new AgeFragment();
                fragment.setArguments(fragmentArguments);
                return fragment;
            } else if (position == 3) {
                Fragment fragment = new CurrentWeightFragment();
                fragment.setArguments(fragmentArguments);
                return fragment;
            } else if (position == 4) {
                Fragment fragment = new HeightFragment2();
                fragment.setArguments(fragmentArguments);
                return fragment;
            } else if (position == 5) {
                Fragment fragment = new TargetWeightFragment();
                fragment.setArguments(fragmentArguments);
                return fragment;
            } else if (position == 6) {
                Fragment fragment = new PhysicalIntensityFragment();
                fragment.setArguments(fragmentArguments);
                return fragment;
            } else if (position == 7) {
                // The choice is made when the fragment is created, from the goal
                // WeightGoalFragment saved on page 0.
                String weightLossType = Prefs.getWeightLossType(getApplicationContext());
                if (weightLossType != null && weightLossType.equals("maintain_weight")) {
                    Fragment fragment = new CheckGoalFragment();
                    fragment.setArguments(fragmentArguments);
                    return fragment;
                } else {
                    Fragment fragment = new GoalFragment();
                    fragment.setArguments(fragmentArguments);
                    return fragment;
                }

            } else if (position == 8) {
                Fragment fragment = new CheckGoalFragment();
                fragment.setArguments(fragmentArguments);
                return fragment;
            } else if (position == 9) {
                Fragment fragment = new CalorieGoalFragment();
                fragment.setArguments(fragmentArguments);
                return fragment;
            }

            // Not reached, because getItemCount limits positions to 0 through 9.
            return null;
        }

        @Override
        public int getItemCount() {
            return 10;
        }
    }
}
