/*
 * Bottom sheet dialog that shows the meal_plan_bottom_sheet layout, logs a screen-view event to
 * Firebase Analytics under its simple class name and closes when the got_it view is tapped.
 * onCreate runs AppInitializer with the host activity before any view is built.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;

import analytics.AppInitializer;

public class MealPlanBottomSheet extends BottomSheetDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.meal_plan_bottom_sheet, null);

        // LOGGING THE EVENT TO FIREBASE
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        // getInstance takes a Context, and the host activity is available here because the
        // fragment is attached while its view is created.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        rootView.findViewById(R.id.got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() from BottomSheetDialogFragment closes the dialog and removes this
                // fragment with it.
                dismiss();
            }
        });

        return rootView;
    }
}
