/*
 * A screen that shows a food's nutrition for a chosen measure and quantity and adds that food to a
 * meal being built. It starts from intent extras: a FoodDetail, the food's search hints (label,
 * image, measures), a date$mealType tag and a measure name. onCreate picks the starting measure
 * and serving factor, fills the measure spinner and renders through bindFoodDetail. Picking a
 * spinner entry sends an ingredient request to the presenter, whose answer comes back through
 * showFoodDetail and is rendered again. Editing the quantity recomputes servingFactor and renders
 * again. The add button scales the detail, stamps it with date, week, month and meal type, merges
 * it into the Meal extra, and either returns that meal as a result or opens CreateMealActivity
 * with it.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.HintsNew;
import com.jalrorex.healthydiet.model.Ingred;
import com.jalrorex.healthydiet.model.Measures;
import com.jalrorex.healthydiet.model.QualifierItem;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.CalendarUtils;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;
import com.jalrorex.healthydiet.utils.NutrientTotals;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import adapters2.MacroItemAdapter;
import adapters2.NutrientAdapter2;
import analytics.DialogHelper;
import analytics.AppInitializer;
import app.diet.Ingredient;
import app.diet.MacroProgress;
import app.diet.NutrientItem;
import app.diet.RecipeIngredients;
import events.ActionEvent;
import com.bumptech.glide.Glide;
import network.NetworkUtils;
import prefs.AppPrefs;
import com.google.gson.reflect.TypeToken;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.PrintWriter;
import java.io.StringWriter;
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

import javax.inject.Inject;

/**
 * Acts as the presenter's view. showFoodDetail receives each loaded detail, setLoading toggles the
 * loader, and onFoodChanged turns numeric result codes into messages.
 */
public class AddFoodToMealActivity extends AppCompatActivity implements FoodDetailPresenter.FoodDetailView {

    /**
     * onCreate calls setView on the presenter and setRootView on the dialog helper, so both
     * injected fields must be filled by the time onCreate runs.
     */
    @Inject
    FoodDetailPresenter presenter;

    @Inject
    LoadingHelper loader;

    @Inject
    DialogHelper dialogHelper;

    private RecyclerView nutrientRecyclerView;
    private LinearLayout upperLayout;
    /**
     * Bound with findViewById in onCreate and rewritten on every render. Fat, protein and carbs
     * keep their previous text when the new detail lacks that nutrient.
     */
    private TextView calorieView, proteinView, carbsView, fatView, titleView, unitView, measureView, totalWeightView;
    private TextView caloriesPerMeasureView, macrosPerServingView, nutritionPerServingView;
    private Toolbar toolbar;
    private Spinner measureSpinner;
    private EditText quantityEditText;
    private Button addFoodButton;
    /**
     * tag has the form date + "$" + meal type. onCreate reads the meal type from the part after
     * the first '$', and addFoodToMeal rebuilds the tag from the part before it. measureFromIntent
     * holds the "MEASURE" extra and picks the spinner's starting entry.
     */
    private String tag, mealType, measureFromIntent;
    /**
     * calories is the base value for one serving factor. When the detail carries a non-zero ratio
     * factor, it is recovered by dividing the stored calories by that factor.
     */
    private int calories, foodKey;
    private Button proButton;
    private ImageView foodImageView;
    private DecimalFormat numberFormatter;
    private NumberFormat numberFormat;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private String[] mealTypes = {
            "Breakfast", "Lunch", "Snacks", "Dinner"
    };
    /**
     * The detail being shown and later saved. bindFoodDetail replaces it with each detail it
     * renders, so values loaded after a measure change are the ones added to the meal.
     */
    private FoodDetail foodDetail;
    /**
     * servingFactor multiplies every displayed nutrient and the saved calories. quantity is the
     * amount of the base ingredient: read from the first parsed ingredient, or set to 1 or 100
     * when the measure changes. It decides how typed gram amounts are turned into a factor.
     */
    private float proteinAmount, carbsAmount, servingFactor, fatAmount, quantity;
    private boolean isFoodViewed = false;
    private boolean isCustomFood = false;
    private boolean isFromSaved = false;
    private String measure;
    /**
     * Search data for the food (label, image, measures). It comes from the "hints" extra and is
     * replaced by the JSON stored in the detail when that JSON is present.
     */
    private HintsNew hints;
    /**
     * Copied from each rendered detail that has health labels, then written back onto the detail
     * when it is added with a tag.
     */
    private List<String> healthLabels = new ArrayList<>();
    private boolean isGramMeasure = false;
    /**
     * Rebuilt by buildMeasureLabels together with measureLabels, in the same order, so a spinner
     * position indexes both lists.
     */
    private List<Measures> measureList = new ArrayList<>();
    private LinearLayout servingLayout;
    /**
     * Position of the chosen qualifier, or of the chosen measure when the measures carry no
     * qualifiers.
     */
    private int qualifierIndex;
    private boolean isLoadingShown = false;
    private boolean isMacrosRatioShown = false;
    /**
     * Makes the macro breakup build only once, the first time a detail with carbs is rendered.
     * Scaling calories and grams by the same factor leaves the percentages unchanged apart from
     * integer truncation.
     */
    private boolean isRatioDrawn = false;
    private ProgressBar progressBar;

    /**
     * The spinner's entries. onItemSelected reads the chosen label from this list by position.
     */
    private List<String> measureLabels;

    /**
     * Finishes the activity after 1300 milliseconds
     */
    private void finishWithDelay() {
        // Delays finishing by 1300 ms so the message onFoodChanged has just shown stays on screen.
        // The Handler posts to the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1300);
    }

    /**
     * Gets Values form FoodDetail object and sets the values to respective field
     *
     * @param foodDetail, FoodDetail object that contains the properties of the food
     */
    private void bindFoodDetail(FoodDetail foodDetail) {
        try {
            // A LinkedHashMap keeps insertion order. The nutrient list therefore shows saturated
            // fat, monounsaturated fat, sugar, fiber, cholesterol, sodium, calcium, iron, vitamin
            // A and vitamin C in that order.
            LinkedHashMap<String, NutrientItem> nutrientMap = new LinkedHashMap<>();
            // A null detail leaves every view and field as it was.
            if (foodDetail != null) {
                this.foodDetail = foodDetail;
                addFoodButton.setVisibility(View.VISIBLE);
                // Cleared first, then replaced by the food label below when hints are present.
                toolbar.setTitle("");
                // The quantity is taken from the first parsed ingredient, or 1 without one.
                quantity = getServingQuantity();
                foodDetail.getFood();
                if (isFromSaved) {
                    if (hints != null) {
                        // The label is shown with its first character in upper case and the rest
                        // in lower case, so "cHICKEN Soup" becomes "Chicken soup".
                        titleView.setText(hints.getFood().getLabel().substring(0, 1).toUpperCase() +
                                hints.getFood().getLabel().substring(1).toLowerCase());
                        toolbar.setTitle(hints.getFood().getLabel().substring(0, 1).toUpperCase() +
                                hints.getFood().getLabel().substring(1).toLowerCase());
                    }
                } else {
                    if (hints != null) {
                        titleView.setText(hints.getFood().getLabel().substring(0, 1).toUpperCase() +
                                hints.getFood().getLabel().substring(1).toLowerCase());
                        toolbar.setTitle(hints.getFood().getLabel().substring(0, 1).toUpperCase() +
                                hints.getFood().getLabel().substring(1).toLowerCase());
                    }
                }
                // Undoes the scaling done when the food was added. Base 200 kcal saved at factor
                // 1.5 is stored as 300 with ratio 1.5, and 300 / 1.5 gives back 200. A zero ratio
                // means the stored calories are taken as the base.
                if (foodDetail.getRatioFactor() != 0) {
                    calories = (int) (foodDetail.getCalories() / foodDetail.getRatioFactor());
                } else {
                    calories = foodDetail.getCalories();
                }

                String calorieLabel = CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());
                // Convert the calories to the user's unit for display
                int displayCalories = CalorieUnitUtils.convertCalories(getApplicationContext(), (int)(calories*servingFactor));
                // numberFormat uses the default locale, so large values get that locale's grouping
                // separator.
                calorieView.setText(String.valueOf(numberFormat.format(displayCalories) + " " + calorieLabel));

                if (foodDetail.getTotalNutrients().getFat() != null) {
                    // The scaled fat is kept in fatAmount as well as displayed.
                    fatAmount = (float) (foodDetail.getTotalNutrients().getFat().getQuantity() * servingFactor);
                    fatView.setText(String.valueOf(numberFormatter.format(fatAmount) + " " + getString(com.jalrorex.diety.R.string.grams)));
                }

                if (foodDetail.getTotalNutrients().getFatSaturated() != null) {
                    String fatSaturatedLabel = foodDetail.getTotalNutrients().getFatSaturated().getUnit();
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Saturated Fat");
                    // Formatting to "#.##" and parsing the result back rounds to two decimals.
                    // The separator is normalized first, so a comma decimal locale parses too.
                    nutrientItem.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(numberFormatter.format(foodDetail.getTotalNutrients().getFatSaturated().getQuantity() * servingFactor))));
                    nutrientMap.put("Saturated Fat", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Saturated Fat");
                    // A missing nutrient is listed as 0 rather than dropped, so every successful
                    // render shows the same ten rows.
                    nutrientItem.setNutrientValue(0);
                    nutrientMap.put("Saturated Fat", nutrientItem);
                }

                if (foodDetail.getTotalNutrients().getFatMonoSaturtated() != null) {
                    String monoSaturatedFatLabel = foodDetail.getTotalNutrients().getFatMonoSaturtated().getUnit();
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("MonoSaturated Fat");
                    nutrientItem.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(numberFormatter.format(foodDetail.getTotalNutrients().getFatMonoSaturtated().getQuantity() * servingFactor))));
                    nutrientMap.put("MonoSaturated Fat", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("MonoSaturated Fat");
                    nutrientItem.setNutrientValue(0);
                    nutrientMap.put("MonoSaturated Fat", nutrientItem);
                }

                if (foodDetail.getTotalNutrients().getSugar() != null) {
                    String sugarLabel = foodDetail.getTotalNutrients().getSugar().getUnit();
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Sugar");
                    nutrientItem.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(numberFormatter.format(foodDetail.getTotalNutrients().getSugar().getQuantity() * servingFactor))));
                    nutrientMap.put("Sugar", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Sugar");
                    nutrientItem.setNutrientValue(0);
                    nutrientMap.put("Sugar", nutrientItem);
                }


                // Protein is read before carbs because the carbs block below passes proteinAmount
                // into setupMacrosRatio. If protein is missing, the value left from an earlier
                // render (or 0) is used.
                if (foodDetail.getTotalNutrients().getProtien() != null) {
                    proteinView.setVisibility(View.VISIBLE);
                    proteinAmount = (float) (foodDetail.getTotalNutrients().getProtien().getQuantity() * servingFactor);
                    proteinView.setText(String.valueOf(numberFormatter.format(proteinAmount) + " " + getString(com.jalrorex.diety.R.string.grams)));
                }

                if (foodDetail.getTotalNutrients().getFiber() != null) {
                    String fiberLabel = foodDetail.getTotalNutrients().getFiber().getUnit();
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Fiber");
                    nutrientItem.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(numberFormatter.format(foodDetail.getTotalNutrients().getFiber().getQuantity() * servingFactor))));
                    nutrientMap.put("Fiber", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Fiber");
                    nutrientItem.setNutrientValue(0);
                    nutrientMap.put("Fiber", nutrientItem);
                }

                if (foodDetail.getTotalNutrients().getCholesterol() != null) {
                    String cholesterolLabel = foodDetail.getTotalNutrients().getCholesterol().getUnit();
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Cholesterol");
                    nutrientItem.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(numberFormatter.format(foodDetail.getTotalNutrients().getCholesterol().getQuantity() * servingFactor))));
                    nutrientMap.put("Cholesterol", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Cholesterol");
                    nutrientItem.setNutrientValue(0);
                    nutrientMap.put("Cholesterol", nutrientItem);
                }

                if (foodDetail.getTotalNutrients().getSodium() != null) {
                    String sodiumLabel = foodDetail.getTotalNutrients().getSodium().getUnit();
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Sodium");
                    nutrientItem.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(numberFormatter.format(foodDetail.getTotalNutrients().getSodium().getQuantity() * servingFactor))));
                    nutrientMap.put("Sodium", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Sodium");
                    nutrientItem.setNutrientValue(0);
                    nutrientMap.put("Sodium", nutrientItem);
                }

                if (foodDetail.getTotalNutrients().getCalcium() != null) {
                    String calciumLabel = foodDetail.getTotalNutrients().getCalcium().getUnit();
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Calcium");
                    nutrientItem.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(numberFormatter.format(foodDetail.getTotalNutrients().getCalcium().getQuantity() * servingFactor))));
                    nutrientMap.put("Calcium", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Calcium");
                    nutrientItem.setNutrientValue(0);
                    nutrientMap.put("Calcium", nutrientItem);
                }

                if (foodDetail.getTotalNutrients().getIron() != null) {
                    String ironLabel = foodDetail.getTotalNutrients().getIron().getUnit();
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Iron");
                    nutrientItem.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(numberFormatter.format(foodDetail.getTotalNutrients().getIron().getQuantity() * servingFactor))));
                    nutrientMap.put("Iron", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Iron");
                    nutrientItem.setNutrientValue(0);
                    nutrientMap.put("Iron", nutrientItem);
                }

                if (foodDetail.getTotalNutrients().getCarbs() != null) {
                    // carbsAmount feeds both the carbs text and the one-time macro breakup.
                    carbsAmount = (float) (foodDetail.getTotalNutrients().getCarbs().getQuantity() * servingFactor);
                    carbsView.setText(String.valueOf(numberFormatter.format(carbsAmount) + " " + getString(com.jalrorex.diety.R.string.grams)));
                    if (!isRatioDrawn) {
                        // The calories passed in are scaled by the same factor as the grams, so
                        // the computed shares match the displayed serving.
                        setupMacrosRatio(calories * servingFactor, carbsAmount, proteinAmount);
                        isRatioDrawn = true;
                    }
                }

                // Only a non-null list replaces the stored labels, so a detail without labels
                // keeps the previous food's labels.
                if (foodDetail.getHealthLabels() != null) {
                    healthLabels = foodDetail.getHealthLabels();
                }

                if (foodDetail.getTotalNutrients().getVitaminA() != null) {
                    String vitaminALabel = foodDetail.getTotalNutrients().getVitaminA().getUnit();
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Vitamin A");
                    nutrientItem.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(numberFormatter.format(foodDetail.getTotalNutrients().getVitaminA().getQuantity() * servingFactor))));
                    nutrientMap.put("Vitamin A", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Vitamin A");
                    nutrientItem.setNutrientValue(0);
                    nutrientMap.put("Vitamin A", nutrientItem);
                }

                if (foodDetail.getTotalNutrients().getVitC() != null) {
                    String vitaminCLabel = foodDetail.getTotalNutrients().getVitC().getUnit();
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Vitamin C");
                    nutrientItem.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(numberFormatter.format(foodDetail.getTotalNutrients().getVitC().getQuantity() * servingFactor))));
                    nutrientMap.put("Vitamin C", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Vitamin C");
                    nutrientItem.setNutrientValue(0);
                    nutrientMap.put("Vitamin C", nutrientItem);
                }

                // The keys come out in insertion order and act as the adapter's row order. The map
                // supplies each row's name and value.
                List<String> nutrientNames = new ArrayList<>(nutrientMap.keySet());
                NutrientAdapter2 nutrientAdapter2 = new NutrientAdapter2(this, nutrientNames, nutrientMap);
                nutrientRecyclerView.setAdapter(nutrientAdapter2);

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            AppInitializer.logException(e);
        }
    }

    /**
     * @method, addFoodToMeal
     * <p>
     * adds food to the meal
     */
    private void addFoodToMeal() {
        // An empty field shows the "please provide value" prompt and nothing is added.
        if (!quantityEditText.getText().toString().equals("")) {
            float quantity;
            try {
                // The typed value is only validated here. The amounts saved come from
                // servingFactor, which the text watcher has already set from the same text.
                quantity = Float.parseFloat(
                        DecimalSeparatorUtils.normalizeDecimalSeparator(
                                quantityEditText.getText().toString()));
            } catch (NumberFormatException e) {
                // Text that cannot be parsed gets the same prompt as an empty field, and the
                // method stops.
                dialogHelper.showMessage(getString(com.jalrorex.diety.R.string.please_provide_value), getString(com.jalrorex.diety.R.string.ok));
                return;
            }
            // A zero quantity returns without any message and without changing the meal.
            if (quantity == 0) {
                return;
            }
            if (foodDetail != null) {
                // The ratio factor is the serving factor, the same that scales the calories.
                foodDetail.setRatioFactor(servingFactor);
                if (foodDetail.getTotalNutrients() != null) {
                    // The total energy nutrient wins over the stored calories when present. 250
                    // kcal of energy at a factor of 2 saves 500.
                    if (foodDetail.getTotalNutrients().getEnergy() != null) {
                        foodDetail.setCalories((int) (foodDetail.getTotalNutrients().getEnergy().getQuantity() * servingFactor));
                    } else {
                        foodDetail.setCalories((int) (foodDetail.getCalories() * servingFactor));
                    }
                } else {
                    foodDetail.setCalories((int) (foodDetail.getCalories() * servingFactor));
                }
                // The "food_name" extra overrides the food's name. That name is also the key
                // removeDuplicateFood compares.
                if (getIntent().getStringExtra("food_name") != null) {
                    this.foodDetail.setFood(getIntent().getStringExtra("food_name"));
                }
            }

            if (tag != null && healthLabels != null && foodDetail != null) {
                foodDetail.setHealthLabels(healthLabels);
            }

            // Date, week, month, measure and meal type are stamped only when a tag exists. Without
            // one the detail keeps its earlier values.
            if (tag != null && foodDetail != null) {
                String dateText = tag.split("\\$")[0];
                // The stored meal type spells snacks as "Snacs". The field itself is changed, so a
                // second press keeps that spelling.
                if (mealType.equals("Snacks")) {
                    mealType = "Snacs";
                }
                // Only the date part is kept, so any text after a second '$' in the incoming tag
                // is dropped.
                tag = tag.split("\\$")[0] + "$" + mealType;
                foodDetail.setTag(tag);
                foodDetail.setMeasure(measure);
                foodDetail.setDate(dateText);
                // The date text must follow yyyy-MM-dd. If it does not parse, week and month stay
                // unset and the error is only printed.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = dateFormat.parse(dateText);
                    String week = CalendarUtils.getWeek(date);
                    String month = CalendarUtils.getMonth(date);
                    foodDetail.setWeek(week);
                    foodDetail.setMonth(month);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (hints != null && hints.getFood().getImage() != null) {
                foodDetail.setImage(hints.getFood().getImage());
            }

            Gson gson = new Gson();
            // The serialized hints carry the spinner's current measure list, so reopening the
            // saved food offers the same measures.
            hints.setMeasures(measureList);
            String hintJson = gson.toJson(hints);
            foodDetail.setHints(hintJson);

            // The meal comes from the "meal" extra. The new detail goes to the end of its list
            // after any entry with the same name is removed, so adding a food twice replaces the
            // earlier entry.
            Meal meal = (Meal) getIntent().getSerializableExtra("meal");
            List<FoodDetail> foodDetailList = meal.getFoodDetailList();
            if (foodDetailList == null) {
                foodDetailList = new ArrayList<>();
            }
            foodDetailList = removeDuplicateFood(foodDetail, foodDetailList);
            foodDetailList.add(foodDetail);
            meal.setFoodDetailList(foodDetailList);
            // With "is_detail", the meal's calories and macros are summed again over all its
            // foods, its ratio is reset to 1, and the meal is returned to the caller as an OK
            // result.
            if (getIntent().getBooleanExtra("is_detail", false)) {
                NutrientTotals totals = new NutrientTotals();
                float calorieAmount = (float) totals.sumCalories(meal.getFoodDetailList());
                float proteinAmount = (float) totals.sumProtein(meal.getFoodDetailList());
                float carbsAmount = (float) totals.sumCarbs(meal.getFoodDetailList());
                float fatAmount = (float) totals.sumFat(meal.getFoodDetailList());
                meal.setCalorie(calorieAmount);
                meal.setCarb(carbsAmount);
                meal.setProtein(proteinAmount);
                meal.setFat(fatAmount);
                meal.setRatio(1.0f);
                Intent result = new Intent();
                result.putExtra("meal", meal);
                setResult(RESULT_OK, result);
                finish();
            } else {
                // Otherwise the incoming intent is reused with all its extras, pointed at
                // CreateMealActivity with the updated meal, and started with the clear-top and
                // clear-task flags.
                Intent createMealIntent = getIntent();
                createMealIntent.putExtra("meal", meal);
                createMealIntent.setClass(getApplicationContext(), CreateMealActivity.class);
                createMealIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(createMealIntent);
                finish();
            }
        } else {
            dialogHelper.showMessage(getString(com.jalrorex.diety.R.string.please_provide_value), getString(com.jalrorex.diety.R.string.ok));
        }
    }

    /**
     * removes foodDetail from list if already present
     *
     * @param foodDetail:     FoodDetail object to be added
     * @param foodDetailList: FoodDetail List
     * @return List<FoodDetail> foodDetailList
     */
    private List<FoodDetail> removeDuplicateFood(FoodDetail foodDetail, List<FoodDetail> foodDetailList) {
        // Names are compared case-insensitively, and entries or names that are null are skipped.
        // Only the first match is removed, thanks to the break, and the given list is changed in
        // place and returned.
        for (int i = 0; i < foodDetailList.size(); i++) {
            FoodDetail listedDetail = foodDetailList.get(i);
            if (listedDetail != null && listedDetail.getFood() != null && foodDetail != null &&
                    foodDetail.getFood() != null) {
                if (listedDetail.getFood().toLowerCase().equals(foodDetail.getFood().toLowerCase())) {
                    foodDetailList.remove(i);
                    break;
                }
            }
        }
        return foodDetailList;
    }

    /**
     * Creates the arrayList of qualifiers togather with measures
     *
     * @param measuresList:list of measures (Units)
     * @return measureLabel: list of measure labels
     */
    private List<String> buildMeasureLabels(List<Measures> measuresList) {
        // Clears and refills the measureList field as a side effect. The returned labels and
        // measureList stay the same length, in the same order.
        List<String> measureLabel = new ArrayList<>();
        measureList.clear();
        // A null or empty list yields no labels and leaves measureList empty.
        if (measuresList != null && measuresList.size() > 0) {
            if (measuresList.get(0).getQualified() != null) {

                // With qualifiers, one label is created per qualifier of the first measure, each
                // paired with that first measure, which holds the qualifier lists. Both branches
                // do the same thing.
                for (int i = 0; i < measuresList.get(0).getQualified().size(); i++) {
                    if (i == qualifierIndex) {
                        QualifierItem qualifierItem = measuresList.get(0).getQualified().get(i).get(0);
                        measureList.add(measuresList.get(0));
                        // The label joins the qualifier and the measure with a space, so qualifier
                        // "large" on measure "Whole" gives "large Whole".
                        measureLabel.add(qualifierItem.getLabel() + " " + measuresList.get(0).getLabel());
                    } else {
                        QualifierItem qualifierItem = measuresList.get(0).getQualified().get(i).get(0);
                        measureList.add(measuresList.get(0));
                        measureLabel.add(qualifierItem.getLabel() + " " + measuresList.get(0).getLabel());
                    }
                }

            } else {
                // Without qualifiers the input order is kept. Serving and Cup are kept, Pound,
                // Kilogram and Whole are dropped, and other labels are kept, so [Serving, Pound,
                // Gram, Whole] gives [Serving, Gram]. Measures with a null label are skipped.
                for (int i = 0; i < measuresList.size(); i++) {
                    if (measuresList.get(i) != null && measuresList.get(i).getLabel() != null) {
                        if (measuresList.get(i).getLabel().equals("Serving")) {
                            measureList.add(measuresList.get(i));
                            measureLabel.add(measuresList.get(i).getLabel());
                        } else if (measuresList.get(i).getLabel().equals("Cup")) {
                            measureList.add(measuresList.get(i));
                            measureLabel.add(measuresList.get(i).getLabel());
                        } else if (!measuresList.get(i).getLabel().equals("Pound") && !measuresList.get(i).getLabel().equals("Kilogram")
                                && !measuresList.get(i).getLabel().equals("Whole")) {
                            measureList.add(measuresList.get(i));
                            measureLabel.add(measuresList.get(i).getLabel());
                        }
                    }
                }
            }
        }
        return measureLabel;
    }

    /**
     * Gets list of measures and returns the list of Measure labels
     *
     * @param measuresList: List of measures fetched from the hints api
     * @return labels: List of Measure Labels (List of String)
     */
    private List<String> getMeasureLabels(List<Measures> measuresList) {
        // Returns every label unfiltered. Callers use it to check whether the food offers
        // liquid-style measures. The list must not be null.
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < measuresList.size(); i++) {
            labels.add(measuresList.get(i).getLabel());
        }
        return labels;
    }

    /**
     * Picks the default measure: the first qualifier of the first measure when
     * qualifiers are present, otherwise the first Piece or Gram measure,
     * then sets up the measure spinner
     */
    private void setDefaultMeasure() {

        // Reached from onCreate only when no detail came with the intent. It needs hints with at
        // least one measure, because the first measure is read without a check.
        toolbar.setTitle("");
        List<Ingredient> ingredientList = new ArrayList<>();
        int quantity = -1;
        // Starts from the first measure at qualifier index 0. The loop below may replace this
        // choice.
        if (hints.getMeasures().get(0).qualified != null) {

            Ingredient ingredient = new Ingredient(1, hints.getMeasures().get(0).getUri(),
                    hints.getFood().getFoodId());
            this.measure = hints.getMeasures().get(0).getLabel();
            this.qualifierIndex = 0;
            ingredientList.add(ingredient);
        } else {

            Ingredient ingredient = new Ingredient(1, hints.getMeasures().get(0).getUri(),
                    hints.getFood().getFoodId());
            this.measure = hints.getMeasures().get(0).getLabel();
            this.qualifierIndex = 0;
            ingredientList.add(ingredient);
        }
        List<Measures> measuresList = hints.getMeasures();
        for (int i = 0; i < measuresList.size(); i++) {
            Measures measure = measuresList.get(i);
            // With qualifiers the loop stops on its first pass. The first qualifier's label
            // becomes the measure, and the ingredient carries that qualifier's URI.
            if (hints.getMeasures().get(0).qualified != null) {

                ingredientList.clear();
                qualifierIndex = 0;
                Ingredient ingredient = new Ingredient(1, hints.getMeasures().get(0).getUri(),
                        hints.getFood().getFoodId());
                this.measure = hints.getMeasures().get(0).qualified.get(0).get(0).getLabel();
                List<String> qualifierList = new ArrayList<>();
                qualifierList.add(measuresList.get(0).qualified.get(0).get(0).getUri());
                ingredient.setQualifiers(qualifierList);
                ingredientList.add(ingredient);
                break;

            } else {
                if (measure != null && measure.getLabel() != null) {
                    // Without qualifiers the first Piece or Gram measure wins. Gram uses quantity
                    // 100 and Piece uses 1, while the field is set to "100" either way. If neither
                    // is found, the first measure stays selected.
                    if (measure.getLabel().equals("Piece") || measure.getLabel().equals("Gram")) {
                        ingredientList.clear();
                        qualifierIndex = i;
                        if (measure.getLabel().equals("Gram")) {
                            quantity = 100;
                        } else {
                            quantity = 1;
                        }
                        quantityEditText.setText("100");
                        Ingredient ingredient = new Ingredient(quantity, hints.getMeasures().get(i).getUri(),
                                hints.getFood().getFoodId());
                        this.measure = hints.getMeasures().get(i).getLabel();
                        ingredientList.add(ingredient);
                        break;
                    }
                }
            }
        }
        // Rebuilds the spinner from the hints so it lists the measures the loop chose from.
        setupMeasureSpinner();
    }

    /**
     * Selects the desired measure (g, cup) etc from measures List and
     * shows the measures in the Measure Spinner
     *
     * @param measureValue: Measure to be selected
     */
    private void selectMeasure(String measureValue) {
        if (hints != null) {
            List<Measures> measuresList = hints.getMeasures();
            // For qualified data the loop counts over the qualifier lists, and otherwise over the
            // measures.
            int count = !measuresList.isEmpty() && measuresList.get(0).getQualified() != null
                    ? measuresList.get(0).getQualified().size() : measuresList.size();
            for (int i = 0; i < count; i++) {
                // Without qualifiers, a measure matches when the given value contains its label as
                // a substring.
                if (measuresList.get(0).getQualified() != null) {
                    // Qualified data is matched by exact qualifier label, and the measure becomes
                    // that qualifier's label.
                    Measures measures = measuresList.get(0);
                    if (measures.getQualified().get(i).get(0).getLabel().equals(measureValue)) {
                        if (measures.getLabel() != null) {
                            this.qualifierIndex = i;
                            this.measure = hints.getMeasures().get(0).qualified.get(i).get(0).getLabel();
                        }
                        break;
                    }
                } else {
                    Measures measure = measuresList.get(i);
                    // The first measure whose label appears inside the given value wins. "large
                    // Whole" matches a measure labelled "Whole", and the check is case-sensitive.
                    if (measureValue.contains(measure.getLabel())) {
                        if (measure.getLabel() != null) {
                            this.qualifierIndex = i;
                            this.measure = hints.getMeasures().get(i).getLabel();
                        }
                        break;
                    }
                }
            }
            // The spinner is rebuilt even when nothing matched. In that case measure and
            // qualifierIndex keep their old values.
            setupMeasureSpinner();
        } else {
            // Without hints the spinner is not rebuilt, and only the toast appears.
            Toast.makeText(getApplicationContext(), "Unable to get detail", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the parsed quantity of the first ingredient, or 1 when there are no ingredients or
     * the ingredient or parsed list is empty
     */
    private float getServingQuantity() {
        // Reads the foodDetail field, not a parameter, so callers must set that field first.
        // bindFoodDetail does this just before calling. A first parsed entry with quantity 2
        // returns 2.
        List<Ingred> ingredients = foodDetail.getIngredients();
        if (ingredients != null && !ingredients.isEmpty() && !ingredients.get(0).getParsed().isEmpty()) {
            return ingredients.get(0).getParsed().get(0).getQuantity();
        }
        return 1;
    }

    /**
     * Creates the macro ratio breakup
     * and shows it only when the carb and carb plus protein percentages
     * are at most 100, the fat percentage is not negative
     * and the sum of macros percentages is equal to 100
     *
     * @param calorie: calorie of the food
     * @param carbs:   carbs in grams
     * @param protein: protein of the food
     */
    private void setupMacrosRatio(float calorie, float carbs, float protein) {
        RecyclerView recyclerView = findViewById(com.jalrorex.diety.R.id.macros_recyclerview_meal_breakup);
        int carbRatio;
        int proteinRatio;
        LinkedHashMap<Integer, MacroProgress> macroProgress = new LinkedHashMap<>();
        // Carbs and protein are counted at 4 kcal per gram, and fat is whatever remains up to 100.
        // For 200 kcal, 25 g of carbs gives 10000 / 200 = 50, 10 g of protein gives 20, and fat
        // gets 30.
        carbRatio = (int) ((int) (carbs * 4 * 100) / calorie);
        MacroProgress macroProgressCarb = new MacroProgress();
        macroProgressCarb.setTitle("Carb");
        macroProgressCarb.setProgress(carbRatio);
        // The integer keys 0, 1 and 2 put carb, protein and fat in that order for the adapter.
        macroProgress.put(0, macroProgressCarb);
        proteinRatio = (int) ((int) (protein * 4 * 100) / calorie);
        MacroProgress macroProgressProtein = new MacroProgress();
        macroProgressProtein.setTitle("Protein");
        macroProgressProtein.setProgress(proteinRatio);
        macroProgress.put(1, macroProgressProtein);
        int fatRatio = 100 - (carbRatio + proteinRatio);
        MacroProgress macroProgressFat = new MacroProgress();
        macroProgressFat.setTitle("Fat");
        macroProgressFat.setProgress(fatRatio);
        macroProgress.put(2, macroProgressFat);
        LinearLayout macrosRatioLayout = findViewById(com.jalrorex.diety.R.id.macros_ratio_layout);
        // Shares that add up to more than 100 leave fat negative, so the breakup is hidden. This
        // happens when the grams overstate the calories or the calories are zero.
        if (carbRatio <= 100 && (proteinRatio + carbRatio) <= 100 && fatRatio >= 0 && (proteinRatio + carbRatio + fatRatio == 100)) {
            macrosRatioLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            MacroItemAdapter macroBreakupAdapter = new MacroItemAdapter(macroProgress);
            recyclerView.setAdapter(macroBreakupAdapter);
        } else {
            macrosRatioLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * sets measure Spinner
     * measureLabels (List of String)
     */
    private void setupMeasureSpinner() {
        // When the hints have measures, the labels come from buildMeasureLabels, which also
        // refills measureList. Otherwise the only entry is the current measure.
        measureLabels = new ArrayList<>();
        if (hints != null && hints.getMeasures().size() > 0) {
            measureLabels = buildMeasureLabels(hints.getMeasures());
        } else {
            measureLabels.add(measure);
        }

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, com.jalrorex.diety.R.layout.dropdown_layout, measureLabels);
        measureSpinner.setAdapter(spinnerArrayAdapter);
        //set selection using value from intent; when the user prefers ounces, any non-gram measure selects Ounce
        if (measureFromIntent != null && !measureFromIntent.equals("Gram")) {
            // Prefs.getServingUnit is compared with equals, so it has to return a non-null string.
            if (Prefs.getServingUnit(getApplicationContext()).equals("Oz")) {
                measureFromIntent = "Ounce";
            }
        }
        // The starting entry is the position of the intent's measure, after the ounce swap, in the
        // built labels.
        int position = measureLabels.indexOf(measureFromIntent);
        measureSpinner.setSelection(position);
    }

    /**
     * Get's the Food Detail Object that is filled with fetched parameter values
     *
     * @param foodDetail
     */
    @Override
    public void showFoodDetail(FoodDetail foodDetail) {
        if (foodDetail != null) {
            // The loaded detail is stamped with the measure picked before the load, so it is saved
            // under that measure.
            foodDetail.setMeasure(measure);
            if (!measure.equals("Gram")) {
                if (com.jalrorex.healthydiet.prefs.Prefs.getServingUnit(getApplicationContext()).equals("Oz")) {
                    measureView.setText(measure);
                    double weight = foodDetail.totalWeight;
                    List<String> labels = getMeasureLabels(hints.getMeasures());
                    if (labels.contains("Fluid ounce") || labels.contains("Bottle") || labels.contains("Can")) {
                        // Total weight in grams is divided by 29.57 for fluid ounces when any
                        // measure is Fluid ounce, Bottle or Can, and by 28.34 for ounces
                        // otherwise. 355 g shows "12.01 Fl. oz", and 340 g shows "12 Oz".
                        totalWeightView.setText(numberFormatter.format(weight / 29.57) + " Fl. oz");
                    } else {
                        totalWeightView.setText(String.valueOf(numberFormatter.format(weight / 28.34) + " Oz"));
                    }

                    servingLayout.setVisibility(View.VISIBLE);
                    // The serving line is shown but hidden again when the chosen measure is itself
                    // an ounce unit.
                    if (measure.contains("Fluid ounce") || measure.contains("Ounce")) {
                        servingLayout.setVisibility(View.GONE);
                    }
                    unitView.setVisibility(View.GONE);
                } else {
                    measureView.setText(measure);
                    double weight = foodDetail.totalWeight;
                    // In metric mode the weight is truncated to whole units. "ml" replaces the
                    // unit text when the food offers liquid-style measures.
                    totalWeightView.setText(String.valueOf((int) weight));
                    List<String> labels = getMeasureLabels(hints.getMeasures());
                    if (labels.contains("Fluid ounce") || labels.contains("Bottle") || labels.contains("Can")) {
                        unitView.setText("ml");
                    }
                    servingLayout.setVisibility(View.VISIBLE);
                    if (measure.contains("Fluid ounce") || measure.contains("Ounce")) {
                        servingLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // Gram servings show no serving line.
                servingLayout.setVisibility(View.GONE);
            }
            // Rendering uses the new detail, so later adds save the reloaded values.
            bindFoodDetail(foodDetail);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            loader.show(AddFoodToMealActivity.this);
        } else {
            loader.hide();
        }
    }

    @Override
    public void onFoodChanged(int result) {
        // Codes 1, 2 and 3 show a confirmation and close the screen after the delay. Codes 10, 11
        // and 12 only show a message, and any other code is ignored.
        if (result == 1) {
            dialogHelper.showMessage(getString(com.jalrorex.diety.R.string.food_added_to_diary), getString(com.jalrorex.diety.R.string.ok));
            finishWithDelay();
        } else if (result == 2) {
            dialogHelper.showMessage(getString(com.jalrorex.diety.R.string.food_updated), getString(com.jalrorex.diety.R.string.ok));
            finishWithDelay();
        } else if (result == 3) {
            dialogHelper.showMessage(getString(com.jalrorex.diety.R.string.food_deleted), getString(com.jalrorex.diety.R.string.ok));
            finishWithDelay();
        } else if (result == 10) {
            dialogHelper.showMessage(getString(com.jalrorex.diety.R.string.unable_to_get_food_detail), getString(com.jalrorex.diety.R.string.ok));
        } else if (result == 11) {
            dialogHelper.showMessage(getString(com.jalrorex.diety.R.string.add_to_favorite), getString(com.jalrorex.diety.R.string.ok));
        } else if (result == 12) {
            dialogHelper.showMessage(getString(com.jalrorex.diety.R.string.remove_from_favorite), getString(com.jalrorex.diety.R.string.ok));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(com.jalrorex.diety.R.style.AppThemeGreen);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setStatusBarColor(getResources().getColor(com.jalrorex.diety.R.color.pink_dark));
        AppInitializer.init(AddFoodToMealActivity.this);
        setContentView(com.jalrorex.diety.R.layout.food_detail_new_add);
        setupToolbar();
        // "#.##" with default-locale symbols gives at most two decimals and the locale's
        // separator, so 2.5 shows as "2,5" where a comma is the separator.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(java.util.Locale.getDefault());
        numberFormatter = new DecimalFormat("#.##", symbols);
        numberFormat = NumberFormat.getNumberInstance(java.util.Locale.getDefault());
        CoordinatorLayout mainContent = findViewById(com.jalrorex.diety.R.id.main_content);
        // The dialog helper needs a root view before any message is shown, and the presenter needs
        // its view before any load.
        dialogHelper.setRootView(mainContent);
        presenter.setView(this);
        progressBar = findViewById(com.jalrorex.diety.R.id.progress_bar);
        nutritionPerServingView = findViewById(com.jalrorex.diety.R.id.nutrition_per_serving);
        calorieView = findViewById(com.jalrorex.diety.R.id.calorie_amount);
        fatView = findViewById(com.jalrorex.diety.R.id.total_fat);
        nutrientRecyclerView = findViewById(com.jalrorex.diety.R.id.nutrient_recyclerview);
        proteinView = findViewById(com.jalrorex.diety.R.id.protein);
        carbsView = findViewById(com.jalrorex.diety.R.id.carbs);
        titleView = findViewById(com.jalrorex.diety.R.id.title);
        caloriesPerMeasureView = findViewById(com.jalrorex.diety.R.id.calories_per_measure);
        proButton = findViewById(com.jalrorex.diety.R.id.pro_button);
        upperLayout = findViewById(com.jalrorex.diety.R.id.upper_layout);
        foodImageView = findViewById(com.jalrorex.diety.R.id.food);
        unitView = findViewById(com.jalrorex.diety.R.id.unit);
        macrosPerServingView = findViewById(com.jalrorex.diety.R.id.macros_per_serving);
        quantityEditText = findViewById(com.jalrorex.diety.R.id.number_of_cups);
        measureSpinner = findViewById(com.jalrorex.diety.R.id.measure_spinner);
        addFoodButton = findViewById(com.jalrorex.diety.R.id.add_food);
        servingLayout = findViewById(com.jalrorex.diety.R.id.serving_layout);
        measureView = findViewById(com.jalrorex.diety.R.id.measure);
        totalWeightView = findViewById(com.jalrorex.diety.R.id.total_weight);

        // Hidden until a detail is present. The saved and stored branches below show it, and so
        // does bindFoodDetail.
        addFoodButton.setVisibility(View.GONE);
        findViewById(com.jalrorex.diety.R.id.choose_meal_type).setVisibility(View.GONE);
        findViewById(com.jalrorex.diety.R.id.smart_food_rating_list_layout).setVisibility(View.GONE);
        ((Button) findViewById(com.jalrorex.diety.R.id.add_food)).setText("ADD TO MEAL");
        // An update flag relabels the button. A viewed-food flag, read below, relabels it again
        // and wins.
        if (getIntent().getBooleanExtra("is_update", false)) {
            ((Button) findViewById(com.jalrorex.diety.R.id.add_food)).setText("UPDATE");
        }

        // finish() only schedules the close. The rest of onCreate still runs, and the missing
        // detail takes the default-measure branch below.
        foodDetail = (FoodDetail) getIntent().getSerializableExtra("food_detail");
        if (foodDetail == null) {
            finish();
        }
        tag = getIntent().getStringExtra("tag");
        isFoodViewed = getIntent().getBooleanExtra("is_food_viewed", false);
        isFromSaved = getIntent().getBooleanExtra("food_from_saved", false);
        hints = (HintsNew) getIntent().getSerializableExtra("hints");
        measureFromIntent = getIntent().getStringExtra("MEASURE");
        if (isFoodViewed) {
            ((Button) findViewById(com.jalrorex.diety.R.id.add_food)).setText("UPDATE FOOD");
        }
        // The meal type is the text after the first '$' in the tag.
        if (tag != null && !tag.equals("")) {
            mealType = tag.split("\\$")[1];
        }
        // Three start paths. No detail uses factor 1 and the default measure. A saved food resets
        // to factor 1. Any other food restores the factor from its stored ratio.
        if (foodDetail == null) {
            servingFactor = 1;
            setDefaultMeasure();
        } else if (isFromSaved) {
            addFoodButton.setVisibility(View.VISIBLE);
            // Runs before the text watcher is registered below, so setting the quantity text here
            // does not trigger a recompute.
            resetServingToDefault();
            // Hints stored as JSON in the detail replace the ones from the intent.
            String hintsJson = foodDetail.getHints();
            if (hintsJson != null) {
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<HintsNew>() {
                }.getType();
                hints = gson.fromJson(hintsJson, type);
            }
            // The measure is matched before the first render, so the spinner and qualifierIndex
            // agree with the saved measure.
            selectMeasure(foodDetail.getMeasure());
            bindFoodDetail(foodDetail);
        } else {
            addFoodButton.setVisibility(View.VISIBLE);
            // The key and measure come from the stored detail. setServingFromRatio then restores
            // the amount the food was saved with.
            foodKey = foodDetail.getKey();
            measure = foodDetail.getMeasure();
            setServingFromRatio();
            String hintsJson = foodDetail.getHints();
            if (hintsJson != null) {
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<HintsNew>() {
                }.getType();
                hints = gson.fromJson(hintsJson, type);
            }
            selectMeasure(foodDetail.getMeasure());
            bindFoodDetail(foodDetail);
        }
        // Glide loads the hints image into the header. Without an image the whole upper layout is
        // hidden.
        if (hints != null && hints.getFood().getImage() != null) {
            foodImageView.setVisibility(View.VISIBLE);
            Glide.with(AddFoodToMealActivity.this).load(hints.getFood().getImage()).into(foodImageView);
        } else {
            upperLayout.setVisibility(View.GONE);
            foodImageView.setVisibility(View.INVISIBLE);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationClick(v);
            }
        });

        mainContent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mainContent.removeOnLayoutChangeListener(this);
            }
        });

        addFoodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFoodToMeal();
            }
        });
        findViewById(com.jalrorex.diety.R.id.edit_nutrient_info).setVisibility(View.GONE);

        // A position indexes measureLabels and measureList together, which holds because
        // buildMeasureLabels fills both in the same pass.
        measureSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (hints != null && measureLabels.size() > position) {
                    measure = measureLabels.get(position);
                    List<Measures> measuresList = measureList;
                    if (measuresList != null && measuresList.size() > 0) {
                        // With qualifiers a spinner entry reads like "large Whole". The qualifier
                        // label alone does not contain that text, so choosing an entry reloads
                        // with quantity 1 and that qualifier's URI on the first measure. The
                        // measure then becomes the bare qualifier label.
                        if (measuresList.get(0).getQualified() != null) {
                            Measures measures = measuresList.get(0);
                            if (measures.getQualified().get(position).size() > 0 && !measures.getQualified()
                                    .get(position).get(0).getLabel().contains(measure)) {
                                List<Ingredient> ingredientList = new ArrayList<>();
                                if (measures.getLabel() != null) {
                                    ingredientList.clear();
                                    qualifierIndex = position;
                                    quantity = 1;
                                    Ingredient ingredient = new Ingredient(1, measures.getUri(),
                                            hints.getFood().getFoodId());
                                    measure = measures.getQualified().get(position).get(0).getLabel();
                                    List<String> qualifierList = new ArrayList<>();
                                    qualifierList.add(measuresList.get(0).qualified.get(position).get(0).getUri());
                                    ingredient.setQualifiers(qualifierList);
                                    ingredientList.add(ingredient);
                                }
                                // Offline, only a message appears and the shown detail is not
                                // reloaded, though measure and qualifierIndex already hold the new
                                // choice.
                                if (NetworkUtils.isConnected(AddFoodToMealActivity.this)) {
                                    RecipeIngredients ingredients = new RecipeIngredients(1, ingredientList);
                                    presenter.loadFoodDetail(ingredients);
                                } else {
                                    dialogHelper.showMessage(getString(com.jalrorex.diety.R.string.no_internet_connect), getString(com.jalrorex.diety.R.string.ok));
                                }
                            }
                        } else {
                            Measures measures = measuresList.get(position);
                            // The label was built from this same measure, so the check passes for
                            // any entry with a label.
                            if (measures.getLabel().contains(measure)) {
                                List<Ingredient> ingredientList = new ArrayList<>();
                                if (measures.getLabel() != null) {
                                    ingredientList.clear();
                                    qualifierIndex = position;
                                    measure = measures.getLabel();
                                    // Gram reloads 100 g, and other measures reload a quantity of
                                    // 1. Setting the text fires the text watcher, which first
                                    // rescales the old detail using the new measure, before the
                                    // reload arrives.
                                    if (measure.equals("Gram")) {
                                        int quantity = 100;
                                        AddFoodToMealActivity.this.quantity = quantity;
                                        quantityEditText.setText(String.valueOf(quantity));
                                        isGramMeasure = true;
                                        Ingredient ingredient = new Ingredient(quantity, measures.getUri(), hints.getFood().getFoodId());
                                        ingredientList.add(ingredient);
                                    } else {
                                        int quantity = 1;
                                        AddFoodToMealActivity.this.quantity = quantity;
                                        quantityEditText.setText(String.valueOf(quantity));
                                        Ingredient ingredient = new Ingredient(quantity, measures.getUri(), hints.getFood().getFoodId());
                                        ingredientList.add(ingredient);
                                    }
                                }
                                if (NetworkUtils.isConnected(AddFoodToMealActivity.this)) {
                                    RecipeIngredients ingredients = new RecipeIngredients(1, ingredientList);
                                    presenter.loadFoodDetail(ingredients);
                                } else {
                                    dialogHelper.showMessage(getString(com.jalrorex.diety.R.string.no_internet_connect), getString(com.jalrorex.diety.R.string.ok));
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        quantityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips an empty field and a lone "." so partial input does not reach the parser.
                if (!quantityEditText.getText().toString().equals("") &&
                        !quantityEditText.getText().toString().equals(".")) {
                    try {
                        float enteredQuantity = Float.parseFloat(
                                DecimalSeparatorUtils.normalizeDecimalSeparator(
                                        quantityEditText.getText().toString()));
                        // For Gram with a base quantity other than 1, the factor is grams / 100,
                        // so 100 gives 1 and 250 gives 2.5. For Gram with base quantity 1, and for
                        // every other measure, the typed number is the factor itself, so 2 cups
                        // gives 2.
                        if (enteredQuantity == 100 && measure.equals("Gram")) {
                            if (quantity != 1) {
                                servingFactor = 1;
                            } else {
                                servingFactor = enteredQuantity;
                            }
                        } else if (enteredQuantity != 100 && measure.equals("Gram")) {
                            if (quantity != 1) {
                                servingFactor = enteredQuantity / 100;
                            } else {
                                servingFactor = enteredQuantity;
                            }
                        } else {
                            servingFactor = Float.parseFloat(
                                    DecimalSeparatorUtils.normalizeDecimalSeparator(
                                            quantityEditText.getText().toString()));
                        }
                        // Re-renders the current detail so every nutrient follows the new factor.
                        bindFoodDetail(foodDetail);
                    } catch (NumberFormatException e) {
                        StringWriter stringWriter = new StringWriter();
                        PrintWriter printWriter = new PrintWriter(stringWriter);
                        e.printStackTrace(printWriter);
                        e.printStackTrace();
                        // A parse failure is not shown to the user. It records the error text, the
                        // stack trace, the "nation" preference and the typed text as Crashlytics
                        // keys, along with a generic exception.
                        CustomKeysAndValues keysAndValues = new CustomKeysAndValues.Builder()
                                .putString("error", e.toString())
                                .putString("trace", stringWriter.toString())
                                .putString("nation", AppPrefs.getString("nation", ""))
                                .putString("query", quantityEditText.getText().toString()
                                ).build();
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setCustomKeys(keysAndValues);
                        crashlytics.recordException(new java.lang.RuntimeException("AppNumberFormatException"));
                    }
                }
            }
        });
    }

    /**
     * Reverts measure, quantity, servingFactor, and quantityEditText
     * to their default values (quantity from foodDetail, measure from foodDetail)
     */
    private void resetServingToDefault() {
        // Always ends with a factor of 1. The field shows "100" for Gram when the base quantity is
        // not 1, and "1" otherwise.
        measure = foodDetail.getMeasure();
        quantity = getServingQuantity();
        if (quantity != 1) {
            if (measure.equals("Gram") && servingFactor == 1) {
                servingFactor = 1;
                quantityEditText.setText(String.valueOf(100));
            } else if (measure.equals("Gram") && servingFactor != 1) {
                servingFactor = 1;
                quantityEditText.setText(String.valueOf(numberFormatter.format(servingFactor * 100)));
            } else {
                servingFactor = 1;
                quantityEditText.setText(String.valueOf(numberFormatter.format(servingFactor)));
            }
        } else {
            servingFactor = 1;
            quantityEditText.setText(String.valueOf(numberFormatter.format(1)));
        }
    }

    /**
     * Sets measure, quantity, servingFactor, and quantityEditText
     * based on measure, quantity, and ratioFactor from saved foodDetail
     */
    private void setServingFromRatio() {
        // For Gram, a base quantity other than 1 and a factor other than 1, the field shows the
        // ratio times 100, so 1.5 gives "150". The float's own text is shown when the base
        // quantity is 1 or the measure is not Gram, so a ratio of 2 appears as "2.0".
        measure = foodDetail.getMeasure();
        quantity = getServingQuantity();
        if (quantity != 1) {
            if (measure.equals("Gram") && servingFactor == 1) {
                servingFactor = 1;
                quantityEditText.setText(String.valueOf(100));
            } else if (measure.equals("Gram") && servingFactor != 1) {
                servingFactor = foodDetail.getRatioFactor();
                quantityEditText.setText(String.valueOf(numberFormatter.format(servingFactor * 100)));
            } else {
                servingFactor = foodDetail.getRatioFactor();
                quantityEditText.setText(String.valueOf(servingFactor));
            }
        } else {
            servingFactor = foodDetail.getRatioFactor();
            quantityEditText.setText(String.valueOf(servingFactor));
        }
    }

    /**
     * Sets up the toolbar
     */
    private void setupToolbar() {
        // Runs right after setContentView and before anything sets the title. setSupportActionBar
        // makes getSupportActionBar return this toolbar's bar, so enabling the up arrow works.
        toolbar = findViewById(com.jalrorex.diety.R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void showSelroBexFood(ActionEvent actionEvent) {

    }

    /**
     * finish activity on navigate back
     *
     * @param view
     */
    private void onNavigationClick(View view) {
        // The toolbar's up arrow closes the screen without adding anything.
        finish();
    }

}
