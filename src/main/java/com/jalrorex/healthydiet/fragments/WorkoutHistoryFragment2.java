/*
 * Shows a two-tab history screen, with steps and nutrients, under a toolbar whose navigation icon
 * toggles the host's drawer. onAttach casts the activity to HostActivity, so a host that does not
 * implement it fails there. onCreateView sets the theme and status bar colour, then builds the
 * pager and its adapter and links the tabs. It then picks the starting tab from the is_calorie
 * argument and restyles the tab labels. Arguments must be set, because getArguments is read
 * without a null check.
 */
package com.jalrorex.healthydiet.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;

import app.di.AppInjectorMarker;

import java.util.ArrayList;
import java.util.List;

import analytics.AppInitializer;
import analytics.HostActivity;

public class WorkoutHistoryFragment2 extends Fragment implements AppInjectorMarker {

    private Toolbar toolbar;
    private ViewPager viewPager;
    private HostActivity host;
    private TabLayout tabLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (HostActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The theme is set before inflation so the inflated views use it.
        getActivity().setTheme(R.style.AppThemeRed);
        View view = inflater.inflate(R.layout.workout_history, container, false);
        // Window.setStatusBarColor exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.pink_dark));
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.timeline_last_30_days));
        toolbar.setNavigationIcon(R.drawable.ic_dehaze_white);
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        viewPager = view.findViewById(R.id.viewpager_workout);
        setupViewPager(viewPager);
        // With only two pages, a limit of 3 keeps both pages alive when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = view.findViewById(R.id.tabs_workouts);
        tabLayout.setupWithViewPager(viewPager);
        // is_calorie true opens the nutrients page at index 1; otherwise the steps page at index 0
        // opens.
        if (getArguments().getBoolean("is_calorie", false))
            viewPager.setCurrentItem(1);
        else
            viewPager.setCurrentItem(0);
        // This runs after setupWithViewPager, because the tab views it walks exist only once the
        // tabs have been created from the adapter.
        applyTabTypeface();
        return view;
    }

    private void applyTabTypeface() {
        // The TabLayout's first child holds one view per tab, and every TextView directly inside a
        // tab gets 14sp text and the Rubik font.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Rubik-Regular.ttf");

        final int tabsCount = vg.getChildCount();

        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();

            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);

                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTextSize(14);
                    ((TextView) tabViewChild).setTypeface(typeface);
                }
            }
        }
    }

    private void onNavigationClick(View v) {
        host.toggleDrawer();
    }

    private void setupViewPager(ViewPager viewPager) {
        WorkoutPagerAdapter adapter = new WorkoutPagerAdapter(getChildFragmentManager());
        StepsHistoryFragment steps = new StepsHistoryFragment();
        NutritionTimelineFragment calorie = new NutritionTimelineFragment();
        // The order of these calls sets the page indexes, steps at 0 and nutrients at 1, which the
        // is_calorie choice relies on.
        adapter.addFragment(steps, getString(R.string.steps_workout).toUpperCase());
        adapter.addFragment(calorie, getString(R.string.nutrients).toUpperCase());
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps pages and titles in parallel lists, and addFragment appends to both, so index i always
     * pairs a page with its title.
     */
    class WorkoutPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public WorkoutPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // TabLayout reads these titles for the tab labels when it is set up with the pager.
            return titles.get(position);
        }
    }
}
