/*
 * Hosts a two-tab diet plan screen: a segmented button swaps either a FoodPlanFragment or a
 * DefaultPlanFragment into the plan_continer view through the parent fragment manager.
 * onCreateView inflates the layout, tints the status bar and wires the tab listener. It then shows
 * the default plan at once, so that tab's content appears before any tap.
 */
package com.jalrorex.healthydiet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.jalrorex.diety.R;

import analytics.AppInitializer;

public class DietPlanFragment3 extends Fragment {


    public DietPlanFragment3() {
    }


    /**
     * Each call builds a fresh fragment with an empty argument bundle. Because replace removes
     * whatever the container already holds, repeated tab taps swap the plan fragment rather than
     * stacking copies.
     */
    private void showFoodPlanTab() {
        Bundle bundle = new Bundle();
        Fragment fragment = new FoodPlanFragment();
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.plan_continer, fragment);
        fragmentTransaction.commit();  // Commit the transaction
    }

    private void showDefaultPlanTab() {
        Bundle bundle = new Bundle();
        Fragment fragment = new DefaultPlanFragment();
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.plan_continer, fragment);
        fragmentTransaction.commit();  // Commit the transaction
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.inject(getContext());

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.diet_pan_fragment_for_india, null);

        // The colour is set on the host activity's window, so it affects the whole screen's status
        // bar, not only this fragment.
        requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.bg_gray_new));

        SegmentedButtonGroup mSegmentedButtonGroup = view.findViewById(R.id.buttonGroup_roundSelectedButton_Plan);
        mSegmentedButtonGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Switch between fragments based on selected tab
                if (position == 0) {
                    showFoodPlanTab();
                } else {
                    showDefaultPlanTab();
                }
            }
        });

        // Show Default Plan fragment when first loaded
        showDefaultPlanTab();

        return view;
    }

}
