/*
 * Shows one recipe passed in through the launching Intent and lets the user log it to a food diary
 * or a meal plan, bookmark it, add it to a grocery list, or delete the entry the screen was opened
 * from. onCreate reads the extras, derives per-serving calories, weight and macros from the recipe
 * nested inside hits, fills the screen and wires the buttons. The add dialog collects a serving
 * count and a meal type, kept in the mealType field, and onSaveClicked turns them into a
 * FoodDetail or DietAndExercisePlan that it hands to DietPresenter. The presenter reports back
 * through the DietView callbacks at the end, which show confirmation dialogs.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.BlurredStepAdapter;
import adapters2.ColorGridAdapter;
import adapters2.IngredientAdapter;
import adapters2.MacroItemAdapter;
import adapters2.NutrientAdapter2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeResponseNew;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.DietPresenter;
import com.jalrorex.healthydiet.utils.CalendarUtils;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.diet.MacroProgress;
import app.diet.NutrientItem;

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

import javax.inject.Inject;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.DialogHelper;

import com.bumptech.glide.request.target.Target;

/**
 * Implements DietView so the injected presenter, given this activity through setView in onCreate,
 * can report results through showMessage, onHitsSaved and onPlanChanged.
 */
public class RecipeDetailNewActivity extends AppCompatActivity implements DietPresenter.DietView {
    @Inject
    LoadingHelper appHelper;
    @Inject
    public ApiInterface apiInterface;
    @Inject
    DialogHelper dialogHelper;
    private TextView titleText;
    private CardView cardView;
    /**
     * Recipe from the "recipe" extra, used for the title, image, steps, ingredients and health
     * labels; all calorie and nutrient numbers come from hits.getRecipe() instead.
     */
    private RecipeResponseNew recipe;
    /**
     * Wrapper from the "hits" extra whose nested recipe drives every calculation; its factor,
     * total weight and serving count are rewritten before saving, so saved entries carry those
     * edits.
     */
    private Hits hits;
    @Inject
    DietPresenter presenter;
    private NumberFormat numberFormat;
    /**
     * Whole calories per serving, truncated twice in onCreate; shown on screen and used for the
     * daily percentage.
     */
    private int caloriesPerServing;
    /**
     * Set each time the add dialog opens and kept as a double, so scaling by fractional servings
     * keeps its precision until the final int cast.
     */
    private double exactCaloriesPerServing;
    private ViewGroup collapsingToolbarContainer;
    private TextView totalFatText;
    private TextView proteinText;
    private TextView carbsText;
    /**
     * Per-serving macro grams set by showNutrients; the add dialog shows them and multiplies them
     * by the typed serving count. Each stays 0 when the recipe lacks that nutrient.
     */
    private float proteinGrams;
    private float carbGrams;
    private float fatGrams;
    private TextView weightAmountText;
    private LinearLayout recipeDetailView;
    private TextView prepTimeText;
    private RelativeLayout prepTimeLayout;
    private TextView nutritionPerServingLabel;
    private TextView macrosPerServingLabel;
    private RelativeLayout servingLayoutPerGram;
    /**
     * Scale stored on hits when saving: taken from hits, or when that is 0, 100 divided by the
     * recipe's total weight.
     */
    private float factor;
    private List<String> healthLabels = new ArrayList<>();
    private CollapsingToolbarLayout collapsingToolbar;
    private ImageView recipeImage;

    private RecyclerView instructionsRecycler;
    private RecyclerView ingredientsRecycler;
    private TextView ingredientsPerServingText;

    /**
     * Diary key from the "tag" extra, either a date alone or "date$mealType"; the diary save paths
     * rewrite it with the chosen meal.
     */
    private String tag;
    /**
     * Meal picked in the dialog. A grid tap on position 2 stores "Snacks", while mealTypes and
     * diary tags use "Snacs"; the diary save paths convert before joining.
     */
    private String mealType;
    /**
     * Servings typed in the add dialog, parsed in onSaveClicked and stored on the saved entry as a
     * string.
     */
    private float servingCount;
    /**
     * Existing plan entry this screen was opened from, if any; with foodDetail it decides whether
     * the delete menu appears and which record the delete removes.
     */
    private DietAndExercisePlan dietPlan;
    private TextView kclPercentageText;
    private TextView carbPercentageText;
    private TextView proteinPercentageText;
    private TextView fatPercentageText;
    private RecyclerView nutrientsRecycler;
    private FoodDetail foodDetail;
    /**
     * True when opened to view an existing diary entry; saving then updates foodDetail instead of
     * adding a new entry.
     */
    private boolean isFoodViewed;
    /**
     * True when opened to view an existing plan entry; saving then updates dietPlan instead of
     * adding a new plan entry.
     */
    private boolean isDietViewed = false;
    private DecimalFormat decimalFormat;
    /**
     * Recipe yield copied in onCreate before showNutrients runs; divisor for every per-serving
     * nutrient value.
     */
    private float servingYield;

    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Same order as the dialog grid, so an index found here selects the matching cell.
     */
    private String[] mealTypes = {"Breakfast", "Lunch", "Snacs", "Dinner"};

    /**
     * Prefers the plan entry when both are present; with neither, the button only closes the
     * dialog.
     */
    private void onDeleteConfirmed(AlertDialog deleteFoodDialog, View view) {
        if (dietPlan != null)
            presenter.removePlan(dietPlan);
        else if (foodDetail != null)
            presenter.removeFoodDetail(foodDetail);
        deleteFoodDialog.dismiss();
    }

    private static void dismissDialog(AlertDialog deleteFoodDialog, View view) {
        deleteFoodDialog.dismiss();
    }

    /**
     * Builds the add dialog: fills in one serving's macros, preselects the current meal and keeps
     * the shown numbers in step with the typed serving count. Saving goes through onSaveClicked,
     * which needs both a count and a meal type.
     */
    private void showAddToDailyDialog() {
        String[] types = {"Breakfast", "Lunch", "Snacs", "Dinner"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        // Back presses and outside taps do not close it; only Cancel or a save path that reaches
        // its end does.
        builder.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.add_to_daily, null);
        EditText cups = view.findViewById(R.id.number_of_cups);
        TextView calorieValue = view.findViewById(R.id.calorie_value);
        GridView listView = view.findViewById(R.id.diet_type_listview);
        TextView proteinValue = view.findViewById(R.id.protein_value_pop_up);
        TextView fatValue = view.findViewById(R.id.fat_value_pop_up);
        TextView carbValue = view.findViewById(R.id.carbs_value_pop_up);
        // Shows one serving's values until a count is typed; the text watcher below replaces them.
        proteinValue.setText(String.valueOf(decimalFormat.format(proteinGrams)));
        fatValue.setText(String.valueOf(decimalFormat.format(fatGrams)));
        carbValue.setText(String.valueOf(decimalFormat.format(carbGrams)));
        TextView selectMealType = view.findViewById(R.id.select_meal_type);
        ColorGridAdapter dietTypeAdapter = new ColorGridAdapter(this, types);
        listView.setAdapter(dietTypeAdapter);
        // With no meal yet this writes Breakfast into mealType and selects cell 0; a name not in
        // the grid gives -1.
        dietTypeAdapter.toggleSelection(getMealTypeIndex(mealType));
        Button save = view.findViewById(R.id.save);
        Button cancel = view.findViewById(R.id.cancel);
        // This holds calories per serving: total recipe calories divided by the
        // yield. For example, 800 kcal with a yield of 4 gives 200. The text watcher multiplies it
        // by the number of servings typed in. The (int) cast in the next line drops any fraction.
        exactCaloriesPerServing = hits.getRecipe().getCalories() / servingYield;
        calorieValue.setText(String.valueOf(CalorieUnitUtils.convertCalories(getApplicationContext(), (int) exactCaloriesPerServing)));
        // Each grid tap updates mealType, so Save always reads the most recent choice.
        listView.setOnItemClickListener((parent, v, position, id) ->
                onMealItemSelected(types, dietTypeAdapter, parent, v, position, id));

        cups.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text leaves the previous figures on screen, and so does a typed zero.
                if (!cups.getText().toString().equals("")) {
                    try {
                        // Input goes through DecimalSeparatorUtils.normalize first, because
                        // Float.parseFloat accepts only a dot as the decimal separator.
                        float inputValue = Float.parseFloat(DecimalSeparatorUtils.normalize(cups.getText().toString()));
                        if (inputValue != 0) {
                            // Servings times 100 over total recipe weight: 2 servings of an 800 g
                            // recipe gives 0.25. It is written onto hits at once, but
                            // onSaveClicked later sets hits' factor from the factor field.
                            float servingFactor = (float) (100.0F * inputValue / hits.getRecipe().getTotalWeight());
                            hits.setFactor(servingFactor);
                            // Example: 212.5 per serving times 1.5 gives 318.75, cast to 318
                            // before unit conversion.
                            double calorie = exactCaloriesPerServing * inputValue;
                            int convertedCalories = CalorieUnitUtils.convertCalories(getApplicationContext(), (int) calorie);
                            calorieValue.setText(String.valueOf(convertedCalories));
                            proteinValue.setText(String.valueOf(decimalFormat.format(proteinGrams * inputValue)));
                            fatValue.setText(String.valueOf(decimalFormat.format(fatGrams * inputValue)));
                            carbValue.setText(String.valueOf(decimalFormat.format(carbGrams * inputValue)));
                        }
                    } catch (NumberFormatException e) {
                        // An unparsable count is reported to Crashlytics with the exception text
                        // as a custom key, and the shown figures keep their last values.
                        CustomKeysAndValues mAppNumberFormatEvent = new CustomKeysAndValues.Builder()
                                .putString("error", e.toString()).build();
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setCustomKeys(mAppNumberFormatEvent);
                        crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                        e.printStackTrace();
                    }
                }
            }
        });
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // The Save listener does not dismiss by itself; onSaveClicked closes the dialog only on
        // paths that reach its end.
        save.setOnClickListener(v -> onSaveClicked(cups, selectMealType, dialog, v));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Confirmation for the toolbar delete action: Delete runs onDeleteConfirmed and No just closes
     * the dialog.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.delete_food_dialog, null);
        Button delete = view.findViewById(R.id.delete);
        Button no = view.findViewById(R.id.no);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        delete.setOnClickListener(v -> onDeleteConfirmed(dialog, v));
        no.setOnClickListener(v -> dismissDialog(dialog, v));

        dialog.show();
    }

    /**
     * Offers the purchase screen; Unlock closes this dialog first so it is gone when the user
     * returns.
     */
    private void showUnlockDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);

        View dialogView = inflater.inflate(R.layout.unlock_now, null);
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();

        View unlockButton = dialogView.findViewById(R.id.unlock);
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(RecipeDetailNewActivity.this, BuyNowPageNonIndianActivity.class);
                startActivity(intent);
            }
        });

        dialog.show();
    }


    /**
     * Fills the steps and ingredients lists from the intent's recipe; either section stays empty
     * when its list is null. When steps exist the title is reset to the bare label, replacing any
     * serving suffix set earlier in onCreate.
     */
    private void populateInstructionsAndIngredients() {
        List<String> instructions = recipe.steps;
        if (instructions != null) {
            BlurredStepAdapter stepDetailAdapter = new BlurredStepAdapter(this, instructions);
            instructionsRecycler.setAdapter(stepDetailAdapter);

            titleText.setText(recipe.getLabel());
        }

        if (recipe.getIngredients() != null) {
            // Uses the raw float yield, so a yield of 4 reads "Ingredients per 4.0 Serving".
            ingredientsPerServingText.setText("Ingredients per " + recipe.getYield() + " Serving");

            IngredientAdapter ingredientAdapter = new IngredientAdapter(this, recipe.getIngredients(), new ArrayList<>());
            ingredientsRecycler.setAdapter(ingredientAdapter);
        }
    }

    /**
     * Share of a serving's calories from carbs, with per-serving calories recomputed from hits:
     * the int-cast product 4 × grams × 100 over that figure. Example: 25 g at 200 kcal gives 10000
     * / 200 = 50%. Zero calories leaves the previous text.
     */
    private void updateCarbPercentage(float grams, int calories) {

        float servingCalories = (float) (hits.getRecipe().getCalories() / hits.getRecipe().getYield());

        if (servingCalories != 0) {
            float percentage = (int) (4 * grams * (100)) / servingCalories;
            carbPercentageText.setText(decimalFormat.format(percentage) + "%");
        }

    }

    /**
     * Builds the Carb, Protein and Fat bars in key order 0 to 2, each an int percent of a
     * serving's calories. Example at 200 kcal: 25 g carbs gives 50, 10 g protein gives 20, leaving
     * 30 for fat. showNutrients calls it after setting protein, so the protein argument is
     * current.
     */
    private void updateMacrosRatio(float carbs, float protein) {
        float calories = (float) (hits.getRecipe().getCalories() / hits.getRecipe().getYield());
        RecyclerView macrosRecyclerView = findViewById(R.id.macros_recyclerview_meal_breakup);
        LinkedHashMap<Integer, MacroProgress> map = new LinkedHashMap<>();
        // Both casts truncate: 4 × 12.3 × 100 = 4920, and 4920 / 200 = 24.6, which becomes 24.
        int carbPercentage = (int) ((int) (4 * carbs * (100)) / calories);
        MacroProgress macroCarb = new MacroProgress();
        macroCarb.setTitle("Carb");
        macroCarb.setProgress(carbPercentage);
        map.put(0, macroCarb);


        int proPercentage = (int) ((int) (4 * protein * (100)) / calories);
        MacroProgress macroProtein = new MacroProgress();
        macroProtein.setTitle("Protein");
        macroProtein.setProgress(proPercentage);
        map.put(1, macroProtein);
        int totalPer = carbPercentage + proPercentage;
        // fat gets whatever share carbs and protein leave
        int extraPercentage = 100 - totalPer;

        MacroProgress macroFat = new MacroProgress();
        macroFat.setTitle("Fat");
        macroFat.setProgress(extraPercentage);
        map.put(2, macroFat);

        LinearLayout macrosRatioLayout = findViewById(R.id.macros_ratio_layout);


        // Hides the bars when carbs and protein together pass 100%, which would leave fat
        // negative. With zero calories and positive carbs, the float division gives infinity,
        // which casts to Integer.MAX_VALUE and also hides them.
        if (carbPercentage <= 100 && totalPer <= 100 && extraPercentage >= 0 && (totalPer + extraPercentage) == 100) {
            macrosRatioLayout.setVisibility(View.VISIBLE);
            macrosRecyclerView.setVisibility(View.VISIBLE);

            MacroItemAdapter macroItemAdapter = new MacroItemAdapter(map);
            macrosRecyclerView.setAdapter(macroItemAdapter);
        } else {
            macrosRatioLayout.setVisibility(View.GONE);
            macrosRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Same shape as the carb version with 7.90 in place of 4: 10 g at 200 kcal gives 7900 / 200 =
     * 39.5%.
     */
    private void updateFatPercentage(float grams, int calories) {
        float servingCalories = (float) (hits.getRecipe().getCalories() / hits.getRecipe().getYield());
        if (servingCalories != 0) {
            float percentage = (int) (7.90 * grams * (100)) / servingCalories;
            fatPercentageText.setText(decimalFormat.format(percentage) + "%");
        }
    }

    /**
     * Integer share of the daily calorie target stored in Prefs, truncated: 212 kcal of 2000 gives
     * 21200 / 2000 = 10%.
     */
    private void updateKclPercentage(int calories) {
        int dailyCal = Prefs.getDailyCalorieValue(getApplicationContext());
        int percentage = 100 * calories / dailyCal;
        kclPercentageText.setText(String.valueOf(percentage) + "%");

    }


    /**
     * Protein counterpart of updateCarbPercentage with the same factor of 4; 10 g at 200 kcal
     * shows 20%.
     */
    private void updateProteinPercentage(float grams, int calories) {

        float servingCalories = (float) (hits.getRecipe().getCalories() / hits.getRecipe().getYield());
        if (servingCalories != 0) {
            float percentage = (int) (4 * grams * (100)) / servingCalories;
            proteinPercentageText.setText(decimalFormat.format(percentage) + "%");
        }
    }

    // Values are divided by the recipe yield to show them per serving
    private void showNutrients(RecipeResponseNew recipe) {
        // Insertion order in this LinkedHashMap sets the row order of the nutrient list. A
        // nutrient the recipe lacks still gets a row with value 0, so the list has the same ten
        // rows every time.
        LinkedHashMap<String, NutrientItem> map = new LinkedHashMap<>();
        double totalWeight = recipe.getTotalWeight();
        if (recipe.getTotalNutrients().getFatSaturated() != null) {
            String unit = recipe.getTotalNutrients().getFatSaturated().getUnit();
            double value = recipe.getTotalNutrients().getFatSaturated().getQuantity();

            NutrientItem item = new NutrientItem();
            item.setNutrientName("Saturated Fat");
            // Example: 12 g of saturated fat in a recipe that yields 4 gives 3 per serving.
            float weightPerServe = (float) (value / servingYield);
            item.setNutrientValue(weightPerServe);
            map.put("Saturated Fat", item);

        } else {
            NutrientItem item = new NutrientItem();
            item.setNutrientName("Saturated Fat");
            item.setNutrientValue(0);
            map.put("Saturated Fat", item);
        }

        if (recipe.getTotalNutrients().getFatMonoSaturtated() != null) {
            String unit = recipe.getTotalNutrients().getFatMonoSaturtated().getUnit();
            double value = recipe.getTotalNutrients().getFatMonoSaturtated().getQuantity();
            NutrientItem item = new NutrientItem();
            item.setNutrientName("MonoSaturated Fat");
            float weightPerServe = (float) (value / servingYield);
            item.setNutrientValue(weightPerServe);
            map.put("MonoSaturated Fat", item);
        } else {
            NutrientItem item = new NutrientItem();
            item.setNutrientName("MonoSaturated Fat");
            item.setNutrientValue(0);
            map.put("MonoSaturated Fat", item);
        }

        if (recipe.getTotalNutrients().getSugar() != null) {
            String unit = recipe.getTotalNutrients().getSugar().getUnit();
            double value = recipe.getTotalNutrients().getSugar().getQuantity();

            NutrientItem item = new NutrientItem();
            item.setNutrientName("Sugar");
            float weightPerServe = (float) (value / servingYield);
            item.setNutrientValue(weightPerServe);
            map.put("Sugar", item);
        } else {
            NutrientItem item = new NutrientItem();
            item.setNutrientName("Sugar");
            item.setNutrientValue(0);
            map.put("Sugar", item);
        }

        if (recipe.getTotalNutrients().getProtien() != null) {
            // Total protein is truncated to whole grams before the division: 45.7 g with a yield
            // of 4 becomes 45 / 4 = 11.25. This block must stay before the carbs block, which
            // passes proteinGrams to updateMacrosRatio.
            proteinGrams = (int) recipe.getTotalNutrients().getProtien().getQuantity();
            proteinGrams = proteinGrams / servingYield;
            updateProteinPercentage(proteinGrams, caloriesPerServing);
            proteinText.setText(decimalFormat.format(proteinGrams) + " " + getString(R.string.grams));
        }

        if (recipe.getTotalNutrients().getFiber() != null) {
            String unit = recipe.getTotalNutrients().getFiber().getUnit();
            double value = recipe.getTotalNutrients().getFiber().getQuantity();


            NutrientItem item = new NutrientItem();
            item.setNutrientName("Fiber");
            float weightPerServe = (float) (value / servingYield);
            item.setNutrientValue(weightPerServe);
            map.put("Fiber", item);
        } else {
            NutrientItem item = new NutrientItem();
            item.setNutrientName("Fiber");
            item.setNutrientValue(0);
            map.put("Fiber", item);
        }

        if (recipe.getTotalNutrients() != null)
            if (recipe.getTotalNutrients().getCholesterol() != null) {
                String unit = recipe.getTotalNutrients().getCholesterol().getUnit();
                double value = recipe.getTotalNutrients().getCholesterol().getQuantity();

                NutrientItem item = new NutrientItem();
                item.setNutrientName("Cholesterol");
                float weightPerServe = (float) (value / servingYield);
                item.setNutrientValue(weightPerServe);
                map.put("Cholesterol", item);
            } else {
                NutrientItem item = new NutrientItem();
                item.setNutrientName("Cholesterol");
                item.setNutrientValue(0);
                map.put("Cholesterol", item);
            }

        if (recipe.getTotalNutrients() != null)
            if (recipe.getTotalNutrients().getSodium() != null) {
                String unit = recipe.getTotalNutrients().getSodium().getUnit();
                double value = recipe.getTotalNutrients().getSodium().getQuantity();


                NutrientItem item = new NutrientItem();
                item.setNutrientName("Sodium");
                float weightPerServe = (float) (value / servingYield);
                item.setNutrientValue(weightPerServe);
                map.put("Sodium", item);
            } else {
                NutrientItem item = new NutrientItem();
                item.setNutrientName("Sodium");
                item.setNutrientValue(0);
                map.put("Sodium", item);
            }

        if (recipe.getTotalNutrients() != null)
            if (recipe.getTotalNutrients().getCalcium() != null) {
                String unit = recipe.getTotalNutrients().getCalcium().getUnit();
                double value = recipe.getTotalNutrients().getCalcium().getQuantity();
                NutrientItem item = new NutrientItem();
                item.setNutrientName("Calcium");
                float weightPerServe = (float) (value / servingYield);
                item.setNutrientValue(weightPerServe);
                map.put("Calcium", item);
            } else {
                NutrientItem item = new NutrientItem();
                item.setNutrientName("Calcium");
                item.setNutrientValue(0);
                map.put("Calcium", item);
            }

        if (recipe.getTotalNutrients() != null)
            if (recipe.getTotalNutrients().getIron() != null) {
                String unit = recipe.getTotalNutrients().getIron().getUnit();
                double value = recipe.getTotalNutrients().getIron().getQuantity();
                NutrientItem item = new NutrientItem();
                item.setNutrientName("Iron");
                float weightPerServe = (float) (value / servingYield);
                item.setNutrientValue(weightPerServe);
                map.put("Iron", item);
            } else {
                NutrientItem item = new NutrientItem();
                item.setNutrientName("Iron");
                item.setNutrientValue(0);
                map.put("Iron", item);
            }

        // The ratio bars are refreshed only here, so they are not rebuilt for a recipe without a
        // carb entry.
        if (recipe.getTotalNutrients().getCarbs() != null) {
            carbGrams = (int) recipe.getTotalNutrients().getCarbs().getQuantity();
            carbGrams = carbGrams / servingYield;
            updateCarbPercentage(carbGrams, caloriesPerServing);
            updateMacrosRatio(carbGrams, proteinGrams);
            carbsText.setText(decimalFormat.format(carbGrams) + " " + getString(R.string.grams));
        }

        if (recipe.getTotalNutrients().getFat() != null) {
            // Truncated like protein and carbs. Fat sets its own percentage but not the ratio
            // bars, where fat's share is what carbs and protein leave.
            fatGrams = (int) recipe.getTotalNutrients().getFat().getQuantity();
            fatGrams = fatGrams / servingYield;
            updateFatPercentage(fatGrams, caloriesPerServing);
            totalFatText.setText(decimalFormat.format(fatGrams) + " " + getString(R.string.grams));
        }


        if (recipe.getTotalNutrients() != null)
            if (recipe.getTotalNutrients().getVitC() != null) {
                String unit = recipe.getTotalNutrients().getVitC().getUnit();
                double value = recipe.getTotalNutrients().getVitC().getQuantity();


                NutrientItem item = new NutrientItem();
                item.setNutrientName("Vitamin C");
                float weightPerServe = (float) (value / servingYield);
                item.setNutrientValue(weightPerServe);
                map.put("Vitamin C", item);
            } else {
                NutrientItem item = new NutrientItem();
                item.setNutrientName("Vitamin C");
                item.setNutrientValue(0);
                map.put("Vitamin C", item);
            }

        if (recipe.getTotalNutrients() != null)
            if (recipe.getTotalNutrients().getVitaminA() != null) {
                String unit = recipe.getTotalNutrients().getVitaminA().getUnit();
                double value = recipe.getTotalNutrients().getVitaminA().getQuantity();


                NutrientItem item = new NutrientItem();
                item.setNutrientName("Vitamin A");
                float weightPerServe = (float) (value / servingYield);
                item.setNutrientValue(weightPerServe);
                map.put("Vitamin A", item);
            } else {
                NutrientItem item = new NutrientItem();
                item.setNutrientName("Vitamin A");
                item.setNutrientValue(0);
                map.put("Vitamin A", item);
            }


        // Key list in map order tells the adapter which nutrient each row shows.
        List<String> keySet = new ArrayList<String>(map.keySet());
        NutrientAdapter2 adapter = new NutrientAdapter2(this, keySet, map);
        nutrientsRecycler.setAdapter(adapter);

        // Zero total time hides the prep row; otherwise minutes are truncated, so 45.9 shows "45
        // Mins".
        if (recipe.getTotalTime() == 0) {
            prepTimeLayout.setVisibility(View.GONE);
        } else {
            prepTimeText.setText(String.valueOf((int) recipe.getTotalTime()) + " Mins");
        }
    }


    /**
     * Order matters here: views are looked up and decimalFormat built before any text is set,
     * servingYield and caloriesPerServing are set before showNutrients, and presenter.setView runs
     * before any click can reach the presenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is inflated with this theme.
        setTheme(R.style.AppThemeBlue);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_detail_new);
        AppInitializer.initialize(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.protien_color));
        numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleText = findViewById(R.id.title);

        cardView = findViewById(R.id.cardview);

        recipeDetailView = findViewById(R.id.recipe_detail_view);
        prepTimeText = findViewById(R.id.prep_time);
        prepTimeLayout = findViewById(R.id.prep_time_layout);
        nutritionPerServingLabel = findViewById(R.id.nutrition_per_serving);
        macrosPerServingLabel = findViewById(R.id.macros_per_serving);
        servingLayoutPerGram = findViewById(R.id.serving_layout_per_gram);
        macrosPerServingLabel.setText("Nutrients Per Serving ");

        CoordinatorLayout mainContentLayout = findViewById(R.id.main_content);

        recipeImage = findViewById(R.id.recipe_image);
        instructionsRecycler = findViewById(R.id.instruction_recyclerview);
        ingredientsRecycler = findViewById(R.id.ingradiant_recyclerview);
        ingredientsPerServingText = findViewById(R.id.ingred_per_serving);

        kclPercentageText = findViewById(R.id.kcl_percentage);
        carbPercentageText = findViewById(R.id.carb_percentage);
        proteinPercentageText = findViewById(R.id.protein_percentage);
        fatPercentageText = findViewById(R.id.fat_percentage);
        nutrientsRecycler = findViewById(R.id.nutrient_recyclerview);
        dialogHelper.setRootView(mainContentLayout);
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.getDefault());
        // "#.##" shows at most two decimals with the locale's separator and drops trailing zeros:
        // 11.25 stays "11.25" and 3.0 becomes "3".
        decimalFormat = new DecimalFormat("#.##", decimalFormatSymbols);

        // Both extras must be present, since onCreate dereferences each of them without a null
        // check.
        recipe = (RecipeResponseNew) getIntent().getSerializableExtra("recipe");
        hits = (Hits) getIntent().getSerializableExtra("hits");

        String selectedDay = getIntent().getStringExtra("selected_day");
        String selectedDate = getIntent().getStringExtra("selected_date");
        boolean isFromFreeTrial = getIntent().getBooleanExtra("is_from_free_trail", false);
        tag = getIntent().getStringExtra("tag");
        if (tag == null) {
            factor = hits.getFactor();
            if (factor == 0) {
                // Example: a total weight of 400 g gives 100 / 400 = 0.25.
                factor = (float) (100 / hits.getRecipe().getTotalWeight());
            }
        } else {
            // tag has the form "date$mealType"
            String[] parts = tag.split("\\$");
            // A tag without "$" leaves mealType null, and opening the add dialog later sets it to
            // Breakfast.
            mealType = parts.length > 1 ? parts[1] : null;
            factor = hits.getFactor();
            if (factor == 0) {
                factor = (float) (100 / hits.getRecipe().getTotalWeight());
            }
        }

        dietPlan = (DietAndExercisePlan) getIntent().getSerializableExtra("diet_exercise_plan");
        foodDetail = (FoodDetail) getIntent().getSerializableExtra("food_detail");
        isFoodViewed = getIntent().getBooleanExtra("is_food_viewed", false);
        isDietViewed = getIntent().getBooleanExtra("is_diet_viewed", false);

        supportPostponeEnterTransition();
        toolbar.setTitle("");
        if (!isFoodViewed && !isDietViewed) {
            titleText.setText(recipe.getLabel());
        } else {
            // For an opened entry the title becomes the label followed by "(1 " plus the serving
            // label and ")", since decimalFormat.format(1) gives "1".
            titleText.setText(recipe.getLabel() + "" + "(" + String.valueOf(decimalFormat.format(1) + " " + getString(R.string.serving_label) + ")"));
        }
        presenter.setView(this);
        collapsingToolbarContainer = findViewById(R.id.collapsing_toolbar);

        totalFatText = findViewById(R.id.total_fat);
        proteinText = findViewById(R.id.protein);
        carbsText = findViewById(R.id.carbs);
        TextView calorieAmount = findViewById(R.id.calorie_amount);
        weightAmountText = findViewById(R.id.weight_amount);

        healthLabels = recipe.getHealthLabels();
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);


        TextView trackThisRecipeText = findViewById(R.id.track_this_recipe);

        // A date extra sends saves to the meal plan (see onSaveClicked), so the button text
        // changes to match.
        if (selectedDate != null) {
            trackThisRecipeText.setText("ADD TO MEAL PLAN");
        }
        findViewById(R.id.track_this_recipe).setOnClickListener(v -> onTrackRecipeClicked(isFromFreeTrial, selectedDate, v));

        // Both branches load the same storage URL, built from the part of the recipe URI after
        // "#", so the URI must contain "#". Only the second branch adds a fallback to the recipe's
        // own image when that load fails. The gif is a thumbnail shown while the main request
        // loads.
        if (recipe.image.equals("")) {
            String url = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/" + recipe.getUri().split("#")[1] + ".jpg?alt=media";
            System.out.println("image url is  " + url);
            com.bumptech.glide.Glide.with(this).load(url).thumbnail(
                    com.bumptech.glide.Glide.with(this)
                            .load(R.drawable.salad_gif)
            ).into(recipeImage);
        } else {
            String url =  "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/" + recipe.getUri().split("#")[1] + ".jpg?alt=media";
            System.out.println("image url is  " + url);
            com.bumptech.glide.Glide.with(this).load(url).thumbnail(
                    com.bumptech.glide.Glide.with(this)
                            .load(R.drawable.salad_gif)
            ).listener(new RequestListener<Drawable>() {
                // On failure fall back to the recipe's own image
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // The handler uses the current thread's looper, so the replacement request
                    // starts after this failure callback returns rather than inside it.
                    Handler handler = new Handler();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            // Prefers the large image when the recipe has one, otherwise the plain
                            // image field.
                            if (recipe.getImages() != null && recipe.getImages().largeObj != null) {
                                com.bumptech.glide.Glide.with(RecipeDetailNewActivity.this).load(recipe.getImages().largeObj.getUrl()).thumbnail(
                                        com.bumptech.glide.Glide.with(RecipeDetailNewActivity.this)
                                                .load(R.drawable.salad_gif)
                                ).into(recipeImage);
                            } else {
                                com.bumptech.glide.Glide.with(RecipeDetailNewActivity.this).load(recipe.getImage()).thumbnail(
                                        com.bumptech.glide.Glide.with(RecipeDetailNewActivity.this)
                                                .load(R.drawable.salad_gif)
                                ).into(recipeImage);
                            }
                        }
                    });
                    // Returning false lets Glide go on with its usual failure handling on the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide set the loaded drawable on the image view as
                    // usual.
                    return false;
                }
            }).into(recipeImage);
        }

        Button button = findViewById(R.id.view_full_recipe);
        getIntent().getBooleanExtra("is_pro_recipe", false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users without a purchase get the unlock dialog instead of the recipe page.
                if (!Prefs.getIsAppPurchased(getApplicationContext())) {
                    showUnlockDialog();
                } else {
                    openFullRecipe(RecipeDetailNewActivity.this, recipe.getUrl());
                }
            }
        });

        findViewById(R.id.fav_icon).setOnClickListener(v -> onFavoriteClicked(v));
        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));

        // The total is truncated to int, then divided by the float yield and truncated again:
        // 850.6 kcal with a yield of 4 gives 850 / 4 = 212.5, stored as 212.
        caloriesPerServing = (int) hits.getRecipe().getCalories();

        servingYield = hits.getRecipe().getYield();
        caloriesPerServing = (int) (caloriesPerServing / hits.getRecipe().getYield());

        updateKclPercentage(caloriesPerServing);

        String calorieUnit = CalorieUnitUtils.getUnitLabel(getApplicationContext());
        calorieAmount.setText(String.valueOf(CalorieUnitUtils.convertCalories(getApplicationContext(), caloriesPerServing)) + " " + calorieUnit);
        float totalWeight = (float) hits.getRecipe().getTotalWeight();

        float totalServings = hits.getRecipe().getYield();
        // Hides the per-serving weight row when total weight or yield is zero, which also keeps
        // the divisions below from dividing by zero.
        if (totalWeight == 0 || totalServings == 0) {
            servingLayoutPerGram.setVisibility(View.GONE);
        } else {

            String metric = Prefs.getServingUnit(getApplicationContext());
            // The serving unit preference picks ounces or grams. Grams per serving are truncated
            // first: 1000 g over 4 servings gives 250, shown as "8.82 Oz" since 250 / 28.34 is
            // about 8.82.
            if (metric.equals("Oz")) {
                int gramsPerServing = (int) (hits.getRecipe().getTotalWeight() / totalServings);
                weightAmountText.setText(decimalFormat.format(gramsPerServing / 28.34) + " Oz");
            } else {
                weightAmountText.setText(String.valueOf((int) (hits.getRecipe().getTotalWeight() / totalServings)) + " " + getString(R.string.grams));
            }
        }


        // Must come after servingYield and caloriesPerServing are set above, because showNutrients
        // and its helpers read both.
        showNutrients(hits.getRecipe());
        findViewById(R.id.shopping_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Adding to the grocery list needs a purchase or a free-trial launch; otherwise
                // the purchase screen opens.
                if (!Prefs.getIsAppPurchased(getApplicationContext()) && !isFromFreeTrial) {
                    Intent intent = new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class);
                    startActivity(intent);
                } else {
                    presenter.saveHitsToList(hits);
                    Toast.makeText(getApplicationContext(), "Added to grocery list", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The view-full-recipe button is shown only to users without a purchase, and for them its
        // click opens the unlock dialog.
        if (Prefs.getIsAppPurchased(getApplicationContext())) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
        }

        // Runs after the title was set above, so for a recipe with steps its label reset takes
        // effect.
        populateInstructionsAndIngredients();

        findViewById(R.id.instruction_label).setVisibility(View.VISIBLE);
    }

    /**
     * Makes a new diary entry for hits from tag and servingCount. With no tag it shows a toast and
     * returns null. Otherwise the tag's meal part is replaced by mealType, with Snacks stored as
     * Snacs, or for a bare date D the tag becomes "D$Breakfast"; the tag field keeps the rewritten
     * value.
     */
    private FoodDetail buildFoodDetail() {
        FoodDetail foodDetail = new FoodDetail();
        foodDetail.setHits(hits);
        if (tag == null) {
            Toast.makeText(getApplicationContext(), "Unable to Add, PLease try again", Toast.LENGTH_LONG).show();
            return null;
        }
        String[] split = tag.split("\\$");
        if (tag.contains("$")) {
            if (mealType.equals("Snacks")) {
                mealType = "Snacs";
            }
            tag = split[0] + "$" + mealType;
            foodDetail.setDate(split[0]);
        } else {
            foodDetail.setDate(tag);
            tag = tag + "$" + "Breakfast";
        }
        try {
            // Week and month come from the date part; if it does not parse as yyyy-MM-dd they stay
            // unset and the entry is still returned.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(split[0]);
            String week = CalendarUtils.getWeek(date);
            String month = CalendarUtils.getMonth(date);
            foodDetail.setWeek(week);
            foodDetail.setMonth(month);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        foodDetail.setTag(tag);
        // The count is stored as its float string, so 1.5 gives "1.5" and 2 gives "2.0".
        foodDetail.setNewdata(String.valueOf(servingCount));
        return foodDetail;
    }

    // A missing meal type falls back to Breakfast
    private int getMealTypeIndex(String mealType) {


        if (mealType != null) {
            for (int i = 0; i < mealTypes.length; i++) {
                if (mealType.equals(mealTypes[i])) {
                    return i;
                }
            }
        } else {
            this.mealType = "Breakfast";
            return 0;
        }
        return -1;
    }

    /**
     * Buyers and free-trial launches always get the add dialog; other users get it only when a
     * date was passed, and the unlock dialog otherwise.
     */
    private void onTrackRecipeClicked(boolean isFromFreeTrail, String selectedDate, View v) {
        AnalyticsLogger.logEvent("recipe_track_clicked", "");

        if (!Prefs.getIsAppPurchased(getApplicationContext()) && !isFromFreeTrail) {
            if (selectedDate != null) {
                showAddToDailyDialog();
            } else {
                showUnlockDialog();
            }
        } else {
            showAddToDailyDialog();
        }
    }

    /**
     * Bookmarks the whole hits object; the toast is shown right after the call, whatever the
     * presenter's outcome.
     */
    private void onFavoriteClicked(View v) {
        AnalyticsLogger.logEvent("recipe_bookmark_clicked", "");
        presenter.bookmarkHit(hits);
        Toast.makeText(getApplicationContext(), "Added to favorites", Toast.LENGTH_SHORT).show();
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onMealItemSelected(String[] types, ColorGridAdapter dietTypeAdapter, AdapterView<?> parent, View view, int position, long id) {
        // Position 2 is stored as "Snacks" rather than the grid's "Snacs"; the save paths map both
        // spellings to the same diet type or tag.
        if (position == 2) {
            mealType = "Snacks";
        } else {
            mealType = types[position];
        }

        dietTypeAdapter.toggleSelection(position);
    }

    /**
     * Checks the dialog input, updates hits, then saves to one of four places: update the opened
     * plan entry, add a plan entry, update the opened diary entry, or add a diary entry. An empty
     * or unparsable count shows an error dialog and a missing meal shows the hint label; in those
     * cases the dialog stays open.
     */
    private void onSaveClicked(EditText cups, TextView selectMealType, AlertDialog dialog, View view) {
        if (!cups.getText().toString().equals("")) {
            if (mealType == null) {
                selectMealType.setVisibility(View.VISIBLE);
            } else {
                try {
                    servingCount = Float.parseFloat(DecimalSeparatorUtils.normalize(cups.getText().toString()));
                } catch (NumberFormatException e) {
                    dialogHelper.showDialog(getString(R.string.plz_add_valid_value), getString(R.string.ok));
                    return;
                }
                // The shared recipe's total weight becomes servings × 100, so 1.5 servings gives
                // 150; calories are written back unchanged.
                float totalWeight = servingCount * 100;
                double calorie = hits.getRecipe().getCalories();
                RecipeResponseNew innerRecipe = hits.getRecipe();
                innerRecipe.setCalories(calorie);
                innerRecipe.setTotalWeight(totalWeight);
                hits.setRecipe(innerRecipe);
                // Replaces the factor the text watcher wrote, so saved entries carry the factor
                // worked out in onCreate.
                hits.setFactor(factor);
                String selectedDay = getIntent().getStringExtra("selected_day");
                String selectedDate = getIntent().getStringExtra("selected_date");

                // A day or date extra sends the save to the meal plan; a non-empty date is stored
                // in preference to the day name.
                if (selectedDay != null || selectedDate != null) {
                    DietAndExercisePlan dietExercisePlan = new DietAndExercisePlan();
                    hits.setNumberplate(String.valueOf(servingCount));
                    dietExercisePlan.setHints(hits);
                    if (selectedDate != null && !selectedDate.equals("")) {
                        dietExercisePlan.setSelecteddate(getIntent().getStringExtra("selected_date"));
                    } else {
                        dietExercisePlan.setDayName(getIntent().getStringExtra("selected_day"));
                    }

                    // Case-insensitive substring matching, so both Snacs and Snacks map to
                    // snacs_diet; a name matching none leaves the diet type unset.
                    if (mealType.toLowerCase().contains("breakfast")) {
                        dietExercisePlan.setDietType("breakfast_diet");
                    } else if (mealType.toLowerCase().contains("lunch")) {
                        dietExercisePlan.setDietType("lunch_diet");
                    } else if (mealType.toLowerCase().contains("snacs") || mealType.toLowerCase().contains("snacks")) {
                        dietExercisePlan.setDietType("snacs_diet");
                    } else if (mealType.toLowerCase().contains("dinner")) {
                        dietExercisePlan.setDietType("dinner_diet");
                    }

                    // When editing an existing plan entry, that entry is retagged with the chosen
                    // meal and handed to updatePlan. The new plan object built above is not used
                    // on this path.
                    if (isDietViewed) {
                        if (mealType.toLowerCase().contains("breakfast")) {
                            dietPlan.setDietType("breakfast_diet");
                        } else if (mealType.toLowerCase().contains("lunch")) {
                            dietPlan.setDietType("lunch_diet");
                        } else if (mealType.toLowerCase().contains("snacs") || mealType.toLowerCase().contains("snacks")) {
                            dietPlan.setDietType("snacs_diet");
                        } else if (mealType.toLowerCase().contains("dinner")) {
                            dietPlan.setDietType("dinner_diet");
                        }
                        hits.setNumberplate(String.valueOf(servingCount));
                        dietPlan.setHints(hits);
                        presenter.updatePlan(dietPlan);
                        Toast.makeText(getApplicationContext(), "Updated to meal", Toast.LENGTH_LONG).show();
                    } else {
                        presenter.addPlan(dietExercisePlan);
                        Toast.makeText(getApplicationContext(), "Added to meal", Toast.LENGTH_LONG).show();
                    }

                } else {
                    // Same tag rewrite as buildFoodDetail, applied to the opened entry so it moves
                    // to the newly chosen meal; this path needs a tag to have been passed with the
                    // entry.
                    if (isFoodViewed) {
                        foodDetail.setHits(hits);
                        String[] split = tag.split("\\$");

                        if (tag.contains("$")) {
                            if (mealType.equals("Snacks")) {
                                mealType = "Snacs";
                            }
                            tag = split[0] + "$" + mealType;
                            foodDetail.setDate(split[0]);
                        } else {
                            foodDetail.setDate(tag);
                            tag = tag + "$" + "Breakfast";
                        }
                        try {
                            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(split[0]);
                            String week = CalendarUtils.getWeek(date);
                            String month = CalendarUtils.getMonth(date);
                            foodDetail.setWeek(week);
                            foodDetail.setMonth(month);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        foodDetail.setTag(tag);
                        foodDetail.setNewdata(String.valueOf(servingCount));
                        presenter.updateFoodDetail(foodDetail);
                    } else {

                        // A null result means no tag was passed: after a second toast the main
                        // screen opens and this activity finishes, and the dismiss below still
                        // runs.
                        FoodDetail foodDetail = buildFoodDetail();
                        if (foodDetail != null) {
                            presenter.addFoodDetail(foodDetail);
                        } else {
                            Toast.makeText(RecipeDetailNewActivity.this, "Unable to add now, Please try again", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(getApplicationContext(), NewMainActivity.class));
                            finish();
                        }
                    }
                }

                // Reached after every save path, including the one that finishes the activity.
                dialog.dismiss();
            }

        } else {
            dialogHelper.showDialog(getString(R.string.plz_add_valid_value), getString(R.string.ok));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete menu appears only when the screen was opened from an existing plan or diary
        // entry.
        if (foodDetail != null || dietPlan != null) {
            getMenuInflater().inflate(R.menu.menu_home, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            showDeleteDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens url in a Custom Tab whose toolbar uses the orange_dark color; the given context
     * supplies the color and launches the intent.
     */
    public void openFullRecipe(Context context, String url) {
        androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
        builder.setToolbarColor(context.getResources().getColor(R.color.orange_dark));
        androidx.browser.customtabs.CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(context, Uri.parse(url));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    public void showMessage(int messageType) {
        // Maps presenter result codes to confirmation dialogs: 1 added, 2 updated, 3 deleted, 10
        // bookmarked. Any other code shows nothing.
        if (messageType == 1) {
            dialogHelper.showDialog(getString(R.string.food_added_to_diary), getString(R.string.ok));
        } else if (messageType == 2) {
            dialogHelper.showDialog(getString(R.string.food_updated), getString(R.string.ok));
        } else if (messageType == 3) {
            dialogHelper.showDialog(getString(R.string.food_deleted), getString(R.string.ok));
        } else if (messageType == 10) {
            dialogHelper.showDialog(getString(R.string.food_added_to_bookmarked), getString(R.string.ok));
        }
    }

    @Override
    public void onHitsSaved() {
        // Shown when the presenter reports the grocery save, in addition to the toast shown on the
        // click.
        dialogHelper.showDialog("Recipe Added to grocery list", "Ok");
    }

    @Override
    public void onPlanChanged() {
        // Presenter callback for plan changes, answered with the recipe-added-to-diary message.
        dialogHelper.showDialog(getString(R.string.recipe_added_to_diary), getString(R.string.ok));
    }

}
