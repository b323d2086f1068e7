/*
 * Shows a two-column grid of recipes read from a bundled JSON asset and narrowed to the category
 * named by the launching intent's "type_of_recipe" extra. onCreate parses the asset with Gson,
 * sets the toolbar title and calls the filter for that category, and each filter rebuilds
 * filteredRecipes and installs a new RecipeAdapter2 over it. A tap looks up the tapped hit in
 * filteredRecipes by adapter position, converts it to the detail screen's model types and opens
 * RecipeDetailNewActivity with a shared-element transition. The class is also the view for
 * RecipeSearchPresenter2, whose showRecipes callback appends search hits to recipes and shows them
 * unfiltered, and whose loading and failure callbacks drive the loading helper and the
 * placeholder.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.RecipeAdapter2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import androidx.recyclerview.widget.DividerItemDecoration;
import analytics.ItemClickListener;

import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;
import com.jalrorex.healthydiet.model.RecipeResponseNew;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.RecipeSearchPresenter2;
import com.jalrorex.healthydiet.utils.LoadingHelper;
import com.jalrorex.healthydiet.utils.RegionUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.diet.RecipeSearchResponse;

import org.json.JSONException;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;

/**
 * Serves as both the presenter's view and the adapter's click listener; setupRecyclerView must run
 * before any filter, because every filter calls setAdapter on recipeRecyclerView.
 */
public class DietPlanCreaterActivity extends AppCompatActivity implements RecipeSearchPresenter2.RecipeSearchView, ItemClickListener {
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private RecyclerView recipeRecyclerView;
    private String recipeType;
    private String foodType;
    private GridLayoutManager gridLayoutManager;
    /**
     * Replaced wholesale by the Gson parse in onCreate, but appended to in place by showRecipes,
     * so presenter results accumulate across calls.
     */
    private List<RecipeHitsForFragment> recipes = new ArrayList<>();
    private boolean hasMoreItems = true;
    private int pageOffset = 0;
    private EditText searchEditText;
    /**
     * Both counters grow by 100 for each non-null search response; starting from 0 and 100, two
     * responses leave resultOffset at 200 and resultLimit at 300.
     */
    private Integer resultOffset= 0;
    private Integer resultLimit= 100;
    private Button loadMoreButton;
    @Inject
    RecipeSearchPresenter2 presenter;
    private LinearLayout placeHolderLayout;
    private List<RecipeHitsForFragment> pendingRecipes = new ArrayList<>();
    /**
     * Counts only non-null search responses, incremented in showRecipes.
     */
    private int loadCount = 0;
    @Inject
    LoadingHelper loadingHelper;
    /**
     * The list the current adapter displays; onItemClick indexes it by adapter position, so each
     * filter assigns it before building the adapter from it. It stays null until a filter runs.
     */
    private List<RecipeHitsForFragment> filteredRecipes;
    private ProgressBar progressBar;
    private Toolbar toolbar;


    @Override
    public void showRecipesForFragment(List<RecipeHitsForFragment> recipes) {

    }

    /**
     * Keeps every hit in asset order with no condition, so the "balanced" category shows the whole
     * parsed list.
     */
    private void showAllRecipes(List<RecipeHitsForFragment> recipes){
        filteredRecipes = new ArrayList<>();
        for (int i = 0; i < recipes.size(); i++) {
            RecipeHitsForFragment recipeHit = recipes.get(i);
            List<String> healths = recipeHit.getRecipe().healthLabels;
            List<String> mealTypes = recipeHit.getRecipe().mealType;
            List<String> dieLabels = recipeHit.getRecipe().getDietLabels();
            List<String> cuisineTypes = recipeHit.getRecipe().getCuisineType();
            filteredRecipes.add(recipeHit);
        }
        // Every filter ends this way: a fresh RecipeAdapter2 over filteredRecipes with this
        // activity as click listener and Firebase images on, replacing whatever adapter was set
        // before.
        RecipeAdapter2 adapter =
                new RecipeAdapter2(DietPlanCreaterActivity.this, filteredRecipes);
        adapter.setClickListener(this);
        adapter.setFirebaseImages(true);
        recipeRecyclerView.setAdapter(adapter);
    }

    /**
     * Matches on a lowercase copy of the title, so the test is a case-insensitive substring check;
     * "Eggplant Curry" becomes "eggplant curry" and is kept because it contains "egg".
     */
    private void filterEggRecipes(List<RecipeHitsForFragment> recipes){
        filteredRecipes = new ArrayList<>();
        for (int i = 0; i < recipes.size(); i++) {
            RecipeHitsForFragment recipeHit = recipes.get(i);
            String recipeTitle = recipeHit.getRecipe().getLabel();
            if(recipeTitle.toLowerCase().contains("egg")) {
                filteredRecipes.add(recipeHit);
            }
        }
        RecipeAdapter2 adapter =
                new RecipeAdapter2(DietPlanCreaterActivity.this, filteredRecipes);
        adapter.setClickListener(this);
        adapter.setFirebaseImages(true);
        recipeRecyclerView.setAdapter(adapter);
    }

    /**
     * List.contains compares with equals, so the label match is exact and case-sensitive:
     * "Low-Carb" in either the health labels or the diet labels keeps the hit, while "low-carb"
     * would not.
     */
    private void filterLowCarbRecipes(List<RecipeHitsForFragment> recipes){
        filteredRecipes = new ArrayList<>();
        for (int i = 0; i < recipes.size(); i++) {
            RecipeHitsForFragment recipeHit = recipes.get(i);
            List<String> healths = recipeHit.getRecipe().healthLabels;
            List<String> dieLabels = recipeHit.getRecipe().getDietLabels();
            if(healths.contains("Low-Carb") || dieLabels.contains("Low-Carb")){
                filteredRecipes.add(recipeHit);
            }
        }
        RecipeAdapter2 adapter =
                new RecipeAdapter2(DietPlanCreaterActivity.this, filteredRecipes);
        adapter.setClickListener(this);
        adapter.setFirebaseImages(true);
        recipeRecyclerView.setAdapter(adapter);
    }

    /**
     * Keeps a hit when "Immuno-Supportive" appears exactly in its health labels or its diet
     * labels.
     */
    private void filterImmunoSupportiveRecipes(List<RecipeHitsForFragment> recipes){
        filteredRecipes = new ArrayList<>();
        for (int i = 0; i < recipes.size(); i++) {
            RecipeHitsForFragment recipeHit = recipes.get(i);
            List<String> healths = recipeHit.getRecipe().healthLabels;
            List<String> dieLabels = recipeHit.getRecipe().getDietLabels();
            if(healths.contains("Immuno-Supportive") || dieLabels.contains("Immuno-Supportive")){
                filteredRecipes.add(recipeHit);
            }
        }
        RecipeAdapter2 adapter =
                new RecipeAdapter2(DietPlanCreaterActivity.this, filteredRecipes);
        adapter.setClickListener(this);
        adapter.setFirebaseImages(true);
        recipeRecyclerView.setAdapter(adapter);
    }

    /**
     * Works per serving by dividing total calories by yield, both truncated to int first, and
     * keeps only values strictly between 100 and 350.
     */
    private void filterLowCalorieRecipes(List<RecipeHitsForFragment> recipes) {
        filteredRecipes = new ArrayList<>();
        for (int i = 0; i < recipes.size(); i++) {
            RecipeHitsForFragment recipeHit = recipes.get(i);
            int yield = (int) recipeHit.getRecipe().getYield();
            // Integer division drops the remainder: calories 1234.7 and yield 4.0 give 1234 / 4 =
            // 308, which is kept; 1400 / 4 = 350 is dropped because the upper bound is exclusive.
            int caloriesPerServing = ((int) recipeHit.getRecipe().calories) / yield;

            // Keep recipes with more than 100 and less than 350 calories per serving
            if (caloriesPerServing < 350 && caloriesPerServing > 100) {
                filteredRecipes.add(recipeHit);
            }
        }
        RecipeAdapter2 adapter =
                new RecipeAdapter2(DietPlanCreaterActivity.this, filteredRecipes);
        adapter.setClickListener(this);
        adapter.setFirebaseImages(true);
        recipeRecyclerView.setAdapter(adapter);
    }


    /**
     * Either condition alone keeps the hit: a "Keto-Friendly" health label, or a "Low-Carb" diet
     * label even when the health labels lack "Keto-Friendly".
     */
    private void filterKetoRecipes(List<RecipeHitsForFragment> recipes){
        filteredRecipes = new ArrayList<>();
        for (int i = 0; i < recipes.size(); i++) {
            RecipeHitsForFragment recipeHit = recipes.get(i);
            List<String> healths = recipeHit.getRecipe().healthLabels;
            List<String> dieLabels = recipeHit.getRecipe().getDietLabels();
            if(healths.contains("Keto-Friendly") || dieLabels.contains("Low-Carb")){
                filteredRecipes.add(recipeHit);
            }
        }
        RecipeAdapter2 adapter =
                new RecipeAdapter2(DietPlanCreaterActivity.this, filteredRecipes);
        adapter.setClickListener(this);
        adapter.setFirebaseImages(true);
        recipeRecyclerView.setAdapter(adapter);
    }

    /**
     * A hit is kept when either label list contains the tested string; both comparisons are exact
     * and case-sensitive.
     */
    private void filterPescatarianRecipes(List<RecipeHitsForFragment> recipes){
        filteredRecipes = new ArrayList<>();
        for (int i = 0; i < recipes.size(); i++) {
            RecipeHitsForFragment recipeHit = recipes.get(i);
            List<String> healths = recipeHit.getRecipe().healthLabels;
            List<String> dieLabels = recipeHit.getRecipe().getDietLabels();
            if(healths.contains("Pescatarian") || dieLabels.contains("Pecatarian")){
                filteredRecipes.add(recipeHit);
            }
        }
        RecipeAdapter2 adapter =
                new RecipeAdapter2(DietPlanCreaterActivity.this, filteredRecipes);
        adapter.setClickListener(this);
        adapter.setFirebaseImages(true);
        recipeRecyclerView.setAdapter(adapter);
    }



    /**
     * Both limits are strict and must hold together: 9 ingredient lines and 0 minutes pass, while
     * 10 ingredient lines fail whatever the time.
     */
    private void filterQuickRecipes(List<RecipeHitsForFragment> recipes) {
        filteredRecipes = new ArrayList<>();
        for (int i = 0; i < recipes.size(); i++) {
            RecipeHitsForFragment recipeHit = recipes.get(i);
            // Counts ingredient lines, not distinct ingredients, so one ingredient written on two
            // lines counts twice.
            int numberOfIngredients = recipeHit.getRecipe().ingredientLines.size();
            float totalTime = (float) recipeHit.getRecipe().getTotalTime();

            // Filter recipes with less than 10 ingredients and less than 10 minutes total time
            if (numberOfIngredients < 10 && totalTime < 10) {
                filteredRecipes.add(recipeHit);
            }
        }
        RecipeAdapter2 adapter =
                new RecipeAdapter2(DietPlanCreaterActivity.this, filteredRecipes);
        adapter.setClickListener(this);
        adapter.setFirebaseImages(true);
        recipeRecyclerView.setAdapter(adapter);
    }

    /**
     * Looks only at the first entry of each hit's mealType list and tests it as a substring, so
     * "lunch" also matches an entry such as "lunch/dinner".
     */
    private void filterByMealType(List<RecipeHitsForFragment> recipes, String mealType) {
        Prefs.getMacrosIndex(DietPlanCreaterActivity.this);
        int dietIndex = -1;
        if (Prefs.getMacrosIndex(DietPlanCreaterActivity.this) == 5) {
            dietIndex = Prefs.getMacrosDietIndex(DietPlanCreaterActivity.this);
        }
        filteredRecipes = new ArrayList<>();
        for (int i = 0; i < recipes.size(); i++) {
            RecipeHitsForFragment recipeHit = recipes.get(i);
            // Categories other than breakfast and snack need their own name in the first meal
            // type.
            if(!mealType.equals("snack") && !mealType.equals("breakfast")) {
                if (recipeHit.getRecipe().getMealType().get(0).contains(mealType)) {
                    filteredRecipes.add(recipeHit);
                }
            } else {
                // Breakfast and snack also accept hits whose first meal type contains "teatime",
                // so a teatime hit appears under both categories.
                if((recipeHit.getRecipe().getMealType().get(0).contains(mealType)) || recipeHit.getRecipe().getMealType().get(0).contains("teatime")) {
                    filteredRecipes.add(recipeHit);
                }
            }
        }
        RecipeAdapter2 adapter =
                new RecipeAdapter2(DietPlanCreaterActivity.this, filteredRecipes);
        adapter.setClickListener(this);
        adapter.setFirebaseImages(true);
        recipeRecyclerView.setAdapter(adapter);
    }


    /**
     * Same case-insensitive substring test as the egg filter: "Green Salad Wrap" is kept because
     * its lowercase title contains "salad".
     */
    private void filterSaladRecipes(List<RecipeHitsForFragment> recipes){
        filteredRecipes = new ArrayList<>();
        for (int i = 0; i < recipes.size(); i++) {
            RecipeHitsForFragment recipeHit = recipes.get(i);
            String recipeTitle = recipeHit.getRecipe().getLabel();
            if(recipeTitle.toLowerCase().contains("salad")) {
                filteredRecipes.add(recipeHit);
            }
        }
        RecipeAdapter2 adapter =
                new RecipeAdapter2(DietPlanCreaterActivity.this, filteredRecipes);
        adapter.setClickListener(this);
        adapter.setFirebaseImages(true);
        recipeRecyclerView.setAdapter(adapter);
    }

    /**
     * Keeps a hit when "Vegan" appears exactly in its health labels or its diet labels.
     */
    private void filterVeganRecipes(List<RecipeHitsForFragment> recipes){
        filteredRecipes = new ArrayList<>();
        for (int i = 0; i < recipes.size(); i++) {
            RecipeHitsForFragment recipeHit = recipes.get(i);
            List<String> healths = recipeHit.getRecipe().healthLabels;
            List<String> dieLabels = recipeHit.getRecipe().getDietLabels();
            if(healths.contains("Vegan") || dieLabels.contains("Vegan")){
                filteredRecipes.add(recipeHit);
            }
        }
        RecipeAdapter2 adapter =
                new RecipeAdapter2(DietPlanCreaterActivity.this, filteredRecipes);
        adapter.setClickListener(this);
        adapter.setFirebaseImages(true);
        recipeRecyclerView.setAdapter(adapter);
    }

    /**
     * Takes a View so it fits View.OnClickListener and can be passed as the method reference used
     * for the toolbar's navigation button.
     */
    private void closeActivity(View v) {
        this.finish();
    }

    /**
     * Assigns the toolbar field that onCreate later retitles per category, so it must run before
     * the category checks; the all-recipes title set here stays only when no category matches.
     */
    private void setupToolbar(){
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.all_recipes));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.green_dark));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Wrapping the base context makes views inflated for this activity pass through ViewPump's
     * inflation interceptors.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    /**
     * Presenter callback that shows or hides the injected loading helper; showing needs this
     * activity as its host.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            loadingHelper.show(this);
        } else {
            loadingHelper.hide();
        }
    }

    /**
     * Assumes position indexes filteredRecipes, which holds for adapters built by the filter
     * methods, since their adapters are built on that same list.
     */
    @Override
    public void onItemClick(View view, int position, ImageView imageView) {
        // True exactly when the app has not been purchased; the detail screen receives it as
        // "is_pro_recipe".
        boolean isProReceipe = false;
        if (!Prefs.getIsAppPurchased(getApplicationContext())) {
            isProReceipe = true;
        }

        final Bundle bundle = new Bundle();
        Gson gson = new Gson();
        // Serializing to JSON and parsing back converts the hit and its recipe into Hits and
        // RecipeResponseNew, the types the bundle carries as Serializable, matching fields by
        // name.
        String hitsString = gson.toJson(filteredRecipes.get(position));
        String recipeString = gson.toJson(filteredRecipes.get(position).getRecipe());

        RecipeResponseNew recipeResponse =
                gson.fromJson(recipeString, RecipeResponseNew.class);

        Hits recipeHits =
                gson.fromJson(hitsString, Hits.class);

        bundle.putSerializable("recipe", recipeResponse);
        bundle.putSerializable("hits", recipeHits);
        bundle.putBoolean("is_pro_recipe", isProReceipe);
        bundle.putString("tag", getIntent().getStringExtra("tag"));
        bundle.putString("Image_name", ViewCompat.getTransitionName(imageView));
        // Reuses the launching intent rather than a new one, so its original extras such as
        // "type_of_recipe" and "tag" travel to the detail screen together with the bundle added
        // below.
        Intent intent = getIntent();
        intent.setClass(getApplicationContext(), RecipeDetailNewActivity.class);
        intent.putExtras(bundle);

        // The image's transition name is both the shared-element name and the "Image_name" extra,
        // letting the detail screen pair its own view with the tapped image.
        startActivity(intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(DietPlanCreaterActivity.this,
                        imageView,
                        ViewCompat.getTransitionName(imageView)).toBundle());
    }

    /**
     * Presenter callback: a null response or an empty accumulated list shows the placeholder and
     * hides the load-more button; otherwise every accumulated hit is shown unfiltered.
     */
    @Override
    public void showRecipes(RecipeSearchResponse searchResponse) {
        if (searchResponse != null) {
            loadCount++;
            resultOffset = resultOffset + 100;
            resultLimit = resultLimit + 100;

            Prefs.getNationality(getApplicationContext());
            // Appends to whatever recipes already holds, including the asset list parsed in
            // onCreate, so results pile up instead of replacing earlier ones.
            recipes.addAll(searchResponse.hits);

            if (recipes.size() > 0) {
                // With fewer than 20 accumulated hits, for example 12 after a first response, the
                // load-more button is hidden.
                if(recipes.size()<20)
                    loadMoreButton.setVisibility(View.GONE);
                RecipeAdapter2 adapter =
                        new RecipeAdapter2(DietPlanCreaterActivity.this, recipes);
                adapter.setClickListener(this);
                List<RecipeHitsForFragment> allRecipes = new ArrayList<>();
                recipeRecyclerView.setAdapter(adapter);
                if (resultOffset.equals("61")) {
                    loadMoreButton.setVisibility(View.GONE);
                }
            } else {
                placeHolderLayout.setVisibility(View.VISIBLE);
                loadMoreButton.setVisibility(View.GONE);
            }
        } else {
            // show empty layout.
            placeHolderLayout.setVisibility(View.VISIBLE);
            loadMoreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: the layout must be set before views are looked up, the recycler configured
     * before any filter installs an adapter, and the toolbar set up before the category checks
     * retitle it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setStatusBarColor(getResources().getColor(R.color.green_dark));
        setContentView(R.layout.all_recipe_layout);

        AppInitializer.initialize(this);

        // Hides the soft keyboard when some view already has focus; with no focused view nothing
        // happens.
        View view = this.getCurrentFocus();

        if (view != null) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        setupToolbar();
        progressBar = findViewById(R.id.progressBar);
        searchEditText = findViewById(R.id.search_food_edittext);
        placeHolderLayout = findViewById(R.id.place_holder_layout);
        recipeRecyclerView = findViewById(R.id.all_recipe_recycler_view);
        loadMoreButton = findViewById(R.id.load_more);

        setupRecyclerView(recipeRecyclerView, DietPlanCreaterActivity.this);
        // The presenter is an injected field and must already be populated when this runs.
        presenter.setView(this);

        recipeType = getIntent().getStringExtra("type_of_recipe");
        foodType = Prefs.getFoodType(DietPlanCreaterActivity.this);
        try {
            JSONArray allDietPlans = new JSONArray(loadRecipesFromAssets());
            // Parse JSON using Gson
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type that erasure would
            // lose, so Gson builds RecipeHitsForFragment objects rather than maps.
            recipes = gson.fromJson(allDietPlans.toString(), new TypeToken<List<RecipeHitsForFragment>>() {}.getType());
            if (recipes != null){
                // The checks are independent ifs, not else-ifs, and compare case-sensitively; a
                // type matching none of them installs no adapter, leaving the grid empty under the
                // all-recipes title.
                if(recipeType.equals("low-carb")){
                    toolbar.setTitle("Low Carb Recipes");
                    filterKetoRecipes(recipes);
                }
                if(recipeType.equals("balanced")){
                    toolbar.setTitle("Balanced Diet Recipes");
                    showAllRecipes(recipes);
                }
                if(recipeType.equals("high-protein")){
                    toolbar.setTitle("High Protein Recipes");
                    filterLowCarbRecipes(recipes);
                }
                if(recipeType.equals("salad")){
                    toolbar.setTitle("Salad Recipes");
                    filterSaladRecipes(recipes);
                }
                if(recipeType.equals("egg")){
                    toolbar.setTitle("Egg Recipes");
                    filterEggRecipes(recipes);
                }
                if(recipeType.equals("quick")){
                    toolbar.setTitle("Quick Recipes");
                    filterQuickRecipes(recipes);
                }
                if(recipeType.equals("low-calorie")){
                    toolbar.setTitle("Low Calorie Recipes");
                    filterLowCalorieRecipes(recipes);
                }
                if(recipeType.equals("vegan")){
                    toolbar.setTitle("Vegan Recipes");
                    filterVeganRecipes(recipes);
                }
                if(recipeType.equals("pescatarian")){
                    toolbar.setTitle("Pescatarian Recipes");
                    filterPescatarianRecipes(recipes);
                }

                if(recipeType.equals("breakfast")){
                    toolbar.setTitle("Breakfast Recipes");
                    filterByMealType(recipes, recipeType);
                }
                if(recipeType.equals("lunch")){
                    toolbar.setTitle("Lunch/Dinner Recipes");
                    filterByMealType(recipes, recipeType);
                }
                if(recipeType.equals("snack")){
                    toolbar.setTitle("Snacks Recipes");
                    filterByMealType(recipes, recipeType);
                }

                if(recipeType.equals("immune")){
                    toolbar.setTitle("Immuno-Supportive Recipes");
                    filterImmunoSupportiveRecipes(recipes);
                }
                if(recipeType.equals("Mediterranean")){
                    toolbar.setTitle("Mediterranean Recipes");
                    filterImmunoSupportiveRecipes(recipes);
                }
            }

        } catch (JSONException e) {
            // A malformed asset is reported to analytics and printed, then setup continues, so the
            // navigation listener and text watcher are still attached with no recipes shown.
            AnalyticsLogger.logEvent("error_in_recipe_parsing", "");
            e.printStackTrace();
        }

        // Navigation (up) button ends the activity through closeActivity.
        toolbar.setNavigationOnClickListener(this::closeActivity);

        searchEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
    }

    /**
     * On failure the placeholder becomes visible and the load-more button is hidden; the error
     * text is not shown.
     */
    @Override
    public void onFailed(String error) {
        loadMoreButton.setVisibility(View.GONE);
        placeHolderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Repeats the keyboard hiding from onCreate each time the activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        View view = this.getCurrentFocus();

        if (view != null) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Reads the whole asset named by the final assignment to fileName into a buffer sized by
     * available(), decodes it as UTF-8 and returns it; any IOException is printed and null is
     * returned instead.
     */
    public String loadRecipesFromAssets() {
        String fileName = "";
        fileName = RegionUtils.getTypicalRecipeFileName(getApplicationContext());
        fileName = "low_carb_diet_plan_african.json";
        try {
            InputStream inputStream = getAssets().open(fileName);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sets up a two-column grid with a vertical divider decoration and default item animations;
     * the layout manager is kept in a field.
     */
    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
    }
}
