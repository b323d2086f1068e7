/*
 * Shows one custom food's nutrition and lets the user log it to a diary meal, or update or delete
 * an existing entry. onCreate reads the food, an optional saved food detail, the meal tag and
 * several flags from the launching intent. It then derives a quantity multiplier (ratioFactor) and
 * fills the calorie, macro, nutrient table, macro pie and smart-rating views from the food's
 * stored values times that multiplier. Typing a new quantity, or coming back from the edit screen,
 * rescales the shared calories, fat, carbs and protein fields and rebuilds the nutrient table.
 * Saving builds a FoodDetail for the injected presenter, which reports back through onFoodChanged
 * with a numeric result code that picks the message and the next screen.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.ChipSelectAdapter;
import adapters2.NutrientAdapter2;
import adapters2.SmartRatingAdapter;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.DefaultMealList;
import analytics.DialogHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import analytics.GridSpacingDecoration;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.HintsNew;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.AppConstants;
import com.jalrorex.healthydiet.utils.CalendarUtils;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.diet.MacroProgress;
import app.diet.MealItem2;
import app.diet.NutrientItem;
import app.diet.SmartRatingItem;

import dialogs.FeedbackDialog;

import events.ActionEvent;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import prefs.AppPrefs;

import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's view. The presenter is wired in onCreate through
 * presenter.setView(this), and all save, update, delete and favourite results come back through
 * onFoodChanged.
 */
public class FoodDetailCustomFoodActivity extends AppCompatActivity implements FoodDetailPresenter.FoodDetailView {
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Holds the diary entry being edited when the intent carries "food_detail". It is null for a
     * fresh add. saveFood replaces it with a newly built FoodDetail before handing it to the
     * presenter.
     */
    private FoodDetail foodDetail;
    /**
     * Holds the food whose stored nutrient strings are scaled for display. It comes from the
     * intent, is replaced by the food detail's own copy when one exists, and is replaced again by
     * the edited copy in onActivityResult. Almost every method reads it without a null check, so
     * it must be set from onCreate onward.
     */
    private CustomFood customFood;
    private NumberFormat numberFormat;
    /**
     * Holds the diary tag in the form date$meal, with the date as yyyy-MM-dd. onCreate reads the
     * meal half into mealType, and saveFood rebuilds the tag with the meal that is currently
     * selected.
     */
    private String tag;
    /**
     * Calories per unit, parsed from the food's kcal string. It is set only when the food has no
     * stored ratio factor. The quantity watcher uses a non-zero value as its sign to scale
     * calories from it.
     */
    private float kclPerUnit = 0;
    /**
     * Holds a diet plan passed in the intent. Its presence alone decides whether delete goes to
     * deleteDietPlan and whether the edit menu is inflated.
     */
    private DietAndExercisePlan dietExercisePlan;
    private TextView caloriesPerMeasureView;
    private TextView nutritionPerServingView;
    private TextView macrosPerServingView;
    private TextView calorieAmountView;

    @Inject
    DialogHelper alertHelper;
    @Inject
    LoadingHelper loadingHelper;
    @Inject
    FoodDetailPresenter presenter;

    private ProgressBar progressBar;
    private TextView timeView;
    private TextView titleView;
    private ImageView foodImage;
    /**
     * Set from the "is_food_viewed" extra. When true, the screen edits an existing entry: the
     * button reads UPDATE FOOD, and saveFood calls updateFoodDetail with the stored key instead of
     * saveFoodDetail.
     */
    private boolean isFoodViewed = false;
    private boolean isDietViewed = false;
    /**
     * Set from "food_from_saved". It changes where the quantity comes from, clears any logged
     * time, guards the title against an empty name, and picks the favourite-only menu.
     */
    private boolean isFromSaved = false;
    private EditText quantityEdit;
    private Button addFoodButton;
    private Toolbar toolbar;
    private HintsNew hints;
    private boolean isUpc;
    /**
     * Mirrors the favourite state shown on the menu icon. onCreateOptionsMenu sets it from the
     * food's "true" string, and each tap on the favourite item flips it.
     */
    private boolean isFavorite;
    private List<MealItem2> meals;
    private PieChart pieChart;
    /**
     * Keys are legend labels that carry the percentage, for example "Protein : 24%". Its insertion
     * order (protein, carb, fat) must match the order of the three colours added in drawMacroPie.
     */
    private LinkedHashMap<String, Integer> macroMap;
    /**
     * The quantity the user has entered, used to multiply every stored nutrient value. If the
     * intent gives neither a food detail nor a unit count, it stays at its default 0, so every
     * scaled value starts at 0 until a quantity is typed.
     */
    private float ratioFactor;
    private RecyclerView nutrientList, smartRatingList;
    /**
     * Calories for the current quantity, in kcal before any unit conversion. saveFood writes this
     * field into both the FoodDetail and the CustomFood.
     */
    private int calories;
    /**
     * protein, fat and carbs hold grams already multiplied by ratioFactor. They are recomputed
     * together wherever the quantity or the food changes, and updateMacroRatio reads them.
     */
    private float protein;
    private float fat;
    private float carbs;
    /**
     * Formats gram values with at most two decimals, using the device locale's decimal separator.
     * For example, 2.5 is shown as 2,5 under a comma locale.
     */
    private DecimalFormat df;
    /**
     * The diary entry's key, copied from the incoming food detail. saveFood sends it with updates
     * so the presenter can identify which entry to change.
     */
    private int key;
    private TextView totalFatView;
    private TextView carbsView;
    private TextView proteinView;
    private Spinner measureSpinner;
    private LinearLayout ingredLayout;
    private List<String> mealTags = new ArrayList<>();
    private String measure;
    /**
     * Never assigned in this class, so it stays 0 and selects the only entry the measure spinner
     * holds.
     */
    private int measureIndex;
    /**
     * The selected meal as it is stored in tags. A chip titled "Snack" is stored here as "Snacs",
     * and onFoodChanged compares it to "Dinner" to decide whether to show the feedback dialog.
     */
    private String mealType;
    /**
     * Makes updateMacroRatio run only on the first updateNutrients call. Later quantity changes or
     * edits leave the pie and the macro-ratio layout as they were first drawn.
     */
    private boolean macrosLoaded = false;

    /**
     * Holds the user's chosen time as text such as "03:05 PM", or an empty string when cleared. It
     * is always written onto the FoodDetail, for both adds and updates.
     */
    private String loggedTime = "";

    /**
     * Turns the quantity field into a FoodDetail and asks the presenter to save a new entry or
     * update the viewed one. An empty field shows a prompt. A quantity of exactly 0 does nothing
     * at all. Text that fails to parse is reported to Crashlytics and answered with a toast. The
     * outcome arrives later in onFoodChanged.
     */
    private void saveFood() {

        try {
            if (!quantityEdit.getText().toString().equals("")) {

                // The separator is normalized first so that locale input such as "1,5" parses as
                // 1.5 rather than throwing.
                float ratio = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(quantityEdit.getText().toString()));

                if (ratio != 0) {
                    // A new FoodDetail is built on every save, so only the fields set below
                    // survive. This is why the key and the logged time are copied back in
                    // explicitly for updates.
                    foodDetail = new FoodDetail();
                    foodDetail.setRatioFactor(ratio);
                    foodDetail.setCalories(calories);
                    if (getIntent().getStringExtra("food_name") != null) {
                        foodDetail.setFood(getIntent().getStringExtra("food_name"));
                    }
                    if (tag != null) {
                        // The split pattern is escaped because split takes a regex, where an
                        // unescaped $ would match end of input. For example, a tag "D$Lunch" saved
                        // while Dinner is selected becomes "D$Dinner", and the date part D is also
                        // stored as the date.
                        String dateTag[] = tag.split("\\$");
                        tag = dateTag[0] + "$" + mealType;
                        foodDetail.setTag(tag);
                        foodDetail.setMeasure(measure);
                        foodDetail.setDate(dateTag[0]);
                        try {
                            // The week and month are derived from the same date text. If it does
                            // not parse, the entry is still saved without them, because only the
                            // stack trace is printed.
                            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateTag[0]);
                            String week = CalendarUtils.getWeek(date);
                            String month = CalendarUtils.getMonth(date);
                            foodDetail.setWeek(week);
                            foodDetail.setMonth(month);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // The food carries the current calories and quantity, so reopening this entry
                    // can recover calories per unit as calorie divided by ratio factor.
                    if (customFood != null) {
                        customFood.setCalorie(calories);
                        customFood.setRatioFactor(ratio);
                    }

                    foodDetail.setCustomFood(customFood);


                    if (isFoodViewed) {
                        foodDetail.setKey(key);
                        foodDetail.setLogged_time(loggedTime);
                        presenter.updateFoodDetail(foodDetail);
                        // The event label is the lower-cased food name, the ratioFactor field and
                        // the measure, joined by colons. getCustomFood() comes back non-null here
                        // only because customFood was attached just above.
                        AnalyticsLogger.logEvent(
                                "food_updated",
                                foodDetail.getCustomFood().getCustomfood().toLowerCase() + ":" + ratioFactor + ":" + measure
                        );
                    } else {
                        foodDetail.setLogged_time(loggedTime);
                        presenter.saveFoodDetail(foodDetail);
                        AnalyticsLogger.logEvent(
                                "food_added",
                                foodDetail.getCustomFood().getCustomfood().toLowerCase() + ":" + ratioFactor + ":" + measure
                        );
                    }
                }


            } else {
                alertHelper.showMessage(getString(R.string.please_provide_value), getString(R.string.ok));
            }

        } catch (NumberFormatException e) {
            // The parse error is sent as a custom key, and a fixed RuntimeException is recorded so
            // these failures group under one name in Crashlytics.
            CustomKeysAndValues keys = new CustomKeysAndValues.Builder()
                    .putString("error", e.toString())
                    .build();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKeys(keys);
            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Please enter valid value", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Starts as four fixed names but is replaced in onCreate by the titles of the enabled meals.
     * Chip indexes and indexOfMeal both refer to that replaced array.
     */
    private String mealNames[] = {"Breakfast", "Lunch", "Snacs", "Dinner"};
    private String mealLabels[] = {"Breakfast", "Lunch", "Snack", "Dinner"};


    private void onBackClicked(View view) {
        finish();
    }
    /**
     * Keeps the titles of enabled meals in list order. The resulting array is the chip list, so an
     * index picked in the adapter maps straight back into it.
     */
    private String[] enabledMealTitles(List<MealItem2> meals) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < meals.size(); i++) {
            if (meals.get(i).isEnabled()) {
                titles.add(meals.get(i).getTitle());
            }
        }
        return titles.toArray(new String[0]);
    }
    /**
     * Returns the position of an exact, case-sensitive title match in mealNames. A null or
     * unmatched meal falls back to 0, which selects the first chip.
     */
    private int indexOfMeal(String meal) {
        if (meal != null) {
            for (int i = 0; i < mealNames.length; i++) {
                if (meal.equals(mealNames[i])) {
                    return i;
                }
            }
        }
        return 0;
    }
    /**
     * With a diet plan present, the plan is deleted. Otherwise the current food detail goes to
     * saveUntaggedFoodDetail. The dialog is dismissed in both cases without waiting for the
     * presenter.
     */
    private void onDeleteConfirmed(AlertDialog dialog, View deleteButton) {
        if (dietExercisePlan != null)
            presenter.deleteDietPlan(dietExercisePlan);
        else {
            presenter.saveUntaggedFoodDetail(foodDetail);
        }
        dialog.dismiss();
    }

    private static void dismissDialog(AlertDialog dialog, View noButton) {
        dialog.dismiss();
    }
    /**
     * The dialog must be created before the listeners are attached, because both buttons dismiss
     * that same instance.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.delete_food_dialog, null);

        Button delete = layout.findViewById(R.id.delete);
        Button no = layout.findViewById(R.id.no);

        alert.setView(layout);
        final AlertDialog dialog = alert.create();

        delete.setOnClickListener(deleteButton -> onDeleteConfirmed(dialog, deleteButton));

        no.setOnClickListener(noButton -> dismissDialog(dialog, noButton));

        dialog.show();

    }


    /**
     * The title is blanked here and set to the food name later in onCreate. getSupportActionBar is
     * non-null once setSupportActionBar has run, so the up arrow can be enabled straight after.
     */
    private void setupToolbar() {

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }
    /**
     * Called by the presenter around its work, and shows or hides the injected loading indicator.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            loadingHelper.show(this);
        } else {
            loadingHelper.hide();

        }
    }
    /**
     * Handles the presenter's result codes: 1 added, 2 updated, 3 deleted, 10 detail failure, 11
     * favourite added, 12 favourite removed. Other codes are ignored.
     */
    @Override
    public void onFoodChanged(int code) {

        if (code == 1) {
            Bundle params = new Bundle();

            params.putString("food_name", titleView.getText().toString());
            params.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
            // Marks that the user has now added at least one food. The flag is stored through
            // Prefs.
            Prefs.setIsFirstFoodAddded(getApplicationContext(), true);

            Bundle bundle = new Bundle();
            bundle.putString("food_name", foodDetail.getCustomFood().getCustomfood());
            String message = getString(R.string.food_added_to_diary);
            alertHelper.showMessage(message, getString(R.string.ok));
            // After logging a Dinner entry when the app is not yet rated, the screen stays open
            // and shows the feedback dialog. Every other add returns to the main screen.
            if (mealType.equals("Dinner") && !Prefs.getIsAppRated(getApplicationContext())) {
                FeedbackDialog.show(getSupportFragmentManager(), this, 0, "feedback@app.example");
            } else {
                Intent intent = null;
                // Either value of the "is_fresh_user" flag leads to NewMainActivity.
                if (!AppPrefs.getBoolean("is_fresh_user", false)) {
                    intent = new Intent(getApplicationContext(), NewMainActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), NewMainActivity.class);
                }
                if (tag != null) {
                    String dateTag[] = tag.split("\\$");
                    // The date is passed on only when it is not today's date, compared as
                    // yyyy-MM-dd text. A tag without a $ part adds no date.
                    if (dateTag.length > 1) {
                        String dateString = dateTag[0];
                        try {
                            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
                            if (!new SimpleDateFormat("yyyy-MM-dd").format(date).equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {
                                intent.putExtra("date_selected", date);
                            }
                        } catch (ParseException e) {
                            AppInitializer.logException(e);
                            e.printStackTrace();
                        }
                    }
                }
                // The flag tells the main screen that it was reached from this detail screen.
                intent.putExtra("is_from_food_detail", true);

                startActivity(intent);
                finish();

            }

        } else if (code == 2) {
            Intent intent = null;
            if (!AppPrefs.getBoolean("is_fresh_user", false)) {
                intent = new Intent(getApplicationContext(), NewMainActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), NewMainActivity.class);
            }
            intent.putExtra("is_from_food_detail", true);
            startActivity(intent);
            finish();
            alertHelper.showMessage(getString(R.string.food_updated), getString(R.string.ok));
        } else if (code == 3) {
            Intent intent = null;
            if (!AppPrefs.getBoolean("is_fresh_user", false)) {
                intent = new Intent(getApplicationContext(), NewMainActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), NewMainActivity.class);
            }
            intent.putExtra("is_from_food_detail", true);
            startActivity(intent);
            finish();
            alertHelper.showMessage(getString(R.string.food_deleted), getString(R.string.ok));
        } else if (code == 10) {
            alertHelper.showMessage(getString(R.string.unable_to_get_food_detail), getString(R.string.ok));
        } else if (code == 11) {
            alertHelper.showMessage(getString(R.string.add_to_favorite), getString(R.string.ok));
            FeedbackDialog.show(getSupportFragmentManager(), this, AppConstants.FEEDBACK_TYPE, "feedback@app.example");
        } else if (code == 12) {
            alertHelper.showMessage(getString(R.string.remove_from_favorite), getString(R.string.ok));
        }

    }

    /**
     * Fills the pie with the three percentages passed in. It sets a hole and circle radius of 0
     * first, but styleChart runs afterwards and replaces both with 80, so the chart is drawn as a
     * ring.
     */
    private void drawMacroPie(int proteinPercentage, int carbPercentage, int fatPercentage) {

        pieChart.setHoleRadius(0);
        pieChart.setTransparentCircleRadius(0);
        ArrayList<PieEntry> yVals = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        macroMap = new LinkedHashMap<>();
        macroMap.put("Protein : " + proteinPercentage + "%", proteinPercentage);

        macroMap.put("Carb : " + carbPercentage + "%", carbPercentage);
        macroMap.put("Fat : " + fatPercentage + "%", fatPercentage);
        colors.add(Color.parseColor("#00C853"));
        colors.add(Color.parseColor("#a189f1"));
        colors.add(Color.parseColor("#ff7e5f"));


        // Entries are added in map order: protein, carb, fat. This matches the colour order, so
        // protein is drawn in the first (green) colour.
        for (String type : macroMap.keySet()) {
            if (macroMap.get(type) != null)
                yVals.add(new PieEntry(macroMap.get(type).floatValue(), type));
        }


        PieDataSet dataSet = new PieDataSet(yVals, "");
        // Value text and entry-label text are sized 0, and styleChart turns entry labels off, so
        // the percentages are seen only in the legend labels.
        dataSet.setValueTextSize(0);
        pieChart.setEntryLabelTextSize(0);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Rubik-Light.ttf");
        styleChart(pieChart, font);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        pieChart.setData(data);

        pieChart.invalidate();


    }

    /**
     * Turns grams into whole-number shares of calories at 4 kcal per gram for carbs and protein.
     * Fat does not use its grams: it gets whatever remains up to 100, and only when fat is above
     * 0. Example: 165 kcal, 20 g carbs, 10 g protein, 5 g fat gives carbs 8000/165 = 48, protein
     * 4000/165 = 24, fat 100 - 72 = 28.
     */
    private void updateMacroRatio(float calories, float carbs, float protein, float fat) {
        int fatPercentage = 0;
        LinkedHashMap<Integer, MacroProgress> percentages = new LinkedHashMap<>();
        int carbPercent = (int) ((int) (carbs * 4 * 100) / calories);
        int proteinPercent = (int) ((int) (protein * 4 * 100) / calories);
        MacroProgress proteinProgress = new MacroProgress();
        proteinProgress.setTitle("Protein");
        proteinProgress.setProgress(proteinPercent);
        percentages.put(0, proteinProgress);
        MacroProgress carbProgress = new MacroProgress();
        carbProgress.setTitle("Carb");
        carbProgress.setProgress(carbPercent);
        percentages.put(1, carbProgress);

        if (fat > 0) {
            fatPercentage = 100 - (carbPercent + proteinPercent);
        }
        MacroProgress fatProgress = new MacroProgress();
        fatProgress.setTitle("Fat");
        fatProgress.setProgress(fatPercentage);
        percentages.put(2, fatProgress);
        LinearLayout layout = findViewById(R.id.macros_ratio_layout);

        // The section is hidden when the shares cannot be drawn sensibly. This happens when carb
        // and protein calories alone reach the total while fat is present, when carbs exceed 100,
        // when carbs plus protein exceed 100, or when the three shares do not add up to exactly
        // 100. With fat at 0, the fat share is 0, so the sum check hides the pie unless carbs plus
        // protein are exactly 100.
        if ((int) (protein * 4 + carbs * 4) >= calories && fat > 0
                || carbPercent > 100 || carbPercent + proteinPercent > 100 || fatPercentage < 0 || carbPercent + proteinPercent + fatPercentage != 100) {
            layout.setVisibility(View.GONE);
            pieChart.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            drawMacroPie(proteinPercent, carbPercent, fatPercentage);
        }


    }

    /**
     * Builds diet labels from the food's stored, unscaled values. Each label's flag is true for
     * the warning-type ratings (High Calorie, Sugar, Carb, Sodium, Saturated Fat, Cholesterol,
     * Mono Saturated Fat). This runs on an io thread from onCreate. A number that fails to parse
     * stops the scan, and the labels found so far are returned.
     */
    private List<SmartRatingItem> buildSmartRatings(CustomFood saveFood) {
        List<SmartRatingItem> list = new ArrayList<>();
        if (saveFood != null) {
            try {
                // Calorie labels apply only to serving or whole measures: under 250 is low, over
                // 400 is high, and 250 to 400 gives no label. measure must already be set, which
                // onCreate does before starting the Rx call.
                if (measure.contains("Serving") || measure.contains("Whole")) {
                    if (saveFood.getCalorie() < 250) {
                        SmartRatingItem item = new SmartRatingItem("Low Calorie", false);
                        list.add(item);
                    }
                    if (saveFood.getCalorie() > 400) {
                        SmartRatingItem item = new SmartRatingItem("High Calorie", true);
                        list.add(item);
                    }
                }
                if (saveFood.getFibers() != null && !saveFood.getFibers().isEmpty()) {
                    if (Double.parseDouble(saveFood.fibers) > 5.0) {
                        SmartRatingItem item = new SmartRatingItem("High Fiber", false);
                        list.add(item);
                    }
                }

                if (saveFood.getSugars() != null && !saveFood.getSugars().isEmpty()) {
                    if (Double.parseDouble(saveFood.getSugars()) >= 5.0) {
                        SmartRatingItem item = new SmartRatingItem("High Sugar", true);
                        list.add(item);
                    }
                }

                if (saveFood.getProtien() != null && !saveFood.getProtien().isEmpty()) {

                    // The label applies when protein calories exceed a third of all calories. For
                    // example, with 300 kcal and 30 g protein, 120 is greater than 100, so High
                    // Protein is added.
                    if ((Double.parseDouble(saveFood.getProtien()) * 4) > (saveFood.getCalorie() / 3)) {
                        SmartRatingItem item = new SmartRatingItem("High Protein", false);
                        list.add(item);
                    }

                }
                // Unlike the other checks, only null is tested here, so an empty carb string
                // throws and ends the scan through the catch below. Example at 200 kcal: 10 g
                // carbs gives 40 carb kcal, which is below 200/4 = 50, so Low Carb. 30 g gives
                // 120, which is above 200/1.7 ≈ 117.6, so High Carb.
                if (saveFood.getCarb() != null) {
                    int calories = saveFood.getCalorie();
                    double carbCalories = (Double.parseDouble(saveFood.getCarb()) * 4);
                    if (carbCalories < (calories / 4)) {
                        SmartRatingItem item = new SmartRatingItem("Low Carb", false);
                        list.add(item);
                    }
                    // High Carb is considered only for foods over 100 kcal.
                    if (calories > 100)
                        if (carbCalories > calories / 1.7) {
                            SmartRatingItem item = new SmartRatingItem("High Carb", true);
                            list.add(item);
                        }
                }
                if (saveFood.getFat() != null) {
                    // Fat is parsed but does not add a rating
                    Double.parseDouble(saveFood.getFat());
                }
                // Sodium of 500 or more is high and below 400 is low. Values from 400 up to just
                // under 500 get no label.
                if (saveFood.getSodium() != null && !saveFood.getSodium().isEmpty()) {

                    if (Double.parseDouble(saveFood.getSodium()) >= 500) {
                        SmartRatingItem item = new SmartRatingItem("High Sodium", true);
                        list.add(item);
                    } else if (Double.parseDouble(saveFood.getSodium()) < 400) {
                        SmartRatingItem item = new SmartRatingItem("Low Sodium", false);
                        list.add(item);
                    }

                }
                if (saveFood.getSaturatedfat() != null && !saveFood.getSaturatedfat().isEmpty()) {
                    if (Double.parseDouble(saveFood.getSaturatedfat()) >= 5.0) {
                        SmartRatingItem item = new SmartRatingItem("High Saturated Fat", true);
                        list.add(item);
                    }
                }
                if (saveFood.getVitamina() != null && !saveFood.getVitamina().isEmpty()) {
                    if (Double.parseDouble(saveFood.getVitamina()) >= 50) {
                        SmartRatingItem item = new SmartRatingItem("Vitamin-A Rich", false);
                        list.add(item);
                    }
                }
                if (saveFood.getVitaminc() != null && !saveFood.getVitaminc().isEmpty()) {
                    if (Double.parseDouble(saveFood.getVitaminc()) > 10) {
                        SmartRatingItem item = new SmartRatingItem("Vitamin-C Rich", false);
                        list.add(item);
                    }
                }
                if (saveFood.getIron() != null && !saveFood.getIron().isEmpty()) {
                    if (Double.parseDouble(saveFood.getIron()) > 10) {
                        SmartRatingItem item = new SmartRatingItem("Iron Rich", false);
                        list.add(item);
                    }
                }
                if (saveFood.getCalcium() != null && !saveFood.getCalcium().isEmpty()) {
                    if (Double.parseDouble(saveFood.getCalcium()) > 10) {
                        SmartRatingItem item = new SmartRatingItem("High Calcium", false);
                        list.add(item);
                    }

                }
                // Cholesterol below 20 is low and above 30 is high. Values from 20 to 30 get no
                // label.
                if (saveFood.getCholeserol() != null && !saveFood.getCholeserol().isEmpty()) {
                    if (Double.parseDouble(saveFood.getCholeserol()) < 20) {
                        SmartRatingItem item = new SmartRatingItem("Low Cholesterol", false);
                        list.add(item);
                    } else if (Double.parseDouble(saveFood.getCholeserol()) > 30) {
                        SmartRatingItem item = new SmartRatingItem("High Cholesterol", true);
                        list.add(item);
                    }

                }
                if (saveFood.getMonosaturatedfat() != null && !saveFood.getMonosaturatedfat().isEmpty()) {
                    if (Double.parseDouble(saveFood.getMonosaturatedfat()) >= 10) {
                        SmartRatingItem item = new SmartRatingItem("High Mono Saturated Fat", true);
                        list.add(item);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
    /**
     * An empty list hides the whole smart-rating section instead of showing an empty grid.
     */
    private void showSmartRatings(List<SmartRatingItem> ratings) {
        if (ratings.size() > 0) {
            SmartRatingAdapter adapter = new SmartRatingAdapter(FoodDetailCustomFoodActivity.this, ratings);
            smartRatingList.setAdapter(adapter);

        } else {
            findViewById(R.id.smart_food_rating_list_layout).setVisibility(View.GONE);
        }
    }
    /**
     * The spinner holds only the food's own measure, so it displays that measure and offers no
     * other choice.
     */
    private void setupMeasureSpinner() {
        // Populate the measure options
        List<String> measuresStr = new ArrayList<String>();
        measuresStr.add(measure);

        ArrayAdapter<String> measuresAdapter = new ArrayAdapter<String>(this, R.layout.dropdown_layout,
                measuresStr);

        measureSpinner.setAdapter(measuresAdapter);
        measureSpinner.setSelection(measureIndex);

    }
    /**
     * Applies the font, legend and ring styling. Several settings are set twice, and the later
     * call is the one that stays: percent values end up on, description on, hole and
     * transparent-circle radius 80. The legend sits vertically at the centre right with circle
     * markers.
     */
    public void styleChart(PieChart pieChart, Typeface font) {

        pieChart.getDescription().setEnabled(false);

        pieChart.setCenterTextTypeface(font);
        pieChart.setNoDataText("Loading chart..");
        pieChart.setNoDataTextColor(Color.BLACK);
        pieChart.setNoDataTextTypeface(font);
        pieChart.notifyDataSetChanged();

        pieChart.setCenterText("");

        pieChart.setCenterTextSize(10f);
        pieChart.setCenterTextTypeface(font);

        Legend legend = pieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setTextColor(getResources().getColor(R.color.black));
        legend.setFormSize(10f);
        legend.setTypeface(font);
        legend.setTextSize(17f);
        legend.setXEntrySpace(10f);
        pieChart.setTouchEnabled(true);


        pieChart.setDrawEntryLabels(false);


        pieChart.setUsePercentValues(false);
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        pieChart.setTransparentCircleRadius(61f);
        pieChart.setRotationAngle(0);
        pieChart.setHighlightPerTapEnabled(true);
        legend.setEnabled(true);
        pieChart.setUsePercentValues(true);
        pieChart.setHoleRadius(80f);
        pieChart.setDrawCenterText(false);
        pieChart.setTransparentCircleRadius(80f);
        pieChart.getDescription().setEnabled(true);
        pieChart.setRotationEnabled(false);
        pieChart.setEntryLabelColor((Color.WHITE));
        pieChart.setEntryLabelTextSize(14);

    }

    /**
     * Lays items out three per row. Used for the smart-rating list.
     */
    public void setupRecycler(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }
    /**
     * Same three-column grid with extra spacing between cells. onCreate uses it for the meal chips
     * only when more than four meals are enabled.
     */
    public void setupRecyclerWithSpacing(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView
                .setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addItemDecoration(new GridSpacingDecoration(
                getResources().getDimensionPixelSize(R.dimen.track_item_list_spacing), 3));

    }
    /**
     * Wraps the base context with ViewPump so that its interceptors can act on views as they are
     * inflated.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    /**
     * Rebuilds the nutrient table: calories first, then each nutrient string from the argument
     * times ratioFactor, using 0 when the string is null or empty. The map's insertion order is
     * the order shown on screen. A non-numeric string makes Float.parseFloat throw out of this
     * method.
     */
    public void updateNutrients(CustomFood customFood) {

        LinkedHashMap<String, NutrientItem> nutrientValues = new LinkedHashMap<>();


        // Calories come from the activity's current food, the other nutrients from the given one
        if (this.customFood.getRatioFactor() != 0) {
            // A stored ratio factor means the stored calorie belongs to that quantity, so it is
            // divided back to calories per unit and multiplied by the current quantity. Example:
            // 300 kcal stored at 2 units with 1.5 entered gives 300 / 2 × 1.5 = 225. The calories
            // field keeps kcal, and only the displayed value is converted to the user's unit.
            calories = (int) ((this.customFood.getCalorie() / this.customFood.getRatioFactor()) * ratioFactor);
            int calorie = CalorieUnitUtils.convertCalories(getApplicationContext(), calories);
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Calories");
            genericNutrient.setNutrientValue(calorie);
            nutrientValues.put("Calories", genericNutrient);
        } else if (this.customFood.getKclInString() != null) {
            // Without a ratio factor, the kcal string is treated as calories per unit. This branch
            // also records it in kclPerUnit for the quantity watcher.
            kclPerUnit = Float.parseFloat(this.customFood.getKclInString());
            calories = (int) (kclPerUnit * ratioFactor);
            int calorie = (int) CalorieUnitUtils.convertCalories(getApplicationContext(), kclPerUnit * ratioFactor);
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Calories");
            genericNutrient.setNutrientValue(calorie);
            nutrientValues.put("Calories", genericNutrient);
        } else {
            // The last fallback multiplies the stored calorie directly and shows it without unit
            // conversion.
            calories = (int) (this.customFood.getCalorie() * ratioFactor);
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Calories");
            genericNutrient.setNutrientValue(calories);
            nutrientValues.put("Calories", genericNutrient);
        }
        if (customFood.getProtien() != null && !customFood.getProtien().isEmpty()) {
            float value = Float.parseFloat(customFood.getProtien()) * ratioFactor;
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Protein");
            genericNutrient.setNutrientValue(value);
            nutrientValues.put("Protein", genericNutrient);
        } else {
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Protein");
            genericNutrient.setNutrientValue(0f);
            nutrientValues.put("Protein", genericNutrient);
        }

        if (customFood.getCarb() != null && !customFood.getCarb().isEmpty()) {
            float value = Float.parseFloat(customFood.getCarb()) * ratioFactor;
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Total Carbs");
            genericNutrient.setNutrientValue(value);
            nutrientValues.put("Total Carbs", genericNutrient);
        } else {
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Total Carbs");
            genericNutrient.setNutrientValue(0f);
            nutrientValues.put("Total Carbs", genericNutrient);
        }



        if (customFood.getFibers() != null && !customFood.getFibers().isEmpty()) {
            float value = Float.parseFloat(customFood.getFibers()) * ratioFactor;
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Fiber");
            genericNutrient.setNutrientValue(value);
            nutrientValues.put("Fiber", genericNutrient);
        } else {
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Fiber");
            genericNutrient.setNutrientValue(0f);
            nutrientValues.put("Fiber", genericNutrient);
        }
        if (customFood.getSugars() != null && !customFood.getSugars().isEmpty()) {
            float value = Float.parseFloat(customFood.getSugars()) * ratioFactor;
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Sugar");
            genericNutrient.setNutrientValue(value);
            nutrientValues.put("Sugar", genericNutrient);
        } else {
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Sugar");
            genericNutrient.setNutrientValue(0f);
            nutrientValues.put("Sugar", genericNutrient);
        }
        if (customFood.getFat() != null && !customFood.getFat().isEmpty()) {
            float value = Float.parseFloat(customFood.getFat()) * ratioFactor;
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Total Fat");
            genericNutrient.setNutrientValue(value);
            nutrientValues.put("Total Fat", genericNutrient);
        } else {
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Total Fat");
            genericNutrient.setNutrientValue(0f);
            nutrientValues.put("Total Fat", genericNutrient);
        }


        if (customFood.getSaturatedfat() != null && !customFood.getSaturatedfat().isEmpty()) {
            float value = Float.parseFloat(customFood.getSaturatedfat()) * ratioFactor;
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Saturated Fat");
            genericNutrient.setNutrientValue(value);
            nutrientValues.put("Saturated Fat", genericNutrient);
        } else {
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Saturated Fat");
            genericNutrient.setNutrientValue(0f);
            nutrientValues.put("Saturated Fat", genericNutrient);
        }

        if (customFood.getTrans_fat() != null && !customFood.getTrans_fat().isEmpty()) {
            float value = Float.parseFloat(customFood.getTrans_fat()) * ratioFactor;
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Trans Fat");
            genericNutrient.setNutrientValue(value);
            nutrientValues.put("Trans Fat", genericNutrient);
        } else {
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Trans Fat");
            genericNutrient.setNutrientValue(0f);
            nutrientValues.put("Trans Fat", genericNutrient);
        }
        if (customFood.getPoly_unsatuarated_fat() != null && !customFood.getPoly_unsatuarated_fat().isEmpty()) {
            float value = Float.parseFloat(customFood.getPoly_unsatuarated_fat()) * ratioFactor;
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Polyunsaturated Fat");
            genericNutrient.setNutrientValue(value);
            nutrientValues.put("Polyunsaturated Fat", genericNutrient);
        } else {
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Polyunsaturated Fat");
            genericNutrient.setNutrientValue(0f);
            nutrientValues.put("Polyunsaturated Fat", genericNutrient);
        }
        if (customFood.getMonosaturatedfat() != null && !customFood.getMonosaturatedfat().isEmpty()) {
            float value = Float.parseFloat(customFood.getMonosaturatedfat()) * ratioFactor;
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Monounsaturated Fat");
            genericNutrient.setNutrientValue(value);
            nutrientValues.put("Monounsaturated Fat", genericNutrient);
        } else {
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Monounsaturated Fat");
            genericNutrient.setNutrientValue(0f);
            nutrientValues.put("Monounsaturated Fat", genericNutrient);
        }

        if (customFood.getCholeserol() != null && !customFood.getCholeserol().isEmpty()) {
            float value = Float.parseFloat(customFood.getCholeserol()) * ratioFactor;
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Cholesterol");
            genericNutrient.setNutrientValue(value);
            nutrientValues.put("Cholesterol", genericNutrient);
        } else {
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Cholesterol");
            genericNutrient.setNutrientValue(0f);
            nutrientValues.put("Cholesterol", genericNutrient);
        }

        if (customFood.getSodium() != null && !customFood.getSodium().isEmpty()) {
            float value = Float.parseFloat(customFood.getSodium()) * ratioFactor;
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Sodium");
            genericNutrient.setNutrientValue(value);
            nutrientValues.put("Sodium", genericNutrient);
        } else {
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Sodium");
            genericNutrient.setNutrientValue(0f);
            nutrientValues.put("Sodium", genericNutrient);
        }
        if (customFood.getCalcium() != null && !customFood.getCalcium().isEmpty()) {
            float value = Float.parseFloat(customFood.getCalcium()) * ratioFactor;
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Calcium");
            genericNutrient.setNutrientValue(value);
            nutrientValues.put("Calcium", genericNutrient);
        } else {
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Calcium");
            genericNutrient.setNutrientValue(0f);
            nutrientValues.put("Calcium", genericNutrient);
        }
        if (customFood.getIron() != null && !customFood.getIron().isEmpty()) {
            float value = Float.parseFloat(customFood.getIron()) * ratioFactor;
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Iron");
            genericNutrient.setNutrientValue(value);
            nutrientValues.put("Iron", genericNutrient);
        } else {
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Iron");
            genericNutrient.setNutrientValue(0f);
            nutrientValues.put("Iron", genericNutrient);
        }
        if (customFood.getPotassium() != null && !customFood.getPotassium().isEmpty()) {
            float value = Float.parseFloat(customFood.getPotassium()) * ratioFactor;
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Potassium");
            genericNutrient.setNutrientValue(value);
            nutrientValues.put("Potassium", genericNutrient);
        } else {
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Potassium");
            genericNutrient.setNutrientValue(0f);
            nutrientValues.put("Potassium", genericNutrient);
        }
        if (customFood.getVitamina() != null && !customFood.getVitamina().isEmpty()) {
            float value = Float.parseFloat(customFood.getVitamina()) * ratioFactor;
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Vitamin A");
            genericNutrient.setNutrientValue(value);
            nutrientValues.put("Vitamin A", genericNutrient);
        } else {
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Vitamin A");
            genericNutrient.setNutrientValue(0f);
            nutrientValues.put("Vitamin A", genericNutrient);
        }
        if (customFood.getVitaminc() != null && !customFood.getVitaminc().isEmpty()) {
            float value = Float.parseFloat(customFood.getVitaminc()) * ratioFactor;
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Vitamin C");
            genericNutrient.setNutrientValue(value);
            nutrientValues.put("Vitamin C", genericNutrient);
        } else {
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Vitamin C");
            genericNutrient.setNutrientValue(0f);
            nutrientValues.put("Vitamin C", genericNutrient);
        }
        if (customFood.getVitamin_d() != null && !customFood.getVitamin_d().isEmpty()) {
            float value = Float.parseFloat(customFood.getVitamin_d()) * ratioFactor;
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Vitamin D");
            genericNutrient.setNutrientValue(value);
            nutrientValues.put("Vitamin D", genericNutrient);
        } else {
            NutrientItem genericNutrient = new NutrientItem();
            genericNutrient.setNutrientName("Vitamin D");
            genericNutrient.setNutrientValue(0f);
            nutrientValues.put("Vitamin D", genericNutrient);
        }
        // The labels are taken from the keySet of the same LinkedHashMap, so the adapter gets the
        // nutrients in the order they were inserted above.
        List<String> labels = new ArrayList<>(nutrientValues.keySet());
        NutrientAdapter2 nutrientAdapter = new NutrientAdapter2(this, labels, nutrientValues);
        nutrientList.setAdapter(nutrientAdapter);
        // The shared macro fields are only read here, so the caller must set fat, carbs and
        // protein before the first call.
        if (!macrosLoaded) {
            updateMacroRatio(calories, carbs, protein, fat);
            macrosLoaded = true;
        }


    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 898 is the one used when the edit screen is opened from this activity. A
        // cancelled or data-less result leaves the current food unchanged.
        if (requestCode == 898 && data != null) {
            if (resultCode == RESULT_OK) {
                // The edited food replaces the current one. Macros and calories are recomputed for
                // the quantity already entered, but the pie is not redrawn because macrosLoaded is
                // already true.
                customFood = (CustomFood) data.getSerializableExtra("custom_food");
                fat = (Float.parseFloat(
                        customFood.getFat()) * ratioFactor);
                carbs = (Float.parseFloat(
                        customFood.getCarb()) * ratioFactor);
                protein = (Float.parseFloat(
                        customFood.getProtien()) * ratioFactor);

                totalFatView.setText(String.valueOf(df.format(fat) + " " + getString(R.string.grams)));
                carbsView.setText(String.valueOf(df.format(carbs) + " " + getString(R.string.grams)));
                proteinView.setText(String.valueOf(df.format(protein) + " " + getString(R.string.grams)));
                // Unlike onCreate, this path does not check the stored ratio factor: it uses the
                // kcal string when one exists, and otherwise multiplies the stored calorie
                // directly.
                if (customFood.getKclInString() != null) {
                    kclPerUnit = Float.parseFloat(customFood.getKclInString());
                    calories = (int) (kclPerUnit * ratioFactor);
                    int calorie = (int) CalorieUnitUtils.convertCalories(getApplicationContext(), kclPerUnit * ratioFactor);
                    String unit = CalorieUnitUtils.getUnit(getApplicationContext());
                    calorieAmountView.setText(String.valueOf(calorie) + " " + unit);
                } else {
                    String unit = CalorieUnitUtils.getUnit(getApplicationContext());
                    calories = (int) (customFood.getCalorie() * ratioFactor);
                    calorieAmountView.setText(String.valueOf(calories) + " " + unit);
                }

                updateNutrients(customFood);
            }
        }
    }

    /**
     * Builds the screen from the intent. The steps run in order because later ones depend on
     * fields set by earlier ones: views, then meals, then the saved time, then the food and
     * quantity, then calories and macros, then the nutrient table and smart ratings, then the
     * listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.AppThemeNew);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setStatusBarColor(getResources().getColor(R.color.pink_dark));

        AppInitializer.initialize(this);


        setContentView(R.layout.custom_food_detail_layout);

        setupToolbar();

        // Both formatters follow the device locale, so displayed decimals use the same separator
        // that DecimalSeparatorUtils accepts on input.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        df = new DecimalFormat("#.##", symbols);
        numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());

        nutrientList = findViewById(R.id.nutrient_recyclerview);
        pieChart = findViewById(R.id.pieChart_view_macro_ratio);

        final CoordinatorLayout layout = findViewById(R.id.main_content);
        // alertHelper and presenter are used from here on, so the injected fields must already be
        // populated by this point.
        alertHelper.setRootView(layout);
        presenter.setView(this);
        progressBar = findViewById(R.id.progress_bar);
        smartRatingList = findViewById(R.id.smart_rating_listview);
        setupRecycler(smartRatingList, this);

        nutritionPerServingView = findViewById(R.id.nutrition_per_serving);
        calorieAmountView = findViewById(R.id.calorie_amount);
        totalFatView = findViewById(R.id.total_fat);
        proteinView = findViewById(R.id.protein);
        carbsView = findViewById(R.id.carbs);

        titleView = findViewById(R.id.title);
        caloriesPerMeasureView = findViewById(R.id.calories_per_measure);


        ingredLayout = findViewById(R.id.ingred_view_layout);
        foodImage = findViewById(R.id.food);
        macrosPerServingView = findViewById(R.id.macros_per_serving);
        quantityEdit = findViewById(R.id.number_of_cups);
        measureSpinner = findViewById(R.id.measure_spinner);


        addFoodButton = findViewById(R.id.add_food);

        // The meal list is kept as JSON in AppPrefs. An empty value means nothing was saved, and
        // the built-in defaults are used instead.
        String mealsJson = AppPrefs.getString("meal_list", "");
        if (mealsJson.isEmpty()) {
            meals = DefaultMealList.getMeals();
        } else {
            meals = (List) new Gson().fromJson(mealsJson, new com.google.gson.reflect.TypeToken<List<MealItem2>>() {
            }.getType());
        }

        // Only enabled meals become chips, and mealNames is replaced by them. After this line, a
        // chip index and an index into mealNames mean the same meal.
        mealNames = enabledMealTitles(meals);

        RecyclerView mealList = findViewById(R.id.diet_type_listview);
        if (mealNames.length > 4) {
            setupRecyclerWithSpacing(mealList, this);
        }
        ChipSelectAdapter adapter = new ChipSelectAdapter(Arrays.asList(mealNames));
        // The chip title "Snack" is stored as "Snacs", the form this screen uses in mealType and
        // tags. Other titles are stored unchanged.
        adapter.setOnChipSelectedListener(index -> {
            mealType = mealNames[index];
            if (mealType.equals("Snack")) {
                mealType = "Snacs";
            }
        });
        mealList.setAdapter(adapter);

        timeView = findViewById(R.id.time_selected);

        foodDetail = (FoodDetail) getIntent().getSerializableExtra("food_detail");
        isFromSaved = getIntent().getBooleanExtra("food_from_saved", false);
        // A saved time is shown when editing. For an entry opened from saved foods, the time is
        // cleared, but the clear button is still made visible.
        if (foodDetail != null) {
            if (foodDetail.getLogged_time() != null && !foodDetail.getLogged_time().isEmpty()) {
                loggedTime = foodDetail.getLogged_time();
                if (!isFromSaved) {
                    timeView.setText(loggedTime);
                } else {
                    loggedTime = "";
                    timeView.setText("Select Time");
                }
                findViewById(R.id.clear_time).setVisibility(View.VISIBLE);
            }
        }
        findViewById(R.id.clear_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.clear_time).setVisibility(View.GONE);
                loggedTime = "";
                timeView.setText("Select Time");
            }
        });

        // The food must be present in the intent, because the following lines call methods on it
        // without a null check.
        customFood = (CustomFood) getIntent().getSerializableExtra("custom_food");
        dietExercisePlan = (DietAndExercisePlan) getIntent().getSerializableExtra("diet_exercise_plan");
        tag = getIntent().getStringExtra("tag");
        isFoodViewed = getIntent().getBooleanExtra("is_food_viewed", false);
        isDietViewed = getIntent().getBooleanExtra("is_diet_viewed", false);
        hints = (HintsNew) getIntent().getSerializableExtra("hints");
        isUpc = getIntent().getBooleanExtra("is_upc", false);
        if (customFood.getImage() != null && !customFood.getImage().isEmpty()) {
            foodImage.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(this).load(customFood.getImage())
                    .into(foodImage);
        }
        // When editing, the quantity comes from the saved food's ratio factor, and a missing or
        // zero value counts as 1. For a fresh add, it comes from the food's unit-count string when
        // one is present.
        if (foodDetail != null) {
            key = foodDetail.getKey();

            if (foodDetail.getCustomFood() != null)
                customFood = foodDetail.getCustomFood();

            if (customFood != null) {
                ratioFactor = customFood.getRatioFactor();
                if (ratioFactor == 0) {
                    ratioFactor = 1.0f;
                }
            } else {

                ratioFactor = 1.0f;
            }

            quantityEdit.setText(String.valueOf(ratioFactor));
        } else {
            if (customFood.getNumberOfUnits() != null) {
                ratioFactor = Float.parseFloat(customFood.getNumberOfUnits());
                quantityEdit.setText(customFood.getNumberOfUnits());
            }

        }
        ingredLayout.setVisibility(View.VISIBLE);
        // Foods opened from saved always take the unit count, or 1 when there is none, replacing
        // whatever was chosen above.
        if (isFromSaved) {
            if (customFood.getNumberOfUnits() != null) {
                ratioFactor = Float.parseFloat(customFood.getNumberOfUnits());
                quantityEdit.setText(customFood.getNumberOfUnits());
            } else ratioFactor = 1.0f;
        }
        toolbar.setTitle("");
        // The name is shown with only its first letter in capitals. For example, "GREEK yogurt"
        // becomes "Greek yogurt". The non-saved branch has no empty check, so it needs a non-empty
        // name.
        if (isFromSaved) {
            if (customFood != null && customFood.getCustomfood() != null && !customFood.getCustomfood().equals("")) {
                titleView.setText(String.format("%s%s", customFood.getCustomfood().substring(0, 1).toUpperCase(), customFood.getCustomfood().substring(1).toLowerCase()));
                toolbar.setTitle(customFood.getCustomfood().substring(0, 1).toUpperCase() + customFood.getCustomfood().substring(1).toLowerCase());
            }
        } else {
            titleView.setText(customFood.getCustomfood().substring(0, 1).toUpperCase() + customFood.getCustomfood().substring(1).toLowerCase());
            toolbar.setTitle(customFood.getCustomfood().substring(0, 1).toUpperCase() + customFood.getCustomfood().substring(1).toLowerCase());
        }
        // Uses the same three-way calorie rule as updateNutrients: a stored ratio factor first,
        // then the kcal string, then the stored calorie times the quantity.
        if (customFood.getRatioFactor() != 0) {
            String unit = CalorieUnitUtils.getUnit(getApplicationContext());
            calories = (int) ((customFood.getCalorie() / customFood.getRatioFactor()) * ratioFactor);
            calorieAmountView.setText(String.valueOf(CalorieUnitUtils.formatCalories(getApplicationContext(), calories) + " " + unit));

        } else if (customFood.getKclInString() != null) {
            kclPerUnit = Float.parseFloat(customFood.getKclInString());
            calories = (int) (kclPerUnit * ratioFactor);
            int calorie = (int) CalorieUnitUtils.convertCalories(getApplicationContext(), kclPerUnit * ratioFactor);
            String unit = CalorieUnitUtils.getUnit(getApplicationContext());
            calorieAmountView.setText(String.valueOf(calorie) + " " + unit);

        } else {
            String unit = CalorieUnitUtils.getUnit(getApplicationContext());
            calories = (int) (customFood.getCalorie() * ratioFactor);
            calorieAmountView.setText(String.valueOf(calories) + " " + unit);

        }
        // measure must be set before setupMeasureSpinner and before the smart-rating task, which
        // both read it.
        measure = customFood.getMeasure();

        setupMeasureSpinner();

        // The fat, carb and protein strings are parsed without null checks, so the food must carry
        // all three. These grams feed the labels below and the first macro-ratio calculation.
        fat = (Float.parseFloat(
                customFood.getFat()) * ratioFactor);
        carbs = (Float.parseFloat(
                customFood.getCarb()) * ratioFactor);
        protein = (Float.parseFloat(
                customFood.getProtien()) * ratioFactor);

        totalFatView.setText(String.valueOf(df.format(fat) + " " + getString(R.string.grams)));
        carbsView.setText(String.valueOf(df.format(carbs) + " " + getString(R.string.grams)));
        proteinView.setText(String.valueOf(df.format(protein) + " " + getString(R.string.grams)));

        findViewById(R.id.time_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                // The picker is opened at the current time in 12-hour mode. The chosen 24-hour
                // value is turned into 12-hour text with AM or PM, and each part is padded to two
                // digits. For example, 15:05 gives "03:05 PM", 0:30 gives "12:30 AM" and 12:00
                // gives "12:00 PM".
                mTimePicker = new TimePickerDialog(FoodDetailCustomFoodActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        String timeSet = "";
                        if (selectedHour > 12) {
                            if (selectedHour >= 13 && selectedHour < 24) {
                                selectedHour -= 12;
                            } else {
                                selectedHour = 12;
                            }
                            timeSet = " PM";
                        } else if (selectedHour == 0) {
                            selectedHour += 12;
                            timeSet = " AM";
                        } else if (selectedHour == 12)
                            timeSet = " PM";
                        else
                            timeSet = " AM";

                        String minutes = "";
                        if (selectedMinute < 10)
                            minutes = "0";
                        else
                            minutes = "";

                        String hour = "";
                        if (selectedHour < 10)
                            hour = "0";

                        // Mostrar la hora con el formato deseado
                        loggedTime = hour + selectedHour + ":" + minutes + selectedMinute + timeSet;
                        timeView.setText(loggedTime);
                        findViewById(R.id.clear_time).setVisibility(View.VISIBLE);
                        // The feedback dialog is shown each time a time is picked.
                        FeedbackDialog.show(getSupportFragmentManager(), FoodDetailCustomFoodActivity.this, AppConstants.FEEDBACK_TYPE, "feedback@app.example");


                    }
                }, hour, minute, false);
                mTimePicker.show();
            }
        });

        // A non-empty tag must contain a $, because index 1 is read directly. With no tag,
        // mealType stays null and the first chip is selected.
        if (tag != null && !tag.equals("")) {
            String dateTag[] = tag.split("\\$");
            mealType = dateTag[1];
        }


        adapter.setSelectedIndex(indexOfMeal(mealType));

        toolbar
                .setNavigationOnClickListener(view -> onBackClicked(view));


        // This first call runs the one-time macro-ratio step, using the fat, carbs and protein set
        // just above.
        updateNutrients(customFood);
        // The rating work runs on an io thread, and the result is delivered on the main thread,
        // where showSmartRatings touches views. It reads customFood at the time the call runs.
        rx.Observable.fromCallable(new Callable<List<SmartRatingItem>>() {
                    @Override
                    public List<SmartRatingItem> call() throws Exception {
                        return buildSmartRatings(customFood);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<SmartRatingItem>>() {
                    @Override
                    public void call(List<SmartRatingItem> smartRatingItems) {
                        showSmartRatings(smartRatingItems);
                    }
                });


        // The listener removes itself on the first layout pass, so it runs once and makes no other
        // change.
        layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                             @Override
                                             public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                                 layout.removeOnLayoutChangeListener(this);
                                             }
                                         }

        );
        addFoodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFood();
            }
        });
        quantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!quantityEdit.getText().toString().equals("")) {
                    try {
                        ratioFactor = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(quantityEdit.getText().toString()));
                        fat = (Float.parseFloat(
                                customFood.getFat()) * ratioFactor);
                        carbs = (Float.parseFloat(
                                customFood.getCarb()) * ratioFactor);
                        protein = (Float.parseFloat(
                                customFood.getProtien()) * ratioFactor);
                        // updateNutrients already sets calories. The block below sets them again,
                        // using kclPerUnit in place of the kcal string, and displays the result
                        // with unit conversion.
                        updateNutrients(customFood);
                        if (customFood.getRatioFactor() != 0) {
                            calories = (int) ((customFood.getCalorie() / customFood.getRatioFactor()) * ratioFactor);
                        } else {
                            if (kclPerUnit != 0) {
                                calories = (int) (kclPerUnit * ratioFactor);
                            } else {
                                calories = (int) (customFood.getCalorie() * ratioFactor);
                            }
                        }
                        calorieAmountView.setText(String.valueOf(CalorieUnitUtils.formatCalories(getApplicationContext(), calories) + " " + CalorieUnitUtils.getUnit(getApplicationContext())));

                        totalFatView.setText(String.valueOf(df.format(fat) + " " + getString(R.string.grams)));
                        carbsView.setText(String.valueOf(df.format(carbs) + " " + getString(R.string.grams)));
                        proteinView.setText(String.valueOf(df.format(protein) + " " + getString(R.string.grams)));

                    } catch (NumberFormatException e) {
                        StringWriter errors = new StringWriter();
                        e.printStackTrace(new PrintWriter(errors));
                        CustomKeysAndValues keys = new CustomKeysAndValues.Builder()
                                .putString("error", e.toString())
                                .putString("trace", errors.toString())
                                .putString("nation", AppPrefs.getString("nation", ""))
                                .putString("query", quantityEdit.getText().toString())
                                .build();
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setCustomKeys(keys);
                        crashlytics.recordException(new RuntimeException("AppNumberFormatException"));

                    }

                }
            }
        });

        // The "is_not_editable" extra hides the edit button. Its click listener is still attached
        // below.
        if (getIntent().getBooleanExtra("is_not_editable", false)) {
            findViewById(R.id.edit_nutrient_info).setVisibility(View.GONE);
        }
        findViewById(R.id.edit_nutrient_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The food is sent under both "food_obj" and "custom_food", together with the
                // current measure, quantity and title. The result returns to onActivityResult
                // under request code 898.
                Intent intent = new Intent(getApplicationContext(), EditCustomFoodFromDetailActivity.class);
                intent.putExtra("food_obj", customFood);
                intent.putExtra("custom_food", customFood);
                intent.putExtra("is_edit", true);
                intent.putExtra("measure", measure);
                intent.putExtra("quantity", quantityEdit.getText().toString());
                intent.putExtra("food_name", titleView.getText().toString());
                intent.putExtra("is_custom_food", true);
                intent.putExtra("type_of_recipe", "Food");
                startActivityForResult(intent, 898);

            }
        });
        if (isFoodViewed) {
            addFoodButton.setText("UPDATE FOOD");
        }
        findViewById(R.id.unlock_good_bad_detail).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class);
                        startActivity(intent);
                    }
                }
        );


        // Buyers never see the unlock prompt for smart ratings. Everyone else sees it, and it
        // links to the purchase screen.
        if (Prefs.getIsAppPurchased(getApplicationContext())) {
            findViewById(R.id.unlock_smart_rating_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.unlock_smart_rating_layout).setVisibility(View.VISIBLE);
        }


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // An existing entry or diet plan gets the full menu, which includes delete. A food opened
        // from saved gets the favourite-only menu. Any other case gets no menu. The filled heart
        // icon appears only when the favourite string is exactly "true".
        if (foodDetail != null || dietExercisePlan != null) {
            getMenuInflater().inflate(R.menu.menu_home, menu);
            MenuItem item = menu.findItem(R.id.action_favorite_detail);
            if (customFood.getIsfavorite() != null)
                if (customFood.getIsfavorite() != null && customFood.getIsfavorite().equals("true")) {
                    isFavorite = true;
                    item.setIcon(R.drawable.ic_action_favorite_filled);
                }


        } else {
            if (isFromSaved) {
                getMenuInflater().inflate(R.menu.menu_favorite, menu);
                MenuItem item = menu.findItem(R.id.action_favorite_detail);
                if (customFood.getIsfavorite() != null)
                    if (customFood.getIsfavorite() != null && customFood.getIsfavorite().equals("true")) {
                        isFavorite = true;
                        item.setIcon(R.drawable.ic_action_favorite_filled);
                    }

            }


        }

        return true;

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int itemId = item.getItemId();
        // Delete only opens the confirmation dialog. The real removal happens in
        // onDeleteConfirmed.
        if (itemId == R.id.action_delete) {
            showDeleteDialog();
            return true;
        }
        if (itemId == R.id.action_favorite_detail) {
            // The icon, the favourite string and the flag change at once, before the presenter
            // saves, so a second tap always sends the opposite value.
            if (!isFavorite) {

                item.setIcon(R.drawable.ic_action_favorite_filled);
                customFood.setIsfavorite("true");
                presenter.saveCustomFood(customFood, true);
                isFavorite = true;

            } else {

                isFavorite = false;
                customFood.setIsfavorite("false");
                presenter.saveCustomFood(customFood, false);
                item.setIcon(R.drawable.ic_action_favorite_border);

            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void showSelroBexFood(ActionEvent event) {


    }
    @Override
    public void showFoodDetail(FoodDetail detail) {

    }

}
