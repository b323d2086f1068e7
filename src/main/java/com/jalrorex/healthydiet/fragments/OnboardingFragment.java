/*
 * Onboarding page fragment that inflates onboarding_fragment and logs a screen-view event to
 * Firebase Analytics. Instances are built by newInstance, which stores the page index in the
 * arguments bundle. onCreate runs AppInitializer with the host activity.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;

import analytics.AppInitializer;

public class OnboardingFragment extends Fragment {

    /**
     * Arguments are set before the fragment is attached, so the value under the key index survives
     * when the system recreates the fragment. For example, newInstance(2) stores 2 under index.
     */
    public static OnboardingFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        OnboardingFragment fragment =
                new OnboardingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.onboarding_fragment, null);
        // getArguments() is null unless newInstance or setArguments supplied a bundle, so a
        // fragment built with the bare constructor throws here. 0 is the fallback when the key is
        // absent.
        getArguments().getInt("index", 0);

        // LOGGING THE EVENT TO FIREBASE
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        return rootView;
    }
}
