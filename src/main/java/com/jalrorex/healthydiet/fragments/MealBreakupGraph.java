/*
 * Shows a bar chart of one meal's calorie totals per day over a chosen number of days, with an
 * average label and a progress bar that compares the average against a share of the daily calorie
 * goal. For users whose purchase flag is set, CalorieReportLoader builds a MealReport on the io
 * scheduler and delivers it on the main thread to showReport. showReport either shows a
 * placeholder or runs updateAverageLabels, configureChart and showBarChart in that order. Other
 * users get random sample bars from showSampleData. The mealType and dayCount fields are shared:
 * the meal and range button groups change them, and each load lambda reads them when it runs.
 */
package com.jalrorex.healthydiet.fragments;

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
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.custom.ChartStyle;
import com.jalrorex.healthydiet.helpers.CustomBarChartRenderer;
import com.jalrorex.healthydiet.model.report.MealReport;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieReportLoader;

import com.jalrorex.healthydiet.api.ApiInterface;
import core.app.common.views.MealGraphView;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import com.github.mikephil.charting.data.DataSet;

public class MealBreakupGraph extends Fragment implements MealGraphView {
    private BarChart barChart;
    private TextView typeMealText, avgDataText;
    private ProgressBar calorieProgress;
    private TextView calorieLessOrExtra, TvTitle;
    private LinearLayout calorieLayout, macrosLayout, placeHolderLayout;
    private MealReport mealReport;
    /**
     * Meal key sent with every load and used by updateAverageLabels to pick the goal share;
     * loadMeal overwrites it, storing "Snacs" for the snacks button.
     */
    private String mealType = "Breakfast";
    /**
     * Root of the inflated layout, kept so showReport can look up scroll_layout on every report.
     */
    private View view;
    /**
     * Number of days per report; the range group sets it to 3, 7, 14 or 30. It also divides the
     * average, sizes the sample labels and picks the renderer bar width.
     */
    private int dayCount=3;

    /**
     * Builds dayCount labels in "dd/MM" form, newest first: today, then yesterday, and so on back
     * dayCount-1 days. The ISO strings are gathered alongside, but only the day labels are
     * returned.
     */
    private List<String> getXAxisValues() {
        List<String> isoDates = new ArrayList<>();
        List<String> dayLabels = new ArrayList<>();
        SimpleDateFormat isoFormat = null;
        SimpleDateFormat dayFormat = null;
        Calendar cal = Calendar.getInstance();
        // Starts one day ahead so that the decrement at the top of the first iteration lands on
        // today.
        cal.add(Calendar.DAY_OF_YEAR, 1);
        for (int i = 0; i < dayCount; i++) {
            cal.add(Calendar.DAY_OF_YEAR, -1);
            isoFormat = new SimpleDateFormat("yyyy-MM-dd");
            String isoDate = isoFormat.format(cal.getTime());
            dayFormat = new SimpleDateFormat("dd/MM");
            String dayLabel = dayFormat.format(cal.getTime());
            isoDates.add(isoDate);
            dayLabels.add(dayLabel);
        }
        return dayLabels;
    }

    /**
     * Returns min plus a truncated fraction of the range, so the result lies in [min, max); for
     * 400 and 700, scaled is in [0, 300) and the result is 400 to 699.
     */
    public int randomInt(int min, int max) {
        int range = (max - min);
        double scaled = Math.random() * range;
        int shifted = (int) (scaled + min);

        return shifted;
    }

    /**
     * Fills the chart with seven random bars for users without the purchase flag and shows their
     * integer average. The x labels come from getXAxisValues, so their count follows dayCount
     * rather than the seven bars.
     */
    private void showSampleData() {
        Typeface tf = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/Rubik-Light.ttf");
        ArrayList<BarEntry> yEntrys = new ArrayList<>();
        ArrayList<String> xEntrys = new ArrayList<>();

        int k = 0;
        int totalAvg = 0;
        // Seven iterations; k gives the bars x positions 0 through 6.
        for (int i = 7; i > 0; i--) {
            int calorieValue = randomInt(400, 700);
            yEntrys.add(new BarEntry(k, calorieValue));
            k = k + 1;
            totalAvg = totalAvg + calorieValue;
        }

        // Integer division drops the fraction, e.g. a total of 3853 gives 550.
        int avgFinal = totalAvg / 7;
        avgDataText.setText("Avg : "+ avgFinal);

        DataSet<BarEntry> dataSet = new BarDataSet(yEntrys, "");
        dataSet.setValueTypeface(tf);
        dataSet.setValueTextColor(getResources().getColor(R.color.black));
        dataSet.setDrawValues(false);
        dataSet.setColor(getResources().getColor(R.color.greenA700));

        ArrayList dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // Bar width is given as a fraction of one x unit.
        data.setBarWidth(0.1f);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(tf);
        leftAxis.setTextColor(getResources().getColor(R.color.black));
        leftAxis.setAxisMinValue(0f);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setTypeface(tf);
        xAxis.setTextColor(getResources().getColor(R.color.black));

        List<String> labels = getXAxisValues();
        // getXAxisValues returns newest first; reversing puts the oldest day at index 0 for the
        // index formatter.
        Collections.reverse(labels);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));

        CustomBarChartRenderer barChartRenderer=new CustomBarChartRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler());
        barChartRenderer.setBarWidth(0);
        barChart.setRenderer(barChartRenderer);

        // fitScreen clears any earlier zoom, and the visible range is capped after setData because
        // MPAndroidChart derives that scale from the data's x range.
        barChart.fitScreen();
        barChart.setData(data);
        barChart.setVisibleXRangeMaximum(7);
        BarData barData = barChart.getData();
        // Data and chart are both notified before the redraw so the new entries are measured and
        // drawn.
        barData.notifyDataChanged();
        barChart.invalidate();
        barChart.notifyDataSetChanged();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.meal_breakup_graph, null);
        barChart = view.findViewById(R.id.chart1);
        barChart.setVisibility(View.GONE);
        typeMealText = view.findViewById(R.id.type_meal);
        avgDataText = view.findViewById(R.id.avg_data);
        calorieProgress = view.findViewById(R.id.progress_bar_calorie_consumed);
        calorieLessOrExtra = view.findViewById(R.id.low_extra_label);
        TvTitle = view.findViewById(R.id.title);
        calorieLayout = view.findViewById(R.id.calorie_layout);
        macrosLayout = view.findViewById(R.id.macros_layout);
        TextView proteinPt = view.findViewById(R.id.protein_pt);
        placeHolderLayout = view.findViewById(R.id.place_holder_layout);
        TextView carbPt = view.findViewById(R.id.carb_pt);
        TextView fatPt = view.findViewById(R.id.fat_pt);
        TextView proteinExtraLess = view.findViewById(R.id.protein_extra_less);
        TextView carbExtraLess = view.findViewById(R.id.carb_extra_less);
        TextView fatExtraLess = view.findViewById(R.id.fat_extra_less);



        SegmentedButtonGroup mealBtnGroup = view.findViewById(R.id.meal_btn_group);
        // Positions 0 to 3 load Breakfast, Lunch, Snacks and Dinner; any other position does
        // nothing. Each load keeps the current dayCount.
        mealBtnGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                if (position==0)
                {
                    loadMeal("Breakfast");
                }
                if (position==1)
                {
                    loadMeal("Lunch");
                }
                if (position==2)
                {
                    loadMeal("Snacks");
                }
                if (position==3)
                {
                    loadMeal("Dinner");
                }
            }
        });

        // The calorie section is shown and the macros section hidden, so the screen always opens
        // on the calorie view.
        calorieLayout.setVisibility(View.VISIBLE);
        macrosLayout.setVisibility(View.GONE);
        TvTitle.setText("Calories");

        // The first load uses the default mealType and dayCount of 3; without the purchase flag
        // only sample data is drawn.
        if (Prefs.getIsAppPurchased(getActivity()))
        {

            CalorieReportLoader reportLoader = new CalorieReportLoader();
            // subscribeOn moves the loader call onto the io scheduler, and observeOn returns the
            // result to the main thread, where showReport touches views. onError is empty, so a
            // failed load leaves the screen as it was.
            rx.Observable.fromCallable(() -> {
                return reportLoader.load(requireContext(), apiService, "daily", "Calories", mealType, dayCount);
            })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new Subscriber<MealReport>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(MealReport result) {
                            // Only this initial load and the range loads store the result in
                            // mealReport; loadMeal passes its result straight to showReport.
                            mealReport = result;

                            showReport(mealReport);

                        }
                    });

        }
        else
        {
            showSampleData();
        }


        // Range positions map to days as 0 → 3, 1 → 7 and 2 → 14; any other position gives 30.
        SegmentedButtonGroup stepsTrackerGroup = view.findViewById(R.id.steps_tracker_group);
        stepsTrackerGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Each range button sets dayCount and reloads the current meal; an empty report
                // shows the placeholder instead of the chart, as in loadMeal.
                if (Prefs.getIsAppPurchased(getActivity()))
                {
                    // Each branch builds the same pipeline and differs only in the dayCount
                    // assigned first. Because the lambda reads the field when it runs on the io
                    // thread, it sees that new value.
                    rx.Observable<MealReport> dataReadyObservable = null;
                    if (position == 0) {
                        dayCount = 3;
                        CalorieReportLoader reportLoader = new CalorieReportLoader();
                        dataReadyObservable = rx.Observable.fromCallable(() -> {
                            return reportLoader.load(requireContext(), apiService, "daily", "Calories", mealType, dayCount);
                        })
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribeOn(rx.schedulers.Schedulers.io());
                        dataReadyObservable.subscribe(new Subscriber<MealReport>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(MealReport result) {
                                mealReport = result;
                                showReport(mealReport);
                            }
                        });
                    } else if (position == 1) {
                        dayCount = 7;
                        CalorieReportLoader reportLoader = new CalorieReportLoader();
                        dataReadyObservable = rx.Observable.fromCallable(() -> {
                            return reportLoader.load(requireContext(), apiService, "daily", "Calories", mealType, dayCount);
                        })
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribeOn(rx.schedulers.Schedulers.io());
                        dataReadyObservable.subscribe(new Subscriber<MealReport>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(MealReport result) {
                                mealReport = result;
                                showReport(mealReport);
                            }
                        });
                    } else if (position == 2) {
                        dayCount = 14;
                        CalorieReportLoader reportLoader = new CalorieReportLoader();
                        dataReadyObservable = rx.Observable.fromCallable(() -> {
                            return reportLoader.load(requireContext(), apiService, "daily", "Calories", mealType, dayCount);
                        })
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribeOn(rx.schedulers.Schedulers.io());
                        dataReadyObservable.subscribe(new Subscriber<MealReport>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(MealReport result) {
                                mealReport = result;
                                showReport(mealReport);
                            }
                        });
                    } else {
                        // Catches position 3 and any position outside 0 to 2.
                        dayCount = 30;
                        CalorieReportLoader reportLoader = new CalorieReportLoader();
                        dataReadyObservable = rx.Observable.fromCallable(() -> {
                            return reportLoader.load(requireContext(), apiService, "daily", "Calories", mealType, dayCount);
                        })
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribeOn(rx.schedulers.Schedulers.io());
                        dataReadyObservable.subscribe(new Subscriber<MealReport>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(MealReport result) {
                                mealReport = result;
                                showReport(mealReport);
                            }
                        });
                    }


                }

            }
        });



        return view;
    }

    /**
     * Does nothing without the purchase flag, so mealType and the label stay as they were.
     * Otherwise it stores the meal key, which later range reloads reuse. The label shows the
     * stored key, so snacks display as "Snacs".
     */
    private void loadMeal(String meal) {

        if (Prefs.getIsAppPurchased(getActivity()))
        {
            mealType=meal;
            // the report key for snacks is spelled "Snacs"
            if (mealType.equals("Snacks")){
                mealType="Snacs";
            }
            typeMealText.setText(mealType);
            CalorieReportLoader reportLoader = new CalorieReportLoader();
            rx.Observable.fromCallable(() -> {
                return reportLoader.load(requireContext(), apiService, "daily", "Calories", mealType, dayCount);
            })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new Subscriber<MealReport>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only printed; the chart and labels keep their previous
                            // state.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(MealReport result) {
                            // The result is not kept in the mealReport field.
                            showReport(result);



                        }
                    });
        }

    }

    /**
     * Shows the report's chart and average, or the placeholder when the report counts as empty:
     * null, either axis list null or empty, or avgValue not positive; !(x > 0) also treats NaN as
     * empty.
     */
    private void showReport(MealReport report) {
        if (report == null || report.xAxisValues == null || report.xAxisValues.size() <= 0
                || report.yAxisValues == null || report.yAxisValues.size() <= 0 || !(report.avgValue > 0)) {
            placeHolderLayout.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
            // scroll_layout is looked up through the saved root each time rather than held in a
            // field.
            view.findViewById(R.id.scroll_layout).setVisibility(View.GONE);
            avgDataText.setText("Average: -");
            calorieLessOrExtra.setText("");
            calorieProgress.setProgress(0);
        } else {
            placeHolderLayout.setVisibility(View.GONE);
            view.findViewById(R.id.scroll_layout).setVisibility(View.VISIBLE);
            barChart.setVisibility(View.VISIBLE);
            // Labels come first, then axis setup, then data. showBarChart installs its own
            // renderer, replacing the one configureChart sets, so the final bar width comes from
            // showBarChart.
            updateAverageLabels(report, mealType);
            configureChart(barChart, report);
            showBarChart(report);
        }
    }

    /**
     * Sums only positive daily values but divides by dayCount, so empty days lower the average.
     * For example, values 300, 0 and 600 with dayCount 3 give a total of 900 and an average of
     * 300. The meal key then picks a share of the daily goal: full for "All Meals", /3.3 for
     * Breakfast, /2.5 for Lunch, /11 for "Snacs" and /4 for Dinner.
     */
    private void updateAverageLabels(MealReport mealReport, String mealType) {
        List<Float> values = mealReport.yAxisValues;
        int positiveDays = 0;
        float total = 0;
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) > 0) {
                positiveDays=positiveDays+1;
                total = total + values.get(i);
            }
        }

        // With no positive day the average reads "-", and the progress bar and extra/less text
        // keep their previous values.
        if (total==0 || positiveDays==0)
        {
            avgDataText.setText("-");
            return;
        }

        // The int cast truncates, e.g. 1000 over 3 days gives 333.
        int total_avg = (int) (total / dayCount);
        avgDataText.setText("Average: " + String.valueOf(total_avg));
        // If mealType matches none of the keys below, daily_goal stays 0, no branch runs, and the
        // progress bar and extra/less text are left unchanged.
        int daily_goal=0;
        if (mealType.equals("All Meals"))
        {

            daily_goal = Prefs.getDailyCalorieValue(getActivity());

            // When the average is over the goal, the bar's max becomes the average and its
            // progress the goal, so the unfilled part is the excess. Otherwise the max is the goal
            // and the progress is the average.
            if (total_avg > daily_goal) {
                calorieProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                calorieProgress.setMax(total_avg);
                calorieProgress.setProgress(daily_goal);
                calorieLessOrExtra.setText("Avg. " + String.valueOf(total_avg - daily_goal) + " Calories Extra");
            } else {
                calorieProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                calorieProgress.setMax(daily_goal);
                calorieProgress.setProgress(total_avg);
                calorieLessOrExtra.setText("Avg. " + String.valueOf(daily_goal - total_avg) + " Calories Less");
            }
        }

        if (mealType.equals("Breakfast"))
        {
            // The int cast truncates the share, e.g. a daily goal of 2000 gives 606 for breakfast;
            // lunch with /2.5 gives 800.
            daily_goal = (int) (Prefs.getDailyCalorieValue(getContext())/3.3);
            if (total_avg > daily_goal) {
                calorieProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                calorieProgress.setMax(total_avg);
                calorieProgress.setProgress(daily_goal);
                calorieLessOrExtra.setText("Avg. " + String.valueOf(total_avg - daily_goal) + " Calories Extra");
            } else {
                calorieProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                calorieProgress.setMax(daily_goal);
                calorieProgress.setProgress(total_avg);
                calorieLessOrExtra.setText("Avg. " + String.valueOf(daily_goal - total_avg) + " Calories Less");
            }

        }

        if (mealType.equals("Lunch"))
        {
            daily_goal = (int) (Prefs.getDailyCalorieValue(getContext())/2.5);
            if (total_avg > daily_goal) {
                calorieProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                calorieProgress.setMax(total_avg);
                calorieProgress.setProgress(daily_goal);
                calorieLessOrExtra.setText("Avg. " + String.valueOf(total_avg - daily_goal) + " Calories Extra");
            } else {
                calorieProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                calorieProgress.setMax(daily_goal);
                calorieProgress.setProgress(total_avg);
                calorieLessOrExtra.setText("Avg. " + String.valueOf(daily_goal - total_avg) + " Calories Less");
            }

        }

        if (mealType.equals("Snacs"))
        {
            // Integer division: a daily goal of 2000 gives 181 for snacks. Dinner's /4 gives 500.
            daily_goal = Prefs.getDailyCalorieValue(getContext())/11;
            if (total_avg > daily_goal) {
                calorieProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                calorieProgress.setMax(total_avg);
                calorieProgress.setProgress(daily_goal);
                calorieLessOrExtra.setText("Avg. " + String.valueOf(total_avg - daily_goal) + " Calories Extra");
            } else {
                calorieProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                calorieProgress.setMax(daily_goal);
                calorieProgress.setProgress(total_avg);
                calorieLessOrExtra.setText("Avg. " + String.valueOf(daily_goal - total_avg) + " Calories Less");
            }

        }
        if (mealType.equals("Dinner"))
        {
            daily_goal = Prefs.getDailyCalorieValue(getContext())/4;
            if (total_avg > daily_goal) {
                calorieProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                calorieProgress.setMax(total_avg);
                calorieProgress.setProgress(daily_goal);
                calorieLessOrExtra.setText("Avg. " + String.valueOf(total_avg - daily_goal) + " Calories Extra");
            } else {
                calorieProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                calorieProgress.setMax(daily_goal);
                calorieProgress.setProgress(total_avg);
                calorieLessOrExtra.setText("Avg. " + String.valueOf(daily_goal - total_avg) + " Calories Less");
            }

        }
    }

    /**
     * The goal line currently attached to the left axis; it is null until the first configureChart
     * call, which removes it before adding a new one.
     */
    private LimitLine goalLn = null;

    /**
     * Sets axes, legend, renderer and the daily goal line for a report; it returns early when the
     * x labels are missing or empty. The goal line uses the full daily calorie goal whatever meal
     * is shown.
     */
    private void configureChart(BarChart chart, MealReport mealReport) {
        List<String> values = mealReport.xAxisValues;
        if (values == null || values.size() <= 0)
            return;

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);

        chart.getDescription().setEnabled(false);

        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setGranularity(1f);
        xAxis.setGridColor(Color.TRANSPARENT);
        xAxis.setTextColor(getResources().getColor(R.color.black));

        new ChartStyle();

        YAxis leftAxis = chart.getAxisLeft();
        // Asks for about seven left-axis labels without forcing exact spacing.
        leftAxis.setLabelCount(7, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(getResources().getColor(R.color.black));
        leftAxis.setGridColor(Color.TRANSPARENT);

        chart.getAxisRight().setEnabled(false);
        YAxis yAxis = chart.getAxisRight();
        yAxis.setDrawGridLines(true);
        // Forces the right axis label count to the number of x labels, e.g. 7 labels for a 7-day
        // report.
        yAxis.setLabelCount(mealReport.xAxisValues.size(), true);
        yAxis.setGridColor(Color.TRANSPARENT);
        yAxis.setTextColor(getResources().getColor(R.color.black));
        yAxis.setSpaceTop(15f);
        yAxis.setAxisMinimum(0f);
        yAxis.setDrawGridLines(true);
        yAxis.setTextColor(getResources().getColor(R.color.black));
        yAxis.setLabelCount(mealReport.xAxisValues.size(), true);

        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(9f);
        legend.setTextSize(11f);
        legend.setXEntrySpace(4f);

        CustomBarChartRenderer renderer = new CustomBarChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler());
        renderer.setBarWidth(40);
        chart.setRenderer(renderer);

        // At most seven x units are visible at once, and the view starts scrolled to x = 7.
        chart.setVisibleXRangeMaximum(7);
        chart.moveViewToX(7);
        int goal = Prefs.getDailyCalorieValue(requireContext());

        // replace the previous daily goal line
        if (goalLn != null) {
            chart.getAxisLeft().removeLimitLine(goalLn);
        }
        goalLn = new LimitLine(goal, "Daily Goal");
        goalLn.setLineWidth(1f);
        goalLn.setTextSize(12f);
        goalLn.setLineColor(getResources().getColor(R.color.cfast_orange));
        chart.getAxisLeft().addLimitLine(goalLn);

        // The visible y range is capped at the goal plus 200, e.g. 2200 for a goal of 2000.
        goal = goal + 200;
        chart.setVisibleYRangeMaximum(goal, YAxis.AxisDependency.LEFT);
    }

    /**
     * Draws the report's values as bars. It repeats the null and non-positive-average guard so a
     * direct call with an empty report draws nothing.
     */
    private void showBarChart(MealReport mealReport) {
        if (mealReport == null) return;
        if (!(mealReport.avgValue > 0))
            return;

        Typeface tf = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/Rubik-Light.ttf");
        ArrayList<BarEntry> yEntrys = new ArrayList<>();
        ArrayList<String> xEntrys = new ArrayList<>();

        int k = 0;

        // Walks yAxisValues from the end, so the last value sits at x = 0. For example, values a,
        // b, c become entries (0, c), (1, b), (2, a).
        for (int i = mealReport.yAxisValues.size(); i > 0; i--) {
            BarEntry entry = new BarEntry(k, mealReport.yAxisValues.get(i - 1));
            yEntrys.add(entry);
            k = k + 1;
        }

        DataSet<BarEntry> dataSet;
        dataSet = new BarDataSet(yEntrys, "");
        dataSet.setValueTypeface(tf);
        dataSet.setValueTextColor(getResources().getColor(R.color.black));
        dataSet.setDrawValues(false);
        dataSet.setColor(getResources().getColor(R.color.greenA700));

        ArrayList dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // Bars take half of each x unit here, compared with 0.1 in the sample chart.
        data.setBarWidth(0.5f);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTextColor(getResources().getColor(R.color.black));
        leftAxis.setTypeface(tf);
        leftAxis.setAxisMinValue(0f);


        XAxis xAxis = barChart.getXAxis();
        xAxis.setTypeface(tf);
        List<String> labels = mealReport.xAxisValues;
        // The reverse works in place on the report's own list, so the formatter receives the
        // reversed labels. These match the reversed bars index by index when both lists share the
        // same order.
        Collections.reverse(labels);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(mealReport.xAxisValues));
        xAxis.setTextColor(getResources().getColor(R.color.black));
        CustomBarChartRenderer barChartRenderer=new CustomBarChartRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler());
        // Three-day reports get a renderer width of 80; longer ranges get 40.
        barChartRenderer.setBarWidth(dayCount==3?80:40);
        barChart.setRenderer(barChartRenderer);


        barChart.fitScreen();
        barChart.setData(data);
        barChart.setVisibleXRangeMaximum(7);
        // Scrolls to the last index so the right end shows; with 30 labels this moves to x = 29,
        // and with at most seven visible, the last seven bars are shown.
        barChart.moveViewToX(mealReport.xAxisValues.size()-1);
        BarData barData = barChart.getData();
        barData.notifyDataChanged();
        barChart.invalidate();
        barChart.notifyDataSetChanged();
    }

    /**
     * API client passed to every CalorieReportLoader call; it is set by field injection rather
     * than in this fragment.
     */
    @Inject
    public ApiInterface apiService;
}
