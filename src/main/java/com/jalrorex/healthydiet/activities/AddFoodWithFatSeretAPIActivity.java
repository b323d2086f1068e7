/*
 * Shows one SelroBex food's nutrients for a chosen serving and quantity, and hands the result to
 * FoodDetailPresenter to save, update or delete. onCreate reads the intent extras. populateFood
 * then either fetches the food by id or passes the stored food to loadMeasures, which parses its
 * servings on an io thread and fills the measure spinner. Picking a measure writes that serving's
 * default units into the quantity field, and the field's watcher calls updateNutrition.
 * updateNutrition sets ratioFactor and redraws the nutrient list, the macro ratio and the smart
 * ratings. The add button goes through addFood to the diary, a meal or a diet plan, and the
 * presenter reports back through onFoodChanged with a numeric code.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.ChipSelectAdapter;
import adapters2.MacroItemAdapter;
import adapters2.NutrientAdapter2;
import adapters2.SmartRatingAdapter;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.DefaultMealList;
import analytics.DialogHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import analytics.GridSpacingDecoration;

import selrobex.SelroBexRequest;

import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.helpers.CollapsibleCardForDiet;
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
import com.jalrorex.healthydiet.utils.FoodReportDialog;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import de.hdodenhof.circleimageview.CircleImageView;

import app.diet.MacroProgress;
import app.diet.MealItem2;
import app.diet.NutrientItem;
import app.diet.SmartRatingItem;

import events.ActionEvent;

import injection.HasFragmentInjector;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import prefs.AppPrefs;

import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;


import app.food.FoodDatabase;

import rx.functions.Cancellable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


/**
 * Screen that shows one SelroBex food, lets the user pick a serving and quantity, and saves it to
 * the diary, a meal or a diet plan. The same screen also edits or deletes an existing entry,
 * depending on the intent extras.
 */
public class AddFoodWithFatSeretAPIActivity extends AppCompatActivity implements HasFragmentInjector, FoodDetailPresenter.FoodDetailView {
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private TextView caloriesText;
    private TextView proteinText;
    private TextView carbsText;
    private TextView totalFatText;
    private TextView nutritionPerServingText;
    private TextView macrosPerServingText;
    private EditText quantityInput;
    private Spinner measureSpinner;
    private Button addFoodButton;
    private CircleImageView foodImage;
    /**
     * Description of the chosen measure, and also the key into servingItemsByName. "g", "ml" and
     * "Ounce" are names this class gives to servings it derives or relabels.
     */
    private String selectedMeasure;
    /**
     * Serving whose values are scaled for display. updateNutrition and buildSmartRatings read it,
     * and saveFoodToDiary stores it on the food as its only serving.
     */
    private ServingItem selectedServing;
    private Food food;
    /**
     * Maps each spinner description to its serving. With a duplicate description the last serving
     * put wins, while servingDescriptions keeps one entry for each occurrence.
     */
    private HashMap<String, ServingItem> servingItemsByName;
    /**
     * Default units of the selected serving, kept as the text the serving carries.
     */
    private String numberOfUnits;
    /**
     * Set to the same value as selectedMeasure on each spinner pick. This is the value written as
     * the entry's measure on save and shown by showFoodDetail.
     */
    private String measureName;
    /**
     * Typed quantity divided by the serving's default units, for example 2.5 typed for a serving
     * of 1 gives 2.5. Every displayed nutrient is the serving value times this factor.
     * populateFood sets it to 1.0 before a fetch by id.
     */
    private float ratioFactor;
    private LinearLayout servingLayout;
    private TextView totalWeightText;
    private TextView measureText;
    private TextView numberOfUnitsText;
    private TextView unitText;
    /**
     * Last values computed by updateNutrition and passed to showMacroRatio. calories holds the
     * serving's own value; protein, fat and carbs are multiplied by ratioFactor.
     */
    private float calories;
    private float protein;
    private float fat;
    private float carbs;
    private Toolbar toolbar;
    /**
     * Entry tag made of a yyyy-MM-dd date, "$" and a meal name. The save paths rebuild the meal
     * part from mealType and store the date part as the entry date.
     */
    private String dateMealTag;
    /**
     * Entry being edited, taken from the food_detail extra or from the diet plan. Null means a new
     * food that populateFood fetches by id.
     */
    private FoodDetail foodDetail;
    private DietAndExercisePlan dietPlan;
    /**
     * Set when an existing diary entry (isFoodViewed) or diet plan entry (isDietViewed) is opened.
     * Either one switches the button to UPDATE FOOD, hides nutrient editing and selects menu_home.
     */
    private boolean isFoodViewed = false;
    private boolean isDietViewed = false;
    private HintsNew hints;
    /**
     * When true, the food is appended to the meal carried in the intent instead of being saved
     * through the presenter.
     */
    private boolean isMeal;
    /**
     * Any non-null value sends addFood down the diet plan path.
     */
    private String selectedDay;
    private TextView timeSelectedText;
    private DecimalFormat decimalFormat;
    private NumberFormat numberFormat;
    private CollapsibleCardForDiet dietLabels;
    private List<MealItem2> mealList;
    /**
     * Starting titles; onCreate replaces them with the enabled titles from the stored meal list.
     * Chip positions index into this array.
     */
    private String[] mealTypes = {"Breakfast", "Lunch", "Snacks", "Dinner"};
    /**
     * Meal chosen by chip, diet type or tag. The save paths turn "Snacks" into "Snacs" before
     * building the tag or diet type.
     */
    private String mealType;
    private ProgressBar progressBar;
    private Cancellable pendingDialog;
    private boolean isPaused;
    private RecyclerView ratingList;
    private RecyclerView nutrientList;
    private TextView caloriesPerMeasureText;
    /**
     * Makes showMacroRatio run once per screen, on the first updateNutrition call whose serving
     * has carbohydrate data.
     */
    private boolean isMacrosShown;
    private final String selroBexKey = "YOUR_SELROBEX_CONSUMER_KEY";
    private final String selroBexSecret = "YOUR_SELROBEX_CONSUMER_SECRET";
    private boolean isUpc = false;

    @Inject
    DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector;
    @Inject
    DialogHelper alertHelper;
    @Inject
    LoadingHelper loadingHelper;
    @Inject
    FoodDetailPresenter presenter;

    /**
     * Set by deleteFood before it calls the presenter. onFoodChanged checks it before the code, so
     * whatever code follows a delete shows the deleted message.
     */
    private boolean isFoodDeleted;

    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return fragmentDispatchingAndroidInjector;
    }

    /**
     * Shows the total weight line only for non-gram measures. measureName is the measure last
     * chosen in the spinner.
     */
    @Override
    public void showFoodDetail(FoodDetail foodDetail) {
        // Gram measures hide the weight row. Other measures show the total weight: in ounces when
        // the Oz preference is set, so 170 g / 28.34 = 5.998 prints as "6" under the #.## pattern;
        // otherwise in whole grams, so 170.6 is cut to 170.
        if (foodDetail != null) {
            // The current spinner measure is written into the detail before display, so the detail
            // carries the latest choice.
            foodDetail.setMeasure(measureName);
            if (!"Gram".equals(measureName)) {
                measureText.setText(measureName);
                double totalWeight = foodDetail.totalWeight;
                if (Prefs.getServingUnit(getApplicationContext()).equals("Oz")) {
                    String ounceWeight = decimalFormat.format(totalWeight / 28.34);
                    totalWeightText.setText(ounceWeight + " Oz");
                    servingLayout.setVisibility(View.VISIBLE);
                } else {
                    totalWeightText.setText(String.valueOf((int) totalWeight));
                    servingLayout.setVisibility(View.VISIBLE);
                }
            } else {
                servingLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showSelroBexFood(ActionEvent actionEvent) {
        // A fetched food goes straight to loadMeasures. The empty saved measure makes it start on
        // the first serving.
        Food food = actionEvent.getFood();
        loadMeasures(food, "");
    }

    @Override
    public void onFoodChanged(int code) {

        if (code == 1) {
            Prefs.getIsAppRated(this);
        }
        // A pending delete wins over any code: the deleted message shows, and the screen closes
        // 1300 ms later so the dialog is seen first.
        if (this.isFoodDeleted) {
            String message = getString(R.string.food_deleted);
            alertHelper.showDialog(message, getString(R.string.ok));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1300);
        } else if (code == 1) {
            if (!fromSaved) {
                Bundle params = new Bundle();
                params.putString("food_name", foodDetail.getFatsecretfood().getFoodName());
            }
            // Foods opened from search are also passed to FoodDatabase.logFoodList, as a one-item
            // list.
            if (getIntent().getBooleanExtra("is_from_search", false)) {
                List<FoodDetail> loggedFoods = new ArrayList<>();
                loggedFoods.add(foodDetail);
                new FoodDatabase().logFoodList(loggedFoods, getApplicationContext());
            }
            String message = getString(R.string.food_added_to_diary);
            alertHelper.showDialog(message, getString(R.string.ok));
            Bundle params = new Bundle();
            params.putString("food_name", toolbar.getTitle().toString());
            params.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
            // The very first food added opens FirstFoodAddedActivity, and this method does not
            // close the screen on that path. The Prefs flag makes every later add go to
            // finishAfterDelay instead.
            if (!Prefs.isFirstFoodAdded(getApplicationContext())) {
                Prefs.setIsFirstFoodAddded(getApplicationContext(), true);
                startActivity(new Intent(getApplicationContext(), FirstFoodAddedActivity.class));
            } else {
                finishAfterDelay();
            }
        } else if (code == 2) {
            String message = getString(R.string.food_updated);
            alertHelper.showDialog(message, getString(R.string.ok));

            finishAfterDelay();
        } else if (code == 3) {
            String message = getString(R.string.food_deleted);
            alertHelper.showDialog(message, getString(R.string.ok));

            finishAfterDelay();
        } else if (code == 4) {
            String message = getString(R.string.food_added_to_diet_plan);
            alertHelper.showDialog(message, getString(R.string.ok));

            finishAfterDelay();
        } else if (code == 10) {
            String message = getString(R.string.unable_to_get_food_detail);
            alertHelper.showDialog(message, getString(R.string.ok));

        } else if (code == 11) {
            String message = getString(R.string.add_to_favorite);
            alertHelper.showDialog(message, getString(R.string.ok));
        } else if (code == 12) {
            String message = getString(R.string.remove_from_favorite);
            alertHelper.showDialog(message, getString(R.string.ok));
        }
    }

    /**
     * Loaded from the entry's stored "true" string in onCreateOptionsMenu and flipped by the
     * favorite menu item. updateFoodDetail writes it back as "true" or "false", so an update
     * reflects the flag only once the menu has been built.
     */
    private boolean isFavorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set after super.onCreate but before setContentView, so the inflated layout
        // uses it.
        setTheme(R.style.AppThemeGreen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setStatusBarColor(getResources().getColor(R.color.pink_dark));
        AppInitializer.init(this);
        setContentView(R.layout.food_detail_new_add_fat_secret_old);
        setupToolbar();
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.getDefault());
        decimalFormat = new DecimalFormat("#.##", decimalFormatSymbols);
        numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        // The dialog helper is attached to the root layout, and the presenter gets this view,
        // before populateFood runs, because populateFood can call the presenter right away.
        final CoordinatorLayout mainContent = findViewById(R.id.main_content);
        alertHelper.attachTo(mainContent);
        presenter.setView(this);
        ratingList = findViewById(R.id.smart_rating_listview);
        nutrientList = findViewById(R.id.nutrient_recyclerview);
        // The smart rating list uses the three-column grid from setupRecycler.
        setupRecycler(ratingList, this);
        TextView attributionText = findViewById(R.id.fat_secret_attribution);
        attributionText.setMovementMethod(LinkMovementMethod.getInstance());
        timeSelectedText = findViewById(R.id.time_selected);
        attributionText.setLinkTextColor(getResources().getColor(R.color.black));
        // The attribution is rendered from HTML and made tappable by the LinkMovementMethod set
        // above.
        attributionText.setText(HtmlCompat.fromHtml("<a href=https://www.selrobex.com>Powered by SelroBex</a>", HtmlCompat.FROM_HTML_MODE_LEGACY));
        progressBar = findViewById(R.id.progress_bar);
        nutritionPerServingText = findViewById(R.id.nutrition_per_serving);
        caloriesText = findViewById(R.id.calorie_amount);
        proteinText = findViewById(R.id.protein);
        carbsText = findViewById(R.id.carbs);
        totalFatText = findViewById(R.id.total_fat);
        caloriesPerMeasureText = findViewById(R.id.calories_per_measure);
        foodImage = findViewById(R.id.food);
        macrosPerServingText = findViewById(R.id.macros_per_serving);
        quantityInput = findViewById(R.id.number_of_cups);
        measureSpinner = findViewById(R.id.measure_spinner);
        addFoodButton = findViewById(R.id.add_food);
        servingLayout = findViewById(R.id.serving_layout);
        measureText = findViewById(R.id.measure);
        totalWeightText = findViewById(R.id.total_weight);
        numberOfUnitsText = findViewById(R.id.number_of_units);
        unitText = findViewById(R.id.unit);
        // The add button stays hidden until updateNutrition has shown values for a serving.
        addFoodButton.setVisibility(View.GONE);
        final RecyclerView dietTypeList = findViewById(R.id.diet_type_listview);
        // The meal list comes from the stored JSON, or from the defaults when nothing is stored.
        // Only enabled titles become chips, and more than four titles get the spaced grid with
        // dividers.
        String json = AppPrefs.getString("meal_list", "");
        if (json.isEmpty()) {
            mealList = DefaultMealList.getDefaultMeals();
        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<List<MealItem2>>() {
            }.getType();
            mealList = gson.fromJson(json, type);
        }
        mealTypes = getEnabledTitles(mealList);
        if (mealTypes.length > 4) {
            setupRecyclerWithDivider(dietTypeList, this);
        }
        final ChipSelectAdapter adapter = new ChipSelectAdapter(Arrays.asList(mealTypes));
        // Chip positions index mealTypes. A chip titled "Snack" is stored as "Snacs", the same
        // spelling mapDietType gives for snacs_diet.
        adapter.setOnChipSelectedListener(new ChipSelectAdapter.OnChipSelectedListener() {
            @Override
            public void onChipSelected(int position) {
                mealType = mealTypes[position];
                if (mealType.equals("Snack")) {
                    mealType = "Snacs";
                }
            }
        });

        dietTypeList.setAdapter(adapter);
        // A diet_type extra preselects its chip. An unrecognized value leaves mealType as it was.
        String dietType = getIntent().getStringExtra("diet_type");
        if (dietType != null) {
            mealType = mapDietType(dietType);
            int index = indexOfMealType(mealType);
            adapter.setSelectedIndex(index);
        }

        dietLabels = findViewById(R.id.diet_labels);
        foodDetail = (FoodDetail) getIntent().getSerializableExtra("food_detail");
        fromSaved = getIntent().getBooleanExtra("food_from_saved", false);
        // An existing entry's logged time is shown, except for entries opened from saved foods,
        // which start with no time and the prompt text. In both cases the clear button is shown.
        if (foodDetail != null && foodDetail.getLogged_time() != null && !foodDetail.getLogged_time().isEmpty()) {
            loggedTime = foodDetail.getLogged_time();
            if (!fromSaved) {
                timeSelectedText.setText(loggedTime);
            } else {
                loggedTime = "";
                timeSelectedText.setText("Select Time");
            }
            findViewById(R.id.clear_time).setVisibility(View.VISIBLE);
        }
        // Clearing resets the stored time to empty and the label to its prompt, and hides the
        // clear button again.
        findViewById(R.id.clear_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.clear_time).setVisibility(View.GONE);
                loggedTime = "";
                timeSelectedText.setText("Select Time");
            }
        });
        dateMealTag = getIntent().getStringExtra("tag");
        isFoodViewed = getIntent().getBooleanExtra("is_food_viewed", false);
        isDietViewed = getIntent().getBooleanExtra("is_diet_viewed", false);
        dietPlan = (DietAndExercisePlan) getIntent().getSerializableExtra("diet_exercise_plan");
        selectedDay = getIntent().getStringExtra("selected_day");
        hints = (HintsNew) getIntent().getSerializableExtra("hints");

        isUpc = getIntent().getBooleanExtra("is_upc", false);
        // A diet plan in the extras supplies the food detail and replaces whatever the food_detail
        // extra gave.
        if (dietPlan != null) {
            foodDetail = dietPlan.getFoodDetail();
        }
        // Without a tag, today's date is used with the diet type's meal, or Breakfast. A tag
        // without "$" would make tokens[1] fail.
        if (dateMealTag == null || dateMealTag.equals("")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            // For example, with no tag and no diet type the tag becomes today's date plus
            // "$Breakfast", and splitting it again sets mealType to "Breakfast".
            mealType = mealType != null ? mealType : "Breakfast";
            dateMealTag = simpleDateFormat.format(date) + "$" + mealType;
            String[] tokens = dateMealTag.split("\\$");
            mealType = tokens[1];
        } else {
            String[] tokens = dateMealTag.split("\\$");
            mealType = tokens[1];
        }
        // The chip follows the meal from the tag, so a tag's meal overrides a diet_type
        // preselection made earlier.
        int index = indexOfMealType(mealType);
        adapter.setSelectedIndex(index);
        // populateFood relies on foodDetail, dietPlan and fromSaved being read above and on the
        // presenter already having this view.
        populateFood();
        isMeal = getIntent().getBooleanExtra("is_meal", false);
        // When building a meal there is no meal choice: the chip row and its label are hidden and
        // the button reads ADD FOOD INTO MEAL.
        if (isMeal) {
            dietTypeList.setVisibility(View.GONE);
            addFoodButton.setText("ADD FOOD INTO MEAL");
            findViewById(R.id.choose_meal_type_label).setVisibility(View.GONE);
        }
        toolbar.setNavigationOnClickListener(view -> onNavigateBack(view));
        // The listener removes itself on the first layout change, so it runs only once.
        mainContent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mainContent.removeOnLayoutChangeListener(this);
            }
        });
        addFoodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFood();
            }
        });
        findViewById(R.id.time_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar currentTime = Calendar.getInstance();
                int hour = currentTime.get(Calendar.HOUR_OF_DAY);
                int minute = currentTime.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog;
                timePickerDialog = new TimePickerDialog(AddFoodWithFatSeretAPIActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        // Converts the picker's 24-hour value to 12-hour text. Hour 0 becomes 12
                        // AM, 12 stays 12 PM, and 13 to 23 drop by 12 with PM. For example 20:05
                        // gives "08:05 PM" and 0:30 gives "12:30 AM". Hours and minutes under 10
                        // get a leading zero.
                        String meridian = "";
                        if (selectedHour >= 12) {
                            meridian = " PM";
                            if (selectedHour >= 13 && selectedHour < 24) {
                                selectedHour -= 12;
                            } else {
                                selectedHour = 12;
                            }
                        } else if (selectedHour == 0) {
                            selectedHour = 12;
                            meridian = " AM";
                        } else {
                            meridian = " AM";
                        }
                        String paddingHour = "";
                        if (selectedHour < 10) {
                            paddingHour = "0";
                        }
                        String paddingMin = "";
                        if (selectedMinute < 10) {
                            paddingMin = "0";
                        }
                        loggedTime = paddingHour + selectedHour + ":" + paddingMin + selectedMinute + meridian;
                        timeSelectedText.setText(loggedTime);
                        findViewById(R.id.clear_time).setVisibility(View.VISIBLE);
                    }
                }, hour, minute, false);
                timePickerDialog.show();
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
            public void afterTextChanged(Editable editable) {
                // Empty text and a lone "." cannot be parsed, so they are skipped. The text goes
                // through DecimalSeparatorUtils first because Float.parseFloat only accepts a dot.
                // Any other unparsable text is printed and ignored, which leaves the last values
                // on screen.
                if (!quantityInput.getText().toString().equals("") && !quantityInput.getText().toString().equals(".")) {
                    try {
                        String normalized = DecimalSeparatorUtils.normalizeDecimalSeparator(quantityInput.getText().toString());
                        float inputQuantity = Float.parseFloat(normalized);
                        // Every accepted edit recomputes all nutrients for the current serving.
                        // loadMeasures and the spinner set food and selectedServing before this
                        // can do anything.
                        updateNutrition(food, selectedServing, inputQuantity);

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        measureSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // A new measure resets the quantity to that serving's default units, for example
                // "100.000" is shown as "100". That text change fires the watcher, which
                // recalculates. A description with no serving leaves the quantity as it is.
                selectedMeasure = servingDescriptions.get(position);
                measureName = selectedMeasure;
                selectedServing = servingItemsByName.get(selectedMeasure);
                if (selectedServing != null) {
                    quantityInput.setText(String.valueOf(decimalFormat.format(Float.parseFloat(selectedServing.getNumberOfUnits()))));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        findViewById(R.id.report_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reporting needs a loaded food with an id; the current measure is sent along with
                // it.
                if (food != null && food.getFoodId() != null) {
                    FoodReportDialog dialog = new FoodReportDialog();
                    dialog.showReportDialog(AddFoodWithFatSeretAPIActivity.this, food.getFoodId(), selectedMeasure);
                }
            }
        });
        // Entries opened from a diet plan hide the add section. When the diet entry itself is
        // being viewed, the section is shown again with UPDATE FOOD.
        if (getIntent().getBooleanExtra("is_from_diet_plan", false)) {
            findViewById(R.id.add_food_layout).setVisibility(View.GONE);
        }
        if (getIntent().getBooleanExtra("is_diet_viewed", false)) {
            addFoodButton.setText("UPDATE FOOD");
            findViewById(R.id.add_food_layout).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.edit_nutrient_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The nutrient editor reuses this screen's intent, with all its extras, pointed at
                // EditSelroBexFoodActivity. The current serving, measure, typed quantity and food
                // name are added to it.
                if (food != null) {
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), EditSelroBexFoodActivity.class);
                    intent.putExtra("food_obj", selectedServing);
                    intent.putExtra("measure", selectedMeasure);
                    intent.putExtra("quantity", quantityInput.getText().toString());
                    intent.putExtra("food_name", food.getFoodName());
                    intent.putExtra("type_of_recipe", "Food");
                    startActivity(intent);
                }

            }
        });
        // Nutrient editing is offered only for new diary adds, not inside meals and not for
        // existing entries.
        if (isMeal || isFoodViewed || isDietViewed) {
            findViewById(R.id.edit_nutrient_info).setVisibility(View.GONE);
        }
        findViewById(R.id.unlock_good_bad_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), BuyNowPageNonIndianActivity.class));
            }
        });
        // Users who have purchased the app don't see the prompt to unlock smart ratings.
        if (Prefs.getIsAppPurchased(getApplicationContext())) {
            findViewById(R.id.unlock_smart_rating_layout).setVisibility(View.GONE);
        }
    }


    /**
     * Decides what the add button does. An empty quantity shows a prompt. With no selected day and
     * no diet entry being viewed, a new food or a saved food goes to the diary, a viewed diary
     * entry is updated, and any other existing entry does nothing. A selected day or a viewed diet
     * entry goes to saveFoodToDietPlan.
     */
    private void addFood() {
        if (!quantityInput.getText().toString().equals("")) {

            if ((selectedDay == null) && (!isDietViewed)) {
                if (foodDetail == null || (fromSaved && selectedDay == null)) {
                    saveFoodToDiary(quantityInput.getText().toString());
                } else {
                    if (isFoodViewed) {
                        updateFoodDetail(quantityInput.getText().toString());
                    }
                }
            } else {
                saveFoodToDietPlan(quantityInput.getText().toString());
            }
        } else {
            alertHelper.showDialog(getString(R.string.please_provide_value), getString(R.string.ok));
        }
    }

    /**
     * Spinner labels in display order. parseServings appends to this list, so loadMeasures
     * replaces it with an empty one before each parse.
     */
    private List<String> servingDescriptions = new ArrayList<>();

    /**
     * Round-trips the servings through Gson to get a list. When the food holds a list, "100 g" and
     * "100 ml" servings are relabeled "g" and "ml", and every other serving keeps its description.
     * When it holds a single serving, the JSON is an object, so the list parse throws
     * JsonSyntaxException. The catch then reads one ServingItem and lets addServingItems add it
     * along with its derived servings. Both shared fields are filled, and the same list is
     * returned.
     */
    private List<String> parseServings(Food food) {
        Gson gson = new Gson();
        String response = gson.toJson(food.getServings().getServing());
        try {
            Type listType = new TypeToken<List<ServingItem>>() {
            }.getType();
            // The list parse fails before the loop starts, so the fallback never adds a serving
            // twice.
            List<ServingItem> servingItems = gson.fromJson(response, listType);
            if (servingItems != null) {
                for (int i = 0; i < servingItems.size(); i++) {
                    if (servingItems.get(i).getServingDescription().equals("100 g")) {
                        servingDescriptions.add("g");
                        servingItemsByName.put("g", servingItems.get(i));

                    } else if (servingItems.get(i).getServingDescription().equals("100 ml")) {
                        servingDescriptions.add("ml");
                        servingItemsByName.put("ml", servingItems.get(i));
                    } else {
                        servingDescriptions.add(servingItems.get(i).getServingDescription());
                        servingItemsByName.put(servingItems.get(i).getServingDescription(), servingItems.get(i));
                    }
                }
            }

        } catch (com.google.gson.JsonSyntaxException ex) {
            ex.printStackTrace();
            AppInitializer.logError(ex);
            ServingItem servingItem = gson.fromJson(response, ServingItem.class);
            addServingItems(servingItem);

        }
        return servingDescriptions;
    }

    /**
     * @return mapped diet type value to defined meal type string
     */
    private String mapDietType(String dietType) {
        // Writes the mealType field as well as returning it. An unrecognized diet type therefore
        // returns whatever mealType held before, possibly null.
        if (dietType.equals("breakfast_diet")) {
            mealType = "Breakfast";
        } else if (dietType.equals("lunch_diet")) {
            mealType = "Lunch";
        } else if (dietType.equals("snacs_diet")) {
            mealType = "Snacs";
        } else if (dietType.equals("dinner_diet")) {
            mealType = "Dinner";
        }
        return mealType;
    }

    /*
     * Find the index of meal type in defined meal type strings
     */
    private int indexOfMealType(String mealTypeString) {
        // Returns 2 when the argument is null or the mealType field is "Snacs". Otherwise it
        // returns the position of an exact title match, or 0 when no title matches.
        if (mealTypeString == null || mealType.equals("Snacs")) {
            return 2;
        }
        int index = 0;
        for (int i = 0; i < mealTypes.length; i++) {
            if (mealTypeString.equals(mealTypes[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Titles keep the stored list's order. An empty list, or one with every item disabled, gives
     * an empty array and so no chips.
     */
    private String[] getEnabledTitles(List<MealItem2> mealList) {
        // This list is used to store the titles of the enabled MealItems.
        List<String> enabledTitles = new ArrayList<>();

        // Iterate over the mealList.
        for (int i = 0; i < mealList.size(); i++) {
            // Check if the current MealItem is enabled.
            if (mealList.get(i).isEnabled()) {
                // If it is, add its title to the list of enabled titles.
                enabledTitles.add(mealList.get(i).getTitle());
            }
        }

        // Convert the list of enabled titles to an array.
        return enabledTitles.toArray(new String[0]);
    }

    /**
     * Reads food_id (0 when absent), gets the request string from SelroBexRequest.getFoodUrl and
     * passes it to presenter.loadSelroBexFood. Any exception here is only printed.
     */
    private void loadFoodById() {
        // The title stays empty until updateNutrition sets the food name.
        toolbar.setTitle("");
        Long foodId = getIntent().getLongExtra("food_id", 0);
        SelroBexRequest request = new SelroBexRequest();
        String foodResponse = null;
        try {
            foodResponse = request.getFoodUrl(foodId);
            presenter.loadSelroBexFood(foodResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales each listed nutrient to 100 g as value / metric amount * 100, so a 240 g serving with
     * 300 kcal becomes 125. Nutrients that are null stay unset. numberOfUnits is "100", so typing
     * 100 gives ratioFactor 1. Float division does not throw, so a metric amount of 0 yields
     * "Infinity" or "NaN" strings rather than an error.
     */
    private ServingItem toPer100Grams(ServingItem servingItem) {

        //assign proportional nutrient values as per 100 gram calculation
        Float gramWeight = Float.parseFloat(servingItem.getMetricServingAmount());
        ServingItem converted = new ServingItem();
        converted.setServingId(servingItem.getServingId());
        if (servingItem.getFiber() != null) {
            converted.setFiber(String.valueOf(Float.parseFloat(servingItem.getFiber()) / gramWeight * 100.0f));
        }
        if (servingItem.getCalcium() != null) {
            converted.setCalcium(String.valueOf(Float.parseFloat(servingItem.getCalcium()) / gramWeight * 100.0f));
        }
        if (servingItem.getPotassium() != null) {
            converted.setPotassium(String.valueOf(Float.parseFloat(servingItem.getPotassium()) / gramWeight * 100.0f));
        }
        converted.setMeasurementDescription("g");
        if (servingItem.getCalories() != null)
            converted.setCalories(String.valueOf(Float.parseFloat(servingItem.getCalories()) / gramWeight * 100.0f));
        if (servingItem.getSaturatedFat() != null)
            converted.setSaturatedFat(String.valueOf(Float.parseFloat(servingItem.getSaturatedFat()) / gramWeight * 100.0f));
        if (servingItem.getCarbohydrate() != null)
            converted.setCarbohydrate(String.valueOf(Float.parseFloat(servingItem.getCarbohydrate()) / gramWeight * 100.0f));
        if (servingItem.getSodium() != null)
            converted.setSodium(String.valueOf(Float.parseFloat(servingItem.getSodium()) / gramWeight * 100.0f));
        if (servingItem.getMonounsaturatedFat() != null)
            converted.setMonounsaturatedFat(String.valueOf(Float.parseFloat(servingItem.getMonounsaturatedFat()) / gramWeight * 100.0f));
        if (servingItem.getProtein() != null)
            converted.setProtein(String.valueOf(Float.parseFloat(servingItem.getProtein()) / gramWeight * 100.0f));
        if (servingItem.getFat() != null)
            converted.setFat(String.valueOf(Float.parseFloat(servingItem.getFat()) / gramWeight * 100.0f));
        if (servingItem.getIron() != null)
            converted.setIron(String.valueOf(Float.parseFloat(servingItem.getIron()) / gramWeight * 100.0f));
        if (servingItem.getSugar() != null)
            converted.setSugar(String.valueOf(Float.parseFloat(servingItem.getSugar()) / gramWeight * 100.0f));
        if (servingItem.getCholesterol() != null)
            converted.setCholesterol(String.valueOf(Float.parseFloat(servingItem.getCholesterol()) / gramWeight * 100.0f));
        converted.setServingDescription("g");
        converted.setNumberOfUnits("100");
        return converted;
    }

    /**
     * Same scaling as toPer100Grams, but against the metric amount in ml, producing an "ml"
     * serving of 100 units.
     */
    private ServingItem toPer100Ml(ServingItem servingItem) {
        Float mlAmount = Float.parseFloat(servingItem.getMetricServingAmount());
        ServingItem converted = new ServingItem();
        converted.setServingId(servingItem.getServingId());
        if (servingItem.getFiber() != null) {
            converted.setFiber(String.valueOf(Float.parseFloat(servingItem.getFiber()) / mlAmount * 100.0f));
        }
        if (servingItem.getCalcium() != null) {
            converted.setCalcium(String.valueOf(Float.parseFloat(servingItem.getCalcium()) / mlAmount * 100.0f));
        }
        if (servingItem.getPotassium() != null) {
            converted.setPotassium(String.valueOf(Float.parseFloat(servingItem.getPotassium()) / mlAmount * 100.0f));
        }
        converted.setMeasurementDescription("ml");
        if (servingItem.getCalories() != null)
            converted.setCalories(String.valueOf(Float.parseFloat(servingItem.getCalories()) / mlAmount * 100.0f));
        if (servingItem.getSaturatedFat() != null)
            converted.setSaturatedFat(String.valueOf(Float.parseFloat(servingItem.getSaturatedFat()) / mlAmount * 100.0f));
        if (servingItem.getCarbohydrate() != null)
            converted.setCarbohydrate(String.valueOf(Float.parseFloat(servingItem.getCarbohydrate()) / mlAmount * 100.0f));
        if (servingItem.getSodium() != null)
            converted.setSodium(String.valueOf(Float.parseFloat(servingItem.getSodium()) / mlAmount * 100.0f));
        if (servingItem.getMonounsaturatedFat() != null)
            converted.setMonounsaturatedFat(String.valueOf(Float.parseFloat(servingItem.getMonounsaturatedFat()) / mlAmount * 100.0f));
        if (servingItem.getProtein() != null)
            converted.setProtein(String.valueOf(Float.parseFloat(servingItem.getProtein()) / mlAmount * 100.0f));
        if (servingItem.getFat() != null)
            converted.setFat(String.valueOf(Float.parseFloat(servingItem.getFat()) / mlAmount * 100.0f));
        if (servingItem.getIron() != null)
            converted.setIron(String.valueOf(Float.parseFloat(servingItem.getIron()) / mlAmount * 100.0f));
        if (servingItem.getSugar() != null)
            converted.setSugar(String.valueOf(Float.parseFloat(servingItem.getSugar()) / mlAmount * 100.0f));
        if (servingItem.getCholesterol() != null)
            converted.setCholesterol(String.valueOf(Float.parseFloat(servingItem.getCholesterol()) / mlAmount * 100.0f));
        converted.setServingDescription("ml");
        converted.setNumberOfUnits("100");
        return converted;
    }

    /**
     * Scales to one ounce as value / metric amount * 28.34, so the 300 kcal, 240 g serving gives
     * about 35.4. The multiplier is a double, so these strings carry double precision.
     * numberOfUnits is "1", so typing 2 means two ounces.
     */
    private ServingItem toPerOunce(ServingItem servingItem) {
        //assign proportional nutrient values as per 28.34 gram calculation
        Float gramWeight = Float.parseFloat(servingItem.getMetricServingAmount());
        ServingItem converted = new ServingItem();
        converted.setServingId(servingItem.getServingId());
        if (servingItem.getFiber() != null) {
            converted.setFiber(String.valueOf(Float.parseFloat(servingItem.getFiber()) / gramWeight * 28.34));
        }
        if (servingItem.getCalcium() != null) {
            converted.setCalcium(String.valueOf(Float.parseFloat(servingItem.getCalcium()) / gramWeight * 28.34));
        }
        if (servingItem.getPotassium() != null) {
            converted.setPotassium(String.valueOf(Float.parseFloat(servingItem.getPotassium()) / gramWeight * 28.34));
        }
        converted.setMeasurementDescription("Ounce");
        if (servingItem.getCalories() != null)
            converted.setCalories(String.valueOf(Float.parseFloat(servingItem.getCalories()) / gramWeight * 28.34));
        if (servingItem.getSaturatedFat() != null)
            converted.setSaturatedFat(String.valueOf(Float.parseFloat(servingItem.getSaturatedFat()) / gramWeight * 28.34));
        if (servingItem.getCarbohydrate() != null)
            converted.setCarbohydrate(String.valueOf(Float.parseFloat(servingItem.getCarbohydrate()) / gramWeight * 28.34));
        if (servingItem.getSodium() != null)
            converted.setSodium(String.valueOf(Float.parseFloat(servingItem.getSodium()) / gramWeight * 28.34));
        if (servingItem.getMonounsaturatedFat() != null)
            converted.setMonounsaturatedFat(String.valueOf(Float.parseFloat(servingItem.getMonounsaturatedFat()) / gramWeight * 28.34));
        if (servingItem.getProtein() != null)
            converted.setProtein(String.valueOf(Float.parseFloat(servingItem.getProtein()) / gramWeight * 28.34));
        if (servingItem.getFat() != null)
            converted.setFat(String.valueOf(Float.parseFloat(servingItem.getFat()) / gramWeight * 28.34));
        if (servingItem.getIron() != null)
            converted.setIron(String.valueOf(Float.parseFloat(servingItem.getIron()) / gramWeight * 28.34));
        if (servingItem.getSugar() != null)
            converted.setSugar(String.valueOf(Float.parseFloat(servingItem.getSugar()) / gramWeight * 28.34));
        if (servingItem.getCholesterol() != null)
            converted.setCholesterol(String.valueOf(Float.parseFloat(servingItem.getCholesterol()) / gramWeight * 28.34));
        converted.setServingDescription("Ounce");
        converted.setNumberOfUnits("1");
        return converted;
    }

    /**
     * Stores the typed quantity and measure on the food, then either builds a new FoodDetail or
     * reuses the existing one, tags it and saves it.
     */
    private void saveFoodToDiary(String quantity) {
        food.setSelectedMeasure(selectedMeasure);
        food.setInputUnit(String.valueOf(quantity));
        // Replacing the servings leaves the stored food holding only the selected serving.
        Servings servings = new Servings();
        servings.setServing(selectedServing);
        food.setServings(servings);
        if (foodDetail == null) {
            foodDetail = new FoodDetail();
            foodDetail.setRatioFactor(ratioFactor);
            // The meal part of the tag is replaced with the current meal, so "yyyy-MM-dd$Lunch"
            // saved with Snacks chosen becomes "yyyy-MM-dd$Snacs". The date part becomes the
            // entry's date.
            String[] tokens = dateMealTag.split("\\$");
            if (mealType.equals("Snacks")) mealType = "Snacs";
            dateMealTag = tokens[0] + "$" + mealType;
            foodDetail.setTag(dateMealTag);
            foodDetail.setMeasure(measureName);
            foodDetail.setDate(tokens[0]);
            foodDetail.setFatsecretfood(food);

            // While building a meal, the detail is appended to the meal from the intent, creating
            // its list if needed. The screen then returns to CreateMealActivity with the intent's
            // extras and clears the task; no presenter call is made.
            if (isMeal) {
                Meal meal = (Meal) getIntent().getSerializableExtra("meal");
                List<FoodDetail> foodDetails = meal.foodDetailList;
                if (foodDetails == null) {
                    foodDetails = new ArrayList<>();
                }
                foodDetails.add(foodDetail);
                meal.setFoodDetailList(foodDetails);
                Intent intent = getIntent();
                intent.putExtra("meal", meal);
                intent.setClass(getApplicationContext(), CreateMealActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                // Diary saves carry the logged time, and the presenter answers through
                // onFoodChanged. The analytics label joins the lower-cased name, the ratio and the
                // measure with ":".
                foodDetail.setLogged_time(loggedTime);
                presenter.saveFoodDetail(foodDetail);
                AnalyticsLogger.logEvent("food_added", food.getFoodName().toLowerCase() + ":" + ratioFactor + ":" + food.getSelectedMeasure());
            }

        } else {
            // An existing detail, for example a saved food, is re-tagged to the current date and
            // meal and passed to saveFoodDetail, not updateFoodDetail.
            foodDetail.setRatioFactor(ratioFactor);
            String[] tokens = dateMealTag.split("\\$");
            if (mealType.equals("Snacks")) mealType = "Snacs";
            dateMealTag = tokens[0] + "$" + mealType;
            foodDetail.setTag(dateMealTag);
            foodDetail.setMeasure(measureName);
            foodDetail.setDate(tokens[0]);
            foodDetail.setFatsecretfood(food);
            AnalyticsLogger.logEvent("food_added", food.getFoodName().toLowerCase() + ":" + ratioFactor + ":" + food.getSelectedMeasure());
            foodDetail.setLogged_time(loggedTime);
            presenter.saveFoodDetail(foodDetail);
        }
    }

    /**
     * Puts the ratio, measure and food on the detail, but saves only when the intent has a
     * diet_type. The new plan's date comes from selected_date, or from the day name when that is
     * empty.
     */
    private void saveFoodToDietPlan(String quantity) {
        food.setSelectedMeasure(selectedMeasure);
        food.setInputUnit(String.valueOf(quantity));
        if (foodDetail == null) {
            foodDetail = new FoodDetail();
            foodDetail.setRatioFactor(ratioFactor);
            foodDetail.setMeasure(measureName);
            foodDetail.setFatsecretfood(food);
        } else {
            foodDetail.setRatioFactor(ratioFactor);
            foodDetail.setMeasure(measureName);
            foodDetail.setFatsecretfood(food);
        }
        if (getIntent().getStringExtra("diet_type") != null) {
            DietAndExercisePlan dietAndExercisePlan = new DietAndExercisePlan();
            String date = getIntent().getStringExtra("selected_date");
            if (date != null && !date.equals("")) {
                dietAndExercisePlan.setSelecteddate(date);
            } else {
                dietAndExercisePlan.setDayName(getIntent().getStringExtra("selected_day"));
            }
            dietAndExercisePlan.setDietType(getIntent().getStringExtra("diet_type"));
            // A viewed diet entry is changed in place on the dietPlan from the intent; otherwise
            // the newly built plan is saved. Either way the diet type is rebuilt from the meal, so
            // Snacks becomes snacs_diet and Lunch becomes lunch_diet. This replaces the extra's
            // value whenever a meal is set.
            if (isDietViewed) {
                if (mealType != null && mealType.equals("Snacks")) mealType = "Snacs";
                if (mealType != null)
                    dietPlan.setDietType(mealType.toLowerCase() + "_diet");
                dietPlan.setFoodDetail(foodDetail);
                presenter.updateDietPlan(dietPlan);
            } else {
                dietAndExercisePlan.setFoodDetail(foodDetail);
                if (mealType != null && mealType.equals("Snacks")) mealType = "Snacs";
                if (mealType != null)
                    dietAndExercisePlan.setDietType(mealType.toLowerCase() + "_diet");
                presenter.saveDietPlan(dietAndExercisePlan);
            }
        }
    }

    private boolean fromSaved = false;

    /**
     * Populate Food contents
     */
    private void populateFood() {
        // No detail means a new food, which gets ratio 1 and a fetch by id. Viewed entries restore
        // their saved measure and quantity through loadMeasures. Saved foods also pass their
        // measure, but loadMeasures ignores it because fromSaved is set, so they start on the
        // first serving.
        if (foodDetail == null) {
            ratioFactor = 1.0f;
            loadFoodById();
        } else if (isFoodViewed || isDietViewed) {
            Button addFood = findViewById(R.id.add_food);
            addFood.setText("UPDATE FOOD");
            loadMeasures(foodDetail.getFatsecretfood(), foodDetail.getFatsecretfood().getSelectedMeasure());
        } else {
            if (isDietViewed) {
                foodDetail = dietPlan.getFoodDetail();
                loadMeasures(foodDetail.getFatsecretfood(), foodDetail.getFatsecretfood().getSelectedMeasure());
            } else if (fromSaved) {
                loadMeasures(foodDetail.getFatsecretfood(), foodDetail.getFatsecretfood().getSelectedMeasure());
            }
        }
    }


    /**
     * update Food Detail
     */
    private void updateFoodDetail(String quantity) {
        // Uses the same tagging as saveFoodToDiary, and also writes the favorite flag, then calls
        // presenter.updateFoodDetail. When there is no detail, only the food's measure and
        // quantity change.
        food.setSelectedMeasure(selectedMeasure);
        food.setInputUnit(String.valueOf(quantity));
        if (foodDetail != null) {
            foodDetail.setRatioFactor(ratioFactor);
            String[] tokens = dateMealTag.split("\\$");
            if (mealType.equals("Snacks")) mealType = "Snacs";
            dateMealTag = tokens[0] + "$" + mealType;
            foodDetail.setTag(dateMealTag);
            foodDetail.setMeasure(measureName);
            foodDetail.setDate(tokens[0]);
            foodDetail.setIsfavorite(String.valueOf(isFavorite));
            foodDetail.setFatsecretfood(food);
            foodDetail.setLogged_time(loggedTime);
            presenter.updateFoodDetail(foodDetail);
            AnalyticsLogger.logEvent("food_updated", food.getFoodName().toLowerCase() + ":" + ratioFactor + ":" + food.getSelectedMeasure());
        }
    }

    /**
     * Time text such as "08:05 PM" from the picker, or empty when cleared. It is stored with each
     * diary save and update.
     */
    private String loggedTime = "";

    private void onNavigateBack(View view) {
        finish();
    }


    /**
     * Delete Food
     */
    private void deleteFood(AlertDialog dialog, View v) {
        // The flag is set before the presenter call so the callback is treated as a delete. Diet
        // entries are removed through deleteDietPlan; diary entries are passed to
        // saveUntaggedFoodDetail.
        isFoodDeleted = true;
        AnalyticsLogger.logEvent("food_deleted", foodDetail.getFatsecretfood().getFoodName());

        if (dietPlan != null) {
            presenter.deleteDietPlan(dietPlan);
        } else {
            presenter.saveUntaggedFoodDetail(foodDetail);
        }
        dialog.dismiss();
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Closes the screen 1300 ms after posting, so the result dialog appears first. The Handler
     * posts to the looper of the calling thread.
     */
    private void finishAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingDialog != null) {

                }
                finish();
            }
        }, 1300);

    }

    /**
     * Builds the confirmation dialog from delete_food_dialog. Delete runs deleteFood, which
     * dismisses the dialog; No only dismisses it.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.delete_food_dialog, null);
        Button deleteButton = dialogView.findViewById(R.id.delete);
        Button cancelButton = dialogView.findViewById(R.id.no);
        dialogBuilder.setView(dialogView);

        AlertDialog alertDialog = dialogBuilder.create();
        deleteButton.setOnClickListener(v -> deleteFood(alertDialog, v));
        cancelButton.setOnClickListener(v -> dismissDialog(alertDialog, v));
        alertDialog.show();
    }

    /**
     * Adds the single serving under its own description. A gram-based serving then also adds a
     * derived per-100 g "g" entry and an "Ounce" entry; an ml serving adds "ml" and "Ounce". Any
     * other metric unit adds nothing more.
     */
    private HashMap<String, ServingItem> addServingItems(ServingItem servingItem) {
        servingDescriptions.add(servingItem.getServingDescription());
        servingItemsByName.put(servingItem.getServingDescription(), servingItem);
        String metricServingUnit = servingItem.getMetricServingUnit();
        if (metricServingUnit != null && metricServingUnit.equals("g")) {
            ServingItem gramServing = toPer100Grams(servingItem);
            servingItemsByName.put("g", gramServing);
            servingDescriptions.add("g");
            ServingItem ounceServing = toPerOunce(servingItem);
            servingItemsByName.put("Ounce", ounceServing);
            servingDescriptions.add("Ounce");
        } else if (metricServingUnit != null && metricServingUnit.equals("ml")) {
            ServingItem mlServing = toPer100Ml(servingItem);
            servingItemsByName.put("ml", mlServing);
            servingDescriptions.add("ml");
            ServingItem ounceServing = toPerOunce(servingItem);
            servingItemsByName.put("Ounce", ounceServing);
            servingDescriptions.add("Ounce");
        }
        return servingItemsByName;
    }


    /**
     * The title starts empty, and updateNutrition fills in the food name later.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /**
     * Turns protein and carbs into percentages of calories at 4 kcal per gram, truncated, and
     * gives fat the remainder. Example: 200 kcal with 10 g protein, 20 g carbs and 8 g fat gives
     * 4000 / 200 = 20 and 8000 / 200 = 40, leaving fat 40. The shares sum to 100, so the bar is
     * shown. With fat at 0 its share is 0, so the shares reach 100 only if protein and carbs
     * already do.
     */
    private void showMacroRatio(float calories, float carbs, float protein, float fat) {
        RecyclerView recyclerView = findViewById(R.id.macros_recyclerview_meal_breakup);
        float carbCal = carbs * 4;

        LinkedHashMap<Integer, MacroProgress> macroProgressLinkedHashMap = new LinkedHashMap<>();
        int proteinProportion = (int) ((int) (protein * 4 * 100) / calories);
        int carbProportion = (int) ((int) (carbCal * 100) / calories);
        int fatProportion = fat > 0 ? 100 - (carbProportion + proteinProportion) : 0;
        MacroProgress macroProgress = new MacroProgress();
        macroProgress.setTitle("Protein");
        macroProgress.setProgress(proteinProportion);
        macroProgressLinkedHashMap.put(0, macroProgress);
        macroProgress = new MacroProgress();
        macroProgress.setTitle("Carb");
        macroProgress.setProgress(carbProportion);
        macroProgressLinkedHashMap.put(1, macroProgress);
        macroProgress = new MacroProgress();
        macroProgress.setTitle("Fat");
        macroProgress.setProgress(fatProportion);
        macroProgressLinkedHashMap.put(2, macroProgress);
        LinearLayout ratioLayout = findViewById(R.id.macros_ratio_layout);
        // The bar is hidden whenever the numbers do not form a clean split. That covers protein
        // plus carb calories at or above total calories while fat is present, a carb share over
        // 100, protein and carb shares together over 100, and shares that don't add to 100 or a
        // negative fat share. For example, 200 kcal with 30 g protein and 25 g carbs (220 kcal)
        // and some fat is hidden by the first check.
        if ((int) (protein * 4 + carbCal) >= calories && fat > 0) {
            ratioLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);

        } else if (carbProportion > 100) {
            ratioLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);


        } else if (proteinProportion + carbProportion > 100) {
            ratioLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);

        } else if ((proteinProportion + carbProportion + fatProportion) != 100 || fatProportion < 0) {
            ratioLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            ratioLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(new MacroItemAdapter(macroProgressLinkedHashMap));
        }

    }


    /**
     * Labels the selected serving with fixed thresholds on its own values, not on the typed
     * quantity. updateNutrition runs it on an io thread. A NumberFormatException stops at the
     * first bad value and returns the labels found so far.
     */
    private List<SmartRatingItem> buildSmartRatings() {
        List<SmartRatingItem> smartRatingList = new ArrayList<>();
        try {
            // Under 250 kcal is Low Calorie and over 400 is High Calorie; anything in between gets
            // neither label.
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
            // Cholesterol under 20 is Low and over 30 is High; values from 20 to 30 get no label.
            if (selectedServing.getCholesterol() != null) {
                double cholesterol = Double.parseDouble(selectedServing.getCholesterol());
                if (cholesterol < 20) {
                    smartRatingList.add(new SmartRatingItem("Low Cholesterol", false));
                } else if (cholesterol > 30) {
                    smartRatingList.add(new SmartRatingItem("High Cholesterol", true));
                }
            }
            // Sugar always gets exactly one label: 5 or more is High, under 2 is Very Low, and
            // anything else is Low, so 3.5 gives Low Sugar.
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
            // Sodium of 500 or more is High and under 400 is Low; values from 400 up to 500 get no
            // label.
            if (selectedServing.getSodium() != null) {
                double sodium = Double.parseDouble(selectedServing.getSodium());
                if (sodium >= 500) {
                    smartRatingList.add(new SmartRatingItem("High Sodium", true));
                } else if (sodium < 400) {
                    smartRatingList.add(new SmartRatingItem("Low Sodium", false));
                }
            }
            if (selectedServing.getSaturatedFat() != null) {
                double saturatedFat = Double.parseDouble(selectedServing.getSaturatedFat());
                if (saturatedFat >= 5) {
                    smartRatingList.add(new SmartRatingItem("High Saturated Fat", true));
                }
            }
            if (selectedServing.getVitaminA() != null) {
                double vitaminA = Double.parseDouble(selectedServing.getVitaminA());
                if (vitaminA >= 50) {
                    smartRatingList.add(new SmartRatingItem("Vitamin-A Rich", false));
                }
            }
            if (selectedServing.getVitaminC() != null) {
                double vitaminC = Double.parseDouble(selectedServing.getVitaminC());
                if (vitaminC > 10) {
                    smartRatingList.add(new SmartRatingItem("Vitamin-C Rich", false));
                }
            }
            if (selectedServing.getIron() != null) {
                double iron = Double.parseDouble(selectedServing.getIron());
                if (iron > 10) {
                    smartRatingList.add(new SmartRatingItem("Iron Rich", false));
                }
            }
            // Good Fat Source needs monounsaturated fat over 0.2 and saturated fat under 5. A
            // missing saturated fat value counts as 0.
            if (selectedServing.getMonounsaturatedFat() != null) {
                double monoFat = Double.parseDouble(selectedServing.getMonounsaturatedFat());
                double saturatedFat = selectedServing.getSaturatedFat() != null ? Double.parseDouble(selectedServing.getSaturatedFat()) : 0.0;
                if (monoFat > 0.2 && saturatedFat < 5) {
                    smartRatingList.add(new SmartRatingItem("Good Fat Source", false));
                }
            }

            // From here the comparisons use integer division. For example, 200 kcal gives
            // totalCalories / 4 = 50 and totalCalories / 3 = 66. So 10 g of carbs (40 kcal) counts
            // as Low Carb, and 17 g of protein (68 kcal) counts as High Protein.
            int totalCalories = (int) Float.parseFloat(selectedServing.getCalories());
            if (selectedServing.getCarbohydrate() != null) {
                float carbCalories = Float.parseFloat(selectedServing.getCarbohydrate()) * 4;
                if (carbCalories < totalCalories / 4) {
                    smartRatingList.add(new SmartRatingItem("Low Carb", false));
                }
                // High Carb uses double division. For 200 kcal, 200 / 1.7 is about 117.6, so carbs
                // must exceed 29.4 g. Servings of 100 kcal or less never qualify.
                if (totalCalories > 100 && (carbCalories > totalCalories / 1.7)) {
                    smartRatingList.add(new SmartRatingItem("High Carb", true));
                }
            }

            if (selectedServing.getProtein() != null) {
                float proteinCalories = Float.parseFloat(selectedServing.getProtein()) * 4;
                if (proteinCalories > totalCalories / 3) {
                    smartRatingList.add(new SmartRatingItem("High Protein", false));
                }
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        return smartRatingList;
    }

    /**
     * An empty list hides the whole ratings section; otherwise the list gets a new adapter with
     * these labels.
     */
    private void showSmartRatings(List<SmartRatingItem> smartRatingList) {
        if (smartRatingList.size() > 0) {
            SmartRatingAdapter smartRatingAdapter = new SmartRatingAdapter(this, smartRatingList);
            ratingList.setAdapter(smartRatingAdapter);
        } else {
            findViewById(R.id.smart_food_rating_list_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Loads all the serving measures for the food item.
     */
    private void loadMeasures(Food food, String savedMeasure) {
        // Stores the food and resets both serving fields before parsing, because parseServings
        // adds to them. Parsing runs on an io thread and the spinner is filled on the main thread.
        this.food = food;
        servingDescriptions = new ArrayList<>();
        servingItemsByName = new HashMap();
        Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                return parseServings(food);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Parse errors are only logged, and the spinner is not filled in that
                        // case.
                        AppInitializer.logError(e);
                    }

                    @Override
                    public void onNext(List<String> parsedDescriptions) {
                        servingDescriptions = parsedDescriptions;

                        ArrayAdapter<String> servingsAdapter = new ArrayAdapter<>(AddFoodWithFatSeretAPIActivity.this, R.layout.dropdown_layout, servingDescriptions);
                        measureSpinner.setAdapter(servingsAdapter);
                        // Viewed entries get their saved measure back: the spinner moves to it,
                        // and the saved quantity is written 1500 ms later. The delay lets the
                        // spinner's own selection callback put the serving's default units in the
                        // field first, so the saved quantity is the value that stays.
                        if (!savedMeasure.equals("") && !fromSaved) {
                            selectedMeasure = savedMeasure;
                            int measurePosition = servingDescriptions.indexOf(selectedMeasure);
                            measureSpinner.setSelection(measurePosition);
                            selectedServing = servingItemsByName.get(selectedMeasure);
                            if (selectedServing != null && selectedServing.getNumberOfUnits() != null) {
                                numberOfUnits = selectedServing.getNumberOfUnits();
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    quantityInput.setText(food.getInputUnit());
                                }
                            }, 1500);

                        } else {
                            // New and saved foods start on the first serving, with its default
                            // units as the quantity. This needs at least one serving in the list.
                            // Setting the text fires the watcher, which draws the first nutrient
                            // values.
                            selectedMeasure = servingDescriptions.get(0);
                            selectedServing = servingItemsByName.get(selectedMeasure);
                            if (selectedServing != null) {
                                numberOfUnits = selectedServing.getNumberOfUnits();
                                quantityInput.setText(String.valueOf(decimalFormat.format(Float.parseFloat(numberOfUnits))));
                            }
                        }
                    }
                });
    }


    /**
     * Updates the nutrition values.
     */
    private void updateNutrition(Food food, ServingItem servingItem, float number_of_units) {
        // Recomputes everything shown for a quantity of the given serving. Callers pass
        // selectedServing, so the field reads below see the same object that was checked for null.
        LinkedHashMap nutrientMap = new LinkedHashMap();
        if (servingItem == null) {
            return;
        }
        try {
            // Non-gram servings show a row about the serving size. With the Oz preference,
            // servings whose measurement description lacks "fl" show their metric amount in
            // ounces, so 240 / 28.34 gives "8.47 Oz". Fluid servings, and everything without that
            // preference, show the description plus the metric amount, such as "1 cup, 240g".
            if (!servingItem.getMeasurementDescription().equals("g")) {
                servingLayout.setVisibility(View.VISIBLE);
                String servingNutrient = servingItem.getServingDescription() + ", ";
                if (servingItem.getMetricServingAmount() != null) {
                    if (Prefs.getServingUnit(getApplicationContext()).equals("Oz")) {
                        if (!servingItem.getMeasurementDescription().contains("fl")) {
                            String ounce = decimalFormat.format(Double.parseDouble(servingItem.getMetricServingAmount()) / 28.34);
                            servingLayout.setVisibility(View.VISIBLE);
                            measureText.setText(ounce + " Oz");
                        } else {
                            String servingUnit = servingNutrient + decimalFormat.format(Float.parseFloat(servingItem.getMetricServingAmount())) + servingItem.getMetricServingUnit();
                            measureText.setText(servingUnit);
                        }

                    } else {
                        String servingUnit = servingNutrient + decimalFormat.format(Float.parseFloat(servingItem.getMetricServingAmount())) + servingItem.getMetricServingUnit();
                        measureText.setText(servingUnit);
                    }
                } else {
                    // A serving without a metric amount hides the row.
                    servingLayout.setVisibility(View.GONE);
                }
                unitText.setText("");
            } else {
                servingLayout.setVisibility(View.GONE);
            }
            addFoodButton.setVisibility(View.VISIBLE);
            if (selectedServing != null) {
                // Example: typing 150 for the 100-unit "g" serving gives 1.5, so 125 kcal per 100
                // g is shown as (int) 187.5 = 187.
                ratioFactor = number_of_units / Float.parseFloat(selectedServing.getNumberOfUnits());
                toolbar.setTitle("");
                // Smart ratings are rebuilt off the main thread on every call and applied on the
                // main thread; errors are only logged.
                Observable.fromCallable(new Callable<List<SmartRatingItem>>() {
                    @Override
                    public List<SmartRatingItem> call() throws Exception {
                        return buildSmartRatings();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<SmartRatingItem>>() {
                            @Override
                            public void call(List<SmartRatingItem> smartRatingList) {
                                showSmartRatings(smartRatingList);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                AppInitializer.logError(e);
                            }
                        });

            }
            if (fromSaved) {
                // The title is the food name with only its first letter in upper case, so "GREEK
                // YOGURT" becomes "Greek yogurt".
                toolbar.setTitle(food.getFoodName().substring(0, 1).toUpperCase() + this.food.getFoodName().substring(1).toLowerCase());
            } else {
                toolbar.setTitle(food.getFoodName().substring(0, 1).toUpperCase() + this.food.getFoodName().substring(1).toLowerCase());
            }
            if (number_of_units != 0) {
                calories = selectedServing.getCalories() != null ? Float.parseFloat(selectedServing.getCalories()) : 0;
            } else {
                calories = selectedServing.getCalories() != null ? Float.parseFloat(selectedServing.getCalories()) : 0;
            }
            // Calories are cut to a whole number after scaling, while fat, protein and carbs are
            // formatted with the #.## pattern.
            caloriesText.setText(String.valueOf((int) (calories * ratioFactor)) + " " + getString(R.string.calories));
            if (selectedServing.getFat() != null) {
                fat = Float.parseFloat(selectedServing.getFat()) * ratioFactor;
                totalFatText.setText(String.valueOf(decimalFormat.format(fat) + " " + getString(R.string.grams)));
            }
            // Every nutrient goes into the map, with 0 when the serving lacks it, and the
            // LinkedHashMap keeps this order for NutrientAdapter2. If a value fails to parse, the
            // catch is reached before any new adapter is set, so the previous list stays.
            if (selectedServing.getCalories() != null) {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Calories");
                nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getCalories()) * ratioFactor);
                nutrientMap.put("Calories", nutrientItem);
            } else {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Calories");
                nutrientItem.setNutrientValue(0);
                nutrientMap.put("Calories", nutrientItem);
            }
            if (selectedServing.getProtein() != null) {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Protein");
                nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getProtein()) * ratioFactor);
                nutrientMap.put("Protein", nutrientItem);
            } else {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Protein");
                nutrientItem.setNutrientValue(0);
                nutrientMap.put("Protein", nutrientItem);
            }
            if (selectedServing.getCarbohydrate() != null) {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Total Carbs");
                nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getCarbohydrate()) * ratioFactor);
                nutrientMap.put("Total Carbs", nutrientItem);
            } else {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Total Carbs");
                nutrientItem.setNutrientValue(0);
                nutrientMap.put("Total Carbs", nutrientItem);
            }
            if (selectedServing.getFiber() != null) {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Fiber");
                nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getFiber()) * ratioFactor);
                nutrientMap.put("Fiber", nutrientItem);
            } else {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Fiber");
                nutrientItem.setNutrientValue(0);
                nutrientMap.put("Fiber", nutrientItem);
            }
            if (selectedServing.getSugar() != null) {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Sugar");
                nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getSugar()) * ratioFactor);
                nutrientMap.put("Sugar", nutrientItem);
            } else {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Sugar");
                nutrientItem.setNutrientValue(0);
                nutrientMap.put("Sugar", nutrientItem);
            }
            if (selectedServing.getAdded_sugars() != null) {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Added Sugars");
                nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getAdded_sugars()) * ratioFactor);
                nutrientMap.put("Added Sugars", nutrientItem);
            } else {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Added Sugars");
                nutrientItem.setNutrientValue(0);
                nutrientMap.put("Added Sugars", nutrientItem);
            }
            if (selectedServing.getFat() != null) {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Total Fat");
                nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getFat()) * ratioFactor);
                nutrientMap.put("Total Fat", nutrientItem);
            } else {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Total Fat");
                nutrientItem.setNutrientValue(0);
                nutrientMap.put("Total Fat", nutrientItem);
            }
            if (selectedServing.getSaturatedFat() != null) {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Saturated Fat");
                nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getSaturatedFat()) * ratioFactor);
                nutrientMap.put("Saturated Fat", nutrientItem);
            } else {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Saturated Fat");
                nutrientItem.setNutrientValue(0);
                nutrientMap.put("Saturated Fat", nutrientItem);
            }
            if (selectedServing.getTrans_fat() != null) {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Trans Fat");
                nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getTrans_fat()) * ratioFactor);
                nutrientMap.put("Trans Fat", nutrientItem);
            } else {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Trans Fat");
                nutrientItem.setNutrientValue(0);
                nutrientMap.put("Trans Fat", nutrientItem);
            }
            if (selectedServing.getPolyunsaturatedFat() != null) {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Polyunsaturated Fat");
                nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getPolyunsaturatedFat()) * ratioFactor);
                nutrientMap.put("Polyunsaturated Fat", nutrientItem);
            } else {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Polyunsaturated Fat");
                nutrientItem.setNutrientValue(0);
                nutrientMap.put("Polyunsaturated Fat", nutrientItem);
            }
            if (selectedServing.getMonounsaturatedFat() != null) {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Monounsaturated Fat");
                nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getMonounsaturatedFat()) * ratioFactor);
                nutrientMap.put("Monounsaturated Fat", nutrientItem);
            } else {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Monounsaturated Fat");
                nutrientItem.setNutrientValue(0);
                nutrientMap.put("Monounsaturated Fat", nutrientItem);
            }
            // Protein updates both its summary text and the field passed to showMacroRatio. A
            // serving with no protein value leaves both as they were.
            if (selectedServing.getProtein() != null) {
                proteinText.setVisibility(View.VISIBLE);
                protein = Float.parseFloat(selectedServing.getProtein()) * ratioFactor;
                proteinText.setText(String.valueOf(decimalFormat.format(protein) + " " + getString(R.string.grams)));
            }
            if (selectedServing.getCholesterol() != null) {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Cholesterol");
                nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getCholesterol()) * ratioFactor);
                nutrientMap.put("Cholesterol", nutrientItem);
            } else {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Cholesterol");
                nutrientItem.setNutrientValue(0);
                nutrientMap.put("Cholesterol", nutrientItem);
            }
            if (selectedServing.getSodium() != null) {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Sodium");
                nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getSodium()) * ratioFactor);
                nutrientMap.put("Sodium", nutrientItem);
            } else {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Sodium");
                nutrientItem.setNutrientValue(0);
                nutrientMap.put("Sodium", nutrientItem);
            }
            if (selectedServing.getCalcium() != null) {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Calcium");
                nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getCalcium()) * ratioFactor);
                nutrientMap.put("Calcium", nutrientItem);
            } else {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Calcium");
                nutrientItem.setNutrientValue(0);
                nutrientMap.put("Calcium", nutrientItem);
            }
            if (selectedServing.getIron() != null) {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Iron");
                nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getIron()) * ratioFactor);
                nutrientMap.put("Iron", nutrientItem);
            } else {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Iron");
                nutrientItem.setNutrientValue(0);
                nutrientMap.put("Iron", nutrientItem);
            }
            if (selectedServing.getPotassium() != null) {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Potassium");
                nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getPotassium()) * ratioFactor);
                nutrientMap.put("Potassium", nutrientItem);
            } else {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Potassium");
                nutrientItem.setNutrientValue(0);
                nutrientMap.put("Potassium", nutrientItem);
            }
            if (selectedServing.getVitaminA() != null) {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Vitamin A");
                nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getVitaminA()) * ratioFactor);
                nutrientMap.put("Vitamin A", nutrientItem);
            } else {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Vitamin A");
                nutrientItem.setNutrientValue(0);
                nutrientMap.put("Vitamin A", nutrientItem);
            }
            if (selectedServing.getVitaminC() != null) {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Vitamin C");
                nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getVitaminC()) * ratioFactor);
                nutrientMap.put("Vitamin C", nutrientItem);
            } else {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Vitamin C");
                nutrientItem.setNutrientValue(0);
                nutrientMap.put("Vitamin C", nutrientItem);
            }
            if (selectedServing.getVitaminD() != null) {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Vitamin D");
                nutrientItem.setNutrientValue(Float.parseFloat(selectedServing.getVitaminD()) * ratioFactor);
                nutrientMap.put("Vitamin D", nutrientItem);
            } else {
                NutrientItem nutrientItem = new NutrientItem();
                nutrientItem.setNutrientName("Vitamin D");
                nutrientItem.setNutrientValue(0);
                nutrientMap.put("Vitamin D", nutrientItem);
            }

            NutrientAdapter2 nutrientAdapter2 = new NutrientAdapter2(this, new ArrayList<>(nutrientMap.keySet()), nutrientMap);

            this.nutrientList.setAdapter(nutrientAdapter2);
            // Carbohydrate data gates the macro ratio: the ratio is drawn once, the first time
            // such a serving is shown, using the values computed above.
            if (selectedServing.getCarbohydrate() != null) {
                carbs = Float.parseFloat(selectedServing.getCarbohydrate()) * ratioFactor;
                carbsText.setText(String.valueOf(decimalFormat.format(carbs) + " " + getString(R.string.grams)));
                if (isMacrosShown == false) {
                    showMacroRatio(calories, carbs, protein, fat);
                    isMacrosShown = true;
                }
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();

        }


    }

    /**
     * Three-column grid with vertical dividers, used for the smart ratings.
     */
    public void setupRecycler(RecyclerView recyclerView, Context baseContext) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new DividerItemDecoration(baseContext, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading)
            loadingHelper.show(this);
        else {
            loadingHelper.hide();
        }
    }

    /**
     * Same grid as setupRecycler plus a GridSpacingDecoration; onCreate uses it for the meal chips
     * when there are more than four titles.
     */
    public void setupRecyclerWithDivider(RecyclerView meals_recyclerview, Context context) {
        meals_recyclerview.setHasFixedSize(false);
        meals_recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        meals_recyclerview.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        meals_recyclerview.setItemAnimator(new DefaultItemAnimator());
        meals_recyclerview.addItemDecoration(new GridSpacingDecoration(1, 3));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (foodDetail != null && (isFoodViewed || isDietViewed)) {
            getMenuInflater().inflate(R.menu.menu_home, menu);
            if (foodDetail != null && foodDetail.getIsfavorite() != null && foodDetail.getIsfavorite().equals("true")) {
                menu.findItem(R.id.action_favorite_detail).setIcon(R.drawable.ic_action_favorite_filled);
                isFavorite = true;
            }
        } else if (foodDetail != null) {
            getMenuInflater().inflate(R.menu.menu_favorite, menu);
            if (foodDetail != null && foodDetail.getIsfavorite() != null && foodDetail.getIsfavorite().equals("true")) {
                menu.findItem(R.id.action_favorite_detail).setIcon(R.drawable.ic_action_favorite_filled);
                isFavorite = true;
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
            if (!isFavorite) {
                item.setIcon(R.drawable.ic_action_favorite_filled);
                foodDetail.setIsfavorite("true");
                AnalyticsLogger.logEvent("food_favorited", foodDetail.getFatsecretfood().getFoodName());
                presenter.updateFoodDetailFlag(true, foodDetail);
                isFavorite = true;
            } else {
                isFavorite = false;
                foodDetail.setIsfavorite("false");
                presenter.updateFoodDetailFlag(false, foodDetail);
                item.setIcon(R.drawable.ic_action_favorite_border);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }
}
