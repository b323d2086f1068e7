/*
 * Shows one recipe's per-serving nutrition, ingredients, diet and health labels and image, and
 * lets the user store it in a diet plan, the food diary, bookmarks or a shopping list. onCreate
 * reads the recipe and entry state from intent extras, copies the RecipeHits extra into a Hits via
 * a Gson round trip, and derives yieldAmount, caloriesPerServing and factor before calling
 * showNutrition. showNutrition fills the per-serving macro fields that the add-to-diary dialog
 * later multiplies by the entered servings, so it must run first. Every save, update and delete
 * goes through the injected presenter, which reports back through the RecipeView callbacks such as
 * showMessage and onPlanChanged.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.BlurredStepAdapter;
import adapters2.ChipGridAdapter2;

import analytics.AppInitializer;
import analytics.DialogHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.helpers.CollapsibleCard;
import com.jalrorex.healthydiet.helpers.CollapsibleCardForDiet;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeHits;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;
import com.jalrorex.healthydiet.model.RecipeResponseNew;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.RecipePresenter;
import com.jalrorex.healthydiet.utils.CalendarUtils;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.inject.Inject;

/**
 * Binds to the layout in onCreate and keeps the working Hits copy, the entry being viewed
 * (dietPlan or foodDetail) and the per-serving values that the nutrition block and the dialogs
 * share.
 */
public class RecipeDetailForIdentifierActivity extends AppCompatActivity implements RecipePresenter.RecipeView {
    @Inject
    LoadingHelper appHelper;
    @Inject
    DialogHelper messageHelper;
    @Inject
    RecipePresenter presenter;
    private ImageView backdropImage;
    /**
     * Meal names matched by indexOfMealType, with "Snacs" at index 2. The dialog chips spell it
     * "Snacks" at the same index, so positions line up even though the strings differ.
     */
    private String[] meals = new String[]{"Breakfast", "Lunch", "Snacs", "Dinner"};
    private TextView carbsText;
    private TextView fatText;
    private TextView fatTransText;
    private TextView fatSaturatedText;
    private TextView fatMonoText;
    private TextView benefitText;
    private TextView fiberText;
    private TextView proteinText;
    private TextView sugarText;
    private TextView cholesterolText;
    private TextView sodiumText;
    private TextView calciumText;
    private TextView ironText;
    private LinearLayout ingredientLayout;
    private LinearLayout recipeDetailView;
    private RecyclerView instructionRecyclerView;
    private CardView cardView;
    private TextView prepTimeText;
    private ProgressBar proteinProgress;
    private ProgressBar carbProgress;
    private ProgressBar fatProgress;
    private RelativeLayout prepTimeLayout;
    private TextView titleText;
    private TextView energyLabel;
    private TextView macrosLabel;
    private TextView nutritionLabel;
    private TextView totalProteinText;
    private TextView totalFatContainingText;
    private TextView totalCarbsText;
    /**
     * Daily targets read from Prefs in onCreate and used as the maximums of the three macro
     * progress bars.
     */
    private int dailyProtein, dailyCarbs, dailyFat;
    private LinearLayout proteinLayout;
    private LinearLayout carbLayout;
    private LinearLayout highCalorieLayout;
    /**
     * Entry key of the form "date$meal". onAddToDiaryConfirmed and buildFoodDetail rewrite it in
     * place, so a later save in the same activity starts from the rewritten value.
     */
    private String tag;
    private String mealType;
    private String identifier;
    private String day;
    private Hits hits;
    /**
     * Per-serving grams, set in showNutrition as the recipe total divided by yieldAmount. A
     * nutrient missing from the response leaves its field at 0, and the dialog then shows 0 for
     * it.
     */
    private float fatPerUnit, carbsPerUnit, proteinPerUnit;
    /**
     * Computed each time the add dialog opens, as total calories / yieldAmount, and kept unrounded
     * for the live preview.
     */
    private double caloriesPerUnit;
    /**
     * Whole calories per serving. For example, 450 kcal with a yield of 4 gives 112. showNutrition
     * compares macro calories against fractions of this value.
     */
    private int caloriesPerServing;
    private CollapsibleCard infoCard;
    private CollapsibleCardForDiet dietIngredientCard;
    private CollapsibleCardForDiet healthCard;
    private CollapsingToolbarLayout collapsingToolbar;
    private ViewGroup collapsingContainer;
    private DecimalFormat decimalFormat;
    /**
     * factor comes from hits or from 100 / totalWeight in onCreate. servings is the last value
     * parsed in the add dialog and is stored as the entry's amount.
     */
    private float factor, servings;
    private DietAndExercisePlan dietPlan;
    private FoodDetail foodDetail;
    /**
     * Both flags come from intent extras. They choose whether a confirmed add updates an existing
     * diary entry, updates an existing plan entry, or creates a new one.
     */
    private boolean foodViewed;
    private boolean dietViewed = false;
    private RecipeHitsDetail recipeDetail;
    private RecipeHits recipeHits;
    /**
     * Divisor for every per-serving figure. Set from the recipe's yield in onCreate before
     * showNutrition runs.
     */
    private float yieldAmount;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    private void onAddClicked(View view) {
        showAddToDiaryDialog();
    }

    private void saveRecipe(){
        // Sends the current working copy, including any factor or weight the add dialog wrote into
        // it.
        presenter.bookmarkHit(hits);
    }

    private void onSaveRecipeClicked(View view) {
        // Click listeners already run on the main thread, where runOnUiThread executes the action
        // right away.
        runOnUiThread(() -> saveRecipe());
    }

    private void addRecipeToFavorite(){
        // The save and favorite buttons both end in the same presenter.bookmarkHit call.
        presenter.bookmarkHit(hits);
    }

    private void onFavoriteClicked(View view) {
        runOnUiThread(() -> addRecipeToFavorite());
    }

    private void onNavigationClicked(View view) {
        finish();
    }

    /**
     * Stores the chip text, so choosing the snacks chip sets mealType to "Snacks", not "Snacs".
     * The selection is then toggled on the shared adapter.
     */
    private void onMealTypeSelected(String[] meals, ChipGridAdapter2 adapter, AdapterView<?> parent, View view, int position, long id) {
        this.mealType = meals[position];
        adapter.toggleSelection(position);
    }

    /**
     * Validates in this order: empty text shows a message, no chosen meal shows the hint label,
     * and unparsable text shows a message. In each case the dialog stays open. A valid entry goes
     * to one of three places: the diet plan when a selected_day extra exists, the viewed diary
     * entry when foodViewed, or a new diary entry otherwise.
     */
    private void onAddToDiaryConfirmed(EditText cupsEditText, TextView selectMealtype, AlertDialog dialog, View v) {
        if (!cupsEditText.getText().toString().equals("")) {
            if (mealType == null) {
                selectMealtype.setVisibility(View.VISIBLE);
            } else {
                // Reaching this line requires non-empty input and a chosen meal type. Text that is
                // not a number shows a message and keeps the dialog open.
                try {
                    servings = Float.parseFloat(cupsEditText.getText().toString());
                } catch (NumberFormatException e) {
                    messageHelper.showMessage(getString(R.string.plz_add_valid_value), getString(R.string.ok));
                    return;
                }
                // Stores 100 g per serving as the recipe weight, so 2.5 servings gives 250. The
                // calories are written back unchanged.
                float totalWeight = 100 * servings;
                double calorie = hits.getRecipe().getCalories();
                RecipeResponseNew recipe = hits.getRecipe();
                recipe.setCalories(calorie);
                recipe.setTotalWeight(totalWeight);
                hits.setRecipe(recipe);
                // Writes the factor from onCreate, replacing any value the text watcher set on
                // hits while the user typed.
                hits.setFactor(factor);
                if (getIntent().getStringExtra("selected_day") != null) {
                    DietAndExercisePlan dietAndExercisePlan = new DietAndExercisePlan();
                    hits.setNumberplate(String.valueOf(servings));
                    dietAndExercisePlan.setHints(hits);
                    dietAndExercisePlan.setDayName(getIntent().getStringExtra("selected_day"));
                    // Matches the meal name as a lowercase substring: "Snacks" and "Snacs" both
                    // become "snacs_diet". A name matching none of the four leaves the diet type
                    // unset.
                    if (mealType.toLowerCase().contains("breakfast"))
                        dietAndExercisePlan.setDietType("breakfast_diet");
                    else if (mealType.toLowerCase().contains("lunch"))
                        dietAndExercisePlan.setDietType("lunch_diet");
                    else if (mealType.toLowerCase().contains("snacks")|| mealType.toLowerCase().contains("snacs"))
                        dietAndExercisePlan.setDietType("snacs_diet");
                    else if (mealType.toLowerCase().contains("dinner"))
                        dietAndExercisePlan.setDietType("dinner_diet");
                    // When viewing an existing plan entry, the edited dietPlan is passed to
                    // presenter.updatePlan instead of adding the new dietAndExercisePlan.
                    if (dietViewed) {
                        // The viewed plan entry takes the same meal mapping and the updated hits.
                        // The freshly built dietAndExercisePlan is then discarded.
                        if (mealType.toLowerCase().contains("breakfast"))
                            dietPlan.setDietType("breakfast_diet");
                        else if (mealType.toLowerCase().contains("lunch"))
                            dietPlan.setDietType("lunch_diet");
                        else if (mealType.toLowerCase().contains("snacks")|| mealType.toLowerCase().contains("snacs"))
                            dietPlan.setDietType("snacs_diet");
                        else if (mealType.toLowerCase().contains("dinner"))
                            dietPlan.setDietType("dinner_diet");
                        hits.setNumberplate(String.valueOf(servings));
                        dietPlan.setHints(hits);
                        presenter.updatePlan(dietPlan);
                    } else
                        presenter.addPlan(dietAndExercisePlan);

                } else if (foodViewed) {
                    // Follows the same steps as buildFoodDetail, but applies them to the existing
                    // entry and calls updateFoodDetail. tag is dereferenced here, so this path
                    // expects the activity to have been started with a tag extra.
                    foodDetail.setHits(hits);
                    // With no '$' in the tag, parts[0] is the whole tag, and that is what gets
                    // parsed as the date below.
                    String parts[] = tag.split("\\$");
                    Date date = null;
                    if (tag.contains("$")) {
                        if (mealType.equals("Snacks")){
                            mealType = "Snacs";
                        }
                        // Keeps the date and swaps in the chosen meal. For example, "<date>$Lunch"
                        // with the snacks chip becomes "<date>$Snacs".
                        tag = parts[0] + "$" + mealType;
                        foodDetail.setDate(parts[0]);
                    } else {
                        foodDetail.setDate(tag);
                        // A tag without a meal part always gets "$Breakfast", whatever chip was
                        // chosen.
                        tag = tag + "$" + "Breakfast";
                    }
                    try {
                        // If the date part is not in yyyy-MM-dd form, the stack trace is printed,
                        // week and month stay unset, and the update is still sent.
                        date = new SimpleDateFormat("yyyy-MM-dd").parse(parts[0]);
                        String week = CalendarUtils.getWeekLabelForDate(date);
                        String month = CalendarUtils.formatMonthYear(date);
                        foodDetail.setWeek(week);
                        foodDetail.setMonth(month);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    foodDetail.setTag(tag);
                    foodDetail.setNewdata(String.valueOf(servings));
                    presenter.updateFoodDetail(foodDetail);
                } else {
                    presenter.addFoodDetail(buildFoodDetail());
                }
                // Runs only after a save request has been dispatched. Every validation failure
                // above returns or skips before reaching it.
                dialog.dismiss();
            }
        } else
            messageHelper.showMessage(getString(R.string.plz_add_valid_value), getString(R.string.ok));
    }

    /**
     * A plan entry takes priority when both dietPlan and foodDetail are present. With neither
     * present, the dialog just closes.
     */
    private void onDeleteConfirmed(AlertDialog dialog, View v) {
        if (dietPlan != null) {
            presenter.removePlan(dietPlan);
        } else if (foodDetail != null) {
            presenter.removeFoodDetail(foodDetail);
        }
        dialog.dismiss();
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Builds the add-to-diary popup. It opens showing one serving's macros and calories, and
     * updates them live as the servings field changes.
     */
    private void showAddToDiaryDialog() {
        String[] chipMeals = new String[]{"Breakfast", "Lunch", "Snacks", "Dinner"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.add_to_daily, null);
        final TextView calorie_value = dialogView.findViewById(R.id.calorie_value);
        final EditText cupsEditText = dialogView.findViewById(R.id.number_of_cups);
        GridView mealTypeListView = dialogView.findViewById(R.id.diet_type_listview);
        final TextView proteinValueTextView = dialogView.findViewById(R.id.protein_value_pop_up);
        final TextView fatValueTextView = dialogView.findViewById(R.id.fat_value_pop_up);
        final TextView carbsValueTextView = dialogView.findViewById(R.id.carbs_value_pop_up);
        proteinValueTextView.setText(String.valueOf(decimalFormat.format(proteinPerUnit)));
        fatValueTextView.setText(String.valueOf(decimalFormat.format(fatPerUnit)));
        carbsValueTextView.setText(String.valueOf(decimalFormat.format(carbsPerUnit)));

        final TextView select_meal_type = dialogView.findViewById(R.id.select_meal_type);

        ChipGridAdapter2 adapter = new ChipGridAdapter2(this, chipMeals);
        mealTypeListView.setAdapter(adapter);
        // Preselection only highlights a chip; it never sets mealType. With no meal from the tag,
        // the snacks chip appears selected, but saving still asks the user to pick a meal until a
        // chip is tapped.
        adapter.toggleSelection(indexOfMealType(mealType));
        Button save = dialogView.findViewById(R.id.save);
        Button cancel = dialogView.findViewById(R.id.cancel);
        // For example, 450 kcal over a yield of 4 gives 112.5, which is shown as 112.
        caloriesPerUnit = hits.getRecipe().getCalories() / yieldAmount;
        calorie_value.setText(String.valueOf((int) caloriesPerUnit));

        mealTypeListView.setOnItemClickListener((parent, view, position, id) -> onMealTypeSelected(chipMeals, adapter, parent, view, position, id));

        cupsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text or 0 leaves the previous preview in place. Any other number scales
                // the per-serving values, so 2 servings of 12.5 g protein shows 25.
                if (!cupsEditText.getText().toString().equals("")) {
                    try {
                        float enteredServings = Float.parseFloat(cupsEditText.getText().toString());
                        if (enteredServings != 0) {
                            // Uses the recipe's current total weight, which a previous confirm may
                            // already have changed. For example, 2 servings and 400 g give a
                            // factor of 0.5.
                            float newFactor = (float) (100 * enteredServings / hits.getRecipe().getTotalWeight());
                            hits.setFactor(newFactor);
                            calorie_value.setText(String.valueOf((int) (caloriesPerUnit * enteredServings)));
                            proteinValueTextView.setText(String.valueOf(decimalFormat.format((proteinPerUnit * enteredServings))));
                            fatValueTextView.setText(String.valueOf(decimalFormat.format(fatPerUnit * enteredServings)));
                            carbsValueTextView.setText(String.valueOf(decimalFormat.format((carbsPerUnit * enteredServings))));
                        }
                    } catch (NumberFormatException e) {
                        // Unparsable text is not shown to the user while typing. It is recorded to
                        // Crashlytics with the exception text as a custom key, and the confirm
                        // handler rejects it later.
                        CustomKeysAndValues crashlyticsEvent = new CustomKeysAndValues.Builder()
                                .putString("error", e.toString())
                                .build();

                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setCustomKeys(crashlyticsEvent);
                        crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                        e.printStackTrace();
                    }
                }
            }
        });
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        // Makes the window background transparent so the inflated layout's own background is what
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        save.setOnClickListener(v -> onAddToDiaryConfirmed(cupsEditText, select_meal_type, dialog, v));
        // Closing here does not undo a factor the text watcher already wrote into hits.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks for confirmation before onDeleteConfirmed removes the viewed plan entry or diary entry.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.delete_food_dialog, null);
        Button delete = dialogView.findViewById(R.id.delete);
        Button no = dialogView.findViewById(R.id.no);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        delete.setOnClickListener(v -> onDeleteConfirmed(dialog, v));
        no.setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();
    }

    /**
     * Shown to users who have not purchased the app when they ask for the full recipe. The button
     * starts the purchase screen and does not dismiss this dialog.
     */
    private void showUnlockDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.unlock_now, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        View okayButton = dialogView.findViewById(R.id.unlock);
        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecipeDetailForIdentifierActivity.this, BuyNowPageNonIndianActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * Each value is the recipe total divided by yieldAmount and formatted with up to two decimals.
     * For example, 30 g sugar with a yield of 4 shows "7.5 g". A missing nutrient shows "-",
     * except that missing sodium, calcium or iron shows the R.string.pro text and keeps its
     * existing colors.
     */
    private void showNutrition(RecipeResponseNew recipeResponse) {
        recipeResponse.getTotalWeight();

        if (recipeResponse.getTotalNutrients().getFatTrans() != null) {
            String unit = recipeResponse.getTotalNutrients().getFatTrans().getUnit();
            double quantity = recipeResponse.getTotalNutrients().getFatTrans().getQuantity();
            fatTransText.setText(decimalFormat.format(quantity / yieldAmount) + " " + unit);
            fatTransText.setBackgroundColor(Color.TRANSPARENT);
            fatTransText.setTextColor(Color.BLACK);
        } else {
            fatTransText.setText("-");
            fatTransText.setBackgroundColor(Color.TRANSPARENT);
            fatTransText.setTextColor(Color.BLACK);
        }

        if (recipeResponse.getTotalNutrients().getFatSaturated() != null) {
            String unit = recipeResponse.getTotalNutrients().getFatSaturated().getUnit();
            double quantity = recipeResponse.getTotalNutrients().getFatSaturated().getQuantity();
            fatSaturatedText.setText(decimalFormat.format(quantity / yieldAmount) + " " + unit);
            fatSaturatedText.setBackgroundColor(Color.TRANSPARENT);
            fatSaturatedText.setTextColor(Color.BLACK);
        } else {
            fatSaturatedText.setText("-");
            fatSaturatedText.setBackgroundColor(Color.TRANSPARENT);
            fatSaturatedText.setTextColor(Color.BLACK);
        }

        if (recipeResponse.getTotalNutrients().getFatMonoSaturtated() != null) {
            String unit = recipeResponse.getTotalNutrients().getFatMonoSaturtated().getUnit();
            double quantity = recipeResponse.getTotalNutrients().getFatMonoSaturtated().getQuantity();
            fatMonoText.setText(decimalFormat.format(quantity / yieldAmount) + " " + unit);
            fatMonoText.setBackgroundColor(Color.TRANSPARENT);
            fatMonoText.setTextColor(Color.BLACK);
        } else {
            fatMonoText.setText("-");
            fatMonoText.setBackgroundColor(Color.TRANSPARENT);
            fatMonoText.setTextColor(Color.BLACK);
        }

        if (recipeResponse.getTotalNutrients().getSugar() != null) {
            String unit = recipeResponse.getTotalNutrients().getSugar().getUnit();
            double quantity = recipeResponse.getTotalNutrients().getSugar().getQuantity();
            sugarText.setText(decimalFormat.format(quantity / yieldAmount) + " " + unit);
            sugarText.setBackgroundColor(Color.TRANSPARENT);
            sugarText.setTextColor(Color.BLACK);
        } else {
            sugarText.setText("-");
            sugarText.setBackgroundColor(Color.TRANSPARENT);
            sugarText.setTextColor(Color.BLACK);
        }


        if (recipeResponse.getTotalNutrients().getProtien() != null) {
            // Grams are truncated before dividing, so 50.9 g with a yield of 4 gives 50 / 4 =
            // 12.5. The progress bar then gets 12 against the dailyProtein maximum.
            double proteinGrams = (int) recipeResponse.getTotalNutrients().getProtien().getQuantity();
            proteinPerUnit = (float) (proteinGrams / yieldAmount);
            // Protein is counted at 4 kcal per gram and compared with a third of
            // caloriesPerServing, using integer division. With 112 kcal the threshold is 37, and
            // 12.5 g gives 50, so the layout is shown.
            if (proteinPerUnit * 4 > caloriesPerServing / 3) {
                proteinLayout.setVisibility(View.VISIBLE);
            } else {
                proteinLayout.setVisibility(View.GONE);
            }
            proteinProgress.setProgress((int) proteinPerUnit);
            proteinText.setText(decimalFormat.format(proteinPerUnit) + " " + getString(R.string.grams));
        }

        if (recipeResponse.getTotalNutrients().getFiber() != null) {
            String unit = recipeResponse.getTotalNutrients().getFiber().getUnit();
            double quantity = recipeResponse.getTotalNutrients().getFiber().getQuantity();
            fiberText.setText(decimalFormat.format(quantity / yieldAmount) + " " + unit);
            fiberText.setBackgroundColor(Color.TRANSPARENT);
            fiberText.setTextColor(Color.BLACK);
        } else {
            fiberText.setText("-");
            fiberText.setBackgroundColor(Color.TRANSPARENT);
            fiberText.setTextColor(Color.BLACK);
        }

        if (recipeResponse.getTotalNutrients() != null) {
            if (recipeResponse.getTotalNutrients().getCholesterol() != null) {
                String unit = recipeResponse.getTotalNutrients().getCholesterol().getUnit();
                double quantity = recipeResponse.getTotalNutrients().getCholesterol().getQuantity();
                cholesterolText.setText(decimalFormat.format(quantity / yieldAmount) + " " + unit);
                cholesterolText.setBackgroundColor(Color.TRANSPARENT);
                cholesterolText.setTextColor(Color.BLACK);
            } else {
                cholesterolText.setText("-");
                cholesterolText.setBackgroundColor(Color.TRANSPARENT);
                cholesterolText.setTextColor(Color.BLACK);
            }
        } else {
            cholesterolText.setText("-");
            cholesterolText.setBackgroundColor(Color.TRANSPARENT);
            cholesterolText.setTextColor(Color.BLACK);
        }


        if (recipeResponse.getTotalNutrients() != null) {
            if (recipeResponse.getTotalNutrients().getSodium() != null) {
                String unit = recipeResponse.getTotalNutrients().getSodium().getUnit();
                double quantity = recipeResponse.getTotalNutrients().getSodium().getQuantity();
                sodiumText.setText(decimalFormat.format(quantity / yieldAmount) + " " + unit);
                sodiumText.setBackgroundColor(Color.TRANSPARENT);
                sodiumText.setTextColor(Color.BLACK);
            } else {
                sodiumText.setText(getString(R.string.pro));
            }
        } else {
            sodiumText.setText("-");
            sodiumText.setBackgroundColor(Color.TRANSPARENT);
            sodiumText.setTextColor(Color.BLACK);
        }

        if (recipeResponse.getTotalNutrients() != null) {
            if (recipeResponse.getTotalNutrients().getCalcium() != null) {
                String unit = recipeResponse.getTotalNutrients().getCalcium().getUnit();
                double quantity = recipeResponse.getTotalNutrients().getCalcium().getQuantity();
                calciumText.setText(decimalFormat.format(quantity / yieldAmount) + " " + unit);
                calciumText.setBackgroundColor(Color.TRANSPARENT);
                calciumText.setTextColor(Color.BLACK);
            } else {
                calciumText.setText(getString(R.string.pro));
            }
        } else {
            calciumText.setText("-");
            calciumText.setBackgroundColor(Color.TRANSPARENT);
            calciumText.setTextColor(Color.BLACK);
        }

        if (recipeResponse.getTotalNutrients() != null) {
            if (recipeResponse.getTotalNutrients().getIron() != null) {
                String unit = recipeResponse.getTotalNutrients().getIron().getUnit();
                double quantity = recipeResponse.getTotalNutrients().getIron().getQuantity();
                ironText.setText(decimalFormat.format(quantity / yieldAmount) + " " + unit);
                ironText.setBackgroundColor(Color.TRANSPARENT);
                ironText.setTextColor(Color.BLACK);
            } else {
                ironText.setText(getString(R.string.pro));
            }
        } else {
            ironText.setText("-");
            ironText.setBackgroundColor(Color.TRANSPARENT);
            ironText.setTextColor(Color.BLACK);
        }


        if (recipeResponse.getTotalNutrients().getCarbs() != null) {
            double carbsGrams = (int) recipeResponse.getTotalNutrients().getCarbs().getQuantity();
            carbsPerUnit = (float) (carbsGrams / yieldAmount);
            // Carbs at 4 kcal per gram below a quarter of the serving's calories show the carb
            // layout and benefitText. With 112 kcal the threshold is 28, so 5 g (20 kcal)
            // qualifies.
            if ((carbsPerUnit * 4) < caloriesPerServing / 4) {
                carbLayout.setVisibility(View.VISIBLE);
                benefitText.setVisibility(View.VISIBLE);
            } else {
                carbLayout.setVisibility(View.GONE);
            }
            carbProgress.setProgress((int) carbsPerUnit);
            carbsText.setText(decimalFormat.format(carbsPerUnit) + " " + getString(R.string.grams));
        }

        if (recipeResponse.getTotalNutrients().getFat() != null) {
            double fatGrams = (int) recipeResponse.getTotalNutrients().getFat().getQuantity();
            fatPerUnit = (float) (fatGrams / yieldAmount);
            // Fat is counted at 9 kcal per gram. highCalorieLayout ends hidden in both branches.
            // Because this check runs after the carb check, a fat value under a sixth of the
            // calories hides benefitText even when the carb check has just shown it.
            if ((fatPerUnit * 9) < caloriesPerServing / 6) {
                highCalorieLayout.setVisibility(View.GONE);
                benefitText.setVisibility(View.GONE);
            } else {
                highCalorieLayout.setVisibility(View.GONE);
            }
            fatProgress.setProgress((int) fatPerUnit);
            fatText.setText(decimalFormat.format(fatPerUnit) + " " + getString(R.string.grams));
        }


        // A total time of exactly 0 hides the prep-time row. Any other time is truncated to whole
        // minutes, so 45.7 shows "45 Mins".
        if (recipeResponse.getTotalTime() == 0f) {
            prepTimeLayout.setVisibility(View.GONE);
        } else {
            prepTimeText.setText(String.valueOf((int) recipeResponse.getTotalTime()) + " Mins");
        }

    }


    /**
     * Builds a new diary entry from the working hits, the chosen meal and the entered servings.
     * Both tag and mealType are mutated in the process: "Snacks" becomes "Snacs", and a tag with
     * no meal part gets "$Breakfast" appended. The date part must be in yyyy-MM-dd form for week
     * and month to be set; otherwise they stay empty.
     */
    private FoodDetail buildFoodDetail() {
        FoodDetail foodDetail = new FoodDetail();
        foodDetail.setHits(hits);
        String parts[] = tag.split("\\$");
        Date date = null;
        if (tag.contains("$")) {
            if (mealType.equals("Snacks")){
                mealType = "Snacs";
            }
            tag = parts[0] + "$" + mealType;
            foodDetail.setDate(parts[0]);
        } else {
            foodDetail.setDate(tag);
            tag = tag + "$" + "Breakfast";
        }
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(parts[0]);
            String week = CalendarUtils.getWeekLabelForDate(date);
            String month = CalendarUtils.formatMonthYear(date);
            foodDetail.setWeek(week);
            foodDetail.setMonth(month);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        foodDetail.setTag(tag);
        foodDetail.setNewdata(String.valueOf(servings));
        return foodDetail;
    }

    // No meal type or "Snacs" preselects the snacks chip
    private int indexOfMealType(String mealType) {
        if (mealType == null){
            return 2;
        }else if (mealType.equals("Snacs")){
            return 2;
        }else {
        // The match is exact and case-sensitive, so "Lunch" gives 1. A value not in meals, such as
        // the chip spelling "Snacks", returns -1, which the caller passes unchanged to
        // toggleSelection.
        for (int i = 0; i < meals.length; i++) {
            if (mealType.equals(meals[i])) {
                return i;
            }
        }
        return -1;
        }
    }

    /**
     * Opens the page in a Custom Tab with the app's dark orange toolbar, instead of leaving the
     * app for a full browser.
     */
    public void openUrl(Context context, String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(context.getResources().getColor(R.color.orange_dark));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(context, Uri.parse(url));
    }

    @Override
    public void onRecipeSaved() {
        // Opens the diet plan screen and passes on the plan settings stored in Prefs as extras.
        Intent intent=new Intent(this,HealthyDietPlanActivity.class);
        intent.putExtra("diet_type", Prefs.getDietPlanDiet(this));
        intent.putExtra("slected_goals_cal", Prefs.getDietPlanWeightLossGoal(this));
        intent.putExtra("selected_time_period", Prefs.getDietPlanDays(this));
        intent.putExtra("created_diet_of_plan", Prefs.getDietPlanStartingDate(this));
        intent.putExtra("health_type", Prefs.getDietPlanHealth(this));
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept every view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void showMessage(int messageType) {
        // Codes 1, 2, 3 and 10 select added, updated, deleted and bookmarked messages. Any other
        // code shows nothing.
        if (messageType == 1) {
            messageHelper.showMessage(getString(R.string.food_added_to_diary), getString(R.string.ok));
        } else if (messageType == 2) {
            messageHelper.showMessage(getString(R.string.food_updated), getString(R.string.ok));
        } else if (messageType == 3) {
            messageHelper.showMessage(getString(R.string.food_deleted), getString(R.string.ok));
        } else if (messageType == 10) {
            messageHelper.showMessage(getString(R.string.food_added_to_bookmarked), getString(R.string.ok));
        }
    }

    @Override
    public void onHitsSaved() {
        messageHelper.showMessage("Recipe Added to grocery list", "Ok");
    }

    @Override
    public void onPlanChanged() {
        messageHelper.showMessage(getString(R.string.recipe_added_to_diary), getString(R.string.ok));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated layout uses it.
        setTheme(R.style.AppThemeWhite);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.recipe_detail_identifier);

        Window window = this.getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.protien_color));

        // Injection must happen before messageHelper and presenter are used below.
        AppInitializer.inject(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setBackgroundColor(getResources().getColor(R.color.protien_color));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleText = findViewById(R.id.title);
        cardView = findViewById(R.id.cardview);
        recipeDetailView = findViewById(R.id.recipe_detail_view);
        prepTimeText = findViewById(R.id.prep_time);
        prepTimeLayout = findViewById(R.id.prep_time_layout);
        benefitText = findViewById(R.id.benefit_of_diet);
        nutritionLabel = findViewById(R.id.nutrition_per_serving);
        macrosLabel = findViewById(R.id.macros_per_serving);
        energyLabel = findViewById(R.id.energy_per_serving);
        macrosLabel.setText("Macros Per Serving");
        energyLabel.setText("Calories Per Serving");
        CoordinatorLayout mainLayout = findViewById(R.id.main_content);
        proteinProgress = findViewById(R.id.progress_bar_protien);
        carbProgress = findViewById(R.id.progress_bar_carb);
        fatProgress = findViewById(R.id.progress_bar_fat);
        dailyProtein = Prefs.getDailyProteinValue(this);
        proteinProgress.setMax(dailyProtein);
        dailyCarbs = Prefs.getDailyCarbsValue(this);
        carbProgress.setMax(dailyCarbs);
        dailyFat = Prefs.getDailyFatValue(this);
        fatProgress.setMax(dailyFat);
        totalProteinText = findViewById(R.id.total_protien);
        totalCarbsText = findViewById(R.id.total_carbs);
        totalFatContainingText = findViewById(R.id.total_fat_containing);
        instructionRecyclerView = findViewById(R.id.instruction_recyclerview);

        messageHelper.setParentView(mainLayout);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        // "#.##" drops trailing zeros and rounds to two places in the device locale. For example,
        // 12.5 shows as "12.5" and 3.456 as "3.46".
        decimalFormat = new DecimalFormat("#.##", symbols);

        recipeDetail = (RecipeHitsDetail) getIntent().getSerializableExtra("recipe");
        recipeHits = (RecipeHits) getIntent().getSerializableExtra("hits");

        // Serialises the RecipeHits extra and parses the result as Hits, which yields a separate
        // object. Only fields whose JSON names Hits also has survive the conversion.
        String jsonStringOfHitsInstance = new Gson().toJson(recipeHits);

        hits = new Gson().fromJson(jsonStringOfHitsInstance, Hits.class);

        String selectedDay = getIntent().getStringExtra("selected_day");

        day = getIntent().getStringExtra("day");

        identifier = getIntent().getStringExtra("identifier");

        tag = getIntent().getStringExtra("tag");

        // A tag, when given, has the form "date$meal"; one holding only a date, like no tag, leaves
        // mealType null until the user picks a chip.
        if (tag == null) {
            // A stored factor of 0 is replaced by 100 g over the recipe weight. For example, 400 g
            // gives 0.25.
            factor = hits.getFactor();
            if (factor == 0) {
                factor = (float) (100.0 / hits.getRecipe().getTotalWeight());
            }
        } else {
            String[] parts = tag.split("\\$");
            mealType = parts.length > 1 ? parts[1] : null;
            factor = hits.getFactor();
            if (factor == 0) {
                factor = (float) (100.0 / hits.getRecipe().getTotalWeight());
            }
        }

        dietPlan = (DietAndExercisePlan) getIntent().getSerializableExtra("diet_exercise_plan");
        foodDetail = (FoodDetail) getIntent().getSerializableExtra("food_detail");

        foodViewed = getIntent().getBooleanExtra("is_food_viewed", false);
        dietViewed = getIntent().getBooleanExtra("is_diet_viewed", false);

        // The shared-element enter transition waits until the backdrop has its transition name.
        // That name is assigned and the transition restarted in the version check below.
        supportPostponeEnterTransition();

        toolbar.setTitle("");
        if (!foodViewed && !dietViewed) {
            titleText.setText(recipeDetail.getLabel());
        } else {
            // Entries opened from the diary or a plan get a one-serving suffix; decimalFormat
            // renders 1 as "1".
            titleText.setText(recipeDetail.getLabel() + "(" + String.valueOf(decimalFormat.format(1) + " " + getString(R.string.serving_label) + ")"));
        }

        presenter.setView(this);
        collapsingContainer = findViewById(R.id.collapsing_toolbar);
        fatText = findViewById(R.id.total_fat);
        fatTransText = findViewById(R.id.fat_trans);
        fatSaturatedText = findViewById(R.id.fat_saturated);
        fatMonoText = findViewById(R.id.fat_mono);
        sugarText = findViewById(R.id.suger);
        proteinText = findViewById(R.id.protein);
        fiberText = findViewById(R.id.fiber);
        carbsText = findViewById(R.id.carbs);
        cholesterolText = findViewById(R.id.cholestrol);
        sodiumText = findViewById(R.id.sodium);
        calciumText = findViewById(R.id.calcium);
        ironText = findViewById(R.id.iron);

        proteinLayout = findViewById(R.id.protein_containing_layout);
        carbLayout = findViewById(R.id.carb_containing_layout);
        highCalorieLayout = findViewById(R.id.high_calorie_containing_layout);
        ingredientLayout = findViewById(R.id.ingred_layout);

        TextView calorie_amount = findViewById(R.id.calorie_amount);
        TextView weight_amount = findViewById(R.id.weight_amount);
        infoCard = findViewById(R.id.info);
        backdropImage = findViewById(R.id.backdrop);
        dietIngredientCard = findViewById(R.id.ingredient);
        dietIngredientCard.setVisibilityOfRecyclerView(true);

        healthCard = findViewById(R.id.health);

        infoCard.setIngredients(recipeDetail.getIngredients(), recipeDetail.ingredientLines, false);
        dietIngredientCard.setDataForRecyclerView(recipeDetail.getDietLabels());
        healthCard.setDataForRecyclerView(recipeDetail.getHealthLabels());

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String imageName = getIntent().getStringExtra("Image_name");
            backdropImage.setTransitionName(imageName);
            supportStartPostponedEnterTransition();
        }

        findViewById(R.id.add).setOnClickListener(v -> onAddClicked(v));

        Button viewFullRecipe = findViewById(R.id.view_full_recipe);
        boolean isProRecipe = getIntent().getBooleanExtra("is_pro_recipe", false);
        // Pro recipes hide favorite and shopping-list actions, and hide add unless a plan day was
        // passed.
        if (isProRecipe) {
            findViewById(R.id.add_to_favorite).setVisibility(View.GONE);
            if (selectedDay == null) {
                findViewById(R.id.add).setVisibility(View.GONE);
            }
            findViewById(R.id.add_to_shoppinglist).setVisibility(View.GONE);
        }

        viewFullRecipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Prefs.getIsAppPurchased(getApplicationContext())) {
                    showUnlockDialog();
                } else {
                    openUrl(RecipeDetailForIdentifierActivity.this, recipeDetail.getUrl());
                }
            }
        });

        findViewById(R.id.save_recipe).setOnClickListener(v -> onSaveRecipeClicked(v));

        findViewById(R.id.add_to_favorite).setOnClickListener(v -> onFavoriteClicked(v));

        toolbar.setNavigationOnClickListener(v -> onNavigationClicked(v));

        // Divides total calories by the yield, truncated. For example, 450 kcal and a yield of 4
        // give 112 per serving, which is then converted to the user's chosen calorie unit for
        // display.
        caloriesPerServing = (int) hits.getRecipe().getCalories();
        yieldAmount = hits.getRecipe().getYield();
        infoCard.setTitle((int) yieldAmount);
        caloriesPerServing = (int) (caloriesPerServing / hits.getRecipe().getYield());
        String calorieUnit = CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());
        calorie_amount.setText(String.valueOf(CalorieUnitUtils.convertCalories(getApplicationContext(), caloriesPerServing)) + " " + calorieUnit);
        weight_amount.setText(String.valueOf((int) hits.getRecipe().getTotalWeight()) + " " + getString(R.string.grams));
        // The image name is the part of the recipe URI after the first '#', with ".jpg" added. A
        // URI without '#' has no second part, and indexing it throws.
        String url = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/" + recipeDetail.getUri().split("#")[1] + ".jpg?alt=media";
        System.out.println("image url is  " + url);

        Glide.with(getApplicationContext()).load(url).into(backdropImage);

        // Must come after yieldAmount and caloriesPerServing are set, because every per-serving
        // value and threshold in showNutrition divides or compares by them.
        showNutrition(hits.getRecipe());

        findViewById(R.id.add_to_shoppinglist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.saveHitsToList(hits);
            }
        });

        findViewById(R.id.swap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives the copied recipe a random key from 0 to 9,999,998, which is not checked
                // for collisions. It then tags the recipe with this screen's identifier and day,
                // defaults its query item to "custom", and saves it through the presenter.
                Random rand = new Random();
                recipeHits.key = rand.nextInt(9999999);
                recipeHits.setIdentifier(identifier);
                recipeHits.setDay(day);
                if (recipeHits.getQueryItem() == null) {
                    recipeHits.setQueryItem("custom");
                }
                presenter.saveRecipe(identifier, recipeHits);
            }
        });

        // Runs after the pro-recipe check, so both buttons end up hidden whatever that branch did.
        // The purchased branch below may show viewFullRecipe again.
        findViewById(R.id.add).setVisibility(View.GONE);
        viewFullRecipe.setVisibility(View.GONE);

        // Purchased users see the steps when the recipe has them, or the full-recipe button when
        // it does not. Other users lose the instruction heading.
        if (Prefs.getIsAppPurchased(getApplicationContext())) {
            List<String> steps = recipeDetail.steps;
            if (steps != null) {
                BlurredStepAdapter adapter = new BlurredStepAdapter(this, steps);
                instructionRecyclerView.setAdapter(adapter);
                viewFullRecipe.setVisibility(View.GONE);
            } else {
                viewFullRecipe.setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.instruction_label).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete menu is inflated only when this screen shows an existing diary or plan entry.
        if (foodDetail != null || dietPlan != null)
            getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete goes through a confirmation dialog. Any other item, including Up, is left to the
        // default handling.
        if (item.getItemId() == R.id.action_delete) {
            showDeleteDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
