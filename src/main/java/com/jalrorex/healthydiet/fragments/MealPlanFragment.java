/*
 * Builds, stores and shows a day-by-day meal plan, with a progress ring for the days already
 * passed. For a new plan, onCreateView sends one recipe search per query through RecipePresenter3.
 * Each reply arrives in showRecipes, which pools the hits until the expected replies are in, sorts
 * them into breakfast, lunch, snack and dinner pools in categorizeRecipes, and turns them into
 * saved days in buildPlanDays. For a plan already marked as created in Prefs, requestDayRecipes
 * asks the presenter for each stored day, and showArrangedRecipes collects them. Both paths end in
 * displayPlan, which derives completedDays from the start date in Prefs, fills the list and starts
 * the ring animation, while onTryAnother and showRecipesFromDb open the swap screen for one meal,
 * keyed by the "Meal-day" identifiers buildPlanDays writes.
 */
package com.jalrorex.healthydiet.fragments;

import adapters2.KetoPlanAdapter;

import android.app.Activity;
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
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.DietPlanInfoActivity;
import com.jalrorex.healthydiet.activities.DietPlanTipsActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.NewSwapRecipeActivity;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeHits;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.RecipePresenter3;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;
import network.NetworkUtils;
import analytics.AppInitializer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MealPlanFragment extends DecoViewFragment implements RecipePresenter3.RecipeView, KetoPlanAdapter.OnDayTryAnotherListener {

    private RecyclerView planRecyclerView;
    private TextView weekValueView;
    private TextView weightLossGoalView;
    private int dailyCalorieValue;
    private TextView dietTypeView;
    private TextView titleView;
    private int weightLossGoal;
    /**
     * onCreateView overwrites this with the food type from Prefs; it is passed with each search
     * and saved as the plan's health value.
     */
    private String foodType = "veg";
    private String dietType;
    /**
     * Set by onTryAnother and sent again by showRecipesFromDb, so both open the swap screen for
     * the same meal.
     */
    private String swapIdentifier;
    private String swapDay;
    /**
     * Index that DecoView.addSeries returns for the moving ring in prepareAnimation; playAnimation
     * animates this index.
     */
    private int cycleSeriesIndex;

    /**
     * buildQueryParams matches the meal query exactly against these words to choose between the
     * 100- and 60-recipe result limits.
     */
    private String[] meatKeywords = {"Chicken", "Pork", "Beef", "Fish", "Bacon", "Shellfish", "Salmon", "Oysters", "Shrimp"};
    /**
     * Per-meal pools filled by categorizeRecipes; buildPlanDays and showRecipes need all four to
     * be non-empty.
     */
    private List<RecipeHits> breakfastRecipes = new ArrayList<>();
    private List<RecipeHits> lunchRecipes = new ArrayList<>();
    private List<RecipeHits> snackRecipes = new ArrayList<>();
    private List<RecipeHits> dinnerRecipes = new ArrayList<>();

    private List<Integer> selectedIndices = new ArrayList<>();


    /**
     * Day count the ring covers; prepareAnimation sets it to periodWeeks * 7, and playAnimation
     * compares completedDays against it.
     */
    private int totalDays = 1;
    private List<Hits> unusedHitsA = new ArrayList<>();
    private List<Hits> unusedHitsB = new ArrayList<>();

    /**
     * Holds the last map built by buildBaseQueryParams or buildQueryParams; each call replaces it.
     */
    private LinkedHashMap<String, String> queryParams;

    private LinearLayout placeHolderLayout;
    private Button createPlanButton;
    private ProgressBar progressBar;
    private LinearLayout loadingLayout;
    private ProgressBar progressBarHorizontal;
    /**
     * Searches sent for a non-immune plan: the three meal types plus protein words chosen by food
     * type; the pick methods also use this list to group hits.
     */
    private ArrayList<String> mealTypeQueries = new ArrayList<>();

    @Inject
    public RecipePresenter3 dietPlanPresenter;

    private Activity activity;
    private List<RecipeHits> allRecipes = new ArrayList<>();
    /**
     * Number of replies showRecipes waits for; it stays 0 for the immune plan, which builds on its
     * first reply instead.
     */
    private int expectedQueryCount = 0;
    /**
     * Meal type of each reply received so far; its size drives the horizontal progress bar and the
     * check for the last reply.
     */
    private ArrayList<String> receivedQueries = new ArrayList<>();
    /**
     * Stored days returned through showArrangedRecipes, placed by day number.
     */
    private List<List<RecipeHits>> dayPlans  = new ArrayList<>();

    /**
     * Plan length in weeks from the fragment arguments; periodWeeks * 7 is the day count used
     * throughout, e.g. 2 weeks give 14 days.
     */
    private int periodWeeks;

    /**
     * True for diet index 8; it makes showRecipes build from the first reply and keeps
     * categorizeRecipes from trimming the lunch and dinner pools.
     */
    private boolean isImmuneBoostPlan = false;
    @Inject
    LoadingHelper loadingHelper;

    /**
     * Values sent as the mealType search parameter.
     */
    public static String breakfastMealType = "breakfast";
    public static String snackMealType = "snack";
    public static String dinnerMealType = "dinner";

    /**
     * Guards the immune-plan fetch in onCreateView so that it runs once per fragment instance,
     * even if the view is created again.
     */
    private boolean shouldFetchOnStart = true;





    /**
     * Queues a move of one DecoView series to targetValue. Without the spiral, a single 500 ms
     * move runs and its end fades in the label. With the spiral, an 800 ms move hands off to
     * SpiralExplodeListener, which plays a spiral-explode effect, and then SeriesPulseListener
     * repeats the move, so eventListener fires only at the end of that chain.
     */
    private void animateSeries(final DecoView decoView, final int seriesIndex, final float targetValue, final int delay, final TextView seriesLabelView, final int seriesIconResId, final String seriesLabelStringFormat, final int colorRes, final boolean isFinal, final boolean isWithSpiral) {

        DecoEvent.ExecuteEventListener eventListener = new DecoEvent.ExecuteEventListener() {
            @Override
            public void onEventEnd(DecoEvent decoEvent) {

                MealPlanFragment.this.fadeIn(false, seriesLabelView);


                // When isFinal is set, playAnimation runs again once the move ends; playAnimation
                // itself passes false, so its own calls only fade the label.
                if (isFinal) {
                    playAnimation();

                }
            }

            @Override
            public void onEventStart(DecoEvent decoEvent) {

            }
        };

        //Chain Spiral Explode Event
        if (isWithSpiral) {
            decoView.addEvent(new DecoEvent.Builder(targetValue)
                    .setIndex(seriesIndex)
                    .setDelay(delay)
                    .setDuration(800)
                    .setListener(new SpiralExplodeListener(this, decoView, seriesIndex, delay, targetValue, eventListener, colorRes))
                    .setColor(colorRes)
                    .build());
        } else {
            decoView.addEvent(new DecoEvent.Builder(targetValue)
                    .setIndex(seriesIndex)
                    .setDelay(delay)
                    .setDuration(500)
                    .setListener(eventListener)
                    .setColor(colorRes)
                    .build());
        }
    }




    /**
     * Sends the single immune-boost search built by buildBaseQueryParams; its reply comes back
     * through showRecipes.
     */
    private void fetchDietPlan() {

        LinkedHashMap<String, String> queryParams = buildBaseQueryParams("");


        // When offline, a toast is shown and the loading state is hidden, since no reply comes.
        if (NetworkUtils.isNetworkAvailable(activity)) {


            dietPlanPresenter.searchRecipes(queryParams, foodType);
        } else {


            Toast.makeText(activity, "Internet Connection not available", Toast.LENGTH_LONG).show();
            loadingLayout.setVisibility(View.GONE);
        }
    }



    /**
     * Lets the user discard the current plan: delete clears the created flag and start date in
     * Prefs, so the next onCreateView searches again, then opens DietPlanInfoActivity.
     */
    private void showChangePlanDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View layout = LayoutInflater.from(activity).inflate(R.layout.change_plan_dialog, null);

        builder.setView(layout);

        final AlertDialog dialog = builder.create();

        View deleteView = layout.findViewById(R.id.delete);

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.setIsDietPlanCreated(activity,false);
                Prefs.setDietPlanStartingDate(activity,null);
                dietPlanPresenter.countRecipes();

                Intent intent = new Intent(activity,DietPlanInfoActivity.class);
                startActivity(intent);
                dialog.dismiss();

                dialog.dismiss();

            }
        });


        dialog.show();
    }


    /**
     * Sorts pooled hits by the first entry of their meal-type list: breakfast and snack tags go to
     * their own pools, and lunch tags go to dinnerRecipes. A hit whose first tag matches several
     * words lands in each, and hits without a meal-type list are dropped.
     */
    private void categorizeRecipes(List<RecipeHits> recipes) {

        Collections.shuffle(recipes);

        Collections.shuffle(recipes);


        for (int i = 0; i < recipes.size(); i++) {

            RecipeHits recipeHits = recipes.get(i);


            if (recipeHits.getRecipe().getMealType()!=null &&(recipeHits.getRecipe().getMealType().get(0).contains("breakfast") || recipeHits.getRecipe().getMealType().get(0).contains("Breakfast"))) {
                breakfastRecipes.add(recipeHits);

            }
            if (recipeHits.getRecipe().getMealType()!=null && (recipeHits.getRecipe().getMealType().get(0).contains("lunch") || recipeHits.getRecipe().getMealType().get(0).contains("Lunch"))) {
                dinnerRecipes.add(recipeHits);


            }
            if (recipeHits.getRecipe().getMealType()!=null &&(recipeHits.getRecipe().getMealType().get(0).contains("snack") || recipeHits.getRecipe().getMealType().get(0).contains("Snack"))) {
                snackRecipes.add(recipeHits);

            }
        }

        // With more than 10 lunch-tagged hits, a slice from the midpoint onward is copied into
        // lunchRecipes, and for non-immune plans both pools are then cut to at most four hits per
        // search query. With 10 or fewer, lunchRecipes gains nothing, and showRecipes shows the
        // placeholder.
        if (dinnerRecipes.size() > 10) {
            int size = dinnerRecipes.size() / 2;
            lunchRecipes.addAll(dinnerRecipes.subList(size, dinnerRecipes.size() - 1));


            if (!isImmuneBoostPlan) {
                lunchRecipes = pickRecipesForQueries(lunchRecipes);
                dinnerRecipes = pickFirstHalfRecipes(dinnerRecipes);
            }
        }

    }

    /**
     * Creates periodWeeks * 7 days of four recipes each, cycling through each shuffled pool by day
     * index: with 5 breakfasts, day 7 takes breakfast 7 % 5 = 2. Each day is saved through the
     * presenter, and the start date in Prefs is reset to today. If any pool is empty, the method
     * shows the placeholder and returns an empty list.
     */
    private List<List<RecipeHits>> buildPlanDays() {
        List<RecipeHits> plan = new ArrayList<>();

        List<List<RecipeHits>> days = new ArrayList<>();

        int totalDays = periodWeeks * 7;

        if (!(breakfastRecipes.size() == 0 || lunchRecipes.size() == 0 || snackRecipes.size() == 0 || dinnerRecipes.size() == 0)) {


            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");

            String curDate = simpleDateFormat.format(new Date());

            Prefs.setDietPlanStartingDate(activity, curDate);

            Collections.shuffle(breakfastRecipes);
            Collections.shuffle(lunchRecipes);
            Collections.shuffle(snackRecipes);
            Collections.shuffle(dinnerRecipes);

            for (int i = 0; i < totalDays; i++) {

                List<RecipeHits> dayRecipes = new ArrayList<>();


                // The same recipe can be picked for several days, so each day takes its own copy
                // before setDay and setIdentifier are applied.
                RecipeHits selectedBreakFastRecipe = breakfastRecipes.get(i % breakfastRecipes.size()).copy();

                selectedBreakFastRecipe.setDay(String.valueOf(i));
                selectedBreakFastRecipe.setIdentifier("Breakfast-" + i);


                RecipeHits selectedLunchRecipes = lunchRecipes.get(i % lunchRecipes.size()).copy();

                selectedLunchRecipes.setDay(String.valueOf(i));
                selectedLunchRecipes.setIdentifier("Lunch-" + i);


                RecipeHits selectedSnackRecipe = snackRecipes.get(i % snackRecipes.size()).copy();
                selectedSnackRecipe.setDay(String.valueOf(i));
                selectedSnackRecipe.setIdentifier("Snack-" + i);


                RecipeHits selectedDinnerRecipe = dinnerRecipes.get(i % dinnerRecipes.size()).copy();

                selectedDinnerRecipe.setDay(String.valueOf(i));
                selectedDinnerRecipe.setIdentifier("Dinner-" + i);


                // The order breakfast, lunch, snack, dinner gives positions 0 to 3, the same
                // mealTypeIndex values that onTryAnother maps back to identifiers.
                dayRecipes.add(selectedBreakFastRecipe);
                dayRecipes.add(selectedLunchRecipes);
                dayRecipes.add(selectedSnackRecipe);
                dayRecipes.add(selectedDinnerRecipe);


                dietPlanPresenter.saveRecipes(dayRecipes);
                days.add(dayRecipes);


            }

        } else {
            placeHolderLayout.setVisibility(View.VISIBLE);
        }

        return days;
    }


    /**
     * For each search query, collects up to four hits whose queryItem equals that query's encoded
     * string, scanning only indices below half - 1; e.g. 20 hits are scanned at indices 0 to 8.
     */
    private ArrayList<RecipeHits> pickFirstHalfRecipes(List<RecipeHits> dinnerRecipes) {


        ArrayList<RecipeHits> fourRecipes = new ArrayList<>();


        int half = dinnerRecipes.size() / 2;

        for (int i = 0; i < mealTypeQueries.size(); i++) {


            ArrayList<RecipeHits> data = new ArrayList<>();

            // The match is plain string equality, so it only finds hits whose queryItem came from
            // an identical map; a change to the diet, food type or nationality in Prefs since the
            // search changes the string.
            String query = encodeQuery(buildQueryParams(mealTypeQueries.get(i)));

            for (int j = 0; j < half - 1; j++) {
                RecipeHits recipeHits = dinnerRecipes.get(j);

                if (recipeHits.queryItem.equals(query)) {
                    data.add(recipeHits);
                    fourRecipes.add(recipeHits);
                    if (data.size() == 4) {
                        break;
                    }
                }

            }


        }

        return fourRecipes;
    }

    /**
     * Same grouping as pickFirstHalfRecipes, but over the whole list: at most four hits per query
     * in query order, so 5 queries give at most 20 recipes.
     */
    private ArrayList<RecipeHits> pickRecipesForQueries(List<RecipeHits> dinnerRecipes) {
        ArrayList<RecipeHits> fourRecipes = new ArrayList<>();


        for (int i = 0; i < mealTypeQueries.size(); i++) {


            ArrayList<RecipeHits> data = new ArrayList<>();

            String query = encodeQuery(buildQueryParams(mealTypeQueries.get(i)));

            for (int j = 0; j < dinnerRecipes.size(); j++) {
                RecipeHits recipeHits = dinnerRecipes.get(j);

                if (recipeHits.queryItem.equals(query)) {
                    data.add(recipeHits);
                    fourRecipes.add(recipeHits);
                    if (data.size() == 4) {
                        break;
                    }
                }

            }


        }

        return fourRecipes;
    }


    /**
     * Asks the presenter for each stored day, "0" through periodWeeks * 7 - 1; each answer comes
     * back through showArrangedRecipes.
     */
    private void requestDayRecipes() {
        int totalDays = periodWeeks * 7;


        for (int i = 0; i < totalDays; i++) {

            dietPlanPresenter.loadArrangedRecipes(String.valueOf(i));
        }
    }

    /**
     * Builds the immune-boost search: up to 100 hits for the stored cuisine and time with the
     * immuno-supportive health label, and no meal-type or diet filter. As a side effect it also
     * refreshes the title.
     */
    private LinkedHashMap<String, String> buildBaseQueryParams(String mealType) {

        int selectedDietyTypeIndex = Prefs.getSelectedDietyTypeIndex(activity);

        updateTitleForDietType(selectedDietyTypeIndex);


        queryParams = new LinkedHashMap<>();

        queryParams.put("q", "");


        queryParams.put("app_id", "YOUR_APP_ID");
        queryParams.put("app_key", "YOUR_APP_KEY");
        String to = ("100");
        queryParams.put("from", "0");
        queryParams.put("to", to);


        String nationality = Prefs.getNationality(activity);


        queryParams.put("cuisineType", nationality);


        queryParams.put("p", "0");

        String itemValue = Prefs.getSelectedTime(activity);

        queryParams.put("time", itemValue);


        String healthFoodType = Prefs.getSelectedFoodType(activity);


        queryParams.put("health", "immuno-supportive");


        return queryParams;

    }


    /**
     * Builds one search map for a meal type or protein word from the stored diet index, food type
     * and nationality, and refreshes the title. The LinkedHashMap fixes the key order, which
     * matters because encodeQuery output is compared as a string.
     */
    private LinkedHashMap<String, String> buildQueryParams(String mealtype) {


        int selectedDietyTypeIndex = Prefs.getSelectedDietyTypeIndex(activity);

        updateTitleForDietType(selectedDietyTypeIndex);


        queryParams = new LinkedHashMap<>();

        // The words chicken, fish and salmon go in as free-text q instead of as a mealType filter.
        if (!(mealtype.equals("chicken") || mealtype.equals("fish") || mealtype.equals("salmon"))) {
            queryParams.put("q", "");
            queryParams.put("mealType", mealtype);
        } else {
            queryParams.put("q", mealtype);
        }

        // Diet index 3 maps to low-carb, indices 0, 1, 4 and 8 map to balanced, and index 2 maps
        // to high-protein; other indices, such as 5, send no diet filter.
        if (selectedDietyTypeIndex == 3) {
            queryParams.put("diet", "low-carb");
        } else if (selectedDietyTypeIndex == 1 || selectedDietyTypeIndex == 0 || selectedDietyTypeIndex == 4 || selectedDietyTypeIndex == 8) {

            queryParams.put("diet", "balanced");
        } else if (selectedDietyTypeIndex == 2) {

            queryParams.put("diet", "high-protein");
        }


        queryParams.put("app_id", "YOUR_APP_ID");
        queryParams.put("app_key", "YOUR_APP_KEY");


        String foodType = Prefs.getSelectedFoodType(activity);

        String to = ("100");
        String limitedTo = ("60");
        // The result limit is 100 unless the food type is Non-Vegetarian or Pescatarian and
        // mealtype is not an exact entry of meatKeywords, in which case it is 60; e.g. Pescatarian
        // with "breakfast" gives to=60.
        if (foodType.equals("Non-Vegetarian") || foodType.equals("Pescatarian")) {
            if (Arrays.asList(meatKeywords).contains(mealtype)) {


                queryParams.put("from", "0");
                queryParams.put("to", to);
            } else {
                queryParams.put("from", "0");
                queryParams.put("to", limitedTo);

            }
        } else {
            queryParams.put("from", "0");
            queryParams.put("to", to);
        }


        String nationality = Prefs.getNationality(activity);

        // cuisineType is sent only for diet indices 0, 1 and 4; index 0 also limits calories to
        // 100-400.
        if (selectedDietyTypeIndex == 1) {
            if (nationality.toLowerCase().contains("indian")) {
                queryParams.put("cuisineType", nationality);


            } else {
                queryParams.put("cuisineType", nationality);

            }
        }


        if (selectedDietyTypeIndex == 0) {
            queryParams.put("calories", "100-400");
            if (nationality.toLowerCase().contains("indian")) {
                queryParams.put("cuisineType", nationality);


            } else {
                queryParams.put("cuisineType", nationality);

            }
        }

        if (selectedDietyTypeIndex == 4) {
            if (nationality.toLowerCase().contains("indian")) {
                queryParams.put("cuisineType", nationality);


            } else {
                queryParams.put("cuisineType", nationality);

            }
        }


        queryParams.put("p", "0");

        String itemValue = Prefs.getSelectedTime(activity);

        // The time filter is 10-60 for every diet index.
        if (selectedDietyTypeIndex == 5) {
            queryParams.put("time", "10-60");
        } else {
            queryParams.put("time", "10-60");
        }

        String healthFoodType = Prefs.getSelectedFoodType(activity);

        // Index 5 adds keto-friendly to the food-type health labels, index 1 sends vegan and
        // gluten-free, and other indices use the food-type labels alone. Any food type other than
        // Vegetarian or Pescatarian takes the keto-friendly set that excludes red meat, pork and
        // shellfish.
        if (selectedDietyTypeIndex == 5) {
            if (healthFoodType.equals("Vegetarian")) {
                queryParams.put("health", "vegetarian&health=keto-friendly&health=wheat-free&health=alcohol-free&health=gluten-free");

            } else if (healthFoodType.equals("Pescatarian")) {

                queryParams.put("health", "pescatarian&health=keto-friendly&health=alcohol-free&health=gluten-free");
            } else {

                queryParams.put("health", "keto-friendly&health=wheat-free&&health=alcohol-free&health=gluten-free&health=crustacean-free&health=shellfish-free&health=mollusk-free&health=pork-free&health=red-meat-free");

            }
        } else {


            if (selectedDietyTypeIndex == 1) {
                queryParams.put("health", "vegan&health=gluten-free");
            }else {
                if (healthFoodType.equals("Vegetarian")) {
                    queryParams.put("health", "vegetarian&health=wheat-free&&health=alcohol-free&health=gluten-free");

                } else if (healthFoodType.equals("Pescatarian")) {

                    queryParams.put("health", "pescatarian&health=alcohol-free&health=gluten-free");
                } else {

                    queryParams.put("health", "keto-friendly&health=wheat-free&&health=alcohol-free&health=gluten-free&health=crustacean-free&health=shellfish-free&health=mollusk-free&health=pork-free&health=red-meat-free");

                }
            }


        }


        return queryParams;
    }

    /**
     * Joins the map into key=value pairs separated by &, URL-encoding both sides as UTF-8 in the
     * map's iteration order; a null key or value becomes empty. E.g. q="" followed by
     * mealType="breakfast" gives "q=&mealType=breakfast".
     */
    public static String encodeQuery(Map<String, String> parameters) {
        StringBuilder result = new StringBuilder();

        try {
            for (String parameterName : parameters.keySet()) {
                if (result.length() > 0)
                    result.append("&");
                String value = parameters.get(parameterName);
                result
                        .append(parameterName != null ? URLEncoder.encode(parameterName, "UTF-8") : "")
                        .append("=")
                        .append(value != null ? URLEncoder.encode(value, "UTF-8") : "");
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new RuntimeException("This method requires UTF-8 encoding support", e);
        }
        return result.toString();
    }

    /**
     * Shown once the plan has run its full length. The dialog cannot be cancelled, so the user
     * must pick: proceed clears the plan state in Prefs and opens DietPlanInfoActivity, while
     * check again only closes the dialog and leaves the finished plan on screen.
     */
    private void showPlanCompletedDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setCancelable(false);
        View layout = LayoutInflater.from(activity).inflate(R.layout.diet_plan_complted, null);

        builder.setView(layout);

        TextView descTextView = layout.findViewById(R.id.description);

        Button checkDietPlanButton = layout.findViewById(R.id.check_again);
        Button createPlanButton = layout.findViewById(R.id.proceed);

        final AlertDialog dialog = builder.create();

        createPlanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.setIsDietPlanCreated(activity,false);
                Prefs.setDietPlanStartingDate(activity,null);

                Intent dietIntent = new Intent(activity, DietPlanInfoActivity.class);
                startActivity(dietIntent);

                dialog.dismiss();
            }
        });
        checkDietPlanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();


    }

    /**
     * Index 0 shows its calorie range in the user's unit, with a separate range when the unit
     * label is KJ; indices without a case leave the title unchanged.
     */
    private void updateTitleForDietType(int selectedDietyTypeIndex) {
        if (selectedDietyTypeIndex == 0) {
            String unit = CalorieUnitUtils.getCalorieUnitLabel(activity);
            if (unit.equals("KJ")) {
                titleView.setText("2 Weeks 5000 - 6500 KJ Diet Plan");

            } else {
                titleView.setText("2 Weeks 1200 - 1500 " + unit + " Diet Plan");

            }
        } else if (selectedDietyTypeIndex == 1) {
            titleView.setText("2 Weeks Vegan Diet Plan");
        } else if (selectedDietyTypeIndex == 2) {
            titleView.setText("2 Weeks High Protein Diet Plan");
        } else if (selectedDietyTypeIndex == 3) {
            titleView.setText("2 Weeks Keto Easy Diet Plan");
        } else if (selectedDietyTypeIndex == 4) {
            titleView.setText("3 Weeks Balanced Diet Plan");
        } else if (selectedDietyTypeIndex == 5) {
            titleView.setText("1 Week Keto Medium Diet Plan");
        } else if (selectedDietyTypeIndex == 8) {
            titleView.setText("1 Week Boost Immune System Diet Plan");
        }
    }


    /**
     * Runs a 500 ms alpha animation from full to full opacity on the label and keeps its end
     * state, so the label stays visible after the ring moves.
     */
    private void fadeIn(boolean isWithPulse, View seriesLabelView) {
        float fromAlpha = 1.0f;
        float toAlpha = 1.0f;
        final AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(500);
        animation.setFillAfter(true);
        seriesLabelView.startAnimation(animation);
    }


    /**
     * Whole days since the plan start date; displayPlan sets it, and playAnimation reads it.
     */
    private int completedDays;

    /**
     * When the list is empty or no start date is stored, this only hides the loader.
     */
    private void displayPlan(List<List<RecipeHits>> recipes) {

        loadingHelper.hide();

        if (recipes.size() > 0 && Prefs.getDietPlanStartingDate(activity) != null) {
            String startingPlanDate = Prefs.getDietPlanStartingDate(activity);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");

            try {
                Date date = simpleDateFormat.parse(startingPlanDate);

                Date curDate = new Date();


                long diff = curDate.getTime() - date.getTime();

                // Integer division drops partial days: a plan started on the 1st, parsed as
                // midnight and viewed on the 4th at 15:00, gives 3, so the list scrolls to the
                // fourth day.
                completedDays = (int) (diff / (1000 * 60 * 60 * 24));


                if (completedDays > 0) {


                    planRecyclerView.getLayoutManager().scrollToPosition(completedDays);
                }

                // The completion dialog opens once 14 or more whole days have passed in a 2-week
                // plan.
                if (completedDays == (periodWeeks * 7) || completedDays > (periodWeeks * 7)) {

                    showPlanCompletedDialog();
                }


                // completedDays is handed to the adapter, and this fragment receives the adapter's
                // try-another clicks through onTryAnother.
                KetoPlanAdapter planAdapter = new KetoPlanAdapter(activity, recipes, completedDays);

                planAdapter.setTryAnotherListener(this);

                planRecyclerView.setAdapter(planAdapter);

                playAnimation();
            } catch (ParseException e) {


                e.printStackTrace();
            }

        }
    }

    /**
     * Resets the ring and rebuilds two series: a full background track from 0 to periodWeeks * 7
     * and a hidden progress series starting at 0 whose index playAnimation later moves. With a day
     * count of 0, no series is added, so playAnimation finds the DecoView empty and skips.
     */
    @Override
    protected void prepareAnimation() {

        updateVisibility(false);

        final View contentView = getView();
        final DecoView decoView = getDecoView();


        // Without a view or a DecoView there is nothing to draw.
        if (null == contentView || null == decoView) {
            return;
        }

        contentView.setBackgroundColor(Color.argb(255, 196, 196, 128));

        decoView.executeReset();
        decoView.deleteAll();
        // Create background series

        totalDays = periodWeeks * 7;

        if (totalDays > 0) {

            SeriesItem backSeriesItem = new SeriesItem.Builder(darkShadowColor)
                    .setRange(0f, totalDays, totalDays)
                    .setCapRounded(true)
                    .setLineWidth(dpToPixels(17f))
                    .build();
            decoView.addSeries(backSeriesItem);


            SeriesItem cycleSeriesItem = new SeriesItem.Builder(whiteColor)
                    .setRange(0f, totalDays, 0f)
                    .setInitialVisibility(false)
                    .setLineWidth(dpToPixels(17f))
                    .setCapRounded(true)
                    .setSpinClockwise(true)
                    .build();

            cycleSeriesIndex = decoView.addSeries(cycleSeriesItem);


        }

    }

    /**
     * Moves the progress series to completedDays + 1, capped at totalDays once completedDays
     * exceeds it, and shows that number in the label, so 3 completed days give 4. The
     * spiral-explode chain runs only when completedDays equals totalDays.
     */
    @Override
    protected void playAnimation() {
        final DecoView decoView = getDecoView();
        final View contentView = getView();

        if (null == contentView || null == decoView) {
            return;
        }

        if (!decoView.isEmpty()) {

            final TextView seriesLabelView = contentView.findViewById(R.id.imageViewAvatar);
            seriesLabelView.setTextColor(Color.WHITE);


            int seriesIcon = R.drawable.ic_close;
            String seriesLabelFormat = "Cycle %.0f Km";

            boolean isFinalValue = (totalDays - completedDays) == 0;

            if ((totalDays - completedDays) != 0) {
                seriesLabelView.setText(String.valueOf(completedDays + 1));

            }

            if (completedDays <= totalDays) {


                animateSeries(decoView, cycleSeriesIndex, completedDays + 1, 1000, seriesLabelView, seriesIcon, seriesLabelFormat, whiteColor, false, isFinalValue);

            } else {
                animateSeries(decoView, cycleSeriesIndex, totalDays, 1000, seriesLabelView, seriesIcon, seriesLabelFormat, whiteColor, false, isFinalValue);
            }


        }

    }


    /**
     * Opens the swap screen for the meal stored by onTryAnother, passing the plan's diet type with
     * that meal's identifier and day.
     */
    @Override
    public void showRecipesFromDb(List<RecipeHits> recipes) {
        com.google.gson.Gson gson = new com.google.gson.Gson();

        Collections.shuffle(recipes);


        Intent intent = new Intent(activity, NewSwapRecipeActivity.class);
        intent.putExtra("diet_type", dietType);
        intent.putExtra("identifier", swapIdentifier);
        intent.putExtra("day", swapDay);

        startActivity(intent);

    }

    @Override
    public void onFailed(String message) {

    }

    /**
     * Called once per search reply, with the replies pooled in allRecipes. When the reply count
     * reaches expectedQueryCount, or on the first reply of an immune-boost plan, the pools are
     * built. If a pool is empty, the placeholder is shown and nothing is saved; otherwise the plan
     * settings, today's start date and the created flag go to Prefs before the days are built and
     * shown.
     */
    @Override
    public void showRecipes(String mealType, List<RecipeHits> recipes) {

        receivedQueries.add(mealType);

        allRecipes.addAll(recipes);


        // The bar's maximum is expectedQueryCount, so with 5 queries each reply fills another
        // fifth.
        progressBarHorizontal.setProgress(receivedQueries.size());

        if (receivedQueries.size() == expectedQueryCount || isImmuneBoostPlan) {

            loadingLayout.setVisibility(View.GONE);




            categorizeRecipes(allRecipes);

            if (breakfastRecipes.size() == 0 || lunchRecipes.size() == 0 || snackRecipes.size() == 0 || dinnerRecipes.size() == 0) {
                loadingHelper.hide();
                placeHolderLayout.setVisibility(View.VISIBLE);
                return;
            }

            // Saving the created flag here makes the next onCreateView load the stored days
            // through requestDayRecipes instead of searching again.
            Prefs.setDietPlanDiet(activity,dietType);
            Prefs.setDietPlanWeightLossGoal(activity,weightLossGoal);
            Prefs.setDietPlanDays(activity,periodWeeks);
            Prefs.setDietPlanHealth(activity,foodType);


            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");

            String curDate = simpleDateFormat.format(new Date());

            Prefs.setDietPlanStartingDate(activity, curDate);
            Prefs.setIsDietPlanCreated(activity,true);

            Prefs.setIsIntermittentFasting(activity,false);


            List<List<RecipeHits>> dayPlan = buildPlanDays();




            displayPlan(dayPlan);




        }


    }

    @Override
    public void setLoading(boolean success) {

    }

    /**
     * Stores the host activity, which the rest of the fragment uses as its Context; onAttach runs
     * before onCreateView, so the field is set by then.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    /**
     * Builds a vertical list whose divider decoration keeps the divider's item offsets but paints
     * nothing, leaving plain gaps between days.
     */
    public void setupRecyclerView(RecyclerView planRecyclerView, Context context) {
        planRecyclerView.setHasFixedSize(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        planRecyclerView.setLayoutManager(layoutManager);


        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                // draws nothing
            }
        };
        planRecyclerView.addItemDecoration(itemDecoration);

        planRecyclerView.setItemAnimator(new DefaultItemAnimator());


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        AppInitializer.initialize(getContext());

    }

    /**
     * Binds the views and reads the diet type, weight-loss goal and weeks from the arguments. It
     * then either starts the searches for a new plan or loads the stored days, depending on the
     * created flag in Prefs. setView is called before any request is sent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        activity.setTheme(R.style.AppThemeGreen);
        activity.getWindow().setStatusBarColor(getResources().getColor(R.color.green_dark));

        View rootView = inflater.inflate(R.layout.healthy_diet_plan_new, null);


        /**
         * Firebase Analytics: Send name of the screen to Firebase
         */
        Bundle bundle = new Bundle();


        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());

        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);


        planRecyclerView = rootView.findViewById(R.id.plans_recyclerview);
        weekValueView = rootView.findViewById(R.id.week_value);
        weightLossGoalView = rootView.findViewById(R.id.weight_loss_goal);


        placeHolderLayout = rootView.findViewById(R.id.place_holder_layout);

        createPlanButton = rootView.findViewById(R.id.create_plan);

        dietTypeView = rootView.findViewById(R.id.diet_type);

        titleView = rootView.findViewById(R.id.title);

        dietPlanPresenter.setView(this);


        Bundle dietBundle = getArguments();

        dietType = dietBundle.getString("diet_type");
        weightLossGoal = dietBundle.getInt("selected_weight_loss_goal", 1);
        periodWeeks = dietBundle.getInt("selected_time_period", 1);


        // Shows the plan length in days, e.g. 14 for 2 weeks.
        weekValueView.setText(String.valueOf(periodWeeks*7));


        dailyCalorieValue = Prefs.getDailyCalorieValue(activity);


        foodType = Prefs.getSelectedFoodType(activity);


        progressBar = rootView.findViewById(R.id.progressBar);
        loadingLayout = rootView.findViewById(R.id.progress_layout);
        progressBarHorizontal = rootView.findViewById(R.id.progress_bar_horizontal);


        int selectedDietyTypeIndex = Prefs.getSelectedDietyTypeIndex(activity);


        // Diet index 8 is the immune-boost plan, with a single search and no tips button.
        if (selectedDietyTypeIndex == 8) {

            rootView.findViewById(R.id.tips).setVisibility(View.GONE);

            if (!Prefs.getIsDietPlanCreated(activity)) {
                if (shouldFetchOnStart) {
                    shouldFetchOnStart = false;
                    fetchDietPlan();
                }
            } else {
                loadingLayout.setVisibility(View.GONE);
                requestDayRecipes();
            }


            // showRecipes and categorizeRecipes read this flag when they handle replies.
            isImmuneBoostPlan = true;
        } else {

            // Every other plan searches the three meal types, plus fish and salmon for Pescatarian
            // or chicken and fish for other non-vegetarian food types, for 3 or 5 queries in all.
            mealTypeQueries.add(breakfastMealType);
            mealTypeQueries.add(snackMealType);
            mealTypeQueries.add(dinnerMealType);


            String food_type = Prefs.getSelectedFoodType(activity);

            if (food_type.equals("Vegetarian")) {
                // vegetarian plans only use the meal type queries
            } else if (food_type.equals("Pescatarian")) {
                mealTypeQueries.add("fish");
                mealTypeQueries.add("salmon");
            } else {
                mealTypeQueries.add("chicken");
                mealTypeQueries.add("fish");

            }


            // One progress step for each query. Queries skipped while offline are still counted,
            // so the plan is then never built and the loader is hidden.
            expectedQueryCount = mealTypeQueries.size();
            progressBarHorizontal.setMax(expectedQueryCount);

            if (!Prefs.getIsDietPlanCreated(activity)) {
                loadingHelper.show(activity);
                // Each query is built and sent on its own; showRecipes later counts the replies
                // rather than matching them by order.
                for (int i = 0; i < mealTypeQueries.size(); i++) {

                    LinkedHashMap<String, String> queryParams = buildQueryParams(mealTypeQueries.get(i));


                    if (NetworkUtils.isNetworkAvailable(activity)) {


                        dietPlanPresenter.searchRecipes(queryParams, foodType);
                    } else {


                        Toast.makeText(activity, "Internet Connection not available", Toast.LENGTH_LONG).show();
                        loadingHelper.hide();
                        loadingLayout.setVisibility(View.GONE);
                    }


                }
            } else {
                // The plan already exists, so the search is skipped and the presenter is asked for
                // the saved days.
                loadingLayout.setVisibility(View.GONE);
                requestDayRecipes();
            }
        }

        setupRecyclerView(planRecyclerView, activity);


        rootView.findViewById(R.id.change_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showChangePlanDialog();
            }


        });


        rootView.findViewById(R.id.create_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(activity, DietPlanInfoActivity.class);
                startActivity(intent);

            }


        });

        // Returns to NewMainActivity and finishes the host activity.
        rootView.findViewById(R.id.ic_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent;
                if (!prefs.AppPrefs.getBoolean("is_fresh_user", false))
                    mainIntent = new Intent(getContext(), NewMainActivity.class);
                else
                    mainIntent = new Intent(getContext(), NewMainActivity.class);
                startActivity(mainIntent);
                activity.finish();
            }
        });

        rootView.findViewById(R.id.tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent tipsIntent = new Intent(activity, DietPlanTipsActivity.class);

                startActivity(tipsIntent);

            }
        });


        // Sets the title again after the branches above, because a stored plan builds no search
        // map and would otherwise keep the default title.
        updateTitleForDietType(selectedDietyTypeIndex);

        return rootView;
    }

    /**
     * Collects stored days as the presenter returns them and shows the plan once periodWeeks * 7
     * days are in. Null or empty day lists are skipped, so a plan with a missing day is never
     * shown.
     */
    @Override
    public void showArrangedRecipes(List<RecipeHits> recipes, String day) {

        if (recipes != null && recipes.size() > 0) {


            int dayIndex = Integer.parseInt(day);
            // List.add(index, …) inserts the day and shifts later entries; it throws
            // IndexOutOfBoundsException when dayIndex exceeds the current size.
            dayPlans.add(dayIndex,recipes);

            int totalDays = periodWeeks * 7;


            if (dayPlans.size() == totalDays) {


                displayPlan(dayPlans);
            }
        }
    }


    /**
     * Turns the adapter's meal position 0 to 3 into the identifier buildPlanDays gave that meal,
     * e.g. day "4" with index 2 gives "Snack-4", stores it for showRecipesFromDb and opens the
     * swap screen. Any other index keeps the previous identifier.
     */
    @Override
    public void onTryAnother(String day, int mealTypeIndex) {

        if (mealTypeIndex == 0) {
            swapIdentifier = "Breakfast" + "-" + day;

        }
        if (mealTypeIndex == 1) {
            swapIdentifier = "Lunch" + "-" + day;

        }
        if (mealTypeIndex == 2) {
            swapIdentifier = "Snack" + "-" + day;

        }
        if (mealTypeIndex == 3) {
            swapIdentifier = "Dinner" + "-" + day;

        }
        swapDay = day;


        Intent intent = new Intent(activity, NewSwapRecipeActivity.class);
        intent.putExtra("diet_type", dietType);
        intent.putExtra("identifier", swapIdentifier);
        intent.putExtra("day", swapDay);

        startActivity(intent);

    }
}
