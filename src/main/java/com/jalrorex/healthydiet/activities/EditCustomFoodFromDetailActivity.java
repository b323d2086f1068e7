/*
 * Lets the user create or edit a custom food's energy, macronutrient and optional micronutrient
 * values, and hands the food back to the calling screen. onCreate binds the views and reads the
 * energy unit label. When the "is_edit" extra is true, it prefills the form through fillFields
 * from the "custom_food" extra, scaling stored per-unit values up by the saved unit count. The add
 * button runs saveCustomFood, which validates the form, divides the values by the entered unit
 * count, and returns the food under the same "custom_food" key with RESULT_OK. Energy is kept in
 * kilocalories: when the label is "KJ", values are divided by 4.184 on save and multiplied by it
 * on fill.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleRegistry;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.presentar.CustomFoodPresenter;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;

import rx.functions.Cancellable;
import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.DialogHelper;
import app.food.FoodDatabase;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import injection.HasFragmentInjector;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Acts as the Dagger fragment-injector host and as the presenter's callback target. Data flows
 * from the form fields through saveCustomFood into the customFood field, and from there into the
 * result intent and onFoodChanged.
 */
public class EditCustomFoodFromDetailActivity extends AppCompatActivity
        implements HasFragmentInjector, CustomFoodPresenter.FoodChangeCallback {

    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;

    /**
     * Form inputs. Every field except the name and measure is parsed as a number on save, normally
     * after DecimalSeparatorUtils normalizes the decimal separator.
     */
    private EditText foodNameEditText, proteinEditText, calorieEditText, fatEditText, carbsEditText
            , monoFatEditText, saturatedFatEditText, sugarEditText, fiberEditText
            , sodiumEditText, calciumEditText, ironEditText, vitaminAEditText, vitaminCEditText, cholesterolEditText, measureEditText, ratioFactorEditText;

    /**
     * Label from CalorieUnitUtils. The only value ever compared is "KJ", which turns on kilojoule
     * conversion in both fillFields and saveCustomFood, so it must be set before fillFields runs.
     */
    private String energyUnit;

    private TextView cardTitle, foodNameLabel;
    private Button addButton;
    private LinearLayout foodLayout, findNutrientsLayout, otherNutrientsLayout;
    /**
     * Assigned only in saveCustomFood, because onCreate's edit path uses a local of the same name.
     * onFoodChanged therefore sees the most recently saved food, or null if nothing has been saved
     * in this activity instance.
     */
    private CustomFood customFood;
    /**
     * Taken from the "is_edit" extra. It decides the prefill, the button and card text, the
     * toolbar title and whether the other-nutrients panel starts open.
     */
    private boolean isEdit;
    private String originalName;
    /**
     * Measure text captured on each save and passed into the new CustomFood.
     */
    private String measureText;

    private RelativeLayout otherContainer;

    /**
     * Tracks the other-nutrients panel. Each tap on otherContainer flips it, and edit mode forces
     * it to false, keeping it in step with the panel's visibility.
     */
    private boolean otherCollapsed = true;

    @Inject
    DialogHelper alerts;

    private Toolbar toolbar;


    private Cancellable pendingAd;


    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);


    /**
     * onCreate registers this activity as the presenter's callback, which is how onFoodChanged and
     * onFoodsLoaded get called.
     */
    @Inject
    CustomFoodPresenter presenter;


    /**
     * Builds a CustomFood from the form and returns it to the caller. Any failed check returns
     * early and leaves the form open. Values entered for several units are divided by the unit
     * count from ratioFactorEditText, so the food is stored per single unit. Blank carb, protein
     * and fat become "0", while the other optional nutrients become "". This matches fillFields,
     * which parses the first three without an empty check.
     */
    private void saveCustomFood() throws ParseException {
        try {
            String foodName = foodNameEditText.getText().toString();
            String calorieexpectedstr = calorieEditText.getText().toString();
            String fatexpectedstr = fatEditText.getText().toString();
            String protienexpectedstr = this.proteinEditText.getText().toString();
            String carbexpectedstr = carbsEditText.getText().toString();
            String monofatstr = monoFatEditText.getText().toString();
            String saturatedfatstr = saturatedFatEditText.getText().toString();
            String sugarsstr = sugarEditText.getText().toString();
            String fibersstr = fiberEditText.getText().toString();
            String sodiumstr = sodiumEditText.getText().toString();
            String calciostr = calciumEditText.getText().toString();
            String ironstr = ironEditText.getText().toString();
            String vitaminastr = vitaminAEditText.getText().toString();
            String vitamincstr = vitaminCEditText.getText().toString();
            String kolestrolstr = cholesterolEditText.getText().toString();
            measureText = measureEditText.getText().toString();
            String ratioFactorstr = ratioFactorEditText.getText().toString();

            // Only the empty string is rejected. Whitespace in a numeric field passes this check
            // and fails later, during parsing.
            if (foodName.equals("") || calorieexpectedstr.equals("") || measureText.equals("") || ratioFactorstr.equals("")) {
                alerts.showAlert("Please fill all required fields marked with *", "OK");
                return;
            }
            CustomFood editedFood;
            float proteinexpected, fatexpected, carbdexpected, monofatexpected
                    , fiberexpected, saturatedfatexpected, sugarexpected
                    , sodiumexpected, calciumexpected, ironexpected, vitaminaexpected, vitamincexpected, kolestrolexpected;

            // A non-numeric unit count throws NumberFormatException, which the outer catch turns
            // into a short toast.
            float ratioFactor = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(ratioFactorstr));
            // A count of exactly 1 falls through to the second path below, which accepts only
            // whole-number calories.
            if (ratioFactor != 1) {
                // Values entered for several units are stored per single unit
                float calorieValue = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(calorieexpectedstr));
                // Kilojoules are converted and truncated before the division. Example: 836 kJ for
                // 2 units gives (int)(836 / 4.184) = 199, then 199 / 2 = 99.5. In kcal, 200 for 2
                // units gives 100.
                float calories = (energyUnit.equals("KJ") ? (int) (calorieValue / 4.184) : calorieValue) / ratioFactor;
                // The constructor receives the truncated calories (99 in the example), so the
                // fractional part survives only in kclInString.
                editedFood = new CustomFood(foodName, (int) calories, measureText, "0", "0", "0");

                // Example: carb "30" with a count of 2 stores "15.0". String.valueOf of a float
                // always keeps a decimal part.
                if (!carbexpectedstr.isEmpty()) {
                    carbdexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(carbexpectedstr));
                    editedFood.setCarb(String.valueOf(carbdexpected / ratioFactor));
                } else editedFood.setCarb("0");

                if (!protienexpectedstr.isEmpty()) {
                    proteinexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(protienexpectedstr));
                    editedFood.setProtien(String.valueOf(proteinexpected / ratioFactor));
                } else editedFood.setProtien("0");
                if (!fatexpectedstr.isEmpty()) {
                    fatexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(fatexpectedstr));
                    editedFood.setFat(String.valueOf(fatexpected / ratioFactor));
                } else editedFood.setFat("0");
                // A blank value here is stored as "" rather than "0", and fillFields skips it
                // instead of showing a number.
                if (!saturatedFatEditText.getText().toString().isEmpty()) {
                    saturatedfatexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(saturatedfatstr));
                    editedFood.setSaturatedfat(String.valueOf(saturatedfatexpected / ratioFactor));
                } else editedFood.setSaturatedfat("");
                if (!monoFatEditText.getText().toString().isEmpty()) {
                    monofatexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(monofatstr));
                    editedFood.setMonosaturatedfat(String.valueOf(monofatexpected / ratioFactor));
                } else editedFood.setMonosaturatedfat("");
                if (!sugarEditText.getText().toString().isEmpty()) {
                    sugarexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(sugarsstr));
                    editedFood.setSugars(String.valueOf(sugarexpected / ratioFactor));
                } else editedFood.setSugars("");
                if (!fiberEditText.getText().toString().isEmpty()) {
                    fiberexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(fibersstr));
                    editedFood.setFibers(String.valueOf(fiberexpected / ratioFactor));
                } else editedFood.setFibers("");

                if (!sodiumEditText.getText().toString().isEmpty()) {
                    sodiumexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(sodiumstr));
                    editedFood.setSodium(String.valueOf(sodiumexpected / ratioFactor));
                } else editedFood.setSodium("");
                if (!calciumEditText.getText().toString().isEmpty()) {
                    calciumexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(calciostr));
                    editedFood.setCalcium(String.valueOf(calciumexpected / ratioFactor));
                } else editedFood.setCalcium("");

                if (!ironEditText.getText().toString().isEmpty()) {
                    ironexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(ironstr));
                    editedFood.setIron(String.valueOf(ironexpected / ratioFactor));
                } else editedFood.setIron("");

                if (!vitaminAEditText.getText().toString().isEmpty()) {
                    vitaminaexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(vitaminastr));
                    editedFood.setVitamina(String.valueOf(vitaminaexpected / ratioFactor));
                } else editedFood.setVitamina("");

                if (!vitaminCEditText.getText().toString().isEmpty()) {
                    vitamincexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(vitamincstr));
                    editedFood.setVitaminc(String.valueOf(vitamincexpected / ratioFactor));
                } else editedFood.setVitaminc("");

                if (!cholesterolEditText.getText().toString().isEmpty()) {
                    kolestrolexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(kolestrolstr));
                    editedFood.setCholeserol(String.valueOf(kolestrolexpected / ratioFactor));
                } else editedFood.setCholeserol("");

                // Keeps the unrounded per-unit energy ("99.5" in the example). fillFields prefers
                // this over calorie when it restores the form.
                editedFood.kclInString = String.valueOf(calories);
                // Records the unit count as float text, e.g. "2.0".
                editedFood.numbers = String.valueOf(ratioFactor);

                customFood = editedFood;

                // The result goes back under the same "custom_food" key that onCreate reads in
                // edit mode, with RESULT_OK as the result code.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("custom_food", customFood);
                setResult(RESULT_OK, returnIntent);
                finish();
                return;
            }

            // Reached only when the unit count is exactly 1.
            int calorieexpected;

            // The calorie is parsed as a whole number without decimal-separator normalization, so
            // "250.5" or "250,5" lands in the catch. The catch shows a long toast and records a
            // synthetic exception to Crashlytics, with the original message stored under the
            // "error" key.
            try {
                calorieexpected = Integer.parseInt(calorieexpectedstr);
            } catch (NumberFormatException e) {
                Toast.makeText(getApplicationContext(), "Please provide valid calorie value", Toast.LENGTH_LONG).show();
                CustomKeysAndValues keys = new CustomKeysAndValues.Builder()
                        .putString("error", e.toString()).build();

                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setCustomKeys(keys);

                crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                return;
            }

            // Example: 418 kJ gives (int)(418 / 4.184) = 99 kcal.
            if (energyUnit.equals("KJ")) {
                int calories = (int) (calorieexpected / 4.184);

                editedFood = new CustomFood(foodName, calories, measureText, "0", "0", "0");
            } else
                editedFood = new CustomFood(foodName, calorieexpected, measureText, "0", "0", "0");
            // ratioFactor is exactly 1 here, so the division only turns the value into float text:
            // "12" becomes "12.0".
            if (!carbexpectedstr.isEmpty()) {
                carbdexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(carbexpectedstr));
                editedFood.setCarb(String.valueOf(carbdexpected / ratioFactor));
            } else editedFood.setCarb("0");
            if (!protienexpectedstr.isEmpty()) {
                proteinexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(protienexpectedstr));
                editedFood.setProtien(String.valueOf(proteinexpected / ratioFactor));
            } else editedFood.setProtien("0");
            if (!fatexpectedstr.isEmpty()) {
                fatexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(fatexpectedstr));
                editedFood.setFat(String.valueOf(fatexpected / ratioFactor));
            } else editedFood.setFat("0");

            if (!saturatedFatEditText.getText().toString().isEmpty()) {
                saturatedfatexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(saturatedfatstr));
                editedFood.setSaturatedfat(String.valueOf(saturatedfatexpected / ratioFactor));
            } else editedFood.setSaturatedfat("");

            if (!monoFatEditText.getText().toString().isEmpty()) {
                monofatexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(monofatstr));
                editedFood.setMonosaturatedfat(String.valueOf(monofatexpected / ratioFactor));
            } else editedFood.setMonosaturatedfat("");
            if (!sugarEditText.getText().toString().isEmpty()) {
                sugarexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(sugarsstr));
                editedFood.setSugars(String.valueOf(sugarexpected / ratioFactor));
            } else editedFood.setSugars("");
            if (!fiberEditText.getText().toString().isEmpty()) {
                fiberexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(fibersstr));
                editedFood.setFibers(String.valueOf(fiberexpected / ratioFactor));
            } else editedFood.setFibers("");
            if (!sodiumEditText.getText().toString().isEmpty()) {
                sodiumexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(sodiumstr));
                editedFood.setSodium(String.valueOf(sodiumexpected / ratioFactor));
            } else editedFood.setSodium("");
            if (!calciumEditText.getText().toString().isEmpty()) {
                calciumexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(calciostr));
                editedFood.setCalcium(String.valueOf(calciumexpected / ratioFactor));
            } else editedFood.setCalcium("");

            if (!ironEditText.getText().toString().isEmpty()) {
                ironexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(ironstr));
                editedFood.setIron(String.valueOf(ironexpected / ratioFactor));
            } else editedFood.setIron("");

            if (!vitaminAEditText.getText().toString().isEmpty()) {
                vitaminaexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(vitaminastr));
                editedFood.setVitamina(String.valueOf(vitaminaexpected / ratioFactor));
            } else editedFood.setVitamina("");

            if (!vitaminCEditText.getText().toString().isEmpty()) {
                vitamincexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(vitamincstr));
                editedFood.setVitaminc(String.valueOf(vitamincexpected / ratioFactor));
            } else editedFood.setVitaminc("");

            if (!cholesterolEditText.getText().toString().isEmpty()) {
                kolestrolexpected = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(kolestrolstr));
                editedFood.setCholeserol(String.valueOf(kolestrolexpected / ratioFactor));
            } else editedFood.setCholeserol("");

            // kclInString is left unset on this path, and only the unit count "1.0" is recorded.
            editedFood.numbers = String.valueOf(ratioFactor);

            customFood = editedFood;

            Intent returnIntent = new Intent();
            returnIntent.putExtra("custom_food", customFood);
            setResult(RESULT_OK, returnIntent);
            finish();
            return;
        } catch (NumberFormatException e) {
            Toast.makeText(getApplicationContext(), "Please check all fields and input valid numbers", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    private void onAddClicked(View view) {

        try {
            // The event is logged before saving, so a click is counted even when validation then
            // fails.
            AnalyticsLogger.logEvent("my_custom_create_new_clicked", "");
            saveCustomFood();

        } catch (ParseException e) {
            // A ParseException from saveCustomFood is only printed; the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Opens a browser web search for the typed name plus the localized R.string.nutritions text,
     * so the user can look up values to enter. With an empty name it shows an alert instead.
     */
    private void onFindNutrientsClicked(View view) {
        AnalyticsLogger.logEvent("my_custom_find_clicked", "");
        String foodName = foodNameEditText.getText().toString();
        if (!foodName.equals("")) {
            try {
                // URLEncoder uses form encoding, so "Greek yogurt" becomes "Greek+yogurt" in the
                // query. Every Java platform must support UTF-8, so the catch below is not
                // expected to run.
                String url = "http://www.google.com/search?q=" +
                        URLEncoder.encode(foodName + " " + getString(R.string.nutritions), "UTF-8");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                startActivity(browserIntent);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            alerts.showAlert("Please add custom food name first", "Ok");
        }
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED and no food.
     */
    private void onNavigateBackClicked(View view) {
        finish();
    }


    /**
     * Must run after isEdit is set, because the title depends on it. The up arrow is routed to
     * onNavigateBackClicked.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (isEdit)
            toolbar.setTitle("Update Food");
        else
            toolbar.setTitle("Create Food");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onNavigateBackClicked(v));
    }


    /**
     * Supplies the injected dispatcher, so fragments hosted here can be injected through
     * HasFragmentInjector.
     */
    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return fragmentInjector;
    }

    /**
     * ViewPump wraps the base context so that its inflation interceptors apply to every view this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * Copies a stored food into the form, turning stored per-unit values back into totals for the
     * saved unit count; it is the inverse of saveCustomFood. Both branches fill the name field and
     * then disable it, so an edit cannot rename the food. A NumberFormatException from any stored
     * value stops filling at that point, leaves the later fields unchanged, and is only printed.
     */
    private void fillFields(CustomFood customFood) {
        // Stays 1 when no unit count is stored, so values are then shown unscaled.
        float multiplier = 1.0f;
        try {
            // The scaled-back path runs for "gram" measures (compared case-insensitively) or for
            // ratios above 1. Otherwise the stored values are multiplied by the saved unit count.
            if ((customFood != null && customFood.getMeasure().toLowerCase().equals("gram")
                    || (customFood != null && customFood.getRatioFactor() > 1.0f))) {
                // Stored per-unit values are scaled back to the saved number of units
                foodNameEditText.setText(customFood.customfood);
                foodNameEditText.setEnabled(false);

                // If no unit count is stored, energy shows as 0 on this branch, while the other
                // values are still filled with a multiplier of 1.
                float energy;
                if (customFood.getNumberOfUnits() != null) {
                    multiplier = Float.parseFloat(customFood.getNumberOfUnits());
                    if (customFood.getKclInString() != null) {
                        energy = Float.parseFloat(customFood.kclInString);
                    } else {
                        energy = customFood.calorie;
                    }

                } else
                    energy = 0;

                // Carb, protein and fat are parsed without an empty check, because saveCustomFood
                // always stores "0" or a number for them.
                float carb = Float.parseFloat(customFood.carb);
                float protein = Float.parseFloat(customFood.protien);
                float fat = Float.parseFloat(customFood.fat);

                // Example: kclInString "99.5" with a unit count of "2.0" gives 199 kcal, or
                // (int)(199 * 4.184) = 832 when the label is "KJ".
                if (energyUnit.equals("KJ")) {
                    energy = (float) (energy * multiplier * 4.184);
                }else {
                    energy = energy * multiplier;
                }

                // Energy is always shown as a truncated whole number.
                calorieEditText.setText(String.valueOf((int) energy));

                // Formatted with the device locale, so the decimal mark may be a comma, as in
                // "30,00". saveCustomFood passes these values through DecimalSeparatorUtils before
                // parsing them.
                carbsEditText.setText(String.format(Locale.getDefault(), "%.2f", carb * multiplier));

                proteinEditText.setText(String.format(Locale.getDefault(), "%.2f", protein * multiplier));

                fatEditText.setText(String.format(Locale.getDefault(), "%.2f", fat * multiplier));


                // Optional values that saveCustomFood stored as "" are skipped, leaving their
                // fields empty.
                if (customFood.getMonosaturatedfat() != null && !customFood.getMonosaturatedfat().isEmpty()) {
                    float monofat = Float.parseFloat(customFood.getMonosaturatedfat());
                    monoFatEditText.setText(String.format(Locale.getDefault(), "%.2f", monofat * multiplier));
                }

                if (customFood.getSaturatedfat() != null && !customFood.getSaturatedfat().isEmpty()) {
                    float satfat = Float.parseFloat(customFood.getSaturatedfat());
                    saturatedFatEditText.setText(String.format(Locale.getDefault(), "%.2f", satfat * multiplier));
                }

                if (customFood.getSugars() != null && !customFood.getSugars().isEmpty()) {
                    float sugar = Float.parseFloat(customFood.getSugars());
                    sugarEditText.setText(String.format(Locale.getDefault(), "%.2f", sugar * multiplier));
                }

                if (customFood.getFibers() != null && !customFood.getFibers().isEmpty()) {
                    float finm = Float.parseFloat(customFood.getFibers());
                    fiberEditText.setText(String.format(Locale.getDefault(), "%.2f", finm * multiplier));
                }

                if (customFood.getSodium() != null && !customFood.getSodium().isEmpty()) {
                    float sodium = Float.parseFloat(customFood.getSodium());
                    sodiumEditText.setText(String.format(Locale.getDefault(), "%.2f", sodium * multiplier));
                }

                if (customFood.getCalcium() != null && !customFood.getCalcium().isEmpty()) {
                    float calcium = Float.parseFloat(customFood.getCalcium());
                    calciumEditText.setText(String.format(Locale.getDefault(), "%.2f", calcium * multiplier));
                }

                if (customFood.getIron() != null && !customFood.getIron().isEmpty()) {
                    float iron = Float.parseFloat(customFood.getIron());
                    ironEditText.setText(String.format(Locale.getDefault(), "%.2f", iron * multiplier));
                }

                if (customFood.getVitamina() != null && !customFood.getVitamina().isEmpty()) {
                    float vitamina = Float.parseFloat(customFood.getVitamina());
                    vitaminAEditText.setText(String.format(Locale.getDefault(), "%.2f", vitamina * multiplier));
                }

                if (customFood.getVitaminc() != null && !customFood.getVitaminc().isEmpty()) {
                    float vitaminc = Float.parseFloat(customFood.getVitaminc());
                    vitaminCEditText.setText(String.format(Locale.getDefault(), "%.2f", vitaminc * multiplier));
                }

                if (customFood.getCholeserol() != null && !customFood.getCholeserol().isEmpty()) {
                    float cholestrol = Float.parseFloat(customFood.getCholeserol());
                    cholesterolEditText.setText(String.format(Locale.getDefault(), "%.2f", cholestrol * multiplier));
                }

                measureEditText.setText(customFood.getMeasure());

                // Whole unit counts are shown without a decimal part; fractional ones are kept.
                ratioFactorEditText.setText(multiplier == (int) multiplier ? String.valueOf((int) multiplier) : String.valueOf(multiplier));
            } else {
                // Unlike the first branch, this path has no null check on customFood.
                multiplier = customFood.getNumberOfUnits() != null ? Float.parseFloat(customFood.getNumberOfUnits()) : 1.0f;
                // As in the first branch, the per-unit kclInString is preferred: a logged entry's
                // calorie is the total for its quantity.
                float perUnit = customFood.getKclInString() != null ? Float.parseFloat(customFood.kclInString) : customFood.calorie;
                foodNameEditText.setText(customFood.customfood);
                foodNameEditText.setEnabled(false);
                if (energyUnit.equals("KJ")) {
                    int energy = (int) (perUnit * multiplier * 4.184);
                    calorieEditText.setText(String.valueOf(energy));
                } else
                    calorieEditText.setText(String.valueOf((int) (perUnit * multiplier)));
                // At a multiplier of exactly 1 the stored text is shown as is, e.g. "12.0".
                // Otherwise the value is scaled and formatted to two decimals in the device
                // locale.
                carbsEditText.setText(multiplier != 1.0f ? String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getCarb()) * multiplier) : customFood.getCarb());
                proteinEditText.setText(multiplier != 1.0f ? String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getProtien()) * multiplier) : customFood.getProtien());
                fatEditText.setText(multiplier != 1.0f ? String.format(Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getFat()) * multiplier) : customFood.getFat());
                measureEditText.setText(customFood.getMeasure());
                // The unit count text is copied verbatim, unlike the first branch, which drops a
                // trailing ".0".
                ratioFactorEditText.setText(customFood.getNumberOfUnits());

                // Micronutrients are always formatted to two decimals, even at a multiplier of 1.
                if (customFood.getMonosaturatedfat() != null && !customFood.getMonosaturatedfat().isEmpty()) {
                    float monofat = Float.parseFloat(customFood.getMonosaturatedfat());
                    monoFatEditText.setText(String.format(Locale.getDefault(), "%.2f", monofat * multiplier));
                }

                if (customFood.getSaturatedfat() != null && !customFood.getSaturatedfat().isEmpty()) {
                    float satfat = Float.parseFloat(customFood.getSaturatedfat());
                    saturatedFatEditText.setText(String.format(Locale.getDefault(), "%.2f", satfat * multiplier));
                }

                if (customFood.getSugars() != null && !customFood.getSugars().isEmpty()) {
                    float sugar = Float.parseFloat(customFood.getSugars());
                    sugarEditText.setText(String.format(Locale.getDefault(), "%.2f", sugar * multiplier));
                }

                if (customFood.getFibers() != null && !customFood.getFibers().isEmpty()) {
                    float finm = Float.parseFloat(customFood.getFibers());
                    fiberEditText.setText(String.format(Locale.getDefault(), "%.2f", finm * multiplier));
                }

                if (customFood.getSodium() != null && !customFood.getSodium().isEmpty()) {
                    float sodium = Float.parseFloat(customFood.getSodium());
                    sodiumEditText.setText(String.format(Locale.getDefault(), "%.2f", sodium * multiplier));
                }

                if (customFood.getCalcium() != null && !customFood.getCalcium().isEmpty()) {
                    float calcium = Float.parseFloat(customFood.getCalcium());
                    calciumEditText.setText(String.format(Locale.getDefault(), "%.2f", calcium * multiplier));
                }

                if (customFood.getIron() != null && !customFood.getIron().isEmpty()) {
                    float iron = Float.parseFloat(customFood.getIron());
                    ironEditText.setText(String.format(Locale.getDefault(), "%.2f", iron * multiplier));
                }

                if (customFood.getVitamina() != null && !customFood.getVitamina().isEmpty()) {
                    float vitamina = Float.parseFloat(customFood.getVitamina());
                    vitaminAEditText.setText(String.format(Locale.getDefault(), "%.2f", vitamina * multiplier));
                }

                if (customFood.getVitaminc() != null && !customFood.getVitaminc().isEmpty()) {
                    float vitaminc = Float.parseFloat(customFood.getVitaminc());
                    vitaminCEditText.setText(String.format(Locale.getDefault(), "%.2f", vitaminc * multiplier));
                }

                if (customFood.getCholeserol() != null && !customFood.getCholeserol().isEmpty()) {
                    float cholestrol = Float.parseFloat(customFood.getCholeserol());
                    cholesterolEditText.setText(String.format(Locale.getDefault(), "%.2f", cholestrol * multiplier));
                }
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Required by the presenter callback interface; this screen does nothing with a loaded list.
     */
    @Override
    public void onFoodsLoaded(List customfoods) {

    }

    /**
     * Both paths show an alert through DialogHelper. Only the non-update path writes to
     * FoodDatabase and then closes the screen.
     */
    @Override
    public void onFoodChanged(int action) {

        // An action code of 4 is treated as an update. Any other value is treated as a new food,
        // which is written to FoodDatabase before the screen closes.
        if (action == 4)
            alerts.showAlert(getString(R.string.custom_food_updated), getString(R.string.ok));
        else {
            Bundle bundle = new Bundle();
            bundle.putString("food_name", foodNameEditText.getText().toString());
            bundle.putString("country", getResources().getConfiguration().locale.getDisplayCountry());

            // Wraps the customFood field, which holds the food from the latest saveCustomFood, or
            // null if nothing was saved in this instance. logFoodList receives a list containing
            // just this one entry.
            FoodDetail foodDetail = new FoodDetail();
            foodDetail.setCustomFood(customFood);

            List<FoodDetail> foodDetails = new ArrayList<>();
            foodDetails.add(foodDetail);

            FoodDatabase foodDatabase = new FoodDatabase();
            foodDatabase.logFoodList(foodDetails, getApplicationContext());

            alerts.showAlert(getString(R.string.custom_food_added), getString(R.string.ok));
            Prefs.getIsAppRated(this);

            // The 1700 ms delay keeps the confirmation alert on screen before finish. The
            // no-argument Handler binds to the calling thread's Looper, so this method must run on
            // a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pendingAd != null) {

                    }
                    finish();
                }
            }, 1700);

        }
    }


    /**
     * The order of steps matters. The theme is applied before setContentView so that inflation
     * uses it. The energy label is read before fillFields compares it. setupToolbar runs last
     * because its title depends on isEdit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeGreen);

        setContentView(R.layout.edit_custom_food_from_detail);
        AppInitializer.initialize(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        CoordinatorLayout coordinateLayout = findViewById(R.id.coordinate_layout);
        // alerts must already be injected by this point, since it is used here and in every later
        // alert.
        alerts.setRootLayout(coordinateLayout);

        // Registers this activity so that the presenter's onFoodChanged and onFoodsLoaded reach
        // it.
        presenter.setCallback(this);
        Bundle bundle = new Bundle();
        bundle.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
        foodNameEditText = findViewById(R.id.foodname);
        calorieEditText = findViewById(R.id.expected_calorie);
        // The label also becomes the calorie hint, so the user sees which energy unit to type.
        energyUnit = CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());
        calorieEditText.setHint(energyUnit);
        fatEditText = findViewById(R.id.expected_fat);
        proteinEditText = findViewById(R.id.expected_protien);
        carbsEditText = findViewById(R.id.expected_carbs);
        monoFatEditText = findViewById(R.id.monosaturated_fat);
        saturatedFatEditText = findViewById(R.id.saturated_fat);
        sugarEditText = findViewById(R.id.sugar);
        fiberEditText = findViewById(R.id.fiber);
        foodLayout = findViewById(R.id.food_layout);
        cardTitle = findViewById(R.id.card_title);
        findNutrientsLayout = findViewById(R.id.find_nutreints_layout);
        foodNameLabel = findViewById(R.id.food_name_not_editable);
        sodiumEditText = findViewById(R.id.sodium);
        calciumEditText = findViewById(R.id.calcium);
        ironEditText = findViewById(R.id.iron);
        vitaminAEditText = findViewById(R.id.vitamina);
        vitaminCEditText = findViewById(R.id.vitaminc);
        cholesterolEditText = findViewById(R.id.cholesterol);
        addButton = findViewById(R.id.add_custom_food);
        measureEditText = findViewById(R.id.measure_spinner);
        ratioFactorEditText = findViewById(R.id.ratio_factor);
        otherContainer = findViewById(R.id.other_container);
        otherNutrientsLayout = findViewById(R.id.other_nutrients_layout);




        // Defaults to false, so a launch without extras opens an empty create form.
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        if (isEdit) {
            // This local shadows the customFood field, which stays null until saveCustomFood runs.
            // When "is_edit" is true the extra must be present, because getCustomfood is called on
            // it directly.
            CustomFood customFood = (CustomFood) getIntent().getSerializableExtra("custom_food");
            fillFields(customFood);
            originalName = customFood.getCustomfood();
            addButton.setText("UPDATE");
            cardTitle.setText("Update Other Nutrients");
            // Edit mode hides the web-search shortcut and the separate name label.
            findNutrientsLayout.setVisibility(View.GONE);
            foodNameLabel.setVisibility(View.GONE);
        }

        addButton.setOnClickListener(view -> onAddClicked(view));

        findViewById(R.id.find_nutrients).setOnClickListener(view -> onFindNutrientsClicked(view));

        // Each tap toggles the other-nutrients panel and updates otherCollapsed to match.
        otherContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (otherCollapsed) {
                    otherNutrientsLayout.setVisibility(View.VISIBLE);
                    otherCollapsed = false;
                }else {
                    otherNutrientsLayout.setVisibility(View.GONE);
                    otherCollapsed = true;
                }
            }
        });


        // Edits open with the panel expanded, so the prefilled optional values are visible.
        if (isEdit) {
            otherCollapsed = false;
            otherNutrientsLayout.setVisibility(View.VISIBLE);
        }


        setupToolbar();
    }

}
