/*
 * Lets the user edit one serving item passed in under the intent extra "food_obj", alongside the
 * "food_name", "measure" and "quantity" extras. onCreate binds every editor, registers this
 * activity with both injected presenters and calls populateFields to fill the screen from the item
 * and extras. The add button runs onAddClicked, then saveCustomFood, which checks the required
 * fields, writes the entered text into the same item and hands it back through setResult before
 * closing. onFoodChanged reacts to action codes from CustomFoodPresenter: it shows a dialog for
 * two codes and for any other code opens NewMainActivity. The FoodDetailView callbacks are empty.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleRegistry;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.SelroBex.ServingItem;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.CustomFoodPresenter;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;

import app.food.FoodDatabase;
import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.DialogHelper;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import events.ActionEvent;
import prefs.AppPrefs;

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
 * Serves as its own CustomFoodPresenter callback and FoodDetailPresenter view; both links are set
 * in onCreate.
 */
public class EditSelroBexFoodNewActivity extends AppCompatActivity implements CustomFoodPresenter.FoodChangeCallback, FoodDetailPresenter.FoodDetailView {

    private EditText measureEdit;
    private Button addButton;
    /**
     * onCreate registers this activity as its FoodChangeCallback, so the presenter's results
     * arrive in onFoodChanged.
     */
    @Inject
    CustomFoodPresenter foodEditPresenter;
    /**
     * onCreate gives it the coordinator layout before any use; it shows the missing-field message
     * and the messages for action codes 4 and 2.
     */
    @Inject
    DialogHelper messageDialog;
    private LinearLayout foodLayout;
    /**
     * Overwritten from the measure editor on every save attempt, before the required-field check
     * runs.
     */
    private String measureText;
    private LinearLayout otherNutrientsLayout;
    private RelativeLayout otherContainer;
    /**
     * Holds the visibility state that the "other" container's click handler toggles; onCreate
     * shows the section and sets this to false, so the first tap hides it.
     */
    private boolean otherNutrientsHidden=true;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private EditText foodNameEdit;
    private EditText calorieEdit;
    private EditText fatEdit;
    private EditText proteinEdit;
    private EditText carbsEdit;
    private EditText monoFatEdit;
    private EditText satFatEdit;
    private EditText sugarEdit;
    private EditText fiberEdit;
    private EditText sodiumEdit;
    private EditText calciumEdit;
    private EditText ironEdit;
    private EditText vitaminAEdit;
    private EditText vitaminCEdit;
    private EditText cholesterolEdit;
    private EditText ratioEdit;

    private CustomFood customFood;
    /**
     * Calorie unit label from CalorieUnitUtils; it is used only as the hint of the calorie editor.
     */
    private String defaultUnit;
    private EditText transFatEdit;
    private EditText polyFatEdit;
    private EditText potassiumEdit;
    private EditText vitaminDEdit;
    @Inject
    public FoodDetailPresenter foodDetailPresenter;
    /**
     * Read from the "food_obj" extra in onCreate; populateFields reads its nutrient strings and
     * saveCustomFood writes into this same object and returns it.
     */
    private ServingItem servingItem;

    /**
     * Copies the entered values into the serving item and returns it to the caller
     */
    private void saveCustomFood() throws ParseException {
       // The catch below handles NumberFormatException, which the fat parse can throw; the
       // declared ParseException is left to onAddClicked.
       try {
           String name = foodNameEdit.getText().toString();
           String calorie = calorieEdit.getText().toString();

           String fat = fatEdit.getText().toString();
           String protein = proteinEdit.getText().toString();
           String carb = carbsEdit.getText().toString();
           String monoFat = monoFatEdit.getText().toString();
           String satFat = satFatEdit.getText().toString();
           String sugar = sugarEdit.getText().toString();
           String fiber = fiberEdit.getText().toString();


           String sodium = sodiumEdit.getText().toString();
           String calcium = calciumEdit.getText().toString();
           String iron = ironEdit.getText().toString();
           String vitaminA = vitaminAEdit.getText().toString();
           String vitaminC = vitaminCEdit.getText().toString();
           String cholesterol = cholesterolEdit.getText().toString();

           String transFat = transFatEdit.getText().toString();
           String polyFat = polyFatEdit.getText().toString();
           String potassium = potassiumEdit.getText().toString();
           String vitaminD = vitaminDEdit.getText().toString();

           measureText = measureEdit.getText().toString();

           String ratioStr = ratioEdit.getText().toString();

           // Seven fields are required: name, calories, fat, protein, carbs, measure and quantity.
           // If any is blank, only a dialog is shown and nothing is written. Text of only spaces
           // is not equal to "", so it passes this check.
           if (name.equals("") || calorie.equals("") || fat.equals("") || protein.equals("")
                   || carb.equals("")
                   || measureText.equals("") || ratioStr.equals("")) {
               messageDialog.showMessage("Please fill all fields", "OK");
           } else {




               // The required fields have already passed the check above, so they are always
               // written; these isEmpty guards only decide anything for the optional nutrients.
               if (!fiber.isEmpty()) {
                   servingItem.setFiber(fiber);

               }
               if (!calcium.isEmpty()) {
                   servingItem.setCalcium(calcium);
               }
               if (!calorie.isEmpty()) {
                   servingItem.setCalories(calorie);
               }
               if (!satFat.isEmpty()) {
                   servingItem.setSaturatedFat(satFat);
               }
               if (!carb.isEmpty()) {
                   servingItem.setCarbohydrate(carb);
               }
               if (!sodium.isEmpty()) {
                   servingItem.setSodium(sodium);
               }
               if (!monoFat.isEmpty()) {
                   servingItem.setMonounsaturatedFat(monoFat);
               }
               if (!protein.isEmpty()) {
                   servingItem.setProtein(protein);
               }
               if (!fat.isEmpty()) {
                   // Fat alone is parsed before it is stored, so a fat value that is not a valid
                   // float throws NumberFormatException. The catch then shows a toast and the
                   // screen stays open. Other fields are stored as typed, unchecked, the quantity
                   // with a comma made a dot. For example, "2.50" or "2,50" is stored as "2.5".
                   servingItem.setFat(String.valueOf(Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(fat))));
               }
               if (!iron.isEmpty()) {
                   servingItem.setIron(iron);
               }
               if (!sugar.isEmpty()) {
                   servingItem.setSugar(sugar);
               }
               if (!cholesterol.isEmpty()) {
                   servingItem.setCholesterol(cholesterol);
               }
               if (!vitaminA.isEmpty()) {
                   servingItem.setVitaminA(vitaminA);
               }
               if (!vitaminC.isEmpty()) {
                   servingItem.setVitaminC(vitaminC);
               }
               if (!transFat.isEmpty()) {
                   servingItem.setTrans_fat(transFat);
               }
               if (!polyFat.isEmpty()) {
                   servingItem.setPolyunsaturatedFat(polyFat);
               }

               if (!potassium.isEmpty()) {
                   servingItem.setPotassium(potassium);
               }
               if (!vitaminD.isEmpty()) {
                   servingItem.setVitaminD(vitaminD);
               }
               servingItem.setMeasurementDescription(measureText);
               // The quantity is not parsed here, so text such as "abc" passes the check and is
               // stored as the number of units without an error.
               servingItem.setNumberOfUnits(DecimalSeparatorUtils.normalizeDecimalSeparator(ratioStr));


               // The same mutated serving item object that arrived in the intent is sent back,
               // with the name, which the serving item has no field for, beside it under
               // "food_name". Fields the user cleared are not reset, so they still carry their
               // old values.
               Intent intent=new Intent();
               intent.putExtra("food_obj",servingItem);
               intent.putExtra("food_name", name);
               setResult(RESULT_OK,intent);
               finish();


           }

       }
       catch (NumberFormatException ne){
           Toast.makeText(getApplicationContext(),"Please check all fields add valid values",Toast.LENGTH_LONG).show();
       }
    }

    /**
     * The analytics event is logged before saving, so it is recorded even when validation then
     * fails.
     */
    private void onAddClicked(View view) {
        try {
            AnalyticsLogger.logEvent("my_custom_create_new_clicked", "");
            saveCustomFood();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private Toolbar toolbar;

    /**
     * finish runs without setResult, so the caller gets RESULT_CANCELED and no "food_obj" extra.
     */
    private void onNavigationClicked(View view) {
        finish();
    }

    /**
     * Must run after setContentView because it looks up R.id.toolbar; the up arrow is routed to
     * onNavigationClicked.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Edit Food");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(v -> onNavigationClicked(v));
    }

    /**
     * Fills the editors from three intent extras and from the serving item's nutrient strings. A
     * NumberFormatException from any parse ends the filling at that field, so the editors after it
     * stay empty; the exception is only printed.
     */
    private void populateFields(ServingItem servingItem) {
        try {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());

            DecimalFormat decimalFormat = new DecimalFormat("#.##",symbols);

            String measure = getIntent().getStringExtra("measure");

            measureEdit.setText(measure);
            String ratio = getIntent().getStringExtra("quantity");
            // When the "quantity" extra is missing, String.valueOf turns the null into the text
            // "null". A missing "measure" extra simply leaves that editor empty.
            ratioEdit.setText(String.valueOf(ratio));

            String name = getIntent().getStringExtra("food_name");
            foodNameEdit.setText(name);

            // Calories are truncated toward zero, not rounded: "250.9" is shown as 250.
            float rawKcal = Float.parseFloat(servingItem.getCalories());
            int calories = (int) rawKcal;
            calorieEdit.setText(String.valueOf(calories));

            // Nutrients are shown with two decimals in the default locale. In a comma locale this
            // gives text such as "3,50". Saving normalises the separator before re-parsing fat.
            if (servingItem.getProtein() != null) {
                // The value is rounded to two places: for example "3.456" is shown as 3.46, with
                // the locale's separator.
                proteinEdit.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getProtein())));
            }

            if (servingItem.getCarbohydrate() != null) {
                carbsEdit.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getCarbohydrate())));

            }
            if (servingItem.getFat() != null) {

                fatEdit.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getFat())));

            }

            if (servingItem.getMonounsaturatedFat() != null) {
                monoFatEdit.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getMonounsaturatedFat())));

            }

            if (servingItem.getSaturatedFat() != null) {

                satFatEdit.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getSaturatedFat())));

            }
            if (servingItem.getSugar() != null) {

                sugarEdit.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getSugar())));

            }
            if (servingItem.getFiber() != null) {
                fiberEdit.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getFiber())));

            }
            if (servingItem.getSodium() != null) {
                sodiumEdit.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getSodium())));

            }

            if (servingItem.getCalcium() != null) {
                calciumEdit.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getCalcium())));

            }

            if (servingItem.getIron() != null) {
                ironEdit.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getIron())));

            }
            if (servingItem.getVitaminA() != null) {
                vitaminAEdit.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getVitaminA())));

            }
            if (servingItem.getVitaminC() != null) {
                vitaminCEdit.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getVitaminC())));
            }
            if (servingItem.getCholesterol() != null) {
                cholesterolEdit.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getCholesterol())));

            }

            if (servingItem.getTrans_fat() != null) {
                transFatEdit.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getTrans_fat())));
            }
            if (servingItem.getPolyunsaturatedFat() != null) {
                polyFatEdit.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getPolyunsaturatedFat())));
            }
            if (servingItem.getPotassium() != null) {
                potassiumEdit.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getPotassium())));
            }
            if (servingItem.getVitaminD() != null) {
                vitaminDEdit.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getVitaminD())));
            }

            if (servingItem.getPolyunsaturatedFat() != null) {
                polyFatEdit.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(servingItem.getPolyunsaturatedFat())));
            }
        }

        catch (NumberFormatException e){
            e.printStackTrace();
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Branches on the presenter's action code: 4 shows the "updated" message, 2 logs the food
     * through FoodDatabase and shows the "added" message, and any other code records that a first
     * food was added, logs an event and navigates away.
     */
    @Override
    public void onFoodChanged(int foodChangeAction) {

        if (foodChangeAction == 4) {
            messageDialog.showMessage(getString(R.string.custom_food_updated), getString(R.string.ok));
        } else if (foodChangeAction == 2) {

            Bundle bundle = new Bundle();
            bundle.putString("food_name", foodNameEdit.getText().toString());
            String country = getResources().getConfiguration().locale.getDisplayCountry();
            bundle.putString("country", country);
            FoodDetail foodDetail = new FoodDetail();
            foodDetail.setCustomFood(customFood);
            List<FoodDetail> foods = new ArrayList<>();
            foods.add(foodDetail);
            // Wraps the item in a one-element FoodDetail list, the form that logFoodList takes.
            new FoodDatabase().logFoodList(foods, getApplicationContext());
            messageDialog.showMessage(getString(R.string.custom_food_added), getString(R.string.ok));
        }
        else {

            Prefs.setIsFirstFoodAddded(getApplicationContext(), true);
            AnalyticsLogger.logEvent("fat_Secret_food_edit_add", "");
            Intent intent = null;
            boolean isFreshUser=AppPrefs.getBoolean("is_fresh_user", false);
            if(!isFreshUser){


                intent = new Intent(getApplicationContext(), NewMainActivity.class);

            }
            else {
                intent = new Intent(getApplicationContext(), NewMainActivity.class);

            }
            //Changing date
            String newDate = getIntent().getStringExtra("tag");
            // String.split drops trailing empty parts, so a tag such as "abc$" gives one part and
            // sets no date. Only text before the first "$", followed by more text, is parsed as
            // yyyy-MM-dd.
            if (newDate != null) {
                String[] tagParts = newDate.split("\\$");
                if (tagParts.length > 1) {

                    Date date = null;
                    try {
                        date = new SimpleDateFormat("yyyy-MM-dd").parse(tagParts[0]);
                        String selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        // Both dates are formatted with the same pattern in the default time zone,
                        // so only the calendar day is compared. When the selected day is today, no
                        // "date_selected" extra is added.
                        if (!selectedDate.equals(currentDate)) {
                            intent.putExtra("date_selected", date);
                        }
                    } catch (ParseException e) {
                        AppInitializer.logException(e);
                        e.printStackTrace();
                    }

                }
            }

            // This screen finishes right after launching NewMainActivity, so back navigation does
            // not return to it.
            startActivity(intent);
            finish();
        }
    }

    /**
     * The steps run in this order so that, before any input can arrive, the presenters and the
     * dialog are connected and every editor is bound. populateFields runs last because it writes
     * into those editors.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeGreen);
        AppInitializer.initialize(this);
        setContentView(R.layout.edit_food_new_selrobex);

        // The FoodDetailView methods this connects are empty in this class.
        foodDetailPresenter.setView(this);

        // Portrait is requested after the layout is set; the device configuration decides whether
        // that recreates the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinate_layout);
        messageDialog.setLayout(coordinatorLayout);
        foodEditPresenter.setCallback(this);
        setupToolbar();

        Bundle bundle = new Bundle();
        String country = getResources().getConfiguration().locale.getDisplayCountry();
        bundle.putString("country", country);

        foodNameEdit = findViewById(R.id.foodname);
        calorieEdit = findViewById(R.id.expected_calorie);
        defaultUnit= CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());
        calorieEdit.setHint(defaultUnit);
        fatEdit = findViewById(R.id.expected_fat);
        proteinEdit = findViewById(R.id.expected_protien);
        carbsEdit = findViewById(R.id.expected_carbs);
        monoFatEdit = findViewById(R.id.monosaturated_fat);
        satFatEdit = findViewById(R.id.saturated_fat);
        sugarEdit = findViewById(R.id.sugar);
        fiberEdit = findViewById(R.id.fiber);
        foodLayout = findViewById(R.id.food_layout);
        sodiumEdit = findViewById(R.id.sodium);
        calciumEdit = findViewById(R.id.calcium);
        ironEdit = findViewById(R.id.iron);
        vitaminAEdit = findViewById(R.id.vitamina);
        vitaminCEdit = findViewById(R.id.vitaminc);
        cholesterolEdit = findViewById(R.id.cholesterol);
        addButton = findViewById(R.id.add_custom_food);
        measureEdit = findViewById(R.id.measure_spinner);
        ratioEdit = findViewById(R.id.ratio_factor);
        otherContainer = findViewById(R.id.other_container);
        otherNutrientsLayout = findViewById(R.id.other_nutrients_layout);

        transFatEdit = findViewById(R.id.trans_fat);
        polyFatEdit = findViewById(R.id.polysaturated_fat);
        potassiumEdit = findViewById(R.id.potassium);
        vitaminDEdit = findViewById(R.id.vitamin_d);


        addButton.setOnClickListener(this::onAddClicked);

        // Each tap flips the optional-nutrient section between VISIBLE and GONE, using
        // otherNutrientsHidden as the state.
        otherContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(otherNutrientsHidden) {
                    otherNutrientsLayout.setVisibility(View.VISIBLE);
                    otherNutrientsHidden=false;
                }
                else {
                    otherNutrientsLayout.setVisibility(View.GONE);
                    otherNutrientsHidden=true;
                }
            }
        });
        // The section starts expanded, overriding the field's initial true value.
        otherNutrientsLayout.setVisibility(View.VISIBLE);

        otherNutrientsHidden=false;

       // Callers must put a ServingItem under "food_obj": populateFields and saveCustomFood both
       // call methods on it directly.
       servingItem=(ServingItem) getIntent().getSerializableExtra("food_obj");

       populateFields(servingItem);
    }


    /**
     * These FoodDetailView callbacks do nothing; this screen takes its data only from the intent.
     */
    @Override
    public void showFoodDetail(FoodDetail foodDetail) {

    }

    @Override
    public void showSelroBexFood(ActionEvent actionEvent) {

    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void onFoodsLoaded(List list) {

    }
}
