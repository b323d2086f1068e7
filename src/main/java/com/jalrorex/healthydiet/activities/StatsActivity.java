/*
 * Shows a bar chart, an average and a history list for one nutrient over a daily, weekly or
 * monthly period. The options-menu spinner sets selectedNutrient and the segmented button group
 * sets period; both then call loadNutrition. loadNutrition builds a CalorieChartData from the
 * injected FoodDetailDao through NutritionHistoryBuilder, styles the chart in configureChart,
 * fills the average text and history list, and draws the bars in renderBarChart. onCreate loads no
 * data itself; loading starts from these selection callbacks. Weekly and monthly periods and every
 * nutrient except Calories require a purchase, and without one the buy page opens instead of a
 * reload.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.HistoryAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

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
import analytics.AppInitializer;
import analytics.CustomBarRenderer;
import app.dao.FoodDetailDao;
import chart.ChartDefaults;
import chartmodel.CalorieChartData;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.NutritionHistoryBuilder;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class StatsActivity extends AppCompatActivity {
    private TextView goalText;
    private TextView averageText;

    /**
     * Current period and nutrient; the two selection listeners change them and loadNutrition reads
     * both, so each reload combines the latest choice of each.
     */
    private String period = "daily";
    private String selectedNutrient = "Calories";

    private BarChart chart;
    private TextView nutritionLabel;
    private TextView historyLabel;
    private LinearLayout chartPlaceholder;
    /**
     * The order defines the spinner positions in onCreateOptionsMenu, which index this array
     * directly.
     */
    private String[] nutrientNames = {"Calories","Protein","Carb","Fat","Sugar","Fiber","Sodium","Calcium","Iron","Saturated Fat","Monounsaturated Fat"};

    private RecyclerView historyRecyclerView;
    @Inject
    public FoodDetailDao nutritionRepository;

    private void onNavigationClicked(View view){
        finish();
    }


    /**
     * Applies axis, legend and renderer styling before data is set; the visible X range set here
     * is later replaced by renderBarChart after the data arrives.
     */
    private void configureChart(BarChart barChart, CalorieChartData chartData){
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setGranularity(1f);
        xAxis.setGridColor(getResources().getColor(R.color.disabled_gray));
        ChartDefaults chartDefaults = new ChartDefaults();

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setLabelCount(7, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGridColor(getResources().getColor(R.color.disabled_gray));

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        rightAxis.setDrawGridLines(true);
        rightAxis.setLabelCount(chartData.xAxisValues.size(),true);
        rightAxis.setGridColor(getResources().getColor(R.color.disabled_gray));
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawGridLines(true);
        rightAxis.setLabelCount(chartData.xAxisValues.size(),true);


        Legend legend = barChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(9f);
        legend.setTextSize(11f);
        legend.setXEntrySpace(4f);
        // A CustomBarRenderer with radius 20 replaces the chart's default bar renderer.
        CustomBarRenderer barRenderer = new CustomBarRenderer(barChart, barChart.getAnimator(),
                barChart.getViewPortHandler());
        barRenderer.setRadius(20);
        barChart.setRenderer(barRenderer);

        barChart.setVisibleXRangeMaximum(7);
        barChart.moveViewToX(7f);

        // The stored daily calorie goal drives both the optional goal line and the visible Y
        // range.
        int maxValue = Prefs.getDailyCalorieValue(getApplicationContext());
        // the daily goal line is only shown for daily calories
        if(selectedNutrient.equals("Calories") && period.equals(NutritionHistoryBuilder.periodDaily)){
            LimitLine dailyGoalLine = new LimitLine(maxValue, "Daily Goal");
            dailyGoalLine.setLineWidth(1f);
            dailyGoalLine.setTextSize(12f);
            dailyGoalLine.setLineColor(getResources().getColor(R.color.cfast_orange));
            barChart.getAxisLeft().addLimitLine(dailyGoalLine);
        }
        // The visible Y range is capped at the goal plus 200, whatever nutrient is shown; with a
        // goal of 2000 the chart shows at most 2200 units vertically.
        float maximum = maxValue+200;
        barChart.setVisibleYRangeMaximum(maximum, YAxis.AxisDependency.LEFT);
    }


    /**
     * Draws the bars, or shows the placeholder and hides the chart and history label when there is
     * no data or the average is not positive, which also covers a NaN average.
     */
    private void renderBarChart(CalorieChartData chartData) {
        if(chartData == null || !(chartData.avgValue > 0)){
            chartPlaceholder.setVisibility(View.VISIBLE);
            chart.setVisibility(View.GONE);
            historyLabel.setVisibility(View.GONE);
            return;
        }
        chartPlaceholder.setVisibility(View.GONE);
        chart.setVisibility(View.VISIBLE);
        historyLabel.setVisibility(View.VISIBLE);

        Typeface lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/Rubik-Light.ttf");
        List<BarEntry> values = new ArrayList<>();
        List<Integer> barColors = new ArrayList<>();
        int index = 0;
        // values are added in reverse order of the stored list
        for(int i = chartData.yAxisValues.size(); i > 0; i--){
            values.add(new BarEntry(index,chartData.yAxisValues.get(i-1)));
            index++;
        }


        BarDataSet dataSet = new BarDataSet(values, "");
        dataSet.setValueTypeface(lightTypeface);
        dataSet.setDrawValues(false);
        dataSet.setColor(getResources().getColor(R.color.carb_color));
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        BarData data = new BarData(dataSets);


        data.setValueTextSize(10f);
        data.setBarWidth(.5f);
        List<Float> floatList = chartData.yAxisValues;
        Float maxValue = Collections.max(floatList);
        // The left axis top comes from chartData.getMax() truncated to an int; for example 1850.7
        // becomes 1850.
        int label = (int)chartData.getMax();
        YAxis yAxisRight = chart.getAxisLeft();
        yAxisRight.setTypeface(lightTypeface);
        yAxisRight.setAxisMaxValue(label);
        yAxisRight.setAxisMinValue(0f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTypeface(lightTypeface);

        // Reverses the label list in place so that label i matches bar i after the reversed loop
        // above; the reordering stays in chartData.
        Collections.reverse(chartData.xAxisValues);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(chartData.xAxisValues));

        // Zoom is reset before the new data is set, then at most 10 bars are visible and the view
        // scrolls so the last bar is in view.
        chart.fitScreen();
        chart.setData(data);
        chart.setVisibleXRangeMaximum(10);

        chart.moveViewToX(chartData.xAxisValues.size()-1);
        // Both the data and the chart are told the data changed, and the chart is redrawn.
        chart.getData().notifyDataChanged();
        chart.invalidate();
        chart.notifyDataSetChanged();

    }
    /**
     * Sets a white "Stats" title and an up arrow whose click finishes the activity through
     * onNavigationClicked.
     */
    private void setupToolbar() {
        // ---- Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        String title = "Stats";
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNavigationClicked(view);
            }
        });
    }
    /**
     * Order matters: configureChart styles the chart before renderBarChart sets the data and
     * replaces the visible X range.
     */
    private void loadNutrition(String nutrient){
        NutritionHistoryBuilder builder = new NutritionHistoryBuilder();
        CalorieChartData chartData = builder.buildHistoryChart(StatsActivity.this,nutritionRepository,period,nutrient);
        configureChart(chart,chartData);
        // The average is formatted with up to two decimals using the device locale's symbols, so
        // 1234.567 shows as "1234.57", or "1234,57" where a comma is the decimal separator.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
        DecimalFormat decimalFormat = new DecimalFormat("#.##", otherSymbols);
        averageText.setText("Average: "+decimalFormat.format(chartData.avgValue));
        HistoryAdapter adapter = new HistoryAdapter(chartData.historyLabelList, chartData.historyDataList, selectedNutrient);
        historyRecyclerView.setAdapter(adapter);
        renderBarChart(chartData);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stats_activity);
        setupToolbar();
        AppInitializer.initialize(this);
        chart = findViewById(R.id.chart1);
        historyRecyclerView = findViewById(R.id.history_data_recyclerview);
        goalText = findViewById(R.id.goal);
        averageText = findViewById(R.id.average_data);
        nutritionLabel = findViewById(R.id.nutrition_label);
        chartPlaceholder = findViewById(R.id.bar_chart_nutrition_place_holder);
        historyLabel = findViewById(R.id.history_label);

        // Position 0 is daily, 1 weekly and 2 monthly; only daily loads without a purchase.
        SegmentedButtonGroup analysisButtonGroup = findViewById(R.id.buttonGroup_roundSelectedButton);
        analysisButtonGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                if(position == 0) {
                    period = NutritionHistoryBuilder.periodDaily;
                    loadNutrition(selectedNutrient);
                }
                else if(position == 1) {
                    // Without a purchase the period is left unchanged and the buy page opens
                    // instead of a reload.
                    if(Prefs.getIsAppPurchased(getApplicationContext())){
                        period = NutritionHistoryBuilder.periodWeekly;
                        loadNutrition(selectedNutrient);
                    }else{
                        startActivity(new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class));
                    }

                }
                else if(position == 2) {
                    if(Prefs.getIsAppPurchased(getApplicationContext())){
                        period = NutritionHistoryBuilder.periodMonthly;
                        loadNutrition(selectedNutrient);
                    }else{
                        startActivity(new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class));
                    }

                }
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String[] items = nutrientNames;
        MenuInflater inflater = getMenuInflater();
        // The spinner lives as the action view of the "spinner" menu item and is backed by
        // nutrientNames.
        inflater.inflate(R.menu.meal_spinner, menu);
        MenuItem item = menu.findItem(R.id.spinner);
        Spinner spinner = (Spinner) item.getActionView();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.meal_drop_down, items);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Calories always loads; any other nutrient loads only after a purchase, otherwise
                // the buy page opens.
                selectedNutrient = nutrientNames[position];
                if(selectedNutrient.equals("Calories")){
                    nutritionLabel.setText(nutrientNames[position]);
                    loadNutrition(nutrientNames[position]);
                }else {
                    if(Prefs.getIsAppPurchased(getApplicationContext())){
                        nutritionLabel.setText(nutrientNames[position]);
                        loadNutrition(nutrientNames[position]);
                    }else{
                        startActivity(new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class));
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });


        return true;
    }
}
