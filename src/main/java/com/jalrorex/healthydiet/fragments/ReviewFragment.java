/*
 * Shows one testimonial: the page index from its arguments picks an entry of TestimonialData's
 * ordered map, whose key goes into the reviewer line and whose value into the description. It also
 * logs a screen-view analytics event named after the class.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.healthydiet.utils.TestimonialData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import analytics.AppInitializer;

public class ReviewFragment extends Fragment {

    private TextView reviewByView;
    private TextView reviewDescView;


    /**
     * Stores the position under "index"; the fragment must be made this way, or given an arguments
     * bundle some other way, because onCreateView reads getArguments() without a null check.
     */
    public static ReviewFragment newInstance(final int position) {
        final Bundle args = new Bundle();
        args.putInt("index", position);
        final ReviewFragment fragment = new ReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                   final Bundle savedInstanceState) {

        // Inflate the review layout.
        final View rootView = inflater
                .inflate(com.jalrorex.diety.R.layout.review_layout, container, false);


        // The index must be below the number of testimonials; with five entries, for example, 0 to
        // 4 work and 5 throws IndexOutOfBoundsException.
        final int index = getArguments().getInt("index", 0);

        final LinkedHashMap<String, String> data = TestimonialData.getTestimonials();

        final List<String> keys = new ArrayList<>();
        final List<String> values = new ArrayList<>();

        // LinkedHashMap iterates in insertion order, so the parallel key and value lists stay
        // aligned, and index 2 selects the third testimonial in both.
        for (final Map.Entry<String, String> entry : data.entrySet()) {
            keys.add(entry.getKey());
            values.add(entry.getValue());

        }

        reviewByView = rootView.findViewById(com.jalrorex.diety.R.id.review_by);
        reviewDescView = rootView.findViewById(com.jalrorex.diety.R.id.review_desc);
        reviewByView.setText(keys.get(index));
        reviewDescView.setText(values.get(index));


        // set analytics
        final Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());

        FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);

        return rootView;
    }


}
