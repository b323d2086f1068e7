/*
 * Builds four activity rows, each a radio button and its row layout sharing one click listener
 * that stores the picked level name and multiplier. Calculate needs a pick first, then reads the
 * earlier answers from SetupInfoHolder and writes the result to several preferences. It then
 * settles the goal for maintain_weight, or clears the updated weight for other goal types, and
 * asks the host for the next page. The host activity must be SetUpActivity, because Calculate
 * casts it to that type.
 */
package com.jalrorex.healthydiet.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.MacroGoals;

import prefs.AppPrefs;

/**
 * Set-up page 6: the activity level. From the answers of the earlier pages (SetupInfoHolder: age,
 * weight in kg, height in metres, enabled = female) it computes the daily calories as the BMR
 * times the level's multiplier, stores them as the daily calorie value the goal pages start from,
 * and moves on. For maintain_weight the value is also the selected goal.
 */
public class PhysicalIntensityFragment extends Fragment {

    /** -1 until a level is picked; Calculate refuses to go on before that. */
    private double activityMultiplier = -1;
    private String activityLevel = "";
    private RadioButton[] radios;

    /**
     * Checks only the radio at index and unchecks the other three, so the four act as a single
     * choice.
     */
    private void select(int index, String level, double multiplier) {
        activityLevel = level;
        activityMultiplier = multiplier;
        for (int i = 0; i < radios.length; i++) radios[i].setChecked(i == index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.physical_intensity_level, null);
        requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.bg_gray_new));
        radios = new RadioButton[]{view.findViewById(R.id.not_very_active_radio_button),
                view.findViewById(R.id.lightly_active_radio_button), view.findViewById(R.id.active_radio_button),
                view.findViewById(R.id.very_active_radio_button)};
        // The four arrays are parallel: index i ties a row, its level name and its multiplier, for
        // example index 2 gives ACTIVE and 1.55.
        int[] rows = {R.id.first_layout, R.id.second_layout, R.id.third_layout, R.id.fourth_layout};
        String[] levels = {"NOT_VERY_ACTIVE", "LIGHTLY_ACTIVE", "ACTIVE", "VERY_ACTIVE"};
        double[] multipliers = {1.2, 1.375, 1.55, 1.75};
        for (int i = 0; i < rows.length; i++) {
            final int index = i;
            View.OnClickListener listener = v -> select(index, levels[index], multipliers[index]);
            radios[i].setOnClickListener(listener);
            view.findViewById(rows[i]).setOnClickListener(listener);
        }
        view.findViewById(R.id.back).setOnClickListener(v -> requireActivity().onBackPressed());
        // Previous does the same as the back arrow and returns to the prior page.
        view.findViewById(R.id.previous).setOnClickListener(v -> requireActivity().onBackPressed());

        view.findViewById(R.id.calculate).setOnClickListener(v -> {
            // Exact comparison works here because the field only ever holds -1 or one of the four
            // literal multipliers.
            if (activityMultiplier == -1) {
                Toast.makeText(requireContext(), "Please select physical intensity level", Toast.LENGTH_LONG).show();
                return;
            }
            SetupInfo info = SetupInfoHolder.getInstance();
            boolean female = info.isFemale();
            double bmr;
            if (!female) {
                // Height times 100 turns metres into centimetres. Example: a man of 70 kg, 1.75 m
                // and 30 years gets 959 + 66.47 + 875 - 204 = 1696.47.
                bmr = (13.7 * info.getWeight()) + 66.47 + ((info.getHeight() * 100) * 5) - (6.8 * info.getAge());
            } else {
                // Example: a woman of 60 kg, 1.65 m and 30 years gets 576 + 655.1 + 297 - 141 =
                // 1387.1, and with multiplier 1.2 a result of 1664.
                bmr = (9.6 * info.getWeight()) + 655.1 + ((info.getHeight() * 100) * 1.8) - (4.7 * info.getAge());
            }
            // The cast drops the fraction: 1696.47 × 1.55 = 2629.53 gives 2629.
            int result = (int) (bmr * activityMultiplier);
            AppPrefs.putString("user_activeness", activityLevel);
            // The same figure seeds the current diet value, the daily calorie goal and the BMI
            // daily calorie goal.
            Prefs.setCurrentDietValue(requireContext(), result);
            Prefs.setDailyCalorieGoalValue(requireContext(), result);
            Prefs.setBMIDailyCalorieGoalValue(requireContext(), result);
            // The weight as entered on page 3, in the unit picked there.
            Prefs.setCurrentWeightValue(requireContext(), AppPrefs.getFloat("current_weight", 0f));
            Prefs.setIsDailyCalorieCalculated(requireContext(), true);
            // is_female is written only for a female answer; a male answer leaves any stored flag
            // as it was.
            if (female) AppPrefs.putBoolean("is_female", true);

            String goalType = Prefs.getWeightLossType(requireContext());
            // For maintain_weight the daily value becomes the goal at once, with -1 for the goal
            // index and the daily weight goal, and the macros are set from the calories.
            if ("maintain_weight".equals(goalType)) {
                Prefs.setSelectedIndexValue(requireContext(), -1);
                Prefs.setIsDailyCalorieGoalSelected(requireContext(), true);
                Prefs.setDailyWeightGoalValue(requireContext(), -1);
                MacroGoals.setCalorieBasedMacros(requireContext());
            } else {
                // Other goal types leave the choice to the later pages and reset the updated
                // weight to 0.
                Prefs.setCurrentWeightValueAfterUpdated(requireContext(), 0);
            }
            ((SetUpActivity) requireActivity()).goToNextPage();
        });
        return view;
    }
}
