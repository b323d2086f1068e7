/*
 * Shows the nutrition of one SelroBex food, lets the user pick a measure and quantity, and writes
 * the food into the Meal carried by the launching intent. onCreate reads the extras, then
 * applyFoodState either binds a saved food or hands FoodDetailPresenter a URL built from the food
 * id; showSelroBexFood is the callback that binds a loaded food. bindFood builds the measure
 * labels and their servings off the main thread, then fills the spinner and the quantity text.
 * Each text change runs displayNutrition, which scales the selected serving by ratio and fills the
 * nutrient list, macro chart and smart ratings. addFoodToMeal stores the chosen measure and
 * quantity and hands the meal back.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.NutrientAdapter2;
import adapters2.SmartRatingAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selrobex.SelroBexRequest;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.SelroBex.Food;
import com.jalrorex.healthydiet.model.SelroBex.ServingItem;
import com.jalrorex.healthydiet.model.SelroBex.Servings;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.HintsNew;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;
import com.jalrorex.healthydiet.utils.NutrientTotals;

import de.hdodenhof.circleimageview.CircleImageView;

import events.ActionEvent;
import selrobex.ServingsWrapper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;


import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.inject.Inject;


import app.diet.MacroProgress;
import app.diet.NutrientItem;
import app.diet.SmartRatingItem;

import prefs.AppPrefs;

import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.functions.Action1;

import analytics.AppInitializer;
import analytics.DialogHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * setView in onCreate gives this activity to the presenter, whose results come back through view
 * methods such as showSelroBexFood, setLoading and onFoodChanged.
 */
public class AddFoodIntoMealFatSeretAPIActivity extends AppCompatActivity implements FoodDetailPresenter.FoodDetailView {

    /**
     * Attached to the main CoordinatorLayout in onCreate; shows the empty-quantity prompt and
     * every result message from onFoodChanged.
     */
    @Inject
    DialogHelper alertHelper;

    private NumberFormat nf;

    /**
     * setView(this) runs in onCreate before applyFoodState, so a load started by fetchFoodDetail
     * has a view to report to.
     */
    @Inject
    FoodDetailPresenter presenter;

    /**
     * Shown and dismissed only through setLoading.
     */
    @Inject
    LoadingHelper loadingHelper;

    private TextView totalFatText;
    private TextView proteinText;
    private TextView carbsText;
    private TextView caloriesPerMeasureText;
    private TextView calorieAmountText;
    private TextView nutritionPerServingText;
    private TextView measureText;
    private TextView totalWeightText;
    private TextView numberOfUnitsText;
    private TextView macrosPerServingText;
    private TextView unitText;
    private Button addFoodButton;
    private EditText quantityInput;
    private CircleImageView foodImage;
    private Spinner measureSpinner;
    private RecyclerView nutrientRecyclerView;
    private RecyclerView smartRatingRecyclerView;
    /**
     * Calories of one whole selected serving, not scaled; displayNutrition multiplies it by ratio
     * only when it writes the calorie text.
     */
    private float caloriesPerUnit;
    /**
     * Carbohydrate grams for the entered quantity, the serving value times ratio; passed to
     * showMacroRatio.
     */
    private float carbsPerGram;
    /**
     * Fat grams for the entered quantity; showMacroRatio uses it only to test whether fat is above
     * zero.
     */
    private float fatPerGram;
    /**
     * Protein grams for the entered quantity; when the serving has no protein value it keeps the
     * amount from an earlier call.
     */
    private float proteinPerGram;
    private String measure;
    /**
     * Label of the chosen spinner entry and the key into servingsByMeasure; addFoodToMeal saves it
     * on the food so that bindFood can restore it later.
     */
    private String selectedMeasure;

    /**
     * Food on screen, set by bindFood; addFoodToMeal writes the chosen measure, the quantity and
     * the full serving map back into it.
     */
    private Food selroBexFood;

    /**
     * Maps each label in measureLabels to the serving it stands for, including the derived 100 g,
     * 100 ml and 1 oz servings; bindFood replaces it with an empty map. When two servings share a
     * label, the list holds both but the map keeps only the last.
     */
    private HashMap<String, ServingItem> servingsByMeasure;
    /**
     * Serving whose nutrient values displayNutrition scales and buildSmartRatings tests; changed
     * by the spinner listener and by bindFood.
     */
    private ServingItem selectedServing;
    /**
     * Default unit count of the selected serving, as text; bindFood parses it to fill the quantity
     * field.
     */
    private String numberOfUnits;
    private PieChart macroPieChart;
    /**
     * Row that describes the serving; displayNutrition hides it for gram servings and shows it for
     * other servings that have a metric amount.
     */
    private LinearLayout servingLayout;
    private ProgressBar progressBar;

    private LifecycleRegistry lifecycleDelegate = new LifecycleRegistry(this);

    /**
     * Once true, displayNutrition stops calling showMacroRatio, so the pie keeps the values from
     * the first display that had a carbohydrate value.
     */
    private boolean macrosDrawn;

    /**
     * Entered quantity divided by the selected serving's numberOfUnits; every nutrient shown is
     * the serving value times this. For the derived gram serving (100 units), typing 150 gives
     * 1.5; for a serving of 1 cup, typing 2 gives 2. Saved as the food detail's ratio factor.
     */
    private float ratio;

    /**
     * Index order for mealTypeIndex. resolveMealType produces "Snacs", which is not in this array,
     * so mealTypeIndex handles that spelling with its own check and returns 2.
     */
    private String[] mealTypes = {
            "Breakfast",
            "Lunch",
            "Snacks",
            "Dinner"};

    /**
     * Set from the diet_type extra through resolveMealType, then replaced by the text after '$' in
     * the tag extra when a tag is given.
     */
    private String mealType;
    private final String apiKey = "YOUR_SELROBEX_CONSUMER_KEY";
    private final String apiSecret = "YOUR_SELROBEX_CONSUMER_SECRET";
    private Toolbar toolbar;
    private List<String> measureLabels = new ArrayList<>();
    /**
     * The pattern "#.##" prints at most two fraction digits with the default locale's separator:
     * 1.5 gives "1.5", 2.0 gives "2", 0.333 gives "0.33", and in a comma locale 1.5 gives "1,5".
     * The quantity field is filled with this text, so the watcher passes it through
     * DecimalSeparatorUtils.normalize before Float.parseFloat, which accepts only '.'.
     */
    private DecimalFormat decimalFormat;

    /**
     * Food Detail Object
     */
    private FoodDetail foodDetail;

    /**
     * food tag, the meal name follows the '$'
     */
    private String tag;

    /**
     * Maps each legend label to its percent in protein, carb, fat insertion order, which must
     * match the color order in drawMacroPieChart.
     */
    private LinkedHashMap<String, Integer> macroRatios;

    /**
     * Together with isDietViewed, makes applyFoodState bind the passed food detail and relabel the
     * button.
     */
    private boolean isFoodViewed = false;

    private boolean isDietViewed = false;

    /**
     * Also makes bindFood ignore the saved measure and select the first label.
     */
    private boolean isFoodFromSaved = false;

    /**
     * When present, its food detail replaces the food_detail extra in onCreate.
     */
    private DietAndExercisePlan dietPlan;

    private String selectedDay;

    private List<String> tempLabels = new ArrayList<>();

    private boolean isUpdating = false;

    private HintsNew hints;

    private boolean isRatingLoaded = false;

    /**
     * Checked first in onFoodChanged; when true, any result code shows the deleted message and
     * closes the screen after 1300 ms.
     */
    private boolean isFoodDeleted = false;

    /**
     * Returns the position of meal in mealTypes, or 0 when it matches none. The guard tests the
     * field mealType, not the parameter, so a null meal or a field holding "Snacs" gives 2.
     * Examples: "Lunch" gives 1 and "Supper" gives 0. Both calls in onCreate discard the result.
     */
    private int mealTypeIndex(String meal) {
        if (meal != null && !mealType.equals("Snacs")) {
            for (int i = 0; i < mealTypes.length; i++) {
                if (meal.equals(mealTypes[i]))
                    return i;
            }
            return 0;
        }
        return 2;
    }

    /**
     * Maps the four diet keys to meal names and stores the name in mealType. Any other key leaves
     * mealType unchanged and returns its current value, which may be null. The argument must not
     * be null, and onCreate checks this before calling.
     */
    private String resolveMealType(String meal) {
        if (meal.equals("breakfast_diet")) {
            this.mealType = "Breakfast";
        } else if (meal.equals("lunch_diet")) {
            this.mealType = "Lunch";
        } else if (meal.equals("snacs_diet")) {
            this.mealType = "Snacs";
        } else if (meal.equals("dinner_diet")) {
            this.mealType = "Dinner";
        }
        return mealType;
    }

    /**
     * Order matters here. The theme is set before the layout is inflated, and injection runs
     * before alertHelper and presenter are used. The toolbar and all views are looked up before
     * applyFoodState, because fetchFoodDetail uses the toolbar and bindFood's callback uses the
     * spinner and the quantity field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTheme has to come before setContentView for the inflated layout to pick up the theme.
        setTheme(R.style.AppThemeGreen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setStatusBarColor(getResources().getColor(R.color.pink_dark));

        // Runs before alertHelper and presenter are first used below.
        AppInitializer.inject(this);
        setContentView(R.layout.food_detail_new_add_fat_secret_meal);
        setupToolbar();

        // Built here, before applyFoodState, because bindFood's callback formats the default
        // quantity with it.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        decimalFormat = new DecimalFormat("#.##", symbols);

        nf = NumberFormat.getNumberInstance(Locale.getDefault());

        CoordinatorLayout mainLayout = findViewById(R.id.main_content);
        alertHelper.attachTo(mainLayout);
        presenter.setView(this);

        // LinkMovementMethod makes the anchor produced by HtmlCompat clickable; without it the
        // link would stay plain text.
        TextView selroBexAttributionText = findViewById(R.id.fat_secret_attribution);
        selroBexAttributionText.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.edit_nutrient_info_meal).setVisibility(View.GONE);
        selroBexAttributionText.setLinkTextColor(getResources().getColor(R.color.black));

        selroBexAttributionText.setText(HtmlCompat.fromHtml("<a href=https://www.selrobex.com>Powered by SelroBex</a>", HtmlCompat.FROM_HTML_MODE_LEGACY));
        progressBar = findViewById(R.id.progress_bar);
        nutritionPerServingText = findViewById(R.id.nutrition_per_serving);
        macrosPerServingText = findViewById(R.id.macros_per_serving);
        totalFatText = findViewById(R.id.total_fat);
        carbsText = findViewById(R.id.carbs);
        proteinText = findViewById(R.id.protein);
        servingLayout = findViewById(R.id.serving_layout);
        measureText = findViewById(R.id.measure);

        totalWeightText = findViewById(R.id.total_weight);
        addFoodButton = findViewById(R.id.add_food);
        unitText = findViewById(R.id.unit);
        quantityInput = findViewById(R.id.number_of_cups);
        foodImage = findViewById(R.id.food);
        measureSpinner = findViewById(R.id.measure_spinner);
        nutrientRecyclerView = findViewById(R.id.nutrient_recyclerview);
        smartRatingRecyclerView = findViewById(R.id.smart_rating_listview);
        macroPieChart = findViewById(R.id.pieChart_view_macro_ratio);
        calorieAmountText = findViewById(R.id.calorie_amount);
        caloriesPerMeasureText = findViewById(R.id.calories_per_measure);
        numberOfUnitsText = findViewById(R.id.number_of_units);
        // Sets up the 3-column grid that SmartRatingAdapter items are laid out in later.
        setupSmartRatingList(smartRatingRecyclerView, this);

        // Stays hidden until displayNutrition runs for a serving, so nothing can be added before a
        // quantity has been shown.
        addFoodButton.setVisibility(View.GONE);

        // Only a present diet_type is resolved, which keeps null out of resolveMealType.
        String dietTypeExtra = getIntent().getStringExtra("diet_type");
        if (dietTypeExtra != null) {
            String dietType = resolveMealType(dietTypeExtra);
            mealTypeIndex(dietType);
        }

        foodDetail = (FoodDetail) getIntent().getSerializableExtra("food_detail");
        tag = getIntent().getStringExtra("tag");
        isFoodViewed = getIntent().getBooleanExtra("is_food_viewed", false);
        isFoodFromSaved = getIntent().getBooleanExtra("food_from_saved", false);
        isDietViewed = getIntent().getBooleanExtra("is_diet_viewed", false);
        // The extras read here drive applyFoodState; food_detail may be replaced just below by the
        // plan's food.
        dietPlan = (DietAndExercisePlan) getIntent().getSerializableExtra("diet_exercise_plan");
        selectedDay = getIntent().getStringExtra("selected_day");
        hints = (HintsNew) getIntent().getSerializableExtra("hints");

        if (dietPlan != null) {
            foodDetail = dietPlan.getFoodDetail();
        }

        // split takes a regex, so '$' is escaped. Element 1 is the text between the first and
        // second '$', so "food$Lunch" gives "Lunch". A non-empty tag without '$' has only element
        // 0 and throws ArrayIndexOutOfBoundsException.
        if (tag != null && !tag.equals("")) {
            mealType = tag.split("\\$")[1];
        }

        // With no tag and no diet_type, mealType is null here and mealTypeIndex returns 2 without
        // reading it.
        mealTypeIndex(mealType);

        // Runs after every extra is read, because its branch depends on foodDetail and the three
        // view flags.
        applyFoodState();

        toolbar.setNavigationOnClickListener(this::onNavigateUpClicked);

        // Removes itself on the first layout pass and does nothing else.
        mainLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mainLayout.removeOnLayoutChangeListener(this);
            }
        });

        addFoodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddFoodIntoMealFatSeretAPIActivity.this.onAddFoodClicked();
            }
        });

        // Only afterTextChanged acts. The spinner listener and bindFood also set this text, so a
        // change of measure reaches displayNutrition through this watcher.
        quantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // "" and "." are partial entries that Float.parseFloat rejects; skipping them
                // keeps typing from producing crash reports. Text such as "1." parses to 1.0.
                if (!quantityInput.getText().toString().equals(""))
                    if (!quantityInput.getText().toString().equals(".")) {
                        try {

                            float numberOfUnit = Float.parseFloat(DecimalSeparatorUtils.normalize(quantityInput.getText().toString()));
                            // Uses the field selectedServing, so the serving shown is the one last
                            // chosen by the spinner or by bindFood.
                            displayNutrition(selroBexFood, selectedServing, numberOfUnit);

                        } catch (NumberFormatException e) {

                            // Captures the stack trace as text for the custom keys below.
                            StringWriter sw = new StringWriter();
                            e.printStackTrace(new PrintWriter(sw));
                            e.printStackTrace();

                            // The record holds the error, its trace, the "nation" preference and
                            // the typed text. The exception sent is a new RuntimeException with a
                            // fixed message, so the details travel only in these keys.
                            CustomKeysAndValues keysAndValues = new CustomKeysAndValues.Builder()
                                    .putString("error", e.toString())
                                    .putString("trace", sw.toString())
                                    .putString("nation", AppPrefs.getString("nation", ""))
                                    .putString("query", quantityInput.getText().toString())
                                    .build();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKeys(keysAndValues);
                            crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                        }
                    }
            }
        });

        // applyFoodState has already run, so these texts replace any "UPDATE FOOD" it set;
        // is_update is checked last and wins over both.
        if (getIntent().getBooleanExtra("is_recipe", false)) {
            ((Button) findViewById(R.id.add_food)).setText("ADD INGREDIENTS INTO RECIPE");
        } else {
            ((Button) findViewById(R.id.add_food)).setText("ADD FOOD INTO MEAL");
        }

        if (getIntent().getBooleanExtra("is_update", false)) {
            ((Button) findViewById(R.id.add_food)).setText("UPDATE");
        }

        findViewById(R.id.unlock_good_bad_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the purchase screen that unlocks the smart rating details.
                AddFoodIntoMealFatSeretAPIActivity.this.startActivity(new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class));
            }
        });

        // Hides the unlock prompt once the app is purchased.
        if (Prefs.getIsAppPurchased(getApplicationContext())) {
            findViewById(R.id.unlock_smart_rating_layout).setVisibility(View.GONE);
        }

        // position indexes measureLabels, the same list the adapter shows. Writing the serving's
        // default units into the quantity field fires the text watcher, which redraws the
        // nutrition; choosing "g" writes "100". An unparseable unit count is printed and the
        // quantity stays as it was.
        measureSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    selectedMeasure = measureLabels.get(position);
                    selectedServing = servingsByMeasure.get(selectedMeasure);
                    if (selectedServing != null && selectedServing.getNumberOfUnits() != null) {
                        quantityInput.setText(String.valueOf(decimalFormat.format(Float.parseFloat(selectedServing.getNumberOfUnits()))));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Reuses the launching intent, so all its extras go along. It retargets the intent to
        // EditSelroBexFoodActivity and adds the current serving, measure, quantity text and food
        // name. Does nothing until a food is bound.
        findViewById(R.id.edit_nutrient_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selroBexFood != null) {
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), EditSelroBexFoodActivity.class);
                    intent.putExtra("food_obj", selectedServing);
                    intent.putExtra("measure", selectedMeasure);
                    intent.putExtra("quantity", quantityInput.getText().toString());
                    intent.putExtra("food_name", selroBexFood.getFoodName());
                    intent.putExtra("type_of_recipe", "Food");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Runs the SelroBex request from the calling thread, which is the UI thread when called from
     * onCreate. Any failure is only printed, and the screen then stays without a food.
     */
    private void fetchFoodDetail() {
        toolbar.setTitle("");
        // A missing food_id extra gives 0, and that id is still used to build the URL.
        Long foodId = getIntent().getLongExtra("food_id", 0);
        SelroBexRequest request = new SelroBexRequest();
        try {
            String foodUrl = request.getFoodUrl(foodId);
            // showSelroBexFood is the view callback that passes a loaded food on to bindFood.
            presenter.loadSelroBexFood(foodUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the given serving into a 100 g serving;
     * ounce amounts are converted to grams first.
     */
    private ServingItem convertToGrams(ServingItem servingItem) {

        // Example: a 2 oz serving with 200 calories becomes 56.699 g, and 200 / 56.699 * 100 gives
        // about 352.7 calories per 100 g. A null metric amount throws here, so callers check it
        // first. An amount of 0 yields "Infinity" or "NaN" text instead of an exception.
        Float metricServingAmount = Float.parseFloat(servingItem.getMetricServingAmount());

        // Only the exact unit "oz" is converted; "g" and any other unit are used as grams
        // unchanged.
        if (servingItem.getMetricServingUnit().equals("oz")) {
            metricServingAmount = (float) (metricServingAmount * 28.3495);
        }

        ServingItem gramsServing = new ServingItem();
        gramsServing.setServingId(servingItem.getServingId());
        // Each present nutrient becomes its amount per 100 units, and absent ones stay unset.
        // Added sugars, trans fat, polyunsaturated fat and vitamin D are not carried over.
        if (servingItem.getFiber() != null)
            gramsServing.setFiber(String.valueOf((Float.parseFloat(servingItem.getFiber()) / metricServingAmount) * 100));
        if (servingItem.getCalcium() != null)
            gramsServing.setCalcium(String.valueOf((Float.parseFloat(servingItem.getCalcium()) / metricServingAmount) * 100));
        if (servingItem.getPotassium() != null)
            gramsServing.setPotassium(String.valueOf((Float.parseFloat(servingItem.getPotassium()) / metricServingAmount) * 100));
        gramsServing.setMeasurementDescription("g");
        if (servingItem.getCalories() != null)
            gramsServing.setCalories(String.valueOf((Float.parseFloat(servingItem.getCalories()) / metricServingAmount) * 100));
        if (servingItem.getSaturatedFat() != null)
            gramsServing.setSaturatedFat(String.valueOf((Float.parseFloat(servingItem.getSaturatedFat()) / metricServingAmount) * 100));
        if (servingItem.getCarbohydrate() != null)
            gramsServing.setCarbohydrate(String.valueOf((Float.parseFloat(servingItem.getCarbohydrate()) / metricServingAmount) * 100));
        if (servingItem.getSodium() != null)
            gramsServing.setSodium(String.valueOf((Float.parseFloat(servingItem.getSodium()) / metricServingAmount) * 100));
        if (servingItem.getMonounsaturatedFat() != null)
            gramsServing.setMonounsaturatedFat(String.valueOf((Float.parseFloat(servingItem.getMonounsaturatedFat()) / metricServingAmount) * 100));
        if (servingItem.getProtein() != null)
            gramsServing.setProtein(String.valueOf((Float.parseFloat(servingItem.getProtein()) / metricServingAmount) * 100));
        if (servingItem.getFat() != null)
            gramsServing.setFat(String.valueOf((Float.parseFloat(servingItem.getFat()) / metricServingAmount) * 100));
        if (servingItem.getIron() != null)
            gramsServing.setIron(String.valueOf((Float.parseFloat(servingItem.getIron()) / metricServingAmount) * 100));
        if (servingItem.getSugar() != null)
            gramsServing.setSugar(String.valueOf((Float.parseFloat(servingItem.getSugar()) / metricServingAmount) * 100));
        if (servingItem.getCholesterol() != null)
            gramsServing.setCholesterol(String.valueOf((Float.parseFloat(servingItem.getCholesterol()) / metricServingAmount) * 100));
        if (servingItem.getVitaminA() != null)
            gramsServing.setVitaminA(String.valueOf((Float.parseFloat(servingItem.getVitaminA()) / metricServingAmount) * 100));
        if (servingItem.getVitaminC() != null)
            gramsServing.setVitaminC(String.valueOf((Float.parseFloat(servingItem.getVitaminC()) / metricServingAmount) * 100));

        // Both descriptions are "g", matching the "g" label, so displayNutrition hides the serving
        // row. numberOfUnits "100" makes ratio equal quantity / 100.
        gramsServing.setServingDescription("g");
        gramsServing.setNumberOfUnits("100");
        return gramsServing;
    }

    /**
     * Converts the given serving into a 100 ml serving.
     */
    private ServingItem convertToMilliliters(ServingItem servingItem) {

        // The amount is taken as millilitres with no unit check; callers use this only when the
        // metric unit is "ml". Example: 240 ml with 120 calories gives 50 calories per 100 ml.
        Float metricServingAmount = Float.parseFloat(servingItem.getMetricServingAmount());

        ServingItem mlServingItem = new ServingItem();
        mlServingItem.setServingId(servingItem.getServingId());
        if (servingItem.getFiber() != null)
            mlServingItem.setFiber(String.valueOf((Float.parseFloat(servingItem.getFiber()) / metricServingAmount) * 100));
        if (servingItem.getCalcium() != null)
            mlServingItem.setCalcium(String.valueOf((Float.parseFloat(servingItem.getCalcium()) / metricServingAmount) * 100));
        if (servingItem.getPotassium() != null)
            mlServingItem.setPotassium(String.valueOf((Float.parseFloat(servingItem.getPotassium()) / metricServingAmount) * 100));
        // As in convertToGrams, added sugars, trans fat, polyunsaturated fat and vitamin D are not
        // copied.
        mlServingItem.setMeasurementDescription("ml");
        if (servingItem.getCalories() != null)
            mlServingItem.setCalories(String.valueOf((Float.parseFloat(servingItem.getCalories()) / metricServingAmount) * 100));
        if (servingItem.getSaturatedFat() != null)
            mlServingItem.setSaturatedFat(String.valueOf((Float.parseFloat(servingItem.getSaturatedFat()) / metricServingAmount) * 100));
        if (servingItem.getCarbohydrate() != null)
            mlServingItem.setCarbohydrate(String.valueOf((Float.parseFloat(servingItem.getCarbohydrate()) / metricServingAmount) * 100));
        if (servingItem.getSodium() != null)
            mlServingItem.setSodium(String.valueOf((Float.parseFloat(servingItem.getSodium()) / metricServingAmount) * 100));
        if (servingItem.getMonounsaturatedFat() != null)
            mlServingItem.setMonounsaturatedFat(String.valueOf((Float.parseFloat(servingItem.getMonounsaturatedFat()) / metricServingAmount) * 100));
        if (servingItem.getProtein() != null)
            mlServingItem.setProtein(String.valueOf((Float.parseFloat(servingItem.getProtein()) / metricServingAmount) * 100));
        if (servingItem.getFat() != null)
            mlServingItem.setFat(String.valueOf((Float.parseFloat(servingItem.getFat()) / metricServingAmount) * 100));
        if (servingItem.getIron() != null)
            mlServingItem.setIron(String.valueOf((Float.parseFloat(servingItem.getIron()) / metricServingAmount) * 100));
        if (servingItem.getSugar() != null)
            mlServingItem.setSugar(String.valueOf((Float.parseFloat(servingItem.getSugar()) / metricServingAmount) * 100));
        if (servingItem.getCholesterol() != null)
            mlServingItem.setCholesterol(String.valueOf((Float.parseFloat(servingItem.getCholesterol()) / metricServingAmount) * 100));
        if (servingItem.getVitaminA() != null)
            mlServingItem.setVitaminA(String.valueOf((Float.parseFloat(servingItem.getVitaminA()) / metricServingAmount) * 100));
        if (servingItem.getVitaminC() != null)
            mlServingItem.setVitaminC(String.valueOf((Float.parseFloat(servingItem.getVitaminC()) / metricServingAmount) * 100));

        // "ml" matches the "ml" label, and numberOfUnits "100" makes ratio equal quantity / 100.
        mlServingItem.setServingDescription("ml");
        mlServingItem.setNumberOfUnits("100");
        return mlServingItem;
    }

    /**
     * Converts the given serving to a one ounce serving.
     * Returns null when the serving has no metric amount.
     */
    private ServingItem convertToOunces(ServingItem servingItem) {

        // Per-unit values are multiplied by 28.34, not the 28.3495 used in convertToGrams. The
        // metric unit is not checked, so an ml amount is treated as grams. Example: a 100 g
        // serving with 200 calories gives 200 / 100 * 28.34 = 56.68 calories per ounce.
        if (servingItem.getMetricServingAmount() != null) {
            Float metricServingAmount = Float.parseFloat(servingItem.getMetricServingAmount());

            ServingItem ozServingItem = new ServingItem();
            ozServingItem.setServingId(servingItem.getServingId());
            if (servingItem.getFiber() != null)
                ozServingItem.setFiber(String.valueOf((Float.parseFloat(servingItem.getFiber()) / metricServingAmount) * 28.34));
            if (servingItem.getCalcium() != null)
                ozServingItem.setCalcium(String.valueOf((Float.parseFloat(servingItem.getCalcium()) / metricServingAmount) * 28.34));
            if (servingItem.getPotassium() != null)
                ozServingItem.setPotassium(String.valueOf((Float.parseFloat(servingItem.getPotassium()) / metricServingAmount) * 28.34));
            ozServingItem.setMeasurementDescription("oz");
            if (servingItem.getCalories() != null)
                ozServingItem.setCalories(String.valueOf((Float.parseFloat(servingItem.getCalories()) / metricServingAmount) * 28.34));
            if (servingItem.getSaturatedFat() != null)
                ozServingItem.setSaturatedFat(String.valueOf((Float.parseFloat(servingItem.getSaturatedFat()) / metricServingAmount) * 28.34));
            if (servingItem.getCarbohydrate() != null)
                ozServingItem.setCarbohydrate(String.valueOf((Float.parseFloat(servingItem.getCarbohydrate()) / metricServingAmount) * 28.34));
            if (servingItem.getSodium() != null)
                ozServingItem.setSodium(String.valueOf((Float.parseFloat(servingItem.getSodium()) / metricServingAmount) * 28.34));
            if (servingItem.getMonounsaturatedFat() != null)
                ozServingItem.setMonounsaturatedFat(String.valueOf((Float.parseFloat(servingItem.getMonounsaturatedFat()) / metricServingAmount) * 28.34));
            if (servingItem.getProtein() != null)
                ozServingItem.setProtein(String.valueOf((Float.parseFloat(servingItem.getProtein()) / metricServingAmount) * 28.34));
            if (servingItem.getFat() != null)
                ozServingItem.setFat(String.valueOf((Float.parseFloat(servingItem.getFat()) / metricServingAmount) * 28.34));
            if (servingItem.getIron() != null)
                ozServingItem.setIron(String.valueOf((Float.parseFloat(servingItem.getIron()) / metricServingAmount) * 28.34));
            if (servingItem.getSugar() != null)
                ozServingItem.setSugar(String.valueOf((Float.parseFloat(servingItem.getSugar()) / metricServingAmount) * 28.34));
            if (servingItem.getCholesterol() != null)
                ozServingItem.setCholesterol(String.valueOf((Float.parseFloat(servingItem.getCholesterol()) / metricServingAmount) * 28.34));
            if (servingItem.getVitaminA() != null)
                ozServingItem.setVitaminA(String.valueOf((Float.parseFloat(servingItem.getVitaminA()) / metricServingAmount) * 28.34));
            if (servingItem.getVitaminC() != null)
                ozServingItem.setVitaminC(String.valueOf((Float.parseFloat(servingItem.getVitaminC()) / metricServingAmount) * 28.34));

            ozServingItem.setServingDescription("oz");
            // One unit, so ratio equals the quantity typed: 3 means three ounces.
            ozServingItem.setNumberOfUnits("1");
            return ozServingItem;
        } else {
            return null;
        }
    }

    private void onNavigateUpClicked(View view) {
        finish();
    }

    /**
     * Handler() binds to the calling thread's looper, here the main thread. The 1300 ms delay
     * leaves the message from onFoodChanged on screen before the activity closes.
     */
    private void finishDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AddFoodIntoMealFatSeretAPIActivity.this.finish();
            }
        }, 1300);
    }

    /**
     * getSupportActionBar is not null right after setSupportActionBar with this toolbar.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Only empty text is refused; any other text, even ".", is passed on as a string.
     */
    private void onAddFoodClicked() {

        if (!quantityInput.getText().toString().equals(""))
            addFoodToMeal(quantityInput.getText().toString());
        else
            alertHelper.showMessage(getString(R.string.please_provide_value), getString(R.string.ok));
    }

    /**
     * Removes at most one matching item, by FoodDetail food name or by SelroBex food name,
     * ignoring case. The same list object is changed and returned.
     */
    private List<FoodDetail> removeDuplicateDetail(FoodDetail foodDetail, List<FoodDetail> foodDetailList) {
        // Scans in list order and removes the first entry whose plain food name, or else whose
        // SelroBex food name, equals the detail's after lowercasing. Example: a list [Apple, Rice]
        // and a detail named "rice" removes index 1. A null detail leaves the list as it was.
        if (foodDetail != null) {
            for (int i = 0; i < foodDetailList.size(); i++) {
                FoodDetail listedDetail = foodDetailList.get(i);
                if (listedDetail != null && listedDetail.getFood() != null && foodDetail.getFood() != null && listedDetail.getFood().toLowerCase().equals(foodDetail.getFood().toLowerCase())) {
                    foodDetailList.remove(i);
                    // Returning right after remove caps removal at one and keeps the loop from
                    // skipping the element that shifts into index i.
                    return foodDetailList;
                } else if (listedDetail != null && listedDetail.getFatsecretfood() != null && foodDetail.getFatsecretfood() != null &&
                        listedDetail.getFatsecretfood().getFoodName() != null
                        && listedDetail.getFatsecretfood().getFoodName().toLowerCase().equals(foodDetail.getFatsecretfood().getFoodName().toLowerCase())) {
                    foodDetailList.remove(i);
                    return foodDetailList;
                }
            }
            return foodDetailList;
        } else {
            return foodDetailList;
        }
    }

    /**
     * Runs on an io thread from bindFood and appends to the measureLabels and servingsByMeasure
     * fields that bindFood has just emptied. The servings object is serialized and read back as a
     * List. A JSON object where an array is expected makes Gson throw JsonSyntaxException, and the
     * catch branch then tries a wrapper and then a single ServingItem.
     */
    private List<String> buildServingLabels(Food selroBexFood) {

        Gson gson = new Gson();
        String servingsJson = gson.toJson(selroBexFood.getServings().getServing());
        try {
            List<ServingItem> servingsList;
            Type listType = new TypeToken<List<ServingItem>>() {
            }.getType();
            servingsList = new Gson().fromJson(servingsJson, listType);
            if (servingsList != null) {
                for (int i = 0; i < servingsList.size(); i++) {

                    // A one-item list runs this branch once and also derives unit servings; with
                    // more items, each is added under its own label only. Label rule: a
                    // measurement description of "serving" uses the serving description, such as
                    // "1 slice"; any other uses the measurement description, such as "cup".
                    if (servingsList.size() == 1) {
                        ServingItem servingItem = servingsList.get(0);
                        if (servingItem.getMeasurementDescription().equals("serving")) {
                            measureLabels.add(servingItem.getServingDescription());
                            servingsByMeasure.put(servingItem.getServingDescription(), servingItem);
                        } else {
                            measureLabels.add(servingItem.getMeasurementDescription());
                            servingsByMeasure.put(servingItem.getMeasurementDescription(), servingItem);
                        }

                        // add g and oz conversions
                        if (servingItem.getMetricServingAmount() != null && servingItem.getMetricServingUnit() != null && servingItem.getMetricServingUnit().equals("g")) {
                            measureLabels.add("g");
                            servingsByMeasure.put("g", convertToGrams(servingItem));

                            // Adds an ounce entry only when neither description mentions "oz", so
                            // a serving already described as "1 oz" gets no second one.
                            if (servingItem.getMetricServingAmount() != null && servingItem.getMetricServingUnit() != null
                                    && !servingItem.getMeasurementDescription().contains("oz") && !servingItem.getServingDescription().contains("oz")) {
                                servingsByMeasure.put("oz", convertToOunces(servingItem));
                                measureLabels.add("oz");
                            }

                        } else if (servingItem.getMetricServingAmount() != null && servingItem.getMetricServingUnit() != null && servingItem.getMetricServingUnit().equals("ml")) {
                            measureLabels.add("ml");
                            servingsByMeasure.put("ml", convertToMilliliters(servingItem));
                            if (servingItem.getMetricServingAmount() != null && servingItem.getMetricServingUnit() != null
                                    && !servingItem.getMeasurementDescription().contains("oz") && !servingItem.getServingDescription().contains("oz")) {
                                servingsByMeasure.put("oz", convertToOunces(servingItem));
                                measureLabels.add("oz");
                            }

                        } else if (servingItem.getMetricServingAmount() != null && servingItem.getMetricServingUnit() != null && servingItem.getMetricServingUnit().equals("oz")) {
                            measureLabels.add("g");
                            servingsByMeasure.put("g", convertToGrams(servingItem));
                        }

                    } else {
                        ServingItem servingItem = servingsList.get(i);
                        if (servingItem.getMeasurementDescription().equals("serving")) {
                            measureLabels.add(servingItem.getServingDescription());
                            servingsByMeasure.put(servingItem.getServingDescription(), servingItem);
                        } else {
                            measureLabels.add(servingItem.getMeasurementDescription());
                            servingsByMeasure.put(servingItem.getMeasurementDescription(), servingItem);
                        }
                    }
                }
            }
        } catch (JsonSyntaxException e) {

            // Fallback shape: an object holding the list, read through ServingsWrapper. Parse
            // errors here are not caught in this method.
            ServingsWrapper servingsWrapper;
            servingsWrapper = new Gson().fromJson(servingsJson, ServingsWrapper.class);

            List<ServingItem> servingItemList = servingsWrapper.getServings();

            if (servingItemList != null) {
                for (int i = 0; i < servingItemList.size(); i++) {
                    if (servingItemList.size() == 1) {
                        ServingItem servingItem = servingItemList.get(0);
                        if (servingItem.getMeasurementDescription().equals("serving")) {
                            measureLabels.add(servingItem.getServingDescription());
                            servingsByMeasure.put(servingItem.getServingDescription(), servingItem);
                        } else {
                            measureLabels.add(servingItem.getMeasurementDescription());
                            servingsByMeasure.put(servingItem.getMeasurementDescription(), servingItem);
                        }

                        if (servingItem.getMetricServingAmount() != null && servingItem.getMetricServingUnit() != null
                                && servingItem.getMetricServingUnit().equals("g")) {
                            measureLabels.add("g");
                            servingsByMeasure.put("g", convertToGrams(servingItem));
                            if (servingItem.getMetricServingAmount() != null && servingItem.getMetricServingUnit() != null
                                    && !servingItem.getMeasurementDescription().contains("oz") && !servingItem.getServingDescription().contains("oz")) {
                                servingsByMeasure.put("oz", convertToOunces(servingItem));
                                measureLabels.add("oz");
                            }
                        } else if (servingItem.getMetricServingAmount() != null && servingItem.getMetricServingUnit() != null
                                && servingItem.getMetricServingUnit().equals("ml")) {
                            measureLabels.add("ml");
                            servingsByMeasure.put("ml", convertToMilliliters(servingItem));
                            if (servingItem.getMetricServingAmount() != null && servingItem.getMetricServingUnit() != null
                                    && !servingItem.getMeasurementDescription().contains("oz") && !servingItem.getServingDescription().contains("oz")) {
                                servingsByMeasure.put("oz", convertToOunces(servingItem));
                                measureLabels.add("oz");
                            }
                        } else if (servingItem.getMetricServingAmount() != null && servingItem.getMetricServingUnit() != null
                                && servingItem.getMetricServingUnit().equals("oz")) {
                            measureLabels.add("g");
                            servingsByMeasure.put("g", convertToGrams(servingItem));
                        }

                    } else {
                        // Unlike the try branch, multi-item lists here always use the measurement
                        // description as the label, even when it is "serving".
                        measureLabels.add(servingItemList.get(i).getMeasurementDescription());
                        servingsByMeasure.put(servingItemList.get(i).getMeasurementDescription(), servingItemList.get(i));
                    }
                }
            } else {

                ServingItem servingItem;
                // When the wrapper has no list, the JSON is read as one ServingItem and gets the
                // same label and unit rules as a one-item list.
                servingItem = new Gson().fromJson(servingsJson, ServingItem.class);

                if (servingItem.getMeasurementDescription().equals("serving")) {
                    measureLabels.add(servingItem.getServingDescription());
                    servingsByMeasure.put(servingItem.getServingDescription(), servingItem);
                } else {
                    measureLabels.add(servingItem.getMeasurementDescription());
                    servingsByMeasure.put(servingItem.getMeasurementDescription(), servingItem);
                }

                if (servingItem.getMetricServingAmount() != null && servingItem.getMetricServingUnit() != null
                        && servingItem.getMetricServingUnit().equals("g")) {
                    measureLabels.add("g");
                    servingsByMeasure.put("g", convertToGrams(servingItem));

                    if (servingItem.getMetricServingAmount() != null && servingItem.getMetricServingUnit() != null
                            && !servingItem.getMeasurementDescription().contains("oz") && !servingItem.getServingDescription().contains("oz")) {
                        servingsByMeasure.put("oz", convertToOunces(servingItem));
                        measureLabels.add("oz");
                    }
                } else if (servingItem.getMetricServingAmount() != null && servingItem.getMetricServingUnit() != null
                        && servingItem.getMetricServingUnit().equals("ml")) {
                    measureLabels.add("ml");
                    servingsByMeasure.put("ml", convertToMilliliters(servingItem));
                    if (servingItem.getMetricServingAmount() != null && servingItem.getMetricServingUnit() != null
                            && !servingItem.getMeasurementDescription().contains("oz") && !servingItem.getServingDescription().contains("oz")) {
                        servingsByMeasure.put("oz", convertToOunces(servingItem));
                        measureLabels.add("oz");
                    }
                } else if (servingItem.getMetricServingAmount() != null && servingItem.getMetricServingUnit() != null
                        && servingItem.getMetricServingUnit().equals("oz")) {
                    measureLabels.add("g");
                    servingsByMeasure.put("g", convertToGrams(servingItem));
                }
            }
        }

        // add oz if not added

        if (!measureLabels.contains("oz") && !measureLabels.contains("1 oz")) {
            // Builds ounces from the gram entry when no ounce label exists yet. The first
            // conversion only tests for null, and the map receives a fresh conversion of the same
            // entry.
            if (measureLabels.contains("g")) {
                if (servingsByMeasure != null && servingsByMeasure.get("g") != null) {
                    ServingItem ounceServing = convertToOunces(servingsByMeasure.get("g"));
                    if (ounceServing != null) {
                        servingsByMeasure.put("oz", convertToOunces(servingsByMeasure.get("g")));
                        measureLabels.add("oz");
                    }
                }
            }
        }
        // Returns the field itself; bindFood's callback reads the field directly.
        return measureLabels;
    }

    /**
     * Sets three columns, vertical dividers and the default animator; setHasFixedSize(false) lets
     * the list size follow its content.
     */
    public void setupSmartRatingList(RecyclerView recyclerView, Context context) {

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void showFoodDetail(FoodDetail foodDetail) {
        // Presenter callback that copies measure into the detail. A measure of "Gram" hides the
        // serving row. Any other measure shows the measure and totalWeight cut to a whole number,
        // so 152.8 shows "152".
        if (foodDetail != null) {
            foodDetail.setMeasure(measure);
            if (!measure.equals("Gram")) {
                measureText.setText(measure);
                double totalWeight = foodDetail.totalWeight;
                int wholeWeight = (int) totalWeight;
                totalWeightText.setText(String.valueOf(wholeWeight));
                servingLayout.setVisibility(View.VISIBLE);
            } else {
                servingLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showSelroBexFood(ActionEvent action) {
        // An empty measure makes bindFood select the first label.
        bindFood(action.getFood(), "");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes view inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            loadingHelper.show(this);
        } else {
            loadingHelper.dismiss();
        }
    }

    @Override
    public void onFoodChanged(int type) {
        // isFoodDeleted takes precedence over the type. Codes 1 to 4 show a message and close
        // after 1300 ms, codes 10 to 12 only show a message, and any other code does nothing.
        if (isFoodDeleted) {
            alertHelper.showMessage(getString(R.string.food_deleted), getString(R.string.ok));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AddFoodIntoMealFatSeretAPIActivity.this.finish();
                }
            }, 1300);
        } else if (type == 1) {
            alertHelper.showMessage(getString(R.string.food_added_to_diary), getString(R.string.ok));
            finishDelayed();
        } else if (type == 2) {
            alertHelper.showMessage(getString(R.string.food_updated), getString(R.string.ok));
            finishDelayed();
        } else if (type == 3) {
            alertHelper.showMessage(getString(R.string.food_deleted), getString(R.string.ok));
            finishDelayed();
        } else if (type == 4) {
            alertHelper.showMessage(getString(R.string.food_added_to_diet_plan), getString(R.string.ok));
            finishDelayed();
        } else if (type == 10) {
            alertHelper.showMessage(getString(R.string.unable_to_get_food_detail), getString(R.string.ok));
        } else if (type == 11) {
            alertHelper.showMessage(getString(R.string.add_to_favorite), getString(R.string.ok));
        } else if (type == 12) {
            alertHelper.showMessage(getString(R.string.remove_from_favorite), getString(R.string.ok));
        }
    }

    /**
     * Several settings are written twice, and the later call wins. Percent values end true, the
     * description ends enabled, and the hole and transparent circle radii both end at 80.
     * drawMacroPieChart sets those radii to 0 before calling this, so 80 is what shows.
     */
    public void styleChart(PieChart chart, Typeface face) {

        chart.getDescription().setEnabled(false);
        chart.setCenterTextTypeface(face);
        chart.setNoDataText("Loading chart..");
        chart.setNoDataTextColor(Color.BLACK);
        chart.setNoDataTextTypeface(face);
        chart.notifyDataSetChanged();
        chart.setCenterText("");
        chart.setCenterTextSize(10f);
        chart.setCenterTextTypeface(face);

        Legend legend = chart.getLegend();

        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setFormSize(10f);
        legend.setTypeface(face);
        legend.setTextSize(17f);
        legend.setXEntrySpace(10f);
        legend.setTextColor(getResources().getColor(R.color.black));

        chart.setTouchEnabled(true);
        chart.setDrawEntryLabels(false);
        chart.setUsePercentValues(false);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        chart.setTransparentCircleRadius(61f);
        chart.setRotationAngle(0);
        chart.setHighlightPerTapEnabled(true);
        legend.setEnabled(true);
        chart.setUsePercentValues(true);
        chart.setHoleRadius(80f);
        chart.setDrawCenterText(false);
        chart.setTransparentCircleRadius(80f);

        chart.getDescription().setEnabled(true);
        chart.setRotationEnabled(false);
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(14f);
    }

    /**
     * Uses 4 calories per gram to get the percent of calories from carbs and from protein,
     * truncated to int. Fat takes the remainder so the three add up to 100; fat grams only decide
     * whether fat is above zero. Example: 200 calories, 25 g carbs and 10 g protein give 50%
     * carbs, 20% protein and 30% fat.
     */
    private void showMacroRatio(float calories, float carbs, float protein, float fat) {

        int carbRatio;
        int proteinRatio;
        int fatRatio;

        LinkedHashMap<Integer, MacroProgress> macroProgressLinkedHashMap = new LinkedHashMap<>();

        Float calCarbs = (carbs * 4);
        carbRatio = (int) ((int) (calCarbs * 100) / calories);

        proteinRatio = (int) ((int) ((protein * 4) * 100) / calories);

        MacroProgress proteinItem = new MacroProgress();
        proteinItem.setTitle("Protein");
        proteinItem.setProgress(proteinRatio);
        macroProgressLinkedHashMap.put(0, proteinItem);

        MacroProgress carbItem = new MacroProgress();
        carbItem.setTitle("Carb");
        carbItem.setProgress(carbRatio);
        macroProgressLinkedHashMap.put(1, carbItem);

        if (fat > 0) {
            int fatCalculation = carbRatio + proteinRatio;
            fatRatio = 100 - fatCalculation;
        } else {
            fatRatio = 0;
        }

        MacroProgress fatItem = new MacroProgress();
        fatItem.setTitle("Fat");
        fatItem.setProgress(fatRatio);
        macroProgressLinkedHashMap.put(2, fatItem);

        int carbAndProteinCalories = (int) (calCarbs + protein * 4);

        LinearLayout macroLayoutContainer = findViewById(R.id.macros_ratio_layout);
        // The chart shows only when the percents are in range and add up to exactly 100. With fat
        // at 0 the fat share is 0, so the sum falls short unless carbs and protein reach 100
        // alone. With fat present, the chart is hidden when carb and protein calories reach the
        // total. Zero calories with nonzero carbs gives a huge percent and hides it.
        if ((!(carbAndProteinCalories >= calories) || !(fat > 0)) && (carbRatio <= 100 && carbRatio + proteinRatio <= 100 && fatRatio >= 0 && carbRatio + proteinRatio + fatRatio == 100)) {
            macroLayoutContainer.setVisibility(View.VISIBLE);
            drawMacroPieChart(proteinRatio, carbRatio, fatRatio);
        } else {
            macroLayoutContainer.setVisibility(View.GONE);
            macroPieChart.setVisibility(View.GONE);
        }
    }

    /**
     * Entries follow the insertion order of macroRatios (protein, carb, fat), which lines up with
     * the three colors below. The percent inside each key puts the number into the legend, as in
     * "Protein : 20%".
     */
    private void drawMacroPieChart(int protein, int carb, int fat) {

        macroPieChart.setHoleRadius(0f);
        macroPieChart.setTransparentCircleRadius(0f);

        ArrayList<PieEntry> values = new ArrayList<>();

        macroRatios = new LinkedHashMap<>();
        macroRatios.put("Protein : " + protein + "%", protein);
        macroRatios.put("Carb : " + carb + "%", carb);
        macroRatios.put("Fat : " + fat + "%", fat);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#00C853"));
        colors.add(Color.parseColor("#a189f1"));
        colors.add(Color.parseColor("#ff7e5f"));

        for (String macroName : macroRatios.keySet()) {
            if (macroRatios.get(macroName) != null) {
                values.add(new PieEntry(macroRatios.get(macroName).floatValue(),
                        macroName));
            }
        }

        PieDataSet dataSet = new PieDataSet(values, "");

        // Value and entry label sizes of 0 keep numbers off the slices, leaving the legend to show
        // them.
        dataSet.setValueTextSize(0f);
        macroPieChart.setEntryLabelTextSize(0f);
        // The font is loaded from assets on every call.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Rubik-Light.ttf");

        styleChart(macroPieChart, face);
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        macroPieChart.setData(data);
        macroPieChart.invalidate();
    }

    /**
     * Builds the smart rating list for the selected serving
     */
    private List<SmartRatingItem> buildSmartRatings() {

        // Runs on an io thread. Thresholds apply to the selected serving's own values, not scaled
        // by ratio, so for the derived gram serving they judge 100 g. A value that fails to parse
        // stops the checks at that point, and the items added before it are still returned.
        List<SmartRatingItem> smartRatingList = new ArrayList<SmartRatingItem>();

        try {

            if (Float.parseFloat(selectedServing.getCalories()) < 250) {
                smartRatingList.add(new SmartRatingItem("Low Calorie", false));
            }
            if (Float.parseFloat(selectedServing.getCalories()) > 400) {
                smartRatingList.add(new SmartRatingItem("High Calorie", true));
            }


            if (selectedServing.getFiber() != null && Double.parseDouble(selectedServing.getFiber()) > 5) {
                smartRatingList.add(new SmartRatingItem("High Fiber", false));
            }

            if (selectedServing.getProtein() != null && Double.parseDouble(selectedServing.getProtein()) > 5) {
                smartRatingList.add(new SmartRatingItem("High Protein", false));
            }

            if (selectedServing.getCalcium() != null && Double.parseDouble(selectedServing.getCalcium()) > 10) {
                smartRatingList.add(new SmartRatingItem("High Calcium", false));
            }

            // Cholesterol from 20 to 30 adds no item; sodium from 400 up to 500 likewise adds
            // none.
            if (selectedServing.getCholesterol() != null) {

                double cholesterol = Double.parseDouble(selectedServing.getCholesterol());

                if (cholesterol < 20) {
                    smartRatingList.add(new SmartRatingItem("Low Cholesterol", false));
                } else if (cholesterol > 30) {
                    smartRatingList.add(new SmartRatingItem("High Cholesterol", true));
                }
            }

            // Sugar falls in exactly one band: 5 or more is high, under 2 is very low, anything
            // else is low.
            if (selectedServing.getSugar() != null) {
                double sugar = Double.parseDouble(selectedServing.getSugar());

                if (sugar >= 5) {
                    smartRatingList.add(new SmartRatingItem("High Sugar", true));
                } else if (sugar < 2) {
                    smartRatingList.add(new SmartRatingItem("Very Low Sugar", false));
                } else {
                    smartRatingList.add(new SmartRatingItem("Low Sugar", false));
                }
            }
            if (selectedServing.getSodium() != null) {
                double sodium = Double.parseDouble(selectedServing.getSodium());

                if (sodium >= 500) {
                    smartRatingList.add(new SmartRatingItem("High Sodium", true));
                } else if (sodium < 400) {
                    smartRatingList.add(new SmartRatingItem("Low Sodium", false));
                }
            }
            if (selectedServing.getSaturatedFat() != null) {
                if (Double.parseDouble(selectedServing.getSaturatedFat()) >= 5) {
                    smartRatingList.add(new SmartRatingItem("High Saturated Fat", true));
                }
            }
            if (selectedServing.getVitaminA() != null) {
                if (Double.parseDouble(selectedServing.getVitaminA()) >= 50) {
                    smartRatingList.add(new SmartRatingItem("Vitamin-A Rich", false));
                }
            }
            if (selectedServing.getVitaminC() != null) {
                if (Double.parseDouble(selectedServing.getVitaminC()) > 10) {
                    smartRatingList.add(new SmartRatingItem("Vitamin-C Rich", false));
                }
            }
            if (selectedServing.getIron() != null) {
                if (Double.parseDouble(selectedServing.getIron()) > 10) {
                    smartRatingList.add(new SmartRatingItem("Iron Rich", false));
                }
            }
            if (selectedServing.getMonounsaturatedFat() != null) {

                double monoFat = Double.parseDouble(selectedServing.getMonounsaturatedFat());
                double saturatedFat = 0.0;
                if (selectedServing.getSaturatedFat() != null) {
                    saturatedFat = Double.parseDouble(selectedServing.getSaturatedFat());
                }
                // A missing saturated fat value counts as 0 here.
                if (monoFat > 0.2 && saturatedFat < 5) {
                    smartRatingList.add(new SmartRatingItem("Good Fat Source", false));
                }
            }


            // Truncated to int, so the divisions by 4 and 3 below are integer divisions: 130 / 4
            // gives 32. The 1.7 divisor is a double.
            int totalCalories = (int) Float.parseFloat(selectedServing.getCalories());

            if (selectedServing.getCarbohydrate() != null) {
                float carbCalories = Float.parseFloat(selectedServing.getCarbohydrate()) * 4;

                // Example: 200 calories and 30 g carbs give 120 carb calories. 120 is not below
                // 50, and with 200 over 100 and 120 above 117.6, the item is High Carb.
                if (carbCalories < (totalCalories / 4)) {
                    smartRatingList.add(new SmartRatingItem("Low Carb", false));
                }

                if (totalCalories > 100 && carbCalories > (totalCalories / 1.7)) {
                    smartRatingList.add(new SmartRatingItem("High Carb", true));
                }
            }

            if (selectedServing.getProtein() != null) {
                float proteinCalories = Float.parseFloat(selectedServing.getProtein()) * 4;

                // This can add a second "High Protein" item: 120 calories with 12 g protein passes
                // the 5 g test above, and here 48 is above 40.
                if (proteinCalories > (totalCalories / 3)) {
                    smartRatingList.add(new SmartRatingItem("High Protein", false));
                }
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return smartRatingList;
    }

    /**
     * Shows the smart rating list, or hides its layout when the list is empty.
     */
    private void showSmartRatings(List<SmartRatingItem> smartRatings) {

        // A new adapter replaces the old one on each call. An empty list hides the whole layout,
        // and nothing in this class shows it again.
        if (smartRatings.size() > 0) {
            SmartRatingAdapter smartRatingAdapter = new SmartRatingAdapter(AddFoodIntoMealFatSeretAPIActivity.this, smartRatings);
            smartRatingRecyclerView.setAdapter(smartRatingAdapter);
        } else {
            findViewById(R.id.smart_food_rating_list_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Resets the label list and serving map, builds them on an io thread and fills the spinner on
     * the main thread. A non-empty measure is restored unless the food comes from saved and has
     * labels; otherwise the first label is chosen. Both paths set the quantity text, which fires
     * the watcher and displayNutrition.
     */
    private void bindFood(Food selroBexFood, String selectedMeasure) {

        this.selroBexFood = selroBexFood;

        measureLabels = new ArrayList<>();
        servingsByMeasure = new HashMap<>();

        new Gson().toJson(selroBexFood.getServings().getServing());

        // subscribeOn(io) runs buildServingLabels off the main thread, and observeOn(mainThread)
        // brings the result back for the spinner and the text field.
        Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                return AddFoodIntoMealFatSeretAPIActivity.this.buildServingLabels(AddFoodIntoMealFatSeretAPIActivity.this.selroBexFood);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> labels) {

                // The adapter wraps the field measureLabels, the same list buildServingLabels
                // filled, so spinner positions map straight to labels.
                ArrayAdapter<String> measureAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.dropdown_layout_food_measure, measureLabels);
                measureSpinner.setAdapter(measureAdapter);

                if (!selectedMeasure.equals("") && !(isFoodFromSaved && measureLabels.size() > 0)) {

                    AddFoodIntoMealFatSeretAPIActivity.this.selectedMeasure = selectedMeasure;

                    // A measure not among the labels gives index -1 and a null selectedServing.
                    int measureIndex = measureLabels.indexOf(AddFoodIntoMealFatSeretAPIActivity.this.selectedMeasure);
                    measureSpinner.setSelection(measureIndex);
                    selectedServing = servingsByMeasure.get(AddFoodIntoMealFatSeretAPIActivity.this.selectedMeasure);
                    if (selectedServing != null) {
                        numberOfUnits = AddFoodIntoMealFatSeretAPIActivity.this.selectedServing.getNumberOfUnits();
                    }

                    // Writes the quantity saved by addFoodToMeal after 500 ms. If the spinner
                    // listener runs first and writes the serving's default units, this later write
                    // puts the saved quantity back.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            quantityInput.setText(selroBexFood.getInputUnit());
                        }
                    }, 500);
                } else {
                    // An empty label list makes get(0) throw here.
                    AddFoodIntoMealFatSeretAPIActivity.this.selectedMeasure = measureLabels.get(0);

                    selectedServing = servingsByMeasure.get(AddFoodIntoMealFatSeretAPIActivity.this.selectedMeasure);
                    if (selectedServing != null) {
                        numberOfUnits = AddFoodIntoMealFatSeretAPIActivity.this.selectedServing.getNumberOfUnits();
                        // numberOfUnits is parsed and reformatted, so "1.000" shows as "1".
                        quantityInput.setText(String.valueOf(decimalFormat.format(Float.parseFloat(numberOfUnits))));
                    }
                }
            }
        });
    }

    /**
     * Displays the nutrition info for the given quantity.
     */
    private void displayNutrition(Food food, ServingItem serving, float measureQuantity) {

        // The serving parameter only drives the serving row; every value comes from the field
        // selectedServing, which both callers pass in anyway. Example: a serving of 1 cup with 150
        // calories and a quantity of 1.5 gives ratio 1.5 and shows 225 calories.
        LinkedHashMap<String, NutrientItem> nutrientItemHashMap = new LinkedHashMap<>();

        if (serving != null) {

            try {


                // Gram servings, including the derived "g" one, get no description row.
                if (serving.getMeasurementDescription().equals("g") || serving.getMeasurementDescription().equals("100g")) {
                    servingLayout.setVisibility(View.GONE);
                } else {

                    servingLayout.setVisibility(View.VISIBLE);
                    String measureDetail = serving.getServingDescription() + ", ";

                    if (serving.getMetricServingAmount() != null) {
                        // With the Oz preference, fluid measures show their metric amount as is,
                        // ounce amounts show directly, and grams are divided by 28.34, so 100 g
                        // shows "3.53 Oz"; other units hide the row. Without the preference, the
                        // row reads description plus metric amount, such as "1 cup, 240ml".
                        if (Prefs.getServingUnit(getApplicationContext()).equals("Oz")) {
                            if (serving.getMeasurementDescription().contains("fl") && !serving.getMetricServingUnit().equals("oz")) {
                                measureDetail += decimalFormat.format(Float.parseFloat(serving.getMetricServingAmount())) + serving.getMetricServingUnit();
                                measureText.setText(measureDetail);
                            } else if (serving.getMetricServingUnit().equals("oz")) {
                                measureDetail = decimalFormat.format(Double.parseDouble(serving.getMetricServingAmount()));
                                servingLayout.setVisibility(View.VISIBLE);
                                measureText.setText(measureDetail + " Oz");
                            } else if (serving.getMetricServingUnit().equals("g")) {
                                measureDetail = decimalFormat.format(Double.parseDouble(serving.getMetricServingAmount()) / 28.34);
                                servingLayout.setVisibility(View.VISIBLE);
                                measureText.setText(measureDetail + " Oz");
                            } else {
                                servingLayout.setVisibility(View.GONE);
                            }
                        } else {
                            measureDetail += decimalFormat.format(Float.parseFloat(serving.getMetricServingAmount())) + serving.getMetricServingUnit();
                            measureText.setText(measureDetail);
                        }
                    } else {
                        servingLayout.setVisibility(View.GONE);
                    }
                    unitText.setText("");
                }


                // First point where the add button appears; it stays visible for later quantities.
                addFoodButton.setVisibility(View.VISIBLE);

                if (selectedServing != null) {
                    ratio = (measureQuantity / Float.parseFloat(selectedServing.getNumberOfUnits()));

                    toolbar.setTitle("");

                    // Build the smart rating list
                    Observable.fromCallable(new Callable<List<SmartRatingItem>>() {
                        @Override
                        public List<SmartRatingItem> call() throws Exception {
                            return AddFoodIntoMealFatSeretAPIActivity.this.buildSmartRatings();
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<SmartRatingItem>>() {
                        @Override
                        public void call(List<SmartRatingItem> smartRatings) {
                            showSmartRatings(smartRatings);
                        }
                    });
                }
                if (isFoodFromSaved) {
                    // Both branches build the same title. The first letter comes from the parameter
                    // food and the rest from the field selroBexFood, which are the same object at
                    // every call shown. An empty food name throws StringIndexOutOfBoundsException.
                    toolbar.setTitle(food.getFoodName().substring(0, 1).toUpperCase()
                            + selroBexFood.getFoodName().substring(1).toLowerCase());
                } else {
                    toolbar.setTitle(food.getFoodName().substring(0, 1).toUpperCase()
                            + selroBexFood.getFoodName().substring(1).toLowerCase());
                }

                if (measureQuantity != 0) {
                    caloriesPerUnit = Float.parseFloat(selectedServing.getCalories());
                } else {
                    caloriesPerUnit = Float.parseFloat(selectedServing.getCalories());
                }

                // The calorie text truncates: 150 calories at ratio 0.99 is 148.5 and shows 148.
                this.calorieAmountText.setText(String.valueOf((int) (caloriesPerUnit * ratio)) + " " + getString(R.string.calories));

                if (selectedServing.getFat() != null) {
                    fatPerGram = Float.parseFloat(selectedServing.getFat()) * ratio;
                    totalFatText.setText(String.valueOf(decimalFormat.format(fatPerGram) + " " + getString(R.string.grams)));
                }

                // Entries go into a LinkedHashMap in this order, which fixes the list order; a
                // missing value is listed as 0, not dropped.
                if (this.selectedServing.getCalories() != null) {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Calories");
                    nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getCalories()) * ratio);
                    nutrientItemHashMap.put("Calories", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Calories");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemHashMap.put("Calories", nutrientItem);
                }
                if (this.selectedServing.getProtein() != null) {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Protein");
                    nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getProtein()) * ratio);
                    nutrientItemHashMap.put("Protein", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Protein");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemHashMap.put("Protein", nutrientItem);
                }

                if (selectedServing.getCarbohydrate() != null) {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Total Carbs");
                    nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getCarbohydrate()) * ratio);
                    nutrientItemHashMap.put("Total Carbs", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Total Carbs");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemHashMap.put("Total Carbs", nutrientItem);
                }

                if (selectedServing.getFiber() != null) {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Fiber");
                    nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getFiber()) * ratio);
                    nutrientItemHashMap.put("Fiber", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Fiber");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemHashMap.put("Fiber", nutrientItem);
                }

                if (selectedServing.getSugar() != null) {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Sugar");
                    nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getSugar()) * ratio);
                    nutrientItemHashMap.put("Sugar", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Sugar");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemHashMap.put("Sugar", nutrientItem);
                }

                if (selectedServing.getAdded_sugars() != null) {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Added Sugars");
                    nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getAdded_sugars()) * ratio);
                    nutrientItemHashMap.put("Added Sugars", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Added Sugars");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemHashMap.put("Added Sugars", nutrientItem);
                }

                if (selectedServing.getFat() != null) {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Total Fat");
                    nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getFat()) * ratio);
                    nutrientItemHashMap.put("Total Fat", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Total Fat");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemHashMap.put("Total Fat", nutrientItem);
                }

                if (selectedServing.getSaturatedFat() != null) {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Saturated Fat");
                    nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getSaturatedFat()) * ratio);
                    nutrientItemHashMap.put("Saturated Fat", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Saturated Fat");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemHashMap.put("Saturated Fat", nutrientItem);
                }

                if (selectedServing.getTrans_fat() != null) {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Trans Fat");
                    nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getTrans_fat()) * ratio);
                    nutrientItemHashMap.put("Trans Fat", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Trans Fat");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemHashMap.put("Trans Fat", nutrientItem);
                }

                if (selectedServing.getPolyunsaturatedFat() != null) {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Polyunsaturated Fat");
                    nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getPolyunsaturatedFat()) * ratio);
                    nutrientItemHashMap.put("Polyunsaturated Fat", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Polyunsaturated Fat");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemHashMap.put("Polyunsaturated Fat", nutrientItem);
                }

                if (selectedServing.getMonounsaturatedFat() != null) {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Monounsaturated Fat");
                    nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getMonounsaturatedFat()) * ratio);
                    nutrientItemHashMap.put("Monounsaturated Fat", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Monounsaturated Fat");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemHashMap.put("Monounsaturated Fat", nutrientItem);
                }


                // proteinPerGram is updated only here, so when the serving has no protein value
                // showMacroRatio gets the earlier amount.
                if (selectedServing.getProtein() != null) {
                    proteinText.setVisibility(View.VISIBLE);
                    proteinPerGram = Float.parseFloat(selectedServing.getProtein()) * ratio;
                    proteinText.setText(String.valueOf(decimalFormat.format(proteinPerGram) + " " + getString(R.string.grams)));
                }
                if (selectedServing.getCholesterol() != null) {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Cholesterol");
                    nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getCholesterol()) * ratio);
                    nutrientItemHashMap.put("Cholesterol", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Cholesterol");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemHashMap.put("Cholesterol", nutrientItem);
                }

                if (selectedServing.getSodium() != null) {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Sodium");
                    nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getSodium()) * ratio);
                    nutrientItemHashMap.put("Sodium", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Sodium");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemHashMap.put("Sodium", nutrientItem);
                }

                if (selectedServing.getCalcium() != null) {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Calcium");
                    nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getCalcium()) * ratio);
                    nutrientItemHashMap.put("Calcium", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Calcium");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemHashMap.put("Calcium", nutrientItem);
                }

                if (selectedServing.getIron() != null) {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Iron");
                    nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getIron()) * ratio);
                    nutrientItemHashMap.put("Iron", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Iron");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemHashMap.put("Iron", nutrientItem);
                }

                if (selectedServing.getPotassium() != null) {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Potassium");
                    nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getPotassium()) * ratio);
                    nutrientItemHashMap.put("Potassium", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Potassium");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemHashMap.put("Potassium", nutrientItem);
                }

                if (selectedServing.getVitaminA() != null) {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Vitamin A");
                    nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getVitaminA()) * ratio);
                    nutrientItemHashMap.put("Vitamin A", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Vitamin A");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemHashMap.put("Vitamin A", nutrientItem);
                }

                if (selectedServing.getVitaminC() != null) {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Vitamin C");
                    nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getVitaminC()) * ratio);
                    nutrientItemHashMap.put("Vitamin C", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Vitamin C");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemHashMap.put("Vitamin C", nutrientItem);
                }

                if (selectedServing.getVitaminD() != null) {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Vitamin D");
                    nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getVitaminD()) * ratio);
                    nutrientItemHashMap.put("Vitamin D", nutrientItem);
                } else {
                    NutrientItem nutrientItem = new NutrientItem();
                    nutrientItem.setNutrientName("Vitamin D");
                    nutrientItem.setNutrientValue(0);
                    nutrientItemHashMap.put("Vitamin D", nutrientItem);
                }

                // The names are the map keys in insertion order, and the adapter looks each one up
                // in the map.
                ArrayList<String> nutrientNames = new ArrayList<>(nutrientItemHashMap.keySet());

                NutrientAdapter2 nutrientAdapter = new NutrientAdapter2(this, nutrientNames, nutrientItemHashMap);
                nutrientRecyclerView.setAdapter(nutrientAdapter);


                if (selectedServing.getCarbohydrate() != null) {
                    carbsPerGram = Float.parseFloat(selectedServing.getCarbohydrate()) * ratio;
                    carbsText.setText(String.valueOf(decimalFormat.format(carbsPerGram) + " " + getString(R.string.grams)));
                    // Drawn once per activity; later quantities and measures leave the chart as
                    // first drawn.
                    if (!macrosDrawn) {
                        showMacroRatio(caloriesPerUnit, carbsPerGram, proteinPerGram, fatPerGram);
                        macrosDrawn = true;
                    }
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * No food detail means a lookup by id with ratio 1. A viewed food or viewed diet binds the
     * saved food and restores its measure, and a food from saved is bound the same way. With a
     * detail but none of the three flags, nothing is bound and the add button stays hidden.
     */
    private void applyFoodState() {
        if (foodDetail == null) {
            ratio = 1f;
            fetchFoodDetail();
        } else {
            if (isFoodViewed || isDietViewed) {
                ((Button) findViewById(R.id.add_food)).setText("UPDATE FOOD");
                bindFood(foodDetail.getFatsecretfood(), foodDetail.getFatsecretfood().getSelectedMeasure());
            } else {
                if (isDietViewed) {
                    foodDetail = dietPlan.getFoodDetail();
                    bindFood(foodDetail.getFatsecretfood(), foodDetail.getFatsecretfood().getSelectedMeasure());
                } else if (isFoodFromSaved) {
                    bindFood(foodDetail.getFatsecretfood(), foodDetail.getFatsecretfood().getSelectedMeasure());
                }
            }
        }
    }

    /**
     * Saves the chosen measure and the quantity text on the food, where bindFood later reads them
     * back. Replaces the food's servings with every entry of servingsByMeasure, including the
     * derived g, ml and oz servings, in HashMap order. The meal extra is required. A new detail is
     * appended; an existing one first has its same-named entry removed, so it moves to the end.
     */
    private void addFoodToMeal(String quantity) {

        this.selroBexFood.setSelectedMeasure(selectedMeasure);
        this.selroBexFood.setInputUnit(String.valueOf(quantity));

        Servings servings = new Servings();
        servings.setServing(new ArrayList<>(servingsByMeasure.values()));
        this.selroBexFood.setServings(servings);

        if (foodDetail == null) {
            foodDetail = new FoodDetail();
            foodDetail.setRatioFactor(ratio);
            foodDetail.setMeasure(measure);
            foodDetail.setFatsecretfood(this.selroBexFood);
            Meal meal = (Meal) getIntent().getSerializableExtra("meal");

            List<FoodDetail> mealFoodDetails = meal.foodDetailList;
            if (mealFoodDetails == null) {
                mealFoodDetails = new ArrayList<>();
            }

            mealFoodDetails.add(foodDetail);

            meal.setFoodDetailList(mealFoodDetails);

            // With is_detail, the totals are recomputed with NutrientTotals over the whole list
            // and the meal is returned as the result. Otherwise CreateMealActivity is started with
            // the current extras and the clear flags.
            if (getIntent().getBooleanExtra("is_detail", false)) {

                NutrientTotals nutrientTotals = new NutrientTotals();

                Intent intent;
                float totalCal = (float) nutrientTotals.sumCalories(meal.foodDetailList);
                float totalProtein = (float) nutrientTotals.sumProtein(meal.foodDetailList);
                float totalCarb = (float) nutrientTotals.sumCarbs(meal.getFoodDetailList());
                float totalFat = (float) nutrientTotals.sumFat(meal.getFoodDetailList());
                meal.setCalorie(totalCal);
                meal.setCarb(totalCarb);
                meal.setProtein(totalProtein);
                meal.setFat(totalFat);
                meal.setRatio(1f);

                // A fresh intent, so only the meal is returned; the update path below returns the
                // launching intent with all its extras.
                intent = new Intent();
                intent.putExtra("meal", meal);
                setResult(RESULT_OK, intent);

            } else {
                Intent intent = getIntent();
                intent.putExtra("meal", meal);
                intent.setClass(getApplicationContext(), CreateMealActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            // The screen closes in both cases.
            finish();

        } else {
            foodDetail.setRatioFactor(ratio);
            foodDetail.setMeasure(measure);
            foodDetail.setFatsecretfood(this.selroBexFood);
            Meal meal = (Meal) getIntent().getSerializableExtra("meal");
            List<FoodDetail> mealFoodDetails = meal.foodDetailList;
            if (mealFoodDetails == null) {
                mealFoodDetails = new ArrayList<>();
            }

            // Removes at most one entry with the same name before the updated detail is appended.
            List<FoodDetail> updatedFoodDetails = removeDuplicateDetail(foodDetail, mealFoodDetails);

            updatedFoodDetails.add(foodDetail);
            meal.setFoodDetailList(updatedFoodDetails);

            if (getIntent().getBooleanExtra("is_detail", false)) {

                NutrientTotals nutrientTotals = new NutrientTotals();

                Intent intent;
                float totalCal = (float) nutrientTotals.sumCalories(meal.foodDetailList);
                float totalProtein = (float) nutrientTotals.sumProtein(meal.foodDetailList);
                float totalCarb = (float) nutrientTotals.sumCarbs(meal.getFoodDetailList());
                float totalFat = (float) nutrientTotals.sumFat(meal.getFoodDetailList());
                meal.setCalorie(totalCal);
                meal.setCarb(totalCarb);
                meal.setProtein(totalProtein);
                meal.setFat(totalFat);
                meal.setRatio(1f);

                // Returns the launching intent, so its other extras go back along with the meal.
                intent = getIntent();
                intent.putExtra("meal", meal);
                setResult(RESULT_OK, intent);

            } else {
                Intent intent = getIntent();
                intent.putExtra("meal", meal);
                intent.setClass(getApplicationContext(), CreateMealActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            finish();
        }
    }
}
