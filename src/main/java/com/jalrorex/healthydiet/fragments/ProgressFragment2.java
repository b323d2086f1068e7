/*
 * Shows the progress screen: a toolbar titled "My Progress" above a two-tab pager whose pages are
 * NutritionTimelineFragment instances, Weekly over 7 days and Monthly over 30. setupPager must run
 * before the TabLayout is bound, because setupWithViewPager builds the tabs from the adapter's
 * count and page titles. Each view creation also logs a Firebase screen-view event.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;

import app.di.AppInjectorMarker;

import analytics.AppInitializer;

import java.util.ArrayList;
import java.util.List;

public class ProgressFragment2 extends Fragment implements AppInjectorMarker
{
    private Toolbar           toolbar;
    private ViewPager         viewPager;
    private TabLayout         tabLayout;
    /**
     * Not necessarily the page on screen, since the pager can build the neighbouring page ahead of
     * time.
     */
    private NutritionTimelineFragment progressChartFragment;

    /**
     * An inner class rather than a static one, so getItem can write the outer fragment's field.
     */
    class ProgressPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ProgressPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are looked up by position, so both must be added before the pager asks; with
            // fewer than two, position 1 throws IndexOutOfBoundsException.
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new NutritionTimelineFragment of the tab's days, 7 for Weekly and
            // 30 for Monthly, and the field keeps only the most recently created one.
            progressChartFragment = new NutritionTimelineFragment();
            Bundle args = new Bundle();
            // Position 0 gets 7 days; any other position, which here can only be 1, gets 30.
            args.putInt("day_count", position == 0 ? 7 : 30);
            progressChartFragment.setArguments(args);
            return progressChartFragment;
        }

        public void addTitle(String title) {
            titles.add(title);
        }

        @Override
        public int getCount() {
            // Fixed at two pages no matter how many titles were added.
            return 2;
        }
    }

    private void setupPager(ViewPager viewPager)
    {
        // Uses the child FragmentManager, so pager pages belong to this fragment.
        ProgressPagerAdapter adapter = new ProgressPagerAdapter(getChildFragmentManager());
        adapter.addTitle("Weekly");
        adapter.addTitle("Monthly");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.inject(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Null parent, so the fragment manager attaches the view rather than this call.
        View inflate = inflater.inflate(R.layout.progress_fragment, null);

        toolbar = inflate.findViewById(R.id.toolbar);
        toolbar.setTitle("My Progress");

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        // requireActivity throws IllegalStateException if the fragment is not attached, instead of
        // passing null on.
        FirebaseAnalytics.getInstance(requireActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        viewPager = inflate.findViewById(R.id.viewpager);
        setupPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position)
            {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout = inflate.findViewById(R.id.tabs);
        // Binding after the adapter is set creates one tab per page, titled from getPageTitle, and
        // keeps tab and page selection in sync.
        tabLayout.setupWithViewPager( viewPager);

        return inflate;
    }


}
