/*
 * Builds and shows a multi-week meal plan from recipe search results, plus a ring chart of
 * progress through it. On creation it reads the plan choices from the fragment arguments and asks
 * the presenter for breakfast recipes. Each response handler then requests the next meal in the
 * order breakfast, snack, dinner, and the dinner response is split into dinner and lunch lists.
 * showMealPlan turns the four lists into one row per day, works out how many days have passed
 * since the stored start date, scrolls there and drives the DecoView animation to that day.
 * Tapping a meal either opens other recipes for that meal slot or, without a purchase, the buy
 * page.
 */
package com.jalrorex.healthydiet.fragments;

import adapters2.MealAdapter;
import analytics.AppInitializer;
import app.diet.FoodSearchResult;
import prefs.AppPrefs;
import network.NetworkUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.BuyNowPageNonIndianActivity;
import com.jalrorex.healthydiet.activities.DietPlanInfoActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.TryAnotherRecipeActivity;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.RecipePresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Serves as the presenter's view and the adapter's try-another-recipe listener. recipePresenter is
 * used in onCreateView for setView and loadRecipes, so it must be injected by then.
 */
public class DietPlanFragment4 extends DecoViewFragment implements RecipePresenter.RecipeView, MealAdapter.OnTryAnotherRecipeListener {
        private String dietType;
        /**
         * Defaults to 1 when the argument is missing; showRecipes also saves it to prefs after the
         * dinner response.
         */
        private int weightLossGoal;
        private TextView weekValueView;
        private TextView weightLossGoalView;
        @Inject
        public RecipePresenter recipePresenter;
        private Button createPlanButton;
        private TextView dietTypeView;
        private int dailyCalories;
        /**
         * onCreateView replaces this with the health_type argument, which may be null.
         * buildSearchParams adds a health filter only when the value is non-null and matches one
         * of its four labels.
         */
        private String healthType = "veg";
        private LinearLayout placeHolderLayout;
        /**
         * Number of weeks from selected_time_period, default 1. The plan rows, the day counter and
         * the chart all use planDays * 7 days.
         */
        private int planDays;
    /**
     * Recipe lists per meal slot, filled by the response handlers. Lunch has no query of its own
     * and is filled from the second half of the dinner results.
     */
    private List<Hits> breakfastHits = new ArrayList<>();
    private List<Hits> lunchHits = new ArrayList<>();
    private List<Hits> snackHits = new ArrayList<>();
    /**
     * dinnerHits and lunchHits are appended to with addAll, while breakfast and snack are replaced
     * by assignment.
     */
    private List<Hits> dinnerHits = new ArrayList<>();
    /**
     * These query strings also act as keys: the response handlers compare the returned query
     * against them to decide which meal arrived and which one to request next.
     */
    public static String BREAKFAST_QUERY = "breakfast";
    public static String SNACK_QUERY = "snack";
    public static String DINNER_QUERY = "dinner";
    private List<Integer> pendingIndexes = new ArrayList<>();
    /**
     * Whole days elapsed since the stored plan start date. It is set in showMealPlan and is 0
     * until then, and it drives the scroll position, the completion dialog and the chart value.
     */
    private int currentDay;
    /**
     * Index that DecoView returned for the progress series in prepareAnimation; animateCycle moves
     * this series.
     */
    private int seriesIndex;

    @Inject
    LoadingHelper planLoader;
    private RecyclerView plansRecyclerView;
    /**
     * Chart range in days. prepareAnimation resets it to planDays * 7, and the initial 1 holds
     * until then.
     */
    private int totalCycles = 1;
    private List<Hits> savedHits = new ArrayList<>();
    private List<Hits> savedHitsExtra = new ArrayList<>();
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.init(getActivity());
    }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The theme is set before inflation so the inflated views pick it up.
            getActivity().setTheme(R.style.AppThemeRed);
            View view = inflater.inflate(R.layout.healthy_diet_plan, null);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
            // Logs a screen-view analytics event named after this class.
            FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
            plansRecyclerView = view.findViewById(R.id.plans_recyclerview);
            weekValueView = view.findViewById(R.id.week_value);
            weightLossGoalView = view.findViewById(R.id.weight_loss_goal);
            placeHolderLayout = view.findViewById(R.id.place_holder_layout);
            createPlanButton = view.findViewById(R.id.create_plan);
            dietTypeView = view.findViewById(R.id.diet_type);
            recipePresenter.setView(this);
            // getArguments() must be non-null. The fragment reads diet_type,
            // selected_weight_loss_goal, selected_time_period and health_type from it.
            dietType = getArguments().getString("diet_type");
            weightLossGoal = getArguments().getInt("selected_weight_loss_goal", 1);
            dietTypeView.setText(dietType);
            planDays = getArguments().getInt("selected_time_period", 1);
            // Shows the plan length in days; for example, selected_time_period 2 shows 14.
            weekValueView.setText(String.valueOf(planDays * 7));
            dailyCalories = Prefs.getDailyCalorieValue(getActivity());
            healthType = getArguments().getString("health_type");
            progressBar = view.findViewById(R.id.progressBar);
            weightLossGoalView.setText(healthType);
            // Only the breakfast request is sent here; the snack and dinner requests are chained
            // from the response handlers.
            HashMap<String, String> params = buildSearchParams(BREAKFAST_QUERY, dietType, weightLossGoal);

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                recipePresenter.loadRecipes(params, healthType);
                // The loader is hidden in showMealPlan, after the dinner response, or in onFailed
                // when a request fails; with no network it is never shown.
                planLoader.show(getActivity());
            } else {
                // Without a network no request runs, so the meal lists stay empty and no plan is
                // built.
                Toast.makeText(getActivity(), "Internet Connection not available", Toast.LENGTH_LONG).show();
            }
            setupRecyclerView(plansRecyclerView, getActivity());
            view.findViewById(R.id.change_plan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), DietPlanInfoActivity.class);
                    startActivity(intent);
                }
            });
            view.findViewById(R.id.create_plan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), DietPlanInfoActivity.class);
                    startActivity(intent);
                }
            });
            view.findViewById(R.id.ic_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = null;
                    if (!AppPrefs.getBoolean("is_fresh_user", false)) {
                        intent = new Intent(getActivity(), NewMainActivity.class);
                    } else {
                        intent = new Intent(getActivity(), NewMainActivity.class);
                    }
                    startActivity(intent);
                    getActivity().finish();
                }
            });
            return view;
        }

    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
            recyclerView.setHasFixedSize(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The decoration's onDraw is overridden to draw nothing, so no divider line is painted
            // between rows.
            recyclerView.addItemDecoration(new DividerItemDecoration(context,
                    DividerItemDecoration.VERTICAL) {
                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                }
            });
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }

    /**
     * The presenter's loading state has no effect here; planLoader is shown and hidden directly
     * instead.
     */
    @Override
    public void setLoading(boolean loading) {

    }

    /**
     * One of two response paths from the presenter. Unlike showRecipes, it stores no plan settings
     * or start date, so showMealPlan then uses whatever start date prefs already hold.
     */
    @Override
    public void showHitsForMeal(String mealQuery, List<Hits> hits) {
        if (mealQuery.equals(BREAKFAST_QUERY)) {
            breakfastHits = hits;
            // breakfastHits is the same list object as hits, so this reversal also reverses the
            // stored breakfast order.
            Collections.reverse(hits);
            HashMap<String, String> params = buildSearchParams(SNACK_QUERY, dietType, weightLossGoal);
            recipePresenter.loadRecipes(params, healthType);
        } else if (mealQuery.equals(SNACK_QUERY)) {
            snackHits = hits;
            HashMap<String, String> params = buildSearchParams(DINNER_QUERY, dietType, weightLossGoal);
            recipePresenter.loadRecipes(params, healthType);
        } else if (mealQuery.equals(DINNER_QUERY)) {
            // With 60 hits, partitionNumber is 30: dinner takes indices 0–29 and lunch takes
            // 30–58, because the end bound is size - 1. With 1 hit both ranges are empty, and with
            // 0 hits Math.max keeps the end from falling below the start.
            int partitionNumber = hits.size() / 2;
            dinnerHits.addAll(hits.subList(0, partitionNumber));
            lunchHits.addAll(hits.subList(partitionNumber, Math.max(partitionNumber, hits.size() - 1)));
            Prefs.setIsDietPlanCreated(getActivity(), true);
            showMealPlan();
        }
    }

    /**
     * Runs the same chain as showHitsForMeal but keys it on the result's own query. After dinner
     * it also saves the diet settings and today's date as the plan start, so showMealPlan counts
     * days from today.
     */
    @Override
    public void showRecipes(FoodSearchResult foodSearchResult) {
            /**
             * Load Snack Data
             */
            if (foodSearchResult.getQuery().equals(BREAKFAST_QUERY)) {
                breakfastHits = foodSearchResult.getHits();
                HashMap<String, String> params = buildSearchParams(SNACK_QUERY, dietType, weightLossGoal);
                recipePresenter.loadRecipes(params, healthType);
            } else if (foodSearchResult.getQuery().equals(SNACK_QUERY)) {
                snackHits = foodSearchResult.getHits();
                HashMap<String, String> params = buildSearchParams(DINNER_QUERY, dietType, weightLossGoal);
                recipePresenter.loadRecipes(params, healthType);
            } else if (foodSearchResult.getQuery().equals(DINNER_QUERY)) {
                // Uses the same split as showHitsForMeal: the first half goes to dinner, and the
                // rest except the last hit goes to lunch.
                int partitionNumber = foodSearchResult.getHits().size() / 2;
                dinnerHits.addAll(foodSearchResult.getHits().subList(0, partitionNumber));
                lunchHits.addAll(foodSearchResult.getHits().subList(partitionNumber, Math.max(partitionNumber, foodSearchResult.getHits().size() - 1)));
                Prefs.setDietPlanDiet(getActivity(), dietType);
                Prefs.setDietPlanWeightLossGoal(getActivity(), weightLossGoal);
                Prefs.setDietPlanDays(getActivity(), planDays);
                Prefs.setDietPlanHealth(getActivity(), healthType);
                // The date is stored as dd-MM-yyyy and showMealPlan parses it back with the same
                // pattern, so both patterns must change together.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                String date = simpleDateFormat.format(new Date());
                Prefs.setDietPlanStartingDate(getActivity(), date);
                Prefs.setIsDietPlanCreated(getActivity(), true);
                showMealPlan();
            }
        }
    /**
     * Runs after the dinner response. It hides the loader first, so the loader goes away even when
     * no plan can be built.
     */
    private void showMealPlan() {
            planLoader.hide();
            List<List<Hits>> mealPlan = DietPlanFragment4.this.buildMealPlan();
            // An empty plan means at least one meal list was empty; buildMealPlan has already
            // shown the placeholder and nothing else runs.
            if (mealPlan.size() > 0) {
                MealAdapter mealAdapter = new MealAdapter(getActivity(), mealPlan, currentDay);
                mealAdapter.setOnTryAnotherRecipeListener(this);
                plansRecyclerView.setAdapter(mealAdapter);
                // With no stored start date the list still shows, but nothing scrolls, no
                // completion check runs and the chart is not animated.
                if (Prefs.getDietPlanStartingDate(getActivity()) != null) {
                    String startingDate = Prefs.getDietPlanStartingDate(getActivity());
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    Date date = null;
                    try {
                        date = sdf.parse(startingDate);
                        Date currentDate = new Date();
                        long diff = currentDate.getTime() - date.getTime();
                        // parse yields midnight of the start day, so integer division counts whole
                        // days. For example, a plan started three days ago viewed in mid-afternoon
                        // gives diff of about 3.6 days in milliseconds, so currentDay is 3 and row
                        // 3 (the fourth day) is scrolled to.
                        currentDay = (int) (diff / (24 * 60 * 60 * 1000));
                        if (currentDay > 0) {
                            plansRecyclerView.getLayoutManager().scrollToPosition(currentDay);
                        }
                        // This is the same as currentDay >= planDays * 7: for a one-week plan the
                        // dialog appears from day index 7 on, once all seven rows lie in the past.
                        if (currentDay == planDays * 7 || currentDay > (planDays * 7)) {
                            showPlanCompletedDialog();
                        }
                        // Runs after currentDay is set, so the chart animates to the current day.
                        playAnimation();
                    } catch (ParseException e) {
                        // Reached when the stored date does not match dd-MM-yyyy. currentDay keeps
                        // its old value, and the scroll, dialog and animation are skipped.
                        e.printStackTrace();
                    }
                }
            }
        }


    /**
     * Builds the query map for one meal search; the LinkedHashMap keeps keys in insertion order.
     * Each key holds one value, so a later put replaces an earlier one.
     */
    private HashMap<String, String> buildSearchParams(String query, String dietType, int weightLossGoal) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // q starts empty and only Detox replaces it; every other diet filters by the diet key
        // instead.
        params.put("q", "");
        params.put("mealType", query);
        if (dietType.equals("Detox")) {
            params.put("q", "detox");
        } else {
            params.put("diet", toDietParam(dietType));
        }
        params.put("app_id", "YOUR_APP_ID");
        params.put("app_key", "YOUR_APP_KEY");
        // Dinner asks for results 0–60, twice the 0–30 of the other meals, and its results are
        // then split between dinner and lunch.
        if (query.equals("dinner")) {
            params.put("from", "0");
            params.put("to", "60");
        } else {
            params.put("from", "0");
            params.put("to", "30");
        }
        int quarterCalories = Prefs.getDailyCalorieValue(getActivity()) / 4;
        if (dietType.equals("Detox") || this.dietType.equals("High Protein")) {
            if (this.dietType.equals("Low Calorie")) {
                String cuisine = Prefs.getNationality(getActivity());
                if (cuisine != null && !cuisine.equals("")) {
                    if (cuisine.toLowerCase().contains("indian")) {
                        params.put("cuisineType", "cuisineType=indian&cuisineType=south asian");
                    } else
                        params.put("cuisineType", cuisine);
                }
                params.put("calories", "100-400");
                params.put("ingr", "10");
            }
        } else {
            // Calories and cuisine are added only when a nationality is stored. For example,
            // nationality Indian with query snack gives calories 50-200, the Indian and South
            // Asian cuisineType value, and ingr 10; Mexican with query dinner gives 200-450 and
            // cuisineType Mexican.
            String cuisine = Prefs.getNationality(getActivity());
            if (cuisine != null && !cuisine.equals("")) {
                // The match is case-insensitive and by substring, so any nationality containing
                // "indian" takes this branch.
                if (cuisine.toLowerCase().contains("indian")) {
                    if (query.equals("snack")) {
                        params.put("calories", "50-200");
                    } else
                        params.put("calories", "200-450");
                    params.put("cuisineType", "cuisineType=indian&cuisineType=south asian");
                } else {
                    if (query.equals("snack")) {
                        params.put("calories", "50-200");
                    } else
                        params.put("calories", "200-450");
                    params.put("cuisineType", cuisine);
                }
                params.put("ingr", "10");
            }
        }
        params.put("p", "0");
        // Maps the health_type label to the health filter; any other label adds no health key.
        if (healthType != null) {
            if (healthType.equals("Vegetarian")) {
                params.put("health", "vegetarian");
            } else if (healthType.equals("Vegan")) {
                params.put("health", "vegan");
            } else if (healthType.equals("Non Vegetarian")) {
                params.put("health", "red-meat-free");
                params.put("health", "shellfish-free");
            } else if (healthType.equals("Pescatarian")) {
                params.put("health", "pescatarian");
            }
        }
        return params;
    }

    /**
     * Maps a diet label to the search diet value. Low Carb and Low Calorie both map to low-carb,
     * and any unlisted label yields an empty string.
     */
    private String toDietParam(String dietType) {
        if (dietType.equals("Low Fat")) {
            return "low-fat";
        } else if (dietType.equals("High Protein")) {
            return "high-protein";
        } else if (dietType.equals("Balanced")) {
            return "balanced";
        } else if (dietType.equals("High Fiber")) {
            return "high-fiber";
        } else if (dietType.equals("Low Sodium")) {
            return "low-sodium";
        } else if (dietType.equals("Low Carb") || dietType.equals("Low Calorie")) {
            return "low-carb";
        } else if (dietType.equals("Detox")) {
            return "detox";
        }
        return "";
    }

    /**
     * Produces one row per day, each holding breakfast, lunch, snack and dinner in that order.
     * This order matches the adapterIndex mapping in onTryAnotherRecipe.
     */
    private List<List<Hits>> buildMealPlan() {
        List<List<Hits>> mealPlan = new ArrayList<>();
        List<Hits> meals = new ArrayList<>();
        int totalMeals = planDays * 7;
        // All four lists need at least one hit, because the modulo below would otherwise divide by
        // zero. If any list is empty, the placeholder is shown and an empty plan is returned.
        if (breakfastHits.size() == 0 || lunchHits.size() == 0 || snackHits.size() == 0 || dinnerHits.size() == 0) {
            placeHolderLayout.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < totalMeals; i++) {
                meals = new ArrayList<>();
                // Each list wraps around: with 30 breakfast hits, day index 30 reuses the first
                // one, and with 29 lunch hits, day 29 wraps to index 0.
                meals.add(breakfastHits.get(i % breakfastHits.size()));
                meals.add(lunchHits.get(i % lunchHits.size()));
                meals.add(snackHits.get(i % snackHits.size()));
                meals.add(dinnerHits.get(i % dinnerHits.size()));
                mealPlan.add(meals);
            }
        }
        return mealPlan;
    }


    /**
     * Hides the loader shown in onCreateView. No further request is sent, so the meal chain stops
     * here, and the toast is skipped if the fragment is no longer attached.
     */
    @Override
    public void onFailed(String message) {
        planLoader.hide();
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "Error in fetching.. Please try again", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Queues one DecoView event that moves the series to value after delay milliseconds. With
     * shouldShowLoveEffect, the 800 ms move hands off to SpiralExplodeCallback, which runs a
     * spiral explode and then a refill before reaching mEndCallback; otherwise a 500 ms move ends
     * directly in mEndCallback.
     */
    private void animateCycle(DecoView decoView, final int series1Index, float value, int delay, final TextView textPercentage, final int icon, final String label, final int color, final boolean shouldAnimateAgain, final boolean shouldShowLoveEffect) {
        final DecoEvent.ExecuteEventListener mEndCallback = new DecoEvent.ExecuteEventListener() {
            @Override
            public void onEventEnd(DecoEvent decoEvent) {
                fadeView(false, textPercentage);
                // Both calls in playAnimation pass false, so this end callback does not restart
                // playAnimation.
                if (shouldAnimateAgain) {
                    playAnimation();
                }
            }

            @Override
            public void onEventStart(DecoEvent decoEvent) {
            }
        };
        if (shouldShowLoveEffect) {
            decoView.addEvent(new DecoEvent.Builder(value)
                    .setIndex(series1Index)
                    .setDelay(delay)
                    .setDuration(800)
                    .setListener(new SpiralExplodeCallback(this, decoView, series1Index, delay, value, mEndCallback, color))
                    .setColor(color)
                    .build());
        } else {
            DecoEvent decoEvent = new DecoEvent.Builder(value)
                    .setIndex(series1Index)
                    .setDelay(delay)
                    .setDuration(500)
                    .setListener(mEndCallback)
                    .setColor(color)
                    .build();
            decoView.addEvent(decoEvent);
        }
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it: proceed opens
     * DietPlanInfoActivity, and check again just dismisses it.
     */
    private void showPlanCompletedDialog() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setCancelable(false);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.diet_plan_complted, null);
        alertDialog.setView(view);
        final TextView description = view.findViewById(R.id.description);
        final Button checkAgain = view.findViewById(R.id.check_again);
        final Button proceed = view.findViewById(R.id.proceed);
        // The dialog is created before the listeners are set so that both listeners can dismiss
        // it.
        final AlertDialog dialog = alertDialog.create();
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DietPlanInfoActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        checkAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void fadeView(boolean shouldShowLoveEffect, View textView) {
        final float startOpacity = 1.0f;
        final float endOpacity = 1.0f;
        final int duration = 500;

        AlphaAnimation fadeInAnimation = new AlphaAnimation(startOpacity, endOpacity);
        fadeInAnimation.setDuration(duration);
        fadeInAnimation.setFillAfter(true);
        textView.startAnimation(fadeInAnimation);
    }

    /**
     * Rebuilds the chart from scratch: executeReset and deleteAll clear earlier series and events,
     * then a full shadow track and a hidden progress series spanning 0 to planDays * 7 are added.
     */
    @Override
    protected void prepareAnimation() {
        updateVisibility(false);
        View rootView = getView();
        DecoView decoView = getDecoView();
        if (rootView != null && decoView != null) {
            rootView.setBackgroundColor(Color.argb(0xFF, 196, 196, 128));
            decoView.executeReset();
            decoView.deleteAll();

            totalCycles = planDays * 7;

            // With planDays 0 no series is added, so the isEmpty check in playAnimation skips the
            // animation.
            if (totalCycles > 0) {
                final SeriesItem shadowSeriesItem = new SeriesItem.Builder(darkShadowColor)
                        .setRange(0f, totalCycles, totalCycles)
                        .setCapRounded(true)
                        .setLineWidth(dpToPixels(17))
                        .build();

                SeriesItem seriesItem = new SeriesItem.Builder(whiteColor)
                        .setRange(0f, totalCycles, 0f)
                        .setInitialVisibility(false)
                        .setLineWidth(dpToPixels(17))
                        .setCapRounded(true)
                        .setSpinClockwise(true)
                        .build();
                decoView.addSeries(shadowSeriesItem);
                // addSeries returns the series index, which is kept for playAnimation to target.
                seriesIndex = decoView.addSeries(seriesItem);
            }
        }

    }

    /**
     * Moves the progress arc to the current day and updates the day label.
     */
    @Override
    protected void playAnimation() {
        DecoView decoView = getDecoView();
        View rootView = getView();
        if (rootView != null && decoView != null && !decoView.isEmpty()) {
            final TextView textPercentage = rootView.findViewById(R.id.imageViewAvatar);
            textPercentage.setTextColor(Color.WHITE);
            boolean shouldShowLoveEffect = false;
            // On the last day, when currentDay equals totalCycles, the love effect runs and the
            // label is left unchanged. Otherwise the label shows the 1-based day; for example,
            // currentDay 2 shows 3.
            if ((totalCycles - currentDay) == 0) {
                shouldShowLoveEffect = true;
            } else {
                textPercentage.setText(String.valueOf(currentDay + 1));
                shouldShowLoveEffect = false;
            }
            // The target is currentDay + 1 while currentDay is at most totalCycles, and
            // totalCycles beyond that. For example, a 7-day plan on day index 2 fills 3 of 7.
            if (currentDay <= totalCycles) {
                animateCycle(decoView, seriesIndex, currentDay + 1, 1000, textPercentage, R.drawable.ic_close, "Cycle %.0f Km", whiteColor, false, shouldShowLoveEffect);
            } else {
                animateCycle(decoView, seriesIndex, totalCycles, 1000, textPercentage, R.drawable.ic_close, "Cycle %.0f Km", whiteColor, false, shouldShowLoveEffect);
            }
        }
    }

    /**
     * Positions 0–3 match the breakfast, lunch, snack and dinner order of each plan row; other
     * indexes do nothing. The whole list for that slot is sent as JSON, tagged with today's
     * yyyy-MM-dd date, a '$' and the meal label.
     */
    @Override
    public void onTryAnotherRecipe(int adapterIndex) {
        if (Prefs.getIsAppPurchased(getActivity())) {
            String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (adapterIndex == 0) {
                String ecrecipes = currentDate + "$Breakfast";
                String jsonobject = new Gson().toJson(breakfastHits);
                Intent intent = new Intent(getActivity(), TryAnotherRecipeActivity.class);
                intent.putExtra("recipes", jsonobject);
                intent.putExtra("tag", ecrecipes);
                startActivity(intent);
            } else if (adapterIndex == 1) {
                String ecrecipes = currentDate + "$Lunch";
                String jsonobject = new Gson().toJson(lunchHits);
                Intent intent = new Intent(getActivity(), TryAnotherRecipeActivity.class);
                intent.putExtra("recipes", jsonobject);
                intent.putExtra("tag", ecrecipes);
                startActivity(intent);
            } else if (adapterIndex == 2) {
                String ecrecipes = currentDate + "$Snacs";
                String jsonobject = new Gson().toJson(snackHits);
                Intent intent = new Intent(getActivity(), TryAnotherRecipeActivity.class);
                intent.putExtra("recipes", jsonobject);
                intent.putExtra("tag", ecrecipes);
                startActivity(intent);
            } else if (adapterIndex == 3) {
                String ecrecipes = currentDate + "$Dinner";
                String jsonobject = new Gson().toJson(dinnerHits);
                Intent intent = new Intent(getActivity(), TryAnotherRecipeActivity.class);
                intent.putExtra("recipes", jsonobject);
                intent.putExtra("tag", ecrecipes);
                startActivity(intent);
            }
        } else {
            // Without a purchase, a tap on any position opens the buy page instead.
            startActivity(new Intent(getActivity(), BuyNowPageNonIndianActivity.class));
        }
    }
}
