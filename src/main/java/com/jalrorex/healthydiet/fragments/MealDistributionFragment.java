/*
 * Shows one day's meal calorie distribution as a pie chart and a list of per-meal rows.
 * onCreateView binds the views and, when a "date" argument is present, formats it into the header
 * and calls loadDistributionForDate. That call clears the chart and asks MealDistributionHelper
 * for a MealDistribution on an io thread. The result returns on the main thread to
 * updateMealViews, which sets the list adapter and either draws the chart through showPieChart and
 * styleChart or clears it. mealRepository must be injected in onCreate before any load, because
 * the background work reads it.
 */
package com.jalrorex.healthydiet.fragments;

import adapters2.MealDistributionAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dao.FoodDetailDao;
import app.di.AppInjectorMarker;
import app.diet.MealDistribution;
import app.diet.ProgressItem;

import injection.AppInjectorKt;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.MyCustomMealsActivity;
import com.jalrorex.healthydiet.utils.DietReports;
import com.jalrorex.healthydiet.utils.MealDistributionHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MealDistributionFragment extends Fragment implements AppInjectorMarker {

    private RecyclerView mealBreakupRecyclerView;
    private PieChart pieChart;
    /**
     * Rebuilt on every showPieChart call; each key is the legend label, with the percentage
     * already in it, mapped to that percentage.
     */
    private LinkedHashMap<String, Integer> mealDistributionMap;

    private TextView pieChartLabel, pieChartMacroLabel, totalProteinTextView, totalCarbTextView,
            totalFatTextView, totalDinnerTextView, headerInfoLabel;

    private TextView breakfastRecommendation, lunchRecommendation, snackRecommendation, dinnerRecommendation,
            avgBreakfastCalories, avgSnackCalories,avgLunchCalories, avgDinnerCalories;

    private LinearLayout dataLayout;

    private String calorieUnit = "Calories";
    private String period = "daily";

    /**
     * Filled by AppInjectorKt.inject in onCreate and read on the io thread inside
     * loadMealDistribution.
     */
    @Inject
    public FoodDetailDao mealRepository;

    /**
     * Main-thread callback for a finished background load; it only forwards the result.
     */
    private void onMealDataLoaded(MealDistribution mealDistribution) {
        updateMealViews(mealDistribution);


    }


    /**
     * Turns each ProgressItem into one slice, with its percentage as the slice value and its own
     * color.
     */
    private void showPieChart(List<ProgressItem> mealDistribution) {

        // The data arrives asynchronously, so the fragment may already be detached; requireContext
        // below would throw then.
        if (!isAdded()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        pieChart.setHoleRadius(0f);
        pieChart.setTransparentCircleRadius(0f);

        ArrayList<PieEntry> yvalues = new ArrayList<>();
        mealDistributionMap = new LinkedHashMap<>();

        int value;
        String title;
        ArrayList<Integer> entryColors = new ArrayList<>();
        // A title with 25 percent becomes the label "<title> : 25%", so the legend shows the share
        // without drawn slice values.
        for (int i = 0; i < mealDistribution.size(); i++) {
            title = mealDistribution.get(i).getTitle();
            value = mealDistribution.get(i).getPercentage();
            entryColors.add(mealDistribution.get(i).getColor());
            mealDistributionMap.put(title + " : " + value + "%", value);
        }

        // LinkedHashMap keeps insertion order, so the slices follow the list order that the colors
        // were collected in.
        for (String label : mealDistributionMap.keySet()) {
            if (mealDistributionMap.get(label) != null) {
                yvalues.add(new PieEntry(mealDistributionMap.get(label), label));
            }
        }
        PieDataSet dataSet = new PieDataSet(yvalues, "");
        dataSet.setValueTextSize(0f);

        pieChart.setEntryLabelTextSize(0f);
        Typeface rubik = Typeface.createFromAsset(requireContext().getAssets(), "fonts/Rubik-Light.ttf");
        // Styling runs after the radius calls above, so the hole and circle sizes that styleChart
        // sets are the ones that take effect.
        styleChart(pieChart, rubik);
        dataSet.setColors(entryColors);

        PieData data = new PieData(dataSet);
        pieChart.setData(data);
        pieChart.invalidate();
    }

    /**
     * Builds the distribution off the main thread; the parameters shadow the period field.
     */
    private void loadMealDistribution(String period, String date) {
        Callable<MealDistribution> callable = new Callable<MealDistribution>() {
            @Override
            public MealDistribution call() throws Exception {
                // Runs on an io thread; requireContext throws if the fragment detaches before the
                // work starts, and the subscription's error handler then logs it.
                return MealDistributionHelper.buildMealDistribution(requireContext(), mealRepository, period, date);
            }
        };

        // Work runs on Schedulers.io and delivery on the Android main thread; a failure in the
        // helper only prints a stack trace, leaving the chart with its no-data text.
        Observable.fromCallable(callable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe((MealDistribution mealDistribution) -> onMealDataLoaded(mealDistribution),
                        (Throwable throwable) -> throwable.printStackTrace());
    }

    /**
     * Always installs a fresh adapter over the item list, even when it is empty, so stale rows
     * from an earlier date disappear.
     */
    private void updateMealViews(MealDistribution mealDistribution) {
        if (!isAdded()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // A positive total draws the chart; a total of zero or less clears it and shows the "No
        // data found" text in its place.
        if (mealDistribution.getTotalCalorie() > 0) {
            dataLayout.setVisibility(View.VISIBLE);

            MealDistributionAdapter mealDistribAdapter = new MealDistributionAdapter(getActivity(),
                    mealDistribution.getCustomMealDistModalList());
            mealBreakupRecyclerView.setAdapter(mealDistribAdapter);

            showPieChart(mealDistribution.getCustomMealDistModalList());

        } else {

            MealDistributionAdapter mealDistribAdapter = new MealDistributionAdapter(getActivity(),
                    mealDistribution.getCustomMealDistModalList());
            mealBreakupRecyclerView.setAdapter(mealDistribAdapter);

            pieChart.clear();
            dataLayout.setVisibility(View.VISIBLE);
            pieChart.setNoDataText("No data found for chart");
        }
    }

    /**
     * Applies fixed pie and legend styling; it is public but assumes the fragment is attached,
     * since it reads resources.
     */
    public void styleChart(PieChart chart, final Typeface tf) {
        if (!isAdded()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }


        chart.getDescription().setEnabled(false);
        chart.setCenterTextTypeface(tf);
        chart.setNoDataText("Loading chart..");
        chart.setNoDataTextColor(Color.BLACK);
        chart.setNoDataTextTypeface(tf);
        chart.notifyDataSetChanged();
        chart.setCenterText("");

// Setting chart properties
        chart.setCenterTextSize(10f);
        chart.setCenterTextTypeface(tf);
        chart.setHoleRadius(45f);
        chart.setTransparentCircleRadius(50f);

        // The legend sits to the right of the pie, in one vertical column with circle markers.
        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setFormSize(10f);
        legend.setTypeface(tf);
        legend.setTextSize(14f);
        legend.setXEntrySpace(10f);
        legend.setTextColor(getResources().getColor(R.color.black));

        chart.setTouchEnabled(true);

        chart.setDrawEntryLabels(false);
        chart.setUsePercentValues(false);

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        chart.setTransparentCircleRadius(61f);

        chart.setRotationAngle(0);
        chart.setHighlightPerTapEnabled(true);


        // Later calls override earlier ones: the final hole radius is 30, the transparent circle
        // is 35, percent values are on, the description is shown, and rotation is off.
        legend.setEnabled(true);
        chart.setUsePercentValues(true);

        chart.setHoleRadius(30f);
        chart.setDrawCenterText(false);
        chart.setTransparentCircleRadius(35f);
        chart.getDescription().setEnabled(true);


        chart.setRotationEnabled(false);

        // set label color
        chart.setEntryLabelColor(Color.WHITE);
        // set label font size
        chart.setEntryLabelTextSize(14f);
    }

    /**
     * Needs onCreateView to have run, since pieChart must exist; clearing first shows the loading
     * text until the new result arrives.
     */
    public void loadDistributionForDate(String dateStr) {
        pieChart.clear();
        loadMealDistribution(DietReports.dailyPeriod, dateStr);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection happens here, before onCreateView triggers the first load that uses
        // mealRepository.
        super.onCreate(savedInstanceState);
        //Inject dependency
        AppInjectorKt.inject(getActivity());

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied against the container.
        final View rootView = inflater.inflate(R.layout.meal_breaup_with_meal_distribution, null);

        pieChart = rootView.findViewById(R.id.pieChart_view);

        // Sets the loading text and font before any data arrives, so the empty chart shows
        // "Loading chart.." in the app font.
        Typeface rubik = Typeface.createFromAsset(requireContext().getAssets(), "fonts/Rubik-Light.ttf");
        pieChart.setNoDataText("Loading chart..");
        pieChart.setNoDataTextColor(Color.BLACK);
        pieChart.setNoDataTextTypeface(rubik);

        dataLayout = rootView.findViewById(R.id.data_layout);

        pieChartLabel = rootView.findViewById(R.id.pie_chart_label);
        pieChartMacroLabel = rootView.findViewById(R.id.pie_chart_macro_label);

        totalProteinTextView = rootView.findViewById(R.id.total_protein_textview);
        totalCarbTextView = rootView.findViewById(R.id.total_carb_textview);
        totalFatTextView = rootView.findViewById(R.id.total_fat_textview);

        totalDinnerTextView = rootView.findViewById(R.id.total_dinner_textview);

        avgBreakfastCalories = rootView.findViewById(R.id.avg_breakfast_calories);
        avgLunchCalories = rootView.findViewById(R.id.avg_lunch_calories);
        avgSnackCalories = rootView.findViewById(R.id.avg_snack_calories);
        avgDinnerCalories = rootView.findViewById(R.id.avg_dinner_calories);

        headerInfoLabel = rootView.findViewById(R.id.header_info_label_meal_dist);

        mealBreakupRecyclerView = rootView
                .findViewById(R.id.meal_breakup_recyclerview);

        breakfastRecommendation = rootView.findViewById(R.id.breakfast_recommended);
        lunchRecommendation = rootView.findViewById(R.id.lunch_recommendation);
        snackRecommendation = rootView.findViewById(R.id.snack_recommendation);
        dinnerRecommendation = rootView.findViewById(R.id.dinner_recommendation);


        pieChartLabel.setText("Pie chart representing your current day meal distribution.");
        pieChartMacroLabel.setText("Below report comparing your current day meal distribution with previous day");

        // Without arguments nothing is loaded and the chart keeps its loading text.
        if (getArguments() != null) {
            // The date is expected as yyyy-MM-dd and is shown in the header as dd MMM yyyy; the
            // default empty string fails to parse.
            String date = getArguments().getString("date", "");

            try {
                Date parsedDate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
                String displayDate = new SimpleDateFormat("dd MMM yyyy")
                        .format(parsedDate);
                headerInfoLabel.setText(Html.fromHtml("Meal distribution information is based eaten foods on selected date <b>" + displayDate
                        + "</b>, you can <b>change date </b> from top to other view data for other date"));
            } catch (ParseException e) {
                // On a parse failure the header keeps its layout text, yet the load below still
                // runs with the raw string.
                e.printStackTrace();
            }


            loadDistributionForDate(date);
        }

        // Opens MyCustomMealsActivity; the chart does not reload when it returns.
        rootView.findViewById(R.id.edit_meal_distribution).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(),
                                MyCustomMealsActivity.class);
                        startActivity(intent);
                    }
                });

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

}
