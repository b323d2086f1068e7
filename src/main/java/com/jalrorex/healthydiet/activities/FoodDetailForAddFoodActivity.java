/*
 * Shows one food's nutrition for a chosen measure and quantity and lets the user log it into a
 * meal or update an entry already logged. onCreate reads the meal list from preferences and the
 * food, tag and hints from the intent, picks the starting measure and quantity, and binds the
 * views. Choosing a measure in the spinner sends a one-ingredient request to the presenter, and
 * its showFoodDetail callback puts the measure on the new detail and rebinds. Editing the quantity
 * recomputes quantityMultiplier and rebinds in place, since bindFoodDetail scales every nutrient
 * by that multiplier. saveFood writes the scaled calories, ratio factor, tag, date, week and month
 * into the detail before the presenter saves or updates it, and onFoodChanged reacts to the
 * numeric result codes.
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
import android.view.MenuInflater;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.HintsNew;
import com.jalrorex.healthydiet.model.Ingred;
import com.jalrorex.healthydiet.model.Measures;
import com.jalrorex.healthydiet.model.ParsedResponseForFoodItem;
import com.jalrorex.healthydiet.model.QualifierItem;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.FoodDetailPresenter;
import com.jalrorex.healthydiet.utils.CalendarUtils;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.DefaultMealList;
import analytics.DialogHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import analytics.GridSpacingDecoration;


import app.food.FoodDatabase;

import rx.functions.Cancellable;

import app.diet.Ingredient;
import app.diet.MacroProgress;
import app.diet.MealItem2;
import app.diet.NutrientItem;
import app.diet.RecipeIngredients;
import app.diet.SmartRatingItem;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import events.ActionEvent;

import com.bumptech.glide.Glide;

import injection.HasFragmentInjector;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Type;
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


// Class: FoodDetailForAddFoodActivity
public class FoodDetailForAddFoodActivity extends AppCompatActivity implements HasFragmentInjector,
        FoodDetailPresenter.FoodDetailView {

  //region Injected Dependencies
  @Inject LoadingHelper loadingHelper;
  /**
   * Returned by fragmentInjector so fragments hosted here are injected from the same graph.
   */
  @Inject DispatchingAndroidInjector<Fragment> injector;
  /**
   * Gets setView(this) in onCreate before any listener can use it; showFoodDetail, setLoading and
   * onFoodChanged implement its FoodDetailView interface.
   */
  @Inject FoodDetailPresenter presenter;
  /**
   * Its root view is set to main_content in onCreate, and every message on this screen goes
   * through it.
   */
  @Inject DialogHelper dialogHelper;
  //endregion Injected Dependencies

  //region Members & Variables
  private RecyclerView nutrientList;
  private RecyclerView smartRatingList;
  private Toolbar toolbar;
  private Cancellable deferredCancellable;
  private ProgressBar progressBar;
  /**
   * The "#.##" pattern keeps at most two fraction digits and drops trailing zeros with the default
   * locale's symbols, e.g. 3.14159 becomes "3.14" and 2.50 becomes "2.5".
   */
  private DecimalFormat decimalFormat;
  private NumberFormat nf;
  private TextView totalFatView, brandView, titleView, carbsView, unitView, calorieAmountView,
          nutritionPerServingView, macrosPerServingView, caloriesPerMeasureView, proteinView, totalWeightView;
  /**
   * Starts as four fixed names, but onCreate replaces it with the enabled meal titles; chip
   * positions index into it.
   */
  private String[] mealTypes = new String[]{"Breakfast", "Lunch", "Snacks", "Dinner"};
  private FoodDetail foodDetail;
  /**
   * Set from the "is_food_viewed" extra; true relabels the button and makes saveFood call
   * updateFoodDetail with foodKey instead of saveFoodDetail.
   */
  private boolean isEditing = false;
  private boolean hasPendingChange = false;
  /**
   * Expected in the form "date$meal": onCreate takes the meal from the second part, and saveFood
   * parses the first part as yyyy-MM-dd and rebuilds the tag with the chosen meal.
   */
  private String tag;
  /**
   * quantityMultiplier scales every nutrient read from foodDetail. ingredientQuantity is the base
   * amount of the detail (1 or 100), and the quantity watcher divides gram and milliliter input by
   * 100 only when it is not 1. The gram fields hold the last scaled values shown.
   */
  private float carbGrams, fatGrams, ingredientQuantity, quantityMultiplier, proteinGrams;
  /**
   * foodKey keeps the edited entry's key for updateFoodDetail. qualifierIndex is the spinner
   * position of the chosen measure or qualifier and is the last selection fallback in
   * refreshMeasureSpinner.
   */
  private int foodKey, qualifierIndex;
  private EditText quantityInput;
  /**
   * Label of the current measure. The quantity watcher compares it with "Gram" and "Milliliter",
   * showFoodDetail and buildNutritionTags match it by substring, and saveFood stores it. After a
   * qualifier is chosen it holds the bare qualifier label.
   */
  private String measure;
  private Spinner measureSpinner;
  /**
   * Spinner labels, kept position for position with measuresList by buildMeasureLabels, so one
   * selected position indexes both.
   */
  private List<String> measureLabels;
  private LinearLayout upperLayout, servingLayout;
  private ImageView foodImageView;
  private boolean fromSaved = false;
  private List<String> healthLabels =  new ArrayList<>();
  /**
   * Rebuilt by buildMeasureLabels on every spinner refresh; saveFood writes it back into hints
   * before serializing them onto the detail.
   */
  private List<Measures> measuresList = new ArrayList<>();
  private Button addFoodButton;
  private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
  private boolean useHundredGrams = false;
  private TextView measureView;
  private String mealType;
  /**
   * Value of the "MEASURE" extra, tried first when refreshMeasureSpinner chooses the selection.
   */
  private String intentMeasure;
  /**
   * Calories at a multiplier of 1, derived in bindFoodDetail from the detail's calories and ratio
   * factor.
   */
  private int caloriesPerUnit;
  /**
   * Meals read from the "meal_list" preference, or the default list when that preference is empty.
   */
  private List<MealItem2> mealList;
  private boolean fromSearch = false;
  /**
   * Stops bindFoodDetail from redrawing the macro split after the first bind that has carbs.
   */
  private boolean macrosChartDrawn = false;
  /**
   * Mirrors the detail's "true"/"false" favorite string; the favorite menu item toggles it and
   * saveFood writes it back.
   */
  private boolean isFavorite = false;
  /**
   * Source of the measures, food id, label, brand and image. Comes from the "hints" extra and is
   * replaced by the JSON stored on the detail when there is one.
   */
  private HintsNew hints;
  private boolean isUpc = false;
  //endregion Members & Variables

  //region Activity Lifecycle Methods

  /**
   * Initializes activity components and sets default UI state.
   */
  @Override
  protected void onCreate (Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppInitializer.initialize(this);
    // The theme is set before setContentView so the inflated layout picks it up.
    setTheme(R.style.AppThemeGreen);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    getWindow().setStatusBarColor(getResources().getColor(R.color.pink_dark));
    setContentView(R.layout.food_detail_new_add);

    // The tag grid is set up now; bindFoodDetail fills it later from a background computation.
    smartRatingList = findViewById(R.id.smart_rating_listview);

    setupGridList(smartRatingList,this);

    // The toolbar has to exist before anything below, because selectDefaultMeasure, bindFoodDetail
    // and the navigation listener all use it.
    setupToolbar();

    DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
    decimalFormat = new DecimalFormat("#.##",symbols);

    // Use locale-aware number formatting for calorie display (e.g., 1,234 for English, 1.234 for German)
    nf = NumberFormat.getNumberInstance(Locale.getDefault());

    final CoordinatorLayout mainContent = findViewById(R.id.main_content);
    dialogHelper.setRootView(mainContent);

    nutrientList = findViewById(R.id.nutrient_recyclerview);
    // Attached before any listener can call presenter.loadFoodDetail.
    presenter.setView(this);
    progressBar = findViewById(R.id.progress_bar);
    nutritionPerServingView = findViewById(R.id.nutrition_per_serving);
    calorieAmountView = findViewById(R.id.calorie_amount);
    upperLayout = findViewById(R.id.upper_layout);
    brandView = findViewById(R.id.brand);
    unitView = findViewById(R.id.unit);
    totalFatView = findViewById(R.id.total_fat);
    proteinView = findViewById(R.id.protein);
    carbsView = findViewById(R.id.carbs);
    titleView = findViewById(R.id.title);
    caloriesPerMeasureView = findViewById(R.id.calories_per_measure);
    foodImageView = findViewById(R.id.food);
    macrosPerServingView = findViewById(R.id.macros_per_serving);
    quantityInput = findViewById(R.id.number_of_cups);
    measureSpinner = findViewById(R.id.measure_spinner);
    addFoodButton = findViewById(R.id.add_food);
    servingLayout = findViewById(R.id.serving_layout);
    measureView = findViewById(R.id.measure);
    totalWeightView = findViewById(R.id.total_weight);
    // Hidden until a detail is present; the foodDetail branches below and bindFoodDetail show it
    // again.
    addFoodButton.setVisibility(View.GONE);
    RecyclerView diet_type_list = findViewById(R.id.diet_type_listview);

    // An empty string means no saved meal setup, so the default list is used.
    String mealListJson = AppPrefs.getString("meal_list","");

    if (mealListJson.isEmpty()) {
      mealList = DefaultMealList.create();
    } else {
      Gson gson = new Gson();
      Type itemsType = new TypeToken<List<MealItem2>>() {}.getType();
      // Gson needs the TypeToken to know the element type; without it the items would not come
      // back as MealItem2.
      mealList = gson.fromJson(mealListJson, itemsType);
    }

    // Only enabled meals become chips, in list order.
    mealTypes = enabledMealTitles(mealList);

    // With more than four chips the list gets the spaced three-column grid.
    if (mealTypes.length > 4) {
      setupSpacedGridList(diet_type_list, this);
    }
    ChipSelectAdapter chipSelectAdapter = new ChipSelectAdapter(Arrays.asList(mealTypes));
    // A chip tap only changes mealType; saveFood reads it when it rebuilds the tag.
    chipSelectAdapter.setOnChipSelectedListener(selectedIndex -> {
      mealType = mealTypes[selectedIndex];
    });
    diet_type_list.setAdapter(chipSelectAdapter);

    // Cast serializable object from intent
    foodDetail = (FoodDetail) getIntent().getSerializableExtra("food_detail");

    // Retrieve extras from intent
    tag = getIntent().getStringExtra("tag");
    isEditing = getIntent().getBooleanExtra("is_food_viewed", false);
    fromSaved = getIntent().getBooleanExtra("food_from_saved", false);
    hints = (HintsNew) getIntent().getSerializableExtra("hints");
    intentMeasure = getIntent().getStringExtra("MEASURE");
    isUpc = getIntent().getBooleanExtra("is_upc",false);

    if (isEditing) {
      Button addButton = findViewById(R.id.add_food);
      addButton.setText("UPDATE FOOD");
    }

    // A non-empty tag must contain a '$': without one, split returns a single part and parts[1]
    // throws ArrayIndexOutOfBoundsException. A tag ending in "$Dinner" gives mealType "Dinner".
    if (tag != null && !tag.equals("")) {
      String[] parts = tag.split("\\$"); // Split the tag string by the '$' character
      mealType = parts[1];
    }

    // Highlight selected item
    chipSelectAdapter.setSelectedIndex(mealTypeIndex(mealType));

    // Without a detail the screen starts from hints alone, so the "hints" extra is required here;
    // quantityMultiplier starts at 1 and the first measure is picked before any request.
    if (foodDetail == null) {
      quantityMultiplier = 1.0f;
      selectDefaultMeasure();
    } else {

      // A food from the saved list starts again at the default quantity (multiplier 1), not at its
      // stored ratio.
      if (fromSaved) {
        addFoodButton.setVisibility(View.VISIBLE);
        setDefaultQuantity();
        // This is the JSON that saveFood stored, so the measures come back as they were when the
        // food was saved.
        String hintsJson = foodDetail.getHints();

        if (hintsJson != null) {
          Gson gson = new Gson();
          Type itemsType = new TypeToken<HintsNew>() {}.getType();
          // The TypeToken here is for a single HintsNew object.
          hints = gson.fromJson(hintsJson, itemsType);
        }

        // selectMeasure reads this.hints, so the hints must be known by now; it also rebuilds the
        // spinner.
        selectMeasure(foodDetail.getMeasure());
        // The quantity is set before this call because bindFoodDetail reads quantityMultiplier.
        bindFoodDetail(foodDetail);

      } else {
        addFoodButton.setVisibility(View.VISIBLE);
        // The key and quantity of the logged entry are kept so that saving updates the same entry
        // at the same amount.
        foodKey = foodDetail.getKey();
        measure = foodDetail.getMeasure();
        // restoreQuantity runs while quantityMultiplier still has its default of 0, so it always
        // takes the stored ratio factor.
        restoreQuantity();
        String hintsJson = foodDetail.getHints();
        if (hintsJson != null) {
          Gson gson = new Gson();
          Type itemsType = new TypeToken<HintsNew>() {}.getType();
          hints = gson.fromJson(hintsJson, itemsType);
        }
        selectMeasure(foodDetail.getMeasure());
        bindFoodDetail(foodDetail);
      }

    }

    // Bind and display food brand
    if (hints != null && hints.getFood() != null && hints.getFood().getBrand() != null) {
      // The brand row is hidden when hints or their brand are missing.
      brandView.setText(hints.getFood().getBrand());
    } else {
      brandView.setVisibility(View.GONE);
    }

    // Load food image
    if (hints != null && hints.getFood().getImage() != null) {
      // This branch needs hints.getFood() to be non-null when hints exist. Without an image the
      // whole upper layout is hidden.
      foodImageView.setVisibility(View.VISIBLE);
      Glide.with(this)
              .load(hints.getFood().getImage())
              .into(foodImageView);
    } else {
      upperLayout.setVisibility(View.GONE);
      foodImageView.setVisibility(View.INVISIBLE);
    }

    // Handle toolbar back navigation
    toolbar.setNavigationOnClickListener(v -> onBackClicked(v));

    // Listener removes itself after the first layout pass
    mainContent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange (View v, int left, int top, int right,
                                  int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener does nothing except remove itself on the first layout change.
        mainContent.removeOnLayoutChangeListener(this);
      }
    });

    addFoodButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick (View v) {
        saveFood();
      }
    });

    // The spinner also reports its initial selection once it is laid out, so for a new food this
    // is where the first detail request goes out. Each request carries one ingredient built from
    // the chosen measure's URI and the food id in hints.
    measureSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected (AdapterView<?> parent, View view,
                                  int position, long id) {

        // Without hints nothing can be requested, and a position beyond the labels is ignored.
        if (hints != null && measureLabels.size() > position) {
          measure = measureLabels.get(position);

          if (measuresList != null && measuresList.size() > 0) {

            // Qualified data: each position stands for one qualifier list of the first measure.
            if (measuresList.get(0).getQualified() != null) {
              Measures qualifiedForIng = measuresList.get(0);
              // A qualifier list with no entries is ignored.
              if (qualifiedForIng.getQualified().get(position).size() <= 0) return;
              QualifierItem q = qualifiedForIng.getQualified().get(position).get(0);
              // Here measure is the combined spinner label, e.g. "large Whole" for the qualifier
              // "large"; the qualifier label does not contain it, so the request goes ahead.
              if (q.getLabel().contains(measure)) return;

              List<Ingredient> ingredientsList =
                      new ArrayList<>();
              if(qualifiedForIng.getLabel() != null) {
                ingredientsList.clear();
                qualifierIndex = position;
                // A qualified request always asks for one unit, and measure then becomes the bare
                // qualifier label.
                ingredientQuantity = 1f;
                Ingredient ingredient =
                        new Ingredient(1, qualifiedForIng.getUri(),
                                hints.getFood().getFoodId());
                measure = measuresList.get(0).getQualified().get(position).get(0).getLabel();
                List<String> q_list = new ArrayList<>();q_list.add(measuresList.get(0).qualified.get(position).get(0).getUri());
                // The qualifier URI goes with the first measure's URI, so the reply is for that
                // qualified unit.
                ingredient.setQualifiers(q_list);
                ingredientsList.add(ingredient);
              }

              // When offline only a message is shown; measure and qualifierIndex have already
              // changed, but the detail is not reloaded.
              if (NetworkUtils.isConnected(FoodDetailForAddFoodActivity.this)) {
                RecipeIngredients recipeIngredients =
                        new RecipeIngredients(1, ingredientsList);
                presenter.loadFoodDetail(recipeIngredients);
              } else {
                dialogHelper.showMessage(getString(R.string.no_internet_connect),
                        getString(R.string.ok));
              }
            } else {
              // Plain data: the position indexes measuresList directly.
              Measures m = measuresList.get(position);

              // measure was just read from measureLabels at the same position, and both lists are
              // filled together, so the label normally contains it; this return is taken only when
              // they disagree.
              if (!m.getLabel().contains(measure)) return;

              List<Ingredient> ingredientsList = new ArrayList<>();

              if(m.getLabel() != null) {
                ingredientsList.clear();
                qualifierIndex = position;
                measure = m.getLabel();

                // Gram and Milliliter are requested for 100 units, other measures for 1.
                // ingredientQuantity is set before setText because the text change runs the
                // quantity watcher at once, and the watcher reads it. "100" on a base of 100 gives
                // a multiplier of 1, as does "1" for any other measure, so the current detail is
                // shown at that scale until the reply arrives.
                if (measure.equals("Gram") || measure.equals("Milliliter")) {
                  ingredientQuantity = 100f;
                  quantityInput.setText(String.valueOf(100));
                  useHundredGrams = true;
                  Ingredient ingredient =
                          new Ingredient(100, m.getUri(),
                                  hints.getFood().getFoodId());
                  ingredientsList.add(ingredient);
                } else {
                  ingredientQuantity = 1f;
                  quantityInput.setText(String.valueOf(1));
                  Ingredient ingredient =
                          new Ingredient(1, m.getUri(),
                                  hints.getFood().getFoodId());
                  ingredientsList.add(ingredient);
                }

              }

              if (NetworkUtils.isConnected(FoodDetailForAddFoodActivity.this)) {
                RecipeIngredients recipeIngredients =
                        new RecipeIngredients(1, ingredientsList);
                presenter.loadFoodDetail(recipeIngredients);
              } else {
                dialogHelper.showMessage(getString(R.string.no_internet_connect),
                        getString(R.string.ok));
              }
            }


          }
        }
      }

      @Override
      public void onNothingSelected (AdapterView<?> parent) {

      }
    });

    quantityInput.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged (CharSequence s, int start, int count,
                                     int after) {

      }

      @Override
      public void onTextChanged (CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged (Editable s) {

        // An empty field or a lone "." is skipped, so a number still being typed never reaches
        // parseFloat.
        if (!quantityInput.getText().toString().equals("") &&
                !quantityInput.getText().toString().equals(".")) {
          {
            try {
              float value = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(quantityInput.getText().toString()));

              // For Gram or Milliliter on a base of 100 units, 100 gives 1, and the next branch
              // divides by 100, so 250 gives 2.5. On a base of 1 unit the typed number is the
              // multiplier itself, so 250 gives 250.
              if (value == 100 && (measure.equals("Gram") || measure.equals("Milliliter"))) {

                if (ingredientQuantity != 1f) {
                  quantityMultiplier = 1f;
                } else {
                  quantityMultiplier = value;
                }

              } else if (value != 100 && (measure.equals("Gram") || measure.equals("Milliliter"))) {

                if (ingredientQuantity != 1f) {
                  quantityMultiplier = value / 100f;
                } else {
                  quantityMultiplier = value;
                }

              } else {
                // Any other measure uses the typed count directly, e.g. 1.5 cups gives 1.5.
                quantityMultiplier = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(quantityInput.getText().toString()));
              }

              // Rebinds the current detail at the new multiplier without another request;
              // bindFoodDetail does nothing while foodDetail is null.
              bindFoodDetail(foodDetail);
            } catch (NumberFormatException e) {
              // Input such as "1.2.3" fails to parse. The multiplier and the views stay as they
              // were, and Crashlytics records the error with the typed text and the "nation"
              // preference as custom keys.
              StringWriter stackTrace = new StringWriter();
              e.printStackTrace(new PrintWriter(stackTrace));
              CustomKeysAndValues customKeys =
                      new CustomKeysAndValues.Builder()
                              .putString("error", e.toString())
                              .putString("trace", stackTrace.toString())
                              .putString("nation", AppPrefs.getString("nation", ""))
                              .putString("query", quantityInput.getText().toString())
                              .build();
              FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
              crashlytics.setCustomKeys(customKeys);
              crashlytics.recordException(new RuntimeException("AppNumberFormatException"));
              e.printStackTrace();
            }
          }
        }
      }
    });

    findViewById(R.id.edit_nutrient_info).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (foodDetail != null) {
          // The launching intent is reused, so its extras, such as "tag", travel to
          // EditFoodActivity along with the current food, measure, typed quantity and title.
          Intent intent = getIntent();
          intent.setClass(getApplicationContext(),EditFoodActivity.class);
          intent.putExtra("food_obj",foodDetail);
          intent.putExtra("measure",measure);
          intent.putExtra("quantity",quantityInput.getText().toString());
          intent.putExtra("food_name",titleView.getText().toString());
          intent.putExtra("type_of_recipe","Food");
          startActivity(intent);
        } else {
          Toast.makeText(getApplicationContext(), "Please wait, data is loading", Toast.LENGTH_LONG).show();
        }

      }
    });
  }

  /**
   * Inflates the menu and updates favorite state UI.
   */
  @Override
  public boolean onCreateOptionsMenu (Menu menu) {

    // A food that is not from the saved list gets the home menu and one from the saved list gets
    // the favorite menu; with no detail and no saved flag, no items are added. In both menus the
    // heart is filled when the stored flag is the string "true".
    if(foodDetail!= null && !fromSaved) {
      MenuInflater inflater = getMenuInflater();
      inflater.inflate(R.menu.menu_home, menu);

      if (foodDetail != null &&
              foodDetail.getIsfavorite() != null &&
              foodDetail.getIsfavorite().equals("true")) {
        MenuItem menuItem = menu.findItem(R.id.action_favorite_detail);
        menuItem.setIcon(R.drawable.ic_action_favorite_filled);
        isFavorite = true;
      }
    }

    if (fromSaved) {
      MenuInflater inflater = getMenuInflater();
      inflater.inflate(R.menu.menu_favorite, menu);

      if (foodDetail != null &&
              foodDetail.getIsfavorite() != null &&
              foodDetail.getIsfavorite().equals("true")) {
        isFavorite = true;
        MenuItem menuItem = menu.findItem(R.id.action_favorite_detail);
        menuItem.setIcon(R.drawable.ic_action_favorite_filled);
        isFavorite = true;
      }

    }

    return true;
  }

  /**
   * Handles menu item click for deleting or toggling favorite.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Delete goes through a confirmation dialog first.
    if (id == R.id.action_delete) {
      showDeleteDialog();
      return true;
    }
    if (id == R.id.action_favorite_detail) {
      // Each tap flips the stored "true"/"false" string, sends the detail to updateFoodDetailFlag
      // and swaps the icon; only favoriting is logged to analytics.
      if (!isFavorite) {
        item.setIcon(R.drawable.ic_action_favorite_filled);
        foodDetail.setIsfavorite("true");
        presenter.updateFoodDetailFlag(true, foodDetail);
        AnalyticsLogger.logEvent("food_favorited",
                foodDetail.getFood().toLowerCase());
        isFavorite = true;
      } else {
        isFavorite = false;
        foodDetail.setIsfavorite("false");
        presenter.updateFoodDetailFlag(true, foodDetail);
        item.setIcon(R.drawable.ic_action_favorite_border);
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void showSelroBexFood(ActionEvent event) {
  }

  //endregion Activity Lifecycle Methods

  //region Food Serving & Measure Selection

  private void saveFood() {
    // The try covers the parse of the quantity text; a NumberFormatException ends the save with a
    // toast.
    try {
      if (!quantityInput.getText().toString().equals("")) {
        float quantity = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(quantityInput.getText().toString()));

        // A quantity of zero saves nothing and shows no message.
        if (quantity != 0f) {
          if (foodDetail != null) {
            // The current multiplier is stored as the ratio factor, and restoreQuantity reads it
            // back when the entry is reopened.
            foodDetail.setRatioFactor(quantityMultiplier);
            if (foodDetail.getTotalNutrients() != null &&
                    foodDetail.getTotalNutrients().getEnergy() != null) {
              // Calories are truncated to int: an energy quantity of 52.7 at multiplier 1.5 gives
              // 79.05, stored as 79.
              int totalCals =
                      (int) (foodDetail.getTotalNutrients().getEnergy().getQuantity() * quantityMultiplier);
              foodDetail.setCalories(totalCals);
            } else {
              int totalCals = (int) (foodDetail.getCalories() * quantityMultiplier);
              foodDetail.setCalories(totalCals);
            }

            // A "food_name" extra, when present, replaces the food's name.
            if (getIntent().getStringExtra("food_name") != null) {
              foodDetail.setFood(getIntent().getStringExtra("food_name"));
            }

          }

          if (tag != null) {
            if (healthLabels != null && !healthLabels.isEmpty() && foodDetail != null) {
              foodDetail.setHealthLabels(healthLabels);
            }

            // The date part is kept and the meal comes from the chips, so a tag ending in "$Lunch"
            // ends in "$Dinner" once Dinner is chosen. mealType must be set by this point, either
            // from the tag or from a chip.
            String[] parts = tag.split("\\$");
            // Snacks is stored under the spelling "Snacs", which mealTypeIndex maps back to
            // position 2.
            if (mealType.equals("Snacks")) {
              mealType = "Snacs";
            }
            tag = parts[0] + "$" + mealType;
            foodDetail.setTag(tag);
            foodDetail.setMeasure(measure);
            foodDetail.setDate(parts[0]);

            // Parse the date string to a Date object
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date;
            try {
              // A date part that is not yyyy-MM-dd throws ParseException, which is only printed;
              // week and month stay unset, but the save continues.
              date = dateFormat.parse(parts[0]);

              // Get the week label
              String weekLabel = CalendarUtils.getWeekLabelForDate(date);

              // Get the formatted month and year
              String monthYear = CalendarUtils.formatMonthYear(date);

              foodDetail.setWeek(weekLabel);
              foodDetail.setMonth(monthYear);

            } catch (ParseException e) {
              e.printStackTrace();
            }
          }

          if (hints != null && hints.getFood().getImage() != null) {
            // The image URL is copied from hints so the logged entry keeps it.
            foodDetail.setImage(hints.getFood().getImage());
          }

          Gson gson = new Gson();
          // hints must be non-null here. Storing them with the current measuresList lets onCreate
          // rebuild the same spinner from getHints when this entry is opened again.
          hints.setMeasures(measuresList);
          String resultJson = gson.toJson(hints);

          foodDetail.setHints(resultJson);

          if (isEditing) {
            // The edited entry's key is put back so the update targets it; the analytics parameter
            // is "name:ratio:measure", e.g. "apple:1.5:Whole".
            foodDetail.setKey(foodKey);
            foodDetail.setIsfavorite(String.valueOf(isFavorite));
            presenter.updateFoodDetail(foodDetail);
            String params = foodDetail.getFood().toLowerCase() + ":" +
                    foodDetail.getRatioFactor() + ":" +
                    foodDetail.getMeasure();

            AnalyticsLogger.logEvent("food_updated",params);
          } else {
            // New entries also get the health labels, even when there is no tag.
            if (!healthLabels.isEmpty()) {
              foodDetail.setHealthLabels(healthLabels);
            }
            foodDetail.setIsfavorite(String.valueOf(isFavorite));
            presenter.saveFoodDetail(foodDetail);
            String params = foodDetail.getFood().toLowerCase() + ":" +
                    foodDetail.getRatioFactor() + ":" +
                    foodDetail.getMeasure();
            AnalyticsLogger.logEvent("food_added",params);
          }
        }

      } else {
        dialogHelper.showMessage(getString(R.string.please_provide_value),
                getString(R.string.ok));
      }

    } catch (NumberFormatException e) {
      Toast.makeText(this, "Please enter valid input", Toast.LENGTH_SHORT)
              .show();
    }
  }

  /**
   * Clears measuresList and refills it in step with the returned labels, so position i in both
   * refers to the same measure.
   */
  private List<String> buildMeasureLabels(List<Measures> measures) {
    List<String> labels;
    labels = new ArrayList<>();
    measuresList.clear();

    if (measures != null && measures.size() > 0) {

      // Qualified data gives one label per qualifier list: that list's first qualifier label
      // followed by the first measure's label, each paired with the first measure itself. The
      // entry at qualifierIndex is built the same way.
      if (measures.get(0).getQualified() != null) {
        for (int i = 0; i < measures.get(0).getQualified().size(); i++) {
          if (i == qualifierIndex) {
            QualifierItem m = measures.get(0).getQualified().get(i).get(0);
            // Each qualifier is paired with the first measure, which holds the qualifier lists.
            Measures measure = measures.get(0);
            measuresList.add(measure);
            labels.add(m.getLabel() + " " + measures.get(0).getLabel());

          } else {
            QualifierItem m = measures.get(0).getQualified().get(i).get(0);
            Measures measure = measures.get(0);
            measuresList.add(measure);
            labels.add(m.getLabel()  + " " + measures.get(0).getLabel());
          }
        }
      } else {
        // Plain data: entries with no label, and Pound and Kilogram, are left out.
        for (int i = 0; i < measures.size(); i++) {
          if (measures.get(i) != null && measures.get(i).getLabel() != null
                  && !measures.get(i).getLabel().equals("Pound") &&
                  !measures.get(i).getLabel().equals("Kilogram")) {
            Measures measure = measures.get(i);
            measuresList.add(measure);
            labels.add(measures.get(i).getLabel());
          }
        }

        // Tablespoon, Teaspoon and Cup are appended when missing, so all three are always offered;
        // e.g. Whole, Gram, Pound yields Whole, Gram, Tablespoon, Teaspoon, Cup.
        if (!labels.contains("Tablespoon")){
          Measures measure = new Measures();
          measure.setLabel("Tablespoon");
          measure.setUri("http://www.edamam.com/ontologies/edamam.owl#Measure_tablespoon");
          labels.add("Tablespoon");
          measuresList.add(measure);
        }

        if (!labels.contains("Teaspoon")) {
          Measures measure = new Measures();
          measure.setLabel("Teaspoon");
          measure.setUri("http://www.edamam.com/ontologies/edamam.owl#Measure_teaspoon");
          labels.add("Teaspoon");
          measuresList.add(measure);
        }

        if (!labels.contains("Cup")){
          Measures measure = new Measures();
          measure.setLabel("Cup");
          measure.setUri("http://www.edamam.com/ontologies/edamam.owl#Measure_cup");
          labels.add("Cup");
          measuresList.add(measure);
        }

      }

    } else {
      // With no measures the label list stays empty, and a non-fatal error naming the food is
      // recorded.
      if (hints != null && hints.getFood() != null && hints.getFood().getLabel() != null) {
        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Food detail failed for " + hints.getFood().getLabel()));
      }
    }

    return labels;
  }

  private String[] enabledMealTitles(List<MealItem2> mealList) {
    // Keeps the titles of enabled meals in list order; five enabled meals give an array of five,
    // which makes onCreate use the spaced grid.
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < mealList.size(); i++) {
      if (mealList.get(i).isEnabled()) {
        titles.add(mealList.get(i).getTitle());
      }
    }
    return titles.toArray(new String[0]);
  }

  private void selectDefaultMeasure() {
    // Runs when no detail came with the intent and picks the starting measure from hints, which
    // must be non-null and hold at least one measure. The first measure is the fallback, and if it
    // has qualifiers its first qualifier wins on the first pass of the loop.
    toolbar.setTitle("");

      List<Ingredient> ingredients =
              new ArrayList<>();
    Ingredient ingredientsForMeasure =
            new Ingredient(1, hints.getMeasures().get(0).getUri(),
                    hints.getFood().getFoodId());
      measure = hints.getMeasures().get(0).getLabel();
      qualifierIndex = 0;
    ingredients.add(ingredientsForMeasure);
    for (int i = 0; i < hints.getMeasures().size(); i++) {
      Measures m = hints.getMeasures().get(i);

      if (hints.getMeasures().get(0).qualified != null) {
        ingredients.clear();
        qualifierIndex = 0;
        Ingredient ingredientObj =
                new Ingredient(1, hints.getMeasures().get(0).getUri(),
                        hints.getFood().getFoodId());
        measure = hints.getMeasures().get(0).qualified.get(0).get(0).getLabel();
        List<String> quals = new ArrayList<>(); quals.add(hints.getMeasures().get(0)
                .qualified.get(0).get(0).getUri());
        ingredientObj.setQualifiers(quals);
        ingredients.add(ingredientObj);
        break;
      }

      // Otherwise the first measure labelled Piece, Gram, Milliliter, Whole or Serving is chosen
      // and qualifierIndex points at it; if none matches, the first measure stays.
      if (m != null && m.getLabel() != null &&
              (m.getLabel().equals("Piece") ||
                      m.getLabel().equals("Gram") ||
                      m.getLabel().equals("Milliliter") ||
                      m.getLabel().equals("Whole") ||
                      m.getLabel().equals("Serving"))) {

        ingredients.clear();
        qualifierIndex = i;

        int quantity = (m.getLabel().equals("Gram") || m.getLabel().equals("Milliliter")) ? 100 : 1;

        // The quantity watcher is attached later in onCreate, so this text leaves
        // quantityMultiplier at 1.
        quantityInput.setText("100");

        ingredientsForMeasure =
                new Ingredient(quantity, hints.getMeasures().get(i).getUri(),
                        hints.getFood().getFoodId());
        measure = hints.getMeasures().get(i).getLabel();
        ingredients.add(ingredientsForMeasure);
        break;
      }
    }
    // refreshMeasureSpinner turns the chosen measure into the spinner selection, and the first
    // detail request is made from that selection.
    refreshMeasureSpinner();
  }

  private int mealTypeIndex(String mealType) {
    // A null meal or a stored "Snacs" gives position 2. A title found in mealTypes gives its
    // position, e.g. "Dinner" among the default four gives 3, and an unknown title gives 0.
    if (mealType == null || this.mealType.equals("Snacs")) return 2;

    for (int i = 0; i < mealTypes.length; i++) {
      if (mealType.equals(mealTypes[i])) {
        return i;
      }
    }
    return 0;
  }

  private List<String> extractLabels(List<Measures> list) {
    // Collects each measure's label in order; a measure without a label adds null.
    List<String> items = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      items.add(list.get(i).getLabel());
    }
    return items;
  }

  private void selectMeasure(String measureSelected) {
    // Restores a measure by name from hints, setting measure and qualifierIndex, then rebuilds the
    // spinner so the restored measure is selected.
    List<Measures> items = this.hints.getMeasures();
    // For qualified data the loop counts over the qualifier lists, and otherwise over the
    // measures.
    int count = !items.isEmpty() && items.get(0).getQualified() != null
            ? items.get(0).getQualified().size() : items.size();
    for (int i = 0; i < count; i++) {

      if (items.get(0).getQualified() != null) {
        Measures firstMeasure = items.get(0);
        // Qualified data needs an exact match with the first qualifier's label.
        if (firstMeasure.getQualified().get(i).get(0).getLabel().equals(measureSelected)) {
          if (firstMeasure.getLabel() != null) {
            qualifierIndex = i;
            measure = this.hints.getMeasures().get(0).qualified.get(i).get(0).getLabel();
          }
          break;
        }
      } else {
        Measures m = items.get(i);
        // Plain data matches when the wanted name contains the label, and the first such measure
        // in list order wins; a saved "Cup" matches a "Cup" entry. With no match, measure and
        // qualifierIndex keep their earlier values.
        if (measureSelected.contains(m.getLabel())) {
          if (m.getLabel() != null) {
            qualifierIndex = i;
            measure = this.hints.getMeasures().get(i).getLabel();
          }
          break;
        }
      }

    }
    refreshMeasureSpinner();
  }

  //endregion Food Serving & Measure Selection

  //region Ingredient & Quantity Management

  private float readIngredientQuantity() {
    // Without ingredients, or with an empty ingredient or parsed list, the base quantity is taken
    // to be 1. Only the first parsed entry of the first ingredient is read.
    float qty = 1.0f;
    List<Ingred> ingredients = foodDetail.getIngredients();
    if (ingredients != null && !ingredients.isEmpty() && !ingredients.get(0).getParsed().isEmpty()) {
      ParsedResponseForFoodItem parsed = ingredients.get(0).getParsed().get(0);
      // When this returns a value other than 1, such as 100, gram and milliliter input is divided
      // by 100.
      qty = parsed.getQuantity();
    }
    return qty;
  }

  private void onBackClicked(View v) {
    // Finishing returns to the previous screen without saving.
    finish();
  }

  private void onDeleteConfirmed(AlertDialog dialog, View v) {
    // Logs the deletion under the lowercased food name, hands the detail to saveUntaggedFoodDetail
    // and closes the dialog.
    AnalyticsLogger.logEvent("food_deleted",
            foodDetail.getFood().toLowerCase());
    presenter.saveUntaggedFoodDetail(foodDetail);
    dialog.dismiss();
  }

  private static void dismissDialog(AlertDialog dialog, View v) {
    dialog.dismiss();
  }

  private void finishAfterDelay () {
    // onFoodChanged calls this right after showing a message, so the activity closes 1300 ms later
    // instead of at once. The Handler takes the calling thread's looper, which here is the main
    // thread.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run () {
        Cancellable cancellable = deferredCancellable;
        finish();
      }
    }, 1300); // Delay value in milliseconds
  }

  private void showDeleteDialog() {
    // The buttons are wired after create so their lambdas can dismiss this same dialog; the delete
    // button leads to onDeleteConfirmed and the other one only dismisses.
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    LayoutInflater inflater =
            (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View dialogView =
            inflater.inflate(R.layout.delete_food_dialog, null);

    Button deleteDialogButton =
            dialogView.findViewById(R.id.delete);
    Button cancelButton =
            dialogView.findViewById(R.id.no);

    dialogBuilder.setView(dialogView);
    AlertDialog dialog = dialogBuilder.create();

    deleteDialogButton.setOnClickListener(v -> onDeleteConfirmed(dialog,v));
    cancelButton.setOnClickListener(v -> dismissDialog(dialog,v));

    dialog.show();
  }

  private void setDefaultQuantity() {
    // Always leaves quantityMultiplier at 1. The field shows 100 when the measure is Gram or
    // Milliliter and the base quantity is not 1, and 1 otherwise. onCreate calls this before the
    // watcher is attached, so no rebind follows.
    measure = foodDetail.getMeasure();
    ingredientQuantity = readIngredientQuantity();

    if (ingredientQuantity != 1f) {

      if (measure.equals("Gram") || measure.equals("Milliliter")) {

        if (quantityMultiplier == 1f) {
          quantityMultiplier = 1.0F;
          quantityInput.setText(String.valueOf(100));
        } else {
          quantityMultiplier = 1.0F;
          quantityInput.setText(String.valueOf(decimalFormat.format(100*1.0F)));
        }

      } else {
        quantityMultiplier = 1.0f;
        quantityInput.setText(String.valueOf(decimalFormat.format(1.0F)));
      }

    } else {
      quantityMultiplier = 1.0f;
      quantityInput.setText(String.valueOf(decimalFormat.format(1.0F)));
    }
  }

  private void restoreQuantity() {
    // Shows the entry's stored ratio factor. For Gram or Milliliter on a base other than 1 it
    // appears as an amount, so ratio 1.5 shows "150"; otherwise it appears as the factor itself,
    // "1.5". The first inner branch is taken only if the multiplier was already 1 on entry.
    measure = foodDetail.getMeasure();
    ingredientQuantity = readIngredientQuantity();

    if (ingredientQuantity != 1f) {

      if (measure.equals("Gram") || measure.equals("Milliliter")) {

        if (quantityMultiplier == 1f) {
          quantityMultiplier = 1.0F;
          quantityInput.setText(String.valueOf(100));
        } else {
          quantityMultiplier = foodDetail.getRatioFactor();
          quantityInput.setText(String.valueOf(decimalFormat.format(quantityMultiplier*100)));
        }

      } else {
        quantityMultiplier = foodDetail.getRatioFactor();
        quantityInput.setText(String.valueOf(quantityMultiplier));
      }

    } else {
      quantityMultiplier = foodDetail.getRatioFactor();
      quantityInput.setText(String.valueOf(quantityMultiplier));
    }

  }

  //endregion Ingredient & Quantity Management

  //region UI Initialization & Views

  private void setupToolbar () {
    // The title stays empty until bindFoodDetail sets the food's name; onCreate wires the up arrow
    // to finish.
    toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
  }

  /**
   * Percentages of calories from carbs and protein at 4 kcal per gram, with fat as the remainder
   * rather than computed from fat grams. The inner int cast truncates before the division: 200
   * kcal, 25 g carbs and 10 g protein give 10000/200 = 50, 4000/200 = 20, and fat 30.
   */
  private void showMacrosRatio(float calories, float carbs, float protein) {
    RecyclerView recyclerView = findViewById(R.id.macros_recyclerview_meal_breakup);
    // The LinkedHashMap keeps Carb, Protein, Fat in insertion order for the adapter.
    LinkedHashMap<Integer, MacroProgress> macrosList = new LinkedHashMap<>();

    int carbsPercentFull = (int) ((int) (carbs * 4 * 100) / calories);
    MacroProgress carbs_progress = new MacroProgress();
    carbs_progress.setTitle("Carb");
    carbs_progress.setProgress(carbsPercentFull);
    macrosList.put(0, carbs_progress);

    int protienPercentFull = (int) ((int) (protein * 4 * 100) / calories);
    MacroProgress protien_progress = new MacroProgress();
    protien_progress.setTitle("Protein");
    protien_progress.setProgress(protienPercentFull);
    macrosList.put(1, protien_progress);

    // Because fat is 100 minus the other two, carbs and protein above 100 together make it
    // negative.
    int fatPercentFull = 100 - (carbsPercentFull + protienPercentFull);
    MacroProgress fat_progress = new MacroProgress();
    fat_progress.setTitle("Fat");
    fat_progress.setProgress(fatPercentFull);
    macrosList.put(2, fat_progress);

    LinearLayout linearLayout = findViewById(R.id.macros_ratio_layout);

    // A split that does not fit, such as carbs over 100 or a negative fat share, hides both the
    // chart and its layout.
    if (carbsPercentFull > 100 ||
            (carbsPercentFull + protienPercentFull) > 100 ||
            fatPercentFull < 0 || (protienPercentFull + carbsPercentFull + fatPercentFull != 100)) {
      linearLayout.setVisibility(View.GONE);
      recyclerView.setVisibility(View.GONE);
    } else {
      linearLayout.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.VISIBLE);
      MacroItemAdapter adapter = new MacroItemAdapter(macrosList);
      recyclerView.setAdapter(adapter);
    }

  }

  private List<SmartRatingItem> buildNutritionTags(FoodDetail foodDetail) {
    // Runs off the main thread from bindFoodDetail and reads only the given detail and the measure
    // field. The flag is true for concern tags (High Calorie, High Sugar, High Carb, High
    // Saturated Fat and every caution) and false for all others.
    List<SmartRatingItem> extractedTags = new ArrayList<>();
    if (foodDetail != null) {

      //Add labels
      if (foodDetail.getDietLabels() != null && foodDetail.getDietLabels().size() > 0) {
        for (int i = 0; i < foodDetail.getDietLabels().size(); i++) {
          String content = foodDetail.getDietLabels().get(i);
          extractedTags.add(new SmartRatingItem(content,false));
        }
      }

      if (foodDetail.getHealthLabels() != null && foodDetail.getHealthLabels().size() > 0) {
        for (int i = 0; i < foodDetail.getHealthLabels().size(); i++) {
          String content = foodDetail.getHealthLabels().get(i);
          // Only these four health label names are shown as they are; other labels only feed the
          // rules below.
          if (content.equals("GLUTEN_FREE") || content.equals("KETO_FRIENDLY") || content.equals("DAIRY_FREE") || content.equals("WHEAT_FREE")) {
            extractedTags.add(new SmartRatingItem(content,false));
          }
        }
      }


      // Calorie tags apply only to Serving or Whole measures: below 250 is low, above 400 is high,
      // and anything between gets neither.
      if (measure.contains("Serving") || measure.contains("Whole")) {
        if (foodDetail.getCalories() < 250) {
          extractedTags.add(new SmartRatingItem("Low Calorie", false));
        }

        if (foodDetail.getCalories() > 400) {
          extractedTags.add(new SmartRatingItem("High Calorie", true));
        }
      }

      //Fibre
      if (foodDetail.getTotalNutrients() != null &&
              foodDetail.getTotalNutrients().getFiber() != null &&
              foodDetail.getTotalNutrients().getFiber().quantity > 5) {

        // Fiber must be strictly above 5.
        extractedTags.add(new SmartRatingItem("High Fiber", false));
      }

      //Sugar
      if (foodDetail.getTotalNutrients() != null &&
              foodDetail.getTotalNutrients().getSugar() != null &&
              foodDetail.getTotalNutrients().sugar.quantity >= 5) {
        // Sugar of 5 or more counts as high.
        extractedTags.add(new SmartRatingItem("High Sugar", true));
      }

      //Protein
      if (foodDetail.getHealthLabels() != null &&
              foodDetail.getHealthLabels().contains("high-protein")) {
        extractedTags.add(new SmartRatingItem("High Protein", false));
      }

      //Carbs
      int calories = foodDetail.getCalories();

      if (foodDetail.getTotalNutrients() != null &&
              foodDetail.getTotalNutrients().getCarbs() != null) {
        float carbs_calories = (float)foodDetail.getTotalNutrients().getCarbs().getQuantity() * 4;
        // calories/4 is integer division: 300 kcal gives 75, so 10 g of carbs (40 kcal) is Low
        // Carb.
        if (carbs_calories < (calories/4)) {
          extractedTags.add(new SmartRatingItem("Low Carb", false));
        }
        // High Carb needs more than 100 kcal and carb calories above calories/1.7; 300 kcal with
        // 50 g of carbs is 200 > 176.5.
        if (calories > 100 && (carbs_calories > (calories/1.7))) {
          extractedTags.add(new SmartRatingItem("High Carb", true));
        }
      }

      //Fat
      if (foodDetail.getTotalNutrients() != null &&
              foodDetail.getTotalNutrients().getFatSaturated() != null) {

        float satFat = (float)foodDetail.getTotalNutrients().getFatSaturated().getQuantity();

        // This check needs strictly more than 10 g; the similar check further down also matches at
        // exactly 10.
        if (satFat > 10) {
          extractedTags.add(new SmartRatingItem("High Saturated Fat", true));
        }
      }

      //Protein
      if (foodDetail.getTotalNutrients() != null &&
              foodDetail.getTotalNutrients().getProtien() != null) {
        float proteinCalories = (float)foodDetail.getTotalNutrients().getProtien().getQuantity() * 4;

        // Protein calories must exceed a third of the calories, using integer division: 300 kcal
        // needs more than 100, i.e. over 25 g.
        if (proteinCalories > (calories/3)) {
          extractedTags.add(new SmartRatingItem("High Protein", false));
        }
      }

      // Low Sugar is matched on several spellings of the label.
      if (foodDetail.getHealthLabels() != null &&
              (foodDetail.getHealthLabels().contains("low-sugar") ||
                      foodDetail.getHealthLabels().contains("LOW-SUGER") ||
                      foodDetail.getHealthLabels().contains("sugar-conscious") ||
                      foodDetail.getHealthLabels().contains("SUGAR-CONSCIOUS"))) {
        extractedTags.add(new SmartRatingItem("Low Sugar", false));
      }

      if (foodDetail.getHealthLabels() != null &&
              (foodDetail.getHealthLabels().contains("keto-friendly") ||
                      foodDetail.getHealthLabels().contains("KETO-FRIENDLY"))) {
        extractedTags.add(new SmartRatingItem("Low Carb", false));
      }

      if (foodDetail.getTotalNutrients() != null &&
              foodDetail.getTotalNutrients().getFatSaturated() != null &&
              foodDetail.getTotalNutrients().getFatSaturated().quantity >= 10)
      {
        extractedTags.add(new SmartRatingItem("High Saturated Fat", true));
      }

      if (foodDetail.getCautions() != null && foodDetail.getCautions().size() > 0) {
        for (int i = 0; i < foodDetail.getCautions().size(); i++) {
          String content = foodDetail.getCautions().get(i);
          // Each caution becomes a concern tag with its text unchanged.
          extractedTags.add(new SmartRatingItem(content,true));
        }
      }

    }

    return extractedTags;
  }

  private void showTags(List<SmartRatingItem>extractedTags) {
    // An empty list leaves the grid's previous adapter in place.
    if (extractedTags.size() > 0) {
      SmartRatingAdapter adapter =
              new SmartRatingAdapter(this, extractedTags);
      smartRatingList.setAdapter(adapter);
    }
  }

  private void refreshMeasureSpinner () {
    // Without measures in hints, the spinner offers only the current measure.
    measureLabels = new ArrayList<>();
    if (hints != null && hints.getMeasures().size() > 0) {
      List<Measures> items = hints.getMeasures();
      // buildMeasureLabels also rebuilds measuresList as it runs.
      measureLabels = buildMeasureLabels(items);
    } else {
      measureLabels.add(measure);
    }

    ArrayAdapter<String> arrayAdapter =
            new ArrayAdapter<>(this, R.layout.dropdown_layout, measureLabels);
    measureSpinner.setAdapter(arrayAdapter);

    // ✅ Check and normalize the intentMeasure
    if (intentMeasure != null && intentMeasure.equals("Gram")) {
      // When the serving unit preference is "Oz", a requested Gram is looked up as Ounce instead,
      // and the field keeps that value for later refreshes.
      String unit = Prefs.getServingUnit(getApplicationContext());
      if (unit.equals("Oz")) {
        intentMeasure = "Ounce";
      }
    }

    // indexOf returns -1 when the label is missing. The current measure, and then the qualifier
    // index chosen by selectMeasure, are used in that case.
    int index = measureLabels.indexOf(intentMeasure);
    if (index < 0) index = measureLabels.indexOf(measure);
    if (index < 0 && qualifierIndex < measureLabels.size()) index = qualifierIndex;
    // ✅ Set selection at the end
    measureSpinner.setSelection(index);
  }

  /**
   * Every value shown is the detail's total scaled by quantityMultiplier, so this runs on each
   * quantity edit as well as on each presenter reply. getTotalNutrients() must be non-null.
   */
  private void bindFoodDetail (FoodDetail foodDetail) {
    try {
      if (foodDetail != null) {
        this.foodDetail = foodDetail;

        // Tags are built on an io thread and shown on the main thread.
        Observable.fromCallable(new Callable<List<SmartRatingItem>>() {
          @Override
          public List<SmartRatingItem> call() throws Exception {
            return buildNutritionTags(FoodDetailForAddFoodActivity.this.foodDetail);
          }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<SmartRatingItem>>() {
                  @Override
                  public void call(List<SmartRatingItem> extractedTags) {
                    showTags(extractedTags);
                  }
                });

        addFoodButton.setVisibility(View.VISIBLE);
        toolbar.setTitle("");
        // Refreshed from the detail now shown, so the quantity watcher divides by 100 only when
        // this detail's base is not 1.
        ingredientQuantity = readIngredientQuantity();
        final String foodName = foodDetail.getFood();
        // The title is the food label with its first letter upper case and the rest lower case:
        // "CHICKEN breast" becomes "Chicken breast".
        if (fromSaved) {

          if (hints != null) {
            titleView.setText(
                    hints.getFood().getLabel().substring(0, 1).toUpperCase() +
                            hints.getFood().getLabel().substring(1).toLowerCase());
            toolbar.setTitle(
                    hints.getFood().getLabel().substring(0, 1).toUpperCase() +
                            hints.getFood().getLabel().substring(1).toLowerCase());
          }

        } else {

          if (hints != null) {
            titleView.setText(hints.getFood().getLabel().substring(0, 1).toUpperCase() +
                    hints.getFood().getLabel().substring(1).toLowerCase());
            toolbar.setTitle(hints.getFood().getLabel().substring(0, 1).toUpperCase() +
                    hints.getFood().getLabel().substring(1).toLowerCase());
          }

        }

        // Calories per unit undo the stored ratio: 150 kcal saved at ratio 1.5 gives 100. A ratio
        // of 0 uses the calories unchanged.
        if (foodDetail.getRatioFactor() != 0) {
          caloriesPerUnit = (int) (foodDetail.getCalories() / foodDetail.getRatioFactor());
        } else {
          caloriesPerUnit = foodDetail.getCalories();
        }

        // Use locale-aware number formatting for all calorie displays
        String defaultUnit = CalorieUnitUtils.getCalorieUnitLabel(getApplicationContext());
        // The value is scaled first, then converted by CalorieUnitUtils to the user's unit, then
        // formatted with locale grouping.
        int calorieAmount = (int) (caloriesPerUnit * quantityMultiplier);

        calorieAmount = CalorieUnitUtils.convertCalories(getApplicationContext(),calorieAmount);

        // Use NumberFormat to apply locale-specific thousand separators
        String formattedCalories = nf.format(calorieAmount);
        String calStr = formattedCalories + " " + defaultUnit;

        calorieAmountView.setText(String.valueOf(calStr));

        // Fat, protein and carbs feed the header views and the macro chart; when one is absent,
        // its field keeps the last value.
        if (foodDetail.getTotalNutrients().getFat() != null) {
          fatGrams = (float) (foodDetail.getTotalNutrients().getFat().getQuantity() * quantityMultiplier);
          totalFatView.setText(String.valueOf(decimalFormat.format(fatGrams) + " "
                  + getString(R.string.grams)));
        }

        String fat;

        // Ten fixed rows in insertion order: Saturated Fat, MonoSaturated Fat, Sugar, Fiber,
        // Cholesterol, Sodium, Calcium, Iron, Vitamin A and Vitamin C. Each is 0 when the nutrient
        // is absent, so the list always has the same rows.
        LinkedHashMap<String, NutrientItem> items = new LinkedHashMap<>();

        if (foodDetail.getTotalNutrients().getFatSaturated() != null) {
          fat = foodDetail.getTotalNutrients().getFatSaturated().getUnit();

          NutrientItem item = new NutrientItem();
          item.setNutrientName("Saturated Fat");

          // For example, 0.8 g at multiplier 1.5 gives 1.2.
          double value =
                  foodDetail.getTotalNutrients().getFatSaturated().getQuantity() * quantityMultiplier;

          // Each nutrient value is formatted with the "#.##" pattern and then parsed back to round
          // it to two decimals. The decimal separator is normalized first, so comma locales parse
          // too.
          float roundedValue = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(value)));
          item.setNutrientValue(roundedValue);
          items.put(item.getNutrientName(), item);

        } else {
          NutrientItem item = new NutrientItem();
          item.setNutrientName("Saturated Fat");
          item.setNutrientValue(0.0f);
          items.put(item.getNutrientName(), item);
        }

        if (foodDetail.getTotalNutrients().getFatMonoSaturtated() != null) {
          fat = foodDetail.getTotalNutrients().getFatMonoSaturtated().getUnit();

          NutrientItem item = new NutrientItem();
          item.setNutrientName("MonoSaturated Fat");

          double value =
                  foodDetail.getTotalNutrients().getFatMonoSaturtated().getQuantity() *
                          quantityMultiplier;

          float roundedValue = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(value)));
          item.setNutrientValue(roundedValue);
          items.put(item.getNutrientName(), item);

        } else {
          NutrientItem item = new NutrientItem();
          item.setNutrientName("MonoSaturated Fat");
          item.setNutrientValue(0.0f);
          items.put(item.getNutrientName(), item);
        }

        if (foodDetail.getTotalNutrients().getSugar() != null) {

          fat = foodDetail.getTotalNutrients().getSugar().getUnit();

          NutrientItem item = new NutrientItem();
          item.setNutrientName("Sugar");
          double value =
                  foodDetail.getTotalNutrients().getSugar().getQuantity() *
                          quantityMultiplier;

          float roundedValue = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(value)));
          item.setNutrientValue(roundedValue);
          items.put(item.getNutrientName(), item);

        } else {
          NutrientItem item = new NutrientItem();
          item.setNutrientName("Sugar");
          item.setNutrientValue(0.0f);
          items.put(item.getNutrientName(), item);
        }

        // Protein is bound before carbs so the macro chart below gets this bind's proteinGrams.
        if (foodDetail.getTotalNutrients().getProtien() != null) {
          proteinView.setVisibility(View.VISIBLE);
          proteinGrams = (float) (foodDetail.getTotalNutrients().getProtien().getQuantity() * quantityMultiplier);
          proteinView.setText(
                  String.valueOf(decimalFormat.format(proteinGrams) + " "
                          + getString(R.string.grams)));
        }

        if (foodDetail.getTotalNutrients().getFiber() != null) {

          fat = foodDetail.getTotalNutrients().getFiber().getUnit();

          NutrientItem item = new NutrientItem();
          item.setNutrientName("Fiber");

          double value =
                  foodDetail.getTotalNutrients().getFiber().getQuantity() *
                          quantityMultiplier;

          float roundedValue = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(value)));
          item.setNutrientValue(roundedValue);
          items.put(item.getNutrientName(), item);

        } else {
          NutrientItem item = new NutrientItem();
          item.setNutrientName("Fiber");
          item.setNutrientValue(0.0f);
          items.put(item.getNutrientName(), item);
        }

        if (foodDetail.getTotalNutrients().getCholesterol() != null) {

          fat = foodDetail.getTotalNutrients().getCholesterol().getUnit();

          NutrientItem item = new NutrientItem();
          item.setNutrientName("Cholesterol");

          double value = foodDetail.getTotalNutrients().getCholesterol().getQuantity() *
                  quantityMultiplier;

          float roundedValue = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(value)));
          item.setNutrientValue(roundedValue);
          items.put(item.getNutrientName(), item);

        } else {
          NutrientItem item = new NutrientItem();
          item.setNutrientName("Cholesterol");
          item.setNutrientValue(0.0f);
          items.put(item.getNutrientName(), item);
        }

        if (foodDetail.getTotalNutrients().getSodium() != null) {

          fat = foodDetail.getTotalNutrients().getSodium().getUnit();

          NutrientItem item = new NutrientItem();
          item.setNutrientName("Sodium");

          double value = foodDetail.getTotalNutrients().getSodium().getQuantity() * quantityMultiplier;
          float roundedValue = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(value)));
          item.setNutrientValue(roundedValue);
          items.put(item.getNutrientName(), item);

        } else {
          NutrientItem item = new NutrientItem();
          item.setNutrientName("Sodium");
          item.setNutrientValue(0.0f);
          items.put(item.getNutrientName(), item);
        }

        if (foodDetail.getTotalNutrients().getCalcium() != null) {

          fat = foodDetail.getTotalNutrients().getCalcium().getUnit();

          NutrientItem item = new NutrientItem();
          item.setNutrientName("Calcium");

          double value = foodDetail.getTotalNutrients().getCalcium().getQuantity() * quantityMultiplier;
          float roundedValue = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(value)));
          item.setNutrientValue(roundedValue);
          items.put(item.getNutrientName(), item);

        } else {
          NutrientItem item = new NutrientItem();
          item.setNutrientName("Calcium");
          item.setNutrientValue(0.0f);
          items.put(item.getNutrientName(), item);
        }

        if (foodDetail.getTotalNutrients().getIron() != null) {

          NutrientItem item = new NutrientItem();
          item.setNutrientName("Iron");

          double value = foodDetail.getTotalNutrients().getIron().getQuantity() * quantityMultiplier;
          float roundedValue = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(value)));
          item.setNutrientValue(roundedValue);
          items.put(item.getNutrientName(), item);

        } else {
          NutrientItem item = new NutrientItem();
          item.setNutrientName("Iron");
          item.setNutrientValue(0.0f);
          items.put(item.getNutrientName(), item);
        }

        if (foodDetail.getTotalNutrients().getCarbs() != null) {
          carbGrams = (float) (foodDetail.getTotalNutrients().getCarbs().getQuantity() * quantityMultiplier);
          carbsView.setText(String.valueOf(decimalFormat.format(carbGrams) + " "
                  + getString(R.string.grams)));

          if (!macrosChartDrawn) {
            // caloriesPerUnit is scaled by quantityMultiplier to match carbGrams and proteinGrams,
            // so the split does not depend on the quantity. The chart is drawn once per screen
            // because of macrosChartDrawn.
            showMacrosRatio(caloriesPerUnit * quantityMultiplier, carbGrams, proteinGrams);
            macrosChartDrawn = true;
          }
        }

        if (foodDetail.getTotalNutrients().getVitaminA() != null) {

          fat = foodDetail.getTotalNutrients().getVitaminA().getUnit();

          NutrientItem item = new NutrientItem();
          item.setNutrientName("Vitamin A");
          double value =
                  foodDetail.getTotalNutrients().getVitaminA().getQuantity() *
                          quantityMultiplier;
          float roundedValue = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(value)));
          item.setNutrientValue(roundedValue);
          items.put(item.getNutrientName(), item);

        } else {
          NutrientItem item = new NutrientItem();
          item.setNutrientName("Vitamin A");
          item.setNutrientValue(0.0f);
          items.put(item.getNutrientName(), item);
        }

        if (foodDetail.getTotalNutrients().getVitC() != null) {
          fat = foodDetail.getTotalNutrients().getVitC().getUnit();

          NutrientItem item = new NutrientItem();
          item.setNutrientName("Vitamin C");

          double value =
                  foodDetail.getTotalNutrients().getVitC().getQuantity() * quantityMultiplier;
          float roundedValue = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(decimalFormat.format(value)));
          item.setNutrientValue(roundedValue);
          items.put(item.getNutrientName(), item);

        } else {
          NutrientItem item = new NutrientItem();
          item.setNutrientName("Vitamin C");
          item.setNutrientValue(0.0f);
          items.put(item.getNutrientName(), item);
        }


        // The keys, in insertion order, give the adapter its row order.
        ArrayList<String> keys = new ArrayList<>(items.keySet());
        NutrientAdapter2 adapter = new NutrientAdapter2(this, keys, items);
        nutrientList.setAdapter(adapter);
      }
    } catch (NumberFormatException e) {
      // A failed parse of a rounded value stops the bind at that point: later rows and the adapter
      // are not set, and the exception is reported.
      e.printStackTrace();
      AppInitializer.reportException(e);
    }
  }
  //endregion UI Initialization & Views

  //region Dependency Injection

  @Override
  public AndroidInjector<Fragment> fragmentInjector() {
    // Supplies the injected dispatcher to fragments of this activity.
    return injector;
  }

  //endregion Dependency Injection

  //region Presenter Callbacks

  @Override
  public void showFoodDetail(FoodDetail foodDetail) {

    // The spinner's current measure is stored on the new detail before it is shown. For Gram, no
    // separate serving weight is shown.
    foodDetail.setMeasure(measure);

    if (!measure.equals("Gram")) {

      // In ounce mode the unit is part of the weight text itself, so the separate unit label is
      // hidden.
      if (Prefs.getServingUnit(getApplicationContext()).equals("Oz")) {
        measureView.setText(measure);

        double totalWeight = foodDetail.totalWeight;

        List<String> labels = extractLabels(hints.getMeasures());

        if (measure.contains("Fluid ounce") || measure.contains("Bottle") || measure.contains("Milliliter") || measure.contains("Can")) {
          // The weight is divided by 29.57 for liquid-like measures and by 28.34 otherwise: 240
          // shows as 8.47 Oz.
          double converted = totalWeight/29.57;
          totalWeightView.setText(decimalFormat.format(converted) + " Fl. oz");
        } else {
          double converted = totalWeight/28.34;
          totalWeightView.setText(decimalFormat.format(converted) + " Oz");
        }


        // The serving row is hidden when the measure is already in ounces or milliliters.
        servingLayout.setVisibility(View.VISIBLE);
        if (measure.contains("Fluid ounce") || measure.contains("Ounce") || measure.contains("Milliliter")) {
          servingLayout.setVisibility(View.GONE);
        }

        unitView.setVisibility(View.GONE);

      } else {
        measureView.setText(measure);

        double totalWeight = foodDetail.totalWeight;
        // Metric mode shows the weight truncated to an integer, with "ml" for liquid-like measures
        // and "g" otherwise.
        totalWeightView.setText(String.valueOf((int) totalWeight));

        List<String> labels = extractLabels(hints.getMeasures());

        if (measure.contains("Fluid ounce") || measure.contains("Bottle") || measure.contains("Milliliter") || measure.contains("Can")) {
          unitView.setText("ml");
        } else {
          unitView.setText("g");
        }

        servingLayout.setVisibility(View.VISIBLE);
        if (measure.contains("Fluid ounce") || measure.contains("Ounce") || measure.contains("Milliliter")) {
          servingLayout.setVisibility(View.GONE);
        }
      }

    } else {
      servingLayout.setVisibility(View.GONE);
    }

    // Rebinding replaces this.foodDetail with the new detail.
    bindFoodDetail(foodDetail);
  }
  //endregion Presenter Callbacks

  //region UI Utilities

  public void setupGridList(RecyclerView recyclerView, Context c) {
    // Three columns; the divider orientation 1 is DividerItemDecoration.VERTICAL.
    recyclerView.setHasFixedSize(false);
    recyclerView.setLayoutManager(new GridLayoutManager(this,3));
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
            c,1);
    recyclerView.addItemDecoration(dividerItemDecoration);
    DefaultItemAnimator itemAnimator =
            new DefaultItemAnimator();
    recyclerView.setItemAnimator(itemAnimator);
  }


  /**
   * Same setup as setupGridList, plus GridSpacingDecoration with the track_item_list_spacing
   * dimension over three columns.
   */
  public void setupSpacedGridList(RecyclerView recyclerView, Context c) {
    recyclerView.setHasFixedSize(false);
    recyclerView.setLayoutManager(new GridLayoutManager(this,3));
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
            c,1);
    recyclerView.addItemDecoration(dividerItemDecoration);
    DefaultItemAnimator itemAnimator =
            new DefaultItemAnimator();
    recyclerView.setItemAnimator(itemAnimator);

    int spacing = getResources().getDimensionPixelSize(R.dimen.track_item_list_spacing);
    GridSpacingDecoration itemDecoration =
            new GridSpacingDecoration(spacing,3);
    recyclerView.addItemDecoration(itemDecoration);
  }

  //endregion UI Utilities

  //region Context & Loading State

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wrapping the base context sends view inflation through ViewPump.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  @Override
  public void setLoading (boolean loading) {
    // The presenter drives this; loadingHelper shows or hides its indicator on this activity.
    if (loading) {
      loadingHelper.show(this);
    } else {
      loadingHelper.hide();
    }
  }

  //endregion Context & Loading State

  //region Food Action Feedback
  @Override
  public void onFoodChanged(int value) {
    // Codes handled: 1 added, 2 updated, 3 deleted, 10 detail could not be loaded, 11 and 12
    // favorite added or removed; any other value does nothing.
    if (value == 1) {
      Prefs.getIsAppRated(this);
    }
    if (value == 1) {
      if (!fromSaved) {
        Bundle bundle = new Bundle();
        bundle.putString("food_name",foodDetail.getFood());
      }
      dialogHelper.showMessage(getString(R.string.food_added_to_diary),
              getString(R.string.ok));

      // For a food that came from search, the added entry is also logged through FoodDatabase.
      fromSearch = getIntent().getBooleanExtra("is_from_search",false);

      if (fromSearch) {
        List<FoodDetail> entries = new ArrayList<>();
        entries.add(foodDetail);
        new FoodDatabase().logFoodList(entries,getApplicationContext());
      }

      Bundle bundle = new Bundle();
      bundle.putString("food_name",titleView.getText().toString());
      bundle.putString("country", getResources().getConfiguration().locale.getDisplayCountry());


      // The first food ever added opens FirstFoodAddedActivity and records the flag, and this
      // screen does not finish; later additions close it after the delay.
      if (Prefs.isFirstFoodAdded(getApplicationContext())) {
        finishAfterDelay();
      } else {
        Prefs.setIsFirstFoodAddded(getApplicationContext(), true);
        Intent intent = new Intent(getApplicationContext(), FirstFoodAddedActivity.class);
        startActivity(intent);
      }

    } else if (value == 2) {
      // Both update and delete close the screen after their message.
      dialogHelper.showMessage(getString(R.string.food_updated),
              getString(R.string.ok));
      finishAfterDelay();
    } else if (value == 3) {
      dialogHelper.showMessage(getString(R.string.food_deleted),
              getString(R.string.ok));
      finishAfterDelay();
    } else if (value == 10) {
      Bundle bundle = new Bundle();
      // A failed load only shows a message; the screen stays open.
      dialogHelper.showMessage(getString(R.string.unable_to_get_food_detail),
              getString(R.string.ok));
    } else if (value == 11) {
      dialogHelper.showMessage(getString(R.string.add_to_favorite),
              getString(R.string.ok));
    } else if (value == 12) {
      dialogHelper.showMessage(getString(R.string.remove_from_favorite),
              getString(R.string.ok));
    }
  }

  //endregion Food Action Feedback
}
