/*
 * Hosts the meal planning screen with a two-position segmented button. Position 0 calls
 * setupPlannerView, and any other position adds a MealPlanListFragment into meal_planner_container
 * through the host activity's fragment manager. setupPlannerView is also called once while the
 * view is created, before the button listener is registered.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.jalrorex.diety.R;

import analytics.AppInitializer;

public class MealPlannerFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.meal_planning_fragment, null);
        setupPlannerView();

        SegmentedButtonGroup segmentedButtonGroup = view.findViewById(R.id.buttonGroup_roundSelectedButton_planner);
        segmentedButtonGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                if(position == 0) {
                    setupPlannerView();
                }else{
                    openMealPlanList();
                }
            }
        });


        return view;
    }

    private void setupPlannerView() {
    }

    /**
     * Uses add rather than replace, so the list sits over whatever the container already holds,
     * and addToBackStack(null) lets Back remove it again. Each switch away from position 0 adds a
     * new instance and a new back stack entry.
     */
    private void openMealPlanList() {
        MealPlanListFragment mealPlannerFragment = new MealPlanListFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(R.id.meal_planner_container, mealPlannerFragment);
        ft.addToBackStack(null);
        ft.commit();
    }
}
