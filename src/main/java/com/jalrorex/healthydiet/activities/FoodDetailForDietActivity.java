/*
 * Shows the nutrition details of one food and lets the user add it to a meal-plan entry or update
 * an existing entry. onCreate reads the intent extras and follows one of three paths. A new food
 * from hints goes to requestMeasureDetails, which asks the presenter for a detail. The presenter's
 * showFoodDetail call then leads into showNutrition and selectMeasure. A saved food or a plan's
 * food instead restores the quantity, rebuilds hints from stored JSON and renders at once.
 * Quantity edits recompute ratioFactor and re-render, and spinner picks request a fresh detail.
 * addFoodToPlan packs the current state through fillFoodDetail and hands it to the presenter.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.ChipSelectAdapter;
import adapters2.NutrientAdapter2;
import adapters2.SmartRatingAdapter;

import analytics.AppInitializer;
import analytics.DialogHelper;
import androidx.recyclerview.widget.DividerItemDecoration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diet.Ingredient;
import app.diet.NutrientItem;
import app.diet.RecipeIngredients;
import app.diet.SmartRatingItem;

import events.ActionEvent;

import network.NetworkUtils;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.HintsNew;
import com.jalrorex.healthydiet.model.Ingred;
import com.jalrorex.healthydiet.model.Measures;
import com.jalrorex.healthydiet.model.ParsedResponseForFoodItem;
import com.jalrorex.healthydiet.model.QualifierItem;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's view: onCreate registers it with setView, and setLoading,
 * showFoodDetail, onFoodChanged and showSelroBexFood are its callbacks. The fields measure,
 * selectedMeasureIndex, measureList, measureLabels, ratioFactor and calories are shared by the
 * spinner, the text watcher and the rendering methods, so changing one flow affects the others.
 */
public class FoodDetailForDietActivity extends AppCompatActivity implements FoodDetailPresenter.FoodDetailView {

    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private ProgressBar progressBar;
    private TextView calorieAmountView;
    private TextView totalFatView;
    private TextView proteinView;
    private ImageView foodImageView;

    private EditText quantityInput;
    private Spinner measureSpinner;
    private Button addFoodButton;
    /**
     * Parsed quantity of the loaded detail's first ingredient, from getFirstParsedQuantity, with 1
     * as the default. The spinner handler also sets it to 100 for Gram and 1 otherwise. The text
     * watcher reads it to choose how a gram entry becomes ratioFactor.
     */
    private float quantity;
    /**
     * Multiplier applied to every nutrient quantity and to the per-unit calories before display
     * and save. A value of 1 shows the detail as loaded, and 2.5 shows two and a half times it.
     */
    private float ratioFactor;

    /**
     * Label of the currently selected measure. For qualified data it is the qualifier's label
     * instead. Spinner matching, the Gram special cases and the tag rules all compare against this
     * text.
     */
    private String measure;
    private FoodDetail foodDetail;

    private TextView unitView;
    private TextView carbsView;
    private TextView caloriesPerMeasureView;
    private TextView nutritionPerServingView;
    private TextView macrosPerServingView;
    private TextView titleView;

    private DecimalFormat decimalFormat;
    private NumberFormat numberFormat;
    private HintsNew hints;
    private String tag;
    private boolean isFoodViewed = false;
    private boolean isDietViewed = false;
    private boolean foodFromSaved = false;
    /**
     * Calories for one unit of the current measure: the stored calories divided by the stored
     * ratio, set in showNutrition.
     */
    private int calories;
    /**
     * Weights remembered from the last time each measure was the active one. Later spinner
     * rebuilds use them to suffix non-active Cup, Whole and Serving entries; a value of 0 gives a
     * plain label.
     */
    private double servingWeight;
    private double cupWeight;
    private double ounceWeight;
    private double wholeWeight;
    private float fatAmount;
    private float proteinAmount;
    private float carbsAmount;
    private DietAndExercisePlan dietExercisePlan;
    private List<String> healthLabels = new ArrayList<>();
    /**
     * Meal name from dietTypes. It becomes lowercase plus "_diet" when saved, so "Lunch" is stored
     * as "lunch_diet".
     */
    private String dietType;
    /**
     * Spinner position of the current measure, counted in measureList/measureLabels and not in
     * hints' measures.
     */
    private int selectedMeasureIndex;

    @Inject
    DialogHelper messageHelper;

    @Inject
    LoadingHelper progressIndicator;

    @Inject
    FoodDetailPresenter foodPresenter;

    private Toolbar toolbar;
    private String measureName;
    private boolean gramSelected=false;
    /**
     * Kept index-aligned with measureLabels: spinner position n names measureLabels.get(n) and
     * uses measureList.get(n) when a new detail is requested.
     */
    private ArrayList<Measures> measureList = new ArrayList<>();
    private RecyclerView nutrientList;
    private boolean isFavorite = false;
    /**
     * Rebuilds measureLabels and measureList in step and returns the labels for the spinner. For
     * qualified data, each qualifier list of the first measure becomes one entry. Otherwise the
     * measures are copied in order, leaving out Pound and Kilogram and appending Tablespoon,
     * Teaspoon and Cup when missing. Weights are shown in grams, or in ounces by dividing by 28.34
     * when the serving-unit preference is "Oz". With the qualified path it reads foodDetail, so
     * foodDetail must be set first.
     */
    private List<String> buildMeasureOptions(List<Measures> measures) {
        // Replaces the field rather than clearing it, so anything reading measureLabels afterwards
        // sees the new list.
        measureLabels = new ArrayList<>();
        measureList.clear();
        String servingUnit = Prefs.getServingUnit(getApplicationContext());
        // With null or empty measures both lists stay empty and an empty list is returned.
        if (measures != null && measures.size() > 0) {
            if (measures.get(0).getQualified() != null) {

                for (int i = 0; i < measures.get(0).getQualified().size(); i++) {


                    // Only the selected qualifier gets a weight suffix, because foodDetail's total
                    // weight belongs to the detail loaded for that selection.
                    if (i == selectedMeasureIndex){

                        QualifierItem qualified=measures.get(0).getQualified().get(i).get(0);
                        double totalWeight=foodDetail.getTotalWeight();
                        if(totalWeight!=0){
                            // Every qualifier is a variant of the first measure, so each entry
                            // adds measures.get(0).
                            measureList.add(measures.get(0));

                            if (servingUnit.equals("Oz")){
                                // Example: a total weight of 150 g with the Oz preference gives
                                // 150 / 28.34 ≈ 5.29, so the label reads "large Whole(5.29Oz)" for
                                // a qualifier labelled large.
                                measureLabels.add(qualified.getLabel()+" "+measures.get(0).getLabel()+"("+decimalFormat.format((float) (totalWeight/28.34))+"Oz)");
                            }else {
                                measureLabels.add(qualified.getLabel()+" "+measures.get(0).getLabel()+"("+(int)totalWeight+"g)");
                            }
                        }else {

                            measureList.add(measures.get(0));
                            measureLabels.add(qualified.getLabel()+" "+measures.get(0).getLabel());
                        }

                    }else {
                        QualifierItem qualifierItem = measures.get(0).getQualified().get(i).get(0);
                        measureList.add(measures.get(0));
                        measureLabels.add(qualifierItem.getLabel() + " " + measures.get(0).getLabel());
                    }


                }
            } else {



                // Flat measures: the first four branches handle the active measure and record its
                // total weight in the matching field. The next four reuse a weight recorded
                // earlier, and the last branch passes through anything except Pound and Kilogram.
                for (int i = 0; i < measures.size(); i++) {
                    Measures measureItem = measures.get(i);
                    // A null entry or null label adds nothing to either list, so later positions
                    // shift down by one.
                    if (measureItem == null||measureItem.getLabel()==null) continue;
                    // Matches only when the active measure and this label are both exactly
                    // "Serving". foodDetail.totalWeight is then saved into servingWeight so later
                    // rebuilds, after switching away, can still show it.
                    if (measure.equals("Serving")&&measures.get(i).getLabel().equals("Serving")){

                        if (foodDetail.getTotalWeight() != null&& foodDetail.getTotalWeight() != 0) {
                            servingWeight= foodDetail.totalWeight;

                            measureList.add(measures.get(i));
                            if (servingUnit.equals("Oz")){
                                measureLabels.add(measures.get(i).getLabel() + "(" + decimalFormat.format((float) (servingWeight/28.34)) + " Oz)");
                            }else {
                                measureLabels.add(measures.get(i).getLabel() + "(" + (int) servingWeight + "g)");
                            }

                        } else {
                            measureList.add(measures.get(i));
                            measureLabels.add(measures.get(i).getLabel());
                        }
                    }else if (measure.equals("Cup")&&measures.get(i).getLabel().equals("Cup")){
                        if (foodDetail.getTotalWeight() != null&& foodDetail.getTotalWeight() != 0) {
                            cupWeight= foodDetail.totalWeight;

                            measureList.add(measures.get(i));

                            if (Prefs.getServingUnit(getApplicationContext()).equals("Oz")){
                                measureLabels.add(measures.get(i).getLabel() + "(" + decimalFormat.format((float) (cupWeight/28.34)) + "Oz)");

                            }else {
                                measureLabels.add(measures.get(i).getLabel() + "(" + (int) cupWeight+ "g)");
                            }



                        } else {
                            measureList.add(measures.get(i));
                            measureLabels.add(measures.get(i).getLabel());
                        }

                    }else if (measure.equals("Ounce")&&measures.get(i).getLabel().equals("Ounce")){
                        if (foodDetail.getTotalWeight() != null&& foodDetail.getTotalWeight() != 0) {
                            ounceWeight= foodDetail.totalWeight;

                            measureList.add(measures.get(i));
                            if (servingUnit.equals("Oz")){
                                // Unlike the other branches, the ounce value here is truncated to
                                // an int: 56.68 g becomes 56.68 / 28.34 = 2.0, shown as "2Oz", and
                                // 70 g shows "2Oz" as well.
                                measureLabels.add(measures.get(i).getLabel() + "(" +  (int)(ounceWeight/28.34) + "Oz)");
                            }else {
                                measureLabels.add(measures.get(i).getLabel() + "(" + (int)ounceWeight + "g)");

                            }




                        } else {
                            measureList.add(measures.get(i));
                            measureLabels.add(measures.get(i).getLabel());
                        }
                    }else if (measure.equals("Whole")&&measures.get(i).getLabel().equals("Whole")){

                        if (foodDetail.getTotalWeight() != null&& foodDetail.getTotalWeight() != 0) {
                            wholeWeight= foodDetail.totalWeight;

                            measureList.add(measures.get(i));

                            if (servingUnit.equals("Oz")){
                                measureLabels.add(measures.get(i).getLabel() + "(" + decimalFormat.format((float) (wholeWeight/28.34)) + "Oz)");
                            }else {
                                measureLabels.add(measures.get(i).getLabel() + "(" + (int) wholeWeight+ "g)");
                            }


                        } else {
                            measureList.add(measures.get(i));
                            measureLabels.add(measures.get(i).getLabel());
                        }

                    } else if (measures.get(i).getLabel().equals("Cup")) {

                        if (cupWeight!= 0) {
                            measureList.add(measures.get(i));

                            if (servingUnit.equals("Oz")){
                                measureLabels.add(measures.get(i).getLabel() + "(" + decimalFormat.format((float) (cupWeight/28.34)) + "Oz)");
                            }else {
                                measureLabels.add(measures.get(i).getLabel() + "(" + (int) cupWeight + "g)");

                            }

                        } else {
                            measureList.add(measures.get(i));
                            measureLabels.add(measures.get(i).getLabel());
                        }
                    } else if (measures.get(i).getLabel().equals("Ounce")) {
                        // Both branches add the same plain label, so a non-active Ounce never gets
                        // a weight suffix.
                        if (ounceWeight!= 0) {
                            measureList.add(measures.get(i));
                            measureLabels.add(measures.get(i).getLabel());
                        } else {
                            measureList.add(measures.get(i));
                            measureLabels.add(measures.get(i).getLabel());
                        }
                    } else if (measures.get(i).getLabel().equals("Whole")) {
                        if (wholeWeight!= 0) {
                            measureList.add(measures.get(i));
                            if (servingUnit.equals("Oz")){
                                measureLabels.add(measures.get(i).getLabel() + "(" + decimalFormat.format((float) (wholeWeight/28.34)) + "Oz)");
                            }else {
                                measureLabels.add(measures.get(i).getLabel() + "(" + (int) wholeWeight + "g)");
                            }

                        } else {
                            measureList.add(measures.get(i));
                            measureLabels.add(measures.get(i).getLabel());
                        }
                    }   else if (measures.get(i).getLabel().equals("Serving")) {

                            if (servingWeight!= 0) {
                                measureList.add(measures.get(i));
                                if (servingUnit.equals("Oz")){
                                    measureLabels.add(measures.get(i).getLabel() + "(" + decimalFormat.format((float) (servingWeight/28.34)) + "Oz)");
                                }else {
                                    measureLabels.add(measures.get(i).getLabel() + "(" + (int) servingWeight + "g)");
                                }


                            } else {
                                measureList.add(measures.get(i));
                                measureLabels.add(measures.get(i).getLabel());
                            }


                    }else if (!measures.get(i).getLabel().equals("Pound")&&!measures.get(i).getLabel().equals("Kilogram")){
                        measureList.add(measures.get(i));
                        measureLabels.add(measures.get(i).getLabel());
                    }

                }
                // The three appended measures are found by exact label text and are built with
                // only a label and a URI. fillFoodDetail later saves them with the rest of
                // measureList.
                if (!measureLabels.contains("Tablespoon")){
                    Measures measuresItem=new Measures();
                    measuresItem.setLabel("Tablespoon");
                    measuresItem.setUri("http://www.edamam.com/ontologies/edamam.owl#Measure_tablespoon");
                    measureLabels.add("Tablespoon");
                    measureList.add(measuresItem);
                }

                if (!measureLabels.contains("Teaspoon")){
                    Measures measuresItem=new Measures();
                    measuresItem.setLabel("Teaspoon");
                    measuresItem.setUri("http://www.edamam.com/ontologies/edamam.owl#Measure_teaspoon");
                    measureLabels.add("Teaspoon");
                    measureList.add(measuresItem);
                }

                if (!measureLabels.contains("Cup")){
                    Measures measuresItem=new Measures();
                    measuresItem.setLabel("Cup");
                    measuresItem.setUri("http://www.edamam.com/ontologies/edamam.owl#Measure_cup");
                    measureLabels.add("Cup");
                    measureList.add(measuresItem);
                }
            }
        }

        return measureLabels;
    }



    /**
     * Order matches the chip list built in onCreate; indexOfDietType and the chip listener both
     * index into this array.
     */
    private String[] dietTypes = {"Breakfast", "Lunch", "Snacs","Dinner"};

    /**
     * Maps the intent's meal key to a meal name and also stores it in the dietType field. null
     * gives "Breakfast". An unknown key gives "Morning", which is not in dietTypes, so
     * indexOfDietType then falls back to position 0.
     */
    private String resolveDietType(String dietType) {
        if (dietType == null) {
            this.dietType = "Breakfast";
            return this.dietType;
        }

        if (dietType.equals("breakfast_diet")) {
            this.dietType = "Breakfast";
        } else if (dietType.equals("lunch_diet")) {
            this.dietType = "Lunch";
        } else if (dietType.equals("snacs_diet")) {
            this.dietType = "Snacs";
        } else if (dietType.equals("dinner_diet")) {
            this.dietType = "Dinner";
        }  else {
            this.dietType = "Morning";
        }
        return this.dietType;
    }
    /**
     * Sets the title from the food label, picks a default measure and asks the presenter for that
     * measure's detail. The label is shown with its first character upper-cased and the rest
     * lower-cased, for example "APPLE PIE" becomes "Apple pie". Both branches of the foodFromSaved
     * check set the same text.
     */
    private void requestMeasureDetails() {

        toolbar.setTitle("");
        if (foodFromSaved){
            titleView.setText(hints.getFood().getLabel().substring(0,1).toUpperCase()
                    +hints.getFood().getLabel().substring(1).toLowerCase());

            toolbar.setTitle(hints.getFood().getLabel().substring(0, 1).toUpperCase()
                    +hints.getFood().getLabel().substring(1).toLowerCase());
        }else {

            titleView.setText(hints.getFood().getLabel().substring(0,1).toUpperCase()
                    +hints.getFood().getLabel().substring(1).toLowerCase());

            toolbar.setTitle(hints.getFood().getLabel().substring(0, 1).toUpperCase()
                    +hints.getFood().getLabel().substring(1).toLowerCase());
        }


        List<Ingredient> ingredients = new ArrayList<>();

        // Default request: one unit of the first measure, kept if the loop below finds no better
        // choice.
        Ingredient ingredient = new Ingredient(1, hints.getMeasures().get(0).getUri(), hints.getFood().getFoodId());
        measure = hints.getMeasures().get(0).getLabel();
        selectedMeasureIndex = 0;
        ingredients.add(ingredient);


        List<Measures> measures = hints.getMeasures();
        // The qualified test looks at the first measure on every pass, so qualified data always
        // breaks on the first pass. Otherwise the first "Piece" or "Serving" wins; for example,
        // [Gram, Serving, Cup] picks index 1 with measure "Serving".
        for (int i = 0; i < measures.size(); i++) {
            Measures measuresItem = measures.get(i);

            if (hints.getMeasures().get(0).qualified != null) {
                ingredients.clear();
                selectedMeasureIndex = 0;
                Ingredient ingredientItem = new Ingredient(1, hints.getMeasures().get(0).getUri(), hints.getFood().getFoodId());
                // For qualified data, measure takes the first qualifier's label, for example
                // "large", and the request carries that qualifier's URI next to the first
                // measure's URI.
                measure = hints.getMeasures().get(0).qualified.get(0).get(0).getLabel();
                List<String> qualifiers = new ArrayList<>();
                qualifiers.add(measures.get(0).qualified.get(0).get(0).getUri());
                ingredientItem.setQualifiers(qualifiers);
                ingredients.add(ingredientItem);

                break;
            } else if (measuresItem != null && measuresItem.getLabel() != null && (measuresItem.getLabel().equals("Piece") || measuresItem.getLabel().equals("Serving"))) {
                ingredients.clear();
                selectedMeasureIndex = i;
                Ingredient ingredientItem = new Ingredient(1, hints.getMeasures().get(i).getUri(), hints.getFood().getFoodId());
                measure = hints.getMeasures().get(i).getLabel();
                ingredients.add(ingredientItem);

                break;
            }
        }

        // The request has one ingredient. onCreate registered this activity as the presenter's
        // view, and showFoodDetail is the view method that takes a loaded FoodDetail.
        RecipeIngredients recipeIngredients = new RecipeIngredients(1, ingredients);
        foodPresenter.loadFoodDetail(recipeIngredients);
    }

    /**
     * Linear search of dietTypes; null or an unmatched name gives 0, the Breakfast chip.
     */
    private int indexOfDietType(String dietType) {
        if (dietType != null) {
            for (int i = 0; i < dietTypes.length; i++) {
                if (dietType.equals(dietTypes[i])) {
                    return i;
                }
            }

        }
        return 0;
    }



    /**
     * Returns the labels in the same order as the measures, keeping null labels as null. A null
     * entry in the list makes getLabel throw.
     */
    private List<String> extractMeasureLabels(List<Measures> measures) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < measures.size(); i++) {
            Measures measuresItem = measures.get(i);
            labels.add(measuresItem.getLabel());
        }
        return labels;
    }
    /**
     * Spinner texts, possibly with weight suffixes such as "Cup(240g)"; position n pairs with
     * measureList.get(n).
     */
    private ArrayList<String> measureLabels=new ArrayList<>();
    /**
     * Toolbar navigation handler set in onCreate; it closes the screen without saving.
     */
    private void onNavigateUp(View view) {
        finish();
    }


    /**
     * Finds the given measure label in hints' measures, stores the matching spinner position in
     * selectedMeasureIndex, then rebuilds the spinner. Qualified data needs an exact
     * qualifier-label match. Flat data uses contains, so the first label that appears inside the
     * given text wins. With no match, selectedMeasureIndex and measure keep their old values.
     */
    private void selectMeasure(String measure) {
        List<Measures> measures = hints.getMeasures();
        // For qualified data the loop counts over the qualifier lists, and otherwise over the
        // measures.
        int count = !measures.isEmpty() && measures.get(0).getQualified() != null
                ? measures.get(0).getQualified().size() : measures.size();
        for (int i = 0; i < count; i++) {
            if (measures.get(0).getQualified() != null) {

                Measures item = measures.get(0);
                QualifierItem qualifierItem = item.getQualified().get(i).get(0);
                // If a qualifier list is empty, get(0) throws, so each qualifier list needs at
                // least one entry.
                if (qualifierItem.getLabel().equals(measure)) {
                    if (item.getLabel() != null) {
                        selectedMeasureIndex = i;
                        this.measure = hints.getMeasures().get(0).qualified.get(i).get(0).getLabel();
                    }

                    break;
                }

            } else {
                Measures item = measures.get(i);
                if (measure.contains(item.getLabel())) {
                    if (item.getLabel() != null) {
                        // Example: measures [Pound, Kilogram, Gram, Cup] and a match on Cup at i =
                        // 3 give 3 − 2 = 1, which is Cup's position in the spinner list [Gram,
                        // Cup, ...].
                        selectedMeasureIndex = i;
                        // The spinner leaves out Pound and Kilogram, so those before i do not count.
                        for (int j = 0; j < i; j++) {
                            if (measures.get(j).getLabel().equals("Pound") || measures.get(j).getLabel().equals("Kilogram")) {
                                selectedMeasureIndex--;
                            }
                        }
                        this.measure = hints.getMeasures().get(i).getLabel();
                    }
                    break;
                }
            }
        }
        // Runs even when nothing matched, so the spinner always reflects the current hints and
        // measure.
        updateMeasureSpinner();
    }

    /**
     * Sets a fresh adapter on the spinner and restores the selection. With no hints or no
     * measures, the only option is the current measure. Setting a new adapter and selection can
     * fire onItemSelected; that handler reloads only when the picked label differs from measure.
     */
    private void updateMeasureSpinner() {
        List<String> measureOptions = new ArrayList<>();
        if (hints != null && hints.getMeasures().size() > 0) {
            measureOptions = buildMeasureOptions(hints.getMeasures());
        } else {
            measureOptions.add(measure);
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.dropdown_layout, measureOptions);
        measureSpinner.setAdapter(spinnerAdapter);
        // If the stored index is past the end of the rebuilt list, the selection is left to the
        // adapter's default.
        if (selectedMeasureIndex < measureList.size()) {
            // Gram measures are shown as ounces when the user prefers Oz
            if (measureName != null && measureName.equals("Gram") && Prefs.getServingUnit(getApplicationContext()).equals("Oz")) {
                measureName = "Ounce";
                measure = "Ounce";
            }
            // In the flows shown, measure is set before this point; the else branch uses
            // measureName, and indexOf gives -1 when measureName is not among the labels.
            if (measure != null) {
                measureSpinner.setSelection(selectedMeasureIndex);
            } else {
                measureSpinner.setSelection(measureLabels.indexOf(measureName));
            }
        }
    }

    /**
     * Builds the delete confirmation from a custom layout. Delete runs onDeleteConfirmed and
     * cancel only dismisses; both buttons close the dialog.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.delete_food_dialog, null);
        Button deleteButton = dialogView.findViewById(R.id.delete);
        Button cancelButton = dialogView.findViewById(R.id.no);

        alertDialog.setView(dialogView);
        AlertDialog alert = alertDialog.create();
        deleteButton.setOnClickListener(view -> {
            onDeleteConfirmed(alert, view);
        });

        cancelButton.setOnClickListener(view -> {
            onDeleteCancelled(alert, view);
        });

        alert.show();
    }

    /**
     * With a plan entry the plan is deleted; without one the food detail goes to
     * saveUntaggedFoodDetail. The dialog closes right after, whatever the result.
     */
    private void onDeleteConfirmed(AlertDialog alert, View view) {
        if (this.dietExercisePlan != null) {
            foodPresenter.deleteDietPlan(this.dietExercisePlan);
        } else {
            foodPresenter.saveUntaggedFoodDetail(foodDetail);
        }
        alert.dismiss();
    }

    private static void onDeleteCancelled(AlertDialog alert, View view) {
        alert.dismiss();
    }


    /**
     * Copies the screen's state into foodDetail just before a save or update, creating the object
     * if needed. The saved calories use ratioFactor, so the quantity field only matters through
     * the text watcher that sets that ratio.
     */
    private void fillFoodDetail(float quantity){


        if (foodDetail==null){

            foodDetail=new FoodDetail();
        }
        // Writes the spinner's own measure list into hints before serializing. A later reopen
        // parses this JSON, so selectMeasure searches the same list the user saw, with the added
        // spoon and cup measures included and Pound and Kilogram left out.
        hints.setMeasures(new ArrayList<>(measureList));
        String json=new Gson().toJson(hints);
        foodDetail.setHints(json);
        if (healthLabels!=null){
            foodDetail.setHealthLabels(healthLabels);
        }
        foodDetail.setRatioFactor(ratioFactor);
        foodDetail.setMeasure(measure);

        // The stored calories are the per-unit calories scaled by the current ratio. For example,
        // calories 200 saved at ratioFactor 3 stores 600.
        foodDetail.setCalories((int) (ratioFactor * calories));
        foodDetail.setHealthLabels(healthLabels);
        // A food_name extra replaces the food name for this save.
        if (getIntent().getStringExtra("food_name")!=null){
            foodDetail.setFood(getIntent().getStringExtra("food_name"));
        }
        if (hints!=null&&hints.getFood().getImage()!=null){
            foodDetail.setImage(hints.getFood().getImage());

        }

    }

    /**
     * For a saved food, always resets ratioFactor to 1 and puts a default amount in the quantity
     * field. Gram with a parsed quantity other than 1 shows "100", because 1 × 100 formats as
     * "100"; every other case shows String.valueOf(1.0f), which is "1.0". It runs before onCreate
     * adds the text watcher, so setting the text does not trigger a recompute.
     */
    private void restoreSavedQuantity() {

        measure = foodDetail.getMeasure();
        quantity = getFirstParsedQuantity();
        if (quantity != 1.0f) {
            if (measure.equals("Gram") && ratioFactor == 1.0f) {
                ratioFactor = 1.0f;
                quantityInput.setText(String.valueOf(100));
            } else if (measure.equals("Gram") && ratioFactor != 1.0f) {
                ratioFactor = 1.0f;
                quantityInput.setText(String.valueOf(decimalFormat.format(ratioFactor * 100)));
            } else {
                ratioFactor = 1.0f;
                quantityInput.setText(String.valueOf(ratioFactor));

            }
        } else {
            ratioFactor = 1.0f;
            quantityInput.setText(String.valueOf(ratioFactor));

        }


    }
    /**
     * For a plan entry, keeps the plan's ratio and shows it in the quantity field in the units the
     * text watcher expects. Gram with a parsed quantity other than 1 shows ratio × 100, so a ratio
     * of 1.5 shows "150". Non-gram measures and a parsed quantity of 1 show the ratio itself, for
     * example "2.0". A gram ratio of exactly 1 shows "100".
     */
    private void restoreRatioQuantity() {

        measure = foodDetail.getMeasure();
        quantity = getFirstParsedQuantity();
        if (quantity != 1.0f) {
            if (measure.equals("Gram") && ratioFactor == 1.0f) {
                ratioFactor = 1.0f;
                quantityInput.setText(String.valueOf(100));
            } else if (measure.equals("Gram") && ratioFactor != 1.0f) {
                ratioFactor = foodDetail.getRatioFactor();
                quantityInput.setText(String.valueOf(decimalFormat.format(ratioFactor * 100)));
            } else {
                ratioFactor = foodDetail.getRatioFactor();
                quantityInput.setText(String.valueOf(ratioFactor));

            }
        } else {
            ratioFactor = foodDetail.getRatioFactor();
            quantityInput.setText(String.valueOf(ratioFactor));

        }


    }

    /**
     * Installs the toolbar as the action bar with an up arrow; the title stays blank until a food
     * label is known.
     */
    private void setupToolbar(){

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }
    private RecyclerView smartRatingList;
    /**
     * Builds the rating tags shown under the food; a true second argument marks a negative tag. It
     * reads the detail's totals as loaded, without ratioFactor, and it runs on an io thread from
     * showNutrition. Separate rules can add the same tag more than once, for example Low Carb from
     * both the carb ratio and a keto-friendly label.
     */
    private List<SmartRatingItem> buildFoodTags(FoodDetail foodDetail) {

        List<SmartRatingItem> smartRatingItems=new ArrayList<>();

        if(foodDetail!=null){


            if (foodDetail.getDietLabels()!=null&&foodDetail.getDietLabels().size()>0){
                for (int i = 0; i < foodDetail.getDietLabels().size(); i++) {
                    String dietLabel = foodDetail.getDietLabels().get(i);
                    SmartRatingItem smartRatingItem=new SmartRatingItem(dietLabel,false);
                    smartRatingItems.add(smartRatingItem);
                }
            }
            // Only these four upper-case health labels become tags; any others are skipped.
            if (foodDetail.getHealthLabels() != null && foodDetail.getHealthLabels().size() > 0) {
                for (int i = 0; i < foodDetail.getHealthLabels().size(); i++) {
                    String healthLabel = foodDetail.getHealthLabels().get(i);
                    if (healthLabel.equals("GLUTEN_FREE")||healthLabel.equals("KETO_FRIENDLY")||healthLabel.equals("DAIRY_FREE")||healthLabel.equals("WHEAT_FREE")){
                        SmartRatingItem smartRatingItem=new SmartRatingItem(healthLabel,false);
                        smartRatingItems.add(smartRatingItem);
                    }
                }
            }
            // Calorie tags apply only when the measure text contains "Serving" or "Whole". Under
            // 250 gives Low Calorie, over 400 gives High Calorie, and 250 to 400 gives neither.
            if (measure.contains("Serving")||measure.contains("Whole")){
                if (foodDetail.getCalories() < 250) {
                    SmartRatingItem smartRatingItem=new SmartRatingItem("Low Calorie",false);
                    smartRatingItems.add(smartRatingItem);
                }

                if (foodDetail.getCalories() > 400) {
                    SmartRatingItem smartRatingItem=new SmartRatingItem("High Calorie",true);
                    smartRatingItems.add(smartRatingItem);
                }
            }

                if (foodDetail.getTotalNutrients()!=null&&foodDetail.getTotalNutrients().getFiber()!=null&&foodDetail.getTotalNutrients().getFiber().quantity > 5) {
                    SmartRatingItem smartRatingItem=new SmartRatingItem("High Fiber",false);
                    smartRatingItems.add(smartRatingItem);
                }

                if (foodDetail.getTotalNutrients()!=null&&foodDetail.getTotalNutrients().getSugar()!=null&&foodDetail.getTotalNutrients().getSugar().quantity >= 5) {
                    SmartRatingItem smartRatingItem=new SmartRatingItem("High Sugar",true);
                    smartRatingItems.add(smartRatingItem);
                }

                if (foodDetail.getHealthLabels()!=null&&foodDetail.getHealthLabels().contains("high-protein")) {
                    SmartRatingItem smartRatingItem=new SmartRatingItem("High Protein",false);
                    smartRatingItems.add(smartRatingItem);
                }

                int calories = foodDetail.getCalories();
                if (foodDetail.getTotalNutrients()!=null&&foodDetail.getTotalNutrients().getCarbs() != null) {
                    // Carbs are turned into calories at 4 per gram. Example: 200 calories and 10 g
                    // carbs give 40, which is below 200 / 4 = 50, so Low Carb. The division is
                    // integer division.
                    float carbs = ((float) foodDetail.getTotalNutrients().getCarbs().getQuantity()) * 4;

                    if (carbs < calories / 4) {
                        SmartRatingItem smartRatingItem=new SmartRatingItem("Low Carb",false);
                        smartRatingItems.add(smartRatingItem);
                    }

                    // Example: 200 calories and 35 g carbs give 140, which is above 200 / 1.7 ≈
                    // 117.6, so High Carb. Foods of 100 calories or less never get this tag.
                    if (calories > 100 && carbs > (calories / 1.7)) {
                        SmartRatingItem smartRatingItem=new SmartRatingItem("High Carb",true);
                        smartRatingItems.add(smartRatingItem);
                    }
                }




                // A quantity above 10 meets both this check and the later ">= 10" check, so the
                // tag appears twice. A quantity of exactly 10 meets only the later check.
                if (foodDetail.getTotalNutrients()!=null&&foodDetail.getTotalNutrients().getFatSaturated() != null && (((float) foodDetail.getTotalNutrients().getFatSaturated().getQuantity()) > 10)) {
                    SmartRatingItem smartRatingItem=new SmartRatingItem("High Saturated Fat",true);
                    smartRatingItems.add(smartRatingItem);
                }


                // Protein at 4 calories per gram above a third of the calories: 200 calories and
                // 20 g protein give 80 > 66, so High Protein. It can appear alongside the
                // label-based High Protein tag.
                if (foodDetail.getTotalNutrients()!=null&&foodDetail.getTotalNutrients().getProtien()!=null&&(((float) foodDetail.getTotalNutrients().getProtien().getQuantity()) * 4) > (calories / 3)) {

                    SmartRatingItem smartRatingItem=new SmartRatingItem("High Protein",false);
                    smartRatingItems.add(smartRatingItem);
                }



                if (foodDetail.getHealthLabels()!=null&&(foodDetail.getHealthLabels().contains("low-sugar") || foodDetail.getHealthLabels().contains("LOW-SUGER") || foodDetail.getHealthLabels().contains("sugar-conscious") || foodDetail.getHealthLabels().contains("SUGAR-CONSCIOUS"))) {
                    SmartRatingItem smartRatingItem=new SmartRatingItem("Low Sugar",false);
                    smartRatingItems.add(smartRatingItem);
                }

                if (foodDetail.getHealthLabels()!=null&&(foodDetail.getHealthLabels().contains("keto-friendly") || foodDetail.getHealthLabels().contains("KETO-FRIENDLY"))) {
                    SmartRatingItem smartRatingItem=new SmartRatingItem("Low Carb",false);
                    smartRatingItems.add(smartRatingItem);
                }


                if (foodDetail.getTotalNutrients()!=null&&foodDetail.getTotalNutrients().getFatSaturated()!=null&&foodDetail.getTotalNutrients().getFatSaturated().quantity>=10){
                    SmartRatingItem smartRatingItem=new SmartRatingItem("High Saturated Fat",true);
                    smartRatingItems.add(smartRatingItem);
                }

                // Every caution string becomes its own negative tag, worded as supplied.
                if (foodDetail.getCautions()!=null&& foodDetail.getCautions().size() > 0) {
                    for (int i = 0; i < foodDetail.getCautions().size(); i++) {
                        String cautionLabel = foodDetail.getCautions().get(i);
                        SmartRatingItem smartRatingItem=new SmartRatingItem(cautionLabel,true);
                        smartRatingItems.add(smartRatingItem);
                    }
                }

        }

        return smartRatingItems;
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            if(!measure.equals("Gram")){
                progressIndicator.show(this);}

        } else {
            if(!measure.equals("Gram")){
            progressIndicator.hide();}
        }
    }

    /**
     * Validates the quantity field and saves or updates the plan entry. An empty or unparsable
     * field shows a message, and a value of 0 does nothing. Nothing is saved unless the intent
     * carries a diet_type extra.
     */
    private void addFoodToPlan(){

        if (!quantityInput.getText().toString().equals("")) {
            float quantity;
            try {
                // The field is normalized first so a comma decimal such as "1,5" parses as 1.5.
                quantity=Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(quantityInput.getText().toString()));
            } catch (NumberFormatException e) {
                messageHelper.showMessage(this.getString(R.string.please_provide_value), this.getString(R.string.ok));
                return;
            }
            if(quantity!=0){
                if (getIntent().getStringExtra("diet_type")!=null){

                    // A new plan entry carries either the selected date or, when no date was
                    // given, the selected day name.
                    DietAndExercisePlan dietExercisePlan = new DietAndExercisePlan();
                    String date=getIntent().getStringExtra("selected_date");
                    if (date!=null&&!date.equals("")){
                        dietExercisePlan.setSelecteddate(getIntent().getStringExtra("selected_date"));

                    }else {
                        dietExercisePlan.setDayName(getIntent().getStringExtra("selected_day"));
                    }
                    dietExercisePlan.setDietType(getIntent().getStringExtra("diet_type"));
                    // When viewing an existing entry, the field plan from the intent is updated in
                    // place and sent to updateDietPlan; the new local plan is not used.
                    if (isDietViewed) {
                        fillFoodDetail(quantity);
                        if(dietType!=null){
                            this.dietExercisePlan.setDietType(dietType.toLowerCase()+"_diet");
                        }
                        this.dietExercisePlan.setFoodDetail(foodDetail);
                        foodPresenter.updateDietPlan(this.dietExercisePlan);
                    } else {
                        fillFoodDetail(quantity);
                        dietExercisePlan.setFoodDetail(foodDetail);
                        if(dietType!=null){
                            // The chip selection overrides the diet_type extra set just above:
                            // "Snacs" becomes "snacs_diet", which is a key resolveDietType maps
                            // back.
                            dietExercisePlan.setDietType(this.dietType.toLowerCase()+"_diet");
                        }
                        foodPresenter.saveDietPlan(dietExercisePlan);
                    }
                }
            }
        } else {
            messageHelper.showMessage(this.getString(R.string.please_provide_value), this.getString(R.string.ok));
        }

    }
    // Shows the message that belongs to the presenter's result code.
    @Override
    public void onFoodChanged(int messageCode) {
        // Codes other than these six show no message.
        if (messageCode == 1) {
            messageHelper.showMessage(this.getString(R.string.food_added_to_diet_plan), this.getString(R.string.ok));
        } else if (messageCode == 2) {
            messageHelper.showMessage(this.getString(R.string.food_updated), this.getString(R.string.ok));
        } else if (messageCode == 3) {
            messageHelper.showMessage(this.getString(R.string.food_deleted), this.getString(R.string.ok));
        } else if (messageCode == 10) {
            messageHelper.showMessage(this.getString(R.string.unable_to_get_food_detail), this.getString(R.string.ok));
        }else if (messageCode == 11) {
            messageHelper.showMessage(this.getString(R.string.add_to_favorite), this.getString(R.string.ok));
        }else if (messageCode == 12) {
            messageHelper.showMessage(this.getString(R.string.remove_from_favorite), this.getString(R.string.ok));
        }
    }

    /**
     * Renders a detail: it starts the tag build off the main thread, sets the title, calories,
     * fat, protein and carbs, and fills the nutrient list. Every value is scaled by the current
     * ratioFactor. The text watcher calls it on each quantity change, so it must not change the
     * detail it reads.
     */
    private void showNutrition(FoodDetail foodDetail) {
        try {

            // Insertion order is display order. Missing nutrients still get a 0 entry, so the list
            // always has the same ten names: the eight added in the if block and the two vitamins
            // below.
            LinkedHashMap<String, NutrientItem> nutrientItemLinkedHashMap = new LinkedHashMap<>();

            if (foodDetail != null) {
                this.foodDetail = foodDetail;
                // buildFoodTags runs on an io thread and its result is delivered on the main
                // thread, where showFoodTags touches views. Errors are only printed.
                Observable.fromCallable(new Callable<List<SmartRatingItem>>() {
                    @Override
                    public List<SmartRatingItem> call() throws Exception {
                      return buildFoodTags(FoodDetailForDietActivity.this.foodDetail);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<SmartRatingItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<SmartRatingItem> smartRatingItems) {
                           showFoodTags(smartRatingItems);
                    }
                });
                this.addFoodButton.setVisibility(View.VISIBLE);
                toolbar.setTitle("");
                // Refreshed from the rendered detail so the text watcher's gram rule matches the
                // detail on screen.
                this.quantity = getFirstParsedQuantity();

                foodDetail.getFood();
                if (foodFromSaved) {
                    if (hints != null) {


                        titleView.setText(hints.getFood().getLabel().substring(0,1).toUpperCase()
                                +hints.getFood().getLabel().substring(1).toLowerCase());

                        toolbar.setTitle(hints.getFood().getLabel().substring(0, 1).toUpperCase()
                                +hints.getFood().getLabel().substring(1).toLowerCase());

                    }

                } else {
                    if (hints != null) {


                        titleView.setText(hints.getFood().getLabel().substring(0,1).toUpperCase()
                                +hints.getFood().getLabel().substring(1).toLowerCase());

                        toolbar.setTitle(hints.getFood().getLabel().substring(0, 1).toUpperCase()
                                +hints.getFood().getLabel().substring(1).toLowerCase());

                    }
                }

                // Calories are reduced to one unit before scaling. Stored 600 at ratio 3 gives
                // 200, and at ratio 1.5 the screen then shows 300. A stored ratio of 0 takes the
                // calories as they are.
                if(foodDetail.getRatioFactor()!=0){
                    calories = (int) (foodDetail.getCalories()/foodDetail.getRatioFactor());

                }else {
                    calories = foodDetail.getCalories();
                }
                String wellnessLabel = CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());
                // The scaled value is passed through CalorieUnitUtils for the user's unit and
                // formatted with locale grouping, for example "1,200".
                int correctedWellnessCalories = CalorieUnitUtils.convertCalories(getApplicationContext(), (int) (calories * ratioFactor));
                calorieAmountView.setText(String.valueOf(numberFormat.format( correctedWellnessCalories) + " " + wellnessLabel));

                // Fat
                if (foodDetail.getTotalNutrients().getFat() != null) {
                    // Fat, protein and carbs go to their own text views instead of the list. When
                    // a value is missing, the view keeps whatever text it had.
                    fatAmount = (float) (foodDetail.getTotalNutrients().getFat().getQuantity() *
                            ratioFactor);
                    totalFatView.setText(String.valueOf(decimalFormat.format(fatAmount) + " " + getString(R.string.grams)));

                }

                // Saturated Fat
                if (foodDetail.getTotalNutrients().getFatSaturated() != null) {

                    foodDetail.getTotalNutrients().getFatSaturated().getUnit();
                    NutrientItem nutrientItem=new NutrientItem();

                    nutrientItem.setNutrientName("Saturated Fat");
                    // Formatting to at most two decimals and parsing it back rounds the value.
                    // The separator is normalized first, so a comma decimal locale parses as
                    // well.
                    nutrientItem.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(foodDetail.getTotalNutrients().getFatSaturated().getQuantity() *
                            ratioFactor))));
                    nutrientItemLinkedHashMap.put("Saturated Fat",nutrientItem);

                } else {

                    NutrientItem nutrientItem=new NutrientItem();

                    nutrientItem.setNutrientName("Saturated Fat");
                    nutrientItem.setNutrientValue(0);

                    nutrientItemLinkedHashMap.put("Saturated Fat",nutrientItem);
                }

                // Monosaturated Fat
                if (foodDetail.getTotalNutrients().getFatMonoSaturtated() != null) {

                    foodDetail.getTotalNutrients().getFatMonoSaturtated().getUnit();
                    NutrientItem nutrientItem=new NutrientItem();

                    nutrientItem.setNutrientName("MonoSaturated Fat");
                    nutrientItem.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(foodDetail.getTotalNutrients().getFatMonoSaturtated().getQuantity() *
                            ratioFactor))));
                    nutrientItemLinkedHashMap.put("MonoSaturated Fat",nutrientItem);

                } else {
                    NutrientItem nutrientItem=new NutrientItem();

                    nutrientItem.setNutrientName("MonoSaturated Fat");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemLinkedHashMap.put("MonoSaturated Fat",nutrientItem);
                }

                // Sugar
                if (foodDetail.getTotalNutrients().getSugar() != null) {
                    foodDetail.getTotalNutrients().getSugar().getUnit();
                    NutrientItem nutrientItem=new NutrientItem();

                    nutrientItem.setNutrientName("Sugar");
                    nutrientItem.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(foodDetail.getTotalNutrients().getSugar().getQuantity() *
                            ratioFactor))));
                    nutrientItemLinkedHashMap.put("Sugar",nutrientItem);

                } else {

                    NutrientItem nutrientItem=new NutrientItem();

                    nutrientItem.setNutrientName("Sugar");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemLinkedHashMap.put("Sugar",nutrientItem);
                }

                if (foodDetail.getTotalNutrients().getProtien() != null) {
                    proteinView.setVisibility(View.VISIBLE);
                    proteinAmount = (float) (foodDetail.getTotalNutrients().getProtien().getQuantity() *
                            ratioFactor);
                    proteinView.setText(String.valueOf(decimalFormat.format(proteinAmount) + " " + getString(R.string.grams)));

                }


                // Fiber
                if (foodDetail.getTotalNutrients().getFiber() != null) {

                    foodDetail.getTotalNutrients().getFiber().getUnit();
                    NutrientItem nutrientItem=new NutrientItem();

                    nutrientItem.setNutrientName("Fiber");
                    nutrientItem.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(foodDetail.getTotalNutrients().getFiber().getQuantity() *
                            ratioFactor))));
                    nutrientItemLinkedHashMap.put("Fiber",nutrientItem);

                } else {
                    NutrientItem nutrientItem=new NutrientItem();

                    nutrientItem.setNutrientName("Fiber");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemLinkedHashMap.put("Fiber",nutrientItem);
                }
                // Cholesterol
                if (foodDetail.getTotalNutrients().getCholesterol() != null) {

                    foodDetail.getTotalNutrients().getCholesterol().getUnit();
                    NutrientItem nutrientItem=new NutrientItem();

                    nutrientItem.setNutrientName("Cholesterol");
                    nutrientItem.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(foodDetail.getTotalNutrients().getCholesterol().getQuantity() *
                            ratioFactor))));
                    nutrientItemLinkedHashMap.put("Cholesterol",nutrientItem);

                } else {
                    NutrientItem nutrientItem=new NutrientItem();

                    nutrientItem.setNutrientName("Cholesterol");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemLinkedHashMap.put("Cholesterol",nutrientItem);
                }
                // Sodium
                if (foodDetail.getTotalNutrients().getSodium() != null) {

                    foodDetail.getTotalNutrients().getSodium().getUnit();
                    NutrientItem nutrientItem=new NutrientItem();

                    nutrientItem.setNutrientName("Sodium");
                    nutrientItem.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(foodDetail.getTotalNutrients().getSodium().getQuantity() *
                            ratioFactor))));

                    nutrientItemLinkedHashMap.put("Sodium",nutrientItem);

                } else {
                    NutrientItem nutrientItem=new NutrientItem();

                    nutrientItem.setNutrientName("Sodium");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemLinkedHashMap.put("Sodium",nutrientItem);
                }

                // Calcium
                if (foodDetail.getTotalNutrients().getCalcium() != null) {

                    foodDetail.getTotalNutrients().getCalcium().getUnit();

                    NutrientItem nutrientItem=new NutrientItem();

                    nutrientItem.setNutrientName("Calcium");
                    nutrientItem.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(foodDetail.getTotalNutrients().getCalcium().getQuantity() *
                            ratioFactor))));

                    nutrientItemLinkedHashMap.put("Calcium",nutrientItem);
                } else {
                    NutrientItem nutrientItem=new NutrientItem();

                    nutrientItem.setNutrientName("Calcium");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemLinkedHashMap.put("Calcium",nutrientItem);
                }
                // Iron
                if (foodDetail.getTotalNutrients().getIron() != null) {


                    foodDetail.getTotalNutrients().getIron().getUnit();
                    NutrientItem nutrientItem=new NutrientItem();

                    nutrientItem.setNutrientName("Iron");
                    nutrientItem.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(foodDetail.getTotalNutrients().getIron().getQuantity() *
                            ratioFactor))));
                    nutrientItemLinkedHashMap.put("Iron",nutrientItem);
                } else {
                    NutrientItem nutrientItem=new NutrientItem();

                    nutrientItem.setNutrientName("Iron");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemLinkedHashMap.put("Iron",nutrientItem);
                }

                // Carbs
                if (foodDetail.getTotalNutrients().getCarbs() != null) {

                    carbsAmount = (float) (foodDetail.getTotalNutrients().getCarbs().getQuantity() *
                            ratioFactor);
                    carbsView.setText(String.valueOf(decimalFormat.format(carbsAmount) + " " + getString(R.string.grams)));
                }

            }

            // With a null argument the block above is skipped. If an earlier detail is still held,
            // only its vitamin entries reach the list.
            if (this.foodDetail == null) {
                return;
            }
            // Kept so fillFoodDetail saves the labels of the detail on screen.
            if (this.foodDetail.getHealthLabels() != null) {
                healthLabels=this.foodDetail.getHealthLabels();

            }

            // Vitamin A
            if (this.foodDetail.getTotalNutrients().getVitaminA() != null) {

                this.foodDetail.getTotalNutrients().getVitaminA().getUnit();
                NutrientItem nutrientItem=new NutrientItem();

                nutrientItem.setNutrientName("Vitamin A");
                nutrientItem.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(this.foodDetail.getTotalNutrients().getVitaminA().getQuantity() *
                        ratioFactor))));
                nutrientItemLinkedHashMap.put("Vitamin A",nutrientItem);
            } else {

                NutrientItem nutrientItem=new NutrientItem();

                nutrientItem.setNutrientName("Vitamin A");
                nutrientItem.setNutrientValue(0);
                nutrientItemLinkedHashMap.put("Vitamin A",nutrientItem);
            }


            // Vitamin C
            if (this.foodDetail.getTotalNutrients().getVitC() != null) {

                this.foodDetail.getTotalNutrients().getVitC().getUnit();
                NutrientItem nutrientItem=new NutrientItem();

                nutrientItem.setNutrientName("Vitamin C");
                nutrientItem.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(this.foodDetail.getTotalNutrients().getVitC().getQuantity() *
                        ratioFactor))));
                nutrientItemLinkedHashMap.put("Vitamin C",nutrientItem);
            } else {
                NutrientItem nutrientItem=new NutrientItem();


                nutrientItem.setNutrientName("Vitamin C");

                nutrientItem.setNutrientValue(0);
                nutrientItemLinkedHashMap.put("Vitamin C",nutrientItem);
            }

            List<String> nutrientNames = new ArrayList<>(nutrientItemLinkedHashMap.keySet());


            NutrientAdapter2 nutrientAdapter2=new NutrientAdapter2(FoodDetailForDietActivity.this,nutrientNames,nutrientItemLinkedHashMap);

            nutrientList.setAdapter(nutrientAdapter2);
        } catch (NumberFormatException e){
            e.printStackTrace();
            AppInitializer.logError(e);
        }

    }


    /**
     * Returns the quantity of the first parsed entry of the first ingredient, or 1 when either
     * list is null or empty or the entry is null. A gram detail loaded for 100 g returns 100.
     */
    private float getFirstParsedQuantity() {
        float parsedQuantity = 1;
        List<Ingred> ingredList = foodDetail.getIngredients();
        if (ingredList != null && ingredList.size() > 0) {
            List<ParsedResponseForFoodItem> parsedList = ingredList.get(0).getParsed();
            if (parsedList != null && parsedList.size() > 0) {
                ParsedResponseForFoodItem parsedResponseForFoodItem = parsedList.get(0);
                if (parsedResponseForFoodItem != null) {
                    parsedQuantity = parsedResponseForFoodItem.getQuantity();
                }
            }
        }
        return parsedQuantity;
    }
    /**
     * An empty list hides the whole tag section; a non-empty list gets a new adapter.
     */
    private void showFoodTags(List<SmartRatingItem> smartRatingItems){
        if (smartRatingItems.size()>0){
            SmartRatingAdapter adapter=new SmartRatingAdapter(FoodDetailForDietActivity.this,smartRatingItems);
            smartRatingList.setAdapter(adapter);

        }else {
            findViewById(R.id.smart_food_rating_list_layout).setVisibility(View.GONE);
        }

    }
    @Override
    public void showFoodDetail(FoodDetail foodDetail) {
        foodDetail.setMeasure(measure);

        if (!measure.equals("Gram")){

            // Example: a 240 g cup with the Oz preference shows 240 / 28.34 ≈ 8.47 "Oz".
            // Liquid-like measures divide by 29.357 and show "Fl. oz" instead.
            if (Prefs.getServingUnit(getApplicationContext()).equals("Oz")){

                String measure = this.measure;
                measureLabelView.setText(measure);
                // Set total weight
                double weight = (double) foodDetail.getTotalWeight();
                extractMeasureLabels(hints.getMeasures());

                if (measure.contains("Fluid ounce")||measure.contains("Bottle")||measure.contains("Milliliter")||measure.contains("Can")){
                    totalWeightView.setText(decimalFormat.format(weight/29.357)+" Fl. oz");
                }else {
                    totalWeightView.setText(decimalFormat.format(weight / 28.34) + " Oz");
                }
                servingLayout.setVisibility(View.VISIBLE);
                // Ounce-based measures already state their weight in the name, so the weight row
                // is hidden.
                if (measure.contains("Fluid ounce")||measure.contains("Ounce")){
                    servingLayout.setVisibility(View.GONE);
                }

                unitView.setVisibility(View.GONE);
            }else {

                String measure = this.measure;
                measureLabelView.setText(measure);
                // Set total weight
                double weight = (double) foodDetail.getTotalWeight();
                // With grams, the total weight is truncated to a whole number: 152.7 shows "152".
                totalWeightView.setText(String.valueOf(((int)weight)));
                servingLayout.setVisibility(View.VISIBLE);
                extractMeasureLabels(hints.getMeasures());
                // Volume-like measures get "ml" and the rest "g". The next check then hides the
                // row entirely for Fluid ounce, Ounce and Milliliter.
                if (measure.contains("Fluid ounce")||measure.contains("Bottle")||measure.contains("Milliliter")){
                    unitView.setVisibility(View.VISIBLE);
                    unitView.setText("ml");
                }else {
                    unitView.setVisibility(View.VISIBLE);
                    unitView.setText("g");
                }
                if (measure.contains("Fluid ounce")||measure.contains("Ounce")||measure.contains("Milliliter")){
                    unitView.setVisibility(View.GONE);
                    servingLayout.setVisibility(View.GONE);

                }else {
                    unitView.setVisibility(View.VISIBLE);
                    servingLayout.setVisibility(View.VISIBLE);
                }
            }

        }else {
            // For Gram the weight row is hidden.
            servingLayout.setVisibility(View.GONE);

        }


        showNutrition(foodDetail);
        selectMeasure(foodDetail.getMeasure());
    }

    /**
     * Tag list layout: three columns with vertical dividers, and the view size follows its
     * content.
     */
    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    private LinearLayout servingLayout;
    private TextView measureLabelView;
    private TextView totalWeightView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeGreen);
        AppInitializer.init(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setStatusBarColor(getResources().getColor(R.color.pink_dark));
        setContentView(R.layout.food_detail_new);
        smartRatingList= findViewById(R.id.smart_rating_listview);
        setupRecyclerView(smartRatingList,this);
        setupToolbar();
        // Up to two decimals with the device locale's separator: 5.2941 becomes "5.29" and 3.0
        // becomes "3". In a comma locale it gives "5,29", which is why parsed values go through
        // normalizeDecimalSeparator.
        decimalFormat = new DecimalFormat("#.##",new DecimalFormatSymbols(Locale.getDefault()));
        nutrientList=findViewById(R.id.nutrient_recyclerview);
        final CoordinatorLayout coordinatorLayout = findViewById(R.id.main_content);
        // messageHelper and foodPresenter are @Inject fields, first used here after
        // AppInitializer.init(this) has run.
        messageHelper.setContainer(coordinatorLayout);
        foodPresenter.setView(this);
        progressBar = findViewById(R.id.progress_bar);

        nutritionPerServingView = findViewById(R.id.nutrition_per_serving);
        calorieAmountView = findViewById(R.id.calorie_amount);

        totalFatView = findViewById(R.id.total_fat);
        proteinView = findViewById(R.id.protein);
        carbsView = findViewById(R.id.carbs);
        titleView = findViewById(R.id.title);

        caloriesPerMeasureView = findViewById(R.id.calories_per_measure);
        CardView cardView = findViewById(R.id.cardview);

        unitView = findViewById(R.id.unit);

        numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        foodImageView = findViewById(R.id.food);

        macrosPerServingView = findViewById(R.id.macros_per_serving);
        quantityInput = findViewById(R.id.number_of_cups);
        measureSpinner = findViewById(R.id.measure_spinner);
        addFoodButton = findViewById(R.id.add_food);
        servingLayout=findViewById(R.id.serving_layout);
        measureLabelView = findViewById(R.id.measure);
        totalWeightView = findViewById(R.id.total_weight);

        RecyclerView dietListtView = findViewById(R.id.diet_type_listview);

        ChipSelectAdapter adapter = new ChipSelectAdapter(Arrays.asList(dietTypes));
        // Tapping a chip only changes dietType; the change is saved with the next add or update.
        adapter.setOnChipSelectedListener(new ChipSelectAdapter.OnChipSelectedListener() {
            @Override
            public void onChipSelected(int position) {

                dietType = dietTypes[position];
            }
        });
        dietListtView.setAdapter(adapter);
        // The chip is preselected from the diet_type extra, and an unknown key selects Breakfast.
        dietType = resolveDietType(getIntent().getStringExtra("diet_type"));
        int position = indexOfDietType(dietType);
        adapter.setSelectedIndex(position);
        foodDetail = (FoodDetail) getIntent().getSerializableExtra("food_detail");

        tag=getIntent().getStringExtra("tag");
        isFoodViewed = getIntent().getBooleanExtra("is_food_viewed", false);

        foodFromSaved=getIntent().getBooleanExtra("food_from_saved",false);
        dietExercisePlan = (DietAndExercisePlan) getIntent().getSerializableExtra("diet_exercise_plan");
        isDietViewed = getIntent().getBooleanExtra("is_diet_viewed", false);
        hints=(HintsNew)getIntent().getSerializableExtra("hints");
        measureName=getIntent().getStringExtra("MEASURE");
        if (tag!=null &&!tag.equals("")){
            // A non-empty tag must contain '$'; the part after the first '$' becomes dietType, so
            // "food$Lunch" gives "Lunch". The chip selection is not moved to match.
            dietType = (tag).split("\\$")[1];
        }

        // With no plan entry and no saved food, the detail is requested for a default measure. A
        // saved food with a detail is restored from that detail, and any other case takes the food
        // detail from the plan entry.
        if (dietExercisePlan == null && !foodFromSaved) {
            ratioFactor = 1.0f;
            requestMeasureDetails();
        } else if(foodFromSaved&&foodDetail!=null){
            restoreSavedQuantity();
            String hintsJson=foodDetail.getHints();
            if(hintsJson!=null){
                // Rebuilds hints from the JSON that fillFoodDetail stored, replacing any hints
                // extra.
                hints=new Gson().fromJson(foodDetail.getHints(), new TypeToken<HintsNew>(){}.getType());

            }

            // The spinner is rebuilt before rendering, so the qualified path reads the total
            // weight from the foodDetail supplied by the intent.
            selectMeasure(foodDetail.getMeasure());
            showNutrition(foodDetail);
        }else{
            // This is the diet-plan path: the plan's food detail is edited in place. Its own ratio
            // seeds ratioFactor, so saving without changes keeps the calories unchanged.
            foodDetail = dietExercisePlan.getFoodDetail();
            ratioFactor=foodDetail.getRatioFactor();
            restoreRatioQuantity();
            String hintsJson=foodDetail.getHints();
            if(hintsJson!=null){
                hints=new Gson().fromJson(foodDetail.getHints(), new TypeToken<HintsNew>() {}.getType());
            }
            selectMeasure(foodDetail.getMeasure());

            showNutrition(foodDetail);

        }
        // Loads the food image only when hints and an image are present; otherwise the layout's
        // default stays.
        if (hints != null&&hints.getFood().getImage()!=null) {
            Glide.with(this).load(hints.getFood().getImage()).into(foodImageView);
        }


        toolbar.setNavigationOnClickListener(view -> onNavigateUp(view));
        // The listener removes itself on the first layout change and has no other effect.
        coordinatorLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                coordinatorLayout.removeOnLayoutChangeListener(this);
            }
        });

        addFoodButton.setText("ADD TO MEAL PLAN");

        addFoodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                addFoodToPlan();
            }
        });
        measureSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Fires for user picks and also after the adapter or selection is reset. A new detail
            // is requested only when the picked label differs from measure, which stops the
            // rebuild inside showFoodDetail from causing another load.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (hints != null) {

                    List<Ingredient> ingredients = new ArrayList<>();
                    List<Measures> measures = measureList;
                    if (measures.size() > 0 && measures.get(0).getQualified() != null) {
                        Measures item =  measures.get(0);
                        // For qualified data, the position indexes the first measure's qualifier
                        // lists. The request pairs that measure's URI with the picked qualifier's
                        // URI.
                        QualifierItem qualifierItem = item.getQualified().get(position).get(0);
                        if (!qualifierItem.getLabel().equals(measure)) {

                            if (item.getLabel() != null) {

                                ingredients.clear();
                                selectedMeasureIndex = position;

                                Ingredient ingredient = new Ingredient(1, item.getUri(), hints.getFood().getFoodId());

                                // measure and measureName change before the connectivity check, so
                                // when offline they already name the new pick even though no
                                // request is sent.
                                measure = hints.getMeasures().get(0).qualified.get(position).get(0).getLabel();

                                measureName=measure;
                                List<String> qualifiers = new ArrayList<>();
                                qualifiers.add(measures.get(0).qualified.get(position).get(0).getUri());
                                ingredient.setQualifiers(qualifiers);
                                ingredients.add(ingredient);

                            }
                            if (NetworkUtils.isConnected(FoodDetailForDietActivity.this)) {

                                RecipeIngredients recipeIngredients = new RecipeIngredients(1, ingredients);
                                foodPresenter.loadFoodDetail(recipeIngredients);
                            } else {
                                messageHelper.showMessage(getString(R.string.no_internet_connect), getString(R.string.ok));
                            }

                        }
                    } else {
                        // A position past the end of measureList is ignored.
                        if (measures.size() > position) {

                            Measures item =  measures.get(position);
                            // The check uses contains, so a pick whose label already appears
                            // inside measure does not trigger a reload.
                            if (!measure.contains(item.getLabel())) {

                                if (item.getLabel() != null) {

                                    ingredients.clear();
                                    selectedMeasureIndex = position;
                                    measure = item.getLabel();
                                    // Gram is requested as 100 units and all other measures as 1.
                                    // Setting the field text here fires the text watcher: with
                                    // quantity already set to 100, "100" gives ratioFactor 1, and
                                    // "1" also gives ratioFactor 1.
                                    if (measure.equals("Gram")) {
                                        quantity = 100;
                                        quantityInput.setText(String.valueOf(100));
                                        gramSelected=true;
                                        ingredients.add(new Ingredient((int)quantity, item.getUri(), hints.getFood().getFoodId()));

                                    } else {
                                        quantity = 1;
                                        quantityInput.setText(String.valueOf(1));
                                        ingredients.add(new Ingredient((int)quantity, item.getUri(), hints.getFood().getFoodId()));

                                    }
                                }
                                if (NetworkUtils.isConnected(FoodDetailForDietActivity.this)) {

                                    RecipeIngredients recipeIngredients = new RecipeIngredients(1, ingredients);
                                    foodPresenter.loadFoodDetail(recipeIngredients);
                                } else {
                                    messageHelper.showMessage(getString(R.string.no_internet_connect), getString(R.string.ok));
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

        quantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!quantityInput.getText().toString().equals("")&&!quantityInput.getText().toString().equals(".")) {
                    try {
                        float quantity = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(quantityInput.getText().toString()));
                        // For Gram, the result depends on the parsed quantity of the loaded
                        // detail. If it is not 1, the detail is for 100 g: 100 gives ratio 1 and
                        // 250 gives 2.5. If it is 1, the typed grams are used as the ratio
                        // directly, so 250 gives 250.
                        if (quantity==100&&measure.equals("Gram")){
                            if (FoodDetailForDietActivity.this.quantity!=1.0f){
                                ratioFactor=1.0f;
                            }else {

                                ratioFactor=quantity;
                            }

                        }else if(quantity!=100&&measure.equals("Gram")){

                            if (FoodDetailForDietActivity.this.quantity!=1.0f){
                                ratioFactor = quantity/100.0f;
                            }else {

                                ratioFactor =quantity;
                            }
                        }else {

                            // Other measures use the typed number as the multiplier: "1,5" becomes
                            // 1.5 after normalization.
                            ratioFactor = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(quantityInput.getText().toString()));
                        }
                        showNutrition(foodDetail);
                    }catch (NumberFormatException e){
                        // A parse failure leaves ratioFactor and the display unchanged and records
                        // a non-fatal report with the error text as a custom key.
                        CustomKeysAndValues customKeys = new CustomKeysAndValues.Builder()
                                .putString("error", e.toString())
                                .build();
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

                        crashlytics.setCustomKeys(customKeys);

                        crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                        e.printStackTrace();
                    }
                }
            }
        });


        // The add layout is hidden when coming from the diet plan. The is_diet_viewed check below
        // runs after it, so viewing an existing entry shows the layout again with the update
        // label.
        if (getIntent().getBooleanExtra("is_from_diet_plan", false)) {
            findViewById(R.id.add_food_layout).setVisibility(View.GONE);
        }

        if (getIntent().getBooleanExtra("is_diet_viewed", false)){
            addFoodButton.setText("UPDATE FOOD");
            findViewById(R.id.add_food_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (foodDetail!=null||dietExercisePlan!=null){
            getMenuInflater().inflate(R.menu.menu_home, menu);
            if (foodDetail!=null&&foodDetail.getIsfavorite()!=null&&foodDetail.getIsfavorite().equals("true")){
                MenuItem menuItem = menu.findItem(R.id.action_favorite_detail);
                menuItem.setIcon(R.drawable.ic_action_favorite_filled);
                isFavorite=true;
            }

        }

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_delete) {
            showDeleteDialog();
            return true;
        }else if (id==R.id.action_favorite_detail){
            if (!isFavorite){
                item.setIcon(R.drawable.ic_action_favorite_filled);
                foodDetail.setIsfavorite("true");
                foodPresenter.updateFoodDetailFlag(true, foodDetail);
                isFavorite=true;
            }else{

                isFavorite=false;
                foodDetail.setIsfavorite("false");
                foodPresenter.updateFoodDetailFlag(false, foodDetail);
                item.setIcon(R.drawable.ic_action_favorite_border);
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void showSelroBexFood(ActionEvent event) {

    }

}
