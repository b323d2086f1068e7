/*
 * Inflates the screen-slide layout as one pager page; newInstance records the page position under
 * "index" in the arguments.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import analytics.AppInitializer;

public class ScreenSlideFragment extends Fragment {

    public static ScreenSlideFragment newInstance(final int position) {
        final Bundle args = new Bundle();
        args.putInt("index", position);
        final ScreenSlideFragment fragment = new ScreenSlideFragment();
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

        // attachToRoot is false because the pager's fragment manager adds the returned view to its
        // container itself.
        return inflater
                .inflate(com.jalrorex.diety.R.layout.fragment_screen_slide_page, container, false);
    }

}
