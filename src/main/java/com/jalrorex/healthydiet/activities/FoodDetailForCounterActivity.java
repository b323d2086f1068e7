/*
 * Shows one custom food's nutrition, scaled by a quantity the user types, and lets the user add it
 * to a diet plan, update an existing plan entry, mark it as a favorite or delete it. onCreate
 * reads the food, plan and flags from intent extras, derives the starting quantity factor, and
 * fills the calorie, macro and nutrient views. A text watcher on the quantity field recomputes the
 * same numbers whenever the input changes. Smart ratings are built on an IO thread and shown on
 * the main thread. The CustomFood instance is the shared state that the save, favorite and delete
 * actions change and hand to the injected presenter, which reports results back through setLoading
 * and onFoodChanged.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.ChipSelectAdapter;
import adapters2.NutrientAdapter2;
import adapters2.SmartRatingAdapter;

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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AppInitializer;
import analytics.DialogHelper;
import androidx.recyclerview.widget.DividerItemDecoration;


import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.HintsNew;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.diet.NutrientItem;
import app.diet.SmartRatingItem;

import events.ActionEvent;

import com.bumptech.glide.Glide;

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
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the presenter's view callbacks, so the presenter drives the loading indicator and the
 * result dialogs shown here.
 */
public class FoodDetailForCounterActivity extends AppCompatActivity implements FoodDetailPresenter.FoodDetailView{

    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * The food whose values are shown and saved. It comes from the "custom_food" extra, or from
     * the FoodDetail when that holds one, and in update mode it is replaced by the plan's food.
     */
    private CustomFood customFood;

    private FoodDetail foodDetail;

    private RecyclerView smartRatingList, nutrientList;

    private TextView nutritionPerServingView, calorieAmountView, titleView,
            totalFatView, proteinView, carbsView, caloriesPerMeasureView, macrosPerServingView;

    /**
     * The order matters: a chip's position indexes this array, so the strings here are also the
     * values dietType takes and that indexOfMealType looks up.
     */
    private String[] mealTypes = {"Breakfast", "Lunch", "Snacs", "Dinner"};

    /**
     * Optional "tag" extra; when it is non-empty, the part after the first '$' becomes the initial
     * meal type.
     */
    private String tag;

    private HintsNew hints;

    @Inject
    LoadingHelper loadingIndicator;

    @Inject
    FoodDetailPresenter presenter;

    @Inject
    DialogHelper dialogHelper;

    private Button addFoodButton;

    private Spinner measureSpinner;

    private EditText quantityInput;

    /**
     * measureIndex is never assigned in this class, so it keeps its default 0 and selects the only
     * spinner entry.
     */
    private int key, measureIndex;

    private DecimalFormat decimalFormat;

    private Toolbar toolbar;

    private NumberFormat numberFormat;

    /**
     * quantityFactor is the amount the user entered, and every displayed nutrient is the food's
     * stored value multiplied by it. The three macro amounts hold the results of that scaling.
     */
    private float quantityFactor, proteinAmount, fatAmount, carbAmount;

    /**
     * dietType holds one of the mealTypes display names, such as "Lunch". It is turned into a plan
     * key like "lunch_diet" only when a plan is saved.
     */
    private String measure, dietType;

    private boolean isFoodViewed = false, isDietViewed = false,
            isFromSaved = false;

    /**
     * Calories for the current quantity, truncated to an int. saveFoodToPlan writes this value
     * back into the food, so it must be recomputed before any save.
     */
    private int calories;

    private ProgressBar progressBar;

    private List<String> stringList = new ArrayList<>();

    /**
     * Mirrors the food's "true"/"false" favorite string and lets the menu toggle know which way to
     * flip.
     */
    private boolean isFavorite;

    /**
     * Per-unit calories parsed from the food's kcal string, used only when the ratio factor is 0.
     * It is cached so the text watcher can reuse it without parsing again; it stays 0 when the
     * string is absent.
     */
    private float kclPerUnit = 0;

    private ImageView foodImage;

    private LinearLayout ingredientsLayout, carbLayout, proteinLayout, highCalorieLayout;

    private DietAndExercisePlan dietPlan;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation for this activity passes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    public void setLoading(boolean show) {
        // Forwards to the injected loading helper; the presenter calls this around its work.
        if (show){
            loadingIndicator.show(this);
        } else {
            loadingIndicator.hide();
        }
    }

    @Override
    public void onFoodChanged(int type) {
        // Maps presenter result codes to messages: 1 added to plan, 2 updated, 3 deleted, 4 added,
        // 10 detail load failed, 11 and 12 favorite added or removed. Any other code shows
        // nothing.
        if (type == 1){
            dialogHelper.showMessage(getString(R.string.food_added_to_diet_plan), getString(R.string.ok));

        }  else if (type == 2){
            dialogHelper.showMessage(getString(R.string.food_updated), getString(R.string.ok));

        } else if (type == 3){
            dialogHelper.showMessage(getString(R.string.food_deleted), getString(R.string.ok));

        } else if (type == 4) {
            dialogHelper.showMessage(getString(R.string.food_added), getString(R.string.ok));

        } else if (type == 10) {
            dialogHelper.showMessage(getString(R.string.unable_to_get_food_detail), getString(R.string.ok));

        }  else if (type == 11) {
            dialogHelper.showMessage(getString(R.string.add_to_favorite), getString(R.string.ok));

        } else if (type == 12) {
            dialogHelper.showMessage(getString(R.string.remove_from_favorite), getString(R.string.ok));

        }
    }

    @Override
    public void showSelroBexFood(ActionEvent actionEvent) {

    }

    @Override
    public void showFoodDetail(FoodDetail foodDetail) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout picks up its attributes.
        setTheme(R.style.AppThemeGreen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getWindow().setStatusBarColor(getResources().getColor(R.color.pink_dark));
        // Injection has to come before the first use of dialogHelper and presenter below, because
        // the @Inject fields are null until then.
        AppInitializer.inject(this);
        setContentView(R.layout.food_detail_new_custom);

        setupToolbar();

        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        // "#.##" keeps at most two decimals and uses the device locale's separator, so a fat
        // amount of 3.456 g shows as "3.46" or "3,46".
        decimalFormat = new DecimalFormat("#.##", symbols);
        numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());

        CoordinatorLayout coordinatorLayout = findViewById(R.id.main_content);
        dialogHelper.setRootView(coordinatorLayout);

        // Registers this activity as the presenter's view so that its save, update and delete
        // results come back to onFoodChanged.
        presenter.setView(this);

        progressBar = findViewById(R.id.progress_bar);


        smartRatingList = findViewById(R.id.smart_rating_listview);

        // Only the smart rating list gets the three-column grid; the nutrient list uses whatever
        // its layout defines.
        setupRecyclerView(smartRatingList, this);

        nutrientList = findViewById(R.id.nutrient_recyclerview);

        nutritionPerServingView = findViewById(R.id.nutrition_per_serving);

        calorieAmountView = findViewById(R.id.calorie_amount);

        totalFatView = findViewById(R.id.total_fat);

        proteinView = findViewById(R.id.protein);

        carbsView = findViewById(R.id.carbs);

        titleView = findViewById(R.id.title);

        caloriesPerMeasureView = findViewById(R.id.calories_per_measure);

        ingredientsLayout = findViewById(R.id.ingred_view_layout);

        foodImage = findViewById(R.id.food);

        proteinLayout = findViewById(R.id.protein_containing_layout);

        carbLayout = findViewById(R.id.carb_containing_layout);

        highCalorieLayout = findViewById(R.id.high_calorie_containing_layout);

        macrosPerServingView = findViewById(R.id.macros_per_serving);

        quantityInput = findViewById(R.id.number_of_cups);

        measureSpinner = findViewById(R.id.measure_spinner);

        addFoodButton = findViewById(R.id.add_food);

        RecyclerView dietTypeListview = findViewById(R.id.diet_type_listview);

        final ChipSelectAdapter chipSelectAdapter = new ChipSelectAdapter(Arrays.asList(mealTypes));

        chipSelectAdapter.setOnChipSelectedListener(new ChipSelectAdapter.OnChipSelectedListener() {
            @Override
            public void onChipSelected(int position) {
                // Chip taps overwrite dietType directly, so the meal type that was last tapped is
                // the one saveFoodToPlan uses.
                dietType = mealTypes[position];
            }
        });

        dietTypeListview.setAdapter(chipSelectAdapter);


        // All of the following state comes from the launching intent. Any extra that is absent is
        // left as null or false.
        foodDetail =  (FoodDetail)getIntent().getSerializableExtra("food_detail");

        customFood = (CustomFood) this.getIntent().getSerializableExtra("custom_food");

        dietPlan =  (DietAndExercisePlan)getIntent().getSerializableExtra("diet_exercise_plan");

        tag = getIntent().getStringExtra("tag");

        isFoodViewed = getIntent().getBooleanExtra("is_food_viewed", false);

        isDietViewed = getIntent().getBooleanExtra("is_diet_viewed", false);

        isFromSaved = getIntent().getBooleanExtra("food_from_saved", false);

        hints = (HintsNew)getIntent().getSerializableExtra("hints");

        // The image is loaded only when the hints extra is present and has an image; otherwise the
        // ImageView keeps its layout default.
        if (hints != null && hints.getFood().getImage() != null){

            Glide.with(this)
                    .load(hints.getFood().getImage())
                    .into(foodImage);

        }

        // Opening from a FoodDetail starts the quantity at the food's stored ratio factor. A
        // missing food or a factor of 0 falls back to 1, so the display never starts scaled to
        // zero.
        if (foodDetail != null) {

            key = foodDetail.getKey();

            if (foodDetail.getCustomFood() != null) {
                // A food embedded in the FoodDetail replaces the one from the "custom_food" extra.
                customFood = foodDetail.getCustomFood();
            }

            if (customFood != null) {

                quantityFactor = customFood.getRatioFactor();

                if (quantityFactor == 0){
                    quantityFactor = 1;
                }

            } else {
                quantityFactor = 1;
            }


            // setText here does not trigger recalculation, because the text watcher is attached
            // further down; that is why the numbers below are computed directly in onCreate.
            quantityInput.setText(String.valueOf(quantityFactor));

        } else {

            // Without a FoodDetail, the stored number of units becomes the starting quantity. When
            // it is null, quantityFactor keeps its default 0, so every scaled value shows as 0
            // until the user types.
            String units = customFood.getNumberOfUnits();

            if (units != null){
                quantityFactor = Float.parseFloat(units);
                quantityInput.setText(units);
            }
        }

        ingredientsLayout.setVisibility(View.VISIBLE);

        // Foods opened from the saved list take their units from the food itself, overriding
        // whatever was derived above, and default to 1 when no units are stored.
        if (isFromSaved) {

            String units = customFood.getNumberOfUnits();

            if (units != null) {

                quantityFactor = Float.parseFloat(units);

                quantityInput.setText(units);

            } else {

                quantityFactor = 1;

            }
        }

        toolbar.setTitle("");

        if (isFromSaved) {

            if (customFood != null && customFood.getCustomfood() != null && !customFood.getCustomfood().equals("")) {
                // Capitalizes only the first character and lowercases the rest, so "gREEN apple"
                // becomes "Green apple". The empty-string check above keeps substring(0, 1) in
                // range on this path.
                titleView.setText(String.format("%s%s", customFood.getCustomfood().substring(0, 1).toUpperCase(),
                        customFood.getCustomfood().substring(1).toLowerCase()));

                toolbar.setTitle(customFood.getCustomfood().substring(0, 1).toUpperCase() +
                        customFood.getCustomfood().substring(1).toLowerCase());
            }


        } else {

            // Unlike the saved path, this path applies the same capitalization without checking
            // for null or empty, so the food name must be present and non-empty here.
            titleView.setText(customFood.getCustomfood().substring(0, 1).toUpperCase()
                    + customFood.getCustomfood().substring(1).toLowerCase());

            toolbar.setTitle(customFood.getCustomfood().substring(0, 1).toUpperCase()
                    + customFood.getCustomfood().substring(1).toLowerCase());
        }


        // Picks the calorie basis in priority order: per-ratio, then per-unit string, then raw.
        // For example, 300 calories stored for a ratio of 2 with a quantity of 3 gives (300 / 2) *
        // 3 = 450. A quantity of 1 with a ratio of 3 gives 100 / 3 = 33.3, which is truncated to
        // 33.
        if (customFood.getRatioFactor()!= 0f) {

            calories = (int)((customFood.getCalorie() / customFood.getRatioFactor()) * quantityFactor);

        } else if (customFood.getKclInString() != null){

            // Parsed once here and kept in kclPerUnit so the text watcher can follow the same
            // branch later.
            kclPerUnit = Float.parseFloat(customFood.getKclInString());

            calories = (int)(kclPerUnit * quantityFactor);

        } else {

            calories = (int)(customFood.getCalorie() * quantityFactor);
        }
        String calorieUnitLabel = CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());
        // The stored count is always in the unit the calculation above uses; only the displayed
        // number and its label go through the user's unit preference.
        int convertedCalories = CalorieUnitUtils.convertCalories(getApplicationContext(), calories);
        calorieAmountView.setText( String.valueOf(numberFormat.format(convertedCalories) + " " + calorieUnitLabel));

        // measure has to be assigned before setupMeasureSpinner and before the smart rating task
        // starts, because both of them read this field.
        measure = customFood.getMeasure();

        setupMeasureSpinner();

        // The macro strings are parsed with Float.parseFloat directly, so each one must be a
        // non-null number using a dot separator. Only the text watcher normalizes the separator in
        // the user's input.
        fatAmount = Float.parseFloat(customFood.getFat()) * quantityFactor;

        carbAmount = Float.parseFloat(customFood.getCarb()) * quantityFactor;

        proteinAmount = Float.parseFloat(customFood.getProtien()) * quantityFactor;

        totalFatView.setText( String.valueOf(decimalFormat.format(fatAmount) + " " + getString(R.string.grams)));

        carbsView.setText( String.valueOf(decimalFormat.format(carbAmount) + " " + getString(R.string.grams)));

        proteinView.setText( String.valueOf(decimalFormat.format(proteinAmount) + " " + getString(R.string.grams)));

        if (this.tag != null && !this.tag.equals("")) {

            // The tag is expected to contain at least one '$'; the second segment is taken as-is,
            // so "x$Lunch" sets dietType to "Lunch".
            dietType = this.tag.split("\\$")[1];

        }


        // In update mode, only the button label changes here; the difference in behavior is
        // handled in saveFoodToPlan through isDietViewed.
        if (isDietViewed) {

            Button addFoodButton = findViewById(R.id.add_food);

            addFoodButton.setText("UPDATE FOOD");
        }

        // This runs after the tag step and wins over it whenever the extra matches a known key. An
        // unknown or missing key keeps whatever dietType already held.
        dietType = resolveDietType(getIntent().getStringExtra("diet_type"));

        // A null or unrecognized dietType selects index 0, so the Breakfast chip is highlighted
        // even though dietType itself stays null until a chip is tapped.
        chipSelectAdapter.setSelectedIndex(indexOfMealType(dietType));

        // The toolbar's up arrow simply closes this screen.
        toolbar.setNavigationOnClickListener((View v) -> finishActivity(v));


        coordinatorLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // Removes itself on the first layout pass, so this listener runs at most once.
                coordinatorLayout.removeOnLayoutChangeListener(this);


            }
        });

        addFoodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both adding and updating go through saveFoodToPlan, which decides between them
                // from the intent extras and the flags.
                saveFoodToPlan();

            }
        });

        quantityInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty input is ignored, so clearing the field leaves the last computed values on
                // screen instead of showing zeros.
                if (!quantityInput.getText().toString().equals("")) {
                    try {
                        // The separator is normalized before parsing so that input such as "1,5"
                        // from a comma-decimal keyboard can be parsed. Input that still fails to
                        // parse falls into the catch below and leaves the previous values in
                        // place.
                        quantityFactor = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(quantityInput.getText().toString()));

                        fatAmount = Float.parseFloat(customFood.getFat()) * (quantityFactor);

                        carbAmount = Float.parseFloat(customFood.getCarb()) * (quantityFactor);

                        proteinAmount = Float.parseFloat(customFood.getProtien()) * (quantityFactor);

                        // quantityFactor is assigned above before this call because showNutrients
                        // scales every nutrient by the field, not by an argument.
                        showNutrients(customFood);

                        // Uses the same basis order as onCreate, except that the per-unit branch
                        // tests the cached kclPerUnit instead of re-reading the string.
                        if (customFood.getRatioFactor() != 0f) {

                            calories = (int) ((customFood.getCalorie() / customFood.getRatioFactor()) * quantityFactor);

                        } else if (kclPerUnit != 0) {

                            calories = (int) (kclPerUnit * quantityFactor);

                        } else {

                            calories = (int) ((customFood.getCalorie()) * quantityFactor);

                        }

                        calorieAmountView.setText(String.valueOf(numberFormat.format(CalorieUnitUtils.convertCalories(getApplicationContext(), calories)) + " " + CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext())));

                        totalFatView.setText(String.valueOf(decimalFormat.format(fatAmount) + " " + getString(R.string.grams)));

                        carbsView.setText(String.valueOf(decimalFormat.format(carbAmount) + " " + getString(R.string.grams)));

                        proteinView.setText(String.valueOf(decimalFormat.format(proteinAmount) + " " + getString(R.string.grams)));


                    } catch (NumberFormatException numberFormatException) {
                        // A parse failure is reported to Crashlytics as a generic
                        // RuntimeException, with the original message attached as a custom key,
                        // and is not shown to the user.
                        CustomKeysAndValues customKeys = new CustomKeysAndValues.Builder()
                                .putString("error", numberFormatException.toString())
                                .build();
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setCustomKeys(customKeys);

                        RuntimeException crashlyticsException = new RuntimeException("AppNumberFormatException");
                        crashlytics.recordException(crashlyticsException);

                    }
                }

            }
        });

        // The first call happens after quantityFactor has been settled above; later calls come
        // from the text watcher.
        showNutrients(customFood);

        // smart ratings are computed off the main thread and shown on it
        Observable<List<SmartRatingItem>> smartRatingObservable = Observable.fromCallable(new Callable<List<SmartRatingItem>>() {
            @Override
            public List<SmartRatingItem> call() throws Exception {
                return buildSmartRatings(customFood);
            }
        });

        // subscribeOn puts buildSmartRatings on the IO scheduler, and observeOn delivers the list
        // to showSmartRatings on the main thread, where the views can be touched.
        smartRatingObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).
                subscribe(new Action1<List<SmartRatingItem>>() {
                    @Override
                    public void call(List<SmartRatingItem> smartRatingItems) {

                        showSmartRatings(smartRatingItems);


                    }
                });

    }

    /**
     * Must run before any use of the toolbar field in onCreate, because it is what assigns that
     * field.
     */
    private void setupToolbar(){
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        //show back button on toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Ratings use the food's stored, unscaled values, so they do not change when the quantity
     * does. Calorie-based labels apply only when the measure mentions "Serving" or "Whole": below
     * 250 is "Low Calorie", above 400 is "High Calorie", and anything in between gets neither.
     */
    private List<SmartRatingItem> buildSmartRatings(CustomFood customFood) {

        List<SmartRatingItem> smartRatingItems = new ArrayList<SmartRatingItem>();

        if (customFood != null) {

            try {

                if (measure.contains("Serving") || measure.contains("Whole")) {

                    if (customFood.getCalorie() < 250) {

                        smartRatingItems.add(new SmartRatingItem("Low Calorie", false));

                    }
                    if (customFood.getCalorie() > 400) {

                        smartRatingItems.add(new SmartRatingItem("High Calorie", true));

                    }

                }

                if (customFood.getFibers() != null && !customFood.getFibers().isEmpty() &&
                        Double.parseDouble(customFood.fibers) > 5) {

                    smartRatingItems.add(new SmartRatingItem("High Fiber", false));

                }

                if (customFood.getSugars() != null && !customFood.getSugars().isEmpty() &&
                        Double.parseDouble(customFood.getSugars()) >= 5) {

                    smartRatingItems.add(new SmartRatingItem("High Sugar", true));
                }

                if (customFood.getProtien() != null && !customFood.getProtien().isEmpty() &&
                        Double.parseDouble(customFood.getProtien()) * 4 > customFood.getCalorie() / 3) {

                    smartRatingItems.add(new SmartRatingItem("High Protein", false));
                }

                int calorie = customFood.getCalorie();

                if (customFood.getCarb() != null) {
                    double carb = Double.parseDouble(customFood.getCarb()) * 4;
                    // calorie / 4 is integer division. With 200 calories and 10 g of carbs, 40 <
                    // 50 gives Low Carb. With 170 calories and 30 g, 120 > 170 / 1.7 = 100 gives
                    // High Carb, which also requires more than 100 calories.
                    if (carb < calorie / 4) {
                        smartRatingItems.add(new SmartRatingItem("Low Carb", false));
                    }
                    if (calorie > 100 && carb > calorie / 1.7) {
                        smartRatingItems.add(new SmartRatingItem("High Carb", true));
                    }
                }

                if (customFood.getFat() != null) {
                    Double fat = Double.parseDouble(customFood.getFat());
                    int thresholdLowerFat = calorie / 6;
                    int thresholdUpperFat = calorie / 3;
                }


                if (customFood.getSaturatedfat() != null && !customFood.getSaturatedfat().isEmpty() &&
                        Double.parseDouble(customFood.getSaturatedfat()) >= 10) {

                    smartRatingItems.add(new SmartRatingItem("High Saturated Fat", true));

                }

            } catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
            }

        }

        return smartRatingItems;
    }

    private void showSmartRatings(List<SmartRatingItem> smartRatingItems) {

        // An empty list hides the whole ratings section instead of showing an empty grid.
        if (smartRatingItems.size() > 0) {

            SmartRatingAdapter smartRatingAdapter = new SmartRatingAdapter(this, smartRatingItems);

            smartRatingList.setAdapter(smartRatingAdapter);

        }  else {

            findViewById(R.id.smart_food_rating_list_layout).setVisibility(View.GONE);
        }

    }

    /**
     * Converts a plan key such as "lunch_diet" into the matching mealTypes name and stores it in
     * the field. A null key returns the field unchanged, and an unrecognized key also leaves the
     * field as it was, so a tag-derived value survives.
     */
    private String resolveDietType(String dietType){

        if (dietType == null) {

            return this.dietType;

        } else if (dietType.equals("breakfast_diet")) {

            this.dietType = "Breakfast";

        } else if (dietType.equals("lunch_diet")){

            this.dietType = "Lunch";

        } else if (dietType.equals("snacs_diet")) {

            this.dietType = "Snacs";

        } else if (dietType.equals("dinner_diet")) {

            this.dietType = "Dinner";

        }

        return this.dietType;

    }

    /**
     * Returns 0 for null or any name not in mealTypes, so callers cannot tell a Breakfast match
     * apart from no match.
     */
    private int indexOfMealType(String type) {
        if (type != null) {
            for (int i = 0; i < mealTypes.length; i++) {
                if (type.equals(mealTypes[i])) return i;
            }
        }
        return 0;
    }

    private void saveFoodToPlan(){


        // Empty input and unparseable input show the same prompt. A value that parses to 0 passes
        // both checks but saves nothing and shows no message.
        if (!quantityInput.getText().toString().equals("")) {

            // Input that cannot be parsed, such as ".", shows the same prompt as empty input.
            float measureSize;
            try {
                measureSize = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(quantityInput.getText().toString()));
            } catch (NumberFormatException numberFormatException) {
                dialogHelper.showMessage(getString(R.string.please_provide_value), getString(R.string.ok));
                return;
            }

            if (measureSize != 0) {


                String dayName = getIntent().getStringExtra("selected_day");


                // A new plan entry is created only when the screen was not opened from a
                // FoodDetail and a day was passed in.
                if (foodDetail == null && dayName != null) {

                    final DietAndExercisePlan dietAndExercisePlan = new DietAndExercisePlan();

                    if (customFood != null) {

                        customFood.setRatioFactor(measureSize);

                        // The saved calorie count is whatever the last recalculation produced,
                        // already multiplied by the quantity, alongside the quantity as the ratio
                        // factor.
                        customFood.setCalorie(calories);

                        customFood.setRatioFactor(measureSize);

                        dietAndExercisePlan.setCustomFood(customFood);

                        // A non-empty selected date takes precedence, and the day name is stored
                        // only when no date is given.
                        if (this.getIntent().getStringExtra("selected_date") != null && !this.getIntent().getStringExtra("selected_date").equals("")) {
                            dietAndExercisePlan.setSelecteddate(this.getIntent().getStringExtra("selected_date"));
                        } else {
                            dietAndExercisePlan.setDayName(this.getIntent().getStringExtra("selected_day"));
                        }

                        dietAndExercisePlan.setDietType(this.getIntent().getStringExtra("diet_type"));

                        // A meal type chosen on this screen overrides the diet_type extra. For
                        // example, "Lunch" becomes "lunch_diet", the same key format that
                        // resolveDietType reads.
                        if (dietType != null) {
                            dietAndExercisePlan.setDietType(dietType.toLowerCase() + "_diet");
                        }

                        presenter.saveDietPlan(dietAndExercisePlan);

                    }

                } else {

                    // Without a diet_type extra, this branch does nothing. With one, only update
                    // mode changes stored data.
                    if (getIntent().getStringExtra("diet_type") != null) {

                        final DietAndExercisePlan plan = new DietAndExercisePlan();

                        plan.setDayName(getIntent().getStringExtra("selected_day"));

                        plan.setDietType(getIntent().getStringExtra("diet_type"));

                        if (isDietViewed) {

                            // Edits the food held by the passed-in plan rather than the screen's
                            // own customFood, then reassigns customFood to it. This requires
                            // dietPlan to be non-null whenever isDietViewed is set.
                            customFood = dietPlan.getCustomFood();

                            if (customFood != null) {
                                customFood.setRatioFactor(measureSize);
                                customFood.setCalorie(calories);

                            }

                            if (dietType != null) {
                                dietPlan.setDietType(dietType.toLowerCase() + "_diet");
                            }

                            dietPlan.setCustomFood(customFood);

                            presenter.updateDietPlan(dietPlan);

                        }
                    }
                }

            }

        } else {
            dialogHelper.showMessage(getString(R.string.please_provide_value), getString(R.string.ok));
        }

    }

    /**
     * Lays out items in a three-column grid with vertical dividers. The GridLayoutManager uses
     * this activity as its context, while the divider uses the context argument.
     */
    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setupMeasureSpinner(){
        List<String> measuresList = new ArrayList<>();

        // The spinner only ever holds the food's single stored measure, so changing the unit is
        // not offered.
        measuresList.add(measure);

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, R.layout.dropdown_layout, measuresList);

        measureSpinner.setAdapter(spinnerAdapter);

        measureSpinner.setSelection(measureIndex);

    }

    public void showNutrients(CustomFood customFood){
        // A LinkedHashMap keeps insertion order, so the adapter always lists the nutrients in the
        // order they are added below. Each of the seven nutrients is always present, with 0 when
        // its string is null or empty.
        LinkedHashMap<String, NutrientItem> nutrientItems = new LinkedHashMap<String, NutrientItem>();

        if (customFood.getSaturatedfat() != null && !customFood.getSaturatedfat().isEmpty()) {

            // Every value is multiplied by the current quantityFactor. With 2 g of saturated fat
            // and a quantity of 1.5, the entry shows 3. A non-numeric string throws
            // NumberFormatException to the caller.
            float nutrientValue = Float.parseFloat(customFood.getSaturatedfat()) * quantityFactor;

            NutrientItem nutrientItem = new NutrientItem();

            nutrientItem.setNutrientName("Saturated Fat");

            nutrientItem.setNutrientValue(nutrientValue);

            nutrientItems.put("Saturated Fat", nutrientItem);
        } else {

            NutrientItem nutrientItem = new NutrientItem();

            nutrientItem.setNutrientName("Saturated Fat");

            nutrientItem.setNutrientValue(0);

            nutrientItems.put("Saturated Fat", nutrientItem);
        }

        if (customFood.getMonosaturatedfat() != null && !customFood.getMonosaturatedfat().isEmpty()) {

            float nutrientValue = Float.parseFloat(customFood.getMonosaturatedfat()) * quantityFactor;

            NutrientItem nutrientItem = new NutrientItem();

            nutrientItem.setNutrientName("MonoSaturated Fat");

            nutrientItem.setNutrientValue(nutrientValue);

            nutrientItems.put("MonoSaturated Fat", nutrientItem);
        } else {

            NutrientItem nutrientItem = new NutrientItem();

            nutrientItem.setNutrientName("MonoSaturated Fat");

            nutrientItem.setNutrientValue(0);

            nutrientItems.put("MonoSaturated Fat", nutrientItem);
        }

        if (customFood.getSugars() != null && !customFood.getSugars().isEmpty()) {

            float nutrientValue = Float.parseFloat(customFood.getSugars()) * quantityFactor;

            NutrientItem nutrientItem = new NutrientItem();

            nutrientItem.setNutrientName("Sugar");

            nutrientItem.setNutrientValue(nutrientValue);

            nutrientItems.put("Sugar", nutrientItem);
        } else {

            NutrientItem nutrientItem = new NutrientItem();

            nutrientItem.setNutrientName("Sugar");

            nutrientItem.setNutrientValue(0);

            nutrientItems.put("Sugar", nutrientItem);
        }

        if (customFood.getFibers() != null && !customFood.getFibers().isEmpty()) {

            float nutrientValue = Float.parseFloat(customFood.getFibers()) * quantityFactor;

            NutrientItem nutrientItem = new NutrientItem();

            nutrientItem.setNutrientName("Fiber");

            nutrientItem.setNutrientValue(nutrientValue);

            nutrientItems.put("Fiber", nutrientItem);
        } else {

            NutrientItem nutrientItem = new NutrientItem();

            nutrientItem.setNutrientName("Fiber");

            nutrientItem.setNutrientValue(0);

            nutrientItems.put("Fiber", nutrientItem);
        }

        if (customFood.getSodium() != null && !customFood.getSodium().isEmpty()) {

            float nutrientValue = Float.parseFloat(customFood.getSodium()) * quantityFactor;

            NutrientItem nutrientItem = new NutrientItem();

            nutrientItem.setNutrientName("Sodium");

            nutrientItem.setNutrientValue(nutrientValue);

            nutrientItems.put("Sodium", nutrientItem);
        } else {

            NutrientItem nutrientItem = new NutrientItem();

            nutrientItem.setNutrientName("Sodium");

            nutrientItem.setNutrientValue(0);

            nutrientItems.put("Sodium", nutrientItem);
        }

        if (customFood.getCalcium() != null && !customFood.getCalcium().isEmpty()) {

            float nutrientValue = Float.parseFloat(customFood.getCalcium()) * quantityFactor;

            NutrientItem nutrientItem = new NutrientItem();

            nutrientItem.setNutrientName("Calcium");

            nutrientItem.setNutrientValue(nutrientValue);

            nutrientItems.put("Calcium", nutrientItem);
        } else {

            NutrientItem nutrientItem = new NutrientItem();

            nutrientItem.setNutrientName("Calcium");

            nutrientItem.setNutrientValue(0);

            nutrientItems.put("Calcium", nutrientItem);
        }

        if (customFood.getIron() != null && !customFood.getIron().isEmpty()) {

            float nutrientValue = Float.parseFloat(customFood.getIron()) * quantityFactor;

            NutrientItem nutrientItem = new NutrientItem();

            nutrientItem.setNutrientName("Iron");

            nutrientItem.setNutrientValue(nutrientValue);

            nutrientItems.put("Iron", nutrientItem);
        } else {

            NutrientItem nutrientItem = new NutrientItem();

            nutrientItem.setNutrientName("Iron");

            nutrientItem.setNutrientValue(0);

            nutrientItems.put("Iron", nutrientItem);
        }

        // The key list and the map are passed together, and the adapter receives the names in
        // display order.
        ArrayList<String> nutrientNames = new ArrayList<String>(nutrientItems.keySet());

        NutrientAdapter2 nutrientAdapter = new NutrientAdapter2(this, nutrientNames, nutrientItems);

        nutrientList.setAdapter(nutrientAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Food and plan screens use the home menu; saved-food screens also get the favorite menu.
        // Both can be inflated together when both conditions hold.
        if (foodDetail != null || dietPlan != null) {

            getMenuInflater().inflate(R.menu.menu_home, menu);

            MenuItem menuItem = menu.findItem(R.id.action_favorite_detail);

            // Only the exact string "true" counts as a favorite. Any other value leaves isFavorite
            // false and keeps the menu's default icon.
            if (customFood.getIsfavorite() != null && customFood.getIsfavorite().equals("true")) {

                isFavorite = true;
                menuItem.setIcon(R.drawable.ic_action_favorite_filled);

            }
        }

        if (isFromSaved){
            getMenuInflater().inflate(R.menu.menu_favorite, menu);

            MenuItem menuItem = menu.findItem(R.id.action_favorite_detail);

            if (customFood.getIsfavorite() != null && customFood.getIsfavorite().equals("true")) {
                isFavorite = true;
                menuItem.setIcon(R.drawable.ic_action_favorite_filled);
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
        } else if (id == R.id.action_favorite_detail) {

            // Toggles the state from the cached isFavorite flag. The food's string, the flag and
            // the icon are all changed together, and the presenter is told which way the change
            // went.
            if (!isFavorite) {
                item.setIcon(R.drawable.ic_action_favorite_filled);

                customFood.setIsfavorite("true");

                presenter.saveCustomFood(customFood, true);

                isFavorite = true;

            } else {
                isFavorite = false;

                customFood.setIsfavorite("false");

                presenter.saveCustomFood(customFood, false);

                item.setIcon(R.drawable.ic_action_favorite_border);
            }

            return true;
        }

        // Other items, including the home arrow, are handled by the default implementation.
        return super.onOptionsItemSelected(item);
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater factory = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is passed when inflating, because the dialog becomes the view's parent through
        // setView.
        View view = factory.inflate(R.layout.delete_food_dialog, null);
        Button delete = view.findViewById(R.id.delete);

        Button no = view.findViewById(R.id.no);

        builder.setView(view);

        // The dialog is created before the listeners are attached so that both buttons can dismiss
        // this same instance.
        final AlertDialog alertDialog = builder.create();
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteFoodConfirmed(alertDialog, v);

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismissDialog(alertDialog, v);
            }
        });
        alertDialog.show();
    }

    private void deleteFoodConfirmed(AlertDialog alertDialog, View v) {


        // A plan entry is deleted through the presenter. Without one, the FoodDetail is handed to
        // saveUntaggedFoodDetail instead. The dialog closes in either case.
        if (dietPlan != null) {

            presenter.deleteDietPlan(dietPlan);
        }else {

            presenter.saveUntaggedFoodDetail(foodDetail);
        }

        alertDialog.dismiss();
    }

    private void finishActivity(View v) {

        finish();
    }

    private static void dismissDialog(AlertDialog alertDialog, View v) {

        alertDialog.dismiss();
    }

}
