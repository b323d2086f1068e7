/*
 * Shows a bar chart of the user's recent intake for one meal or all meals, either as daily
 * calories against a goal line or as daily protein, carb and fat percentages stacked to 100.
 * onCreateView binds the views, and its segment and day-chip listeners pick the mode and range.
 * filterByMeal, loadCalorieChart and loadMacrosData build the history on an io thread through
 * NutritionHistoryBuilder and the injected repository, then draw on the main thread. A setup
 * method configures axes before a draw method fills the one shared chart, while the summary
 * methods compare averages with goals read from Prefs. The fields selectedMeal, days, showCalories
 * and goalLine carry state between these calls.
 */
package com.jalrorex.healthydiet.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import adapters2.IntChipAdapter;

import analytics.AppInitializer;
import analytics.CustomBarRenderer;

import chart.MacroRatioTable;
import chart.MacroSplit;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.MealRatios;
import com.jalrorex.healthydiet.utils.NutritionHistoryBuilder;

import app.dao.FoodDetailDao;
import app.di.AppInjectorMarker;
import app.diet.MacroBreakdown;

import chart.ChartDefaults;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import chartmodel.CalorieChartData;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One BarChart instance serves both modes, so every mode switch clears it and reconfigures its
 * axes before new data is drawn. Each asynchronous callback rechecks isAdded() and getActivity()
 * because its result can arrive after the fragment has been detached.
 */
public class MealAnalysisFragment extends Fragment implements AppInjectorMarker {

    /**
     * Two-position control: position 0 selects the calorie view, and any other position selects
     * the macro-ratio view.
     */
    private SegmentedButtonGroup stepsTrackerGroup;

    // calories view
    private TextView mealTypeLabel;
    private TextView averageLabel;
    private TextView differenceLabel;
    /**
     * Compares the average intake with the goal; showAverageSummary swaps which of the two is max
     * and which is progress, depending on which one is larger.
     */
    private ProgressBar calorieProgressBar;
    private BarChart chart;

    // macros view
    private LinearLayout calorieLayout, macrosLayout;
    private TextView titleLabel;
    private TextView reportLabel;
    private TextView reportLabelBelow;

    private TextView proteinPercentLabel, carbPercentLabel, fatPercentLabel, proteinDiffLabel, carbDiffLabel, fatDiffLabel;
    /**
     * Meal used both as the history filter and as the goal selector, matched literally against
     * "All Meals", "Breakfast", "Lunch", "Snacs" and "Dinner". It stays null until filterByMeal
     * runs or setupCalorieChart defaults it to "All Meals".
     */
    private String selectedMeal;
    /**
     * Last calorie history cached by loadCalorieChart. The callback in filterByMeal receives its
     * own parameter of the same name and does not write this field.
     */
    private CalorieChartData calorieData;
    /**
     * The goal limit line currently on the left axis. It is kept so the next setup can remove it
     * before adding a new one, leaving at most one goal line on the axis.
     */
    private LimitLine goalLine = null;
    /**
     * True while the calorie segment is active. It decides which loader filterByMeal and the day
     * chips run, and which report sentence is shown under the title.
     */
    private boolean showCalories = true;

    /**
     * Number of past days that every history load and every date label covers. It starts at 3 to
     * match the first chip and the fixed "3" in the initial report labels.
     */
    int days = 3;
    /**
     * Chip labels handed to IntChipAdapter; the click listener receives the chosen count as an
     * int.
     */
    private List<String> dayOptions = Arrays.asList("3", "7", "14", "30", "90", "180");

    /**
     * DAO read by every background load when it calls NutritionHistoryBuilder.
     */
    @Inject
    public FoodDetailDao repository;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.analyze_meal_graoh_fragment, null);
        AppInitializer.init(getActivity());
        chart = view.findViewById(R.id.chart1);
        chart.setScaleEnabled(false);
        Typeface tf = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/Rubik-Light.ttf");

        // MPAndroidChart shows this text whenever the chart has no data, including after each
        // chart.clear() in this class.
        chart.setNoDataText("Loading chart..");
        chart.setNoDataTextColor(Color.BLACK);
        chart.setNoDataTextTypeface(tf);

        mealTypeLabel = view.findViewById(R.id.type_meal);
        averageLabel = view.findViewById(R.id.avg_data);
        calorieProgressBar = view.findViewById(R.id.progress_bar_calorie_consumed);
        differenceLabel = view.findViewById(R.id.low_extra_label);

        titleLabel = view.findViewById(R.id.title);
        calorieLayout = view.findViewById(R.id.calorie_layout);
        macrosLayout = view.findViewById(R.id.macros_layout);

        proteinPercentLabel = view.findViewById(R.id.protein_pt);
        carbPercentLabel = view.findViewById(R.id.carb_pt);
        fatPercentLabel = view.findViewById(R.id.fat_pt);

        proteinDiffLabel = view.findViewById(R.id.protein_extra_less);
        carbDiffLabel = view.findViewById(R.id.carb_extra_less);
        fatDiffLabel = view.findViewById(R.id.fat_extra_less);

        reportLabel = view.findViewById(R.id.report_label);
        reportLabelBelow = view.findViewById(R.id.report_label_below);

        stepsTrackerGroup = view.findViewById(R.id.steps_tracker_group);
        stepsTrackerGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Drops the previous mode's data so that bars from one mode are never drawn with
                // the other mode's axes or goal line.
                chart.clear();
                if (position == 0) {
                    showCalories = true;
                    calorieLayout.setVisibility(View.VISIBLE);
                    macrosLayout.setVisibility(View.GONE);
                    titleLabel.setText("Calories");
                    chart.clear();
                    // setupCalorieChart never reads its data argument, so the cached calorieData
                    // (null until loadCalorieChart has run) is only passed along. The bars come
                    // from the reload that filterByMeal starts on the next line, using the current
                    // selectedMeal.
                    setupCalorieChart(chart, calorieData);
                    filterByMeal(selectedMeal);
                } else {
                    showCalories = false;
                    titleLabel.setText("Macros Ratio");
                    calorieLayout.setVisibility(View.GONE);
                    macrosLayout.setVisibility(View.VISIBLE);
                    chart.clear();
                    setupMacrosChart(chart); // Initialize setup for macros chart
                    // The axes for 0–100 percentages are set synchronously above, before this
                    // asynchronous load delivers its result to drawMacrosChart.
                    loadMacrosData();
                }
            }

        });
        RecyclerView recyclerView = view.findViewById(R.id.days_recyclerview);
        IntChipAdapter adapter = new IntChipAdapter(requireActivity(), dayOptions, new IntChipAdapter.IntClickListener() {
            @Override
            public void onItemClick(int dayCount, int position) {
                // Changing the range requires the purchased flag. Without it the click opens the
                // purchase screen, and days and the labels stay unchanged.
                if(Prefs.getIsAppPurchased(requireActivity())) {
                    // dayCount is one of the dayOptions counts; the labels and every later load
                    // use it.
                    days = dayCount;
                    reportLabel.setText("Last " + days + " Days Report");
                    // The second report sentence follows the active mode, so it changes wording
                    // between intake and macro ratio.
                    if (showCalories) {
                        reportLabelBelow.setText("Nutrients intake report of last " + days + " days vs goals");
                    } else {
                        reportLabelBelow.setText("Macros ratio report of last " + days + " days vs goals");
                    }
                    if (showCalories) {
                        // Reloads with the current selectedMeal and the new days, then caches the
                        // result in calorieData.
                        loadCalorieChart();
                    } else {
                        // Change title for macros ratio
                        titleLabel.setText("Macros Ratio");
                        calorieLayout.setVisibility(View.GONE); // Hide calorie-related layout
                        macrosLayout.setVisibility(View.VISIBLE); // Show macros layout
                        chart.clear();
                        setupMacrosChart(chart); // Initialize setup for macros chart
                        loadMacrosData();
                    }

                } else {
                    Intent intent = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                    startActivity(intent);
                }
            }
        });

        recyclerView.setAdapter(adapter);
        // Fixed to 3 because days starts at 3; later chip clicks rewrite both labels with the
        // chosen count.
        reportLabel.setText("Last 3 Days Report");
        if (showCalories) {
            reportLabelBelow.setText("Nutrients intake report of last 3 days vs goals");
        } else {
            reportLabelBelow.setText("Macros ratio report of last 3 days vs goals");
        }

        // The "type" argument sets the first meal filter and starts the first load. Without
        // arguments nothing loads here, and the chart keeps showing its no-data text.
        if (getArguments() != null) {
            String type = getArguments().getString("type");
            filterByMeal(type);
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Public entry point for choosing a meal, where null maps to "All Meals". Nothing happens
     * while the fragment is detached, so selectedMeal only changes while it is attached.
     */
    public void filterByMeal(String meal) {
        if (isAdded() && getActivity() != null) {
            selectedMeal = meal != null ? meal : "All Meals";
            mealTypeLabel.setText("Data of " + selectedMeal + " with last " + days + " days");
            if (showCalories) {
                // A new builder is made for each request. subscribeOn runs the callable on an io
                // thread and observeOn delivers onNext on the main thread; the order of the two
                // calls does not change this.
                NutritionHistoryBuilder historyBuilder = new NutritionHistoryBuilder();
                Observable.fromCallable(new Callable<CalorieChartData>() {
                    @Override
                    public CalorieChartData call() throws Exception {
                        // "daily" and "Calories" choose the kind of history. selectedMeal and days
                        // are fields, so their values are read when the callable runs on the io
                        // thread, not when it is created.
                        return historyBuilder.buildDailyHistoryChart(requireContext(), repository, "daily", "Calories", selectedMeal, days);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<CalorieChartData>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, and the chart and labels keep whatever they
                        // showed before.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CalorieChartData calorieData) {
                        // The io work may finish after the fragment is detached; the check skips
                        // UI work in that case, since requireActivity() would throw there.
                        if (isAdded() && getActivity() != null) {
                            // Unlike the onNext in loadCalorieChart, this path resets the labels
                            // and clears the chart when the result is null or its average is not
                            // positive.
                            refreshCalorieData(calorieData);
                        }
                    }
                });
            } else {
                // Change title for macros ratio
                titleLabel.setText("Macros Ratio");
                calorieLayout.setVisibility(View.GONE); // Hide calorie-related layout
                macrosLayout.setVisibility(View.VISIBLE); // Show macros layout
                chart.clear();
                setupMacrosChart(chart); // Initialize setup for macros chart
                loadMacrosData();

            }
        }
    }

    // Method to Load Calorie Chart Data
    private void loadCalorieChart() {
        // Makes the same request as filterByMeal's calorie branch. It differs only in onNext,
        // which caches the result and draws without the zero-average reset done by
        // refreshCalorieData.
        NutritionHistoryBuilder historyBuilder = new NutritionHistoryBuilder();
        Observable.fromCallable(new Callable<CalorieChartData>() {
            @Override
            public CalorieChartData call() throws Exception {
                return historyBuilder.buildDailyHistoryChart(requireContext(), repository, "daily", "Calories", selectedMeal, days);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<CalorieChartData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(CalorieChartData calorieData) {
                if (isAdded() && getActivity() != null) {
                    // Cached so that a later switch back to the calorie segment can pass it to
                    // setupCalorieChart.
                    MealAnalysisFragment.this.calorieData = calorieData;
                    showAverageSummary(calorieData, selectedMeal);
                    setupCalorieChart(chart, calorieData);
                    // drawCalorieBars returns early for null data or a non-positive average, which
                    // leaves the previous bars on screen.
                    drawCalorieBars(calorieData);
                }
            }
        });
    }

    // Load Macros Data (Chart and percentages)
    private void loadMacrosData() {
        NutritionHistoryBuilder historyBuilder = new NutritionHistoryBuilder();
        Observable.fromCallable(new Callable<List<MacroBreakdown>>() {
            @Override
            public List<MacroBreakdown> call() throws Exception {
                // Passes an empty string where the calorie loads pass "Calories". drawMacrosChart
                // pairs the returned entry at index i with the date label at index i after
                // reversing both lists.
                return historyBuilder.buildMacroPercentages(requireActivity(), repository, "daily", "", selectedMeal, days);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<MacroBreakdown>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(List<MacroBreakdown> macroBreakdowns) {
                if (isAdded() && getActivity() != null) {
                    drawMacrosChart(macroBreakdowns);
                }
            }
        });
    }

    /**
     * Three colours, one per stack segment, in the protein, carb, fat order that drawMacrosChart
     * uses for its stack values and labels.
     */
    private int[] getChartColors() {
        return new int[]{getResources().getColor(R.color.new_intermi_blue),
                getResources().getColor(R.color.greenA700), getResources().getColor(R.color.orange_color)};
    }

    /**
     * Builds "dd/MM" labels for the last days days, newest first. The calendar starts one day
     * ahead because each pass steps back before formatting, so the first label is today. For days
     * = 3 the labels are today, yesterday and the day before.
     */
    private List<String> getDateLabels() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);

        // Lists to store full dates and dd/MM format
        List<String> fullDates = new ArrayList<>();
        List<String> formattedDates = new ArrayList<>();

        // When days is 0 the loop does not run, and an empty list is returned.
        for (int i = 0; i < days; i++) {
            calendar.add(Calendar.DAY_OF_YEAR, -1);

            // Generate date in yyyy-MM-dd format
            SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd");
            String fullDate = fullFormat.format(calendar.getTime());

            // Generate date in dd/MM format
            SimpleDateFormat shortFormat = new SimpleDateFormat("dd/MM");
            String formattedDate = shortFormat.format(calendar.getTime());

            // Add both formats to their respective lists
            fullDates.add(fullDate);
            formattedDates.add(formattedDate);
        }

        // Return only the formatted dates (dd/MM) for the chart
        return formattedDates;
    }

    /**
     * For "All Meals" the goal is the stored daily value as is. For a named meal it is the daily
     * value divided by that meal's ratio, truncated to int and then passed through
     * CalorieUnitUtils.convertCalories. For example, a daily value of 2000 and a ratio of 4 give
     * 500 before conversion. Any other name, or a ratio of 0, leaves the goal at 0.
     */
    private int getDailyGoal() {
        int goal = 0;
        int dailyCalorieValue = Prefs.getDailyCalorieValue(requireActivity());
        if (selectedMeal != null && selectedMeal.equals("All Meals")) {
            goal = Prefs.getDailyCalorieValue(requireActivity());
        } else if (selectedMeal != null && selectedMeal.equals("Breakfast")) {
            float ratio = MealRatios.getBreakfastRatio();
            if (ratio != 0) {
                // Convert and cast to int
                goal = CalorieUnitUtils.convertCalories(requireActivity(), (int) (dailyCalorieValue / ratio));
            }
        } else if (selectedMeal != null && selectedMeal.equals("Lunch")) {
            float ratio = MealRatios.getLunchRatio();
            if (ratio != 0) {
                // Convert and cast to int
                goal = CalorieUnitUtils.convertCalories(requireActivity(), (int) (dailyCalorieValue / ratio));
            }
        } else if (selectedMeal != null && selectedMeal.equals("Snacs")) {
            float ratio = MealRatios.getSnackRatio();
            if (ratio != 0) {
                // Convert and cast to int
                goal = CalorieUnitUtils.convertCalories(requireActivity(), (int) (dailyCalorieValue / ratio));
            }
        } else if (selectedMeal != null && selectedMeal.equals("Dinner")) {
            float ratio = MealRatios.getDinnerRatio();
            if (ratio != 0) {
                // Convert and cast to int
                goal = CalorieUnitUtils.convertCalories(requireActivity(), (int) (dailyCalorieValue / ratio));
            }
        }
        return goal;
    }


    private void showAverageSummary(CalorieChartData cData, String selectedMeal) {
        if (isAdded() && getActivity() != null) {
            // Days whose value is zero or negative count as no data and are left out of the
            // average. For example, [0, 400, 600] gives validDays 2, a total of 1000 and an
            // average of 500.
            List<Float> values = cData.yAxisValues;
            int validDays = 0;
            float totalCalories = 0;

            for (int i = 0; i < values.size(); i++) {
                if (values.get(i) > 0.0f) {
                    validDays++;
                    totalCalories += values.get(i);
                }
            }
            // If no day has a positive value, only averageLabel changes to "-"; the progress bar
            // and the difference label keep their previous state.
            if (totalCalories != 0 && validDays != 0) {
                // Integer truncation, so a total of 1001 over 2 days gives an average of 500.
                int avgCalories = (int) (totalCalories / validDays);
                averageLabel.setText("Daily average: " + String.valueOf(avgCalories) + " calories");

                // The meal checks are separate ifs, but selectedMeal can equal only one string, so
                // at most one branch runs.
                if (selectedMeal != null && selectedMeal.equals("All Meals")) {
                    int userCalorieGoal = Prefs.getDailyCalorieValue(requireActivity());

                    // When over the goal, the bar's max becomes the average and its progress the
                    // goal. For a goal of 2000 and an average of 2400, max is 2400, progress is
                    // 2000 and the label reads "Avg. 400 Calories Extra".
                    if (avgCalories > userCalorieGoal) {
                        calorieProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                        calorieProgressBar.setMax(avgCalories);
                        calorieProgressBar.setProgress(userCalorieGoal);
                        differenceLabel.setText("Avg. " + String.valueOf(avgCalories - userCalorieGoal) + " Calories Extra");
                    } else {
                        // At or under the goal, the goal is the max and the average is the
                        // progress. For a goal of 2000 and an average of 1500, the label reads
                        // "Avg. 500 Calories Less"; an equal average gives "0 Calories Less".
                        calorieProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                        calorieProgressBar.setMax(userCalorieGoal);
                        calorieProgressBar.setProgress(avgCalories);
                        differenceLabel.setText("Avg. " + String.valueOf(userCalorieGoal - avgCalories) + " Calories Less");
                    }
                }

                if (selectedMeal != null && selectedMeal.equals("Breakfast")) {
                    int userCalorieGoal = Prefs.getDailyCalorieValue(requireActivity());

                    float br = MealRatios.getBreakfastRatio();
                    if (br != 0) {
                        // The meal goal here is the daily value divided by the ratio and
                        // truncated, without the CalorieUnitUtils conversion that getDailyGoal
                        // applies to the chart's goal line.
                        int userCalorieGoalForMeal = (int) (userCalorieGoal / br);

                        if (avgCalories > userCalorieGoalForMeal) {
                            calorieProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                            calorieProgressBar.setMax(avgCalories);
                            calorieProgressBar.setProgress(userCalorieGoalForMeal);
                            differenceLabel.setText("Avg. " + String.valueOf(avgCalories - userCalorieGoalForMeal) + " Calories Extra");
                        } else {
                            calorieProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                            calorieProgressBar.setMax(userCalorieGoalForMeal);
                            calorieProgressBar.setProgress(avgCalories);
                            differenceLabel.setText("Avg. " + String.valueOf(userCalorieGoalForMeal - avgCalories) + " Calories Less");
                        }
                    } else {
                        // With a ratio of 0, the bar max is set to 0 and the label reports 0
                        // calories less, whatever the average is.
                        calorieProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                        calorieProgressBar.setMax(0);
                        calorieProgressBar.setProgress(avgCalories);
                        differenceLabel.setText("Avg. " + String.valueOf(0) + " Calories Less");
                    }
                }

                // Uses the same comparison as the breakfast branch, with the lunch ratio.
                if (selectedMeal != null && selectedMeal.equals("Lunch")) {
                    int userCalorieGoal = Prefs.getDailyCalorieValue(requireActivity());

                    float br = MealRatios.getLunchRatio();
                    if (br != 0) {
                        int userCalorieGoalForMeal = (int) (userCalorieGoal / br);

                        if (avgCalories > userCalorieGoalForMeal) {
                            calorieProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                            calorieProgressBar.setMax(avgCalories);
                            calorieProgressBar.setProgress(userCalorieGoalForMeal);
                            differenceLabel.setText("Avg. " + String.valueOf(avgCalories - userCalorieGoalForMeal) + " Calories Extra");
                        } else {
                            calorieProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                            calorieProgressBar.setMax(userCalorieGoalForMeal);
                            calorieProgressBar.setProgress(avgCalories);
                            differenceLabel.setText("Avg. " + String.valueOf(userCalorieGoalForMeal - avgCalories) + " Calories Less");
                        }
                    } else {
                        calorieProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                        calorieProgressBar.setMax(0);
                        calorieProgressBar.setProgress(avgCalories);
                        differenceLabel.setText("Avg. " + String.valueOf(0) + " Calories Less");
                    }
                }

                // Matches only the literal "Snacs", the spelling that getDailyGoal and
                // setupCalorieChart also check; otherwise it works like the breakfast branch with
                // the snack ratio.
                if (selectedMeal != null && selectedMeal.equals("Snacs")) {
                    int userCalorieGoal = Prefs.getDailyCalorieValue(requireActivity());

                    float br = MealRatios.getSnackRatio();
                    if (br != 0) {
                        int userCalorieGoalForMeal = (int) (userCalorieGoal / br);

                        if (avgCalories > userCalorieGoalForMeal) {
                            calorieProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                            calorieProgressBar.setMax(avgCalories);
                            calorieProgressBar.setProgress(userCalorieGoalForMeal);
                            differenceLabel.setText("Avg. " + String.valueOf(avgCalories - userCalorieGoalForMeal) + " Calories Extra");
                        } else {
                            calorieProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                            calorieProgressBar.setMax(userCalorieGoalForMeal);
                            calorieProgressBar.setProgress(avgCalories);
                            differenceLabel.setText("Avg. " + String.valueOf(userCalorieGoalForMeal - avgCalories) + " Calories Less");
                        }
                    } else {
                        calorieProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                        calorieProgressBar.setMax(0);
                        calorieProgressBar.setProgress(avgCalories);
                        differenceLabel.setText("Avg. " + String.valueOf(0) + " Calories Less");
                    }
                }

                // Uses the same comparison as the breakfast branch, with the dinner ratio.
                if (selectedMeal != null && selectedMeal.equals("Dinner")) {
                    int userCalorieGoal = Prefs.getDailyCalorieValue(requireActivity());
                    float br = MealRatios.getDinnerRatio();
                    if (br != 0) {
                        int userCalorieGoalForMeal = (int) (userCalorieGoal / br);

                        if (avgCalories > userCalorieGoalForMeal) {
                            calorieProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                            calorieProgressBar.setMax(avgCalories);
                            calorieProgressBar.setProgress(userCalorieGoalForMeal);
                            differenceLabel.setText("Avg. " + String.valueOf(avgCalories - userCalorieGoalForMeal) + " Calories Extra");
                        } else {
                            calorieProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                            calorieProgressBar.setMax(userCalorieGoalForMeal);
                            calorieProgressBar.setProgress(avgCalories);
                            differenceLabel.setText("Avg. " + String.valueOf(userCalorieGoalForMeal - avgCalories) + " Calories Less");
                        }
                    } else {
                        calorieProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                        calorieProgressBar.setMax(0);
                        calorieProgressBar.setProgress(avgCalories);
                        differenceLabel.setText("Avg. " + String.valueOf(0) + " Calories Less");
                    }
                }
            } else {
                averageLabel.setText("-");
            }
        }
    }



    // Setup for Calorie Chart
    private void setupCalorieChart(BarChart chart, CalorieChartData calorieData) {
        // Configures axes, legend and goal line for calorie mode and must run before
        // drawCalorieBars sets the data. The calorieData parameter is not read; the goal depends
        // only on selectedMeal.
        if (isAdded() && getActivity() != null) {
            chart.setDrawBarShadow(false);
            chart.setDrawValueAboveBar(true);
            chart.getDescription().setEnabled(false);
            chart.setPinchZoom(false);
            chart.setDrawGridBackground(false);
            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(true);
            xAxis.setGridColor(Color.TRANSPARENT);
            xAxis.setTextColor(getResources().getColor(R.color.black));
            ChartDefaults chartDefaults = new ChartDefaults();

            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setSpaceTop(15);
            leftAxis.setAxisMinimum(0f);
            leftAxis.setGridColor(Color.TRANSPARENT);
            leftAxis.setTextColor(getResources().getColor(R.color.black));

            // The right axis is disabled, so the settings applied to it below are not drawn while
            // it stays disabled.
            chart.getAxisRight().setEnabled(false);
            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setDrawGridLines(true);
            rightAxis.setGridColor(Color.TRANSPARENT);
            rightAxis.setTextColor(getResources().getColor(R.color.black));
            rightAxis.setSpaceTop(15);
            rightAxis.setAxisMinimum(0f);
            rightAxis.setDrawGridLines(true);

            Legend legend = chart.getLegend();
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setDrawInside(false);
            legend.setForm(Legend.LegendForm.SQUARE);
            legend.setFormSize(9f);
            legend.setTextSize(11f);
            legend.setXEntrySpace(0f);
            CustomBarRenderer customBarRenderer = new CustomBarRenderer(chart, chart.getAnimator(), chart.getViewPortHandler());
            customBarRenderer.setRadius(0);
            chart.moveViewToX((float) 7);

            // Computed from selectedMeal as it is at this moment; a null meal gives 0 here, before
            // the default is assigned below.
            int goal = getDailyGoal();

            // Removes the previous line first, so that repeated setups leave a single goal line on
            // the axis.
            if (goalLine != null) {
                chart.getAxisLeft().removeLimitLine(goalLine);
            }

            if (selectedMeal != null && selectedMeal.equals("Snacs")) {
                goalLine = new LimitLine((float) goal, "Daily calorie goal of snack ");
            } else {
                // Also writes the field, so later summary and goal lookups see "All Meals" instead
                // of null.
                if (selectedMeal == null) {
                    selectedMeal = "All Meals";
                }
                goalLine = new LimitLine((float) goal, "Daily calorie goal of " + selectedMeal);

            }
            goalLine.setLineWidth(3f);
            goalLine.setTextSize(12f);
            goalLine.setLineColor(getResources().getColor(R.color.black));
            chart.getAxisLeft().addLimitLine(goalLine);
            // The axis top is the goal plus a third of it, in integer arithmetic: a goal of 2000
            // gives 2000 + 666 = 2666. A goal of 0 gives a range of 0 to 0.
            leftAxis.setAxisMaximum((float) (goal + (int) (goal / 3)));
            chart.setVisibleYRangeMaximum((float) (goal + (int) (goal / 3)), YAxis.AxisDependency.LEFT);
        }
    }

    // Setup for Macros Chart
    private void setupMacrosChart(BarChart chart) {
        // Macro-mode axes run from 0 to 100, because each bar stacks three percentages. Any
        // calorie goal line is removed so it does not carry over from the other mode.
        if (isAdded() && getActivity() != null) {
            chart.setDrawBarShadow(false);
            chart.setDrawValueAboveBar(true);
            chart.getDescription().setEnabled(false);
            chart.setPinchZoom(false);
            chart.setDrawGridBackground(false);
            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(true);
            xAxis.setGridColor(Color.TRANSPARENT);
            xAxis.setTextColor(getResources().getColor(R.color.black));
            ChartDefaults chartDefaults = new ChartDefaults();
            // The labels are used here only for their count: the left axis asks for days labels,
            // for example 7 for a 7-day range, and with force set to false the count is
            // approximate.
            List<String> labels = getDateLabels();
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setLabelCount(labels.size(),false);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setSpaceTop(15);
            leftAxis.setAxisMinimum(0f);
            leftAxis.setTextColor(getResources().getColor(R.color.black));
            leftAxis.setGridColor(Color.TRANSPARENT);

            chart.getAxisRight().setEnabled(false);
            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setDrawGridLines(true);
            rightAxis.setLabelCount(7, true);
            rightAxis.setGridColor(Color.TRANSPARENT);
            rightAxis.setTextColor(getResources().getColor(R.color.black));
            rightAxis.setSpaceTop(15);
            rightAxis.setAxisMinimum(0f);
            rightAxis.setDrawGridLines(true);
            rightAxis.setLabelCount(7, true);

            Legend legend = chart.getLegend();
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setDrawInside(false);
            legend.setForm(Legend.LegendForm.SQUARE);
            legend.setFormSize(9f);
            legend.setTextSize(11f);
            legend.setXEntrySpace(10f);
            CustomBarRenderer customBarRenderer = new CustomBarRenderer(chart, chart.getAnimator(), chart.getViewPortHandler());
            customBarRenderer.setRadius(0);
            // Unlike the calorie setup, this installs the custom renderer on the chart.
            chart.setRenderer(customBarRenderer);
            chart.moveViewToX((float) 7);

            if (goalLine != null) {
                chart.getAxisLeft().removeLimitLine(goalLine);
            }
            // A fixed maximum of 100 matches the percentage stacks and ignores the spaceTop set
            // above.
            leftAxis.setAxisMaximum(100);
            chart.setVisibleYRangeMaximum(100, YAxis.AxisDependency.LEFT);

        }
    }

    // Draw Calorie Chart Bars
    private void drawCalorieBars(CalorieChartData calorieData) {
        // Draws only when the data is present and its average is positive; otherwise the chart is
        // left as it was.
        if (isAdded() && getActivity() != null && calorieData != null && calorieData.avgValue > 0) {
            Typeface tf = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/Rubik-Light.ttf");
            List<BarEntry> values = new ArrayList<>();
            List<Float> yValues = new ArrayList<>();
            // Entries are added oldest first, so walk the values from the end
            int index = 0;
            for (int i = calorieData.yAxisValues.size(); i > 0; i--) {
                // For yAxisValues [a, b, c], the entries become (0, c), (1, b) and (2, a).
                values.add(new BarEntry(index, calorieData.yAxisValues.get(i - 1)));
                index++;
            }

            BarDataSet dataSet = new BarDataSet(values, "");
            dataSet.setValueTypeface(tf);
            dataSet.setDrawValues(false);
            dataSet.setColor(getResources().getColor(R.color.greenA700));
            dataSet.setValueTextColor(getResources().getColor(R.color.black));
            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            BarData data = new BarData(dataSets);
            // The value text size is 10 for the 3- and 7-day ranges and 0 for every longer range.
            if (days == 3 || days == 7) {
                data.setValueTextSize(10f);
            } else {
                data.setValueTextSize(0f);
            }
            Float maxValue = Collections.max(calorieData.yAxisValues);
            calorieData.getMax();

            float axisMinimum = 0f;

            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setTypeface(tf);
            leftAxis.setAxisMinValue(axisMinimum);

            XAxis xAxis = chart.getXAxis();
            xAxis.setTypeface(tf);
            // Reverses the label list in place inside calorieData, so that index 0 names the same
            // day as the first bar. The object keeps the reversed order afterwards.
            Collections.reverse(calorieData.xAxisValues);
            xAxis.setValueFormatter(new IndexAxisValueFormatter(calorieData.xAxisValues));

            CustomBarRenderer customBarRenderer = new CustomBarRenderer(chart, chart.getAnimator(), chart.getViewPortHandler());
            if (days == 3) {
                customBarRenderer.setRadius(0);
            } else {
                customBarRenderer.setRadius(0);
            }
            chart.setRenderer(customBarRenderer);
            // Resets any zoom or scroll before the new data replaces the old.
            chart.fitScreen();

            chart.setData(data);
            // After the reversal the last index is the newest day, so the view scrolls to it.
            chart.moveViewToX((float) (calorieData.xAxisValues.size() - 1));
            chart.getData().notifyDataChanged();
            chart.invalidate();
            chart.notifyDataSetChanged();
        }
    }

    // Refresh Calorie Data
    private void refreshCalorieData(CalorieChartData cData) {
        // A null result or a non-positive average means nothing to draw: the progress bar goes to
        // 0, both labels show "-", and the chart is cleared.
        if (isAdded() && getActivity() != null) {
            if (cData != null && cData.avgValue > 0) {
                showAverageSummary(cData, selectedMeal);
                setupCalorieChart(chart, cData);
                drawCalorieBars(cData);
            } else {
                calorieProgressBar.setProgress(0);
                averageLabel.setText("-");
                differenceLabel.setText("-");
                chart.clear();
                chart.notifyDataSetChanged();
            }
        }
    }

    // Draw Macros Chart
    private void drawMacrosChart(List<MacroBreakdown> macrosData) {
        if (isAdded() && getActivity() != null) {
            // Set typeface for the axis labels
            Typeface tf = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/Rubik-Light.ttf");

            // List to hold bar chart entries
            List<BarEntry> values = new ArrayList<>();

            // An empty list clears the chart and leaves the macro labels untouched.
            if (macrosData.size() > 0) {
                // Runs before the reversal; the averages do not depend on the order of the list.
                showMacroSummary(macrosData);
                // In-place reversal so that index 0 is the oldest day. It matches the reversed
                // date labels below, for example [day before, yesterday, today] for 3 days.
                Collections.reverse(macrosData);
                for (int i = 0; i < macrosData.size(); i++) {
                    float protein = macrosData.get(i).getProteinPercentage();
                    float carb = macrosData.get(i).getCarbPercentage();
                    float fat = macrosData.get(i).getFatPercentage();

                    // Each bar is one stack of protein, carb and fat percentages, in that order,
                    // and carries the lock_vector drawable with it.
                    values.add(new BarEntry(i, new float[]{protein, carb, fat}, getResources().getDrawable(R.drawable.lock_vector)));
                }

                // Set X-axis labels and font
                XAxis xAxis = chart.getXAxis();
                List<String> labels = getDateLabels();
                Collections.reverse(labels);
                xAxis.setTypeface(tf);
                xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
                // Reuses the existing data set when the chart still holds data. The callers clear
                // the chart before loading, so normally the else branch builds a fresh set with
                // its colours and stack labels.
                if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                    // Update existing data set
                    BarDataSet barDataSet = (BarDataSet) chart.getData().getDataSetByIndex(0);
                    barDataSet.setValues(values);
                    barDataSet.setValueTextColor(getResources().getColor(R.color.black));
                    chart.getData().notifyDataChanged();
                    chart.notifyDataSetChanged();
                } else {
                    // Create new data set and set colors for stacked bars and stacked labels
                    BarDataSet dataSet = new BarDataSet(values, "");
                    dataSet.setDrawValues(false);
                    dataSet.setColors(getChartColors());
                    dataSet.setStackLabels(new String[]{"Protein", "Carb", "Fat"});
                    dataSet.setValueTextColor(getResources().getColor(R.color.black));

                    // Create bar data
                    List<IBarDataSet> dataSets = new ArrayList<>();
                    dataSets.add(dataSet);
                    BarData data = new BarData(dataSets);
                    data.setValueFormatter(new PercentFormatter());
                    data.setValueTextColor(Color.WHITE);
                    // A value text size of 0 keeps the percentage values themselves from showing
                    // as text.
                    data.setValueTextSize(0f);

                    // Set the chart data
                    chart.setData(data);
                }

                // Adjust the chart’s settings
                chart.setFitBars(true);
                chart.invalidate();
            } else {
                chart.clear();
                chart.notifyDataSetChanged();
            }
        }
    }

    /**
     * Averages the daily percentages over the days that have any macro data and compares each
     * average with the recommended split. All three labels are updated only when at least one such
     * day exists.
     */
    private void showMacroSummary(List<MacroBreakdown> macroData) {
        if (isAdded() && getActivity() != null) {
            int totalDays = 0;
            int totalProteinDays = 0;
            int totalCarbDays = 0;
            int totalFatDays = 0;

            // Calculate total percentages and days
            for (int i = 0; i < macroData.size(); i++) {
                MacroBreakdown breakdown = macroData.get(i);

                // A day counts if any of its three percentages is non-zero; days where all three
                // are zero are skipped.
                if (breakdown.getProteinPercentage() != 0 || breakdown.getCarbPercentage() != 0 || breakdown.getFatPercentage() != 0) {

                    // The totals are ints, so with fractional percentages each += truncates the
                    // running sum; 0 + 30.6 becomes 30.
                    totalProteinDays += breakdown.getProteinPercentage();
                    totalCarbDays += breakdown.getCarbPercentage();
                    totalFatDays += breakdown.getFatPercentage();

                    totalDays++; // Increment the total days count
                }
            }


            // Calculate averages for the entire period
            if (totalDays > 0) {
                // Integer division, with fat taken as the remainder so that the three shown values
                // always add up to 100. For example, averages of 30 protein and 45 carb give 25
                // fat.
                int avgProteinPercentage = totalProteinDays / totalDays;
                int avgCarbPercentage = totalCarbDays / totalDays;
                int avgFatPercentage = 100 - (avgProteinPercentage + avgCarbPercentage); // Ensure FAT percentage is consistent with others


                int recommendedProteinGrams, recommendedCarbGrams, recommendedFatGrams;

                // The recommended values come from custom Prefs values when enabled, otherwise
                // from MacroRatioTable at the stored index, falling back to index 0 when that
                // lookup returns null. They are compared directly with the average percentages.
                if (Prefs.getIsCustomMacrosEnabled(requireActivity())) {
                    recommendedCarbGrams = Prefs.getCustomCarbValue(requireActivity());
                    recommendedProteinGrams = Prefs.getCustomProteinValue(requireActivity());
                    recommendedFatGrams = Prefs.getCustomFatValue(requireActivity());
                } else {
                    MacroSplit macroSplit = MacroRatioTable.getRatio(Prefs.getMacrosIndex(requireActivity()));
                    if (macroSplit != null) {
                        recommendedCarbGrams = macroSplit.carb;
                        recommendedProteinGrams = macroSplit.protein;
                        recommendedFatGrams = macroSplit.fat;
                    } else {
                        MacroSplit defaultSplit = MacroRatioTable.getRatio(0);
                        if (defaultSplit == null) {
                            defaultSplit = MacroRatioTable.getRatio(0);
                        }
                        recommendedCarbGrams = defaultSplit.carb;
                        recommendedProteinGrams = defaultSplit.protein;
                        recommendedFatGrams = defaultSplit.fat;
                    }
                }


                // Update the UI with average values
                proteinPercentLabel.setText(String.valueOf(avgProteinPercentage + "%"));

                // A gap above 10 points turns the label red, otherwise green. An average of 35
                // against a recommendation of 25 gives "(10% Extra)" in green, and 36 gives 11 in
                // red. Equal values show "(0% Less)".
                if (avgProteinPercentage > recommendedProteinGrams) {
                    int dif = avgProteinPercentage - recommendedProteinGrams;
                    proteinDiffLabel.setText("(" + dif + "% Extra)");
                    if (dif > 10) {
                        proteinDiffLabel.setTextColor(Color.RED);
                    } else {
                        proteinDiffLabel.setTextColor(Color.GREEN);
                    }
                } else {
                    int dif = recommendedProteinGrams - avgProteinPercentage;
                    proteinDiffLabel.setText("(" + dif + "% Less)");
                    if (dif > 10) {
                        proteinDiffLabel.setTextColor(Color.RED);
                    } else {
                        proteinDiffLabel.setTextColor(Color.GREEN);
                    }

                }

                // The carb label uses the same above/below and 10-point colour rule as protein;
                // its difference text has no "%" sign.
                carbPercentLabel.setText(String.valueOf(avgCarbPercentage + "%"));

                if (avgCarbPercentage > recommendedCarbGrams) {
                    int dif = avgCarbPercentage - recommendedCarbGrams;
                    carbDiffLabel.setText("(" + dif + " Extra)");
                    if (dif > 10) {
                        carbDiffLabel.setTextColor(Color.RED);
                    } else {
                        carbDiffLabel.setTextColor(Color.GREEN);
                    }
                } else {
                    int dif = recommendedCarbGrams - avgCarbPercentage;
                    carbDiffLabel.setText("(" + dif + " Less)");
                    if (dif > 10) {
                        carbDiffLabel.setTextColor(Color.RED);
                    } else {
                        carbDiffLabel.setTextColor(Color.GREEN);
                    }
                }

                // The fat label uses the same rule. Its average is the remainder computed above,
                // not a separate average of the daily fat values.
                fatPercentLabel.setText(String.valueOf(avgFatPercentage + "%"));

                if (avgFatPercentage > recommendedFatGrams) {
                    int dif = avgFatPercentage - recommendedFatGrams;
                    fatDiffLabel.setText("(" + dif + " Extra)");
                    if (dif > 10) {
                        fatDiffLabel.setTextColor(Color.RED);
                    } else {
                        fatDiffLabel.setTextColor(Color.GREEN);
                    }
                } else {
                    int dif = recommendedFatGrams - avgFatPercentage;
                    fatDiffLabel.setText("(" + dif + " Less)");
                    if (dif > 10) {
                        fatDiffLabel.setTextColor(Color.RED);
                    } else {
                        fatDiffLabel.setTextColor(Color.GREEN);
                    }
                }

            } else {
                // No valid days: hide the macros layout and clear the chart
                macrosLayout.setVisibility(View.GONE);
                // The chart is cleared as well, so no macro bars remain while the layout is
                // hidden.
                chart.clear();
                chart.notifyDataSetChanged();
            }
        }
    }
}
