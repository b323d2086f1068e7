/*
 * Shows a macros report for a range of days: a stacked bar chart of each day's protein, carb and
 * fat percentages, plus labels comparing the range's actual macros with goals read from Prefs. A
 * range is chosen at start-up, by a day chip or by the back and next arrows. Each path builds
 * yyyy-MM-dd date keys on an io thread, which also rewrites the shared startCalendar, endCalendar,
 * dayLabels and dateRangeText fields. Then, on the main thread, it stores the keys in dateKeys and
 * calls loadBarChartData and loadMacrosSummary, which query the injected FoodDetailDao through
 * NutritionHistoryBuilder off the main thread. The loading indicator is shown before a range is
 * built and hidden by the summary load or by a failed range build; chips and arrows open the
 * purchase screen unless the app is purchased.
 */
package com.jalrorex.healthydiet.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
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

import adapters2.IntChipAdapter;
import chart.ChartDefaults;
import com.github.mikephil.charting.formatter.PercentFormatter;
import app.dao.FoodDetailDao;
import app.di.AppInjectorMarker;
import app.diet.MacroBreakdown;
import chart.MacroRatioTable;
import chart.MacroSplit;
import analytics.AppInitializer;
import analytics.CustomBarRenderer;
import analytics.ScreenTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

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
 * Macros ratio screen, this screen shows the macros data of the last selected days and the percentage split of macros as a chart
 */
public class MacrosGraphFragment extends Fragment implements AppInjectorMarker {
    /** Bar chart, shows the percentage split of protein, carb, and fats */
    private BarChart chart;
    /** Title, meal type and average data labels */
    private TextView titleLabel, typeMealLabel, avgDataLabel;
    /** Goal and actual labels for protein, carb and fat, plus the extra and date range labels */
    private TextView proteinExtraLabel,proteinPercentLabel, carbPercentLabel, fatPercentLabel, carbExtraLabel
            , fatExtraLabel, lowExtraLabel, dateRangeLabel;
    /** Goal limit line, currently unused */
    private LimitLine goalLimitLine = null;
    /** Current selected Meal type, this is used for filtering of data */
    private String mealType = "All Meals";
    /** Set to false once the view has been created */
    private boolean firstLoad = true;
    /** Number of days in the selected date range */
    int dayCount = 3;
    /** Per-day macro data shown in the bar chart */
    private List<MacroBreakdown> macrosData = new ArrayList<>();
    /** Date keys required for loading the data */
    List<String> dateKeys = new ArrayList<>();
    /** Inflated root view */
    private View rootView;
    /** Calorie consumed progress bar */
    private ProgressBar progressBar;
    /** True shows the macros in percent, false shows them in grams */
    private boolean percentMode = true;
    /** Shows and hides the loading indicator */
    @Inject
    public LoadingHelper loadingHelper;
    /** Tracks this screen */
    private ScreenTracker screenTracker;
    /** Data source used for loading the nutrition history */
    @Inject
    public FoodDetailDao userModel;
    /** Calorie, macros and placeholder layouts */
    private LinearLayout calorieLayout, macrosLayout, placeHolderLayout;
    /** Labels describing the shown report */
    private TextView lastDaysReportLabel, belowReportLabel;
    /** Arrows for moving the date range back and forward */
    private ImageView backDateArrow, nextDateArrow;
    /** Date range variables */
    private Calendar startCalendar, endCalendar;
    /** Date range text */
    private String dateRangeText = "";

    /** Day labels shown on the chart's x axis */
    private ArrayList<String> dayLabels = new ArrayList<>();

    /** Selectable day counts */
    private List<String> dayOptions = Arrays.asList("3", "7", "14", "30", "90", "180");

    /** Loads the macros % protein %, carb %, fat % data */
    private void loadMacrosSummary() {
        NutritionHistoryBuilder nutritionHistoryBuilder = new NutritionHistoryBuilder();
        // The query runs on an io thread because of subscribeOn, and observeOn delivers the result
        // to the main thread, so the callbacks below may touch views. dateKeys and mealType are
        // read only when the callable runs, so dateKeys must already hold the new range when this
        // is called.
        rx.Observable.fromCallable(new Callable<MacroBreakdown>() {
            @Override
            public MacroBreakdown call() throws Exception {
                // Returns a single MacroBreakdown for the whole range, which the labels show as
                // the average against the goals.
                return nutritionHistoryBuilder.buildMacroSummary(userModel, mealType, dateKeys);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<MacroBreakdown>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Results arrive asynchronously; if the fragment was detached meanwhile,
                        // its views and requireActivity can no longer be used, so the callback
                        // stops before touching them.
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }
                        // On failure only the indicator is hidden; the labels and chart keep
                        // whatever they showed before.
                        loadingHelper.hide();
                    }

                    @Override
                    public void onNext(MacroBreakdown macrosSplit) {
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }
                        // This is where the indicator shown by refreshDateRange, reloadReport or
                        // an arrow click is hidden on success; loadBarChartData never hides it.
                        loadingHelper.hide();
                        // The first two branches together cover both modes for non-blank data, so
                        // the final else is reached only when the summary is blank, whichever mode
                        // is selected.
                        if (!macrosSplit.isBlankData() && percentMode) {
                            macrosLayout.setVisibility(View.VISIBLE);
                            placeHolderLayout.setVisibility(View.GONE);
                            chart.setVisibility(View.VISIBLE);

                            final int protein = macrosSplit.getProteinPercentage();
                            final int carb = macrosSplit.getCarbPercentage();
                            final int fat = macrosSplit.getFatPercentage();
                            final int remainingValue = (protein + carb);
                            // Fat is shown as the remainder after protein and carb, so the three
                            // actual percentages add up to 100: with protein 30 and carb 45,
                            // remainingValue is 75 and total is 25.
                            final int total = 100 - remainingValue;
                            int carbSplit;
                            int proteinSplit;
                            int fatSplit;
                            // Goal percentages come from the user's custom split when it is
                            // enabled, otherwise from the preset ratio stored at the saved macros
                            // index.
                            if (Prefs.getIsCustomMacrosEnabled(requireActivity())) {
                                carbSplit = Prefs.getCustomCarbValue(requireActivity());
                                proteinSplit = Prefs.getCustomProteinValue(requireActivity());
                                fatSplit = Prefs.getCustomFatValue(requireActivity());
                            } else {
                                int macrosindex = Prefs.getMacrosIndex(requireActivity());
                                MacroSplit selectedMacros = MacroRatioTable.getRatio(macrosindex);
                                // An index with no preset in MacroRatioTable falls back to the
                                // preset at index 0, so the goal fields below are never read from
                                // a null split.
                                if (selectedMacros == null) {
                                    selectedMacros = MacroRatioTable.getRatio(0);
                                }

                                carbSplit = selectedMacros.carbPercent;
                                proteinSplit = selectedMacros.proteinPercent;
                                fatSplit = selectedMacros.fatPercent;
                            }

                            // The extra labels hold the goal split and the percent labels hold the
                            // actual values from the summary, so each macro is shown as actual
                            // against goal.
                            proteinExtraLabel.setText((proteinSplit + "%"));
                            carbExtraLabel.setText((carbSplit + "%"));
                            fatExtraLabel.setText((fatSplit + "%"));
                            proteinPercentLabel.setText(String.valueOf(protein + "%"));
                            carbPercentLabel.setText(String.valueOf(carb + "%"));
                            fatPercentLabel.setText(String.valueOf(total + "%"));
                        } else if (!macrosSplit.isBlankData() && !percentMode) {
                            macrosLayout.setVisibility(View.VISIBLE);
                            placeHolderLayout.setVisibility(View.GONE);
                            chart.setVisibility(View.VISIBLE);
                            // Gram mode compares the summary's gram amounts with the daily gram
                            // goals from Prefs; unlike percent mode, the fat label shows the fat
                            // value directly rather than a remainder.
                            final int protein = macrosSplit.getProteinInGrams();
                            final int carb = macrosSplit.getCarbInGrams();
                            final int fat = macrosSplit.getFatInGrams();

                            final int proteinSplit = Prefs.getDailyProteinValue(requireActivity());
                            final int carbSplit = Prefs.getDailyCarbsValue(requireActivity());
                            final int fatSplit = Prefs.getDailyFatValue(requireActivity());
                            proteinExtraLabel.setText((proteinSplit + "g"));
                            carbExtraLabel.setText((carbSplit + "g"));
                            fatExtraLabel.setText((fatSplit + "g"));
                            proteinPercentLabel.setText(String.valueOf(protein + "g"));
                            carbPercentLabel.setText(String.valueOf(carb + "g"));
                            fatPercentLabel.setText(String.valueOf(fat + "g"));

                        } else {
                            // Blank data empties and hides the chart and swaps the macro labels
                            // for the placeholder layout; a later non-blank result makes the chart
                            // visible again.
                            chart.clear();
                            chart.notifyDataSetChanged();
                            placeHolderLayout.setVisibility(View.VISIBLE);
                            chart.setVisibility(View.GONE);
                            macrosLayout.setVisibility(View.GONE);
                        }

                    }
                });

    }

    /** Loads the bar chart data
     * This uses the date range method to read the data */
    private void loadBarChartData() {
        // The typeface is loaded on the calling thread before the query starts and captured by the
        // subscriber for use when the entries arrive.
        Typeface LIGHT = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/Rubik-Light.ttf");
        rx.Observable.fromCallable(new Callable<List<BarEntry>>() {
            @Override
            public List<BarEntry> call() throws Exception {
                // buildBarEntries also replaces the macrosData field as a side effect; onNext
                // below checks that field to decide whether to draw anything.
                return buildBarEntries();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<BarEntry>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(List<BarEntry> barEntries) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                // When macrosData is empty the chart is left as it was, which after reloadReport
                // is the cleared chart showing its no-data text.
                if (macrosData.size() > 0) {
                    XAxis xAxis = chart.getXAxis();
                    // This reverses dayLabels itself, not a copy.
                    Collections.reverse(dayLabels);
                    xAxis.setTypeface(LIGHT);

                    // dayLabels is built newest first, like dateKeys, and buildBarEntries reverses
                    // macrosData the same way, so label index i and bar index i refer to the same
                    // day when the rows follow dateKeys order. Because the reversal is in place,
                    // every caller builds a fresh dayLabels through a range method before calling
                    // this.
                    IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(dayLabels);
                    xAxis.setValueFormatter(formatter);

                    BarDataSet dataSet;
                    dataSet = new BarDataSet(barEntries, "");

                    dataSet.setDrawValues(false);
                    // The three colors and the stack labels below follow the protein, carb, fat
                    // order of each entry's stacked values in buildBarEntries.
                    dataSet.setColors(getBarColors());
                    dataSet.setStackLabels(new String[]{"Protein%", "Carb%", "Fat%"});

                    ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                    dataSets.add(dataSet);

                    BarData data = new BarData(dataSets);
                    // Value drawing is switched off on the data set and the value text size is
                    // zero, so the formatted percentages never appear on the bars.
                    data.setValueFormatter(new PercentFormatter());
                    data.setValueTextColor(Color.WHITE);
                    data.setValueTextSize(0.0f);

                    chart.setData(data);
                    // Resets any zoom or pan left from a previous range before the new data is
                    // fitted and redrawn.
                    chart.fitScreen();
                    chart.setFitBars(true);
                    chart.invalidate();

                }
            }
        });
    }

    /** Colors of the protein, carb and fat bars */
    private int[] getBarColors() {
        int blueColor = getResources().getColor(R.color.new_intermi_blue);
        int greenColor = getResources().getColor(R.color.greenA700);
        int orangeColor = getResources().getColor(R.color.orange_color);
        return new int[]{blueColor, greenColor, orangeColor};
    }


    /** Build the date range based on number of days */
    private List<String> buildDateRange(int numberOfDays) {

        // Anchors the range at today: endCalendar is now and startCalendar is numberOfDays - 1
        // days earlier, so both ends are included; with 3 days ending on day 10, startCalendar is
        // day 8. The arrow shifts later move from these two calendars.
        endCalendar = Calendar.getInstance();
        startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.DAY_OF_YEAR, -(numberOfDays - 1));

        Calendar cal = Calendar.getInstance();

        List<String> dateKeyList = new ArrayList<>();
        dayLabels = new ArrayList<String>();
        String startDayForText = "";
        String endDayForText = "";
        dateRangeText = "";
        // Keys are produced newest first by counting back from endCalendar on a separate Calendar,
        // so the two range ends stay fixed; dayLabels gets the matching dd MMM text in the same
        // order.
        for (int i = 0; i < numberOfDays; i++) {
            cal.setTime(endCalendar.getTime());
            cal.add(Calendar.DAY_OF_YEAR, -i);
            Date runDate = cal.getTime();
            // The yyyy-MM-dd key is what the history queries receive through dateKeys; the dd MMM
            // form is only for the axis labels and the range text.
            String key = new SimpleDateFormat("yyyy-MM-dd").format(runDate);
            String dayForFirstTime = new SimpleDateFormat("dd MMM").format(runDate);
            if (i == 0) {
                startDayForText = dayForFirstTime;
            }
            if (i == (numberOfDays - 1)) {
                endDayForText = dayForFirstTime;
            }
            dateKeyList.add(key);

            dayLabels.add(dayForFirstTime);
        }
        // The first iteration is the newest day and the last the oldest, so the text reads oldest
        // to newest: for 3 days ending on day 10 it is the day-8 label, a dash, then the day-10
        // label.
        dateRangeText = endDayForText + " - " + startDayForText;
        return dateKeyList;
    }

    /** Moves the date range back by numberOfDays days */
    private List<String> shiftRangeBack(int numberOfDays) {

        List<String> dateKeyList = new ArrayList<>();
        dayLabels = new ArrayList<String>();
        String startDayForText = "";
        String endDayForText = "";
        dateRangeText = "";
        for (int i = 0; i < numberOfDays; i++) {
            // Each step moves startCalendar one day earlier before formatting, so the first key is
            // the day before the old start and the list stays newest first; from days 8 to 10 with
            // 3 days, the keys are days 7, 6 and 5 and startCalendar ends on day 5.
            startCalendar.add(Calendar.DAY_OF_YEAR, -1);

            Date runDate = startCalendar.getTime();
            String key = new SimpleDateFormat("yyyy-MM-dd").format(runDate);
            String dayForFirstTime = new SimpleDateFormat("dd MMM").format(runDate);
            if (i == 0) {
                startDayForText = dayForFirstTime;
            }
            if (i == (numberOfDays - 1)) {
                endDayForText = dayForFirstTime;
            }
            dateKeyList.add(key);
            dayLabels.add(dayForFirstTime);

        }
        // endCalendar becomes the new start plus numberOfDays - 1, day 7 in that example, so both
        // calendars again bound the shown range for the next shift in either direction.
        endCalendar.setTime(startCalendar.getTime());
        endCalendar.add(Calendar.DAY_OF_YEAR, (numberOfDays - 1));

        // endDayForText holds the oldest day here, so the text reads oldest to newest, such as day
        // 5 - day 7.
        dateRangeText = endDayForText + " - " + startDayForText;
        return dateKeyList;
    }

    /** Moves the date range forward by numberOfDays days */
    private List<String> shiftRangeForward(int numberOfDays) {
        List<String> dateKeyList = new ArrayList<>();
        dayLabels = new ArrayList<>();
        String startDayForText = "";
        String endDayForText = "";
        dateRangeText = "";
        for (int i = 0; i < numberOfDays; i++) {
            // Each step moves endCalendar one day later, so keys are built oldest first: from days
            // 8 to 10 with 3 days, they are days 11, 12 and 13, and endCalendar ends on day 13.
            endCalendar.add(Calendar.DAY_OF_YEAR, 1);

            Date runDate = endCalendar.getTime();
            String key = new SimpleDateFormat("yyyy-MM-dd").format(runDate);
            String dayForFirstTime = new SimpleDateFormat("dd MMM").format(runDate);
            if (i == 0) {
                startDayForText = dayForFirstTime;
            }
            if (i == (numberOfDays - 1)) {
                endDayForText = dayForFirstTime;
            }
            dateKeyList.add(key);
            dayLabels.add(dayForFirstTime);

        }
        // startCalendar is rebuilt from the new end, day 11 in that example, keeping both
        // calendars on the shown range.
        startCalendar.setTime(endCalendar.getTime());
        startCalendar.add(Calendar.DAY_OF_YEAR, -(numberOfDays - 1));

        // Here the first iteration is the oldest day, so start comes before end to read oldest to
        // newest, like the other two range methods.
        dateRangeText = startDayForText + " - " + endDayForText;
        // Reversing both lists restores newest-first order, the same order buildDateRange and
        // shiftRangeBack return and that loadBarChartData expects before it reverses dayLabels
        // again.
        Collections.reverse(dateKeyList);
        Collections.reverse(dayLabels);
        return dateKeyList;
    }

    /** Builds the bar entry, which is used for showing the data into the chart */
    private ArrayList<BarEntry> buildBarEntries() {
        ArrayList<BarEntry> values = new ArrayList<>();
        NutritionHistoryBuilder nutritionHistoryBuilder = new NutritionHistoryBuilder();
        // Runs on the io thread and replaces the shared macrosData list that loadBarChartData's
        // onNext checks for emptiness.
        macrosData = nutritionHistoryBuilder.buildMacroPercentagesList(userModel, mealType, dateKeys);
        // Reversed so that, if the rows follow dateKeys order, entry 0 becomes the oldest day, in
        // step with the dayLabels reversal in loadBarChartData.
        Collections.reverse(macrosData);
        for (int i = 0; i < macrosData.size(); i++) {

            float protein = macrosData.get(i).getProteinPercentage();
            float carb = macrosData.get(i).getCarbPercentage();
            float fat = macrosData.get(i).getFatPercentage();
            // Each bar stacks protein, carb and fat in that order, with x equal to its list index
            // so it lines up with the IndexAxisValueFormatter labels; the lock drawable is
            // attached as the entry icon.
            values.add(new BarEntry(i, new float[]{protein, carb, fat}, getResources().getDrawable(R.drawable.lock_vector)));


        }

        return values;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The tracker is created on attach, before any view exists, and onDetach relies on it
        // having been set here.
        screenTracker = new ScreenTracker(getActivity(),
                "MacrosGraphFragment");
        if (screenTracker.isEnabled()) {
            screenTracker.start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout parameters are not applied to the
        // root view.
        rootView = inflater.inflate(R.layout.macros_graph_fragment, null);
        chart = rootView.findViewById(R.id.chart1);
        // Scaling is off so the fixed 0 to 100 percent left axis set in configureChart stays fully
        // in view.
        chart.setScaleEnabled(false);
        chart.setNoDataText("Loading chart");
        chart.setNoDataTextColor(Color.BLACK);
        typeMealLabel = rootView.findViewById(R.id.type_meal);
        avgDataLabel = rootView.findViewById(R.id.avg_data);
        progressBar = rootView.findViewById(R.id.progress_bar_calorie_consumed);
        lowExtraLabel = rootView.findViewById(R.id.low_extra_label);
        titleLabel = rootView.findViewById(R.id.title);
        calorieLayout = rootView.findViewById(R.id.calorie_layout);
        macrosLayout = rootView.findViewById(R.id.macros_layout);
        proteinPercentLabel = rootView.findViewById(R.id.protein_pt);
        carbPercentLabel = rootView.findViewById(R.id.carb_pt);
        fatPercentLabel = rootView.findViewById(R.id.fat_pt);
        proteinExtraLabel = rootView.findViewById(R.id.protein_extra_less);
        carbExtraLabel = rootView.findViewById(R.id.carb_extra_less);
        fatExtraLabel = rootView.findViewById(R.id.fat_extra_less);
        placeHolderLayout = rootView.findViewById(R.id.place_holder_layout_bar_chart);
        dateRangeLabel = rootView.findViewById(R.id.date_range);
        backDateArrow = rootView.findViewById(R.id.back_date_arrow);
        nextDateArrow = rootView.findViewById(R.id.next_date_arrow);
        lastDaysReportLabel = rootView.findViewById(R.id.last_days_report_label);
        belowReportLabel = rootView.findViewById(R.id.below_report_label);
        // Switch between percent and gram values
        SegmentedButtonGroup segmentedButtonGroup = rootView.findViewById(R.id.segment_for_percent_gram);
        segmentedButtonGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Position 0 selects percent and any other position grams; only the summary labels
                // reload, because the bars always show percentages.
                if (position == 0) {
                    percentMode = true;
                    loadMacrosSummary();
                } else {
                    percentMode = false;
                    loadMacrosSummary();
                }

            }
        });

        RecyclerView recyclerView = rootView.findViewById(R.id.days_recyclerview);
        IntChipAdapter adapter = new IntChipAdapter(requireActivity(), dayOptions, new IntChipAdapter.IntClickListener() {
            @Override
            public void onItemClick(int days, int position) {

                // Only a purchased app can change the range; the chosen count goes into dayCount
                // and reloadReport rebuilds a range of that length ending today.
                if (Prefs.getIsAppPurchased(requireActivity())) {
                    dayCount = days;
                    reloadReport();
                } else {
                    startActivity(new Intent(getActivity(), BuyNowPageNonIndianActivity.class));
                }
            }
        });

        recyclerView.setAdapter(adapter);
        backDateArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Prefs.getIsAppPurchased(requireActivity())) {
                    // The indicator shown here is hidden by loadMacrosSummary once the new range
                    // loads, or by onError below if the shift fails.
                    loadingHelper.show(getActivity());
                    rx.Observable.fromCallable(new Callable<List<String>>() {
                        @Override
                        public List<String> call() throws Exception {
                            // Shifts back from startCalendar by the current dayCount, so each
                            // click moves exactly one range length earlier; this runs on the io
                            // thread and also rewrites dayLabels and dateRangeText.
                            return shiftRangeBack(MacrosGraphFragment.this.dayCount);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<String>>() {
                        @Override
                        public void onNext(List<String> dateKeysList) {
                            if (!isAdded() || getActivity() == null) {
                                return;
                            }

                            // dateKeys is stored before both loaders run, since they read the
                            // field rather than take the list as an argument.
                            dateKeys = dateKeysList;
                            dateRangeLabel.setText(dateRangeText);
                            belowReportLabel.setText(Html.fromHtml("<b>Note:</b> Below report showing <b>average data</b> of last selected<b> " +
                                    dayCount + " days from </b><b>" + dateRangeText + "</b>, please <b>select days</b> to change <b>date range</b>"));
                            lastDaysReportLabel.setText(Html.fromHtml("<b>Average Data vs Goal</b> of  last selected <b>"
                                    + dayCount + " days from</b> <b>" + dateRangeText + "</b>"));
                            loadBarChartData();
                            loadMacrosSummary();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!isAdded() || getActivity() == null) {
                                return;
                            }
                            loadingHelper.hide();

                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
                } else {
                    startActivity(new Intent(getActivity(), BuyNowPageNonIndianActivity.class));
                }

            }
        });

        nextDateArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Prefs.getIsAppPurchased(requireActivity())) {
                    loadingHelper.show(getActivity());
                    rx.Observable.fromCallable(new Callable<List<String>>() {
                        @Override
                        public List<String> call() throws Exception {
                            // Moves forward from endCalendar by the current dayCount, mirroring
                            // the back arrow, and returns keys newest first.
                            return shiftRangeForward(MacrosGraphFragment.this.dayCount);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<String>>() {
                        @Override
                        public void onNext(List<String> dateKeysList) {
                            if (!isAdded() || getActivity() == null) {
                                return;
                            }

                            dateKeys = dateKeysList;
                            dateRangeLabel.setText(dateRangeText);
                            belowReportLabel.setText(Html.fromHtml("<b>Note:</b> Below report showing <b>average data</b> of last selected<b> " +
                                    dayCount + " days from </b><b>" + dateRangeText + "</b>, please <b>select days</b> to change <b>date range</b>"));
                            lastDaysReportLabel.setText(Html.fromHtml("<b>Average Data vs Goal</b> of  last selected <b>"
                                    + dayCount + " days from</b> <b>" + dateRangeText + "</b>"));
                            loadBarChartData();
                            loadMacrosSummary();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!isAdded() || getActivity() == null) {
                                return;
                            }
                            loadingHelper.hide();
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
                } else {
                    startActivity(new Intent(getActivity(), BuyNowPageNonIndianActivity.class));
                }
            }
        });
        // The chart stays hidden until the summary finds non-blank data and makes it visible.
        firstLoad = false;
        titleLabel.setText("Macros Ratio");
        chart.setVisibility(View.GONE);
        calorieLayout.setVisibility(View.GONE);
        macrosLayout.setVisibility(View.VISIBLE);
        chart.clear();
        // configureChart has to follow chart.clear and precede refreshDateRange, which starts the
        // first data load into the configured chart.
        configureChart(chart);
        refreshDateRange();
        return rootView;

    }


    /** Builds the initial date range and loads the report */
    private void refreshDateRange() {
        // Builds the first range of dayCount days ending today, 3 unless a chip changed it, and
        // loads both views; unlike reloadReport it neither clears nor reconfigures the chart.
        loadingHelper.show(getActivity());
        rx.Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                return buildDateRange(MacrosGraphFragment.this.dayCount);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<String>>() {
            @Override
            public void onNext(List<String> dateKeysList) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }

                belowReportLabel.setText(Html.fromHtml("<b>Note:</b> Below report showing <b>average data</b> of last selected<b> " +
                        dayCount + " days from </b><b>" + dateRangeText + "</b>, please <b>select days</b> to change <b>date range</b>"));
                lastDaysReportLabel.setText(Html.fromHtml("<b>Average Data vs Goal</b> of  last selected <b>"
                        + dayCount + " days from</b> <b>" + dateRangeText + "</b>"));
                // dateRangeText and dayLabels were already rewritten by buildDateRange on the io
                // thread before this callback runs, so the labels above show the new range.
                dateKeys = dateKeysList;
                dateRangeLabel.setText(dateRangeText);
                loadBarChartData();
                loadMacrosSummary();
            }

            @Override
            public void onError(Throwable e) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                loadingHelper.hide();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /** Configure the bar chart */
    private void configureChart(BarChart barChart) {

        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(Color.TRANSPARENT);

        xAxis.setTextColor(getResources().getColor(R.color.black));

        new ChartDefaults();
        YAxis leftAxis = barChart.getAxisLeft();
        // Seven left-axis labels, not forced, over the fixed 0 to 100 range set at the end, which
        // fits stacked percentages that add up to 100.
        leftAxis.setLabelCount(7, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGridColor(Color.TRANSPARENT);
        leftAxis.setTextColor(getResources().getColor(R.color.black));


        barChart.getAxisRight().setEnabled(false);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(true);
        rightAxis.setLabelCount(7, true);
        rightAxis.setGridColor(Color.TRANSPARENT);
        rightAxis.setTextColor(getResources().getColor(R.color.black));

        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawGridLines(true);
        rightAxis.setLabelCount(7, true);


        Legend legend = barChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);

        legend.setYEntrySpace(16f);
        legend.setYOffset(16f);
        legend.setXOffset(16f);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setFormSize(14f);
        legend.setTextSize(14f);
        legend.setXEntrySpace(10f);
        legend.setTextColor(getResources().getColor(R.color.black));


        // The custom renderer replaces the chart's default bar renderer, built from the chart's
        // own animator and viewport, with its border made transparent.
        CustomBarRenderer customBarRenderer = new CustomBarRenderer(barChart,
                barChart.getAnimator(), barChart.getViewPortHandler());
        customBarRenderer.setBorderColor(Color.TRANSPARENT);
        barChart.setRenderer(customBarRenderer);
        barChart.moveViewToX(7f);


        // Together with setAxisMinimum(0) above, this pins the left axis to 0 to 100, and the
        // visible range below allows all of it at once.
        leftAxis.setAxisMaximum(100f);

        barChart.setVisibleYRangeMaximum(100f, YAxis.AxisDependency.LEFT);

    }


    /** Reloads the data */
    private void reloadReport() {
        // Called from a chip click; returns early if the fragment is no longer attached, since
        // requireActivity and the views would not be usable.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        loadingHelper.show(getActivity());
        // Clearing first empties the chart while the new range is built, which is why the callback
        // reconfigures it.
        chart.clear();
        rx.Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                return buildDateRange(MacrosGraphFragment.this.dayCount);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<String>>() {
            @Override
            public void onNext(List<String> dateKeysList) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                belowReportLabel.setText(Html.fromHtml("<b>Note:</b> Below report showing <b>average data</b> of last selected<b> " +
                        dayCount + " days from </b><b>" + dateRangeText + "</b>, please <b>select days</b> to change <b>date range</b>"));
                lastDaysReportLabel.setText(Html.fromHtml("<b>Average Data vs Goal</b> of  last selected <b>"
                        + dayCount + " days from</b> <b>" + dateRangeText + "</b>"));
                dateKeys = dateKeysList;
                dateRangeLabel.setText(dateRangeText);
                // The chart is configured again here because the reload ran chart.clear() on it above.
                configureChart(chart);
                loadBarChartData();
                loadMacrosSummary();
            }

            @Override
            public void onError(Throwable e) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                loadingHelper.hide();
            }

            @Override
            public void onCompleted() {

            }
        });
    }


    @Override
    public void onDetach() {

        super.onDetach();
        // screenTracker was set in onAttach, so it is available whenever onDetach follows a normal
        // attach.
        if (screenTracker.isEnabled()) {
            screenTracker.stop();
        }
    }

}
