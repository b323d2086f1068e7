/*
 * Shows a multi-week meal plan with a circular progress arc for the current day. With no saved
 * plan, onCreateView sends one recipe search per saved query through the injected presenter, or a
 * single default search for diet index 8. showRecipes collects hits until every search has
 * answered, sorts them into meal lists, stores the plan settings in Prefs and builds one four-meal
 * list per day, saving each day through the presenter. With a saved plan, reloadDayPlans requests
 * each day and showArrangedRecipes gathers them by index. showPlan then works out the current day
 * from the stored start date, binds the list adapter and drives the arc set up by
 * prepareAnimation, while onTryAnother opens the swap screen for one meal.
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
import com.google.gson.Gson;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.DietPlanInfoActivity;
import com.jalrorex.healthydiet.activities.DietPlanTipsActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.NewSwapRecipeActivity;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeHits;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.RecipePresenter3;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;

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
import java.util.Set;

import javax.inject.Inject;

import analytics.AppInitializer;
import network.NetworkUtils;

public class DietPlanFragment9 extends DecoViewFragment implements RecipePresenter3.RecipeView, KetoPlanAdapter.OnDayTryAnotherListener {
  private Activity activity;
  private RecyclerView plansRecyclerView;
  private LinearLayout placeholderLayout;
  /**
   * Index that addSeries returns for the progress ring in prepareAnimation; playAnimation moves
   * that series.
   */
  private int seriesIndex;
  private Button createPlanButton;
  private ProgressBar progressBar;
  /**
   * Starts as "veg", but onCreateView replaces it with the saved food type before any search; it
   * is passed to every searchRecipes call and stored with the plan.
   */
  private String healthFilter = "veg";
  /**
   * Plan length in weeks from the "selected_time_period" argument, default 1; every day count here
   * is this times 7, so 2 weeks gives days 0 to 13.
   */
  private int timePeriodWeeks;
  private TextView weightLossGoalView;
  private int dailyCalorieValue;
  private TextView weekValueView;

  /**
   * Exact, case-sensitive matches against a query set the result size in buildQueryParams: for
   * non-vegetarian or pescatarian users a query of "Fish" asks for 100 results and "Pasta" for 60.
   */
  private String[] meatKeywords =
      { "Chicken", "Pork", "Beef", "Fish", "Bacon", "Shellfish", "Salmon", "Oysters", "Shrimp" };

  private List<RecipeHits> breakfastRecipes = new ArrayList();
  private List<RecipeHits> lunchRecipes = new ArrayList();
  private List<RecipeHits> snackRecipes = new ArrayList();
  private List<RecipeHits> dinnerRecipes = new ArrayList();
  private List<Integer> dayNumbers = new ArrayList<>();
  /**
   * Zero-based whole days since the stored start date, set in showPlan; it is passed to the
   * adapter and shown on the arc as currentDay + 1.
   */
  private int currentDay;
  /**
   * Arc range in days, set to timePeriodWeeks * 7 by prepareAnimation; playAnimation compares
   * currentDay with it.
   */
  private int cycleLength = 1;
  private List<Hits> unusedHitsA = new ArrayList<>();
  private List<Hits> unusedHitsB = new ArrayList<>();
  /**
   * Hits from every search response, gathered until all queries have answered and then sorted by
   * sortRecipesByMeal.
   */
  private List<RecipeHits> fetchedRecipes = new ArrayList<>();
  /**
   * Number of selected queries; a new plan is built when completedQueries reaches this size.
   */
  private int queryCount = 0;
  /**
   * Holds one entry per showRecipes callback, so a query answered twice counts twice.
   */
  private ArrayList<String> completedQueries = new ArrayList<>();
  /**
   * Saved day lists coming back from the presenter, each inserted at its day index.
   */
  private List<List<RecipeHits>> dayRecipeLists = new ArrayList();
  /**
   * Set by onTryAnother and read by showRecipesFromDb to tell the swap screen which meal of which
   * day to replace.
   */
  private String recipeIdentifier;
  private String dayValue;
  private TextView dietTypeView;
  /**
   * True for diet index 8, which sends a single default search. In that mode the first response
   * completes the plan, and the per-query trimming in sortRecipesByMeal is skipped.
   */
  private boolean immuneBoostMode = false;
  private TextView titleView;
  @Inject public RecipePresenter3 presenter;
  private ArrayList<String> selectedQueries;
  private LinkedHashMap<String, String> queryParams;
  /**
   * Guards the default search for diet index 8 so it is sent at most once per fragment instance.
   */
  private boolean firstLoad = true;
  private int weightLossGoal;
  private String dietType;
  private LinearLayout progressLayout;
  private ProgressBar horizontalProgressBar;
  @Inject LoadingHelper planLoader;

  /**
   * Queues one arc event that moves series seriesIndex to value after delay ms, in color. With
   * showComments, an 800 ms move is followed by SeriesExplodeListener's spiral explode and a
   * redraw before finishListener runs; otherwise a 500 ms move ends straight in finishListener.
   * playAnimation passes false for disableTouchWhileAnimationPlays, so the end of an event does
   * not start the animation again.
   */
  private void playSeriesEvent(final DecoView arcView, final int seriesIndex, final float value,
      final int delay, final TextView label, int icon, final String textFormat, final int color,
      final boolean disableTouchWhileAnimationPlays, final boolean showComments) {
    DecoEvent.ExecuteEventListener finishListener = new DecoEvent.ExecuteEventListener() {
      @Override public void onEventEnd(DecoEvent decoEvent) {
        fadeView(false, label);
        if (disableTouchWhileAnimationPlays) {
          playAnimation();
        }
      }

      @Override public void onEventStart(DecoEvent decoEvent) {
      }
    };
    if (showComments) {
      // delay also becomes the explode listener's eventIndex, which it uses as the delay of both
      // follow-up events.
      SeriesExplodeListener explodeListener = new SeriesExplodeListener(this, arcView, seriesIndex,
          delay, value, finishListener, color);
      arcView.addEvent(new DecoEvent.Builder(value).setIndex(seriesIndex)
          .setDelay(delay)
          .setDuration(800L)
          .setListener(explodeListener)
          .setColor(color)
          .build());
    } else {
      arcView.addEvent(new DecoEvent.Builder(value).setIndex(seriesIndex)
          .setDelay(delay)
          .setDuration(500L)
          .setListener(finishListener)
          .setColor(color)
          .build());
    }
  }

  /**
   * Called only for diet index 8 and sends one search with the fixed default parameters. When
   * offline, a toast is shown and the progress layout is hidden, so no plan is built.
   */
  private void fetchDefaultPlan() {
    LinkedHashMap<String, String> queryValues = buildDefaultQuery("");
    if (NetworkUtils.isNetworkAvailable(activity)) {
      presenter.searchRecipes(queryValues, healthFilter);
    } else {
      Toast.makeText(activity, "Internet Connection not available", Toast.LENGTH_LONG).show();
      progressLayout.setVisibility(View.GONE);
    }
  }

  private void showChangePlanDialog() {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

    LayoutInflater li = LayoutInflater.from(activity);
    View dialogView = li.inflate(R.layout.change_plan_dialog, null);

    alertDialogBuilder.setView(dialogView);

    final AlertDialog alertDialog = alertDialogBuilder.create();
    dialogView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Clearing the created flag and start date makes the next onCreateView fetch a fresh plan
        // instead of reloading the saved days.
        Prefs.setIsDietPlanCreated(activity, false);
        Prefs.setDietPlanStartingDate(activity, null);
        presenter.countRecipes();
        Intent intent = new Intent(activity, DietPlanInfoActivity.class);
        startActivity(intent);
        alertDialog.dismiss();
        alertDialog.dismiss();
      }
    });

    alertDialog.show();
  }

  /**
   * Sorts hits by the first entry of their meal type, matching lowercase or capitalized words as
   * substrings; hits with a null meal type are dropped. Breakfast and snack hits go to their own
   * lists, while lunch hits go into dinnerRecipes, from which lunchRecipes is carved below.
   */
  private void sortRecipesByMeal(List<RecipeHits> hits) {
    for (int i = 0; i < hits.size(); i++) {
      RecipeHits recipeHit = hits.get(i);
      if (recipeHit.getRecipe().getMealType() != null) {
        if (recipeHit.getRecipe().getMealType().get(0).contains("breakfast") || recipeHit.getRecipe()
            .getMealType()
            .get(0)
            .contains("Breakfast")) {
          breakfastRecipes.add((recipeHit));
        }
        if (recipeHit.getRecipe().getMealType() != null) {
          if (recipeHit.getRecipe().getMealType().get(0).contains("lunch") || recipeHit.getRecipe()
              .getMealType()
              .get(0)
              .contains("Lunch")) {
            dinnerRecipes.add(recipeHit);
          }
        }

        if (recipeHit.getRecipe().getMealType() != null) {

          if (recipeHit.getRecipe().getMealType().get(0).contains("snack") || recipeHit.getRecipe()
              .getMealType()
              .get(0)
              .contains("Snack")) {
            snackRecipes.add(recipeHit);
          }
        }
      }
    }



    // With more than 10 lunch hits, lunchRecipes gets the upper half minus the last one: 12 hits
    // give half 6 and subList(6, 11), which is indices 6 to 10. With 10 or fewer, nothing is added
    // here, so a first build finds lunchRecipes empty and shows the placeholder.
    if (dinnerRecipes.size() > 10) {
      int half = dinnerRecipes.size() / 2;
      lunchRecipes.addAll(dinnerRecipes.subList(half, dinnerRecipes.size() - 1));
      // Outside immune mode, both lists are cut to at most four hits per selected query, matched
      // by their query string.
      if (!immuneBoostMode) {
        lunchRecipes = pickRecipesForQueries(lunchRecipes);
        dinnerRecipes = pickRecipesFirstHalf(dinnerRecipes);
      }
    }
  }

  /**
   * Builds timePeriodWeeks * 7 day lists by walking the shuffled meal lists in step, and saves
   * each day through the presenter. When any meal list is empty, it shows the placeholder and
   * returns an empty list.
   */
  private List<List<RecipeHits>> buildDayPlans() {

    List<RecipeHits> finalList = new ArrayList<>();
    List<List<RecipeHits>> perDayList = new ArrayList<>();
    int count = timePeriodWeeks * 7;

    if (breakfastRecipes.size() == 0
        || lunchRecipes.size() == 0
        || snackRecipes.size() == 0
            | dinnerRecipes.size() == 0) {
      placeholderLayout.setVisibility(View.VISIBLE);
      return perDayList;
    }

    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
    String currentDateandTime = sdf.format(new Date());
    // The start date is stored again as today, and showPlan counts the current day from it.
    Prefs.setDietPlanStartingDate(activity, currentDateandTime);

    // Shuffling gives a different arrangement each time a plan is built.
    Collections.shuffle(breakfastRecipes);
    Collections.shuffle(lunchRecipes);
    Collections.shuffle(snackRecipes);
    Collections.shuffle(dinnerRecipes);

    // Lists shorter than the plan wrap around with i % size. With 3 breakfasts, days 0, 3, 6...
    // get the same recipe, so each day takes its own copy before setDay/setIdentifier.
    for (int i = 0; i < count; i++) {
      List<RecipeHits> perDayRecipeList = new ArrayList<>();

      RecipeHits recipeHits =
          breakfastRecipes.get(i % (breakfastRecipes.size())).copy();
      // Identifiers take the form meal-day, e.g. "Snack-4", the same form onTryAnother builds for
      // a swap.
      recipeHits.setDay(String.valueOf(i));
      recipeHits.setIdentifier("Breakfast" + "-" + i);
      perDayRecipeList.add((recipeHits));

      // Each day list holds breakfast, lunch, snack and dinner in that order, which are the
      // positions 0 to 3 that onTryAnother maps back to meal names.
      RecipeHits dinnerRecipeHits =
          lunchRecipes.get(i % (lunchRecipes.size())).copy();
      dinnerRecipeHits.setIdentifier("Lunch" + "-" + i);
      dinnerRecipeHits.setDay(String.valueOf(i));
      perDayRecipeList.add(dinnerRecipeHits);

      RecipeHits snackRecipeHit =
          snackRecipes.get(i % (snackRecipes.size())).copy();
      snackRecipeHit.setIdentifier("Snack" + "-" + i);
      snackRecipeHit.setDay(String.valueOf(i));
      perDayRecipeList.add(snackRecipeHit);

      RecipeHits lunchRecipeHit =
          dinnerRecipes.get(i % (dinnerRecipes.size())).copy();
      lunchRecipeHit.setIdentifier("Dinner" + "-" + i);
      lunchRecipeHit.setDay(String.valueOf(i));

      perDayRecipeList.add(lunchRecipeHit);

      // Each day is saved as it is built; reloadDayPlans later asks for it by the same day string.
      presenter.saveRecipes(perDayRecipeList);

      perDayList.add(perDayRecipeList);
    }

    return perDayList;
  }

  /**
   * Works like pickRecipesForQueries, but scans only indices 0 to half - 2 of hits: with 12 hits,
   * half is 6, so j runs from 0 to 4. The result keeps selectedQueries order, with up to four hits
   * per query.
   */
  private ArrayList<RecipeHits> pickRecipesFirstHalf(List<RecipeHits> hits) {
    ArrayList<RecipeHits> picknewFromArray = new ArrayList<>();
    int half = hits.size() / 2;
    for (int i = 0; i < selectedQueries.size(); i++) {
      String reference = selectedQueries.get(i);
      // The parameters are rebuilt exactly as for the search, so a hit is kept only when its
      // queryItem equals this encoded string. buildQueryParams also resets the title and the
      // queryParams field.
      LinkedHashMap<String, String> params = buildQueryParams(reference);
      String queryItem = encodeParams(params);
      ArrayList<RecipeHits> recipeList = new ArrayList<>();
      for (int j = 0; j < half - 1; j++) {
        RecipeHits recipeHit = hits.get(j);
        if (recipeHit.queryItem.equals(queryItem)) {
          recipeList.add(recipeHit);
          picknewFromArray.add(recipeHit);
        }

        // Keep at most four recipes per selected query
        if (recipeList.size() == 4) {
          break;
        }
      }
    }
    return picknewFromArray;
  }

  /**
   * For each selected query in order, keeps the first four hits in the whole list whose queryItem
   * matches that query's encoded parameters; a query with no matching hits adds nothing.
   */
  private ArrayList<RecipeHits> pickRecipesForQueries(List<RecipeHits> hits) {
    ArrayList<RecipeHits> picknewFromArray = new ArrayList<>();
    for (int i = 0; i < selectedQueries.size(); i++) {
      String reference = selectedQueries.get(i);
      LinkedHashMap<String, String> params = buildQueryParams(reference);
      String queryItem = encodeParams(params);
      ArrayList<RecipeHits> recipeList = new ArrayList<>();
      for (int j = 0; j < hits.size(); j++) {
        RecipeHits recipeHit = hits.get(j);
        if (recipeHit.queryItem.equals(queryItem)) {
          recipeList.add(recipeHit);
          picknewFromArray.add(recipeHit);
        }

        // Keep at most four recipes per selected query
        if (recipeList.size() == 4) {
          break;
        }
      }
    }
    return picknewFromArray;
  }

  /**
   * Requests each saved day from "0" up to timePeriodWeeks * 7 - 1; the presenter answers through
   * showArrangedRecipes.
   */
  private void reloadDayPlans() {
    int count = timePeriodWeeks * 7;
    for (int i = 0; i < count; i++) {
      presenter.loadArrangedRecipes(String.valueOf(i));
    }

  }

  /**
   * Builds the single default search for diet index 8: empty text, results 0 to 100, the saved
   * cuisine and time, and health set to immuno-supportive whatever the food type. Like
   * buildQueryParams, it also updates the title and replaces the queryParams field.
   */
  private LinkedHashMap<String, String> buildDefaultQuery(String q) {
    int dietyType = Prefs.getSelectedDietyTypeIndex(activity);

    updateTitle(dietyType);

    queryParams = new LinkedHashMap<>();

    queryParams.put("q", "");

    queryParams.put("app_id", "YOUR_APP_ID");
    queryParams.put("app_key", "YOUR_APP_KEY");
    queryParams.put("from", "0");
    queryParams.put("to", "100");

    String searchDietNationality = Prefs.getNationality(activity);

    queryParams.put("cuisineType", searchDietNationality);

    queryParams.put("p", "0");

    String selectedTime = Prefs.getSelectedTime(activity);
    queryParams.put("time", selectedTime);

    String foodType = Prefs.getSelectedFoodType(activity);
    queryParams.put("health", "immuno-supportive");

    return queryParams;
  }

  /**
   * Builds one search for query q from the saved diet index, food type, cuisine and time. Diet
   * maps 3 to low-carb, 0, 1, 4 and 8 to balanced, and 2 to high-protein; other indexes send no
   * diet. For example, index 2, Non-Vegetarian and q "Pasta" give diet high-protein, from 0, to
   * 60, no cuisineType and the wheat-free health value.
   */
  private LinkedHashMap<String, String> buildQueryParams(String q) {
    int dietyType = Prefs.getSelectedDietyTypeIndex(activity);

    updateTitle(dietyType);

    // LinkedHashMap keeps insertion order, so the same inputs encode to the same string, which the
    // pick methods rely on when matching hits to queries.
    queryParams = new LinkedHashMap<>();

    queryParams.put("q", q);

    if (dietyType == 3) {
      queryParams.put("diet", "low-carb");
    } else if (dietyType == 1
        || dietyType == 0
        || dietyType == 4
        || dietyType == 8) {
      queryParams.put("diet", "balanced");
    } else if (dietyType == 2) {
      queryParams.put("diet", "high-protein");
    }

    queryParams.put("app_id", "YOUR_APP_ID");
    queryParams.put("app_key", "YOUR_APP_KEY");

    String foodType = Prefs.getSelectedFoodType(activity);
    if (foodType.equals("Non-Vegetarian") || foodType.equals("Pescatarian")) {
      if (Arrays.asList(meatKeywords).contains(q)) {
        queryParams.put("from", "0");
        queryParams.put("to", "100");
      } else {
        queryParams.put("from", "0");
        queryParams.put("to", "60");
      }
    } else {
      queryParams.put("from", "0");
      queryParams.put("to", "100");
    }

    String searchDietNationality = Prefs.getNationality(activity);
    // cuisineType is sent only for indexes 0, 1 and 4, and index 0 also adds a calories range of
    // 30-400.
    if (dietyType == 1) {
      if (searchDietNationality.toLowerCase().contains("indian")) {
        queryParams.put("cuisineType", searchDietNationality);
      } else {
        queryParams.put("cuisineType", searchDietNationality);
      }
    }

    if (dietyType == 0) {
      queryParams.put("calories", "30-400");
      if (searchDietNationality.toLowerCase().contains("indian")) {
        queryParams.put("cuisineType", searchDietNationality);
      } else {
        queryParams.put("cuisineType", searchDietNationality);
      }
    }

    if (dietyType == 4) {
      if (searchDietNationality.toLowerCase().contains("indian")) {
        queryParams.put("cuisineType", searchDietNationality);
      } else {
        queryParams.put("cuisineType", searchDietNationality);
      }
    }

    queryParams.put("p", "0");

    String selectedTime = Prefs.getSelectedTime(activity);
    queryParams.put("time", selectedTime);

    String selectedFoodType = Prefs.getSelectedFoodType(activity);
    // Index 5 chains keto-friendly health values onto the food type, index 1 asks for vegan and
    // gluten-free, and other indexes choose the health value from the food type alone.
    if (dietyType == 5) {
      if (selectedFoodType.equals("Vegetarian")) {
        queryParams.put("health",
            "vegetarian&health=keto-friendly&health=wheat-free&&health=alcohol-free&health=gluten-free");
      } else if (selectedFoodType.equals("Pescatarian")) {
        queryParams.put("health",
            "pescatarian&health=keto-friendly&health=alcohol-free&health=gluten-free");
      } else {
        queryParams.put("health",
            "keto-friendly&health=wheat-free&&health=alcohol-free&health=gluten-free");
      }
    } else {
      if (dietyType == 1) {
        queryParams.put("health", "vegan&health=gluten-free");
      } else {
        if (selectedFoodType.equals("Vegetarian")) {
          queryParams.put("health",
              "vegetarian&health=wheat-free&&health=alcohol-free&health=gluten-free");
        } else if (selectedFoodType.equals("Pescatarian")) {
          queryParams.put("health", "pescatarian&health=alcohol-free&health=gluten-free");
        } else {
          queryParams.put("health", "wheat-free&&health=alcohol-free&health=gluten-free");
        }
      }
    }

    return queryParams;
  }

  /**
   * Joins the entries in map order as key=value pairs separated by "&", URL-encoding each key and
   * value as UTF-8; a null key or value becomes an empty string. For example, {q: "Fish", to:
   * "60"} becomes "q=Fish&to=60", and an empty map gives "".
   */
  public static String encodeParams(Map<String, String> params) {
    StringBuilder sb = new StringBuilder();
    for (String key : params.keySet()) {
      if (sb.length() > 0) {
        sb.append("&");
      }
      String value = params.get(key);
      try {
        sb.append((key != null ? URLEncoder.encode(key, "UTF-8") : ""))
            .append("=")
            .append(value != null ? URLEncoder.encode(value, "UTF-8") : "");
      } catch (UnsupportedEncodingException e) {
        // UTF-8 is a charset that every Java platform must support, so this wrap is not expected
        // to run.
        throw new RuntimeException("This method requires UTF-8 encoding support", e);
      }
    }
    return sb.toString();
  }

  /**
   * The dialog cannot be cancelled, so the user has to pick one of its two buttons. Proceed clears
   * the plan flags and returns to the info screen; check again only closes the dialog and leaves
   * the finished plan on screen.
   */
  private void showPlanCompletedDialog() {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
    alertDialogBuilder.setCancelable(false);

    LayoutInflater li = LayoutInflater.from(activity);
    View dialogView = li.inflate(R.layout.diet_plan_complted, null);

    alertDialogBuilder.setView(dialogView);

    TextView description = dialogView.findViewById(R.id.description);
    Button checkAgain = dialogView.findViewById(R.id.check_again);
    Button proceed = dialogView.findViewById(R.id.proceed);

    final AlertDialog alertDialog = alertDialogBuilder.create();

    proceed.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

        Prefs.setIsDietPlanCreated(activity, false);
        Prefs.setDietPlanStartingDate(activity, null);

        Intent intent = new Intent(activity, DietPlanInfoActivity.class);
        startActivity(intent);
        alertDialog.dismiss();
      }
    });

    checkAgain.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        alertDialog.dismiss();
      }
    });

    alertDialog.show();
  }

  /**
   * Sets the header for diet indexes 0 to 5 and 8; any other index leaves the text as it was.
   * Index 0 shows a kilojoule range when the unit label is "KJ", and otherwise "1200 - 1500"
   * followed by the label.
   */
  private void updateTitle(int selectedDietType) {
    if (selectedDietType == 0) {
      String unit = CalorieUnitUtils.getCalorieUnitLabel(activity);
      if (unit.equals("KJ")) {
        titleView.setText("2 Weeks 5000 - 6500 KJ Diet Plan");
      } else {
        titleView.setText("2 Weeks 1200 - 1500 " + unit + " Diet Plan");
      }
    } else if (selectedDietType == 1) {
      titleView.setText("2 Weeks Vegan Diet Plan");
    } else if (selectedDietType == 2) {
      titleView.setText("2 Weeks High Protein Diet Plan");
    } else if (selectedDietType == 3) {
      titleView.setText("2 Weeks Keto Easy Diet Plan");
    } else if (selectedDietType == 4) {
      titleView.setText("3 Weeks Balanced Diet Plan");
    } else if (selectedDietType == 5) {
      titleView.setText("1 Week Keto Medium Diet Plan");
    } else if (selectedDietType == 8) {
      titleView.setText("1 Week Boost Immune System Diet Plan");
    }
  }

  private void fadeView(boolean isFadeIn, View v) {

    AlphaAnimation anim = new AlphaAnimation(1.0f, 1.0f);

    anim.setDuration(500);
    anim.setFillAfter(true);
    v.startAnimation(anim);
  }

  /**
   * Needs at least one day and a stored start date; otherwise only the loader is hidden. The start
   * date parses to midnight, so dividing the difference by 86,400,000 ms truncates to whole days:
   * a plan started three days ago gives currentDay 3. A start date that does not parse is logged
   * and nothing is bound.
   */
  private void showPlan(List<List<RecipeHits>> recipesPerDay) {
    planLoader.hideLoading();
    if (recipesPerDay.size() > 0) {
      if (Prefs.getDietPlanStartingDate(activity) != null) {
        String dietPlanCreatedDate = Prefs.getDietPlanStartingDate(activity);

        try {
          SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
          Date createdDate = formatter.parse(dietPlanCreatedDate);

          Date currentDate = new Date();

          // Whole days elapsed since the plan was started
          long diff = currentDate.getTime() - createdDate.getTime();
          currentDay = (int) (diff / (1000 * 60 * 60 * 24));

          if (currentDay > 0) {
            plansRecyclerView.getLayoutManager().scrollToPosition(currentDay);
          }

          // Reaching or passing the last day, e.g. day 14 of a two-week plan, opens the completion
          // dialog, and the plan is still bound below.
          if (currentDay == timePeriodWeeks * 7 || currentDay > timePeriodWeeks * 7) {

            showPlanCompletedDialog();
          }

          KetoPlanAdapter ketoPlanAdapter =
              new KetoPlanAdapter(activity, recipesPerDay, currentDay);
          ketoPlanAdapter.setTryAnotherListener(this);
          plansRecyclerView.setAdapter(ketoPlanAdapter);

          playAnimation();
        } catch (ParseException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Resets the arc and adds two series: a dark track filled across the whole cycleLength, and a
   * hidden white progress series starting at 0 whose index playAnimation drives. It reads
   * timePeriodWeeks, so the ring matches the plan only after onCreateView has set that field; with
   * 0 weeks no series is added and playAnimation stops at isEmpty.
   */
  @Override protected void prepareAnimation() {
    updateVisibility(false);
    View topView = getView();
    final DecoView arcView = getDecoView();
    if (topView != null && arcView != null) {
      topView.setBackgroundColor(Color.argb(255, 196, 196, 128));
      arcView.executeReset();
      arcView.deleteAll();

      cycleLength = timePeriodWeeks * 7;

      if (cycleLength > 0) {

        SeriesItem seriesItem = new SeriesItem.Builder(darkShadowColor).setRange(0, cycleLength, cycleLength)
            .setCapRounded(true)
            .setLineWidth(dpToPixels(17))
            .build();
        arcView.addSeries(seriesItem);

        SeriesItem progressSeriesItem = new SeriesItem.Builder(whiteColor).setRange(0, cycleLength, 0)
            .setInitialVisibility(false)
            .setLineWidth(dpToPixels(17))
            .setCapRounded(true)
            .setSpinClockwise(true)
            .build();

        seriesIndex = arcView.addSeries(progressSeriesItem);
      }
    }
  }

  /**
   * Shows the day number as currentDay + 1 and moves the progress series to it after one second.
   * On the exact final day, when currentDay equals cycleLength, the label keeps its old text and
   * the explode chain runs instead. Past the end, the arc is held at cycleLength, e.g. currentDay
   * 20 on a 14-day plan shows "21" with a full ring.
   */
  @Override protected void playAnimation() {
    final DecoView arcView = getDecoView();
    View imagetopView = getView();
    if (imagetopView != null && arcView != null) {
      // isEmpty() is checked before any new event is queued: with no series there is nothing to
      // animate.
      if (arcView.isEmpty()) return;

      final TextView label = imagetopView.findViewById(R.id.imageViewAvatar);
      label.setTextColor(Color.WHITE);
      boolean showAchievedGoalComments = false;
      if (cycleLength - currentDay != 0) {
        label.setText(String.valueOf(currentDay + 1));
      } else {
        showAchievedGoalComments = true;
      }

      if (currentDay <= cycleLength) {
        int backTime = 1000;
        playSeriesEvent(arcView, seriesIndex, currentDay + 1, backTime, label, R.drawable.ic_close,
            ("Cycle %.0f Km"), whiteColor, false, showAchievedGoalComments);
      } else {
        playSeriesEvent(arcView, seriesIndex, cycleLength, 1000, label, R.drawable.ic_close,
            ("Cycle %.0f Km"), whiteColor, false, showAchievedGoalComments);
      }
    }
  }

  /**
   * Each search response records its query, adds its hits and advances the horizontal bar by one.
   * The plan is built once the number of responses equals queryCount, or on the first response in
   * immune mode, which has a single search.
   */
  @Override public void showRecipes(String queryItem, List<RecipeHits> hits) {
    completedQueries.add(queryItem);
    fetchedRecipes.addAll(hits);
    horizontalProgressBar.setProgress(completedQueries.size());
    if (completedQueries.size() == queryCount || immuneBoostMode) {

      progressLayout.setVisibility(View.GONE);

      sortRecipesByMeal(fetchedRecipes);
      if (breakfastRecipes.size() == 0
          || lunchRecipes.size() == 0
          || snackRecipes.size() == 0
              | dinnerRecipes.size() == 0) {
        planLoader.hideLoading();
        placeholderLayout.setVisibility(View.VISIBLE);
        return;
      }

      // The settings, start date and created flag are stored before the days are built, so the
      // next onCreateView takes the reload path. Intermittent fasting is switched off for this
      // plan.
      Prefs.setDietPlanDiet(activity, dietType);
      Prefs.setDietPlanWeightLossGoal(activity, weightLossGoal);
      Prefs.setDietPlanDays(activity,timePeriodWeeks);
      Prefs.setDietPlanHealth(activity,healthFilter);
      SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
      String currentDateandTime = sdf.format(new Date());
      Prefs.setDietPlanStartingDate(activity, currentDateandTime);
      Prefs.setIsDietPlanCreated(activity, true);
      Prefs.setIsIntermittentFasting(activity, false);

      showPlan(buildDayPlans());
    }
  }



  /**
   * Loading is shown through planLoader and the progress layout instead, so this callback does
   * nothing.
   */
  @Override public void setLoading(boolean loading) {

  }

  /**
   * Shuffles the given list in place and sends at most 40 of its recipes as JSON to the swap
   * screen, together with the meal identifier and day last set by onTryAnother.
   */
  @Override public void showRecipesFromDb(List<RecipeHits> recipeHits) {
    Gson gson = new Gson();
    Collections.shuffle(recipeHits);
    String recipes;
    if (recipeHits.size() > 40) {
      recipes = gson.toJson(recipeHits.subList(0, 40));
    } else {
      recipes = gson.toJson(recipeHits);
    }

    Intent intent;
    intent = new Intent(activity, NewSwapRecipeActivity.class);
    intent.putExtra("identifier", recipeIdentifier);
    intent.putExtra("day", dayValue);
    intent.putExtra("recipes", recipes);
    startActivity(intent);
  }

  /**
   * Results with no recipes are skipped. The day string becomes the insert index, and
   * List.add(index) needs that index to be no larger than the number of days already stored, which
   * holds when days arrive in ascending order. Once all timePeriodWeeks * 7 days are present, the
   * plan is shown.
   */
  @Override public void showArrangedRecipes(List<RecipeHits> recipes, String day) {
    if (recipes != null && recipes.size() > 0) {
      int pos = Integer.parseInt(day);
      dayRecipeLists.add(pos, recipes);

      if (dayRecipeLists.size() == timePeriodWeeks * 7) {
        showPlan(dayRecipeLists);
      }
    }
  }

  /**
   * Errors from the presenter are not handled here; showRecipes is the only path that completes a
   * new plan.
   */
  @Override public void onFailed(String errorMessage) {

  }

  /**
   * The stored activity is the context for most Prefs, dialog, toast and intent calls here, so
   * those must run after attach.
   */
  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
  }

  /**
   * Sets up a vertical linear list; the divider decoration overrides onDraw with an empty body, so
   * no divider lines are drawn.
   */
  public void setupRecyclerView(RecyclerView recyclerView, Context context) {
    recyclerView.setHasFixedSize(false);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
      @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
      }
    });

    recyclerView.setItemAnimator(new DefaultItemAnimator());
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppInitializer.init(getActivity());
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    activity.setTheme(R.style.AppThemeGreen);
    activity.getWindow().setStatusBarColor(getResources().getColor(R.color.green_dark));

    Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
    bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
    FirebaseAnalytics.getInstance(requireActivity()).logEvent("screen_view", bundle);
    View rootView = inflater.inflate(R.layout.healthy_diet_plan_new, null);
    plansRecyclerView = rootView.findViewById(R.id.plans_recyclerview);
    weekValueView = rootView.findViewById(R.id.week_value);
    weightLossGoalView = rootView.findViewById(R.id.weight_loss_goal);
    placeholderLayout = rootView.findViewById(R.id.place_holder_layout);
    createPlanButton = rootView.findViewById(R.id.create_plan);
    dietTypeView = rootView.findViewById(R.id.diet_type);
    titleView = rootView.findViewById(R.id.title);

    // This must run before any search or reload below, since the presenter answers through this
    // fragment's view callbacks.
    presenter.setView(this);

    // weightLossGoal and weeks default to 1 when missing, and weekValueView shows the plan length
    // in days, e.g. "14" for 2 weeks.
    dietType = getArguments().getString("diet_type");
    weightLossGoal = getArguments().getInt("selected_weight_loss_goal", 1);
    timePeriodWeeks = getArguments().getInt("selected_time_period", 1);
    weekValueView.setText(String.valueOf(timePeriodWeeks * 7));

    dailyCalorieValue = Prefs.getDailyCalorieValue(activity);
    healthFilter = Prefs.getSelectedFoodType(activity);
    progressBar = rootView.findViewById(R.id.progressBar);
    progressLayout = rootView.findViewById(R.id.progress_layout);
    horizontalProgressBar =
        (ProgressBar) rootView.findViewById(R.id.progress_bar_horizontal);

    int dietyType = Prefs.getSelectedDietyTypeIndex(activity);

    // Diet index 8 hides the tips button and either sends the one default search, if no plan
    // exists and this is the first load, or reloads the saved days.
    if (dietyType == 8) {

      rootView.findViewById(R.id.tips).setVisibility(View.GONE);
      if (!Prefs.getIsDietPlanCreated(activity)) {
        if (firstLoad) {
          firstLoad = false;
          fetchDefaultPlan();
        }
      }else {
        progressLayout.setVisibility(View.GONE);
        reloadDayPlans();
      }
      immuneBoostMode = true;
    } else {
      Set<String> queries = Prefs.getSelectedQuries(activity);
      // Without saved queries there is nothing to search, so the plan flags are cleared and the
      // user is sent to the info screen while the host activity finishes.
      if (queries == null) {

        Prefs.setIsDietPlanCreated(activity, false);
        Prefs.setDietPlanStartingDate(activity, null);
        startActivity(new Intent(activity,DietPlanInfoActivity.class));
        getActivity().finish();
      } else {
        selectedQueries = new ArrayList<>(queries);
        queryCount = selectedQueries.size();
        // The horizontal bar counts answered searches out of queryCount, e.g. 3 of 5.
        horizontalProgressBar.setMax(queryCount);

        if (!Prefs.getIsDietPlanCreated(activity)) {
          planLoader.showLoading(activity);
          // One request per selected query. When offline, one toast is shown per query and the
          // loader is hidden.
          for (int i = 0; i < selectedQueries.size(); i++) {
            String query = selectedQueries.get(i);
            LinkedHashMap<String, String> queryValues = buildQueryParams(query);
            if (NetworkUtils.isNetworkAvailable(activity)) {
              presenter.searchRecipes(queryValues, healthFilter);
            } else {
              Toast.makeText(activity, "Internet Connection not available", Toast.LENGTH_LONG).show();
              planLoader.hideLoading();
              progressLayout.setVisibility(View.GONE);
            }
          }
        } else {
          progressLayout.setVisibility(View.GONE);
          reloadDayPlans();
        }
      }
    }

    setupRecyclerView(plansRecyclerView, activity);

    rootView.findViewById(R.id.change_plan).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

        showChangePlanDialog();
      }
    });

    rootView.findViewById(R.id.create_plan).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

        Intent intent = new Intent(activity, DietPlanInfoActivity.class);
        startActivity(intent);
      }
    });

    rootView.findViewById(R.id.ic_menu).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

        Intent mainIntent = new Intent(activity, NewMainActivity.class);
        startActivity(mainIntent);
        activity.finish();
      }
    });

    rootView.findViewById(R.id.tips).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

        Intent intent = new Intent(activity, DietPlanTipsActivity.class);
        startActivity(intent);
      }
    });
    // The title is set here as well, so the saved-plan path, which builds no query, still shows
    // one.
    updateTitle(dietyType);

    return rootView;
  }

  /**
   * Turns the tapped meal position into the identifier form that buildDayPlans used: day "5" with
   * position 2 gives "Snack-5". A position outside 0 to 3 keeps the previous identifier. Unlike
   * showRecipesFromDb, this intent carries no recipe list.
   */
  @Override public void onTryAnother(String day, int position) {
    if (position == 0) {
      recipeIdentifier = "Breakfast" + "-" + day;
    }

    if (position == 1) {
      recipeIdentifier = "Lunch" + "-" + day;
    }

    if (position == 2) {
      recipeIdentifier = "Snack" + "-" + day;
    }

    if (position == 3) {
      recipeIdentifier = "Dinner" + "-" + day;
    }

    dayValue = day;
    Intent intent = new Intent(activity, NewSwapRecipeActivity.class);
    intent.putExtra("identifier", recipeIdentifier);
    intent.putExtra("day", dayValue);
    startActivity(intent);
  }
}
