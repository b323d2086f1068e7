/*
 * Shows one food's nutrition detail, lets the user choose a measure, an amount and a meal, and
 * saves or updates it as a diary entry. onCreate reads the intent extras and takes one of three
 * paths: with no detail it requests a default measure from the presenter, with a saved detail it
 * resets the amount to one unit, and otherwise it restores the stored ratio. Spinner picks send a
 * new ingredient request, and the detail that reaches showFoodDetail is bound by bindFoodDetail.
 * bindFoodDetail scales every figure by ratioFactor, which the amount field's watcher recomputes
 * on each edit. saveFood writes the ratio, calories, tag, measure, date and serialized hints back
 * into the detail and hands it to the presenter. onFoodChanged then reacts to the resulting change
 * codes. measureLabel, ratioFactor, servingQuantity and filteredMeasures are shared by all of
 * these steps, and filteredMeasures always runs parallel to the spinner entries.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.ChipSelectAdapter;
import adapters2.MacroItemAdapter;
import adapters2.NutrientAdapter2;
import adapters2.SmartRatingAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Toast;


import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AppInitializer;
import analytics.DialogHelper;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.diet.Ingredient;
import app.diet.MacroProgress;
import app.diet.NutrientItem;
import app.diet.RecipeIngredients;
import app.diet.SmartRatingItem;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.HintsNew;
import com.jalrorex.healthydiet.model.Ingred;
import com.jalrorex.healthydiet.model.Measures;
import com.jalrorex.healthydiet.model.QualifierItem;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.CalendarUtils;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import events.ActionEvent;

import com.bumptech.glide.Glide;

import injection.HasFragmentInjector;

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
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import network.NetworkUtils;

import prefs.AppPrefs;

import com.google.gson.reflect.TypeToken;

import rx.Observable;

import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


/**
 * Serves as the presenter's view: onCreate registers this activity with the presenter, and
 * showFoodDetail, setLoading and onFoodChanged are the view callbacks. Fragments hosted here are
 * injected through the dispatching injector.
 */
public class FoodDetailNewActivity extends AppCompatActivity implements HasFragmentInjector, FoodDetailPresenter.FoodDetailView {
    /**
     * Chip order for the meal picker. A chip index maps straight into this array, so index 2 is
     * Snacks, which is also what mealTypeIndex returns for a null name or for the stored spelling
     * "Snacs".
     */
    private String[] mealTypes = {"Breakfast", "Lunch", "Snacks", "Dinner"};
    private TextView nutritionPerServingText;
    private EditText amountEditText;
    /**
     * Receives the load, save, update and favorite requests; onCreate registers this activity as
     * its view before any request is made.
     */
    @Inject FoodDetailPresenter presenter;
    private TextView totalWeightText;
    /**
     * Macro grams for the current amount, already multiplied by ratioFactor in bindFoodDetail;
     * protein and carbs are then passed on to updateMacrosRatio.
     */
    private float protein;
    private float fat;
    /**
     * Current meal name. It is seeded from the tag, changed by the meal chips, and written back
     * into the tag in saveFood, where Snacks is stored as "Snacs".
     */
    private String mealType;
    @Inject LoadingHelper progressHelper;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private boolean unusedFlag = false;
    /**
     * Set from the food_from_saved extra. It selects the saved-detail path in onCreate, which
     * resets the amount to one unit instead of restoring the stored ratio, and it also chooses the
     * menu.
     */
    private boolean fromSaved = false;
    /**
     * Copied onto the detail in saveFood only when non-empty; an empty list leaves the detail's
     * own labels as they are.
     */
    private List<String> healthLabels = new ArrayList<>();
    private Spinner measureSpinner;
    private TextView unitText;
    private Button addFoodButton;
    /**
     * Food hint holding the measure list, food id, label and image. A JSON copy stored in the
     * detail replaces the intent extra when present, and saveFood serializes it back with its
     * measures replaced by filteredMeasures.
     */
    private HintsNew hints;
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    @Inject DialogHelper dialogs;
    private TextView caloriesPerMeasureText;
    private LinearLayout servingLayout;
    /**
     * Label of the measure in use, such as Cup, Gram or a qualifier label. Spinner picks are
     * compared against it, and the amount watcher, showFoodDetail, buildMeasureLabels and the
     * rating rules all branch on it. It must be set before any of them run.
     */
    private String measureLabel;
    /**
     * Position of the chosen measure. setupMeasureSpinner selects it only when it lies within
     * filteredMeasures, and for qualified foods buildMeasureLabels appends the weight only to the
     * qualifier at this position.
     */
    private int selectedMeasureIndex;
    private TextView measureText;
    /**
     * Quantity of the first parsed ingredient of the bound detail, or the quantity a spinner pick
     * just requested (100 for Gram or Milliliter, else 1). The amount watcher uses it to decide
     * whether a gram amount counts in steps of 100 g or of 1 g.
     */
    private float servingQuantity;
    private Toolbar toolbar;
    private TextView titleText;
    private boolean gramSelected = false;
    /**
     * Measures parallel to the spinner entries. buildMeasureLabels adds one measure for every
     * label it adds, so one spinner position indexes both lists. For qualified foods every entry
     * is the same first measure.
     */
    private List<Measures> filteredMeasures = new ArrayList<>();
    /**
     * Set when a delete is confirmed. onFoodChanged then treats the next change callback as a
     * deletion, whatever its code.
     */
    private boolean deleted = false;
    private ProgressBar progressBar;
    private RecyclerView nutrientRecyclerView , ratingRecyclerView;
    /**
     * Formats with at most two decimals using the default locale's symbols, so its output may use
     * a comma. Values parsed back from it first go through normalizeDecimalSeparator.
     */
    private DecimalFormat decimalFormat;
    private TextView proteinText, calorieText, foodPlaceHolderText, macrosText, carbsText, fatText;
    /**
     * Detail being shown. bindFoodDetail replaces it with every detail it binds, and saveFood
     * mutates and submits it.
     */
    private FoodDetail foodDetail;
    /**
     * Calories for one unit of the current measure, with any stored ratio divided out; the display
     * multiplies it by ratioFactor.
     */
    private int calories;
    /**
     * Mirrors the detail's isfavorite string. The menu sets it, and it is written back as "true"
     * or "false" on save and on each toggle.
     */
    private boolean favorite = false;
    private float carbs;
    private ImageView foodImage;
    /**
     * Multiplier applied to every nutrient of the bound detail. It is 1 for one unit or for 100 g,
     * the typed amount for unit measures, and the typed grams divided by 100 in the gram case. For
     * example, 250 typed with Gram and a serving quantity of 100 gives 2.5.
     */
    private float ratioFactor;
    /**
     * Locale number format used only for the calorie figure, so large values may get grouping
     * separators.
     */
    private NumberFormat numberFormat;
    /**
     * Diary tag, read as date$mealType. The part before the first '$' is parsed as a yyyy-MM-dd
     * date in saveFood, and the part after it is the meal.
     */
    private String tag;
    /**
     * Key of the stored entry. It is taken from the detail in the non-saved path and set back on
     * the detail before an update.
     */
    private int key;
    /**
     * Read from the is_food_viewed extra. It makes the button read UPDATE FOOD and routes saveFood
     * to updateFoodDetail instead of saveFoodDetail.
     */
    private boolean isEditing = false;
    private boolean unusedFlag2 = false;
    /**
     * Weights remembered per measure type once a detail for that measure has been shown. Later
     * spinner rebuilds can then still label those entries with a weight; zero means the weight is
     * not yet known.
     */
    private double wholeWeight;
    private double cupWeight;
    private double ounceWeight;
    private double servingWeight;

    /**
     * Builds the screen in a fixed order: theme and formatters, views, intent extras, one of three
     * loading paths, and only then the spinner and amount listeners. Because the TextWatcher is
     * added last, the amounts written by setDefaultAmount or setRatioAmount during setup trigger
     * no recalculation or rebind.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeGreen);
        AppInitializer.init(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setStatusBarColor(getResources().getColor(R.color.pink_dark));
        this.numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        setContentView(R.layout.food_detail_new);
        setupToolbar();
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
        this.decimalFormat = new DecimalFormat("#.##", otherSymbols);
        final CoordinatorLayout coordinatorLayout = findViewById(R.id.main_content);
        // The dialog helper is given the root layout before any message can be shown through it.
        dialogs.setup(coordinatorLayout);

        // Registered before any load request made by the paths below.
        this.presenter.setView(this);
        this.progressBar = findViewById(R.id.progress_bar);
        ratingRecyclerView = findViewById(R.id.smart_rating_listview);
        // The rating list becomes a three-column grid with dividers; see setupRecyclerView.
        setupRecyclerView(ratingRecyclerView, this);
        this.nutritionPerServingText = findViewById(R.id.nutrition_per_serving);
        this.calorieText = findViewById(R.id.calorie_amount);
        this.fatText = findViewById(R.id.total_fat);
        this.proteinText = findViewById(R.id.protein);
        this.carbsText = findViewById(R.id.carbs);
        this.titleText = findViewById(R.id.title);
        this.caloriesPerMeasureText = findViewById(R.id.calories_per_measure);
        this.servingLayout = findViewById(R.id.serving_layout);
        this.measureText = findViewById(R.id.measure);
        this.totalWeightText = findViewById(R.id.total_weight);
        this.unitText = findViewById(R.id.unit);
        this.foodImage = findViewById(R.id.food);
        this.foodPlaceHolderText = findViewById(R.id.food_place_holder);
        this.nutrientRecyclerView = findViewById(R.id.nutrient_recyclerview);
        this.macrosText = findViewById(R.id.macros_per_serving);
        this.amountEditText = findViewById(R.id.number_of_cups);
        this.measureSpinner = findViewById(R.id.measure_spinner);
        this.addFoodButton = findViewById(R.id.add_food);
        // Kept hidden until a detail path makes it visible, so saveFood can only be reached once
        // foodDetail is set.
        this.addFoodButton.setVisibility(View.GONE);

        RecyclerView dietTypeRecyclerView = findViewById(R.id.diet_type_listview);
        ChipSelectAdapter mealTypeAdapter = new ChipSelectAdapter(Arrays.asList(mealTypes));


        // Each chip tap replaces mealType with the name at the same index. The tag itself is
        // rewritten from mealType only when saving.
        mealTypeAdapter.setOnChipSelectedListener(new ChipSelectAdapter.OnChipSelectedListener() {
            @Override
            public void onChipSelected(int index) {
                FoodDetailNewActivity.this.mealType = FoodDetailNewActivity.this.mealTypes[index];

            }
        });


        dietTypeRecyclerView.setAdapter(mealTypeAdapter);

        // food_detail and hints are Serializable extras. tag carries the date and meal,
        // is_food_viewed sets isEditing, and food_from_saved sets fromSaved.
        this.foodDetail = (FoodDetail) getIntent().getSerializableExtra("food_detail");
        this.tag = getIntent().getStringExtra("tag");
        this.isEditing = getIntent().getBooleanExtra("is_food_viewed", false);
        this.fromSaved = getIntent().getBooleanExtra("food_from_saved", false);
        this.hints  = (HintsNew) getIntent().getSerializableExtra("hints");
        // For a non-empty tag, the part after the first '$' becomes the meal: "D$Lunch" gives
        // Lunch. The tag must contain a '$', or reading values[1] fails.
        if (tag != null && !tag.equals("")) {
            String [] values = tag.split("\\$");
            mealType = values[1];
        }
        if (isEditing) {
            ((Button) findViewById(R.id.add_food)).setText("UPDATE FOOD");
        }
        // Preselects the chip for mealType. A null meal selects Snacks, and a name not in the
        // array selects Breakfast.
        mealTypeAdapter.setSelectedIndex(mealTypeIndex(mealType));
        // Without a detail, the amount starts at one unit and a default measure is requested. That
        // path reads hints directly, so the hints extra must be present.
        if (this.foodDetail == null) {
            this.ratioFactor = 1.0f;
            requestDefaultMeasure();
        } else if (this.fromSaved) {
            this.addFoodButton.setVisibility(View.VISIBLE);
            setDefaultAmount();
            String hints = foodDetail.getHints();
            if (hints != null) {
                Gson gson = new Gson();
                this.hints = gson.fromJson(hints, new TypeToken<HintsNew>(){}.getType());
            }
            // selectMeasure also builds the spinner. It runs before bindFoodDetail so that
            // measureLabel is final when the rating rules read it.
            selectMeasure(this.foodDetail.getMeasure());
            bindFoodDetail(this.foodDetail);
        } else {
            this.addFoodButton.setVisibility(View.VISIBLE);
            this.key = this.foodDetail.getKey();
            this.measureLabel = this.foodDetail.getMeasure();
            setRatioAmount();
            String hints = foodDetail.getHints();
            if (hints != null) {
                Gson gson = new Gson();
                this.hints = gson.fromJson(hints, new TypeToken<HintsNew>(){}.getType());
            }
            selectMeasure(this.foodDetail.getMeasure());
            bindFoodDetail(this.foodDetail);
        }
        // The image comes only from hints; without hints or an image URL, nothing is loaded into
        // the view.
        if (this.hints != null && this.hints.getFood().getImage() != null) {
            Glide.with(this).load(this.hints.getFood().getImage()).into(this.foodImage);
        } else {
            this.foodImage.setVisibility(View.VISIBLE);
        }
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodDetailNewActivity.this.onNavigationClicked(v);
            }
        });
        // The listener only removes itself on the first layout change, so it runs once and changes
        // nothing else.
        coordinatorLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                coordinatorLayout.removeOnLayoutChangeListener(this);
            }
        });
        this.addFoodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodDetailNewActivity.this.saveFood();
            }
        });
        // Acts only when hints exist and filteredMeasures is non-empty. A pick whose label
        // contains the current measureLabel is ignored, which also stops the selection restored by
        // setupMeasureSpinner from sending a second request. Otherwise one ingredient for the new
        // measure is built and sent to the presenter.
        this.measureSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                List<Ingredient> ingredients;
                if (FoodDetailNewActivity.this.hints != null) {
                    List<Measures> measures = FoodDetailNewActivity.this.filteredMeasures;
                    if (measures != null && measures.size() > 0) {
                        // Qualified foods: the position picks a qualifier list, and the request
                        // uses the first measure's URI plus that qualifier's URI, with quantity 1.
                        if (measures.get(0).getQualified() != null) {
                            Measures measure = measures.get(0);
                            String label = measure.getQualified().get(pos).get(0).getLabel();
                            // The list is created inside the condition. If the measure has no
                            // label, the list stays empty and an empty request is still sent.
                            if (!label.contains(FoodDetailNewActivity.this.measureLabel) && (ingredients = new ArrayList<>()) != null) {
                                if (measure.getLabel() != null) {
                                    ingredients.clear();
                                    FoodDetailNewActivity.this.selectedMeasureIndex = pos;
                                    FoodDetailNewActivity.this.servingQuantity = 1.0f;
                                    Ingredient ingredient = new Ingredient(1, measure.getUri(), FoodDetailNewActivity.this.hints.getFood().getFoodId());
                                    FoodDetailNewActivity.this.measureLabel = measure.getQualified().get(pos).get(0).getLabel();
                                    List<String> list = new ArrayList<>();
                                    list.add(measures.get(0).qualified.get(pos).get(0).getUri());
                                    ingredient.setQualifiers(list);
                                    ingredients.add(ingredient);
                                }
                                // Without a connection no request is made, but measureLabel and
                                // selectedMeasureIndex have already moved to the new pick.
                                if (NetworkUtils.isNetworkAvailable(FoodDetailNewActivity.this)) {
                                    RecipeIngredients ingrenients = new RecipeIngredients(1, ingredients);
                                    FoodDetailNewActivity.this.presenter.loadFoodDetail(ingrenients);
                                } else {
                                    FoodDetailNewActivity.this.dialogs.showMessage(FoodDetailNewActivity.this.getString(R.string.no_internet_connect), FoodDetailNewActivity.this.getString(R.string.ok));
                                }
                            }
                        } else {
                            // Plain measures: the position indexes filteredMeasures directly,
                            // which matches the spinner because both lists were built together.
                            Measures measure = measures.get(pos);
                            String label = measure.getLabel();
                            if (!label.contains(FoodDetailNewActivity.this.measureLabel) && (ingredients = new ArrayList<>()) != null) {
                                if (measure.getLabel() != null) {
                                    ingredients.clear();
                                    FoodDetailNewActivity.this.selectedMeasureIndex = pos;
                                    FoodDetailNewActivity.this.measureLabel = measure.getLabel();
                                    // Gram and Milliliter are requested as 100 units and the field
                                    // shows 100; other measures are requested as one unit and show
                                    // 1. measureLabel and servingQuantity are set before setText
                                    // because setText fires the amount watcher, which reads both.
                                    // The watcher then rebinds the current detail with ratioFactor
                                    // 1 until the new detail arrives.
                                    if (FoodDetailNewActivity.this.measureLabel.equals("Gram") || FoodDetailNewActivity.this.measureLabel.equals("Milliliter")) {
                                        FoodDetailNewActivity.this.servingQuantity = 100.0f;
                                        FoodDetailNewActivity.this.amountEditText.setText(String.valueOf(100));
                                        FoodDetailNewActivity.this.gramSelected = true;
                                        Ingredient ingredient = new Ingredient(100, measure.getUri(), FoodDetailNewActivity.this.hints.getFood().getFoodId());
                                        ingredients.add(ingredient);
                                    } else {
                                        FoodDetailNewActivity.this.servingQuantity = 1.0f;
                                        FoodDetailNewActivity.this.amountEditText.setText(String.valueOf(1));
                                        Ingredient ingredient = new Ingredient(1, measure.getUri(), FoodDetailNewActivity.this.hints.getFood().getFoodId());
                                        ingredients.add(ingredient);
                                    }
                                }
                                if (NetworkUtils.isNetworkAvailable(FoodDetailNewActivity.this)) {
                                    RecipeIngredients ingrenients = new RecipeIngredients(1, ingredients);
                                    FoodDetailNewActivity.this.presenter.loadFoodDetail(ingrenients);
                                } else {
                                    FoodDetailNewActivity.this.dialogs.showMessage(FoodDetailNewActivity.this.getString(R.string.no_internet_connect), FoodDetailNewActivity.this.getString(R.string.ok));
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
      // Recomputes ratioFactor from the typed amount on every edit and rebinds the current detail.
      // An empty field or a lone '.' is skipped, so the previous values stay on screen.
      this.amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!FoodDetailNewActivity.this.amountEditText.getText().toString().equals("") && !FoodDetailNewActivity.this.amountEditText.getText().toString().equals(".")) {
                    try {
                        // The text goes through normalizeDecimalSeparator before parseFloat, which
                        // only accepts '.' as a decimal separator.
                        float newQuantity = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(FoodDetailNewActivity.this.amountEditText.getText().toString()));
                        // For Gram or Milliliter, 100 gives ratio 1 when servingQuantity is not 1,
                        // else 100. Any other gram amount gives amount/100 when servingQuantity is
                        // not 1 (250 gives 2.5), else the amount itself. For every other measure
                        // the ratio is the typed amount, so 3 cups gives 3.
                        if (newQuantity == 100.0f && (FoodDetailNewActivity.this.measureLabel.equals("Gram") || FoodDetailNewActivity.this.measureLabel.equals("Milliliter"))) {
                            if (!(FoodDetailNewActivity.this.servingQuantity == 1.0f)) {
                                FoodDetailNewActivity.this.ratioFactor = 1.0f;
                            } else {
                                FoodDetailNewActivity.this.ratioFactor = newQuantity;
                            }
                        } else if (newQuantity == 100.0f || (!FoodDetailNewActivity.this.measureLabel.equals("Gram") && !FoodDetailNewActivity.this.measureLabel.equals("Milliliter"))) {
                            FoodDetailNewActivity.this.ratioFactor = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(FoodDetailNewActivity.this.amountEditText.getText().toString()));
                        } else if (!(FoodDetailNewActivity.this.servingQuantity == 1.0f)) {
                            FoodDetailNewActivity.this.ratioFactor = newQuantity / 100.0f;
                        } else {
                            FoodDetailNewActivity.this.ratioFactor = newQuantity;
                        }
                        FoodDetailNewActivity.this.bindFoodDetail(FoodDetailNewActivity.this.foodDetail);
                    } catch (NumberFormatException e) {
                        StringWriter sw = new StringWriter();
                        e.printStackTrace(new PrintWriter(sw));
                        CustomKeysAndValues event = new CustomKeysAndValues.Builder().putString("error", e.toString()).putString("trace", sw.toString()).putString("nation", AppPrefs.getString("nation", "")).putString("query", FoodDetailNewActivity.this.amountEditText.getText().toString()).build();
                        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                        instance.setCustomKeys(event);
                        instance.recordException(new RuntimeException("AppNumberFormatException"));
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Maps a meal name to its chip index by exact match. A null name, or a mealType field holding
     * "Snacs" (the spelling saveFood writes), gives 2; a name not in the array gives 0. The Snacs
     * test reads the field, and the only caller passes that same field.
     */
    private int mealTypeIndex(String typeName) {
        if (typeName == null || mealType.equals("Snacs")) {
            return 2;
        }
        int index = 0;
        while (true) {
            if (index >= this.mealTypes.length) {
                return 0;
            }
            if (!typeName.equals(this.mealTypes[index])) {
                index++;
            } else {
                return index;
            }
        }
    }

    /**
     * Rebuilds filteredMeasures and returns the spinner labels in step with it, one measure per
     * label. Weights follow the serving unit from Prefs: Oz divides grams by 28.34 and keeps two
     * decimals, otherwise whole grams are shown. For example, 150 g shows as (5.29Oz) or (150g).
     */
    private List<String> buildMeasureLabels(List<Measures> measureList) {
        List<String> measureLabelList = new ArrayList<>();
        this.filteredMeasures.clear();
        String unit = Prefs.getServingUnit(getApplicationContext());
        if (measureList != null && measureList.size() > 0) {
            if (measureList.get(0).getQualified() != null) {

                // For qualified foods, each qualifier is paired with the first measure, which
                // holds the qualifier lists.
                for (int index = 0; index < measureList.get(0).getQualified().size(); index++) {
                    // Only the selected qualifier gets the detail's total weight appended;
                    // qualifier Large, measure Whole and weight 150 give "Large Whole(150g)". A
                    // zero weight gives the bare label.
                    if (index == this.selectedMeasureIndex) {
                        QualifierItem item = measureList.get(0).getQualified().get(index).get(0);
                        double totalWeight = this.foodDetail.getTotalWeight();
                        if (totalWeight != 0.0d) {
                            this.filteredMeasures.add(measureList.get(0));
                            if (unit.equals("Oz")) {
                                measureLabelList.add(item.getLabel() + " " + measureList.get(0).getLabel() + "(" + this.decimalFormat.format((float) (totalWeight / 28.34d)) + "Oz)");
                            } else {
                                measureLabelList.add(item.getLabel() + " " + measureList.get(0).getLabel() + "(" + ((int) totalWeight) + "g)");
                            }
                        } else {
                            this.filteredMeasures.add(measureList.get(0));
                            measureLabelList.add(item.getLabel() + " " + measureList.get(0).getLabel());
                        }
                    } else {
                        QualifierItem item = measureList.get(0).getQualified().get(index).get(0);
                        this.filteredMeasures.add(measureList.get(0));
                        measureLabelList.add(item.getLabel() + " " + measureList.get(0).getLabel());
                    }
                }
            } else {
                // For plain measures, null entries and entries without a label are dropped from
                // both lists.
                for (int index = 0; index < measureList.size(); index++) {
                    if (measureList.get(index) != null && measureList.get(index).getLabel() != null) {

                        // When an entry matches the current measureLabel for Serving, Cup, Ounce
                        // or Whole, the detail's total weight is stored in the matching cached
                        // field and shown. A null or zero weight shows the bare label and leaves
                        // the cache alone.
                        if (this.measureLabel.equals("Serving") && measureList.get(index).getLabel().equals("Serving")) {
                            if (this.foodDetail.getTotalWeight() == null || this.foodDetail.getTotalWeight().doubleValue() == 0.0d) {
                                this.filteredMeasures.add(measureList.get(index));
                                measureLabelList.add(measureList.get(index).getLabel());
                            } else {
                                this.servingWeight = this.foodDetail.totalWeight;
                                this.filteredMeasures.add(measureList.get(index));
                                if (unit.equals("Oz")) {
                                    measureLabelList.add(measureList.get(index).getLabel() + "(" + this.decimalFormat.format((float) (this.servingWeight / 28.34d)) + " Oz)");
                                } else {
                                    measureLabelList.add(measureList.get(index).getLabel() + "(" + ((int) this.servingWeight) + "g)");
                                }
                            }
                        } else if (this.measureLabel.equals("Cup") && measureList.get(index).getLabel().equals("Cup")) {
                            if (this.foodDetail.getTotalWeight() == null || this.foodDetail.getTotalWeight().doubleValue() == 0.0d) {
                                this.filteredMeasures.add(measureList.get(index));
                                measureLabelList.add(measureList.get(index).getLabel());
                            } else {
                                this.cupWeight = this.foodDetail.totalWeight;
                                this.filteredMeasures.add(measureList.get(index));
                                if (Prefs.getServingUnit(getApplicationContext()).equals("Oz")) {
                                    measureLabelList.add(measureList.get(index).getLabel() + "(" + this.decimalFormat.format((float) (this.cupWeight / 28.34d)) + "Oz)");
                                } else {
                                    measureLabelList.add(measureList.get(index).getLabel() + "(" + ((int) this.cupWeight) + "g)");
                                }
                            }
                        } else if (this.measureLabel.equals("Ounce") && measureList.get(index).getLabel().equals("Ounce")) {
                            if (this.foodDetail.getTotalWeight() == null || this.foodDetail.getTotalWeight().doubleValue() == 0.0d) {
                                this.filteredMeasures.add(measureList.get(index));
                                measureLabelList.add(measureList.get(index).getLabel());
                            } else {
                                this.ounceWeight = this.foodDetail.totalWeight;
                                this.filteredMeasures.add(measureList.get(index));
                                if (unit.equals("Oz")) {
                                    // This branch truncates to whole ounces instead of using
                                    // decimalFormat, so 56.7 g shows as (2Oz).
                                    measureLabelList.add(measureList.get(index).getLabel() + "(" + ((int) (this.ounceWeight / 28.34d)) + "Oz)");
                                } else {
                                    measureLabelList.add(measureList.get(index).getLabel() + "(" + ((int) this.ounceWeight) + "g)");
                                }
                            }
                        } else if (this.measureLabel.equals("Whole") && measureList.get(index).getLabel().equals("Whole")) {
                            if (this.foodDetail.getTotalWeight() == null || this.foodDetail.getTotalWeight().doubleValue() == 0.0d) {
                                this.filteredMeasures.add(measureList.get(index));
                                measureLabelList.add(measureList.get(index).getLabel());
                            } else {
                                this.wholeWeight = this.foodDetail.totalWeight;
                                this.filteredMeasures.add(measureList.get(index));
                                if (unit.equals("Oz")) {
                                    measureLabelList.add(measureList.get(index).getLabel() + "(" + this.decimalFormat.format((float) (this.wholeWeight / 28.34d)) + "Oz)");
                                } else {
                                    measureLabelList.add(measureList.get(index).getLabel() + "(" + ((int) this.wholeWeight) + "g)");
                                }
                            }
                        } else if (measureList.get(index).getLabel().equals("Cup")) {
                            if (this.cupWeight == 0.0d) {
                                this.filteredMeasures.add(measureList.get(index));
                                measureLabelList.add(measureList.get(index).getLabel());
                            } else {
                                this.filteredMeasures.add(measureList.get(index));
                                if (unit.equals("Oz")) {
                                    measureLabelList.add(measureList.get(index).getLabel() + "(" + this.decimalFormat.format((float) (this.cupWeight / 28.34d)) + "Oz)");
                                } else {
                                    measureLabelList.add(measureList.get(index).getLabel() + "(" + ((int) this.cupWeight) + "g)");
                                }
                            }
                        } else if (measureList.get(index).getLabel().equals("Ounce")) {
                            if (this.ounceWeight == 0.0d) {
                                this.filteredMeasures.add(measureList.get(index));
                                measureLabelList.add(measureList.get(index).getLabel());
                            } else {
                                this.filteredMeasures.add(measureList.get(index));
                                measureLabelList.add(measureList.get(index).getLabel());
                            }
                        } else if (measureList.get(index).getLabel().equals("Whole")) {
                            if (this.wholeWeight == 0.0d) {
                                this.filteredMeasures.add(measureList.get(index));
                                measureLabelList.add(measureList.get(index).getLabel());
                            } else {
                                this.filteredMeasures.add(measureList.get(index));
                                if (unit.equals("Oz")) {
                                    measureLabelList.add(measureList.get(index).getLabel() + "(" + this.decimalFormat.format((float) (this.wholeWeight / 28.34d)) + "Oz)");
                                } else {
                                    measureLabelList.add(measureList.get(index).getLabel() + "(" + ((int) this.wholeWeight) + "g)");
                                }
                            }
                        } else if (measureList.get(index).getLabel().equals("Serving")) {
                            if (this.servingWeight != 0.0d) {
                                this.filteredMeasures.add(measureList.get(index));
                                if (unit.equals("Oz")) {
                                    measureLabelList.add(measureList.get(index).getLabel() + "(" + this.decimalFormat.format((float) (this.servingWeight / 28.34d)) + "Oz)");
                                } else {
                                    measureLabelList.add(measureList.get(index).getLabel() + "(" + ((int) this.servingWeight) + "g)");
                                }
                            } else {
                                this.filteredMeasures.add(measureList.get(index));
                                measureLabelList.add(measureList.get(index).getLabel());
                            }
                        } else if (!measureList.get(index).getLabel().equals("Pound") && !measureList.get(index).getLabel().equals("Kilogram")) {
                            this.filteredMeasures.add(measureList.get(index));
                            measureLabelList.add(measureList.get(index).getLabel());
                        }
                    }
                }
            }
        }
        return measureLabelList;
    }

    /**
     * Picks a starting measure and asks the presenter for its detail. The default is one unit of
     * the first measure. A first measure with qualifiers switches to its first qualifier;
     * otherwise the first measure labelled Piece or Serving wins. hints must hold at least one
     * measure.
     */
    private void requestDefaultMeasure() {
        this.toolbar.setTitle("");
        List<Ingredient> listIngrenients = new ArrayList<>();
        Ingredient ingredient = new Ingredient(1, this.hints.getMeasures().get(0).getUri(), this.hints.getFood().getFoodId());
        this.measureLabel = this.hints.getMeasures().get(0).getLabel();
        this.selectedMeasureIndex = 0;
        listIngrenients.add(ingredient);
        List<Measures> measures = this.hints.getMeasures();
        int i = 0;
        while (true) {
            if (i >= measures.size()) {
                break;
            }
            Measures measure = measures.get(i);
            // The qualified test always looks at the first measure, so it decides on the first
            // pass and the loop stops there.
            if (this.hints.getMeasures().get(0).qualified != null) {
                listIngrenients.clear();
                this.selectedMeasureIndex = 0;
                Ingredient qualifiedIngredient = new Ingredient(1, this.hints.getMeasures().get(0).getUri(), this.hints.getFood().getFoodId());
                this.measureLabel = this.hints.getMeasures().get(0).qualified.get(0).get(0).getLabel();
                List<String> list = new ArrayList<>();
                list.add(measures.get(0).qualified.get(0).get(0).getUri());
                qualifiedIngredient.setQualifiers(list);
                listIngrenients.add(qualifiedIngredient);
                break;
            } else if (measure == null || measure.getLabel() == null || !measure.getLabel().equals("Piece") && !measure.getLabel().equals("Serving")) {
                i++;
            } else {
                listIngrenients.clear();
                this.selectedMeasureIndex = i;
                Ingredient servingIngredient = new Ingredient(1, this.hints.getMeasures().get(i).getUri(), this.hints.getFood().getFoodId());
                this.measureLabel = this.hints.getMeasures().get(i).getLabel();
                listIngrenients.add(servingIngredient);
                break;
            }
        }
        // measureLabel is already set here, so showFoodDetail stamps the returned detail with the
        // chosen measure.
        RecipeIngredients ingrenients = new RecipeIngredients(1, listIngrenients);
        this.presenter.loadFoodDetail(ingrenients);
    }

    /**
     * Finds the stored measure name in hints, sets selectedMeasureIndex and measureLabel from the
     * first match, then builds the spinner. Qualified labels must equal the name, while a plain
     * label matches when the name contains it; with no match, the earlier index and label stay.
     * Without hints or measures it shows a toast and finishes. finish only schedules closing, so
     * onCreate still goes on to bind.
     */
    private void selectMeasure(String measureFood) {
        if (this.hints != null && this.hints.getMeasures() != null) {
            List<Measures> measureList = this.hints.getMeasures();
            // For qualified data the loop counts over the qualifier lists, and otherwise over the
            // measures.
            int count = !measureList.isEmpty() && measureList.get(0).getQualified() != null
                    ? measureList.get(0).getQualified().size() : measureList.size();
            for (int i = 0; i < count; i++) {
                if (measureList.get(0).getQualified() != null) {
                    Measures measure = measureList.get(0);
                    List<QualifierItem> qualifierItemList = measure.getQualified().get(i);
                    String labelMeasure = qualifierItemList.get(0).getLabel();
                    if (labelMeasure.equals(measureFood)) {
                        if (measure.getLabel() != null) {
                            this.selectedMeasureIndex = i;
                            this.measureLabel = this.hints.getMeasures().get(0).qualified.get(i).get(0).getLabel();
                        }
                        break;
                    }
                } else {
                    Measures measure = measureList.get(i);
                    String label = measure.getLabel();
                    if (measureFood.contains(label)) {
                        if (measure.getLabel() != null) {
                            this.selectedMeasureIndex = i;
                            this.measureLabel = this.hints.getMeasures().get(i).getLabel();
                        }
                        break;
                    }

                }
            }
            setupMeasureSpinner();
            return;
        }
        Toast.makeText(getApplicationContext(), "Unable to get detail", Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Splits calories into carb, protein and fat shares for the macro list. Carbs and protein
     * count 4 calories per gram, and fat gets whatever remains of 100. For example, 200 calories
     * at ratio 1 with 25 g carbs and 10 g protein gives 50, 20 and 30. The grams passed in are
     * already scaled, so only calories is scaled here.
     */
    private void updateMacrosRatio(float calories, float carbsPerServing, float proteinPerServing) {

        calories = calories * ratioFactor;
        RecyclerView pieRecyclerView = findViewById(R.id.macros_recyclerview_meal_breakup);

        LinkedHashMap<Integer, MacroProgress> mealItems = new LinkedHashMap<>();
        // The product is truncated to int before it is divided by the float calories. With zero
        // calories and nonzero carbs the quotient is infinite and casts to Integer.MAX_VALUE,
        // which hides the section; zero carbs over zero calories gives NaN, which casts to 0.
        int carbPercent = (int) (((int) (carbsPerServing * 4.0f * 100.0f)) / calories);
        MacroProgress carbItem = new MacroProgress();
        carbItem.setTitle("Carb");
        carbItem.setProgress(carbPercent);
        mealItems.put(0, carbItem);

        int proteinPercent = (int) (((int) (proteinPerServing * 4.0f * 100.0f)) / calories);
        MacroProgress proteinItem = new MacroProgress();
        proteinItem.setTitle("Protein");
        proteinItem.setProgress(proteinPercent);
        mealItems.put(1, proteinItem);

        int total = proteinPercent + carbPercent;
        int fatPercent = 100 - total;
        MacroProgress fatItem = new MacroProgress();
        fatItem.setTitle("Fat");
        fatItem.setProgress(fatPercent);
        mealItems.put(2, fatItem);

        LinearLayout linearLayout = findViewById(R.id.macros_ratio_layout);
        // fatPercent is 100 minus the other two shares, so it turns negative when they exceed 100
        // (for example 70 and 40), and the section is then hidden.
        if (carbPercent <= 100 && total <= 100 && fatPercent >= 0 && total + fatPercent == 100) {
            linearLayout.setVisibility(View.VISIBLE);
            pieRecyclerView.setVisibility(View.VISIBLE);
            pieRecyclerView.setAdapter(new MacroItemAdapter(mealItems));
        } else {
            linearLayout.setVisibility(View.GONE);
            pieRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the rating chips from the detail's labels and nutrients. It runs on an io thread from
     * bindFoodDetail, reads values not scaled by ratioFactor, and reads measureLabel. The second
     * SmartRatingItem argument is true only for High Calorie, High Sugar, High Carb, High
     * Saturated Fat and cautions. The list is not de-duplicated: saturated fat above 10 g adds
     * High Saturated Fat twice.
     */
    private List<SmartRatingItem> buildHealthLabels(FoodDetail foodDetail) {
        List<SmartRatingItem> ratingItems = new ArrayList<>();
        int calorieValue;
        if (foodDetail != null){
            if (foodDetail.getDietLabels() != null && foodDetail.getDietLabels().size() > 0) {
                for (int index = 0; index < foodDetail.getDietLabels().size(); index++) {
                    String label = foodDetail.getDietLabels().get(index);
                    SmartRatingItem smartItem = new SmartRatingItem(label, false);
                    ratingItems.add(smartItem);
                }
            }
            if (foodDetail != null && foodDetail.getHealthLabels() != null && foodDetail.getHealthLabels().size() > 0) {
                for (int index = 0; index < foodDetail.getHealthLabels().size(); index++) {
                    String healthLabel = foodDetail.getHealthLabels().get(index);
                    // Only these four upper-case health labels become chips directly; other health
                    // labels are read only by the checks below.
                    if (healthLabel.equals("GLUTEN_FREE") || healthLabel.equals("KETO_FRIENDLY") || healthLabel.equals("DAIRY_FREE") || healthLabel.equals("WHEAT_FREE")) {
                        SmartRatingItem smartItem = new SmartRatingItem(healthLabel, false);
                        ratingItems.add(smartItem);
                    }
                }
            }

            // Calorie chips apply only to Serving or Whole measures: under 250 gives Low Calorie,
            // over 400 gives High Calorie, and values in between add neither.
            if (this.measureLabel.contains("Serving") || this.measureLabel.contains("Whole")) {
                if (foodDetail != null && foodDetail.getCalories() < 250) {
                    SmartRatingItem smartItem = new SmartRatingItem("Low Calorie", false);
                    ratingItems.add(smartItem);
                }
                if (foodDetail != null && foodDetail.getCalories() > 400) {
                    SmartRatingItem smartItem = new SmartRatingItem("High Calorie", true);
                    ratingItems.add(smartItem);
                }
            }

            if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getFiber() != null && foodDetail.getTotalNutrients().fiber.quantity > 5.0d) {
                SmartRatingItem smartItem = new SmartRatingItem("High Fiber", false);
                ratingItems.add(smartItem);
            }
            if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getSugar() != null && foodDetail.getTotalNutrients().sugar.quantity >= 5.0d) {
                SmartRatingItem smartItem = new SmartRatingItem("High Sugar", true);
                ratingItems.add(smartItem);
            }

            if (foodDetail.getHealthLabels() != null && foodDetail.getHealthLabels().contains("high-protein")) {
                SmartRatingItem smartItem = new SmartRatingItem("High Protein", false);
                ratingItems.add(smartItem);
            }
            calorieValue = foodDetail.getCalories();
            // Carb grams times 4 are compared with integer-divided calories. At 300 calories, 15 g
            // carbs gives 60 < 75, so Low Carb; 50 g gives 200, which exceeds 300/1.7 ≈ 176.5 with
            // calories over 100, so High Carb.
            if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getCarbs() != null) {
                float carbsCalorieValue = (float) foodDetail.getTotalNutrients().getCarbs().getQuantity() * 4.0f;
                if (carbsCalorieValue < calorieValue / 4) {
                    SmartRatingItem smartItem = new SmartRatingItem("Low Carb", false);
                    ratingItems.add(smartItem);
                }

                if (calorieValue > 100 && carbsCalorieValue > calorieValue / 1.7) {
                    SmartRatingItem smartItem = new SmartRatingItem("High Carb", true);
                    ratingItems.add(smartItem);
                }
            }

            if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getFatSaturated() != null && ((float)foodDetail.getTotalNutrients().getFatSaturated().getQuantity()) > 10.0f) {
                SmartRatingItem saturatedFat = new SmartRatingItem("High Saturated Fat", true);
                ratingItems.add(saturatedFat);
            }
            // At 300 calories, 30 g protein gives 120 > 100, which adds High Protein; the
            // high-protein label check above can add a second one.
            if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getProtien() != null) {
                float proteinCalorieValue = (float) foodDetail.getTotalNutrients().getProtien().getQuantity() * 4.0f;
                if (proteinCalorieValue > calorieValue / 3) {
                    SmartRatingItem smartItem = new SmartRatingItem("High Protein", false);
                    ratingItems.add(smartItem);
                }
            }

        }
        // These checks sit outside the null test, so the method needs a non-null detail; its only
        // caller passes the bound detail.
        if (foodDetail.getHealthLabels() != null && (foodDetail.getHealthLabels().contains("low-sugar") || foodDetail.getHealthLabels().contains("LOW-SUGER") || foodDetail.getHealthLabels().contains("sugar-conscious") || foodDetail.getHealthLabels().contains("SUGAR-CONSCIOUS"))) {
            SmartRatingItem smartItem = new SmartRatingItem("Low Sugar", false);
            ratingItems.add(smartItem);
        }
        if (foodDetail.getHealthLabels() != null && (foodDetail.getHealthLabels().contains("keto-friendly") || foodDetail.getHealthLabels().contains("KETO-FRIENDLY"))) {
            SmartRatingItem smartItem = new SmartRatingItem("Low Carb", false);
            ratingItems.add(smartItem);
        }
        if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getFatSaturated() != null && foodDetail.getTotalNutrients().getFatSaturated().quantity >= 10.0d) {
            SmartRatingItem smartItem = new SmartRatingItem("High Saturated Fat", true);
            ratingItems.add(smartItem);
        }

        // Each caution becomes a flagged chip; calorieValue is reused as the loop counter because
        // its value is no longer read.
        if (foodDetail.getCautions() != null && foodDetail.getCautions().size() > 0) {
            for (calorieValue = 0; calorieValue < foodDetail.getCautions().size(); calorieValue++) {
                String caution = foodDetail.getCautions().get(calorieValue);
                SmartRatingItem smartItem = new SmartRatingItem(caution, true);
                ratingItems.add(smartItem);
            }
        }
        return ratingItems;
    }

    /**
     * An empty list hides the whole rating section, and nothing in this class shows it again on a
     * later bind.
     */
    private void showHealthLabels(List<SmartRatingItem> healthLabels) {
        if (healthLabels.size() > 0) {
            SmartRatingAdapter adapter = new SmartRatingAdapter(this, healthLabels);
            this.ratingRecyclerView.setAdapter(adapter);
        } else {
            findViewById(R.id.smart_food_rating_list_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the spinner from hints, which also refills filteredMeasures; when hints is null or has
     * no measures, the single current label is used instead. The selection is restored only when
     * selectedMeasureIndex is within filteredMeasures; otherwise the new adapter starts at its
     * first entry.
     */
    private void setupMeasureSpinner() {
        List<String> measureNames = new ArrayList<>();
        if (this.hints != null && this.hints.getMeasures().size() > 0) {
            measureNames = buildMeasureLabels(this.hints.getMeasures());
        } else {
            measureNames.add(this.measureLabel);
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.dropdown_layout, measureNames);
        this.measureSpinner.setAdapter(dataAdapter);
        if (this.selectedMeasureIndex < this.filteredMeasures.size()) {
            this.measureSpinner.setSelection(this.selectedMeasureIndex);
        }
    }

    /**
     * Returns every measure's label in list order, nulls included, without the filtering of
     * buildMeasureLabels and without touching filteredMeasures.
     */
    private List<String> extractMeasureLabels(List<Measures> measureList) {
        List<String> measureLabelList = new ArrayList<>();
        for (int index = 0; index < measureList.size(); index++) {
            Measures measure = measureList.get(index);
            String labelMeasure = measure.getLabel();
            measureLabelList.add(labelMeasure);
        }
        return measureLabelList;
    }

    /**
     * Makes detail the current one and redraws everything derived from it: rating chips, title,
     * calories, fat, protein, carbs, the macro split and the nutrient rows. Every amount is the
     * stored quantity times ratioFactor, so the amount watcher only has to change ratioFactor and
     * call this again.
     */
    private void bindFoodDetail(FoodDetail detail) {
        try {
            LinkedHashMap<String, NutrientItem> nutrientLabels = new LinkedHashMap<>();
            if (detail != null) {
                this.foodDetail = detail;
                // Rating labels are built asynchronously, then shown in the rating list
                Observable.fromCallable(new Callable<List<SmartRatingItem>>() {
                    @Override
                    public List<SmartRatingItem> call() throws Exception {
                        return FoodDetailNewActivity.this.buildHealthLabels(FoodDetailNewActivity.this.foodDetail);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<SmartRatingItem>>() {
                    @Override
                    public void call(List<SmartRatingItem> smartItems) {
                        FoodDetailNewActivity.this.showHealthLabels(smartItems);
                    }
                });
                this.addFoodButton.setVisibility(View.VISIBLE);
                this.toolbar.setTitle("");
                // servingQuantity is refreshed from the new detail's first parsed ingredient, and
                // the next amount edit relies on it.
                this.servingQuantity = getServingQuantity();
                detail.getFood();
                if (this.fromSaved) {
                    if (this.hints != null ) {
                        // The title is the hint's food label with only its first letter
                        // upper-cased, so "CHICKEN breast" becomes "Chicken breast". The label
                        // must be non-empty for substring to succeed.
                        this.titleText.setText((this.hints.getFood().getLabel()).substring(0, 1).toUpperCase() + this.hints.getFood().getLabel().substring(1).toLowerCase());
                        this.toolbar.setTitle((this.hints.getFood().getLabel()).substring(0, 1).toUpperCase() + this.hints.getFood().getLabel().substring(1).toLowerCase());
                    }

                } else {
                    if (this.hints != null) {
                        this.titleText.setText((this.hints.getFood().getLabel()).substring(0, 1).toUpperCase() + this.hints.getFood().getLabel().substring(1).toLowerCase());
                        this.toolbar.setTitle((this.hints.getFood().getLabel()).substring(0, 1).toUpperCase() + this.hints.getFood().getLabel().substring(1).toLowerCase());
                    }

                }

                // saveFood stored calories multiplied by the ratio, so dividing by the stored
                // ratio recovers one unit: 300 stored with ratio 2 gives 150, which is then shown
                // as 150 times ratioFactor. A zero ratio leaves the calories as they are.
                if (this.foodDetail.getRatioFactor() != 0.0f)
                    this.calories = (int) (this.foodDetail.getCalories() / this.foodDetail.getRatioFactor());
                else
                    this.calories = this.foodDetail.getCalories();
                String label = CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());
                // The scaled calories are truncated to int before conversion, so 150 at ratio 1.5
                // passes 225; the unit label and conversion come from CalorieUnitUtils.
                int energy = CalorieUnitUtils.convertCalories(getApplicationContext(), (int) (this.calories * this.ratioFactor));
                this.calorieText.setText(String.valueOf(this.numberFormat.format(energy) + " " + label));
                if (this.foodDetail.getTotalNutrients().getFat() != null) {
                    double fatQuantity = this.foodDetail.getTotalNutrients().getFat().getQuantity();
                    this.fat = (float) (fatQuantity * this.ratioFactor);
                    this.fatText.setText(String.valueOf(this.decimalFormat.format(this.fat) + " " + getString(R.string.grams)));
                }
                if (this.foodDetail.getTotalNutrients().getFatSaturated() != null) {
                        this.foodDetail.getTotalNutrients().getFatSaturated().getUnit();
                        NutrientItem item = new NutrientItem();
                        item.setNutrientName("Saturated Fat");
                        // The locale-formatted value is normalized to a '.' separator before
                        // parsing; a NumberFormatException is caught at the end of the method.
                        item.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(this.decimalFormat.format(this.foodDetail.getTotalNutrients().getFatSaturated().getQuantity() * this.ratioFactor))));
                        nutrientLabels.put("Saturated Fat", item);
                } else {
                    // A missing nutrient still gets a row with value 0, so a non-null detail
                    // always yields the same ten rows.
                    NutrientItem item = new NutrientItem();
                    item.setNutrientName("Saturated Fat");
                    item.setNutrientValue(0.0f);
                    nutrientLabels.put("Saturated Fat", item);
                }
                if (this.foodDetail.getTotalNutrients().getFatMonoSaturtated() != null) {
                    this.foodDetail.getTotalNutrients().getFatMonoSaturtated().getUnit();
                    NutrientItem item = new NutrientItem();
                    item.setNutrientName("MonoSaturated Fat");
                    // Formatting and parsing back rounds each row to at most two decimals: 0.4567
                    // at ratio 2 becomes 0.91.
                    item.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(this.decimalFormat.format(this.foodDetail.getTotalNutrients().getFatMonoSaturtated().getQuantity() * this.ratioFactor))));
                    nutrientLabels.put("MonoSaturated Fat", item);
                } else {
                    NutrientItem item = new NutrientItem();
                    item.setNutrientName("MonoSaturated Fat");
                    item.setNutrientValue(0.0f);
                    nutrientLabels.put("MonoSaturated Fat", item);
                }

                if (this.foodDetail.getTotalNutrients().getSugar() != null) {
                        this.foodDetail.getTotalNutrients().getSugar().getUnit();
                        NutrientItem item = new NutrientItem();
                        item.setNutrientName("Sugar");
                        item.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(this.decimalFormat.format(this.foodDetail.getTotalNutrients().getSugar().getQuantity() * this.ratioFactor))));
                        nutrientLabels.put("Sugar", item);
                } else {
                    NutrientItem item = new NutrientItem();
                    item.setNutrientName("Sugar");
                    item.setNutrientValue(0.0f);
                    nutrientLabels.put("Sugar", item);
                }
                if (this.foodDetail.getTotalNutrients().getProtien() != null) {
                    this.proteinText.setVisibility(View.VISIBLE);
                    // protein is kept in a field because the macro split reads it. If this detail
                    // has no protein entry, the value from an earlier bind, or 0, is used there.
                    this.protein = (float) (this.foodDetail.getTotalNutrients().getProtien().getQuantity() * this.ratioFactor);
                    this.proteinText.setText(String.valueOf(this.decimalFormat.format(this.protein) + " " + getString(R.string.grams)));
                }
                if (this.foodDetail.getTotalNutrients().getFiber() != null) {
                        this.foodDetail.getTotalNutrients().getFiber().getUnit();
                        NutrientItem item = new NutrientItem();
                        item.setNutrientName("Fiber");
                        item.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(this.decimalFormat.format(this.foodDetail.getTotalNutrients().getFiber().getQuantity() * this.ratioFactor))));
                        nutrientLabels.put("Fiber", item);
                } else {
                    NutrientItem item = new NutrientItem();
                    item.setNutrientName("Fiber");
                    item.setNutrientValue(0.0f);
                    nutrientLabels.put("Fiber", item);
                }

                if (this.foodDetail.getTotalNutrients().getCholesterol() != null) {
                        this.foodDetail.getTotalNutrients().getCholesterol().getUnit();
                        NutrientItem item = new NutrientItem();
                        item.setNutrientName("Cholesterol");
                        item.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(this.decimalFormat.format(this.foodDetail.getTotalNutrients().getCholesterol().getQuantity() * this.ratioFactor))));
                        nutrientLabels.put("Cholesterol", item);
                } else {
                    NutrientItem item = new NutrientItem();
                    item.setNutrientName("Cholesterol");
                    item.setNutrientValue(0.0f);
                    nutrientLabels.put("Cholesterol", item);
                }
                if (this.foodDetail.getTotalNutrients().getSodium() != null) {
                        this.foodDetail.getTotalNutrients().getSodium().getUnit();
                        NutrientItem item = new NutrientItem();
                        item.setNutrientName("Sodium");
                        item.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(this.decimalFormat.format(this.foodDetail.getTotalNutrients().getSodium().getQuantity() * this.ratioFactor))));
                        nutrientLabels.put("Sodium", item);
                } else {
                    NutrientItem item = new NutrientItem();
                    item.setNutrientName("Sodium");
                    item.setNutrientValue(0.0f);
                    nutrientLabels.put("Sodium", item);
                }
                if (this.foodDetail.getTotalNutrients().getCalcium() != null) {
                        this.foodDetail.getTotalNutrients().getCalcium().getUnit();
                        NutrientItem item = new NutrientItem();
                        item.setNutrientName("Calcium");
                        item.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(this.decimalFormat.format(this.foodDetail.getTotalNutrients().getCalcium().getQuantity() * this.ratioFactor))));
                        nutrientLabels.put("Calcium", item);
                } else {
                    NutrientItem item = new NutrientItem();
                    item.setNutrientName("Calcium");
                    item.setNutrientValue(0.0f);
                    nutrientLabels.put("Calcium", item);
                }
                if (this.foodDetail.getTotalNutrients().getIron() != null) {
                        this.foodDetail.getTotalNutrients().getIron().getUnit();
                        NutrientItem item = new NutrientItem();
                        item.setNutrientName("Iron");
                        item.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(this.decimalFormat.format(this.foodDetail.getTotalNutrients().getIron().getQuantity() * this.ratioFactor))));
                        nutrientLabels.put("Iron", item);
                } else {
                    NutrientItem item = new NutrientItem();
                    item.setNutrientName("Iron");
                    item.setNutrientValue(0.0f);
                    nutrientLabels.put("Iron", item);
                }
                // The macro split is drawn only when carbs are present; calories goes in per unit
                // and is scaled inside updateMacrosRatio.
                if (this.foodDetail.getTotalNutrients().getCarbs() != null) {
                double carbsQuantity = this.foodDetail.getTotalNutrients().getCarbs().getQuantity();
                this.carbs = (float) (this.ratioFactor * carbsQuantity);
                this.carbsText.setText(String.valueOf(this.decimalFormat.format(this.carbs) + " " + getString(R.string.grams)));

                updateMacrosRatio( calories , this.carbs , this.protein);
            }
            }
            // The vitamin rows sit outside the detail != null block and read the foodDetail field,
            // so a null detail rebuilds the list with only these two rows from the detail already
            // held.
            if (this.foodDetail.getTotalNutrients().getVitaminA() != null) {
                    this.foodDetail.getTotalNutrients().getVitaminA().getUnit();
                    NutrientItem item = new NutrientItem();
                    item.setNutrientName("Vitamin A");
                    item.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(this.decimalFormat.format(this.foodDetail.getTotalNutrients().getVitaminA().getQuantity() * this.ratioFactor))));
                    nutrientLabels.put("Vitamin A", item);
            } else {
                NutrientItem item = new NutrientItem();
                item.setNutrientName("Vitamin A");
                item.setNutrientValue(0.0f);
                nutrientLabels.put("Vitamin A", item);
            }
            if (this.foodDetail.getTotalNutrients().getVitC() != null) {
                    this.foodDetail.getTotalNutrients().getVitC().getUnit();
                    NutrientItem item = new NutrientItem();
                    item.setNutrientName("Vitamin C");
                    item.setNutrientValue(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(this.decimalFormat.format(this.foodDetail.getTotalNutrients().getVitC().getQuantity() * this.ratioFactor))));
                    nutrientLabels.put("Vitamin C", item);
            } else {
                NutrientItem item = new NutrientItem();
                item.setNutrientName("Vitamin C");
                item.setNutrientValue(0.0f);
                nutrientLabels.put("Vitamin C", item);
            }

            // Row order follows insertion into the LinkedHashMap: Saturated Fat, MonoSaturated
            // Fat, Sugar, Fiber, Cholesterol, Sodium, Calcium, Iron, Vitamin A, Vitamin C.
            List<String> nutrientNames = new ArrayList<>(nutrientLabels.keySet());
            NutrientAdapter2 adapter = new NutrientAdapter2(this, nutrientNames, nutrientLabels);
            this.nutrientRecyclerView.setAdapter(adapter);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            AppInitializer.logError(e);
        }
    }





    //save foodDetail after updating amount and mealType
    private void saveFood() {
        // An empty amount shows a prompt, and an amount that parses to 0 does nothing and shows no
        // message. The saved figures come from ratioFactor; the parsed amount only decides whether
        // to save.
        if (!this.amountEditText.getText().toString().equals("")) {
            try {
                float newRatioFactor = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(this.amountEditText.getText().toString()));
                if (newRatioFactor != 0.0f) {
                    if (this.foodDetail != null) {
                        // Stores the current ratio; if a tag is set it is set again with
                        // ratioFactor below.
                        this.foodDetail.setRatioFactor(this.ratioFactor);
                        // Calories are recomputed from the energy nutrient when it exists, else
                        // from the stored calories; energy 120 at ratio 2.5 stores 300.
                        // bindFoodDetail later divides by the stored ratio to get one unit back.
                        if (this.foodDetail.getTotalNutrients() == null || this.foodDetail.getTotalNutrients().getEnergy() == null) {
                            this.foodDetail.setCalories((int) (this.foodDetail.getCalories() * this.ratioFactor));
                        } else {
                            this.foodDetail.setCalories((int) (this.foodDetail.getTotalNutrients().getEnergy().getQuantity() * this.ratioFactor));
                        }
                        // A food_name extra overrides the detail's food name.
                        if (getIntent().getStringExtra("food_name") != null) {
                            this.foodDetail.setFood(getIntent().getStringExtra("food_name"));
                        }
                    }
                    if (this.tag != null && this.healthLabels != null && !this.healthLabels.isEmpty() && this.foodDetail != null) {
                        this.foodDetail.setHealthLabels(this.healthLabels);
                    }
                    // With a tag, the date part is kept and the meal part is replaced by the
                    // current meal, with Snacks written as "Snacs", which mealTypeIndex maps back
                    // to the Snacks chip. The date part also yields the week and month labels; if
                    // it does not parse as yyyy-MM-dd, those stay unchanged and saving continues.
                    if (this.tag != null) {
                        this.foodDetail.setRatioFactor(this.ratioFactor);
                        String[] values = this.tag.split("\\$");
                        if (this.mealType.equals("Snacks")) {
                            this.mealType = "Snacs";
                        }
                        this.tag = values[0] + "$" + this.mealType;
                        this.foodDetail.setTag(this.tag);
                        this.foodDetail.setMeasure(this.measureLabel);
                        this.foodDetail.setDate(values[0]);
                        try {
                            Date date2 = new SimpleDateFormat("yyyy-MM-dd").parse(values[0]);
                            String week = CalendarUtils.getWeekLabelForDate(date2);
                            String month = CalendarUtils.formatMonthYear(date2);
                            this.foodDetail.setWeek(week);
                            this.foodDetail.setMonth(month);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (this.hints != null && this.hints.getFood().getImage() != null) {
                        this.foodDetail.setImage(this.hints.getFood().getImage());
                    }
                    // hints is serialized with its measures replaced by filteredMeasures, the list
                    // the spinner showed, so reopening this saved entry works from that list. The
                    // replacement also stays on this.hints for the rest of the activity.
                    Gson gson = new Gson();
                    this.hints.setMeasures(this.filteredMeasures);
                    String hints = gson.toJson(this.hints);
                    this.foodDetail.setHints(hints);
                    // Edits go to updateFoodDetail with the original key and return early; new
                    // entries get any health labels and go to saveFoodDetail.
                    if (this.isEditing) {
                        this.foodDetail.setKey(this.key);
                        this.foodDetail.setIsfavorite(String.valueOf(this.favorite));
                        this.presenter.updateFoodDetail(this.foodDetail);
                        return;
                    }
                    if (!this.healthLabels.isEmpty()) {
                        this.foodDetail.setHealthLabels(this.healthLabels);
                    }
                    this.foodDetail.setIsfavorite(String.valueOf(this.favorite));
                    this.presenter.saveFoodDetail(this.foodDetail);
                }
            } catch (NumberFormatException e) {
                // This report records only the error text, while the amount watcher's report also
                // adds the trace and the typed text.
                CustomKeysAndValues event = new CustomKeysAndValues.Builder().putString("error", e.toString()).build();
                FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                instance.setCustomKeys(event);
                instance.recordException(new RuntimeException("AppNumberFormatException"));
                e.printStackTrace();
            }
        } else {
            this.dialogs.showMessage(getString(R.string.please_provide_value), getString(R.string.ok));
        }
    }

    /**
     * Shows the delete confirmation: Delete calls confirmDelete and No only dismisses. The dialog
     * is created before the listeners are set so both lambdas can close it.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewInflated = inflater.inflate(R.layout.delete_food_dialog, null);
        Button deleteButton = viewInflated.findViewById(R.id.delete);
        Button noButton = viewInflated.findViewById(R.id.no);
        builder.setView(viewInflated);
        final AlertDialog dialog = builder.create();
        deleteButton.setOnClickListener(v -> confirmDelete(dialog, v));
        noButton.setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();
    }

    /**
     * deleted is set before the presenter call, so onFoodChanged treats the next change as a
     * deletion whatever code it receives.
     */
    private void confirmDelete(AlertDialog dialog, View v) {
        this.deleted = true;
        this.presenter.saveUntaggedFoodDetail(this.foodDetail);
        dialog.dismiss();
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The toolbar's up arrow closes the screen without saving.
     */
    private void onNavigationClicked(View view) {
        finish();
    }
    

    /**
     * Quantity of the first parsed ingredient, or 1 when there are no ingredients or the
     * ingredient or parsed list is empty.
     */
    private float getServingQuantity() {
        List<Ingred> ingredients = this.foodDetail.getIngredients();
        float quantity = 1.0f;
        if (ingredients != null && !ingredients.isEmpty() && !ingredients.get(0).getParsed().isEmpty()) {
            quantity = ingredients.get(0).getParsed().get(0).getQuantity();
        }
        return quantity;
    }

    /**
     * Resets a saved detail's amount to one unit: every branch sets ratioFactor to 1. The field
     * shows 100 for Gram or Milliliter when the serving quantity is not 1, and 1 otherwise. This
     * runs before the amount watcher is attached, so setText causes no rebind.
     */
    private void setDefaultAmount() {
        this.measureLabel = this.foodDetail.getMeasure();
        this.servingQuantity = getServingQuantity();
        if (this.servingQuantity != 1.0f) {
            if ((this.measureLabel.equals("Gram") || this.measureLabel.equals("Milliliter")) && this.ratioFactor == 1.0f) {
                this.ratioFactor = 1.0f;
                this.amountEditText.setText(String.valueOf(100));
            } else if (this.measureLabel.equals("Gram") || this.measureLabel.equals("Milliliter")) {
                this.ratioFactor = 1.0f;
                this.amountEditText.setText(String.valueOf(this.decimalFormat.format((double) (this.ratioFactor * 100.0f))));
            } else {
                this.ratioFactor = 1.0f;
                this.amountEditText.setText(String.valueOf(this.decimalFormat.format((double) this.ratioFactor)));
            }
        } else {
            this.ratioFactor = 1.0f;
            this.amountEditText.setText(String.valueOf(this.decimalFormat.format((double) this.ratioFactor)));
        }
    }

    /**
     * Restores a stored amount. ratioFactor comes from the detail and is shown as grams (ratio
     * times 100, so 2.5 shows 250) for Gram or Milliliter when the serving quantity is not 1.
     * Otherwise the raw ratio is shown through String.valueOf, so 2 shows as 2.0. The first branch
     * applies only when ratioFactor is already 1.
     */
    private void setRatioAmount() {
        this.measureLabel = this.foodDetail.getMeasure();
        this.servingQuantity = getServingQuantity();
        if (this.servingQuantity != 1.0f) {
            if ((this.measureLabel.equals("Gram") || this.measureLabel.equals("Milliliter")) && this.ratioFactor == 1.0f) {
                this.ratioFactor = 1.0f;
                this.amountEditText.setText(String.valueOf(100));
            } else if (this.measureLabel.equals("Gram") || this.measureLabel.equals("Milliliter")) {
                this.ratioFactor = this.foodDetail.getRatioFactor();
                this.amountEditText.setText(String.valueOf(this.decimalFormat.format((double) (this.ratioFactor * 100.0f))));
            } else {
                this.ratioFactor = this.foodDetail.getRatioFactor();
                this.amountEditText.setText(String.valueOf(this.ratioFactor));
            }
        } else {
            this.ratioFactor = this.foodDetail.getRatioFactor();
            this.amountEditText.setText(String.valueOf(this.ratioFactor));
        }
    }

    /**
     * Installs the toolbar as the action bar with an up arrow; onCreate later routes its
     * navigation click to finish.
     */
    private void setupToolbar() {
        this.toolbar = findViewById(R.id.toolbar);
        this.toolbar.setTitle("");
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Supplies the injected injector so fragments hosted here get their dependencies from it.
     */
    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return this.fragmentInjector;
    }

    /**
     * Lays out a list as a three-column grid with vertical divider decorations and the default
     * item animations.
     */
    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Stamps the loaded detail with the current measureLabel so a later save records that measure,
     * fills in the serving weight line, then binds the detail. A Gram measure hides the weight
     * line.
     */
    @Override
    public void showFoodDetail(FoodDetail detail) {
        detail.setMeasure(this.measureLabel);
        if (this.measureLabel.equals("Gram")) {
            this.servingLayout.setVisibility(View.GONE);
        } else if (Prefs.getServingUnit(getApplicationContext()).equals("Oz")) {
            this.measureText.setText(this.measureLabel);
            double totalWeight = detail.totalWeight;
            extractMeasureLabels(this.hints.getMeasures());
            // Labels containing Fluid ounce, Bottle, Milliliter or Can are divided by 29.57 and
            // shown in Fl. oz, others by 28.34 as Oz; a 355 g Can shows 12.01 Fl. oz.
            if (this.measureLabel.contains("Fluid ounce") || this.measureLabel.contains("Bottle") || this.measureLabel.contains("Milliliter") || this.measureLabel.contains("Can")) {
                this.totalWeightText.setText(this.decimalFormat.format(totalWeight / 29.57d) + " Fl. oz");
            } else {
                this.totalWeightText.setText(this.decimalFormat.format(totalWeight / 28.34d) + " Oz");
            }
            this.servingLayout.setVisibility(View.VISIBLE);
        } else {
            this.measureText.setText(this.measureLabel);
            double weight = detail.totalWeight;
            // In gram mode the weight is truncated to a whole number, with ml as the unit for the
            // same liquid labels and g otherwise.
            this.totalWeightText.setText(String.valueOf((int) weight));
            extractMeasureLabels(this.hints.getMeasures());
            if (this.measureLabel.contains("Fluid ounce") || this.measureLabel.contains("Bottle") || this.measureLabel.contains("Milliliter") || this.measureLabel.contains("Can")) {
                this.unitText.setText("ml");
            } else {
                this.unitText.setText("g");
            }
            this.servingLayout.setVisibility(View.VISIBLE);
        }
        bindFoodDetail(detail);
    }

    /**
     * Wraps the base context with ViewPump so this activity's view inflation goes through
     * ViewPump.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Shows or hides the injected progress helper as the view callback asks.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            progressHelper.show(this);
        } else {
            progressHelper.hide();
        }
    }

    @Override
    public void showSelroBexFood(ActionEvent actionEvent) {

    }

    /**
     * Closes the screen 1.3 seconds later so the confirmation message stays visible for a moment
     * first.
     */
    private void finishDelayed() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FoodDetailNewActivity.this.finish();
            }
        }, 1300L);
    }

    /**
     * A confirmed delete always shows the deleted message, opens NewMainActivity (either
     * fresh-user value starts it) and finishes at once. Otherwise, 1, 2 and 3 show the added,
     * updated or deleted message and finish after the delay. 10 reports that the detail could not
     * be loaded and keeps the screen open, 11 and 12 report the favorite change, and other codes
     * are ignored.
     */
    @Override
    public void onFoodChanged(int changeType) {
        if (this.deleted) {
            this.dialogs.showMessage(getString(R.string.food_deleted), getString(R.string.ok));
            if (!AppPrefs.getBoolean("is_fresh_user", false)) {
                startActivity(new Intent(getApplicationContext(), NewMainActivity.class));
            } else {
                startActivity(new Intent(getApplicationContext(), NewMainActivity.class));
            }
            finish();
        } else if (changeType == 1) {
            this.dialogs.showMessage(getString(R.string.food_added_to_diary),getString(R.string.ok));
            finishDelayed();
        } else if (changeType == 2) {
            this.dialogs.showMessage(getString(R.string.food_updated),getString(R.string.ok));
            finishDelayed();
        } else if (changeType == 3) {
            this.dialogs.showMessage(getString(R.string.food_deleted),getString(R.string.ok));
            finishDelayed();
        } else if (changeType == 10) {
            this.dialogs.showMessage(getString(R.string.unable_to_get_food_detail),getString(R.string.ok));
        } else if (changeType == 11) {
            this.dialogs.showMessage(getString(R.string.add_to_favorite), getString(R.string.ok));
        }else if (changeType == 12) {
            this.dialogs.showMessage(getString(R.string.remove_from_favorite), getString(R.string.ok));
        }
    }

    /**
     * The saved-list flag is read again from the intent. A detail not from the saved list gets
     * menu_home, a saved one gets menu_favorite, and otherwise no menu is inflated. In both menus
     * a stored isfavorite of "true" shows the filled favorite icon and sets favorite, which
     * saveFood later writes back.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean fromSavedExtra = getIntent().getBooleanExtra("food_from_saved", false);
        if (this.foodDetail != null && !fromSavedExtra) {
            getMenuInflater().inflate(R.menu.menu_home, menu);
            if (this.foodDetail != null && this.foodDetail.getIsfavorite() != null && this.foodDetail.getIsfavorite().equals("true")) {
                menu.findItem(R.id.action_favorite_detail).setIcon(R.drawable.ic_action_favorite_filled);
                this.favorite = true;
            }
        }
        if (fromSavedExtra) {
            getMenuInflater().inflate(R.menu.menu_favorite, menu);
            if (this.foodDetail != null && this.foodDetail.getIsfavorite() != null && this.foodDetail.getIsfavorite().equals("true")) {
                menu.findItem(R.id.action_favorite_detail).setIcon(R.drawable.ic_action_favorite_filled);
                this.favorite = true;
            }
        }
        return true;
    }

    /**
     * Delete opens the confirmation dialog. The favorite item flips favorite, swaps the icon, sets
     * the detail's isfavorite string and sends the new flag to the presenter; other items go to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_delete) {
            showDeleteDialog();
            return true;
        } else if (id == R.id.action_favorite_detail) {
            if (!this.favorite) {
                item.setIcon(R.drawable.ic_action_favorite_filled);
                this.foodDetail.setIsfavorite("true");
                this.presenter.updateFoodDetailFlag(true , this.foodDetail);
                this.favorite = true;
            } else {
                this.favorite = false;
                item.setIcon(R.drawable.ic_action_favorite_border);
                this.foodDetail.setIsfavorite("false");
                this.presenter.updateFoodDetailFlag(false , this.foodDetail);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
