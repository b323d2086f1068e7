/*
 * Shows calories per meal over a window of days as a bar chart, either stacked across every meal
 * for each day or as single bars for one chosen meal, plus an average summary of each meal's share
 * with per-meal goals. Three date helpers move a window held in two shared calendars and write the
 * keys, chart labels and range text into fields. The loaders then read dateKeys on an io thread
 * through RxJava and draw on the main thread. Day-range chips and the back and next arrows check
 * the purchase flag first and open a purchase screen otherwise.
 */
package com.jalrorex.healthydiet.fragments;

import adapters2.IntChipAdapter;
import adapters2.MealDistributionAdapter;
import adapters2.StringChipAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.CustomBarRenderer;
import analytics.DefaultMealList;

import app.dao.FoodDetailDao;
import app.di.AppInjectorMarker;
import app.diet.MealDistribution;
import app.diet.MealItem2;
import app.diet.ProgressItem;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;
import com.jalrorex.healthydiet.utils.MealDistributionHelper;
import com.jalrorex.healthydiet.utils.MealRatios;

import chart.ChartDefaults;
import com.github.mikephil.charting.formatter.PercentFormatter;

import prefs.AppPrefs;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Gets mealRepository and progressHelper through field injection. Both must be set by the time
 * onCreateView ends with loadData, which shows progressHelper and starts repository reads.
 */
public class MealsFragment extends Fragment implements AppInjectorMarker {

    /**
     * Passed to MealDistributionHelper on io threads for both the per-day and the average
     * distributions. It is never queried directly here.
     */
    @Inject
    public FoodDetailDao mealRepository;
    /**
     * One BarChart serves both modes. Switching modes clears and restyles this same instance
     * instead of creating a new chart.
     */
    private BarChart mealDistChart;

    /**
     * End day of the displayed window. getLastDates resets it to now, getNextDates moves it
     * forward one day per step, and getPreviousDates rebuilds it from rangeCalendar.
     */
    private Calendar todayCalendar;
    /**
     * First day of the displayed window, which getPreviousDates steps back from. After any date
     * helper runs for n days, it sits n - 1 days before todayCalendar.
     */
    private Calendar rangeCalendar;
    private TextView dateRangeView;
    private ImageView backDateArrow;
    private ImageView nextDateArrow;

    /**
     * Shown as day-range chips. IntChipAdapter hands the tapped option back as an int, which
     * becomes daysRange.
     */
    private List<String> dayOptions = Arrays.asList("3", "7", "14", "30", "90", "180");


    private TextView lastDaysReportLabel;
    private TextView belowReportLabel;
    private LinearLayout dataLayout;

    private LinearLayout placeHolderLayout;

    private TextView carbPercentage;
    private TextView proteinPercentage;
    private TextView fatPercentage;
    private TextView dinnerPercentage;

    private TextView totalCarb;
    private TextView totalProtein;
    private TextView totalFat;
    private TextView totalDinner;

    private TextView breakfastGoal;
    private TextView lunchGoal;
    private TextView snackGoal;
    private TextView dinnerGoal;

    private String metric = "Calories";
    private String period = "daily";
    /**
     * Days to load as yyyy-MM-dd strings, newest first. Both chart loaders and loadSummary read
     * it, so it must be assigned before any of them starts.
     */
    List<String> dateKeys = new ArrayList<>();
    private boolean showAverage = true;
    private TextView pieChartMacroLabel;

    /**
     * Text of the form "from - to", rewritten by every date helper and copied into the range view
     * and the HTML labels.
     */
    private String dateRangeText = "";
    /**
     * dd MMM labels ordered oldest first, one per bar. Index i labels the bar at x = i that the
     * loaders produce after reversing their distributions.
     */
    private ArrayList<String> chartLabels = new ArrayList<>();


    /**
     * Window length in days. It starts at 3, matching the first chip, and changes only when a
     * purchased user taps a chip. updateMealChart also uses it to decide whether bar values get a
     * visible text size.
     */
    private int daysRange = 3;
    /**
     * Limit line now on the left axis. It is kept so it can be removed before a replacement is
     * added or before the chart is cleared.
     */
    private LimitLine goalLine = null;
    /**
     * Decides which branch the date arrows take: the stacked chart through updateChart, or the
     * single-meal chart through updateMealChart with selectedMeal.
     */
    private boolean isAllMealsSelected = true;
    /**
     * Meal tag the arrows redraw in single-meal mode. Only the meal chip listener updates it, so
     * switching the segment leaves it unchanged.
     */
    private String selectedMeal = "Breakfast";
    /**
     * Filled in the same loop as enabledMealTitles. The position of a tapped meal chip therefore
     * indexes the matching tag here.
     */
    private List<String> enabledMealTags = new ArrayList<>();
    private List<String> enabledMealTitles = new ArrayList<>();

    private List<String> allMealTags = new ArrayList<>();
    /**
     * Per-bar calorie totals from the latest loader run; the chart uses their maximum to size the
     * y axis. Each loader replaces the list rather than appending to it.
     */
    private ArrayList<Integer> mealTotals = new ArrayList<>();
    /**
     * Stack labels and colors for the stacked chart. loadAllMealsData rewrites both for every day,
     * so the last day processed decides their order.
     */
    private String[] mealTitles;
    private Integer[] mealColors;
    /**
     * Read from preferences as JSON in onCreateView, or the default list when nothing is stored.
     */
    private List<MealItem2> mealList;
    private RecyclerView mealBreakupRecyclerView;
    private FrameLayout parentLayout;
    /**
     * Shown at the start of each load. loadSummary, loadMealChart or the error callbacks hide it.
     */
    @Inject
    public LoadingHelper progressHelper;

    /**
     * A one-element color array, so every bar in single-meal mode gets the same color.
     */
    private int[] getChartColors() {
        return new int[]{
                getResources().getColor(R.color.greenA700)
        };
    }

    /**
     * Linear search by tag. When nothing matches it falls back to the first meal, so mealList must
     * not be empty.
     */
    private MealItem2 findMealByTag(String tag) {
        for (int i = 0; i < mealList.size(); i++) {
            if (tag.equals(mealList.get(i).getTag())) {
                return mealList.get(i);
            }
        }
        return mealList.get(0);
    }

    /**
     * The meal ratio divides the daily goal. With a daily value of 2000 and a ratio of 4, the goal
     * is 2000 / 4 = 500, which CalorieUnitUtils then converts. The tag "All Meals" returns the
     * daily value without conversion. A ratio of 0 skips the division and leaves the result at 0.
     */
    private int getMealCalorieGoal(String mealTag) {
        int calorieGoalOfEntireMeal = Prefs.getDailyCalorieValue(requireActivity());
        int calorieGoal = 0;
        if (mealTag != null && mealTag.equals("All Meals")) {
            calorieGoal = Prefs.getDailyCalorieValue(requireActivity());
        } else {
            float mealRatio = MealRatios.getMealRatio(findMealByTag(mealTag));
            if (mealRatio != 0) {
                calorieGoal = CalorieUnitUtils.convertCalories(requireActivity(), (int) (calorieGoalOfEntireMeal / mealRatio));
            }
        }
        return calorieGoal;
    }

    // Date keys of the last numberOfDays days, newest first; chart labels oldest first
    private List<String> getLastDates(int numberOfDays) {
        // Both calendars are reset to now, which discards any earlier back or next navigation.
        // todayCalendar becomes the window end, and rangeCalendar its start n - 1 days earlier.
        todayCalendar = Calendar.getInstance();
        rangeCalendar = Calendar.getInstance();
        rangeCalendar.add(Calendar.DAY_OF_YEAR, -(numberOfDays - 1));

        Calendar calendar = Calendar.getInstance();

        List<String> dateList = new ArrayList<>();
        chartLabels = new ArrayList<>();
        String fromDate = "";
        dateRangeText = "";
        String toDate = "";

        // For n = 3 the loop yields today, today - 1 and today - 2 as keys. toDate is taken at i =
        // 0 and fromDate at i = 2, so the range text reads oldest - newest.
        for (int i = 0; i < numberOfDays; i++) {
            calendar.setTime(todayCalendar.getTime());
            calendar.add(Calendar.DAY_OF_YEAR, -i);

            // Both formats use the device's default locale and time zone, so the month names in dd
            // MMM follow the device language.
            SimpleDateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat uiFormat = new SimpleDateFormat("dd MMM");

            String dbDate = dbFormat.format(calendar.getTime());
            String uiDate = uiFormat.format(calendar.getTime());

            if (i == 0) toDate = uiDate;
            if (i == numberOfDays - 1) fromDate = uiDate;

            dateList.add(dbDate);
            chartLabels.add(uiDate);
        }
        dateRangeText = fromDate + " - " + toDate;
        // This helper is the only one that stores its keys in dateKeys itself. loadData and
        // loadMealChart ignore the list their callbacks receive and rely on this assignment.
        dateKeys = dateList;
        // The labels were collected newest first; reversing them puts the oldest day at index 0 to
        // match bar x positions.
        Collections.reverse(chartLabels);
        return dateList;
    }

    /**
     * Moves the window back by exactly n days. rangeCalendar steps from the current start S
     * through S - 1 ... S - n, and those days become the new keys, newest first. For n = 3 the
     * keys are S-1, S-2 and S-3. dateKeys is not written here; the arrow callbacks assign the
     * returned list.
     */
    private List<String> getPreviousDates(int numberOfDays) {
        List<String> dateList = new ArrayList<>();
        chartLabels = new ArrayList<>();
        String fromDate = "";
        dateRangeText = "";
        String toDate = "";

        for (int i = 0; i < numberOfDays; i++) {
            // This steps the shared calendar itself rather than a copy, so after the loop
            // rangeCalendar holds the new start, S - n.
            rangeCalendar.add(Calendar.DAY_OF_YEAR, -1);


            SimpleDateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat uiFormat = new SimpleDateFormat("dd MMM");

            String dbDate = dbFormat.format(rangeCalendar.getTime());
            String uiDate = uiFormat.format(rangeCalendar.getTime());

            if (i == 0) toDate = uiDate;
            if (i == numberOfDays - 1) fromDate = uiDate;

            dateList.add(dbDate);
            chartLabels.add(uiDate);
        }

        // The end is rebuilt from the new start. For n = 3 it lands on S - 1, so a later
        // getNextDates continues from the right day.
        todayCalendar.setTime(rangeCalendar.getTime());
        todayCalendar.add(Calendar.DAY_OF_YEAR, numberOfDays - 1);

        dateRangeText = fromDate + " - " + toDate;
        Collections.reverse(chartLabels);
        return dateList;
    }


    /**
     * Mirror of getPreviousDates. todayCalendar advances from the current end E through E + 1 ...
     * E + n, so days come out oldest first and fromDate is taken at i = 0.
     */
    private List<String> getNextDates(int numberOfDays) {
        List<String> dateList = new ArrayList<>();
        chartLabels = new ArrayList<>();
        String fromDate = "";
        dateRangeText = "";
        String toDate = "";
        for (int i = 0; i < numberOfDays; i++) {
            todayCalendar.add(Calendar.DAY_OF_YEAR, 1);

            SimpleDateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat uiFormat = new SimpleDateFormat("dd MMM");

            String dbDate = dbFormat.format(todayCalendar.getTime());
            String uiDate = uiFormat.format(todayCalendar.getTime());

            if (i == 0) fromDate = uiDate;
            if (i == numberOfDays - 1) toDate = uiDate;

            dateList.add(dbDate);
            chartLabels.add(uiDate);
        }
        // The new start is E + n - (n - 1) = E + 1, keeping the n - 1 day gap between the two
        // calendars.
        rangeCalendar.setTime(todayCalendar.getTime());
        rangeCalendar.add(Calendar.DAY_OF_YEAR, -(numberOfDays - 1));

        dateRangeText = fromDate + " - " + toDate;
        // Keys are reversed to newest first to match the other helpers. chartLabels was already
        // built oldest first, so it is left as it is.
        Collections.reverse(dateList);
        return dateList;
    }

    /**
     * Runs on an io thread through updateChart and reads dateKeys. It builds one stacked BarEntry
     * per day and records each day's total in mealTotals.
     */
    private ArrayList<BarEntry> loadAllMealsData() {
        mealTotals = new ArrayList<>();
        ArrayList<BarEntry> allMealsEntries = new ArrayList<>();
        List<MealDistribution> mealDistributionsForRange = MealDistributionHelper.buildMealDistributions(getActivity(), mealRepository, dateKeys);
        // Reversing makes the bar order match chartLabels, which is oldest first while dateKeys is
        // newest first. The returned list is reversed in place.
        Collections.reverse(mealDistributionsForRange);
        for (int i = 0; i < mealDistributionsForRange.size(); i++) {
            List<ProgressItem> progressItems = mealDistributionsForRange.get(i).getCustomMealDistModalList();

            mealTitles = new String[progressItems.size()];
            mealColors = new Integer[progressItems.size()];

            // One float per meal forms a stacked entry. dayTotal is the sum of the stack; for
            // example, 400 + 600 + 150 + 500 = 1650 is what mealTotals records for axis scaling.
            float[] mealsSplit = new float[progressItems.size()];
            int dayTotal = 0;
            for (int j = 0; j < progressItems.size(); j++) {
                ProgressItem progressItem = progressItems.get(j);
                mealsSplit[j] = progressItem.getCalorie();
                dayTotal += progressItem.getCalorie();

                mealTitles[j] = progressItem.getTitle();
                mealColors[j] = progressItem.getColor();
            }
            // x is the day index i, and each entry also carries the lock drawable as its icon.
            allMealsEntries.add(new BarEntry(i, mealsSplit, getResources().getDrawable(R.drawable.lock_vector)));
            mealTotals.add(dayTotal);
        }
        return allMealsEntries;
    }

    /**
     * On each day, keeps only the first progress item whose tag equals mealTag. A day without that
     * tag gets no entry, but x stays the day index i, so that day's slot is left empty instead of
     * later bars shifting left.
     */
    private ArrayList<BarEntry> loadMealData(String mealTag) {
        this.mealTotals = new ArrayList<>();
        ArrayList<BarEntry> mealEntries = new ArrayList<>();
        List<MealDistribution> mealDistributionsForRange = MealDistributionHelper.buildMealDistributions(getActivity(), mealRepository, dateKeys);
        Collections.reverse(mealDistributionsForRange);

        for (int i = 0; i < mealDistributionsForRange.size(); i++) {
            List<ProgressItem> progressItems = mealDistributionsForRange.get(i).getCustomMealDistModalList();
            for (int j = 0; j < progressItems.size(); j++) {
                if (mealTag.equals(progressItems.get(j).getTag())) {
                    float mealCalorie = progressItems.get(j).getCalorie();
                    mealEntries.add(new BarEntry(i, new float[]{mealCalorie}, getResources().getDrawable(R.drawable.lock_vector)));
                    // The cast truncates toward zero, so a meal of 312.7 calories counts as 312
                    // when the axis maximum is chosen.
                    mealTotals.add((int) mealCalorie);
                    break;
                }
            }
        }
        return mealEntries;
    }

    /**
     * subscribeOn(io) runs loadAllMealsData off the UI thread, and observeOn(mainThread) delivers
     * onNext on the UI thread. onNext checks isAdded again because the fragment may have been
     * detached while data was loading.
     */
    private void updateChart() {
        rx.Observable.fromCallable(this::loadAllMealsData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ArrayList<BarEntry>>() {
                    @Override
                    public void onNext(ArrayList<BarEntry> barEntries) {
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }

                        Typeface tf = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/Rubik-Light.ttf");
                        XAxis xAxis = mealDistChart.getXAxis();
                        xAxis.setTypeface(tf);
                        xAxis.setValueFormatter(new IndexAxisValueFormatter(chartLabels));

                        BarDataSet dataSet = new BarDataSet(barEntries, "");
                        dataSet.setDrawValues(false);
                        // Colors and stack labels come from the fields the loader has just filled,
                        // so this must follow loadAllMealsData in the same chain.
                        dataSet.setColors(Arrays.asList(mealColors));
                        dataSet.setStackLabels(mealTitles);
                        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                        dataSets.add(dataSet);

                        BarData data = new BarData(dataSets);

                        data.setValueFormatter(new PercentFormatter());

                        data.setValueTextColor(Color.WHITE);
                        // With a text size of 0 and setDrawValues(false), no numbers are drawn on
                        // the stacked bars.
                        data.setValueTextSize(0);

                        // Collections.max throws NoSuchElementException on an empty list, so this
                        // relies on the range producing at least one day.
                        int mealTotal = Collections.max(mealTotals);
                        int calorieGoalOfEntireMeal = Prefs.getDailyCalorieValue(requireContext());

                        goalLine = null;
                        if (goalLine != null) mealDistChart.getAxisLeft().removeLimitLine(goalLine);

                        // The stacked chart's goal line sits at the raw daily calorie value from
                        // Prefs, without the unit conversion used for per-meal goals.
                        goalLine = new LimitLine(calorieGoalOfEntireMeal, "Daily Calorie Goal");

                        goalLine.setTypeface(tf);
                        goalLine.setLineWidth(3f);
                        goalLine.setTextSize(12f);
                        goalLine.setLineColor(getResources().getColor(R.color.black));
                        goalLine.setTextColor(getResources().getColor(R.color.black));

                        mealDistChart.getAxisLeft().addLimitLine(goalLine);

                        // The axis top is the larger of the highest day total and goal + goal / 3
                        // (integer division). With a goal of 2000 that is 2000 + 666 = 2666. A top
                        // day of 3000 sets the maximum to 3000; a top day of 1800 leaves it at
                        // 2666. For a non-negative goal, the goal line stays below the top either
                        // way.
                        int threeFourthGoal = (calorieGoalOfEntireMeal + (calorieGoalOfEntireMeal / 3));
                        if (mealTotal > threeFourthGoal) {
                            mealDistChart.getAxisLeft().setAxisMaximum(mealTotal);
                            mealDistChart.setVisibleYRangeMaximum(mealTotal, YAxis.AxisDependency.LEFT);
                        } else {
                            mealDistChart.getAxisLeft().setAxisMaximum(threeFourthGoal);
                            mealDistChart.setVisibleYRangeMaximum(threeFourthGoal, YAxis.AxisDependency.LEFT);
                        }

                        // Data is set after the axes are configured. fitScreen resets any zoom,
                        // and invalidate triggers the redraw.
                        mealDistChart.setData(data);
                        mealDistChart.fitScreen();
                        mealDistChart.setFitBars(true);
                        mealDistChart.invalidate();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Always rebuilds the window ending today from daysRange. Any load that goes through loadData
     * or loadMealChart therefore drops earlier arrow navigation.
     */
    private List<String> getDateKeys() {
        return getLastDates(daysRange);
    }

    /**
     * Single-meal counterpart of updateChart: it loads one bar per day for mealTag on an io thread
     * and draws on the main thread with a per-meal goal line.
     */
    private void updateMealChart(String mealTag) {
        rx.Observable.fromCallable(() -> loadMealData(mealTag))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ArrayList<BarEntry>>() {
                    @Override
                    public void onNext(ArrayList<BarEntry> barEntries) {
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }
                        Typeface tf = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/Rubik-Light.ttf");
                        XAxis xAxis = mealDistChart.getXAxis();
                        xAxis.setTypeface(tf);
                        xAxis.setValueFormatter(new IndexAxisValueFormatter(chartLabels));

                        BarDataSet set = new BarDataSet(barEntries, "");
                        set.setDrawValues(false);
                        set.setColors(getChartColors());
                        set.setValueTextColor(getResources().getColor(R.color.black));

                        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                        dataSets.add(set);

                        BarData data = new BarData(dataSets);
                        data.setValueTextColor(getResources().getColor(R.color.black));
                        // Value text gets size 10 only for windows of 3, 7 or 14 days. For 30 days
                        // or more it is 0, so no numbers appear over the many bars.
                        if (daysRange == 3 || daysRange == 7 || daysRange == 14) {
                            data.setValueTextSize(10);
                        } else {
                            data.setValueTextSize(0);
                        }
                        // The meal's goal comes from getMealCalorieGoal, which is already in the
                        // display unit, unlike the stacked chart's daily goal.
                        int calorieGoalOfEntireMeal = getMealCalorieGoal(mealTag);
                        // The previous line is removed first so repeated redraws do not pile up
                        // goal lines on the axis.
                        if (goalLine != null) mealDistChart.getAxisLeft().removeLimitLine(goalLine);

                        // The label text is chosen only by whether the tag equals "Snacs"; every
                        // other tag is appended to the label as it stands.
                        if (mealTag != null && mealTag.equals("Snacs")) {
                            goalLine = new LimitLine(calorieGoalOfEntireMeal, "Daily calorie goal of snack ");
                        } else {
                            goalLine = new LimitLine(calorieGoalOfEntireMeal, "Daily calorie goal of " + mealTag);
                        }

                        goalLine.setTypeface(tf);
                        goalLine.setLineWidth(3f);
                        goalLine.setTextSize(12f);
                        goalLine.setLineColor(getResources().getColor(R.color.black));
                        goalLine.setTextColor(getResources().getColor(R.color.black));

                        mealDistChart.getAxisLeft().addLimitLine(goalLine);

                        // Same scaling rule as the stacked chart, with the meal goal. A goal of
                        // 500 gives 500 + 166 = 666 unless some day exceeds it.
                        int mealTotal = Collections.max(mealTotals);
                        int threeFourthGoal = (calorieGoalOfEntireMeal + (calorieGoalOfEntireMeal / 3));
                        if (mealTotal > threeFourthGoal) {
                            mealDistChart.getAxisLeft().setAxisMaximum(mealTotal);
                            mealDistChart.setVisibleYRangeMaximum(mealTotal, YAxis.AxisDependency.LEFT);
                        } else {
                            mealDistChart.getAxisLeft().setAxisMaximum(threeFourthGoal);
                            mealDistChart.setVisibleYRangeMaximum(threeFourthGoal, YAxis.AxisDependency.LEFT);
                        }

                        mealDistChart.setData(data);
                        mealDistChart.fitScreen();
                        mealDistChart.setFitBars(true);
                        mealDistChart.invalidate();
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
     * Single-meal styling. It shares the base settings of styleChart but sets no label counts,
     * uses a left-aligned legend with small squares, and does not change the renderer, so the
     * chart keeps the one styleChart last installed. The isAdded guard matters because
     * getResources needs an attached context.
     */
    private void styleSingleMealChart(BarChart chart, String mealTag) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // result is not used
        mealTag.equals("Snack");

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
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        leftAxis.setGridColor(Color.TRANSPARENT);
        leftAxis.setTextColor(getResources().getColor(R.color.black));

        chart.getAxisRight().setEnabled(false);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(true);

        rightAxis.setGridColor(Color.TRANSPARENT);
        rightAxis.setTextColor(getResources().getColor(R.color.black));
        rightAxis.setSpaceTop(15f);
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
        legend.setTextColor(getResources().getColor(R.color.black));

        // the renderer is configured but not attached to the chart
        CustomBarRenderer barRenderer = new CustomBarRenderer(chart, chart.getAnimator(), chart.getViewPortHandler());
        barRenderer.setRadius(0);

        chart.moveViewToX(7f);
    }

    /**
     * Base styling for the stacked chart, applied to a freshly cleared chart by onCreateView, the
     * day chips and the all-meals segment before they reload.
     */
    private void styleChart(BarChart chart) {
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
        // About 7 labels on the left axis, without forcing that exact count.
        leftAxis.setLabelCount(7, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        leftAxis.setGridColor(Color.TRANSPARENT);
        leftAxis.setTextColor(getResources().getColor(R.color.black));

        chart.getAxisRight().setEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(true);

        rightAxis.setLabelCount(7, true);
        rightAxis.setGridColor(Color.TRANSPARENT);
        rightAxis.setTextColor(getResources().getColor(R.color.black));
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawGridLines(true);

        rightAxis.setLabelCount(7, true);

        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setFormSize(10f);
        legend.setTextSize(14f);
        legend.setXEntrySpace(10f);
        legend.setTextColor(getResources().getColor(R.color.black));

        // Bars are drawn by CustomBarRenderer with radius 0. This is the renderer both modes use
        // afterwards.
        CustomBarRenderer barRenderer = new CustomBarRenderer(chart, chart.getAnimator(), chart.getViewPortHandler());

        barRenderer.setRadius(0);
        chart.setRenderer(barRenderer);

        chart.moveViewToX(7f);
    }


    /**
     * Entry point for the stacked view. It shows progress, resets the window to end today, writes
     * the report labels, then starts updateChart and loadSummary.
     */
    private void loadData() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        progressHelper.show(getActivity());
        // getDateKeys runs on an io thread and writes dateKeys, chartLabels, dateRangeText and
        // both calendars. onNext reads them on the main thread and only then starts the loaders,
        // which depend on dateKeys.
        rx.Observable.fromCallable(this::getDateKeys)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> dates) {
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }
                        belowReportLabel.setText(Html.fromHtml("<b>Note:</b> Below report showing <b>average data</b> of last selected <b>" + daysRange +
                                " days</b> from <b>" + dateRangeText + "</b>, please <b>select days</b> to change <b>date range</b>"));

                        lastDaysReportLabel.setText(Html.fromHtml("<b>Average Data vs Goal</b> of last selected <b>" + daysRange + " days </b> from <b>" + dateRangeText + "</b>"));
                        // The two loads run as separate chains. loadSummary's onNext is the one
                        // that hides the progress indicator.
                        updateChart();
                        loadSummary();
                        dateRangeView.setText(dateRangeText);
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
     * Resets the window to end today, then draws the single-meal chart for mealTag. Progress is
     * hidden as soon as updateMealChart has been started, before its data arrives. The summary is
     * not reloaded here and keeps its previous content.
     */
    private void loadMealChart(final String mealTag) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        progressHelper.show(getActivity());
        rx.Observable.fromCallable(this::getDateKeys)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> dates) {
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }
                        updateMealChart(mealTag);
                        if (isAdded() && getActivity() != null) {
                            progressHelper.hide();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isAdded() && getActivity() != null) {
                            progressHelper.hide();
                        }

                    }
                });
    }

    /**
     * Fills each meal's goal view with the daily goal divided by that meal's ratio, converted to
     * the display unit. With a daily value of 2000 and a lunch ratio of 2.5, lunch shows the
     * converted 800. A ratio of 0 shows "-" instead.
     */
    private void updateGoalLabels() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        int calorieGoalOfEntireMeal = Prefs.getDailyCalorieValue(requireActivity());
        float breakfastRatio = MealRatios.getBreakfastRatio();

        if (breakfastRatio != 0) {
            int breakfastGoalInCalorie = CalorieUnitUtils.convertCalories(requireActivity(), (int) (calorieGoalOfEntireMeal / breakfastRatio));
            breakfastGoal.setText(String.valueOf(breakfastGoalInCalorie));
        } else {
            breakfastGoal.setText("-");
        }

        float lunchRatio = MealRatios.getLunchRatio();

        if (lunchRatio != 0) {
            String calorieLabel = CalorieUnitUtils.getCalorieUnitLabel(requireActivity());
            int lunchGoalInCalorie = CalorieUnitUtils.convertCalories(requireActivity(), (int) (calorieGoalOfEntireMeal / lunchRatio));
            lunchGoal.setText(String.valueOf(lunchGoalInCalorie));
        } else {
            lunchGoal.setText("-");
        }
        float snacksRatio = MealRatios.getSnackRatio();

        if (snacksRatio != 0) {
            String calorieLabel = CalorieUnitUtils.getCalorieUnitLabel(requireActivity());
            int snackGoalInCalorie = CalorieUnitUtils.convertCalories(requireActivity(), (int) (calorieGoalOfEntireMeal / snacksRatio));
            snackGoal.setText(String.valueOf(snackGoalInCalorie));
        } else {
            snackGoal.setText("-");
        }
        float dinnerRatio = MealRatios.getDinnerRatio();

        if (dinnerRatio != 0) {
            String calorieLabel = CalorieUnitUtils.getCalorieUnitLabel(requireActivity());
            int dinnerGoalInCalorie = CalorieUnitUtils.convertCalories(requireActivity(), (int) (calorieGoalOfEntireMeal / dinnerRatio));
            dinnerGoal.setText(String.valueOf(dinnerGoalInCalorie));
        } else {
            dinnerGoal.setText("-");
        }
    }

    /**
     * Computes the average distribution for the current dateKeys on an io thread and fills the
     * summary views. Its onNext also hides the progress indicator started by loadData and by the
     * arrows.
     */
    private void loadSummary() {
        rx.Observable.fromCallable(() -> {
                    return MealDistributionHelper.buildAverageMealDistribution(getActivity(), mealRepository, dateKeys);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<MealDistribution>() {
                    @Override
                    public void onNext(MealDistribution summary) {
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }
                        progressHelper.hide();
                        try {
                            // A blank summary hides both the chart and the data views and shows
                            // the placeholder instead.
                            if (summary.isBlank()) {
                                mealDistChart.setVisibility(View.GONE);
                                dataLayout.setVisibility(View.GONE);
                                placeHolderLayout.setVisibility(View.VISIBLE);
                            } else {
                                MealDistributionAdapter mealDistributionAdapter = new MealDistributionAdapter(getActivity(), summary.getCustomAverageMealDistModalList());
                                mealBreakupRecyclerView.setAdapter(mealDistributionAdapter);

                                int totalCalorie = summary.getTotalCalorie();
                                // The check on totalCalorie keeps the percentage divisions below
                                // from dividing by zero. A zero total shows the placeholder but
                                // leaves the chart's visibility as it was.
                                if (totalCalorie > 0) {
                                    dataLayout.setVisibility(View.VISIBLE);
                                    placeHolderLayout.setVisibility(View.GONE);
                                    mealDistChart.setVisibility(View.VISIBLE);

                                    // The views named carb, protein, fat and dinner receive the
                                    // breakfast, lunch, snack and dinner calories, in that order.
                                    int carbs = summary.getBreakfastCalorie();
                                    int protein = summary.getLunchCalorie();
                                    int fat = summary.getSnackCalorie();
                                    int dinner = summary.getDinnerCalorie();

                                    carbPercentage.setText(String.valueOf(carbs));
                                    proteinPercentage.setText(String.valueOf(protein));
                                    fatPercentage.setText(String.valueOf(fat));
                                    dinnerPercentage.setText(String.valueOf(dinner));

                                    // Integer percentages truncate. With breakfast 500, lunch 700,
                                    // snack 200 and a total of 2000, they come out as 25, 35 and
                                    // 10.
                                    int breakfastPercent = (carbs * 100) / totalCalorie;

                                    totalCarb.setText(String.valueOf(breakfastPercent) + "%");

                                    int lunchPercent = (protein * 100) / totalCalorie;
                                    totalProtein.setText(String.valueOf(lunchPercent) + "%");
                                    int snacsPercent = (fat * 100) / totalCalorie;
                                    totalFat.setText(String.valueOf(snacsPercent) + "%");

                                    // Dinner is the remainder, 100 - (25 + 35 + 10) = 30 in the
                                    // example above. The four values therefore always add up to
                                    // 100, and dinner absorbs whatever truncation dropped from the
                                    // others.
                                    int dinnerPercent = 100 - (breakfastPercent + lunchPercent + snacsPercent);
                                    totalDinner.setText(String.valueOf(dinnerPercent) + "%");
                                } else {
                                    dataLayout.setVisibility(View.GONE);
                                    placeHolderLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (NumberFormatException e) {
                            // Only NumberFormatException is caught. It is recorded in Crashlytics
                            // with the message as a custom key and a generic RuntimeException, and
                            // also logged as an analytics event; the views keep whatever state
                            // they had reached.
                            CustomKeysAndValues event = new CustomKeysAndValues.Builder().putString("error", e.toString()).build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(event);
                            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                            AnalyticsLogger.logEvent("number_format_exp", e.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isAdded() && getActivity() != null) {
                            progressHelper.hide();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.init(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_meal_dist_fragment, null);
        parentLayout = view.findViewById(R.id.parent_layout);
        mealDistChart = view.findViewById(R.id.chart_meal_dist);
        // This text shows until the first setData. Scaling is off so the user cannot zoom the
        // bars.
        mealDistChart.setNoDataText("Loading Chart...");
        mealDistChart.setNoDataTextColor(Color.BLACK);
        mealDistChart.setScaleEnabled(false);

        styleChart(mealDistChart);

        dataLayout = view.findViewById(R.id.data_layout);
        pieChartMacroLabel = view.findViewById(R.id.pie_chart_macro_label);

        totalProtein = view.findViewById(R.id.total_protein_textview);
        totalCarb = view.findViewById(R.id.total_carb_textview);
        totalFat = view.findViewById(R.id.total_fat_textview);
        totalDinner = view.findViewById(R.id.total_dinner_textview);
        lastDaysReportLabel = view.findViewById(R.id.last_days_report_label_meal_dist);
        belowReportLabel = view.findViewById(R.id.below_report_label_meal_distribution);


        // An empty stored string means no saved list, so the default meals are used. Otherwise
        // Gson needs the TypeToken to rebuild a List of MealItem2 from the generic type.
        String mealListJson = AppPrefs.getString("meal_list", "");
        if (mealListJson.isEmpty()) {
            mealList = DefaultMealList.getDefaultMeals();
        } else {
            Gson gson = new Gson();
            Type type = new com.google.gson.reflect.TypeToken<List<MealItem2>>() {
            }.getType();
            mealList = gson.fromJson(mealListJson, type);
        }

        // Disabled meals are skipped. The three lists receive enabled meals in stored order, which
        // keeps tags and titles index-aligned.
        for (int i = 0; i < mealList.size(); i++) {
            if (mealList.get(i).isEnabled()) {
                allMealTags.add(mealList.get(i).getTag());
                enabledMealTags.add(mealList.get(i).getTag());
                enabledMealTitles.add(mealList.get(i).getTitle());
            }
        }

        mealBreakupRecyclerView = view.findViewById(R.id.meal_breakup_recyclerview_my_progress);

        placeHolderLayout = view.findViewById(R.id.place_holder_layout_pie_chart);
        carbPercentage = view.findViewById(R.id.carb_percentage);
        proteinPercentage = view.findViewById(R.id.protein_percentage);
        fatPercentage = view.findViewById(R.id.fat_percentage);
        dinnerPercentage = view.findViewById(R.id.dinner_percentage);

        breakfastGoal = view.findViewById(R.id.breakfast_goal);
        lunchGoal = view.findViewById(R.id.lunch_goal);
        snackGoal = view.findViewById(R.id.snack_goal);
        dinnerGoal = view.findViewById(R.id.dinner_goal);

        dateRangeView = view.findViewById(R.id.date_range_meal);
        backDateArrow = view.findViewById(R.id.back_date_arrow_meal);
        nextDateArrow = view.findViewById(R.id.next_date_arrow_meal);

        SegmentedButtonGroup segmentGroup = view.findViewById(R.id.select_meal_group);


        // updateGoalLabels replaces each of these texts with a number or "-" right away, as long
        // as the fragment is added.
        breakfastGoal.setText("30-40%");
        lunchGoal.setText("40-50%");
        snackGoal.setText("10-20%");
        dinnerGoal.setText("20-35%");


        updateGoalLabels();


        RecyclerView daysRecyclerView = view.findViewById(R.id.days_recyclerview);

        // Unpurchased users are sent to the purchase screen and nothing changes. Otherwise the new
        // range is stored, the chart is cleared and restyled, the segment returns to all meals,
        // and loadData reloads for a window ending today.
        IntChipAdapter intChipAdapter = new IntChipAdapter(requireActivity(), dayOptions, new IntChipAdapter.IntClickListener() {
            @Override
            public void onItemClick(int selectedData, int position) {
                if (Prefs.getIsAppPurchased(requireActivity())) {
                    daysRange = selectedData;
                    lastDaysReportLabel.setText("Last " + daysRange + " average data vs goal");
                    mealDistChart.getAxisLeft().removeLimitLine(goalLine);
                    mealDistChart.clear();
                    segmentGroup.setPosition(0, false);
                    styleChart(mealDistChart);
                    loadData();
                } else {
                    Intent i = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                    startActivity(i);
                }
            }
        });

        daysRecyclerView.setAdapter(intChipAdapter);
        RecyclerView selectMealRecyclerView = view.findViewById(R.id.select_meal_recyclerview);

        // Position 0 shows the stacked chart for every meal. Any other position hides nothing of
        // the data, shows the meal chips, and draws the first enabled meal.
        segmentGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                if (position == 0) {
                    isAllMealsSelected = true;
                    selectMealRecyclerView.setVisibility(View.GONE);
                    mealDistChart.getAxisLeft().removeLimitLine(goalLine);

                    mealDistChart = view.findViewById(R.id.chart_meal_dist);

                    mealDistChart.clear();
                    mealDistChart.setScaleEnabled(false);
                    styleChart(mealDistChart);
                    loadData();
                } else {
                    isAllMealsSelected = false;
                    selectMealRecyclerView.setVisibility(View.VISIBLE);

                    mealDistChart.getAxisLeft().removeLimitLine(goalLine);
                    mealDistChart.clear();

                    // Uses the first enabled tag, so at least one meal must be enabled; get(0)
                    // throws on an empty list.
                    styleSingleMealChart(mealDistChart, enabledMealTags.get(0));
                    loadMealChart(enabledMealTags.get(0));
                }
            }
        });
        // Clears the chart and redraws it for the tapped meal. The chip position indexes
        // enabledMealTags because the titles were built in the same order.
        StringChipAdapter stringChipAdapter = new StringChipAdapter(requireActivity(), enabledMealTitles, new StringChipAdapter.StringClickListener() {
            @Override
            public void onItemClick(String selectedData, int position) {
                mealDistChart.getAxisLeft().removeLimitLine(goalLine);
                mealDistChart.clear();
                // Stored so the date arrows redraw this meal in single-meal mode.
                selectedMeal = enabledMealTags.get(position);
                styleSingleMealChart(mealDistChart, enabledMealTags.get(position));
                loadMealChart(enabledMealTags.get(position));
            }
        });

        selectMealRecyclerView.setAdapter(stringChipAdapter);
        // For purchased users, shifts the window back by daysRange days and redraws the current
        // mode; loadSummary hides the progress indicator when it finishes. Unpurchased users go to
        // the purchase screen.
        backDateArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Prefs.getIsAppPurchased(requireActivity())) {
                    progressHelper.show(getActivity());
                    if (isAllMealsSelected) {
                        // getPreviousDates mutates both calendars on an io thread. The range text
                        // it writes is read in onNext on the main thread.
                        rx.Observable.fromCallable(() -> getPreviousDates(daysRange))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Subscriber<List<String>>() {
                                    @Override
                                    public void onNext(List<String> dates) {
                                        if (!isAdded() || getActivity() == null) {
                                            return;
                                        }
                                        // Assigned here because getPreviousDates returns its keys
                                        // without storing them.
                                        dateKeys = dates;
                                        dateRangeView.setText(dateRangeText);
                                        belowReportLabel.setText(Html.fromHtml("<b>Note:</b> Below report showing <b>average data</b> of last selected <b>" + daysRange +
                                                " days</b> from <b>" + dateRangeText + "</b>, please <b>select days</b> to change <b>date range</b>"));
                                        lastDaysReportLabel.setText(Html.fromHtml("<b>Average Data vs Goal</b> of last selected <b>" + daysRange + " days </b> from <b>" + dateRangeText + "</b>"));

                                        // The stacked path does not clear the chart; setData
                                        // replaces the previous data when updateChart draws.
                                        updateChart();
                                        loadSummary();

                                    }

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (isAdded() && getActivity() != null) {
                                            progressHelper.hide();
                                        }

                                    }
                                });
                    } else {
                        rx.Observable.fromCallable(() -> getPreviousDates(daysRange))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Subscriber<List<String>>() {
                                    @Override
                                    public void onNext(List<String> dates) {
                                        if (!isAdded() || getActivity() == null) {
                                            return;
                                        }
                                        dateKeys = dates;
                                        dateRangeView.setText(dateRangeText);
                                        belowReportLabel.setText(Html.fromHtml("<b>Note:</b> Below report showing <b>average data</b> of last selected <b>" + daysRange +
                                                " days</b> from <b>" + dateRangeText + "</b>, please <b>select days</b> to change <b>date range</b>"));
                                        lastDaysReportLabel.setText(Html.fromHtml("<b>Average Data vs Goal</b> of last selected <b>" + daysRange + " days </b> from <b>" + dateRangeText + "</b>"));

                                        // The single-meal path removes the goal line, clears and
                                        // restyles the chart, then redraws selectedMeal for the
                                        // new window.
                                        mealDistChart.getAxisLeft().removeLimitLine(goalLine);
                                        mealDistChart.clear();
                                        styleSingleMealChart(mealDistChart, selectedMeal);
                                        updateMealChart(selectedMeal);

                                        loadSummary();

                                    }

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (isAdded() && getActivity() != null) {
                                            progressHelper.hide();
                                        }

                                    }
                                });
                    }
                } else {
                    Intent i = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                    startActivity(i);
                }
            }
        });


        // Mirror of the back arrow: it shifts the window forward by daysRange days through
        // getNextDates, then redraws the same mode and reloads the summary.
        nextDateArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Prefs.getIsAppPurchased(requireActivity())) {
                    progressHelper.show(getActivity());
                    if (isAllMealsSelected) {
                        rx.Observable.fromCallable(() -> getNextDates(daysRange))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Subscriber<List<String>>() {
                                    @Override
                                    public void onNext(List<String> dates) {
                                        if (!isAdded() || getActivity() == null) {
                                            return;
                                        }
                                        // Assigned here because getNextDates returns its keys
                                        // without storing them.
                                        dateKeys = dates;
                                        belowReportLabel.setText(Html.fromHtml("<b>Note:</b> Below report showing <b>average data</b> of last selected <b>" + daysRange +
                                                " days</b> from <b>" + dateRangeText + "</b>, please <b>select days</b> to change <b>date range</b>"));
                                        lastDaysReportLabel.setText(Html.fromHtml("<b>Average Data vs Goal</b> of last selected <b>" + daysRange + " days </b> from <b>" + dateRangeText + "</b>"));
                                        dateRangeView.setText(dateRangeText);
                                        updateChart();
                                        loadSummary();

                                    }

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (isAdded() && getActivity() != null) {
                                            progressHelper.hide();
                                        }

                                    }
                                });
                    } else {
                        rx.Observable.fromCallable(() -> getNextDates(daysRange))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Subscriber<List<String>>() {
                                    @Override
                                    public void onNext(List<String> dates) {
                                        if (!isAdded() || getActivity() == null) {
                                            return;
                                        }
                                        dateKeys = dates;
                                        belowReportLabel.setText(Html.fromHtml("<b>Note:</b> Below report showing <b>average data</b> of last selected <b>" + daysRange +
                                                " days</b> from <b>" + dateRangeText + "</b>, please <b>select days</b> to change <b>date range</b>"));
                                        lastDaysReportLabel.setText(Html.fromHtml("<b>Average Data vs Goal</b> of last selected <b>" + daysRange + " days </b> from <b>" + dateRangeText + "</b>"));
                                        dateRangeView.setText(dateRangeText);
                                        // As with the back arrow, the single-meal chart is cleared
                                        // and restyled before the new window's bars are loaded.
                                        mealDistChart.getAxisLeft().removeLimitLine(goalLine);
                                        mealDistChart.clear();
                                        styleSingleMealChart(mealDistChart, selectedMeal);
                                        updateMealChart(selectedMeal);
                                        loadSummary();

                                    }

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (isAdded() && getActivity() != null) {
                                            progressHelper.hide();
                                        }

                                    }
                                });
                    }
                } else {
                    Intent i = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                    startActivity(i);
                }
            }
        });
        // Runs last, after every view and listener is bound, because its callbacks write to those
        // views.
        loadData();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();


    }


}
