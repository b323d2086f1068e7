/*
 * Setup page with one button that moves the wizard on, choosing how far from the goal stored in
 * Prefs.
 */
package com.jalrorex.healthydiet.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

public class CheckGoalFragment  extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.check_goal_fragment,null);
        view.findViewById(R.id.view_goal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String weightLossType = Prefs.getWeightLossType(getActivity());
                // With maintain_weight this page sits at position 7, so jumping two pages lands on
                // CalorieGoalFragment at 9 and skips the second check page at 8; the null test
                // covers a missing stored goal.
                if (weightLossType != null && weightLossType.equals("maintain_weight")) {
                    ((SetUpActivity)getActivity()).skipToPageAfterNext();
                } else {
                    ((SetUpActivity)getActivity()).goToNextPage();
                }

            }
        });
        return  view;
    }
}
