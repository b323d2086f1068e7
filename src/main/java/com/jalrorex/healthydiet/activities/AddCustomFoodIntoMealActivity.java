/*
 * Shows a user-defined food's nutrition for a chosen quantity and adds it to a meal passed in the
 * intent. onCreate reads the food, the starting quantity and a date$mealType tag from intent
 * extras. It scales per-unit calories and macros by quantityRatio, then fills the nutrient grid,
 * the macro pie chart and, on a background thread, the smart-rating list. Typing in the quantity
 * field rescales the same shared fields (quantityRatio, calories and the fat, carb and protein
 * grams), and the edit screen's result (request 898) replaces customFood and recomputes them. The
 * add button builds a FoodDetail from those values, replaces any same-named custom food in the
 * meal, and either returns the meal as a result or forwards it to CreateMealActivity.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.NutrientAdapter2;
import adapters2.SmartRatingAdapter;

import analytics.AppInitializer;
import analytics.DialogHelper;
import androidx.recyclerview.widget.DividerItemDecoration;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.HintsNew;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.CalendarUtils;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;
import com.jalrorex.healthydiet.utils.NutrientTotals;

import events.ActionEvent;

import com.bumptech.glide.Glide;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;


import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.inject.Inject;


import app.diet.MacroProgress;
import app.diet.NutrientItem;
import app.diet.SmartRatingItem;

import prefs.AppPrefs;

import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's FoodDetailView: once presenter.setView(this) runs in onCreate, the
 * presenter can drive the loading overlay through setLoading and report outcomes through
 * onFoodChanged.
 */
public class AddCustomFoodIntoMealActivity extends AppCompatActivity implements FoodDetailPresenter.FoodDetailView {

    /**
     * Injected helper used only by setLoading to show and hide the loading overlay over this
     * activity.
     */
    @Inject
    LoadingHelper loadingHelper;

    private LifecycleRegistry lifecycleProvider;

    /**
     * Built in onCreate with the pattern "#.##" and default-locale symbols, so gram values show at
     * most two decimals with trailing zeros dropped: 12.5 gives "12.5", 3.456 gives "3.46" and 2.0
     * gives "2".
     */
    private DecimalFormat decimalFormat;
    private NumberFormat numberFormat;

    /**
     * Injected dialog helper whose root view is set to main_content in onCreate; every user prompt
     * on this screen goes through it.
     */
    @Inject
    DialogHelper messageDialog;
    private TextView caloriesPerMeasureText, calorieAmountText, nutritionPerServingText, macrosPerServingText;
    private LinkedHashMap<String, Integer> macroValues;

    @Inject
    FoodDetailPresenter presenter;
    private EditText quantityInput;
    private Spinner measureSpinner;
    private Button addFoodButton;
    /**
     * calories is the whole-number calorie count for the current quantity, truncated by int casts;
     * it is rewritten by onCreate, loadNutrientList, the quantity watcher and onActivityResult,
     * and saveFoodToMeal stores whatever value it holds last.
     */
    private int calories, measurePosition;
    private Toolbar toolbar;
    /**
     * Starts as the "food_detail" extra, used in onCreate to seed the key and quantity;
     * saveFoodToMeal later replaces it with a freshly built FoodDetail.
     */
    private FoodDetail foodDetail;
    /**
     * The food whose values drive every calculation here; it comes from the intent, may be
     * replaced by the food inside the passed FoodDetail, and is replaced again by the edit
     * screen's result.
     */
    private CustomFood customFood;
    private ImageView foodImage;
    /**
     * Gram values already multiplied by quantityRatio, so they describe the entered quantity
     * rather than one unit; they feed the three macro labels and updateMacroRatio.
     */
    private float proteinGrams, fatGrams, carbGrams;
    private LinearLayout proteinLayout, carbLayout, highCalorieLayout;
    /**
     * Multiplier taken from the quantity field and applied to every per-unit nutrient. It keeps
     * its default of 0 if onCreate finds no quantity source, and in that case calories and grams
     * show 0 until the user types a value.
     */
    private float quantityRatio;
    /**
     * The food's measure name, used as the spinner's only entry, as a smart-rating switch and as
     * the measure saved into the FoodDetail.
     */
    private String measure;
    private TextView titleText, totalFatText, proteinText, carbsText;
    private ProgressBar progressBar;
    /**
     * tag is expected in the form "date$mealType"; onCreate takes mealType from its second part
     * and saveFoodToMeal rebuilds the tag from the date part and mealType.
     */
    private String tag, mealType;
    private LinearLayout ingredientsLayout;
    private String[] mealTypes =
            {"Breakfast", "Lunch", "Snacs", "Dinner"};
    private int foodKey;
    private boolean isFoodViewed = false;
    private boolean isDietViewed = false;
    private boolean foodFromSaved = false;
    private DietAndExercisePlan dietExercisePlan;
    private List<String> items = new ArrayList<String>();
    /**
     * Calories per unit parsed from getKclInString; it stays 0 until a string is parsed, and the
     * quantity watcher falls back to it only when ratioFactor is 0 and it is non-zero.
     */
    private float kclPerUnit = 0;
    private PieChart macroPieChart;
    /**
     * Set once loadNutrientList has drawn the macro chart, so later reloads after quantity edits
     * or edit results leave the chart as first drawn; since calories and macros are scaled by the
     * same quantityRatio, the percentages would barely change anyway.
     */
    private boolean macrosChartShown = false;

    private HintsNew hints;

    /**
     * Wraps the base context with ViewPump before the activity attaches it, so that ViewPump can
     * intercept view inflation for this screen.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Creates the activity's own LifecycleRegistry when the object is constructed, before any
     * lifecycle callback runs.
     */
    public AddCustomFoodIntoMealActivity() {
        this.lifecycleProvider = new LifecycleRegistry(this);
    }

    /**
     * Presenter callback: true shows the loading overlay bound to this activity, false hides it.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            loadingHelper.showLoading(AddCustomFoodIntoMealActivity.this);
        } else {
            loadingHelper.hideLoading();
        }
    }

    // we will handle here when user deletes, updates or adds food into meal
    @Override
    public void onFoodChanged(int action) {
        // Codes 1, 2 and 3 restart NewMainActivity as a new task with the old task cleared, then
        // show the matching confirmation; 10, 11 and 12 only show a message; any other code does
        // nothing.
        if (action == 1) {
            // food added
            Intent intent;
            if (!AppPrefs.getBoolean("is_fresh_user", false)) {

                intent = new Intent(getApplicationContext(), NewMainActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), NewMainActivity.class);
            }
            // CLEAR_TASK together with NEW_TASK removes every activity of the current task, this
            // one included, so the back button cannot return to this screen after a successful
            // add.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            messageDialog.showMessage(getString(R.string.food_added_to_diary), getString(R.string.ok));

        } else if (action == 2) {
            // food updated
            Intent intent;
            if (!AppPrefs.getBoolean("is_fresh_user", false)) {

                intent = new Intent(getApplicationContext(), NewMainActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), NewMainActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            messageDialog.showMessage(getString(R.string.food_updated), getString(R.string.ok));
        } else if (action == 3) {
            //food deleted
            Intent intent;
            if (!AppPrefs.getBoolean("is_fresh_user", false)) {

                intent = new Intent(getApplicationContext(), NewMainActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), NewMainActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            messageDialog.showMessage(getString(R.string.food_deleted), getString(R.string.ok));
        } else if (action == 10) {
            messageDialog.showMessage(getString(R.string.unable_to_get_food_detail), getString(R.string.ok));
        } else if (action == 11) {
            messageDialog.showMessage(getString(R.string.add_to_favorite), getString(R.string.ok));

        } else if (action == 12) {
            messageDialog.showMessage(getString(R.string.remove_from_favorite), getString(R.string.ok));

        }
    }

    /**
     * Presenter callback that this screen leaves empty; the food shown here arrives through intent
     * extras in onCreate.
     */
    @Override
    public void showSelroBexFood(ActionEvent actionEvent) {

    }

    @Override
    public void showFoodDetail(FoodDetail foodDetail) {

    }

    /**
     * Click handler for the toolbar's navigation icon; the view argument is not read.
     */
    private void closeScreen(View v) {
        finish();
    }

    /**
     * Blanks the toolbar title and enables the up arrow; onCreate attaches the click handler that
     * calls closeScreen and later sets the real title.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just installed, so it is non-null at this point.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Builds a FoodDetail from the quantity the user entered and places it in the meal from the
     * intent. An empty field, or text that does not parse such as ".", shows a prompt, and a
     * quantity of 0 does nothing at all.
     */
    private void saveFoodToMeal() {
        if (quantityInput.getText().toString().equals("")) {
            messageDialog.showMessage(getString(R.string.please_provide_value), getString(R.string.ok));
        } else {
            float enteredQuantity;
            try {
                // The text goes through normalizeDecimalSeparator before Float.parseFloat, the
                // same way the quantity watcher parses it, so both paths accept the same input.
                enteredQuantity = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(quantityInput.getText().toString()));
            } catch (NumberFormatException numberFormatException) {
                messageDialog.showMessage(getString(R.string.please_provide_value), getString(R.string.ok));
                return;
            }

            // A quantity of 0 falls through without a message, and the screen stays open
            // unchanged.
            if (enteredQuantity != 0) {
                foodDetail = new FoodDetail();
                foodDetail.setRatioFactor(enteredQuantity);
                // Stores the calories computed for the current quantity, not a per-unit value, so
                // the last update of the calories field decides what the diary records.
                foodDetail.setCalories(calories);

               // getStringExtra is read twice; when "food_name" is absent the FoodDetail keeps its
               // default food name.
               if (getIntent().getStringExtra("food_name") != null) {
                    foodDetail.setFood(getIntent().getStringExtra("food_name"));
                }

                if (tag != null) {
                    // split takes a regular expression and "$" is an end anchor there, so it is
                    // escaped to split on the literal character. A tag "D$Lunch" gives parts ["D",
                    // "Lunch"], and the tag is rebuilt as "D$" plus the meal type read in
                    // onCreate.
                    String[] parts = tag.split("\\$");
                    tag = parts[0] + "$" + mealType;
                    foodDetail.setTag(tag);
                    foodDetail.setMeasure(measure);
                    foodDetail.setDate(parts[0]);
                    Date date = null;
                    try {
                        // The date part must match "yyyy-MM-dd"; on a ParseException the week and
                        // month are not set, while the tag, measure and date assigned above are
                        // kept.
                        date = new SimpleDateFormat("yyyy-MM-dd").parse(parts[0]);
                        String weekNumber = CalendarUtils.getWeekNumber(date);
                        String month = CalendarUtils.getMonth(date);
                        foodDetail.setWeek(weekNumber);
                        foodDetail.setMonth(month);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Copies the current calories and quantity into the custom food, so a later reopen
                // computes calories per unit as calorie / ratioFactor, for example 300 / 2 = 150.
                if (customFood != null) {
                    customFood.setCalorie(calories);
                    customFood.setRatioFactor(enteredQuantity);
                }
                foodDetail.setCustomFood(customFood);

                // The "meal" extra must be present, because it is dereferenced immediately below.
                Meal meal =
                        (Meal) getIntent().getSerializableExtra("meal");

                List<FoodDetail> foodDetails = meal.foodDetailList;
                if (foodDetails == null) {
                    foodDetails = new ArrayList<>();
                }
                // Any earlier entry for the same custom food is removed first, so adding the food
                // again replaces it rather than listing it twice.
                foodDetails = removeDuplicateFood(foodDetail, foodDetails);

                // The new entry is appended at the end, so a replaced food moves to the last
                // position of the meal.
                foodDetails.add(foodDetail);
                meal.setFoodDetailList(foodDetails);

                // With "is_detail" set, the meal's totals are recomputed over the whole list,
                // including the new entry, and the meal goes back to the caller through setResult;
                // otherwise the meal is forwarded to CreateMealActivity.
                if (getIntent().getBooleanExtra("is_detail", false)) {
                    NutrientTotals nutrientTotals = new NutrientTotals();

                    float calories = (float) nutrientTotals.sumCalories(meal.foodDetailList);
                    float proteins = (float) nutrientTotals.sumProtein(meal.foodDetailList);
                    float carbs = (float) nutrientTotals.sumCarbs(meal.getFoodDetailList());
                    float fats = (float) nutrientTotals.sumFat(meal.getFoodDetailList());

                    meal.setCalorie(calories);
                    // p/c/f ratio
                    meal.setCarb(carbs);
                    meal.setProtein(proteins);
                    meal.setFat(fats);
                    // The totals above are already absolute sums, so the ratio is reset to 1 to
                    // leave them unscaled.
                    meal.setRatio(1.0f);

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("meal", meal);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {

                    // Reuses the incoming intent, so every original extra (tag, custom_food and
                    // the others) travels on to CreateMealActivity, and only "meal" is replaced
                    // with the updated meal.
                    Intent intent = getIntent();
                    intent.putExtra("meal", meal);
                    intent.setClass(getApplicationContext(), CreateMealActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();

                }

            }
        }
    }

    /**
     * Walks the list and removes the first entry whose custom food has the same name, compared
     * without regard to case; entries without a custom food never match. The list is changed in
     * place and returned. For example, [Apple, Rice] with a new "APPLE" becomes [Rice], and the
     * caller then appends the new entry. Both names must be non-null, because they are lowercased.
     */
    private List<FoodDetail> removeDuplicateFood(FoodDetail foodDetail, List<FoodDetail> foodDetails) {
        for (int i = 0; i < foodDetails.size(); i++) {
            FoodDetail listedDetail = foodDetails.get(i);
            if (foodDetail != null && foodDetail.getCustomFood() != null
                    && listedDetail != null && listedDetail.getCustomFood() != null) {
                if (listedDetail.getCustomFood().getCustomfood().toLowerCase().equals(foodDetail.getCustomFood().getCustomfood().toLowerCase())) {
                    foodDetails.remove(i);
                    // Stops after the first removal, so only one earlier copy of the name is
                    // removed.
                    break;
                }
            }
        }

        return foodDetails;
    }

    /**
     * Draws a three-slice pie of protein, carb and fat percentages. The keys carry the percentage,
     * for example "Protein : 20%", so the legend shows the numbers.
     */
    private void updateMacroChart(int proteinRatio, int carbRatio, int fatRatio) {

        macroPieChart.setHoleRadius(0f);
        macroPieChart.setTransparentCircleRadius(0f);
        ArrayList<PieEntry> entries = new ArrayList<>();

        // A LinkedHashMap keeps insertion order, so the slices come out protein, carb, fat and
        // line up with the three colors added in the same order below.
        macroValues = new LinkedHashMap<>();
        macroValues.put("Protein : " + proteinRatio + "%", proteinRatio);
        macroValues.put("Carb : " + carbRatio + "%", carbRatio);
        macroValues.put("Fat : " + fatRatio + "%", fatRatio);

        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(Color.parseColor("#00C853"));
        colors.add(Color.parseColor("#a189f1"));
        colors.add(Color.parseColor("#ff7e5f"));

        // input data and fit data into pie chart entry
        for (String type : macroValues.keySet()) {
            if (macroValues.get(type) != null) {
                entries.add(new PieEntry(macroValues.get(type).floatValue(), type));
            }
        }

        // collecting the entries with label name
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        // Zero-size value and label text keeps numbers off the slices, which leaves the legend as
        // the place where the percentages appear.
        pieDataSet.setValueTextSize(0f);
        macroPieChart.setEntryLabelTextSize(0f);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Rubik-Light.ttf");

        // stylePieChart runs after the radius calls at the top of this method and sets the hole
        // and transparent circle radii to 80, so those are the values the chart is drawn with.
        stylePieChart(macroPieChart, typeface);
        // grouping the data set from entry to chart
        pieDataSet.setColors(colors);
        PieData pieData = new PieData(pieDataSet);
        macroPieChart.setData(pieData);
        macroPieChart.invalidate();

    }

    /**
     * Turns macro grams into percentages of total calories at 4 kcal per gram of protein and carb;
     * fat gets the remainder. For calorie 200, carb 20, protein 10 and fat 8: protein 40 kcal
     * gives 20%, carb 80 kcal gives 40%, and fat gives 100 - 60 = 40%, so the chart shows
     * 20/40/40.
     */
    private void updateMacroRatio(float calorie, float carb, float protein, float fat) {

        int fatsRatio = 0;

        LinkedHashMap<Integer, MacroProgress> macros = new LinkedHashMap<>();

        float proteinCaloriePerProtein = protein * 4;
        // The product is truncated to int before the float division and the quotient is truncated
        // again. With calorie 0, a positive numerator becomes Infinity and casts to
        // Integer.MAX_VALUE, while 0 / 0 is NaN and casts to 0.
        int proteinCalorieRatio = (int) ((int) (proteinCaloriePerProtein * 100) / calorie);

        float carbCaloriePerCarb = carb * 4;
        int carbCalorieRatio = (int) ((int) (carbCaloriePerCarb * 100) / calorie);

        MacroProgress proteinProgress = new MacroProgress();
        proteinProgress.setTitle("Protein");
        proteinProgress.setProgress(proteinCalorieRatio);
        macros.put(0, proteinProgress);

        MacroProgress carbsProgress = new MacroProgress();
        carbsProgress.setTitle("Carb");
        carbsProgress.setProgress(carbCalorieRatio);
        macros.put(1, carbsProgress);

        // When there is no fat, fatsRatio stays 0, so the chart is drawn only if the protein and
        // carb percentages alone add up to exactly 100.
        if (fat > 0) {
            fatsRatio = 100 - (proteinCalorieRatio + carbCalorieRatio);
        }

        MacroProgress fatsProgress = new MacroProgress();
        fatsProgress.setTitle("Fat");
        fatsProgress.setProgress(fatsRatio);
        macros.put(2, fatsProgress);

        LinearLayout macrosPieChartlayout = findViewById(R.id.macros_ratio_layout);

        // If protein and carb calories already reach the total while there is fat, fat has no
        // share left to draw, so the chart and its layout are hidden.
        if ((int) (proteinCaloriePerProtein + carbCaloriePerCarb) >= calorie && fat > 0) {
            // hide diagram
            macrosPieChartlayout.setVisibility(View.GONE);
            macroPieChart.setVisibility(View.GONE);
        } else {
            // The chart is drawn only when the three percentages are non-negative and sum to
            // exactly 100. Truncation can break this: protein 33.4% and carb 33.4% become 33 and
            // 33, fat takes 34, and the sum is still 100; with zero fat, however, 33 + 66 = 99
            // hides the chart.
            if (carbCalorieRatio <= 100 && (proteinCalorieRatio + carbCalorieRatio) <= 100 && fatsRatio >= 0 && (carbCalorieRatio + proteinCalorieRatio + fatsRatio) == 100) {
                macrosPieChartlayout.setVisibility(View.VISIBLE);
                updateMacroChart(proteinCalorieRatio, carbCalorieRatio, fatsRatio);
            } else {
                macrosPieChartlayout.setVisibility(View.GONE);
                macroPieChart.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds rating badges from the food's stored per-unit values, not the quantity-scaled ones.
     * It runs on an io thread and reads the measure field, which onCreate assigns before starting
     * the observable; measure must be non-null, because only NumberFormatException is caught.
     */
    private List<SmartRatingItem> buildSmartRatings(CustomFood customFood) {

        List<SmartRatingItem> smartRatingList = new ArrayList<>();
        if (customFood != null) {
            // populate view pop nutrition ratings
            try {

                // The calorie badges apply only to measures naming a serving or a whole item:
                // under 250 gives Low Calorie, over 400 gives High Calorie, and 250 to 400 gives
                // neither.
                if (measure.contains("Serving") || measure.contains("Whole")) {
                    if (customFood.getCalorie() < 250) {
                        smartRatingList.add(new SmartRatingItem("Low Calorie", false));
                    }

                    if (customFood.getCalorie() > 400) {
                        smartRatingList.add(new SmartRatingItem("High Calorie", true));
                    }

                }
                if (customFood.getFibers() != null && !customFood.getFibers().isEmpty() && Double.parseDouble(customFood.fibers) > 5) {
                    smartRatingList.add(new SmartRatingItem("High Fiber", false));
                }
                if (customFood.getSugars() != null && !customFood.getSugars().isEmpty() && Double.parseDouble(customFood.getSugars()) >= 5) {
                    smartRatingList.add(new SmartRatingItem("High Sugar", true));
                }
                // Protein counts as high when its calories exceed a third of the total, using
                // integer division: for calorie 300 and protein "30", 120 > 100 adds the badge.
                if (customFood.getProtien() != null && !customFood.getProtien().isEmpty() && Double.parseDouble(customFood.getProtien()) * 4 > customFood.getCalorie() / 3) {
                    smartRatingList.add(new SmartRatingItem("High Protein", false));
                }
                int calorie = customFood.getCalorie();
                // Unlike the other checks, carb is tested only for null, so an empty string throws
                // NumberFormatException here and ends the list at this point.
                if (customFood.getCarb() != null) {
                    double carbCalories = Double.parseDouble(customFood.getCarb()) * 4;
                    // Low Carb needs carb calories under calorie / 4 with integer division. High
                    // Carb needs more than 100 calories and carb calories above calorie / 1.7: for
                    // calorie 170 and carb "30", 120 > 100 adds High Carb, and 120 is not below
                    // 42.
                    if (carbCalories < (calorie / 4)) {
                        smartRatingList.add(new SmartRatingItem("Low Carb", false));
                    }
                    if (calorie > 100 && carbCalories > calorie / 1.7) {
                        smartRatingList.add(new SmartRatingItem("High Carb", true));
                    }
                }
                if (customFood.getFat() != null) {
                    double fatKcal = Double.parseDouble(customFood.getFat()) * 9;
                    int lowFat = (calorie / 6);
                    int highFat = (calorie / 3);
                }
                if (customFood.getSodium() != null && !customFood.getSodium().isEmpty()) {
                    double sodium = Double.parseDouble(customFood.getSodium());
                    // Sodium of 500 or more is high and below 400 is low; values from 400 to under
                    // 500 add no badge.
                    if (sodium >= 500) {
                        smartRatingList.add(new SmartRatingItem("High Sodium", true));
                    } else if (sodium < 400) {
                        smartRatingList.add(new SmartRatingItem("Low Sodium", false));
                    }
                }

                if (customFood.getSaturatedfat() != null && !customFood.getSaturatedfat().isEmpty() && Double.parseDouble(customFood.getSaturatedfat()) >= 5) {
                    smartRatingList.add(new SmartRatingItem("High Saturated Fat", true));
                }
                if (customFood.getVitamina() != null && !customFood.getVitamina().isEmpty() && Double.parseDouble(customFood.getVitamina()) >= 50) {
                    smartRatingList.add(new SmartRatingItem("Vitamin-A Rich", false));
                }
                if (customFood.getVitaminc() != null && !customFood.getVitaminc().isEmpty() && Double.parseDouble(customFood.getVitaminc()) > 10) {
                    smartRatingList.add(new SmartRatingItem("Vitamin-C Rich", false));
                }
                if (customFood.getIron() != null && !customFood.getIron().isEmpty() && Double.parseDouble(customFood.getIron()) > 10) {
                    smartRatingList.add(new SmartRatingItem("Iron Rich", false));
                }
                if (customFood.getCalcium() != null && !customFood.getCalcium().isEmpty() && Double.parseDouble(customFood.getCalcium()) > 10) {
                    smartRatingList.add(new SmartRatingItem("High Calcium", false));
                }
                // Cholesterol below 20 is low and above 30 is high; 20 through 30 adds nothing.
                if (customFood.getCholeserol() != null && !customFood.getCholeserol().isEmpty() && Double.parseDouble(customFood.getCholeserol()) < 20) {
                    smartRatingList.add(new SmartRatingItem("Low Cholesterol", false));
                } else if (customFood.getCholeserol() != null && !customFood.getCholeserol().isEmpty() && Double.parseDouble(customFood.getCholeserol()) > 30) {
                    smartRatingList.add(new SmartRatingItem("High Cholesterol", true));
                }

                if (customFood.getMonosaturatedfat() != null && !customFood.getMonosaturatedfat().isEmpty() && Double.parseDouble(customFood.getMonosaturatedfat()) >= 10) {
                    smartRatingList.add(new SmartRatingItem("High Mono Saturated Fat", true));
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }

        }
        return smartRatingList;
    }

    /**
     * Runs on the main thread through observeOn. An empty list hides the whole rating section
     * instead of showing an empty grid.
     */
    private void showSmartRatings(List<SmartRatingItem> ratingList) {
        if (ratingList.size() > 0) {
            SmartRatingAdapter smartRatingAdapter = new SmartRatingAdapter(
                    AddCustomFoodIntoMealActivity.this, ratingList);
            smartRatingList.setAdapter(smartRatingAdapter);
        } else {
            findViewById(R.id.smart_food_rating_list_layout).setVisibility(View.GONE);
        }

    }

    /**
     * smartRatingList holds the badge grid, and nutrientRecyclerView holds the nutrient grid
     * filled by loadNutrientList.
     */
    private RecyclerView smartRatingList, nutrientRecyclerView;

    /**
     * The spinner gets a one-item list holding the food's own measure, so it shows that measure as
     * its only choice; measurePosition must stay a valid index into this list, which here means 0.
     */
    private void setupMeasureSpinner() {
        List<String> measureNames = new ArrayList<>();
        measureNames.add(measure);
        ArrayAdapter<String> measureAdapter =
                new ArrayAdapter<String>(AddCustomFoodIntoMealActivity.this,
                        R.layout.dropdown_layout,
                        measureNames
                );
        measureSpinner.setAdapter(measureAdapter);
        measureSpinner.setSelection(measurePosition);

    }

    /**
     * Applies the legend and chart styling. Several properties are set twice, and the later call
     * wins: percent values on, hole and transparent circle radius 80, and the description enabled.
     */
    public void stylePieChart(PieChart pie, Typeface typeface) {

        pie.getDescription().setEnabled(false);
        pie.setCenterTextTypeface(typeface);
        pie.setNoDataText("Loading chart..");
        pie.setNoDataTextColor(Color.BLACK);
        pie.setNoDataTextTypeface(typeface);
        pie.notifyDataSetChanged();
        pie.setCenterText("");
        pie.setCenterTextSize(10f);
        pie.setCenterTextTypeface(typeface);

        // The legend sits vertically on the right outside the pie, with circle markers; it is the
        // only place the slice labels from updateMacroChart are shown.
        Legend legend = pie.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setFormSize(10f);
        legend.setTypeface(typeface);
        legend.setTextSize(17f);
        legend.setXEntrySpace(10f);
        legend.setTextColor(getColor(R.color.black));

        pie.setTouchEnabled(true);
        pie.setDrawEntryLabels(false);
        pie.setUsePercentValues(false);
        pie.setDragDecelerationFrictionCoef(0.95f);

        pie.setDrawHoleEnabled(true);
        pie.setHoleColor(Color.WHITE);

        pie.setTransparentCircleColor(Color.WHITE);
        pie.setTransparentCircleAlpha(110);

        pie.setTransparentCircleRadius(61f);

        pie.setRotationAngle(0);

        pie.setHighlightPerTapEnabled(true);

        legend.setEnabled(true);

        pie.setUsePercentValues(true);
        pie.setHoleRadius(80f);
        pie.setDrawCenterText(false);
        pie.setTransparentCircleRadius(80);
        pie.getDescription().setEnabled(true);
        pie.setRotationEnabled(false);
        pie.setEntryLabelColor(Color.WHITE);
        pie.setEntryLabelTextSize(14);
    }

    /**
     * Lays the list out as a three-column grid with vertical dividers; the context argument is
     * used only for the divider decoration.
     */
    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        DividerItemDecoration itemDecor = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecor);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Rebuilds the nutrient grid for the current quantityRatio and also recomputes the calories
     * field. Calories come from the customFood field, while the other nutrients come from the
     * argument; every caller here passes the field, so both agree.
     */
    public void loadNutrientList(CustomFood customFood) {

        LinkedHashMap<String, NutrientItem> categoryMap = new LinkedHashMap<>();

        // A non-null kcal string wins. For "52.5" and a quantity of 2, calories becomes 105, and
        // the grid shows the value converted by CalorieUnitUtils.
        if (this.customFood.getKclInString() != null) {
            kclPerUnit = Float.parseFloat(this.customFood.getKclInString());
            calories = (int) (kclPerUnit * quantityRatio);
            int convertedCalories = (int) CalorieUnitUtils.convertCaloriesExact(getApplicationContext(), kclPerUnit * quantityRatio);

            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Calories");
            nutrientItem.setNutrientValue(convertedCalories);

            categoryMap.put("Calories", nutrientItem);
        } else {
            // Without the kcal string, the stored calorie is treated as the total for ratioFactor
            // units, so it is divided back to one unit before scaling: 300 for ratioFactor 2 at
            // quantity 3 gives 150 × 3 = 450. A ratioFactor of 0 means the stored calorie is
            // already per unit.
            calories = this.customFood.getRatioFactor() != 0.0f
                    ? (int) ((this.customFood.getCalorie() / this.customFood.getRatioFactor()) * quantityRatio)
                    : (int) (this.customFood.getCalorie() * quantityRatio);
            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Calories");
            nutrientItem.setNutrientValue(calories);
            categoryMap.put("Calories", nutrientItem);
        }

        // Every nutrient follows the same pattern: a present, non-empty string is parsed and
        // multiplied by quantityRatio, and a missing one still gets a row with 0, so the grid
        // always has the same rows in the same order. A non-numeric string throws
        // NumberFormatException out of this method.
        if (customFood.getProtien() != null && !customFood.getProtien().isEmpty()) {
            float calculatedProteins = Float.parseFloat(customFood.getProtien()) * quantityRatio;
            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Protein");
            nutrientItem.setNutrientValue(calculatedProteins);

            categoryMap.put("Protein", nutrientItem);
        } else {
            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Protein");
            nutrientItem.setNutrientValue(0.0f);

            categoryMap.put("Protein", nutrientItem);
        }
        if (customFood.getCarb() != null && !customFood.getCarb().isEmpty()) {

            float calculatedCarb = Float.parseFloat(customFood.getCarb()) * quantityRatio;

            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Total Carbs");
            nutrientItem.setNutrientValue(calculatedCarb);

            categoryMap.put("Total Carbs", nutrientItem);

        } else {
            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Total Carbs");
            nutrientItem.setNutrientValue(0.0f);

            categoryMap.put("Total Carbs", nutrientItem);
        }

        if (customFood.getFibers() != null && !customFood.getFibers().isEmpty()) {

            float calculatedFibers = Float.parseFloat(customFood.getFibers()) * quantityRatio;

            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Fiber");
            nutrientItem.setNutrientValue(calculatedFibers);

            categoryMap.put("Fiber", nutrientItem);

        } else {
            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Fiber");
            nutrientItem.setNutrientValue(0.0f);

            categoryMap.put("Fiber", nutrientItem);
        }

        if (customFood.getSugars() != null && !customFood.getSugars().isEmpty()) {

            float calculatedSugars = Float.parseFloat(customFood.getSugars()) * quantityRatio;

            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Sugar");
            nutrientItem.setNutrientValue(calculatedSugars);

            categoryMap.put("Sugar", nutrientItem);

        } else {
            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Sugar");
            nutrientItem.setNutrientValue(0.0f);

            categoryMap.put("Sugar", nutrientItem);
        }

        if (customFood.getFat() != null && !customFood.getFat().isEmpty()) {
            float calculatedFats = Float.parseFloat(customFood.getFat()) * quantityRatio;

            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Total Fat");
            nutrientItem.setNutrientValue(calculatedFats);

            categoryMap.put("Total Fat", nutrientItem);
        } else {
            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Total Fat");
            nutrientItem.setNutrientValue(0.0f);

            categoryMap.put("Total Fat", nutrientItem);
        }
        if (customFood.getSaturatedfat() != null && !customFood.getSaturatedfat().isEmpty()) {
            float calculatedSaturatedFats = Float.parseFloat(customFood.getSaturatedfat()) * quantityRatio;

            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Saturated Fat");
            nutrientItem.setNutrientValue(calculatedSaturatedFats);

            categoryMap.put("Saturated Fat", nutrientItem);
        } else {
            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Saturated Fat");
            nutrientItem.setNutrientValue(0.0f);

            categoryMap.put("Saturated Fat", nutrientItem);
        }
        if (customFood.getTrans_fat() != null && !customFood.getTrans_fat().isEmpty()) {
            float calculatedTransFats = Float.parseFloat(customFood.getTrans_fat()) * quantityRatio;

            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Trans Fat");
            nutrientItem.setNutrientValue(calculatedTransFats);

            categoryMap.put("Trans Fat", nutrientItem);
        } else {
            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Trans Fat");
            nutrientItem.setNutrientValue(0.0f);

            categoryMap.put("Trans Fat", nutrientItem);
        }
        if (customFood.getPoly_unsatuarated_fat() != null && !customFood.getPoly_unsatuarated_fat().isEmpty()) {
            float calculatedPolyFats = Float.parseFloat(customFood.getPoly_unsatuarated_fat()) * quantityRatio;

            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Polyunsaturated Fat");
            nutrientItem.setNutrientValue(calculatedPolyFats);

            categoryMap.put("Polyunsaturated Fat", nutrientItem);
        } else {
            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Polyunsaturated Fat");
            nutrientItem.setNutrientValue(0.0f);

            categoryMap.put("Polyunsaturated Fat", nutrientItem);
        }
        if (customFood.getMonosaturatedfat() != null && !customFood.getMonosaturatedfat().isEmpty()) {
            float calculatedMonoFats = Float.parseFloat(customFood.getMonosaturatedfat()) * quantityRatio;

            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Monounsaturated Fat");
            nutrientItem.setNutrientValue(calculatedMonoFats);

            categoryMap.put("Monounsaturated Fat", nutrientItem);
        } else {
            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Monounsaturated Fat");
            nutrientItem.setNutrientValue(0.0f);

            categoryMap.put("Monounsaturated Fat", nutrientItem);
        }
        if (customFood.getCholeserol() != null && !customFood.getCholeserol().isEmpty()) {
            float calculatedCholesterol = Float.parseFloat(customFood.getCholeserol()) * quantityRatio;

            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Cholesterol");
            nutrientItem.setNutrientValue(calculatedCholesterol);

            categoryMap.put("Cholesterol", nutrientItem);
        } else {
            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Cholesterol");
            nutrientItem.setNutrientValue(0.0f);

            categoryMap.put("Cholesterol", nutrientItem);
        }
        if (customFood.getSodium() != null && !customFood.getSodium().isEmpty()) {
            float calculatedSodium = Float.parseFloat(customFood.getSodium()) * quantityRatio;

            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Sodium");
            nutrientItem.setNutrientValue(calculatedSodium);

            categoryMap.put("Sodium", nutrientItem);
        } else {
            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Sodium");
            nutrientItem.setNutrientValue(0.0f);

            categoryMap.put("Sodium", nutrientItem);
        }
        if (customFood.getCalcium() != null && !customFood.getCalcium().isEmpty()) {
            float calculatedCalcium = Float.parseFloat(customFood.getCalcium()) * quantityRatio;

            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Calcium");
            nutrientItem.setNutrientValue(calculatedCalcium);

            categoryMap.put("Calcium", nutrientItem);
        } else {
            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Calcium");
            nutrientItem.setNutrientValue(0.0f);

            categoryMap.put("Calcium", nutrientItem);
        }
        if (customFood.getIron() != null && !customFood.getIron().isEmpty()) {
            float calculatedIron = Float.parseFloat(customFood.getIron()) * quantityRatio;

            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Iron");
            nutrientItem.setNutrientValue(calculatedIron);

            categoryMap.put("Iron", nutrientItem);
        } else {
            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Iron");
            nutrientItem.setNutrientValue(0.0f);

            categoryMap.put("Iron", nutrientItem);
        }

        if (customFood.getPotassium() != null && !customFood.getPotassium().isEmpty()) {
            float calculatedPotassium = Float.parseFloat(customFood.getPotassium()) * quantityRatio;

            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Potassium");
            nutrientItem.setNutrientValue(calculatedPotassium);

            categoryMap.put("Potassium", nutrientItem);
        } else {
            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Potassium");
            nutrientItem.setNutrientValue(0.0f);

            categoryMap.put("Potassium", nutrientItem);
        }

        if (customFood.getVitamina() != null && !customFood.getVitamina().isEmpty()) {
            float calculatedVitamina = Float.parseFloat(customFood.getVitamina()) * quantityRatio;

            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Vitamin A");
            nutrientItem.setNutrientValue(calculatedVitamina);

            categoryMap.put("Vitamin A", nutrientItem);
        } else {
            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Vitamin A");
            nutrientItem.setNutrientValue(0.0f);

            categoryMap.put("Vitamin A", nutrientItem);
        }

        if (customFood.getVitaminc() != null && !customFood.getVitaminc().isEmpty()) {
            float calculatedVitaminc = Float.parseFloat(customFood.getVitaminc()) * quantityRatio;

            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Vitamin C");
            nutrientItem.setNutrientValue(calculatedVitaminc);

            categoryMap.put("Vitamin C", nutrientItem);
        } else {
            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Vitamin C");
            nutrientItem.setNutrientValue(0.0f);

            categoryMap.put("Vitamin C", nutrientItem);
        }

        if (customFood.getVitamin_d() != null && !customFood.getVitamin_d().isEmpty()) {
            float calculatedVitamind = Float.parseFloat(customFood.getVitamin_d()) * quantityRatio;

            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Vitamin D");
            nutrientItem.setNutrientValue(calculatedVitamind);

            categoryMap.put("Vitamin D", nutrientItem);
        } else {
            NutrientItem nutrientItem = new NutrientItem();
            nutrientItem.setNutrientName("Vitamin D");
            nutrientItem.setNutrientValue(0.0f);

            categoryMap.put("Vitamin D", nutrientItem);
        }
        // The key list is taken from the LinkedHashMap, so its order matches the order of the put
        // calls above.
        ArrayList<String> nutrientTypes = new ArrayList<>(categoryMap.keySet());

        // Make sure the order of the created map is preserved in the adapter:
        NutrientAdapter2 nutrientAdapter = new NutrientAdapter2(AddCustomFoodIntoMealActivity.this, nutrientTypes, categoryMap);
        nutrientRecyclerView.setAdapter(nutrientAdapter);
        // Render the macro ratios if not shown
        if (!macrosChartShown) {
            // Arguments follow updateMacroRatio's order (calorie, carb, protein, fat), and the
            // grams used are the fields already scaled by quantityRatio.
            updateMacroRatio(calories, carbGrams, proteinGrams, fatGrams);
            macrosChartShown = true;
        }
    }

    /**
     * Handles the edit screen started with request code 898 from the edit button; any other
     * request, a cancel, or missing data is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of editing the nutrient info of this custom food
        if (requestCode == 898 && data != null && resultCode == RESULT_OK) {
            customFood = (CustomFood) data.getSerializableExtra("custom_food");
            // The returned food must carry parseable fat, carb and protein strings, because these
            // parses are not guarded.
            fatGrams = Float.parseFloat(customFood.getFat()) * quantityRatio;
            carbGrams = Float.parseFloat(customFood.getCarb()) * quantityRatio;
            proteinGrams = Float.parseFloat(customFood.getProtien()) * quantityRatio;

            totalFatText.setText(String.valueOf(decimalFormat.format(fatGrams) + " " + getString(R.string.grams)));
            carbsText.setText(String.valueOf(decimalFormat.format(carbGrams) + " " + getString(R.string.grams)));
            proteinText.setText(String.valueOf(decimalFormat.format(proteinGrams) + " " + getString(R.string.grams)));

            // Same calorie choice as loadNutrientList, which is called next and sets calories
            // again; the label here shows the converted value for the kcal path and the raw value
            // otherwise.
            if (customFood.getKclInString() != null) {
                kclPerUnit = Float.parseFloat(customFood.getKclInString());
                calories = (int) (kclPerUnit * quantityRatio);
                int convertedCalories = (int) CalorieUnitUtils.convertCaloriesExact(getApplicationContext(), kclPerUnit * quantityRatio);
                String calorieUnit = CalorieUnitUtils.getCalorieUnit(getApplicationContext());
                calorieAmountText.setText(String.valueOf(convertedCalories) + " " + calorieUnit);
            } else {
                String calorieUnit = CalorieUnitUtils.getCalorieUnit(getApplicationContext());
                calories = (int) (customFood.getCalorie() * quantityRatio);
                calorieAmountText.setText(String.valueOf(calories) + " " + calorieUnit);
            }
            // The nutrient grid is refreshed, but macrosChartShown is already true, so the pie
            // chart keeps its first drawing.
            loadNutrientList(customFood);
        }
    }

    /**
     * Reads the food and its context from intent extras, computes the starting quantity, calories
     * and macros, fills the views, and wires the edit, add, quantity and navigation handlers. The
     * "custom_food" extra must be present, because it is dereferenced without a check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView, so the layout inflated next uses
        // AppThemeGreen.
        setTheme(R.style.AppThemeGreen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getWindow().setStatusBarColor(getResources().getColor(R.color.pink_dark));
        setContentView(R.layout.food_detail_new_custom);
        AppInitializer.initialize(this);
        setupToolbar();

        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        decimalFormat = new DecimalFormat("#.##", symbols);
        numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        nutrientRecyclerView = findViewById(R.id.nutrient_recyclerview);
        macroPieChart = findViewById(R.id.pieChart_view_macro_ratio);

        CoordinatorLayout main_content = findViewById(R.id.main_content);
        // messageDialog and presenter are @Inject fields and must already be set when they are
        // reached here.
        messageDialog.setRootView(main_content);
        presenter.setView(this);
        progressBar = findViewById(R.id.progress_bar);

        nutritionPerServingText = findViewById(R.id.nutrition_per_serving);
        calorieAmountText = findViewById(R.id.calorie_amount);
        smartRatingList = findViewById(R.id.smart_rating_listview);
        setupRecyclerView(smartRatingList, this);
        totalFatText = findViewById(R.id.total_fat);
        proteinText = findViewById(R.id.protein);
        carbsText = findViewById(R.id.carbs);
        titleText = findViewById(R.id.title);
        caloriesPerMeasureText = findViewById(R.id.calories_per_measure);
        ingredientsLayout = findViewById(R.id.ingred_view_layout);
        foodImage = findViewById(R.id.food);
        proteinLayout = findViewById(R.id.protein_containing_layout);
        carbLayout = findViewById(R.id.carb_containing_layout);
        highCalorieLayout = findViewById(R.id.high_calorie_containing_layout);
        macrosPerServingText = findViewById(R.id.macros_per_serving);
        quantityInput = findViewById(R.id.number_of_cups);
        measureSpinner = findViewById(R.id.measure_spinner);
        addFoodButton = findViewById(R.id.add_food);

        findViewById(R.id.choose_meal_type).setVisibility(View.GONE);

        // Button text depends on the flags checked in sequence, so a later match overwrites an
        // earlier one: is_update beats is_recipe, and is_food_viewed beats both.
        if (getIntent().getBooleanExtra("is_recipe", false)) {
            ((Button) findViewById(R.id.add_food)).setText("ADD INGREDIENTS INTO RECIPE");
        } else {
            ((Button) findViewById(R.id.add_food)).setText("ADD FOOD INTO MEAL");
        }

        if (getIntent().getBooleanExtra("is_update", false)) {
            ((Button) findViewById(R.id.add_food)).setText("UPDATE");

        }
        foodDetail =
                (FoodDetail) getIntent().getSerializableExtra("food_detail");
        customFood =
                (CustomFood) getIntent().getSerializableExtra("custom_food");
        dietExercisePlan = (DietAndExercisePlan) getIntent().getSerializableExtra("diet_exercise_plan");


        tag = getIntent().getStringExtra("tag");
        isFoodViewed = getIntent().getBooleanExtra("is_food_viewed", false);
        isDietViewed = getIntent().getBooleanExtra("is_diet_viewed", false);
        foodFromSaved = getIntent().getBooleanExtra("food_from_saved", false);
        hints = (HintsNew) getIntent().getSerializableExtra("hints");

        if (customFood.getImage() != null && !customFood.getImage().isEmpty()) {
            foodImage.setVisibility(View.VISIBLE);
            Glide
                    .with(AddCustomFoodIntoMealActivity.this)
                    .load(customFood.getImage())
                    .into(foodImage);

        }

        if (isFoodViewed) {
            ((Button) findViewById(R.id.add_food)).setText("UPDATE FOOD");
        }

        // An existing FoodDetail provides the quantity as its custom food's ratioFactor, with 1
        // used when that is 0 or there is no custom food. Otherwise the food's numberOfUnits
        // string is used, and if that is null quantityRatio keeps its default of 0.
        if (foodDetail != null) {
            foodKey = foodDetail.getKey();
            // A custom food inside the passed FoodDetail replaces the one from "custom_food", so
            // its saved values are the ones shown.
            if (foodDetail.getCustomFood() != null) {
                customFood = foodDetail.getCustomFood();
            }

            if (customFood != null) {

                quantityRatio = customFood.getRatioFactor() != 0.0f ? customFood.getRatioFactor() : 1;
            } else {
                quantityRatio = 1.0f;
            }

            quantityInput.setText(String.valueOf(quantityRatio));

        } else {
            String quantity = customFood.getNumberOfUnits();
            if (quantity != null) {
                quantityRatio = Float.parseFloat(quantity);
                quantityInput.setText(quantity);
            }
        }
        ingredientsLayout.setVisibility(View.VISIBLE);
        // A food opened from saved foods overrides the quantity chosen above with its own
        // numberOfUnits, or 1 if none.
        if (foodFromSaved) {
            String savedQuantity = customFood.getNumberOfUnits();

            if (savedQuantity != null) {
                quantityRatio = Float.parseFloat(savedQuantity);
                quantityInput.setText(savedQuantity);
            } else {
                quantityRatio = 1.0f;
            }
        }

        toolbar.setTitle("");
        if (foodFromSaved) {
            // The name is shown with its first letter upper-cased and the rest lower-cased: "bROWN
            // rice" becomes "Brown rice". Only the saved-food path checks for a null or empty
            // name; the other path needs a non-empty name, or substring throws.
            if (customFood != null && customFood.getCustomfood() != null && !customFood.getCustomfood().equals("")) {
                titleText.setText(String.format("%s%s", customFood.getCustomfood().substring(0, 1).toUpperCase(),
                        customFood.getCustomfood().substring(1).toLowerCase()));
                toolbar.setTitle(customFood.getCustomfood().substring(0, 1).toUpperCase()
                        + customFood.getCustomfood().substring(1).toLowerCase());
            }
        } else {
            titleText.setText(customFood.getCustomfood().substring(0, 1).toUpperCase() + customFood.getCustomfood().substring(1).toLowerCase());
            toolbar.setTitle(customFood.getCustomfood().substring(0, 1).toUpperCase() + customFood.getCustomfood().substring(1).toLowerCase());
        }

        // set calories first
        if (customFood.getRatioFactor() != 0.0f) {
            String calorieUnit = CalorieUnitUtils.getCalorieUnit(getApplicationContext());
            int ratioCalories = (int) ((customFood.getCalorie() / customFood.getRatioFactor()) * quantityRatio);
            calories = ratioCalories;
            calorieAmountText.setText(String.valueOf(CalorieUnitUtils.convertCalories(getApplicationContext(), ratioCalories) + " " + calorieUnit));

        } else {

            if (customFood.getKclInString() != null) {
                kclPerUnit = Float.parseFloat(customFood.getKclInString());
                calories = (int) (kclPerUnit * quantityRatio);
                int convertedCalories = (int) CalorieUnitUtils.convertCaloriesExact(getApplicationContext(), kclPerUnit * quantityRatio);

                String calorieUnit = CalorieUnitUtils.getCalorieUnit(getApplicationContext());
                calorieAmountText.setText(String.valueOf(convertedCalories) + " " + calorieUnit);
            } else {
                String calorieUnit = CalorieUnitUtils.getCalorieUnit(getApplicationContext());
                calories = (int) (customFood.getCalorie() * quantityRatio);
                calorieAmountText.setText(String.valueOf(calories) + " " + calorieUnit);
            }
        }

        measure = customFood.getMeasure();
        setupMeasureSpinner();

        // The fat, carb and protein strings must parse as numbers here, since nothing catches a
        // failure in onCreate.
        fatGrams = Float.parseFloat(customFood.getFat()) * quantityRatio;
        carbGrams = Float.parseFloat(customFood.getCarb()) * quantityRatio;
        proteinGrams = Float.parseFloat(customFood.getProtien()) * quantityRatio;

        totalFatText.setText(String.valueOf(decimalFormat.format(fatGrams) + " " + getString(R.string.grams)));
        carbsText.setText(String.valueOf(decimalFormat.format(carbGrams) + " " + getString(R.string.grams)));
        proteinText.setText(String.valueOf(decimalFormat.format(proteinGrams) + " " + getString(R.string.grams)));

        // A non-empty tag must contain "$", because parts[1] is read without a length check; the
        // meal type found here is what saveFoodToMeal writes back into the tag.
        if (tag != null && !tag.equals("")) {

            String[] parts = tag.split("\\$");

            mealType = parts[1];
        }
        findViewById(R.id.edit_nutrient_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the food under both "food_obj" and "custom_food", together with the
                // current quantity text and title; the result arrives in onActivityResult under
                // request code 898.
                Intent intent = new Intent(getApplicationContext(), EditCustomFoodFromDetailActivity.class);

                intent.putExtra("food_obj", customFood);
                intent.putExtra("custom_food", customFood);

                intent.putExtra("is_edit", true);
                intent.putExtra("measure", measure);
                intent.putExtra("quantity", quantityInput.getText().toString());
                intent.putExtra("food_name",titleText.getText().toString());
                intent.putExtra("is_custom_food", true);
                intent.putExtra("type_of_recipe", "Food");

                startActivityForResult(intent, 898);
            }
        });
        toolbar.setNavigationOnClickListener(v -> {
            closeScreen(v);
        });
        // Runs only after measure, quantityRatio and the gram fields are set, because it reads all
        // of them and draws the macro chart on its first call.
        loadNutrientList(customFood);
// Build smart ratings list and show it once ready
        rx.Observable.fromCallable(new Callable<List<SmartRatingItem>>() {
            @Override
            public List<SmartRatingItem> call() throws Exception {
                return buildSmartRatings(customFood);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SmartRatingItem>>() {
                    @Override
                    public void call(List<SmartRatingItem> smartRatingItems) {
                        showSmartRatings(smartRatingItems);
                    }
                });

        // The listener removes itself during the first layout pass, so it fires once and nothing
        // runs on later layout changes.
        main_content.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                main_content.removeOnLayoutChangeListener(this);
            }
        });

        addFoodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFoodToMeal();
            }
        });
        // Only afterTextChanged does any work; clearing the field leaves every value as it was.
        quantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!quantityInput.getText().toString().equals("")) {
                    try {
                        quantityRatio = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(quantityInput.getText().toString()));
                        fatGrams = Float.parseFloat(customFood.getFat()) * quantityRatio;
                        carbGrams = Float.parseFloat(customFood.getCarb()) * quantityRatio;
                        proteinGrams = Float.parseFloat(customFood.getProtien()) * quantityRatio;
                        // loadNutrientList sets calories with its own rule, and the block below
                        // then overwrites it using a different order (ratioFactor first, then
                        // kclPerUnit, then the stored calorie); the value left afterwards is the
                        // one saveFoodToMeal stores.
                        loadNutrientList(customFood);

                        if (customFood.getRatioFactor() != 0.0f) {
                            calories = (int) ((customFood.getCalorie() / customFood.getRatioFactor()) * quantityRatio);
                        } else if (kclPerUnit != 0) {
                            calories = (int) (kclPerUnit * quantityRatio);
                        } else {
                            calories = (int) (customFood.getCalorie() * quantityRatio);
                        }

                        calorieAmountText.setText(String.valueOf(CalorieUnitUtils.convertCalories(getApplicationContext(), calories) + " " + CalorieUnitUtils.getCalorieUnit(getApplicationContext())));

                        totalFatText.setText(String.valueOf(decimalFormat.format(fatGrams) + " " + getString(R.string.grams)));
                        carbsText.setText(String.valueOf(decimalFormat.format(carbGrams) + " " + getString(R.string.grams)));
                        proteinText.setText(String.valueOf(decimalFormat.format(proteinGrams) + " " + getString(R.string.grams)));
                    } catch (NumberFormatException e) {
                        CustomKeysAndValues customKeysAndValues =
                                new CustomKeysAndValues.Builder().putString("error", e.toString()).build();
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setCustomKeys(customKeysAndValues);
                        crashlytics.recordException(new java.lang.RuntimeException("AppNumberFormatException"));
                    }
                }
            }
        });
        findViewById(R.id.unlock_good_bad_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class));
            }
        });

        // The unlock banner for the smart rating is shown only when the purchase flag in Prefs is
        // false.
        if (Prefs.getIsAppPurchased(getApplicationContext())) {
            findViewById(R.id.unlock_smart_rating_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.unlock_smart_rating_layout).setVisibility(View.VISIBLE);
        }


    }

}
