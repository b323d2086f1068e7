package com.jalrorex.healthydiet.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.prefs.Prefs;

import analytics.AnalyticsLogger;
import prefs.AppPrefs;

/**
 * Shown when a low-carb plan or split is saved: the user picks whether carbs are counted as net
 * carbs or total carbs ("is_net_carb_enabled"), then goes on to the main screen with the goal.
 */
public class NetCarbBottomSheet extends BottomSheetDialogFragment {

    /**
     * Saves the choice and logs it, opens the main screen with the daily calorie goal, then closes
     * both this sheet and the activity that showed it.
     */
    private void choose(boolean netCarbs) {
        AppPrefs.putBoolean("is_net_carb_enabled", netCarbs);
        AnalyticsLogger.logEvent("net_carb_selected", String.valueOf(netCarbs));
        Intent intent = new Intent(requireActivity(), NewMainActivity.class);
        // The extra's key stays spelled as it is. The goal is read from Prefs at the moment of the
        // tap.
        intent.putExtra("slected_goals_cal", Prefs.getDailyCalorieValue(requireActivity()));
        startActivity(intent);
        dismiss();
        requireActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.net_carb_bottom_sheet, container, false);
        view.findViewById(R.id.net_carbs).setOnClickListener(v -> choose(true));
        view.findViewById(R.id.total_carbs).setOnClickListener(v -> choose(false));
        return view;
    }
}
