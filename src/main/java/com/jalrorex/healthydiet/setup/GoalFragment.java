/*
 * Lets the user pick a daily calorie goal for losing or gaining weight during setup, either from
 * four preset rows or by typing a custom value. onCreateView binds the views, writes the per-week
 * rate labels for the stored unit and mode, and wires the row clicks and the custom-input watcher.
 * onResume then rebuilds goalList from the stored daily calorie value, fills the row labels and
 * reapplies the saved row. The row handlers and onContinueClicked share selectedIndex and
 * selectedCalorie; Continue validates, writes the chosen goal and index to Prefs, derives macros,
 * advances the host SetUpActivity and logs an analytics event.
 */
package com.jalrorex.healthydiet.setup;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleRegistry;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.MacroGoals;

import app.di.AppInjectorMarker;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import analytics.AnalyticsLogger;
import analytics.ResumeAwareScreen;
import prefs.AppPrefs;

public class GoalFragment extends Fragment implements ResumeAwareScreen, AppInjectorMarker {

  private TextView targetCalorieText;
  private TextView dailyCalorieText;
  private TextView weightTextSecond;
  private TextView weightTextThird;
  private TextView goalFirstText;
  private TextView goalSecondText;
  private TextView goalThirdText;
  private TextView goalFourthText;
  private EditText customCalorieInput;
  private TextView weightTextFourth;
  private TextView alertText;
  private TextView weightTextFirst;
  private TextView goalWeightText;
  /**
   * This field is cleared and refilled on every onResume. It holds five entries, and only indices
   * 0 to 3 drive the labels and selection.
   */
  private List<Integer> goalList = new ArrayList<>();
  /**
   * Base daily calorie value read from Prefs in onResume; every preset goal is this value plus or
   * minus a multiple of the weekly step.
   */
  private int dailyCalorie = 0;
  private String measureUnit;
  /**
   * Index into goalList of the chosen row, 0 to 3 as set by the select methods; it keeps its last
   * value when the custom field is edited, and Continue saves it even for a custom goal.
   */
  private int selectedIndex;
  private View rootView;
  private RadioButton firstRadio;
  private RadioButton secondRadio;
  private RadioButton thirdRadio;
  private RadioButton fourthRadio;
  private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
  /**
   * Zero means no goal chosen yet, which onContinueClicked rejects; a select method or an accepted
   * custom value makes it non-zero.
   */
  private int selectedCalorie = 0;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {

    // Inflated without a parent, so the root element's layout attributes are not applied against
    // the container.
    rootView = inflater.inflate(R.layout.goal_info_fragment, null);
    requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.bg_gray_new));
    alertText = rootView.findViewById(R.id.alert);
    dailyCalorieText = rootView.findViewById(R.id.daily_calorie_needed);
    targetCalorieText = rootView.findViewById(R.id.target_calorie_needed);
    customCalorieInput = rootView.findViewById(R.id.custom_calorie_budget);
    goalWeightText = rootView.findViewById(R.id.info_goal_weight);
    goalFirstText = rootView.findViewById(R.id.daily_cal_goal_first);
    goalSecondText = rootView.findViewById(R.id.daily_cal_goal_second);
    goalThirdText = rootView.findViewById(R.id.daily_cal_goal_third);
    goalFourthText = rootView.findViewById(R.id.daily_cal_goal_fourth);

    // In the "maintain_weight" mode the page is skipped at once, though the rest of this method
    // still builds and returns the view; the select methods also ignore clicks in that mode.
    String weightLossType = Prefs.getWeightLossType(requireActivity());
    if (weightLossType != null && weightLossType.equals("maintain_weight")) {
      ((SetUpActivity) requireContext()).goToNextPage();
    }

    rootView
        .findViewById(R.id.continue_to_dashboard)
        .setOnClickListener(view -> onContinueClicked(view));

    int goalValue = Prefs.getDailyCalorieValue(requireContext());
    int selectedIndex = goalList.indexOf(goalValue);

    weightTextFirst = rootView.findViewById(R.id.textview_first);
    weightTextSecond = rootView.findViewById(R.id.textview_second);
    weightTextThird = rootView.findViewById(R.id.textview_third);
    weightTextFourth = rootView.findViewById(R.id.textview_fourth);

    firstRadio = rootView.findViewById(R.id.first_radio_button);
    secondRadio = rootView.findViewById(R.id.second_radio_button);
    thirdRadio = rootView.findViewById(R.id.third_radio_button);
    fourthRadio = rootView.findViewById(R.id.fourth_radio_button);

    measureUnit = Prefs.getMeasureUnit(requireContext());
    String weightLossMode = Prefs.getWeightLossType(requireContext());
    // Labels use kilogram steps of 0.25, 0.5, 0.75 and 1, or pound steps of 0.5, 1, 1.5 and 2, in
    // the same row order as the goals; NumberFormat follows the device locale, so 0.25 may appear
    // as "0,25".
    if (measureUnit.equals("Kilogram") || measureUnit.equals("Kg")) {

      if (weightLossMode.equals("lose_weight")) {
        NumberFormat n = NumberFormat.getNumberInstance(Locale.getDefault());
        weightTextFirst.setText("Lose " + n.format(.25) + "  kg" + " " + "per week");
        weightTextSecond.setText("Lose " + n.format(.5) + "  kg" + " " + "per week");
        weightTextThird.setText("Lose " + n.format(.75) + "  kg" + " " + "per week");
        weightTextFourth.setText("Lose 1 kg per week");
      } else if (weightLossMode.equals("gain_weight")) {
        NumberFormat n = NumberFormat.getNumberInstance(Locale.getDefault());
        weightTextFirst.setText("Gain " + n.format(.25) + "  kg" + " " + "per week");
        weightTextSecond.setText("Gain " + n.format(.5) + "  kg" + " " + "per week");
        weightTextThird.setText("Gain " + n.format(.75) + "  kg" + " " + "per week");
        weightTextFourth.setText("Gain 1 kg per week");
      }
    } else {
      if (weightLossMode.equals("lose_weight")) {
        NumberFormat n = NumberFormat.getNumberInstance(Locale.getDefault());
        weightTextFirst.setText("Lose " + n.format(.5) + " Lbs per week");
        weightTextSecond.setText("Lose 1" + " Lbs per week");
        weightTextThird.setText("Lose " + n.format(1.5) + " Lbs per week");
        weightTextFourth.setText("Lose 2 Lbs per week");
      } else if (weightLossMode.equals("gain_weight")) {
        NumberFormat n = NumberFormat.getNumberInstance(Locale.getDefault());
        weightTextFirst.setText("Gain " + n.format(.5) + " Lbs per week");
        weightTextSecond.setText("Gain 1 Lbs per week");
        weightTextThird.setText("Gain " + n.format(1.5) + " Lbs per week");
        weightTextFourth.setText("Gain 2 Lbs per week");
      }
    }

    rootView
        .findViewById(R.id.first_radio_button_layout)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                // Rows do nothing until onResume has filled goalList.
                if (goalList != null && goalList.size() > 0) {
                  // Clearing the custom field fires the watcher, which unchecks every radio; the
                  // select call then checks this row, so swapping the two lines would leave no
                  // radio checked.
                  customCalorieInput.setText("");
                  selectFirstGoal();
                }
              }
            });
    rootView
        .findViewById(R.id.second_radio_button_layout)
        .setOnClickListener(
            new View.OnClickListener() {

              @Override
              public void onClick(View view) {
                if (goalList != null && goalList.size() > 0) {
                  customCalorieInput.setText("");
                  selectSecondGoal();
                }
              }
            });

    rootView
        .findViewById(R.id.third_radio_button_layout)
        .setOnClickListener(
            new View.OnClickListener() {

              @Override
              public void onClick(View view) {
                if (goalList != null && goalList.size() > 0) {
                  customCalorieInput.setText("");
                  selectThirdGoal();
                }
              }
            });

    rootView
        .findViewById(R.id.fourth_radio_button_layout)
        .setOnClickListener(
            new View.OnClickListener() {

              @Override
              public void onClick(View view) {
                if (goalList != null && goalList.size() > 0) {
                  customCalorieInput.setText("");
                  selectFourthGoal();
                }
              }
            });

    customCalorieInput.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable editable) {
            // Any edit, including a programmatic setText, unchecks all four radios but keeps
            // selectedIndex and selectedCalorie, so Continue still passes its zero check and the
            // typed text then overrides the calorie.
            firstRadio.setChecked(false);
            secondRadio.setChecked(false);
            thirdRadio.setChecked(false);
            fourthRadio.setChecked(false);
          }
        });

    // When the last saved goal was custom, the field is pre-filled with the stored daily calorie
    // value; setText already fires the watcher, and the radios are also unchecked explicitly.
    if (AppPrefs.getBoolean("custom_enabled", false)) {
      customCalorieInput.setText(String.valueOf(Prefs.getDailyCalorieValue(requireContext())));
      firstRadio.setChecked(false);
      secondRadio.setChecked(false);
      thirdRadio.setChecked(false);
      fourthRadio.setChecked(false);
    }
    return rootView;
  }

  /**
   * Reapplies the row stored in Prefs; a stored index outside 0 to 3 selects nothing and leaves
   * selectedCalorie as it was. The daily line shows the base value, e.g. "2200 kcal".
   */
  private void restoreGoalSelection() {
    if (goalList != null && goalList.size() > 0) {
      int index = Prefs.getSelectedIndexValue(requireActivity());
      if (index == 0) selectFirstGoal();
      if (index == 1) selectSecondGoal();
      if (index == 2) selectThirdGoal();
      if (index == 3) selectFourthGoal();
    }
    dailyCalorieText.setText(String.valueOf(Prefs.getDailyCalorieValue(requireActivity())) + " kcal");
  }

  private void onContinueClicked(View view) {
    // A custom value is only read after this check, so some row must have been selected or
    // restored first.
    if (selectedCalorie == 0) {

      Toast.makeText(
              requireContext(), getString(R.string.plz_select_goal_first), Toast.LENGTH_SHORT)
          .show();
    } else {
      String customText = customCalorieInput.getText().toString();
      // A non-empty field overrides the row: e.g. "1000" is rejected and "1500" accepted, with
      // 1100 and 3500 themselves allowed; a rejection returns without saving anything.
      if (!customText.equals("")) {
        try {
          int customCal = Integer.parseInt(customText);
          if (customCal < 1100 || customCal > 3500) {
            Toast.makeText(
                    requireContext(),
                    "Calorie goal must be between 1100 to 3500 Calorie",
                    Toast.LENGTH_SHORT)
                .show();
            return;
          }
          selectedCalorie = customCal;
          AppPrefs.putBoolean("custom_enabled", true);
        } catch (NumberFormatException e) {
          CustomKeysAndValues crashlyticsEvent =
              new CustomKeysAndValues.Builder().putString("error", e.toString()).build();
          FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
          crashlytics.setCustomKeys(crashlyticsEvent);
          crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
          Toast.makeText(requireContext(), "Please enter valid number", Toast.LENGTH_LONG).show();
          return;
        }
      } else {
        // With an empty field the preset at selectedIndex is used and the custom flag is cleared,
        // so the next visit does not pre-fill the field.
        AppPrefs.putBoolean("custom_enabled", false);
        selectedCalorie = goalList.get(selectedIndex);
      }

      // The row index is stored both as the selected index and as the daily weight goal value,
      // also for a custom goal. All four writes happen before the macro step and the page change.
      Prefs.setSelectedIndexValue(requireContext(), selectedIndex);
      Prefs.setIsDailyCalorieGoalSelected(requireContext(), true);
      Prefs.setDailyCalorieGoalValue(requireContext(), selectedCalorie);
      Prefs.setDailyWeightGoalValue(requireContext(), selectedIndex);

      MacroGoals macroGoals = new MacroGoals();
      macroGoals.setCalorieBasedMacros(requireContext());
      Prefs.setMacrosIndex(requireContext(), 0);

      SetUpActivity setUpActivity = (SetUpActivity) requireContext();
      setUpActivity.goToNextPage();

      // The event value is the calorie and the index joined by a colon, e.g. "1740:1".
      AnalyticsLogger.logEvent("weight_goal_selected",  String.valueOf(selectedCalorie) + ":" + String.valueOf(selectedIndex));
    }
  }

  /**
   * Loss goals step down by 260 kcal per row: daily 2200 gives 1940, 1680, 1420, 1160 and 900, and
   * gain gives 2460 up to 3500. Entries are appended, so goalList must be cleared first, as
   * onResume does. If the third or fourth loss goal is below 1100 its row is made visible, and
   * this method never hides a row; e.g. daily 1800 yields 1020 and 760 and shows both.
   */
  private List<Integer> populateCalorieGoalsKg(int dailyCalorie) {
    int per_week_goal = 260;

    String weightLossMode = Prefs.getWeightLossType(requireActivity());

    if (weightLossMode.equals("lose_weight")) {
      for (int i = 1; i <= 5; i++) {
        int goal = dailyCalorie - (i * per_week_goal);

        if (i == 3) {
          if (goal < 1100) {
            rootView.findViewById(R.id.third_radio_button_layout).setVisibility(View.VISIBLE);
          }
        }
        if (i == 4) {
          if (goal < 1100) {
            rootView.findViewById(R.id.fourth_radio_button_layout).setVisibility(View.VISIBLE);
          }
        }

        goalList.add(goal);
      }
    } else if (weightLossMode.equals("gain_weight")) {
      for (int i = 1; i <= 5; i++) {
        int goal = dailyCalorie + (i * per_week_goal);
        goalList.add(goal);
      }
    }

    goalFirstText.setText(
        Html.fromHtml(
            "Daily calories goal will be : " + "<b>" + goalList.get(0) + " kcal" + "</b>"));
    goalSecondText.setText(
        Html.fromHtml(
            "Daily calories goal will be : " + "<b>" + goalList.get(1) + " kcal" + "</b>"));
    goalThirdText.setText(
        Html.fromHtml(
            "Daily calories goal will be : " + "<b>" + goalList.get(2) + " kcal" + "</b>"));
    goalFourthText.setText(
        Html.fromHtml(
            "Daily calories goal will be : " + "<b>" + goalList.get(3) + " kcal" + "</b>"));
    return goalList;
  }

  /**
   * Same as the kilogram version with a step of 234 kcal: loss from daily 2000 gives 1766, 1532,
   * 1298, 1064 and 830, and only the fourth goal of 1064 is below 1100, so only that row is made
   * visible.
   */
  private List<Integer> populateCalorieGoalsLb(int dailyCalorie) {
    int per_week_goal = 117 * 2;
    String weightLossMode = Prefs.getWeightLossType(requireActivity());

    if (weightLossMode.equals("lose_weight")) {
      for (int i = 1; i <= 5; i++) {
        int goal = dailyCalorie - (i * per_week_goal);

        if (i == 3) {
          if (goal < 1100) {
            rootView.findViewById(R.id.third_radio_button_layout).setVisibility(View.VISIBLE);
          }
        }
        if (i == 4) {
          if (goal < 1100) {
            rootView.findViewById(R.id.fourth_radio_button_layout).setVisibility(View.VISIBLE);
          }
        }
        goalList.add(goal);
      }
    } else if (weightLossMode.equals("gain_weight")) {
      for (int i = 1; i <= 5; i++) {
        int goal = dailyCalorie + (i * per_week_goal);
        goalList.add(goal);
      }
    }
    goalFirstText.setText(
        Html.fromHtml(
            "Daily calories goal will be : " + "<b>" + goalList.get(0) + " kcal" + "</b>"));
    goalSecondText.setText(
        Html.fromHtml(
            "Daily calories goal will be : " + "<b>" + goalList.get(1) + " kcal" + "</b>"));
    goalThirdText.setText(
        Html.fromHtml(
            "Daily calories goal will be : " + "<b>" + goalList.get(2) + " kcal" + "</b>"));
    goalFourthText.setText(
        Html.fromHtml(
            "Daily calories goal will be : " + "<b>" + goalList.get(3) + " kcal" + "</b>"));
    return goalList;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Values are reloaded on each resume, so changes made on earlier setup pages show when this
    // page returns; the list is rebuilt before restoreGoalSelection because the select methods
    // index into it.
    dailyCalorie = Prefs.getDailyCalorieValue(requireActivity());
    measureUnit = Prefs.getMeasureUnit(requireActivity());
    goalList.clear();

    // Compared in lower case, so any casing of kilogram or kg uses the kilogram step; every other
    // unit uses the pound step.
    if (measureUnit.toLowerCase().equals("kilogram") || measureUnit.toLowerCase().equals("kg")) {
      populateCalorieGoalsKg(dailyCalorie);
    } else {
      populateCalorieGoalsLb(dailyCalorie);
    }
    restoreGoalSelection();
  }

  /**
   * Sets the goal from a row index and writes the index to Prefs at once, unlike row clicks, which
   * only save on Continue. Index 0 uses the same-weight wording; 1 to 5 each use their own per-day
   * string followed by the unit.
   */
  @Override
  public void onItemSelected(int fromIndex) {
    selectedCalorie = goalList.get(fromIndex);
    Prefs.setSelectedIndexValue(requireActivity(), fromIndex);

    if (fromIndex == 0) {
      targetCalorieText.setText(
          getString(R.string.you_need)
              + " "
              + selectedCalorie
              + " "
              + getString(R.string.calories)
              + " "
              + getString(R.string.per_day)
              + " "
              + getString(R.string.to_remain_same_weight));
    }
    if (fromIndex == 1) {
      targetCalorieText.setText(
          getString(R.string.you_need)
              + " "
              + selectedCalorie
              + " "
              + getString(R.string.calorie_per_day_lose_1_kg)
              + " "
              + measureUnit
              + " "
              + getString(R.string.weight));
    } else if (fromIndex == 2) {
      targetCalorieText.setText(
          getString(R.string.you_need)
              + " "
              + selectedCalorie
              + " "
              + getString(R.string.calorie_per_day_lose_2_kg)
              + " "
              + measureUnit
              + " "
              + getString(R.string.weight));

    } else if (fromIndex == 3) {
      targetCalorieText.setText(
          getString(R.string.you_need)
              + " "
              + selectedCalorie
              + " "
              + getString(R.string.calorie_per_day_lose_3_kg)
              + " "
              + measureUnit
              + " "
              + getString(R.string.weight));
    } else if (fromIndex == 4) {
      targetCalorieText.setText(
          getString(R.string.you_need)
              + " "
              + selectedCalorie
              + " "
              + getString(R.string.calorie_per_day_lose_4_kg)
              + " "
              + measureUnit
              + " "
              + getString(R.string.weight));

    } else if (fromIndex == 5) {
      targetCalorieText.setText(
          getString(R.string.you_need)
              + " "
              + selectedCalorie
              + " "
              + getString(R.string.calorie_per_day_lose_5_kg)
              + " "
              + measureUnit
              + " "
              + getString(R.string.weight));
    }
  }


  /**
   * Does nothing in the maintain mode. The radios are checked and cleared by hand so only this row
   * stays checked. The alert shows below 1200 kcal, so e.g. a preset of 1160 shows it.
   */
  private void selectFirstGoal() {
    String weightLossType = Prefs.getWeightLossType(requireActivity());
    if (!weightLossType.equals("maintain_weight")) {
      selectedIndex = 0;
      selectedCalorie = goalList.get(selectedIndex);
      if (selectedCalorie < 1200) {
        alertText.setVisibility(View.VISIBLE);
      }
      else
      {
        alertText.setVisibility(View.GONE);
      }
      firstRadio.setChecked(true);
      secondRadio.setChecked(false);
      thirdRadio.setChecked(false);
      fourthRadio.setChecked(false);
    }
  }

  /**
   * Like selectFirstGoal for row 1, but the list is only read when it has at least two entries;
   * with fewer, selectedIndex becomes 1 while selectedCalorie, the alert and the radios stay as
   * they were.
   */
  private void selectSecondGoal() {
    String weightLossType = Prefs.getWeightLossType(requireActivity());

    if (!weightLossType.equals("maintain_weight")) {
      selectedIndex = 1;

      if (goalList.size() >= 2) {
        selectedCalorie = goalList.get(selectedIndex);
        if (selectedCalorie < 1200) {
          alertText.setVisibility(View.VISIBLE);
        }
        else
        {
          alertText.setVisibility(View.GONE);
        }
        firstRadio.setChecked(false);
        secondRadio.setChecked(true);
        thirdRadio.setChecked(false);
        fourthRadio.setChecked(false);
      }
    }
  }

  private void selectThirdGoal() {
    String weightLossType = Prefs.getWeightLossType(requireActivity());
    if (!weightLossType.equals("maintain_weight")) {
      selectedIndex = 2;
      selectedCalorie = goalList.get(selectedIndex);
      if (selectedCalorie < 1200) {
        alertText.setVisibility(View.VISIBLE);
      }
      else
      {
        alertText.setVisibility(View.GONE);
      }
      firstRadio.setChecked(false);
      secondRadio.setChecked(false);
      thirdRadio.setChecked(true);
      fourthRadio.setChecked(false);
    }
  }

  private void selectFourthGoal() {
    String weightLossType = Prefs.getWeightLossType(requireActivity());
    if (!weightLossType.equals("maintain_weight")) {
      selectedIndex = 3;
      selectedCalorie = goalList.get(selectedIndex);
      if (selectedCalorie < 1200) {
        alertText.setVisibility(View.VISIBLE);
      }
      else
      {
        alertText.setVisibility(View.GONE);
      }
      firstRadio.setChecked(false);
      secondRadio.setChecked(false);
      thirdRadio.setChecked(false);
      fourthRadio.setChecked(true);
    }
  }
}
