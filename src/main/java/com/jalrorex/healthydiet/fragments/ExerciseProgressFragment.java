/*
 * Shows the exercise progress layout, logs a screen-view analytics event named after the class,
 * and attaches itself to an injected BasePresenter as that presenter's view. It extends the
 * platform android.app.Fragment, not the androidx one the other fragments here use.
 */
package com.jalrorex.healthydiet.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.presentar.BasePresenter;

import app.di.AppInjectorMarker;

import analytics.AppInitializer;

import javax.inject.Inject;

public class ExerciseProgressFragment extends Fragment implements AppInjectorMarker, BasePresenter.BaseView {


    @Inject
    BasePresenter presenter;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.exercise_progress_view, null);

        final Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);

        // presenter must already be injected when onCreateView runs, since it is used without a
        // null check.
        presenter.attachView(this);
        return v;
    }
}
