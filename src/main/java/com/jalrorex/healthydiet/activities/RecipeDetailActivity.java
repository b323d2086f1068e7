/*
 * Shows one recipe's nutrition details and lets the user log a portion of it into a food diary or
 * a weekly diet plan. onCreate reads the recipe, hits, tag and any existing diary or plan entry
 * from the launching Intent. It derives a scale factor from the recipe's total weight and calls
 * bindNutrition, which writes each nutrient scaled by that factor and keeps the protein, carb and
 * fat grams. The add dialog multiplies those grams by the amount the user types. On save, the
 * entry goes through the injected DietPresenter as a plan or diary add or update, and the
 * presenter reports back through showMessage and onPlanChanged.
 */
package com.jalrorex.healthydiet.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleRegistry;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.helpers.CollapsibleCard;
import com.jalrorex.healthydiet.helpers.CollapsibleCardForDiet;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeResponseNew;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.DietPresenter;
import com.jalrorex.healthydiet.utils.CalendarUtils;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import adapters2.ColorGridAdapter;
import androidx.browser.customtabs.CustomTabsIntent;
import com.bumptech.glide.Glide;
import analytics.AppInitializer;
import analytics.DialogHelper;

/**
 * Acts as the presenter's DietView: presenter.setView(this) in onCreate registers it, and
 * confirmations reach the user through the injected DialogHelper.
 */
public class RecipeDetailActivity extends AppCompatActivity implements DietPresenter.DietView {
    private CollapsibleCard ingredientsCard;
    private CollapsibleCardForDiet dietLabelsCard;
    private CollapsibleCardForDiet healthLabelsCard;
    /**
     * Calories per 100 g of the recipe, truncated to an int in onCreate; bindNutrition compares
     * macro calories against fractions of it. For example, 500 kcal over 250 g gives 200.
     */
    private int caloriesPerServing;
    // calories per 100 g, scaled by the entered amount in the add dialog
    private double caloriesPerCup;
    private ImageView backdropImage;
    private CollapsingToolbarLayout collapsingToolbar;
    private RecipeResponseNew recipe;
    private ViewGroup collapsingContainer;
    private TextView totalFatView;
    private TextView proteinView;
    private TextView fiberView;
    private TextView carbsView;
    private TextView sugarView;
    private TextView fatTransView;
    private TextView fatSaturatedView;
    private TextView monoFatView;
    private TextView cholesterolView;
    private TextView sodiumView;
    private TextView calciumView;
    private TextView ironView;
    private NumberFormat numberFormat;
    private Hits hits;
    /**
     * These three hold grams per 100 g (whole grams times factor) once bindNutrition runs; the add
     * dialog multiplies them by the typed amount for its preview.
     */
    private float proteinGrams;
    private float carbsGrams;
    private float fatGrams;
    private DecimalFormat decimalFormat;
    private LinearLayout proteinLayout;
    private LinearLayout carbsLayout;
    private LinearLayout fatLayout;
    @Inject
    DietPresenter presenter;
    private LinearLayout recipeDetailView;
    private CardView cardView;
    /**
     * Read from the "is_food_viewed" extra; when true, saving updates the passed FoodDetail
     * instead of building a new one.
     */
    private boolean isFoodViewed;
    private FoodDetail foodDetail;
    private TextView titleView;
    @Inject
    LoadingHelper appSettings;
    @Inject
    DialogHelper dialogHelper;
    private TextView benefitView;
    /**
     * Multiplier from recipe totals to displayed values: the factor saved in hits if non-zero,
     * otherwise 100 / totalWeight, so values read per 100 g. For example, 400 g gives 0.25.
     */
    private float factor;
    /**
     * Expected as "date$mealType"; it is split on '$', and its first part is parsed as yyyy-MM-dd
     * when a diary entry is built.
     */
    private String tag;
    private RelativeLayout prepTimeLayout;
    /**
     * Holds one of the mealTypes names or null; saving is refused, with the select-meal prompt
     * shown, while it is null.
     */
    private String mealType;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Order matters: grid positions in the add dialog index this array, and the save path maps
     * these names, lowercased, to diet type keys such as "snacs_diet".
     */
    private String[] mealTypes = {
            "Breakfast", "Lunch", "Snacs", "Dinner"

    };
    /**
     * Read from the "is_diet_viewed" extra; when true, saving edits dietPlan in place and calls
     * updatePlan instead of addPlan.
     */
    private boolean isDietViewed = false;
    /**
     * Existing plan entry from the "diet_exercise_plan" extra; when non-null it enables the delete
     * menu and takes precedence on delete.
     */
    private DietAndExercisePlan dietPlan;
    private TextView prepTimeView;

    @Override
    public void onHitsSaved() {

    }

    private void onFavoriteClicked(View view) {
        // Bookmarking is posted to the UI thread; it makes the same presenter call as saveRecipe.
        runOnUiThread(this::addToFavorites);
    }


    private void onNavigateBack(View view) {
        finish();
    }

    /**
     * Records the tapped meal name and lets the adapter toggle that cell's highlight.
     */
    private void onMealTypeSelected(ColorGridAdapter adapter, AdapterView<?> parent, View view, int position, long id) {
        mealType = mealTypes[position];
        adapter.toggleSelection(position);
    }

    /**
     * Checks run in this order, and each one leaves the dialog open: empty text shows a message, a
     * missing meal reveals the select-meal prompt, and an unparsable number shows a message and
     * returns. Only a fully handled save dismisses the dialog.
     */
    private void onSaveConfirmed(EditText cupsEditText, TextView selectMeal, AlertDialog alertDialog, View view) {
        if (!cupsEditText.getText().toString().equals("")) {
            if (mealType == null) {
                selectMeal.setVisibility(View.VISIBLE);
            } else {
                float proportion;
                try {
                    // The typed amount counts as hundreds of grams, so 1.5 becomes a 150 g
                    // portion.
                    proportion = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(cupsEditText.getText().toString())) * 100;
                } catch (NumberFormatException e) {
                    dialogHelper.showMessage(getString(R.string.plz_add_valid_value), getString(R.string.ok));
                    return;
                }
                // This must be computed before the setters below overwrite the calories and weight
                // it reads. For example, 500 kcal over 250 g is 2 kcal/g, so a 150 g portion
                // becomes 300 kcal.
                double caloriesPerGram = hits.getRecipe().getCalories() / hits.getRecipe().getTotalWeight();
                double portionCalories = caloriesPerGram * proportion;
                // The recipe inside hits is changed in place, so the saved entry and later reads
                // of hits in this activity see the portion totals.
                RecipeResponseNew recipe = hits.getRecipe();
                recipe.setCalories(portionCalories);
                recipe.setTotalWeight(proportion);
                hits.setRecipe(recipe);
                // hits now carries the screen's factor, replacing whatever factor the amount
                // watcher stored while typing.
                hits.setFactor(factor);

                // A "selected_day" extra sends the entry to the weekly plan; without it the entry
                // goes to the food diary.
                if (getIntent().getStringExtra("selected_day") != null) {

                    DietAndExercisePlan dietAndExercisePlan = new DietAndExercisePlan();
                    dietAndExercisePlan.setHints(hits);
                    dietAndExercisePlan.setDayName(getIntent().getStringExtra("selected_day"));
                    // Meal names are matched by lowercase substring, so "Snacs" maps to
                    // "snacs_diet".
                    if (mealType.toLowerCase().contains("breakfast")) {
                        dietAndExercisePlan.setDietType("breakfast_diet");

                    } else if (mealType.toLowerCase().contains("lunch")) {
                        dietAndExercisePlan.setDietType("lunch_diet");

                    } else if (mealType.toLowerCase().contains("snacs")) {
                        dietAndExercisePlan.setDietType("snacs_diet");

                    } else if (mealType.toLowerCase().contains("dinner")) {
                        dietAndExercisePlan.setDietType("dinner_diet");

                    }
                    // An existing plan is edited in place and updated; otherwise the newly built
                    // plan for the selected day is added.
                    if (isDietViewed) {
                        if (mealType.toLowerCase().contains("breakfast")) {
                            dietPlan.setDietType("breakfast_diet");

                        } else if (mealType.toLowerCase().contains("lunch")) {
                            dietPlan.setDietType("lunch_diet");

                        } else if (mealType.toLowerCase().contains("snacs")) {
                            dietPlan.setDietType("snacs_diet");

                        } else if (mealType.toLowerCase().contains("dinner")) {
                            dietPlan.setDietType("dinner_diet");

                        }
                        dietPlan.setHints(hits);
                        presenter.updatePlan(dietPlan);

                    } else {
                        presenter.addPlan(dietAndExercisePlan);

                    }
                } else {
                    // Editing an existing diary entry repeats the tag and date handling of
                    // buildFoodDetail on the passed foodDetail.
                    if (isFoodViewed) {
                        foodDetail.setHits(hits);
                        // The split runs before the '$' check, so when there is no '$', parts[0]
                        // is the whole tag and is still used as the date to parse.
                        String[] parts = tag.split("\\$");
                        if (tag.contains("$")) {
                            tag = parts[0] + "$" + mealType;
                            foodDetail.setDate(parts[0]);
                        } else {
                            foodDetail.setDate(tag);
                            // A tag without '$' always gets "Breakfast" as its suffix, whatever
                            // meal was chosen.
                            tag += "$Breakfast";
                        }
                        try {
                            // If the date does not parse, week and month stay unset but the entry
                            // is still updated.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                            Date date = format.parse(parts[0]);

                            String weekData = CalendarUtils.getWeekLabelForDate(date);
                            String monthData = CalendarUtils.formatMonthYear(date);
                            foodDetail.setWeek(weekData);
                            foodDetail.setMonth(monthData);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        foodDetail.setTag(tag);
                        presenter.updateFoodDetail(foodDetail);
                    } else {
                        presenter.addFoodDetail(buildFoodDetail());
                    }
                }
                alertDialog.dismiss();
            }
        } else {

            dialogHelper.showMessage(getString(R.string.plz_add_valid_value), getString(R.string.ok));
        }


    }

    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * A plan entry wins over a diary entry; if neither was passed in, the dialog just closes.
     */
    private void onDeleteConfirmed(AlertDialog dialog, View view) {
        if (dietPlan != null) {
            presenter.removePlan(dietPlan);
        } else if (foodDetail != null) {
            presenter.removeFoodDetail(foodDetail);
        }
        dialog.dismiss();
    }

    /**
     * Builds the add-portion dialog. The macro fields start at the per-100 g values, and the meal
     * grid preselects the current mealType, with index -1 when none is set.
     */
    private void showAddToDailyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RecipeDetailActivity.this);
        builder.setTitle("");
        // Not cancelable, so only the Save and Cancel buttons close it.
        builder.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.add_to_daily_cup, null);
        final EditText cupsEditText = dialogLayout.findViewById(R.id.number_of_cups);
        TextView caloriesPerServingView = dialogLayout.findViewById(R.id.calorie_value);
        GridView gridView = dialogLayout.findViewById(R.id.diet_type_listview);
        TextView proteinPopUpView = dialogLayout.findViewById(R.id.protein_value_pop_up);
        TextView fatPopUpView = dialogLayout.findViewById(R.id.fat_value_pop_up);
        TextView carbsPopUpView = dialogLayout.findViewById(R.id.carbs_value_pop_up);
        proteinPopUpView.setText(String.valueOf(decimalFormat.format(proteinGrams)));
        fatPopUpView.setText(String.valueOf(decimalFormat.format(fatGrams)));
        carbsPopUpView.setText(String.valueOf(decimalFormat.format(carbsGrams)));
        final TextView selectMeal = dialogLayout.findViewById(R.id.select_meal_type);
        ColorGridAdapter adapter = new ColorGridAdapter(this, mealTypes);
        gridView.setAdapter(adapter);
        adapter.toggleSelection(indexOfMealType(mealType));
        Button save = dialogLayout.findViewById(R.id.save);
        Button cancel = dialogLayout.findViewById(R.id.cancel);
        // Also stores caloriesPerCup for the watcher: for example, 500 kcal / 250 g * 100 = 200,
        // shown truncated.
        caloriesPerServingView.setText(String.valueOf((int) (caloriesPerCup = hits.getRecipe().getCalories() / hits.getRecipe().getTotalWeight() * 100)));
        gridView.setOnItemClickListener((parent, view, position, id) -> onMealTypeSelected(adapter, parent, view, position, id));
        cupsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!cupsEditText.getText().toString().equals("")) {

                    try {
                        float amount = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(cupsEditText.getText().toString()));
                        if (amount != 0) {
                            float portionFactor = (float) (100 * amount / hits.getRecipe().getTotalWeight());
                            hits.setFactor(portionFactor);
                            caloriesPerServingView.setText(String.valueOf((int) (caloriesPerCup * amount)));
                            proteinPopUpView.setText(String.valueOf(decimalFormat.format(proteinGrams * amount)));
                            fatPopUpView.setText(String.valueOf(decimalFormat.format(fatGrams * amount)));
                            carbsPopUpView.setText(String.valueOf(decimalFormat.format(carbsGrams * amount)));
                        }
                    } catch (NumberFormatException e) {
                        // A parse failure here is only reported to Crashlytics with the exception
                        // text as a custom key; the user sees no message until Save.
                        CustomKeysAndValues keysAndValues = new CustomKeysAndValues.Builder()
                                .putString("error", e.toString())
                                .build();
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setCustomKeys(keysAndValues);
                        crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                        e.printStackTrace();
                    }

                }
            }
        });

        builder.setView(dialogLayout);
        AlertDialog alertDialog = builder.create();
        // The transparent window background leaves only the inflated layout's own drawing visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        save.setOnClickListener(v -> onSaveConfirmed(cupsEditText, selectMeal, alertDialog, v));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Confirms deletion of the entry this screen was opened with; it is reached from the options
     * menu delete action.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RecipeDetailActivity.this);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View dialogLayout = inflater.inflate(R.layout.delete_food_dialog, null);
        Button delete = dialogLayout.findViewById(R.id.delete);
        Button no = dialogLayout.findViewById(R.id.no);
        builder.setView(dialogLayout);
        AlertDialog alertDialog = builder.create();
        delete.setOnClickListener(v -> onDeleteConfirmed(alertDialog, v));
        no.setOnClickListener(v -> dismissDialog(alertDialog, v));
        alertDialog.show();
    }

    /**
     * Each nutrient that is present shows quantity * factor, formatted to at most two decimals,
     * plus its unit; a missing one shows "-". Missing sodium, calcium or iron shows the
     * R.string.pro text without resetting colors. Protein, carbs and fat also drive highlight rows
     * and are stored for the add dialog, so caloriesPerServing and factor must be set before this
     * runs.
     */
    private void bindNutrition(RecipeResponseNew hitRecipe) {
        hitRecipe.getTotalWeight();

        if (hitRecipe.getTotalNutrients().getFatTrans() != null) {
            String unitType = hitRecipe.getTotalNutrients().getFatTrans().getUnit();
            double quantity = hitRecipe.getTotalNutrients().getFatTrans().getQuantity();
            fatTransView.setText(String.valueOf(decimalFormat.format((quantity * factor)) + " " + unitType));
            fatTransView.setBackgroundColor(Color.TRANSPARENT);
            fatTransView.setTextColor(Color.BLACK);

        } else {
            fatTransView.setText("-");
            fatTransView.setBackgroundColor(Color.TRANSPARENT);
            fatTransView.setTextColor(Color.BLACK);
        }
        if (hitRecipe.getTotalNutrients().getFatSaturated() != null) {
            String unitType = hitRecipe.getTotalNutrients().getFatSaturated().getUnit();
            double quantity = hitRecipe.getTotalNutrients().getFatSaturated().getQuantity();
            fatSaturatedView.setText(String.valueOf(decimalFormat.format(quantity * factor) + " " + unitType));
            fatSaturatedView.setBackgroundColor(Color.TRANSPARENT);
            fatSaturatedView.setTextColor(Color.BLACK);

        } else {
            fatSaturatedView.setText("-");
            fatSaturatedView.setBackgroundColor(Color.TRANSPARENT);
            fatSaturatedView.setTextColor(Color.BLACK);
        }
        if (hitRecipe.getTotalNutrients().getFatMonoSaturtated() != null) {
            String unitType = hitRecipe.getTotalNutrients().getFatMonoSaturtated().getUnit();
            double quantity = hitRecipe.getTotalNutrients().getFatMonoSaturtated().getQuantity();
            monoFatView.setText(String.valueOf(decimalFormat.format(quantity * factor) + " " + unitType));
            monoFatView.setBackgroundColor(Color.TRANSPARENT);
            monoFatView.setTextColor(Color.BLACK);

        } else {
            monoFatView.setText("-");
            monoFatView.setBackgroundColor(Color.TRANSPARENT);
            monoFatView.setTextColor(Color.BLACK);
        }
        if (hitRecipe.getTotalNutrients().getSugar() != null) {
            String unitType = hitRecipe.getTotalNutrients().getSugar().getUnit();
            double quantity = hitRecipe.getTotalNutrients().getSugar().getQuantity();
            sugarView.setText(String.valueOf(decimalFormat.format(quantity * factor) + " " + unitType));
            sugarView.setBackgroundColor(Color.TRANSPARENT);
            sugarView.setTextColor(Color.BLACK);

        } else {
            sugarView.setText("-");
            sugarView.setBackgroundColor(Color.TRANSPARENT);
            sugarView.setTextColor(Color.BLACK);
        }
        if (hitRecipe.getTotalNutrients().getProtien() != null) {
            // The cast truncates to whole grams first, so 12.7 g counts as 12.
            float quantity = (int) hitRecipe.getTotalNutrients().getProtien().getQuantity();
            // Protein calories at 4 kcal/g are compared with one third of caloriesPerServing,
            // using integer division. For example, with 200 kcal the limit is 66; 20 g at factor
            // 0.4 gives 32, so the row is hidden.
            if ((quantity * 4 * factor) > (caloriesPerServing / 3)) {
                proteinLayout.setVisibility(View.VISIBLE);
            } else {
                proteinLayout.setVisibility(View.GONE);

            }
            proteinGrams = quantity;
            proteinGrams = quantity * factor;
            proteinView.setText(String.valueOf(decimalFormat.format(quantity * factor) + " " + getString(R.string.grams)));

        }
        if (hitRecipe.getTotalNutrients().getFiber() != null) {
            String unitType = hitRecipe.getTotalNutrients().getFiber().getUnit();
            double quantity = hitRecipe.getTotalNutrients().getFiber().getQuantity();
            fiberView.setText(String.valueOf(decimalFormat.format(quantity * factor) + " " + unitType));
            fiberView.setBackgroundColor(Color.TRANSPARENT);
            fiberView.setTextColor(Color.BLACK);

        } else {
            fiberView.setText("-");
            fiberView.setBackgroundColor(Color.TRANSPARENT);
            fiberView.setTextColor(Color.BLACK);
        }
        if (hitRecipe.getTotalNutrients() != null) {
            if (hitRecipe.getTotalNutrients().getCholesterol() != null) {
                String unitType = hitRecipe.getTotalNutrients().getCholesterol().getUnit();
                double quantity = hitRecipe.getTotalNutrients().getCholesterol().getQuantity();
                cholesterolView.setText(String.valueOf(decimalFormat.format(quantity * factor) + " " + unitType));
                cholesterolView.setBackgroundColor(Color.TRANSPARENT);
                cholesterolView.setTextColor(Color.BLACK);

            } else {
                cholesterolView.setText("-");
                cholesterolView.setBackgroundColor(Color.TRANSPARENT);
                cholesterolView.setTextColor(Color.BLACK);
            }
        } else {
            cholesterolView.setText("-");
            cholesterolView.setBackgroundColor(Color.TRANSPARENT);
            cholesterolView.setTextColor(Color.BLACK);
        }
        if (hitRecipe.getTotalNutrients() != null) {
            if (hitRecipe.getTotalNutrients().getSodium() != null) {

                String unitType = hitRecipe.getTotalNutrients().getSodium().getUnit();
                double quantity = hitRecipe.getTotalNutrients().getSodium().getQuantity();
                sodiumView.setText(String.valueOf(decimalFormat.format(quantity * factor) + " " + unitType));
                sodiumView.setBackgroundColor(Color.TRANSPARENT);
                sodiumView.setTextColor(Color.BLACK);
            } else {
                sodiumView.setText(getString(R.string.pro));

            }
        } else {
            sodiumView.setText("-");
            sodiumView.setBackgroundColor(Color.TRANSPARENT);
            sodiumView.setTextColor(Color.BLACK);
        }
        if (hitRecipe.getTotalNutrients() != null) {

            if (hitRecipe.getTotalNutrients().getCalcium() != null) {
                String unitType = hitRecipe.getTotalNutrients().getCalcium().getUnit();
                double quantity = hitRecipe.getTotalNutrients().getCalcium().getQuantity();
                calciumView.setText(String.valueOf(decimalFormat.format(quantity * factor) + " " + unitType));
                calciumView.setBackgroundColor(Color.TRANSPARENT);
                calciumView.setTextColor(Color.BLACK);
            } else {
                calciumView.setText(getString(R.string.pro));

            }
        } else {
            calciumView.setText("-");
            calciumView.setBackgroundColor(Color.TRANSPARENT);
            calciumView.setTextColor(Color.BLACK);
        }
        if (hitRecipe.getTotalNutrients() != null) {

            if (hitRecipe.getTotalNutrients().getIron() != null) {
                String unitType = hitRecipe.getTotalNutrients().getIron().getUnit();
                double quantity = hitRecipe.getTotalNutrients().getIron().getQuantity();
                ironView.setText(String.valueOf(decimalFormat.format(quantity * factor) + " " + unitType));
                ironView.setBackgroundColor(Color.TRANSPARENT);
                ironView.setTextColor(Color.BLACK);
            } else {
                ironView.setText(getString(R.string.pro));

            }
        } else {
            ironView.setText("-");
            ironView.setBackgroundColor(Color.TRANSPARENT);
            ironView.setTextColor(Color.BLACK);
        }
        if (hitRecipe.getTotalNutrients().getCarbs() != null) {
            float quantity = (int) hitRecipe.getTotalNutrients().getCarbs().getQuantity();
            // Carb calories at 4 kcal/g below a quarter of caloriesPerServing show the carb row
            // and the benefit text; the benefit text is never hidden here.
            if ((quantity * factor * 4) < (caloriesPerServing / 4)) {
                carbsLayout.setVisibility(View.VISIBLE);
                benefitView.setVisibility(View.VISIBLE);


            } else {
                carbsLayout.setVisibility(View.GONE);

            }
            carbsGrams = quantity;
            carbsGrams = quantity * factor;
            carbsView.setText(String.valueOf(decimalFormat.format(quantity * factor) + " " + getString(R.string.grams)));
        }
        if (hitRecipe.getTotalNutrients().getFat() != null) {
            float quantity = (int) hitRecipe.getTotalNutrients().getFat().getQuantity();
            // Fat at 9 kcal/g is compared with one sixth of caloriesPerServing. For example, with
            // 200 kcal the limit is 33, so 5 g at factor 0.5 (22.5 kcal) shows the row.
            if (9 * quantity * factor < (caloriesPerServing / 6)) {
                fatLayout.setVisibility(View.VISIBLE);
                benefitView.setVisibility(View.VISIBLE);

            } else {
                fatLayout.setVisibility(View.GONE);

            }
            fatGrams = quantity;
            fatGrams = quantity * factor;
            totalFatView.setText(String.valueOf(decimalFormat.format(quantity * factor) + " " + getString(R.string.grams)));
        }
        // A total time of 0 hides the prep row; otherwise whole minutes are shown.
        if (hitRecipe.getTotalTime() == 0) {
            prepTimeLayout.setVisibility(View.GONE);
        } else {
            prepTimeView.setText(String.valueOf((int) hitRecipe.getTotalTime()) + " Mins");
        }
    }

    /**
     * Builds a new diary entry from hits and also rewrites the tag field. For example, "d$Lunch"
     * with Dinner chosen becomes "d$Dinner" with date "d". A tag without '$' becomes the date and
     * gets "$Breakfast" appended.
     */
    private FoodDetail buildFoodDetail() {
        FoodDetail foodDetail = new FoodDetail();
        foodDetail.setHits(hits);
        String[] parts = tag.split("\\$");
        if (tag.contains("$")) {
            tag = parts[0] + "$" + mealType;
            foodDetail.setDate(parts[0]);
        } else {
            foodDetail.setDate(tag);
            tag += "$Breakfast";
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            Date date = format.parse(parts[0]);

            String weekData = CalendarUtils.getWeekLabelForDate(date);
            String monthData = CalendarUtils.formatMonthYear(date);
            foodDetail.setWeek(weekData);
            foodDetail.setMonth(monthData);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        foodDetail.setTag(tag);
        return foodDetail;
    }

    /**
     * Uses an exact, case-sensitive match against mealTypes; null or an unknown name returns -1.
     */
    private int indexOfMealType(String mealTypeName) {
        if (mealTypeName != null) {
            for (int i = 0; i < mealTypes.length; i++) {
                if (mealTypeName.equals(mealTypes[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void onAddClicked(View view) {
        showAddToDailyDialog();
    }

    private void saveRecipe() {
        presenter.bookmarkHit(hits);
    }

    private void onSaveRecipeClicked(View view) {
        runOnUiThread(this::saveRecipe);
    }

    private void addToFavorites() {
        presenter.bookmarkHit(hits);
    }

    public void openRecipeUrl(Context context, String url) {
        // Opens the recipe page in a Chrome Custom Tab with the app's dark orange toolbar.
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();

        intentBuilder.setToolbarColor(context.getResources().getColor(R.color.orange_dark));  //set the toolbar color
        intentBuilder.build().launchUrl(context, Uri.parse(url));   //launch Url
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void showMessage(int messageType) {
        if (messageType == 1) {

            dialogHelper.showMessage(getString(R.string.food_added_to_diary), getString(R.string.ok));
        } else if (messageType == 2) {

            dialogHelper.showMessage(getString(R.string.food_updated), getString(R.string.ok));
        } else if (messageType == 3) {

            dialogHelper.showMessage(getString(R.string.food_deleted), getString(R.string.ok));
        } else if (messageType == 10) {

            dialogHelper.showMessage(getString(R.string.food_added_to_bookmarked), getString(R.string.ok));
        }
    }

    @Override
    public void onPlanChanged() {
        dialogHelper.showMessage(getString(R.string.recipe_added_to_diary), getString(R.string.ok));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeBlue);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_detail);
        AppInitializer.inject(this);
        numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleView = findViewById(R.id.title);
        cardView = findViewById(R.id.cardview);
        recipeDetailView = findViewById(R.id.recipe_detail_view);
        prepTimeView = findViewById(R.id.prep_time);
        prepTimeLayout = findViewById(R.id.prep_time_layout);
        benefitView = findViewById(R.id.benefit_of_diet);
        CoordinatorLayout layout = findViewById(R.id.main_content);
        dialogHelper.setRootLayout(layout);

        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
        decimalFormat = new DecimalFormat("#.##", otherSymbols);
        recipe = (RecipeResponseNew) getIntent().getSerializableExtra("recipe");
        hits = (Hits) getIntent().getSerializableExtra("hits");
        tag = getIntent().getStringExtra("tag");
        // The screen finishes when tag is missing, or when hits arrive without the recipe extra;
        // the next check also requires hits and its recipe. Code after this therefore dereferences
        // recipe, hits and tag directly.
        if (hits != null && recipe == null || tag == null) {
            finish();
            return;
        } else if (hits == null || hits.getRecipe() == null) {

            finish();
            return;
        } else if (tag == null && hits != null) {

            if (hits.getFactor() != 0) {
                factor = hits.getFactor();
            } else {
                factor = (float) (100 / hits.getRecipe().getTotalWeight());

            }
        } else {
            if (tag == null) {
                tag = "Breakfast$df";
                mealType = "Breakfast";
            } else {
                String[] parts = tag.split("\\$");
                // A tag holding only a date leaves the meal type unset.
                mealType = parts.length > 1 ? parts[1] : null;
            }
            if (hits != null) {
                factor = hits.getFactor();
            }
            // A stored factor of 0 falls back to per-100 g scaling: a 250 g recipe gives 0.4.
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

        if (isFoodViewed || isDietViewed) {
            // Existing entries show their portion in the title as totalWeight / 100, so a 150 g
            // portion reads 1.5, matching how the dialog turns an amount into grams.
            titleView.setText(recipe.getLabel() + "(" + String.valueOf(decimalFormat.format(hits.getRecipe().getTotalWeight() / 100) + " " + getString(R.string.cup) + ")"));
        } else {
            titleView.setText(recipe.getLabel());
        }
        presenter.setView(this);
        collapsingContainer = findViewById(R.id.collapsing_toolbar);
        totalFatView=findViewById(R.id.total_fat);
        fatTransView = findViewById(R.id.fat_trans);
        fatSaturatedView = findViewById(R.id.fat_saturated);
        monoFatView = findViewById(R.id.fat_mono);
        sugarView = findViewById(R.id.suger);
        proteinView = findViewById(R.id.protein);
        fiberView = findViewById(R.id.fiber);
        carbsView = findViewById(R.id.carbs);
        cholesterolView = findViewById(R.id.cholestrol);
        sodiumView = findViewById(R.id.sodium);
        calciumView = findViewById(R.id.calcium);
        ironView = findViewById(R.id.iron);
        proteinLayout = findViewById(R.id.protein_containing_layout);
        carbsLayout = findViewById(R.id.carb_containing_layout);
        fatLayout = findViewById(R.id.high_calorie_containing_layout);
        TextView calorieView = findViewById(R.id.calorie_amount);
        TextView weightView = findViewById(R.id.weight_amount);
        ingredientsCard = findViewById(R.id.info);
        backdropImage = findViewById(R.id.backdrop);
        dietLabelsCard = findViewById(R.id.ingredient);
        dietLabelsCard.setVisibilityOfRecyclerView(true);
        healthLabelsCard = findViewById(R.id.health);
        dietLabelsCard.setDataForRecyclerView(recipe.getDietLabels());
        ingredientsCard.setDataForRecyclerView(recipe.getIngredientLines());
        healthLabelsCard.setDataForRecyclerView(recipe.getHealthLabels());
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        findViewById(R.id.add).setOnClickListener(this::onAddClicked);
        Button button = findViewById(R.id.view_full_recipe);
        // A pro recipe turns the full-recipe button into a purchase link and hides the add and
        // favorite buttons. The purchase check further down can make favorite visible again.
        boolean isProRecipe = getIntent().getBooleanExtra("is_pro_recipe", false);
        if (isProRecipe) {
            button.setText(getString(R.string.buy_to_unlock));
            findViewById(R.id.add_to_favorite).setVisibility(View.GONE);
            findViewById(R.id.add).setVisibility(View.GONE);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isProRecipe) {
                    Intent intent = new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class);
                    startActivity(intent);

                } else {
                    openRecipeUrl(RecipeDetailActivity.this, recipe.getUrl());
                }
            }
        });
        findViewById(R.id.save_recipe).setOnClickListener(this::onSaveRecipeClicked);
        findViewById(R.id.add_to_favorite).setOnClickListener(this::onFavoriteClicked);
        toolbar.setNavigationOnClickListener(this::onNavigateBack);

        // Favorite and shopping-list buttons are shown only when the app is recorded as purchased.
        if (Prefs.getIsAppPurchased(getApplicationContext())) {
            findViewById(R.id.add_to_favorite).setVisibility(View.VISIBLE);

            findViewById(R.id.add_to_shoppinglist).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.add_to_favorite).setVisibility(View.GONE);

            findViewById(R.id.add_to_shoppinglist).setVisibility(View.GONE);
        }

        caloriesPerServing = (int) hits.getRecipe().getCalories();
        // Calories are truncated to an int, multiplied by 100 and divided by the weight as a
        // double, then truncated again. For example, 523.6 kcal and 250 g give 52300 / 250.0 =
        // 209.2, which becomes 209.
        caloriesPerServing = (int) (caloriesPerServing * 100 / hits.getRecipe().getTotalWeight());
        calorieView.setText(String.valueOf(caloriesPerServing) + " " + getString(R.string.calories));

        weightView.setText(String.valueOf((int) hits.getRecipe().getTotalWeight()) + " " + getString(R.string.grams));

        // The image name is the part of the recipe URI after '#'; a URI without '#' throws here.
        String imageUrl = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/" + recipe.getUri().split("#")[1] + ".jpg" + "?alt=media";
        System.out.println("image url is  " + imageUrl);
        Glide.with(getApplicationContext()).load(imageUrl).into(backdropImage);
        bindNutrition(hits.getRecipe());
        // The benefit section is hidden for users whose goal is to maintain or gain weight.
        if (Prefs.getWeightLossType(this).equals("maintain_weight") || Prefs.getWeightLossType(this).equals("gain_weight")) {
            findViewById(R.id.benefit_layout).setVisibility(View.GONE);

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete menu exists only when the screen was opened with an existing diary or plan
        // entry.
        if (foodDetail != null || dietPlan != null) {
            getMenuInflater().inflate(R.menu.menu_home, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Delete asks for confirmation first; other items fall through to the default handling,
        // which includes the toolbar's up button.
        if (id == R.id.action_delete) {
            showDeleteDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

}
