/*
 * Builds a nutrition report screen: it asks the injected presenter for a span of days of logged
 * foods, sums calories, macros and one chosen extra nutrient for each day, and shows averages plus
 * a bar chart. onCreateView binds the views, wires the nutrient picker and calls reloadReport,
 * which clears every per-date map and calls presenter.loadWeek; the presenter answers through
 * onWeekFoodLoaded with foods keyed by day string. For each day, the load methods emit a sum that
 * is handled on the main thread, parsed into a Date and put into a date-sorted map that belongs to
 * that nutrient. Only when a map holds exactly dayCount dates does its callback compute an
 * average, which skips zero days, and redraw the one shared bar chart, so the presenter must
 * supply that many distinct parseable days. Picking another nutrient reruns the same per-day path
 * from the cached foods without a new load.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.WeekFoodPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;
import com.jalrorex.healthydiet.utils.NutrientTotals;

import app.di.AppInjectorMarker;

import adapters2.NutrientsAdapter;

import analytics.AppInitializer;
import analytics.CustomBarRenderer;

import chart.ChartDefaults;
import chart.ChartFormatter;
import chart.ChartMarkerView;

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
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.components.MarkerView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A Fragment that also acts as the presenter's WeekFoodListener, so the presenter reports loaded
 * foods back through onWeekFoodLoaded.
 */
public class NutritionReportActivity extends Fragment
        implements AppInjectorMarker, WeekFoodPresenter.WeekFoodListener {

    private TextView selectedNutritionView;
    private TextView dailyKcalGoalView;
    private TextView averageKcalView;
    private TextView averageCarbView;
    private TextView averageProteinView;
    private TextView averageFatView;
    private TextView dailyProteinGoalView;
    private TextView dailyCarbGoalView;
    private TextView dailyFatGoalView;
    /**
     * Shown instead of the chart area when a nutrient other than "Calorie" is picked and Prefs
     * reports no purchase.
     */
    private RelativeLayout otherUnlockLayout;
    private LinearLayout otherChartLayout;
    private TextView averageOtherView;
    /**
     * The only chart on this screen: the calorie, carb, protein, fat and selected-nutrient
     * callbacks all draw into it, each replacing the entries of dataset 0 once that chart has
     * data.
     */
    private BarChart barChart;
    /**
     * Keyed by parsed Date in a TreeMap, so values() runs oldest to newest whatever order the
     * asynchronous callbacks arrive in. This map is filled both by loadCalorieHistory and by the
     * calorie branch of loadNutrientHistory, and the same date key simply overwrites.
     */
    private Map<Date, Integer> calorieByDate = new TreeMap<>();
    private Map<Date, Double> carbByDate = new TreeMap<>();
    private Map<Date, Double> proteinByDate = new TreeMap<>();
    private Map<Date, Double> fatByDate = new TreeMap<>();
    /**
     * Each of these maps is filled only by the matching branch of loadNutrientHistory, when that
     * nutrient is the selected one.
     */
    private Map<Date, Double> saturatedFatByDate = new TreeMap<>();
    private Map<Date, Double> sugarByDate = new TreeMap<>();
    private Map<Date, Double> fiberByDate = new TreeMap<>();
    private Map<Date, Double> monounsaturatedFatByDate = new TreeMap<>();
    private Map<Date, Double> sodiumByDate = new TreeMap<>();
    private Map<Date, Double> calciumByDate = new TreeMap<>();
    private Map<Date, Double> ironByDate = new TreeMap<>();
    private String[] periodOptions = {"1 Week", "2 Week", "3 Week", "4 Week" , "6 Week" , "8 Week"};
    /**
     * Name taken from the nutrient string array; loadNutrientHistory matches it
     * case-insensitively, while the click handler compares it to "Calorie" exactly.
     */
    private String selectedNutrient = "Calorie";

    /**
     * Must be injected before onCreateView runs, because onCreateView calls setListener and
     * reloadReport calls loadWeek on it right away.
     */
    @Inject
    WeekFoodPresenter presenter;
    @Inject
    LoadingHelper loadingHelper;
    /**
     * How many days are loaded; every per-date map must reach exactly this many entries before its
     * average and chart update, and setupChart uses it to choose the x-axis label count.
     */
    int dayCount = 7;

    /**
     * Day string to that day's foods, as delivered by the presenter; kept so refreshNutrient can
     * recompute a newly picked nutrient without loading again.
     */
    private HashMap<String, List<FoodDetail>> foodsByDay = new HashMap<>();


    /**
     * Sums one day's carbs and records them under that day; the day whose callback completes the
     * map triggers the carb average and the chart.
     */
    private void loadCarbHistory(final List<FoodDetail> foods, final String day) {
        // The sum is computed on the calling thread when just is built; subscribeOn only moves the
        // emission, and observeOn brings the callback to the main thread, so the maps and views
        // are touched there.
        Observable.just(new NutrientTotals().sumCarbs(foods))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Double>() {

                    @Override
                    public void call(Double aDouble) {

                        // Unboxes the emitted sum before it is stored per date.
                        final double carb = aDouble.doubleValue();
                        // The day key must look like year-month-day; a key that fails to parse is
                        // printed and dropped, so that map can then never reach dayCount for this
                        // load.
                        SimpleDateFormat simpleDateFormat =
                                new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = simpleDateFormat.parse(day);


                            // A repeated day replaces its old value, so the map's size counts
                            // distinct dates only.
                            carbByDate.put(date, carb);

                            // Once the map is full, every later callback for a date already
                            // present keeps the size at dayCount and reaches this branch again,
                            // recomputing and redrawing with the newest values.
                            if (carbByDate.size() == dayCount) {
                                List<Double> carbList =
                                        new ArrayList<>(carbByDate.values());
                                // Turns the list newest first; showMacroChart reads it from the
                                // end, so the bars come out oldest first again.
                                Collections.reverse(carbList);

                                updateCarbAverage(carbList, dayCount);

                                // Draws the carb series into the shared chart.
                                showMacroChart(dayCount, 5000, carbList, barChart, "carb");

                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                    }
                });


    }

    /**
     * Configures the shared chart's look: no description, shadow or grid background, bottom
     * x-axis, left y-axis starting at 0, a bottom-left legend and a marker view built with a
     * ChartFormatter. It is called from onCreateView and again from showCalorieChart before each
     * calorie redraw.
     */
    private void setupChart(BarChart barChart) {

        // Loads the light font from the app assets; this needs the fragment attached so
        // getActivity() returns a context.
        Typeface regularTypeface =
                Typeface.createFromAsset(getActivity().getAssets(), "fonts/Rubik-Light.ttf");


        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        // Sets the library's maximum visible value count to 10.
        barChart.setMaxVisibleValueCount(10);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);


        ChartFormatter formatter = new ChartFormatter(barChart);

        final XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 0 puts no minimum step between x labels; bars sit at whole x positions 1..n.
        xAxis.setGranularity(0f);
        xAxis.setTypeface(regularTypeface);

        // With 4 or more weeks (28 days and up) the label count is set to 0; with fewer days it
        // asks for one label per day, for example 7 labels for the default week.
        if (dayCount >= 28) {
            xAxis.setLabelCount(0);
        } else {
            xAxis.setLabelCount(dayCount);
        }

        new ChartDefaults();

        YAxis yAxisLeft = barChart.getAxisLeft();
        yAxisLeft.setTypeface(regularTypeface);
        yAxisLeft.setLabelCount(8, false);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisLeft.setSpaceTop(15f);
        // Bars never go below the baseline, since every value is a non-negative daily total.
        yAxisLeft.setAxisMinimum(0f);

        // Only the left axis is drawn.
        barChart.getAxisRight().setEnabled(false);

        YAxis yaxisRight = barChart.getAxisRight();
        yaxisRight.setDrawGridLines(false);
        yaxisRight.setLabelCount(8, false);
        yaxisRight.setSpaceTop(15f);
        yaxisRight.setAxisMinimum(0f);


        // The legend sits below the chart on the left, laid out horizontally with small square
        // forms.
        Legend chartLegend = barChart.getLegend();
        chartLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        chartLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        chartLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        chartLegend.setDrawInside(false);
        chartLegend.setForm(Legend.LegendForm.SQUARE);
        chartLegend.setFormSize(9f);
        chartLegend.setTextSize(11f);
        chartLegend.setXEntrySpace(4f);


        // The marker shows details when a bar is touched and must be bound to this chart through
        // setChartView before it is set.
        MarkerView markerView = new ChartMarkerView(getActivity(), formatter);
        markerView.setChartView(barChart);
        barChart.setMarker(markerView);

    }

    /**
     * Draws a list of daily doubles into barChart. If the chart already has a dataset, only that
     * dataset's entries are swapped, keeping its color and renderer; otherwise a new orange
     * dataset with bar width 0.2 is created.
     */
    private void showMacroChart(int daysCount, float calorieGoal, List<Double> calorieList,
                                BarChart barChart, String macro) {
        ArrayList<BarEntry> values = new ArrayList<>();

        int i = 1;
        // Walks the list from its end, so a newest-first list [c, b, a] becomes entries (1, a),
        // (2, b), (3, c), putting the oldest day at x = 1.
        for (int j = calorieList.size(); j > 0; j--) {
            double calorie = calorieList.get(j - 1);

            values.add(new BarEntry(i, (float) calorie));
            i++;
        }

        // Reuses the first dataset when one exists, so whichever series drew first keeps deciding
        // the color and bar shape.
        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {

            // Replaces the entries of dataset 0 in place.
            BarDataSet calorieDataSet = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            calorieDataSet.setValues(values);


            // Data, chart and view must all be told about the change, or the axes keep their old
            // range and the view keeps its old drawing.
            barChart.getData().notifyDataChanged();
            barChart.invalidate();
            barChart.notifyDataSetChanged();
        } else {

            // First draw on this chart: builds a single unlabeled dataset with per-bar value text
            // turned off.
            DataSet<BarEntry> barDataSet = new BarDataSet(values, "");
            barDataSet.setDrawValues(false);
            // Each of the three macro names gets the same orange color; any other name leaves the
            // library's default color.
            if(macro.equals("protein")) {
                int color = getResources().getColor(R.color.cfast_orange);
                barDataSet.setColor(color);
            }

            if(macro.equals("carb")) {
                int color = getResources().getColor(R.color.cfast_orange);
                barDataSet.setColor(color);
            }

            if(macro.equals("fat")) {
                int color = getResources().getColor(R.color.cfast_orange);
                barDataSet.setColor(color);
            }

            List dataSets = new ArrayList<>();
            dataSets.add(barDataSet);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);


            // Bar width is in x-axis units, so each bar fills a fifth of the space between
            // neighbouring days.
            data.setBarWidth(0.2f);

            barChart.setData(data);

            barChart.getData().notifyDataChanged();
            barChart.invalidate();
            barChart.notifyDataSetChanged();
        }

    }

    /**
     * Same entry order and update-or-create logic as showMacroChart, but a new dataset is always
     * orange whatever the last argument holds.
     */
    private void showSingleColorChart(int daysCount, float calorieGoal, List<Double> calorieList,
                                BarChart barChart, String nutrient) {
        ArrayList<BarEntry> values = new ArrayList<>();

        int i = 1;
        for (int j = calorieList.size(); j > 0; j--) {
            double calorie = calorieList.get(j - 1);

            values.add(new BarEntry(i, (float) calorie));
            i++;
        }

        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {

            BarDataSet calorieDataSet = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            calorieDataSet.setValues(values);


            barChart.getData().notifyDataChanged();
            barChart.invalidate();
            barChart.notifyDataSetChanged();
        } else {

            DataSet<BarEntry> barDataSet = new BarDataSet(values, "");
            barDataSet.setDrawValues(false);
            // Colored only when the dataset is first created; later updates keep whatever color
            // dataset 0 already has.
            int color = getResources().getColor(R.color.cfast_orange);
            barDataSet.setColor(color);

            List dataSets = new ArrayList<>();
            dataSets.add(barDataSet);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);


            data.setBarWidth(0.2f);

            barChart.setData(data);

            barChart.getData().notifyDataChanged();
            barChart.invalidate();
            barChart.notifyDataSetChanged();
        }

    }

    /**
     * Draws the integer calorie series. It hides the loading indicator shown by reloadReport and
     * reapplies setupChart first; on a first draw it creates a blue dataset and installs a
     * CustomBarRenderer with radius 20.
     */
    private void showCalorieChart(int daysCount, float calorieGoal, List<Integer> calorieList,
                                  BarChart barChart) {
        // The loading indicator shown in reloadReport is hidden only here, so it stays up until a
        // calorie map has filled.
        loadingHelper.hideLoading();
        // Reapplies the axis, legend and marker settings before the data changes.
        setupChart(barChart);


        Typeface regularTypeface =
                Typeface.createFromAsset(getActivity().getAssets(), "fonts/Rubik-Light.ttf");


        ArrayList<BarEntry> values = new ArrayList<>();

        int i = 1;
        // Same reversal as showMacroChart: the newest-first list is read from its end so day 1 is
        // the oldest.
        for (int j = calorieList.size(); j > 0; j--) {
            int calorie = calorieList.get(j - 1);

            values.add(new BarEntry(i, calorie));
            i++;
        }

        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {
            BarDataSet calorieDataSet = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            calorieDataSet.setValues(values);
            // The update branch also refreshes the value font on the existing dataset.
            calorieDataSet.setValueTypeface(regularTypeface);


            barChart.invalidate();
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {

            DataSet<BarEntry> barDataSet = new BarDataSet(values, "");
            barDataSet.setValueTypeface(regularTypeface);
            // The font is set but value labels stay off, so bars show no numbers.
            barDataSet.setDrawValues(false);
            int color = getResources().getColor(R.color.new_intermi_blue);
            barDataSet.setColor(color);

            List dataSets = new ArrayList<>();
            dataSets.add(barDataSet);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);


            data.setBarWidth(0.2f);

            barChart.setData(data);
            barChart.getData().notifyDataChanged();
            // Installed only with a new dataset; it receives the chart's animator and viewport
            // handler, and stays for later updates of the same chart.
            CustomBarRenderer customRenderer =
                    new CustomBarRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler());
            // Passes 20 to the renderer's setRadius.
            customRenderer.setRadius(20);
            barChart.setRenderer(customRenderer);


            barChart.invalidate();
            barChart.notifyDataSetChanged();
        }

    }

    /**
     * Same flow as loadCarbHistory for fat: sum per day, store by date, and when all dayCount
     * dates are in, update the fat average and redraw the chart.
     */
    private void loadFatHistory(final List<FoodDetail> foods, final String day) {
        Observable.just(new NutrientTotals().sumFat(foods))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Double>() {

                    @Override
                    public void call(Double aDouble) {

                        // Unboxes the emitted fat sum before it is stored per date.
                        final double fat = aDouble.doubleValue();
                        SimpleDateFormat simpleDateFormat =
                                new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = simpleDateFormat.parse(day);


                            fatByDate.put(date, fat);

                            if (fatByDate.size() == dayCount) {
                                List<Double> fatList =
                                        new ArrayList<>(fatByDate.values());
                                Collections.reverse(fatList);

                                updateFatAverage(fatList, dayCount);

                                showMacroChart(dayCount, 5000, fatList, barChart, "fat");

                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                    }
                });


    }

    /**
     * Same flow as loadCarbHistory for protein, writing averageProteinView and drawing the protein
     * series.
     */
    private void loadProteinHistory(final List<FoodDetail> foods, final String day) {
        Observable.just(new NutrientTotals().sumProtein(foods))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Double>() {

                    @Override
                    public void call(Double aDouble) {

                        // Unboxes the emitted protein sum before it is stored per date.
                        final double protein = aDouble.doubleValue();
                        SimpleDateFormat simpleDateFormat =
                                new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = simpleDateFormat.parse(day);


                            proteinByDate.put(date, protein);

                            if (proteinByDate.size() == dayCount) {
                                List<Double> proteinList =
                                        new ArrayList<>(proteinByDate.values());
                                Collections.reverse(proteinList);

                                updateProteinAverage(proteinList, dayCount);

                                showMacroChart(dayCount, 5000, proteinList, barChart, "protein");

                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                    }
                });


    }

    /**
     * Starts a fresh load for dayCount days ending at the current time. Every map is cleared first
     * because the callbacks fire only when a map's size equals dayCount; dates left over from an
     * earlier load would fill a map early or push its size past dayCount so it never matches.
     */
    private void reloadReport() {
        foodsByDay.clear();
        calorieByDate.clear();
        proteinByDate.clear();
        fatByDate.clear();
        carbByDate.clear();
        monounsaturatedFatByDate.clear();
        saturatedFatByDate.clear();
        sugarByDate.clear();
        fiberByDate.clear();
        sodiumByDate.clear();
        calciumByDate.clear();
        ironByDate.clear();


        // Shown here and hidden in showCalorieChart once a calorie map is complete.
        loadingHelper.showLoading(getActivity());
        Date date = new Date(); // current date

        // The presenter answers later through onWeekFoodLoaded.
        presenter.loadWeek(this, date, dayCount);
    }

    /**
     * Averages only days with calories, using integer division: [2000, 0, 1500] counts 2 days, sum
     * 3500, giving 1750.
     */
    private void updateDailyKcalAverage(List<Integer> calorieList, int days) {
        int sumCalorie = 0;
        int countDays = 0;
        for(int i=0;i<calorieList.size();i++) {
            // A zero day is treated as not logged and is left out of both the sum and the count.
            if(calorieList.get(i) != 0) {
                countDays++;
                sumCalorie += calorieList.get(i);
            }
        }

        // With every day at zero the text is left as it was, and no division by zero happens.
        if(countDays != 0) {
            int average = sumCalorie / countDays;
            averageKcalView.setText("Average : " + average + " calories");
        }



    }

    /**
     * Zero days are skipped. The running sum keeps its fractions, and only the average is cast to
     * int. Example: 2.6 and 2.6 give 5.2, and 5.2 / 2 = 2.
     */
    private void updateCarbAverage(List<Double> carbList, int days) {
        double sumCarb = 0;
        int countDays = 0;
        for(int i=0;i<carbList.size();i++) {
            if(carbList.get(i) != 0) {
                countDays++;
                sumCarb = sumCarb + carbList.get(i);
            }
        }

        if(countDays != 0) {
            int average = (int) (sumCarb / countDays);
            averageCarbView.setText("Average : " + average + " g");
        }



    }

    /**
     * Same rule as updateCarbAverage, writing averageFatView: zero days skipped and the average
     * truncated to whole grams.
     */
    private void updateFatAverage(List<Double> fatList, int days) {
        double sumFat = 0;
        int countDays = 0;
        for(int i=0;i<fatList.size();i++) {
            // A day with 0 g fat is left out of both the sum and the count.
            if(fatList.get(i) != 0) {
                countDays++;
                sumFat = sumFat + fatList.get(i);
            }
        }

        if(countDays != 0) {
            int average = (int) (sumFat / countDays);
            averageFatView.setText("Average : " + average + " g");
        }



    }

    /**
     * Averages the selected nutrient into averageOtherView with one decimal: [1.2, 0, 2.0] counts
     * 2 days, 3.2 / 2 = 1.6, shown as "1.6". When all days are zero it shows 0.0, replacing the
     * previous nutrient's text.
     */
    private void updateOtherAverage(List<Double> dataList, int days) {
        double sum = 0;
        int countDays = 0;
        for(int i=0;i<dataList.size();i++) {
            if(dataList.get(i) != 0) {
                countDays++;
                sum = sum + dataList.get(i);
            }
        }

        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        String average = String.format("%.1f", countDays != 0 ? sum / countDays : 0.0);
        // Sodium alone is labeled in milligrams; every other nutrient, including protein, carb and
        // fat picked here, is labeled in grams.
        if(selectedNutrient.equalsIgnoreCase("Sodium")) {
          averageOtherView.setText("Average : " + average + " mg");
        } else {
          averageOtherView.setText("Average : " + average + " g");
        }



    }


    /**
     * Integer version for calories, written into the "other" view with the unit kcal. With no
     * calories on any day it shows 0, so the previous nutrient's text does not stay.
     */
    private void updateSelectedKcalAverage(List<Integer> dataList, int days) {
        // Integer sum, since calorie values are already truncated to int when stored.
        int sum = 0;
        int countDays = 0;
        for(int i=0;i<dataList.size();i++) {
            if(dataList.get(i) != 0) {
                countDays++;
                sum += dataList.get(i);
            }
        }

        // A zero count gives 0 instead of dividing by zero.
        int average = countDays != 0 ? sum / countDays : 0;
        averageOtherView.setText("Average : " + average + " kcal");



    }

    /**
     * Same rule as updateCarbAverage, writing averageProteinView.
     */
    private void updateProteinAverage(List<Double> proteinList, int days) {
        double sumProtein = 0;
        int countDays = 0;
        for(int i=0;i<proteinList.size();i++) {
            // A day with 0 g protein is left out of both the sum and the count.
            if(proteinList.get(i) != 0) {
                countDays++;
                sumProtein = sumProtein + proteinList.get(i);
            }
        }

        if(countDays != 0) {
            int average = (int) (sumProtein / countDays);
            averageProteinView.setText("Average : " + average + " g");
        }



    }

    /**
     * Dispatches on the lower-cased nutrient name to one of eleven branches: calorie, protein,
     * carb, fat, saturated fat, monounsaturated fat, sugar, fiber, sodium, calcium and iron. Each
     * sums that nutrient for one day, stores it by date and, once the map has dayCount dates,
     * writes averageOtherView and redraws the chart. A name matching none of them does nothing,
     * leaving the chart and text as they were.
     */
    private void loadNutrientHistory(final String nutrient, int days, final List<FoodDetail> foods, final String day) {
        // One totals helper serves whichever branch is taken.
        NutrientTotals nutritionTotal = new NutrientTotals();
        // Calorie branch: shares calorieByDate with loadCalorieHistory, but reports through
        // updateSelectedKcalAverage into the "other" view.
        if(nutrient.toLowerCase().equals("calorie")) {
            Observable.just(nutritionTotal.sumCalories(foods))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Double>() {

                        @Override
                        public void call(Double aDouble) {
                            // The calorie sum is truncated, not rounded: 1234.9 is stored as 1234.
                            final int calorie = (int) aDouble.doubleValue();
                            SimpleDateFormat simpleDateFormat =
                                    new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date date = simpleDateFormat.parse(day);


                                calorieByDate.put(date, calorie);

                                if (calorieByDate.size() == dayCount) {
                                    List<Integer> calorieList =
                                            new ArrayList<>(calorieByDate.values());
                                    Collections.reverse(calorieList);

                                    // Writes the "other" average view, not averageKcalView.
                                    updateSelectedKcalAverage(calorieList, dayCount);

                                    // Uses the calorie renderer and the blue color when it is the
                                    // first draw on the chart.
                                    showCalorieChart(dayCount, 5000, calorieList, barChart);

                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                        }
                    });


        } else if(nutrient.toLowerCase().equals("protein")) {
            Observable.just(nutritionTotal.sumProtein(foods))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Double>() {

                        @Override
                        public void call(Double aDouble) {
                            // Protein branch: shares proteinByDate with loadProteinHistory, so
                            // either path can complete the map.
                            final double nutritionValue = aDouble;
                            SimpleDateFormat simpleDateFormat =
                                    new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date date = simpleDateFormat.parse(day);


                                proteinByDate.put(date, nutritionValue);

                                if (proteinByDate.size() == dayCount) {
                                    List<Double> nutritionList =
                                            new ArrayList<>(proteinByDate.values());
                                    Collections.reverse(nutritionList);

                                    // The macro value here goes to the "other" view with one
                                    // decimal, while loadProteinHistory writes its own view with a
                                    // whole number.
                                    updateOtherAverage(nutritionList, dayCount);

                                    showMacroChart(dayCount, 5000, nutritionList, barChart, "protein");

                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                        }
                    });


        } else if(nutrient.toLowerCase().equals("carb")) {
            Observable.just(nutritionTotal.sumCarbs(foods))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Double>() {

                        @Override
                        public void call(Double aDouble) {
                            final double nutritionValue = aDouble.doubleValue();
                            SimpleDateFormat simpleDateFormat =
                                    new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date date = simpleDateFormat.parse(day);


                                // Carb branch: shares carbByDate with loadCarbHistory, so either
                                // path can complete the map.
                                carbByDate.put(date, nutritionValue);

                                if (carbByDate.size() == dayCount) {
                                    List<Double> nutritionList =
                                            new ArrayList<>(carbByDate.values());
                                    Collections.reverse(nutritionList);

                                    updateOtherAverage(nutritionList, dayCount);

                                    showMacroChart(dayCount, 5000, nutritionList, barChart, "carb");

                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                        }
                    });


        } else if(nutrient.toLowerCase().equals("fat")) {
            Observable.just(nutritionTotal.sumFat(foods))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Double>() {

                        @Override
                        public void call(Double aDouble) {
                            final double nutritionValue = aDouble.doubleValue();
                            SimpleDateFormat simpleDateFormat =
                                    new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date date = simpleDateFormat.parse(day);


                                // Fat branch: shares fatByDate with loadFatHistory, so either path
                                // can complete the map.
                                fatByDate.put(date, nutritionValue);

                                if (fatByDate.size() == dayCount) {
                                    List<Double> nutritionList =
                                            new ArrayList<>(fatByDate.values());
                                    Collections.reverse(nutritionList);

                                    updateOtherAverage(nutritionList, dayCount);

                                    showMacroChart(dayCount, 5000, nutritionList, barChart, "fat");

                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                        }
                    });


        } else if(nutrient.toLowerCase().equals("saturated fat")) {
            // From here on, each nutrient has a map used only by this method, and each draws
            // through showSingleColorChart.
            Observable.just(nutritionTotal.sumSaturatedFat(foods))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Double>() {

                        @Override
                        public void call(Double aDouble) {
                            final double nutritionValue = aDouble.doubleValue();
                            SimpleDateFormat simpleDateFormat =
                                    new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date date = simpleDateFormat.parse(day);


                                saturatedFatByDate.put(date, nutritionValue);

                                if (saturatedFatByDate.size() == dayCount) {
                                    List<Double> nutritionList =
                                            new ArrayList<>(saturatedFatByDate.values());
                                    Collections.reverse(nutritionList);

                                    updateOtherAverage(nutritionList, dayCount);

                                    // showSingleColorChart ignores its name argument, so "protein"
                                    // here has no effect on color.
                                    showSingleColorChart(dayCount, 5000, nutritionList, barChart, "protein");

                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                        }
                    });


        } else if(nutrient.toLowerCase().equals("monounsaturated fat")) {
            Observable.just(nutritionTotal.sumMonounsaturatedFat(foods))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Double>() {

                        @Override
                        public void call(Double aDouble) {
                            final double nutritionValue = aDouble.doubleValue();
                            SimpleDateFormat simpleDateFormat =
                                    new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date date = simpleDateFormat.parse(day);


                                monounsaturatedFatByDate.put(date, nutritionValue);

                                if (monounsaturatedFatByDate.size() == dayCount) {
                                    List<Double> nutritionList =
                                            new ArrayList<>(monounsaturatedFatByDate.values());
                                    Collections.reverse(nutritionList);

                                    updateOtherAverage(nutritionList, dayCount);

                                    showSingleColorChart(dayCount, 5000, nutritionList, barChart, "protein");

                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                        }
                    });


        } else if(nutrient.toLowerCase().equals("sugar")) {
            Observable.just(nutritionTotal.sumSugar(foods))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Double>() {

                        @Override
                        public void call(Double aDouble) {
                            final double nutritionValue = aDouble.doubleValue();
                            SimpleDateFormat simpleDateFormat =
                                    new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date date = simpleDateFormat.parse(day);


                                sugarByDate.put(date, nutritionValue);

                                if (sugarByDate.size() == dayCount) {
                                    List<Double> nutritionList =
                                            new ArrayList<>(sugarByDate.values());
                                    Collections.reverse(nutritionList);

                                    updateOtherAverage(nutritionList, dayCount);

                                    showSingleColorChart(dayCount, 5000, nutritionList, barChart, "protein");

                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                        }
                    });


        } else if(nutrient.toLowerCase().equals("fiber")) {
            Observable.just(nutritionTotal.sumFiber(foods))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Double>() {

                        @Override
                        public void call(Double aDouble) {
                            final double nutritionValue = aDouble.doubleValue();
                            SimpleDateFormat simpleDateFormat =
                                    new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date date = simpleDateFormat.parse(day);


                                fiberByDate.put(date, nutritionValue);

                                if (fiberByDate.size() == dayCount) {
                                    List<Double> nutritionList =
                                            new ArrayList<>(fiberByDate.values());
                                    Collections.reverse(nutritionList);

                                    updateOtherAverage(nutritionList, dayCount);

                                    showSingleColorChart(dayCount, 5000, nutritionList, barChart, "protein");

                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                        }
                    });


        } else if(nutrient.toLowerCase().equals("sodium")) {
            // Sodium values use the same path; only updateOtherAverage's label switches to mg.
            Observable.just(nutritionTotal.sumSodium(foods))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Double>() {

                        @Override
                        public void call(Double aDouble) {
                            final double nutritionValue = aDouble.doubleValue();
                            SimpleDateFormat simpleDateFormat =
                                    new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date date = simpleDateFormat.parse(day);


                                sodiumByDate.put(date, nutritionValue);

                                if (sodiumByDate.size() == dayCount) {
                                    List<Double> nutritionList =
                                            new ArrayList<>(sodiumByDate.values());
                                    Collections.reverse(nutritionList);

                                    updateOtherAverage(nutritionList, dayCount);

                                    showSingleColorChart(dayCount, 5000, nutritionList, barChart, "protein");

                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                        }
                    });


        } else if(nutrient.toLowerCase().equals("calcium")) {
            Observable.just(nutritionTotal.sumCalcium(foods))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Double>() {

                        @Override
                        public void call(Double aDouble) {
                            final double nutritionValue = aDouble.doubleValue();
                            SimpleDateFormat simpleDateFormat =
                                    new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date date = simpleDateFormat.parse(day);


                                calciumByDate.put(date, nutritionValue);

                                if (calciumByDate.size() == dayCount) {
                                    List<Double> nutritionList =
                                            new ArrayList<>(calciumByDate.values());
                                    Collections.reverse(nutritionList);

                                    updateOtherAverage(nutritionList, dayCount);

                                    showSingleColorChart(dayCount, 5000, nutritionList, barChart, "protein");

                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                        }
                    });


        } else if(nutrient.toLowerCase().equals("iron")) {
            Observable.just(nutritionTotal.sumIron(foods))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Double>() {

                        @Override
                        public void call(Double aDouble) {
                            final double nutritionValue = aDouble.doubleValue();
                            SimpleDateFormat simpleDateFormat =
                                    new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date date = simpleDateFormat.parse(day);


                                ironByDate.put(date, nutritionValue);

                                if (ironByDate.size() == dayCount) {
                                    List<Double> nutritionList =
                                            new ArrayList<>(ironByDate.values());
                                    Collections.reverse(nutritionList);

                                    updateOtherAverage(nutritionList, dayCount);

                                    showSingleColorChart(dayCount, 5000, nutritionList, barChart, "protein");

                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                        }
                    });


        }
    }

    /**
     * Sums one day's calories, stores them as an int by date and, when all dayCount dates are
     * present, updates averageKcalView and draws the calorie chart, which also hides the loading
     * indicator.
     */
    private void loadCalorieHistory(final List<FoodDetail> foods, final String day) {
        Observable.just(new NutrientTotals().sumCalories(foods))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Double>() {

                    @Override
                    public void call(Double aDouble) {

                        // Truncates the double sum to whole calories before storing.
                        final int calorie = (int) aDouble.doubleValue();
                        SimpleDateFormat simpleDateFormat =
                                new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date date = simpleDateFormat.parse(day);


                            calorieByDate.put(date, calorie);

                            if (calorieByDate.size() == dayCount) {
                                List<Integer> calorieList =
                                        new ArrayList<>(calorieByDate.values());
                                Collections.reverse(calorieList);

                                // Writes the daily average view; the selected-nutrient path writes
                                // the "other" view instead.
                                updateDailyKcalAverage(calorieList, dayCount);

                                showCalorieChart(dayCount, 5000, calorieList, barChart);

                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                    }
                });


    }

    /**
     * Reruns loadNutrientHistory for every cached day. Before the first onWeekFoodLoaded the cache
     * is empty and this does nothing; the maps are not cleared here, so a nutrient loaded earlier
     * refills over its existing dates and triggers its full-map branch on each put.
     */
    public void refreshNutrient(String nutrient) {
        // HashMap key order is unspecified, which is harmless because the target maps sort by
        // date.
        List <String> days = new ArrayList<>(foodsByDay.keySet());
        System.out.println("days array" + days);
        for (int i = 0; i < days.size(); i++) {
            String day = days.get(i);
            List<FoodDetail> foods = foodsByDay.get(day);
            loadNutrientHistory(nutrient, dayCount, foods ,day);
        }
    }

    /**
     * Entry point for loaded data: caches the foods, then for each day starts the calorie, carb,
     * protein and fat histories plus the selected nutrient. The days parameter is not read; the
     * day keys of the map drive everything.
     */
    @Override
    public void onWeekFoodLoaded(HashMap<String, List<FoodDetail>>foods,
                                 List<String> days) {

        // Kept for refreshNutrient when the user picks another nutrient.
        foodsByDay = foods;


        // Each key becomes one date entry in every map, so the presenter must supply exactly
        // dayCount distinct parseable keys for charts and averages to appear.
        List <String> daysArray = new ArrayList<>(foods.keySet());
        System.out.println("days array" + daysArray);
        for (int i = 0; i< daysArray.size(); i++) {
            String day = daysArray.get(i);
            List<FoodDetail> foodsOfDay = foods.get(day);
            // These four calls each subscribe on their own, so their callbacks reach the main
            // thread independently and each may redraw the shared chart when its map fills.
            loadCalorieHistory(foodsOfDay , day);
            loadCarbHistory(foodsOfDay , day);
            loadProteinHistory(foodsOfDay , day);
            loadFatHistory(foodsOfDay , day);
            // Starts the selected nutrient's history in the same pass.
            loadNutrientHistory(selectedNutrient, dayCount, foodsOfDay ,day);

        }
        // The title is set to "Calorie" regardless of selectedNutrient.
        selectedNutritionView.setText("Calorie");
        // Repeats the selected-nutrient pass over the same days; the repeated keys keep each map's
        // size, so the full-map branch runs again with the same values.
        refreshNutrient(selectedNutrient);
    }



    /**
     * Inflates the report layout, binds the chart and text views, sets up the nutrient picker and
     * the purchase button, and finally calls reloadReport so data starts loading as soon as the
     * view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the root element are not applied
        // against the container.
        View root =
                inflater.inflate(R.layout.nutrition_report_layout, null);
        AppInitializer.init(getActivity());
        // Registers this fragment with the presenter before reloadReport asks it for data.
        presenter.setListener(this);
        barChart = root.findViewById(R.id.chart_other);

        // Sets the chart's look once before any data arrives.
        setupChart(barChart);


        selectedNutritionView = root.findViewById(R.id.selected_nutrition);
        dailyKcalGoalView = root.findViewById(R.id.daily_kcl_goal);
        averageKcalView = root.findViewById(R.id.average_kcl);
        averageCarbView = root.findViewById(R.id.carb_average);
        averageProteinView = root.findViewById(R.id.average_protein);
        averageFatView = root.findViewById(R.id.average_fat);
        dailyProteinGoalView = root.findViewById(R.id.daily_protein_goal);
        dailyCarbGoalView = root.findViewById(R.id.daily_carb_goal);
        dailyFatGoalView = root.findViewById(R.id.daily_fat_goal);
        averageOtherView = root.findViewById(R.id.average_other_nutients);
        otherUnlockLayout = root.findViewById(R.id.other_unlock_layout);
        otherChartLayout = root.findViewById(R.id.other_chart_layout);

        // The picker's rows come from this string array; a name is used only if it lower-cases to
        // one of the names loadNutrientHistory handles.
        String [] nutrientArray = getResources().getStringArray(R.array.all_nutrients_array);
        final List<String> nutrientNames = new ArrayList<>(Arrays.asList(nutrientArray));

        RecyclerView otherNutrientsReycler = root.findViewById(R.id.other_nutrients_recyclerview);
        final NutrientsAdapter adapter = new NutrientsAdapter(getActivity(), nutrientNames);
        // On a tap, marks the row, records the nutrient name, and either redraws from the cached
        // foods or shows the unlock panel.
        adapter.setOnNutrientClickListener(new NutrientsAdapter.OnNutrientClickListener() {
            @Override
            public void onNutrientClick(int nutrientOrder) {
                adapter.setSelectedIndex(nutrientOrder);
                 // Index into the same list the adapter was built from, so row order and names
                 // stay aligned.
                 selectedNutrient = nutrientNames.get(nutrientOrder);
                // "Calorie" is always available: redraws and shows the chart panel while hiding
                // the unlock panel.
                if(selectedNutrient.equals("Calorie")) {
                    selectedNutritionView.setText(selectedNutrient);
                    refreshNutrient(selectedNutrient);
                    otherChartLayout.setVisibility(View.VISIBLE);
                    otherUnlockLayout.setVisibility(View.GONE);

                } else if(Prefs.getIsAppPurchased(getActivity())){
                    selectedNutritionView.setText(selectedNutrient);
                    refreshNutrient(selectedNutrient);

                } else {
                    // Not purchased: hides the chart panel and shows the unlock panel;
                    // selectedNutrient has already changed, but nothing is recomputed.
                    otherChartLayout.setVisibility(View.GONE);
                    otherUnlockLayout.setVisibility(View.VISIBLE);
                }

            }
        });
        otherNutrientsReycler.setAdapter(adapter);

        // The unlock button opens the purchase screen.
        root.findViewById(R.id.other_pro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                startActivity(intent);
            }
        });

        // Kicks off the first load with the default 7 days.
        reloadReport();

        return root;
    }

}
