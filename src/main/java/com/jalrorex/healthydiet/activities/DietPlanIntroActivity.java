/*
 * Fragment showing an intro screen whose close button leaves it. Its create button marks the intro
 * as seen, then either leaves or opens DietPlanFragment8, depending on the is_from_home argument,
 * so the fragment needs an arguments Bundle before that button is pressed.
 */
package com.jalrorex.healthydiet.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.fragments.DietPlanFragment8;

import analytics.AppInitializer;
import prefs.AppPrefs;

public class DietPlanIntroActivity extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.meal_planner_overview, null);

        AppInitializer.initialize(getContext());

        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requireActivity().getSupportFragmentManager().popBackStack();
            }
        });

        view.findViewById(R.id.create_meal_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Written before the branch, so the flag is saved on both paths.
                AppPrefs.putBoolean("overview_done", true);

                if (!getArguments().getBoolean("is_from_home", false)) {
                    requireActivity().getSupportFragmentManager().popBackStack();
                } else {
                    DietPlanFragment8 dietPlanFragment8 = new DietPlanFragment8();
                    // DietPlanFragment8 is added over the current container content rather than
                    // replacing it. Its unnamed back-stack entry lets Back undo the add and remove
                    // DietPlanFragment8 again.
                    FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.container, dietPlanFragment8);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        });

        return view;
    }
}
