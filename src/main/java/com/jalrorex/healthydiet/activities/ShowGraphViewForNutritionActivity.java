/*
 * Draws bar charts of daily calories, carbs, protein and fat, plus one chosen extra nutrient, over
 * the last dayCount days, each with an average label and the stored daily goals. onCreate styles
 * the charts, binds the views and asks the injected presenter for the days' foods, which come back
 * through onWeekFoodLoaded grouped by date string. For each day, one load method per metric sums
 * that day's foods and, on the main thread, stores the sum in that metric's TreeMap keyed by the
 * parsed date. Once a map holds dayCount dates its values are averaged and drawn. Picking a label
 * in the nutrient grid reruns only the extra-nutrient path over the stored foods, and a purchase
 * flag from Prefs, when set, reveals the protein, carb, fat and extra charts and hides their
 * unlock panels.
 */
package com.jalrorex.healthydiet.activities;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import adapters2.ColorLabelAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleRegistry;

import chart.ChartDefaults;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.WeekFoodPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;
import com.jalrorex.healthydiet.utils.NutrientTotals;

import analytics.AppInitializer;
import analytics.CustomBarRenderer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

/**
 * Serves as the presenter's WeekFoodListener; the per-date maps below are written only inside
 * callbacks observed on the Android main thread.
 */
public class ShowGraphViewForNutritionActivity extends AppCompatActivity implements WeekFoodPresenter.WeekFoodListener {

    /**
     * Goal labels, filled from Prefs by showGoals.
     */
    private TextView dailyCaloriesGoalView;
    private TextView dailyProteinGoalView;
    private TextView dailyCarbGoalView;
    private TextView dailyFatGoalView;

    /**
     * Set by the show...Average methods once a metric's map holds dayCount dates; the calorie,
     * carb, protein and fat labels keep their previous text when every day is zero.
     */
    private TextView averageCaloriesView;
    private TextView averageCarbView;
    private TextView averageProteinView;
    private TextView averageFatView;
    private TextView averageOtherView;

    /**
     * Wrapper and unlock panel for the extra-nutrient chart, switched in onCreate from the
     * purchase flag.
     */
    private LinearLayout otherChartLayout;
    private RelativeLayout otherUnlockLayout;

    /**
     * Found and styled in onCreate; calorieChart is looked up and styled again on every calorie
     * draw.
     */
    private BarChart calorieChart;
    private BarChart proteinChart;
    private BarChart fatChart;
    private BarChart carbChart;
    private BarChart otherChart;

    private Button weeklyButton;
    private Button fifteenDaysButton;
    private Button thirtyDaysButton;

    /**
     * Shows the grid label last picked by the user.
     */
    private TextView selectedNutritionView;

    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);


    private List<Integer> calorieValues = new ArrayList<Integer>();
    private List<Double> carbValues = new ArrayList<Double>();
    private List<Double> proteinValues = new ArrayList<Double>();
    private List<Double> fatValues = new ArrayList<Double>();
    private List<Double> sugarValues = new ArrayList<Double>();
    private List<Double> fiberValues = new ArrayList<Double>();
    private List<Double> sodiumValues = new ArrayList<Double>();
    private List<Double> calciumValues = new ArrayList<Double>();
    private List<Double> ironValues = new ArrayList<Double>();
    private List<Double> saturatedFatValues = new ArrayList<Double>();
    private List<Double> monounsaturatedFatValues = new ArrayList<Double>();


    /**
     * One map per metric, keyed by the parsed day, so values() always comes out oldest date first;
     * a map is read only when its size equals dayCount, and nothing in this class clears these
     * maps.
     */
    private Map<Date, Integer> caloriesByDate = new TreeMap<>();
    private Map<Date, Double> carbsByDate = new TreeMap<>();
    private Map<Date, Double> proteinByDate = new TreeMap<>();
    private Map<Date, Double> fatByDate = new TreeMap<>();
    private Map<Date, Double> saturatedFatByDate = new TreeMap<>();
    private Map<Date, Double> sugarByDate = new TreeMap<>();
    private Map<Date, Double> fiberByDate = new TreeMap<>();
    private Map<Date, Double> monounsaturatedFatByDate = new TreeMap<>();
    private Map<Date, Double> sodiumByDate = new TreeMap<>();
    private Map<Date, Double> calciumByDate = new TreeMap<>();
    private Map<Date, Double> ironByDate = new TreeMap<>();


    private String[] rangeLabels = {"1 Week", "2 Week", "3 Week", "4 Week", "6 Week", "8 Week"};


    /**
     * Matched in lower case by loadNutrientChart, so the initial value picks the saturated fat
     * branch until the user taps the grid.
     */
    private String selectedNutrient = "saturated fat";

    private int defaultDayCount = 7;

    /**
     * Number of days requested from the presenter and the map size each load method waits for
     * before drawing.
     */
    int dayCount = 7;
    /**
     * Keyed by "yyyy-MM-dd" strings, the form every load method parses back into a Date.
     */
    private HashMap<String, List<FoodDetail>> foodsByDay = new HashMap<String, List<FoodDetail>>();
    private ArrayList<String> dayKeys = new ArrayList<String>();
    /**
     * Two-character day-of-month labels used as calorie x-axis labels, indexed in step with the
     * calorie entries.
     */
    private ArrayList<String> dayLabels = new ArrayList<String>();


    /**
     * Set by the AppInitializer.inject call in onCreate, so it is null before that call.
     */
    @Inject
    WeekFoodPresenter presenter;


    /**
     * Dismissed when the calorie chart is drawn.
     */
    @Inject
    LoadingHelper loadingHelper;

    /**
     * Wired to the toolbar's navigation icon; closes this screen.
     */
    private void onBackClicked(View view){
        finish();
    }

    /**
     * Days equal to zero are left out of both sum and count, so empty days don't pull the average
     * down; the result is integer division, e.g. 1800, 0 and 2101 give 3901 / 2 = 1950.
     */
    private void showCaloriesAverage(List<Integer> calorieValues, int dayCount) {
        int sum = 0;
        int count = 0;
        for (int i = 0; i < calorieValues.size(); i++) {
            if (calorieValues.get(i) != 0) {
                count = count + 1;
                sum = sum + calorieValues.get(i);
            }
        }

        if (count != 0) {
            // Integer division drops the remainder; with no non-zero day this branch is skipped
            // and the label is left as it was.
            int average = sum / count;
            averageCaloriesView.setText("Average : " + average + " calories");
        }
    }

    /**
     * Values are summed as doubles, so fractions are kept per day, and only the final average is
     * truncated to int. For example, 10.7 and 20.6 give 31.3, for an average of 15.
     */
    private void showCarbAverage(List<Double> carbValues, int dayCount) {
        double sum = 0;
        int count = 0;
        for (int i = 0; i < carbValues.size(); i++) {
            if (carbValues.get(i) != 0) {
                count = count + 1;
                sum = sum + carbValues.get(i);
            }
        }

        if (count != 0) {
            int average = (int) (sum / count);
            averageCarbView.setText("Average : " + average + " g");
        }
    }

    /**
     * Same non-zero rule as carbs: 0, 40.5 and 61.0 give 101.5 / 2 = 50.75, shown as 50 g.
     */
    private void showFatAverage(List<Double> fatValues, int dayCount) {
        double sum = 0;
        int count = 0;
        for (int i = 0; i < fatValues.size(); i++) {
            if (fatValues.get(i) != 0) {
                count = count + 1;
                sum = sum + fatValues.get(i);
            }
        }

        if (count != 0) {
            int average = (int) (sum / count);
            averageFatView.setText("Average : " + average + " g");
        }
    }


    /**
     * This uses the same non-zero average as the other nutrients, shown with one decimal, since
     * these nutrients are often below one unit a day. With no data on any day it shows 0.0, so the
     * previous nutrient's text does not stay. The unit
     * shown is "mg" only when the selection is sodium, ignoring case, and "g" for everything else.
     */
    private void showOtherAverage(List<Double> otherValues, int dayCount) {
        double sum = 0;
        int count = 0;
        for (int i = 0; i < otherValues.size(); i++) {
            if (otherValues.get(i) != 0) {
                count = count + 1;
                sum = sum + otherValues.get(i);
            }
        }

        // Example: 1.2, 0 and 0.6 give 1.8 / 2 = 0.9, shown as "0.9"; String.format uses the
        // default locale, so the decimal separator follows the device.
        String average = String.format("%.1f", count != 0 ? sum / count : 0.0);

        if (selectedNutrient.equalsIgnoreCase("Sodium")) {
            averageOtherView.setText("Average : " + average + " mg");
        } else {
            averageOtherView.setText("Average : " + average + " g");
        }
    }

    /**
     * Same non-zero rule as carbs: 0, 55.0 and 70.9 give 125.9 / 2 = 62.95, shown as 62 g.
     */
    private void showProteinAverage(List<Double> proteinValues, int dayCount) {
        double sum = 0;
        int count = 0;
        for (int i = 0; i < proteinValues.size(); i++) {
            if (proteinValues.get(i) != 0) {
                count = count + 1;
                sum = sum + proteinValues.get(i);
            }
        }

        if (count != 0) {
            int average = (int) (sum / count);
            averageProteinView.setText("Average : " + average + " g");
        }
    }


    /**
     * Handles one day of the extra nutrient: picks the summing method by name, stores the day's
     * total in that nutrient's own map, and draws otherChart once that map holds dayCount dates.
     */
    private void loadNutrientChart(String nutrient, int dayCount, List<FoodDetail> foods, String dayKey) {
        NutrientTotals nutrientTotals = new NutrientTotals();

        // The name is lower-cased before matching, so grid labels match in any case; a name that
        // matches no branch loads and draws nothing.
        if (nutrient.toLowerCase().equals("saturated fat")) {
            // Java evaluates the sum before Observable.just is called, so the summing runs on the
            // calling thread; subscribeOn(io) affects only the subscription, and observeOn
            // delivers the call on the main thread, where the maps and views are touched.
            Observable.just(nutrientTotals.sumSaturatedFat(foods)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Double>() {
                        @Override
                        public void call(Double saturatedFat) {
                            try {
                                // A dayKey not in yyyy-MM-dd form throws ParseException; that day
                                // is never stored, so the map cannot reach dayCount and this
                                // nutrient's chart is not drawn.
                                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dayKey);
                                saturatedFatByDate.put(date, saturatedFat);

                                // The chart waits until every day is in; once the map is full, a
                                // later load of the same nutrient replaces values by date and
                                // redraws on each arriving day.
                                if (saturatedFatByDate.size() == dayCount) {
                                    // values() is oldest first; reversing gives newest first, and
                                    // showSimpleChart walks the list from its end, so the bars
                                    // still run oldest to newest.
                                    List<Double> sortedList = new ArrayList<>(saturatedFatByDate.values());
                                    Collections.reverse(sortedList); // Reverses the sorted list

                                    showOtherAverage(sortedList, dayCount);
                                    // Every extra nutrient draws into the same otherChart;
                                    // showSimpleChart sets the bar color itself.
                                    showSimpleChart(dayCount, 5000, sortedList, otherChart, "protein");
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                    });
        } else if (nutrient.toLowerCase().equals("monounsaturated fat")) {
            Observable.just(nutrientTotals.sumMonounsaturatedFat(foods)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Double>() {
                        @Override
                        public void call(Double monounsaturatedFat) {
                            try {
                                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dayKey);
                                monounsaturatedFatByDate.put(date, monounsaturatedFat);

                                if (monounsaturatedFatByDate.size() == dayCount) {
                                    List<Double> sortedList = new ArrayList<>(monounsaturatedFatByDate.values());
                                    Collections.reverse(sortedList); // Reverses the sorted list

                                    showOtherAverage(sortedList, dayCount);
                                    showSimpleChart(dayCount, 5000, sortedList, otherChart, "protein");
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                    });
        } else if (nutrient.toLowerCase().equals("sugar")) {
            Observable.just(nutrientTotals.sumSugar(foods)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Double>() {
                        @Override
                        public void call(Double sugar) {
                            try {
                                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dayKey);
                                sugarByDate.put(date, sugar);

                                if (sugarByDate.size() == dayCount) {
                                    List<Double> sortedList = new ArrayList<>(sugarByDate.values());
                                    Collections.reverse(sortedList); // Reverses the sorted list

                                    showOtherAverage(sortedList, dayCount);
                                    showSimpleChart(dayCount, 5000, sortedList, otherChart, "protein");
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                    });
        } else if (nutrient.toLowerCase().equals("fiber")) {
            Observable.just(nutrientTotals.sumFiber(foods)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Double>() {
                        @Override
                        public void call(Double fiber) {
                            try {
                                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dayKey);
                                fiberByDate.put(date, fiber);

                                if (fiberByDate.size() == dayCount) {
                                    List<Double> sortedList = new ArrayList<>(fiberByDate.values());
                                    Collections.reverse(sortedList); // Reverses the sorted list

                                    showOtherAverage(sortedList, dayCount);
                                    showSimpleChart(dayCount, 5000, sortedList, otherChart, "protein");
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                    });
        } else if (nutrient.toLowerCase().equals("sodium")) {
            // Sodium is the one choice whose average showOtherAverage labels in mg rather than g.
            Observable.just(nutrientTotals.sumSodium(foods)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Double>() {
                        @Override
                        public void call(Double sodium) {
                            try {
                                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dayKey);
                                sodiumByDate.put(date, sodium);

                                if (sodiumByDate.size() == dayCount) {
                                    List<Double> sortedList = new ArrayList<>(sodiumByDate.values());
                                    Collections.reverse(sortedList); // Reverses the sorted list

                                    showOtherAverage(sortedList, dayCount);
                                    showSimpleChart(dayCount, 5000, sortedList, otherChart, "protein");
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                    });
        } else if (nutrient.toLowerCase().equals("calcium")) {
            Observable.just(nutrientTotals.sumCalcium(foods)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Double>() {
                        @Override
                        public void call(Double calcium) {
                            try {
                                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dayKey);
                                calciumByDate.put(date, calcium);

                                if (calciumByDate.size() == dayCount) {
                                    List<Double> sortedList = new ArrayList<>(calciumByDate.values());
                                    Collections.reverse(sortedList); // Reverses the sorted list

                                    showOtherAverage(sortedList, dayCount);
                                    showSimpleChart(dayCount, 5000, sortedList, otherChart, "protein");
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                    });
        } else if (nutrient.toLowerCase().equals("iron")) {
            Observable.just(nutrientTotals.sumIron(foods)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Double>() {
                        @Override
                        public void call(Double iron) {
                            try {
                                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dayKey);
                                ironByDate.put(date, iron);

                                if (ironByDate.size() == dayCount) {
                                    List<Double> sortedList = new ArrayList<>(ironByDate.values());
                                    Collections.reverse(sortedList); // Reverses the sorted list

                                    showOtherAverage(sortedList, dayCount);
                                    showSimpleChart(dayCount, 5000, sortedList, otherChart, "protein");
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                    });
        }
    }


    /**
     * Stores whole calories: intValue truncates toward zero, so 1999.9 is kept as 1999.
     */
    private void loadCaloriesData(List<FoodDetail> foods, String dayKey) {
        NutrientTotals nutrientTotals = new NutrientTotals();

        Observable.just(nutrientTotals.sumCalories(foods)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Double>() {
                    @Override
                    public void call(Double calories) {
                        try {
                            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dayKey);
                            caloriesByDate.put(date, calories.intValue());

                            // Compares against the field dayCount, the same count passed to
                            // loadWeek.
                            if (caloriesByDate.size() == dayCount) {
                                List<Integer> sortedList = new ArrayList<>(caloriesByDate.values());
                                Collections.reverse(sortedList); // Reverses the sorted list

                                showCaloriesAverage(sortedList, dayCount);
                                showCalorieChart(dayCount, 5000, sortedList);
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Same flow as loadCaloriesData but keeps the double total and draws carbChart through
     * showNutrientChart.
     */
    private void loadCarbData(List<FoodDetail> foods, String dayKey) {
        NutrientTotals nutrientTotals = new NutrientTotals();
        Observable.just(nutrientTotals.sumCarbs(foods)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Double>() {
                    @Override
                    public void call(Double carbs) {
                        try {
                            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dayKey);
                            carbsByDate.put(date, carbs);

                            if (carbsByDate.size() == dayCount) {
                                List<Double> sortedList = new ArrayList<>(carbsByDate.values());
                                Collections.reverse(sortedList); // Reverses the sorted list

                                showCarbAverage(sortedList, dayCount);
                                showNutrientChart(dayCount, 5000, sortedList, carbChart, "carb");
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Shared look for all five charts: bottom x-axis with one-unit steps, left axis from 0 with
     * space on top, rounded bars through CustomBarRenderer, and a line at the daily calorie goal.
     */
    private void styleChart(BarChart chart) {
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);

        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);

        xAxis.setDrawGridLines(true);
        xAxis.setGranularity(1f);
        xAxis.setGridColor(getResources().getColor(R.color.disabled_gray));

        ChartDefaults chartDefaults = new ChartDefaults();

        YAxis leftAxis = chart.getAxisLeft();
        // Asks for about seven left-axis labels without forcing that exact count.
        leftAxis.setLabelCount(7, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGridColor(getResources().getColor(R.color.disabled_gray));

        // The right axis is hidden; the right-axis settings that follow apply to it while it stays
        // hidden.
        chart.getAxisRight().setEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(true);
        rightAxis.setLabelCount(10, true);
        rightAxis.setGridColor(getResources().getColor(R.color.disabled_gray));
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawGridLines(true);
        rightAxis.setLabelCount(10, true);

        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(9f);
        legend.setTextSize(11f);
        legend.setXEntrySpace(4f);

        CustomBarRenderer renderer = new CustomBarRenderer(chart, chart.getAnimator(),
                chart.getViewPortHandler());

        // Corner radius passed to CustomBarRenderer for drawing each bar.
        renderer.setRadius(20);
        chart.setRenderer(renderer);
        chart.setVisibleXRangeMaximum(7);
        chart.setVisibleXRangeMinimum(7);

        // The calorie goal line is added to every chart styled here, the nutrient charts included,
        // at the calorie goal value.
        int dailyCalorieValue = Prefs.getDailyCalorieValue(getApplicationContext());
        LimitLine dailyGoalLine = new LimitLine(dailyCalorieValue, "Daily Goal");
        dailyGoalLine.setLineWidth(1f);
        dailyGoalLine.setTextSize(12);
        dailyGoalLine.setLineColor(getResources().getColor(R.color.cfast_orange));
        chart.getAxisLeft().addLimitLine(dailyGoalLine);
        // Lets the visible left range reach the goal plus 200, e.g. 2200 for a goal of 2000.
        chart.setVisibleYRangeMaximum(dailyCalorieValue + 200, YAxis.AxisDependency.LEFT);
    }

    /**
     * Called once caloriesByDate holds dayCount dates, with the values newest first.
     */
    private void showCalorieChart(int dayCount, float range, List<Integer> calorieValues) {
        // The calorie chart is the one that ends the loading indicator; the other charts draw
        // without touching it.
        loadingHelper.dismiss();
        calorieChart = findViewById(R.id.chart1);
        styleChart(calorieChart);

        ArrayList<BarEntry> yAxisValues = new ArrayList<BarEntry>();
        ArrayList<Float> yAxisValuesFloat = new ArrayList<>();
        int counter = 0;


        // Reads the newest-first list back to front, so x counts up from 0 oldest to newest: [D3,
        // D2, D1] becomes (0, D1), (1, D2), (2, D3).
        for (int i = calorieValues.size(); i > 0; i--) {
            yAxisValues.add(new BarEntry(counter, calorieValues.get(i - 1)));
            yAxisValuesFloat.add((float) calorieValues.get(i - 1));
            counter++;
        }

        BarDataSet barDataSet = new BarDataSet(yAxisValues, "");
        barDataSet.setDrawValues(false);
        barDataSet.setColor(getResources().getColor(R.color.carb_color));

        List dataSets = new ArrayList();
        dataSets.add(barDataSet);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10);
        data.setBarWidth(0.3f);


        // Example with a 2000 goal: a peak day of 2300 sets the top to 2400, while a peak of 1800
        // leaves the top at 2200.
        Float maxValue = java.util.Collections.max(yAxisValuesFloat);

        int dailyCalorieValue = Prefs.getDailyCalorieValue(getApplicationContext());

        // The axis grows to fit a day over the goal, with 100 of headroom. Otherwise the top is
        // the goal plus 200.
        if (maxValue > dailyCalorieValue) {
            YAxis leftAxis = calorieChart.getAxisLeft();
            leftAxis.setAxisMaxValue(maxValue + 100);
            leftAxis.setAxisMinValue(0f);
        } else {
            YAxis leftAxis = calorieChart.getAxisLeft();
            leftAxis.setAxisMaxValue(dailyCalorieValue + 200);
            leftAxis.setAxisMinValue(0f);
        }
        com.github.mikephil.charting.components.XAxis xAxis = calorieChart.getXAxis();
        // Reverses the shared dayLabels in place, so each draw flips their order;
        // IndexAxisValueFormatter looks labels up by x index, starting at 0 as the entries above
        // do.
        Collections.reverse(dayLabels);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(dayLabels));

        calorieChart.setData(data);
        // Set after setData, these replace the fixed seven-day range set by styleChart with a
        // window of five to ten bars.
        calorieChart.setVisibleXRangeMaximum(10);
        calorieChart.setVisibleXRangeMinimum(5);
        calorieChart.getData().notifyDataChanged();
        calorieChart.invalidate();
        calorieChart.notifyDataSetChanged();
    }

    /**
     * Draws protein, fat or carbs: on the first call it builds a new data set, and on later calls
     * it swaps new values into the existing set.
     */
    private void showNutrientChart(int dayCount, float range, List<Double> nutrientValues, BarChart barChart, String nutrientName) {
        ArrayList<BarEntry> yAxisValues = new ArrayList<BarEntry>();
        // Unlike the calorie chart, x starts at 1 here and no day labels are set on this chart's
        // axis.
        int counter = 1;

        for (int i = nutrientValues.size(); i > 0; i--) {
            double value = nutrientValues.get(i - 1);
            yAxisValues.add(new BarEntry(counter, (float) value));
            counter++;
        }

        // A chart that already holds data keeps its data set and only gets new values.
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
            BarDataSet set = (BarDataSet) barChart.getData()
                    .getDataSetByIndex(0);
            set.setValues(yAxisValues);
            BarData data = new BarData(set);
            data.setValueTextSize(10);
            // On a redraw the bar width becomes 1, twice the 0.5 used on the first draw below.
            data.setBarWidth(1f);
            barChart.setData(data);
            barChart.setVisibleXRangeMaximum(7);
            barChart.setVisibleXRangeMinimum(5);
            barChart.getData().notifyDataChanged();
            barChart.invalidate();
            barChart.notifyDataSetChanged();
        } else {
            BarDataSet barDataSet = new BarDataSet(yAxisValues, "");
            barDataSet.setDrawValues(false);

            // All three names get the same fat_color, so the name does not change the color.
            if (nutrientName.equals("protein")) {
                barDataSet.setColor(getResources().getColor(R.color.fat_color));
            }
            if (nutrientName.equals("carb")) {
                barDataSet.setColor(getResources().getColor(R.color.fat_color));
            }
            if (nutrientName.equals("fat")) {
                barDataSet.setColor(getResources().getColor(R.color.fat_color));
            }


            List dataSets = new ArrayList();
            dataSets.add(barDataSet);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10);
            data.setBarWidth(0.5f);
            barChart.setVisibleXRangeMaximum(7);
            barChart.setVisibleXRangeMinimum(5);

            barChart.setData(data);
            barChart.getData().notifyDataChanged();
            barChart.invalidate();
            barChart.notifyDataSetChanged();
        }
    }

    /**
     * Draws otherChart; same layout as showNutrientChart, but the bar color is fixed and a redraw
     * keeps the existing BarData and its 0.2 bar width.
     */
    private void showSimpleChart(int dayCount, float range, List<Double> nutrientValues, BarChart barChart, String nutrientName) {
        ArrayList<BarEntry> yAxisValues = new ArrayList<BarEntry>();
        int counter = 1;

        for (int i = nutrientValues.size(); i > 0; i--) {
            double value = nutrientValues.get(i - 1);
            yAxisValues.add(new BarEntry(counter, (float) value));
            counter++;
        }

        // On a redraw only the entry values change; color and width stay as first set.
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {

            BarDataSet set = (BarDataSet) barChart.getData()
                    .getDataSetByIndex(0);
            set.setValues(yAxisValues);
            barChart.getData().notifyDataChanged();
            barChart.invalidate();
            barChart.notifyDataSetChanged();
        } else {
            BarDataSet barDataSet = new BarDataSet(yAxisValues, "");
            barDataSet.setDrawValues(false);
            barDataSet.setColor(getResources().getColor(R.color.fat_color));

            List dataSets = new ArrayList();
            dataSets.add(barDataSet);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10);
            data.setBarWidth(0.2f);
            barChart.setData(data);
            barChart.getData().notifyDataChanged();
            barChart.invalidate();
            barChart.notifyDataSetChanged();
        }
    }


    /**
     * Same flow as loadCarbData, feeding showFatAverage and fatChart.
     */
    private void loadFatData(List<FoodDetail> foods, String dayKey) {
        NutrientTotals nutrientTotals = new NutrientTotals();
        Observable.just(nutrientTotals.sumFat(foods)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Double>() {
                    @Override
                    public void call(Double fat) {
                        try {
                            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dayKey);
                            fatByDate.put(date, fat);

                            if (fatByDate.size() == dayCount) {
                                List<Double> sortedList = new ArrayList<>(fatByDate.values());
                                Collections.reverse(sortedList); // Reverses the sorted list

                                showFatAverage(sortedList, dayCount);
                                showNutrientChart(dayCount, 5000, sortedList, fatChart, "fat");
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                });

    }

    /**
     * Reads every goal from Prefs on each call; the labels do not update by themselves when the
     * goals change.
     */
    private void showGoals() {
        dailyCaloriesGoalView.setText("Daily Calories Goal : " + Prefs.getDailyCalorieValue(getApplicationContext()));
        dailyProteinGoalView.setText("Daily Protein Goal : " + Prefs.getDailyProteinValue(getApplicationContext()));
        dailyCarbGoalView.setText("Daily Carb Goal : " + Prefs.getDailyCarbsValue(getApplicationContext()));
        dailyFatGoalView.setText("Daily Fat Goal : " + Prefs.getDailyFatValue(getApplicationContext()));
    }

    /**
     * Same flow as loadCarbData, feeding showProteinAverage and proteinChart.
     */
    private void loadProteinData(List<FoodDetail> foods, String dayKey) {
        NutrientTotals nutrientTotals = new NutrientTotals();
        Observable.just(nutrientTotals.sumProtein(foods)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Double>() {
                    @Override
                    public void call(Double protein) {
                        try {
                            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dayKey);
                            proteinByDate.put(date, protein);

                            if (proteinByDate.size() == dayCount) {
                                List<Double> sortedList = new ArrayList<>(proteinByDate.values());
                                Collections.reverse(sortedList); // Reverses the sorted list

                                showProteinAverage(sortedList, dayCount);
                                showNutrientChart(dayCount, 5000, sortedList, proteinChart, "protein");
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Sets up the toolbar as the action bar with a back arrow that closes the screen.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Graph View");
        toolbar.setTitleTextColor(Color.WHITE);
        // Must run before getSupportActionBar, which otherwise has no toolbar to return.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> {
            onBackClicked(view);
        });
    }

    /**
     * Reruns only the extra-nutrient path for every stored day; before onWeekFoodLoaded has run,
     * foodsByDay is empty and nothing happens.
     */
    public void loadNutrientData(String nutrientName) {
        List<String> daysList = new ArrayList<>(foodsByDay.keySet());
        System.out.println("days array" + daysList);

        for (int i = 0; i < daysList.size(); i++) {
            String dayKey = daysList.get(i);
            List<FoodDetail> foods = foodsByDay.get(dayKey);

            // Uses the field dayCount, so the draw still waits for the same number of dates as the
            // first load.
            loadNutrientChart(nutrientName, dayCount, foods, dayKey);
        }
    }

    /**
     * Wraps the base context with ViewPump so view inflation on this screen passes through its
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The day order comes from the HashMap's key set, which has no defined order. The labels are
     * taken from dates by the same index, so a label matches its day only if both lists happen
     * to line up. Each entry of dates must be at least 10 characters long, because substring(8,
     * 10) reads the day of month from a "yyyy-MM-dd" string.
     */
    @Override
    public void onWeekFoodLoaded(HashMap<String, List<FoodDetail>> foodsByDay, List<String> dates) {
        // Cleared first so labels from an earlier load are not appended to.
        dayLabels.clear();
        this.foodsByDay = foodsByDay;
        // Keeps the presenter's map as the store that loadNutrientData reads when the grid is
        // tapped.
        this.dayKeys = new ArrayList<String>(foodsByDay.keySet());

        System.out.println("days array" + dayKeys);

        for (int i = 0; i < dayKeys.size(); i++) {
            String dayKey = dayKeys.get(i);

            dayLabels.add(dates.get(i).substring(8, 10));

            List<FoodDetail> foods = foodsByDay.get(dayKey);

            // Each day starts four metric loads and one extra-nutrient load; each of them draws
            // its chart only once its own map is full.
            loadCaloriesData(foods, dayKey);
            loadCarbData(foods, dayKey);
            loadProteinData(foods, dayKey);
            loadFatData(foods, dayKey);

            loadNutrientChart(selectedNutrient, dayCount, foods, dayKey);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wires views and listeners first and requests the days' foods last, so every view exists
        // before any load callback writes to it.
        super.onCreate(savedInstanceState);

        // Applied before setContentView so the inflated views take this theme.
        setTheme(R.style.AppThemeGreen);

        setContentView(R.layout.nutrition_graphview);

        // Fills the @Inject fields; presenter and loadingHelper are null until this runs.
        AppInitializer.inject(this);



        // Registered before loadWeek so the result has a listener to reach.
        presenter.setListener(this);



        setupToolbar();



        // Each chart gets its styling before any data is set.
        calorieChart = findViewById(R.id.chart1);
        styleChart(calorieChart);

        proteinChart = findViewById(R.id.chart2);
        styleChart(proteinChart);

        fatChart = findViewById(R.id.chart3);
        styleChart(fatChart);

        carbChart = findViewById(R.id.chart4);
        styleChart(carbChart);

        otherChart = findViewById(R.id.chart_other);
        styleChart(otherChart);

        weeklyButton = findViewById(R.id.weekly);
        fifteenDaysButton = findViewById(R.id.fifteen_days);
        thirtyDaysButton = findViewById(R.id.thirty_days);
        selectedNutritionView = findViewById(R.id.selected_nutrition);
        dailyCaloriesGoalView = findViewById(R.id.daily_kcl_goal);
        averageCaloriesView = findViewById(R.id.average_kcl);
        averageCarbView = findViewById(R.id.carb_average);
        averageProteinView = findViewById(R.id.average_protein);
        averageFatView = findViewById(R.id.average_fat);
        dailyProteinGoalView = findViewById(R.id.daily_protein_goal);
        dailyCarbGoalView = findViewById(R.id.daily_carb_goal);
        dailyFatGoalView = findViewById(R.id.daily_fat_goal);
        averageOtherView = findViewById(R.id.average_other_nutients);
        otherUnlockLayout = findViewById(R.id.other_unlock_layout);
        otherChartLayout = findViewById(R.id.other_chart_layout);

        // The grid shows the other-nutrient labels from resources; a tap passes the tapped label
        // to the load path as the nutrient name.
        String[] labelsArray = getResources().getStringArray(R.array.other_nutrients_array);
        List<String> labels = new ArrayList<String>(Arrays.asList(labelsArray));

        GridView gridView = findViewById(R.id.other_nutrients_recyclerview);
        ColorLabelAdapter adapter = new ColorLabelAdapter(getApplicationContext(), labels);
        gridView.setAdapter(adapter);

        // Marks position 0 as selected at start, while selectedNutrient keeps its initial value
        // until a tap.
        adapter.toggleSelection(0);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // Changes the grid highlight, the shown name and the chart data together for the
                // tapped position.
                adapter.toggleSelection(position);
                selectedNutrient = labels.get(position);
                selectedNutritionView.setText(selectedNutrient);
                // Reloads from the stored foods; a nutrient picked before keeps its old values in
                // its map until each date is replaced.
                loadNutrientData(selectedNutrient);
            }
        });

        // Each locked chart's button opens the purchase screen.
        findViewById(R.id.protein_pro).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.carb_pro).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.fat_pro).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.other_pro).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class);
                startActivity(intent);
            }
        });


        // Only a set purchase flag changes visibility; otherwise the charts and unlock panels stay
        // as the layout defines them.
        if (Prefs.getIsAppPurchased(getApplicationContext())) {
            findViewById(R.id.protein_chart_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.carb_chart_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.fat_chart_layout).setVisibility(View.VISIBLE);
            otherChartLayout.setVisibility(View.VISIBLE);

            findViewById(R.id.protein_unlock_layout).setVisibility(View.GONE);
            findViewById(R.id.carb_unlock_layout).setVisibility(View.GONE);
            findViewById(R.id.fat_unlock_layout).setVisibility(View.GONE);
            otherUnlockLayout.setVisibility(View.GONE);

        }


        // Goal labels are filled here at once, while the averages and charts wait for the
        // asynchronous results.
        showGoals();
        // Loads the last dayCount days; the results come back through onWeekFoodLoaded.
        presenter.loadWeek(this, new Date(), dayCount);
    }
}
