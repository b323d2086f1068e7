/*
 * Shows a bar chart of one meal's daily calories over a chosen number of days, with the average
 * and a progress bar against that meal's share of the user's daily calorie target. onCreateView
 * wires two segmented button groups and starts a first load. Every load runs
 * NutritionHistoryBuilder.buildDailyHistoryChart on an io thread and delivers the result on the
 * main thread, where updateAverage, configureChart and populateChart run in that order. The range
 * buttons set daysRange to 3, 7, 14 or 30 and the meal buttons set selectedMeal, and every later
 * load reads both fields. Ranges longer than 3 days and meal switching require the app to be
 * purchased.
 */
package com.jalrorex.healthydiet.fragments;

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

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.NutritionHistoryBuilder;

import analytics.AppInitializer;
import analytics.CustomBarRenderer;

import chart.ChartDefaults;

import chartmodel.CalorieChartData;

import app.dao.FoodDetailDao;

import app.di.AppInjectorMarker;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlannerFragment extends Fragment implements AppInjectorMarker {

    /**
     * Filled by the injector rather than by this class; it is read each time a background load
     * runs and is passed unchanged to the builder.
     */
    @Inject
    public FoodDetailDao dietRepository;

    private View rootView;

    /**
     * Latest result delivered on the main thread; populateChart reverses its xAxisValues list in
     * place.
     */
    private CalorieChartData chartData;
    private BarChart chart;
    private TextView mealTypeText;
    private TextView averageText;
    private ProgressBar calorieProgress;
    private TextView lowExtraLabel;
    private TextView titleText;
    private LinearLayout calorieLayout;
    private LinearLayout macrosLayout;

    private TextView proteinPercent;
    private TextView carbPercent;
    private TextView fatPercent;
    private TextView proteinExtraLabel;
    private TextView carbExtraLabel;
    private TextView fatExtraLabel;

    private LimitLine limitLine = null;
    /**
     * Meal name sent to the builder and to updateAverage; it starts as Breakfast to match the
     * first meal button, and loadMeal stores the Snacks button as Snacs.
     */
    private String selectedMeal = "Breakfast";
    private boolean initialLoad = true;
    private String[] mealNames = {"Breakfast", "Lunch", "Snacks", "Dinner"};

    private LinearLayout placeHolderLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.init(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout_* attributes are not resolved
        // against container.
        rootView = inflater.inflate(R.layout.meal_breakup_graph, null);
        chart = rootView.findViewById(R.id.chart1);
        // Hidden until a load finds data; the first load and loadMeal then show either the chart
        // or the placeholder.
        chart.setVisibility(View.GONE);

        mealTypeText = rootView.findViewById(R.id.type_meal);
        averageText = rootView.findViewById(R.id.avg_data);
        calorieProgress = rootView.findViewById(R.id.progress_bar_calorie_consumed);
        lowExtraLabel = rootView.findViewById(R.id.low_extra_label);
        titleText = rootView.findViewById(R.id.title);
        calorieLayout = rootView.findViewById(R.id.calorie_layout);
        macrosLayout = rootView.findViewById(R.id.macros_layout);

        proteinPercent = rootView.findViewById(R.id.protein_pt);
        placeHolderLayout = rootView.findViewById(R.id.place_holder_layout);
        carbPercent = rootView.findViewById(R.id.carb_pt);
        fatPercent = rootView.findViewById(R.id.fat_pt);

        proteinExtraLabel = rootView.findViewById(R.id.protein_extra_less);
        carbExtraLabel = rootView.findViewById(R.id.carb_extra_less);
        fatExtraLabel = rootView.findViewById(R.id.fat_extra_less);

        // Day-range selector: position 0 means 3 days and is always allowed, while 1, 2 and any
        // higher position mean 7, 14 and 30 days and are allowed only in a purchased copy.
        SegmentedButtonGroup customGroupCal = rootView.findViewById(R.id.steps_tracker_group);
        customGroupCal.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {

                if (position == 0) {
                    daysRange = 3;

                    // Each load gets a fresh builder; the callable reads selectedMeal and
                    // daysRange when it runs on the io thread, not when it is created.
                    final NutritionHistoryBuilder builder = new NutritionHistoryBuilder();
                    // subscribeOn puts the fromCallable work on the io scheduler wherever it
                    // appears in the chain, and observeOn delivers onNext on the main thread, so
                    // views are touched only from the UI thread.
                    Observable.fromCallable(new Callable<CalorieChartData>() {
                        @Override
                        public CalorieChartData call() throws Exception {
                            return builder.buildDailyHistoryChart(requireContext(), dietRepository, "daily", "Calories",
                                    selectedMeal, daysRange);
                        }
                    })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Subscriber<CalorieChartData>() {
                                @Override
                                public void onCompleted() {

                                }
                                // Errors are dropped here, so a failed load leaves the previous
                                // chart and texts as they were.
                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(CalorieChartData data) {
                                    // The load can finish after the fragment has been detached;
                                    // touching views or resources then would fail, so the result
                                    // is discarded.
                                    if (!isAdded() || getActivity() == null) {
                                        return;
                                    }
                                    // The result goes straight to the three update steps, with no
                                    // empty-data check and no change to the placeholder or chart
                                    // visibility.
                                    chartData = data;
                                    updateAverage(chartData, selectedMeal);
                                    configureChart(chart, chartData);
                                    populateChart(chartData);

                                }
                            });
                } else if (position == 1) {

                    // The purchase check runs on the main thread before any load, and daysRange
                    // changes only when it passes, so a refused tap keeps the earlier range.
                    if (Prefs.getIsAppPurchased(requireActivity())) {
                        daysRange = 7;

                        final NutritionHistoryBuilder builder = new NutritionHistoryBuilder();
                        Observable.fromCallable(new Callable<CalorieChartData>() {
                            @Override
                            public CalorieChartData call() throws Exception {
                                return builder.buildDailyHistoryChart(requireContext(), dietRepository, "daily", "Calories",
                                        selectedMeal, daysRange);
                            }
                        })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Subscriber<CalorieChartData>() {
                                    @Override
                                    public void onCompleted() {
                                    }
                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(CalorieChartData data) {
                                        if (!isAdded() || getActivity() == null) {
                                            return;
                                        }
                                        chartData = data;
                                        updateAverage(chartData, selectedMeal);
                                        configureChart(chart, chartData);
                                        populateChart(chartData);
                                    }
                                });
                    } else {
                        // Not purchased: the selector is moved back to the 3-day segment without
                        // animation and the purchase screen opens; no load starts and daysRange
                        // keeps its earlier value.
                        customGroupCal.setPosition(0, false);
                        Intent intent = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                        startActivity(intent);

                    }
                } else if (position == 2) {

                    if (Prefs.getIsAppPurchased(requireActivity())) {
                        // Same flow as the 7-day branch, with a range of 14 days.
                        daysRange = 14;

                        final NutritionHistoryBuilder builder = new NutritionHistoryBuilder();
                        Observable.fromCallable(new Callable<CalorieChartData>() {
                            @Override
                            public CalorieChartData call() throws Exception {
                                return builder.buildDailyHistoryChart(requireContext(), dietRepository, "daily", "Calories", selectedMeal, daysRange);
                            }
                        })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Subscriber<CalorieChartData>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onNext(CalorieChartData data) {
                                        if (!isAdded() || getActivity() == null) {
                                            return;
                                        }

                                        chartData = data;
                                        updateAverage(chartData, selectedMeal);
                                        configureChart(chart, chartData);
                                        populateChart(chartData);
                                    }
                                });
                    } else {
                        customGroupCal.setPosition(0, false);
                        Intent intent = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                        startActivity(intent);

                    }
                } else {

                    if (Prefs.getIsAppPurchased(requireActivity())) {
                        // The final else takes every position above 2, so any such position gives
                        // 30 days.
                        daysRange = 30;

                        final NutritionHistoryBuilder builder = new NutritionHistoryBuilder();
                        Observable.fromCallable(new Callable<CalorieChartData>() {
                            @Override
                            public CalorieChartData call() throws Exception {
                                return builder.buildDailyHistoryChart(requireContext(), dietRepository, "daily", "Calories", selectedMeal, daysRange);
                            }
                        })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Subscriber<CalorieChartData>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onNext(CalorieChartData data) {
                                        if (!isAdded() || getActivity() == null) {
                                            return;
                                        }

                                        chartData = data;
                                        updateAverage(chartData, selectedMeal);
                                        configureChart(chart, chartData);
                                        populateChart(chartData);
                                    }
                                });

                    } else {
                        customGroupCal.setPosition(0, false);
                        Intent intent = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                        startActivity(intent);

                    }
                }
            }
        });
        // Meal selector: positions 0 to 3 map to the four meal names, and any other position does
        // nothing.
        SegmentedButtonGroup mealTypeButtons = rootView.findViewById(R.id.meal_btn_group);
        mealTypeButtons.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {

                if (position == 0) {
                    loadMeal("Breakfast");
                }
                if (position == 1) {
                    loadMeal("Lunch");
                }
                if (position == 2) {
                    loadMeal("Snacks");
                }
                if (position == 3) {
                    loadMeal("Dinner");
                }
            }
        });
        // The first load always shows the calorie layout and hides the macros layout, using the
        // current selectedMeal and daysRange, which start as Breakfast and 3.
        initialLoad = true;
        calorieLayout.setVisibility(View.VISIBLE);
        macrosLayout.setVisibility(View.GONE);
        titleText.setText("Calories");
        final NutritionHistoryBuilder builder = new NutritionHistoryBuilder();

        Observable.fromCallable(new Callable<CalorieChartData>() {
            @Override
            public CalorieChartData call() throws Exception {
                return builder.buildDailyHistoryChart(requireContext(), dietRepository, "daily", "Calories", selectedMeal, daysRange);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CalorieChartData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CalorieChartData nutritionData) {
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }
                        chartData = nutritionData;


                        // Data is shown only when both axis lists are non-empty and avgValue is
                        // above 0. Anything else, including a null result or a NaN average, shows
                        // the placeholder and resets the average text, the label and the progress
                        // bar.
                        if (chartData != null && chartData.xAxisValues != null && chartData.xAxisValues.size() > 0 && chartData.yAxisValues != null && chartData.yAxisValues.size() > 0 && chartData.avgValue > 0) {
                            placeHolderLayout.setVisibility(View.GONE);
                            rootView.findViewById(R.id.scroll_layout).setVisibility(View.VISIBLE);
                            chart.setVisibility(View.VISIBLE);

                            updateAverage(chartData, selectedMeal);
                            configureChart(chart, chartData);
                            populateChart(chartData);

                        } else {
                            placeHolderLayout.setVisibility(View.VISIBLE);
                            chart.setVisibility(View.GONE);
                            rootView.findViewById(R.id.scroll_layout).setVisibility(View.GONE);
                            averageText.setText("Average: -");
                            lowExtraLabel.setText("");
                            calorieProgress.setProgress(0);
                        }


                    }
                });

        return rootView;
    }

    /**
     * Averages the meal's calories over the whole range and compares that average with the meal's
     * share of the daily target. Only positive values are summed, but the sum is divided by
     * daysRange, not by the count of positive days: values 300, 0, 600 with daysRange 3 give 900 /
     * 3 = 300, and the int cast truncates. When no value is positive, the text becomes a dash and
     * the progress bar and label are left as they were.
     */
    private void updateAverage(CalorieChartData chartData, String meal) {
        List<Float> values = chartData.yAxisValues;
        float totalCal = 0;
        int positiveDays = 0;
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) > 0) {
                positiveDays++;
                totalCal += values.get(i);
            }
        }
        if (totalCal == 0 || positiveDays == 0) {
            averageText.setText("-");
        } else {
            int avgCal = (int) (totalCal / daysRange);
            averageText.setText("Average: " + String.valueOf(avgCal));

            // Every meal branch uses the same two bar shapes. Over target, max is the average and
            // progress is the target, drawn with the extra-calories drawable. At or under target,
            // max is the target and progress is the average. A meal name that matches no branch
            // leaves the bar and label unchanged.
            if (meal.equals("All Meals")) {
                int target = Prefs.getDailyCalorieValue(requireActivity());
                if (avgCal > target) {
                    calorieProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                    calorieProgress.setMax(avgCal);
                    calorieProgress.setProgress(target);

                    lowExtraLabel.setText("Avg. " + String.valueOf(avgCal - target) + " Calories Extra");
                } else {
                    calorieProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                    calorieProgress.setMax(target);
                    calorieProgress.setProgress(avgCal);

                    lowExtraLabel.setText("Avg. " + String.valueOf(target - avgCal) + " Calories Less");
                }
            }

            //For breakfast:
            if (meal.equals("Breakfast")) {
                // The breakfast target is the daily value divided by 3.3 and truncated: 2000 gives
                // 606, so an average of 700 reads Avg. 94 Calories Extra with max 700 and progress
                // 606.
                int target = (int) (Prefs.getDailyCalorieValue(requireActivity())/3.3);
                if (avgCal > target) {
                    calorieProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                    calorieProgress.setMax(avgCal);
                    calorieProgress.setProgress(target);

                    lowExtraLabel.setText("Avg. " + String.valueOf(avgCal - target) + " Calories Extra");
                } else {
                    calorieProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                    calorieProgress.setMax(target);
                    calorieProgress.setProgress(avgCal);

                    lowExtraLabel.setText("Avg. " + String.valueOf(target - avgCal) + " Calories Less");
                }
            }

            //For Lunch :
            if (meal.equals("Lunch")) {
                // The lunch target for a daily value of 2000 is 2000 / 2.5 = 800, so an average of
                // 650 reads Avg. 150 Calories Less with max 800 and progress 650.
                int target = (int) (Prefs.getDailyCalorieValue(requireActivity())/2.5);
                if (avgCal > target) {
                    calorieProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                    calorieProgress.setMax(avgCal);
                    calorieProgress.setProgress(target);

                    lowExtraLabel.setText("Avg. " + String.valueOf(avgCal - target) + " Calories Extra");
                } else {
                    calorieProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                    calorieProgress.setMax(target);
                    calorieProgress.setProgress(avgCal);

                    lowExtraLabel.setText("Avg. " + String.valueOf(target - avgCal) + " Calories Less");
                }
            }

            //For Snacs :
            if (meal.equals("Snacs")) {
                // Matches Snacs, the value loadMeal stores for the Snacks button. Integer division
                // means a daily value of 2000 gives a target of 181.
                int target = Prefs.getDailyCalorieValue(requireActivity()) / 11;
                if (avgCal > target) {
                    calorieProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                    calorieProgress.setMax(avgCal);
                    calorieProgress.setProgress(target);

                    lowExtraLabel.setText("Avg. " + String.valueOf(avgCal - target) + " Calories Extra");
                } else {
                    calorieProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                    calorieProgress.setMax(target);
                    calorieProgress.setProgress(avgCal);

                    lowExtraLabel.setText("Avg. " + String.valueOf(target - avgCal) + " Calories Less");
                }
            }

            //For dinner :
            if (meal.equals("Dinner")) {
                // Integer quarter of the daily value, so 2000 gives a dinner target of 500.
                int target = Prefs.getDailyCalorieValue(requireActivity()) / 4;
                if (avgCal > target) {
                    calorieProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                    calorieProgress.setMax(avgCal);
                    calorieProgress.setProgress(target);

                    lowExtraLabel.setText("Avg. " + String.valueOf(avgCal - target) + " Calories Extra");
                } else {
                    calorieProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                    calorieProgress.setMax(target);
                    calorieProgress.setProgress(avgCal);

                    lowExtraLabel.setText("Avg. " + String.valueOf(target - avgCal) + " Calories Less");
                }
            }

        }
    }

    /**
     * Applies fixed styling to the axes, legend and renderer, and does nothing when there are no x
     * labels. It runs before populateChart on every load, and populateChart then replaces the
     * renderer installed here.
     */
    private void configureChart(BarChart barChart, CalorieChartData chartData) {
        if (chartData.xAxisValues != null && chartData.xAxisValues.size() > 0) {
            barChart.setDrawBarShadow(false);
            barChart.setDrawValueAboveBar(true);
            barChart.getDescription().setEnabled(false);

            barChart.setPinchZoom(false);
            barChart.setDrawGridBackground(false);

            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(true);
            xAxis.setGranularity(1f);
            xAxis.setGridColor(Color.TRANSPARENT);
            xAxis.setTextColor(getResources().getColor(R.color.black));

            ChartDefaults chartDefaults = new ChartDefaults();

            YAxis leftAxis = barChart.getAxisLeft();
            leftAxis.setLabelCount(7, false);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setSpaceTop(15f);
            leftAxis.setAxisMinimum(0f);
            leftAxis.setTextColor(getResources().getColor(R.color.black));
            leftAxis.setGridColor(Color.TRANSPARENT);

            YAxis rightAxis = barChart.getAxisRight();
            rightAxis.setEnabled(false);

            // getAxisRight returns the same axis both times, so the settings below apply to the
            // right axis that was just disabled, and that axis is not drawn while it stays
            // disabled.
            YAxis rightAxis2 = barChart.getAxisRight();
            rightAxis2.setDrawGridLines(true);

            rightAxis2.setLabelCount(chartData.xAxisValues.size(), true);
            rightAxis2.setGridColor(Color.TRANSPARENT);
            rightAxis2.setTextColor(getResources().getColor(R.color.black));
            rightAxis2.setSpaceTop(15f);
            rightAxis2.setAxisMinimum(0f);
            rightAxis2.setDrawGridLines(true);
            rightAxis2.setTextColor(getResources().getColor(R.color.black));
            rightAxis2.setLabelCount(chartData.xAxisValues.size(), true);

            Legend legend = barChart.getLegend();
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setDrawInside(false);
            legend.setForm(Legend.LegendForm.SQUARE);
            legend.setFormSize(9f);
            legend.setTextSize(11f);
            legend.setXEntrySpace(4f);

            // A renderer is installed here with border value 40; populateChart replaces it with
            // one whose value depends on daysRange.
            CustomBarRenderer renderer = new CustomBarRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler());
            renderer.setBorderColor(40);
            barChart.setRenderer(renderer);

            // At most seven bars fit the viewport, and the rest are reached by scrolling
            // horizontally.
            barChart.setVisibleXRangeMaximum(7);
            barChart.moveViewToX(7);

        }
    }

    /**
     * Builds one green bar data set from the y values, installs it and scrolls to the last bar. It
     * returns early for null data or an avgValue that is not above 0 (NaN included), and otherwise
     * reads yAxisValues and xAxisValues with no null check.
     */
    private void populateChart(CalorieChartData chartData) {
        if (chartData == null || !(chartData.avgValue > 0))
            return;

        // The font is loaded from app assets on every call, and createFromAsset throws if the
        // asset is missing.
        Typeface tf = Typeface.createFromAsset(requireActivity().getAssets(),
                "fonts/Rubik-Light.ttf");

        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<Float> values = new ArrayList<>();

        // entries are added newest-last, so the y values are walked in reverse
        int pos = 0;
        // For y values a, b, c the entries become (0, c), (1, b) and (2, a).
        for (int i=chartData.yAxisValues.size(); i>0; i--) {
            barEntries.add(new BarEntry(pos++, chartData.yAxisValues.get(i-1)));
        }

        DataSet<BarEntry> barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setValueTypeface(tf);
        barDataSet.setValueTextColor(getResources().getColor(R.color.black));
        // Value labels are switched off, so only bar heights and axis labels are shown.
        barDataSet.setDrawValues(false);
        barDataSet.setColor(getResources().getColor(R.color.greenA700));
        ArrayList dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // Each bar takes half of one x unit, leaving a gap between bars of the same width.
        data.setBarWidth(0.5f);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setTextColor(getResources().getColor(R.color.black));
        yAxis.setTypeface(tf);
        yAxis.setAxisMinValue(0f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTypeface(tf);
        // Reverses the shared label list in place so that label i matches entry i. The change
        // stays in chartData, so a second call on the same object would flip the labels back to
        // their first order.
        Collections.reverse(chartData.xAxisValues);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(chartData.xAxisValues));
        xAxis.setTextColor(getResources().getColor(R.color.black));

        // This replaces the renderer set by configureChart, so the border value chosen here is the
        // one in effect.
        CustomBarRenderer renderer = new CustomBarRenderer(chart, chart.getAnimator(), chart.getViewPortHandler());
        if (daysRange == 3)
            renderer.setBorderColor(80);
        else
            renderer.setBorderColor(40);
        chart.setRenderer(renderer);

        // Zoom and scroll are reset before the new data goes in, so the earlier viewport does not
        // carry over.
        chart.fitScreen();
        chart.setData(data);

        // These are set after setData so the seven-bar limit uses the new data's x range.
        // moveViewToX then scrolls to the last label, which is the newest day.
        chart.setVisibleXRangeMaximum(7);
        chart.moveViewToX(chartData.xAxisValues.size() - 1);

        // Both the data and the chart are notified of the change around the redraw, so the axis
        // ranges follow the new entries.
        BarData barData = chart.getData();
        barData.notifyDataChanged();
        chart.invalidate();
        chart.notifyDataSetChanged();
    }

    /**
     * Switches the meal and reloads with the current daysRange, but only in a purchased copy.
     * Otherwise the tap changes nothing here, even though the meal selector has already moved.
     */
    private void loadMeal(String meal) {
        if (Prefs.getIsAppPurchased(requireActivity())) {
            selectedMeal = meal;

            // The Snacks button is stored as Snacs. That spelling is what the builder receives,
            // what updateAverage matches and what mealTypeText shows.
            if (selectedMeal.equals("Snacks")) {
                selectedMeal = "Snacs";
            }

            mealTypeText.setText(selectedMeal);
            final NutritionHistoryBuilder builder = new NutritionHistoryBuilder();
            Observable.fromCallable(new Callable<CalorieChartData>() {
                @Override
                public CalorieChartData call() throws Exception {
                    return builder.buildDailyHistoryChart(requireContext(), dietRepository, "daily", "Calories",
                            selectedMeal, daysRange);
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<CalorieChartData>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Unlike the other loads, this one prints errors; the view still stays
                            // as it was.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(CalorieChartData data) {
                            if (!isAdded() || getActivity() == null) {
                                return;
                            }
                            // Same check and the same placeholder fallback as the first load in
                            // onCreateView.
                            if (data != null && data.xAxisValues != null && data.xAxisValues.size() > 0 && data.yAxisValues != null && data.yAxisValues.size() > 0 && data.avgValue > 0) {
                                placeHolderLayout.setVisibility(View.GONE);
                                rootView.findViewById(R.id.scroll_layout).setVisibility(View.VISIBLE);
                                chart.setVisibility(View.VISIBLE);

                                updateAverage(data, selectedMeal);
                                configureChart(chart, data);
                                populateChart(data);
                            } else {
                                placeHolderLayout.setVisibility(View.VISIBLE);
                                chart.setVisibility(View.GONE);
                                rootView.findViewById(R.id.scroll_layout).setVisibility(View.GONE);
                                averageText.setText("Average: -");
                                lowExtraLabel.setText("");
                                calorieProgress.setProgress(0);
                            }
                        }
                    });
        }
    }

    /**
     * Read by every load, by updateAverage as the divisor and by populateChart to pick the
     * renderer's border value. The initial 3 matches segment 0. Although it is declared last, it
     * is still set at construction, before any method runs.
     */
    private int daysRange = 3;
}
