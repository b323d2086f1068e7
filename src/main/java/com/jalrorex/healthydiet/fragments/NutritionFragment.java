/*
 * Shows a bar chart and a per-day history list of one nutrient over a window of days, with chips
 * to pick the nutrient and the window length and arrows to step the window back or forward. Each
 * change first rebuilds the date window fields (startDate, endDate, isoDates, dayLabels,
 * rangeLabel) in one of the three loaders on an io thread, then loadHistoryData builds the chart
 * data from the injected repository for isoDates, and on the main thread styleChart and
 * renderChart draw it. The loaders must run before loadHistoryData, because the builder reads
 * isoDates and the chart's x labels come from dayLabels. Nutrient and range changes and arrow
 * steps only run when Prefs reports the app as purchased; otherwise a purchase screen is started.
 */
package com.jalrorex.healthydiet.fragments;

import adapters2.NutritionChipAdapter;
import adapters2.HistoryAdapter;
import adapters2.IntChipAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.LoadingHelper;
import com.jalrorex.healthydiet.utils.NutritionHistoryBuilder;

import app.dao.FoodDetailDao;

import app.di.AppInjectorMarker;

import analytics.AppInitializer;
import analytics.CustomBarRenderer;
import androidx.recyclerview.widget.DividerItemDecoration;
import analytics.ScreenTracker;

import chart.ChartDefaults;

import chartmodel.CalorieChartData;

import prefs.AppPrefs;

import rx.Subscriber;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fields set by the loaders describe the current window, and the injected repository and
 * loadingHelper must be set before onCreateView runs refreshDateRange.
 */
public class NutritionFragment extends Fragment implements AppInjectorMarker {

    private BarChart barChart;
    /**
     * ISO day keys of the current window, newest first; the io-thread callable in loadHistoryData
     * reads this field when it runs, not when it is created.
     */
    List<String> isoDates = new ArrayList<>();


    private String rangeLabel = "";
    private Calendar startDate;
    private Calendar endDate;
    private ImageView backArrow;
    private ImageView nextArrow;
    private TextView dateRangeText;
    private ArrayList<String> dayLabels = new ArrayList<>();
    /**
     * Starts at 3 to match the first entry of dayRangeOptions; styleChart and renderChart branch
     * on this value for label spacing and value text size.
     */
    private int rangeDays = 3;          // currently selected range


    private FrameLayout parentLayout;
    private LinearLayout barChartPlaceHolder;
    private RecyclerView historyRecycler;

    private LinearLayout timelinePlaceHolder;

    private TextView historyLabel;

    /**
     * Kept so the previous goal line can be removed from the left axis before a new one is added,
     * so only one goal line is shown at a time.
     */
    private LimitLine goalLimitLine = null;
    @Inject
    public FoodDetailDao repository;
    private TextView averageText;

    /**
     * Order matters: a nutrient chip's position indexes into this array, and each name must match
     * a string tested in getNutrientGoal and is passed as the nutrient to the history builder.
     */
    private String[] nutrientNames = new String[]{"Calories", "Protein", "Carb", "Fat", "Sugar", "Fiber", "Sodium", "Iron", "Vitamin A", "Vitamin C", "Cholesterol", "Trans Fat", "Polyunsaturated Fat", "Potassium", "Vitamin D", "Monounsaturated Fat"};


    private TextView goalText;

    private RecyclerView gridView;

    private TextView nutritionLabelText;

    /**
     * Also used as the bar data set label and as the nutrient given to HistoryAdapter and
     * NutritionHistoryBuilder.
     */
    private String selectedNutrient = "Calories";

    private View rootView;

    private ScreenTracker screenTracker;

    private String periodTypeValue = "daily";


    @Inject
    public LoadingHelper loadingHelper;

    public NutritionFragment() {
        // Required empty public constructor
    }

    /**
     * Returns the daily goal for selectedNutrient: the first four come from Prefs and need an
     * attached activity, the rest from AppPrefs with a fallback; a null or unmatched name leaves
     * 0. A goal of 0 puts the limit line on the baseline, and renderChart then sizes the axis from
     * the logged maximum alone.
     */
    private int getNutrientGoal() {
        int max = 0;
        if (selectedNutrient != null && selectedNutrient.equals("Calories")) {
            max = Prefs.getDailyCalorieValue(requireActivity());
        } else if (selectedNutrient != null && selectedNutrient.equals("Protein")) {
            max = Prefs.getDailyProteinValue(requireActivity());
        } else if (selectedNutrient != null && selectedNutrient.equals("Carb")) {
            max = Prefs.getDailyCarbsValue(requireActivity());
        } else if (selectedNutrient != null && selectedNutrient.equals("Fat")) {
            max = Prefs.getDailyFatValue(requireActivity());
        } else if (selectedNutrient != null && selectedNutrient.equals("Sugar")) {
            max = AppPrefs.getInt("sugar",32);
        } else if (selectedNutrient != null && selectedNutrient.equals("Fiber")) {
            max = AppPrefs.getInt("fiber",33);
        } else if (selectedNutrient != null && selectedNutrient.equals("Sodium")) {
            max = AppPrefs.getInt("sodium",2000);
        } else if (selectedNutrient != null && selectedNutrient.equals("Iron")) {
            max = AppPrefs.getInt("Iron",20);
        }
        else if (selectedNutrient != null && selectedNutrient.equals("Vitamin A")) {
            max = AppPrefs.getInt("vitamin_a",900);
        }
        else if (selectedNutrient != null && selectedNutrient.equals("Vitamin C")) {
            max = AppPrefs.getInt("vitamin_c",90);
        }
        else if (selectedNutrient != null && selectedNutrient.equals("Cholesterol")) {
            max = AppPrefs.getInt("cholesterol",300);
        } else if (selectedNutrient != null && selectedNutrient.equals("Trans Fat")) {
            max = AppPrefs.getInt("trans_fat",0);
        }
        else if (selectedNutrient != null && selectedNutrient.equals("Polyunsaturated Fat")) {
            max = AppPrefs.getInt("poly_unsaturated",0);
        }
        else if (selectedNutrient != null && selectedNutrient.equals("Potassium")) {
            max = AppPrefs.getInt("potassium",3500);
        }
        else if (selectedNutrient != null && selectedNutrient.equals("Vitamin D")){
            max = AppPrefs.getInt("vitamin_d",0);
        }
        else if (selectedNutrient != null && selectedNutrient.equals("Monounsaturated Fat")){
            max = AppPrefs.getInt("fat_mono",40);
        }
        return max;
    }

    /**
     * Chip labels for the window length in days, in the order shown by the day chips.
     */
    private List<String> dayRangeOptions = Arrays.asList("3", "7", "14", "30", "90", "180");

    /**
     * Sets a window of the given number of days ending today, fills dayLabels and rangeLabel,
     * stores the keys in isoDates and returns them. Every call resets to today, so choosing a
     * nutrient or a range drops any arrow stepping.
     */
    private List<String> loadLastDays(int days) {

        this.endDate = Calendar.getInstance();
        this.startDate = Calendar.getInstance();
        // For days = 7, startDate becomes today minus 6, so the window covers 7 days counting
        // today.
        startDate.add(Calendar.DAY_OF_YEAR, -(days - 1));      // today - (N-1)

        Calendar cal = Calendar.getInstance();
        List<String> iso = new ArrayList<>();
        SimpleDateFormat isoFmt = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat labelFmt = new SimpleDateFormat("dd MMM");
        dayLabels = new ArrayList<>();
        String dayRangeStart = "";
        rangeLabel = "";
        String dayRangeEnd = "";

        // Each pass copies endDate into cal and subtracts i days, so endDate itself is not moved;
        // i = 0 is today and i = days - 1 is the oldest day.
        for (int i = 0; i < days; i++) {          // newest -> oldest
            cal.setTime(endDate.getTime());
            cal.add(Calendar.DAY_OF_YEAR, -i);

            String key = isoFmt.format(cal.getTime());
            String day = labelFmt.format(cal.getTime());

            if (i == 0)
                dayRangeEnd = day;
            if (i == days - 1)
                dayRangeStart = day;

            iso.add(key);
            dayLabels.add(day);
        }
        // With days = 7 this reads "label of today minus 6 - label of today", oldest first.
        rangeLabel = dayRangeStart + " - " + dayRangeEnd;
        // assign to fields so builder can read them
        this.isoDates = iso;

        return iso;
    }

    /**
     * Shifts the window back by exactly its length: the N days before startDate are collected
     * newest first, then startDate ends on the oldest of them and endDate on the newest. isoDates
     * is not written here; the back-arrow handler assigns the returned list to it.
     */
    private List<String> loadPreviousDays(int days) {

        // Collect the N days before the current start date (newest -> oldest)
        List<String> iso = new ArrayList<>();
        SimpleDateFormat isoFmt = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat labelFmt = new SimpleDateFormat("dd MMM");
        dayLabels = new ArrayList<>();
        String dayRangeStart = "";
        rangeLabel = "";
        String dayRangeEnd = "";


        for (int i = 0; i < days; i++) {
            // Moves startDate itself one day back on each pass, so the first key is the day before
            // the old start and the last is days days before it.
            startDate.add(Calendar.DAY_OF_YEAR, -1);  // shift start date back by 1 day
            String key = isoFmt.format(startDate.getTime());
            String day = labelFmt.format(startDate.getTime());

            if (i == 0)
                dayRangeEnd = day;
            if (i == days - 1)
                dayRangeStart = day;

            iso.add(key);
            dayLabels.add(day);
        }
        // endDate is rebuilt from the new start: for days = 7 and an old start S, startDate ends
        // at S - 7 and endDate at S - 1, which keeps the two windows adjacent with no gap or
        // overlap.
        endDate.setTime(startDate.getTime());
        endDate.add(Calendar.DAY_OF_YEAR, days - 1);
        rangeLabel = dayRangeStart + " - " + dayRangeEnd;
        return iso;
    }

    /**
     * Shifts the window forward by its length: endDate is advanced one day per pass, so keys are
     * gathered oldest first and then reversed. No upper limit is applied, so the window may move
     * past today.
     */
    private List<String> loadNextDays(int days) {
        List<String> iso = new ArrayList<>();
        SimpleDateFormat isoFmt = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat labelFmt = new SimpleDateFormat("dd MMM");
        dayLabels = new ArrayList<>();
        String dayRangeStart = "";
        rangeLabel = "";
        String dayRangeEnd = "";

        for (int i = 0; i < days; i++) {
            // For days = 7 and an old end E, the keys run E + 1 through E + 7, and endDate
            // finishes at E + 7.
            endDate.add(Calendar.DAY_OF_YEAR, +1);
            String key = isoFmt.format(endDate.getTime());
            String day = labelFmt.format(endDate.getTime());

            if (i == 0)
                dayRangeStart = day;
            if (i == days - 1)
                dayRangeEnd = day;


            iso.add(key);
            dayLabels.add(day);
        }

        // startDate becomes E + 7 - 6 = E + 1, the day after the old end.
        startDate.setTime(endDate.getTime());
        startDate.add(Calendar.DAY_OF_YEAR, -(days - 1));
        rangeLabel = dayRangeStart + " - " + dayRangeEnd;
        // Newest first, matching the order of the other loaders
        Collections.reverse(iso);
        Collections.reverse(dayLabels);
        return iso;
    }

    /**
     * Reloads the window of rangeDays days ending today and then the chart data. The loading
     * indicator shown here is dismissed by loadHistoryData's result or by either onError, not by
     * this onNext.
     */
    private void refreshDateRange() {
        if (!isAdded() || getActivity() == null) return;
        loadingHelper.show(getActivity());
        // subscribeOn sends the callable to the io scheduler and observeOn delivers onNext and
        // onError on the main thread, so the loader runs off the UI thread while view updates
        // happen on it.
        rx.Observable.fromCallable(new Callable<List<String>>() {
                    @Override
                    public List<String> call() throws Exception {

                        return loadLastDays(rangeDays);
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> specificDates) {
                        // The fragment may be detached by the time the result arrives; the guard
                        // skips view access then, which also leaves the loading indicator shown.
                        if (!isAdded() || getActivity() == null) return;
                        dateRangeText.setText(rangeLabel);
                        loadHistoryData(selectedNutrient);
                    }


                    // A failure in the loader only hides the indicator; the chart and range text
                    // keep their previous content.
                    @Override
                    public void onError(Throwable e) {
                        if (!isAdded() || getActivity() == null) return;
                        loadingHelper.dismiss();
                    }


                    @Override
                    public void onCompleted() {
                    }
                });

    }


    /**
     * Applies chart, axis, legend and renderer settings that don't depend on the values; it needs
     * data only for xAxisValues, whose size sets the right axis label count.
     */
    private void styleChart(BarChart barChart, CalorieChartData data) {

        if (!isAdded() || getActivity() == null) return;

        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        // Granularity is the smallest x step between labels, so longer windows show fewer day
        // labels: 30 days gives a label every 4 bars, and 180, which matches no branch, falls to a
        // step of 20.
        if (rangeDays == 3) {
            xAxis.setGranularity(1f);

        } else if (rangeDays == 7) {
            xAxis.setGranularity(1f);
        } else if (rangeDays == 14) {
            xAxis.setGranularity(2f);

        } else if (rangeDays == 30) {
            xAxis.setGranularity(4f);

        } else if (rangeDays == 60) {
            xAxis.setGranularity(8f);

        } else if (rangeDays == 90) {
            xAxis.setGranularity(14f);
        } else {
            xAxis.setGranularity(20f);
        }

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(Color.TRANSPARENT);
        xAxis.setTextColor(getResources().getColor(R.color.black));

        // Left axis carries the values and starts at 0 with 15 percent headroom on top.
        ChartDefaults chartDefaults = new ChartDefaults();
        // Y axis (left)
        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setSpaceTop(15f);
        axisLeft.setAxisMinimum(0f);
        axisLeft.setGridColor(Color.TRANSPARENT);
        axisLeft.setTextColor(getResources().getColor(R.color.black));

        // The right axis is disabled here, so its settings below are not drawn while it stays
        // disabled.
        barChart.getAxisRight().setEnabled(false);

        YAxis axisRight = barChart.getAxisRight();
        axisRight.setDrawGridLines(true);
        axisRight.setLabelCount(data.xAxisValues.size(), true);
        axisRight.setGridColor(Color.TRANSPARENT);
        axisRight.setSpaceTop(15f);
        axisRight.setAxisMinimum(0f);
        axisRight.setDrawGridLines(true);
        axisRight.setLabelCount(data.xAxisValues.size(), true);
        axisRight.setTextColor(getResources().getColor(R.color.black));

        // Legend at bottom
        Legend legend = barChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setFormSize(10f);
        legend.setTextSize(14f);
        legend.setXEntrySpace(10f);
        legend.setTextColor(getResources().getColor(R.color.black));


        // The chart draws through CustomBarRenderer; renderChart installs a fresh one again before
        // setting data.
        CustomBarRenderer customBarRenderer = new

                CustomBarRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler());
        customBarRenderer.setBorderColor(Color.TRANSPARENT);

        barChart.setRenderer(customBarRenderer);
        // Bar spacing
        barChart.moveViewToX(7f);
    }

    /**
     * Draws the bars, the goal line and the axis ranges, or shows the chart placeholder when there
     * is no data or the average is 0 or below. It must run after styleChart in loadHistoryData,
     * since styleChart installs settings this method overrides, such as the renderer.
     */
    private void renderChart(CalorieChartData data) {
        if (!isAdded() || getActivity() == null) return;
        // An average of 0 is treated as nothing logged, even when historyDataList had entries.
        if (data == null || data.avgValue <= 0f) {
            barChartPlaceHolder.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
            return;
        }
        barChart.setVisibility(View.VISIBLE);
        Typeface tf = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/Rubik-Light.ttf");

        // Reverse the Y-axis values to match the reversed X-axis labels
        ArrayList<BarEntry> entries = new ArrayList<>();
        // Walks yAxisValues from last to first, so its last element becomes x index 0; for 3
        // values a, b, c the entries are (0, c), (1, b), (2, a).
        int index = 0;
        for (int i = data.yAxisValues.size(); i > 0; i--) {
            entries.add(new BarEntry(index, data.yAxisValues.get(i - 1).floatValue()));
            index++;
        }

        DataSet<BarEntry> barDataSet = new BarDataSet(entries, selectedNutrient);
        barDataSet.setValueTypeface(tf);
        barDataSet.setValueTextColor(getResources().getColor(R.color.black));
        barDataSet.setDrawValues(false);

        barDataSet.setColor(getResources().getColor(R.color.amber));

        ArrayList dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        BarData barData = new BarData(dataSets);
        // Value text is sized only for windows of 14 days or fewer; longer windows get size 0 so
        // the labels don't crowd the bars.
        if (rangeDays == 3 || rangeDays == 7 || rangeDays == 14) {
            barData.setValueTextSize(10f);
        } else {
            barData.setValueTextSize(0f);
        }

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(tf);
        leftAxis.setAxisMinValue(0f);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setTypeface(tf);
        // Reverses the labels in place to stay aligned with the reversed bars. xAxisValues is the
        // dayLabels list itself, so the field is reversed too; each loader builds a new dayLabels
        // before the next load.
        Collections.reverse(data.xAxisValues);

        // Set the reversed values to the axis
        xAxis.setValueFormatter(new IndexAxisValueFormatter(data.xAxisValues));

        CustomBarRenderer customBarRenderer
                = new CustomBarRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler());
        if (rangeDays == 3) {
            customBarRenderer.setBorderColor(Color.TRANSPARENT);
        } else {
            customBarRenderer.setBorderColor(Color.TRANSPARENT);
        }
        barChart.setRenderer(customBarRenderer);

        // Resets any zoom or scroll so the new axis limits below apply to the full chart.
        barChart.fitScreen();

        int maxData;
        int maxNutrient = getNutrientGoal();

        // Removes only the line added by the previous render, then adds a new one labeled with the
        // current nutrient's goal.
        if (goalLimitLine != null) barChart.getAxisLeft().removeLimitLine(goalLimitLine);
        goalLimitLine = new LimitLine(maxNutrient, "Daily " + selectedNutrient + " Goal");
        goalLimitLine.setTypeface(tf);
        goalLimitLine.setLineWidth(3f);
        goalLimitLine.setTextSize(12f);
        goalLimitLine.setTextColor(getResources().getColor(R.color.black));
        goalLimitLine.setLineColor(getResources().getColor(R.color.black));

        barChart.getAxisLeft().addLimitLine(goalLimitLine);

        // The axis top is the goal plus a third of it with integer division: a goal of 2000 gives
        // 2000 + 666 = 2666.
        maxData = maxNutrient + maxNutrient / 3;

        // If the largest logged value exceeds that, for example 3100 against 2666, the axis top
        // becomes 3100 so no bar is clipped; otherwise 2666 is used.
        int loggedMax = (int) data.max;
        if (loggedMax > maxData) {
            barChart.getAxisLeft().setAxisMaximum(loggedMax);
            barChart.setVisibleYRangeMaximum(loggedMax, YAxis.AxisDependency.LEFT);
        } else {
            barChart.getAxisLeft().setAxisMaximum(maxData);
            barChart.setVisibleYRangeMaximum(maxData, YAxis.AxisDependency.LEFT);
        }

        barChart.setData(barData);
        // Scrolls to the last x index, the right end of the chart, after the data is set.
        barChart.moveViewToX(data.xAxisValues.size() - 1);
        barChart.getData().notifyDataChanged();
        barChart.invalidate();
        barChart.notifyDataSetChanged();
    }

    /**
     * Builds chart data for the given nutrient over isoDates on an io thread, then updates the
     * chart, average text and history list on the main thread. The caller must have set isoDates
     * and dayLabels for the same window first, since the x labels are taken from dayLabels.
     */
    private void loadHistoryData(String nutrient) {
        if (!isAdded() || getActivity() == null) return;
        NutritionHistoryBuilder nutritionHistoryBuilder = new NutritionHistoryBuilder();
        // requireContext is called inside the io callable, so it throws if the fragment is
        // detached by the time the call runs, which routes to onError.
        rx.Observable.fromCallable(new Callable<CalorieChartData>() {
                    @Override
                    public CalorieChartData call() throws Exception {

                        return nutritionHistoryBuilder.buildHistoryChartForDates(requireContext(), repository,
                                nutrient, isoDates);
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CalorieChartData>() {
                    @Override
                    public void onNext(CalorieChartData specificDatesData) {
                        if (!isAdded() || getActivity() == null) return;
                        loadingHelper.dismiss();

                        // update UI with specificDatesData
                        if (specificDatesData.historyDataList.size() > 0) {
                            // Entries were found: both placeholders are hidden and the chart and
                            // list shown before drawing; renderChart may still hide the chart if
                            // the average is 0 or below.
                            barChartPlaceHolder.setVisibility(View.GONE);
                            timelinePlaceHolder.setVisibility(View.GONE);
                            historyRecycler.setVisibility(View.VISIBLE);
                            barChart.setVisibility(View.VISIBLE);
                            // The builder's x labels are replaced with this window's day labels
                            // before styling and rendering.
                            specificDatesData.xAxisValues = dayLabels;
                            styleChart(barChart, specificDatesData);

                            // Locale symbols pick the decimal separator; "#.##" keeps at most two
                            // decimals, so 1234.567 shows as "1234.57" and 1500.0 as "1500".
                            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
                            DecimalFormat decimalFormat = new DecimalFormat("#.##", symbols);

                            averageText.setText("Average: " + decimalFormat.format(specificDatesData.avgValue));
                            if (specificDatesData.historyDataList.size() > 0) {
                                HistoryAdapter adapter = new HistoryAdapter(specificDatesData.historyLabelList, specificDatesData.historyDataList, selectedNutrient);
                                historyRecycler.setAdapter(adapter);
                            } else {
                                timelinePlaceHolder.setVisibility(View.VISIBLE);
                            }
                            // Reverses the bars and labels, so the oldest day is drawn on the
                            // left.
                            renderChart(specificDatesData);
                        } else {
                            // No entries: both placeholders are shown and the chart and list
                            // hidden, leaving the previous adapter in place but invisible.
                            barChartPlaceHolder.setVisibility(View.VISIBLE);
                            barChart.setVisibility(View.GONE);
                            timelinePlaceHolder.setVisibility(View.VISIBLE);
                            historyRecycler.setVisibility(View.GONE);
                        }
                    }


                    // A failed build only hides the loading indicator; views keep what they showed
                    // for the previous window.
                    @Override
                    public void onError(Throwable e) {
                        if (!isAdded() || getActivity() == null) return;
                        loadingHelper.dismiss();
                    }


                    @Override
                    public void onCompleted() {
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
        // AppInitializer.init runs here and again in onCreate; the tracker is created here and
        // stopped in onDetach only if enabled.
        AppInitializer.init(getActivity());
        this.screenTracker = new ScreenTracker(getActivity(), "NutritionTimelineFragment");
        if (this.screenTracker.isEnabled()) {
            this.screenTracker.start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.init(getActivity());
    }

    /**
     * Sets the nutrient chips out in a 4-column grid; the second argument of DividerItemDecoration
     * is an orientation, and 1 equals its VERTICAL value.
     */
    public void setupGridRecycler(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        int spacing = 1;
        recyclerView.addItemDecoration(new DividerItemDecoration(context, spacing));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root layout parameters in the layout file aren't
        // resolved against the container.
        rootView = inflater.inflate(R.layout.nutrition_fragment, null);
        parentLayout = rootView.findViewById(R.id.parent_layout);
        gridView = rootView.findViewById(R.id.grid_view);
        setupGridRecycler(gridView, getActivity());
        barChart = rootView.findViewById(R.id.chart1);
        barChart.setNoDataText("Loading Chart...");
        barChart.setNoDataTextColor(Color.BLACK);
        barChart.setScaleEnabled(false);
        barChart.setVisibility(View.GONE);
        historyRecycler = rootView.findViewById(R.id.history_data_recyclerview);
        goalText = rootView.findViewById(R.id.goal);
        averageText = rootView.findViewById(R.id.average_data);
        nutritionLabelText = rootView.findViewById(R.id.nutrition_label);
        barChartPlaceHolder = rootView.findViewById(R.id.bar_chart_nutrition_place_holder);
        historyLabel = rootView.findViewById(R.id.history_label);
        timelinePlaceHolder = rootView.findViewById(R.id.place_holder_layout_timeline);
        dateRangeText = rootView.findViewById(R.id.date_range_nutrition);
        backArrow = rootView.findViewById(R.id.back_date_arrow_nutrition);
        nextArrow = rootView.findViewById(R.id.next_date_arrow_nutrition);

        // The chip adapter shows nutrientNames in order, and the listener receives the tapped
        // position, which indexes back into that array.
        NutritionChipAdapter adapter = new NutritionChipAdapter(Arrays.asList(nutrientNames));
        gridView.setAdapter(adapter);
        adapter.setOnChipSelectedListener(new NutritionChipAdapter.OnChipSelectedListener() {
            @Override
            public void onChipSelected(int nutrientName) {

                // Both branches set the label from the chosen position and reload a window of
                // rangeDays ending today, so any arrow stepping is reset.
                if (Prefs.getIsAppPurchased(requireActivity())) {
                    selectedNutrient = nutrientNames[nutrientName];
                    if (selectedNutrient.equals("Calories")) {
                        nutritionLabelText.setText(nutrientNames[nutrientName]);
                        refreshDateRange();
                    } else {
                        nutritionLabelText.setText(nutrientNames[nutrientName]);
                        refreshDateRange();
                    }
                } else {
                    Intent myIntent = new Intent(getActivity(), BuyNowPageNonIndianActivity.class);
                    startActivity(myIntent);
                }
            }
        });
        // Highlights the first chip, which matches the default selectedNutrient "Calories".
        adapter.setSelectedPosition(0);
        // day-range chips
        RecyclerView dayChips = rootView.findViewById(R.id.days_recyclerview);

        // Chips list the dayRangeOptions values; the chosen day count becomes rangeDays and the
        // window is rebuilt to end today.
        IntChipAdapter dayAdapter =
                new IntChipAdapter(requireActivity(), dayRangeOptions,
                        new IntChipAdapter.IntClickListener() {
                            @Override
                            public void onItemClick(int days, int position) {
                                if (Prefs.getIsAppPurchased(requireActivity())) {
                                    rangeDays = days;
                                    refreshDateRange();

                                } else {
                                    startActivity(new Intent(getActivity(),
                                            BuyNowPageNonIndianActivity.class));
                                }
                            }
                        });
        dayChips.setAdapter(dayAdapter);
        // Steps one window back: loadPreviousDays runs on an io thread and moves startDate and
        // endDate, then the result becomes isoDates and the data is reloaded.
        backArrow
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Prefs.getIsAppPurchased(requireContext())) {
                            loadingHelper.show(getActivity());
                            rx.Observable.fromCallable(new Callable<List<String>>() {
                                        @Override
                                        public List<String> call() throws Exception {

                                            return loadPreviousDays(rangeDays);
                                        }

                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Subscriber<List<String>>() {
                                        @Override
                                        public void onNext(List<String> specificDates) {
                                            if (!isAdded() || getActivity() == null) return;
                                            // Assigned here because loadPreviousDays, unlike
                                            // loadLastDays, does not write isoDates itself.
                                            isoDates = specificDates;
                                            dateRangeText.setText(rangeLabel);
                                            loadHistoryData(selectedNutrient);
                                        }


                                        @Override
                                        public void onError(Throwable e) {
                                            if (!isAdded() || getActivity() == null) return;
                                            loadingHelper.dismiss();
                                        }


                                        @Override
                                        public void onCompleted() {
                                        }
                                    });
                        } else {
                            Intent myIntent = new Intent(requireContext(), BuyNowPageNonIndianActivity.class);
                            startActivity(myIntent);
                        }
                    }
                });


        // Steps one window forward by the same pattern, with loadNextDays moving the dates and
        // this onNext storing its list in isoDates.
        nextArrow
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Prefs.getIsAppPurchased(requireContext())) {
                            loadingHelper.show(getActivity());
                            rx.Observable.fromCallable(new Callable<List<String>>() {
                                        @Override
                                        public List<String> call() throws Exception {

                                            return loadNextDays(rangeDays);
                                        }

                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Subscriber<List<String>>() {
                                        @Override
                                        public void onNext(List<String> specificDates) {
                                            if (!isAdded() || getActivity() == null) return;
                                            // isoDates is written before loadHistoryData so its io
                                            // callable reads the new window.
                                            isoDates = specificDates;
                                            dateRangeText.setText(rangeLabel);
                                            loadHistoryData(selectedNutrient);
                                        }


                                        @Override
                                        public void onError(Throwable e) {
                                            if (!isAdded() || getActivity() == null) return;
                                            loadingHelper.dismiss();
                                        }


                                        @Override
                                        public void onCompleted() {
                                        }
                                    });
                        } else {
                            Intent myIntent = new Intent(requireContext(), BuyNowPageNonIndianActivity.class);
                            startActivity(myIntent);
                        }
                    }
                });

        // Set to the builder's daily period value; nothing else in this file reads it.
        periodTypeValue = NutritionHistoryBuilder.periodDaily;

        // Loads the first window, rangeDays (3) days ending today, for Calories; the views found
        // above must be assigned before this call since its result writes to them.
        refreshDateRange();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();

        // screenTracker is created in onAttach, so it is set whenever this runs after a normal
        // attach.
        if (screenTracker.isEnabled()) {
            screenTracker.stop();
        }
    }
}
