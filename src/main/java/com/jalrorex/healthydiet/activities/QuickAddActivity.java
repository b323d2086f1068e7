/*
 * Lets the user enter a food name, an energy value and optional fat, protein and carbs, builds a
 * CustomFood from them, and routes it by how the screen was launched. Editing updates the stored
 * food through CustomFoodPresenter. For a meal or recipe ("is_meal"), the food is stored, appended
 * to the serialized Meal extra, and CreateMealActivity is reopened. Otherwise the food is added
 * and the screen waits for onFoodChanged, where code 2 sends it to the diary or to a diet plan, 1
 * returns to NewMainActivity and 4 closes. Values entered in KJ are converted to kcal before
 * saving.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.presentar.CustomFoodPresenter;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.CalendarUtils;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.DialogHelper;
import events.ActionEvent;

public class QuickAddActivity extends AppCompatActivity implements CustomFoodPresenter.FoodChangeCallback,
        FoodDetailPresenter.FoodDetailView {
  private boolean isMeal;
  private EditText foodNameField;
  private EditText calorieField;
  /**
   * Every food saved from this screen uses the "Serving" measure.
   */
  private String measure = "Serving";
  private boolean isEdit = false;
  private EditText fatField;
  private EditText proteinField;
  private EditText carbsField;
  private CustomFood customFood;
  /**
   * Set only by trackFoodDetail; addFoodToDietPlan acts only while this is still null, so a diary
   * entry and a diet-plan entry are not both made from one food.
   */
  private FoodDetail selectedFoodDetail;
  /**
   * The text after '$' in the "tag" extra, captured in trackFoodDetail; it becomes part of the
   * rebuilt tag and, lowercased with "_diet" appended, the diet type.
   */
  private String tagSuffix;
  /**
   * Read once in onCreate; the value "KJ" makes every energy figure be divided by 4.184 before
   * storing.
   */
  private String energyUnit;
  @Inject
  CustomFoodPresenter presenter;
  @Inject
  FoodDetailPresenter diaryPresenter;
  @Inject
  DialogHelper dialogHelper;

  /**
   * Empty macro fields become "0", but name and energy are required. Each number goes through
   * DecimalSeparatorUtils.normalizeDecimalSeparator before Float.parseFloat, and any
   * NumberFormatException not caught inside reaches the outer catch, which shows "Please provide
   * valid number".
   */
  private void saveCustomFood() throws ParseException {
    try {
    String foodName = foodNameField.getText().toString();
    String calorie = calorieField.getText().toString();
    String fat = fatField.getText().toString();
    String protein = proteinField.getText().toString();
    String carbs = carbsField.getText().toString();

    if (fat.isEmpty()) {
      fat = "0";
    }

    if (carbs.isEmpty()) {
      carbs = "0";
    }

    if (protein.isEmpty()) {
      protein = "0";
    }

    if (!foodName.equals("") && !calorie.equals("")) {
      String numberOfUnits = "1";


      float numbers = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(numberOfUnits));

      // This branch divides every value by numbers to store per-unit amounts; for example, 300
      // kcal over 2 units stores 150.
      if(numbers!=1) {
        float fatGrams = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(fat));
        float proteinGrams = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(protein));
        float carbsGrams = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(carbs));
        float calories = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(calorie));
        if (energyUnit.equals("KJ")) {
          // The int cast truncates: 1000 KJ / 4.184 = 239.006, stored as 239.
          calories = (int) (calories / 4.184);
        }
        float calorieResult = calories/numbers;
        float fatResult = fatGrams/numbers;
        float carbsResult = carbsGrams/numbers;
        float proteinResult = proteinGrams/numbers;


        customFood = new CustomFood(foodName, (int) calorieResult, measure, String.valueOf(fatResult), String.valueOf(proteinResult), String.valueOf(carbsResult));
        customFood.kclInString = String.valueOf(calorieResult);

        customFood.numbers = String.valueOf(numbers);

        customFood.ratioFactor = 1f;
        //check for edit
        if (isEdit) {
          presenter.updateCustomFood(foodName, customFood);
        } else {
          if (isMeal) {
            presenter.storeCustomFood(customFood);

            FoodDetail detail = new FoodDetail();
            detail.setCustomFood(customFood);
            // Callers must pass a "meal" extra when is_meal is set; a null food list is replaced
            // with a new one before appending.
            Meal meal = (Meal) getIntent().getSerializableExtra("meal");
            List<FoodDetail> foodDetailList = meal.foodDetailList;
            if (foodDetailList == null) {
              foodDetailList = new ArrayList<>();
            }
            foodDetailList.add(detail);
            meal.setFoodDetailList(foodDetailList);
            // Reusing the launch intent carries all of its extras forward, with "meal" replaced by
            // the updated meal; setFlags replaces any flags it already had.
            Intent intent = getIntent();
            intent.putExtra("meal", meal);
            intent.setClass(getApplicationContext(), CreateMealActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
          } else {
            presenter.addCustomFood(customFood);
          }
        }
      } else {
        // Taken when numbers is 1, which the fixed numberOfUnits of "1" gives.
        float fatGrams = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(fat));
        float proteinGrams = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(protein));
        float carbsGrams = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(carbs));
        int calories ;
        try {
          // Integer.parseInt needs a whole number: "250" works, while "250.5" or "250,5" records a
          // Crashlytics non-fatal (the parse error attached as a custom key) and shows a toast
          // instead of the generic alert.
          calories = Integer.parseInt(calorie);
        } catch (NumberFormatException ex) {
          CustomKeysAndValues clEvent = new CustomKeysAndValues.Builder()
                  .putString("error", ex.toString())
                  .build();
          FirebaseCrashlytics.getInstance().setCustomKeys(clEvent);
          FirebaseCrashlytics.getInstance().recordException(new RuntimeException("AppNumberFormatException"));
          Toast.makeText(getApplicationContext(), "Please provide valid calorie value", Toast.LENGTH_LONG).show();
          return;
        }

        if (energyUnit.equals("KJ")) {
          // Same truncating conversion on the int: 500 KJ / 4.184 = 119.5, stored as 119.
          calories = (int) (calories / 4.184);
        }
        customFood = new CustomFood(foodName, calories, measure, String.valueOf(fatGrams), String.valueOf(proteinGrams), String.valueOf(carbsGrams));
        customFood.ratioFactor = 1f;
        customFood.numbers = String.valueOf(numbers);
        //check for edit
        if (isEdit) {
          presenter.updateCustomFood(foodName, customFood);
        } else {
          if (isMeal) {
            presenter.storeCustomFood(customFood);

            FoodDetail detail = new FoodDetail();
            detail.setCustomFood(customFood);
            Meal meal = (Meal) getIntent().getSerializableExtra("meal");
            List<FoodDetail> foodDetailList = meal.foodDetailList;
            if (foodDetailList == null) {
              foodDetailList = new ArrayList<>();
            }
            foodDetailList.add(detail);
            meal.setFoodDetailList(foodDetailList);
            Intent intent = getIntent();
            intent.putExtra("meal", meal);
            intent.setClass(getApplicationContext(), CreateMealActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
          } else {
            presenter.addCustomFood(customFood);
          }
        }
      }
    } else {
      // Reached when the food name or the energy field is empty.
      dialogHelper.showAlert("Please fill all fields", "OK");

    }
    } catch (NumberFormatException e) {
      dialogHelper.showAlert("Please provide valid number", "OK");
      e.printStackTrace();
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    newBase = ViewPumpContextWrapper.wrap(newBase);
    super.attachBaseContext(newBase);
  }

  /**
   * Runs from onFoodChanged(2) when no "selected_day" extra is present. It parses the energy field
   * again as a whole number with the same KJ conversion. It takes a tag of the form
   * <yyyy-MM-dd>$<suffix>: the date part sets the date, week and month, and the tag is rebuilt
   * from the date and tagSuffix.
   */
  private void trackFoodDetail() {
    selectedFoodDetail = new FoodDetail();
    selectedFoodDetail.setRatioFactor(1f);
    int calories = Integer.parseInt(calorieField.getText().toString());
    selectedFoodDetail.setCalories(energyUnit.equals("KJ") ? (int) (calories / 4.184) : calories);

    if (getIntent().getStringExtra("food_name") != null) {
      selectedFoodDetail.setFood(getIntent().getStringExtra("food_name"));
    }

    String tag = getIntent().getStringExtra("tag");
    if (tag != null && !tag.equals("")) {
      // A non-empty tag must contain '$' with text after it, because splits[1] is read.
      String splits[] = tag.split("\\$");
      tagSuffix = splits[1];
    }
    if (tag != null) {
      String splits[] = tag.split("\\$");
      //add suffix
      tag = splits[0] + "$" + tagSuffix;


        selectedFoodDetail.setTag(tag);
        selectedFoodDetail.setMeasure("Serving");
        selectedFoodDetail.setDate(splits[0]);

      try {
        // If the date part does not parse, the error is only printed and week and month stay
        // unset.
        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(splits[0]);
        String week = CalendarUtils.getWeek(date);
        String month = CalendarUtils.getMonth(date);
        selectedFoodDetail.setWeek(week);
        selectedFoodDetail.setMonth(month);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    // The food is attached with one unit before the detail goes to the diary presenter.
    customFood.setNumberOfUnits("1");
    selectedFoodDetail.setCustomFood(customFood);
    diaryPresenter.saveFoodDetail(selectedFoodDetail);
    AnalyticsLogger.logEvent("food_searched", "");

  }


  /**
   * Saves a diet-plan entry only when a "selected_day" extra exists and no diary entry was built;
   * a null food is ignored.
   */
  private void addFoodToDietPlan(CustomFood referenceFood) {

    String selectedDay = getIntent().getStringExtra("selected_day");
    if (this.selectedFoodDetail == null && selectedDay != null) {
      DietAndExercisePlan dietFoodDetail = new DietAndExercisePlan();
      if (referenceFood != null) {
        referenceFood.setRatioFactor(1f);

        dietFoodDetail.setCustomFood(referenceFood);
        dietFoodDetail.setDayName(getIntent().getStringExtra("selected_day"));
        dietFoodDetail.setDietType(getIntent().getStringExtra("diet_type"));

        // tagSuffix overrides the "diet_type" extra; for example, a suffix of "Breakfast" gives
        // "breakfast_diet".
        if (tagSuffix != null) {
          dietFoodDetail.setDietType(tagSuffix.toLowerCase() + "_diet");
        }
        diaryPresenter.saveDietPlan(dietFoodDetail);
      }
    }
  }

  @Override
  public void onFoodChanged(int type) {

    // custom food stored: track it in the diary or add it to the diet plan
    if (type == 2) {
      if (getIntent().getStringExtra("selected_day") != null) {
        addFoodToDietPlan(customFood);
      } else {
        trackFoodDetail();
      }
    }

    // food added to the diary
    if (type == 1) {
      Bundle logTracker = new Bundle();
      logTracker.putString("upc", foodNameField.getText().toString());

      Toast.makeText(getApplicationContext(), "Food added to diary", Toast.LENGTH_LONG).show();
      Intent intent = getIntent();

      // Only a tag containing '$' is examined. Formatting both dates as yyyy-MM-dd compares
      // calendar days without time, and "date_selected" is added only when the tag's day is not
      // today.
      String tag = getIntent().getStringExtra("tag");
      if (tag != null) {
        String splits[] = tag.split("\\$");
        if (splits.length > 1) {
          String given_date = splits[0];
          Date date;
          try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(given_date);
            String selectedDateText = new SimpleDateFormat("yyyy-MM-dd").format(date);
            String todayText = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

            if (!selectedDateText.equals(todayText)) {
              intent.putExtra("date_selected", date);
            }
          } catch (ParseException e) {
            AppInitializer.logException(e);
            e.printStackTrace();
          }
        }
      }

      // The launch intent is reused, so its extras travel to NewMainActivity with
      // "is_from_food_detail" added.
      intent.setClass(getApplicationContext(), NewMainActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.putExtra("is_from_food_detail", true);
      startActivity(intent);
      finish();
    }

    // food added to the diet plan
    if (type == 4) {
      Toast.makeText(getApplicationContext(), "Food added to diet plan", Toast.LENGTH_LONG).show();
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.quick_add_activity);
    // Injection must come first, because the next two lines call the injected presenters to
    // register this activity for their callbacks.
    AppInitializer.inject(this);
    diaryPresenter.setView(this);
    presenter.setCallback(this);


    foodNameField = findViewById(R.id.foodname);
    calorieField = findViewById(R.id.expected_calorie);
    // Read before any click can reach saveCustomFood, which compares this label with "KJ".
    energyUnit = CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());
    fatField = findViewById(R.id.expected_fat);
    proteinField = findViewById(R.id.expected_protien);
    carbsField = findViewById(R.id.expected_carbs);


    findViewById(R.id.quick_track).setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                try {
                  saveCustomFood();
                } catch (ParseException e) {
                  e.printStackTrace();
                }
              }
            });

    isMeal = getIntent().getBooleanExtra("is_meal", false);
    if (isMeal) {
      // A "meal" extra is required whenever "is_meal" is true; its recipe flag picks the button
      // label.
      Meal meal = (Meal) getIntent().getSerializableExtra("meal");
      Button button = findViewById(R.id.quick_track);
      if (meal.isIsrecipe()) {
        button.setText("ADD INTO RECIPE");
      } else {
        button.setText("ADD INTO MEAL");
      }
    }

    setupToolbar();
  }

  private void onBackClicked(View view) {
    finish();
  }

  /**
   * The title follows the launch mode: recipe, meal or plain quick track.
   */
  private void setupToolbar() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    if (isMeal) {
      Meal meal = (Meal) getIntent().getSerializableExtra("meal");
      if (meal.isIsrecipe()) {
        toolbar.setTitle("Quick Add Into Recipe");
      } else {
        toolbar.setTitle("Quick Add Into Meal");
      }
    } else {
      toolbar.setTitle("Quick Track");
    }
    toolbar.setTitleTextColor(Color.WHITE);
    setSupportActionBar(toolbar);

    // The up arrow and the toolbar navigation click both just finish this screen.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbar.setNavigationOnClickListener(view -> onBackClicked(view));
  }

  /**
   * Required by the implemented presenter interfaces; these four callbacks are left empty, so they
   * have no effect here.
   */
  @Override
  public void onFoodsLoaded(List list) {
    
  }

  @Override
  public void showFoodDetail(FoodDetail foodDetail) {
    
  }

  @Override
  public void setLoading(boolean loading) {

  }

  @Override
  public void showSelroBexFood(ActionEvent actionEvent) {

  }
}
