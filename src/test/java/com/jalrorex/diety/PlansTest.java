package com.jalrorex.diety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.firestore.FirebaseFirestore;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.activities.MealPlanDietDetailActivity;
import com.jalrorex.healthydiet.activities.MealPlannerAnalysisActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.db.AppDatabase;
import com.jalrorex.healthydiet.fragments.DefaultPlanFragment;
import com.jalrorex.healthydiet.fragments.GroceryListActivity;
import com.jalrorex.healthydiet.fragments.MealPlanListFragment;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import prefs.AppPrefs;

/**
 * Meal planner and diet plans, dietitian and medical-condition programmes, through the app's own
 * screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    private final Context app = ApplicationProvider.getApplicationContext();

    @Before
    public void goal() {
        Screens.returningUser(app);
    }

    /** Runs the main looper (with time passing, for the screens' delayed steps) until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, Duration.ofMillis(50));
    }

    /** As above, moving the looper's clock by step each time (zero: background work finishes before any delayed step). */
    private static void await(BooleanSupplier condition, Duration step) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 6000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** A recipe of the planner's Firestore collection, with the fields the planner reads. */
    private static Map<String, Object> recipe(String label, String meal, double calories, String diet) {
        Map<String, Object> r = new HashMap<>();
        r.put("label", label);
        r.put("uri", "http://www.edamam.com/ontologies/edamam.owl#recipe_" + label.replace(' ', '_'));
        r.put("mealType", Arrays.asList(meal));
        r.put("calories", calories);
        r.put("yield", 1.0);
        r.put("totalWeight", 100.0);
        r.put("query_array", Arrays.asList(diet));
        Map<String, Object> nutrients = new HashMap<>();
        for (String n : new String[]{"protien", "fat", "carbs", "fiber"}) {
            Map<String, Object> q = new HashMap<>();
            q.put("quantity", 10.0);
            q.put("unit", "g");
            nutrients.put(n, q);
        }
        r.put("totalNutrients", nutrients);
        return r;
    }

    private static void seedBalancedRecipes() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("recipe_data_healthy_diet").add(recipe("Oat porridge", "breakfast", 400, "balanced"));
        db.collection("recipe_data_healthy_diet").add(recipe("Lentil curry", "lunch/dinner", 600, "balanced"));
        db.collection("recipe_data_healthy_diet").add(recipe("Apple with nuts", "snack", 200, "balanced"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(com.jalrorex.diety.R.id.container);
    }

    /**
     * J20: the main screen's planner path shows the overview, the diet list, the chosen diet's
     * detail with its recipes; starting the free Balanced plan opens the weekly planner, which
     * generates the week's meals for the calorie goal, replaces a meal, and opens the grocery list
     * (gated) and the analysis.
     */
    @Test
    public void mealPlannerCreatesWeekSwapsAMealAndOpensGroceryAndAnalysis() throws Exception {
        seedBalancedRecipes();
        Intent home = new Intent(app, NewMainActivity.class).putExtra("is_from_meal_diet", true);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Overview first; "create" marks it seen and opens the diet list.
        main.findViewById(com.jalrorex.diety.R.id.create_meal_plan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPrefs.getBoolean("overview_done", false));
        RecyclerView diets = main.findViewById(com.jalrorex.diety.R.id.diet_recyclerview);
        View balanced = row(diets, 0);
        assertTrue(texts(balanced, new ArrayList<>()).contains("Balanced"));
        balanced.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MealPlanDietDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The diet's detail lists its recipes from the store; Balanced is free to start.
        MealPlanDietDetailActivity dietDetail = Robolectric.buildActivity(MealPlanDietDetailActivity.class, detail).setup().get();
        RecyclerView typical = dietDetail.findViewById(com.jalrorex.diety.R.id.typical_recyclerview);
        await(() -> typical.getAdapter() != null && typical.getAdapter().getItemCount() == 3);
        dietDetail.findViewById(com.jalrorex.diety.R.id.start_plan_today).performClick();
        assertEquals("Balanced", AppPrefs.getString("meal_diet", ""));
        Intent planner = shadowOf(dietDetail).getNextStartedActivity();
        assertTrue(planner.getBooleanExtra("is_from_meal_diet", false));

        // The weekly planner: generate the week.
        NewMainActivity plannerHost = Robolectric.buildActivity(NewMainActivity.class, planner).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(plannerHost) instanceof MealPlanListFragment);
        plannerHost.findViewById(com.jalrorex.diety.R.id.view_result).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog generate = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        generate.findViewById(com.jalrorex.diety.R.id.delete).performClick();

        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        String today = new SimpleDateFormat("dd MMM yyyy").format(new Date());
        // The planner reloads the list after a fixed delay: the clock stands still until the week's rows are written.
        await(() -> db.dietPlanDao().getByDate(today).size() == 4, Duration.ZERO);
        List<String> meals = new ArrayList<>();
        for (DietAndExercisePlan p : db.dietPlanDao().getByDate(today)) meals.add(p.getDietType() + ":" + p.getHints().getRecipe().getLabel());
        assertTrue(meals.toString(), meals.contains("breakfast_diet:Oat porridge") && meals.contains("lunch_diet:Lentil curry")
                && meals.contains("snacs_diet:Apple with nuts") && meals.contains("dinner_diet:Lentil curry"));

        // The day's meals against the goal: 2000 kcal spread over the meals by their ratios.
        RecyclerView mealList = plannerHost.findViewById(com.jalrorex.diety.R.id.nutrient_recyclerview_for_meals);
        await(() -> mealList.getAdapter() != null && texts(row(mealList, 0), new ArrayList<>()).contains("400 calories added"));
        assertTrue(texts(row(mealList, 0), new ArrayList<>()).contains("600 calories recommended"));
        assertTrue(texts(row(mealList, 1), new ArrayList<>()).contains("600 calories added"));

        // Replace (swap) the breakfast: after the one-time explanation, the meal is generated anew.
        int oldBreakfast = breakfastOf(db, today).key;
        row(mealList, 0).findViewById(com.jalrorex.diety.R.id.analyze).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog replace = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        replace.findViewById(com.jalrorex.diety.R.id.got_it).performClick();
        await(() -> breakfastOf(db, today) != null && breakfastOf(db, today).key != oldBreakfast);
        assertEquals(4, db.dietPlanDao().getByDate(today).size());

        // The grocery list is for paying users: unpaid, the purchase page opens.
        plannerHost.findViewById(com.jalrorex.diety.R.id.meal_planner_analysis).performClick();
        assertEquals(BuyNowPageNonIndianActivity.class.getName(), shadowOf(plannerHost).getNextStartedActivity().getComponent().getClassName());
        Prefs.setIsAppPurchased(app, true);
        plannerHost.findViewById(com.jalrorex.diety.R.id.meal_planner_analysis).performClick();
        Intent grocery = shadowOf(plannerHost).getNextStartedActivity();
        assertEquals(GroceryListActivity.class.getName(), grocery.getComponent().getClassName());
        assertTrue(grocery.getStringExtra("dates").startsWith("["));

        // The day's analysis: the plan's nutrients against the goals.
        plannerHost.findViewById(com.jalrorex.diety.R.id.insights).performClick();
        Intent insights = shadowOf(plannerHost).getNextStartedActivity();
        assertEquals(MealPlannerAnalysisActivity.class.getName(), insights.getComponent().getClassName());
        // (Not made visible: Robolectric's spinner calls its listener for setSelection(-1), which a device does not.)
        MealPlannerAnalysisActivity analysis = Robolectric.buildActivity(MealPlannerAnalysisActivity.class, insights).create().start().postCreate(null).resume().get();
        // 400 + 600 + 200 + 600 kcal of the day's four meals against the 2000 kcal goal.
        await(() -> texts(analysis.findViewById(android.R.id.content), new ArrayList<>()).contains("1800/2000 Cals"));
        db.close();
    }

    /**
     * J20 (leaving): replacing a planned meal and leaving the planner before its delayed reload
     * leaves nothing to run against the closed screen.
     */
    @Test
    public void leavingPlannerRightAfterReplacingAMeal() throws Exception {
        String today = new SimpleDateFormat("dd MMM yyyy").format(new Date());
        DietAndExercisePlan porridge = plannedRecipe(today, "breakfast_diet", "{\"label\":\"Oat porridge\",\"uri\":\"http://www.edamam.com/ontologies/edamam.owl#recipe_Oat_porridge\",\"calories\":400,\"yield\":1,"
                + "\"totalNutrients\":{\"CHOCDF\":{\"quantity\":10},\"PROCNT\":{\"quantity\":10},\"FAT\":{\"quantity\":10}}}");
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        db.dietPlanDao().insert(porridge);
        db.close();
        AppPrefs.putBoolean("overview_done", true);
        AppPrefs.putString("meal_diet", "Balanced");

        org.robolectric.android.controller.ActivityController<NewMainActivity> planner = Robolectric.buildActivity(NewMainActivity.class,
                new Intent(app, NewMainActivity.class).putExtra("is_from_meal_diet", true)).setup();
        RecyclerView mealList = planner.get().findViewById(com.jalrorex.diety.R.id.nutrient_recyclerview_for_meals);
        await(() -> mealList.getAdapter() != null && texts(row(mealList, 0), new ArrayList<>()).contains("400 calories added"));
        row(mealList, 0).findViewById(com.jalrorex.diety.R.id.analyze).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).findViewById(com.jalrorex.diety.R.id.got_it).performClick();
        planner.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    /** J20 (planner macros): a recipe planned for two servings counts the macros of both, like its calories. */
    @Test
    public void plannerCountsMacrosOfEveryPlannedServing() throws Exception {
        String today = new SimpleDateFormat("dd MMM yyyy").format(new Date());
        DietAndExercisePlan stew = plannedRecipe(today, "lunch_diet", "{\"label\":\"Stew\",\"uri\":\"http://www.edamam.com/ontologies/edamam.owl#recipe_Stew\",\"calories\":800,\"yield\":2,"
                + "\"totalNutrients\":{\"PROCNT\":{\"quantity\":40}}}");
        stew.getHints().numberplate = "2";
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        db.dietPlanDao().insert(stew);
        db.close();
        AppPrefs.putBoolean("overview_done", true);
        AppPrefs.putString("meal_diet", "Balanced");

        NewMainActivity planner = Robolectric.buildActivity(NewMainActivity.class,
                new Intent(app, NewMainActivity.class).putExtra("is_from_meal_diet", true)).setup().get();
        RecyclerView totals = planner.findViewById(com.jalrorex.diety.R.id.nutrient_recyclerview_planner);
        // Two servings of 800 kcal and 40 g protein over a yield of 2.
        await(() -> totals.getAdapter() != null && texts(row(totals, 0), new ArrayList<>()).toString().contains("800/"));
        assertTrue(texts(row(totals, 1), new ArrayList<>()).toString(), texts(row(totals, 1), new ArrayList<>()).toString().contains("40/"));
    }

    /**
     * J20 (analysis figures): the day's analysis counts a planned recipe per serving, its calories
     * over its yield like its macros and fibre, and a saved meal's macros at its logged portion,
     * without scaling the entries before it.
     */
    @Test
    public void mealPlanAnalysisCountsRecipeServingsAndMealPortions() throws Exception {
        String today = new SimpleDateFormat("dd MMM yyyy").format(new Date());
        DietAndExercisePlan stew = plannedRecipe(today, "lunch_diet", "{\"label\":\"Stew\",\"uri\":\"http://www.edamam.com/ontologies/edamam.owl#recipe_Stew\",\"calories\":800,\"yield\":2,\"totalNutrients\":"
                + "{\"CHOCDF\":{\"quantity\":40},\"PROCNT\":{\"quantity\":40},\"FAT\":{\"quantity\":20},\"FIBTG\":{\"quantity\":10}}}");
        // A saved meal of 300 kcal, 30 g carbs, 20 g protein, 10 g fat, logged as two portions.
        com.jalrorex.healthydiet.model.meal.Meal bowl = new com.jalrorex.healthydiet.model.meal.Meal();
        bowl.calorie = 300;
        bowl.carb = 30;
        bowl.protein = 20;
        bowl.fat = 10;
        bowl.ratio = 2;
        bowl.foodDetailList = new ArrayList<>();
        com.jalrorex.healthydiet.model.FoodDetail logged = new com.jalrorex.healthydiet.model.FoodDetail();
        logged.setMeal(bowl);
        DietAndExercisePlan meal = new DietAndExercisePlan();
        meal.setSelecteddate(today);
        meal.setDietType("dinner_diet");
        meal.setFoodDetail(logged);
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        db.dietPlanDao().insert(stew);
        db.dietPlanDao().insert(meal);
        db.close();

        // The planner's "insights" button sends the shown day.
        Intent insights = new Intent(app, MealPlannerAnalysisActivity.class).putExtra("selected_date", today);
        MealPlannerAnalysisActivity analysis = Robolectric.buildActivity(MealPlannerAnalysisActivity.class, insights).create().start().postCreate(null).resume().get();
        // 800 / 2 + 300 * 2 kcal; carbs 40 / 2 + 30 * 2 g; protein 40 / 2 + 20 * 2 g; fibre 10 / 2 g.
        await(() -> texts(analysis.findViewById(android.R.id.content), new ArrayList<>()).contains("1000/2000 Cals"));
        assertTrue(((TextView) analysis.findViewById(com.jalrorex.diety.R.id.total_carbs)).getText().toString().startsWith("80/"));
        assertTrue(((TextView) analysis.findViewById(com.jalrorex.diety.R.id.total_protien)).getText().toString().startsWith("60/"));
        assertEquals("5 /35g", ((TextView) analysis.findViewById(com.jalrorex.diety.R.id.fiber)).getText().toString());
    }

    /** A recipe planned for the date's meal (breakfast_diet, lunch_diet...), as the planner stores it. */
    private static DietAndExercisePlan plannedRecipe(String date, String dietType, String recipeJson) {
        DietAndExercisePlan plan = new DietAndExercisePlan();
        plan.setSelecteddate(date);
        plan.setDietType(dietType);
        plan.setHints(new com.google.gson.Gson().fromJson("{\"recipe\":" + recipeJson + "}", com.jalrorex.healthydiet.model.Hits.class));
        return plan;
    }

    private static DietAndExercisePlan breakfastOf(AppDatabase db, String date) {
        for (DietAndExercisePlan p : db.dietPlanDao().getByDate(date)) if (p.getDietType().equals("breakfast_diet")) return p;
        return null;
    }

    /**
     * J21: the India home of a user with PCOD/PCOS (HomeConditionFragment, in the main screen's
     * container where its host put it) opens the PCOD programme; a programme card opens its detail
     * sheet; "request a call" opens the contact form, whose request is stored as user_detail.
     */
    @Test
    public void medicalProgrammeShowsDetailAndStoresCallRequest() throws Exception {
        AppPrefs.putString("nation", "India");
        AppPrefs.putString("medical", "PCOD/PCOS");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction()
                .replace(com.jalrorex.diety.R.id.container, new com.jalrorex.healthydiet.fragments.HomeConditionFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = shown(main);
        Fragment programme = home.getChildFragmentManager().findFragmentById(com.jalrorex.diety.R.id.medical_container);
        assertTrue(String.valueOf(programme), programme instanceof com.jalrorex.healthydiet.fragments.PcodFragment);

        // The programme's "PCOD/PCOS Diet" card opens its detail sheet.
        androidx.viewpager.widget.ViewPager plans = programme.getView().findViewById(com.jalrorex.diety.R.id.pager_plans);
        plans.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        View dietCard = null;
        for (Fragment f : programme.getChildFragmentManager().getFragments())
            if (f instanceof com.jalrorex.healthydiet.fragments.MedicalConditionItemFragment && f.getView() != null
                    && texts(f.getView(), new ArrayList<>()).contains("PCOD/PCOS Diet")) dietCard = f.getView();
        dietCard.findViewById(com.jalrorex.diety.R.id.learn_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = main.getSupportFragmentManager().getFragments().get(main.getSupportFragmentManager().getFragments().size() - 1);
        assertTrue(sheet instanceof com.jalrorex.healthydiet.fragments.MedicalConditionSheet);
        assertTrue(texts(((androidx.fragment.app.DialogFragment) sheet).getDialog().getWindow().getDecorView(), new ArrayList<>()).contains("PCOS/PCOD"));

        // Request a call: the contact form stores the request.
        programme.getView().findViewById(com.jalrorex.diety.R.id.request_call_btn).performClick();
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(com.jalrorex.healthydiet.activities.ProfileActivity.class.getName(), form.getComponent().getClassName());
        Activity profile = Robolectric.buildActivity(com.jalrorex.healthydiet.activities.ProfileActivity.class, form).setup().get();
        ((TextView) profile.findViewById(com.jalrorex.diety.R.id.first_name)).setText("Asha");
        ((TextView) profile.findViewById(com.jalrorex.diety.R.id.last_name)).setText("Rao");
        ((TextView) profile.findViewById(com.jalrorex.diety.R.id.phone)).setText("9876543210");
        profile.findViewById(com.jalrorex.diety.R.id.english).performClick();
        ((android.widget.Spinner) profile.findViewById(com.jalrorex.diety.R.id.time_spinner)).setSelection(1);
        profile.findViewById(com.jalrorex.diety.R.id.sumbit).performClick();
        String stored = AppPrefs.getString("user_detail", "");
        assertTrue(stored, stored.contains("\"phoneNumber\":\"9876543210\"") && stored.contains("Asha"));
        assertTrue(AppPrefs.getBoolean("is_contact_info_filled", false));
    }

    /** The weight-loss programme's "Tips" card opens the weight-loss tips, not the lifestyle text. */
    @Test
    public void weightLossTipsCardShowsTheTips() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        Fragment tips = com.jalrorex.healthydiet.fragments.ConditionItemFragment.newInstance(4);
        main.getSupportFragmentManager().beginTransaction().replace(com.jalrorex.diety.R.id.container, tips).commitNow();
        assertTrue(texts(tips.getView(), new ArrayList<>()).contains("Tips"));
        tips.getView().findViewById(com.jalrorex.diety.R.id.learn_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = main.getSupportFragmentManager().getFragments().get(main.getSupportFragmentManager().getFragments().size() - 1);
        List<String> shown = texts(((androidx.fragment.app.DialogFragment) sheet).getDialog().getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Weight loss tips"));
    }

    /** Only the Balanced plan starts without a purchase; a paid user starts any plan. */
    @Test
    public void premiumDietPlanIsGatedUntilPurchased() {
        Intent keto = new Intent(app, MealPlanDietDetailActivity.class)
                .putExtra("meal_item", new com.jalrorex.healthydiet.model.MealItem("Keto", "Low carb, high fat", 0, "Keto-Friendly"));
        MealPlanDietDetailActivity detail = Robolectric.buildActivity(MealPlanDietDetailActivity.class, keto).setup().get();
        detail.findViewById(com.jalrorex.diety.R.id.start_plan_today).performClick();
        assertEquals(BuyNowPageNonIndianActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", AppPrefs.getString("meal_diet", ""));

        Prefs.setIsAppPurchased(app, true);
        detail.findViewById(com.jalrorex.diety.R.id.start_plan_today).performClick();
        assertTrue(shadowOf(detail).getNextStartedActivity().getBooleanExtra("is_from_meal_diet", false));
        assertEquals("Keto-Friendly", AppPrefs.getString("meal_diet", ""));
    }

    /**
     * J20, the plan builder: set-up, then the chosen food type, opens the plan screen, which
     * searches recipes for the preference. A plan needs recipes for every meal: the local recipe
     * data has no snack first in any recipe's meal types, so no plan is stored and the
     * placeholder shows.
     */
    @Test
    public void setUpPlanFromChosenFoodTypeBuildsThePlan() throws Exception {
        localapi.FoodApiServer.start(java.net.URI.create(com.jalrorex.healthydiet.api.ApiConstants.BASEURL).getPort());
        Activity setUp = Robolectric.buildActivity(com.jalrorex.healthydiet.activities.SetUpDietPlanActivity.class).setup().get();
        setUp.findViewById(com.jalrorex.diety.R.id.button_first).performClick();
        Intent next = shadowOf(setUp).getNextStartedActivity();
        Activity type = Robolectric.buildActivity(com.jalrorex.healthydiet.activities.SelectFoodTypeActivity.class, next).setup().get();
        row(type.findViewById(com.jalrorex.diety.R.id.recyclerview), 0).performClick();
        type.findViewById(com.jalrorex.diety.R.id.proceed).performClick();
        assertEquals("Vegetarian", Prefs.getSelectedFoodType(app));
        Intent plan = shadowOf(type).getNextStartedActivity();
        assertTrue(plan.getBooleanExtra("new_plan", false));

        FragmentActivity host = Robolectric.buildActivity(com.jalrorex.healthydiet.activities.HealthyDietPlanActivity.class, plan).setup().get();
        assertTrue(host.getSupportFragmentManager().findFragmentById(com.jalrorex.diety.R.id.container_diet)
                instanceof com.jalrorex.healthydiet.fragments.MealPlanFragment);
        View placeholder = host.findViewById(com.jalrorex.diety.R.id.place_holder_layout);
        await(() -> placeholder.getVisibility() == View.VISIBLE);
        assertTrue(!Prefs.getIsDietPlanCreated(app));
    }

    /** J20 (offline): the plan screen opened without a connection says so and leaves its loading state. */
    @Test
    public void planScreenOfflineLeavesLoadingState() {
        shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Prefs.setSelectedFoodType(app, "Vegetarian");
        Intent plan = new Intent(app, com.jalrorex.healthydiet.activities.HealthyDietPlanActivity.class).putExtra("new_plan", true);
        FragmentActivity host = Robolectric.buildActivity(com.jalrorex.healthydiet.activities.HealthyDietPlanActivity.class, plan).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Internet Connection not available", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, host.findViewById(com.jalrorex.diety.R.id.progress_layout).getVisibility());
        assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** The personalised plan screen shows the planner overview first, and the weekly planner once a plan exists. */
    @Test
    public void personalisedPlanShowsOverviewThenPlanner() {
        FragmentActivity first = Robolectric.buildActivity(com.jalrorex.healthydiet.activities.PersonlisedDietPlanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(first) instanceof com.jalrorex.healthydiet.activities.DietPlanIntroActivity);

        AppPrefs.putBoolean("new_plan_created", true);
        FragmentActivity later = Robolectric.buildActivity(com.jalrorex.healthydiet.activities.PersonlisedDietPlanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(later) instanceof MealPlanListFragment);
    }

    /**
     * J21 (contact form, rule): the confirm-details form opens prefilled from the stored request,
     * refuses a malformed email, and stores the corrected request as user_detail.
     */
    @Test
    public void confirmDetailsRefusesBadEmailThenStoresRequest() {
        AppPrefs.putString("user_detail", "{\"firstName\":\"Asha\",\"lastName\":\"Rao\",\"phoneNumber\":\"9876543210\",\"language\":\"Hindi\"}");
        Activity form = Robolectric.buildActivity(com.jalrorex.healthydiet.activities.ConfirmYourDetailActivity.class).setup().get();
        assertEquals("9876543210", ((TextView) form.findViewById(com.jalrorex.diety.R.id.phone)).getText().toString());
        ((TextView) form.findViewById(com.jalrorex.diety.R.id.email)).setText("asha@mail");
        form.findViewById(com.jalrorex.diety.R.id.sumbit).performClick();
        assertEquals("Please provide valid email", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!AppPrefs.getBoolean("info_confirmed", false));

        ((TextView) form.findViewById(com.jalrorex.diety.R.id.email)).setText("asha@mail.com");
        form.findViewById(com.jalrorex.diety.R.id.sumbit).performClick();
        assertTrue(AppPrefs.getString("user_detail", "").contains("\"email\":\"asha@mail.com\""));
        assertTrue(AppPrefs.getBoolean("info_confirmed", false) && form.isFinishing());
    }

    /** J21 (contact form): a confirmed request keeps the stored language and stores the picked time slot. */
    @Test
    public void confirmDetailsKeepsLanguageAndStoresTimeSlot() {
        AppPrefs.putString("user_detail", "{\"firstName\":\"Asha\",\"lastName\":\"Rao\",\"phoneNumber\":\"9876543210\",\"email\":\"asha@mail.com\",\"language\":\"Hindi\"}");
        Activity form = Robolectric.buildActivity(com.jalrorex.healthydiet.activities.ConfirmYourDetailActivity.class).setup().get();
        android.widget.Spinner slots = form.findViewById(com.jalrorex.diety.R.id.time_spinner);
        slots.getOnItemSelectedListener().onItemSelected(slots, null, 2, 2);
        form.findViewById(com.jalrorex.diety.R.id.sumbit).performClick();
        assertTrue(AppPrefs.getString("user_detail", "").contains("\"language\":\"Hindi\""));
        assertTrue(AppPrefs.getString("user_detail", "").contains("\"timeSlot\":\"11:00 - 12:00 PM\""));
    }

    /** J21 (branch): the install-time offer's "request a call" opens the contact form for a diet call. */
    @Test
    public void installOfferRequestsADietCall() {
        Activity offer = Robolectric.buildActivity(com.jalrorex.healthydiet.activities.RequestCallOnInstallActivity.class).setup().get();
        offer.findViewById(com.jalrorex.diety.R.id.request_call_btn).performClick();
        Intent form = shadowOf(offer).getNextStartedActivity();
        assertEquals(com.jalrorex.healthydiet.activities.ProfileActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("diet", form.getStringExtra("type"));
        assertTrue(form.getBooleanExtra("is_setup", false));
    }

    /**
     * The non-veg item picker stores the chosen items and opens the recipe list,
     * which lists the recipes made with them.
     */
    @Test
    public void nonVegPickerListsRecipesOfChosenItems() throws Exception {
        localapi.FoodApiServer.start(java.net.URI.create(com.jalrorex.healthydiet.api.ApiConstants.BASEURL).getPort());
        Prefs.setFoodType(app, "non-veg");
        Activity picker = Robolectric.buildActivity(com.jalrorex.healthydiet.activities.SelectNonVegItemActivity.class).setup().get();
        row(picker.findViewById(com.jalrorex.diety.R.id.recyclerview), 0).performClick();
        picker.findViewById(com.jalrorex.diety.R.id.proceed).performClick();
        assertEquals(java.util.Collections.singleton("Chicken"), Prefs.getSelectedQuriesNonVeg(app));
        Activity list = Robolectric.buildActivity(com.jalrorex.healthydiet.activities.NonVegRecipeListActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        RecyclerView recipes = list.findViewById(com.jalrorex.diety.R.id.recyclerview);
        await(() -> recipes.getAdapter() != null && recipes.getAdapter().getItemCount() > 0);
    }

    /** The dietician plan detail shows each benefit with its icon (the first: the social-care icon). */
    @Test
    public void dieticianPlanBenefitsShowTheirIcons() {
        Activity detail = Robolectric.buildActivity(com.jalrorex.healthydiet.activities.DieticianPlanDetailActivity.class).setup().get();
        View first = row(detail.findViewById(com.jalrorex.diety.R.id.benefit_recyclerview), 0);
        android.widget.ImageView icon = first.findViewById(com.jalrorex.diety.R.id.feature_icon);
        assertEquals(com.jalrorex.diety.R.drawable.social_care, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** The food list shows the stored foods of the month merged by name: Apple twice and Oats give two rows. */
    @Test
    public void matchedFoodListShowsTheMergedFoods() throws Exception {
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (String name : new String[]{"Apple", "Oats", "Apple"}) {
            FoodDetail entry = new FoodDetail();
            com.jalrorex.healthydiet.model.CustomFood food = new com.jalrorex.healthydiet.model.CustomFood(name, 100, "cup", "2", "3", "10");
            food.setRatioFactor(1f);
            entry.setCustomFood(food);
            entry.setDate(today);
            entry.setTag(today + "$Breakfast");
            db.foodEntryDao().insertFoodDetail(entry);
        }
        Activity list = Robolectric.buildActivity(com.jalrorex.healthydiet.activities.MatchedOrNotMatchedActivity.class).setup().get();
        RecyclerView foods = list.findViewById(com.jalrorex.diety.R.id.food_matched_with_selected_diet_recyclerview);
        await(() -> foods.getAdapter() != null);
        assertEquals(2, foods.getAdapter().getItemCount());
    }

    /** The diet and medical-condition sheets come back with their topic when the system recreates the screen. */
    @Test
    public void explainSheetsSurviveRecreation() {
        org.robolectric.android.controller.ActivityController<com.jalrorex.healthydiet.activities.AboutUsActivity> host =
                Robolectric.buildActivity(com.jalrorex.healthydiet.activities.AboutUsActivity.class).setup();
        new com.jalrorex.healthydiet.fragments.DietExplainBottomSheet("Keto").show(host.get().getSupportFragmentManager(), "diet");
        new com.jalrorex.healthydiet.fragments.MedicalConditionSheet("Thyroid").show(host.get().getSupportFragmentManager(), "condition");
        shadowOf(Looper.getMainLooper()).idle();
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.FragmentManager fm = host.get().getSupportFragmentManager();
        View diet = ((androidx.fragment.app.DialogFragment) fm.findFragmentByTag("diet")).getDialog().getWindow().getDecorView();
        assertTrue(texts(diet, new ArrayList<>()).contains("Keto Diet"));
        View condition = ((androidx.fragment.app.DialogFragment) fm.findFragmentByTag("condition")).getDialog().getWindow().getDecorView();
        assertTrue(texts(condition, new ArrayList<>()).contains("Thyroid"));
    }

    /** Tuesday's dietician breakfast replaced by the first one offered (Monday's Poha): Tuesday now has Poha, Monday keeps its own. */
    @Test
    public void dieticianItemReplacedInItsOwnDay() {
        com.jalrorex.healthydiet.db.PersonalisedPlanDb db = Room.databaseBuilder(app, com.jalrorex.healthydiet.db.PersonalisedPlanDb.class, "personalised_plan.db").allowMainThreadQueries().build();
        DietAndExercisePlan monday = plannedRecipe(null, "breakfast_diet", "{\"label\":\"Poha\",\"uri\":\"http://www.edamam.com/ontologies/edamam.owl#recipe_Poha\",\"calories\":300,\"yield\":1,\"totalNutrients\":{}}");
        monday.setDayName("Monday");
        db.getPersonalisedPlanDao().insert(monday);
        DietAndExercisePlan tuesday = plannedRecipe(null, "breakfast_diet", "{\"label\":\"Oat porridge\",\"uri\":\"http://www.edamam.com/ontologies/edamam.owl#recipe_Oat_porridge\",\"calories\":400,\"yield\":1,\"totalNutrients\":{}}");
        tuesday.setDayName("Tuesday");
        tuesday.key = (int) db.getPersonalisedPlanDao().insert(tuesday);
        Activity replace = Robolectric.buildActivity(com.jalrorex.healthydiet.activities.ReplaceDieticianItemActivity.class,
                new Intent(app, com.jalrorex.healthydiet.activities.ReplaceDieticianItemActivity.class).putExtra("item", new com.google.gson.Gson().toJson(tuesday))).setup().get();
        RecyclerView offered = replace.findViewById(com.jalrorex.diety.R.id.food_list_recyclerview);
        row(offered, 0).findViewById(com.jalrorex.diety.R.id.replace_radio_diet).performClick();
        replace.findViewById(com.jalrorex.diety.R.id.replace_btn).performClick();
        assertEquals(1, db.getPersonalisedPlanDao().getByName("Tuesday").size());
        assertEquals("Poha", db.getPersonalisedPlanDao().getByName("Tuesday").get(0).getHints().getRecipe().getLabel());
        assertEquals(1, db.getPersonalisedPlanDao().getByName("Monday").size());
        db.close();
    }

    /** A server document stored under the id the app reads it by (the stand-in's add picks a new id). */
    private static void storeDocument(String collection, String id, Map<String, Object> fields) throws Exception {
        java.lang.reflect.Method set = com.google.firebase.firestore.DocumentReference.class.getDeclaredMethod("set", Object.class);
        set.setAccessible(true);
        set.invoke(FirebaseFirestore.getInstance().collection(collection).document(id), fields);
    }

    /**
     * A paid user whose stored profile has a phone number and no e-mail joins the dietician plan:
     * the plan stored for that number is found and opened, and its days are saved.
     */
    @Test
    public void phoneOnlyUserJoiningFindsThePlanOfTheNumber() throws Exception {
        Prefs.setIsDietAppPurchased(app, true);
        AppPrefs.putString("user_detail", "{\"firstName\":\"Asha\",\"phoneNumber\":\"9876543210\"}");
        String today = new SimpleDateFormat("dd MMM yyyy").format(new Date());
        Map<String, Object> plan = new HashMap<>();
        plan.put("mobileNumber", "9876543210");
        plan.put("email", "asha@mail.com");
        plan.put("plansData", Arrays.asList(plannedRecipe(today, "breakfast_diet", "{\"label\":\"Oat porridge\",\"calories\":400,\"yield\":1,\"totalNutrients\":{\"PROCNT\":{\"quantity\":10}}}")));
        FirebaseFirestore.getInstance().collection("diet_plans").add(plan);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction()
                .replace(com.jalrorex.diety.R.id.container, new com.jalrorex.healthydiet.fragments.DefaultPlanFragment()).commitNow();
        shown(main).getView().findViewById(com.jalrorex.diety.R.id.join_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(shown(main)), shown(main) instanceof com.jalrorex.healthydiet.fragments.DietPlanFragment);
        com.jalrorex.healthydiet.db.PersonalisedPlanDb db = Room.databaseBuilder(app, com.jalrorex.healthydiet.db.PersonalisedPlanDb.class, "personalised_plan.db").allowMainThreadQueries().build();
        await(() -> db.getPersonalisedPlanDao().getByDate(today).size() == 1);
        db.close();
    }

    /** A paid user's plan list, join tapped: the plan lookup's answer waits on the main looper. */
    private ActivityController<NewMainActivity> joinedPlanList() {
        Prefs.setIsDietAppPurchased(app, true);
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class).setup();
        main.get().getSupportFragmentManager().beginTransaction().replace(com.jalrorex.diety.R.id.container, new DefaultPlanFragment()).commitNow();
        shown(main.get()).getView().findViewById(com.jalrorex.diety.R.id.join_now).performClick();
        return main;
    }

    /** The phone turned while the plan is looked up: the answer reaches the plan list that left, and the turned main screen keeps its dashboard. */
    @Test
    public void planFoundAfterTheScreenTurnedOpensNothingOnTheOldList() {
        AppPrefs.putString("user_detail", "{\"firstName\":\"Asha\",\"phoneNumber\":\"9876543210\"}");
        FirebaseFirestore.getInstance().collection("diet_plans").add(new HashMap<>(Map.of("mobileNumber", "9876543210", "plansData", new ArrayList<>())));
        ActivityController<NewMainActivity> main = joinedPlanList();
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(shown(main.get())), shown(main.get()) instanceof com.jalrorex.healthydiet.fragments.DashboardFragment);
    }

    /** Home pressed while the plan is looked up: back in the app, the plan found is open. */
    @Test
    public void planFoundWhileTheAppIsAwayIsOpenOnReturn() {
        AppPrefs.putString("user_detail", "{\"firstName\":\"Asha\",\"phoneNumber\":\"9876543210\"}");
        FirebaseFirestore.getInstance().collection("diet_plans").add(new HashMap<>(Map.of("mobileNumber", "9876543210", "plansData", new ArrayList<>())));
        ActivityController<NewMainActivity> main = joinedPlanList().pause().saveInstanceState(new android.os.Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idle();
        main.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(shown(main.get())), shown(main.get()) instanceof com.jalrorex.healthydiet.fragments.DietPlanFragment);
    }

    /** A paid user with no saved profile joins: the profile opens, and the plan list under it has no loader left spinning. */
    @Test
    public void joiningWithNoProfileOpensItAndLeavesNoLoader() {
        ActivityController<NewMainActivity> main = joinedPlanList();
        assertEquals(com.jalrorex.healthydiet.activities.ProfileActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The dietician marks the plan for update, but no new plan for the number is on the server
     * yet: the plan on the phone is kept.
     */
    @Test
    public void planUpdateWithNoNewPlansKeepsTheLocalPlan() throws Exception {
        AppPrefs.putString("user_detail", "{\"firstName\":\"Asha\",\"phoneNumber\":\"9876543210\"}");
        Map<String, Object> update = new HashMap<>();
        update.put("is_update_required", true);
        update.put("notes", "More greens");
        storeDocument("client_plan_update_db", "9876543210", update);
        String today = new SimpleDateFormat("dd MMM yyyy").format(new Date());
        com.jalrorex.healthydiet.db.PersonalisedPlanDb db = Room.databaseBuilder(app, com.jalrorex.healthydiet.db.PersonalisedPlanDb.class, "personalised_plan.db").allowMainThreadQueries().build();
        db.getPersonalisedPlanDao().insert(plannedRecipe(today, "breakfast_diet", "{\"label\":\"Oat porridge\",\"calories\":400,\"yield\":1,\"totalNutrients\":{\"PROCNT\":{\"quantity\":10}}}"));
        db.close();

        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        Fragment plans = new com.jalrorex.healthydiet.fragments.DietPlanFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putBoolean("is_new_version_plan", true);
        plans.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(com.jalrorex.diety.R.id.container, plans).commitNow();
        TextView notes = plans.getView().findViewById(com.jalrorex.diety.R.id.notes);
        await(() -> "More greens".contentEquals(notes.getText()));
        for (int i = 0; i < 40; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        com.jalrorex.healthydiet.db.PersonalisedPlanDb kept = Room.databaseBuilder(app, com.jalrorex.healthydiet.db.PersonalisedPlanDb.class, "personalised_plan.db").allowMainThreadQueries().build();
        assertEquals(1, kept.getPersonalisedPlanDao().getByDate(today).size());
        kept.close();
    }

    /** The planner's paste dialog copies the shown day's meals onto the day picked in it (Tuesday), and the shown day keeps its one meal. */
    @Test
    public void pasteDialogCopiesTheDayOntoThePickedDays() throws Exception {
        String today = new SimpleDateFormat("dd MMM yyyy").format(new Date());
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        db.dietPlanDao().insert(plannedRecipe(today, "breakfast_diet", "{\"label\":\"Oat porridge\",\"uri\":\"http://www.edamam.com/ontologies/edamam.owl#recipe_Oat_porridge\",\"calories\":400,\"yield\":1,"
                + "\"totalNutrients\":{\"CHOCDF\":{\"quantity\":10},\"PROCNT\":{\"quantity\":10},\"FAT\":{\"quantity\":10}}}"));
        AppPrefs.putBoolean("overview_done", true);
        AppPrefs.putString("meal_diet", "Balanced");
        NewMainActivity planner = Robolectric.buildActivity(NewMainActivity.class,
                new Intent(app, NewMainActivity.class).putExtra("is_from_meal_diet", true)).setup().get();
        RecyclerView mealList = planner.findViewById(com.jalrorex.diety.R.id.nutrient_recyclerview_for_meals);
        await(() -> mealList.getAdapter() != null && texts(row(mealList, 0), new ArrayList<>()).contains("400 calories added"));
        ((MealPlanListFragment) shown(planner)).onActivatePlan("");
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).findViewById(com.jalrorex.diety.R.id.delete).performClick();
        android.app.AlertDialog paste = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.GridView days = paste.findViewById(com.jalrorex.diety.R.id.days_data_recyclerview);
        // The shown day (Monday) is left out, so Tuesday is first.
        days.performItemClick(days.getAdapter().getView(0, null, days), 0, 0);
        paste.findViewById(com.jalrorex.diety.R.id.paste_button).performClick();
        await(() -> db.dietPlanDao().getByName("Tuesday").size() == 1);
        assertEquals("Oat porridge", db.dietPlanDao().getByName("Tuesday").get(0).getHints().getRecipe().getLabel());
        assertEquals(1, db.dietPlanDao().getByDate(today).size());
        db.close();
    }

    /** The recipe detail screens' presenters: an entry or planned recipe sent to update is updated and told so, to remove is deleted and told so. */
    @Test
    public void recipeDetailPresentersUpdateAndRemoveAsNamed() throws Exception {
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "diety.db").allowMainThreadQueries().build();
        List<Integer> told = new ArrayList<>();
        com.jalrorex.healthydiet.presentar.DietPresenter diet = new com.jalrorex.healthydiet.presentar.DietPresenter(db,
                rx.schedulers.Schedulers.immediate(), db.hitsDao(), db.foodEntryDao(), db.dietPlanDao(), null);
        diet.setView(new com.jalrorex.healthydiet.presentar.DietPresenter.DietView() {
            public void showMessage(int value) { told.add(value); }
            public void onHitsSaved() { }
            public void onPlanChanged() { told.add(1); }
        });
        addUpdateRemove(db, told, "2024-05-01$Snacs", diet::addFoodDetail, diet::updateFoodDetail, diet::removeFoodDetail, diet::updatePlan, diet::removePlan);
        com.jalrorex.healthydiet.presentar.RecipePresenter recipe = new com.jalrorex.healthydiet.presentar.RecipePresenter(null, db,
                rx.schedulers.Schedulers.immediate(), db.hitsDao(), db.foodEntryDao(), db.dietPlanDao(), null, null);
        recipe.setView(new com.jalrorex.healthydiet.presentar.RecipePresenter.RecipeView() {
            public void showMessage(int type) { told.add(type); }
            public void onPlanChanged() { told.add(1); }
        });
        addUpdateRemove(db, told, "2024-05-02$Snacs", recipe::addFoodDetail, recipe::updateFoodDetail, recipe::removeFoodDetail, recipe::updatePlan, recipe::removePlan);
        db.close();
    }

    /** A diary entry added, set to 2 servings and removed; then a plan of the tag's date moved to dinner and removed. */
    private static void addUpdateRemove(AppDatabase db, List<Integer> told, String tag, java.util.function.Consumer<FoodDetail> add,
            java.util.function.Consumer<FoodDetail> update, java.util.function.Consumer<FoodDetail> remove,
            java.util.function.Consumer<DietAndExercisePlan> updatePlan, java.util.function.Consumer<DietAndExercisePlan> removePlan) throws InterruptedException {
        told.clear();
        FoodDetail entry = new FoodDetail();
        entry.setTag(tag);
        entry.setNewdata("1");
        add.accept(entry);
        await(() -> told.contains(1) && db.foodEntryDao().findFoodDetailsByKeyword(tag).size() == 1);
        FoodDetail stored = db.foodEntryDao().findFoodDetailsByKeyword(tag).get(0);
        stored.setNewdata("2");
        update.accept(stored);
        await(() -> told.contains(2));
        assertEquals("2", db.foodEntryDao().findFoodDetailsByKeyword(tag).get(0).getNewdata());
        remove.accept(stored);
        await(() -> told.contains(3));
        assertTrue(db.foodEntryDao().findFoodDetailsByKeyword(tag).isEmpty());

        told.clear();
        String date = tag.split("\\$")[0];
        DietAndExercisePlan plan = new DietAndExercisePlan();
        plan.setSelecteddate(date);
        plan.setDietType("lunch_diet");
        plan.key = (int) db.dietPlanDao().insert(plan);
        plan.setDietType("dinner_diet");
        updatePlan.accept(plan);
        await(() -> told.contains(2));
        assertEquals("dinner_diet", db.dietPlanDao().getByDate(date).get(0).getDietType());
        removePlan.accept(plan);
        await(() -> told.contains(3));
        assertTrue(db.dietPlanDao().getByDate(date).isEmpty());
    }

    /** A keto recipe search that can't reach its server (offline) reports the failure once and is not sent again. */
    @Test
    public void failedKetoSearchReportsOnceAndStops() throws Exception {
        java.net.ServerSocket offline = new java.net.ServerSocket(0, 0, java.net.InetAddress.getLoopbackAddress());
        int port = offline.getLocalPort();
        offline.close();
        com.jalrorex.healthydiet.api.ApiInterface api = new retrofit2.Retrofit.Builder().baseUrl("http://127.0.0.1:" + port + "/")
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
                .build().create(com.jalrorex.healthydiet.api.ApiInterface.class);
        int[] failures = {0};
        new app.diet2.RecipeRepository<>(api).getRecipesKeto(new HashMap<>(), new callbacks.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailed(String error) {
                failures[0]++;
            }
        });
        await(() -> failures[0] > 0);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(1, failures[0]);
    }

    /** A planned recipe of the week's day key ("0" is day 1), with its ingredients, as the planner stores it. */
    private static void plannedIngredients(String day, String... foodAndWeight) {
        com.jalrorex.healthydiet.db.DietPlanDb plan = Room.databaseBuilder(ApplicationProvider.getApplicationContext(),
                com.jalrorex.healthydiet.db.DietPlanDb.class, "dietplan.db").allowMainThreadQueries().build();
        com.jalrorex.healthydiet.model.RecipeHits hits = new com.jalrorex.healthydiet.model.RecipeHits();
        hits.setDay(day);
        hits.setIdentifier("Breakfast");
        com.jalrorex.healthydiet.model.RecipeHitsDetail recipe = new com.jalrorex.healthydiet.model.RecipeHitsDetail();
        recipe.label = "Recipe of day " + day;
        recipe.ingredients = new ArrayList<>();
        for (int i = 0; i < foodAndWeight.length; i += 2) {
            com.jalrorex.healthydiet.model.Ingrediant item = new com.jalrorex.healthydiet.model.Ingrediant();
            item.food = foodAndWeight[i];
            item.text = "1 cup " + item.food;
            item.weight = foodAndWeight[i + 1];
            recipe.ingredients.add(item);
        }
        hits.setRecipe(recipe);
        plan.getRecipeHitDao().insertRecipeHits(hits);
        plan.close();
    }

    /** The week's grocery list (days "0" to "6"), once its day rows are shown. */
    private Activity groceryList() throws Exception {
        Intent intent = new Intent(app, com.jalrorex.healthydiet.activities.GroceryListDietPlanActivity.class)
                .putStringArrayListExtra("list_of_days", new ArrayList<>(Arrays.asList("0", "1", "2", "3", "4", "5", "6")));
        Activity list = Robolectric.buildActivity(com.jalrorex.healthydiet.activities.GroceryListDietPlanActivity.class, intent).setup().get();
        RecyclerView days = list.findViewById(com.jalrorex.diety.R.id.grocery_list);
        await(() -> days.getAdapter() != null);
        return list;
    }

    /** Row n of the day's grocery items (day 0 is the first). */
    private static View groceryItem(Activity list, int day, int n) {
        return row(row(list.findViewById(com.jalrorex.diety.R.id.grocery_list), day).findViewById(com.jalrorex.diety.R.id.grocery_recyclerview), n);
    }

    /** Moves the ticked items, then shows the pantry's foods. */
    private static List<String> moveToPantry(Activity list) throws Exception {
        list.findViewById(com.jalrorex.diety.R.id.move_to_pantry_shop).performClick();
        await(() -> "Moved to Pantry Shop".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        ((ViewGroup) list.findViewById(com.jalrorex.diety.R.id.buttonGroup_roundSelectedButton_planner)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pantry = list.findViewById(com.jalrorex.diety.R.id.pantry_list);
        await(() -> pantry.getAdapter() != null);
        List<String> foods = new ArrayList<>();
        for (int i = 0; i < pantry.getAdapter().getItemCount(); i++)
            foods.add(((TextView) row(pantry, i).findViewById(com.jalrorex.diety.R.id.item)).getText().toString());
        return foods;
    }

    /** The grocery list's second day: its ticked rice is what moves into the pantry. */
    @Test
    public void groceryItemTickedOnSecondDayMovesThatItem() throws Exception {
        plannedIngredients("0", "oats", "80", "milk", "200");
        plannedIngredients("1", "rice", "100");
        Activity list = groceryList();
        groceryItem(list, 1, 0).performClick();
        assertEquals(Arrays.asList("rice"), moveToPantry(list));
    }

    /** A grocery item ticked and unticked again stays out of the pantry; the ticked one moves. */
    @Test
    public void untickedGroceryItemStaysOutOfPantry() throws Exception {
        plannedIngredients("0", "oats", "80", "milk", "200");
        Activity list = groceryList();
        groceryItem(list, 0, 0).performClick();
        groceryItem(list, 0, 0).performClick();
        groceryItem(list, 0, 1).performClick();
        assertEquals(Arrays.asList("milk"), moveToPantry(list));
    }

    /** An item moved into the pantry leaves the day's grocery list. */
    @Test
    public void groceryItemMovedToPantryLeavesTheList() throws Exception {
        plannedIngredients("0", "oats", "80", "milk", "200");
        Activity list = groceryList();
        groceryItem(list, 0, 0).performClick();
        RecyclerView days = list.findViewById(com.jalrorex.diety.R.id.grocery_list);
        RecyclerView.Adapter<?> before = days.getAdapter();
        list.findViewById(com.jalrorex.diety.R.id.move_to_pantry_shop).performClick();
        await(() -> days.getAdapter() != null && days.getAdapter() != before);
        RecyclerView items = row(days, 0).findViewById(com.jalrorex.diety.R.id.grocery_recyclerview);
        assertEquals(1, items.getAdapter().getItemCount());
        assertEquals("milk", ((TextView) row(items, 0).findViewById(com.jalrorex.diety.R.id.item)).getText().toString());
    }
}
