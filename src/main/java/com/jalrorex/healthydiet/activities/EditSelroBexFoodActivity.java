/*
 * Collects nutrition values for a user-defined food and saves them, either as a new food, as an
 * update to an existing one, or as an item appended to a meal. onCreate finds the input fields,
 * reads the calorie unit label and pre-fills the form from a CustomFood ("custom_food") or a
 * ServingItem ("food_obj") passed in the intent. The add button runs createFoodFromInputs, which
 * divides the typed totals by the quantity field to get per-unit values and passes the resulting
 * CustomFood to CustomFoodPresenter. The presenter reports back through onFoodChanged, which shows
 * a message, logs the food through FoodDatabase and FoodDetailPresenter, or opens NewMainActivity.
 * The input views, calorieUnit, isEdit, customFood and originalFoodName are set in one method and
 * read in another, so onCreate must finish before any click handler runs.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleRegistry;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.SelroBex.ServingItem;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.CustomFoodPresenter;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.CalendarUtils;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import app.food.FoodDatabase;
import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.DialogHelper;
import prefs.AppPrefs;
import events.ActionEvent;

/**
 * Acts as the callback for both presenters it holds. Of the callback methods in this class, only
 * onFoodChanged has a body; the others are empty.
 */
public class EditSelroBexFoodActivity extends AppCompatActivity implements CustomFoodPresenter.FoodChangeCallback, FoodDetailPresenter.FoodDetailView {
    /**
     * Unit label from CalorieUnitUtils, set in onCreate before either fill method runs. When it
     * equals "KJ", saving divides the entered calorie by 4.184 and the edit form multiplies by
     * 4.184, so the stored value is in kilocalories.
     */
    private String calorieUnit;
    private EditText foodNameInput;
    private EditText calorieInput;
    private EditText fatInput;
    private EditText proteinInput;
    private EditText carbsInput;
    private EditText monoFatInput;
    private EditText satFatInput;
    private EditText sugarInput;
    private EditText fiberInput;
    private EditText sodiumInput;
    private EditText calciumInput;
    private EditText ironInput;
    private EditText vitaminAInput;
    private EditText vitaminCInput;
    private EditText cholesterolInput;
    /**
     * measureInput holds the unit name such as "gram". ratioInput holds the number of those units
     * that the typed values describe, and saving divides every value by it.
     */
    private EditText measureInput, ratioInput;
    private Button addButton;
    /**
     * Read from the "is_edit" extra in onCreate. When true, saving calls updateCustomFood instead
     * of adding, and no meal or analytics step runs.
     */
    private boolean isEdit;
    /**
     * Assigned only on the add path of createFoodFromInputs and then read by onFoodChanged and
     * logFoodDetail once the presenter reports back.
     */
    private CustomFood customFood;
    /**
     * Name of the food being edited, captured in onCreate. updateCustomFood receives it as the
     * key, and fillFormFromFood disables the name field, so the key and the visible name stay the
     * same.
     */
    private String originalFoodName;

    private RelativeLayout otherContainer;
    private LinearLayout otherNutrientsLayout;

    /**
     * Starts true while the extra nutrients are hidden. A tap on otherContainer shows them when
     * this is true and hides them when it is false, flipping the flag each time.
     */
    private boolean otherNutrientsVisible = true;
    /**
     * Written by createFoodFromInputs from measureInput. fillFromServingItem declares a local
     * variable with the same name, so that method leaves this field alone.
     */
    private String measure;
    @Inject
    public FoodDetailPresenter foodDetailPresenter;
    @Inject
    CustomFoodPresenter customFoodPresenter;
    @Inject
    DialogHelper dialogHelper;
    private Toolbar toolbar;
    private LinearLayout foodLayout;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Turns the form into a CustomFood. It requires the name, calorie, fat, protein, carbs,
     * measure and quantity fields to be non-empty. If the quantity is not exactly 1, every value
     * except the calorie passed to the constructor is divided by it, so the model holds per-unit
     * figures. Optional nutrients that are blank become ""; one that fails to parse is reported
     * and left unset. A parse failure in any required field ends in the outer catch and shows a
     * toast.
     */
    private void createFoodFromInputs() throws ParseException {
        try {
            String foodName, calorie, fat, protein, carbs, ratioText;
            String expectedmonofat, expectedsatfat, expectedsugar, expectedfiber, expectedsodium, expectedcalcium, expectediron, expectedvitamina, expectedvitaminc, expectedcholesterol;

            foodName = foodNameInput.getText().toString();
            calorie = calorieInput.getText().toString();
            fat = fatInput.getText().toString();
            protein = proteinInput.getText().toString();
            carbs = carbsInput.getText().toString();
            expectedmonofat = monoFatInput.getText().toString();
            expectedsatfat = satFatInput.getText().toString();
            expectedsugar = sugarInput.getText().toString();
            expectedfiber = fiberInput.getText().toString();
            expectedsodium = sodiumInput.getText().toString();
            expectedcalcium = calciumInput.getText().toString();
            expectediron = ironInput.getText().toString();
            expectedvitamina = vitaminAInput.getText().toString();
            expectedvitaminc = vitaminCInput.getText().toString();
            expectedcholesterol = cholesterolInput.getText().toString();
            measure = measureInput.getText().toString();
            ratioText = ratioInput.getText().toString();

            // The check compares with "" only, so a field that holds just spaces passes here. It
            // then fails in Float.parseFloat, and the outer catch shows the generic toast.
            if (!foodName.equals("") && !calorie.equals("") && !fat.equals("") && !protein.equals("") && !carbs.equals("")
                    && !measure.equals("")
                    && !ratioText.equals("")
            ) {
                // DecimalSeparatorUtils normalises the separator so that "2,5" and "2.5" parse
                // alike. A quantity of 0 is not rejected here. Float division by it gives
                // Infinity, or NaN when the value is also 0.
                float ratiofactor = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(ratioText));
                // Exact float comparison. "1", "1.0" and "1,0" all parse to 1 and take the
                // unscaled branch below. Any other value, including 0.5, scales. For example,
                // quantity 2 with fat 10 stores fat "5.0".
                if (ratiofactor != 1) {
                    // Parsed before the unit conversion so the conversion works on the raw number.
                    // With kJ selected, 1000 becomes (int)(1000 / 4.184) = 239. That whole number
                    // is then used for both the constructor and kclInString.
                    float calorie_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(calorie));
                    float carbs_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(carbs));
                    float fat_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(fat));
                    float protein_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(protein));
                    if (calorieUnit.equals("KJ")) {
                        // Convert kilojoules to kilocalories
                        calorie_val = (int) (calorie_val / 4.184);
                    }
                    // Only the macros are divided before construction. The calorie is divided
                    // later, when kclInString is built, so the constructor receives the undivided
                    // whole-number value.
                    fat_val = fat_val / ratiofactor;
                    carbs_val = carbs_val / ratiofactor;
                    protein_val = protein_val / ratiofactor;
                    // The calorie is cast to int here and stays the total for all the units, as
                    // the logged entry and the ratio-based detail screens read it. The per-unit
                    // float is kept in kclInString further down.
                    CustomFood food = new CustomFood(foodName, (int) calorie_val, measure,
                            String.valueOf(fat_val),
                            String.valueOf(protein_val),
                            String.valueOf(carbs_val));
                    // The same pattern repeats for each optional nutrient. A blank field is stored
                    // as "" so the model never keeps a value from the constructor. A non-blank
                    // value is parsed and divided by the quantity. If parsing fails, the setter is
                    // skipped and saving goes on with the other fields.
                    if (!satFatInput.getText().toString().isEmpty()) {
                        try {
                            float satfat_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(expectedsatfat));
                            satfat_val = (satfat_val / ratiofactor);
                            food.setSaturatedfat(String.valueOf(satfat_val));
                        } catch (NumberFormatException e) {
                            // Attaches the exception text under the key "error" and then records a
                            // non-fatal RuntimeException. Every bad optional field in this branch
                            // reports under the same exception message, and the key tells the
                            // reports apart.
                            CustomKeysAndValues crashlyticsEvent = new CustomKeysAndValues.Builder()
                                    .putString("error", e.toString())
                                    .build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(crashlyticsEvent);
                            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));

                            e.printStackTrace();
                        }
                    } else {
                        // An explicit empty string is stored, which lets fillFormFromFood skip
                        // this field through its isEmpty check when the food is edited later.
                        food.setSaturatedfat("");
                    }
                    // Monounsaturated fat follows the same rules as saturated fat: "" when blank,
                    // a divided value when it parses, and a Crashlytics report with the setter
                    // skipped when it does not.
                    if (!monoFatInput.getText().toString().isEmpty()) {
                        try {
                            float monofat_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(expectedmonofat));
                            monofat_val = (monofat_val / ratiofactor);
                            food.setMonosaturatedfat(String.valueOf(monofat_val));
                        } catch (NumberFormatException e) {
                            CustomKeysAndValues crashlyticsEvent = new CustomKeysAndValues.Builder()
                                    .putString("error", e.toString())
                                    .build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(crashlyticsEvent);
                            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                            e.printStackTrace();
                        }
                    } else {
                        food.setMonosaturatedfat("");
                    }
                    // Sugar, with the same divide-by-quantity rule. For example, 9 grams typed for
                    // a quantity of 3 stores "3.0".
                    if (!sugarInput.getText().toString().isEmpty()) {
                        try {
                            float sugar_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(expectedsugar));
                            sugar_val = (sugar_val / ratiofactor);
                            food.setSugars(String.valueOf(sugar_val));
                        } catch (NumberFormatException e) {
                            CustomKeysAndValues crashlyticsEvent = new CustomKeysAndValues.Builder()
                                    .putString("error", e.toString())
                                    .build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(crashlyticsEvent);
                            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                            e.printStackTrace();
                        }
                    } else {
                        food.setSugars("");
                    }
                    // Fiber, handled like the others. Only the order of printStackTrace and the
                    // Crashlytics report differs from the neighbouring blocks.
                    if (!fiberInput.getText().toString().isEmpty()) {
                        try {
                            float fibers_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(expectedfiber));
                            fibers_val = (fibers_val / ratiofactor);
                            food.setFibers(String.valueOf(fibers_val));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            CustomKeysAndValues crashlyticsEvent = new CustomKeysAndValues.Builder()
                                    .putString("error", e.toString())
                                    .build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(crashlyticsEvent);
                            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                        }
                    } else {
                        food.setFibers("");
                    }
                    // Sodium is divided like the rest, so the stored string is the per-unit amount
                    // in whatever unit the user typed.
                    if (!sodiumInput.getText().toString().isEmpty()) {
                        try {
                            float sodium_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(expectedsodium));
                            sodium_val = (sodium_val / ratiofactor);
                            food.setSodium(String.valueOf(sodium_val));
                        } catch (NumberFormatException e) {
                            CustomKeysAndValues crashlyticsEvent = new CustomKeysAndValues.Builder()
                                    .putString("error", e.toString())
                                    .build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(crashlyticsEvent);
                            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                            e.printStackTrace();
                        }
                    } else {
                        food.setSodium("");
                    }
                    if (!calciumInput.getText().toString().isEmpty()) {
                        try {
                            float calcium_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(expectedcalcium));
                            calcium_val = (calcium_val / ratiofactor);
                            food.setCalcium(String.valueOf(calcium_val));
                        } catch (NumberFormatException e) {
                            CustomKeysAndValues crashlyticsEvent = new CustomKeysAndValues.Builder()
                                    .putString("error", e.toString())
                                    .build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(crashlyticsEvent);
                            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                            e.printStackTrace();
                        }
                    } else {
                        food.setCalcium("");
                    }
                    if (!ironInput.getText().toString().isEmpty()) {
                        try {
                            float iron_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(expectediron));
                            iron_val = (iron_val / ratiofactor);
                            food.setIron(String.valueOf(iron_val));
                        } catch (NumberFormatException e) {
                            CustomKeysAndValues crashlyticsEvent = new CustomKeysAndValues.Builder()
                                    .putString("error", e.toString())
                                    .build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(crashlyticsEvent);
                            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                            e.printStackTrace();
                        }
                    } else {
                        food.setIron("");
                    }
                    // Vitamin A. In this scaled branch a parse failure is reported to Crashlytics,
                    // just as for the fats and minerals.
                    if (!vitaminAInput.getText().toString().isEmpty()) {
                        try {
                            float vitamina_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(expectedvitamina));
                            vitamina_val = (vitamina_val / ratiofactor);
                            food.setVitamina(String.valueOf(vitamina_val));
                        } catch (NumberFormatException e) {
                            CustomKeysAndValues crashlyticsEvent = new CustomKeysAndValues.Builder()
                                    .putString("error", e.toString())
                                    .build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(crashlyticsEvent);
                            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                            e.printStackTrace();
                        }
                    } else {
                        food.setVitamina("");
                    }
                    if (!vitaminCInput.getText().toString().isEmpty()) {
                        try {
                            float vitaminc_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(expectedvitaminc));
                            vitaminc_val = (vitaminc_val / ratiofactor);
                            food.setVitaminc(String.valueOf(vitaminc_val));
                        } catch (NumberFormatException e) {
                            CustomKeysAndValues crashlyticsEvent = new CustomKeysAndValues.Builder()
                                    .putString("error", e.toString())
                                    .build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(crashlyticsEvent);
                            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                            e.printStackTrace();
                        }
                    } else {
                        food.setVitaminc("");
                    }
                    // Cholesterol is stored through setCholeserol, the setter name the model uses.
                    // fillFormFromFood reads it back through getCholeserol.
                    if (!cholesterolInput.getText().toString().isEmpty()) {
                        try {
                            float cholesterol_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(expectedcholesterol));
                            cholesterol_val = (cholesterol_val / ratiofactor);
                            food.setCholeserol(String.valueOf(cholesterol_val));
                        } catch (NumberFormatException e) {
                            CustomKeysAndValues crashlyticsEvent = new CustomKeysAndValues.Builder()
                                    .putString("error", e.toString())
                                    .build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(crashlyticsEvent);
                            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                            e.printStackTrace();
                        }
                    } else {
                        food.setCholeserol("");
                    }
                    // Keeping the float per-unit calorie lets fillFormFromFood rebuild the field
                    // without the int truncation.
                    food.kclInString = String.valueOf(calorie_val / ratiofactor);
                    // Keeps the quantity as text. String.valueOf(2f) produces "2.0", so a
                    // whole-number quantity comes back with a decimal point when the form is
                    // refilled.
                    food.numbers = String.valueOf(ratiofactor);
                    // The edit path sends the new food with the original name as its key. What
                    // follows, such as the "updated" dialog, depends on the action the presenter
                    // passes to onFoodChanged.
                    if (isEdit) {
                        customFoodPresenter.updateCustomFood(originalFoodName, food);
                    } else {
                        // Keeps the new food in the field so that onFoodChanged and logFoodDetail
                        // can use it after the presenter reports back. The ratio factor is set on
                        // it as well as in numbers.
                        customFood = food;
                        customFood.setRatioFactor(ratiofactor);
                        // In meal mode the food is stored and wrapped in a FoodDetail, then
                        // appended to the Meal from the "meal" extra. The caller must send that
                        // Meal whenever "is_meal" is true, because meal.foodDetailList is read
                        // without a null check on meal.
                        if (getIntent().getBooleanExtra("is_meal", false)) {
                            customFoodPresenter.storeCustomFood(customFood);
                            FoodDetail foodDetail = new FoodDetail();
                            foodDetail.setCustomFood(customFood);
                            Meal meal = (Meal) getIntent().getSerializableExtra("meal");
                            List<FoodDetail> foodDetails = meal.foodDetailList;
                            // A meal that has no list yet gets a new one, so the first food added
                            // to an empty meal still lands in it.
                            if (foodDetails == null) {
                                foodDetails = new ArrayList<>();
                            }
                            foodDetails.add(foodDetail);
                            meal.setFoodDetailList(foodDetails);
                            // Reuses the launching intent, so every original extra, including
                            // "is_meal" and "tag", travels on to CreateMealActivity along with the
                            // updated meal.
                            Intent intent = getIntent();
                            intent.putExtra("meal", meal);
                            intent.setClass(getApplicationContext(), CreateMealActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            // finish does not return from this method. The analytics event after
                            // this if/else still fires for meal additions.
                            finish();
                        } else {
                            // Outside meal mode the food is only handed to the presenter. This
                            // activity is registered as that presenter's callback in onCreate, so
                            // any report it makes reaches onFoodChanged.
                            customFoodPresenter.addCustomFood(food);
                        }
                        // Event label built as name_measure_units, for example "oats_gram_2.0", if
                        // getNumberOfUnits returns the numbers string set above.
                        AnalyticsLogger.logEvent("my_custom_create_new_success", customFood.getCustomfood() + "_" + customFood.getMeasure() + "_" + customFood.getNumberOfUnits());
                    }
                } else {
                    // Quantity is 1 here, so values are stored as typed. The macros are parsed
                    // outside the inner try, so a bad macro reaches the outer toast, while a bad
                    // calorie gets its own toast below.
                    float carbs_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(carbs));
                    float fat_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(fat));
                    float protein_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(protein));
                    int calorie_val;
                    try {
                        // Here the calorie is normalised, parsed and truncated to a whole number.
                        // Input that cannot be parsed shows a toast and stops without saving anything.
                        calorie_val = (int) Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(calorie));
                    } catch (NumberFormatException e) {
                        CustomKeysAndValues crashlyticsEvent = new CustomKeysAndValues.Builder()
                                .putString("error", e.toString())
                                .build();
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setCustomKeys(crashlyticsEvent);
                        crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                        // After this return nothing is stored and no presenter call is made. The
                        // user stays on the form with their input intact.
                        Toast.makeText(getApplicationContext(), "Please provide valid calorie value", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // calorie_val is already a whole number here, so the kJ conversion truncates
                    // twice. For example, 1000.9 kJ becomes 1000 and then (int)(1000 / 4.184) =
                    // 239.
                    if (calorieUnit.equals("KJ")) {
                        calorie_val = (int) (calorie_val / 4.184);
                    }
                    // No kclInString is set in this branch. fillFormFromFood then falls back to
                    // the int calorie field when the food is edited.
                    CustomFood food = new CustomFood(foodName, calorie_val, measure, String.valueOf(fat_val), String.valueOf(protein_val), String.valueOf(carbs_val));
                    // ratiofactor is 1 in this branch, so the division leaves each optional value
                    // as typed. For example, 3.5 stays 3.5 and is stored as "3.5".
                    if (!satFatInput.getText().toString().isEmpty()) {
                        try {
                            float satfat_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(expectedsatfat));
                            satfat_val = (satfat_val / ratiofactor);
                            food.setSaturatedfat(String.valueOf(satfat_val));

                        } catch (NumberFormatException e) {
                            CustomKeysAndValues crashlyticsEvent = new CustomKeysAndValues.Builder()
                                    .putString("error", e.toString())
                                    .build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(crashlyticsEvent);
                            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                            e.printStackTrace();
                        }
                    } else {
                        food.setSaturatedfat("");
                    }
                    if (!monoFatInput.getText().toString().isEmpty()) {
                        try {
                            float monofat_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(expectedmonofat));
                            monofat_val = (monofat_val / ratiofactor);
                            food.setMonosaturatedfat(String.valueOf(monofat_val));
                        } catch (NumberFormatException e) {
                            CustomKeysAndValues crashlyticsEvent = new CustomKeysAndValues.Builder()
                                    .putString("error", e.toString())
                                    .build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(crashlyticsEvent);
                            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                            e.printStackTrace();
                        }
                    } else {
                        food.setMonosaturatedfat("");
                    }
                    if (!sugarInput.getText().toString().isEmpty()) {
                        try {
                            float sugar_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(expectedsugar));
                            sugar_val = (sugar_val / ratiofactor);
                            food.setSugars(String.valueOf(sugar_val));
                        } catch (NumberFormatException e) {
                            CustomKeysAndValues crashlyticsEvent = new CustomKeysAndValues.Builder()
                                    .putString("error", e.toString())
                                    .build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(crashlyticsEvent);
                            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                            e.printStackTrace();
                        }
                    } else {
                        food.setSugars("");
                    }
                    if (!fiberInput.getText().toString().isEmpty()) {
                        try {
                            float fibers_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(expectedfiber));
                            fibers_val = (fibers_val / ratiofactor);
                            food.setFibers(String.valueOf(fibers_val));
                        } catch (NumberFormatException e) {
                            CustomKeysAndValues crashlyticsEvent = new CustomKeysAndValues.Builder()
                                    .putString("error", e.toString())
                                    .build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(crashlyticsEvent);
                            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                            e.printStackTrace();
                        }
                    } else {
                        food.setFibers("");
                    }
                    if (!sodiumInput.getText().toString().isEmpty()) {
                        try {
                            float sodium_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(expectedsodium));
                            sodium_val = (sodium_val / ratiofactor);
                            food.setSodium(String.valueOf(sodium_val));
                        } catch (NumberFormatException e) {
                            CustomKeysAndValues crashlyticsEvent = new CustomKeysAndValues.Builder()
                                    .putString("error", e.toString())
                                    .build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(crashlyticsEvent);
                            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                            e.printStackTrace();
                        }
                    } else {
                        food.setSodium("");
                    }
                    if (!calciumInput.getText().toString().isEmpty()) {
                        try {
                            float calcium_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(expectedcalcium));
                            calcium_val = (calcium_val / ratiofactor);
                            food.setCalcium(String.valueOf(calcium_val));
                        } catch (NumberFormatException e) {
                            CustomKeysAndValues crashlyticsEvent = new CustomKeysAndValues.Builder()
                                    .putString("error", e.toString())
                                    .build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(crashlyticsEvent);
                            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                            e.printStackTrace();
                        }
                    } else {
                        food.setCalcium("");
                    }
                    if (!ironInput.getText().toString().isEmpty()) {
                        try {
                            float iron_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(expectediron));
                            iron_val = (iron_val / ratiofactor);
                            food.setIron(String.valueOf(iron_val));
                        } catch (NumberFormatException e) {
                            CustomKeysAndValues crashlyticsEvent = new CustomKeysAndValues.Builder()
                                    .putString("error", e.toString())
                                    .build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(crashlyticsEvent);
                            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                            e.printStackTrace();
                        }
                    } else {
                        food.setIron("");
                    }
                    // For vitamin A, vitamin C and cholesterol in this branch, a parse failure
                    // only prints the stack trace and sends no Crashlytics report. The setter is
                    // still skipped.
                    if (!vitaminAInput.getText().toString().isEmpty()) {
                        try {
                            float vitamina_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(expectedvitamina));
                            vitamina_val = (vitamina_val / ratiofactor);
                            food.setVitamina(String.valueOf(vitamina_val));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        food.setVitamina("");
                    }
                    if (!vitaminCInput.getText().toString().isEmpty()) {
                        try {
                            float vitaminc_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(expectedvitaminc));
                            vitaminc_val = (vitaminc_val / ratiofactor);
                            food.setVitaminc(String.valueOf(vitaminc_val));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        food.setVitaminc("");
                    }
                    if (!cholesterolInput.getText().toString().isEmpty()) {
                        try {
                            float cholesterol_val = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(expectedcholesterol));
                            cholesterol_val = (cholesterol_val / ratiofactor);
                            food.setCholeserol(String.valueOf(cholesterol_val));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        food.setCholeserol("");
                    }
                    // Stores "1.0", the text String.valueOf gives for a quantity of 1.
                    food.numbers = String.valueOf(ratiofactor);
                    if (isEdit) {
                        customFoodPresenter.updateCustomFood(originalFoodName, food);
                    } else {
                        customFood = food;
                        customFood.setRatioFactor(ratiofactor);
                        if (getIntent().getBooleanExtra("is_meal", false)) {
                            customFoodPresenter.storeCustomFood(customFood);
                            FoodDetail foodDetail = new FoodDetail();
                            foodDetail.setCustomFood(customFood);
                            Meal meal = (Meal) getIntent().getSerializableExtra("meal");
                            List<FoodDetail> foodDetails = meal.foodDetailList;
                            if (foodDetails == null) {
                                foodDetails = new ArrayList<>();
                            }
                            foodDetails.add(foodDetail);
                            meal.setFoodDetailList(foodDetails);
                            Intent intent = getIntent();
                            intent.putExtra("meal", meal);
                            intent.setClass(getApplicationContext(), CreateMealActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            customFoodPresenter.addCustomFood(food);
                        }
                        AnalyticsLogger.logEvent("my_custom_create_new_success", customFood.getCustomfood() + "_" + customFood.getMeasure() + "_" + customFood.getNumberOfUnits());
                    }
                }
            } else {
                // Shown when any required field is empty. Blank optional nutrients never trigger
                // it.
                dialogHelper.showMessage("Please fill all fields", "OK");
            }
        } catch (NumberFormatException e) {
            Toast.makeText(getApplicationContext(), "Please check all fields add valid values", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Records a logged entry for the given food. It sets the quantity from ratioInput as the ratio
     * factor on both the food and the FoodDetail, copies the "tag" and "measure" extras, and
     * derives the date, week and month from the tag. It then saves the entry through
     * foodDetailPresenter.
     */
    private void logFoodDetail(CustomFood customFood) {
        try {
            // A blank quantity stops the method with a dialog before any FoodDetail is saved.
            if (!ratioInput.getText().toString().isEmpty()) {
                FoodDetail foodDetail = new FoodDetail();
                String tag = getIntent().getStringExtra("tag");
                String measureString = getIntent().getStringExtra("measure");
                // If the quantity does not parse, the exception goes to the catch at the end of
                // the method. It is printed there, and the entry is not saved.
                final float ratioFactor = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(ratioInput.getText().toString()));
                customFood.setRatioFactor(ratioFactor);
                foodDetail.setRatioFactor(ratioFactor);
                if (tag != null) {
                    // The tag is split on '$' and the first part is taken as a yyyy-MM-dd date. A
                    // tag with no '$' yields one part, so the whole tag is used as the date
                    // string.
                    String[] tagParts = tag.split("\\$");
                    foodDetail.setTag(tag);
                    foodDetail.setMeasure(measureString);
                    foodDetail.setDate(tagParts[0]);
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // If the date does not parse, the date string is still set but the week
                        // and month stay unset. The entry is saved anyway.
                        Date date = dateFormat.parse(tagParts[0]);
                        String weekLabel = CalendarUtils.getWeekLabelForDate(date);
                        String monthLabel = CalendarUtils.formatMonthYear(date);
                        foodDetail.setWeek(weekLabel);
                        foodDetail.setMonth(monthLabel);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                }
                foodDetail.setCustomFood(customFood);
                // Runs whether or not a tag was present. Without a tag the entry carries only the
                // food and its ratio factor.
                foodDetailPresenter.saveFoodDetail(foodDetail);
            } else {
                dialogHelper.showMessage("Please enter quantity for food", "OK");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Part of the FoodDetailPresenter view contract. This screen ignores detail results.
     */
    @Override
    public void showFoodDetail(FoodDetail foodDetail) {
    }

    /**
     * Click handler for the add/update button. The analytics event fires before validation, so
     * empty or invalid forms are counted too.
     */
    private void onAddFoodClicked(View view) {
        try {
            AnalyticsLogger.logEvent("my_custom_create_new_clicked", "");
            createFoodFromInputs();
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens a web search for the typed food name followed by the "nutritions" string resource.
     * URLEncoder turns spaces into '+', so "apple pie" becomes "apple+pie+" followed by the
     * encoded resource text. An empty name shows a dialog instead.
     */
    private void searchNutrients(View view) {
        AnalyticsLogger.logEvent("my_custom_find_clicked", "");
        String foodName = foodNameInput.getText().toString();
        if (!foodName.equals("")) {
            try {
                String query = foodName + " " + getString(R.string.nutritions);
                String url = "http://www.google.com/search?q=" + URLEncoder.encode(query, "UTF-8");
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            dialogHelper.showMessage("Please add custom food name first", "Ok");
        }
    }

    /**
     * Leaves without saving; any typed values are dropped.
     */
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Must run after setContentView because it looks up R.id.toolbar. The title is "Edit Food"
     * whether the screen is adding or editing. The up arrow calls onBackClicked.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Edit Food");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> {
            onBackClicked(v);
        });
    }

    /**
     * Required by one of the implemented interfaces. This screen does nothing with the event.
     */
    @Override
    public void showSelroBexFood(ActionEvent event) {
    }

    /**
     * Rebuilds the totals shown in the form from a stored per-unit food, multiplying every value
     * by the number of units. The first branch is taken when the measure is "gram" in any letter
     * case or the ratio factor is above 1, and it shows the calorie with two decimals. Otherwise
     * the calorie is shown truncated to a whole number. Both branches disable the name field.
     */
    private void fillFormFromFood(CustomFood food) {
        if ((food != null && food.getMeasure().toLowerCase().equals("gram")) || food.getRatioFactor() > 1) {
            foodNameInput.setText(food.customfood);
            foodNameInput.setEnabled(false);
            // getNumberOfUnits must hold a parseable number. The exception is not caught here, so
            // a bad value stops onCreate.
            float numUnits = Float.parseFloat(food.getNumberOfUnits());

            float calorie, carb, protein, fat;
            // Uses the float per-unit calorie when one was saved. Otherwise it falls back to the
            // int calorie field.
            if (food.getKclInString() != null) {
                calorie = Float.parseFloat(food.kclInString);
            } else {
                calorie = food.calorie;
            }
            carb = Float.parseFloat(food.carb);
            protein = Float.parseFloat(food.protien);
            fat = Float.parseFloat(food.fat);
            // The kJ conversion is applied before multiplying by the units. For example, a
            // per-unit 100 kcal with 2 units shows 418.4 × 2 = 836.80.
            if (calorieUnit.equals("KJ")) {
                calorie = (float) (calorie * 4.184);
            }
            calorie = numUnits * calorie;
            // The two-decimal text uses the default locale, so some locales show a comma. Saving
            // normalises the separator for every field.
            String formattedCalorie = String.format(Locale.getDefault(), "%.2f", calorie);
            calorieInput.setText(formattedCalorie);
            // For example, a per-unit carb of "12.5" with 2 units shows "25.00", or "25,00" in a
            // comma locale.
            float carbs_val = numUnits * carb;
            String formattedCarb = String.format(Locale.getDefault(), "%.2f", carbs_val);
            carbsInput.setText(formattedCarb);
            float protein_val = numUnits * protein;
            String formattedProtein = String.format(Locale.getDefault(), "%.2f", protein_val);
            proteinInput.setText(formattedProtein);
            float fat_val = numUnits * fat;
            String formattedFat = String.format(Locale.getDefault(), "%.2f", fat_val);
            fatInput.setText(formattedFat);
            // A null or empty stored value leaves the input blank, which keeps it blank when saved
            // again rather than turning into 0.
            if(food.getMonosaturatedfat()!=null && !food.getMonosaturatedfat().isEmpty()){
                float monofat_val = Float.parseFloat(food.getMonosaturatedfat());
                monofat_val = numUnits * monofat_val;
                String formattedMono = String.format(Locale.getDefault(), "%.2f", monofat_val);
                monoFatInput.setText(formattedMono);
            }
            if(food.getSaturatedfat()!=null && !food.getSaturatedfat().isEmpty()){
                float satfat_val = Float.parseFloat(food.getSaturatedfat());
                satfat_val = numUnits * satfat_val;
                String formattedSat = String.format(Locale.getDefault(), "%.2f", satfat_val);
                satFatInput.setText(formattedSat);
            }
            if(food.getSugars()!=null && !food.getSugars().isEmpty()){
                float sugars_val = Float.parseFloat(food.getSugars());
                sugars_val = numUnits * sugars_val;
                String formattedSugar = String.format(Locale.getDefault(), "%.2f", sugars_val);
                sugarInput.setText(formattedSugar);
            }
            if(food.getFibers()!=null && !food.getFibers().isEmpty()){
                float fiber_val = Float.parseFloat(food.getFibers());
                fiber_val = numUnits * fiber_val;
                String formattedFiber = String.format(Locale.getDefault(), "%.2f", fiber_val);
                fiberInput.setText(formattedFiber);
            }
            if (food.getSodium() != null && !food.getSodium().isEmpty()) {
                float sodium_val = Float.parseFloat(food.getSodium());
                sodium_val = numUnits * sodium_val;
                String formattedSodium = String.format(Locale.getDefault(), "%.2f", sodium_val);
                sodiumInput.setText(formattedSodium);
            }
            if (food.getCalcium() != null && !food.getCalcium().isEmpty()) {
                float calcium_val = Float.parseFloat(food.getCalcium());
                calcium_val = numUnits * calcium_val;
                String formattedCalcium = String.format(Locale.getDefault(), "%.2f", calcium_val);
                calciumInput.setText(formattedCalcium);
            }
            if (food.getIron() != null && !food.getIron().isEmpty()) {
                float iron_val = Float.parseFloat(food.getIron());
                iron_val = numUnits * iron_val;
                String formattedIron = String.format(Locale.getDefault(), "%.2f", iron_val);
                ironInput.setText(formattedIron);
            }
            if (food.getVitamina() != null && !food.getVitamina().isEmpty()) {
                float vitamina_val = Float.parseFloat(food.getVitamina());
                vitamina_val = numUnits * vitamina_val;
                String formattedVitaminA = String.format(Locale.getDefault(), "%.2f", vitamina_val);
                vitaminAInput.setText(formattedVitaminA);
            }
            if (food.getVitaminc() != null && !food.getVitaminc().isEmpty()) {
                float vitaminc_val = Float.parseFloat(food.getVitaminc());
                vitaminc_val = numUnits * vitaminc_val;
                String formattedVitaminC = String.format(Locale.getDefault(), "%.2f", vitaminc_val);
                vitaminCInput.setText(formattedVitaminC);
            }
            if (food.getCholeserol() != null && !food.getCholeserol().isEmpty()) {
                float cholesterol_val = Float.parseFloat(food.getCholeserol());
                cholesterol_val = numUnits * cholesterol_val;
                String formattedCholesterol = String.format(Locale.getDefault(), "%.2f", cholesterol_val);
                cholesterolInput.setText(formattedCholesterol);
            }
            // Measure and units are filled last. Saving the form unchanged divides by the same
            // units, which brings the values back to per-unit.
            measureInput.setText(food.getMeasure());
            ratioInput.setText(food.getNumberOfUnits());
        } else {
            // Branch for non-gram measures with a ratio factor of 1 or below. The name is filled
            // and locked here too, and the number of units must parse as in the other branch.
            float numUnits = Float.parseFloat(food.getNumberOfUnits());
            // As in the first branch, the float per-unit calorie is preferred when present.
            float calorie = food.getKclInString() != null ? Float.parseFloat(food.kclInString) : food.calorie;
            foodNameInput.setText(food.customfood);
            foodNameInput.setEnabled(false);
            if (calorieUnit.equals("KJ")) {
                // The calorie is truncated after conversion and multiplication. For example, 100
                // kcal per unit with 2 units in kJ gives (int)836.8 = 836.
                calorieInput.setText(String.valueOf((int) (calorie * 4.184 * numUnits)));
            } else {
                calorieInput.setText(String.valueOf((int) (calorie * numUnits)));
            }
            // Macros still use two decimals in the default locale, so only the calorie field
            // differs in format between the two branches.
            carbsInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(food.getCarb()) * numUnits));
            proteinInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(food.getProtien()) * numUnits));
            fatInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(food.getFat()) * numUnits));
            measureInput.setText(food.getMeasure());
            ratioInput.setText(food.getNumberOfUnits());
            if (food.getMonosaturatedfat()!=null && !food.getMonosaturatedfat().isEmpty()){
                float mono = Float.parseFloat(food.getMonosaturatedfat())*numUnits;
                String formattedMono = String.format(Locale.getDefault(), "%.2f", mono);
                 monoFatInput.setText(formattedMono);
            }
            if (food.getSaturatedfat()!=null && !food.getSaturatedfat().isEmpty()){
                float saturatedFat = Float.parseFloat(food.getSaturatedfat())*numUnits;
                String formattedSat = String.format(Locale.getDefault(), "%.2f", saturatedFat);
                 satFatInput.setText(formattedSat);
            }
            if (food.getSugars()!=null && !food.getSugars().isEmpty()){
                float sugar = Float.parseFloat(food.getSugars())*numUnits;
                String formattedSugar = String.format(Locale.getDefault(), "%.2f", sugar);
                 sugarInput.setText(formattedSugar);
            }
            if (food.getFibers()!=null && !food.getFibers().isEmpty()){
                float fiber = Float.parseFloat(food.getFibers())*numUnits;
                String formattedFiber = String.format(Locale.getDefault(), "%.2f", fiber);
                 fiberInput.setText(formattedFiber);
            }
            if (food.getSodium() !=null && !food.getSodium().isEmpty()){
                float sodium = Float.parseFloat(food.getSodium())*numUnits;
                String formattedSodium = String.format(Locale.getDefault(), "%.2f", sodium);
                 sodiumInput.setText(formattedSodium);
            }
            if (food.getCalcium() !=null && !food.getCalcium().isEmpty()) {
                float calcium = Float.parseFloat(food.getCalcium())*numUnits;
                String formattedCalcium = String.format(Locale.getDefault(), "%.2f", calcium);
                 calciumInput.setText(formattedCalcium);
            }
            if (food.getIron() !=null && !food.getIron().isEmpty()){
                float iron = Float.parseFloat(food.getIron())*numUnits;
                String formattedIron = String.format(Locale.getDefault(), "%.2f", iron);
                 ironInput.setText(formattedIron);
            }
            if (food.getVitamina() !=null && !food.getVitamina().isEmpty()){
                float vitamina = Float.parseFloat(food.getVitamina())*numUnits;
                String formattedVitaminA = String.format(Locale.getDefault(), "%.2f", vitamina);
                 vitaminAInput.setText(formattedVitaminA);
            }
            if (food.getVitaminc() !=null && !food.getVitaminc().isEmpty()){
                float vitaminc = Float.parseFloat(food.getVitaminc())*numUnits;
                String formattedVitaminC = String.format(Locale.getDefault(), "%.2f", vitaminc);
                 vitaminCInput.setText(formattedVitaminC);
            }
            if (food.getCholeserol() !=null && !food.getCholeserol().isEmpty()){
                float cholesterol = Float.parseFloat(food.getCholeserol())*numUnits;
                String formattedCholesterol = String.format(Locale.getDefault(), "%.2f", cholesterol);
                 cholesterolInput.setText(formattedCholesterol);
            }
        }
    }

    /**
     * Fills the form from a ServingItem plus the "measure", "quantity" and "food_name" extras.
     * Values are shown as delivered and are not multiplied by the quantity. Any value that fails
     * to parse stops the method at the catch, so the fields before it stay filled and those after
     * it stay blank.
     */
    private void fillFromServingItem(ServingItem servingItem) {
        try {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
            DecimalFormat decimalFormat = new DecimalFormat("#.##", symbols);
            // The name, measure and quantity are set before any number is parsed. A bad calorie
            // value therefore still leaves them filled.
            String measure = getIntent().getStringExtra("measure");
            measureInput.setText(measure);
            String quantity = getIntent().getStringExtra("quantity");
            ratioInput.setText(String.valueOf(quantity));
            String food_name = getIntent().getStringExtra("food_name");
            foodNameInput.setText(food_name);
            // Calories is the only ServingItem value parsed without a null check.
            float calorie = Float.parseFloat(servingItem.getCalories());
            // The calorie is shown as a truncated whole number, for example 95.8 becomes 95. This
            // matches the whole-number calorie stored when the ratio is 1.
            calorieInput.setText(String.valueOf((int) calorie));

            // Each remaining nutrient is filled only when present. A missing value leaves its
            // input blank, so saving treats it as an optional empty field.
            if (servingItem.getProtein() != null) {
                proteinInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getProtein())));
            }
            if (servingItem.getCarbohydrate() != null) {
                carbsInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getCarbohydrate())));
            }
            if (servingItem.getFat() != null) {
                fatInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getFat())));
            }
            if (servingItem.getMonounsaturatedFat() != null) {
                monoFatInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getMonounsaturatedFat())));
            }
            if (servingItem.getSaturatedFat() != null) {
                satFatInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getSaturatedFat())));
            }
            if (servingItem.getSugar() != null) {
                sugarInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getSugar())));
            }
            if (servingItem.getFiber() != null) {
                fiberInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getFiber())));
            }
            if (servingItem.getSodium() != null) {
                sodiumInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getSodium())));
            }
            if (servingItem.getCalcium() != null) {
                calciumInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getCalcium())));
            }
            if (servingItem.getIron() != null) {
                ironInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getIron())));
            }
            if (servingItem.getVitaminA() != null) {
                vitaminAInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getVitaminA())));
            }
            if (servingItem.getVitaminC() != null) {
                vitaminCInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getVitaminC())));
            }
            if (servingItem.getCholesterol() != null) {
                cholesterolInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getCholesterol())));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wrapping the context before super lets ViewPump take part in inflating this activity's
     * views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Handles the presenter's result. Action 4 shows the "custom food updated" message. Action 2
     * logs the newly added food through FoodDatabase and logFoodDetail, then shows the "custom
     * food added" message. Any other action marks the first food as added, fires an analytics
     * event and returns to NewMainActivity, passing along the tag's date when it is not today.
     */
    @Override
    public void onFoodChanged(int action) {
        if (action == 4) {
            dialogHelper.showMessage(getString(R.string.custom_food_updated), getString(R.string.ok));
        } else if (action == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("food_name", foodNameInput.getText().toString());
            bundle.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
            FoodDetail foodDetail = new FoodDetail();
            // Uses the customFood field set on the add path of createFoodFromInputs. This branch
            // depends on that assignment having happened before the presenter reports back.
            foodDetail.setCustomFood(customFood);
            List<FoodDetail> foodDetailArrayList = new ArrayList<>();
            foodDetailArrayList.add(foodDetail);
            FoodDatabase foodDatabase = new FoodDatabase();
            foodDatabase.logFoodList(foodDetailArrayList, getApplicationContext());
            dialogHelper.showMessage(getString(R.string.custom_food_added), getString(R.string.ok));
            // Runs after the dialog is shown. A blank quantity field at this point opens a second
            // dialog and skips the saved entry.
            logFoodDetail(customFood);

        } else {
            // The first-food flag is written before navigating, so NewMainActivity can read it on
            // start.
            Prefs.setIsFirstFoodAddded(getApplicationContext(), true);
            AnalyticsLogger.logEvent("fat_Secret_food_edit_add", "");
            Intent intent;
            if (!AppPrefs.getBoolean("is_fresh_user", false)) {
                intent = new Intent(getApplicationContext(), NewMainActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), NewMainActivity.class);
            }
            String tag = getIntent().getStringExtra("tag");
            if (tag != null) {
                String[] tagParts = tag.split("\\$");
                // At least two '$'-separated parts are required here, unlike logFoodDetail, which
                // accepts a tag with no '$'.
                if (tagParts.length > 1) {
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = dateFormat.parse(tagParts[0]);
                        // Both dates are formatted as yyyy-MM-dd before comparing, so the time of
                        // day is ignored. A tag dated today adds no "date_selected" extra.
                        if (!new SimpleDateFormat("yyyy-MM-dd").format(date).equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date())))
                            intent.putExtra("date_selected", date);
                    } catch (ParseException e1) {
                        AppInitializer.logException(e1);
                        e1.printStackTrace();
                    }
                }
            }
            // The new intent carries no flags, and this screen then finishes, removing the form
            // from the back stack.
            startActivity(intent);
            finish();
        }
    }

    /**
     * Loading state from the presenter is not shown on this screen.
     */
    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void onFoodsLoaded(List foodDetails) {
    }

    /**
     * Setup order matters. The layout is set before any view lookup, the presenters get their view
     * and callback before any click can reach them, and calorieUnit is read before either fill
     * method runs. The ServingItem fill runs after the edit fill, so its values replace any the
     * edit fill put in the same fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate but before setContentView, so the green theme still applies
        // to the inflated layout.
        setTheme(R.style.AppThemeGreen);
        AppInitializer.initialize(this);
        setContentView(R.layout.edit_food_new);
        foodDetailPresenter.setView(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinate_layout);
        dialogHelper.setRootLayout(coordinatorLayout);
        customFoodPresenter.setCallback(this);
        setupToolbar();

        Bundle bundle = new Bundle();
        bundle.putString("country", getResources().getConfiguration().locale.getDisplayCountry());

        foodNameInput = findViewById(R.id.foodname);
        calorieInput = findViewById(R.id.expected_calorie);
        // Read before the fill methods below, which compare it with "KJ". The unit label also
        // becomes the calorie field's hint.
        calorieUnit = CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());
        calorieInput.setHint(calorieUnit);
        fatInput = findViewById(R.id.expected_fat);
        proteinInput = findViewById(R.id.expected_protien);
        carbsInput = findViewById(R.id.expected_carbs);
        monoFatInput = findViewById(R.id.monosaturated_fat);
        satFatInput = findViewById(R.id.saturated_fat);
        sugarInput = findViewById(R.id.sugar);
        fiberInput = findViewById(R.id.fiber);
        foodLayout = findViewById(R.id.food_layout);
        sodiumInput = findViewById(R.id.sodium);
        calciumInput = findViewById(R.id.calcium);
        ironInput = findViewById(R.id.iron);
        vitaminAInput = findViewById(R.id.vitamina);
        vitaminCInput = findViewById(R.id.vitaminc);
        cholesterolInput = findViewById(R.id.cholesterol);
        addButton = findViewById(R.id.add_custom_food);
        measureInput = findViewById(R.id.measure_spinner);
        ratioInput = findViewById(R.id.ratio_factor);


        otherContainer = findViewById(R.id.other_container);
        otherNutrientsLayout = findViewById(R.id.other_nutrients_layout);

        // When editing, the "custom_food" extra must be present, because editFood is used without
        // a null check. The form is filled first and then the original name is captured, so the
        // key passed to updateCustomFood is the stored name.
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        if (isEdit) {
            CustomFood editFood = (CustomFood) getIntent().getSerializableExtra("custom_food");
            fillFormFromFood(editFood);
            originalFoodName = editFood.getCustomfood();
            addButton.setText("UPDATE");
        }
        // Runs after the edit setup. When both extras are set, the meal or recipe label replaces
        // "UPDATE".
        if (getIntent().getBooleanExtra("is_meal", false)) {
            Meal meal = (Meal) getIntent().getSerializableExtra("meal");
            if (meal.isIsrecipe()) {
                addButton.setText("ADD INTO RECIPE");
            } else {
                addButton.setText("ADD INTO MEAL");
            }
        }


        addButton.setOnClickListener(e -> onAddFoodClicked(e));
        // The method reference and the lambda above both forward the clicked view. Neither handler
        // uses it.
        findViewById(R.id.find_nutrients).setOnClickListener(this::searchNutrients);

        // Toggles the extra nutrient fields. A value hidden this way still takes part in saving,
        // because createFoodFromInputs reads every input regardless of visibility.
        otherContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (otherNutrientsVisible) {
                    otherNutrientsLayout.setVisibility(View.VISIBLE);
                    otherNutrientsVisible = false;
                } else {
                    otherNutrientsLayout.setVisibility(View.GONE);
                    otherNutrientsVisible = true;
                }
            }
        });

        // The "food_obj" extra is optional. When it is absent, the form keeps whatever the edit
        // fill produced, or stays empty.
        ServingItem servingItem = (ServingItem) getIntent().getSerializableExtra("food_obj");
        if (servingItem != null) {
            fillFromServingItem(servingItem);
        }

    }


}
