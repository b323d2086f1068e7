/*
 * Lists recipes in a two-column grid, filled from three sources. When the "chronic" extra is
 * present, it reads a PCOS asset file. For users in India asking for Breakfast or Snack, it reads
 * an asset file filtered by meal type and saved diet. Otherwise it uses the injected presenter,
 * which receives a query map built from intent extras and saved preferences. Presenter results
 * come back through showRecipes, which filters them by weight, appends them to recipeList and
 * stores the next-page link. The scroll listener then fetches that link near the end of the grid,
 * gated by the loading and hasNextPage flags. Tapping a recipe opens RecipeDetailNewActivity with
 * that recipe serialized into the extras.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.google.gson.reflect.TypeToken;
import com.jalrorex.diety.R;
import analytics.AnalyticsLogger;
import analytics.ItemClickListener;
import androidx.recyclerview.widget.DividerItemDecoration;
import analytics.DialogHelper;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;
import com.jalrorex.healthydiet.model.RecipeResponseNew;
import app.diet.RecipeSearchResponse;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.RecipeSearchPresenter2;
import com.jalrorex.healthydiet.utils.CountryUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import adapters2.ColorGridAdapter;
import adapters2.RecipeAdapter2;
import prefs.AppPrefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;

public class MyRecipeListActivity extends AppCompatActivity implements RecipeSearchPresenter2.RecipeSearchView, ItemClickListener {
    /**
     * These three hold the grid metrics read on each downward scroll. Their sum and comparison are
     * described in the scroll listener.
     */
    int visibleCount;
    int firstVisibleItem;
    int totalItemCount;
    @Inject
    public DialogHelper dialogHelper;
    private Button loadMoreButton;
    private RecyclerView recyclerView;
    /**
     * This is the list handed to the adapter in onCreate. Asset recipes and presenter results are
     * both appended to it.
     */
    private List<RecipeHitsForFragment> recipeList = new ArrayList();
    private List<RecipeHitsForFragment> currentRecipes = new ArrayList();
    @Inject
    RecipeSearchPresenter2 recipePresenter;
    @Inject
    LoadingHelper loadingManager;
    private Toolbar toolbar;
    private EditText searchEditText;
    private RecipeAdapter2 recipeAdapter;
    private GridLayoutManager gridLayoutManager;
    private String recipeType;
    private LinearLayout placeHolderLayout;
    /**
     * It starts true, so scroll paging cannot fire before the first presenter response clears it
     * in showRecipes.
     */
    private boolean loading = true;
    /**
     * This is the from/to window of the query. It starts at 0–100 and moves by 100 after each
     * non-null response, so the second window is 100–200.
     */
    private Integer fromIndex = Integer.valueOf(0);
    private Integer toIndex = Integer.valueOf(100);
    private int pageCount = 0;
    /**
     * It is only ever set true, in showRecipes. A null nextPageUrl is what stops further page
     * fetches.
     */
    private boolean hasNextPage = false;
    private String nextPageUrl;
    private int scrollLoadFlag;
    /**
     * The labels shown in the diet-type grid. A tapped position indexes this array.
     */
    private String[] mealTypes = new String[]{"Breakfast", "Lunch", "Snacks", "Dinner"};

    public MyRecipeListActivity() {
        new LifecycleRegistry(this);
    }

    /**
     * Keeps a recipe only if its totalWeight is above 100 and its label contains none of "Masala",
     * "Blend" or "Dressing". The label test is case-sensitive. For example, an 80 g salad is
     * dropped, and so is a 250 g "Garam Masala".
     */
    private List<RecipeHitsForFragment> filterByWeight(List<RecipeHitsForFragment> recipeHitsForFragments) {
        List<RecipeHitsForFragment> hitsForFragments = new ArrayList();
        for (int i = 0; i < recipeHitsForFragments.size(); i++) {
            RecipeHitsForFragment recipe = recipeHitsForFragments.get(i);
            List<String> dishTypes = recipe.getRecipe().dishType;
            String label = recipe.getRecipe().label;
            if (recipe.recipe.totalWeight > 100.0d && !label.contains("Masala") && !label.contains("Blend") && !label.contains("Dressing")) {
                hitsForFragments.add(recipe);
            }
        }
        return hitsForFragments;
    }

    private List<RecipeHitsForFragment> filterByMealTypeAndDiet(List<RecipeHitsForFragment> recipeHitsForFragments, String type) {
        // The macros index picks the diet label to match. Index 5 defers to a second saved index,
        // read into intensityIndex. Otherwise intensityIndex stays -1 and never matches.
        int prefIndex = Prefs.getMacrosIndex(this);
        int intensityIndex = -1;
        if (Prefs.getMacrosIndex(this) == 5) {
            intensityIndex = Prefs.getMacrosDietIndex(this);
        }
        List<RecipeHitsForFragment> hitsForFragments = new ArrayList();
        for (int i = 0; i < recipeHitsForFragments.size(); i++) {
            RecipeHitsForFragment recipe = recipeHitsForFragments.get(i);
            System.out.println("mealtype " + recipe.getRecipe().getMealType());
            // Index 0 keeps "Balanced" recipes. Index 2 keeps "Low-Carb" recipes, and so do 3 and
            // 4 in the next test. The tests are disjoint, so a recipe is added at most once. Other
            // indexes yield an empty list. For example, index 3 with type "Breakfast" keeps
            // Low-Carb recipes whose meal type contains "breakfast".
            if ((prefIndex == 0 || intensityIndex == 0) && recipe.getRecipe().getDietLabels().contains("Balanced") && recipe.getRecipe().getMealType().contains(type.toLowerCase())) {
                // The image is cleared on each kept recipe, as it is for the PCOS recipes.
                recipe.getRecipe().image = "";
                hitsForFragments.add(recipe);
            }
            if ((prefIndex == 2 || intensityIndex == 2) && recipe.getRecipe().getDietLabels().contains("Low-Carb") && recipe.getRecipe().getMealType().contains(type.toLowerCase())) {
                recipe.getRecipe().image = "";
                hitsForFragments.add(recipe);
            }
            if ((prefIndex == 3 || prefIndex == 4 || intensityIndex == 3) && recipe.getRecipe().getDietLabels().contains("Low-Carb") && recipe.getRecipe().getMealType().contains(type.toLowerCase())) {
                recipe.getRecipe().image = "";
                hitsForFragments.add(recipe);
            }
        }
        return hitsForFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean isIndianCountry = false;
        super.onCreate(savedInstanceState);
        // The orientation is locked to portrait, so rotation does not recreate the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setStatusBarColor(getResources().getColor(R.color.green_dark));
        setContentView(R.layout.all_recipe_layout_new);
        // Hides any soft keyboard that is still open from the previous screen.
        View v = getCurrentFocus();
        if (v != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Replaces the thread policy with one that permits everything, so disk or network work on
        // the main thread is not flagged.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        setupToolbar();
        this.dialogHelper.setCoordinatorLayout(findViewById(R.id.coordinate_layout));
        ProgressBar progressBar = findViewById(R.id.progressBar);
        this.searchEditText = findViewById(R.id.search_food_edittext);
        this.placeHolderLayout = findViewById(R.id.place_holder_layout);
        this.recyclerView = findViewById(R.id.all_recipe_recycler_view);
        this.loadMoreButton = findViewById(R.id.load_more);
        // The view is attached before any fetch, so presenter callbacks have a target.
        this.recipePresenter.setView(this);
        this.recipeType = getIntent().getStringExtra("type_of_recipe");
        Prefs.getFoodType(this);
        this.recipeAdapter = new RecipeAdapter2(this, this.recipeList);
        this.recipeAdapter.setClickListener(this);
        this.recyclerView.setAdapter(this.recipeAdapter);
        // This creates gridLayoutManager, which the scroll listener below reads. It must therefore
        // run before any scrolling.
        setupRecyclerView(this.recyclerView, this);
        if (CountryUtils.isIndia(getApplicationContext())) {
            isIndianCountry = true;
        }
        String chronic = getIntent().getStringExtra("chronic");
        List<RecipeHitsForFragment> recipes;
        int i;
        RecipeHitsForFragment hits;
        // With no "chronic" extra, remote results are always requested. For Indian users, asset
        // recipes for Breakfast or Snack are added first, and remote results are appended after
        // them.
        if (chronic == null) {
            if (isIndianCountry) {
                String type = getIntent().getStringExtra("type");
                // The test uses an exact, case-sensitive match. Other meal types get only remote
                // results.
                if (type != null && (type.equals("Breakfast") || type.equals("Snack"))) {
                    try {
                        recipes = (List) new Gson().fromJson(new JSONArray(loadRecipesFromAssets()).toString(), new TypeToken<List<RecipeHitsForFragment>>() {
                        }.getType());
                        this.recipeList.addAll(filterByMealTypeAndDiet(recipes, type));
                    } catch (JSONException e) {
                        AnalyticsLogger.logEvent("error_in_recipe_parsing", "");
                        e.printStackTrace();
                    }
                }
            }
            // buildSearchParams sets the toolbar title and hides the load-more button. It
            // therefore depends on setupToolbar and on the findViewById calls above.
            this.recipePresenter.fetchRecipes(buildSearchParams(""), this.recipeType);
        } else {
            // The PCOS branch never calls the presenter. loading stays true and hasNextPage stays
            // false, so scroll paging never fires here.
            try {
                recipes = (List) new Gson().fromJson(new JSONArray(loadPcosRecipes()).toString(), new TypeToken<List<RecipeHitsForFragment>>() {
                }.getType());
                i = 0;
                while (i < recipes.size()) {
                    hits = recipes.get(i);
                    hits.getRecipe().setImage("");
                    this.recipeList.add(hits);
                    i++;
                }
                this.recipeAdapter.notifyDataSetChanged();
                this.toolbar.setTitle("PCOS Recipes");
            } catch (JSONException e) {
                AnalyticsLogger.logEvent("error_in_recipe_parsing", "");
                e.printStackTrace();
            }
        }
        this.toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        this.searchEditText.addTextChangedListener(new TextWatcher() {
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
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) are checked.
                if (dy > 0) {
                    MyRecipeListActivity.this.firstVisibleItem = MyRecipeListActivity.this.gridLayoutManager.getChildCount();
                    MyRecipeListActivity.this.totalItemCount = MyRecipeListActivity.this.gridLayoutManager.getItemCount();
                    MyRecipeListActivity.this.visibleCount = MyRecipeListActivity.this.gridLayoutManager.findFirstVisibleItemPosition();
                    // Fires when the child count plus the first visible position reaches the
                    // total. For example, 8 + 92 >= 100 triggers a fetch.
                    if (MyRecipeListActivity.this.hasNextPage && !MyRecipeListActivity.this.loading && MyRecipeListActivity.this.firstVisibleItem + MyRecipeListActivity.this.visibleCount >= MyRecipeListActivity.this.totalItemCount) {
                        // Set before the request, so further scroll events do nothing until
                        // showRecipes clears the flag.
                        MyRecipeListActivity.this.loading = true;
                        MyRecipeListActivity.this.scrollLoadFlag = 1;
                        if (MyRecipeListActivity.this.nextPageUrl != null) {
                            MyRecipeListActivity.this.recipePresenter.fetchRecipesByQuery(MyRecipeListActivity.this.nextPageUrl);
                        }
                    }
                }
            }
        });
        GridView dietType = findViewById(R.id.diet_type_listview);
        ColorGridAdapter dietTypeListViewAdapter = new ColorGridAdapter(this, this.mealTypes);
        dietType.setAdapter(dietTypeListViewAdapter);
        dietType.setOnItemClickListener((parent, view, position, id) -> onDietTypeSelected(dietTypeListViewAdapter, parent, view, position, id));
    }

    /**
     * Builds the query map in insertion order. Later puts on the same key replace earlier ones,
     * and removals near the end override earlier choices. Several values pack extra repeated
     * parameters after "&", because a map key holds only one value. The toolbar title ends as the
     * last one set: cuisine label, then dish, then meal type, then saved diet.
     */
    private Map<String, String> buildSearchParams(String query) {
        String diet = getIntent().getStringExtra("type");
        String calorie = getIntent().getStringExtra("calorie");
        String dishType = getIntent().getStringExtra("dish");
        String cuisineLabel = getIntent().getStringExtra("q");
        String chronic = getIntent().getStringExtra("chronic");
        Map<String, String> searchParams = new LinkedHashMap();
        this.loadMoreButton.setVisibility(View.GONE);
        searchParams.put("type", "public");
        if (cuisineLabel != null) {
            searchParams.put("q", cuisineLabel);
            this.toolbar.setTitle(cuisineLabel);
        } else {
            searchParams.put("q", "");
        }
        searchParams.put("app_id", "YOUR_APP_ID");
        searchParams.put("app_key", "YOUR_APP_KEY");
        String selectedDiet = AppPrefs.getString("selected_diet", null);
        if (selectedDiet != null) {
            searchParams.put("diet", selectedDiet.toLowerCase());
            this.toolbar.setTitle(selectedDiet);
        }
        if (diet != null) {
            if (diet.equals("Breakfast") || diet.equals("Snack")) {
                // Breakfast and Snack also ask for the Teatime meal type.
                searchParams.put("mealType", diet + "&mealType=Teatime");
            } else {
                searchParams.put("mealType", diet);
            }
            this.toolbar.setTitle(diet);
        }
        searchParams.put("from", String.valueOf(this.fromIndex));
        searchParams.put("to", String.valueOf(this.toIndex));
        searchParams.put("time", "1-45");
        searchParams.put("ingr", "13");
        if (calorie != null) {
            searchParams.put("calories", calorie);
        }
        if (dishType != null) {
            searchParams.put("dishType", dishType);
            this.toolbar.setTitle(dishType);
        } else if (diet != null && !diet.equals("Breakfast") && !diet.equals("Snack")) {
            searchParams.put("dishType", "Salad&dishType=Main course&dishType=Preps&dishType=Sandwiches&dishType=Cereals");
        }
        // This "health" value is always replaced at the later put of the food-type string.
        searchParams.put("health", "vegetarian");
        searchParams.put("cuisineType", Prefs.getNationality(getApplicationContext()));
        if (diet != null && !diet.equals("Breakfast") && !diet.equals("Snack")) {
            searchParams.put("nutrients[SUGAR]", "5");
        }
        String foodType = AppPrefs.getString("selected_food_type", "");
        String allergies = AppPrefs.getString("selected_allergies", "");
        // For example, "Non Vegetarian" with allergies "peanut-free" gives
        // "peanut-free&health=pork-free&health=red-meat-free&...". "Vegetarian" with "gluten-free"
        // gives "gluten-free&health=vegetarian".
        if (foodType.equals("Non Vegetarian")) {
            if (allergies.equals("")) {
                foodType = "pork-free&health=red-meat-free&health=crustacean-free&health=shellfish-free";
            } else {
                foodType = allergies + "&health=pork-free&health=red-meat-free&health=crustacean-free&health=shellfish-free";
            }
        } else if (allergies.equals("")) {
            foodType = foodType.toLowerCase();
        } else {
            foodType = allergies + "&health=" + foodType.toLowerCase();
        }
        searchParams.put("health", foodType);
        // PCOS queries drop the diet and health filters and force the fixed dish-type list.
        if (chronic != null && chronic.equals("pcos")) {
            searchParams.put("chronic[PCOS]", "3");
            searchParams.remove("diet");
            searchParams.remove("health");
            searchParams.put("dishType", "Salad&dishType=Main course&dishType=Preps&dishType=Sandwiches&dishType=Cereals");
        }
        searchParams.put("imageSize", "LARGE");
        // A cuisine search runs last and strips most filters, leaving q, mealType, calories, the
        // from/to window and the other remaining keys.
        if (cuisineLabel != null) {
            this.toolbar.setTitle(cuisineLabel);
            searchParams.remove("dishType");
            searchParams.remove("diet");
            searchParams.remove("health");
            searchParams.remove("cuisineType");
            searchParams.remove("time");
            searchParams.remove("ingr");
        }
        return searchParams;
    }

    private void onNavigationClick(View view) {
        finish();
    }

    /**
     * Only toggles the highlight of the tapped cell. The chosen label is not used to filter
     * anything.
     */
    private void onDietTypeSelected(ColorGridAdapter adapter, AdapterView parent, View view, int position, long id) {
        String selected = this.mealTypes[position];
        adapter.toggleSelection(position);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            this.loadingManager.show(this);
        } else {
            this.loadingManager.hide();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    private void setupToolbar() {
        this.toolbar = findViewById(R.id.toolbar);
        this.toolbar.setTitle(getResources().getString(R.string.all_recipes));
        this.toolbar.setTitleTextColor(Color.WHITE);
        this.toolbar.setBackgroundColor(getResources().getColor(R.color.green_dark));
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void showRecipes(RecipeSearchResponse searchResponse) {
        // Each non-null response advances pageCount and the window, and clears loading so the
        // scroll listener may fetch again.
        if (searchResponse != null) {
            this.pageCount++;
            this.fromIndex = Integer.valueOf(this.fromIndex.intValue() + 100);
            this.toIndex = Integer.valueOf(this.toIndex.intValue() + 100);
            this.loading = false;
            // Any missing part of the links chain leaves nextPageUrl null, which blocks further
            // scroll fetches.
            if ((searchResponse.getLinks() == null || searchResponse.getLinks().getNext() == null) || searchResponse.getLinks().getNext().href == null) {
                this.nextPageUrl = null;
            } else {
                this.nextPageUrl = searchResponse.getLinks().getNext().href;
                this.hasNextPage = true;
            }
            String nationality = Prefs.getNationality(getApplicationContext());
            // The logged count is the raw hit count, taken before weight filtering. For example,
            // 20 hits give "20_recipe_found_" plus the trimmed nationality.
            AnalyticsLogger.logEvent(searchResponse.getHits().size() + "_recipe_found_" + nationality.trim(), "recipe_found");
            List<RecipeHitsForFragment> recipes = filterByWeight(searchResponse.hits);
            this.recipeList.addAll(recipes);
            if (this.recipeList.size() > 0) {
                AnalyticsLogger.logEvent("recipe_success_on_see_more", "");
                // The button is hidden when fewer than 20 recipes are held in total.
                if (this.recipeList.size() < 20) {
                    this.loadMoreButton.setVisibility(View.GONE);
                }
                this.recipeAdapter.notifyDataSetChanged();
                // fromIndex is an Integer, so equals with a String is false and this branch
                // returns here whenever the list is non-empty.
                if (!this.fromIndex.equals("61")) {
                    return;
                }
            } else {
                this.placeHolderLayout.setVisibility(View.VISIBLE);
            }
        } else if (this.pageCount == 0) {
            this.placeHolderLayout.setVisibility(View.VISIBLE);
        } else {
            return;
        }
        this.loadMoreButton.setVisibility(View.GONE);
    }

    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        // This is the two-column layout whose counts drive the scroll-paging check.
        this.gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(this.gridLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onItemClick(View view, int position, ImageView viewImage) {
        this.currentRecipes = this.recipeList;
        // The XOR with true negates the purchase flag, so the recipe counts as pro when the app is
        // not purchased.
        boolean isProRecipe = true ^ Prefs.getIsAppPurchased(getApplicationContext());
        AnalyticsLogger.logEvent("recipe_clicked_on_see_more", "");
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        String hitsJson = gson.toJson(this.currentRecipes.get(position));
        // The Gson round trips convert the stored hit and recipe into the Hits and
        // RecipeResponseNew types put in the bundle.
        RecipeResponseNew recipe = gson.fromJson(gson.toJson(this.currentRecipes.get(position).getRecipe()), RecipeResponseNew.class);
        Hits hits = gson.fromJson(hitsJson, Hits.class);
        bundle.putSerializable("recipe", recipe);
        bundle.putSerializable("hits", hits);
        bundle.putBoolean("is_pro_recipe", isProRecipe);
        bundle.putString("tag", getIntent().getStringExtra("tag"));
        bundle.putString("Image_name", ViewCompat.getTransitionName(viewImage));
        // This reuses the incoming intent, so its extras (type, chronic, tag and others) pass on
        // to the detail screen together with the new ones.
        Intent intent = getIntent();
        intent.setClass(getApplicationContext(), RecipeDetailNewActivity.class);
        intent.putExtras(bundle);
        // The transition name of the tapped image links it to the shared-element animation in the
        // detail screen.
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, viewImage, ViewCompat.getTransitionName(viewImage)).toBundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        View v = getCurrentFocus();
        if (v != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public String loadRecipesFromAssets() {
        String fileName;
        if (CountryUtils.isIndia(getApplicationContext())) {
            fileName = "indian_recipes.json";
        } else {
            fileName = "Recipes.json";
        }
        try {
            InputStream is = getAssets().open(fileName);
            // Sizes the buffer from available() and reads once. A read or open failure returns
            // null.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void showRecipesForFragment(List<RecipeHitsForFragment> recipeResponseList) {
    }

    @Override
    public void onFailed(String message) {
        // The placeholder is shown and the button hidden even if recipes are already in the list.
        AnalyticsLogger.logEvent("recipe_failed_on_see_more", "");
        this.loadMoreButton.setVisibility(View.GONE);
        this.placeHolderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the PCOS asset the same way as loadRecipesFromAssets, returning null on IOException.
     */
    public String loadPcosRecipes() {
        try {
            InputStream is = getAssets().open("pcos.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
