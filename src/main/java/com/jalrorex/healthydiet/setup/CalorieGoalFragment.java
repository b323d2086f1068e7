/*
 * Final setup page showing the daily calorie goal from Prefs in the user's chosen unit, the macro
 * split as percentages with gram amounts, and a pie chart of that split. Tapping join opens a
 * non-cancelable dialog asking for ounces or grams and, in the same tap, inserts today's weight as
 * a measurement through the injected DAO. Either dialog choice stores the serving unit and the
 * computed gram goals in Prefs, opens the next screen and finishes the hosting activity. The gram
 * fields are filled by setMacroPercentages during onCreateView and read later by the dialog
 * handlers.
 */
package com.jalrorex.healthydiet.setup;

import adapters2.HtmlListAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import chart.MacroRatioTable;
import chart.MacroSplit;

import com.intrusoft.scatter.PieChart;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.GoalsInfoActivity;
import com.jalrorex.healthydiet.activities.HowThisAppWorksBetterActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;

import app.dao.NewMeasurementDao;
import app.di.AppInjectorMarker;

import analytics.AnalyticsLogger;

import model.MeasurementEntry;
import rx.Observable;
import rx.Subscriber;


import com.intrusoft.scatter.ChartData;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CalorieGoalFragment extends Fragment implements AppInjectorMarker {
    private TextView caloriesText;
    private PieChart macroPieChart;
    private TextView carbsText;
    private TextView proteinText;
    private TextView fatText;
    private NumberFormat numberFormat;
    /**
     * Read from Prefs in onCreateView and forwarded to the serving dialog, which passes it on to
     * NewMainActivity on older Android versions.
     */
    private int selectedMacrosIndex;
    /**
     * The three gram goals are computed by setMacroPercentages and written to Prefs by whichever
     * serving button is tapped, so they must be set before the dialog is shown.
     */
    private int carbsGrams;
    private int proteinGrams;
    private int fatGrams;

    /**
     * Set by CalorieGoalFragmentInjector; saveWeightEntry needs it before the join button is
     * tapped.
     */
    @Inject
    public NewMeasurementDao weightRepository;



    /**
     * Records today's weight as a measurement: the date is the current day as dd-MM-yyyy, the tag
     * is "Weight", and the unit and value come from Prefs.
     */
    private void saveWeightEntry() {
        MeasurementEntry entry=new MeasurementEntry();
        entry.setDate(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        entry.setTag("Weight");
        entry.setUnit(Prefs.getMeasureUnit(requireActivity()));
        entry.setValue(Prefs.getCurretWeightValue(requireActivity()));


        // The insert runs on the IO scheduler to keep database work off the main thread; the
        // returned row id is delivered on the main thread.
        Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return weightRepository.insert(entry);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long rowId) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Handles the ounces choice: stores "Oz" as the serving unit, saves the three gram goals, sets
     * the stored macro index to 0, then leaves setup.
     */
    private void onOzServingSelected(AlertDialog dialog, int currentSelectedPos, View view) {
        AnalyticsLogger.logEvent("serving_selected", "oz");
        Prefs.setServingUnit(requireActivity(), "Oz");
        dialog.dismiss();

        Prefs.setDailyProtienGoalValue(requireActivity(), proteinGrams);
        Prefs.setDailyCarbsGoalValue(requireActivity(), carbsGrams);
        Prefs.setDailyFatGoalValue(requireActivity(), fatGrams);
        // The stored index is set to 0 here, while the intent below still carries
        // currentSelectedPos.
        Prefs.setMacrosIndex(requireActivity(), 0);
        int calorieVal = Prefs.getDailyCalorieValue(getActivity());

        // On API 33 and newer the next screen is HowThisAppWorksBetterActivity with no extras;
        // older versions go straight to NewMainActivity with the calorie goal and macro index as
        // extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            startActivity(new Intent(getActivity(), HowThisAppWorksBetterActivity.class));
            getActivity().finish();
        } else {
            Intent intent=new Intent(getActivity(), NewMainActivity.class);
            // These extra keys must match the ones NewMainActivity reads.
            intent.putExtra("slected_goals_cal",calorieVal);
            intent.putExtra("selected_macros_index",currentSelectedPos);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Same steps as onOzServingSelected, but stores "Grams" as the serving unit.
     */
    private void onGramServingSelected(AlertDialog dialog, int currentSelectedPos, View view) {
        AnalyticsLogger.logEvent("serving_selected", "gram");
        Prefs.setServingUnit(requireActivity(), "Grams");
        dialog.dismiss();

        Prefs.setDailyProtienGoalValue(requireActivity(), proteinGrams);
        Prefs.setDailyCarbsGoalValue(requireActivity(), carbsGrams);
        Prefs.setDailyFatGoalValue(requireActivity(), fatGrams);
        Prefs.setMacrosIndex(requireActivity(), 0);
        int calories = Prefs.getDailyCalorieValue(requireActivity());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            startActivity(new Intent(getActivity(), HowThisAppWorksBetterActivity.class));
            getActivity().finish();
        } else {
            Intent intent=new Intent(getActivity(), NewMainActivity.class);
            intent.putExtra("slected_goals_cal",calories);
            intent.putExtra("selected_macros_index",currentSelectedPos);
            startActivity(intent);
            requireActivity().finish();
        }
    }

    /**
     * Shows a dialog built from select_serving_unit whose two buttons pick ounces or grams; each
     * handler dismisses the dialog itself.
     */
    private void showServingUnitDialog(int currentSelectedPos) {

        AnalyticsLogger.logEvent("go_to_home_clicked", "");

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.select_serving_unit, null);

        // In this layout the view with id delete is the ounces button and the view with id no is
        // the grams button.
        Button ozButton = view.findViewById(R.id.delete);

        Button gramsButton = view.findViewById(R.id.no);
        // Not cancelable, so Back or an outside tap cannot close it; the user must pick a unit to
        // leave setup.
        alertDialog.setCancelable(false);
        alertDialog.setView(view);
        // The dialog is created before the listeners are set so both lambdas can capture it and
        // dismiss it.
        AlertDialog dialog = alertDialog.create();

        ozButton.setOnClickListener(v -> onOzServingSelected(dialog, currentSelectedPos, v));
        gramsButton.setOnClickListener(v -> onGramServingSelected(dialog, currentSelectedPos, v));
        dialog.show();
    }

    /**
     * Converts the stored goal with CalorieUnitUtils and shows it followed by a space and that
     * unit's label.
     */
    private void updateCaloriesText() {
        String measureUnit = CalorieUnitUtils.getCalorieUnitLabel(requireActivity());
        int goalCalorie = Prefs.getDailyCalorieValue(requireActivity());
        int calValue = CalorieUnitUtils.convertCalories(requireActivity(), goalCalorie);
        caloriesText.setText(String.valueOf(calValue) +" "+measureUnit);
    }

    /**
     * Fills the three macro labels and the pie chart, and sets the gram fields the serving
     * handlers read.
     */
    public void setMacroPercentages(int carbPercent, int proteinPercent, int fatPercent) {
        // The incoming percentages are replaced by the split at index 0 of MacroRatioTable, so the
        // labels and chart show that split whatever the caller passes.
        MacroSplit macroRatio = MacroRatioTable.getRatio(0);
        carbPercent = macroRatio.carbs;
        proteinPercent = macroRatio.protein;
        fatPercent = macroRatio.fat;


        int goalCalorie = Prefs.getDailyCalorieValue(requireActivity());
        // Carbs and protein use 4 per gram and fat uses 9. For example, 2000 at 50/20/30 gives
        // 250g carbs, 100g protein and 66g fat, with integer division truncating.
        carbsGrams = (goalCalorie * carbPercent) / 100;
        carbsGrams = carbsGrams / 4;//grams
        proteinGrams = (goalCalorie * proteinPercent) / 100;
        proteinGrams = proteinGrams / 4;//grams
        fatGrams = (goalCalorie * fatPercent) / 100;
        fatGrams = fatGrams / 9;//grams

        carbsText.setText(String.valueOf(carbPercent) + "%(" + carbsGrams + "g)");
        proteinText.setText(String.valueOf(proteinPercent) + "%(" + proteinGrams + "g)");
        fatText.setText(String.valueOf(fatPercent) + "%(" + fatGrams + "g)");


        List<ChartData> slices = new ArrayList<>();
        // Slice values are the percentages, so the chart shows the split rather than the grams.
        ChartData carbSlice = new ChartData("Carb", carbPercent, Color.BLACK, getResources().getColor(R.color.bg_gray));
        slices.add(carbSlice);

        ChartData proteinSlice = new ChartData("Protein", proteinPercent, Color.BLACK, getResources().getColor(R.color.gray_300));
        slices.add(proteinSlice);

        ChartData fatSlice = new ChartData("Fat", fatPercent, Color.BLACK, getResources().getColor(R.color.gray_600));
        slices.add(fatSlice);


        macroPieChart.setChartData(slices);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.calorie_goal_fragment,null);

        numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());

        caloriesText= view.findViewById(R.id.total_kcl);
        requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.bg_gray_new));

        carbsText=view.findViewById(R.id.total_carbs);
        proteinText=view.findViewById(R.id.total_protien);
        fatText=view.findViewById(R.id.total_fat);


        TextView changeItLater = view.findViewById(R.id.change_it_later);
        View adjustCalorieGoal = view.findViewById(R.id.adust_calorie_goal);
        // The adjust-goal link starts hidden and the "change it later" text is shown instead.
        adjustCalorieGoal.setVisibility(View.GONE);
        changeItLater.setVisibility(View.VISIBLE);
        macroPieChart = view.findViewById(R.id.pie_chart);

        // initialize the RecyclerView
        RecyclerView infoRecyclerView = view.findViewById(R.id.info_recycler_view);
        List<String> info =Arrays.asList(getResources().getStringArray(R.array.reach_to_goal_array));
        // and set and adapter with the list of messages (defined on strings)
        infoRecyclerView.setAdapter(new HtmlListAdapter(info));

        // This call and setMacroPercentages both write into views, so they run only after all the
        // findViewById lookups above.
        updateCaloriesText();

        // macros
        selectedMacrosIndex = Prefs.getMacrosIndex(requireActivity());
        setMacroPercentages(50, 20, 30);

        view.findViewById(R.id.join_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the dialog and saving the weight happen in the same tap; the insert runs
                // in the background while the dialog waits for a choice.
                showServingUnitDialog(selectedMacrosIndex);
                saveWeightEntry();
            }
        });

        view.findViewById(R.id.adust_calorie_goal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GoalsInfoActivity.class);
                intent.putExtra("is_fresh", "false");
                startActivity(intent);
            }
        });
        if (Prefs.getWeightLossType(requireActivity()).equals("maintain_weight")) {
            view.findViewById(R.id.adust_calorie_goal).setVisibility(View.GONE);
        }

        return view;
    }
}
