/*
 * Shows the daily calorie target and a carb/protein/fat split as percentages, grams and a pie
 * chart, with a list of benefit lines picked by meal plan index. onCreate reads the calorie value
 * and the macro index, then calls setMacroPercentages, which fills the gram fields carbsGoal,
 * proteinGoal and fatGoal. The join button and both serving-unit handlers later write those fields
 * to Prefs, so they hold 0 unless setMacroPercentages ran first. When the intent's "is_fresh"
 * extra is true, join opens a serving-unit dialog and stores a weight entry. Otherwise it saves
 * the goals and either shows NetCarbBottomSheet or opens NewMainActivity and finishes.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.HtmlListAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;


import chart.MacroRatioTable;
import chart.MacroSplit;

import com.intrusoft.scatter.PieChart;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.fragments.NetCarbBottomSheet;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.DietNames;
import com.jalrorex.healthydiet.utils.RegionUtils;

import app.dao.NewMeasurementDao;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import model.MeasurementEntry;

import com.intrusoft.scatter.ChartData;

import prefs.AppPrefs;

import rx.functions.Action1;
import rx.Observable;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


public class DietPlanJoinNowActivity extends AppCompatActivity {

    /**
     * Shows the daily calorie value after unit conversion, followed by the unit label; filled by
     * showCalorieText.
     */
    private TextView calorieView;

    private TextView proteinView;
    private TextView carbsView;
    private TextView fatView;
    private PieChart pieChart;
    /**
     * Gram goals computed by setMacroPercentages; they stay 0 if that method is never called, and
     * 0 is what then gets written to Prefs.
     */
    private int carbsGoal;
    private int proteinGoal;
    private int fatGoal;
    /**
     * Read from AppPrefs "meal_plan_index" (-1 when absent) or from the intent when
     * "is_from_macros" is set; picks the benefit list, gates the toolbar diet title and can
     * trigger the net-carb sheet.
     */
    private int mealPlanIndex;

    /**
     * Only used by saveWeightEntry, which calls it on an io thread.
     */
    @Inject
    public NewMeasurementDao weightRepository;

    /**
     * Chooses the macro ratio and diet name; comes from the "selected_macros_index" extra, falling
     * back to Prefs when that extra is missing.
     */
    private int macrosIndex;

    private NumberFormat numberFormat;

    /**
     * Records today's weight from Prefs as a "Weight" entry and inserts it in the background;
     * nothing on screen waits for the insert.
     */
    private void saveWeightEntry() {

        MeasurementEntry entry = new MeasurementEntry();

        // The date is stored as text in day-month-year order, for example 05-03-2024 style,
        // formatted with the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        entry.setDate(dateFormat.format(new Date()));
        entry.setTag("Weight");
        entry.setUnit(Prefs.getMeasureUnit(getApplicationContext()));
        entry.setValue(Prefs.getCurretWeightValue(getApplicationContext()));

        // subscribeOn(io) runs the insert callable off the main thread wherever it sits in the
        // chain; observeOn moves only the result callback to the main thread.
        Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {

                return weightRepository.insert(entry);

            }

        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Long>() {
                    // The returned row id is received but not used.
                    @Override
                    public void call(Long id) {
                    }

                });

    }

    /**
     * Handles the Oz button: stores "Oz" as the serving unit, dismisses the dialog, saves the gram
     * goals and the macro index, then opens NewMainActivity with the calorie value, index,
     * "load_buy_now" and the original "is_fresh" flag. It differs from onGramsSelected only in the
     * unit string and the analytics label.
     */
    private void onOzSelected(AlertDialog dialog, int index, View v) {
        boolean isFresh = getIntent().getBooleanExtra("is_fresh", false);
        AnalyticsLogger.logEvent("serving_selected", "oz");
        Prefs.setServingUnit(getApplicationContext(), "Oz");
        dialog.dismiss();
        Prefs.setDailyProtienGoalValue(getApplicationContext(), proteinGoal);
        Prefs.setDailyCarbsGoalValue(getApplicationContext(), carbsGoal);
        Prefs.setDailyFatGoalValue(getApplicationContext(), fatGoal);

        Prefs.setMacrosIndex(getApplicationContext(), index);

        // The calorie value is read back from Prefs here rather than from a field, so it reflects
        // what Prefs holds at tap time.
        int dailyCalorie = Prefs.getDailyCalorieValue(getApplicationContext());
        RegionUtils.isIndia(getApplicationContext());

        Intent dashboardIntent;
        if (!AppPrefs.getBoolean("is_fresh_user", false)) {
            dashboardIntent = new Intent(getApplicationContext(), NewMainActivity.class);
        } else {
            dashboardIntent = new Intent(getApplicationContext(), NewMainActivity.class);
        }
        dashboardIntent.putExtra("slected_goals_cal", dailyCalorie);
        dashboardIntent.putExtra("selected_macros_index", index);
        dashboardIntent.putExtra("load_buy_now", true);
        dashboardIntent.putExtra("is_fresh", isFresh);
        startActivity(dashboardIntent);

    }

    /**
     * Same sequence as onOzSelected but stores "Grams" and logs "gram"; the extras passed on are
     * the same, in a different order.
     */
    private void onGramsSelected(AlertDialog dialog, int index, View v) {

        boolean isFresh = getIntent().getBooleanExtra("is_fresh", false);
        AnalyticsLogger.logEvent("serving_selected", "gram");
        Prefs.setServingUnit(getApplicationContext(), "Grams");
        dialog.dismiss();
        Prefs.setDailyProtienGoalValue(getApplicationContext(), proteinGoal);
        Prefs.setDailyCarbsGoalValue(getApplicationContext(), carbsGoal);
        Prefs.setDailyFatGoalValue(getApplicationContext(), fatGoal);
        Prefs.setMacrosIndex(getApplicationContext(), index);
        int dailyCalorie = Prefs.getDailyCalorieValue(getApplicationContext());
        RegionUtils.isIndia(getApplicationContext());


        Intent dashboardIntent;
        if (!AppPrefs.getBoolean("is_fresh_user", false)) {
            dashboardIntent = new Intent(getApplicationContext(), NewMainActivity.class);
        } else {
            dashboardIntent = new Intent(getApplicationContext(), NewMainActivity.class);
        }
        dashboardIntent.putExtra("slected_goals_cal", dailyCalorie);
        dashboardIntent.putExtra("selected_macros_index", index);
        dashboardIntent.putExtra("is_fresh", isFresh);
        dashboardIntent.putExtra("load_buy_now", true);
        startActivity(dashboardIntent);

    }

    /**
     * Builds a dialog from select_serving_unit whose two buttons call the oz and grams handlers
     * with the given macro index; each handler dismisses the dialog itself.
     */
    private void showServingUnitDialog(int index) {

        AnalyticsLogger.logEvent("go_to_home_clicked", "");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.select_serving_unit, null);
        // The button with id "delete" selects Oz and the one with id "no" selects Grams.
        Button ozButton = dialogView.findViewById(R.id.delete);
        Button gramsButton = dialogView.findViewById(R.id.no);
        // Not cancelable, so back presses and outside taps do not close it; the dialog only goes
        // away through one of the two buttons.
        builder.setCancelable(false);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();

        // The lambdas capture alertDialog, which is why the dialog is created before the listeners
        // are attached.
        ozButton.setOnClickListener((View v) -> onOzSelected(alertDialog, index, v));
        gramsButton.setOnClickListener((View v) -> onGramsSelected(alertDialog, index, v));
        alertDialog.show();
    }

    /**
     * Converts the stored daily calorie value with CalorieUnitUtils and shows it followed by the
     * matching unit label.
     */
    private void showCalorieText() {
        String calorieUnit = CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());
        int calories = Prefs.getDailyCalorieValue(getApplicationContext());
        calories = CalorieUnitUtils.convertCalories(getApplicationContext(), calories);
        calorieView.setText(String.valueOf(calories) + " " + calorieUnit);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.diet_plan_join_now);
        AppInitializer.init(this);
        numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        calorieView = findViewById(R.id.total_kcl);
        getWindow().setStatusBarColor(getResources().getColor(R.color.new_intermi_blue));
        carbsView = findViewById(R.id.total_carbs);
        proteinView = findViewById(R.id.total_protien);
        fatView = findViewById(R.id.total_fat);
        TextView changeItLater = findViewById(R.id.change_it_later);
        // For a fresh user the adjust-goal link is hidden and the "change it later" text is shown;
        // otherwise that text is hidden.
        if (getIntent() != null) {
            boolean isFresh = getIntent().getBooleanExtra("is_fresh", false);
            if (isFresh) {
                findViewById(R.id.adust_calorie_goal).setVisibility(View.GONE);
                changeItLater.setVisibility(View.VISIBLE);
            } else {
                changeItLater.setVisibility(View.GONE);
            }
        }

        pieChart = findViewById(R.id.pie_chart);
        RecyclerView benefitRecyclerView = findViewById(R.id.info_recycler_view);

        // Default benefit list; it is kept for any mealPlanIndex not matched below, including -1.
        String[] reachToGoalInfo = getResources().getStringArray(R.array.reach_to_goal_array);
        mealPlanIndex = AppPrefs.getInt("meal_plan_index", -1);
        // Coming from the macros screen replaces the saved plan index with the passed macro index,
        // defaulting to 0.
        if (getIntent().getBooleanExtra("is_from_macros", false)) {
            mealPlanIndex = getIntent().getIntExtra("selected_macros_index", 0);
        }

        // Example: index 23 selects the low/high-protein list, index 4 the low-carb list, index 8
        // the diet list, and index 6 keeps the default.
        if (mealPlanIndex == 0 || mealPlanIndex == 1 || mealPlanIndex == 8 || mealPlanIndex == 22 || mealPlanIndex == 24) {
            reachToGoalInfo = getResources().getStringArray(R.array.reach_to_goal_array_diet);
        } else if (mealPlanIndex == 2 || mealPlanIndex == 23) {
            reachToGoalInfo = getResources().getStringArray(R.array.reach_to_goal_array_low_high_protein);
        } else if (mealPlanIndex == 3 || mealPlanIndex == 4) {
            reachToGoalInfo = getResources().getStringArray(R.array.reach_to_goal_array_low_carb);
        }

        List<String> reachToGoalList = Arrays.asList(reachToGoalInfo);
        HtmlListAdapter adapter = new HtmlListAdapter(reachToGoalList);
        benefitRecyclerView.setAdapter(adapter);

        showCalorieText();
        // -1 marks a missing extra, which makes the code fall back to the index stored in Prefs.
        macrosIndex = getIntent().getIntExtra("selected_macros_index", -1);
        if (macrosIndex == -1) {
            macrosIndex = Prefs.getMacrosIndex(getApplicationContext());
        }

        // Fixed percentages passed here are replaced inside setMacroPercentages by MacroRatioTable
        // values; custom ones are kept. With the custom flag off and an index above 5, the
        // method is not called, so the gram goals stay 0.
        if (Prefs.getIsCustomMacrosEnabled(getApplicationContext())) {
            setMacroPercentages(Prefs.getCustomCarbValue(getApplicationContext()), Prefs.getCustomProteinValue(getApplicationContext()), Prefs.getCustomFatValue(getApplicationContext()));
        } else {
            if (macrosIndex == 0) {
                setMacroPercentages(50, 20, 30);
            } else if (macrosIndex == 1) {
                setMacroPercentages(40, 25, 35);
            } else if (macrosIndex == 2) {
                setMacroPercentages(25, 45, 30);
            } else if (macrosIndex == 3) {
                setMacroPercentages(30, 25, 45);
            } else if (macrosIndex == 4) {
                setMacroPercentages(15, 30, 55);
            } else if (macrosIndex == 5) {
                setMacroPercentages(5, 15, 80);
            }
        }
        findViewById(R.id.join_now).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isFresh = getIntent().getBooleanExtra("is_fresh", false);
                // Fresh path: the dialog appears and the weight entry is saved right away, before
                // a unit is chosen; the early return leaves goal saving to the dialog handlers.
                if (isFresh) {
                    showServingUnitDialog(macrosIndex);
                    saveWeightEntry();
                    return;
                }
                // Non-fresh path writes the gram goals from setMacroPercentages and copies the
                // calorie value into AppPrefs under "daily_calorie".
                Prefs.setDailyProtienGoalValue(getApplicationContext(), proteinGoal);
                Prefs.setDailyCarbsGoalValue(getApplicationContext(), carbsGoal);
                Prefs.setDailyFatGoalValue(getApplicationContext(), fatGoal);
                int dailyCalorie = Prefs.getDailyCalorieValue(getApplicationContext());
                AppPrefs.putInt("daily_calorie", dailyCalorie);

                // The second write wins, so Prefs ends up holding macrosIndex.
                Prefs.setMacrosIndex(getApplicationContext(), mealPlanIndex);
                Prefs.setMacrosIndex(getApplicationContext(), macrosIndex);
                // Clears any stored "diet_focus"; "tracking_type" is set to "Meal" only when the
                // caller asked for meal planning and is otherwise left as it was.
                AppPrefs.putString("diet_focus", null);
                if (getIntent().getBooleanExtra("is_meal_planning_enabled", false)) {
                    AppPrefs.putString("tracking_type", "Meal");
                }

                boolean isFromPl = getIntent().getBooleanExtra("is_from_pl", false);
                // Example: macrosIndex 4 with no "is_from_pl" extra shows the net-carb sheet,
                // leaves this screen open and does not save "meal_plan_index" here.
                if (!isFromPl && !isFresh && (mealPlanIndex == 3 || mealPlanIndex == 4 || mealPlanIndex == 5
                        || macrosIndex == 3 || macrosIndex == 4 || macrosIndex == 5)) {
                    NetCarbBottomSheet netCarbBottomSheet = new NetCarbBottomSheet();
                    netCarbBottomSheet.show(getSupportFragmentManager(), "");
                } else {
                    // Without the sheet, net carbs are switched off, the plan index is saved and
                    // the dashboard opens with "is_from_food_detail" set.
                    AppPrefs.putBoolean("is_net_carb_enabled", false);
                    AppPrefs.putInt("meal_plan_index", mealPlanIndex);
                    Intent intent;
                    if (!AppPrefs.getBoolean("is_fresh_user", false)) {
                        intent = new Intent(getApplicationContext(), NewMainActivity.class);
                    }else{
                        intent = new Intent(getApplicationContext(), NewMainActivity.class);
                    }
                    intent.putExtra("slected_goals_cal", dailyCalorie);
                    intent.putExtra("selected_macros_index", macrosIndex);
                    intent.putExtra ("is_from_pl", isFromPl);
                    intent.putExtra("is_fresh", isFresh);
                    intent.putExtra("is_from_food_detail", true);
                    startActivity(intent);
                    // Closing this screen keeps it off the back stack once the dashboard is open.
                    finish();
                }
            }

        });

        // Called after macrosIndex and mealPlanIndex are set because setupToolbar reads both to
        // choose the title.
        setupToolbar();

        findViewById(R.id.adust_calorie_goal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), GoalsInfoActivity.class);
                intent.putExtra("is_fresh", "false");
                startActivity(intent);
            }
        });

        // For "maintain_weight" the adjust-goal link is hidden, matching onCreateOptionsMenu,
        // which skips the edit menu in that case.
        if(Prefs.getWeightLossType(getApplicationContext()).equals("maintain_weight")) {
            findViewById(R.id.adust_calorie_goal).setVisibility(View.GONE);
        }
    }

    /**
     * Sets the default "your daily goal" title, replaced by the DietNames name for macrosIndex
     * only when that name exists and a meal plan index is set; the navigation button finishes the
     * activity.
     */
    private void setupToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.your_daily_goal));
        toolbar.setBackgroundColor(getResources().getColor(R.color.new_intermi_blue));
        String dietName = DietNames.getDietName(macrosIndex);
        if (dietName != null && mealPlanIndex != -1) {
            toolbar.setTitle(dietName);
        }
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Inflates the edit-goal menu only when the weight-loss type is not "maintain_weight";
     * returning true still displays whatever the menu holds.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if(!Prefs.getWeightLossType(getApplicationContext()).equals("maintain_weight")) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.edit_goal_menu, menu);
        }
        return true;
    }

    /**
     * The edit-goal item logs an event and opens GoalsInfoActivity, adding "is_fresh" only when it
     * is true; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_edit_goal) {
            boolean isFresh = getIntent().getBooleanExtra("is_fresh", false);
            AnalyticsLogger.logEvent("edit_goal_clicked", "");
            Intent intent = new Intent(getApplicationContext(), GoalsInfoActivity.class);

            if (getIntent() != null) {
                if (isFresh) {
                    intent.putExtra("is_fresh", isFresh);
                }
            }
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts the percentages into grams: 4 kcal per gram for carbs and protein, 9 for fat.
     * Example: 2000 kcal at 50% carbs gives 1000 kcal, which is 250 g. Integer division rounds
     * down.
     */
    public void setMacroPercentages(int carbs, int protein, int fat) {

        if (!Prefs.getIsCustomMacrosEnabled(getApplicationContext())) {
            MacroSplit macroSplit = MacroRatioTable.getRatio(macrosIndex);
            carbs = macroSplit.carbs;
            protein = macroSplit.protein;
            fat = macroSplit.fat;
        }

        // Multiplying before dividing keeps precision; for 2000 kcal at 30% fat that gives 600
        // kcal, then 600 / 9 = 66 g, and 20% protein gives 400 kcal, which is 100 g.
        int dailyCalorieValue = Prefs.getDailyCalorieValue(getApplicationContext());
        carbsGoal = (dailyCalorieValue * carbs / 100);
        carbsGoal = carbsGoal / 4;

        proteinGoal = (dailyCalorieValue * protein / 100);
        proteinGoal = proteinGoal / 4;
        fatGoal = (dailyCalorieValue * fat / 100);
        fatGoal = fatGoal / 9;
        // The labels read like "50%(250g)", showing the percentage with its gram value.
        carbsView.setText(String.valueOf(carbs) + "%(" + carbsGoal + "g" + ")");
        proteinView.setText(String.valueOf(protein) + "%(" + proteinGoal + "g" + ")");
        fatView.setText(String.valueOf(fat) + "%(" + fatGoal + "g" + ")");

        // Slice sizes are the percentages, not the grams, so the chart shows the calorie split.
        List<ChartData> slices = new ArrayList<>();
        slices.add(new ChartData("Carb", carbs, Color.BLACK, getResources().getColor(R.color.bg_gray)));
        slices.add(new ChartData("Protein", protein, Color.BLACK, getResources().getColor(R.color.gray_300)));
        slices.add(new ChartData("Fat", fat, Color.BLACK, getResources().getColor(R.color.gray_600)));
        pieChart.setChartData(slices);

    }

}
