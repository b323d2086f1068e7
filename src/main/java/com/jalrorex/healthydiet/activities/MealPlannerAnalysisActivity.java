/*
 * Shows a nutrition breakdown of the foods planned for one date, either for all meals or for one
 * meal type picked from a spinner in the toolbar. Plans are read through the injected DAO on an IO
 * thread and turned into FoodDetail entries. computeNutritionTotals then sums them into shared
 * instance fields, and the main thread draws those sums into the calorie arc, the macro bars and
 * the micro nutrient labels. setMealGoals has to run before a load finishes, because the bars use
 * its goals as their maximums. Tapping a row in the list opens a detail screen chosen by the kind
 * of food that plan holds.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.DietPlanAdapter2;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.ItemClickListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;


import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.SelroBex.Food;
import com.jalrorex.healthydiet.model.SelroBex.ServingItem;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.ServingItemResolver;

import app.dao.DietPlanDao;
import app.dao.FoodDetailDao;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import android.util.Log;
import prefs.AppPrefs;
import rx.Scheduler;
import rx.Observable;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Receives row taps from DietPlanAdapter2 through ItemClickListener. The nutrient totals below are
 * written on an IO thread inside computeNutritionTotals and are read on the main thread once the
 * result arrives.
 */
public class MealPlannerAnalysisActivity extends AppCompatActivity implements ItemClickListener {
    /**
     * Starts as the "tag" extra. The spinner handler later replaces it with the meal key handed to
     * loadPlansForMeal, such as "lunch_diet", or with "All Meals".
     */
    private String intentTag;
    private TextView dateText;
    private String tagDate;
    /**
     * Pieces of the tag split on "$". Index 0 is shown as the date and title, and index 1 is taken
     * as the meal type.
     */
    private String[] tagParts;
    /**
     * Spinner labels in display order. onCreateOptionsMenu selects the initial entry by finding
     * the "type" extra in this list, so a label must match that extra exactly.
     */
    private ArrayList<String> mealTypes;
    /**
     * Label of the current spinner choice. onResume sets it back to "All Meals".
     */
    private String selectedMealType;
    private TextView proteinTotalText;
    private LinearLayout contentLayout;
    private TextView fatTotalText;
    private LinearLayout placeholderLayout;
    private TextView carbsTotalText;
    private DecoView arcView;
    private ProgressBar fatProgress;
    private ProgressBar carbsProgress;
    private ProgressBar proteinProgress;
    private ProgressBar calorieProgress;
    private TextView calorieEatenText;
    /**
     * Date from the "selected_date" extra. It is the query key for both loadPlans and
     * loadPlansForMeal.
     */
    private String selectedDate;
    /**
     * Daily calorie value read from Prefs once in onCreate. It is the full range of every arc
     * series, and the eaten series is capped at it.
     */
    private int dailyCalorieGoal;
    private TextView bottomCalorieText;

    /**
     * The last list handed to showFoodDetails.
     */
    private List<FoodDetail> foodDetails;
    /**
     * The plan list behind the adapter. onItemClick indexes into it by adapter position.
     */
    private List<DietAndExercisePlan> dietPlans;
    private TextView dailyGoalText;
    /**
     * FOLLOWING FIELDS[CARBS, PROTEIN, FAT] WILL BE FETCHED FROM PREFERENCE
     **/
    private int carbsGoal;
    private int proteinGoal;
    private int fatGoal;
    private int totalKcalToEat;
    private int proteinPercent;
    private String mealName;
    private TextView perMealText;
    private RecyclerView recyclerView;
    /**
     * Calorie sum of the last run of computeNutritionTotals. updateMacroProgress divides by its
     * whole-number part, so a value below 1 sends that call into its ArithmeticException path.
     */
    private double totalCalories = 0;
    private double totalCarbs = 0;
    private double totalProtein = 0;
    private double totalFat = 0;
    private int fatPercent;
    private int carbsPercent;
    /**
     * Per-meal calorie shares kept by setMealGoals in the raw Prefs unit. The charts read
     * mealCalorieGoal, which holds the chosen share after conversion to the user's unit.
     */
    private int breakfastCalorieGoal;
    private int lunchCalorieGoal;
    private int snackCalorieGoal;
    private int dinnerCalorieGoal;
    private LinearLayout microNutrientLayout;
    private TextView totalKcalText;
    /**
     * Meal key of the last per-meal load, for example "dinner_diet".
     */
    private String selectedMealTag;
    /**
     * Goal for the selected meal in the user's calorie unit. It is the maximum of calorieProgress
     * and the number after the slash in totalKcalText.
     */
    private int mealCalorieGoal;
    private TextView nutritionLabelText;
    private ProgressBar cholesterolProgress;
    private ProgressBar vitaminAProgress;
    private ProgressBar vitaminCProgress;
    private TextView vitaminCText;
    private TextView vitaminAText;
    private ProgressBar saturatedFatProgress;
    private ProgressBar ironProgress;
    private ProgressBar calciumProgress;
    private ProgressBar sodiumProgress;
    private ProgressBar fiberProgress;
    private ProgressBar sugarProgress;
    private ProgressBar fatMonoProgress;
    /**
     * Rebuilt on every updateNutritionLabels call from the default locale's symbols. The pattern
     * "#.##" keeps at most two decimals and the locale's separator, so 3.456 prints as 3.46.
     */
    private DecimalFormat numberFormat;
    private TextView cholesterolText;
    private TextView fiberText;
    private TextView sugarText;
    private TextView ironText;
    private TextView calciumText;
    private TextView sodiumText;
    private TextView saturatedFatText;
    private TextView fatTransText;
    private TextView monoFatText;
    /**
     * Micro nutrient sums, package-private. computeNutritionTotals and accumulateMealNutrients
     * write them off the main thread, and updateNutritionLabels reads them on it.
     */
    float totalTransFat = 0;
    float totalSaturatedFat = 0;
    float totalMonoFat = 0;
    float totalFiber = 0;
    float totalCholesterol = 0;
    float totalCalcium = 0;
    float totalSodium = 0;
    float totalIron = 0;
    float totalSugar = 0;
    float totalVitaminC = 0;
    float totalVitaminA = 0;
    @Inject
    FoodDetailDao foodDetailDao;

    /**
     * Source of plans for both loads. getByDate serves all meals and getByDateRange serves one
     * meal key. It must be injected before onResume starts the first load.
     */
    @Inject
    DietPlanDao dietPlanRepository;

    @Inject
    Scheduler scheduler;

    /**
     * Runs computeNutritionTotals off the calling code path and then pushes the result into the
     * calorie bar, the meal total text and the arc. The totals are instance fields that
     * computeNutritionTotals zeroes before adding to them, one run at a time, so a second load
     * does not count the same foods twice.
     */
    private void updateChartsAsync(final List<FoodDetail> details) {
        // subscribeOn applies to the source wherever it sits in the chain, so the callable runs on
        // the IO scheduler. observeOn sends the result to the main thread.
        Observable.fromCallable(new Callable<Double>() {
            @Override
            public Double call() throws Exception {
                return computeNutritionTotals(details);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Double>() {

                    @Override
                    public void call(Double calorieTotal) {
                        // Inside the main-thread callback, runOnUiThread runs the Runnable at
                        // once. The macro bars are therefore drawn before the labels and calorie
                        // views below.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // updateMacroProgress also reads totalCalories, so it has to run
                                // after computeNutritionTotals has returned. The casts drop
                                // fractions, so 12.9 g of carbs shows as 12.
                                updateMacroProgress((int) totalCarbs, (int) totalProtein, (int) totalFat);

                            }
                        });
                        // Runs on the main thread because observeOn delivers this callback there,
                        // and updateNutritionLabels writes to views.
                        updateNutritionLabels();
                        String unitLabel = CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());
                        // The sum is truncated before unit conversion. For example, 640.7 becomes
                        // 640 and only then passes through convertCalories.
                        int calories = (int) calorieTotal.doubleValue();
                        final int converted = CalorieUnitUtils.convertCalories(getApplicationContext(), calories);
                        // Both the maximum and the progress are in the converted unit, so the bar
                        // compares like with like. The text beside it shows the same pair with the
                        // unit label.
                        calorieProgress.setMax(mealCalorieGoal);
                        calorieProgress.setProgress(converted);
                        totalKcalText.setText(String.valueOf(converted) + "/" + mealCalorieGoal + " " + unitLabel);



                        calorieEatenText.setText(String.valueOf(converted) + " " + unitLabel);
                        bottomCalorieText.setText(String.valueOf(converted));
                        // The arc works in raw calories against dailyCalorieGoal. With a goal of
                        // 2000 and 2300 eaten, seriesVal is 2000, so the arc stops at full instead
                        // of running past its range.
                        int seriesVal = calories > dailyCalorieGoal ? dailyCalorieGoal : calories;
                        SeriesItem seriesItem1 = new SeriesItem.Builder(Color.parseColor("#ffffff"))
                                .setRange(0, dailyCalorieGoal, seriesVal)
                                .setLineWidth(32f)
                                .build();

                        // Each load adds one more series on top of those already in the arc. The
                        // returned index is what the event below targets.
                        int series1Index = arcView.addSeries(seriesItem1);
                        // Animates the new series to seriesVal after a one-second delay.
                        arcView.addEvent(new DecoEvent.Builder(seriesVal)
                                .setIndex(series1Index)
                                .setDelay(1000)
                                .build());
                    }
                });
    }

    /**
     * Zeroes the instance totals, adds every entry of the list into them and returns the calorie total.
     * Each entry is read through the first source that is present, in this order: a saved meal, a
     * SelroBex food, a custom food, an entry with a uri, and finally a recipe hit. An entry that
     * matches none of these adds nothing.
     */
    private synchronized double computeNutritionTotals(List<FoodDetail> details) {
        // The fields outlive a single run, so they are cleared first. Without this, every reload
        // would add the same foods onto the previous totals.
        totalCalories = 0;
        totalCarbs = 0;
        totalProtein = 0;
        totalFat = 0;
        totalTransFat = 0;
        totalSaturatedFat = 0;
        totalMonoFat = 0;
        totalFiber = 0;
        totalCholesterol = 0;
        totalCalcium = 0;
        totalSodium = 0;
        totalIron = 0;
        totalSugar = 0;
        totalVitaminA = 0;
        totalVitaminC = 0;
        // Entries are read in list order, and each entry adds its share to the running sums.
        for (int i = 0; i < details.size(); i++) {
            FoodDetail detail = details.get(i);

            if (detail.getMeal() != null) {
                // For a saved meal the calories, carbs, protein and fat are scaled by the meal
                // ratio, and the micro nutrients are handled inside
                // accumulateMealNutrients.
                float ratio = detail.getMeal().getRatio();
                // For example, a 500 kcal meal with a ratio of 0.5 adds 250 kcal. Carbs, protein
                // and fat below follow the same rule.
                totalCalories += detail.getMeal().getCalorie() * ratio;
                totalCarbs += detail.getMeal().getCarb() * ratio;
                totalProtein += detail.getMeal().getProtein() * ratio;
                totalFat += detail.getMeal().getFat() * ratio;
                // This call adds this meal's micro nutrients, scaled by its ratio.
                MealPlannerAnalysisActivity.this.accumulateMealNutrients(detail.getMeal());

            } else if (detail.getFatsecretfood() != null) {
                // SelroBex entries are measured through the serving that matches the selected
                // measure, scaled by the entry's ratio factor.
                Food selrobexFood = detail.getFatsecretfood();
                selrobexFood.getFoodName();
                String selectedMeasure = selrobexFood.getSelectedMeasure();
                final float ratioFactor = detail.getRatioFactor();
                // When no serving matches the selected measure, the SelroBex food adds nothing at
                // all, not even calories.
                ServingItem servingItem = ServingItemResolver.findServingItem(selectedMeasure, selrobexFood);
                if (servingItem != null) {
                    // The calorie, carbohydrate, protein and fat strings are parsed without a null
                    // or empty check. A string that does not parse throws out of the callable and
                    // ends the whole run.
                    float calorieValue = Float.parseFloat(servingItem.getCalories());
                    // Each SelroBex value but fiber is truncated to a whole number before it is
                    // added. For example, 52.8 kcal with a ratio factor of 1.5 gives 79.2, so 79 is
                    // added.
                    totalCalories += (int) (calorieValue * ratioFactor);
                    totalCarbs += (int) (Float.parseFloat(servingItem.getCarbohydrate()) * ratioFactor);
                    totalProtein += (int) (Float.parseFloat(servingItem.getProtein()) * ratioFactor);
                    totalFat += (int) (Float.parseFloat(servingItem.getFat()) * ratioFactor);
                    // This field, and sugar, sodium, iron, the vitamins and cholesterol, skip only
                    // null. Monounsaturated fat, fiber and calcium also skip an empty string.
                    if (servingItem.getSaturatedFat() != null) {
                        totalSaturatedFat += (int) (Float.parseFloat(servingItem.getSaturatedFat()) * ratioFactor);
                    }
                    if (servingItem.getMonounsaturatedFat() != null && !servingItem.getMonounsaturatedFat().isEmpty()) {
                        totalMonoFat += (int) (Float.parseFloat(servingItem.getMonounsaturatedFat()) * ratioFactor);
                    }

                    if (servingItem.getFiber() != null && !servingItem.getFiber().isEmpty()) {
                        // Fiber is the one SelroBex value that keeps its fraction. For example,
                        // 2.4 g with a ratio factor of 1.5 adds 3.6.
                        totalFiber += Float.parseFloat(servingItem.getFiber()) * ratioFactor;
                    }
                    if (servingItem.getSugar() != null) {
                        totalSugar += (int) (Float.parseFloat(servingItem.getSugar()) * ratioFactor);
                    }
                    if (servingItem.getSodium() != null) {
                        totalSodium += (int) (Float.parseFloat(servingItem.getSodium()) * ratioFactor);
                    }
                    if (servingItem.getCalcium() != null && !servingItem.getCalcium().isEmpty()) {
                        totalCalcium += (int) (Float.parseFloat(servingItem.getCalcium()) * ratioFactor);
                    }

                    if (servingItem.getIron() != null) {
                        totalIron += (int) (Float.parseFloat(servingItem.getIron()) * ratioFactor);
                    }
                    if (servingItem.getVitaminC() != null) {
                        totalVitaminC += (int) (Float.parseFloat(servingItem.getVitaminC()) * ratioFactor);
                    }
                    if (servingItem.getVitaminA() != null) {
                        totalVitaminA += (int) (Float.parseFloat(servingItem.getVitaminA()) * ratioFactor);
                    }
                    if (servingItem.getCholesterol() != null) {
                        totalCholesterol += (int) (Float.parseFloat(servingItem.getCholesterol()) * ratioFactor);
                    }
                }
            } else if (detail.getCustomFood() != null) {
                // Custom foods carry their nutrients as strings that are parsed here.
                final float ratioFactor = detail.getRatioFactor();
                // Calories are added as stored, without the ratio factor, while the macros are
                // multiplied by it. With a factor of 2, a 200 kcal food with 10 g of carbs adds
                // 200 kcal and 20 g of carbs.
                totalCalories += detail.getCustomFood().getCalorie();
                // Carb, protein and fat strings have no null or empty check, so each must hold a
                // number or parseDouble throws.
                totalCarbs += Double.parseDouble(detail.getCustomFood().getCarb()) * ratioFactor;
                totalProtein += Double.parseDouble(detail.getCustomFood().getProtien()) * ratioFactor;
                totalFat += Double.parseDouble(detail.getCustomFood().getFat()) * ratioFactor;
                // Each micro value below is skipped when null or empty. Otherwise it is scaled by
                // the ratio factor and truncated to a whole number, so 1.8 g at factor 1 adds 1.
                if (detail.getCustomFood().getSaturatedfat() != null && !detail.getCustomFood().getSaturatedfat().equals("")) {
                    totalSaturatedFat += (int) (Double.parseDouble(detail.getCustomFood().getSaturatedfat()) * ratioFactor);
                }
                if (detail.getCustomFood().getMonosaturatedfat() != null && !detail.getCustomFood().getMonosaturatedfat().equals("")) {
                    totalMonoFat += (int) (Double.parseDouble(detail.getCustomFood().getMonosaturatedfat()) * ratioFactor);
                }
                if (detail.getCustomFood().getFibers() != null && !detail.getCustomFood().getFibers().equals("")) {
                    totalFiber += (int) (Double.parseDouble(detail.getCustomFood().getFibers()) * ratioFactor);
                }
                if (detail.getCustomFood().getSugars() != null && !detail.getCustomFood().getSugars().equals("")) {
                    totalSugar += (int) (Double.parseDouble(detail.getCustomFood().getSugars()) * ratioFactor);
                }
                if (detail.getCustomFood().getSodium() != null && !detail.getCustomFood().getSodium().equals("")) {
                    totalSodium += (int) (Double.parseDouble(detail.getCustomFood().getSodium()) * ratioFactor);
                }
                if (detail.getCustomFood().getCalcium() != null && !detail.getCustomFood().getCalcium().equals("")) {
                    totalCalcium += (int) (Double.parseDouble(detail.getCustomFood().getCalcium()) * ratioFactor);
                }

                if (detail.getCustomFood().getIron() != null && !detail.getCustomFood().getIron().equals("")) {
                    totalIron += (int) (Double.parseDouble(detail.getCustomFood().getIron()) * ratioFactor);
                }
                if (detail.getCustomFood().getVitamina() != null && !detail.getCustomFood().getVitamina().equals("")) {
                    totalVitaminA += (int) (Double.parseDouble(detail.getCustomFood().getVitamina()) * ratioFactor);
                }
                if (detail.getCustomFood().getVitaminc() != null && !detail.getCustomFood().getVitaminc().equals("")) {
                    totalVitaminC += (int) (Double.parseDouble(detail.getCustomFood().getVitaminc()) * ratioFactor);
                }
                if (detail.getCustomFood().getCholeserol() != null && !detail.getCustomFood().getCholeserol().equals("")) {
                    totalCholesterol += (int) (Double.parseDouble(detail.getCustomFood().getCholeserol()) * ratioFactor);
                }

            } else if (detail.getUri() != null) {
                // Entries with a uri carry parsed nutrient objects.
                final float ratioFactor = detail.getRatioFactor();
                // Calories are added as stored. Each nutrient quantity below is multiplied by the
                // ratio factor and keeps its fraction.
                totalCalories += detail.getCalories();
                // A nutrient missing from getTotalNutrients is skipped. getTotalNutrients itself
                // is called on every line here, so it must not be null.
                if (detail.getTotalNutrients().getCarbs() != null)
                    totalCarbs += detail.getTotalNutrients().getCarbs().getQuantity() * ratioFactor;
                if (detail.getTotalNutrients().getProtien() != null)
                    totalProtein += detail.getTotalNutrients().getProtien().getQuantity() * ratioFactor;
                if (detail.getTotalNutrients().getFat() != null)
                    totalFat += detail.getTotalNutrients().getFat().getQuantity() * ratioFactor;
                if (detail.getTotalNutrients().getFatSaturated() != null) {
                    totalSaturatedFat += detail.getTotalNutrients().getFatSaturated().getQuantity() * ratioFactor;
                }
                if (detail.getTotalNutrients().getFatMonoSaturtated() != null) {
                    totalMonoFat += detail.getTotalNutrients().getFatMonoSaturtated().getQuantity() * ratioFactor;
                }
                if (detail.getTotalNutrients().getFiber() != null) {
                    totalFiber += detail.getTotalNutrients().getFiber().getQuantity() * ratioFactor;
                }
                if (detail.getTotalNutrients().getSugar() != null) {
                    totalSugar += detail.getTotalNutrients().getSugar().getQuantity() * ratioFactor;
                }
                if (detail.getTotalNutrients().getSodium() != null) {
                    totalSodium += detail.getTotalNutrients().getSodium().getQuantity() * ratioFactor;
                }
                if (detail.getTotalNutrients().getCalcium() != null) {
                    totalCalcium += detail.getTotalNutrients().getCalcium().getQuantity() * ratioFactor;
                }

                if (detail.getTotalNutrients().getIron() != null) {
                    totalIron += detail.getTotalNutrients().getIron().getQuantity() * ratioFactor;
                }
                if (detail.getTotalNutrients().getCholesterol() != null) {
                    totalCholesterol += detail.getTotalNutrients().getCholesterol().getQuantity() * ratioFactor;
                }
                if (detail.getTotalNutrients().getVitC() != null) {
                    totalVitaminC += detail.getTotalNutrients().getVitC().getQuantity() * ratioFactor;
                }
                if (detail.getTotalNutrients().getVitaminA() != null) {
                    totalVitaminA += detail.getTotalNutrients().getVitaminA().getQuantity() * ratioFactor;
                }

            } else {

                // A recipe hit counts only when both the hit and its recipe exist. Every value is
                // divided by the recipe yield to get one serving.
                if (detail.getHits() != null && detail.getHits().getRecipe() != null) {
                    // With a plate count, one serving is multiplied by it. For example, 1200 kcal,
                    // yield 4 and numberplate "2" give 1200 * 2 / 4 = 600.
                    if (detail.getHits() != null && detail.getHits().numberplate != null) {
                        // numberplate is parsed as a number. Text that does not parse throws and
                        // ends the run.
                        Float numberOfPlates = Float.parseFloat(detail.getHits().numberplate);
                        // Only the calorie share is truncated. For example, 1000 kcal, yield 3 and
                        // 1 plate gives 333.3, which adds 333.
                        totalCalories += (int) ((detail.getHits().getRecipe().getCalories() * numberOfPlates / detail.getHits().getRecipe().getYield()));
                        // Carbs, protein and fat are read without null checks, so a recipe hit
                        // must carry all three. For example, 80 g carbs, yield 4 and 3 plates add
                        // 60 g.
                        totalCarbs += (detail.getHits().getRecipe().getTotalNutrients().getCarbs().getQuantity()) / detail.getHits().getRecipe().getYield() * numberOfPlates;
                        totalProtein += detail.getHits().getRecipe().getTotalNutrients().getProtien().getQuantity() / detail.getHits().getRecipe().getYield() * numberOfPlates;
                        totalFat += detail.getHits().getRecipe().getTotalNutrients().getFat().getQuantity() / detail.getHits().getRecipe().getYield() * numberOfPlates;
                        // Micro values are optional: each is added only when present, as quantity
                        // divided by yield times plates.
                        if (detail.getHits().getRecipe().getTotalNutrients().fatSaturated != null) {
                            totalSaturatedFat += (float) (detail.getHits().getRecipe().getTotalNutrients().fatSaturated.getQuantity() / detail.getHits().getRecipe().getYield()) * numberOfPlates;
                        }
                        if (detail.getHits().getRecipe().getTotalNutrients().fatMonoSaturtated != null) {
                            totalMonoFat += (float) (detail.getHits().getRecipe().getTotalNutrients().fatMonoSaturtated.getQuantity() / detail.getHits().getRecipe().getYield()) * numberOfPlates;
                        }
                        if (detail.getHits().getRecipe().getTotalNutrients().getFiber() != null) {
                            totalFiber += (float) (detail.getHits().getRecipe().getTotalNutrients().getFiber().getQuantity() / detail.getHits().getRecipe().getYield()) * numberOfPlates;
                        }
                        if (detail.getHits().getRecipe().getTotalNutrients().getSugar() != null) {
                            totalSugar += (float) (detail.getHits().getRecipe().getTotalNutrients().getSugar().getQuantity() / detail.getHits().getRecipe().getYield()) * numberOfPlates;
                        }
                        if (detail.getHits().getRecipe().getTotalNutrients().getSodium() != null) {
                            totalSodium += (float) (detail.getHits().getRecipe().getTotalNutrients().getSodium().getQuantity() / detail.getHits().getRecipe().getYield()) * numberOfPlates;
                        }
                        if (detail.getHits().getRecipe().getTotalNutrients().getCalcium() != null) {
                            totalCalcium += (float) (detail.getHits().getRecipe().getTotalNutrients().getCalcium().getQuantity() / detail.getHits().getRecipe().getYield()) * numberOfPlates;
                        }
                        if (detail.getHits().getRecipe().getTotalNutrients().getIron() != null) {
                            totalIron += (float) (detail.getHits().getRecipe().getTotalNutrients().getIron().getQuantity() / detail.getHits().getRecipe().getYield()) * numberOfPlates;
                        }
                        if (detail.getHits().getRecipe().getTotalNutrients().getCholesterol() != null) {
                            totalCholesterol += (float) (detail.getHits().getRecipe().getTotalNutrients().getCholesterol().getQuantity() / detail.getHits().getRecipe().getYield()) * numberOfPlates;
                        }
                        if (detail.getHits().getRecipe().getTotalNutrients().getVitC() != null) {
                            totalVitaminC += (float) (detail.getHits().getRecipe().getTotalNutrients().getVitC().getQuantity() / detail.getHits().getRecipe().getYield()) * numberOfPlates;
                        }
                        if (detail.getHits().getRecipe().getTotalNutrients().getVitaminA() != null) {
                            totalVitaminA += (float) (detail.getHits().getRecipe().getTotalNutrients().getVitaminA().getQuantity() / detail.getHits().getRecipe().getYield()) * numberOfPlates;
                        }
                    } else {
                        if (detail.getHits() != null) {
                            detail.getHits().getFactor();
                            // the running total itself is truncated to a whole number here
                            totalCalories = (int) (totalCalories + (int) (detail.getHits().getRecipe().getCalories() / detail.getHits().getRecipe().getYield()) * 1.0f);

                            // Without a plate count, exactly one serving is added. For example, 80
                            // g of carbs and a yield of 4 add 20 g.
                            totalCarbs += (detail.getHits().getRecipe().getTotalNutrients().getCarbs().getQuantity()) / detail.getHits().getRecipe().getYield() * 1.0f;
                            totalProtein += (detail.getHits().getRecipe().getTotalNutrients().getProtien().getQuantity()) / detail.getHits().getRecipe().getYield() * 1.0f;
                            totalFat += (detail.getHits().getRecipe().getTotalNutrients().getFat().getQuantity()) / detail.getHits().getRecipe().getYield() * 1.0f;
                            // Micro values follow the same one-serving rule and are skipped when
                            // absent.
                            if (detail.getHits().getRecipe().getTotalNutrients().fatSaturated != null) {
                                totalSaturatedFat += (detail.getHits().getRecipe().getTotalNutrients().fatSaturated.getQuantity() / detail.getHits().getRecipe().getYield()) * 1.0f;
                            }

                            if (detail.getHits().getRecipe().getTotalNutrients().fatMonoSaturtated != null) {
                                totalMonoFat += (detail.getHits().getRecipe().getTotalNutrients().fatMonoSaturtated.getQuantity() / detail.getHits().getRecipe().getYield()) * 1.0f;
                            }
                            if (detail.getHits().getRecipe().getTotalNutrients().getFiber() != null) {
                                totalFiber += (detail.getHits().getRecipe().getTotalNutrients().getFiber().getQuantity() / detail.getHits().getRecipe().getYield()) * 1.0f;
                            }
                            if (detail.getHits().getRecipe().getTotalNutrients().getSugar() != null) {
                                totalSugar += (detail.getHits().getRecipe().getTotalNutrients().getSugar().getQuantity() / detail.getHits().getRecipe().getYield()) * 1.0f;
                            }
                            if (detail.getHits().getRecipe().getTotalNutrients().getSodium() != null) {
                                totalSodium += (detail.getHits().getRecipe().getTotalNutrients().getSodium().getQuantity() / detail.getHits().getRecipe().getYield()) * 1.0f;
                            }
                            if (detail.getHits().getRecipe().getTotalNutrients().getCalcium() != null) {
                                totalCalcium += (detail.getHits().getRecipe().getTotalNutrients().getCalcium().getQuantity() / detail.getHits().getRecipe().getYield()) * 1.0f;
                            }
                            if (detail.getHits().getRecipe().getTotalNutrients().getIron() != null) {
                                totalIron += (detail.getHits().getRecipe().getTotalNutrients().getIron().getQuantity() / detail.getHits().getRecipe().getYield()) * 1.0f;
                            }
                            if (detail.getHits().getRecipe().getTotalNutrients().getCholesterol() != null) {
                                totalCholesterol += (detail.getHits().getRecipe().getTotalNutrients().getCholesterol().getQuantity() / detail.getHits().getRecipe().getYield()) * 1.0f;
                            }
                            if (detail.getHits().getRecipe().getTotalNutrients().getVitC() != null) {
                                totalVitaminC += (detail.getHits().getRecipe().getTotalNutrients().getVitC().getQuantity() / detail.getHits().getRecipe().getYield()) * 1.0f;
                            }
                            if (detail.getHits().getRecipe().getTotalNutrients().getVitaminA() != null) {
                                totalVitaminA += (detail.getHits().getRecipe().getTotalNutrients().getVitaminA().getQuantity() / detail.getHits().getRecipe().getYield()) * 1.0f;
                            }
                        }
                    }
                }
            }
        }

        // The same sum also stays in the field, where updateMacroProgress reads it.
        return totalCalories;
    }

    /**
     * Builds one FoodDetail per plan, in plan order, for computeNutritionTotals. A custom food or
     * recipe hit is wrapped in a new FoodDetail, and any other plan hands over its own stored
     * FoodDetail.
     */
    private List<FoodDetail> toFoodDetails(final List<DietAndExercisePlan> plans) {

        final List<FoodDetail> result = new ArrayList<>();
        for (int i = 0; i < plans.size(); i++) {
            DietAndExercisePlan plan = plans.get(i);
            // A custom food wins over a recipe hit when a plan holds both.
            if (plan.customFood != null) {
                FoodDetail foodDetail = new FoodDetail();
                foodDetail.setCustomFood(plan.getCustomFood());
                result.add(foodDetail);
            } else if (plan.hits != null) {
                FoodDetail foodDetail = new FoodDetail();
                foodDetail.setHits(plan.getHints());
                result.add(foodDetail);
            } else {
                result.add(plan.getFoodDetail());
            }
        }
        return result;
    }

    /**
     * Back-arrow handler. Finishing returns to the screen that opened this one.
     */
    private void closeScreen(View v) {
        finish();
    }

    /**
     * Reads the "tag" extra again and, when it holds "$", uses the first part as both the date
     * text and the toolbar title. It writes to dateText, so onCreate calls it only after the views
     * are found.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        intentTag = getIntent().getStringExtra("tag");


        // the tag carries "<title>$<meal type>"
        if (intentTag != null && intentTag.contains("$")) {
            // split takes a regular expression, so "$" is escaped. "Monday$Lunch" gives ["Monday",
            // "Lunch"]. The tag needs text after the "$", because index 1 is read next.
            tagParts = intentTag.split("\\$");
            selectedMealType = tagParts[1];
            tagDate = tagParts[0];
            dateText.setText(tagDate);
            toolbar.setTitle(tagParts[0]);
        }

        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // The action bar exists here because setSupportActionBar was just called with this
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Closing through closeScreen keeps the back arrow and finish in one place.
        toolbar.setNavigationOnClickListener(v -> MealPlannerAnalysisActivity.this.closeScreen(v));
    }

    /**
     * Shows either the content layout or the placeholder, depending on whether the list has
     * entries. Both paths first add a background track spanning the whole daily goal to the arc. A
     * non-empty list goes on to updateChartsAsync. An empty list sets the calorie text straight to
     * zero and animates a near-empty series.
     */
    private void showFoodDetails(List<FoodDetail> detailList) {
        foodDetails = detailList;
        Log.d("list--------", foodDetails.toString());
        // Only a non-empty list reaches the totals. The empty path leaves the macro and micro
        // views as they were drawn by the previous load.
        if (detailList.size() > 0) {
            SeriesItem seriesItem = new SeriesItem.Builder(Color.parseColor("#33000000"))
                    .setRange(0, dailyCalorieGoal, dailyCalorieGoal)
                    .setInitialVisibility(true)
                    .setLineWidth(32f)
                    .build();
            arcView.addSeries(seriesItem);
            placeholderLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            updateChartsAsync(detailList);
        } else {

            // With nothing planned, the unit text is a fixed "Kcal", while a loaded list asks
            // CalorieUnitUtils for its label.
            bottomCalorieText.setText("0");
            calorieEatenText.setText("0" + " " + "Kcal");
            SeriesItem seriesItem = new SeriesItem.Builder(Color.parseColor("#33000000"))
                    .setRange(0, dailyCalorieGoal, dailyCalorieGoal)
                    .setInitialVisibility(true)
                    .setLineWidth(32f)
                    .build();
            arcView.addSeries(seriesItem);


            // The series starts at 1 and the event below animates it down to 0, so the arc shows
            // no intake.
            SeriesItem seriesItem1 = new SeriesItem.Builder(Color.parseColor("#ffffff"))
                    .setRange(0, dailyCalorieGoal, 1)
                    .setLineWidth(32f)
                    .build();
            int series1Index = arcView.addSeries(seriesItem1);


            placeholderLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            arcView.addEvent(new DecoEvent.Builder(0)
                    .setIndex(series1Index)
                    .setDelay(1000)
                    .build());
            // showPlans made the list visible before this call, so it is hidden again here when
            // empty.
            recyclerView.setVisibility(View.GONE);

        }

    }

    /**
     * Keeps the plans for onItemClick, which looks them up by adapter position, so the list handed
     * to the adapter and the stored list must stay the same.
     */
    private void showPlans(List<DietAndExercisePlan> plans) {
        dietPlans = plans;
        recyclerView.setVisibility(View.VISIBLE);
        // The adapter gets the very list stored in dietPlans, so a position from the adapter
        // matches an index there.
        DietPlanAdapter2 adapter = new DietPlanAdapter2(getApplicationContext(), plans);
        // Routes row taps to onItemClick.
        adapter.setCallback(this);
        recyclerView.setAdapter(adapter);
        // The charts are computed from the same plans the list shows, after they are converted to
        // FoodDetail entries.
        showFoodDetails(toFoodDetails(plans));
    }

    /**
     * Writes each micro total as text, followed by a fixed reference amount written into the
     * string, and sets each progress bar to the truncated total. The bars' maximums are not set
     * here, so they keep whatever the layout gives them.
     */
    private void updateNutritionLabels() {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
        // A fresh formatter on each call picks up the current default locale's decimal separator.
        numberFormat = new DecimalFormat("#.##", otherSymbols);

        saturatedFatText.setText(numberFormat.format(totalSaturatedFat) + "/20 g");
        fiberText.setText(numberFormat.format(totalFiber) + " /35g");
        sodiumText.setText(numberFormat.format(totalSodium) + " /2400mg");
        ironText.setText(numberFormat.format(totalIron) + " /18mg");
        calciumText.setText(numberFormat.format(totalCalcium) + " /1000mg");
        monoFatText.setText(numberFormat.format(totalMonoFat) + " /30g");

        vitaminCText.setText(numberFormat.format(totalVitaminC) + "/90mg");
        vitaminAText.setText(numberFormat.format(totalVitaminA) + "/900\u03bcg");
        sugarText.setText(numberFormat.format(totalSugar) + " /24g");
        cholesterolText.setText(numberFormat.format(totalCholesterol) + "/200mg");

        // Progress takes an int, so fractions are dropped. For example, 2.9 mg of iron shows as 2.
        calciumProgress.setProgress((int) totalCalcium);
        fatMonoProgress.setProgress((int) totalMonoFat);
        fiberProgress.setProgress((int) totalFiber);
        sodiumProgress.setProgress((int) totalSodium);
        ironProgress.setProgress((int) totalIron);
        sugarProgress.setProgress((int) totalSugar);
        vitaminCProgress.setProgress((int) totalVitaminC);
        vitaminAProgress.setProgress((int) totalVitaminA);
        saturatedFatProgress.setProgress((int) totalSaturatedFat);
        cholesterolProgress.setProgress((int) totalCholesterol);
    }

    /**
     * Adds the micro nutrients of every food inside a saved meal. It then scales this meal's
     * share of the totals by the meal ratio.
     */
    private void accumulateMealNutrients(Meal meal) {
        // The whole meal's micro share is scaled by this ratio at the end, after every food is
        // added at its own scale.
        float mealRatio = meal.getRatio();
        float ratio = 0;
        // Snapshots of the totals before this meal. Only the amount added inside the loop is later
        // scaled by the meal ratio, and sums from earlier entries stay as they were.
        float startSaturatedFat = totalSaturatedFat;
        float startMonoFat = totalMonoFat;
        float startFiber = totalFiber;
        float startSugar = totalSugar;
        float startSodium = totalSodium;
        float startCalcium = totalCalcium;
        float startIron = totalIron;
        float startVitaminC = totalVitaminC;
        float startVitaminA = totalVitaminA;
        // Foods of the meal are read in list order, using the same source order as
        // computeNutritionTotals except that recipe hits are not read here.
        for (int i = 0; i < meal.getFoodDetailList().size(); i++) {
            FoodDetail foodDetail = meal.getFoodDetailList().get(i);
            // SelroBex foods add only when a serving matches the selected measure. Each value
            // keeps its fraction and is multiplied by the food's ratio factor.
            if (foodDetail.getFatsecretfood() != null) {
                ServingItem servingItem = ServingItemResolver.findServingItem(foodDetail.getFatsecretfood().getSelectedMeasure(), foodDetail.getFatsecretfood());
                if (servingItem != null) {
                    ratio = foodDetail.getRatioFactor();
                    if (servingItem.getMonounsaturatedFat() != null && !servingItem.getMonounsaturatedFat().isEmpty()) {
                        totalMonoFat += Float.parseFloat(servingItem.getMonounsaturatedFat()) * ratio;
                    }
                    if (servingItem.getFiber() != null && !servingItem.getFiber().isEmpty()) {
                        totalFiber += Double.parseDouble(servingItem.getFiber()) * ratio;
                    }
                    if (servingItem.getCalcium() != null && !servingItem.getCalcium().isEmpty()) {
                        totalCalcium += Double.parseDouble(servingItem.getCalcium()) * ratio;
                    }
                    if (servingItem.getSodium() != null && !servingItem.getSodium().isEmpty()) {
                        totalSodium += Double.parseDouble(servingItem.getSodium()) * ratio;
                    }
                    if (servingItem.getSugar() != null && !servingItem.getSugar().isEmpty()) {
                        totalSugar += Double.parseDouble(servingItem.getSugar()) * ratio;
                    }
                    if (servingItem.getIron() != null && !servingItem.getIron().isEmpty()) {
                        totalIron += Double.parseDouble(servingItem.getIron()) * ratio;
                    }
                    if (servingItem.getVitaminC() != null && !servingItem.getVitaminC().isEmpty()) {
                        totalVitaminC += Double.parseDouble(servingItem.getVitaminC()) * ratio;
                    }
                    if (servingItem.getVitaminA() != null && !servingItem.getVitaminA().isEmpty()) {
                        totalVitaminA += Double.parseDouble(servingItem.getVitaminA()) * ratio;
                    }
                    if (servingItem.getSaturatedFat() != null && !servingItem.getSaturatedFat().isEmpty()) {
                        totalSaturatedFat += Double.parseDouble(servingItem.getSaturatedFat()) * ratio;
                    }

                }
            } else if (foodDetail.getCustomFood() != null) {
                // Custom foods use the custom food's own ratio factor. A factor of 0 means the
                // values are added unscaled, so 3 g of fiber adds 3 at factor 0 and 6 at factor 2.
                ratio = foodDetail.getCustomFood().getRatioFactor();
                if (ratio != 0) {
                    if (foodDetail.getCustomFood().getMonosaturatedfat() != null &&
                            !foodDetail.getCustomFood().getMonosaturatedfat().isEmpty()) {
                        totalMonoFat += Double.parseDouble(foodDetail.getCustomFood().getMonosaturatedfat()) * ratio;
                    }
                    if (foodDetail.getCustomFood().getFibers() != null && !foodDetail.getCustomFood().getFibers().isEmpty()) {
                        totalFiber += Double.parseDouble(foodDetail.getCustomFood().getFibers()) * ratio;
                    }
                    if (foodDetail.getCustomFood().getCalcium() != null && !foodDetail.getCustomFood().getCalcium().isEmpty()) {
                        totalCalcium += Double.parseDouble(foodDetail.getCustomFood().getCalcium()) * ratio;
                    }
                    if (foodDetail.getCustomFood().getSodium() != null && !foodDetail.getCustomFood().getSodium().isEmpty()) {
                        totalSodium += Double.parseDouble(foodDetail.getCustomFood().getSodium()) * ratio;
                    }
                    if (foodDetail.getCustomFood().getSugars() != null && !foodDetail.getCustomFood().getSugars().isEmpty()) {
                        totalSugar += Double.parseDouble(foodDetail.getCustomFood().getSugars()) * ratio;
                    }
                    if (foodDetail.getCustomFood().getIron() != null && !foodDetail.getCustomFood().getIron().isEmpty()) {
                        totalIron += Double.parseDouble(foodDetail.getCustomFood().getIron()) * ratio;
                    }
                    if (foodDetail.getCustomFood().getVitamina() != null && !foodDetail.getCustomFood().getVitamina().isEmpty()) {
                        totalVitaminA += Double.parseDouble(foodDetail.getCustomFood().getVitamina()) * ratio;
                    }
                    if (foodDetail.getCustomFood().getVitaminc() != null && !foodDetail.getCustomFood().getVitaminc().isEmpty()) {
                        totalVitaminC += Double.parseDouble(foodDetail.getCustomFood().getVitaminc()) * ratio;
                    }
                    if (foodDetail.getCustomFood().getCholeserol() != null && !foodDetail.getCustomFood().getCholeserol().isEmpty()) {
                        totalCholesterol += Double.parseDouble(foodDetail.getCustomFood().getCholeserol()) * ratio;
                    }
                    if (foodDetail.getCustomFood().getSaturatedfat() != null && !foodDetail.getCustomFood().getSaturatedfat().isEmpty()) {
                        totalSaturatedFat += Double.parseDouble(foodDetail.getCustomFood().getSaturatedfat()) * ratio;
                    }
                } else {
                    if (foodDetail.getCustomFood().getMonosaturatedfat() != null &&
                            !foodDetail.getCustomFood().getMonosaturatedfat().isEmpty()) {
                        totalMonoFat += Double.parseDouble(foodDetail.getCustomFood().getMonosaturatedfat());
                    }
                    if (foodDetail.getCustomFood().getFibers() != null && !foodDetail.getCustomFood().getFibers().isEmpty()) {
                        totalFiber += Double.parseDouble(foodDetail.getCustomFood().getFibers());
                    }
                    if (foodDetail.getCustomFood().getCalcium() != null && !foodDetail.getCustomFood().getCalcium().isEmpty()) {
                        totalCalcium += Double.parseDouble(foodDetail.getCustomFood().getCalcium());
                    }
                    if (foodDetail.getCustomFood().getSodium() != null && !foodDetail.getCustomFood().getSodium().isEmpty()) {
                        totalSodium += Double.parseDouble(foodDetail.getCustomFood().getSodium());
                    }
                    if (foodDetail.getCustomFood().getSugars() != null && !foodDetail.getCustomFood().getSugars().isEmpty()) {
                        totalSugar += Double.parseDouble(foodDetail.getCustomFood().getSugars());
                    }
                    if (foodDetail.getCustomFood().getIron() != null && !foodDetail.getCustomFood().getIron().isEmpty()) {
                        totalIron += Double.parseDouble(foodDetail.getCustomFood().getIron());
                    }
                    if (foodDetail.getCustomFood().getVitamina() != null && !foodDetail.getCustomFood().getVitamina().isEmpty()) {
                        totalVitaminA += Double.parseDouble(foodDetail.getCustomFood().getVitamina());
                    }
                    if (foodDetail.getCustomFood().getVitaminc() != null && !foodDetail.getCustomFood().getVitaminc().isEmpty()) {
                        totalVitaminC += Double.parseDouble(foodDetail.getCustomFood().getVitaminc());
                    }
                    if (foodDetail.getCustomFood().getCholeserol() != null && !foodDetail.getCustomFood().getCholeserol().isEmpty()) {
                        totalCholesterol += Double.parseDouble(foodDetail.getCustomFood().getCholeserol());
                    }
                    if (foodDetail.getCustomFood().getSaturatedfat() != null && !foodDetail.getCustomFood().getSaturatedfat().isEmpty()) {
                        totalSaturatedFat += Double.parseDouble(foodDetail.getCustomFood().getSaturatedfat());
                    }
                }

            } else if (foodDetail.getUri() != null) {
                // Uri foods add their quantities as stored, with no per-food factor. Only the meal
                // ratio applied below scales them.
                if (foodDetail.getTotalNutrients().getFatMonoSaturtated() != null) {
                    foodDetail.getRatioFactor();
                    totalMonoFat += foodDetail.getTotalNutrients().getFatMonoSaturtated().getQuantity();
                }
                if (foodDetail.getTotalNutrients().getFiber() != null) {
                    foodDetail.getRatioFactor();
                    totalFiber += foodDetail.getTotalNutrients().getFiber().getQuantity();
                }
                if (foodDetail.getTotalNutrients().getCholesterol() != null) {
                    foodDetail.getRatioFactor();
                    totalCholesterol += foodDetail.getTotalNutrients().getCholesterol().getQuantity();
                }
                if (foodDetail.getTotalNutrients().getCalcium() != null) {
                    foodDetail.getRatioFactor();
                    totalCalcium += foodDetail.getTotalNutrients().getCalcium().getQuantity();
                }
                if (foodDetail.getTotalNutrients().getSodium() != null) {
                    foodDetail.getRatioFactor();
                    totalSodium += foodDetail.getTotalNutrients().getSodium().getQuantity();
                }
                if (foodDetail.getTotalNutrients().getSugar() != null) {
                    foodDetail.getRatioFactor();
                    totalSugar += foodDetail.getTotalNutrients().getSugar().getQuantity();
                }
                if (foodDetail.getTotalNutrients().getIron() != null) {
                    foodDetail.getRatioFactor();
                    totalIron += foodDetail.getTotalNutrients().getIron().getQuantity();
                }
                if (foodDetail.getTotalNutrients().getVitC() != null) {
                    foodDetail.getRatioFactor();
                    totalVitaminC += foodDetail.getTotalNutrients().getVitC().getQuantity();
                }
                if (foodDetail.getTotalNutrients().getVitaminA() != null) {
                    foodDetail.getRatioFactor();
                    totalVitaminA += foodDetail.getTotalNutrients().getVitaminA().getQuantity();
                }
                if (foodDetail.getTotalNutrients().getFatSaturated() != null) {
                    foodDetail.getRatioFactor();
                    totalSaturatedFat += foodDetail.getTotalNutrients().getFatSaturated().getQuantity();
                }
            }

        }
        // Scales only this meal's additions. For example, a start of 5 g with 4 g added and a
        // ratio of 0.5 gives 5 + 4 * 0.5 = 7 g.
        totalSaturatedFat = startSaturatedFat + (totalSaturatedFat - startSaturatedFat) * mealRatio;
        totalMonoFat = startMonoFat + (totalMonoFat - startMonoFat) * mealRatio;
        totalFiber = startFiber + (totalFiber - startFiber) * mealRatio;
        totalSugar = startSugar + (totalSugar - startSugar) * mealRatio;
        totalSodium = startSodium + (totalSodium - startSodium) * mealRatio;
        totalCalcium = startCalcium + (totalCalcium - startCalcium) * mealRatio;
        totalIron = startIron + (totalIron - startIron) * mealRatio;
        totalVitaminC = startVitaminC + (totalVitaminC - startVitaminC) * mealRatio;
        totalVitaminA = startVitaminA + (totalVitaminA - startVitaminA) * mealRatio;

    }

    /**
     * Loads every plan for the given date and shows it. The query callable runs through Observable, and
     * the result is passed to showPlans.
     */
    public void loadPlans(String date) {


        Observable.fromCallable(new Callable<List<DietAndExercisePlan>>() {
            @Override
            public List<DietAndExercisePlan> call() throws Exception {

                // Runs on the IO scheduler through subscribeOn, so the DAO query stays off the
                // main thread.
                return dietPlanRepository.getByDate(date);

            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<DietAndExercisePlan>>() {
                    @Override
                    public void call(List<DietAndExercisePlan> ls) {
                        // Arrives on the main thread through observeOn, where showPlans can touch
                        // views.
                        showPlans(ls);
                    }
                });

    }

    /**
     * Stores the meal key, then queries plans for selectedDate and that key through
     * getByDateRange, with the same threading as loadPlans. The key is the one set by the spinner
     * handler, such as "lunch_diet".
     */
    public void loadPlansForMeal(String mealType) {
        selectedMealTag = mealType;
        Observable.fromCallable(new Callable<List<DietAndExercisePlan>>() {
                    @Override
                    public List<DietAndExercisePlan> call() throws Exception {
                        return dietPlanRepository.getByDateRange(selectedDate, mealType);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<DietAndExercisePlan>>() {
                    @Override
                    public void call(List<DietAndExercisePlan> ls) {
                        showPlans(ls);
                    }
                });

    }

    /**
     * Sets the calorie and macro goals that the bars use as maximums, as a share of the daily
     * values in Prefs. With 2000 kcal a day, Breakfast gets (int)(2000 / 3.3) = 606, Lunch 800,
     * Snacs 181, Dinner 500 and All Meals 2000. Any other label leaves the earlier goals in place.
     */
    public void setMealGoals(String mealName) {

        this.mealName = mealName;
        CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());
        // The daily value is read from Prefs on each call, while the arc range comes from the
        // single read in onCreate.
        int maxCalorieDay = Prefs.getDailyCalorieValue(getApplicationContext());
        int dailyCalorie = Prefs.getDailyCalorieValue(getApplicationContext());
        // Shows the raw Prefs value without unit conversion.
        this.dailyGoalText.setText(String.valueOf(dailyCalorie));
        if (mealName.equals("Breakfast")) {
            breakfastCalorieGoal = (int) (dailyCalorie / 3.3);
            int values = maxCalorieDay / 10;
            carbsGoal = (int) (Prefs.getDailyCarbsValue(getApplicationContext()) / 3.3);
            proteinGoal = (int) (Prefs.getDailyProteinValue(getApplicationContext()) / 3.3);
            fatGoal = (int) (Prefs.getDailyFatValue(getApplicationContext()) / 3.3);
            // mealCalorieGoal is converted into the user's unit, and the per-meal field keeps the
            // raw share.
            mealCalorieGoal = CalorieUnitUtils.convertCalories(getApplicationContext(), breakfastCalorieGoal);

        } else if (mealName.equals("Lunch")) {
            lunchCalorieGoal = (int) (dailyCalorie / 2.5);
            mealCalorieGoal = CalorieUnitUtils.convertCalories(getApplicationContext(), lunchCalorieGoal);
            int values = maxCalorieDay / 10;
            carbsGoal = (int) (Prefs.getDailyCarbsValue(getApplicationContext()) / 2.5);
            proteinGoal = (int) (Prefs.getDailyProteinValue(getApplicationContext()) / 2.5);
            fatGoal = (int) (Prefs.getDailyFatValue(getApplicationContext()) / 2.5);
        } else if (mealName.equals("Snacs")) {
            snackCalorieGoal = dailyCalorie / 11;
            mealCalorieGoal = CalorieUnitUtils.convertCalories(getApplicationContext(), snackCalorieGoal);
            int values = maxCalorieDay / 17;
            // Integer division drops the remainder, so 250 g of carbs a day gives a snack goal of
            // 22 g.
            carbsGoal = Prefs.getDailyCarbsValue(getApplicationContext()) / 11;
            proteinGoal = Prefs.getDailyProteinValue(getApplicationContext()) / 11;
            fatGoal = Prefs.getDailyFatValue(getApplicationContext()) / 11;

        } else if (mealName.equals("Dinner")) {
            dinnerCalorieGoal = dailyCalorie / 4;
            mealCalorieGoal = CalorieUnitUtils.convertCalories(getApplicationContext(), dinnerCalorieGoal);
            int values = maxCalorieDay / 10;
            carbsGoal = Prefs.getDailyCarbsValue(getApplicationContext()) / 4;
            proteinGoal = Prefs.getDailyProteinValue(getApplicationContext()) / 4;
            fatGoal = Prefs.getDailyFatValue(getApplicationContext()) / 4;

        } else if (mealName.equals("All Meals")) {
            // All Meals uses the full daily values, held in dinnerCalorieGoal.
            dinnerCalorieGoal = dailyCalorie;
            mealCalorieGoal = CalorieUnitUtils.convertCalories(getApplicationContext(), dinnerCalorieGoal);
            carbsGoal = Prefs.getDailyCarbsValue(getApplicationContext());
            proteinGoal = Prefs.getDailyProteinValue(getApplicationContext());
            fatGoal = Prefs.getDailyFatValue(getApplicationContext());

        }

    }

    /**
     * Takes carbs and protein at 4 kcal per gram as percentages of totalCalories, with fat as the
     * remainder, then writes "eaten/goal g" text and sets each bar. For example, 50 g of carbs and
     * 30 g of protein out of 800 kcal give 25, 15 and 60.
     */
    public void updateMacroProgress(int totalCarbs, int totalProtein, int totalFat) {

        try {
            // Integer division by the whole-number part of totalCalories. When it is 0,
            // ArithmeticException skips every text and bar update below for that run, so the
            // earlier values stay on screen.
            carbsPercent = totalCarbs * 4 * 100 / (int) totalCalories;
            proteinPercent = totalProtein * 4 * 100 / (int) totalCalories;
            fatPercent = 100 - (carbsPercent + proteinPercent);
            carbsTotalText.setText(String.valueOf(totalCarbs) + "/" + carbsGoal + " g");
            proteinTotalText.setText(String.valueOf(totalProtein) + "/" + proteinGoal + " g");
            fatTotalText.setText(String.valueOf(totalFat) + "/" + fatGoal + " g");
            // The maximum is set before the progress because setProgress clamps to the current
            // maximum. With a goal of 60 g and 75 g eaten, the bar shows full while the text reads
            // 75/60 g.
            proteinProgress.setMax(proteinGoal);
            proteinProgress.setProgress(totalProtein);
            carbsProgress.setMax(carbsGoal);
            carbsProgress.setProgress(totalCarbs);
            fatProgress.setMax(fatGoal);
            fatProgress.setProgress(totalFat);
        } catch (ArithmeticException e) {

            e.printStackTrace();
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept the views this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onItemClick(View view, int position, ImageView imageView) {

        // position comes from DietPlanAdapter2, which was built on the same list now held in
        // dietPlans.
        DietAndExercisePlan planDetail = dietPlans.get(position);
        // The meal and the SelroBex food are looked up only through this FoodDetail, so a plan
        // without one falls through to the custom-food or recipe branches.
        FoodDetail foodDetail = dietPlans.get(position).getFoodDetail();
        CustomFood customFood = dietPlans.get(position).getCustomFood();
        Meal meal = null;
        Food fateSecretFood = null;
        // The target screen is chosen in priority order: a saved meal, then a SelroBex food, then
        // a custom food, then any other food detail, and finally a recipe hit.
        if (foodDetail != null) {
            fateSecretFood = foodDetail.getFatsecretfood();
            meal = foodDetail.getMeal();
        }
        if (meal != null) {
            // Every object put with putSerializable must be Serializable, or writing the bundle
            // fails.
            Bundle bundle = new Bundle();
            bundle.putSerializable("food_detail", foodDetail);
            bundle.putSerializable("diet_exercise_plan", planDetail);
            Intent intent = new Intent(getApplicationContext(), ReviewMealActivity.class);
            intent.putExtra("food_name", foodDetail.getFood());
            intent.putExtra("is_diet_viewed", true);
            // The bundle is merged into the intent by putExtras, so every bundle entry must be
            // added before that call.
            bundle.putString("selected_date", planDetail.getSelecteddate());
            intent.putExtra("diet_type", planDetail.getDietType());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (fateSecretFood != null) {

            Bundle bundle = new Bundle();
            bundle.putSerializable("food_detail", foodDetail);
            bundle.putSerializable("diet_exercise_plan", planDetail);
            // The target class is set below from the preference flag.
            Intent intent = new Intent();
            // This flag chooses between the two SelroBex detail screens, and the second one is
            // used when the flag is unset.
            if (AppPrefs.getBoolean("is_fresh_user_for_fat_secret", false)) {
                intent.setClass(getApplicationContext(), NewSelroBexDetailActivity.class);
            } else {
                intent.setClass(getApplicationContext(), AddFoodWithFatSeretAPIActivity.class);
            }

            intent.putExtra("food_name", foodDetail.getFood());
            intent.putExtra("is_diet_viewed", true);
            intent.putExtra("is_from_diet_plan", true);
            bundle.putString("selected_date", planDetail.getSelecteddate());
            intent.putExtra("is_from_diet_plan", true);
            intent.putExtra("diet_type", planDetail.getDietType());
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (customFood != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("custom_food", customFood);
            bundle.putSerializable("diet_exercise_plan", planDetail);
            Intent intent = new Intent(getApplicationContext(), FoodDetailForCounterActivity.class);
            intent.putExtra("is_diet_viewed", true);
            intent.putExtra("diet_type", planDetail.getDietType());
            bundle.putString("selected_date", planDetail.getSelecteddate());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (foodDetail != null) {
            // Any other FoodDetail, for example one with a uri, opens the general detail screen.
            Bundle bundle = new Bundle();
            bundle.putSerializable("food_detail", foodDetail);
            bundle.putSerializable("diet_exercise_plan", planDetail);
            Intent intent = new Intent(getApplicationContext(), FoodDetailForDietActivity.class);
            intent.putExtra("food_name", foodDetail.getFood());
            intent.putExtra("is_diet_viewed", true);
            bundle.putString("selected_date", planDetail.getSelecteddate());
            intent.putExtra("is_from_diet_plan", true);
            intent.putExtra("diet_type", planDetail.getDietType());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            // Reached only when there is neither a FoodDetail nor a custom food, so this plan's
            // recipe hit must not be null.
            Bundle bundle = new Bundle();
            bundle.putSerializable("recipe", planDetail.getHints().getRecipe());
            bundle.putSerializable("hits", planDetail.getHints());
            bundle.putSerializable("diet_exercise_plan", planDetail);
            bundle.putString("selected_date", planDetail.getSelecteddate());
            bundle.putBoolean("is_from_diet_plan", true);
            Intent intent = new Intent(getApplicationContext(), RecipeDetailNewActivity.class);
            intent.putExtra("is_from_free_trail", true);
            intent.putExtra("is_diet_viewed", true);
            intent.putExtra("selected_day", planDetail.getDayName());
            intent.putExtra("diet_type", planDetail.getDietType());
            intent.putExtra("is_from_diet_plan", true);
            intent.putExtras(bundle);
            startActivity(intent);

        }
    }


    /**
     * Inflates the layout, finds every view, reads the "type" and "selected_date" extras and draws
     * a full white arc range. No plans are loaded here; loading starts from onResume and from the
     * spinner's selection handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meal_planner_analysis);
        getWindow().setStatusBarColor(getResources().getColor(R.color.cfast_orange));
        AppInitializer.init(this);
        recyclerView = findViewById(R.id.meal_break_up_food_list);
        arcView = findViewById(R.id.arc_view);
        calorieEatenText = findViewById(R.id.total_cal_eaten);
        carbsTotalText = findViewById(R.id.total_carbs);
        proteinTotalText = findViewById(R.id.total_protien);
        fatTotalText = findViewById(R.id.total_fat);
        calorieProgress = findViewById(R.id.progress_bar_calorie_consumed);
        proteinProgress = findViewById(R.id.progress_bar_protein_consumed);
        carbsProgress = findViewById(R.id.progress_bar_carbs_consumed);
        fatProgress = findViewById(R.id.progress_bar_fat_consumed);
        bottomCalorieText = findViewById(R.id.total_cal_eaten_bottom);
        dailyGoalText = findViewById(R.id.daily_goal_kcl);
        perMealText = findViewById(R.id.as_per_meal);
        dateText = findViewById(R.id.toolbar_date);

        placeholderLayout = findViewById(R.id.place_holder_layout);
        contentLayout = findViewById(R.id.content_layout);
        fatMonoProgress = findViewById(R.id.progress_bar_fat_mono_consumed);
        fiberProgress = findViewById(R.id.progress_bar_fiber_consumed);
        sugarProgress = findViewById(R.id.progress_bar_sugar_consumed);
        sodiumProgress = findViewById(R.id.progress_bar_sodium_consumed);
        calciumProgress = findViewById(R.id.progress_bar_calcium_consumed);
        ironProgress = findViewById(R.id.progress_bar_iron_consumed);
        saturatedFatProgress = findViewById(R.id.progress_bar_fat_saturated_consumed);

        vitaminCText = findViewById(R.id.vitamin_c);
        vitaminAText = findViewById(R.id.vitamin_a);
        vitaminCProgress = findViewById(R.id.progress_bar_vitamin_c_consumed);
        vitaminAProgress = findViewById(R.id.progress_bar_vitamin_a_consumed);
        cholesterolProgress = findViewById(R.id.progress_bar_cholesterol_consumed);
        nutritionLabelText = findViewById(R.id.nutrition_layout_label);
        microNutrientLayout = findViewById(R.id.micro_nutrient_layout);
        totalKcalText = findViewById(R.id.total_kcl);

        fatTransText = findViewById(R.id.fat_trans);
        saturatedFatText = findViewById(R.id.fat_saturated);
        sugarText = findViewById(R.id.suger);
        fiberText = findViewById(R.id.fiber);
        cholesterolText = findViewById(R.id.cholestrol);
        sodiumText = findViewById(R.id.sodium);
        calciumText = findViewById(R.id.calcium);
        ironText = findViewById(R.id.iron);
        monoFatText = findViewById(R.id.fat_mono);

        // Read again in setupToolbar, which splits it on "$".
        intentTag = getIntent().getStringExtra("tag");

        dailyCalorieGoal = Prefs.getDailyCalorieValue(getApplicationContext());
        String selectedType = getIntent().getStringExtra("type");
        selectedDate = getIntent().getStringExtra("selected_date");

        // Shown only when the "type" extra is present. It is lower-cased with the default locale,
        // so "Lunch" reads "as per lunch recommendation".
        if (selectedType != null)
            perMealText.setText("as per " + selectedType.toLowerCase() + " recommendation");
        // setupToolbar may overwrite this with the first part of the tag.
        dateText.setText(selectedDate);
        // The base series spans the whole daily goal. Later loads add their series on top of it.
        SeriesItem seriesItem = new SeriesItem.Builder(Color.parseColor("#ffffff"))
                .setRange(0, dailyCalorieGoal, dailyCalorieGoal)
                .setInitialVisibility(true)
                .setLineWidth(32f)
                .build();

        arcView.addSeries(seriesItem);

        // Called last because it writes to dateText, which must already be found.
        setupToolbar();


    }

    /**
     * Puts a meal-type spinner into the toolbar menu and handles its selections. The setSelection
     * call at the end sets the initial choice from the "type" extra.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.spinner_menu, menu);
        MenuItem item = menu.findItem(R.id.spinner);
        // The menu item's action view must be a Spinner, or this cast throws.
        Spinner spinner = (Spinner) MenuItemCompat.getActionView(item);
        // The labels must match the strings setMealGoals compares, including the spelling "Snacs".
        mealTypes = new ArrayList<>();
        mealTypes.add("All Meals");
        mealTypes.add("Breakfast");
        mealTypes.add("Lunch");
        mealTypes.add("Snacs");
        mealTypes.add("Dinner");
        ArrayAdapter<String> spinner_adapter = new ArrayAdapter<>(this, R.layout.dropdown_item, mealTypes);
        spinner.setAdapter(spinner_adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedMealType = mealTypes.get(position);
                AnalyticsLogger.logEvent("analyze_meal_selected", selectedMealType.toLowerCase());
                // Maps the label to the meal key that loadPlansForMeal passes to getByDateRange.
                if (selectedMealType.equals("Breakfast")) {
                    intentTag = "breakfast_diet";
                }
                if (selectedMealType.equals("Lunch")) {
                    intentTag = "lunch_diet";
                }
                if (selectedMealType.equals("Snacs")) {
                    intentTag = "snacs_diet";
                }
                if (selectedMealType.equals("Dinner")) {
                    intentTag = "dinner_diet";
                }
                if (selectedMealType.equals("All Meals")) {
                    intentTag = "All Meals";
                }

                // All Meals shows a random micro nutrient note and the micro layout. A single meal
                // shows a fixed note and hides the micro layout.
                if (selectedMealType.equals("All Meals")) {
                    String array[] = getResources().getStringArray(R.array.micro_nutrient_benefit_array);
                    // nextInt(length - 1) returns 0 to length minus 2, so a five-entry array
                    // yields 0 to 3. The array needs at least two entries, because nextInt(0)
                    // throws.
                    int index = new Random().nextInt(array.length - 1);
                    nutritionLabelText.setText(array[index]);
                    nutritionLabelText.setVisibility(View.VISIBLE);
                    microNutrientLayout.setVisibility(View.VISIBLE);
                } else {
                    nutritionLabelText.setText(Html.fromHtml(getString(R.string.micro_nutrient_meal)));
                    nutritionLabelText.setVisibility(View.VISIBLE);
                    nutritionLabelText.setTextColor(Color.BLACK);
                    microNutrientLayout.setVisibility(View.GONE);
                }
                // Both branches set the text and the goals first, then load. Only the query
                // differs: by date for All Meals, and by date and meal key otherwise.
                if (mealTypes.get(position).equals("All Meals")) {
                    perMealText.setText("as per " + selectedMealType + " recommendation");
                    setMealGoals(selectedMealType);
                    loadPlans(selectedDate);
                } else {
                    perMealText.setText("as per " + selectedMealType + " recommendation");
                    setMealGoals(selectedMealType);
                    loadPlansForMeal(intentTag);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // indexOf returns -1 when the "type" extra is missing or matches no label exactly.
        String mealTypeExtra = getIntent().getStringExtra("type");
        int spinnerIndex = mealTypes.indexOf(mealTypeExtra);
        spinner.setSelection(spinnerIndex);
        return true;
    }

    /**
     * Reloads All Meals for the selected date each time the screen returns. This can run before
     * the spinner handler, which then reloads again for its own selection; each load's
     * computeNutritionTotals zeroes the totals itself.
     */
    @Override
    protected void onResume() {
        super.onResume();
        selectedMealType = "All Meals";
        if (selectedMealType.equals("All Meals")) {
            perMealText.setText("as per " + selectedMealType + " recommendation");
            // Goals are set before the load, so the bars already have their maximums when the
            // totals arrive on the main thread.
            setMealGoals(selectedMealType);
            loadPlans(selectedDate);
        } else {
            loadPlans(selectedDate);
        }

    }
}
