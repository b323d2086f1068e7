/*
 * Shows a two-column grid of recipe search results. The request parameters come from the launching
 * intent's filter extras plus saved preferences. onCreate wires the views, attaches itself to the
 * presenter and runs a first search for the 0-20 window; the presenter answers through
 * showResults, onFailed and setLoading. When a paid user clicks load more, the window moves and
 * the search runs again, and each answer is appended to the shared recipes list, which item clicks
 * also read. Tapping a recipe forwards the launching intent, with the chosen hit added, to a
 * detail screen using a shared-element image transition.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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

import com.google.gson.Gson;
import com.jalrorex.diety.R;
import adapters2.RecipeAdapter;
import app.diet.RecipeSearchResult;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeHits;
import com.jalrorex.healthydiet.model.RecipeResponseNew;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.RecipeSearchPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;
import analytics.AppInitializer;
import androidx.recyclerview.widget.DividerItemDecoration;
import analytics.ItemClickListener;
import network.NetworkUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FilterResultsRecipeActivity extends AppCompatActivity implements RecipeSearchPresenter.RecipeSearchView, ItemClickListener {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private GridLayoutManager layoutManager;

    @Inject
    LoadingHelper loadingHelper;

    @Inject
    RecipeSearchPresenter presenter;

    /**
     * Hosts lifecycle state for this activity as its owner; nothing else in this activity reads
     * it.
     */
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private LinearLayout placeHolderLayout;
    private EditText searchEditText;
    /**
     * Grows across pages: showResults appends every answer, and onItemClick indexes into it by
     * adapter position, so the adapter must always be built over this same list.
     */
    private List<RecipeHits> recipes = new ArrayList<>();
    private List<RecipeHits> extraRecipes = new ArrayList<>();
    private boolean isFirstPage = true;
    private boolean isFilter;

    private int resultCount = 0;
    /**
     * Result window sent as the "from" and "to" parameters. It is kept as strings and compared by
     * text in onLoadMoreClick and showResults, and starts at 0-20 for the first search.
     */
    private String fromIndex = "0";
    private String toIndex = "20";
    private String foodType;
    private String typeOfRecipe;
    private Button loadMoreButton;

    /**
     * Rebuilds the whole parameter map on each call from the current intent extras, preferences
     * and window fields, so changing fromIndex/toIndex before calling is enough to page. The diet,
     * health and allergy list extras and the meal type, nutrient and calorie strings are
     * dereferenced without null checks, so callers must pass them, using empty values rather than
     * leaving them out.
     */
    private Map<String,String> buildQueryParams(String query) {

        String calorieFrom, calorieTo, nutrient, dietType,
                selectedMealType, selectedDishType;
        List<String> healthArray, dietArray, allergieArray;
        boolean isSearchWithQuery;
        calorieFrom = getIntent().getStringExtra("calorie_from");
        calorieTo = getIntent().getStringExtra("calorie_to");
        dietType = getIntent().getStringExtra("nutriets");
        healthArray = getIntent().getStringArrayListExtra("health_array");
        dietArray = getIntent().getStringArrayListExtra("diet_array");
        allergieArray = getIntent().getStringArrayListExtra("allergies_array");
        isSearchWithQuery = getIntent().getBooleanExtra("is_search_with_query", false);
        isFilter = getIntent().getBooleanExtra("is_filter", false);
        selectedMealType = getIntent().getStringExtra("selected_meal_type");
        selectedDishType = getIntent().getStringExtra("selected_dish_type");
        // Insertion order is kept, so parameters appear in the order they are put here; a later
        // put on the same key replaces the value but keeps its place.
        Map<String, String> queryParams = new LinkedHashMap<>();
        String queryExtra = getIntent().getStringExtra("query");
        nutrient = getIntent().getStringExtra("nutriets");
        queryParams.put("q", queryExtra);
        // Several diets go in one comma-separated value, e.g. [balanced, low-fat] becomes
        // diet=balanced,low-fat; an empty list adds no diet key.
        if (dietArray.size() > 0)
            queryParams.put("diet", TextUtils.join(",", dietArray));

        if (selectedDishType != null && !selectedDishType.equals("")) {
            queryParams.put("dishType", selectedDishType.toLowerCase());
        }

        if (!selectedMealType.equals("")) {
            queryParams.put("mealType", selectedMealType.toLowerCase());
        }

        queryParams.put("from", fromIndex);
        queryParams.put("to", toIndex);
        queryParams.put("app_id", "YOUR_APP_ID");
        queryParams.put("app_key", "YOUR_APP_KEY");
        queryParams.put("time", "1-60");

        // A saved nationality narrows results to that cuisine, unless the high-protein check below
        // removes it.
        String mNationality = Prefs.getNationality(FilterResultsRecipeActivity.this);

        if (mNationality != null && !mNationality.equals("")) {
            queryParams.put("cuisineType", mNationality);
        }

        // High-protein searches ignore the saved cuisine
        if(dietArray.contains("high-protein")){
            if(queryParams.containsKey("cuisineType"))
                queryParams.remove("cuisineType");
        }
        // Default calorie band. It is put before the check below so a full from/to range from the
        // intent overrides it, e.g. 300 and 600 give calories=300-600; if either bound is empty
        // the default stays.
        queryParams.put("calories", "200-450");

        if (!nutrient.equals(""))
            queryParams.put("ingr", nutrient);

        if (!calorieFrom.equals("") && !calorieTo.equals("")) {
            queryParams.put("calories", calorieFrom + "-" + calorieTo);
        }

        if (healthArray.size() > 0) {
            // Several health labels are sent as repeated "health" parameters
            queryParams.put("health", TextUtils.join("&health=", healthArray));
        } else {

            // With no health labels in the intent, the saved food type picks one: "veg" or no
            // saved type gives vegetarian, and any other saved type, such as non-veg or vegan,
            // gives pescatarian.
            String foodType = Prefs.getFoodType(this);
            if (foodType.equals("veg") || foodType.equals("")) {
                queryParams.put("health", "vegetarian");
            } else {
                queryParams.put("health", "pescatarian");
            }
        }

        return queryParams;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it.
        setTheme(R.style.AppThemeRed);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.filter_result_layout);
        AppInitializer.initialize(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.green_dark));


        // Hides any soft keyboard left open by the previous screen; onResume does the same when
        // the user returns here.
        View v = this.getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }


        setupToolbar();
        progressBar = findViewById(R.id.progressBar);
        searchEditText = findViewById(R.id.search_food_edittext);
        placeHolderLayout = findViewById(R.id.place_holder_layout);
        recyclerView = findViewById(R.id.all_recipe_recycler_view);
        loadMoreButton = findViewById(R.id.load_more);
        setupRecyclerView(recyclerView, this);
        // The view is attached before the first search so the presenter's callbacks have a target.
        presenter.attachView(this);

        typeOfRecipe = getIntent().getStringExtra("type_of_recipe");


        foodType = Prefs.getFoodType(this);
        // The first page uses the initial 0-20 window.
        presenter.search(buildQueryParams(""));

        toolbar.setNavigationOnClickListener(this::onBackClick);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.load_more).setOnClickListener(this::onLoadMoreClick);

    }

    @Override
    protected void onResume() {
        super.onResume();


        View v = this.getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    private void onBackClick(View view) {
        finish();
    }

    private void onLoadMoreClick(View view) {
        boolean isPurchased = Prefs.getIsAppPurchased(FilterResultsRecipeActivity.this);
        if (isPurchased) {
            // Moves to the next result window: 20-30, then 30-40
            if (fromIndex.equals("20")) {
                fromIndex = "30";
                toIndex = "40";
            } else {
                fromIndex = "20";
                toIndex = "30";
            }

            // Without a network no search is made, but the window has still advanced.
            if (NetworkUtils.isNetworkAvailable(this))
                presenter.search(buildQueryParams(""));

        } else {

            // Users without a purchase go to the purchase screen instead of loading more.
            Intent intent = new Intent(this, BuyNowPageNonIndianActivity.class);
            startActivity(intent);
        }
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.all_recipes));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.green));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }


    /**
     * Appends the hits to recipes and rebuilds the adapter over the whole list, so earlier pages
     * stay visible. Load more is hidden when the list holds fewer than 20 items (e.g. a first page
     * of 12 hits) or once the 30-40 window has loaded. An empty list or a null result shows the
     * placeholder instead.
     */
    @Override
    public void showResults(RecipeSearchResult recipesResult) {
        if (recipesResult != null) {
            recipes.addAll(recipesResult.getHits());
            if (recipes.size() > 0) {

                if (recipes.size() < 20) {
                    loadMoreButton.setVisibility(View.GONE);
                }

                RecipeAdapter adapter = new RecipeAdapter(this, recipes);
                // Clicks come back to onItemClick with positions into recipes.
                adapter.setClickListener(this);
                List<RecipeHits> finalRecipes = new ArrayList<>();

                recyclerView.setAdapter(adapter);
                if (fromIndex.equals("30")) {
                    loadMoreButton.setVisibility(View.GONE);
                }


            } else {
                placeHolderLayout.setVisibility(View.VISIBLE);
                loadMoreButton.setVisibility(View.GONE);
            }
        } else {
            placeHolderLayout.setVisibility(View.VISIBLE);
            loadMoreButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            loadingHelper.showLoading(this);
        } else {
            loadingHelper.hideLoading();
        }
    }

    @Override
    public void onItemClick(View view, int position, ImageView imageView) {

        // Recipes count as pro content for anyone who has not purchased the app.
        boolean isProRecipe = !Prefs.getIsAppPurchased(getApplicationContext());

        Bundle args = new Bundle();
        // Gson round-trips turn the hit and its recipe into the Hits and RecipeResponseNew types
        // the detail screen reads as serializable extras.
        Gson gson = new Gson();
        String hitsJson = gson.toJson(recipes.get(position));
        RecipeResponseNew recipe = gson.fromJson(gson.toJson(recipes.get(position).getRecipe()), RecipeResponseNew.class);
        Hits hits = gson.fromJson(hitsJson, Hits.class);
        args.putSerializable("recipe", recipe);
        args.putSerializable("hits", hits);
        args.putBoolean("is_pro_recipe", isProRecipe);
        args.putString("tag", getIntent().getStringExtra("tag"));
        args.putString("Image_name", ViewCompat.getTransitionName(imageView));

        // Reuses the launching intent, so its filter extras and tag travel on to the detail screen
        // together with the args added below.
        Intent intent = getIntent();
        boolean isDietPlan = getIntent().getBooleanExtra("is_diet_plan", false);

        // In the diet-plan flow the original objects from recipes replace the converted copies and
        // the identifier detail screen opens. Otherwise RecipeDetailNewActivity opens whether or
        // not a selected_day extra is set.
        if (isDietPlan) {
            args.putSerializable("recipe", recipes.get(position).getRecipe());
            args.putSerializable("hits", recipes.get(position));
            intent.setClass(getApplicationContext(), RecipeDetailForIdentifierActivity.class);
        } else {
            if (getIntent().getStringExtra("selected_day") != null) {
                intent.setClass(getApplicationContext(), RecipeDetailNewActivity.class);
            } else {
                intent.setClass(getApplicationContext(), RecipeDetailNewActivity.class);
            }
        }

        intent.putExtras(args);

        // The tapped image's transition name is both the shared-element name and the Image_name
        // extra, so the detail screen can match it.
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(this, imageView, ViewCompat.getTransitionName(imageView));

        startActivity(intent, options.toBundle());
    }

    public void setupRecyclerView(RecyclerView recyclerView, final Context mContext) {
        recyclerView.setHasFixedSize(false);
        // Two columns per row.
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void onFailed(String message) {

        // A failed search ends paging and shows the placeholder; the recipes list and adapter are
        // left unchanged.
        loadMoreButton.setVisibility(View.GONE);
        placeHolderLayout.setVisibility(View.VISIBLE);
    }
}
