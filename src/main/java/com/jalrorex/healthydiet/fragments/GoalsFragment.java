/*
 * Shows the user's daily calorie, steps and workout goals read from Prefs, and reveals the whole
 * screen with a circular animation once its first layout gives it a size. onCreate runs
 * AppInitializer with the host activity. onCreateView applies the blue theme, logs a screen-view
 * event to Firebase Analytics and wires three edit buttons. The calorie button opens
 * GoalsInfoActivity, while the steps and workout buttons both open AddGoalActivity.
 */
package com.jalrorex.healthydiet.fragments;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.AddGoalActivity;
import com.jalrorex.healthydiet.activities.GoalsInfoActivity;
import com.jalrorex.healthydiet.prefs.Prefs;

import app.di.AppInjectorMarker;

import analytics.AppInitializer;

public class GoalsFragment extends Fragment implements AppInjectorMarker {

    /**
     * Grows a circle from the view's centre out to its corners. The end radius is the
     * half-diagonal hypot(cx, cy), so the circle just covers the farthest corner: a 400 by 300
     * view gives cx 200, cy 150 and a radius of 250. It needs a laid-out view, because with zero
     * width and height the radius would be 0.
     */
    private void revealView(View view)
    {
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;

        float finalRadius = (float) Math.hypot(cx, cy);

        Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0f, finalRadius);
        // Made visible before start so the clipped, growing circle is what gets drawn.
        view.setVisibility(View.VISIBLE);
        anim.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The theme is set on the host activity before the layout is inflated, which needs the
        // fragment to be attached.
        getActivity().setTheme(R.style.AppThemeBlue);
        final View rootView = inflater.inflate(R.layout.goals_layout, null);

        // LOGGING THE EVENT TO FIREBASE
        Bundle bundle = new Bundle();
        // The runtime simple class name fills both screen name and screen class, so both read
        // GoalsFragment here.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        TextView calorieGoalText, stepsGoalText, workoutGoalText;
        calorieGoalText = rootView.findViewById(R.id.calorie_goal);
        stepsGoalText = rootView.findViewById(R.id.steps_goal);
        workoutGoalText = rootView.findViewById(R.id.workout_goal);

        // If a Prefs getter returns an int, String.valueOf keeps setText from reading it as a
        // string resource id.
        calorieGoalText.setText(String.valueOf(Prefs.getDailyCalorieValue(getActivity())));
        stepsGoalText.setText(String.valueOf(Prefs.getDailyStepsGoalValue(getActivity())));
        workoutGoalText.setText(String.valueOf(Prefs.getDailyWorkoutGoalValue(getActivity())));

        // The reveal waits for a layout pass, when the root view's width and height are known.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself first so later relayouts do not replay the reveal.
                rootView.removeOnLayoutChangeListener(this);
                revealView(rootView);
            }
        });

        rootView.findViewById(R.id.edit_calorie_goal).setOnClickListener(this::onEditCalorieGoalClicked);
        rootView.findViewById(R.id.edit_steps_goal).setOnClickListener(this::onEditStepsGoalClicked);
        rootView.findViewById(R.id.edit_workout_goal).setOnClickListener(this::onEditWorkoutGoalClicked);





        return rootView;
    }

    private void onEditCalorieGoalClicked(View ignoredView)
    {
        Intent intent = new Intent(getActivity(), GoalsInfoActivity.class);
        startActivity(intent);
    }
    private void onEditStepsGoalClicked(View ignoredView)
    {
        Intent intent = new Intent(getActivity(), AddGoalActivity.class);
        startActivity(intent);
    }
    private void onEditWorkoutGoalClicked(View ignoredView)
    {
        Intent intent = new Intent(getActivity(), AddGoalActivity.class);
        startActivity(intent);
    }
}
