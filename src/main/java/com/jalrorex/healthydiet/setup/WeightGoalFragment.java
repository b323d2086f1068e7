/*
 * First setup page, offering lose, maintain and gain weight buttons. Each button stores its goal
 * string both in Prefs and in the shared SetupInfo, then advances the wizard. The Prefs value
 * steers later pages: SetUpActivity picks the page at position 7 from it, CheckGoalFragment uses
 * it to skip a page, and CalorieGoalFragment hides its adjust-goal link for maintain_weight.
 */
package com.jalrorex.healthydiet.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleRegistry;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import analytics.AnalyticsLogger;

public class WeightGoalFragment extends Fragment {

    /**
     * Holds the goal of the last tapped button, one of lose_weight, maintain_weight or
     * gain_weight.
     */
    private String selectedGoal;

    LifecycleRegistry lifecycleHelper = new LifecycleRegistry(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.weight_goal_fragment,null);
        requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.bg_gray_new));

        view.findViewById(R.id.button_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedGoal = "lose_weight";
                // Storing the goal in Prefs before advancing matters because later pages read it
                // from Prefs, not from SetupInfo.
                Prefs.setWeightLossType(requireActivity(),selectedGoal);
                SetupInfoHolder.getInstance().setGoal(selectedGoal);
                ((SetUpActivity)getActivity()).goToNextPage();
            }
        });
        view.findViewById(R.id.button_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedGoal = "maintain_weight";
                Prefs.setWeightLossType(requireActivity(),selectedGoal);
                SetupInfoHolder.getInstance().setGoal(selectedGoal);
                ((SetUpActivity)getActivity()).goToNextPage();
            }
        });
        view.findViewById(R.id.button_third).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedGoal = "gain_weight";
                // Only the gain option logs a weight_goal_type_selected analytics event.
                AnalyticsLogger.logEvent("weight_goal_type_selected",selectedGoal.toLowerCase());
                Prefs.setWeightLossType(requireActivity(),selectedGoal);
                SetupInfoHolder.getInstance().setGoal(selectedGoal);
                ((SetUpActivity)getActivity()).goToNextPage();
            }
        });


        return view;
    }
}
