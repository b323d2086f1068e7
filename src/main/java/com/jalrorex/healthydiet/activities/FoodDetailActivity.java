/*
 * Shows the nutrition of one food and lets the user add it to the diary or a diet plan, change its
 * quantity, or delete it. onCreate reads intent extras and takes one of three paths: bind a stored
 * FoodDetail, show a CustomFood's macros directly, or ask the presenter to load details for a
 * default measure. The presenter reports back through showFoodDetail, setLoading and
 * onFoodChanged. Fields such as selectedMeasure, selectedMeasureIndex, ratioFactor, calories and
 * the macro grams are shared between binding and the add dialog. The dialog scales them by the
 * amount the user types and passes the result to the presenter to save or update.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.ChipGridAdapter2;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleRegistry;

import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.helpers.CollapsibleCardForDiet;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.HintsNew;
import com.jalrorex.healthydiet.model.Ingred;
import com.jalrorex.healthydiet.model.Measures;
import com.jalrorex.healthydiet.model.QualifierItem;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.CalendarUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import analytics.AppInitializer;
import analytics.DialogHelper;

import app.diet.Ingredient;
import app.diet.RecipeIngredients;

import events.ActionEvent;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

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
 * Acts as the view for FoodDetailPresenter. onCreate dereferences presenter, messenger and
 * progressHelper directly, so these injected fields must be filled by the time onCreate reaches
 * them.
 */
public class FoodDetailActivity extends AppCompatActivity implements
        FoodDetailPresenter.FoodDetailView {

    /**
     * Label of the measure the nutrition is shown for. It may be a qualifier label or a stored
     * text such as "Serving (200g)". Several methods call equals or contains on it, so it must be
     * non-null whenever those run.
     */
    private String selectedMeasure;
    private Toolbar mToolbar;
    private DecimalFormat mDecimalFormat;
    private FoodDetail mFoodDetail;
    /**
     * Calories for one unit of the selected measure. Binding divides the stored total by the ratio
     * factor to get it. The add dialog shows it for an amount of 1 and multiplies it by the typed
     * amount.
     */
    private int calories;
    private CustomFood mCustomFood;
    /**
     * Intent extra in the form "<yyyy-MM-dd date>$<meal type>". onCreate reads the meal type from
     * it, and the diary save rebuilds it with the meal type currently chosen.
     */
    private String tag;
    @Inject
    FoodDetailPresenter presenter;
    private TextView nutritionPerServingText, calorieAmountText,
            totalFatText, fatTransText, fatSaturatedText,
            fatMonoText,
            sugarText, proteinText, fiberText,
            carbsText,titleText, cholesterolText, sodiumText,
            calciumText, ironText;
    /**
     * Multiplier applied to nutrient quantities when binding. onCreate sets it from the stored
     * portion count for the title, then resets it to 1 for saved foods, stored foods and default
     * loads, so bound totals are shown as stored.
     */
    private float ratioFactor;
    /**
     * Macro amounts as currently shown, kept as floats so the dialog can rescale them without
     * reparsing the labels.
     */
    private float proteinGrams, fatGrams, carbGrams;
    private TextView caloriesPerMeasureText,dietHealthLabelText;
    private LifecycleRegistry lifecycleOwner = new LifecycleRegistry(this);
    private ImageView foodImage;
    private CollapsibleCardForDiet dietLabelsCard;
    /**
     * Key of the stored FoodDetail. The update path passes it back so the presenter updates the
     * same record instead of adding a new one.
     */
    private int foodKey;
    /**
     * Search data holding the food label, image, nutrients per 100 g and the list of measures. On
     * save it is serialized to JSON inside the FoodDetail, and onCreate restores it from there.
     */
    private HintsNew hints;
    private DietAndExercisePlan dietExercisePlan;
    /**
     * Quantity parsed from the first ingredient of a loaded FoodDetail; set only when that list
     * and its parsed list are non-empty.
     */
    private float quantity;
    private ProgressBar progressBar;
    /**
     * Spinner position of selectedMeasure. For a food whose first measure has qualifiers, it
     * indexes those qualifiers; otherwise it indexes hints.getMeasures().
     */
    private int selectedMeasureIndex;
    /**
     * Meal type chosen in the dialog chips, or taken from the tag. For plans it is stored
     * lowercased with "_diet" appended, e.g. "Lunch" becomes "lunch_diet".
     */
    private String dietType;
    private LinearLayout carbLayout,proteinLayout, highCalorieLayout,ingredientsLayout;
    private TextView macrosPerServingText;
    /**
     * Intent flags. isFoodViewed means an existing diary entry is being edited; isDietViewed means
     * an existing plan entry is being edited. They choose the update path over the save path.
     */
    private boolean isFoodViewed = false,isDietViewed=false;
    /**
     * Chip labels, in chip order. indexOfMealType maps a name back to its position, and the saved
     * meal type is derived from these exact strings, so renaming one changes what gets stored.
     */
    private String[] mealTypes = {"Breakfast", "Lunch", "Snacs", "Dinner"};
    private boolean isFromSaved = false;
    /**
     * Health labels copied from a stored FoodDetail in onCreate and written back onto the
     * FoodDetail when saving to a tagged diary day.
     */
    private List<String> healthLabels = new ArrayList<>();
    @Inject
    LoadingHelper progressHelper;

    /**
     * Builds the spinner labels for the measures. If the first measure has qualifiers, there is
     * one entry per qualifier, "<qualifier label> <measure label>". Otherwise each non-null
     * labelled measure gives its label, and "Serving" gets its weight in grams when it is the
     * selected measure. The list is empty-safe only if measures has at least one element, because
     * element 0 is read first.
     */
    private List<String> getMeasureStringList(List<Measures> measures) {
        Intent intent = getIntent();
        // Calories per 100 g come from the intent. A missing or zero extra falls back to the
        // food's energy value from hints, so hints must be non-null here.
        int caloriePerHundredGrams = intent.getIntExtra("calorie_per_hundred_grams", 0);
        if (caloriePerHundredGrams == 0) {
            caloriePerHundredGrams = (int) hints.getFood().getNutrients().getEnergy();
        }
        List<String> measureStringList = new ArrayList<>();

        // Qualified foods keep all their sizes under the first measure, so only that measure's
        // qualifier lists are read, each through its first item.
        if (measures.get(0).getQualified() != null) {
            for (int i = 0; i < measures.get(0).getQualified().size(); i++) {
                measureStringList.add(measures.get(0).getQualified().get(i).get(0).getLabel()+" "+measures.get(0).getLabel());
            }
        } else {
            for (int i = 0; i < measures.size(); i++) {
                if(measures.get(i) !=null ) {
                    if (measures.get(i).getLabel() != null) {
                        if (measures.get(i).getLabel().equals("Serving")) {
                            // Only the currently selected Serving gets a gram weight. This also
                            // writes that label into mFoodDetail, so mFoodDetail must be non-null
                            // whenever selectedMeasure is "Serving".
                            if(selectedMeasure.equals("Serving")) {
                                // Integer maths gives the grams per serving as calories × 100 ÷
                                // calories per 100 g. For example, 250 calories at 125 per 100 g
                                // gives 25000 / 125 = 200, so the label reads "Serving (200g)".
                                // Multiplying first keeps precision in the integer division. If
                                // the per-100 g value is 0, the unscaled product is shown.
                                int calories = this.calories * 100;
                                int actualCal = calories;
                                if (caloriePerHundredGrams != 0) {
                                    actualCal = calories / caloriePerHundredGrams;
                                }
                                measureStringList.add("Serving (" + actualCal + "g)");
                                mFoodDetail.setMeasure("Serving (" + actualCal + "g)");
                            }else{
                                measureStringList.add("Serving");
                            }
                        } else {
                            measureStringList.add(measures.get(i).getLabel());
                        }
                    }
                }
            }
        }

        return measureStringList;
    }

    /**
     * Used when no stored food or custom food was passed. It picks a measure, updates the
     * per-measure captions, and asks the presenter to load details for one unit of it; the result
     * comes back through showFoodDetail. The food label must be at least one character, because
     * the title takes substring(0, 1).
     */
    private void loadDefaultMeasure() {
        mToolbar.setTitle("");
        if (isFromSaved) {
            titleText.setText(hints.getFood().getLabel().substring(0, 1).toUpperCase() + hints.getFood().getLabel().substring(1).toLowerCase());
        } else {
            // ratioFactor is 1 here, because onCreate sets it before calling, so the title ends in
            // "(1.0 <first measure label>)" due to float-to-string conversion.
            titleText.setText(hints.getFood().getLabel().substring(0, 1).toUpperCase() + hints.getFood().getLabel().substring(1).toLowerCase() + "(" + ratioFactor + " " + hints.getMeasures().get(0).getLabel() + ")");
        }
        List<Ingredient> ingredients = new ArrayList<>();
        // The first measure, quantity 1, is the fallback ingredient if the loop below finds
        // neither a qualified measure nor a Piece or Serving measure.
        Ingredient ingredient = new Ingredient(1, hints.getMeasures().get(0).getUri(), hints.getFood().getFoodId());
        selectedMeasure = hints.getMeasures().get(0).getLabel();
        selectedMeasureIndex = 0;
        ingredients.add(ingredient);
        List<Measures> measures = hints.getMeasures();
        for (int i = 0; i < measures.size(); i++) {
            Measures measure = measures.get(i);
            // The qualifier check always looks at measure 0, not at the loop's current measure, so
            // for a qualified food it matches on the first pass. It then requests the first
            // qualifier of the first measure and stops.
            if (hints.getMeasures().get(0).qualified != null) {
                ingredients.clear();
                selectedMeasureIndex = 0;
                ingredient = new Ingredient(1, hints.getMeasures().get(0).getUri(), hints.getFood().getFoodId());
                selectedMeasure = hints.getMeasures().get(0).qualified.get(0).get(0).getLabel();
                List<String> qualifiersList = new ArrayList<>();
                qualifiersList.add(measures.get(0).qualified.get(0).get(0).getUri());
                ingredient.setQualifiers(qualifiersList);
                caloriesPerMeasureText.setText("Calories Per " + selectedMeasure);
                nutritionPerServingText.setText("Nutrition Per " + selectedMeasure);
                macrosPerServingText.setText("Macros Per " + selectedMeasure);
                ingredients.add(ingredient);
                break;
            } else if (measure != null && measure.getLabel() != null && (measure.getLabel().equals("Piece")
                    || measure.getLabel().equals("Serving"))) {
                ingredients.clear();
                selectedMeasureIndex = i;
                ingredient = new Ingredient(1, hints.getMeasures().get(i).getUri(), hints.getFood().getFoodId());
                selectedMeasure = hints.getMeasures().get(i).getLabel();
                caloriesPerMeasureText.setText("Calories Per " + selectedMeasure);
                nutritionPerServingText.setText("Nutrition Per " + selectedMeasure);
                macrosPerServingText.setText("Macros Per " + selectedMeasure);
                ingredients.add(ingredient);
                break;
            }
        }

        // Wraps the single ingredient list in a RecipeIngredients with count 1, which is the shape
        // presenter.loadFoodDetail expects everywhere in this class.
        RecipeIngredients recipeIngredients = new RecipeIngredients(1, ingredients);
        presenter.loadFoodDetail(recipeIngredients);
    }

    @Inject
    DialogHelper messenger;

    /**
     * Returns the chip position of a meal type by exact, case-sensitive match against mealTypes. A
     * null or unknown name gives 0, so the first chip is preselected.
     */
    private int indexOfMealType(String dietType) {
        if(dietType!=null) {
            for (int i = 0; i < mealTypes.length; i++) {
                if (dietType.equals(mealTypes[i])) return i;
            }
        }
        return 0;
    }

    /**
     * Toolbar navigation closes the screen without saving anything.
     */
    private void onBackClicked(View view) {
        finish();
    }

    private void onAddClicked(View view) {
        showAddToDiaryDialog();
    }

    /**
     * Records the tapped chip's meal type so the save handlers read it, and tells the adapter to
     * toggle that chip's highlight.
     */
    private void onMealTypeSelected(ChipGridAdapter2 dietTypeGridAdapter, AdapterView<?> parent, View view, int position, long id) {
        dietType = mealTypes[position];
        dietTypeGridAdapter.toggleSelection(position);
    }

    /**
     * With a plan entry, the plan is deleted through the presenter. Otherwise the current
     * FoodDetail goes to presenter.saveUntaggedFoodDetail, and how that removes it from the diary
     * is up to the presenter. The dialog closes in both cases.
     */
    private void onDeleteConfirmed(AlertDialog dialog, View view) {
        if(dietExercisePlan!=null){
            presenter.deleteDietPlan(dietExercisePlan);
        }else{
            presenter.saveUntaggedFoodDetail(mFoodDetail);
        }
        dialog.dismiss();
    }

    private static void onDeleteCancelled(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Builds the add or update dialog. It has an amount field, a measure spinner, a macro preview,
     * meal-type chips and Save or Cancel buttons. Changing the amount rescales the preview.
     * Picking another measure reloads the food through the presenter and closes the dialog. Save
     * scales the calories by the amount and routes the result to one of four presenter calls: a
     * new custom-food plan, an updated or new plan entry, or an updated or new diary entry. The
     * dialog cannot be cancelled by outside taps.
     */
    private void showAddToDiaryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.add_to_save_food_dialog, null);
        EditText noCups = view.findViewById(R.id.number_of_cups);
        // Every branch starts the amount at "1". The exception is an edited plan with neither a
        // FoodDetail nor a custom food, where the field keeps its layout default.
        if(isFoodViewed) {
            if (mFoodDetail.getRatioFactor() == 0) {
                noCups.setText("1");
            } else {
                noCups.setText("1");
            }
        }else if(isDietViewed){
            if (mFoodDetail!=null) {
                if (mFoodDetail.getRatioFactor() == 0) {
                    noCups.setText("1");
                } else {
                    noCups.setText("1");
                }
            }else{
                if(dietExercisePlan.getCustomFood()!=null) {
                    noCups.setText("1");
                }
            }
        }else{
            noCups.setText("1");
        }
        Spinner measureSpinner = view.findViewById(R.id.measure_spinner);
        List<String> measureStringList = new ArrayList<>();
        // With measure data, the spinner lists all measures. Without it, the spinner shows only
        // the current measure so there is still a label to select.
        if (hints != null && hints.getMeasures().size() > 0) {
            measureStringList = getMeasureStringList(hints.getMeasures());
        } else {
            measureStringList.add(selectedMeasure);
        }
        ArrayAdapter<String> measureAdapter = new ArrayAdapter<>(this, R.layout.dropdown_layout,
                measureStringList);
        measureSpinner.setAdapter(measureAdapter);
        // Preselects the measure shown on screen. selectedMeasureIndex must be within the list
        // size built above.
        measureSpinner.setSelection(selectedMeasureIndex);
        TextView calorieValue = view.findViewById(R.id.calorie_value);
        TextView proteinValue = view.findViewById(R.id.protein_value_pop_up);
        TextView fatValue = view.findViewById(R.id.fat_value_pop_up);
        TextView carbsValue = view.findViewById(R.id.carbs_value_pop_up);
        // The preview starts at the per-unit values, i.e. for an amount of 1, formatted to at most
        // two decimals.
        proteinValue.setText(String.valueOf(mDecimalFormat.format(proteinGrams)));
        TextView dialogTitle = view.findViewById(R.id.dialog_title);
        fatValue.setText(String.valueOf(mDecimalFormat.format(fatGrams)));
        carbsValue.setText(String.valueOf(mDecimalFormat.format(carbGrams)));
        calorieValue.setText(String.valueOf(calories));
        Button save = view.findViewById(R.id.save);
        Button cancel = view.findViewById(R.id.cancel);
        GridView dietTypeGridView = view.findViewById(R.id.diet_type_listview);
        ChipGridAdapter2 dietTypeGridAdapter = new ChipGridAdapter2(this, mealTypes);
        dietTypeGridView.setAdapter(dietTypeGridAdapter);
        // Highlights the chip of the current dietType, or the first chip when dietType is null or
        // unknown.
        dietTypeGridAdapter.toggleSelection(indexOfMealType(dietType));
        TextView selectMealType = view.findViewById(R.id.select_meal_type);
        if(isFoodViewed) {
            dialogTitle.setText("Update This Food");
        }
        dietTypeGridView.setOnItemClickListener((parent, child, position, id) -> onMealTypeSelected(dietTypeGridAdapter, parent, child, position, id));
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Live preview. Each edit multiplies the per-unit values by the typed amount. For example,
        // 120 calories and 3.4 g protein with "2.5" typed show 300 and 8.5.
        noCups.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field or a lone "." is skipped, because Float.parseFloat would throw on
                // either while the user is still typing.
                if (!noCups.getText().toString().equals("")
                        && !noCups.getText().toString().equals(".")) {
                    float ratioFactor = Float.parseFloat(noCups.getText().toString());
                    // An amount of 0 leaves the last preview in place instead of showing zeros.
                    if (ratioFactor != 0) {
                        calorieValue.setText(String.valueOf(mDecimalFormat.format(calories * ratioFactor)));
                        proteinValue.setText(String.valueOf(mDecimalFormat.format(proteinGrams * ratioFactor)));
                        carbsValue.setText(String.valueOf(mDecimalFormat.format(carbGrams * ratioFactor)));
                        fatValue.setText(String.valueOf(mDecimalFormat.format(fatGrams * ratioFactor)));
                    }
                }
            }
        });
        // Selecting another measure reloads the food for one unit of that measure. Comparing the
        // selection with selectedMeasure keeps a report of the already-selected item from
        // triggering a reload when the spinner first shows.
        measureSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (hints != null) {
                    List<Measures> measures = hints.getMeasures();
                    // For qualified foods, the spinner position indexes the qualifiers of the
                    // first measure, and the request uses that measure's URI plus the chosen
                    // qualifier's URI.
                    if (measures.get(0).getQualified() != null) {
                        Measures measure = measures.get(0);
                        QualifierItem item = measure.getQualified().get(position).get(0);
                        if (!item.getLabel().equals(selectedMeasure)) {
                            List<Ingredient> ingredients = new ArrayList<>();

                            if (measure.getLabel() != null) {
                                ingredients.clear();
                                selectedMeasureIndex = position;
                                Ingredient ingredient = new Ingredient(1, hints.getMeasures().get(0).getUri(), hints.getFood().getFoodId());
                                selectedMeasure = hints.getMeasures().get(0).qualified.get(position).get(0).getLabel();
                                caloriesPerMeasureText.setText("Calories Per " + selectedMeasure);
                                nutritionPerServingText.setText("Nutritions Per " + selectedMeasure);
                                macrosPerServingText.setText("Macros Per " + selectedMeasure);
                                List<String> qualifiersList = new ArrayList<>();
                                qualifiersList.add(measures.get(0).qualified.get(position).get(0).getUri());
                                ingredient.setQualifiers(qualifiersList);
                                ingredients.add(ingredient);
                            }

                            // The dialog closes because the new details arrive asynchronously
                            // through showFoodDetail, which rebinds the screen with the new
                            // selectedMeasure.
                            RecipeIngredients recipeIngredients = new RecipeIngredients(1, ingredients);
                            presenter.loadFoodDetail(recipeIngredients);
                            dialog.dismiss();
                        }
                    } else {
                        Measures measure = measures.get(position);
                        // contains rather than equals lets a stored label such as "Serving (200g)"
                        // still match the spinner item "Serving", so no needless reload happens.
                        if (!selectedMeasure.contains(measure.getLabel())) {
                            List<Ingredient> ingredients = new ArrayList<>();
                            if (measure.getLabel() != null) {
                                ingredients.clear();
                                selectedMeasureIndex = position;
                                Ingredient ingredient = new Ingredient(1, hints.getMeasures().get(position).getUri(), hints.getFood().getFoodId());
                                selectedMeasure = hints.getMeasures().get(position).getLabel();
                                caloriesPerMeasureText.setText("Calories Per " + selectedMeasure);
                                nutritionPerServingText.setText("Nutritions Per " + selectedMeasure);
                                macrosPerServingText.setText("Macros Per " + selectedMeasure);
                                ingredients.add(ingredient);
                            }

                            RecipeIngredients recipeIngredients = new RecipeIngredients(1, ingredients);
                            presenter.loadFoodDetail(recipeIngredients);
                            dialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Save requires a non-empty, non-"." amount; anything else shows a message and keeps the
        // dialog open. An amount of 0 passes that check but skips saving, and the dialog still
        // closes.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!noCups.getText().toString().equals("")
                        && !noCups.getText().toString().equals(".")) {

                    float ratioFactor = Float.parseFloat(noCups.getText().toString());
                    if (ratioFactor != 0) {
                        String selected_day = getIntent().getStringExtra("selected_day");
                        // A selected day with no FoodDetail means a custom food is being planned.
                        // Its calories are scaled and truncated, e.g. 200 × 1.5 = 300, and a new
                        // plan entry is saved for that day and meal type. Nothing is saved if
                        // there is no custom food either.
                        if (mFoodDetail == null && selected_day!=null) {
                            DietAndExercisePlan dietAndExercisePlan = new DietAndExercisePlan();
                            if (mCustomFood != null) {
                                mCustomFood.setRatioFactor(ratioFactor);
                                mCustomFood.setCalorie((int) (mCustomFood.getCalorie() * ratioFactor));
                                mCustomFood.setRatioFactor(ratioFactor);
                                dietAndExercisePlan.setCustomFood(mCustomFood);
                                dietAndExercisePlan.setDayName(getIntent().getStringExtra("selected_day"));
                                dietAndExercisePlan.setDietType(getIntent().getStringExtra("diet_type"));
                                presenter.saveDietPlan(dietAndExercisePlan);
                            }
                        } else {
                            // Scales the stored calories by the amount, preferring the energy
                            // total. For example, an energy of 95.6 with amount 2 gives (int)
                            // 191.2 = 191. When the nutrient totals or the energy are absent, the
                            // current calories are scaled instead.
                            if (mFoodDetail != null) {
                                mFoodDetail.setRatioFactor(ratioFactor);
                                if (mFoodDetail.getTotalNutrients() != null) {
                                    if (mFoodDetail.getTotalNutrients().getEnergy() != null) {
                                        mFoodDetail.setCalories((int) (mFoodDetail.getTotalNutrients().getEnergy().getQuantity() * ratioFactor));
                                    } else {
                                        mFoodDetail.setCalories((int) (mFoodDetail.getCalories() * ratioFactor));
                                    }
                                } else {
                                    mFoodDetail.setCalories((int) (mFoodDetail.getCalories() * ratioFactor));
                                }

                                if (getIntent().getStringExtra("food_name") != null) {
                                    mFoodDetail.setFood(getIntent().getStringExtra("food_name"));
                                }
                            }
                            // A diet_type extra means the food belongs to a plan rather than the
                            // diary.
                            if (getIntent().getStringExtra("diet_type") != null) {
                                DietAndExercisePlan dietAndExercisePlan =
                                        new DietAndExercisePlan();
                                dietAndExercisePlan.setFoodDetail(mFoodDetail);
                                dietAndExercisePlan.setDayName(getIntent().getStringExtra("selected_day"));
                                dietAndExercisePlan.setDietType(getIntent().getStringExtra("diet_type"));
                                // Editing an existing plan entry updates the passed-in plan in
                                // place. Its custom food calories are computed from the per-unit
                                // calories, e.g. 2 × 150 = 300, and the chosen chip replaces its
                                // meal type.
                                if (isDietViewed) {
                                    mCustomFood = dietExercisePlan.getCustomFood();
                                    if (mCustomFood != null) {
                                        mCustomFood.setRatioFactor(ratioFactor);
                                        mCustomFood.setCalorie((int) (ratioFactor * calories));
                                    }
                                    if(dietType!=null) {
                                        dietExercisePlan.setDietType(dietType.toLowerCase() + "_diet");
                                    }
                                    if (hints != null && hints.getFood().getImage() != null) {
                                        mFoodDetail.setImage(hints.getFood().getImage());
                                    }
                                    dietExercisePlan.setCustomFood(mCustomFood);
                                    dietExercisePlan.setFoodDetail(mFoodDetail);
                                    if (getIntent().getStringExtra("food_name") != null) {
                                        mFoodDetail.setFood(getIntent().getStringExtra("food_name"));
                                    }
                                    if (hints != null && hints.getFood().getImage() != null) {
                                        mFoodDetail.setImage(hints.getFood().getImage());
                                    }
                                    // The hints are stored as JSON inside the FoodDetail, so
                                    // onCreate can restore the measure list when this entry is
                                    // opened again.
                                    Gson gson = new Gson();
                                    String uri = gson.toJson(hints);
                                    if (mFoodDetail != null) {
                                        mFoodDetail.setHints(uri);
                                    }
                                    presenter.updateDietPlan(dietExercisePlan);
                                } else {
                                    // A new plan entry uses the chip's meal type if one is set;
                                    // otherwise it keeps the diet_type extra. This path needs a
                                    // non-null mFoodDetail.
                                    if(dietType!=null) {
                                        dietAndExercisePlan.setDietType(dietType.toLowerCase() + "_diet");
                                    }
                                    Gson gson = new Gson();
                                    String uri = gson.toJson(hints);
                                    mFoodDetail.setHints(uri);
                                    dietAndExercisePlan.setFoodDetail(mFoodDetail);
                                    presenter.saveDietPlan(dietAndExercisePlan);
                                }
                            } else {
                                // Diary path. A missing FoodDetail is replaced by an empty one so
                                // the custom food and tag can still be attached.
                                if(mFoodDetail==null) {
                                    mFoodDetail = new FoodDetail();
                                }
                                if (tag!=null) {
                                    if(healthLabels!=null) {
                                        mFoodDetail.setHealthLabels(healthLabels);
                                    }
                                    mFoodDetail.setRatioFactor(ratioFactor);
                                    // The tag's date part is kept and its meal-type part is
                                    // replaced by the chip choice. For example, "<date>$Lunch"
                                    // becomes "<date>$Dinner" when Dinner is chosen. The date is
                                    // also stored on its own and used to derive the week and month
                                    // for reports.
                                    String dateArray[] = tag.split("\\$");
                                    tag = dateArray[0] + "$" + dietType;
                                    mFoodDetail.setTag(tag);
                                    mFoodDetail.setMeasure(selectedMeasure);
                                    mFoodDetail.setDate(dateArray[0]);
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    try {
                                        Date date = dateFormat.parse(dateArray[0]);
                                        String repportAnalysisWeek = CalendarUtils.getWeek(date);
                                        String repportAnalysisMonth = CalendarUtils.getMonth(date);
                                        mFoodDetail.setWeek(repportAnalysisWeek);
                                        mFoodDetail.setMonth(repportAnalysisMonth);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The custom food's calorie is scaled in place, e.g. 180 × 2 =
                                // 360. Saving the same object twice in one session would scale it
                                // again.
                                if (mCustomFood != null)  {
                                    mCustomFood.setRatioFactor(ratioFactor);
                                    mCustomFood.setCalorie((int) (mCustomFood.getCalorie() * ratioFactor));
                                    mCustomFood.setRatioFactor(ratioFactor);
                                }
                                    mFoodDetail.setCustomFood(mCustomFood);
                                // Editing an existing diary entry updates the record under its
                                // original key. Otherwise a new entry is saved.
                                if (isFoodViewed) {
                                    if (hints != null && hints.getFood().getImage() != null) {
                                        mFoodDetail.setImage(hints.getFood().getImage());
                                    }
                                    Gson gson = new Gson();
                                    String uri = gson.toJson(hints);
                                    mFoodDetail.setHints(uri);
                                    mFoodDetail.setKey(foodKey);
                                    if (getIntent().getStringExtra("food_name") != null) {
                                        mFoodDetail.setFood(getIntent().getStringExtra("food_name"));
                                    }
                                    presenter.updateFoodDetail(mFoodDetail);
                                } else {
                                    if (hints != null && hints.getFood().getImage() != null) {
                                        mFoodDetail.setImage(hints.getFood().getImage());
                                    }
                                    Gson gson = new Gson();
                                    String uri = gson.toJson(hints);
                                    mFoodDetail.setHints(uri);
                                    presenter.saveFoodDetail(mFoodDetail);
                                }
                            }
                        }
                    }
                    dialog.dismiss();
                } else {
                    messenger.showMessage(getString(R.string.please_provide_value), getString(R.string.ok));
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirmation dialog for deleting the entry; confirming goes through onDeleteConfirmed, and
     * "no" just closes it.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.delete_food_dialog, null);
        Button buttonDelete = view.findViewById(R.id.delete);
        Button no = view.findViewById(R.id.no);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        buttonDelete.setOnClickListener(view1 -> onDeleteConfirmed(dialog, view1));
        no.setOnClickListener(view1 -> onDeleteCancelled(dialog, view1));
        dialog.show();
    }

    /**
     * Maps the stored measure label back to a spinner position. Qualified foods always go back to
     * the first qualifier at index 0, dropping the stored label. Otherwise the first measure whose
     * label is contained in the stored text wins, e.g. "Serving (200g)" matches "Serving". With no
     * match, or no hints, the index stays 0 and the stored text is kept. mFoodDetail must be
     * non-null.
     */
    private void restoreSelectedMeasure() {
        selectedMeasure = mFoodDetail.getMeasure();
        selectedMeasureIndex = 0;
        List<Measures> measures = null;
        if (hints != null) {
            measures = hints.getMeasures();
        } else {
            return;
        }
        for (int i = 0; i < measures.size(); i++) {
            Measures measure = measures.get(i);
            if (hints.getMeasures().get(0).qualified != null) {
                selectedMeasureIndex = 0;
                selectedMeasure = hints.getMeasures().get(0).qualified.get(0).get(0).getLabel();
                return;
            } else if (measure != null && measure.getLabel() != null) {
                if (selectedMeasure.contains(measure.getLabel())) {
                    selectedMeasureIndex = i;
                    selectedMeasure = hints.getMeasures().get(i).getLabel();
                    return;
                }
            }
        }
    }

    /**
     * The toolbar title stays empty because titleText shows the food name. The up arrow is
     * enabled, and onCreate handles its click.
     */
    private void setupToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Binds a FoodDetail to the screen and stores it for the save handlers. For a custom food,
     * only the fat and protein labels are set. Otherwise it computes the per-unit calories, the
     * per-measure captions and each nutrient row, with optional rows locked behind the purchase
     * check. Every total is multiplied by ratioFactor, which the callers set to 1 before binding.
     */
    private void bindFoodDetail(FoodDetail mFoodDetail) {
        this.mFoodDetail = mFoodDetail;
        CustomFood food = mFoodDetail.getCustomFood();
        if (food != null) {
            mToolbar.setTitle("");
                totalFatText.setText(food.getFat());
                proteinText.setText(food.getProtien());
        } else {
            mToolbar.setTitle("");
            List<Ingred> ingredients = mFoodDetail.getIngredients();
            // The first parsed ingredient's quantity is read only when both lists are non-empty,
            // avoiding an index error for foods without parsed ingredients.
            if (ingredients != null && !ingredients.isEmpty() && !ingredients.get(0).getParsed().isEmpty()) {
                quantity = ingredients.get(0).getParsed().get(0).getQuantity();
            }
            if (mFoodDetail.getFood() != null) {
                mToolbar.setTitle("");
            }
            if (isFromSaved) {
                // Saved foods use the energy total directly as the per-unit calories, because
                // their ratio factor is treated as 1.
                if (this.mFoodDetail.getTotalNutrients().getEnergy() != null) {
                    calories = (int) this.mFoodDetail.getTotalNutrients().getEnergy().getQuantity();
                    calorieAmountText.setText(String.valueOf((int) this.mFoodDetail.getTotalNutrients().getEnergy().getQuantity()) + " " + getString(R.string.calories));
                    // For a Serving, the caption adds the grams, calories × 100 ÷ calories per 100
                    // g. For example, 80 calories at 40 per 100 g gives "(200g)".
                    if (selectedMeasure.contains("Serving")) {
                        int caloriePerHundredGrams = getIntent().getIntExtra("calorie_per_hundred_grams", 0);
                        if (caloriePerHundredGrams == 0) {
                            if(hints!=null) {
                                caloriePerHundredGrams = (int) hints.getFood().getNutrients().getEnergy();
                            }
                        }
                        int actualCal = calories * 100;
                        if (caloriePerHundredGrams != 0) {
                            actualCal = actualCal / caloriePerHundredGrams;
                        }
                        caloriesPerMeasureText.setText("Calories Per " + selectedMeasure + "(" + actualCal + "g)");
                        nutritionPerServingText.setText(getString(R.string.nutritions) + " Per " + selectedMeasure + "(" + actualCal + "g)");
                        macrosPerServingText.setText(getString(R.string.macros) + " Per " + selectedMeasure + "(" + actualCal + "g)");
                    } else {
                        if (hints != null) {
                            // Qualified foods put the qualifier label before the base measure
                            // label, e.g. "<qualifier> <measure>", matching the spinner text built
                            // in getMeasureStringList.
                            if (hints.getMeasures().get(0).getQualified() != null) {
                                caloriesPerMeasureText.setText("Calories Per " + selectedMeasure + " " + hints.getMeasures().get(0).getLabel());
                                nutritionPerServingText.setText(getString(R.string.nutritions) + " Per " + selectedMeasure + " " + hints.getMeasures().get(0).getLabel());
                                macrosPerServingText.setText(getString(R.string.macros) + " Per " + selectedMeasure + " " + hints.getMeasures().get(0).getLabel());
                            } else {
                                caloriesPerMeasureText.setText("Calories Per " + selectedMeasure);
                                nutritionPerServingText.setText(getString(R.string.nutritions) + " Per " + selectedMeasure);
                                macrosPerServingText.setText(getString(R.string.macros) + " Per " + selectedMeasure);
                            }
                        } else {
                            caloriesPerMeasureText.setText("Calories Per " + selectedMeasure);
                            nutritionPerServingText.setText(getString(R.string.nutritions) + " Per " + selectedMeasure);
                            macrosPerServingText.setText(getString(R.string.macros) + " Per " + selectedMeasure);
                        }
                    }
                }
            } else {
                // Per-unit calories are the stored total divided by ratioFactor. For example, 300
                // ÷ 1.5 = 200.
                calories = (int) (mFoodDetail.getCalories() / ratioFactor);
                calorieAmountText.setText(String.valueOf(mFoodDetail.getCalories()) + " " + getString(R.string.calories));
                if (selectedMeasure.contains("Serving")) {
                    int caloriePerHundredGrams = getIntent().getIntExtra("calorie_per_hundred_grams", 0);
                    if (caloriePerHundredGrams == 0) {
                        if(hints!=null) {
                            caloriePerHundredGrams = (int) hints.getFood().getNutrients().getEnergy();
                        }
                    }
                    int actualCal = calories * 100;
                    if (caloriePerHundredGrams != 0) {
                        actualCal = actualCal / caloriePerHundredGrams;
                    }
                    caloriesPerMeasureText.setText("Calories Per " + selectedMeasure + "(" + actualCal + "g)");
                    nutritionPerServingText.setText(getString(R.string.nutritions) + " Per " + selectedMeasure + "(" + actualCal + "g)");
                    macrosPerServingText.setText(getString(R.string.macros) + " Per " + selectedMeasure + "(" + actualCal + "g)");
                } else {
                    if (hints != null) {
                        if (hints.getMeasures().get(0).getQualified() != null) {
                            caloriesPerMeasureText.setText("Calories Per " + selectedMeasure + " " + hints.getMeasures().get(0).getLabel());
                            nutritionPerServingText.setText(getString(R.string.nutritions) + " Per " + selectedMeasure + " " + hints.getMeasures().get(0).getLabel());
                            macrosPerServingText.setText(getString(R.string.macros) + " Per " + selectedMeasure + " " + hints.getMeasures().get(0).getLabel());
                        } else {
                            caloriesPerMeasureText.setText("Calories Per " + selectedMeasure);
                            nutritionPerServingText.setText(getString(R.string.nutritions) + " Per " + selectedMeasure);
                            macrosPerServingText.setText(getString(R.string.macros) + " Per " + selectedMeasure);
                        }
                    } else {
                        caloriesPerMeasureText.setText("Calories Per " + selectedMeasure);
                        nutritionPerServingText.setText(getString(R.string.nutritions) + " Per " + selectedMeasure);
                        macrosPerServingText.setText(getString(R.string.macros) + " Per " + selectedMeasure);
                    }
                }
            }

            // This overrides the calories chosen above. The heading shows the stored total, and
            // the per-unit value is recomputed from the stored ratio factor, e.g. 300 ÷ 2 = 150. A
            // stored factor of 0 means the total is used as is. The dialog preview reads this
            // value.
            calorieAmountText.setText(String.valueOf(mFoodDetail.getCalories()) + " " + getString(R.string.calories));
            if (mFoodDetail.getRatioFactor() != 0) {
                calories = (int) (mFoodDetail.getCalories() / mFoodDetail.getRatioFactor());
            } else {
                calories = mFoodDetail.getCalories();
            }
            if (this.mFoodDetail.getTotalNutrients().getFat() != null) {
                // Fat, protein and carbs are kept as floats for the dialog and shown with up to
                // two decimals. The other nutrients are truncated to whole numbers with their own
                // unit.
                fatGrams = (float) (this.mFoodDetail.getTotalNutrients().getFat().getQuantity() * ratioFactor);
                totalFatText.setText(String.valueOf(mDecimalFormat.format(fatGrams) + " " + getString(R.string.grams)));
            }
            if (this.mFoodDetail.getTotalNutrients().getFatTrans() != null) {
                // Optional nutrients show their value only when the app is purchased; otherwise
                // they show a "Pro" placeholder and keep their layout styling. A missing nutrient
                // shows "-" with transparent background and black text.
                if (Prefs.getIsAppPurchased(FoodDetailActivity.this)) {
                    String unit = this.mFoodDetail.getTotalNutrients().getFatTrans().getUnit();
                    fatTransText.setText(String.valueOf((int) (this.mFoodDetail.getTotalNutrients().getFatTrans().getQuantity() * ratioFactor)) + " " + unit);
                    fatTransText.setBackgroundColor(Color.TRANSPARENT);
                    fatTransText.setTextColor(Color.BLACK);
                } else {
                    fatTransText.setText("Pro");
                }
            } else {
                fatTransText.setText("-");
                fatTransText.setBackgroundColor(Color.TRANSPARENT);
                fatTransText.setTextColor(Color.BLACK);
            }
            if (this.mFoodDetail.getTotalNutrients().getFatSaturated() != null) {
                if (Prefs.getIsAppPurchased(FoodDetailActivity.this)) {
                    String unit = this.mFoodDetail.getTotalNutrients().getFatSaturated().getUnit();
                    fatSaturatedText.setText(String.valueOf((int) (this.mFoodDetail.getTotalNutrients().getFatSaturated().getQuantity() * ratioFactor)) + " " + unit);
                    fatSaturatedText.setBackgroundColor(Color.TRANSPARENT);
                    fatSaturatedText.setTextColor(Color.BLACK);
                } else {
                    fatSaturatedText.setText(getString(R.string.pro));
                }
            } else {
                fatSaturatedText.setText("-");
                fatSaturatedText.setBackgroundColor(Color.TRANSPARENT);
                fatSaturatedText.setTextColor(Color.BLACK);
            }
            if (this.mFoodDetail.getTotalNutrients().getFatMonoSaturtated() != null) {
                if (Prefs.getIsAppPurchased(FoodDetailActivity.this)) {
                    String unit = this.mFoodDetail.getTotalNutrients().getFatMonoSaturtated().getUnit();
                    fatMonoText.setText(String.valueOf((int) (this.mFoodDetail.getTotalNutrients().getFatMonoSaturtated().getQuantity() * ratioFactor)) + " " + unit);
                    fatMonoText.setBackgroundColor(Color.TRANSPARENT);
                    fatMonoText.setTextColor(Color.BLACK);
                } else {
                    fatMonoText.setText(getString(R.string.pro));
                }
            } else {
                fatMonoText.setText("-");
                fatMonoText.setBackgroundColor(Color.TRANSPARENT);
                fatMonoText.setTextColor(Color.BLACK);
            }
            if (this.mFoodDetail.getTotalNutrients().getSugar() != null) {
                if (Prefs.getIsAppPurchased(FoodDetailActivity.this)) {
                    String unit = this.mFoodDetail.getTotalNutrients().getSugar().getUnit();
                    sugarText.setText(String.valueOf((int) (this.mFoodDetail.getTotalNutrients().getSugar().getQuantity() * ratioFactor)) + " " + unit);
                    sugarText.setBackgroundColor(Color.TRANSPARENT);
                    sugarText.setTextColor(Color.BLACK);
                } else {
                    sugarText.setText(getString(R.string.pro));
                }
            } else {
                sugarText.setText("-");
                sugarText.setBackgroundColor(Color.TRANSPARENT);
                sugarText.setTextColor(Color.BLACK);
            }
            if (this.mFoodDetail.getTotalNutrients().getProtien() != null) {
                proteinText.setVisibility(View.VISIBLE);
                proteinGrams = (float) (this.mFoodDetail.getTotalNutrients().getProtien().getQuantity() * ratioFactor);
                proteinText.setText(String.valueOf(mDecimalFormat.format(proteinGrams) + " " + getString(R.string.grams)));
            }
            if (this.mFoodDetail.getTotalNutrients().getFiber() != null) {
                if (Prefs.getIsAppPurchased(FoodDetailActivity.this)) {
                    String unit = this.mFoodDetail.getTotalNutrients().getFiber().getUnit();
                    fiberText.setText(String.valueOf((int) (this.mFoodDetail.getTotalNutrients().getFiber().getQuantity() * ratioFactor)) + " " + unit);
                    fiberText.setBackgroundColor(Color.TRANSPARENT);
                    fiberText.setTextColor(Color.BLACK);
                } else {
                    fiberText.setText(getString(R.string.pro));
                }
            } else {
                fiberText.setText("-");
                fiberText.setBackgroundColor(Color.TRANSPARENT);
                fiberText.setTextColor(Color.BLACK);
            }
            if (this.mFoodDetail.getTotalNutrients().getCholesterol() != null) {
                if (Prefs.getIsAppPurchased(FoodDetailActivity.this)) {
                    String unit = this.mFoodDetail.getTotalNutrients().getCholesterol().getUnit();
                    cholesterolText.setText(String.valueOf((int) (this.mFoodDetail.getTotalNutrients().getCholesterol().getQuantity() * ratioFactor)) + " " + unit);
                    cholesterolText.setBackgroundColor(Color.TRANSPARENT);
                    cholesterolText.setTextColor(Color.BLACK);
                } else {
                    cholesterolText.setText(getString(R.string.pro));
                }
            } else {
                cholesterolText.setText("-");
                cholesterolText.setBackgroundColor(Color.TRANSPARENT);
                cholesterolText.setTextColor(Color.BLACK);
            }
            if (this.mFoodDetail.getTotalNutrients().getSodium() != null) {
                if (Prefs.getIsAppPurchased(FoodDetailActivity.this)) {
                    String unit = this.mFoodDetail.getTotalNutrients().getSodium().getUnit();
                    sodiumText.setText(String.valueOf((int) (this.mFoodDetail.getTotalNutrients().getSodium().getQuantity() * ratioFactor)) + " " + unit);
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
            if (this.mFoodDetail.getTotalNutrients().getCalcium() != null) {
                if (Prefs.getIsAppPurchased(FoodDetailActivity.this)) {
                    String unit = this.mFoodDetail.getTotalNutrients().getCalcium().getUnit();
                    calciumText.setText(String.valueOf((int) (this.mFoodDetail.getTotalNutrients().getCalcium().getQuantity() * ratioFactor)) + " " + unit);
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
            if (this.mFoodDetail.getTotalNutrients().getIron() != null) {
                if (Prefs.getIsAppPurchased(FoodDetailActivity.this)) {
                    String unit = this.mFoodDetail.getTotalNutrients().getIron().getUnit();
                    ironText.setText(String.valueOf((int) (this.mFoodDetail.getTotalNutrients().getIron().getQuantity() * ratioFactor)) + " " + unit);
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

            if (this.mFoodDetail.getTotalNutrients().getCarbs() != null) {
                carbGrams = (float) (this.mFoodDetail.getTotalNutrients().getCarbs().getQuantity() * ratioFactor);
                carbsText.setText(String.valueOf(mDecimalFormat.format(carbGrams) + " " + getString(R.string.grams)));
            }
            // A food without health labels gets an empty list, so the card does not keep labels
            // from a previously bound food.
            if (this.mFoodDetail.getHealthLabels() != null) {
                dietLabelsCard.setDataForRecyclerView(this.mFoodDetail.getHealthLabels());
            } else {
                dietLabelsCard.setDataForRecyclerView(new ArrayList<>());
            }
        }
    }

    /**
     * Reveals the view in a circle growing from its centre to its corners. The radius is half the
     * diagonal, e.g. a 600×800 view gives cx 300, cy 400 and a radius of 500. The view must
     * already be measured, which is why onCreate calls this from a layout listener.
     */
    private void createCustomRevealWholeView(View v) {
        int cx = v.getWidth() / 2;
        int cy = v.getHeight() / 2;

        float finalRadius = (float) Math.hypot(cx, cy);
        Animator anim =
                ViewAnimationUtils.createCircularReveal(
                        v, cx, cy, 0f, finalRadius);
        v.setVisibility(View.VISIBLE);
        anim.start();
    }


    /**
     * Presenter callback with freshly loaded details. The current measure label is stamped onto
     * them first, so a later save stores the measure the user picked.
     */
    @Override
    public void showFoodDetail(FoodDetail mFoodDetail) {
        mFoodDetail.setMeasure(selectedMeasure);
        bindFoodDetail(mFoodDetail);
    }

    /**
     * Wraps the base context with ViewPump so view inflation goes through its interceptors.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    /**
     * Presenter callback that shows or hides the shared loading indicator while a request runs.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            progressHelper.show(this);
        } else {
            progressHelper.hide();
        }
    }

    /**
     * Presenter result codes: 1 added, 2 updated, 3 deleted, 10 failed to load details. Any other
     * code shows nothing.
     */
    @Override
    public void onFoodChanged(int for_what) {
        if (for_what == 1) {
            messenger.showMessage(getString(R.string.food_added_to_diary), getString(R.string.ok));
        } else if (for_what == 2) {
            messenger.showMessage(getString(R.string.food_updated), getString(R.string.ok));
        } else if (for_what == 3) {
            messenger.showMessage(getString(R.string.food_deleted), getString(R.string.ok));
        }else if (for_what == 10) {
            messenger.showMessage(getString(R.string.unable_to_get_food_detail), getString(R.string.ok));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.AppThemeGreen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.food_detail);
        AppInitializer.init(this);
        setupToolbar();
        // Formats with up to two decimals and the device's decimal separator. For example, 2.5
        // gives "2.5", 1.236 gives "1.24" and 3.0 gives "3".
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        mDecimalFormat = new DecimalFormat("#.##", symbols);
        CoordinatorLayout root = findViewById(R.id.main_content);
        // The message helper must be attached to the root before any presenter callback tries to
        // show a message.
        messenger.attach(root);

        // The view must be set before loadDefaultMeasure below asks the presenter to load.
        presenter.setView(this);
        progressBar = findViewById(R.id.progress_bar);

        nutritionPerServingText = findViewById(R.id.nutrition_per_serving);
        calorieAmountText = findViewById(R.id.calorie_amount);
        totalFatText = findViewById(R.id.total_fat);
        fatTransText = findViewById(R.id.fat_trans);
        fatSaturatedText = findViewById(R.id.fat_saturated);
        fatMonoText = findViewById(R.id.fat_mono);
        sugarText = findViewById(R.id.suger);
        proteinText = findViewById(R.id.protein);
        fiberText = findViewById(R.id.fiber);
        carbsText = findViewById(R.id.carbs);
        titleText = findViewById(R.id.title);
        cholesterolText = findViewById(R.id.cholestrol);
        sodiumText = findViewById(R.id.sodium);
        calciumText = findViewById(R.id.calcium);
        ironText = findViewById(R.id.iron);
        caloriesPerMeasureText = findViewById(R.id.calories_per_measure);
        CardView cardView = findViewById(R.id.cardview);
        ingredientsLayout = findViewById(R.id.ingred_view_layout);
        dietHealthLabelText = findViewById(R.id.diet_health_label_textview);
        foodImage = findViewById(R.id.food);
        proteinLayout = findViewById(R.id.protein_containing_layout);
        carbLayout = findViewById(R.id.carb_containing_layout);
        highCalorieLayout = findViewById(R.id.high_calorie_containing_layout);
        macrosPerServingText = findViewById(R.id.macros_per_serving);
        dietLabelsCard = findViewById(R.id.diet_labels);
        // Reads every input from the intent. Any of these may be null, and the branches below pick
        // the screen mode from which ones are present.
        mFoodDetail = (FoodDetail) getIntent().getSerializableExtra("food_detail");
        mCustomFood = (CustomFood) getIntent().getSerializableExtra("custom_food");
        dietExercisePlan = (DietAndExercisePlan) getIntent().getSerializableExtra("diet_exercise_plan");
        tag = getIntent().getStringExtra("tag");
        isFoodViewed = getIntent().getBooleanExtra("is_food_viewed", false);
        isDietViewed = getIntent().getBooleanExtra("is_diet_viewed", false);
        isFromSaved = getIntent().getBooleanExtra("food_from_saved", false);
        hints = (HintsNew) getIntent().getSerializableExtra("hints");
        if(hints!=null && hints.getFood().getImage()!=null){
            com.bumptech.glide.Glide.with(this).load(hints.getFood().getImage()).into(foodImage);
        }
        // A plan entry carries its own FoodDetail and custom food, which replace any passed
        // separately.
        if (dietExercisePlan != null) {
            mFoodDetail = dietExercisePlan.getFoodDetail();
            mCustomFood = dietExercisePlan.getCustomFood();
        }
        // Stored-food path. Hints saved as JSON with the entry replace the hints extra, so the
        // measure list matches what was saved. restoreSelectedMeasure needs them in place first.
        if (mFoodDetail != null) {
            foodKey = mFoodDetail.getKey();
            String uri = mFoodDetail.getHints();
            if(uri!=null) {
                Gson gson = new Gson();
                hints = gson.fromJson(uri, new com.google.gson.reflect.TypeToken<HintsNew>() {
                }.getType());
            }
            restoreSelectedMeasure();
            if (mFoodDetail != null) {
                if (mFoodDetail.getImage() != null) {
                    com.bumptech.glide.Glide.with(this).load(mFoodDetail.getImage()).into(foodImage);
                }
            }
            ratioFactor = mFoodDetail.getRatioFactor();
            healthLabels = mFoodDetail.getHealthLabels();
            dietLabelsCard.setDataForRecyclerView(healthLabels);
            if(isFromSaved){
                ratioFactor = 1;
            }
            mToolbar.setTitle("");
            // Foods with a name show the title with the stored portion count, e.g. "Rice(2.0 Cup)"
            // for 2 cups. Per-unit calories are the stored total divided by the stored factor,
            // e.g. 300 ÷ 2 = 150. ratioFactor is then reset to 1 so binding shows the stored
            // totals unscaled.
            if (mFoodDetail.getFood() != null) {
                selectedMeasure = mFoodDetail.getMeasure();
                if (selectedMeasure != null) {
                    caloriesPerMeasureText.setText("Calories Per " + selectedMeasure);
                    nutritionPerServingText.setText(getString(R.string.nutritions) + " Per " + selectedMeasure);
                }
                ratioFactor = mFoodDetail.getRatioFactor();
                calories = (int) (mFoodDetail.getCalories() / mFoodDetail.getRatioFactor());
                calorieAmountText.setText(String.valueOf(calories) + " " + getString(R.string.calories));
                if (isFromSaved) {
                    titleText.setText(mFoodDetail.getFood().substring(0, 1).toUpperCase() + mFoodDetail.getFood().substring(1).toLowerCase());
                } else {
                    titleText.setText(mFoodDetail.getFood().substring(0, 1).toUpperCase() + mFoodDetail.getFood().substring(1).toLowerCase() + "(" + ratioFactor + " " + selectedMeasure + ")");
                }
                ratioFactor = 1;
                bindFoodDetail(mFoodDetail);
            } else {
                // A stored entry without a food name is shown from its custom food, which must be
                // non-null. Its macro strings must parse as floats, or Float.parseFloat throws.
                // Rows that a custom food has no data for are hidden.
                ratioFactor = mCustomFood.getRatioFactor();
                mToolbar.setTitle("");
                if (mCustomFood.getCustomfood() != null) {
                    if (isFromSaved) {
                        titleText.setText(mCustomFood.getCustomfood().substring(0, 1).toUpperCase() + mCustomFood.getCustomfood().substring(1).toLowerCase());
                    } else {
                        titleText.setText(mCustomFood.getCustomfood().substring(0, 1).toUpperCase() + mCustomFood.getCustomfood().substring(1).toLowerCase() + "(" + ratioFactor + " " + mCustomFood.getMeasure() + ")");
                    }
                }
                if(isFromSaved) {
                    ratioFactor = 1;
                }
                calories = (int) (mCustomFood.getCalorie() / ratioFactor);
                calorieAmountText.setText(String.valueOf(calories) + getString(R.string.calories));
                selectedMeasure = mCustomFood.getMeasure();
                fatGrams = Float.parseFloat(mCustomFood.getFat());
                carbGrams = Float.parseFloat(mCustomFood.getCarb());
                proteinGrams = Float.parseFloat(mCustomFood.getProtien());
                totalFatText.setText(String.valueOf((int) Float.parseFloat(mCustomFood.getFat()) + " " + getString(R.string.grams)));
                carbsText.setText(String.valueOf((int) Float.parseFloat(mCustomFood.getCarb()) + " " + getString(R.string.grams)));
                proteinText.setText(String.valueOf((int) Float.parseFloat(mCustomFood.getProtien()) + " " + getString(R.string.grams)));
                ingredientsLayout.setVisibility(View.GONE);
                dietHealthLabelText.setVisibility(View.GONE);
                dietLabelsCard.setVisibility(View.GONE);
                fatTransText.setVisibility(View.GONE);
                fatSaturatedText.setVisibility(View.GONE);
                fatMonoText.setVisibility(View.GONE);
                sugarText.setVisibility(View.GONE);
                fiberText.setVisibility(View.GONE);
                cholesterolText.setVisibility(View.GONE);
                sodiumText.setVisibility(View.GONE);
                calciumText.setVisibility(View.GONE);
                ironText.setVisibility(View.GONE);
            }
        } else if (mCustomFood != null) {
            ingredientsLayout.setVisibility(View.GONE);
            dietHealthLabelText.setVisibility(View.GONE);
            dietLabelsCard.setVisibility(View.GONE);
            ratioFactor = mCustomFood.getRatioFactor();
            if(isFromSaved){
                ratioFactor = 1;
            }
            mToolbar.setTitle("");
            if(isFromSaved) {
                titleText.setText(mCustomFood.getCustomfood().substring(0, 1).toUpperCase() + mCustomFood.getCustomfood().substring(1).toLowerCase());
            }else{
                titleText.setText(mCustomFood.getCustomfood().substring(0, 1).toUpperCase() + mCustomFood.getCustomfood().substring(1).toLowerCase()+"("+ratioFactor+" "+mCustomFood.getMeasure()+")");
            }
            calorieAmountText.setText(String.valueOf(mCustomFood.getCalorie()) + getString(R.string.calories));
            selectedMeasure = mCustomFood.getMeasure();
            fatGrams = Float.parseFloat(mCustomFood.getFat()) * ratioFactor;
            carbGrams = Float.parseFloat(mCustomFood.getCarb()) * ratioFactor;
            proteinGrams = Float.parseFloat(mCustomFood.getProtien()) * ratioFactor;
            calories = ratioFactor != 0 ? (int) (mCustomFood.getCalorie() / ratioFactor) : mCustomFood.getCalorie();
            totalFatText.setText(String.valueOf(mDecimalFormat.format(fatGrams) + " " + getString(R.string.grams)));
            carbsText.setText(String.valueOf(mDecimalFormat.format(carbGrams) + " " + getString(R.string.grams)));
            proteinText.setText(String.valueOf(mDecimalFormat.format(proteinGrams) + " " + getString(R.string.grams)));
            fatTransText.setVisibility(View.GONE);
            fatSaturatedText.setVisibility(View.GONE);
            fatMonoText.setVisibility(View.GONE);
            sugarText.setVisibility(View.GONE);
            fiberText.setVisibility(View.GONE);
            cholesterolText.setVisibility(View.GONE);
            sodiumText.setVisibility(View.GONE);
            calciumText.setVisibility(View.GONE);
            ironText.setVisibility(View.GONE);
        } else {
            // With nothing stored, details are fetched for one unit of a default measure, so
            // ratioFactor is 1.
            ratioFactor = 1;
            loadDefaultMeasure();
        }

        // A non-empty tag must contain "$". The part after it becomes the preselected meal type,
        // overriding nothing else.
        if(tag!=null && !tag.equals("")){
            String[] dateArray = tag.split("\\$");
            dietType = dateArray[1];
        }

        mToolbar.setNavigationOnClickListener(
                view -> onBackClicked(view));

        findViewById(R.id.add).setOnClickListener(
                view -> onAddClicked(view));

        // The listener removes itself on its first call, so the reveal runs once, after the first
        // layout, when cardView has a size.
        root.addOnLayoutChangeListener(
                new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(
                            View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
                        root.removeOnLayoutChangeListener(this);
                        createCustomRevealWholeView(cardView);
                    }
                });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete menu is offered only when there is a stored entry or plan to delete.
        if (mFoodDetail != null || dietExercisePlan != null) {
            getMenuInflater().inflate(R.menu.menu_home, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Delete asks for confirmation first; other items, including home, go to the default
        // handling.
        if (id == R.id.action_delete) {
            showDeleteDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Event callback required by FoodDetailView; this screen does nothing with it.
     */
    @Override
    public void showSelroBexFood(ActionEvent actionEvent) {

    }

}
