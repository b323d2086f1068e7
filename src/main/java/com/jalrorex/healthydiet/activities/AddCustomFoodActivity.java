/*
 * Lets the user create a custom food, or edit a stored one, by entering its name, measure, unit
 * count and nutrient amounts in a form. On save, saveFood divides the entered totals by the unit
 * count to get per-unit values. When the energy unit label is "KJ" it also converts calories to
 * kilocalories. It then sends the food to CustomFoodPresenter.updateCustomFood in edit mode, or to
 * ReviewCustomFoodActivity for a new food. In edit mode, fillFields first fills the form by
 * multiplying the stored per-unit values back up, so saving again divides by the same count. The
 * presenter reports back through onFoodChanged, and isEditMode, originalFoodName and customFood
 * must be set before the save and callback paths read them.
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
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.CustomFoodPresenter;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.DialogHelper;

import app.food.FoodDatabase;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import injection.HasFragmentInjector;

import rx.functions.Cancellable;

/**
 * Implements HasFragmentInjector so fragments hosted here can get their dependencies from the
 * injected Dagger injector. It implements FoodChangeCallback so the presenter can report the
 * outcome of an add or update back to this screen.
 */
public class AddCustomFoodActivity extends AppCompatActivity implements HasFragmentInjector, CustomFoodPresenter.FoodChangeCallback {
    /**
     * Anchors its messages to the coordinator layout passed in onCreate, so it must be injected
     * before onCreate reaches setRootLayout.
     */
    @Inject
    DialogHelper messageDialog;
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    private EditText foodNameInput;
    /**
     * Read once in initializeViews. Only the exact value "KJ" triggers kilojoule conversion in
     * saveFood and fillFields; any other label is handled as kilocalories.
     */
    private String energyUnit;
    private EditText calorieInput;
    private EditText fatInput;
    private EditText carbsInput;
    private EditText proteinInput;
    private EditText monosaturatedFatInput;
    private EditText saturatedFatInput;
    private EditText sugarInput;
    private EditText fiberInput;
    private EditText sodiumInput;
    private EditText calciumInput;
    private EditText ironInput;
    private EditText vitaminAInput;
    private EditText vitaminCInput;
    private EditText cholesterolInput;
    private Cancellable cancellable;
    private Button addFoodButton;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Set only when a new food is saved, and read by onFoodChanged to log that food; in edit mode
     * it is not assigned.
     */
    private CustomFood customFood;
    @Inject
    CustomFoodPresenter presenter;
    private TextView cardTitle;
    /**
     * Read from the "is_edit" intent extra in onCreate. It selects the update or review path in
     * saveFood, the toolbar title, and the initial state of the other-nutrients section.
     */
    private boolean isEditMode;
    /**
     * Refreshed from measureInput on every save attempt, before the required-field check.
     */
    private String measureText;
    private EditText measureInput;
    private LinearLayout findNutrientsLayout;
    private EditText ratioFactorInput;
    private EditText transFatInput;
    private EditText polyUnsaturatedFatInput;
    private EditText potassiumInput;
    private EditText vitaminDInput;
    /**
     * Name of the food as loaded for editing. The name field is disabled in edit mode, so this is
     * the name passed to updateCustomFood with the new values.
     */
    private String originalFoodName;
    private Toolbar toolbar;
    /**
     * True when the next tap on otherContainer will show otherNutrientsLayout, and false when the
     * next tap will hide it; each tap flips it.
     */
    private boolean otherNutrientsVisible = true;
    private RelativeLayout otherContainer;
    private LinearLayout otherNutrientsLayout;
    private LinearLayout foodLayout;
    /**
     * Made visible only in edit mode, alongside the disabled name input.
     */
    private TextView foodNameNotEditable;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so its interceptors take part in every view
        // inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout picks up the green
        // theme's attributes.
        setTheme(R.style.AppThemeGreen);
        setContentView(R.layout.add_custom_food);

        AppInitializer.initialize(this);
        
        // Locks the screen to portrait, so rotation does not recreate the activity and clear a
        // half-filled form.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinate_layout);
        // The dialog helper needs its root layout before any showMessage call, including the ones
        // triggered by early validation.
        messageDialog.setRootLayout(coordinatorLayout);
        // Registers this activity to receive presenter results, which arrive in onFoodChanged
        // after an add or update.
        presenter.setCallback(this);
        Bundle extras = new Bundle();
        extras.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
        // Initialize all the UI components
        initializeViews();
        
        // Check if we're in edit mode
        isEditMode = getIntent().getBooleanExtra("is_edit", false);
        // initializeViews has already run at this point, and fillFields depends on that because it
        // writes into the EditText fields looked up there. In edit mode the button and card text
        // switch to update wording, and the web-search row is hidden because the name can no
        // longer change.
        if (isEditMode) {
            // The "custom_food" extra must hold a CustomFood; the cast throws if it holds another
            // Serializable type.
            CustomFood editedFood = (CustomFood) getIntent().getSerializableExtra("custom_food");
            fillFields(editedFood);
            // Kept before the user edits anything, so the update call still refers to the food by
            // the name it was stored under.
            originalFoodName = editedFood.getCustomfood();
            addFoodButton.setText("UPDATE");
            cardTitle.setText("Update Other Nutrients");
            findNutrientsLayout.setVisibility(View.GONE);
            foodNameNotEditable.setVisibility(View.VISIBLE);
        }

        // Set up click listeners
        addFoodButton.setOnClickListener(this::onAddClicked);
        // The search button opens a web search built from the current name field; see
        // onFindNutrientsClicked.
        findViewById(R.id.find_nutrients).setOnClickListener(this::onFindNutrientsClicked);
        otherContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is checked before the visibility change, so a tap while it is true
                // shows the section and clears the flag for the next tap.
                if (otherNutrientsVisible) {
                    otherNutrientsLayout.setVisibility(View.VISIBLE);
                    otherNutrientsVisible = false;
                } else {
                    otherNutrientsLayout.setVisibility(View.GONE);
                    otherNutrientsVisible = true;
                }
            }
        });
        
        // Set initial state of other nutrients section
        if (isEditMode) {
            // Edit mode opens with the section already visible. The flag is set to false to match,
            // so the first tap hides the section rather than showing it twice.
            otherNutrientsVisible = false;
            otherNutrientsLayout.setVisibility(View.VISIBLE);
        }
        
        // Setup toolbar
        setupToolbar();
    }

    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        // Hands back the Dagger-injected dispatching injector, which fragments of this activity
        // use to receive their own injected fields.
        return fragmentInjector;
    }

    /**
     * Looks up every form view and reads the energy unit label. It must run after setContentView,
     * because findViewById searches only the inflated layout, and before fillFields or saveFood
     * touch any field.
     */
    private void initializeViews() {
        // Initialize basic nutrition fields
        foodNameInput = findViewById(R.id.foodname);
        calorieInput = findViewById(R.id.expected_calorie);
        // The label comes from the application context and also becomes the calorie field's hint,
        // so the user sees which unit the typed number is read in.
        energyUnit = com.jalrorex.healthydiet.utils.CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());
        calorieInput.setHint(energyUnit);
        fatInput = findViewById(R.id.expected_fat);
        proteinInput = findViewById(R.id.expected_protien);
        carbsInput = findViewById(R.id.expected_carbs);
        monosaturatedFatInput = findViewById(R.id.monosaturated_fat);
        saturatedFatInput = findViewById(R.id.saturated_fat);
        sugarInput = findViewById(R.id.sugar);
        fiberInput = findViewById(R.id.fiber);
        foodLayout = findViewById(R.id.food_layout);
        cardTitle = findViewById(R.id.card_title);
        findNutrientsLayout = findViewById(R.id.find_nutreints_layout);
        foodNameNotEditable = findViewById(R.id.food_name_not_editable);
        
        // Initialize advanced nutrition fields
        sodiumInput = findViewById(R.id.sodium);
        calciumInput = findViewById(R.id.calcium);
        ironInput = findViewById(R.id.iron);
        vitaminAInput = findViewById(R.id.vitamina);
        vitaminCInput = findViewById(R.id.vitaminc);
        transFatInput = findViewById(R.id.trans_fat);
        polyUnsaturatedFatInput = findViewById(R.id.polysaturated_fat);
        potassiumInput = findViewById(R.id.potassium);
        vitaminDInput = findViewById(R.id.vitamin_d);
        cholesterolInput = findViewById(R.id.cholesterol);
        
        // Initialize buttons and UI components
        addFoodButton = findViewById(R.id.add_custom_food);
        measureInput = findViewById(R.id.measure_spinner);
        ratioFactorInput = findViewById(R.id.ratio_factor);
        otherContainer = findViewById(R.id.other_container);
        otherNutrientsLayout = findViewById(R.id.other_nutrients_layout);
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // The title depends on isEditMode, so setupToolbar must run after onCreate has read the
        // "is_edit" extra, as it does at the end of onCreate.
        if (isEditMode) {
            toolbar.setTitle("Update Food");
        } else {
            toolbar.setTitle("Create Food");
        }
        toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here and the up arrow can be enabled.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow only finishes this activity; any unsaved form input is dropped without a
        // prompt.
        toolbar.setNavigationOnClickListener(v -> onNavigationClicked(v));
    }

    private void onNavigationClicked(View view) {
        finish();
    }

    @Override
    public void onFoodChanged(final int action) {
        // Action 4 is handled as a completed update: it shows the updated message and leaves the
        // screen open. Every other action value is handled as a completed add.
        if (action == 4) {
            messageDialog.showMessage(getString(R.string.custom_food_updated), getString(R.string.ok));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("food_name", foodNameInput.getText().toString());
            bundle.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
            // The new food is wrapped in a FoodDetail and placed in a one-element list, because
            // logFoodList takes a list of FoodDetail items.
            FoodDetail foodDetail = new FoodDetail();
            foodDetail.setCustomFood(customFood);
            List<FoodDetail> itemsList = new ArrayList<FoodDetail>();
            itemsList.add(foodDetail);
            new FoodDatabase().logFoodList(itemsList,getApplicationContext());
            messageDialog.showMessage(getString(R.string.custom_food_added), getString(R.string.ok));

            Prefs.getIsAppRated(this);

            // The no-argument Handler binds to the looper of the thread running onFoodChanged, so
            // the delayed finish runs on that same thread.
            Handler handler = new Handler();
            final Runnable finishScreen = new Runnable() {
                @Override
                public void run() {
                    Cancellable current = cancellable;
                    finish();
                }
            };
            // The added-food message stays on screen for 1700 ms, 1.7 seconds, before the activity
            // finishes.
            handler.postDelayed(finishScreen, 1700);
        }
    }

    @Override
    public void onFoodsLoaded(List list) {

    }


    /**
     * Opens a browser search for the typed food name plus a localized suffix, so the user can look
     * up nutrient values to copy into the form.
     */
    private void onFindNutrientsClicked(View view) {
        // The analytics event is logged on every tap, including taps rejected because the name is
        // empty.
        AnalyticsLogger.logEvent("my_custom_find_clicked","");
        String foodName = foodNameInput.getText().toString();
        // An empty name yields no search; the user is asked to enter a name first.
        if (!foodName.equals("")) {
            try {
                // URLEncoder uses form encoding, so spaces become "+". For example, the name "oat
                // milk" starts the q parameter as "oat+milk+", followed by the encoded suffix
                // string.
                Uri uri = Uri.parse("http://www.google.com/search?q=" + URLEncoder.encode(foodName + " " + getString(R.string.nutritions), "UTF-8"));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            messageDialog.showMessage("Please add custom food name first", "Ok");
        }
    }

    /**
     * Logs the create event before any validation, so rejected attempts are counted too, then runs
     * saveFood.
     */
    private void onAddClicked(View view) {
        try {
            AnalyticsLogger.logEvent("my_custom_create_new_clicked","");
            saveFood();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the form into a per-unit CustomFood. Totals are divided by the ratio factor, which is
     * the number of units the entered amounts describe. Input that is not a number in any parsed
     * field raises NumberFormatException, which the outer catch turns into a toast without saving.
     * The ratio factor 1 case takes a separate path in which calories must be a whole number.
     */
    private void saveFood() throws ParseException {
        try {
            // Basic nutrition fields
            String foodName = foodNameInput.getText().toString();
            String caloriesStr = calorieInput.getText().toString();
            String fatStr = fatInput.getText().toString();
            String proteinStr = proteinInput.getText().toString();
            String carbsStr = carbsInput.getText().toString();
            String monoFatStr = monosaturatedFatInput.getText().toString();
            String satFatStr = saturatedFatInput.getText().toString();
            String sugarStr = sugarInput.getText().toString();
            String fiberStr = fiberInput.getText().toString();
            
            // Advanced nutrition fields
            String sodiumStr = sodiumInput.getText().toString();
            String calciumStr = calciumInput.getText().toString();
            String ironStr = ironInput.getText().toString();
            String vitaminAStr = vitaminAInput.getText().toString();
            String vitaminCStr = vitaminCInput.getText().toString();
            String cholesterolStr = cholesterolInput.getText().toString();
            String transFatStr = transFatInput.getText().toString();
            String polyUnsatFatStr = polyUnsaturatedFatInput.getText().toString();
            String potassiumStr = potassiumInput.getText().toString();
            String vitaminDStr = vitaminDInput.getText().toString();
            
            measureText = measureInput.getText().toString();
            String ratioFactorStr = ratioFactorInput.getText().toString();

            // Only name, calories, measure and ratio factor are required. Every other nutrient may
            // be left blank and is stored as described below.
            boolean hasEmptyFields = foodName.equals("") || caloriesStr.equals("") ||
                    measureText.equals("") || ratioFactorStr.equals("");

            if (hasEmptyFields) {
                messageDialog.showMessage("Please fill all required fields marked with *", "OK");
                return;
            }

            // Check ratio factor
            float ratioFactor = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(ratioFactorStr));

            // Any ratio other than exactly 1.0 takes this branch. For example, 300 kcal entered
            // for a ratio of 2 stores calories 150 and kclInString "150.0".
            if (ratioFactor != 1) {
                // Handle ratio factor != 1 case
                float calorieFloat = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(caloriesStr));
                // The kilojoule conversion truncates to whole kilocalories before dividing by the
                // ratio. For example, 1000 KJ gives (int)(239.005...) = 239, and a ratio of 2 then
                // gives 119.5. That stores calories 119 and kclInString "119.5".
                calorieFloat = energyUnit.equals("KJ") ? (int) (calorieFloat / 4.184) : calorieFloat;
                calorieFloat = calorieFloat / ratioFactor;
                int calories = (int) calorieFloat;

                // Carb, protein and fat are always overwritten by the setters below, so the
                // placeholder strings passed here never reach the saved food for those three.
                CustomFood food = new CustomFood(foodName, calories, measureText, "0", "0", "0");
                // Empty carb, protein or fat is stored as "0", while the other nutrients store ""
                // when empty. fillFields parses the first three without an empty check but skips
                // empty optional nutrients, so the three must always hold a number.
                if (!carbsStr.isEmpty()) {
                    float carbs = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(carbsStr));
                    // Each value is divided by the ratio and saved as a float string. For example,
                    // 30 g of carbs for a ratio of 2 is stored as "15.0".
                    food.setCarb(String.valueOf(carbs / ratioFactor));
                } else {
                    food.setCarb("0");
                }

                if (!proteinStr.isEmpty()) {
                    float protein = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(proteinStr));
                    food.setProtien(String.valueOf(protein / ratioFactor));
                } else {
                    food.setProtien("0");
                }

                if (!fatStr.isEmpty()) {
                    float fat = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(fatStr));
                    food.setFat(String.valueOf(fat / ratioFactor));
                } else {
                    food.setFat("0");
                }

                // From here on, the optional nutrients follow one pattern: blank input stores "",
                // and any other input is normalized, parsed and divided by the ratio.
                if (!saturatedFatInput.getText().toString().isEmpty()) {
                    float saturatedFat = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(satFatStr));
                    food.setSaturatedfat(String.valueOf(saturatedFat / ratioFactor));
                } else {
                    food.setSaturatedfat("");
                }

                if (!monosaturatedFatInput.getText().toString().isEmpty()) {
                    float monosaturatedFat = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(monoFatStr));
                    food.setMonosaturatedfat(String.valueOf(monosaturatedFat / ratioFactor));
                } else {
                    food.setMonosaturatedfat("");
                }

                if (!sugarInput.getText().toString().isEmpty()) {
                    float sugars = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(sugarStr));
                    food.setSugars(String.valueOf(sugars / ratioFactor));
                } else {
                    food.setSugars("");
                }

                if (!fiberInput.getText().toString().isEmpty()) {
                    float fibers = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(fiberStr));
                    food.setFibers(String.valueOf(fibers / ratioFactor));
                } else {
                    food.setFibers("");
                }

                if (!sodiumInput.getText().toString().isEmpty()) {
                    float sodium = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(sodiumStr));
                    food.setSodium(String.valueOf(sodium / ratioFactor));
                } else {
                    food.setSodium("");
                }

                if (!calciumInput.getText().toString().isEmpty()) {
                    float calcium = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(calciumStr));
                    food.setCalcium(String.valueOf(calcium / ratioFactor));
                } else {
                    food.setCalcium("");
                }

                if (!ironInput.getText().toString().isEmpty()) {
                    float iron = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(ironStr));
                    food.setIron(String.valueOf(iron / ratioFactor));
                } else {
                    food.setIron("");
                }

                if (!vitaminAInput.getText().toString().isEmpty()) {
                    float vitaminA = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(vitaminAStr));
                    food.setVitamina(String.valueOf(vitaminA / ratioFactor));
                } else {
                    food.setVitamina("");
                }

                if (!vitaminCInput.getText().toString().isEmpty()) {
                    float vitaminC = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(vitaminCStr));
                    food.setVitaminc(String.valueOf(vitaminC / ratioFactor));
                } else {
                    food.setVitaminc("");
                }

                if (!cholesterolInput.getText().toString().isEmpty()) {
                    float cholesterol = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(cholesterolStr));
                    food.setCholeserol(String.valueOf(cholesterol / ratioFactor));
                } else {
                    food.setCholeserol("");
                }

                if (!transFatInput.getText().toString().isEmpty()) {
                    float transFat = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(transFatStr));
                    food.setTrans_fat(String.valueOf(transFat / ratioFactor));
                } else {
                    food.setTrans_fat("");
                }

                if (!polyUnsaturatedFatInput.getText().toString().isEmpty()) {
                    float polyUnsaturatedFat = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(polyUnsatFatStr));
                    food.setPoly_unsatuarated_fat(String.valueOf(polyUnsaturatedFat / ratioFactor));
                } else {
                    food.setPoly_unsatuarated_fat("");
                }

                if (!potassiumInput.getText().toString().isEmpty()) {
                    float potassium = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(potassiumStr));
                    food.setPotassium(String.valueOf(potassium / ratioFactor));
                } else {
                    food.setPotassium("");
                }

                if (!vitaminDInput.getText().toString().isEmpty()) {
                    float vitaminD = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(vitaminDStr));
                    food.setVitamin_d(String.valueOf(vitaminD / ratioFactor));
                } else {
                    food.setVitamin_d("");
                }

                // kclInString keeps the unrounded per-unit calories, "119.5" in the KJ example,
                // and fillFields prefers it over the truncated whole calorie. numbers keeps the
                // ratio as a float string, such as "2.0".
                food.kclInString = String.valueOf(calorieFloat);
                food.numbers = String.valueOf(ratioFactor);

                // Edit mode updates the stored food directly. Create mode keeps the food in
                // customFood for onFoodChanged and opens the review screen instead of saving here.
                if (isEditMode) {
                    presenter.updateCustomFood(originalFoodName, food);
                } else {
                    customFood = food;
                    // The analytics label joins name, measure and unit count with underscores.
                    String iteamName = customFood.getCustomfood() + "_" + customFood.getMeasure() + "_" + customFood.getNumberOfUnits();
                    openReviewScreen(customFood);
                    AnalyticsLogger.logEvent("my_custom_create_new_success", iteamName);
                }
                // Ends the save here so the ratio-1 path below never runs on the same input.
                return;
            }

            // The ratio factor is exactly 1 here. Calories are parsed with Integer.parseInt on the
            // raw text, without decimal normalization, so an entry such as "120.5" or "120,5" is
            // rejected.
            int caloriesInt;
            try {
                caloriesInt = Integer.parseInt(caloriesStr);
            } catch (NumberFormatException e) {
                try {
                    // A rejected calorie value gets a toast, and the problem is reported to
                    // Crashlytics before returning, so nothing is saved or opened.
                    Toast.makeText(getApplicationContext(), "Please provide valid calorie value", Toast.LENGTH_LONG).show();
                    
                    // The original exception text goes into the custom key "error". The exception
                    // that is recorded is a new RuntimeException with a fixed message.
                    CustomKeysAndValues customKeys = new CustomKeysAndValues.Builder()
                            .putString("error", e.toString())
                            .build();
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.setCustomKeys(customKeys);
                    crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
                    return;
                } catch (NumberFormatException ae) {
                    Toast.makeText(getApplicationContext(), "Please check all fields and input valid numbers", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // The kilojoule conversion truncates toward zero. For example, 250 KJ is 59.75 kcal
            // and is stored as 59.
            int calories = energyUnit.equals("KJ") ? (int) (caloriesInt / 4.184) : caloriesInt;

            CustomFood food = new CustomFood(foodName, calories, measureText, "0", "0", "0");
            
            // ratioFactor is 1 on this path, so the divisions leave values numerically unchanged
            // and only reformat them. For example, "12" is stored as "12.0".
            if (!carbsStr.isEmpty()) {
                float carbs = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(carbsStr));
                food.setCarb(String.valueOf(carbs / ratioFactor));
            } else {
                food.setCarb("0");
            }

            if (!proteinStr.isEmpty()) {
                float protein = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(proteinStr));
                food.setProtien(String.valueOf(protein / ratioFactor));
            } else {
                food.setProtien("0");
            }

            if (!fatStr.isEmpty()) {
                float fat = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(fatStr));
                food.setFat(String.valueOf(fat / ratioFactor));
            } else {
                food.setFat("0");
            }

            if (!saturatedFatInput.getText().toString().isEmpty()) {
                float saturatedFat = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(satFatStr));
                food.setSaturatedfat(String.valueOf(saturatedFat / ratioFactor));
            } else {
                food.setSaturatedfat("");
            }

            if (!monosaturatedFatInput.getText().toString().isEmpty()) {
                float monosaturatedFat = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(monoFatStr));
                food.setMonosaturatedfat(String.valueOf(monosaturatedFat / ratioFactor));
            } else {
                food.setMonosaturatedfat("");
            }

            if (!sugarInput.getText().toString().isEmpty()) {
                float sugars = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(sugarStr));
                food.setSugars(String.valueOf(sugars / ratioFactor));
            } else {
                food.setSugars("");
            }

            if (!fiberInput.getText().toString().isEmpty()) {
                float fibers = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(fiberStr));
                food.setFibers(String.valueOf(fibers / ratioFactor));
            } else {
                food.setFibers("");
            }

            if (!sodiumInput.getText().toString().isEmpty()) {
                float sodium = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(sodiumStr));
                food.setSodium(String.valueOf(sodium / ratioFactor));
            } else {
                food.setSodium("");
            }

            if (!calciumInput.getText().toString().isEmpty()) {
                float calcium = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(calciumStr));
                food.setCalcium(String.valueOf(calcium / ratioFactor));
            } else {
                food.setCalcium("");
            }

            if (!ironInput.getText().toString().isEmpty()) {
                float iron = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(ironStr));
                food.setIron(String.valueOf(iron / ratioFactor));
            } else {
                food.setIron("");
            }

            if (!vitaminAInput.getText().toString().isEmpty()) {
                float vitaminA = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(vitaminAStr));
                food.setVitamina(String.valueOf(vitaminA / ratioFactor));
            } else {
                food.setVitamina("");
            }

            if (!vitaminCInput.getText().toString().isEmpty()) {
                float vitaminC = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(vitaminCStr));
                food.setVitaminc(String.valueOf(vitaminC / ratioFactor));
            } else {
                food.setVitaminc("");
            }

            if (!cholesterolInput.getText().toString().isEmpty()) {
                float cholesterol = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(cholesterolStr));
                food.setCholeserol(String.valueOf(cholesterol / ratioFactor));
            } else {
                food.setCholeserol("");
            }

            if (!transFatInput.getText().toString().isEmpty()) {
                float transFat = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(transFatStr));
                food.setTrans_fat(String.valueOf(transFat / ratioFactor));
            } else {
                food.setTrans_fat("");
            }

            if (!polyUnsaturatedFatInput.getText().toString().isEmpty()) {
                float polyUnsaturatedFat = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(polyUnsatFatStr));
                food.setPoly_unsatuarated_fat(String.valueOf(polyUnsaturatedFat / ratioFactor));
            } else {
                food.setPoly_unsatuarated_fat("");
            }

            if (!potassiumInput.getText().toString().isEmpty()) {
                float potassium = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(potassiumStr));
                food.setPotassium(String.valueOf(potassium / ratioFactor));
            } else {
                food.setPotassium("");
            }

            if (!vitaminDInput.getText().toString().isEmpty()) {
                float vitaminD = Float.parseFloat(com.jalrorex.healthydiet.utils.DecimalSeparatorUtils.normalizeDecimalSeparator(vitaminDStr));
                food.setVitamin_d(String.valueOf(vitaminD / ratioFactor));
            } else {
                food.setVitamin_d("");
            }

            // This path sets numbers to "1.0" but does not set kclInString, so fillFields uses the
            // whole-number calorie for foods saved here.
            food.numbers = String.valueOf(ratioFactor);

            // Same routing as the other path: update in place when editing, otherwise keep the
            // food and send it to review.
            if (isEditMode) {
                presenter.updateCustomFood(originalFoodName, food);
            } else {
                customFood = food;
                String iteamName = customFood.getCustomfood() + "_" + customFood.getMeasure() + "_" + customFood.getNumberOfUnits();
                openReviewScreen(customFood);
                AnalyticsLogger.logEvent("my_custom_create_new_success", iteamName);
            }
        } catch (NumberFormatException e) {
            // Catches a failed Float.parseFloat on any nutrient field or on the ratio. Nothing is
            // saved, and the form keeps its contents so the user can correct it.
            Toast.makeText(getApplicationContext(), "Please check all fields and input valid numbers", Toast.LENGTH_SHORT).show();
        }
    }

    private void openReviewScreen(CustomFood customFood) {
        // Builds the extras the review screen reads: the food itself, its name, a saved-food flag,
        // and an explicit null for "hints".
        Bundle bundle = new Bundle();
        bundle.putSerializable("hints", null);
        bundle.putBoolean("food_from_saved", true);
        bundle.putString("food_name", customFood.getCustomfood());
        bundle.putSerializable("custom_food", customFood);
        // getIntent returns this activity's own launching intent, not a copy. Retargeting it
        // carries over any extras from the original launch. putExtras overwrites keys with the
        // same name, and later getIntent calls here see the changed intent.
        Intent reviewIntent = getIntent();
        reviewIntent.setClass(getApplicationContext(), ReviewCustomFoodActivity.class);
        reviewIntent.putExtras(bundle);
        // This activity is not finished here, so it stays under the review screen in the back
        // stack.
        startActivity(reviewIntent);
    }

    /**
     * Fills the form from a stored food. The stored values are per single unit, so both branches
     * multiply them back by the unit count to show the amounts as originally entered. In
     * both branches the name field is locked, so editing never renames the food.
     */
    private void fillFields(CustomFood customFood) {
        try {
            // If editing a gram-measured food or has valid ratio factor, handle the simple case
            if ((customFood != null && customFood.getMeasure().toLowerCase().equals("gram")) || 
                (customFood != null && customFood.getRatioFactor() > 1.0f)) {
                foodNameInput.setText(customFood.getCustomfood());
                foodNameInput.setEnabled(false);

                // Defaults used when the stored unit count is missing. Calories are loaded only
                // inside the check below, so without a unit count baseCalories stays 0.
                float numberOfUnits = 1f;
                float baseCalories = 0f;

                if (customFood.getNumberOfUnits() != null) {
                    numberOfUnits = Float.parseFloat(customFood.getNumberOfUnits());

                    if (customFood.getKclInString() != null) {
                        baseCalories = Float.parseFloat(customFood.getKclInString());
                    } else {
                        baseCalories = customFood.getCalorie();
                    }
                }

                // Get base nutrition values per unit
                float carbs = Float.parseFloat(customFood.getCarb());
                float protein = Float.parseFloat(customFood.getProtien());
                float fat = Float.parseFloat(customFood.getFat());
                
                // Multiply by number of units
                baseCalories *= numberOfUnits;
                carbs *= numberOfUnits;
                protein *= numberOfUnits;
                fat *= numberOfUnits;

                // Apply calorie unit conversion if needed
                baseCalories = energyUnit.equals("KJ") ? (float)(baseCalories * 4.184) : baseCalories;

                // Set basic nutrition fields
                calorieInput.setText(String.valueOf((int) baseCalories));
                // Two decimals in the default locale may use a comma separator. saveFood passes
                // these fields through normalizeDecimalSeparator before parsing them again.
                carbsInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", carbs));
                proteinInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", protein));
                fatInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", fat));
                
                // Set advanced nutrition fields (multiply by number of units)
                if (customFood.getMonosaturatedfat() != null && !customFood.getMonosaturatedfat().isEmpty()) {
                    float monoFat = Float.parseFloat(customFood.getMonosaturatedfat()) * numberOfUnits;
                    monosaturatedFatInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", monoFat));
                }
                if (customFood.getSaturatedfat() != null && !customFood.getSaturatedfat().isEmpty()) {
                    float saturatedFat = Float.parseFloat(customFood.getSaturatedfat()) * numberOfUnits;
                    saturatedFatInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", saturatedFat));
                }
                if (customFood.getSugars() != null && !customFood.getSugars().isEmpty()) {
                    float sugars = Float.parseFloat(customFood.getSugars()) * numberOfUnits;
                    sugarInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", sugars));
                }
                if (customFood.getFibers() != null && !customFood.getFibers().isEmpty()) {
                    float fibers = Float.parseFloat(customFood.getFibers()) * numberOfUnits;
                    fiberInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", fibers));
                }
                if (customFood.getSodium() != null && !customFood.getSodium().isEmpty()) {
                    float sodium = Float.parseFloat(customFood.getSodium()) * numberOfUnits;
                    sodiumInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", sodium));
                }
                if (customFood.getCalcium() != null && !customFood.getCalcium().isEmpty()) {
                    float calcium = Float.parseFloat(customFood.getCalcium()) * numberOfUnits;
                    calciumInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", calcium));
                }
                if (customFood.getIron() != null && !customFood.getIron().isEmpty()) {
                    float iron = Float.parseFloat(customFood.getIron()) * numberOfUnits;
                    ironInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", iron));
                }
                if (customFood.getVitamina() != null && !customFood.getVitamina().isEmpty()) {
                    float vitaminA = Float.parseFloat(customFood.getVitamina()) * numberOfUnits;
                    vitaminAInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", vitaminA));
                }
                if (customFood.getVitaminc() != null && !customFood.getVitaminc().isEmpty()) {
                    float vitaminC = Float.parseFloat(customFood.getVitaminc()) * numberOfUnits;
                    vitaminCInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", vitaminC));
                }
                if (customFood.getCholeserol() != null && !customFood.getCholeserol().isEmpty()) {
                    float cholesterol = Float.parseFloat(customFood.getCholeserol()) * numberOfUnits;
                    cholesterolInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", cholesterol));
                }
                if (customFood.getTrans_fat() != null && !customFood.getTrans_fat().isEmpty()) {
                    float transFat = Float.parseFloat(customFood.getTrans_fat()) * numberOfUnits;
                    transFatInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", transFat));
                }
                if (customFood.getPoly_unsatuarated_fat() != null && !customFood.getPoly_unsatuarated_fat().isEmpty()) {
                    float polyUnsatFat = Float.parseFloat(customFood.getPoly_unsatuarated_fat()) * numberOfUnits;
                    polyUnsaturatedFatInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", polyUnsatFat));
                }
                if (customFood.getPotassium() != null && !customFood.getPotassium().isEmpty()) {
                    float potassium = Float.parseFloat(customFood.getPotassium()) * numberOfUnits;
                    potassiumInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", potassium));
                }
                if (customFood.getVitamin_d() != null && !customFood.getVitamin_d().isEmpty()) {
                    float vitaminD = Float.parseFloat(customFood.getVitamin_d()) * numberOfUnits;
                    vitaminDInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", vitaminD));
                }

                // The measure is shown as stored. Keeping it unchanged on re-save keeps a gram
                // food in this same branch the next time it is edited.
                measureInput.setText(customFood.getMeasure());

                // The unit count is shown in full, so 2.5 appears as 2.5 and re-saving divides by
                // the same count the values were multiplied by. A whole count still shows as 2.
                ratioFactorInput.setText(numberOfUnits == (int) numberOfUnits ? String.valueOf((int) numberOfUnits) : String.valueOf(numberOfUnits));
            }

            // If the food has a measure other than gram and ratio factor is not above 1, use the regular units
            else{
                // The stored values are per unit, so this branch too multiplies them by the unit
                // count, which saveFood divides them by again. A missing count counts as 1.
                float numberOfUnits = customFood.getNumberOfUnits() != null ? Float.parseFloat(customFood.getNumberOfUnits()) : 1f;
                // The unrounded per-unit value is used when present, as in the first branch.
                float baseCalories = customFood.getKclInString() != null ? Float.parseFloat(customFood.getKclInString()) : customFood.getCalorie();
                foodNameInput.setText(customFood.getCustomfood());
                foodNameInput.setEnabled(false);

                // The kilojoule conversion is applied after scaling and before truncation. For
                // example, 59 kcal per unit with a count of 1 shows 246 KJ (59 × 4.184 = 246.856),
                // not the 250 originally typed.
                if (energyUnit.equals("KJ")) {
                    calorieInput.setText(String.valueOf((int) (baseCalories * numberOfUnits * 4.184)));
                } else {
                    calorieInput.setText(String.valueOf((int) (baseCalories * numberOfUnits)));
                }
                // With a unit count of exactly 1, the stored string is shown unchanged, such as
                // "12.0". Other counts are multiplied out and shown with two decimals in the
                // default locale.
                carbsInput.setText(numberOfUnits != 1f ? String.format(java.util.Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getCarb()) * numberOfUnits) : customFood.getCarb());
                proteinInput.setText(numberOfUnits != 1f ? String.format(java.util.Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getProtien()) * numberOfUnits) : customFood.getProtien());
                fatInput.setText(numberOfUnits != 1f ? String.format(java.util.Locale.getDefault(), "%.2f", Float.parseFloat(customFood.getFat()) * numberOfUnits) : customFood.getFat());
                measureInput.setText(customFood.getMeasure());
                // Unlike the first branch, the stored unit count string is shown as it is, so a
                // value saved as "1.0" appears as "1.0".
                ratioFactorInput.setText(customFood.getNumberOfUnits());

                // Set advanced nutrition fields (multiply by number of units)
                if (customFood.getMonosaturatedfat() != null && !customFood.getMonosaturatedfat().isEmpty()) {
                    float monoFat = Float.parseFloat(customFood.getMonosaturatedfat()) * numberOfUnits;
                    monosaturatedFatInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", monoFat));
                }
                if (customFood.getSaturatedfat() != null && !customFood.getSaturatedfat().isEmpty()) {
                    float saturatedFat = Float.parseFloat(customFood.getSaturatedfat()) * numberOfUnits;
                    saturatedFatInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", saturatedFat));
                }
                if (customFood.getSugars() != null && !customFood.getSugars().isEmpty()) {
                    float sugars = Float.parseFloat(customFood.getSugars()) * numberOfUnits;
                    sugarInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", sugars));
                }
                if (customFood.getFibers() != null && !customFood.getFibers().isEmpty()) {
                    float fibers = Float.parseFloat(customFood.getFibers()) * numberOfUnits;
                    fiberInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", fibers));
                }
                if (customFood.getSodium() != null && !customFood.getSodium().isEmpty()) {
                    float sodium = Float.parseFloat(customFood.getSodium()) * numberOfUnits;
                    sodiumInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", sodium));
                }
                if (customFood.getCalcium() != null && !customFood.getCalcium().isEmpty()) {
                    float calcium = Float.parseFloat(customFood.getCalcium()) * numberOfUnits;
                    calciumInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", calcium));
                }
                if (customFood.getIron() != null && !customFood.getIron().isEmpty()) {
                    float iron = Float.parseFloat(customFood.getIron()) * numberOfUnits;
                    ironInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", iron));
                }
                if (customFood.getVitamina() != null && !customFood.getVitamina().isEmpty()) {
                    float vitaminA = Float.parseFloat(customFood.getVitamina()) * numberOfUnits;
                    vitaminAInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", vitaminA));
                }
                if (customFood.getVitaminc() != null && !customFood.getVitaminc().isEmpty()) {
                    float vitaminC = Float.parseFloat(customFood.getVitaminc()) * numberOfUnits;
                    vitaminCInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", vitaminC));
                }
                if (customFood.getCholeserol() != null && !customFood.getCholeserol().isEmpty()) {
                    float cholesterol = Float.parseFloat(customFood.getCholeserol()) * numberOfUnits;
                    cholesterolInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", cholesterol));
                }
                if (customFood.getTrans_fat() != null && !customFood.getTrans_fat().isEmpty()) {
                    float transFat = Float.parseFloat(customFood.getTrans_fat()) * numberOfUnits;
                    transFatInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", transFat));
                }
                if (customFood.getPoly_unsatuarated_fat() != null && !customFood.getPoly_unsatuarated_fat().isEmpty()) {
                    float polyUnsatFat = Float.parseFloat(customFood.getPoly_unsatuarated_fat()) * numberOfUnits;
                    polyUnsaturatedFatInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", polyUnsatFat));
                }
                if (customFood.getPotassium() != null && !customFood.getPotassium().isEmpty()) {
                    float potassium = Float.parseFloat(customFood.getPotassium()) * numberOfUnits;
                    potassiumInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", potassium));
                }
                if (customFood.getVitamin_d() != null && !customFood.getVitamin_d().isEmpty()) {
                    float vitaminD = Float.parseFloat(customFood.getVitamin_d()) * numberOfUnits;
                    vitaminDInput.setText(String.format(java.util.Locale.getDefault(), "%.2f", vitaminD));
                }
            }
            
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

}
