/*
 * Shows one meal slot of a day's diet plan: it inflates its layout and displays a recommended
 * calorie range derived from the daily calorie preference, a progress bar of calories added, and
 * the slot's plan entries in a list. A host configures it through setters. setTypeBasedOnFourMeals
 * or setTypeBasedOnFiveMeals fixes the slot key that the add and analyze handlers read, hideMacros
 * switches it to a read-only display, and setPlans hands over the entries. Taps on an entry come
 * back through onItemClick, which opens a detail screen chosen by what the entry holds. The
 * add-food, add-recipe and analyze controls each show an explanation dialog once, record that in
 * app preferences, and then act directly on later taps.
 */
package com.jalrorex.healthydiet.widget;

import adapters2.DietPlanAdapter2;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.AddFoodNewActivity;
import com.jalrorex.healthydiet.activities.AddFoodWithFatSeretAPIActivity;
import com.jalrorex.healthydiet.activities.AddVegetablesAndProductActivity;
import com.jalrorex.healthydiet.activities.FoodDetailForCounterActivity;
import com.jalrorex.healthydiet.activities.FoodDetailForDietActivity;
import com.jalrorex.healthydiet.activities.ReviewMealActivity;
import com.jalrorex.healthydiet.activities.RecipeActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailNewActivity;
import com.jalrorex.healthydiet.activities.SelectFoodTypeActivity;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.SelroBex.Food;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.RegionUtils;

import app.di.DaggerAppComponent;

import analytics.AnalyticsLogger;
import analytics.ItemClickListener;
import analytics.MealPlanCallback;

import prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own ItemClickListener: setPlans hands this view to each new adapter, so taps on a
 * listed entry come back to onItemClick with the entry's index.
 */
public class DietPlanCustomViewItem extends FrameLayout implements ItemClickListener {

    /**
     * Held in a field rather than a local so that onBoostConfirmed can dismiss the dialog
     * showBoostDialog created; each showBoostDialog call replaces it.
     */
    private AlertDialog boostDialog;

    @Override
    public void onItemClick(View view, int position, ImageView imageView) {

        // The position indexes the same list object that setPlans gave the adapter, so the field
        // must still hold that list when the tap arrives.
        DietAndExercisePlan dietAndExercisePlan = plans.get(position);
        FoodDetail foodDetail = plans.get(position).getFoodDetail();
        CustomFood customFood = plans.get(position).getCustomFood();
        Food fatSecretfood = null;
        Meal meal = null;

        // Only a FoodDetail can carry a SelroBex food or a Meal; without one, both stay null and
        // only the custom-food, food-detail or recipe branches remain.
        if (foodDetail != null) {
            fatSecretfood = foodDetail.getFatsecretfood();
            meal = foodDetail.getMeal();
        }

        // The branch order sets the priority: a Meal wins over a SelroBex food, which wins over a
        // custom food, then a plain food detail. Only an item with none of these opens as a
        // recipe.
        if (meal != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("food_detail", foodDetail);
            bundle.putSerializable("diet_exercise_plan", dietAndExercisePlan);
            Intent intent = new Intent(getContext(), ReviewMealActivity.class);
            intent.putExtra("food_name", foodDetail.getFood());
            intent.putExtra("is_diet_viewed", true);
            bundle.putString("selected_date", dietAndExercisePlan.getSelecteddate());
            intent.putExtra("diet_type", dietAndExercisePlan.getDietType());
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        } else if (fatSecretfood != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("food_detail", foodDetail);
            bundle.putSerializable("diet_exercise_plan", dietAndExercisePlan);
            Intent intent = new Intent(getContext(), AddFoodWithFatSeretAPIActivity.class);
            intent.putExtra("food_name", foodDetail.getFood());
            intent.putExtra("is_diet_viewed", true);
            intent.putExtra("is_from_diet_plan",fromDietPlan);
            bundle.putString("selected_date", dietAndExercisePlan.getSelecteddate());
            intent.putExtra("is_from_diet_plan",fromDietPlan);
            intent.putExtra("diet_type", dietAndExercisePlan.getDietType());
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        } else if (customFood != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("custom_food", customFood);
            bundle.putSerializable("diet_exercise_plan", dietAndExercisePlan);
            Intent intent = new Intent(getContext(), FoodDetailForCounterActivity.class);
            intent.putExtra("is_diet_viewed", true);
            intent.putExtra("diet_type", dietAndExercisePlan.getDietType());
            bundle.putString("selected_date", dietAndExercisePlan.getSelecteddate());
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        } else if(foodDetail!=null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("food_detail", foodDetail);
            bundle.putSerializable("diet_exercise_plan", dietAndExercisePlan);
            Intent intent = new Intent(getContext(), FoodDetailForDietActivity.class);
            intent.putExtra("food_name", foodDetail.getFood());
            intent.putExtra("is_diet_viewed", true);
            bundle.putString("selected_date", dietAndExercisePlan.getSelecteddate());
            intent.putExtra("is_from_diet_plan", fromDietPlan);
            intent.putExtra("diet_type", dietAndExercisePlan.getDietType());
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        }else {
            Bundle bundle = new Bundle();
            // Reached only when the entry has neither a food detail nor a custom food; both the
            // recipe and the hints object it was read from are passed on.
            bundle.putSerializable("recipe", dietAndExercisePlan.getHints().getRecipe());
            bundle.putSerializable("hits", dietAndExercisePlan.getHints());
            bundle.putSerializable("diet_exercise_plan",dietAndExercisePlan );
            bundle.putString("selected_date",dietAndExercisePlan.getSelecteddate());
            bundle.putBoolean("is_from_diet_plan", fromDietPlan);
            Intent intent = new Intent(getContext(), RecipeDetailNewActivity.class);
            intent.putExtra("is_from_free_trail",true);
            intent.putExtra("is_diet_viewed", true);
            intent.putExtra("selected_day",dietAndExercisePlan.getDayName());
            intent.putExtra("diet_type", dietAndExercisePlan.getDietType());
            intent.putExtra("is_from_diet_plan", fromDietPlan);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        }
    }

    private TextView addFoodPlaceHolder;
    private final LinearLayout linearLayout;
    private final TextView addRemaningCalroie;
    private Button addFoodButton = null;
    private Button addRecipeButton = null;
    private TextView analyzeText,titleText;
    private LinearLayout addDataLayout;
    private double calorieValue = 0;
    private String dietType;
    private RecyclerView foodListView;
    /**
     * Derived from dietType by the click handlers; on the analyze path a type outside the four
     * mapped keys leaves whatever the previous click stored, null at first.
     */
    private String dietTag;
    private ImageView foodTypeIcon;
    /**
     * The empty defaults keep the "selected_day" and "selected_date" extras non-null strings even
     * before the setters run.
     */
    private String selectedDay = "";
    private String selectedDate = "";
    private String planTag;
    /**
     * False until hideMacros runs; it is forwarded as "is_from_diet_plan" when an entry is opened
     * and makes setPlans lock the adapter.
     */
    private boolean fromDietPlan = false;
    private String label = null;
    /**
     * Replaced by reference in setPlans; starting with an empty list keeps onItemClick and
     * setPlans from ever seeing a null field.
     */
    private List<DietAndExercisePlan> plans = new ArrayList<>();
    private List<FoodDetail> foodDetails = new ArrayList<>();
    /**
     * Null until setRecipeInterface runs; the analyze path and the replace-meal dialog both call
     * it without a check.
     */
    private MealPlanCallback recipeCallback;

    public String getSelectedDay() {
        return selectedDay;
    }

    /**
     * Hides the add and analyze controls, the recommended range and the empty-list placeholder. A
     * later setPlans with an empty list makes the placeholder visible again.
     */
    public void hideMacros() {

        analyzeText.setVisibility(View.GONE);
        addFoodButton.setVisibility(View.GONE);
        addRecipeButton.setVisibility(View.GONE);
        addRemaningCalroie.setVisibility(View.GONE);
        addDataLayout.setVisibility(View.GONE);
        linearLayout.setVisibility(View.GONE);

        fromDietPlan = true;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The raw value is converted to the display unit once and used for both the label and the
     * progress, so progress shares the unit of the max set by the setType methods. ProgressBar
     * clamps values above its max, so a meal over its target shows a full bar while the text still
     * shows the real total.
     */
    public void setCalorieValue(final int calorieValue) {

        String calString = CalorieUnitUtils.getCalorieUnitLabel(getContext());
        int calToShow = CalorieUnitUtils.convertCalories(getContext(), calorieValue);

        consumedCalorieText.setText(String.valueOf(calToShow) + " " + calString + " added");
        progressBarCalorieConsumed.setProgress(calToShow);

    }

    public void setRecipeInterface(MealPlanCallback recipeCallback) {
        this.recipeCallback = recipeCallback;
    }

    /**
     * Stores the date that the add-food and add-recipe intents send; like setSelectedDay, it also
     * resets the placeholder text.
     */
    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
        addFoodPlaceHolder.setText("Add Your Meal For Selected Day");

    }

    public void setSelectedDay(String day) {

        selectedDay = day;
        addFoodPlaceHolder.setText("Add Your Meal For Selected Day ");

    }

    public void setTitle(String title) {
        titleText.setText(title);

    }

    /**
     * This must run before any add-food or analyze click. Those handlers call dietType.equals and
     * would throw while dietType is still null. Both bounds are converted to the display unit.
     * Worked with a daily value of 2000: morning gives 200-220.
     * Breakfast is 2000/6.7 = 298, then 298 + 29 = 327. Lunch is 2000/3.3 = 606, then 606 + 60 =
     * 666. Snacks are 298 + 2000/18 = 298 + 111 = 409. Dinner is 606 + 2000/10 = 806.
     */
    public void setTypeBasedOnFiveMeals(String key) {
        dietType = key;
        // The chain below is a separate if, so "morning_diet" also runs through it without
        // matching. In every branch of this method the progress bar's max is the lower bound of
        // the shown range, not the upper.
        if (key.equals("morning_diet")) {
            foodTypeIcon.setBackgroundResource(R.drawable.breakfast_icon);
            int calorieReq = Prefs.getDailyCalorieValue(getContext());
            int breakFastCalReq = calorieReq / 10;
            String calString = CalorieUnitUtils.getCalorieUnitLabel(getContext());
            int calToShow = CalorieUnitUtils.convertCalories(getContext(), breakFastCalReq);
            int maxReq = breakFastCalReq / 10;
            int maxCal = CalorieUnitUtils.convertCalories(getContext(), breakFastCalReq + maxReq);
            addRemaningCalroie.setText(String.valueOf(calToShow + " - " + maxCal) + " " + calString + " recommended");
            progressBarCalorieConsumed.setMax(calToShow);
        }

        if (key.equals("breakfast_diet")) {

            foodTypeIcon.setBackgroundResource(R.drawable.breakfast_icon);

            int calorieReq = Prefs.getDailyCalorieValue(getContext());
            int breakFastCalReq = (int) (calorieReq / 6.7);
            String calString = CalorieUnitUtils.getCalorieUnitLabel(getContext());
            int calToShow = CalorieUnitUtils.convertCalories(getContext(), breakFastCalReq);
            int maxReq = breakFastCalReq / 10;
            int maxCal = CalorieUnitUtils.convertCalories(getContext(), breakFastCalReq + maxReq);
            addRemaningCalroie.setText(String.valueOf(calToShow + " - " + maxCal) + " " + calString + " recommended");
            progressBarCalorieConsumed.setMax(calToShow);
        } else if (key.equals("lunch_diet")) {
            foodTypeIcon.setBackgroundResource(R.drawable.lunch_icon);
            int calorieReq = Prefs.getDailyCalorieValue(getContext());
            int lunchCalReq = (int) (calorieReq / 3.3);
            String calString = CalorieUnitUtils.getCalorieUnitLabel(getContext());
            int calToShow = CalorieUnitUtils.convertCalories(getContext(), lunchCalReq);
            int maxReq = lunchCalReq / 10;
            int maxCal = CalorieUnitUtils.convertCalories(getContext(), lunchCalReq + maxReq);
            addRemaningCalroie.setText(String.valueOf(calToShow + " - " + maxCal) + " " + calString + " recommended");
            progressBarCalorieConsumed.setMax(calToShow);
        } else if (key.equals("snacs_diet")) {
            foodTypeIcon.setBackgroundResource(R.drawable.snacs_icon);
            int calReq = Prefs.getDailyCalorieValue(getContext());

            int snacsCalReq = (int) (calReq / 6.7);
            String calString = CalorieUnitUtils.getCalorieUnitLabel(getContext());
            int calToShow = CalorieUnitUtils.convertCalories(getContext(), snacsCalReq);
            int reduceReq = calReq / 18;
            addRemaningCalroie.setText(String.valueOf(calToShow + " - " + CalorieUnitUtils.convertCalories(getContext(), snacsCalReq + reduceReq)) + " " + calString + " recommended");
            progressBarCalorieConsumed.setMax(calToShow);
        } else if (key.equals("dinner_diet")) {
            foodTypeIcon.setBackgroundResource(R.drawable.dinner_icon);

            int calReq = Prefs.getDailyCalorieValue(getContext());

            int dinnerCalReq = (int) (calReq / 3.3);

            String calString = CalorieUnitUtils.getCalorieUnitLabel(getContext());

            int calToShow = CalorieUnitUtils.convertCalories(getContext(), dinnerCalReq);
            int reduceReq = calReq / 10;

            addRemaningCalroie.setText(String.valueOf(calToShow + " - " + CalorieUnitUtils.convertCalories(getContext(), dinnerCalReq + reduceReq)) + " " + calString + " recommended");
            progressBarCalorieConsumed.setMax(calToShow);
        }
    }

    /**
     * Uses the five-meal split only when exactly five meals are saved; a null list or any other
     * count takes the four-meal split below. Here the slot share is the top of the range and the
     * bar's max, and the bottom is that share minus a fraction of the daily value. With 2000:
     * breakfast 2000/3.3 = 606 gives 406-606, lunch 2000/2.5 = 800 gives 600-800, snacks 2000/11 =
     * 181 minus 2000/18 = 111 gives 70-181, and dinner 500 gives 300-500.
     */
    public void setTypeBasedOnFourMeals(String key) {
        Set<String> list = Prefs.getSavedMealList(getContext());

        if (list != null && list.size() == 5) {
            setTypeBasedOnFiveMeals(key);
            return;
        }

        // The key must be non-null. An unmatched key such as "morning_diet" still becomes dietType
        // but leaves the icon, the range text and the bar max as they were.
        dietType = key;
        if (key.equals("breakfast_diet")) {
            foodTypeIcon.setBackgroundResource(R.drawable.breakfast_icon);
            int calorieReq = Prefs.getDailyCalorieValue(getContext());
            String calString = CalorieUnitUtils.getCalorieUnitLabel(getContext());
            int calToShow = CalorieUnitUtils.convertCalories(getContext(), (int) (calorieReq / 3.3));
            int maxReq = calorieReq / 10;
            int maxCal = calToShow;
            // The amount subtracted is converted on its own, so the bottom bound is the difference
            // of two separately converted values.
            int minCal = calToShow - CalorieUnitUtils.convertCalories(getContext(), maxReq);
            addRemaningCalroie.setText(String.valueOf(minCal + " - " + maxCal) + " " + calString + " recommended");
            progressBarCalorieConsumed.setMax(calToShow);
        } else if (key.equals("lunch_diet")) {
            foodTypeIcon.setBackgroundResource(R.drawable.lunch_icon);
            int calorieReq = Prefs.getDailyCalorieValue(getContext());
            String calString = CalorieUnitUtils.getCalorieUnitLabel(getContext());
            int calToShow = CalorieUnitUtils.convertCalories(getContext(), (int) (calorieReq / 2.5));
            int maxReq = calorieReq / 10;
            int maxCal = calToShow;
            int minCal = calToShow - CalorieUnitUtils.convertCalories(getContext(), maxReq);
            addRemaningCalroie.setText(String.valueOf(minCal + " - " + maxCal) + " " + calString + " recommended");
            progressBarCalorieConsumed.setMax(calToShow);
        } else if (key.equals("snacs_diet")) {
            foodTypeIcon.setBackgroundResource(R.drawable.snacs_icon);
            int calorieReq = Prefs.getDailyCalorieValue(getContext());
            int snacsCalReq = calorieReq / 11;
            String calString = CalorieUnitUtils.getCalorieUnitLabel(getContext());
            int calToShow = CalorieUnitUtils.convertCalories(getContext(), snacsCalReq);
            int maxReq = calorieReq / 18;
            int maxCal = calToShow;
            int minCal = calToShow - CalorieUnitUtils.convertCalories(getContext(), maxReq);
            addRemaningCalroie.setText(String.valueOf(minCal + " - " + maxCal) + " " + calString + " recommended");
            progressBarCalorieConsumed.setMax(calToShow);
        } else if (key.equals("dinner_diet")) {
            foodTypeIcon.setBackgroundResource(R.drawable.dinner_icon);
            int calorieReq = Prefs.getDailyCalorieValue(getContext());
            int dinnerCalReq = calorieReq / 4;
            String calString = CalorieUnitUtils.getCalorieUnitLabel(getContext());
            int calToShow = CalorieUnitUtils.convertCalories(getContext(), dinnerCalReq);
            int maxReq = calorieReq / 10;
            int maxCal = calToShow;
            int minCal = calToShow - CalorieUnitUtils.convertCalories(getContext(), maxReq);
            addRemaningCalroie.setText(String.valueOf(minCal + " - " + maxCal) + " " + calString + " recommended");
            progressBarCalorieConsumed.setMax(calToShow);
        }
    }

    /**
     * Supplies the value that getTag returns, which the launched intents send as "tag".
     */
    public void setmTag(String key) {
        planTag = key;
    }

    public void setupFoodList(RecyclerView recyclerView, Context context) {
        // The list height follows the number of entries, so it is not declared fixed-size.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // getItemOffsets is not overridden, so DividerItemDecoration still reserves the divider's
        // height between entries even though nothing is drawn.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // Dividers are intentionally not drawn
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The list is kept as given, not copied, and onItemClick reads from it later. An empty
     * list hides the RecyclerView and shows the placeholder. A non-empty one gets a new adapter on
     * every call.
     */
    public void setPlans(String key, final List<DietAndExercisePlan> plans) {
        this.plans = plans;


        if (plans.size() > 0) {
            linearLayout.setVisibility(GONE);
            foodListView.setVisibility(VISIBLE);
            final DietPlanAdapter2 adapter = new DietPlanAdapter2(getContext(), plans);
            // Routes entry taps back to onItemClick on this view, which reads the same list by
            // position.
            adapter.setCallback(this);
            // This flag comes from hideMacros, so that call has to come first to take effect
            // here.
            if (fromDietPlan) {
                adapter.lockData();
            }

            adapter.setSelectionListener(new DietPlanAdapter2.SelectionListener() {


            });

            foodListView.setAdapter(adapter);
        } else {
            foodListView.setVisibility(GONE);
            linearLayout.setVisibility(VISIBLE);
        }
    }

    // Returns the plan tag set through setmTag instead of the view tag
    @Override
    public String getTag() {
        // Null until setmTag runs, so intents launched before then carry a null "tag".
        return planTag;
    }

    /**
     * Assigned in the constructor; setCalorieValue writes the progress and text, and the setType
     * methods set the bar's max.
     */
    private ProgressBar progressBarCalorieConsumed;
    private TextView consumedCalorieText;

    /**
     * Only this two-argument constructor, the one layout inflation calls, runs the Dagger
     * injection. It runs after the three-argument constructor has already inflated the layout and
     * attached the listeners.
     */
    public DietPlanCustomViewItem(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        DaggerAppComponent.builder().application((Application) context.getApplicationContext()).build().injectDietPlanItem(this);

    }

    public DietPlanCustomViewItem(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 0 of the styleable holds the title shown in titleText. recycle returns the
        // TypedArray to the system and must come after the reads.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.DietPlanCustomViewItem, 0, 0);
        String title = styledAttributes.getString(0);

        styledAttributes.getInt(1, 0);
        styledAttributes.recycle();

        // With attachToRoot true, the call returns this view, so the lookups below search the
        // newly inflated children.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.plans_divider_item, this, true);

        foodListView = view.findViewById(R.id.food_list_recyclerview);
        consumedCalorieText = view.findViewById(R.id.total_cal_consumed);
        linearLayout = view.findViewById(R.id.place_holder_layout);
        linearLayout.setVisibility(VISIBLE);
        progressBarCalorieConsumed = view.findViewById(R.id.progress_bar_calorie_consumed);
        addFoodPlaceHolder = view.findViewById(R.id.add_food_place_holder);
        // The RecyclerView is configured once here; setPlans later only swaps adapters.
        setupFoodList(foodListView, context);

        addFoodButton = view.findViewById(R.id.add_food);
        addRecipeButton = view.findViewById(R.id.add_recipe);
        foodTypeIcon = view.findViewById(R.id.food_type_icon);
        analyzeText = view.findViewById(R.id.analyze);
        analyzeText.setVisibility(VISIBLE);
        titleText = view.findViewById(R.id.title);
        addDataLayout = view.findViewById(R.id.add_data_layout);
        addRemaningCalroie = view.findViewById(R.id.recomended_calorie);
        titleText.setText(title);
        analyzeText.setVisibility(VISIBLE);

        if (!AppPrefs.getBoolean("overview_done", false)) {
            analyzeText.setVisibility(VISIBLE);
        }else {
            analyzeText.setVisibility(VISIBLE);
        }


        // The handlers read fields such as dietType, selectedDay and selectedDate at click time,
        // so setter calls made after construction still take effect.
        addFoodButton.setOnClickListener(v -> onAddFoodClicked(context, v));
        view.findViewById(R.id.tips).setOnClickListener(v -> onTipsClicked(context, v));

        view.findViewById(R.id.add_recipe).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("add_recipe_btn_meal_planner", "");
                // The first tap shows an explanation dialog whose button sets "add_recipe_dialog";
                // later taps go straight to RecipeActivity. The diet type sent is "breakfast_diet"
                // whatever slot this view shows.
                if (AppPrefs.getBoolean("add_recipe_dialog", false)) {
                    Intent intent = new Intent(getContext(), RecipeActivity.class);
                    intent.putExtra("tag", getTag());
                    intent.putExtra("selected_day", selectedDay);
                    intent.putExtra("selected_date", selectedDate);
                    intent.putExtra("diet_type", "breakfast_diet");
                    context.startActivity(intent);
                } else {
                    showAddRecipeDialog();
                }

            }
        });


        analyzeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same one-time dialog pattern, keyed by "add_replace_dialog". Once it is
                // set, the mapped slot name goes straight to the callback.
                if (AppPrefs.getBoolean("add_replace_dialog", false)) {
                    if (dietType.equals("breakfast_diet")) {
                        dietTag = "Breakfast";
                    } else if (dietType.equals("lunch_diet")) {
                        dietTag = "Lunch";
                    } else if (dietType.equals("snacs_diet")) {
                        dietTag = "Snacs";
                    } else if (dietType.equals("dinner_diet")) {
                        dietTag = "Dinner";
                    }
                    recipeCallback.onGenerateRecipe(dietTag);
                } else {
                    showReplaceMealDialog();
                }

            }
        });

        // The analyze option is hidden for the default recipe region
        if (RegionUtils.getRecipeFileName(getContext()).equals("default")) {
            // Because this comes after every VISIBLE assignment above, it decides the analyze
            // option's final state.
            analyzeText.setVisibility(GONE);
        }
    }

    /**
     * The first tap shows the dialog that sets "add_food_dialog"; later taps open
     * AddFoodNewActivity directly. "nation" is cleared before each launch, and a type outside the
     * four keys, such as "morning_diet", is tagged "Dinner".
     */
    private void onAddFoodClicked(Context context, View v) {

        AnalyticsLogger.logEvent("add_food_btn_meal_planner", "");
        if (AppPrefs.getBoolean("add_food_dialog", false)) {
            AppPrefs.putString("nation", "");
            Intent intent = new Intent(context, AddFoodNewActivity.class);
            intent.putExtra("tag", getTag());
            intent.putExtra("type_of_recipe", "Food");
            intent.putExtra("selected_day", selectedDay);
            intent.putExtra("selected_date", selectedDate);
            if (dietType.equals("breakfast_diet")) {
                dietTag = "Breakfast";
                intent.putExtra("diet_type", "breakfast_diet");
            } else if (dietType.equals("lunch_diet")) {
                dietTag = "Lunch";
                intent.putExtra("diet_type", "lunch_diet");
            } else if (dietType.equals("snacs_diet")) {
                dietTag = "Snacs";
                intent.putExtra("diet_type", "snacs_diet");
            } else if (dietType.equals("dinner_diet")) {
                dietTag = "Dinner";
                intent.putExtra("diet_type", "dinner_diet");
            } else {
                dietTag = "Dinner";
                intent.putExtra("diet_type", "morning_diet");
            }
            intent.putExtra("diet_tag", dietTag);
            intent.putExtra("tag", getTag());
            context.startActivity(intent);

        } else {
            showAddFoodDialog();
        }
    }

    /**
     * The boost dialog appears until its OK button is tapped once. After that the button routes by
     * whether a saved query selection exists: with none it opens SelectFoodTypeActivity, otherwise
     * AddVegetablesAndProductActivity.
     */
    private void onTipsClicked(Context context, View v) {
        if (!Prefs.isBoostDialogViewed(getContext())) {
            showBoostDialog();
        } else {
            if (Prefs.getSelectedQuriesDietPlan(getContext()) == null) {
                Intent addFoodIntent = new Intent(getContext(), SelectFoodTypeActivity.class);
                addFoodIntent.putExtra("is_for_custom_diet_plan", true);
                addFoodIntent.putExtra("tag", getTag());
                addFoodIntent.putExtra("selected_day", selectedDay);
                addFoodIntent.putExtra("diet_type", "breakfast_diet");
                addFoodIntent.putExtra("tag", getTag());

                context.startActivity(addFoodIntent);
            } else {
                Intent addFoodIntent = new Intent(getContext(), AddVegetablesAndProductActivity.class);
                addFoodIntent.putExtra("is_for_custom_diet_plan", true);
                addFoodIntent.putExtra("tag", getTag());
                addFoodIntent.putExtra("selected_day", selectedDay);
                addFoodIntent.putExtra("diet_type", "breakfast_diet");
                addFoodIntent.putExtra("tag", getTag());

                context.startActivity(addFoodIntent);
            }
        }
    }

    /**
     * Records the dialog as viewed before routing, so the next tips tap skips the dialog; the
     * routing matches onTipsClicked. It dismisses the dialog in boostDialog, which showBoostDialog
     * assigns before attaching this listener.
     */
    private void onBoostConfirmed(View v) {
        Prefs.setIsBoostDialogViewed(getContext(), true);
        if (Prefs.getSelectedQuriesDietPlan(getContext()) == null) {
            Intent addFoodIntent = new Intent(getContext(), SelectFoodTypeActivity.class);
            addFoodIntent.putExtra("is_for_custom_diet_plan", true);
            addFoodIntent.putExtra("tag", getTag());
            addFoodIntent.putExtra("selected_day", selectedDay);
            addFoodIntent.putExtra("diet_type", "breakfast_diet");
            addFoodIntent.putExtra("tag", getTag());

            getContext().startActivity(addFoodIntent);
        } else {
            Intent addFoodIntent = new Intent(getContext(), AddVegetablesAndProductActivity.class);
            addFoodIntent.putExtra("is_for_custom_diet_plan", true);
            addFoodIntent.putExtra("tag", getTag());
            addFoodIntent.putExtra("selected_day", selectedDay);
            addFoodIntent.putExtra("diet_type", "breakfast_diet");
            addFoodIntent.putExtra("tag", getTag());

            getContext().startActivity(addFoodIntent);
        }
        boostDialog.dismiss();
    }

    /**
     * The flag is written before the callback, so later analyze taps skip this dialog. The slot
     * mapping matches the direct path, including keeping the previous dietTag for an unmapped
     * type.
     */
    private void showReplaceMealDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Inflated with no parent because the dialog, not this view, hosts the layout.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.raise_replace_dialog, null);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        dialogView.findViewById(R.id.got_it).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPrefs.putBoolean("add_replace_dialog", true);
                dialog.dismiss();
                if (dietType.equals("breakfast_diet")) {
                    dietTag = "Breakfast";
                } else if (dietType.equals("lunch_diet")) {
                    dietTag = "Lunch";
                } else if (dietType.equals("snacs_diet")) {
                    dietTag = "Snacs";
                } else if (dietType.equals("dinner_diet")) {
                    dietTag = "Dinner";
                }
                recipeCallback.onGenerateRecipe(dietTag);
            }
        });

        dialog.show();
    }

    /**
     * Shown once. Its button sets "add_recipe_dialog" and opens RecipeActivity with the same
     * extras as the direct path.
     */
    private void showAddRecipeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.raise_add_recipe_dialog, null);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        dialogView.findViewById(R.id.got_it).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPrefs.putBoolean("add_recipe_dialog", true);
                dialog.dismiss();

                Intent intent = new Intent(getContext(), RecipeActivity.class);
                intent.putExtra("tag", getTag());
                intent.putExtra("selected_day", selectedDay);
                intent.putExtra("selected_date", selectedDate);
                intent.putExtra("diet_type", "breakfast_diet");
                getContext().startActivity(intent);

            }
        });

        dialog.show();
    }

    /**
     * Shown once. Its button sets "add_food_dialog" and opens AddFoodNewActivity with the same
     * slot mapping as onAddFoodClicked.
     */
    private void showAddFoodDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.raise_add_food_dialog, null);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        dialogView.findViewById(R.id.got_it).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPrefs.putString("nation", "");
                // As in the direct path, a type outside the four keys sends "morning_diet" as its
                // "diet_type" extra.
                AppPrefs.putBoolean("add_food_dialog", true);
                dialog.dismiss();

                Intent intent = new Intent(getContext(), AddFoodNewActivity.class);

                intent.putExtra("selected_day", selectedDay);
                intent.putExtra("selected_date", selectedDate);
                intent.putExtra("type_of_recipe", "Food");
                if (dietType.equals("breakfast_diet")) {
                    dietTag = "Breakfast";
                    intent.putExtra("diet_type", "breakfast_diet");
                } else if (dietType.equals("lunch_diet")) {
                    dietTag = "Lunch";
                    intent.putExtra("diet_type", "lunch_diet");
                } else if (dietType.equals("snacs_diet")) {
                    dietTag = "Snacs";
                    intent.putExtra("diet_type", "snacs_diet");
                } else if (dietType.equals("dinner_diet")) {
                    dietTag = "Dinner";
                    intent.putExtra("diet_type", "dinner_diet");
                } else {
                    dietTag = "Dinner";
                    intent.putExtra("diet_type", "morning_diet");
                }
                intent.putExtra("diet_tag", dietTag);
                intent.putExtra("tag", getTag());
                getContext().startActivity(intent);
            }
        });

        dialog.show();
    }

    /**
     * Builds a new dialog on each call and stores it in boostDialog before wiring the OK button,
     * so onBoostConfirmed dismisses this instance.
     */
    private void showBoostDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.boost_dialog, null);

        Button ok = dialogView.findViewById(R.id.ok);
        builder.setView(dialogView);
        boostDialog = builder.create();
        ok.setOnClickListener(this::onBoostConfirmed);
        boostDialog.show();
    }
}
