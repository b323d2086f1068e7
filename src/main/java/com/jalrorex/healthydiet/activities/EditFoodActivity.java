/*
 * Lets the user create or edit a custom food by typing its name, calories, macros, optional
 * nutrients, a measure and a number of units, then saves it through CustomFoodPresenter. onCreate
 * binds the views, reads the calorie unit label and prefills the form, either from a CustomFood
 * (multiplying the stored per-unit values back up and converting kcal to kJ when needed) or from a
 * FoodDetail's nutrient totals. On submit, submitFood validates and parses the inputs, converts kJ
 * to kcal, divides macros and nutrients by the unit count, and calls addCustomFood or
 * updateCustomFood. The presenter answers through onFoodChanged, whose action code picks a
 * confirmation message, a log-and-add-to-diary step through FoodDetailPresenter, or a move to
 * NewMainActivity. The calorieUnit label and lastCreatedFood are the state these steps share.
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
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.CustomFoodPresenter;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.CalendarUtils;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;

import app.food.FoodDatabase;
import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.DialogHelper;
import events.ActionEvent;
import prefs.AppPrefs;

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

/**
 * Acts as its own callback for both presenters: CustomFoodPresenter reports save results to
 * onFoodChanged, and FoodDetailPresenter gets this activity as its view before diary entries are
 * saved.
 */
public class EditFoodActivity extends AppCompatActivity implements CustomFoodPresenter.FoodChangeCallback, FoodDetailPresenter.FoodDetailView {

    private RelativeLayout otherContainer;
    private LinearLayout otherNutrientsLayout;
    /**
     * Holds whether the next tap on otherContainer will show the extra nutrients section; starting
     * at true means the first tap shows it.
     */
    private boolean otherNutrientsVisible = true;
    private LinearLayout foodLayout;
    private Button addButton;

  @Inject
  DialogHelper dialogHelper;
  private Toolbar toolbar;

  private EditText foodNameInput;
  private EditText calorieInput;
  private EditText fatInput;
  private EditText proteinInput;
  private EditText carbsInput;
  private EditText monoFatInput;
  private EditText saturatedFatInput;
  private EditText sugarInput;
  private EditText fiberInput;
  private EditText sodiumInput;
  private EditText calciumInput;
  private EditText ironInput;
  private EditText vitaminAInput;
  private EditText vitaminCInput;
  private EditText cholesterolInput;
  private EditText measureInput;
  private EditText ratioFactorInput;
  @Inject
  CustomFoodPresenter customFoodPresenter;
  /**
   * Set from the "is_edit" extra; it chooses between updateCustomFood and addCustomFood in
   * submitFood.
   */
  private boolean editMode;
  /**
   * Name of the food as it was loaded in edit mode, passed to updateCustomFood as the key of the
   * record being replaced, even though the name field is disabled.
   */
  private String originalName;
  /**
   * Overwritten by submitFood with the measure field's text on every submit.
   */
  private String measure;
  /**
   * Unit label from CalorieUnitUtils; only the exact value "KJ" turns on the kJ/kcal conversions
   * in submitFood and fillFormFromCustomFood, so it must be set before either runs.
   */
  private String calorieUnit;
    /**
     * The food most recently sent to addCustomFood; onFoodChanged reads it to log the food and add
     * it to the diary.
     */
    private CustomFood lastCreatedFood;


    /**
     * Collects every field as text, checks the required ones, then builds a CustomFood in one of
     * two branches chosen by the unit count. Any Float.parseFloat failure outside the calorie try
     * block escapes as NumberFormatException to onAddCustomFoodClicked.
     */
    private void submitFood() throws ParseException {
    String foodName = foodNameInput.getText().toString();
    String calories = calorieInput.getText().toString();
    String fat = fatInput.getText().toString();
    String protein = proteinInput.getText().toString();
    String carb = carbsInput.getText().toString();
    String monoFat = monoFatInput.getText().toString();
    String saturatedFat = saturatedFatInput.getText().toString();
    String sugar = sugarInput.getText().toString();
    String fiber = fiberInput.getText().toString();
    String sodium = sodiumInput.getText().toString();
    String calcium = calciumInput.getText().toString();
    String iron = ironInput.getText().toString();
    String vitaminA = vitaminAInput.getText().toString();
    String vitaminC = vitaminCInput.getText().toString();
    String cholesterol = cholesterolInput.getText().toString();
    measure = measureInput.getText().toString();

    String numbers = ratioFactorInput.getText().toString();
    // Name, calories, fat, protein, carbs, measure and unit count are required; the other
    // nutrients may be left blank and are then stored as empty strings.
    if (foodName.equals("") || calories.equals("") || fat.equals("") || protein.equals("") || carb.equals("") || measure.equals("") || numbers.equals("")) {
      dialogHelper.showMessage("Please fill all fields", "OK");
    } else {
      // The unit count is parsed after normalizing its decimal separator, the same treatment every
      // numeric field gets below.
      float finalNumbers = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(numbers));
      // Exactly 1 takes the second branch. There, calories are rounded to an integer, and the macros
      // are stored without division, which is the same result as dividing by 1.
      if (finalNumbers != 1) {
        float carbVal = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(carb));
        float fatVal = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(fat));
        float proteinVal = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(protein));
        float caloriesVal = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(calories));

        // Worked example: 500 kJ gives 500 / 4.184 = 119.5, and the int cast keeps 119 kcal.
        if (calorieUnit.equals("KJ")) {
          // Convert KJ to KCal
          caloriesVal = (int) (caloriesVal / 4.184);
        }
        // Macros become per-unit values: 30 g of carbs over 2 units gives 15.0, stored as the
        // Float string "15.0".
        carbVal = carbVal / finalNumbers;
        fatVal = fatVal / finalNumbers;
        proteinVal = proteinVal / finalNumbers;
        String carbValString = carbVal + "";
        String fatValString = fatVal + "";
        String proteinValString = proteinVal + "";
        // The int cast drops any fraction left after the kJ conversion. The int calorie stays the
        // total for all the units, as the diary entry made by addToDiary reads it; the per-unit
        // float is kept separately by setKclInString below.
        CustomFood customFood = new CustomFood(foodName, (int) caloriesVal, measure, fatValString, proteinValString, carbValString);
        // Each optional nutrient follows the same rule: blank stays "", otherwise the parsed value
        // divided by the unit count is stored as a Float string.
        if (!saturatedFatInput.getText().toString().isEmpty()) {
          String saturatedFatText = saturatedFatInput.getText().toString();
          float satNo = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(saturatedFatText));
          satNo = satNo / finalNumbers;
          customFood.setSaturatedfat(satNo + "");
        } else {
          customFood.setSaturatedfat("");
        }
        if (!monoFatInput.getText().toString().isEmpty()) {
          String mono = monoFatInput.getText().toString();
          float monoNo = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(mono));
          monoNo = monoNo / finalNumbers;
          customFood.setMonosaturatedfat(monoNo + "");
        } else {
          customFood.setMonosaturatedfat("");
        }
        if (!sugarInput.getText().toString().isEmpty()) {
          String sugarText = sugarInput.getText().toString();
          float sugarNo = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(sugarText));
          sugarNo = sugarNo / finalNumbers;
          customFood.setSugars(sugarNo + "");
        } else {
          customFood.setSugars("");
        }

        if (!fiberInput.getText().toString().isEmpty()) {
          String fiberText = fiberInput.getText().toString();
          float fiberNo = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(fiberText));
          fiberNo = fiberNo / finalNumbers;
          customFood.setFibers(fiberNo + "");
        } else {
          customFood.setFibers("");
        }
        if (!sodiumInput.getText().toString().isEmpty()) {
          String sodiumText = sodiumInput.getText().toString();
          float sodiumNo = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(sodiumText));
          sodiumNo = sodiumNo / finalNumbers;
          customFood.setSodium(sodiumNo + "");
        } else {
          customFood.setSodium("");
        }
        if (!calciumInput.getText().toString().isEmpty()) {
          String calciumText = calciumInput.getText().toString();
          float calciumNo = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(calciumText));
          calciumNo = calciumNo / finalNumbers;
          customFood.setCalcium(calciumNo + "");
        } else {
          customFood.setCalcium("");
        }
        if (!ironInput.getText().toString().isEmpty()) {
          String ironText = ironInput.getText().toString();
          float ironNo = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(ironText));
          ironNo = ironNo / finalNumbers;
          customFood.setIron(ironNo + "");
        } else {
          customFood.setIron("");
        }
        if (!vitaminAInput.getText().toString().isEmpty()) {
          String vitaminAText = vitaminAInput.getText().toString();
          float vitaminANo = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(vitaminAText));
          vitaminANo = vitaminANo / finalNumbers;
          customFood.setVitamina(vitaminANo + "");
        } else {
          customFood.setVitamina("");
        }
        if (!vitaminCInput.getText().toString().isEmpty()) {
          String vitaminCText = vitaminCInput.getText().toString();
          float vitaminCNo = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(vitaminCText));
          vitaminCNo = vitaminCNo / finalNumbers;
          customFood.setVitaminc(vitaminCNo + "");
        } else {
          customFood.setVitaminc("");
        }
        if (!cholesterolInput.getText().toString().isEmpty()) {
          String cholesterolText = cholesterolInput.getText().toString();
          float cholesterolNo = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(cholesterolText));
          cholesterolNo = cholesterolNo / finalNumbers;
          customFood.setCholeserol(cholesterolNo + "");
        } else {
          customFood.setCholeserol("");
        }
        // Per-unit calorie as a float string, so fractions survive: 119 kcal over 2 units gives
        // "59.5". fillFormFromCustomFood prefers this value over the int calorie.
        customFood.setKclInString((caloriesVal / finalNumbers)+"");
        // String.valueOf on a float, so 2 units is stored as "2.0".
        customFood.setNumbers(String.valueOf(finalNumbers));
        // Edit mode replaces the record found by originalName. Otherwise lastCreatedFood is
        // assigned before addCustomFood, so it is already set whenever onFoodChanged reads it.
        if (editMode) {
          customFoodPresenter.updateCustomFood(originalName, customFood);
        } else {
          lastCreatedFood = customFood;
          customFoodPresenter.addCustomFood(customFood);

            // Event label joins name, measure and unit count with underscores, for example
            // "oats_bowl_2.0".
            AnalyticsLogger.logEvent("my_custom_create_new_success", lastCreatedFood.getCustomfood()+"_"+lastCreatedFood.getMeasure()+"_"+lastCreatedFood.getNumberOfUnits());
        }
      } else {
        float carbVal = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(carb));
        float fatVal = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(fat));
        float proteinVal = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(protein));
        // Calories are rounded rather than truncated before the optional kJ step: "250.6" becomes
        // 251, and in kJ mode 251 / 4.184 = 59.99 truncates to 59.
        int caloriesVal;
        try {
          // Convert string to integer
          caloriesVal = Math.round(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(calories)));
          if (calorieUnit.equals("KJ")) {
            // Convert KJ to KCal
            caloriesVal = (int) (caloriesVal / 4.184);
          }
        } catch (NumberFormatException e) {
            // Report as a non-fatal error
            CustomKeysAndValues customEvent =
                    new CustomKeysAndValues.Builder()
                            .putString("error", e.toString())
                            .build();

            // Only the calorie parse is caught here; a bad carb, fat or protein value above throws
            // before this point and is handled by onAddCustomFoodClicked. On this path nothing is
            // saved.
            FirebaseCrashlytics.getInstance().setCustomKeys(customEvent);
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("AppNumberFormatException"));

            Toast.makeText(getApplicationContext(), "Please provide valid calorie value", Toast.LENGTH_LONG).show();
            return;
        }

        // Macros go in as typed, since dividing by a unit count of 1 would not change them.
        CustomFood customFood = new CustomFood(foodName, caloriesVal, measure, fatVal + "", proteinVal + "", carbVal + "");
        // finalNumbers is 1 in this branch, so these divisions leave each optional nutrient as
        // entered.
        if (!saturatedFatInput.getText().toString().isEmpty()) {
          String saturatedFatText = saturatedFatInput.getText().toString();
          float satNo = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(saturatedFatText));
            satNo = satNo / finalNumbers;
          customFood.setSaturatedfat(satNo + "");
        } else {
          customFood.setSaturatedfat("");
        }
        if (!monoFatInput.getText().toString().isEmpty()) {
          String mono = monoFatInput.getText().toString();
          float monoNo = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(mono));
          monoNo = monoNo / finalNumbers;
          customFood.setMonosaturatedfat(monoNo + "");
        } else {
          customFood.setMonosaturatedfat("");
        }
        if (!sugarInput.getText().toString().isEmpty()) {
          String sugarText = sugarInput.getText().toString();
          float sugarNo = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(sugarText));
          sugarNo = sugarNo / finalNumbers;
          customFood.setSugars(sugarNo + "");
        } else {
          customFood.setSugars("");
        }

        if (!fiberInput.getText().toString().isEmpty()) {
          String fiberText = fiberInput.getText().toString();
          float fiberNo = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(fiberText));
          fiberNo = fiberNo / finalNumbers;
          customFood.setFibers(fiberNo + "");
        } else {
          customFood.setFibers("");
        }
        if (!sodiumInput.getText().toString().isEmpty()) {
          String sodiumText = sodiumInput.getText().toString();
          float sodiumNo = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(sodiumText));
          sodiumNo = sodiumNo / finalNumbers;
          customFood.setSodium(sodiumNo + "");
        } else {
          customFood.setSodium("");
        }
        if (!calciumInput.getText().toString().isEmpty()) {
          String calciumText = calciumInput.getText().toString();
          float calciumNo = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(calciumText));
          calciumNo = calciumNo / finalNumbers;
          customFood.setCalcium(calciumNo + "");
        } else {
          customFood.setCalcium("");
        }
        if (!ironInput.getText().toString().isEmpty()) {
          String ironText = ironInput.getText().toString();
          float ironNo = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(ironText));
          ironNo = ironNo / finalNumbers;
          customFood.setIron(ironNo + "");
        } else {
          customFood.setIron("");
        }
        if (!vitaminAInput.getText().toString().isEmpty()) {
          String vitaminAText = vitaminAInput.getText().toString();
          float vitaminANo = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(vitaminAText));
          vitaminANo = vitaminANo / finalNumbers;
          customFood.setVitamina(vitaminANo + "");
        } else {
          customFood.setVitamina("");
        }
        if (!vitaminCInput.getText().toString().isEmpty()) {
          String vitaminCText = vitaminCInput.getText().toString();
          float vitaminCNo = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(vitaminCText));
          vitaminCNo = vitaminCNo / finalNumbers;
          customFood.setVitaminc(vitaminCNo + "");
        } else {
          customFood.setVitaminc("");
        }
        if (!cholesterolInput.getText().toString().isEmpty()) {
          String cholesterolText = cholesterolInput.getText().toString();
          float cholesterolNo = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(cholesterolText));
          cholesterolNo = cholesterolNo / finalNumbers;
          customFood.setCholeserol(cholesterolNo + "");
        } else {
          customFood.setCholeserol("");
        }
        // This branch sets no per-unit calorie string; the int calorie passed to the constructor
        // carries the value on its own.
        customFood.setNumbers(String.valueOf(finalNumbers));

        // The same save and analytics path as the multi-unit branch, chosen by editMode.
        if (editMode) {
          customFoodPresenter.updateCustomFood(originalName, customFood);
        } else {
          lastCreatedFood = customFood;
          customFoodPresenter.addCustomFood(customFood);
            AnalyticsLogger.logEvent("my_custom_create_new_success", lastCreatedFood.getCustomfood()+"_"+lastCreatedFood.getMeasure()+"_"+lastCreatedFood.getNumberOfUnits());

        }
      }
    }
  }

  /**
   * Builds a diary entry around a just-created custom food and saves it through
   * foodDiaryPresenter. Called from onFoodChanged after an add; it needs the unit field to be
   * non-empty.
   */
  private void addToDiary(CustomFood customFood) {
    if (!ratioFactorInput.getText().toString().isEmpty()) {
      FoodDetail foodDetail = new FoodDetail();
      String tag = getIntent().getStringExtra("tag");
      // The measure saved with the diary entry comes from the launching intent, not from the
      // form's measure field.
      String measure = getIntent().getStringExtra("measure");
      // The separator is normalized as in submitFood, so "1,5" parses the same way here.
      float ratioFactor = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(ratioFactorInput.getText().toString()));
      // The parsed unit count is written on both the food and the diary entry, e.g. "2" gives 2.0
      // on each.
      customFood.setRatioFactor(ratioFactor);
      foodDetail.setRatioFactor(ratioFactor);
      if (tag != null) {
        // The tag is split on '$' and only its first piece, taken as the entry's date, is used
        // below.
        String[] tagParts = tag.split("\\$");
        foodDetail.setTag(tag);
        foodDetail.setMeasure(measure);
        // A tag without '$' still yields one element, so tagParts[0] is the whole tag.
        foodDetail.setDate(tagParts[0]);
        try {
          // Parses the date piece with the pattern yyyy-MM-dd. If it does not match, the stack
          // trace is printed and week and month stay unset, but the entry is still saved below.
          Date date = new SimpleDateFormat("yyyy-MM-dd").parse(tagParts[0]);

          // Week and month labels are derived from the parsed date by CalendarUtils and stored
          // alongside it.
          final String week = CalendarUtils.getWeekLabelForDate(date);
          final String month = CalendarUtils.formatMonthYear(date);

          foodDetail.setWeek(week);
          foodDetail.setMonth(month);
        } catch (ParseException e) {
          e.printStackTrace();
        }

      }

      foodDetail.setCustomFood(customFood);
      // Saves even when no tag was passed, in which case the entry has no date, week or month.
      foodDiaryPresenter.saveFoodDetail(foodDetail);

    } else {
      dialogHelper.showMessage("Please enter quantity for food", "OK");
    }

  }

  /**
   * Click handler for the add/update button. Any NumberFormatException thrown while submitFood
   * parses inputs ends up here; it is reported to Crashlytics as a non-fatal with the error text
   * as a custom key, and the user sees a toast.
   */
  private void onAddCustomFoodClicked(View view) {
    try {
      AnalyticsLogger.logEvent("my_custom_create_new_clicked","");
      submitFood();
    } catch (NumberFormatException e) {
        // Report as a non-fatal error
        CustomKeysAndValues customEvent =
                new CustomKeysAndValues.Builder()
                        .putString("error", e.toString())
                        .build();

        FirebaseCrashlytics.getInstance().setCustomKeys(customEvent);
        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("AppNumberFormatException"));
        e.printStackTrace();
        Toast.makeText(getApplicationContext(), "Please enter valid number", Toast.LENGTH_LONG).show();
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  /**
   * Opens a web search for the typed food name followed by the localized nutritions string, so the
   * user can look up values to enter. An empty name shows a dialog instead.
   */
  private void onFindNutrientsClicked(View v) {
    AnalyticsLogger.logEvent("my_custom_find_clicked","");
    String foodName = foodNameInput.getText().toString();
    if (!foodName.equals("")) {
      try {
        String foodTerm = foodName + " " + getString(R.string.nutritions);
        String baseUrl = "http://www.google.com/search?q=";
        // URLEncoder turns spaces into '+' and encodes other characters as UTF-8 percent escapes,
        // so names with spaces or accents stay within the query parameter.
        String url = baseUrl + URLEncoder.encode(foodTerm, "UTF-8");
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    } else {
      dialogHelper.showMessage("Please add custom food name first", "Ok");
    }
  }

  /**
   * Both the toolbar's navigation icon and this handler just close the screen without saving.
   */
  private void onNavigateBack(View view) {
    finish();
  }

  /**
   * Installs the toolbar as the action bar; getSupportActionBar is called after
   * setSupportActionBar so it returns this toolbar's bar for the up arrow.
   */
  private void setupToolbar() {
    toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle("Edit Food");
    toolbar.setTitleTextColor(Color.WHITE);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbar.setNavigationOnClickListener(v -> onNavigateBack(v));
  }


  /**
   * Prefills the form from a stored CustomFood. Stored macros and nutrients are per unit, so each
   * is multiplied by numberOfUnits for display; both branches disable the name field, since edits
   * are keyed by the original name.
   */
  private void fillFormFromCustomFood(CustomFood customFood) {
    // && binds tighter than ||, so this branch runs when the food is non-null with measure "gram"
    // in any case, or when its ratio factor is above 1.
    if(customFood!=null && customFood.getMeasure().toLowerCase().equals("gram")|| customFood.getRatioFactor()>1){
      foodNameInput.setText(customFood.getCustomfood());
      foodNameInput.setEnabled(false);
      // numberOfUnits is stored as text such as "2.0", so it is parsed back into a float here.
      float numberOfUnits = Float.parseFloat(customFood.getNumberOfUnits());

      // The float per-unit calorie string is used when present, since the int calorie may have
      // lost a fraction.
      float calorieValue =0;
      if(customFood.getKclInString()!=null)
      calorieValue = Float.parseFloat(customFood.getKclInString());
      else
      calorieValue = customFood.getCalorie();
      float carbValue = Float.parseFloat(customFood.getCarb());
      float proteinValue = Float.parseFloat(customFood.getProtien());
      float fatValue = Float.parseFloat(customFood.getFat());
      // Conversion happens before the unit multiply; the int cast in submitFood means kJ values do
      // not round-trip exactly.
      if (calorieUnit.equals("KJ")) {
        // Convert KCal to KJ
        calorieValue = (float) (calorieValue * 4.184);
      }
      // Worked example: "59.5" kcal per unit and 2 units gives 119.00; in kJ mode 59.5 × 4.184 × 2
      // = 497.896, shown as 497.90.
      calorieValue = calorieValue * numberOfUnits;
      // Formatting with the default locale may use a comma as the decimal separator; submitFood
      // normalizes separators before parsing, so the prefilled text can be submitted again.
      calorieInput.setText(String.format(Locale.getDefault(), "%.2f", calorieValue));
      carbsInput.setText(String.format(Locale.getDefault(), "%.2f", carbValue * numberOfUnits));
      proteinInput.setText(String.format(Locale.getDefault(), "%.2f", proteinValue * numberOfUnits));
      fatInput.setText(String.format(Locale.getDefault(), "%.2f", fatValue * numberOfUnits));


      // Optional nutrients are only written when stored non-empty, which leaves the field blank
      // for those saved as "".
      if (customFood.getMonosaturatedfat() != null && !customFood.getMonosaturatedfat().isEmpty()) {
        monoFatInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getMonosaturatedfat()) * numberOfUnits));
      }
      if (customFood.getSaturatedfat() != null && !customFood.getSaturatedfat().isEmpty()) {
        saturatedFatInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getSaturatedfat()) * numberOfUnits));
      }
      if (customFood.getSugars() != null && !customFood.getSugars().isEmpty()) {
        sugarInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getSugars()) * numberOfUnits));
      }
      if (customFood.getFibers() != null && !customFood.getFibers().isEmpty()) {
        fiberInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getFibers()) * numberOfUnits));
      }
      if (customFood.getSodium() != null && !customFood.getSodium().isEmpty()) {
        sodiumInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getSodium()) * numberOfUnits));
      }
      if (customFood.getCalcium() != null && !customFood.getCalcium().isEmpty()) {
        calciumInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getCalcium()) * numberOfUnits));
      }
      if (customFood.getIron() != null && !customFood.getIron().isEmpty()) {
        ironInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getIron()) * numberOfUnits));
      }
      if (customFood.getVitamina() != null && !customFood.getVitamina().isEmpty()) {
        vitaminAInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getVitamina()) * numberOfUnits));
      }
      if (customFood.getVitaminc() != null && !customFood.getVitaminc().isEmpty()) {
        vitaminCInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getVitaminc()) * numberOfUnits));
      }
      if (customFood.getCholeserol() != null && !customFood.getCholeserol().isEmpty()) {
        cholesterolInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getCholeserol()) * numberOfUnits));
      }


      // The unit count is shown as stored, e.g. "2.0", so a resubmit parses it to the same factor.
      measureInput.setText(customFood.getMeasure());
      ratioFactorInput.setText(customFood.getNumberOfUnits());
    }else {
      // The stored values are per unit, so calories, macros and the optional nutrients below are
      // all multiplied by numberOfUnits for display.
      float numberOfUnits = Float.parseFloat(customFood.getNumberOfUnits());
      // As in the first branch, the float per-unit calorie is preferred when present.
      float calorieValue = customFood.getKclInString() != null ? Float.parseFloat(customFood.getKclInString()) : customFood.getCalorie();

      // Unlike the first branch, calories here are cast to int, so fractions are dropped: 59.5
      // kcal × 2 units shows 119, and in kJ mode 497.896 shows 497.
      foodNameInput.setText(customFood.getCustomfood());
      foodNameInput.setEnabled(false);
      if (calorieUnit.equals("KJ")) {
        // Convert KCal to KJ
        calorieInput.setText(String.valueOf((int) (calorieValue * 4.184 * numberOfUnits)));
      } else {
        calorieInput.setText(String.valueOf((int) (calorieValue * numberOfUnits)));
      }
      // Macros are still shown with two decimals, so only the calorie field loses its fraction in
      // this branch.
      carbsInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getCarb()) * numberOfUnits));
      proteinInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getProtien()) * numberOfUnits));
      fatInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getFat()) * numberOfUnits));
      measureInput.setText(customFood.getMeasure());
      ratioFactorInput.setText(customFood.getNumberOfUnits());


      if (customFood.getMonosaturatedfat() != null && !customFood.getMonosaturatedfat().isEmpty()) {
        monoFatInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getMonosaturatedfat()) * numberOfUnits));
      }
      if (customFood.getSaturatedfat() != null && !customFood.getSaturatedfat().isEmpty()) {
        saturatedFatInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getSaturatedfat()) * numberOfUnits));
      }
      if (customFood.getSugars() != null && !customFood.getSugars().isEmpty()) {
        sugarInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getSugars()) * numberOfUnits));
      }
      if (customFood.getFibers() != null && !customFood.getFibers().isEmpty()) {
        fiberInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getFibers()) * numberOfUnits));
      }
      if (customFood.getSodium() != null && !customFood.getSodium().isEmpty()) {
        sodiumInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getSodium()) * numberOfUnits));
      }
      if (customFood.getCalcium() != null && !customFood.getCalcium().isEmpty()) {
        calciumInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getCalcium()) * numberOfUnits));
      }
      if (customFood.getIron() != null && !customFood.getIron().isEmpty()) {
        ironInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getIron()) * numberOfUnits));
      }
      if (customFood.getVitamina() != null && !customFood.getVitamina().isEmpty()) {
        vitaminAInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getVitamina()) * numberOfUnits));
      }
      if (customFood.getVitaminc() != null && !customFood.getVitaminc().isEmpty()) {
        vitaminCInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getVitaminc()) * numberOfUnits));
      }
      if (customFood.getCholeserol() != null && !customFood.getCholeserol().isEmpty()) {
        cholesterolInput.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getCholeserol()) * numberOfUnits));
      }
    }

  }

  /**
   * Prefills the form from a FoodDetail's nutrient totals. The name, measure and quantity come
   * from intent extras rather than from the FoodDetail itself.
   */
  private void fillFormFromFoodDetail(FoodDetail foodDetail) {
    DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
    DecimalFormat df;
    // The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 12.5 shows as
    // "12.5" and 3.0 as "3", using the default locale's separator.
    df = new DecimalFormat("#.##", otherSymbols);
    String measure = getIntent().getStringExtra("measure");
    measureInput.setText(measure);
    String quantity = getIntent().getStringExtra("quantity");
    ratioFactorInput.setText(String.valueOf(quantity));


    String food_name = getIntent().getStringExtra("food_name");
    foodNameInput.setText(food_name);
    // Calories are written with String.valueOf, without the two-decimal formatting used for the
    // nutrients.
    calorieInput.setText(String.valueOf(foodDetail.getCalories()));
    // Each nutrient is written only when both the totals object and that nutrient are non-null;
    // missing ones leave whatever the field already holds.
    if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getProtien() != null) {
        String protienInput = String.valueOf(df.format(foodDetail.getTotalNutrients().getProtien().getQuantity()));
      proteinInput.setText(protienInput);
    }
    if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getCarbs() != null) {
        String carbsInputString = String.valueOf(df.format(foodDetail.getTotalNutrients().getCarbs().getQuantity()));
      carbsInput.setText(carbsInputString);
    }
    if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getFat() != null) {
        String fatInputString = String.valueOf(df.format(foodDetail.getTotalNutrients().getFat().getQuantity()));
      fatInput.setText(fatInputString);

    }
    if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getFatMonoSaturtated() != null) {
        String fatMonoInput = String.valueOf(df.format(foodDetail.getTotalNutrients().getFatMonoSaturtated().getQuantity()));
      monoFatInput.setText(fatMonoInput);
    }
    if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getFatSaturated() != null) {
        String fatSaturatedInput = String.valueOf(df.format(foodDetail.getTotalNutrients().getFatSaturated().getQuantity()));
      saturatedFatInput.setText(fatSaturatedInput);
    }
    if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getSugar() != null) {
        String sugarInputString = String.valueOf(df.format(foodDetail.getTotalNutrients().getSugar().getQuantity()));
      sugarInput.setText(sugarInputString);
    }
    if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getFiber() != null) {
        String fiberInputString = String.valueOf(df.format(foodDetail.getTotalNutrients().getFiber().getQuantity()));
      fiberInput.setText(fiberInputString);
    }
    if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getSodium() != null) {
        String sodiumInputString = String.valueOf(df.format(foodDetail.getTotalNutrients().getSodium().getQuantity()));
      sodiumInput.setText(sodiumInputString);
    }
    if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getCalcium() != null) {
        String calciumInputString = String.valueOf(df.format(foodDetail.getTotalNutrients().getCalcium().getQuantity()));
      calciumInput.setText(calciumInputString);
    }
    if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getIron() != null) {
        String ironInputString = String.valueOf(df.format(foodDetail.getTotalNutrients().getIron().getQuantity()));
      ironInput.setText(ironInputString);
    }
    if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getVitaminA() != null) {
        String vitaminAInputString = String.valueOf(df.format(foodDetail.getTotalNutrients().getVitaminA().getQuantity()));
      vitaminAInput.setText(vitaminAInputString);
    }
    if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getVitC() != null) {
        String vitaminCInputString = String.valueOf(df.format(foodDetail.getTotalNutrients().getVitC().getQuantity()));
      vitaminCInput.setText(vitaminCInputString);
    }
    if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getCholesterol() != null) {
        String cholesterolInputString = String.valueOf(df.format(foodDetail.getTotalNutrients().getCholesterol().getQuantity()));
      cholesterolInput.setText(cholesterolInputString);
    }

  }

  private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

  /**
   * Wraps the base context with ViewPump so view inflation for this activity goes through
   * ViewPump's interceptors.
   */
  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
  }


    /**
     * The activity takes no action on these FoodDetailView callbacks; it only uses
     * foodDiaryPresenter to save diary entries.
     */
    @Override
    public void onFoodsLoaded(List foodDetails) {

    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void showFoodDetail(FoodDetail foodDetail) {

    }

    @Override
    public void showSelroBexFood(ActionEvent action) {

    }

    /**
     * Receives the presenter's result code after a save. Code 4 shows the "updated" message, code
     * 2 handles a newly added food, and any other code records first-food state and moves to the
     * main screen.
     */
    @Override
    public void onFoodChanged(int action) {
      // Only these exact codes are matched; every other value, including 0 or negative codes,
      // falls into the last branch.
      if(action == 4){
        dialogHelper.showMessage(getString(R.string.custom_food_updated), getString(R.string.ok) );
      }else if(action == 2){

          Bundle bundle = new Bundle();
          bundle.putString("food_name", foodNameInput.getText().toString());
          bundle.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
          // The new food is wrapped in a FoodDetail so it can be passed to
          // FoodDatabase.logFoodList, which takes a list of details.
          FoodDetail loggedDetail = new FoodDetail();
          loggedDetail.setCustomFood(lastCreatedFood);
          ArrayList<FoodDetail> foods = new ArrayList<>();
          foods.add(loggedDetail);
          new FoodDatabase().logFoodList(foods, getApplicationContext());
          dialogHelper.showMessage(getString(R.string.custom_food_added), getString(R.string.ok) );
          // Relies on lastCreatedFood set in submitFood; addToDiary then needs the unit field
          // still filled.
          addToDiary(lastCreatedFood);

        } else {
          AnalyticsLogger.logEvent("edamam_food_edit_add","");
          // Marks that the user has added a first food before leaving the screen.
          Prefs.setIsFirstFoodAddded(getApplicationContext(), true);
          Intent intent;
          // Both outcomes of the "is_fresh_user" check start NewMainActivity, after which this
          // activity finishes.
          if (!AppPrefs.getBoolean("is_fresh_user", false)) {
              intent =new Intent(
                      getApplicationContext(),
                      NewMainActivity.class);
          }else{
              intent =new Intent(
                      getApplicationContext(),
                      NewMainActivity.class);
          }
          startActivity(intent);
          finish();
      }
    }

    /**
     * Used by addToDiary to save the diary entry; its view is set to this activity in onCreate.
     */
    @Inject
    public FoodDetailPresenter foodDiaryPresenter;
    /**
     * Order matters here: the injected helpers and presenters are used right after
     * AppInitializer.init, views must be bound before any fill method runs, and calorieUnit must
     * be read before fillFormFromCustomFood converts values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout picks it up.
        setTheme(R.style.AppThemeGreen);
        AppInitializer.init(this);
      setContentView(R.layout.edit_food_new);
      Bundle bundle;
      foodDiaryPresenter.setView(this);

      // Locks the screen to portrait.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      CoordinatorLayout coordinateLayout = findViewById(R.id.coordinate_layout);
      dialogHelper.setRootLayout(coordinateLayout);
      customFoodPresenter.setCallback(this);
       setupToolbar();
      bundle = new Bundle();
      bundle.putString("country", getResources().getConfiguration().locale.getDisplayCountry());

      foodNameInput = findViewById(R.id.foodname);
      calorieInput = findViewById(R.id.expected_calorie);
        // Read before any prefill because both fill methods and later submits depend on it; it
        // also becomes the calorie field's hint.
        calorieUnit = CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());
        calorieInput.setHint(calorieUnit);
      fatInput = findViewById(R.id.expected_fat);
      proteinInput = findViewById(R.id.expected_protien);
      carbsInput = findViewById(R.id.expected_carbs);
      monoFatInput = findViewById(R.id.monosaturated_fat);
      saturatedFatInput = findViewById(R.id.saturated_fat);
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
      ratioFactorInput = findViewById(R.id.ratio_factor);
      otherContainer = findViewById(R.id.other_container);
      otherNutrientsLayout = findViewById(R.id.other_nutrients_layout);

      // In edit mode the stored food from the "custom_food" extra prefills the form, and its name
      // becomes originalName for the later update call.
      editMode = getIntent().getBooleanExtra("is_edit", false);
      if (editMode) {
        CustomFood customFood = (CustomFood) getIntent().getSerializableExtra("custom_food");
        fillFormFromCustomFood(customFood);
        originalName = customFood.getCustomfood();

        addButton.setText("UPDATE");
      }
      addButton.setOnClickListener(v -> onAddCustomFoodClicked(v));
      findViewById(R.id.find_nutrients).setOnClickListener(v -> onFindNutrientsClicked(v));
      // Each tap flips the extra nutrients section between VISIBLE and GONE, tracked by
      // otherNutrientsVisible.
      otherContainer.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (otherNutrientsVisible) {
            otherNutrientsLayout.setVisibility(View.VISIBLE);
            otherNutrientsVisible = false;
          } else {
            otherNutrientsLayout.setVisibility(View.GONE);
            otherNutrientsVisible = true;
          }
        }
      });

      // This prefill runs after the edit-mode one, so values written here replace those set from
      // the "custom_food" extra.
      boolean isCustom = getIntent().getBooleanExtra("is_custom_food",false);
      if(isCustom){
        CustomFood customFood  = (CustomFood) getIntent().getSerializableExtra("food_obj");
        fillFormFromCustomFood(customFood);
      }else{
        // When "is_custom_food" is false or missing, "food_obj" is read as a FoodDetail and its
        // totals fill the form.
        FoodDetail foodDetail  = (FoodDetail) getIntent().getSerializableExtra("food_obj");
        fillFormFromFoodDetail(foodDetail);
      }

    }


}
