/*
 * Shows body measurements as a pager of MeasurementFragment pages, or a placeholder when there are
 * none. onCreateView inflates the layout, logs a screen view and attaches this fragment to the
 * presenter. Each onResume asks the presenter to load measurements. showMeasurements then either
 * reveals the placeholder or rebuilds the pages, one per measurement.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.BodyMeasurementData;
import com.jalrorex.healthydiet.presentar.BodyMeasurementPresenter;

import app.di.AppInjectorMarker;

import analytics.AppInitializer;
import analytics.PagerTransformer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WeightMeasurementFragment extends Fragment implements AppInjectorMarker,
        BodyMeasurementPresenter.BodyMeasurementView
{
    @Inject
    public BodyMeasurementPresenter presenter;

    private View rootView;
    private ViewPager viewPager;
    private List<MeasurementFragment> fragments = new ArrayList<MeasurementFragment>();
    private LinearLayout placeholderLayout;

    /**
     * Builds one page per measurement from its key and unit, then installs a new adapter over
     * them.
     */
    private void populateViewPager(final List<BodyMeasurementData> measurements)
    {
        // A new PagerTransformer is set each time the pages are rebuilt.
        viewPager.setPageTransformer(false,new PagerTransformer(requireActivity()));

        // Clearing first makes the page list reflect only the latest measurements.
        fragments.clear();
        for(int i=0;i<measurements.size();i++)
        {
            Bundle bundle = new Bundle();
            // The same key is stored under both argument names.
            bundle.putInt("previous_measurement_key",measurements.get(i).key);
            bundle.putInt("body_measurement",measurements.get(i).key);

            String measurementUnit = measurements.get(i).getUnit();
            // A missing unit is stored as an empty string, so each page receives a non-null unit.
            if(measurementUnit==null)
            {
                measurementUnit = "";
            }
            bundle.putString("unit", measurementUnit);

            fragments.add(MeasurementFragment.newInstance(bundle));
        }

        // A fresh adapter replaces any earlier one; its count comes from the same list the pages
        // were built from, so getItem stays in range.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return measurements.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
    }

    @Override
    public void showMeasurements(List<BodyMeasurementData> measurements)
    {
        // An empty list only shows the placeholder, and the pager is left as it is.
        if(measurements.size()==0)
            placeholderLayout.setVisibility(View.VISIBLE);
        else
        {
            populateViewPager(measurements);
            placeholderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads on every resume, after onCreateView has already attached this view to the
        // presenter.
        presenter.loadMeasurements();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.weight_measurement_fragment, null);

        Bundle screenViewParams=new Bundle();
        screenViewParams.putString("screen_name",this.getClass().getSimpleName());
        screenViewParams.putString("screen_class",this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireActivity()).logEvent("screen_view",screenViewParams);

        viewPager =rootView.findViewById(R.id.viewpager_carasoul);
        placeholderLayout = rootView.findViewById(R.id.place_holder_layout);

        presenter.attachView(this);
        return rootView;
    }
}
