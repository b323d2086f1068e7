/*
 * Builds meal plans from Firestore recipes and writes them to a local plan store. Recipes are
 * fetched once and sorted into three in-memory lists: breakfast, lunch and snack, with dinner
 * picks drawn from the lunch list. Each random pick becomes a DietAndExercisePlan row inserted
 * through DietPlanDao on an RxJava io thread. initialize leaves initialLoad true, so its fetch
 * only caches recipes and notifies the listener. reloadPlan and generateMealPlan clear that flag
 * so sorting also inserts plans, and refreshMeal deletes one meal's rows before picking again.
 * Separately, loadBreakfast chains four MealPlanLoader reads in meal order and turns each result
 * into tagged FoodDetail records for FoodRepository.
 */
package analytics;

import android.app.Activity;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;
import com.jalrorex.healthydiet.model.RecipeResponseNew;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.RecipesPresenter;
import com.jalrorex.healthydiet.utils.CalendarUtils;

import app.dao.DietPlanDao;
import app.dao.PlannerConfig;
import app.diet2.FoodRepository;
import app.diet2.MealPlanLoader;
import callbacks.SaveCallback;
import prefs.AppPrefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One instance holds the recipe lists across calls, so later reloadPlan, refreshMeal and
 * generateMealPlan calls reuse what an earlier initialize fetched instead of querying Firestore
 * again.
 */
public class MealPlanner implements RecipesPresenter.RecipesView {
    /**
     * Filled by categorizeRecipes or distributeRecipes, and only added to and shuffled in this
     * class. Whether it is empty is the test that initialize, reloadPlan and generateMealPlan use
     * to decide whether to fetch. A fetch that leaves it empty is therefore repeated on the next
     * call.
     */
    List<com.jalrorex.healthydiet.model.RecipeHitsForFragment> breakfastRecipes = new ArrayList<>();
    /**
     * Also the source for dinner: every dinner pick in this class draws from this list, so lunch
     * and dinner can end up with the same recipe.
     */
    List<com.jalrorex.healthydiet.model.RecipeHitsForFragment> lunchRecipes = new ArrayList<>();
    /**
     * Teatime recipes are added both here and to breakfastRecipes, so one recipe can sit in both
     * lists.
     */
    List<com.jalrorex.healthydiet.model.RecipeHitsForFragment> snackRecipes = new ArrayList<>();

    private RecipesPresenter presenter;
    private ConditionInfoProvider listener;

    private PlannerConfig plannerConfig;
    private MealPlanLoader dietStore;

    private FoodRepository planSaver;

    /**
     * Upper bound on a recipe's ingredient count, checked only in distributeRecipes. The India
     * branches in initialize and generateMealPlan store the same 20 as the default.
     */
    private int maxIngredients = 20;

    /**
     * Read each time a plan is built. For fetched recipes that happens inside the Firestore
     * callback, so the plan takes whatever date the most recent entry point stored by then.
     */
    private String selectedDate;
    private Activity activity;

    /**
     * Set by loadBreakfast and reformatted as yyyy-MM-dd for every meal tag in the chain. If
     * parsing fails, the exception is only printed and the field keeps its earlier value.
     */
    private Date planDate;

    /**
     * Target of every insert and delete. initialize, reloadPlan, generateMealPlan and refreshMeal
     * each replace it, and it must be set before any add*Plan method runs.
     */
    private DietPlanDao repository;
    // While true, loaded recipes are only cached and the listener is notified
    private boolean initialLoad = true;


    public void setPlannerConfig(PlannerConfig config) {
        plannerConfig = config;
    }

    /**
     * Starts the four-step load. The loader and repository stored here are used by every later
     * step, and the date string must match the "dd MMM yyyy" pattern parsed below.
     */
    public void loadBreakfast(String date, MealPlanLoader dao, FoodRepository repo) {
        dietStore = dao;
        planSaver = repo;

        try {
            // SimpleDateFormat reads month names in the default locale, so the "MMM" part has to
            // be written in the device's language to parse.
            planDate = new SimpleDateFormat("dd MMM yyyy").parse(date);
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        // The next meal is requested only from inside the SaveCallback that saveDietPlans runs.
        // The four loads therefore start strictly one after another: breakfast, lunch, snacks,
        // dinner.
        dietStore.loadPlans(date, "breakfast_diet", new PlanLoadCallback() {
            @Override
            public void onPlansLoaded(List<DietAndExercisePlan> dietPlanEntities) {
                // The tag joins the ISO date and the meal name with '$', for example
                // "yyyy-MM-dd$Breakfast". saveDietPlans splits on that '$' to get the date back.
                String tag = new SimpleDateFormat("yyyy-MM-dd").format(planDate)+"$Breakfast";
                saveDietPlans(tag, dietPlanEntities, () ->loadNextMeal(date));
            }

            // Runs as the SaveCallback for breakfast and simply moves the chain on to lunch with
            // the same date string.
            private void loadNextMeal(String date) {
                loadLunch(date);
            }
        });
    }

    private void loadLunch(String date) {
        // The second link, with the same date and "$Lunch" tag; its callback hands on to
        // loadSnacks.
        dietStore.loadPlans(date, "lunch_diet", new PlanLoadCallback() {
            @Override
            public void onPlansLoaded(List<DietAndExercisePlan> dietPlanEntities) {
                String tag = new SimpleDateFormat("yyyy-MM-dd").format(planDate)+"$Lunch";
                saveDietPlans(tag, dietPlanEntities, () -> loadNextMeal(date));
            }

            private void loadNextMeal(String date) {
                loadSnacks(date);
            }
        });
    }

    private void loadSnacks(String date) {
        // The diet type key is "snacs_diet" and the tag suffix is "$Snacs". These match the key
        // used by addSnackPlan and by the delete in refreshMeal.
        dietStore.loadPlans(date, "snacs_diet", new PlanLoadCallback() {
            @Override
            public void onPlansLoaded(List<DietAndExercisePlan> dietPlanEntities) {
                String tag = new SimpleDateFormat("yyyy-MM-dd").format(planDate)+"$Snacs";
                saveDietPlans(tag, dietPlanEntities, () ->loadNextMeal(date));
            }

            private void loadNextMeal(String date) {
                loadDinner(date);
            }
        });
    }

    private void loadDinner(String date) {
        // The final link: its SaveCallback is empty, so the chain stops once dinner's foods are
        // saved.
        dietStore.loadPlans(date, "dinner_diet", new PlanLoadCallback() {

            @Override
            public void onPlansLoaded(List<DietAndExercisePlan> dietPlanEntities) {
                String tag = new SimpleDateFormat("yyyy-MM-dd").format(planDate)+"$Dinner";
                saveDietPlans(tag, dietPlanEntities, () -> {});
            }
        });
    }

    /**
     * Converts one meal's plans into FoodDetail records. A plan without a FoodDetail gets a new
     * one built from its custom food and hints. Otherwise the plan's own FoodDetail object is
     * reused, so the tag, date, week and month set below are written onto that object too.
     */
    private void saveDietPlans(String tag,
                               List<DietAndExercisePlan> dietPlanEntities,
                               SaveCallback callback) {

        List<FoodDetail> foodDetailList = new ArrayList<>();

        // An empty plan list still reaches the callback and saveFoods, so the chain goes on to the
        // next meal with an empty save.
        for (int i = 0; i < dietPlanEntities.size(); i++) {

            DietAndExercisePlan item = dietPlanEntities.get(i);
            FoodDetail foodDetail = new FoodDetail();
            if (item.getFoodDetail() == null) {
                foodDetail.setCustomFood(item.getCustomFood());
                foodDetail.setHits(item.getHints());
            } else {
                foodDetail = item.getFoodDetail();
            }

            // Added to the list before its fields are filled; this works because the list holds
            // the same object that the following setters change.
            foodDetailList.add(foodDetail);
            foodDetail.setTag(tag);

            // String.split takes a regular expression, where a bare '$' means end of input, so it
            // is escaped. Only tagParts[0], the date part, is used afterwards.
            String[] tagParts = tag.split("\\$");
            // When hits are present, their numberplate is copied as text into newdata. The
            // add*Plan methods set it to "1" for plans they create.
            if (foodDetail.getHits() != null) {
                foodDetail.setNewdata(String.valueOf(foodDetail.getHits().numberplate));
            }

            foodDetail.setDate(tagParts[0]);

            // Parses back the date part, which was formatted with this same pattern. CalendarUtils
            // then derives the week and month labels, and both stay unset if the parse throws.
            try {
                SimpleDateFormat sdf =
                        new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(tagParts[0]);

                String weekLabel =
                        CalendarUtils.getWeekLabelForDate(date);

                String monthLabel =
                        CalendarUtils.formatMonthYear(date);

                foodDetail.setWeek(weekLabel);
                foodDetail.setMonth(monthLabel);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The callback runs before saveFoods. The next meal's loadPlans call is therefore made
        // before this meal's foods are handed over. Whether the two overlap depends on whether
        // loadPlans answers asynchronously.
        callback.onComplete();
        planSaver.saveFoods(foodDetailList);
    }

    /**
     * Stores the caller's state and fetches recipes only when breakfastRecipes is empty.
     * initialize never sets initialLoad back to true, so the fetch result is only cached unless an
     * earlier reloadPlan or generateMealPlan cleared the flag. In that case all four meals are
     * inserted.
     */
    public void initialize(Activity ac, String date, DietPlanDao repo,
                           RecipesPresenter presenter, ConditionInfoProvider listener) {

        this.listener = listener;
        selectedDate = date;
        repository = repo;
        activity = ac;
        this.presenter = presenter;

        if (breakfastRecipes.size() == 0) {

            String db;

            // The nation preference is compared in lower case, so "India" in any casing selects
            // the Indian collection.
            if (AppPrefs.getString("nation", "").toLowerCase().equals("india")) {
                maxIngredients = 20;
                db = "recipe_data_healthy_diet_indian";
            } else {
                db = "recipe_data_healthy_diet";
            }

            // normalizeMealDiet leaves "PCOS/PCOD" and "High Cholesterol" unchanged, so the checks
            // below see the stored labels.
            String mealDiet = normalizeMealDiet(AppPrefs.getString("meal_diet", ""));

            // These two labels replace the collection chosen by nation, whatever the nation
            // preference holds.
            if (mealDiet.equals("PCOS/PCOD")) {
                db = "pcos_indian";
            } else if (mealDiet.equals("High Cholesterol")) {
                db = "ch_indian";
            }

            // For the two condition collections every document is read with no query_array filter.
            // Other labels go through the array-contains query in the else branch.
            if (mealDiet.equals("PCOS/PCOD") || mealDiet.equals("High Cholesterol")) {

                FirebaseFirestore.getInstance()
                        .collection(db)
                        .get()
                        .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
                            @Override
                            public void onSuccess(QuerySnapshot snapshot) {

                                // toObjects maps each document to a RecipeHitsDetail. Each one is
                                // then wrapped in a RecipeHitsForFragment, the type that
                                // categorizeRecipes and the add*Plan methods work on.
                                List<RecipeHitsDetail> recipes =
                                        snapshot.toObjects(RecipeHitsDetail.class);

                                List<RecipeHitsForFragment> finalRecipes =
                                        new ArrayList<>();

                                for (int i = 0; i < recipes.size(); i++) {

                                    RecipeHitsForFragment r =
                                            new com.jalrorex.healthydiet.model.RecipeHitsForFragment();

                                    r.setRecipe(recipes.get(i));

                                    finalRecipes.add(r);
                                }

                                // Passed with autogenerate false and no type. With initialLoad
                                // true this only caches and notifies; otherwise all four meals are
                                // inserted when every list has entries.
                                categorizeRecipes(finalRecipes, false, ""); // No activity
                            }
                        })
                        .addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                // The listener is still told the recipes are ready on failure. The
                                // lists stay empty, so the next initialize call fetches again.
                                System.out.println("error");
                                listener.onRecipesReady();
                            }
                        });

            } else {

                // Keeps documents whose query_array contains the lower-cased label. For example,
                // "High Protein" becomes "High-Protein" through normalizeMealDiet and is queried
                // as "high-protein".
                FirebaseFirestore.getInstance()
                        .collection(db)
                        .whereArrayContains("query_array", mealDiet.toLowerCase())
                        .get()
                        .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
                            @Override
                            public void onSuccess(QuerySnapshot snapshot) {

                                List<RecipeHitsDetail> recipes =
                                        snapshot.toObjects(RecipeHitsDetail.class);

                                List<RecipeHitsForFragment> finalRecipes =
                                        new ArrayList<>();

                                for (int i = 0; i < recipes.size(); i++) {

                                    RecipeHitsForFragment r =
                                            new com.jalrorex.healthydiet.model.RecipeHitsForFragment();

                                    r.setRecipe(recipes.get(i));

                                    finalRecipes.add(r);
                                }

                                categorizeRecipes(finalRecipes, false, ""); // No activity
                            }
                        })
                        .addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                System.out.println("error");
                                listener.onRecipesReady();
                            }
                        });
            }

        } else {
            // The lists are already filled, so no query runs and the listener is notified at once.
            listener.onRecipesReady();
        }
    }

    // Maps the stored diet label to the tag used in the recipe query
    private String normalizeMealDiet(String raw) {

        // Matches are exact and case-sensitive, and each check sees the result of the ones before
        // it. Unmatched labels pass through unchanged. For example, "Keto Strict(Low Carb)"
        // becomes "Keto-Friendly" and "Keto Easy(Low Carb)" becomes "Low-Carb".
        if (raw.equals("High Protein")) raw = "High-Protein";
        if (raw.equals("Low Carb")) raw = "Low-Carb";
        if (raw.equals("Low-Sugar")) raw = "Sugar-Conscious";

        if (raw.equals("Keto Easy(Low Carb)")) raw = "Low-Carb";
        if (raw.equals("Keto Medium(Low Carb)")) raw = "Low-Carb";
        if (raw.equals("Keto Strict(Low Carb)")) raw = "Keto-Friendly";

        return raw;
    }

    /**
     * Sorts recipes for initialize and reloadPlan. Only lunch is filtered by calories here;
     * breakfast and snack are sorted by meal type alone. Empty breakfast or snack lists fall back
     * to each other before any pick is made.
     */
    private void categorizeRecipes(
            List<RecipeHitsForFragment> relist,
            boolean autogenerate,
            String type
    ) {

        int totalCalorie = Prefs.getDailyCalorieValue(activity);
        // Lunch recipes must exceed a quarter of the daily calories minus 150. For example, a 2000
        // daily value gives 500 - 150 = 350, so lunch needs getCalories() above 350. A daily value
        // of 1400 or 3200 sets the floor to 0 instead.
        int minCalorie = (totalCalorie / 4) - 150;

        if (totalCalorie < 1500 || totalCalorie > 3000) {
            minCalorie = 0;
        }

        for (int i = 0; i < relist.size(); i++) {

            RecipeHitsForFragment hit = relist.get(i);

            // Only the first mealType entry is inspected, so a non-null mealType must hold at
            // least one entry. A recipe may match several of the checks below and land in more
            // than one list.
            if (hit.getRecipe().mealType != null &&
                    (hit.getRecipe().mealType.get(0).contains("breakfast") ||
                            hit.getRecipe().mealType.get(0).contains("teatime"))) {

                breakfastRecipes.add(hit);
            }

            // is_snack is a string and counts only when it equals "true" exactly. It is checked
            // only when mealType is non-null.
            if (hit.getRecipe().mealType != null &&
                    (hit.getRecipe().mealType.get(0).contains("snack") ||
                            hit.getRecipe().mealType.get(0).contains("teatime") ||
                            (hit.getRecipe().is_snack != null &&
                                    hit.getRecipe().is_snack.equals("true")))) {

                snackRecipes.add(hit);
            }

            // This calorie floor is the only filter that applies to lunch here; there is no
            // ingredient limit.
            if (hit.getRecipe().mealType != null &&
                    hit.getRecipe().mealType.get(0).contains("lunch") &&
                    hit.getRecipe().getCalories() > minCalorie) {

                lunchRecipes.add(hit);
            }
        }

        // The fallbacks run in this order. An empty breakfast list takes the snacks, and then an
        // empty snack list takes the breakfast list. If both were empty they stay empty, and lunch
        // has no fallback.
        if (breakfastRecipes.size() == 0) {
            breakfastRecipes.addAll(snackRecipes);
        }

        Collections.shuffle(breakfastRecipes);

        if (snackRecipes.size() == 0) {
            snackRecipes.addAll(breakfastRecipes);
        }

        Collections.shuffle(snackRecipes);
        Collections.shuffle(lunchRecipes);
        Collections.shuffle(lunchRecipes);

        // With initialLoad set, sorting ends here, and nothing is inserted until the flag has been
        // cleared by reloadPlan or generateMealPlan.
        if (initialLoad) {
            listener.onRecipesReady();
            return;
        }

        // The type is matched by lower-cased substring: "breakfast", "lunch", "sna" and "dinner".
        // "Snacks" and "snacs" both match "sna", and one type string can trigger several meals.
        if (autogenerate) {

            if (type.toLowerCase().contains("breakfast") && breakfastRecipes.size() > 0) {
                addBreakfastPlan(
                        breakfastRecipes.get(
                                new Random().nextInt(breakfastRecipes.size())
                        )
                );
            }

            if (type.toLowerCase().contains("lunch") && lunchRecipes.size() > 0) {
                addLunchPlan(
                        lunchRecipes.get(
                                new Random().nextInt(lunchRecipes.size())
                        )
                );
            }

            if (type.toLowerCase().contains("sna") && snackRecipes.size() > 0) {
                addSnackPlan(
                        snackRecipes.get(
                                new Random().nextInt(snackRecipes.size())
                        )
                );
            }

            // Dinner is drawn from the lunch list, independently of the lunch pick above.
            if (type.toLowerCase().contains("dinner") && lunchRecipes.size() > 0) {
                addDinnerPlan(
                        lunchRecipes.get(
                                new Random().nextInt(lunchRecipes.size())
                        )
                );
            }

        } else {

            // Without autogenerate, all four meals are inserted together only when all three lists
            // have entries. If any list is empty, nothing is inserted and the listener is not
            // called.
            if (breakfastRecipes.size() > 0 &&
                    lunchRecipes.size() > 0 &&
                    snackRecipes.size() > 0) {

                System.out.println("Sizes breakfast " + breakfastRecipes.size() +
                        " lunch " + lunchRecipes.size() +
                        " snacs " + snackRecipes.size());

                addBreakfastPlan(
                        breakfastRecipes.get(
                                new Random().nextInt(breakfastRecipes.size())
                        )
                );

                addLunchPlan(
                        lunchRecipes.get(
                                new Random().nextInt(lunchRecipes.size())
                        )
                );

                addSnackPlan(
                        snackRecipes.get(
                                new Random().nextInt(snackRecipes.size())
                        )
                );

                addDinnerPlan(
                        lunchRecipes.get(
                                new Random().nextInt(lunchRecipes.size())
                        )
                );
            }
        }
    }

    /**
     * The activity argument is not passed on. distributeRecipes reads the activity field, which
     * generateMealPlan has already set to the same object.
     */
    private void distributeRecipesWithActivity(Activity activity, List<RecipeHitsForFragment> relist,boolean autogenerate,String whichMeal) {

        distributeRecipes(relist,autogenerate,whichMeal);

    }


    /**
     * Sorts recipes for generateMealPlan using per-serving calories around a quarter of the daily
     * value. Breakfast and lunch have windows and ingredient limits that depend on the macro
     * indexes; snacks are unfiltered. Unlike categorizeRecipes, empty lists do not fall back to
     * each other.
     */
    private void distributeRecipes(
            List<RecipeHitsForFragment> relist,
            boolean autogenerate,
            String type
    ) {

        int totalCalorie = Prefs.getDailyCalorieValue(activity);
        // Integer division truncates. For example, 2000 gives 500, so the window below is calorie
        // > 400 and calorie <= 650.
        int oneFouth = totalCalorie / 4;

        int maxCalorie = oneFouth + 150;
        int minCalorie = oneFouth - 100;

        int MacrosIndex = Prefs.getMacrosIndex(activity);
        // Stays -1 unless the macro index is 6, and -1 matches none of the index checks below.
        int MacrosMealIndex = -1;

        if (Prefs.getMacrosIndex(activity) == 6) {
            MacrosMealIndex = Prefs.getMacrosDietIndex(activity);
        }

        for (int i = 0; i < relist.size(); i++) {

            RecipeHitsForFragment hit = relist.get(i);

            int calorie = 0;

            // ✅ BREAKFAST
            if (hit.getRecipe().mealType != null &&
                    (hit.getRecipe().mealType.get(0).contains("breakfast") ||
                            hit.getRecipe().mealType.get(0).contains("teatime"))) {

                // Per-serving calories: the cast binds before the division, so the energy quantity
                // is truncated first, then divided by yield and truncated again. For example,
                // 1234.7 with yield 4 gives 1234 / 4 = 308.
                calorie = (int) ((int) hit.getRecipe()
                        .getTotalNutrients()
                        .getEnergy()
                        .getQuantity() /
                        hit.getRecipe().yield);

                System.out.println("OneFouth = " + maxCalorie +
                        " minus " + minCalorie +
                        " calories " + calorie);

                // && binds tighter than ||, so the condition is either a calorie inside the window
                // or one of the macro indexes 2 to 5.
                if (calorie > minCalorie && calorie <= maxCalorie ||
                        MacrosIndex == 2 ||
                        MacrosMealIndex == 2 ||
                        MacrosIndex == 3 ||
                        MacrosMealIndex == 3 ||
                        MacrosIndex == 4 ||
                        MacrosMealIndex == 4 ||
                        MacrosIndex == 5 ||
                        MacrosMealIndex == 5) {

                    // For macro indexes 2 to 5 the window is ignored, but a serving must exceed
                    // 150 calories and stay within the ingredient limit.
                    if (MacrosIndex == 2 ||
                            MacrosMealIndex == 2 ||
                            MacrosIndex == 3 ||
                            MacrosMealIndex == 3 ||
                            MacrosIndex == 4 ||
                            MacrosMealIndex == 4 ||
                            MacrosIndex == 5 ||
                            MacrosMealIndex == 5) {

                        if (calorie > 150 &&
                                hit.getRecipe().ingredients.size() <= maxIngredients) {

                            breakfastRecipes.add(hit);
                        }

                    } else {

                        // Reached only for a calorie inside the window, where just the ingredient
                        // limit still applies.
                        if (hit.getRecipe().ingredients.size() <= maxIngredients) {
                            breakfastRecipes.add(hit);
                        }
                    }
                }
            }

            // ✅ SNACK
            if (hit.getRecipe().mealType != null &&
                    (hit.getRecipe().mealType.get(0).contains("snack") ||
                            hit.getRecipe().mealType.get(0).contains("teatime") ||
                            (hit.getRecipe().is_snack != null &&
                                    hit.getRecipe().is_snack.equals("true")))) {

                // Snacks take no calorie or ingredient check here, only the meal-type or is_snack
                // test.
                snackRecipes.add(hit);
            }

            // ✅ LUNCH
            if (hit.getRecipe().mealType != null &&
                    hit.getRecipe().mealType.get(0).contains("lunch")) {

                // Recomputed for lunch in the same way as for breakfast. calorie is reset to 0 for
                // each recipe, so no value carries over between recipes.
                calorie = (int) ((int) hit.getRecipe()
                        .getTotalNutrients()
                        .getEnergy()
                        .getQuantity() /
                        hit.getRecipe().yield);

                // For lunch only macro index 2 bypasses the window and requires more than 300 per
                // serving. Indexes 3 to 5 use the window like the default, whereas at breakfast
                // they bypassed it.
                if (calorie > minCalorie && calorie <= maxCalorie ||
                        MacrosIndex == 2 || MacrosMealIndex == 2) {

                    if (MacrosIndex == 2 || MacrosMealIndex == 2) {

                        if (calorie > 300 &&
                                hit.getRecipe().ingredients.size() <= maxIngredients) {

                            lunchRecipes.add(hit);
                        }

                    } else {

                        if (hit.getRecipe().ingredients.size() <= maxIngredients) {
                            lunchRecipes.add(hit);
                        }
                    }
                }
            }
        }

        // Shuffle
        Collections.shuffle(breakfastRecipes);
        Collections.shuffle(snackRecipes);
        Collections.shuffle(lunchRecipes);
        Collections.shuffle(lunchRecipes);

        // generateMealPlan clears initialLoad before its fetch starts, so the callback reaching
        // this point normally goes on to the picks below.
        if (initialLoad) {

            listener.onRecipesReady();

            return;
        }

        // ✅ AUTO GENERATE
        if (autogenerate) {

            // whichMeal is matched by lower-cased substring, and each matching meal gets one
            // random pick when its list is non-empty.
            if (type.toLowerCase().contains("breakfast")) {
                if (breakfastRecipes.size() > 0) {
                    addBreakfastPlan(
                            breakfastRecipes.get(
                                    new Random().nextInt(breakfastRecipes.size())
                            )
                    );
                }
            }

            if (type.toLowerCase().contains("lunch")) {
                if (lunchRecipes.size() > 0) {
                    addLunchPlan(
                            lunchRecipes.get(
                                    new Random().nextInt(lunchRecipes.size())
                            )
                    );
                }
            }

            if (type.toLowerCase().contains("sna")) {
                if (snackRecipes.size() > 0) {
                    addSnackPlan(
                            snackRecipes.get(
                                    new Random().nextInt(snackRecipes.size())
                            )
                    );
                }
            }

            if (type.toLowerCase().contains("dinner")) {
                if (lunchRecipes.size() > 0) {
                    addDinnerPlan(
                            lunchRecipes.get(
                                    new Random().nextInt(lunchRecipes.size())
                            )
                    );
                }
            }

        } else {

            // Without autogenerate, all four meals are inserted together only when breakfast,
            // lunch and snack lists all have entries.
            if (breakfastRecipes.size() > 0 &&
                    lunchRecipes.size() > 0 &&
                    snackRecipes.size() > 0) {

                System.out.println("Sizes breakfast " + breakfastRecipes.size() +
                        " lunch " + lunchRecipes.size() +
                        " snacs " + snackRecipes.size());

                addBreakfastPlan(breakfastRecipes.get(new Random().nextInt(breakfastRecipes.size())));
                addLunchPlan(lunchRecipes.get(new Random().nextInt(lunchRecipes.size())));
                addSnackPlan(snackRecipes.get(new Random().nextInt(snackRecipes.size())));
                addDinnerPlan(lunchRecipes.get(new Random().nextInt(lunchRecipes.size())));
            }
        }
    }
    /**
     * Turns a fetched recipe into a stored breakfast plan. A Gson round trip copies the hit into
     * Hits and the recipe into RecipeResponseNew, so only fields whose JSON names match between
     * the two model pairs carry over. The insert runs on an io thread and this method returns
     * before it finishes.
     */
    private void addBreakfastPlan(com.jalrorex.healthydiet.model.RecipeHitsForFragment hit) {

        Gson gson = new Gson();

        String json = gson.toJson(hit);
        String recipeJson = gson.toJson(hit.recipe);

        RecipeResponseNew recipeResponseNew =
                gson.fromJson(recipeJson, RecipeResponseNew.class);

        Hits hits = gson.fromJson(json, Hits.class);

        hits.setRecipe(recipeResponseNew);
        hits.setFactor(1f);
        // saveDietPlans later copies this numberplate into FoodDetail's newdata.
        hits.numberplate = "1";

        DietAndExercisePlan plan = new DietAndExercisePlan();
        plan.setHints(hits);
        plan.setSelecteddate(selectedDate);
        plan.setDietType("breakfast_diet");

        // subscribeOn(io) runs repository.insert off the calling thread; observeOn(main) only
        // delivers to the empty subscriber. The new row id is discarded, and an insert failure
        // ends in the empty onError without being reported further.
        rx.Observable.fromCallable(new Callable<Long>() {
                    @Override
                    public Long call() throws Exception {
                        return repository.insert(plan);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new rx.Subscriber<Long>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Long id) {
                            }
                        }
                );
    }


    /**
     * Same conversion and background insert as addBreakfastPlan, stored with diet type
     * "lunch_diet".
     */
    private void addLunchPlan(com.jalrorex.healthydiet.model.RecipeHitsForFragment hit) {

        Gson gson = new Gson();

        String json = gson.toJson(hit);
        String recipeJson = gson.toJson(hit.recipe);

        RecipeResponseNew recipeResponseNew =
                gson.fromJson(recipeJson, RecipeResponseNew.class);

        Hits hits = gson.fromJson(json, Hits.class);

        hits.setRecipe(recipeResponseNew);
        hits.setFactor(1f);
        hits.numberplate = "1";

        DietAndExercisePlan plan = new DietAndExercisePlan();
        plan.setHints(hits);
        plan.setSelecteddate(selectedDate);
        plan.setDietType("lunch_diet");

        rx.Observable.fromCallable(new Callable<Long>() {
                    @Override
                    public Long call() throws Exception {
                        return repository.insert(plan);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new rx.Subscriber<Long>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Long id) {
                            }
                        }
                );
    }

    /**
     * Same conversion and background insert as addBreakfastPlan, stored under the snack diet type.
     */
    private void addSnackPlan(
            com.jalrorex.healthydiet.model.RecipeHitsForFragment hit
    ) {

        Gson gson = new Gson();

        String json = gson.toJson(hit);
        String recipeJson = gson.toJson(hit.recipe);

        RecipeResponseNew recipeResponseNew =
                gson.fromJson(recipeJson, RecipeResponseNew.class);

        Hits hits = gson.fromJson(json, Hits.class);

        hits.setRecipe(recipeResponseNew);
        hits.setFactor(1f);
        hits.numberplate = "1";

        DietAndExercisePlan plan = new DietAndExercisePlan();
        plan.setHints(hits);
        plan.setSelecteddate(selectedDate);
        // Spelled "snacs_diet" to match loadSnacks and the delete in refreshMeal.
        plan.setDietType("snacs_diet");

        rx.Observable.fromCallable(new Callable<Long>() {
                    @Override
                    public Long call() throws Exception {
                        return repository.insert(plan);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new rx.Subscriber<Long>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Long id) {
                            }
                        }
                );
    }

    /**
     * Same conversion and background insert as addBreakfastPlan, stored as "dinner_diet". Every
     * caller in this class passes a recipe from the lunch list.
     */
    private void addDinnerPlan(
            com.jalrorex.healthydiet.model.RecipeHitsForFragment hit
    ) {

        Gson gson = new Gson();

        String json = gson.toJson(hit);
        String recipeJson = gson.toJson(hit.recipe);

        RecipeResponseNew recipeResponseNew =
                gson.fromJson(recipeJson, RecipeResponseNew.class);

        Hits hits = gson.fromJson(json, Hits.class);

        hits.setRecipe(recipeResponseNew);
        hits.setFactor(1f);
        hits.numberplate = "1";

        DietAndExercisePlan plan = new DietAndExercisePlan();
        plan.setHints(hits);
        plan.setSelecteddate(selectedDate);
        plan.setDietType("dinner_diet");

        rx.Observable.fromCallable(new Callable<Long>() {
                    @Override
                    public Long call() throws Exception {
                        return repository.insert(plan);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new rx.Subscriber<Long>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Long id) {
                            }
                        }
                );
    }


    /**
     * For each meal whose name appears in whichMeal as a lower-cased substring, deletes that
     * date's rows of that diet type and then adds one new pick. If the meal's list is empty, it
     * defers to generateMealPlan. The deletes run on the calling thread; the pick's insert then
     * runs on an io thread.
     */
    public void refreshMeal(
            Activity ac,
            String date,
            String whichMeal,
            DietPlanDao repo
    ) {

        repository = repo;
        selectedDate = date;

        if (whichMeal.toLowerCase().contains("breakfast")) {

            rx.Observable.fromCallable(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    // The deleted-row count is returned but ignored.
                    return repository.deleteByDateAndType(
                            date,
                            "breakfast_diet"
                    );
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    // The delete runs before the new pick is inserted, as for the other meals; on
                    // an io thread it raced the insert and could remove the new breakfast too.
                    .subscribeOn(Schedulers.immediate())
                    .subscribe(new rx.Subscriber<Integer>() {

                        @Override
                        public void onNext(Integer count) {
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });

            // generateMealPlan fetches only when breakfastRecipes is empty. Otherwise it picks
            // from the current lists and skips any that are empty.
            if (breakfastRecipes.size() == 0) {

                generateMealPlan(
                        ac,
                        date,
                        repo,
                        whichMeal
                );

            } else {
                pickRandomBreakfast();
            }
        }

        if (whichMeal.toLowerCase().contains("lunch")) {

            // A direct, synchronous delete on the calling thread, finished before pickRandomLunch
            // starts its insert.
            repository.deleteByDateAndType(date, "lunch_diet");

            if (lunchRecipes.size() == 0) {

                generateMealPlan(
                        ac,
                        date,
                        repo,
                        whichMeal
                );

            } else {
                pickRandomLunch();
            }
        }

        if (whichMeal.toLowerCase().contains("sna")) {

            // Removes the "snacs_diet" rows, the same key addSnackPlan writes.
            repository.deleteByDateAndType(date, "snacs_diet");

            if (snackRecipes.size() == 0) {

                generateMealPlan(
                        ac,
                        date,
                        repo,
                        whichMeal
                );

            } else {
                pickRandomSnack();
            }
        }

        // Dinner is refreshed from the lunch list, so the size check below is on lunchRecipes.
        if (whichMeal.toLowerCase().contains("dinner")) {

            repository.deleteByDateAndType(date, "dinner_diet");

            if (lunchRecipes.size() == 0) {

                generateMealPlan(
                        ac,
                        date,
                        repo,
                        whichMeal
                );

            } else {
                pickRandomDinner();
            }
        }
    }

    /**
     * The list must be non-empty, because Random.nextInt(0) throws IllegalArgumentException.
     * refreshMeal checks the size before calling.
     */
    private void pickRandomBreakfast() {
        addBreakfastPlan(
                breakfastRecipes.get(
                        new Random()
                                .nextInt(breakfastRecipes.size())
                )
        );
    }

    /**
     * Same rule: lunchRecipes must be non-empty.
     */
    private void pickRandomLunch() {
        addLunchPlan(
                lunchRecipes.get(
                        new Random()
                                .nextInt(lunchRecipes.size())
                )
        );
    }

    /**
     * Same rule: snackRecipes must be non-empty.
     */
    private void pickRandomSnack() {
        addSnackPlan(
                snackRecipes.get(
                        new Random()
                                .nextInt(snackRecipes.size())
                )
        );
    }

    /**
     * Picks dinner from lunchRecipes, which must be non-empty.
     */
    private void pickRandomDinner() {
        addDinnerPlan(
                lunchRecipes.get(
                        new Random()
                                .nextInt(lunchRecipes.size())
                )
        );
    }

    /**
     * Clears initialLoad, so a fetch here inserts all four meals once every list has entries. With
     * filled lists it reshuffles and inserts four meals at once. Existing rows are not deleted
     * first. Unlike initialize, the label is not normalized, a failure does not notify the
     * listener, and the India branch leaves maxIngredients alone.
     */
    public void reloadPlan(
            Activity ac,
            String date,
            DietPlanDao repo,
            RecipesPresenter presenter
    ) {
        initialLoad = false;

        selectedDate = date;
        repository = repo;
        activity = ac;
        this.presenter = presenter;

        if (breakfastRecipes.size() == 0) {

            String db;

            if (AppPrefs.getString("nation", "").toLowerCase().equals("india")) {
                db = "recipe_data_healthy_diet_indian";
            } else {
                db = "recipe_data_healthy_diet";
            }

            // Used as stored, so "High Protein" is queried as "high protein" rather than
            // "high-protein" as in initialize.
            String mealDiet = AppPrefs.getString("meal_diet", "");

            if (mealDiet.equals("PCOS/PCOD")) {
                db = "pcos_indian";
            } else if (mealDiet.equals("High Cholesterol")) {
                db = "ch_indian";
            }

            if (mealDiet.equals("PCOS/PCOD") ||
                    mealDiet.equals("High Cholesterol")) {

                FirebaseFirestore.getInstance()
                        .collection(db)
                        .get()
                        .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
                            @Override
                            public void onSuccess(QuerySnapshot snapshot) {

                                List<RecipeHitsDetail> list =
                                        snapshot.toObjects(RecipeHitsDetail.class);

                                List<RecipeHitsForFragment> finalList =
                                        new ArrayList<>();

                                for (int i = 0; i < list.size(); i++) {
                                    RecipeHitsForFragment r =
                                            new com.jalrorex.healthydiet.model.RecipeHitsForFragment();
                                    r.setRecipe(list.get(i));
                                    finalList.add(r);
                                }

                                // initialLoad is already false here, so categorizeRecipes goes on
                                // to insert plans rather than only caching.
                                categorizeRecipes(finalList, false, "");
                            }
                        })
                        .addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                // On failure nothing is inserted, the lists stay empty and the
                                // listener is not called.
                                System.out.println("error");
                            }
                        });

            } else {

                FirebaseFirestore.getInstance()
                        .collection(db)
                        .whereArrayContains("query_array", mealDiet.toLowerCase())
                        .get()
                        .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
                            @Override
                            public void onSuccess(QuerySnapshot snapshot) {

                                List<RecipeHitsDetail> list =
                                        snapshot.toObjects(RecipeHitsDetail.class);

                                List<RecipeHitsForFragment> finalList =
                                        new ArrayList<>();

                                for (int i = 0; i < list.size(); i++) {
                                    RecipeHitsForFragment r =
                                            new com.jalrorex.healthydiet.model.RecipeHitsForFragment();
                                    r.setRecipe(list.get(i));
                                    finalList.add(r);
                                }

                                categorizeRecipes(finalList, false, "");
                            }
                        })
                        .addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                System.out.println("error");
                            }
                        });
            }

        } else {

            // Shuffle
            Collections.shuffle(breakfastRecipes);
            Collections.shuffle(snackRecipes);
            Collections.shuffle(lunchRecipes);
            Collections.shuffle(lunchRecipes);

            // As in categorizeRecipes, the four meals are inserted only when all three lists have
            // entries.
            if (breakfastRecipes.size() > 0 &&
                    lunchRecipes.size() > 0 &&
                    snackRecipes.size() > 0) {

                addBreakfastPlan(
                        breakfastRecipes.get(
                                new Random().nextInt(breakfastRecipes.size())
                        )
                );

                addLunchPlan(
                        lunchRecipes.get(
                                new Random().nextInt(lunchRecipes.size())
                        )
                );

                addSnackPlan(
                        snackRecipes.get(
                                new Random().nextInt(snackRecipes.size())
                        )
                );

                addDinnerPlan(
                        lunchRecipes.get(
                                new Random().nextInt(lunchRecipes.size())
                        )
                );
            }
        }
    }

    /**
     * Clears initialLoad and picks only the meals named in whichMeal. The query label comes from
     * the macro index, not the meal_diet preference. The collection depends on nation alone, so
     * the PCOS and cholesterol collections are never queried here. A fetch goes through
     * distributeRecipes with autogenerate true.
     */
    public void generateMealPlan(
            Activity ac,
            String date,
            DietPlanDao repo,
            String whichMeal
    ) {
        initialLoad = false;
        selectedDate = date;
        repository = repo;
        activity = ac;

        if (breakfastRecipes.size() == 0) {

            int macroIndex = Prefs.getMacrosIndex(ac);
            String mealDiet;

            // Macro index 0 and any unlisted index map to "Balanced", 2 to "High-Protein", and 3,
            // 4 or 5 to "Low-Carb". Each label is lower-cased for the array-contains query.
            if (macroIndex == 0) {
                mealDiet = "Balanced";
            } else if (macroIndex == 2) {
                mealDiet = "High-Protein";
            } else if (macroIndex == 3
                    || macroIndex == 4
                    || macroIndex == 5) {
                mealDiet = "Low-Carb";
            } else {
                mealDiet = "Balanced";
            }

            String db;

            if (AppPrefs.getString("nation", "").toLowerCase().equals("india")) {
                maxIngredients = 20;
                db = "recipe_data_healthy_diet_indian";
            } else {
                db = "recipe_data_healthy_diet";
            }

            FirebaseFirestore.getInstance()
                    .collection(db)
                    .whereArrayContains("query_array", mealDiet.toLowerCase())
                    .get()
                    .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot snapshot) {

                            List<RecipeHitsDetail> list =
                                    snapshot.toObjects(RecipeHitsDetail.class);

                            List<RecipeHitsForFragment> finalList =
                                    new ArrayList<>();

                            for (int i = 0; i < list.size(); i++) {

                                RecipeHitsForFragment r =
                                        new com.jalrorex.healthydiet.model.RecipeHitsForFragment();

                                r.setRecipe(list.get(i));
                                finalList.add(r);
                            }

                            // The activity and the requested meal are passed on; autogenerate true
                            // makes distributeRecipes insert only the meals named in whichMeal.
                            distributeRecipesWithActivity(
                                    ac,
                                    finalList,
                                    true,
                                    whichMeal
                            );
                        }
                    })
                    .addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // On failure the lists stay empty, so the next call fetches again, and
                            // nothing is inserted for the requested meal.
                            System.out.println("error");
                        }
                    });

        } else {

            // Shuffle
            Collections.shuffle(breakfastRecipes);
            Collections.shuffle(snackRecipes);
            Collections.shuffle(lunchRecipes);
            Collections.shuffle(lunchRecipes);

            // One Random is shared by all picks in this branch, and each pick is guarded by its
            // list's size check.
            Random random = new Random();

            if (whichMeal.toLowerCase().contains("breakfast")) {
                if (breakfastRecipes.size() > 0) {
                    addBreakfastPlan(
                            breakfastRecipes.get(
                                    random.nextInt(breakfastRecipes.size())
                            )
                    );
                }
            }

            if (whichMeal.toLowerCase().contains("lunch")) {
                if (lunchRecipes.size() > 0) {
                    addLunchPlan(
                            lunchRecipes.get(
                                    random.nextInt(lunchRecipes.size())
                            )
                    );
                }
            }

            if (whichMeal.toLowerCase().contains("sna")) {
                if (snackRecipes.size() > 0) {
                    addSnackPlan(
                            snackRecipes.get(
                                    random.nextInt(snackRecipes.size())
                            )
                    );
                }
            }

            // Dinner again draws from lunchRecipes, so it is skipped when that list is empty, even
            // if other lists have entries.
            if (whichMeal.toLowerCase().contains("dinner")) {
                if (lunchRecipes.size() > 0) {
                    addDinnerPlan(
                            lunchRecipes.get(
                                    random.nextInt(lunchRecipes.size())
                            )
                    );
                }
            }
        }
    }

}
