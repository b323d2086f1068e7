/*
 * Shows one meal's diary section: the entries stored under a tag, their calorie total against a
 * recommended amount, and actions to add food, analyze the meal or save the entries as a named
 * meal. The host calls setType or setTypeForfasting to pick the meal kind and set the bar's
 * maximum, then calls setTag. setTag loads the entries off the main thread and hands them to
 * showFoodList. showFoodList keeps the list, fills the RecyclerView and starts
 * updateCalorieProgress, which totals the entries with computeTotalCalories and colours the bar.
 * Row taps come back through onItemClick, which opens a detail screen for the entry's kind.
 */
package com.jalrorex.healthydiet.widget;

import adapters2.FoodListAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.AddFoodNewActivity;
import com.jalrorex.healthydiet.activities.AddFoodWithFatSeretAPIActivity;
import com.jalrorex.healthydiet.activities.FoodDetailCustomFoodActivity;
import com.jalrorex.healthydiet.activities.FoodDetailNewActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.MealBreakUpActivity;
import com.jalrorex.healthydiet.activities.ReviewMealActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailNewActivity;
import com.jalrorex.healthydiet.model.SelroBex.Food;
import com.jalrorex.healthydiet.model.SelroBex.ServingItem;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.SaveMealPresenter;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.MealRatios;
import com.jalrorex.healthydiet.utils.NutritionCalculator;
import com.jalrorex.healthydiet.utils.ServingItemResolver;

import app.dao.FoodDetailDao;

import app.di.DaggerAppComponent;


import analytics.AnalyticsLogger;
import analytics.ItemClickListener;
import analytics.MealCompletionListener;

import prefs.AppPrefs;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observer;
import rx.Scheduler;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Rows built by FoodListAdapter report taps through the ItemClickListener this view implements.
 * The view keeps its own String tag, which getTag returns in place of View's Object tag.
 */
public class DividerItemCustomView extends FrameLayout implements ItemClickListener {

    /**
     * Filled by the Dagger component in the two-argument constructor. It stays null when only the
     * three-argument constructor is used, so setTag needs a view built through the two-argument
     * path.
     */
    @Inject
    FoodDetailDao dataSource;
    /**
     * Thread on which the results of the database load and the calorie sum are delivered; both
     * then touch views directly.
     */
    @Inject
    Scheduler scheduler;
    /**
     * Handed to NutritionCalculator.calculateMeal when the user saves the current entries as a
     * named meal.
     */
    @Inject
    SaveMealPresenter presenter;
    private RecyclerView foodListRecyclerView;
    private TextView totalConsumedText;
    private LinearLayout placeHolderLayout;
    private TextView extraLessText;
    private LinearLayout buttonLayout;
    private ProgressBar calorieProgressBar;
    private TextView recommendedCalorieText;
    private ImageView foodTypeIcon;
    private TextView analyzeText;
    private TextView createMealText;
    private Button addButton;
    private TextView titleText;
    /**
     * Key for the diary entries of this section; it is read back by getTag and sent as the "tag"
     * extra of every screen this view opens.
     */
    private String tag;
    /**
     * Raw type string given to setType or setTypeForfasting and forwarded to the meal breakdown
     * screen; null until one of them runs.
     */
    private String mealType;
    private double totalCalories = 0;
    /**
     * -1 means the bar's maximum is the plain target. Any other value is the total the maximum was
     * stretched to after an over-target update.
     */
    private int extraMax = -1;
    /**
     * Target the bar held before it was stretched; restored by the next update while extraMax
     * still matches the bar's maximum.
     */
    private int extraTarget;
    /**
     * List from the most recent showFoodList call; onItemClick indexes into it and the create-meal
     * dialog builds the meal from it.
     */
    private List<FoodDetail> foodDetails = new ArrayList<>();

    /**
     * Recommended calories per meal kind in the base unit, before CalorieUnitUtils conversion;
     * written by setType or setTypeForfasting for the matching type only.
     */
    private int breakfastCalories;
    private int lunchCalories;
    private int snackCalories;
    private int dinnerCalories;

    private final View rootView;

    /**
     * Used when the view is inflated from XML. Injection runs only after the three-argument
     * constructor returns, so dataSource, scheduler and presenter are still null during that
     * constructor's body.
     */
    public DividerItemCustomView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
        DaggerAppComponent.builder()
                .application((Application) context.getApplicationContext())
                .build().inject(DividerItemCustomView.this);

    }

    public DividerItemCustomView(Context context, AttributeSet attrs, int defStyle) {


        super(context, attrs, defStyle);
        // Attribute index 0 holds the section title and index 1 an integer; only the title is
        // kept.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DividerItemCustomView, 0, 0);

        String title = a.getString(0);
        a.getInt(1, 0);

        // Recycle the TypedArray
        a.recycle();

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate adds the layout under this FrameLayout and returns this
        // view itself, so rootView and this are the same object.
        rootView = inflater.inflate(R.layout.divider_item, this, true);

        foodListRecyclerView = rootView.findViewById(R.id.food_list_recyclerview);
        totalConsumedText = rootView.findViewById(R.id.total_cal_consumed);
        placeHolderLayout = rootView.findViewById(R.id.place_holder_layout);
        extraLessText = rootView.findViewById(R.id.extra_less);
        buttonLayout = rootView.findViewById(R.id.btn_layout);
        calorieProgressBar = rootView.findViewById(R.id.progress_bar_calorie_consumed);

        recommendedCalorieText = rootView.findViewById(R.id.recomended_calorie);
        foodTypeIcon = rootView.findViewById(R.id.food_type_icon);
        analyzeText = rootView.findViewById(R.id.analyze);
        createMealText = rootView.findViewById(R.id.create_meal);

        // Obtain the FirebaseAnalytics instance.

        Bundle bundle = new Bundle();
        // A screen_view event with this class's simple name is logged every time one of these
        // views is constructed.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // The RecyclerView gets its layout manager here; no adapter is attached until showFoodList
        // receives entries.
        setupRecyclerView(foodListRecyclerView, context);


        addButton = rootView.findViewById(R.id.add);
        titleText = rootView.findViewById(R.id.title);
        // The layout must set the title attribute, because the value is upper-cased without a null
        // check.
        titleText.setText(title.toUpperCase());

        addButton.setOnClickListener(view -> openAddFood(context, view));
        createMealText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The "meal_dialog" flag makes the explanatory dialog appear only on the first
                // tap. That dialog then opens the naming dialog, so every later tap goes straight
                // to naming.
                boolean isAlertShown = AppPrefs.getBoolean("meal_dialog", false);
                if (!isAlertShown) {
                    AppPrefs.putBoolean("meal_dialog", true);
                    showCreateMealDescDialog();
                } else {

                    showCreateMealDialog();
                }

            }
        });
        analyzeText.setOnClickListener(view -> openMealBreakdown(context, view));
        // Does the same as openAddFood: logs the add click, clears the "nation" preference and
        // opens the add-food screen for this tag.
        rootView.findViewById(R.id.place_holder_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("diary_add_clicked", "");
                AppPrefs.putString("nation", "");
                Intent intent = new Intent(getContext(), AddFoodNewActivity.class);
                intent.putExtra("tag", getTag());
                intent.putExtra("type_of_recipe", "Food");
                context.startActivity(intent);

            }
        });

    }

    /**
     * Sums the entries on an io thread and applies the result on the injected scheduler. Errors,
     * such as a non-numeric serving calorie string, reach the empty onError and leave the bar as
     * it was.
     */
    private void updateCalorieProgress(final List<FoodDetail> foodDetails) {

        Observable.fromCallable(new Callable<Double>() {
            @Override
            public Double call() throws Exception {
                return DividerItemCustomView.this.computeTotalCalories(foodDetails);
            }
        }).observeOn(scheduler).subscribeOn(Schedulers.io()).subscribe(new Observer<Double>() {
            @Override
            public void onNext(Double total) {


                double calorie = total;

                String calorieLabel = CalorieUnitUtils.getCalorieUnitLabel(getContext());
                // The total is truncated to int and converted into the display unit, the same unit
                // setType used for the bar's maximum, so the two values are compared in like
                // units.
                int calories = CalorieUnitUtils.convertCalories(getContext(), (int) calorie);
                // The bar's max is the recommended amount set by setType or setTypeForfasting, so
                // one of those must run before the list loads. If the bar was last stretched to an
                // over-target total, the saved target is used and restored as the max.
                int supposeCal = calorieProgressBar.getMax() == extraMax ? extraTarget : calorieProgressBar.getMax();
                extraMax = -1;
                calorieProgressBar.setMax(supposeCal);
                calorieProgressBar.setProgress(calories);
                totalConsumedText.setText(getContext().getString(R.string.total) + " " + String.valueOf(calories) + " " + calorieLabel + " Consumed");


                // Example: target 500, consumed 650. The text reads "150 Calories Extra Consumed",
                // the maximum becomes 650 with progress 500, and extraMax is 650 and extraTarget
                // is 500. The next update therefore restores 500 as the target.
                if (calories > supposeCal) {
                    extraLessText.setVisibility(VISIBLE);

                    int extraCal = calories - supposeCal;
                    extraLessText.setText(String.valueOf(extraCal) + " Calories Extra Consumed");
                    extraLessText.setTextColor(Color.RED);
                    extraTarget = supposeCal;
                    extraMax = calories;
                    calorieProgressBar.setMax((int) calories);
                    calorieProgressBar.setProgress(supposeCal);
                    calorieProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_extra_calories));
                } else {
                    // A zero total never shows a shortfall. It also lands here when the target is
                    // 0, since neither the over nor the under condition holds, and the text is
                    // then hidden.
                    if (supposeCal > calories && calories != 0) {
                        extraLessText.setVisibility(VISIBLE);
                        calorieProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                        int lessCal = supposeCal - calories;
                        extraLessText.setText(String.valueOf(lessCal) + " Calories Less Consumed");
                        extraLessText.setTextColor(Color.BLACK);
                    } else {
                        calorieProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_for_low_calories));
                        extraLessText.setVisibility(GONE);
                    }

                }

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Sums the calories of every diary entry for this meal. Each entry is priced by the first kind
     * it holds, in this order: a saved meal, a SelroBex food, a custom food, a recipe hit when
     * the uri is null, and otherwise the entry's own calorie value. An empty list gives 0.
     */
    private double computeTotalCalories(final List<FoodDetail> foodDetails) {
        double calories = 0;
        for (int i = 0; i < foodDetails.size(); i++) {
            FoodDetail entity = foodDetails.get(i);
            double rcalorie = 0;
            // A saved meal counts its stored calorie value scaled by its ratio. For example, 400
            // with ratio 1.5 adds 600.
            if (entity.getMeal() != null) {
                float ratio = entity.getMeal().getRatio();
                double totalCalroie = entity.getMeal().getCalorie() * ratio;
                calories += totalCalroie;
            } else {
                if (entity.getFatsecretfood() != null) {

                    Food food = entity.getFatsecretfood();
                    String foodname = food.getFoodName();

                    String foodUnit = food.getSelectedMeasure();
                    float foodQuantiy = entity.getRatioFactor();
                    // The entry's selected measure picks which serving of the food supplies the
                    // per-serving calories.
                    ServingItem servingItem = ServingItemResolver.findServingItem(foodUnit, food);
                    if (servingItem == null) {
                        // entries without a matching serving are skipped
                    } else {
                        food.getInputUnit();
                        String measurementDesc = servingItem.getMeasurementDescription();
                        // The serving's calories come as a string and are multiplied by the
                        // entry's quantity factor, then truncated per entry. For example, "95.5"
                        // times 1.5 is 143.25 and adds 143. A string that is not a number throws
                        // NumberFormatException and ends the whole sum.
                        int servingItemCalorie = (int) (Float.parseFloat(servingItem.getCalories()) * foodQuantiy);
                        rcalorie = servingItemCalorie;
                        calories += rcalorie;
                    }


                } else if (entity.getCustomFood() != null) {
                    rcalorie = entity.getCustomFood().getCalorie();
                    calories += rcalorie;
                } else if (entity.getUri() == null) {
                    // A recipe entry without hits or a recipe adds nothing.
                    if ((entity.getHits() != null) && ((entity.getHits().getRecipe() != null))) {
                        if (entity.getNewdata() != null) {
                            // newdata holds the chosen number of portions. The recipe total is
                            // split by its yield, truncated to int, and scaled. For example, 1200
                            // calories, yield 4 and "2" give 600.
                            Float newPortion = Float.parseFloat(entity.getNewdata());
                            int yield = (int) entity.getHits().getRecipe().getYield();
                            rcalorie = ((entity.getHits().getRecipe().getCalories() / yield)) * newPortion;
                            calories += rcalorie;
                        } else {
                            // With no portion count the whole recipe's calories are counted.
                            rcalorie = entity.getHits().getRecipe().getCalories();
                            calories += rcalorie;
                        }
                    }
                } else {
                    // An entry with a uri uses its own stored calorie value.
                    rcalorie = entity.getCalories();
                    calories += rcalorie;
                }
            }

        }
        return calories;
    }

    /**
     * Asks for a name and builds a saved meal from the entries last passed to showFoodList. An
     * empty name shows a toast and leaves the dialog open. On success the add-food screen is
     * opened with meal_saved set.
     */
    private void showCreateMealDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.create_meal_dialog, null);
        builder.setView(dialogLayout);
        EditText mealNameEditText = dialogLayout.findViewById(R.id.meal_name_editext);
        final AlertDialog dialog = builder.create();
        dialogLayout.findViewById(R.id.got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final String mealName = mealNameEditText.getText().toString();
                if (!mealName.isEmpty()) {
                    dialog.dismiss();
                    final NutritionCalculator nutritionCalculator = new NutritionCalculator();

                    // The meal is only built when hasMealEntries reports false for the current
                    // list; otherwise a toast is shown and nothing is saved.
                    if (!nutritionCalculator.hasMealEntries(foodDetails)) {

                        // The add-food screen opens only from the completion callback, after
                        // calculateMeal has finished its work with the presenter.
                        nutritionCalculator.calculateMeal(foodDetails, mealName, presenter, new MealCompletionListener() {
                            @Override
                            public void onComplete() {

                                Intent intent = new Intent(getContext(), AddFoodNewActivity.class);
                                intent.putExtra("tag", getTag());
                                intent.putExtra("type_of_recipe", "Food");
                                intent.putExtra("meal_saved", true);
                                getContext().startActivity(intent);
                            }
                        });


                    } else {

                        Toast.makeText(getContext(), "Food list already contains meal", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getContext(), "Please Enter Meal Name", Toast.LENGTH_SHORT).show();
                }

            }
        });
        dialogLayout.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown once, before the first naming dialog. Its only button closes it and opens
     * showCreateMealDialog.
     */
    private void showCreateMealDescDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.create_meal_dialog_desc, null);
        builder.setView(dialogLayout);
        final AlertDialog dialog = builder.create();
        dialogLayout.findViewById(R.id.got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                dialog.dismiss();
                showCreateMealDialog();

            }
        });

        dialog.show();
    }


    /**
     * Opens the add-food screen for this section's tag with recipe type "Food", after logging the
     * click and clearing the "nation" preference.
     */
    private void openAddFood(Context context, View view) {
        AnalyticsLogger.logEvent("diary_add_clicked", "");
        AppPrefs.putString("nation", "");
        Intent intent = new Intent(getContext(), AddFoodNewActivity.class);
        intent.putExtra("tag", getTag());
        intent.putExtra("type_of_recipe", "Food");
        context.startActivity(intent);
    }

    /**
     * Sends both the tag and the meal type, so mealType is null here unless setType or
     * setTypeForfasting has run.
     */
    private void openMealBreakdown(Context context, View view) {
        AnalyticsLogger.logEvent("diary_analyze_clicked", "");
        Intent intent = new Intent(context, MealBreakUpActivity.class);
        intent.putExtra("tag", getTag());
        intent.putExtra("type", mealType);
        context.startActivity(intent);
    }

    /**
     * Replaces the stored list and recalculates the bar each time. A new FoodListAdapter is
     * created on every call rather than the old one being updated.
     */
    private void showFoodList(List<FoodDetail> foodDetails) {
        this.foodDetails = foodDetails;
        updateCalorieProgress(foodDetails);
        if (foodDetails.size() > 0) {
            analyzeText.setVisibility(VISIBLE);
            // The analyze action needs at least one entry; creating a meal needs at least two.
            if (foodDetails.size() > 1) {
                createMealText.setVisibility(View.VISIBLE);
            } else {
                createMealText.setVisibility(View.GONE);
            }
            placeHolderLayout.setVisibility(GONE);
            foodListRecyclerView.setVisibility(VISIBLE);
            FoodListAdapter foodListAdapter = new FoodListAdapter(getContext(), foodDetails);
            foodListAdapter.setListener(this);
            foodListRecyclerView.setAdapter(foodListAdapter);

        } else {
            analyzeText.setVisibility(View.GONE);
            createMealText.setVisibility(View.GONE);
            foodListRecyclerView.setVisibility(View.GONE);
            placeHolderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a detail screen chosen by the same priority as computeTotalCalories: meal, SelroBex,
     * custom food, uri, then recipe. The position indexes the list last passed to showFoodList.
     */
    @Override
    public void onItemClick(View view, int position, ImageView imageView) {
        // The position must be within the list last given to showFoodList, or get throws
        // IndexOutOfBoundsException.
        FoodDetail foodDetail = foodDetails.get(position);
        if (foodDetail.getMeal() != null) {

            Bundle b = new Bundle();
            b.putSerializable("food_detail", foodDetail);
            AnalyticsLogger.logEvent("diary_food_view_clicked", foodDetail.getMeal().mealName + "_meal");
            Intent fooddetailIntent = new Intent(getContext(), ReviewMealActivity.class);
            fooddetailIntent.putExtra("is_food_viewed", true);
            fooddetailIntent.putExtra("food_name", foodDetail.getFood());
            fooddetailIntent.putExtra("tag", foodDetail.getTag());
            fooddetailIntent.putExtras(b);
            getContext().startActivity(fooddetailIntent);

        } else {
            if (foodDetail.getFatsecretfood() != null) {

                Bundle b = new Bundle();
                b.putSerializable("food_detail", foodDetail);
                Intent fooddetailSelroBexIntent = new Intent(getContext(), AddFoodWithFatSeretAPIActivity.class);
                fooddetailSelroBexIntent.putExtra("is_food_viewed", true);
                fooddetailSelroBexIntent.putExtra("food_name", foodDetail.getFood());
                AnalyticsLogger.logEvent("diary_food_view_clicked", foodDetail.getFatsecretfood().getFoodName().toLowerCase() + "_fat_secret");
                fooddetailSelroBexIntent.putExtra("tag", foodDetail.getTag());
                fooddetailSelroBexIntent.putExtras(b);
                getContext().startActivity(fooddetailSelroBexIntent);

            } else {
                if (foodDetail.getCustomFood() != null) {

                    Bundle b = new Bundle();
                    b.putSerializable("food_detail", foodDetail);
                    b.putSerializable("custom_food", foodDetail.getCustomFood());
                    b.putString("tag", foodDetail.getTag());
                    AnalyticsLogger.logEvent("diary_food_view_clicked", foodDetail.getCustomFood().getCustomfood().toLowerCase() + "_custom");
                    Intent fooddetailCustomFoodIntent = new Intent(getContext(), FoodDetailCustomFoodActivity.class);
                    fooddetailCustomFoodIntent.putExtra("is_food_viewed", true);
                    fooddetailCustomFoodIntent.putExtras(b);
                    getContext().startActivity(fooddetailCustomFoodIntent);

                } else {
                    if (foodDetail.getUri() != null) {

                        Bundle b = new Bundle();
                        b.putSerializable("food_detail", foodDetail);
                        Intent fooddetailIntent = new Intent(getContext(), FoodDetailNewActivity.class);
                        fooddetailIntent.putExtra("is_food_viewed", true);
                        fooddetailIntent.putExtra("food_name", foodDetail.getFood());
                        AnalyticsLogger.logEvent("diary_food_view_clicked", foodDetail.getFood().toLowerCase() + "_edamam");
                        fooddetailIntent.putExtra("tag", foodDetail.getTag());
                        fooddetailIntent.putExtras(b);
                        getContext().startActivity(fooddetailIntent);
                    } else {
                        // Reached only when the entry has no meal, SelroBex food, custom food or
                        // uri; getHits is dereferenced without a null check, so such an entry must
                        // carry hits.
                        Bundle b = new Bundle();

                        b.putSerializable("recipe", foodDetail.getHits().getRecipe());
                        b.putSerializable("hits", foodDetail.getHits());
                        b.putBoolean("is_diet_viewed", true);
                        b.putSerializable("food_detail", foodDetail);
                        Intent intent;
                        // Entries with a stored portion count open RecipeDetailNewActivity;
                        // entries without one open RecipeDetailActivity.
                        if (foodDetail.getNewdata() != null) {
                            intent = new Intent(getContext(), RecipeDetailNewActivity.class);
                        } else {
                            intent = new Intent(getContext(), RecipeDetailActivity.class);
                        }
                        intent.putExtra("tag", foodDetail.getTag());
                        intent.putExtras(b);
                        intent.putExtra("is_food_viewed", true);
                        if (getContext() instanceof NewMainActivity) {
                            getContext().startActivity(intent);
                        } else
                            getContext().startActivity(intent);
                    }

                }
            }
        }

    }

    /**
     * Sets up a vertical linear list with a divider decoration whose drawing is suppressed.
     * getItemOffsets is not overridden, so the divider's height is still reserved between rows.
     */
    public void setupRecyclerView(RecyclerView mRecyclerView, Context context) {
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
                    // Empty override keeps the decoration from drawing dividers
                    @Override
                    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    }
                };
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * This String overload is what fills the field getTag returns. View.setTag(Object) called with
     * a non-String type stores elsewhere and has no effect on it.
     */
    public void setTag(String tag) {
        this.tag = tag;
        // The cast requires the view's context to be an Activity, or it throws ClassCastException.
        Activity activity = (Activity) getContext();
        // The query runs on an io thread and its result is shown on the injected scheduler. Errors
        // go to the empty onError, so the section then keeps its previous contents.
        Observable.fromCallable(new Callable<List<FoodDetail>>() {
            @Override
            public List<FoodDetail> call() throws Exception {
                return dataSource.findFoodDetailsByKeyword(tag);
            }
        }).observeOn(scheduler).subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<FoodDetail>>() {
            @Override
            public void onNext(List<FoodDetail> foodDetails) {
                showFoodList(foodDetails);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    /**
     * Replaces the title set from the layout attribute; unlike that one, this text is not
     * upper-cased.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Only the exact strings "Breakfast", "Lunch", "Snacs" and "Dinner" set the text, icon and
     * target. Any other string changes only mealType and extraMax, and a null type throws
     * NullPointerException.
     */
    public void setType(String type) {
        mealType = type;
        // Clearing the marker stops the next calorie update from restoring a target left from a
        // previous type.
        extraMax = -1;
        if (type.equals("Breakfast")) {
            analyzeText.setText("ANALYZE BREAKFAST");
            foodTypeIcon.setBackgroundResource(R.drawable.breakfast_icon);

            int calGoalByUser = Prefs.getDailyCalorieValue(getContext());
            float breakFastRatio = MealRatios.getBreakfastRatio();
            if (breakFastRatio != 0) {
                // Example: a daily goal of 2000 and a ratio of 4 give 500, and integer truncation
                // applies. The converted value becomes both the shown recommendation and the bar's
                // maximum.
                breakfastCalories = (int) (calGoalByUser / breakFastRatio);
                int limitForMealBreakfast = calGoalByUser / 10;
                String calorieLabel = CalorieUnitUtils.getCalorieUnitLabel(getContext());
                int convertedCalories = CalorieUnitUtils.convertCalories(getContext(), breakfastCalories);
                recommendedCalorieText.setText(String.valueOf(convertedCalories) + " " + calorieLabel + " recommended");
                calorieProgressBar.setMax(convertedCalories);
            } else {
                String calorieLabel = CalorieUnitUtils.getCalorieUnitLabel(getContext());
                recommendedCalorieText.setText(String.valueOf(0) + " " + calorieLabel + " recommended");
                calorieProgressBar.setMax(0);

            }
        } else if (type.equals("Lunch")) {
            analyzeText.setText("ANALYZE LUNCH");
            foodTypeIcon.setBackgroundResource(R.drawable.lunch_icon);

            int calGoalByUser = Prefs.getDailyCalorieValue(getContext());
            float lunchratio = MealRatios.getLunchRatio();
            if (lunchratio != 0) {
                lunchCalories = (int) (calGoalByUser / lunchratio);
                String calorieLabel = CalorieUnitUtils.getCalorieUnitLabel(getContext());
                int convertedCalories = CalorieUnitUtils.convertCalories(getContext(), lunchCalories);
                int limitForMealLunch = calGoalByUser / 10;
                recommendedCalorieText.setText(String.valueOf(convertedCalories) + " " + calorieLabel + " recommended");
                calorieProgressBar.setMax(convertedCalories);
            } else {
                String calorieLabel = CalorieUnitUtils.getCalorieUnitLabel(getContext());
                recommendedCalorieText.setText(String.valueOf(0) + " " + calorieLabel + " recommended");
                calorieProgressBar.setMax(0);
            }
        } else if (type.equals("Snacs")) {
            analyzeText.setText("ANALYZE SNACK");
            foodTypeIcon.setBackgroundResource(R.drawable.snacs_icon);

            int calGoalByUser = Prefs.getDailyCalorieValue(getContext());
            float snackRatio = MealRatios.getSnackRatio();

            if (snackRatio != 0) {
                snackCalories = (int) (calGoalByUser / snackRatio);
                String calorieLabel = CalorieUnitUtils.getCalorieUnitLabel(getContext());
                int convertedCalories = CalorieUnitUtils.convertCalories(getContext(), snackCalories);
                int limitForMealLunch = calGoalByUser / 17;
                recommendedCalorieText.setText(String.valueOf(convertedCalories) + " " + calorieLabel + " recommended");
                calorieProgressBar.setMax(convertedCalories);
            } else {
                String calorieLabel = CalorieUnitUtils.getCalorieUnitLabel(getContext());
                recommendedCalorieText.setText(String.valueOf(0) + " " + calorieLabel + " recommended");
                calorieProgressBar.setMax(0);
            }


        } else if (type.equals("Dinner")) {
            analyzeText.setText("ANALYZE DINNER");
            foodTypeIcon.setBackgroundResource(R.drawable.dinner_icon);

            int calGoalByUser = Prefs.getDailyCalorieValue(getContext());
            float dinnerRatio = MealRatios.getDinnerRatio();
            if (dinnerRatio != 0) {
                dinnerCalories = (int) (calGoalByUser / dinnerRatio);
                String calorieLabel = CalorieUnitUtils.getCalorieUnitLabel(getContext());
                int convertedCalories = CalorieUnitUtils.convertCalories(getContext(), dinnerCalories);
                int limitForMealDinner = calGoalByUser / 10;
                recommendedCalorieText.setText(String.valueOf(convertedCalories) + " " + calorieLabel + " recommended");
                calorieProgressBar.setMax(convertedCalories);
            } else {
                String calorieLabel = CalorieUnitUtils.getCalorieUnitLabel(getContext());
                recommendedCalorieText.setText(String.valueOf(0) + " " + calorieLabel + " recommended");
                calorieProgressBar.setMax(0);
            }
        }
    }


    /**
     * Uses fixed targets instead of the daily goal and ratios: 700 / 3.3 truncates to 212 for
     * breakfast, 700 / 2.5 gives 280 for lunch, and snacks and dinner use 46 and 175. The shown
     * text is prefixed with "Approx". Unknown types change only mealType and extraMax.
     */
    public void setTypeForfasting(String type) {
        mealType = type;
        extraMax = -1;
        if (type.equals("Breakfast")) {
            breakfastCalories = (int) ((700 / 3.3));
            String calorieLabel = CalorieUnitUtils.getCalorieUnitLabel(getContext());
            int convertedCalories = CalorieUnitUtils.convertCalories(getContext(), breakfastCalories);
            recommendedCalorieText.setText("Approx " + String.valueOf(convertedCalories) + " " + calorieLabel + " recommended");
            calorieProgressBar.setMax(convertedCalories);

        } else if (type.equals("Lunch")) {

            lunchCalories = (int) (700 / 2.5);
            String calorieLabel = CalorieUnitUtils.getCalorieUnitLabel(getContext());
            int convertedCalories = CalorieUnitUtils.convertCalories(getContext(), lunchCalories);
            recommendedCalorieText.setText("Approx " + String.valueOf(convertedCalories) + " " + calorieLabel + " recommended");
            calorieProgressBar.setMax(convertedCalories);


        } else if (type.equals("Snacs")) {

            snackCalories = 46;
            String calorieLabel = CalorieUnitUtils.getCalorieUnitLabel(getContext());
            int convertedCalories = CalorieUnitUtils.convertCalories(getContext(), snackCalories);
            recommendedCalorieText.setText("Approx " + String.valueOf(convertedCalories) + " " + calorieLabel + " recommended");
            calorieProgressBar.setMax(convertedCalories);


        } else if (type.equals("Dinner")) {
            dinnerCalories = 175;
            String calorieLabel = CalorieUnitUtils.getCalorieUnitLabel(getContext());
            int convertedCalories = CalorieUnitUtils.convertCalories(getContext(), dinnerCalories);
            recommendedCalorieText.setText("Approx " + String.valueOf(convertedCalories) + " " + calorieLabel + " recommended");

            calorieProgressBar.setMax(convertedCalories);
        }
    }

    /**
     * Overrides View.getTag with a String result, so the value is null until setTag(String) has
     * run.
     */
    @Override
    public String getTag() {
        return tag;
    }
}
