/*
 * Shows a multi-week meal plan of four meals a day, either building it from recipes fetched from
 * Firestore or reloading a plan saved earlier. On a first visit, the diet type picks a recipe
 * query. fetchRecipes hands the results to onRecipesFetched, which sorts them into meal lists,
 * stores the plan settings and start date, and has buildMealPlan save one copy per meal and day
 * through the presenter. On later visits, loadExistingPlan asks the presenter for each day, and
 * showArrangedRecipes collects the answers until every day has reported. Both paths end in
 * showMealPlan, which works out the current day from the stored start date, fills the list and
 * drives the ring animation. The activity stored in onAttach is used from onCreateView onward.
 */
package com.jalrorex.healthydiet.fragments;

import adapters2.GoalInfoAdapter;
import adapters2.KetoPlanAdapter;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AppInitializer;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.activities.DietPlanTipsActivity;
import com.jalrorex.healthydiet.activities.GroceryListDietPlanActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.NewSwapRecipeActivity;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeHits;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.RecipePresenter3;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import prefs.AppPrefs;

import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the presenter's view, receiving per-day results in showArrangedRecipes, and as the
 * adapter's listener for swapping one meal.
 */
public class MealPlanFragment extends DecoViewFragment implements KetoPlanAdapter.OnDayTryAnotherListener, RecipePresenter3.RecipeView {

    private RecyclerView plansRecycler;
    private TextView weekValue;
    private ProgressBar progressBar;
    private TextView weightLossGoalView;
    private Activity activity;
    /**
     * Must be injected before onCreateView runs, since that method attaches this fragment to it at
     * once and every plan recipe is saved and reloaded through it.
     */
    @Inject
    public RecipePresenter3 presenter;
    private String dietType;
    /**
     * Read from the arguments with a default of 1 and stored with the plan settings.
     */
    private int weightLossGoal;
    /**
     * Plan length in weeks. Every day count here is this value times 7, so 2 weeks gives 14 days,
     * 14 list rows and 14 ring steps.
     */
    private int periodWeeks;
    private int carbsGoal;
    private int proteinGoal;
    private int fatGoal;
    private int dailyCalories;
    private LinearLayout progressLayout;
    /**
     * Replaced by the saved food type in onCreateView and stored with the plan settings.
     */
    private String healthType = "veg";
    private TextView dietTypeView;
    private String[] excludedMeats = new String[]{"Chicken", "Pork", "Beef", "Fish", "Bacon", "Shellfish","Salmon","Oysters","Shrimp"};

    /**
     * Meal lists filled by sortRecipesByMealType. They only grow here, so a second sort adds to
     * what is already in them.
     */
    private List<RecipeHits> breakfastRecipes = new ArrayList<>();
    private List<RecipeHits> lunchRecipes = new ArrayList<>();
    private List<RecipeHits> snackRecipes = new ArrayList<>();
    private List<RecipeHits> dinnerRecipes = new ArrayList<>();
    private List<Integer> dayNumbers = new ArrayList<>();
    private List<Hits> hitsListOne = new ArrayList<>();
    private List<Hits> hitsListTwo = new ArrayList<>();
    /**
     * Holds the last Firestore result after the JSON round trip in fetchRecipes.
     */
    private List<RecipeHits> fetchedRecipes = new ArrayList<>();
    /**
     * Counts the per-day answers received in showArrangedRecipes. The saved plan is shown when
     * this reaches the day count.
     */
    private int counter = 0;


    /**
     * Ring range in days, set in prepareAnimation. It is 1 until that runs.
     */
    private int totalCycles = 1;

    /**
     * Index of the moving ring series returned by addSeries, used by playAnimation to target its
     * events.
     */
    private int seriesIndex;
    /**
     * Zero-based day of the plan, worked out in showMealPlan. Day 0 is the start date.
     */
    private int currentDay;
    private TextView titleView;
    private Button createPlanButton;
    private LinearLayout placeHolderLayout;
    private ProgressBar horizontalProgressBar;
    /**
     * The meal picked for swapping in onTryAnother, in the same Meal-day form as the identifiers
     * saved in buildMealPlan.
     */
    private String selectedDay;
    private String selectedIdentifier;
    private ArrayList<String> selectedDays = new ArrayList<>();
    /**
     * Hidden once the plan is shown, or when fetching or sorting leaves nothing to show.
     */
    @Inject
    LoadingHelper loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These changes apply to the whole host activity, not only to this fragment's views.
        activity.setTheme(R.style.AppThemeGreen);
        activity.getWindow().setStatusBarColor(getResources().getColor(R.color.greenA700));
        // Inflated without a parent, so the root's XML layout parameters are not applied against a
        // container.
        View root = inflater.inflate(R.layout.healthy_diet_plan_new, null);


        // Logs a screen view named after this class.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // Attached before any load request below, so the per-day answers can reach
        // showArrangedRecipes.
        presenter.attachView(this);
        plansRecycler = root.findViewById(R.id.plans_recyclerview);
        weekValue = root.findViewById(R.id.week_value);
        weightLossGoalView = root.findViewById(R.id.weight_loss_goal);
        placeHolderLayout = root.findViewById(R.id.place_holder_layout);
        createPlanButton = root.findViewById(R.id.create_plan);
        dietTypeView = root.findViewById(R.id.diet_type);
        titleView = root.findViewById(R.id.title);

        // The diet type comes from the arguments first and falls back to the saved plan diet. Missing
        // arguments are read as an empty bundle on the following lines.
        if (getArguments() != null) {
            dietType = getArguments().getString("diet_type");
        }
        if (dietType == null) {
            dietType = Prefs.getDietPlanDiet(requireActivity());
        }

        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Both values default to 1 when absent, so the plan falls back to one week of 7 days.
        weightLossGoal = args.getInt("selected_weight_loss_goal", 1);
        periodWeeks = args.getInt("selected_time_period", 1);
        // Shows days rather than weeks, so 2 weeks displays 14.
        weekValue.setText(String.valueOf(periodWeeks * 7));
        dailyCalories = Prefs.getDailyCalorieValue(activity);
        healthType = Prefs.getSelectedFoodType(activity);
        progressBar = root.findViewById(R.id.progressBar);
        progressLayout = root.findViewById(R.id.progress_layout);
        horizontalProgressBar = root.findViewById(R.id.progress_bar_horizontal);

        // The title is chosen by the stored plan index, not by the diet type resolved above.
        setPlanTitle(Prefs.getSelectedDietyTypeIndex(activity));

        setupRecyclerView(plansRecycler, activity);

        root.findViewById(R.id.change_plan).setOnClickListener(view -> {
            showChangePlanDialog();
        });

        // Starts the main activity without finishing this one, unlike the menu button below.
        root.findViewById(R.id.create_plan).setOnClickListener(view -> {
            Intent intent = new Intent(activity, NewMainActivity.class);
            startActivity(intent);
        });

        root.findViewById(R.id.meal_planner_analysis).setOnClickListener(view -> {
            openGroceryList(view);
        });

        // Either branch opens the main activity and then finishes the host activity, so going back
        // does not return to the plan.
        root.findViewById(R.id.ic_menu).setOnClickListener(view -> {
            Intent intent;
            if (!AppPrefs.getBoolean("is_fresh_user", false)) {
                intent = new Intent(activity, NewMainActivity.class);

            } else {
                intent = new Intent(requireActivity(), NewMainActivity.class);

            }
            startActivity(intent);
            activity.finish();
        });

        root.findViewById(R.id.tips).setOnClickListener(view -> {
            Intent intent = new Intent(activity, DietPlanTipsActivity.class);
            startActivity(intent);
        });


        // A plan marked as created is reloaded from saved recipes. Otherwise a new one is fetched
        // for the diet type.
        if (Prefs.getIsDietPlanCreated(requireActivity())) {
            // This local value is only printed. The reload does not use it.
            String dietType = args.getString("diet_type", "");
            System.out.println("diet type " + dietType);
            progressLayout.setVisibility(View.GONE);
            loadExistingPlan();
        } else {
            // A null diet type is treated as empty, so it matches no branch and no fetch starts.
            String dietType = this.dietType != null ? this.dietType : "";
            if (dietType.equals("Balanced")) {
                fetchRecipes("balanced");
            } else if (dietType.equals("Vegan")) {
                fetchRecipes("vegan");
            } else if (dietType.equals("LowCalorie")) {
                // LowCalorie uses a range tag as its query, and Keto and LowCarb below both use
                // low-carb.
                fetchRecipes("200-400");
            } else if (dietType.equals("HighFiber")) {
                fetchRecipes("high-fiber");
            } else if (dietType.equals("Keto")) {
                fetchRecipes("low-carb");
            } else if (dietType.equals("LowCarb")) {
                fetchRecipes("low-carb");
            } else if (dietType.equals("HighProtein")) {
                fetchRecipes("high-protein");
            } else if (dietType.equals("Mediterranean")) {
                fetchRecipes("mediterranean");
            } else if (dietType.equals("LowSugar")) {
                fetchRecipes("sugar-conscious");
            }
        }

        return root;
    }

    /**
     * Offers to delete the current plan. Confirming clears the created flag and the start date, so
     * the next visit fetches a new plan instead of reloading the old one.
     */
    private void showChangePlanDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View root = LayoutInflater.from(activity).inflate(R.layout.change_plan_dialog, null);
        builder.setView(root);
        AlertDialog dialog = builder.create();
        root.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Prefs.setIsDietPlanCreated(activity, false);
                Prefs.setDietPlanStartingDate(activity, null);
                presenter.countRecipes();
                Intent intent = new Intent(activity, NewMainActivity.class);
                startActivity(intent);
                dialog.dismiss();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Rebuilds the day labels "0" to days minus 1, matching the day values saved on each recipe.
     * For example, 1 week gives "0" to "6".
     */
    private void buildDayNumberList() {
        dayNumberStrings = new ArrayList<>();
        int totalDays = periodWeeks * 7;
        for (int i = 0; i < totalDays; i++) {
            dayNumberStrings.add(String.valueOf(i));
        }
    }

    /**
     * Only the first meal-type entry of each recipe is checked, with either case of its first
     * letter. A recipe can join several lists, such as a first entry that contains both breakfast
     * and snack. A recipe with a null meal type can only become a snack, through its flag.
     */
    private void sortRecipesByMealType(List<RecipeHits> recipeList) {

        for (int i = 0; i < recipeList.size(); i++) {
            RecipeHits recipes = recipeList.get(i);

            if (recipes.getRecipe().getMealType() != null && recipes.getRecipe().getMealType().get(0).contains("breakfast")
                    || recipes.getRecipe().getMealType() != null && recipes.getRecipe().getMealType().get(0).contains("Breakfast")) {
                breakfastRecipes.add(recipes);
            }

            if (recipes.getRecipe().getMealType() != null && recipes.getRecipe().getMealType().get(0).contains("lunch")
                    || recipes.getRecipe().getMealType() != null && recipes.getRecipe().getMealType().get(0).contains("Lunch")) {
                // Every lunch-tagged recipe is gathered here first, and the lunch list is cut from
                // this list below.
                dinnerRecipes.add(recipes);
            }

            if (recipes.getRecipe().getMealType() != null && recipes.getRecipe().getMealType().get(0).contains("snack")
                    || recipes.getRecipe().getMealType() != null && recipes.getRecipe().getMealType().get(0).contains("Snack")
                    || recipes.getRecipe().is_snack != null && recipes.getRecipe().is_snack.equals("true")) {
                snackRecipes.add(recipes);
            }
        }

        // Lunch takes the second half of the recipes tagged as lunch
        lunchRecipes.addAll(dinnerRecipes.subList(dinnerRecipes.size() / 2, dinnerRecipes.size()));

        // addAll above copied the second half into lunchRecipes, so these shuffles reorder each
        // list on its own. For example, 9 lunch-tagged recipes give 5 lunches, taken from
        // positions 4 to 8 before shuffling.
        Collections.shuffle(dinnerRecipes);
        Collections.shuffle(dinnerRecipes);
        Collections.shuffle(lunchRecipes);
    }

    /**
     * Makes one entry per day, each holding breakfast, lunch, snack and dinner in that order,
     * which is the order that onTryAnother's meal numbers 0 to 3 follow. Each meal is saved
     * through the presenter with its day and an identifier such as "Dinner-5". When any meal list
     * is empty, it returns an empty list and shows the placeholder.
     */
    private List<List<RecipeHits>> buildMealPlan() {

        new ArrayList<List<RecipeHits>>();
        List<List<RecipeHits>> allDaysList = new ArrayList<>();

        int totalDays = periodWeeks * 7;

        if (breakfastRecipes.size() == 0 || lunchRecipes.size() == 0 || snackRecipes.size() == 0 || dinnerRecipes.size() == 0) {
            placeHolderLayout.setVisibility(View.VISIBLE);
            return allDaysList;
        }

        //Set current date as start date
        String todaysDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // Stored before saving so that showMealPlan counts days from today. onRecipesFetched set
        // the same value just before this call.
        Prefs.setDietPlanStartingDate(activity, todaysDate);

        for (int i = 0; i < totalDays; i++) {
            List<RecipeHits> singleDayList = new ArrayList<>();

            // Wraps around when there are fewer recipes than days. With 3 breakfasts over 14 days,
            // day 3 gets the same recipe as day 0, so each day takes its own copy before setDay and
            // setIdentifier are applied.
            RecipeHits breakfast = breakfastRecipes.get(i % breakfastRecipes.size()).copy();
            breakfast.setDay(String.valueOf(i));
            breakfast.setIdentifier("Breakfast-" + i);
            breakfast.setQueryItem("query");
            presenter.saveRecipe(breakfast);

            RecipeHits lunch = lunchRecipes.get(i % lunchRecipes.size()).copy();
            lunch.setDay(String.valueOf(i));
            lunch.setIdentifier("Lunch-" + i);
            lunch.setQueryItem("query");
            presenter.saveRecipe(lunch);

            RecipeHits snack = snackRecipes.get(i % snackRecipes.size()).copy();
            snack.setDay(String.valueOf(i));
            snack.setIdentifier("Snack-" + i);
            snack.setQueryItem("query");
            presenter.saveRecipe(snack);

            RecipeHits dinner = dinnerRecipes.get(i % dinnerRecipes.size()).copy();
            dinner.setDay(String.valueOf(i));
            dinner.setIdentifier("Dinner-" + i);
            dinner.setQueryItem("query");
            presenter.saveRecipe(dinner);

            singleDayList.add(breakfast);
            singleDayList.add(lunch);
            singleDayList.add(snack);
            singleDayList.add(dinner);

            System.out.println("identifiers " + breakfast.getIdentifier());

            allDaysList.add(singleDayList);
        }

        return allDaysList;
    }

    /**
     * The saved plan, rebuilt by day index. loadExistingPlan adds one empty list per day, and
     * showArrangedRecipes replaces them.
     */
    private List<List<RecipeHits>> mealPlanByDay = new ArrayList<>();
    /**
     * Day labels sent to the grocery list screen.
     */
    private ArrayList<String> dayNumberStrings = new ArrayList<>();

    /**
     * Sends one request per day and returns at once. The answers arrive through
     * showArrangedRecipes, which shows the plan once all of them have come in. mealPlanByDay is
     * appended to and never cleared, so it must start empty for the day indices to line up.
     */
    private void loadExistingPlan() {
        dayNumberStrings = new ArrayList<>();
        int totalDays = periodWeeks * 7;
        for (int i = 0; i < totalDays; i++) {
            // Placeholder per day, replaced in showArrangedRecipes
            mealPlanByDay.add(new ArrayList<>());
            dayNumberStrings.add(String.valueOf(i));
            // The day string doubles as the query item that showArrangedRecipes parses back into
            // an index.
            presenter.loadArrangedRecipes(String.valueOf(i));
        }

        // Without a purchase, the buy page replaces this screen after a 1 ms delay. The delay is
        // posted, so it runs after the current view setup finishes.
        if (!Prefs.getIsAppPurchased(requireActivity())){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(requireActivity(), BuyNowPageNonIndianActivity.class));
                    requireActivity().finish();
                }
            }, 1);
        }
    }

    private boolean isLoading = false;
    private boolean isFirstLoad = true;


    /**
     * Gets every recipe whose query_array holds the lower-case query. The result is converted to
     * JSON and back so that RecipeHitsDetail becomes the RecipeHits type. Failures hide the
     * progress layout and show the placeholder.
     */
    private void fetchRecipes(String query) {
        // Listeners added without an executor run on the main thread, so the callbacks can change
        // views directly.
        FirebaseFirestore.getInstance()
                .collection("recipe_data_healthy_diet")
                .whereArrayContains("query_array", query.toLowerCase())
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot documentSnapshots) {
                        List<RecipeHitsDetail> recipeHits = documentSnapshots.toObjects(RecipeHitsDetail.class);
                        List<RecipeHitsForFragment> recipeHitsForFragmentList = new ArrayList<>();
                        for (int i = 0; i < recipeHits.size(); i++) {
                            RecipeHitsForFragment recipeHitsForFragment = new RecipeHitsForFragment();
                            recipeHitsForFragment.setRecipe(recipeHits.get(i));


                            recipeHitsForFragmentList.add(recipeHitsForFragment);
                        }

                        String gsonStr = new Gson().toJson(recipeHitsForFragmentList);

                        fetchedRecipes = new Gson().fromJson(gsonStr, new TypeToken<List<RecipeHits>>() {
                        }.getType());

                        onRecipesFetched(fetchedRecipes);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        System.out.println("error");
                        progressLayout.setVisibility(View.GONE);
                        loader.hide();
                        placeHolderLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Passes the current day labels. The list is empty until a plan has been built or loaded.
     */
    private void openGroceryList(View view) {
        Intent intent = new Intent(requireActivity(), GroceryListDietPlanActivity.class);
        intent.putStringArrayListExtra("list_of_days", dayNumberStrings);
        startActivity(intent);
    }

    /**
     * Shows the plan's goals and also stores the macro index and the macro gram goals for the
     * stored plan index. Any index other than 0 to 5 or 8 changes neither the title nor the goals.
     * For index 2 at 2000 calories, carbs at 25% gives 125, protein at 45% gives 225, and fat at
     * 30% gives 600 / 9 = 66.
     */
    private void showPlanInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View root = LayoutInflater.from(activity).inflate(R.layout.plan_information, null);
        builder.setView(root);

        RecyclerView recyclerView = root.findViewById(R.id.info_recycler_view);
        TextView title = root.findViewById(R.id.title);

        String[] planGoals = getResources().getStringArray(R.array.diet_plan_array);

        int planIndex = Prefs.getSelectedDietyTypeIndex(activity);
        if (planIndex == 0) {
            // The KJ unit gets its own fixed range text. Any other unit label is inserted into the
            // calorie text.
            String unit = CalorieUnitUtils.getCalorieUnitLabel(activity);
            if (unit.equals("KJ")) {
                title.setText("2 Weeks 5000 - 6500 KJ Diet Plan");
            } else {
                title.setText("2 Weeks 1200 - 1500 " + unit + " Diet Plan");
            }
            Prefs.setMacrosIndex(activity, 0);
            setMacroGoals(50, 20, 30);
        } else if (planIndex == 1) {
            title.setText("2 Weeks Vegan Diet Plan");
            Prefs.setMacrosIndex(activity, 0);
            setMacroGoals(50, 20, 30);
        } else if (planIndex == 2) {
            title.setText("2 Weeks High Protein Diet Plan");
            Prefs.setMacrosIndex(activity, 2);
            setMacroGoals(25, 45, 30);
        } else if (planIndex == 3) {
            title.setText("2 Weeks Keto Easy Diet Plan");
            Prefs.setMacrosIndex(activity, 3);
            setMacroGoals(30, 25, 45);
        } else if (planIndex == 4) {
            title.setText("3 Weeks Balanced Diet Plan");
            Prefs.setMacrosIndex(activity, 0);
            setMacroGoals(50, 20, 30);
        } else if (planIndex == 5) {
            title.setText("1 Week Keto Medium Diet Plan");
            Prefs.setMacrosIndex(activity, 4);
            setMacroGoals(15, 30, 55);
        }  else if (planIndex == 8) {
            title.setText("1 Week Boost Immune System Diet Plan");
            Prefs.setMacrosIndex(activity, 0);
            setMacroGoals(50, 20, 30);
        }

        // The goal list comes from the resource array and is the same for every plan.
        List<String> list = Arrays.asList(planGoals);
        GoalInfoAdapter goalInfoAdapter = new GoalInfoAdapter(list);
        recyclerView.setAdapter(goalInfoAdapter);

        AlertDialog dialog = builder.create();
        root.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Not cancelable, so it closes only through its two buttons. Proceeding clears the plan the
     * same way the delete option does, but without calling the presenter.
     */
    private void showPlanCompletedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        View root = LayoutInflater.from(activity).inflate(R.layout.diet_plan_complted, null);
        builder.setView(root);

        TextView description = root.findViewById(R.id.description);

        Button checkAgain = root.findViewById(R.id.check_again);
        Button proceed = root.findViewById(R.id.proceed);

        AlertDialog dialog = builder.create();

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Prefs.setIsDietPlanCreated(activity, false);
                Prefs.setDietPlanStartingDate(activity, null);
                Intent intent = new Intent(activity, NewMainActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        checkAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Uses the same index-to-title mapping as the info dialog. For any other index, the layout's
     * title text stays as it is.
     */
    private void setPlanTitle(int used) {
        if (used == 0) {
            String unit = CalorieUnitUtils.getCalorieUnitLabel(activity);
            if (unit.equals("KJ")) {
                titleView.setText("2 Weeks 5000 - 6500 KJ Diet Plan");
            } else {
                titleView.setText("2 Weeks 1200 - 1500 " + unit + " Diet Plan");
            }
        } else if (used == 1) {
            titleView.setText("2 Weeks Vegan Diet Plan");
        } else if (used == 2) {
            titleView.setText("2 Weeks High Protein Diet Plan");
        } else if (used == 3) {
            titleView.setText("2 Weeks Keto Easy Diet Plan");
        } else if (used == 4) {
            titleView.setText("3 Weeks Balanced Diet Plan");
        } else if (used == 5) {
            titleView.setText("1 Week Keto Medium Diet Plan");
        } else if (used == 8) {
            titleView.setText("1 Week Boost Immune System Diet Plan");
        }

    }

    /**
     * Runs before onCreate and onCreateView, so the stored activity is set for every later step.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Saves the plan settings before building, so a later reload uses the same diet, goal and
     * length. The plan is only marked as created when isAdded() holds and the app is purchased.
     */
    public void onRecipesFetched(List<RecipeHits> fetchedRecipes) {
        progressLayout.setVisibility(View.GONE);
        this.fetchedRecipes = fetchedRecipes;

        // Sorting appends to the meal lists, so the results of a second fetch would be added to
        // those of the first.
        sortRecipesByMealType(fetchedRecipes);

        if (breakfastRecipes.size() == 0 || lunchRecipes.size() == 0 || snackRecipes.size() == 0 || dinnerRecipes.size() == 0) {
            loader.hide();
            placeHolderLayout.setVisibility(View.VISIBLE);
        } else {
            Prefs.setDietPlanDiet(activity, dietType);
            Prefs.setDietPlanWeightLossGoal(activity, weightLossGoal);
            Prefs.setDietPlanDays(activity, periodWeeks);
            Prefs.setDietPlanHealth(activity, healthType);
            String todaysDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
            Prefs.setDietPlanStartingDate(activity, todaysDate);
            Prefs.setIsIntermittentFasting(activity, false);

            List<List<RecipeHits>> allDays = buildMealPlan();
            showMealPlan(allDays);

            // The day labels for the grocery list are filled only in this branch.
            if (isAdded() && Prefs.getIsAppPurchased(activity)) {
                Prefs.setIsDietPlanCreated(activity, true);
                buildDayNumberList();
                showPlanInfoDialog();
            }
        }

        // Runs whether or not a plan was built, sending unpaid users to the buy page 10 ms later
        // and closing this activity.
        if (!Prefs.getIsAppPurchased(requireActivity())){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(requireActivity(), BuyNowPageNonIndianActivity.class));
                    requireActivity().finish();
                }
            }, 10);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(getActivity());
    }

    /**
     * Needs a non-empty plan and a stored start date. Otherwise it only hides the loader and
     * leaves the list as it was.
     */
    private void showMealPlan(List<List<RecipeHits>> allDays) {
        loader.hide();
        if (allDays.size() > 0 && Prefs.getDietPlanStartingDate(activity) != null) {
            String startDate = Prefs.getDietPlanStartingDate(activity);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date = null;

            try {
                // The parsed date is midnight of the start day, so the day count turns over at
                // midnight.
                date = dateFormat.parse(startDate);
                Date today = new Date();

                // Whole days elapsed since the plan started
                long difference = today.getTime() - date.getTime();
                // Integer division drops partial days, so 2 days and 15 hours after the start
                // gives 2.
                currentDay = (int) (difference / (1000 * 60 * 60 * 24));
                // Day 0 needs no scroll, since the list starts at the top.
                if (currentDay > 0) {
                    plansRecycler.getLayoutManager().scrollToPosition(currentDay);
                }

                // Shown from the day after the last one onward. For a 2-week plan, which runs over
                // days 0 to 13, it appears from day 14.
                if (currentDay == periodWeeks * 7 || currentDay > (periodWeeks * 7)) {
                    showPlanCompletedDialog();
                }

                // The adapter gets the current day and this fragment as the listener for swapping
                // meals.
                KetoPlanAdapter plansAdapter = new KetoPlanAdapter(activity, allDays, currentDay);
                plansAdapter.setTryAnotherListener(this);
                plansRecycler.setAdapter(plansAdapter);

                // The ring is animated only after the adapter is set, and only when the date
                // parses.
                playAnimation();

            } catch (ParseException e) {
                // A start date that fails to parse leaves both the list and the ring unchanged.
                e.printStackTrace();
            }


        }


    }


    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The empty onDraw means this divider draws nothing.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Each goal is the percent share of daily calories divided by a per-unit factor. For example,
     * 2000 calories at 50% carbs gives 2000 * 50 / 100 / 4 = 250. Fat is divided by 9. Integer
     * division truncates at each step.
     */
    public void setMacroGoals(int carbsPercent, int proteinPercent, int fatPercent) {
        // Reads the saved calorie value rather than the one read in onCreateView, so any value
        // saved since then is used.
        int calories = Prefs.getDailyCalorieValue(activity);

        carbsGoal = carbsPercent * calories;
        carbsGoal = carbsGoal / 100;
        carbsGoal = carbsGoal / 4;

        // Protein uses the same factor of 4 as carbs, so 2000 calories at 20% gives 100.
        proteinGoal = proteinPercent * calories;
        proteinGoal = proteinGoal / 100;
        proteinGoal = proteinGoal / 4;

        fatGoal = fatPercent * calories;
        fatGoal = fatGoal / 100;
        fatGoal = fatGoal / 9;

        Prefs.setDailyProtienGoalValue(activity, proteinGoal);
        Prefs.setDailyCarbsGoalValue(activity, carbsGoal);
        Prefs.setDailyFatGoalValue(activity, fatGoal);
    }

    @Override
    public void showRecipes(String imageUrl, List<RecipeHits> hitsList) {

    }


    /**
     * A null or empty answer leaves that day's empty placeholder in place, so the day shows no
     * meals. A 2-week plan is drawn after the 14th answer, and if one answer never arrives,
     * nothing is drawn.
     */
    @Override
    public void showArrangedRecipes(List<RecipeHits> hitsList, String queryItem) {
        if (hitsList != null && hitsList.size() > 0) {
            // queryItem must be a day index string below the day count, as sent by
            // loadExistingPlan.
            int day = Integer.parseInt(queryItem);
            mealPlanByDay.set(day, hitsList);
        }

        // Every day's result is counted, and the plan is drawn once when the last day arrives.
        counter++;
        if (counter == periodWeeks * 7) {
            showMealPlan(mealPlanByDay);
        }
    }

    @Override
    public void showRecipesFromDb(List<RecipeHits> hitsList) {

    }

    @Override
    public void onFailed(String error) {

    }

    @Override
    public void setLoading(boolean bool) {

    }

    /**
     * Sets up two ring series over 0 to the day count: a full dark track, and a white series that
     * starts empty and hidden and whose index playAnimation later moves. With a day count of zero,
     * no series is added.
     */
    @Override
    protected void prepareAnimation() {
        updateVisibility(false);
        View root = getView();
        DecoView decoView = getDecoView();

        if (root == null || decoView == null) {
            return;
        }

        root.setBackgroundColor(Color.argb(255, 196, 196, 128));

        // Reset and deleteAll remove earlier series, so repeated calls do not stack rings.
        decoView.executeReset();

        decoView.deleteAll();
        totalCycles = periodWeeks * 7;
        if (totalCycles > 0) {
            SeriesItem seriesBackItem =
                    new SeriesItem.Builder(darkShadowColor)
                            .setRange(0, totalCycles, totalCycles)
                            .setCapRounded(true)
                            .setLineWidth(dpToPixels(9))
                            .build();

            decoView.addSeries(seriesBackItem);

            SeriesItem seriesItem =
                    new SeriesItem.Builder(whiteColor)
                            .setRange(0f, totalCycles, 0f)
                            .setInitialVisibility(false)
                            .setLineWidth(dpToPixels(9))
                            .setCapRounded(true)
                            .setSpinClockwise(true)
                            .build();

            seriesIndex = decoView.addSeries(seriesItem);
        }
    }


    /**
     * Moves the white ring to the 1-based day and shows that number. For example, day index 3 of
     * 14 fills 4 of the 14 steps and shows "4". Past the end, the ring is held at the day count.
     * When the day index equals the day count, the text is left as it is and the move ends with
     * the explode effect.
     */
    @Override
    protected void playAnimation() {
        final DecoView decoView = getDecoView();
        View root = getView();
        // Stops when the view is gone or when no series has been added.
        if (root == null || decoView == null || decoView.isEmpty()) {
            return;
        }

        final TextView textPercentage = root.findViewById(R.id.imageViewAvatar);
        textPercentage.setTextColor(Color.WHITE);


        final int color = whiteColor;
        boolean animFinished = false;

        if (totalCycles - currentDay == 0) {
            animFinished = true;
        } else {
            textPercentage.setText(String.valueOf(currentDay + 1));
        }

        if (currentDay <= totalCycles) {
            animateDecoSeries(decoView, seriesIndex, currentDay + 1, 1000, textPercentage, R.drawable
                    .ic_close, "Cycle %.0f Km", color, false, animFinished);
        } else {
            animateDecoSeries(decoView, seriesIndex, totalCycles, 1000, textPercentage, R.drawable
                    .ic_close, "Cycle %.0f Km", color, false, animFinished);
        }


    }

    /**
     * Queues one move of the series to seriesPosition after the given delay. With explode set, an
     * 800 ms move hands over to SpiralExplodeListener, which chains the spiral effect and a
     * replay. Otherwise a 500 ms move calls endEvent directly.
     */
    private void animateDecoSeries(DecoView decoView, int seriesIndex, float seriesPosition, int
            delay, final TextView textPercentage, int icon, String format, final int color, final
                                   boolean reset, final boolean explode) {

        // endEvent keeps the text fully visible and starts playAnimation again only when reset is
        // set.
        final DecoEvent.ExecuteEventListener endEvent = new DecoEvent.ExecuteEventListener() {
            @Override
            public void onEventStart(DecoEvent event) {

            }

            @Override
            public void onEventEnd(DecoEvent decoEvent) {
                holdView(false, textPercentage);
                if (reset) {
                    playAnimation();
                }
            }
        };

        if (explode) {
            decoView.addEvent(new DecoEvent.Builder(seriesPosition)
                    .setIndex(seriesIndex)
                    .setDelay(delay)
                    .setDuration(800)
                    .setListener(new SpiralExplodeListener(
                            this,
                            decoView,
                            seriesIndex,
                            delay,
                            seriesPosition,
                            endEvent,
                            color)
                    ).setColor(color)
                    .build());
        } else {
            decoView.addEvent(new DecoEvent.Builder(seriesPosition)
                    .setIndex(seriesIndex)
                    .setDelay(delay)
                    .setDuration(500)
                    .setListener(endEvent)
                    .setColor(color)
                    .build());
        }
    }

    /**
     * An alpha animation from 1 to 1 with fill-after keeps the view fully opaque for the 500 ms
     * and after it ends.
     */
    private void holdView(boolean hold, View view) {
        AlphaAnimation animation = new AlphaAnimation(1f, 1f);

        animation.setDuration(500);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Meal numbers 0 to 3 follow the breakfast, lunch, snack and dinner order of each day, giving
     * identifiers such as "Lunch-3" that match those saved in buildMealPlan. Any other number
     * keeps the previous identifier.
     */
    @Override
    public void onTryAnother(String day, int mealNumber) {
        if (mealNumber == 0) {
            selectedIdentifier = "Breakfast-" + day;
        }

        if (mealNumber == 1) {
            selectedIdentifier = "Lunch-" + day;
        }

        if (mealNumber == 2) {
            selectedIdentifier = "Snack-" + day;
        }

        if (mealNumber == 3) {
            selectedIdentifier = "Dinner-" + day;
        }

        selectedDay = day;

        Intent intent = new Intent(activity, NewSwapRecipeActivity.class);
        // The diet type is read from the arguments again, not from the field resolved in
        // onCreateView.
        intent.putExtra("diet_type", getArguments().getString("diet_type", ""));
        intent.putExtra("identifier", selectedIdentifier);
        intent.putExtra("day", selectedDay);
        startActivity(intent);
    }


}
