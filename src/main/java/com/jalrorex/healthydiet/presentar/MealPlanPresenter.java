/*
 * Loads saved diet and exercise plans through the DAO, adds up their calories, macronutrients and
 * fiber, and hands the results to a MealPlanView on the Android main thread. Week totals follow a
 * chain: loadWeek reads the seven named days, onWeekPlansLoaded checks that all seven hold
 * entries, computeFoodCalories sums food calories, and computeExerciseCalories then sums exercise
 * calories before showCalories receives both. A single date goes through loadDayPlans and
 * buildSummary, which groups entries by meal and builds the per-nutrient summary. Writes replace a
 * date's or a day name's rows with fresh copies of the given plans. setView has to be called
 * before any method that reaches the view.
 */
package com.jalrorex.healthydiet.presentar;

import android.content.Context;

import app.dao.DietPlanDao;
import app.dao.HitsDao;
import app.diet2.RecipeRepository;
import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.SelroBex.Food;
import com.jalrorex.healthydiet.model.SelroBex.ServingItem;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.MealRatios;
import com.jalrorex.healthydiet.utils.ServingItemResolver;
import prefs.AppPrefs;
import nutrition.Callback;
import nutrition.MealSection;
import nutrition.NutrientSummary;
import rx.Scheduler;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The view is the only output channel; every result and loading flag goes through it, so a
 * presenter used before setView fails at its first view call.
 */
public class MealPlanPresenter {
    private RecipeRepository apiHelper;
    private DietPlanDao dao;
    private HitsDao hitsDao;
    /**
     * Injected scheduler; only the two week-calorie chains subscribe on it, while the other chains
     * use the io scheduler directly.
     */
    private Scheduler schedulerProvider;
    private MealPlanView view;

    private int foodCount = 0;
    private int dayCount = 0;
    private int weekCount = 0;

    /**
     * Running fiber sum that buildSummary adds to for each entry; as a field it keeps growing
     * across calls and across dates.
     */
    private int fiberTotal = 0;
    /**
     * Fiber of the last meal summed by computeMealFiber, written on the main thread when that sum
     * is delivered and truncated to an int.
     */
    private int mealFiber = 0;

    /**
     * Stores the DAO pair and the scheduler and wraps the ApiInterface in a new RecipeRepository;
     * the view is not injected and arrives later through setView.
     */
    @Inject
    public MealPlanPresenter(ApiInterface apiInterface, Scheduler schedulers, DietPlanDao dietPlanDao, HitsDao hitsDao) {
        dao = dietPlanDao;
        schedulerProvider = schedulers;
        this.hitsDao = hitsDao;
        apiHelper = new RecipeRepository(apiInterface);
    }

    /**
     * Sums the fiber of a meal's items with sumFiber on an io thread and stores the result in
     * mealFiber once it reaches the main thread. The call returns at once, before the sum exists,
     * so the field keeps its earlier value until delivery. Errors such as an unparsable fiber
     * string end in the empty onError, leaving mealFiber unchanged.
     */
    private void computeMealFiber(final List<FoodDetail> mealFoodItemList) {
        Observable.fromCallable(new Callable<Double>() {
            public Double call() throws Exception {
                return MealPlanPresenter.this.sumFiber(mealFoodItemList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Double>() {
                    public void onCompleted() {
                    }

                    public void onError(Throwable e) {
                    }

                    // intValue drops the fraction, so a sum of 7.9 is stored as 7.
                    public void onNext(Double fiber) {
                        mealFiber = fiber.intValue();
                    }
                });
    }

    /**
     * Second link of the week chain: passes the food total on to the exercise sum, then clears the
     * loading flag, which onWeekPlansLoaded had already cleared.
     */
    private void applyFoodCalories(List<List<DietAndExercisePlan>> weekPlans, boolean isNetCarb, Integer totalFoodCalories) {
        computeExerciseCalories(weekPlans, totalFoodCalories, isNetCarb);
        view.setLoading(false);
    }

    /**
     * Last link of the week chain; showCalories takes the exercise total first and the food total
     * second.
     */
    private void applyExerciseCalories(int foodCalories, boolean isNetCarb, Integer totalExerciseCalories) {
        view.setLoading(false);
        view.showCalories(totalExerciseCalories, foodCalories, isNetCarb);
    }

    /**
     * Receives only the days that had entries, because loadWeek drops empty ones, so a size of 7
     * means every weekday holds at least one entry. Example: if Wednesday has no rows the list has
     * 6 entries and the view gets showIncompleteWeek; if all seven are empty it gets
     * showEmptyMessage. Both messages are sent as empty strings.
     */
    private void onWeekPlansLoaded(boolean isNetCarb, List<List<DietAndExercisePlan>> weekPlans) {
        if (weekPlans.size() > 0) {

            if (weekPlans.size() == 7)
            {
                view.setLoading(false);
                computeFoodCalories(weekPlans,isNetCarb);

            } else {
                view.setLoading(false);
                view.showIncompleteWeek("");
            }

        } else {
            view.setLoading(false);
            view.showEmptyMessage("");
        }
    }

    /**
     * Adds foodCaloriesOfDay over each day in list order; each day's value is already truncated to
     * an int before it is added.
     */
    private int totalFoodCalories(List<List<DietAndExercisePlan>> weekPlans)
    {
        int totalCalories = 0;

        for(int i =0 ; i < weekPlans.size() ; i++) {
            totalCalories += foodCaloriesOfDay( weekPlans.get(i) );
        }
        return totalCalories;
    }

    /**
     * Sums exerciseCaloriesOfDay over the days in the list.
     */
    private int totalExerciseCalories(List<List<DietAndExercisePlan>> weekPlans, int foodCalories)
    {
        int totalCalories = 0;

        for(int i =0 ; i < weekPlans.size() ; i++) {
            totalCalories += exerciseCaloriesOfDay(weekPlans.get(i));
        }
        return totalCalories;
    }

    /**
     * Returns the fiber of a list of food items, recursing into meals. Each item uses the first
     * match of: meal (its own list scaled by the meal ratio), SelroBex food, custom food, recipe
     * hit without a uri (with or without a serving count), and last the item's own nutrients
     * scaled by its ratio factor. A non-numeric fiber string makes parseFloat throw, which ends
     * the whole sum.
     */
    private double sumFiber(List<FoodDetail> plan) {
        double totalfiber = 0.0D;

        for (int i = 0; i < plan.size(); i++) {
            double itemFiber = 0.0D;
            float factor = 0.0F;
            FoodDetail foodDetail = plan.get(i);
            if (foodDetail.getMeal() == null) {
                ServingItem selrobexItem;
                if (foodDetail.getFatsecretfood() != null) {
                    Food foodSelroBex = plan.get(i).getFatsecretfood();
                    String foodQuantity = foodSelroBex.getSelectedMeasure();
                    float multiplicationFactor = foodDetail.getRatioFactor();

                    // With no serving item found for the selected measure, the item adds nothing.
                    selrobexItem = ServingItemResolver.findServingItem(foodQuantity, foodSelroBex);
                    if (selrobexItem == null) {
                        continue;
                    }
                    // The product is cast to int before adding, so each item loses its fraction.
                    // Example: fiber "2.6" with factor 1.5 gives 3.9, and 3 is added.
                    itemFiber = (int)(Float.parseFloat(selrobexItem.getFiber()) * multiplicationFactor);

                    totalfiber += itemFiber;
                } else if (foodDetail.getCustomFood() != null) {
                    float multiplicationFactor = foodDetail.getCustomFood().getRatioFactor();
                    itemFiber = Float.parseFloat(foodDetail.getCustomFood().getFibers()) * multiplicationFactor;
                    totalfiber += itemFiber;
                } else {

                    if(foodDetail.getUri()==null)
                    {
                        double nutrientWeight;
                        // getNewdata holds the serving count as text; recipe fiber is spread over
                        // the yield, then multiplied by the servings. Example: fiber 12, yield 4
                        // and servings "2" give 12 / 4 * 2 = 6. The yield is cast to int first, so
                        // a yield of 2.5 divides by 2.
                        if (foodDetail.getNewdata() != null) {
                            Hits hits = foodDetail.getHits();
                            float multiplicationFactor = hits.getFactor();
                            int numberOfUsers = (int)hits.getRecipe().getYield();
                            float numbersForServing = Float.parseFloat(foodDetail.getNewdata());
                            // A hit whose carbs entry is null is skipped before its fiber is read.
                            if(foodDetail.getHits().getRecipe().getTotalNutrients().getCarbs()==null){
                                continue;
                            }
                            nutrientWeight = foodDetail.getHits().getRecipe().getTotalNutrients().getFiber().getQuantity()/numberOfUsers;
                            itemFiber = nutrientWeight * numbersForServing;
                            totalfiber += itemFiber;
                            continue;
                        }
                        // Without a serving count, fiber is scaled by the hit's factor and by the
                        // recipe's total weight in hundreds. Example: fiber 3, factor 1 and total
                        // weight 250 give 3 * 1 * 2.5 = 7.5.
                        Hits hint = foodDetail.getHits();
                        float multiplicationFactor = hint.getFactor();
                        float normalizedTotalWeight = (float)(hint.getRecipe().getTotalWeight() / 100.0D);
                        if(foodDetail.getHits().getRecipe().getTotalNutrients().getCarbs()==null){
                            continue;
                        }
                        nutrientWeight = foodDetail.getHits().getRecipe().getTotalNutrients().getFiber().getQuantity() * multiplicationFactor;
                        itemFiber = nutrientWeight * normalizedTotalWeight;
                        totalfiber += itemFiber;
                        continue;
                    }

                    // Reached for an item with a uri: its own fiber quantity times its ratio
                    // factor, unless its carbs entry is null.
                    factor = foodDetail.getRatioFactor();
                    if(foodDetail.getTotalNutrients().getCarbs()==null){
                        continue;
                    }
                    itemFiber = foodDetail.getTotalNutrients().getFiber().getQuantity();
                    totalfiber += factor* itemFiber;
                }
            } else {
                // A saved meal counts its item list recursively, scaled by the meal ratio; items
                // totalling 10 with ratio 0.5 add 5.
                Meal meal = foodDetail.getMeal();
                float ratio = meal.getRatio();
                double mealNutrientCount = sumFiber(meal.getFoodDetailList());
                itemFiber = ratio * mealNutrientCount;
                totalfiber += itemFiber;
            }
        }

        return totalfiber;
    }

    /**
     * Builds the day summary off the main thread and hands it to the view on the foreground
     * thread. Failures are only printed.
     */
    private void showNutritionSummary(final List<DietAndExercisePlan> plan, final Context context) {
        Observable.fromCallable(new Callable<Callback>() {
            public Callback call() throws Exception {
                return buildSummary(plan, context);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Callback>() {
                    public void call(Callback callback) {
                        // Runs on the main thread and needs the view to be set.
                        view.showPlan(callback);
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }



    /**
     * One DAO delete per day name, on the calling thread; copyPlanToDays runs it before any
     * insert, so the rows it inserts next are not removed by this delete.
     */
    private void clearDays(List<String> days) {
        for (int i = 0; i < days.size(); i++) {
          dao.deleteByDayName(days.get(i));
        }
    }

    /**
     * totalFoodCalories runs on the calling thread, because Java evaluates the argument before
     * Observable.c is called. Only the delivery of the result is moved to the foreground.
     */
    private void computeFoodCalories(final List<List<DietAndExercisePlan>> weekPlans, final boolean isNetCarb)
    {
        Observable.just(totalFoodCalories(weekPlans))
                .subscribeOn(schedulerProvider)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(totalFoodCalories -> applyFoodCalories(weekPlans, isNetCarb, totalFoodCalories));
    }

    /**
     * The exercise total is computed while the argument to just is built, so in the week chain it
     * runs on the main thread; the scheduler only affects when the ready value is emitted.
     */
    private void computeExerciseCalories(final List<List<DietAndExercisePlan>> weekPlans, final int foodCalories, final boolean isNetCarb)
    {
        Observable.just(totalExerciseCalories(weekPlans, foodCalories))
                .subscribeOn(schedulerProvider)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(totalExerciseCalories -> applyExerciseCalories(foodCalories, isNetCarb, totalExerciseCalories));
    }


    /**
     * Returns the food calories for one list of entries. Each entry takes its value from the first
     * source that is present, in this order: meal, SelroBex food, custom food, FoodDetail, recipe
     * with a serving count, and plain recipe. Every step is truncated to an int, and exercise
     * entries add nothing.
     */
    private int foodCaloriesOfDay(List<DietAndExercisePlan> dayPlan) {
        int totalCalories = 0;

        for (int i = 0; i < dayPlan.size(); i++)
        {
            ServingItem selrobexItem;

            DietAndExercisePlan plan = dayPlan.get(i);

            CustomFood customfood = plan.getCustomFood();

            FoodDetail foodDetail = plan.getFoodDetail();

            Food fatsecretfood = null;
            float multiplicationFactor = 0.0F;
            Meal meal = null;
            // Meal and SelroBex food come from the FoodDetail, while custom food and the recipe
            // hit come from the plan row itself, so a row with any FoodDetail never reaches the
            // hit branches.
            if (foodDetail != null) {
                fatsecretfood = foodDetail.getFatsecretfood();
                meal = foodDetail.getMeal();
            }
            Hits hints = plan.getHints();

            int calorie = 0;

            float ratio = 0;
            float totalCalorieValue = 0;
            if (meal == null) {
                if (fatsecretfood != null) {
                    multiplicationFactor = foodDetail.getRatioFactor();
                    selrobexItem = ServingItemResolver.findServingItem(fatsecretfood.getSelectedMeasure(), fatsecretfood);

                    if (selrobexItem == null) {
                        continue;
                    }
                    // Item and running total are each truncated: calories "95.8" with factor 2
                    // give 191.6, and 191 is added.
                    calorie = (int)(Float.parseFloat(selrobexItem.getCalories()) * multiplicationFactor);
                    totalCalories = (int)(totalCalories + calorie);
                } else if (customfood != null) {
                    float customFoodRatio = customfood.getRatioFactor();
                    if (customFoodRatio != 0.0D)
                    {
                        calorie = customfood.getCalorie();
                    } else {
                        calorie = customfood.getCalorie();
                    }
                    // Custom food adds its stored calorie value as is.
                    totalCalories = (int)(totalCalories + calorie);
                } else if (foodDetail != null) {
                    // A FoodDetail with neither meal nor SelroBex food adds its own stored calorie
                    // count, with no ratio applied.
                    totalCalories += foodDetail.getCalories();
                } else if ((hints != null) && (hints.numberplate != null)) {

                    // numberplate holds the serving count as text; calories are multiplied by the
                    // servings before dividing by the yield. Example: 1200 calories, yield 4 and
                    // "2" servings give 1200 * 2 / 4 = 600. A non-numeric string makes parseFloat
                    // throw out of the method.
                    String servings = hints.numberplate;
                    float servingsSize = Float.parseFloat(servings);
                    calorie =  (int) ((hints.getRecipe().getCalories() * servingsSize) / hints.getRecipe().getYield());
                    totalCalories += calorie;
                } else if (hints != null) {
                    multiplicationFactor = hints.getFactor();

                    // the factor is not applied: the stored recipe calories are already those
                    // of the planned portion (RecipeDetailActivity), as the plan rows show them
                    totalCalories = (int)(totalCalories + (int)hints.getRecipe().getCalories() * 1.0F);
                }
            } else {
                // A meal adds its calorie times its ratio; 500 with ratio 0.5 adds 250, and the
                // running sum is truncated after each add.
                ratio = meal.getRatio();
                totalCalorieValue = meal.getCalorie();

                totalCalorieValue *= ratio;

                totalCalories = (int)(totalCalories + totalCalorieValue);
            }
        }

        return totalCalories;
    }

    /**
     * Only rows with exercise data count; a day with food rows only returns 0.
     */
    private int exerciseCaloriesOfDay(List<DietAndExercisePlan> dayPlan) {
        int totalCalories = 0;
        for (int i = 0; i < dayPlan.size(); i++) {
            StepsAndExerciseData stepsAndExerciseData = dayPlan.get(i).getStepsAndExerciseData();
            if (stepsAndExerciseData != null) {

                totalCalories += stepsAndExerciseData.getCalorie();
            }
        }
        return totalCalories;
    }

    /**
     * Builds the day view model: splits entries into four meal lists by dietType, sums calories
     * and macros for the whole day in one pass, then makes four NutrientSummary rows against the
     * daily goals and four MealSection entries. The loop's day totals come from its own branches,
     * while each section's consumed calories come from foodCaloriesOfDay on that section's list.
     */
    private Callback buildSummary(List<DietAndExercisePlan> rawData, Context context) {
        LinkedHashMap<String, MealSection> itemToCalorieMap = new LinkedHashMap<String, MealSection>();
        Callback callback = new Callback();
        List<DietAndExercisePlan> allFoodDetailList = rawData;
        List<DietAndExercisePlan> breakFastFoodList = new ArrayList<DietAndExercisePlan>();
        List<DietAndExercisePlan> lunchFoodList = new ArrayList<DietAndExercisePlan>();
        List<DietAndExercisePlan> snacksFoodList = new ArrayList<DietAndExercisePlan>();
        List<DietAndExercisePlan> dinnerFoodList = new ArrayList<DietAndExercisePlan>();
        // Goals are read from Prefs once per summary and fill the valueGoal of the four
        // NutrientSummary rows.
        int dailyGoalCalories = Prefs.getDailyCalorieValue(context);
        int dailyGoalProtein = Prefs.getDailyProteinValue(context);
        int dailyGoalCarb = Prefs.getDailyCarbsValue(context);
        int dailyGoalFats = Prefs.getDailyFatValue(context);
        int totalCaloriesForMeal = 0;
        int totalProtein = 0;
        int totalCarb = 0;
        int totalFat = 0;
        List<NutrientSummary> mealNutrientList = new ArrayList<NutrientSummary>();

        for (int i = 0; i < rawData.size(); i++) {

            DietAndExercisePlan plan = rawData.get(i);

            // dietType is the receiver of equals, so a row with a null dietType throws. Rows with
            // any other value, such as exercise rows, join no section but still pass through the
            // totals below and stay in the full list.
            if (plan.dietType.equals("breakfast_diet")) {
                breakFastFoodList.add(plan);
            } else if (plan.dietType.equals("lunch_diet")) {
                lunchFoodList.add(plan);
            } else if (plan.dietType.equals("snacs_diet")) {
                snacksFoodList.add(plan);
            } else if (plan.dietType.equals("dinner_diet")) {
                dinnerFoodList.add(plan);
            }

            ServingItem selrobexItem;

            CustomFood customfood = plan.getCustomFood();

            FoodDetail foodDetail = plan.getFoodDetail();

            Food fatsecretfood = null;

            Meal meal = null;
            if (foodDetail != null) {
                fatsecretfood = foodDetail.getFatsecretfood();

                meal = foodDetail.getMeal();
            }
            Hits hints = plan.getHints();

            int calorie = 0;

            float ratio = 0;
            float multiplicationFactor;
            float protein = 0;
            float fat = 0;
            float carb = 0;
            float fibers = 0;

            if (meal != null) {
                ratio = meal.getRatio();
                // When net carbs are enabled the meal's fiber is requested; fiberTotal adds
                // mealFiber as stored at this moment, times the ratio.
                if (AppPrefs.getBoolean("is_net_carb_enabled", false)) {
                    computeMealFiber(meal.getFoodDetailList());
                    fiberTotal = (int)(fiberTotal + mealFiber * ratio);
                }

                // Each running total is truncated after every add: two entries with protein 2.7
                // give 2, then 4, not 5.
                totalProtein = (int)(totalProtein + meal.getProtein() * ratio);
                totalCarb = (int)(totalCarb + meal.getCarb() * ratio);

                totalFat = (int)(totalFat + meal.getFat() * ratio);

                totalCaloriesForMeal = (int)(totalCaloriesForMeal + meal.getCalorie() * ratio);
            } else {
                // The branch order matches foodCaloriesOfDay for meal, SelroBex food and custom
                // food; the FoodDetail branch here also needs totalNutrients, otherwise the row
                // falls through to the recipe hit.
                if (fatsecretfood != null) {
                    selrobexItem = ServingItemResolver.findServingItem(fatsecretfood.getSelectedMeasure(), fatsecretfood);

                    multiplicationFactor = foodDetail.getRatioFactor();
                    if (selrobexItem == null) {
                        continue;
                    }
                    // Each macro is skipped when its string is null; the calories string has no
                    // such check, so a null there throws and the whole summary ends in
                    // showNutritionSummary's error handler.
                    if (selrobexItem.getProtein() != null) {
                        protein = (float)Float.parseFloat(selrobexItem.getProtein()) * multiplicationFactor;

                        totalProtein = (int)(totalProtein + protein);
                    }
                    if (selrobexItem.getFat() != null) {
                        fat = (float)Float.parseFloat(selrobexItem.getFat()) * multiplicationFactor;

                        totalFat = (int)(totalFat + fat);
                    }
                    if (selrobexItem.getCarbohydrate() != null) {
                        carb = (float)Float.parseFloat(selrobexItem.getCarbohydrate()) * multiplicationFactor;

                        totalCarb = (int)(totalCarb + carb);
                    }
                    // Fiber also skips an empty string, while protein, fat and carb check only for
                    // null.
                    if (selrobexItem.getFiber() != null && !selrobexItem.getFiber().isEmpty()) {
                        fibers = (float)Float.parseFloat(selrobexItem.getFiber()) * multiplicationFactor;

                        fiberTotal = (int)(fiberTotal + fibers);
                    }
                    calorie = (int)(Float.parseFloat(selrobexItem.getCalories()) * multiplicationFactor);
                    totalCaloriesForMeal += calorie;
                } else if (customfood != null) {
                    multiplicationFactor = customfood.getRatioFactor();
                    // Custom food strings are parsed without null checks, apart from fiber.
                    protein = (float)Float.parseFloat(customfood.getProtien()) * multiplicationFactor;
                    totalProtein = (int)(totalProtein + protein);
                    fat = (float)Float.parseFloat(customfood.getFat()) * multiplicationFactor;
                    totalFat = (int)(totalFat + fat);
                    carb = (float)Float.parseFloat(customfood.getCarb()) * multiplicationFactor;
                    totalCarb = (int)(totalCarb + carb);
                    if ((customfood.getFibers() != null) && (!customfood.getFibers().isEmpty())) {
                        fibers = (float)Float.parseFloat(customfood.getFibers()) * multiplicationFactor;

                        fiberTotal = (int)(fiberTotal + fibers);
                    }

                    if (multiplicationFactor != 0.0D) {
                        calorie = customfood.getCalorie();
                    } else {
                        calorie = customfood.getCalorie();
                    }
                    totalCaloriesForMeal += calorie;
                } else if (foodDetail != null && foodDetail.getTotalNutrients() != null) {

                    // Nutrient quantities are scaled by the item's ratio factor, while the calorie
                    // added is the stored value as is.
                    multiplicationFactor = foodDetail.getRatioFactor();

                    if (foodDetail.getTotalNutrients().getProtien() != null) {
                        totalProtein = (int)(totalProtein + foodDetail.getTotalNutrients().getProtien().getQuantity() * multiplicationFactor);
                    }
                    if (foodDetail.getTotalNutrients().getFat() != null) {
                        totalFat = (int)(totalFat + foodDetail.getTotalNutrients().getFat().getQuantity() * multiplicationFactor);
                    }
                    if (foodDetail.getTotalNutrients().getCarbs() != null) {
                        totalCarb = (int)(totalCarb + foodDetail.getTotalNutrients().getCarbs().getQuantity() * multiplicationFactor);
                    }
                    if (foodDetail.getTotalNutrients().getFiber() != null) {
                        fiberTotal = (int)(fiberTotal + foodDetail.getTotalNutrients().getFiber().getQuantity() * multiplicationFactor);
                    }

                    calorie = foodDetail.getCalories();

                    totalCaloriesForMeal += calorie;

                } else if (hints != null) {

                    // As with the calories here, protein, fat and carb are divided by the yield
                    // and multiplied by the serving count.
                    if ((hints != null) && (hints.numberplate != null)) {
                        String servings = hints.numberplate;
                        float servingsSize = Float.parseFloat(servings);

                        // Same serving arithmetic as foodCaloriesOfDay: calories times servings,
                        // divided by yield.
                        calorie = (int) ((hints.getRecipe().getCalories() * servingsSize) / hints.getRecipe().getYield());

                        totalCaloriesForMeal += calorie;
                        if (hints.getRecipe().getTotalNutrients().getProtien() != null) {
                            totalProtein = (int)(totalProtein + hints.getRecipe().getTotalNutrients().getProtien().getQuantity() * servingsSize / hints.getRecipe().getYield());
                        }
                        if (hints.getRecipe().getTotalNutrients().getFat() != null) {
                            totalFat = (int)(totalFat + hints.getRecipe().getTotalNutrients().getFat().getQuantity() * servingsSize / hints.getRecipe().getYield());
                        }
                        if (hints.getRecipe().getTotalNutrients().getCarbs() != null) {
                            totalCarb = (int)(totalCarb + hints.getRecipe().getTotalNutrients().getCarbs().getQuantity() * servingsSize / hints.getRecipe().getYield());
                        }
                        if (hints.getRecipe().getTotalNutrients().getFiber() != null) {
                            fiberTotal = (int)(fiberTotal + hints.getRecipe().getTotalNutrients().getFiber().getQuantity() / hints.getRecipe().getYield());
                        }
                    } else if (hints != null) {
                        // Without a serving count, calories use the hit's factor while macros use
                        // the factor and the total weight in hundreds. Example: factor 1.5 and
                        // total weight 300 scale a protein quantity of 4 to 4 * 1.5 * 3 = 18.
                        multiplicationFactor = hints.getFactor();
                        float normalizedTotalWeight = (float)(hints.getRecipe().getTotalWeight() / 100.0D);
                        calorie = (int)hints.getRecipe().getCalories();

                        totalCaloriesForMeal = (int)(totalCaloriesForMeal + calorie * multiplicationFactor);
                        if (hints.getRecipe().getTotalNutrients().getProtien() != null) {
                            totalProtein = (int)(totalProtein + hints.getRecipe().getTotalNutrients().getProtien().getQuantity() * multiplicationFactor * normalizedTotalWeight);
                        }

                        if (hints.getRecipe().getTotalNutrients().getFat() != null) {
                            totalFat = (int)(totalFat + hints.getRecipe().getTotalNutrients().getFat().getQuantity() * multiplicationFactor * normalizedTotalWeight);
                        }
                        if (hints.getRecipe().getTotalNutrients().getCarbs() != null) {
                            totalCarb = (int)(totalCarb + hints.getRecipe().getTotalNutrients().getCarbs().getQuantity() * multiplicationFactor * normalizedTotalWeight);
                        }
                        if (hints.getRecipe().getTotalNutrients().getFiber() != null) {
                            fiberTotal = (int)(fiberTotal + hints.getRecipe().getTotalNutrients().getFiber().getQuantity() * multiplicationFactor * normalizedTotalWeight);
                        }
                    }
                }
            }
        }

        // The four summary rows are added in calorie, protein, carb, fat order, each paired with
        // the daily goal read above.
        NutrientSummary mealNutri = new NutrientSummary();
        mealNutri.setLabel("Calorie");

        mealNutri.setValue(totalCaloriesForMeal);
        mealNutri.setValueGoal(dailyGoalCalories);
        mealNutrientList.add(mealNutri);

        NutrientSummary mealNutriProtein = new NutrientSummary();
        mealNutriProtein.setLabel("Protein");
        mealNutriProtein.setValue(totalProtein);
        mealNutriProtein.setValueGoal(dailyGoalProtein);
        mealNutrientList.add(mealNutriProtein);

        NutrientSummary mealNutriCarb = new NutrientSummary();
        mealNutriCarb.setLabel("Carb");
        mealNutriCarb.setValue(totalCarb);
        mealNutriCarb.setValueGoal(dailyGoalCarb);
        mealNutrientList.add(mealNutriCarb);

        NutrientSummary mealNutriFat = new NutrientSummary();
        mealNutriFat.setLabel("Fat");
        mealNutriFat.setValue(totalFat);
        mealNutriFat.setValueGoal(dailyGoalFats);
        mealNutrientList.add(mealNutriFat);

        // LinkedHashMap keeps insertion order, so the map iterates Breakfast, Lunch, Snack,
        // Dinner.
        MealSection nutritionSummaryObject = new MealSection();
        nutritionSummaryObject.setTitle("Breakfast");
        nutritionSummaryObject.setRecommendedCalorie(recommendedCalorie("Breakfast", context));
        nutritionSummaryObject.setTotalCalorieConsumed(foodCaloriesOfDay(breakFastFoodList));
        nutritionSummaryObject.setFoodDetailList(breakFastFoodList);
        itemToCalorieMap.put("Breakfast", nutritionSummaryObject);

        nutritionSummaryObject = new MealSection();
        nutritionSummaryObject.setTitle("Lunch");
        int totalLunchCalorie = foodCaloriesOfDay(lunchFoodList);

        nutritionSummaryObject.setRecommendedCalorie(recommendedCalorie("Lunch", context));
        nutritionSummaryObject.setTotalCalorieConsumed(totalLunchCalorie);
        nutritionSummaryObject.setFoodDetailList(lunchFoodList);
        itemToCalorieMap.put("Lunch", nutritionSummaryObject);

        nutritionSummaryObject = new MealSection();
        nutritionSummaryObject.setTitle("Snack");
        int totalSnackCalorie = foodCaloriesOfDay(snacksFoodList);

        // The key passed to recommendedCalorie is "Snacs", matching the string it tests; the map
        // key and title use "Snack".
        nutritionSummaryObject.setRecommendedCalorie(recommendedCalorie("Snacs", context));
        nutritionSummaryObject.setTotalCalorieConsumed(totalSnackCalorie);
        nutritionSummaryObject.setFoodDetailList(snacksFoodList);
        itemToCalorieMap.put("Snack", nutritionSummaryObject);

        nutritionSummaryObject = new MealSection();
        nutritionSummaryObject.setTitle("Dinner");
        int totalDinnerCalorie = foodCaloriesOfDay(dinnerFoodList);

        nutritionSummaryObject.setRecommendedCalorie(recommendedCalorie("Dinner", context));
        nutritionSummaryObject.setTotalCalorieConsumed(totalDinnerCalorie);
        nutritionSummaryObject.setFoodDetailList(dinnerFoodList);
        itemToCalorieMap.put("Dinner", nutritionSummaryObject);
        // The full list holds rows of every dietType, including those no section took.
        callback.setAllFoodList(allFoodDetailList);
        callback.setMap(itemToCalorieMap);
        callback.setMealPNutriObjList(mealNutrientList);
        return callback;
    }


    /**
     * Shows loading, then reads the seven weekday lists by day name on an io thread and zips them
     * into one list. Empty days are dropped, so positions in the result no longer map to weekdays.
     * The result is handled in doOnNext on the main thread; an error anywhere only clears the
     * loading flag.
     */
    public void loadWeek(final boolean isNetCarb) {
        view.setLoading(true);
        Observable.zip(Observable.fromCallable(() -> dao.getByName("Monday")), Observable.fromCallable(() -> dao.getByName("Tuesday")),
                Observable.fromCallable(() -> dao.getByName("Wednesday")), Observable.fromCallable(() -> dao.getByName("Thursday")),
                Observable.fromCallable(() -> dao.getByName("Friday")), Observable.fromCallable(() -> dao.getByName("Saturday")),
                Observable.fromCallable(() -> dao.getByName("Sunday")),
                new rx.functions.Func7<List<DietAndExercisePlan>,List<DietAndExercisePlan>,List<DietAndExercisePlan>,List<DietAndExercisePlan>,List<DietAndExercisePlan>,List<DietAndExercisePlan>,List<DietAndExercisePlan>, List<List<DietAndExercisePlan>>>() {

                    @Override
                    public List<List<DietAndExercisePlan>> call(List<DietAndExercisePlan> monday, List<DietAndExercisePlan> tuesday, List<DietAndExercisePlan> wednesday, List<DietAndExercisePlan> thursday, List<DietAndExercisePlan> friday, List<DietAndExercisePlan> saturday, List<DietAndExercisePlan> sunday) {

                        List<List<DietAndExercisePlan>> weekPlans = new ArrayList<List<DietAndExercisePlan>>();

                        // Days are kept in Monday-to-Sunday order, each only when it has entries.
                        if (monday.size() > 0) {
                            weekPlans.add(monday);
                        }
                        if (tuesday.size() > 0) {
                            weekPlans.add(tuesday);
                        }
                        if (wednesday.size() > 0) {
                            weekPlans.add(wednesday);
                        }
                        if (thursday.size() > 0) {
                            weekPlans.add(thursday);
                        }
                        if (friday.size() > 0) {
                            weekPlans.add(friday);
                        }
                        if (saturday.size() > 0) {
                            weekPlans.add(saturday);
                        }
                        if (sunday.size() > 0) {
                            weekPlans.add(sunday);
                        }
                        return weekPlans;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((List<List<DietAndExercisePlan>> weekPlans) -> {

                    // Continues the chain on the main thread with computeFoodCalories or with the
                    // empty or incomplete message.
                    MealPlanPresenter.this.onWeekPlansLoaded(isNetCarb, weekPlans);

                })
                .subscribe(weekPlans -> { }, e -> view.setLoading(false));
    }

    public void onDateChanged(String newDate, String previousDate) {

    }

    // Save the current foods/exercises as the plans of the given date
    public void saveDayPlans(List<DietAndExercisePlan> plans, String date ) {
        // Returns before the write ends, since replacePlansForDay only schedules its delete and
        // insert.
        replacePlansForDay( date, plans );
    }

    // Copy the current foods/exercises to the selected day plans
    public void copyPlanToDays(List<DietAndExercisePlan> plans,List<String> dayNameList ) {
        // All listed days are cleared before any insert, so a day named twice in the list ends up
        // with two copies of each plan.
        clearDays(dayNameList);

        for(int o = 0; o < dayNameList.size(); o++){
             String day = dayNameList.get(o);

            List<DietAndExercisePlan> newPlans = new ArrayList<DietAndExercisePlan>();
            for (int i = 0; i < plans.size(); i++) {
                // Each copy takes the target day name in place of the source's; no selected date
                // is set, so these rows are keyed by day name, as loadWeek reads them.
                DietAndExercisePlan planCopy = new DietAndExercisePlan();
                planCopy.setDayName(day);
                planCopy.setCustomFood(plans.get(i).getCustomFood());
                planCopy.setDataType(plans.get(i).getDataType());
                planCopy.setDietType(plans.get(i).getDietType());
                planCopy.setFoodDetail(plans.get(i).getFoodDetail());
                planCopy.setHints(plans.get(i).getHints());
                planCopy.setStepsAndExerciseData(plans.get(i).getStepsAndExerciseData());
                newPlans.add(planCopy);
            }
            // One insert per day, on the calling thread, like the deletes.
            dao.insertAll( newPlans );
        }
    }

    /**
     * Callbacks the presenter drives; results arrive on the main thread through observeOn, while
     * setLoading(true) runs on the caller's thread.
     */
    public interface MealPlanView {

        void setLoading(boolean loading);

        void showEmptyMessage(String msg);

        void showPlan(Callback map);

        void onDataCleared();

        void showIncompleteWeek(String msg);

        /**
         * Receives the exercise total first and the food total second.
         */
        public void showCalories(int totalExercise, int totalCalorie, boolean isNetCarb);

    }

    // Set the View callbacks
    public void setView(MealPlanView view) {
        this.view = view;
    }

    // Delete all saved plans
    public void deleteAllPlans( ) {
        // If the delete fails, the empty onError leaves the loading flag set and onDataCleared is
        // not called.
        view.setLoading(true);
        Observable.fromCallable( new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // deleteAll runs on io; its count only triggers the view calls.
                return dao.deleteAll();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(Integer deletedCount) {
                        view.setLoading(false);
                        view.onDataCleared();
                    }
                });

    }

    // Delete saved plans by date
    public void deletePlansForDay(final String date) {
        Observable.fromCallable( new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return dao.deleteByDate( date );
            }
        })
        // The delete ends before this returns, so rows inserted next for the day stay; on an io
        // thread it raced the week's new rows and could remove them.
        .subscribeOn(Schedulers.immediate())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Integer>() {
            @Override public void onCompleted() {
            }
            @Override public void onError(Throwable e) {
            }
            // The deleted count is ignored, and a failure is dropped by the empty onError.
            @Override public void onNext(Integer deletedRows) {

            }
        });
    }

    // Load the plans of the given date into the view
    public void loadPlans(String date, Context context) {
         // Same as loadDayPlans; the date string goes unchanged to the DAO.
         loadDayPlans(date, context);
    }

    /**
     * Deletes the day's rows and inserts the new ones only after the delete completes, so the
     * inserts cannot be removed by that same delete. The date, the food fields and the exercise
     * data are copied. The day name is not carried over.
     */
    public void replacePlansForDay(final String date, final List<DietAndExercisePlan> plans ) {
        Observable.fromCallable( new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return dao.deleteByDate( date );
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override public void onError(Throwable e) {
                    }
                    // Runs on the main thread after the delete reports its count; copies are built
                    // here and inserted in a second io task. If the delete fails, onError is empty
                    // and nothing is inserted.
                    @Override public void onNext(Integer deletedRows) {
                        List<DietAndExercisePlan> newPlans = new ArrayList<DietAndExercisePlan>();
                        for (int i=0;i<plans.size();i++){
                            DietAndExercisePlan planCopy = new DietAndExercisePlan();
                            planCopy.setSelecteddate(date);
                            planCopy.setCustomFood(plans.get(i).getCustomFood());
                            planCopy.setDataType(plans.get(i).getDataType());
                            planCopy.setDietType(plans.get(i).getDietType());
                            planCopy.setFoodDetail(plans.get(i).getFoodDetail());
                            planCopy.setHints(plans.get(i).getHints());
                            planCopy.setStepsAndExerciseData(plans.get(i).getStepsAndExerciseData());
                            newPlans.add(planCopy);
                        }
                        // The inserted row ids are discarded, and an insert failure is dropped by
                        // the empty onError.
                        Observable.fromCallable( new Callable<long[]>() {
                            @Override
                            public long[] call() throws Exception {
                                return dao.insertAll( newPlans );
                            }
                        })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<long[]>() {
                                    @Override public void onCompleted() {
                                    }
                                    @Override public void onError(Throwable e) {
                                    }
                                    @Override public void onNext(long[] i) {

                                    }
                                });
                    }
                });
    }

    /**
     * Reads the date's rows on an io thread, then hands them to showNutritionSummary, which makes
     * a second io hop for buildSummary; the view gets the result after both hops.
     */
    public void loadDayPlans(String date, final Context context) {
        Observable.fromCallable( new Callable<List<DietAndExercisePlan>>() {
            @Override
            public List<DietAndExercisePlan> call() throws Exception {
                return dao.getByDate(date);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<DietAndExercisePlan>>() {
            @Override public void onCompleted() {
            }
            @Override public void onError(Throwable e) {
                e.printStackTrace();
            }
            @Override public void onNext(List<DietAndExercisePlan> plans) {
                showNutritionSummary(plans, context);
            }
        });
    }

    /**
     * Divides the daily calorie goal by the meal's ratio from MealRatios, truncates, and converts
     * the result with CalorieUnitUtils. Example: goal 2000 and ratio 3 give 666 before conversion.
     * The type must be exactly "Breakfast", "Lunch", "Snacs" or "Dinner"; any other string returns
     * 0, and so does a matching type whose ratio is 0.
     */
    public Integer recommendedCalorie( String type,Context context)
    {
        if (type.equals("Breakfast"))
        {
            int calorieValue = Prefs.getDailyCalorieValue(context);
            float mealRatio = MealRatios.getBreakfastRatio();
            // The zero check keeps the division from running; with ratio 0 the method falls
            // through to return 0.
            if (mealRatio != 0){
                return CalorieUnitUtils.convertCalories(context,(int)(calorieValue/mealRatio));}
        }
        else  if (type.equals("Lunch"))
        {
            int calorieValue = Prefs.getDailyCalorieValue(context);
            float mealRatio = MealRatios.getLunchRatio();
            if (mealRatio != 0){
                CalorieUnitUtils.getCalorieUnitLabel(context);
                return CalorieUnitUtils.convertCalories(context,(int)(calorieValue/mealRatio));}
        }
        else if (type.equals("Snacs"))
        {
            int calorieValue = Prefs.getDailyCalorieValue(context);
            float mealRatio = MealRatios.getSnackRatio();
            if (mealRatio != 0){
                CalorieUnitUtils.getCalorieUnitLabel(context);
                return CalorieUnitUtils.convertCalories(context,(int)(calorieValue/mealRatio));}
        }
        else  if (type.equals("Dinner"))
        {
            int calorieValue = Prefs.getDailyCalorieValue(context);
            float mealRatio = MealRatios.getDinnerRatio();
            if (mealRatio != 0){
                CalorieUnitUtils.getCalorieUnitLabel(context);
                return CalorieUnitUtils.convertCalories(context,(int)(calorieValue/mealRatio));}
        }
        return 0;
    }
}
