/*
 * Builds a weight screen with a red theme, a toolbar whose navigation icon toggles the host's
 * drawer, and a two-tab pager holding WeightLoggerFragment and CalendarFragment. It also logs a
 * screen-view analytics event. onAttach stores the attaching activity cast to HostActivity, so an
 * activity of any other type makes that cast throw. A page-change listener records whether the
 * second tab is showing. After the tabs are built, their text views get a font from the assets at
 * 14 sp.
 */
package com.jalrorex.healthydiet.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class WeightManagerFragment extends Fragment implements AppInjectorMarker {

    /**
     * Set in onAttach; used only by the navigation click to toggle the drawer.
     */
    private HostActivity host;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * True while page index 1, the measurement tab, is selected and false otherwise; it starts
     * false in the constructor.
     */
    private boolean secondPageSelected;

    public WeightManagerFragment() {

        secondPageSelected = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        host = (HostActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.init(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Applied to the host activity, not only to this fragment, before the layout is inflated.
        getActivity().setTheme(R.style.AppThemeRed);
        View view = inflater.inflate(R.layout.weight_manager, null);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.weight_manager));
        toolbar.setNavigationIcon(R.drawable.ic_dehaze_white);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The adapter is set before setupWithViewPager, which builds one tab per page and takes
        // each tab's title from getPageTitle.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                if(i == 1) secondPageSelected = true;
                else secondPageSelected = false;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        view.findViewById(R.id.add).setOnClickListener(view1 -> onAddClicked(view1));
        toolbar.setNavigationOnClickListener(view1 -> onNavigateClicked(view1));

        // Runs after setupWithViewPager, because the tab views it walks exist only once the tabs
        // have been built.
        applyTabFont();

        return view;
    }

    private void onNavigateClicked(View view) {

        host.toggleDrawer();
    }

    private static void onAddClicked(View view) {}

    private void applyTabFont() {

        // Assumes the tab layout's first child holds one ViewGroup per tab, and restyles every
        // TextView directly inside each of them.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        // The typeface is loaded from the assets once and shared by all tabs.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Rubik-Regular.ttf");
        int tabCount = vg.getChildCount();
        for (int j = 0; j < tabCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTextSize(14);
                    ((TextView) tabViewChild).setTypeface(typeface);
                }
            }
        }
    }

    private void setupViewPager(ViewPager viewPager) {

        // Uses the child fragment manager, so the pages belong to this fragment.
        WeightManagerFragment.WeightPagerAdapter adapter = new WeightManagerFragment.WeightPagerAdapter(getChildFragmentManager());
        // Insertion order sets tab order: index 0 is the logger and index 1 is the calendar that
        // onPageSelected tracks.
        WeightLoggerFragment weightLoggerFragment = new WeightLoggerFragment();
        CalendarFragment weightStatisticsFragment = new CalendarFragment();
        adapter.addFragment(weightLoggerFragment, getString(R.string.journey));
        adapter.addFragment(weightStatisticsFragment, getString(R.string.measurement));
        viewPager.setAdapter(adapter);
    }

    /**
     * Inner pager adapter backed by two parallel lists; addFragment keeps them the same length, so
     * getItem and getPageTitle share positions.
     */
    class WeightPagerAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public WeightPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances added in setupViewPager rather than creating new ones on each
            // call.
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
