/*
 * Loads every document of the Firestore collection sugar_indian into a two-column recipe grid, and
 * opens a tapped recipe in RecipeDetailNewActivity with a shared-image transition. onCreate wires
 * up the toolbar, grid, meal-type selector and scroll listener, then starts the Firestore read.
 * The success callback appends the mapped recipes to the adapter's list, installs the click
 * handler, refreshes the grid and passes the loaded RecipeHitsDetail objects to processRecipes.
 * processRecipes then derives meal, diet, tag and protein fields, a lowercase query_array and the
 * document id for each recipe, and counts recipes with and without steps.
 */
package com.jalrorex.healthydiet.activities;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import adapters2.ColorGridAdapter;
import adapters2.RecipeAdapter2;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.DialogHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import analytics.ItemClickListener;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;
import com.jalrorex.healthydiet.model.RecipeResponseNew;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.RecipeSearchPresenter2;
import com.jalrorex.healthydiet.utils.LoadingHelper;
import com.jalrorex.healthydiet.utils.RegionUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

public class IndianRecipeGeneratorActivity extends AppCompatActivity {

    @Inject
    LoadingHelper loadingHelper;

    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    private LinearLayout placeHolderLayout;

    private void onNavigateUp(View view) {
        finish();
    }

    private GridLayoutManager layoutManager;
    private Toolbar toolbar;
    /**
     * Backing list given to RecipeAdapter2 in onCreate; the Firestore callback appends to it and
     * the click handler indexes it by adapter position.
     */
    private List<RecipeHitsForFragment> recipes = new ArrayList<>();
    /**
     * A next page is requested only while hasMorePages is true and canLoadMore is false;
     * canLoadMore flips to true at the request, so further scroll events do not repeat it.
     */
    private boolean canLoadMore = true;
    private int pageNumber = 0;
    private String foodType, recipeType;
    private Integer minLimit = 0, maxLimit = 100;
    private ProgressBar progressBar;

    private RecyclerView recipeRecyclerView;
    private EditText searchEditText;
    private RecipeAdapter2 recipeAdapter;
    private List<RecipeHitsForFragment> recipeList;
    private String nextPageUrl;
    private boolean hasMorePages = false;
    private Button loadMoreButton;

    /**
     * Refreshed from layoutManager on each downward scroll.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;

    @Inject
    public DialogHelper dialogHelper;

    private String[] mealTypes = new String[]{"Breakfast", "Lunch", "Snacks", "Dinner"};
    private String selectedMealType;

    /**
     * Running totals updated by processRecipes; as fields they keep growing if processRecipes runs
     * more than once.
     */
    private int recipesWithSteps = 0;
    private int recipesWithoutSteps = 0;
    private List<String> imageNames = new ArrayList<>();

    @Inject
    RecipeSearchPresenter2 recipePresenter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppInitializer.initialize(IndianRecipeGeneratorActivity.this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setStatusBarColor(getResources().getColor(R.color.green_dark));

        setContentView(R.layout.all_recipe_layout_new);

        imageNames.add("a332121eaa60a84c93174a5ee54e06b2.jpg");
        imageNames.add("a7597722707859125691b1b7e5b88759.jpg");
        imageNames.add("4eb6605a116f1ff98bd8cf22237e24e0.jpg");
        imageNames.add("b630d1d3813d76cc1ff97e96d8dab602.jpg");
        imageNames.add("fe91e54771717b4aed8e279237b46b11.png");
        imageNames.add("323e10a433ca706efb4b22b9d8c2814e.jpg");
        imageNames.add("9ab36b10a753a45f3055fc69cd991820.jpg");
        imageNames.add("af467fd7aeafd38e36f8e9afa78e8e9e.jpg");

        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm;
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // setupToolbar runs first because toolbar is read later in onCreate for the navigation
        // listener.
        setupToolbar();
        // dialogHelper is dereferenced here, so injection must have filled it by this point.
        dialogHelper.setCoordinatorLayout(findViewById(R.id.coordinate_layout));
        progressBar = findViewById(R.id.progressBar);
        searchEditText = findViewById(R.id.search_food_edittext);
        placeHolderLayout = findViewById(R.id.place_holder_layout);
        recipeRecyclerView = findViewById(R.id.all_recipe_recycler_view);
        loadMoreButton = findViewById(R.id.load_more);
        recipeType = getIntent().getStringExtra("type_of_recipe");
        foodType = Prefs.getFoodType(IndianRecipeGeneratorActivity.this);

        // The adapter receives recipes while it is still empty; rows appear only after the
        // Firestore callback appends items and calls notifyDataSetChanged.
        recipeAdapter = new RecipeAdapter2(IndianRecipeGeneratorActivity.this, recipes);
        recipeRecyclerView.setAdapter(recipeAdapter);
        // Also assigns layoutManager, which the scroll listener reads, so it has to be set before
        // any scrolling.
        setupRecyclerView(recipeRecyclerView, IndianRecipeGeneratorActivity.this);
        RegionUtils.isIndia(getApplicationContext());

        // Up navigation only finishes this activity.
        toolbar.setNavigationOnClickListener(view1 -> onNavigateUp(view1));

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        recipeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked. The end counts as reached when the visible
                // count plus the first visible position covers the total; for example, 6 visible
                // from position 14 of 20 gives 20 >= 20.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (hasMorePages && !canLoadMore) {
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            canLoadMore = true;
                            pageNumber = 1;
                            // With a null nextPageUrl no request is made, but canLoadMore has
                            // already been set to true.
                            if (nextPageUrl != null) {
                                recipePresenter.fetchRecipesByQuery(nextPageUrl);
                            }
                        }
                    }
                }
            }
        });

        GridView gridview = findViewById(R.id.diet_type_listview);
        final ColorGridAdapter mealTypeAdapter = new ColorGridAdapter(this, mealTypes);
        gridview.setAdapter(mealTypeAdapter);
        // A tap records the meal type name and toggles its highlight; it does not reload the
        // recipes.
        gridview.setOnItemClickListener((parent, v, position, id) -> onMealTypeSelected
                (mealTypeAdapter, parent, v, position, id));

        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        List health = new ArrayList();
        health.add("Balanced");
        health.add("High-Fiber");
        // Reads the whole collection in one query with no filter or paging; on failure only
        // "error" is printed and the grid stays empty.
        firestore.collection("sugar_indian").get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot snapshot) {
                // toObjects maps each document to RecipeHitsDetail; documentSnapshots comes from
                // the same snapshot so processRecipes can pair recipes with ids by index.
                List<RecipeHitsDetail> data = snapshot.toObjects(RecipeHitsDetail.class);
                Toast.makeText(IndianRecipeGeneratorActivity.this, "Size is " + data.size(), Toast.LENGTH_SHORT).show();
                List<DocumentSnapshot> documentSnapshots = snapshot.getDocuments();
                Toast.makeText(getApplicationContext(), "size is " + data.size(),
                        Toast.LENGTH_SHORT).show();
                // Each recipe is wrapped in a RecipeHitsForFragment and appended; earlier items
                // are never replaced.
                for (int i = 0; i < data.size(); i++) {
                    RecipeHitsForFragment recipeHitsForFragment = new RecipeHitsForFragment();
                    recipeHitsForFragment.setRecipe(data.get(i));
                    recipes.add(recipeHitsForFragment);
                }
                recipeAdapter.setFirebaseImages(true);
                recipeAdapter.setClickListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, ImageView imageView) {
                        // recipeList refers to the same list as recipes, so position indexes the
                        // rows the adapter shows.
                        recipeList = recipes;
                        AnalyticsLogger.logEvent("recipe_item_clicked", "");
                        // Every recipe is marked pro while the app has not been purchased.
                        boolean is_pro_recipe = !Prefs.getIsAppPurchased(getApplicationContext());
                        Bundle bundle = new Bundle();
                        Gson gson = new Gson();
                        // Gson round trips convert between model types by matching JSON field
                        // names: the whole wrapper becomes Hits and its recipe becomes
                        // RecipeResponseNew. Fields the target lacks are dropped, and fields
                        // absent from the JSON keep their defaults.
                        String hitsStringExtra = gson.toJson(recipeList.get(position));
                        RecipeResponseNew recipeResponse = gson.fromJson(gson.toJson(recipeList.get(position)
                                .getRecipe()), RecipeResponseNew.class);
                        Hits hits = gson.fromJson(hitsStringExtra, Hits.class);
                        bundle.putSerializable("recipe", recipeResponse);
                        bundle.putSerializable("hits", hits);
                        bundle.putBoolean("is_pro_recipe", is_pro_recipe);
                        bundle.putString("tag", getIntent().getStringExtra("tag"));
                        bundle.putString("Image_name", ViewCompat.getTransitionName(imageView));
                        // The launching intent is reused, so its extras, such as type_of_recipe
                        // and tag, travel on to RecipeDetailNewActivity together with the new
                        // bundle.
                        Intent intent = getIntent();
                        intent.setClass(getApplicationContext(), RecipeDetailNewActivity.class);
                        intent.putExtras(bundle);
                        // The image's transition name keys the shared-element animation and is
                        // also sent under Image_name.
                        ActivityOptionsCompat options = ActivityOptionsCompat
                                .makeSceneTransitionAnimation(IndianRecipeGeneratorActivity.this, imageView,
                                        ViewCompat.getTransitionName(imageView));
                        startActivity(intent, options.toBundle());
                    }
                });
                // processRecipes runs after this refresh, so the grid is drawn before the meal,
                // diet and query fields are derived.
                recipeAdapter.notifyDataSetChanged();
                processRecipes(data, documentSnapshots);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                System.out.println("error");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the keyboard hiding from onCreate each time the screen returns to the
        // foreground.
        View view1 = getCurrentFocus();
        if (view1 != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
        }
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.all_recipes));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.green_dark));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        // Two columns; the layout manager is kept in a field for the scroll listener's position
        // lookups.
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    private void onMealTypeSelected(ColorGridAdapter adapter, AdapterView adapterView, View
            view, int position, long l) {
        // position indexes mealTypes directly: 0 is Breakfast, 1 Lunch, 2 Snacks, 3 Dinner.
        selectedMealType = mealTypes[position];
        adapter.toggleSelection(position);
    }

    private String[] calorieRanges = new String[]{"0-100", "100-200", "200-400", "300-500", "400-800"};

    private String[] ingredientRanges = new String[]{"0-5", "5-10", "10-15", "10-20"};

    private String[] timeRanges = new String[]{"0-10", "0-20", "0-30", "0-40", "0-50", "0-60"};

    /**
     * Buckets calories per serving: total calories are truncated to int, divided by yield and
     * truncated again, so 850.7 over a yield of 4 gives 850 / 4 = 212.5, then 212, which returns
     * "200-400". Branches are tested in order and overlap, so 350 gives "200-400" and only 400 to
     * 499 reach "300-500". Values of 0 or below, exactly 200, and 800 or more give "". A yield of
     * 0 gives Infinity or NaN, which cast to Integer.MAX_VALUE or 0, so the result is also "".
     */
    private String getCalorieRange(RecipeHitsDetail recipe) {
        float yield = recipe.getYield();
        int calPerServe = (int) (((int) recipe.getCalories()) / yield);
        if (calPerServe > 0 && calPerServe <= 100) {
            return "0-100";
        } else if (calPerServe > 100 && calPerServe < 200) {
            return "100-200";
        } else if (calPerServe > 200 && calPerServe < 400) {
            return "200-400";
        } else if (calPerServe > 300 && calPerServe < 500) {
            return "300-500";
        } else if (calPerServe > 400 && calPerServe < 800) {
            return "400-800";
        } else {
            return "";
        }
    }

    /**
     * Buckets by ingredient line count: an empty list gives "0-5", 12 lines give "10-15", and more
     * than 20 give "". ingredientLines must be non-null.
     */
    private String getIngredientRange(RecipeHitsDetail recipe) {
        List<String> ingredientLines = recipe.getIngredientLines();
        if (ingredientLines.size() <= 5) {
            return "0-5";
        } else if (ingredientLines.size() > 5 && ingredientLines.size() <= 10) {
            return "5-10";
        } else if (ingredientLines.size() > 10 && ingredientLines.size() <= 15) {
            return "10-15";
        } else if (ingredientLines.size() > 15 && ingredientLines.size() <= 20) {
            return "15-20";
        } else {
            return "";
        }
    }

    /**
     * Fills in fields on each recipe object, pairing recipes.get(i) with documentSnapshots.get(i),
     * so both lists must have the same size and order. Nothing is returned or stored here beyond
     * those fields and the step counters.
     */
    private void processRecipes(List<RecipeHitsDetail> recipes, List<DocumentSnapshot> documentSnapshots) {
        List<String> dietLabels = new ArrayList<>();
        dietLabels.add("LUNCH");
        dietLabels.add("DINNER");
        for (int i = 0; i < recipes.size(); i++) {
            RecipeHitsDetail recipe = recipes.get(i);
            List<String> query_array = recipe.mealType;
            // meal takes the first match of lunch/dinner, breakfast or snack, and a recipe with
            // none keeps its existing meal. The is_snack and is_breakfast checks below are
            // independent, so a lunch/dinner recipe that is also a snack gets meal LUNCH and
            // is_snack "true".
            if (query_array.contains("lunch/dinner")) {
                recipe.meal = "LUNCH";
            } else if (query_array.contains("breakfast")) {
                recipe.meal = "BREAKFAST";
            } else if (query_array.contains("snack")) {
                recipe.meal = "SNACK";
            }
            if (query_array.contains("snack")) {
                recipe.is_snack = "true";
                System.out.println("is_snack");
            }
            if (query_array.contains("breakfast")) {
                recipe.is_breakfast = "true";
            }
            List<String> recipeDietLabels = recipe.getDietLabels();
            // diet takes the first match in the order Balanced, Low-Carb, High-Fiber,
            // High-Protein. A High-Fiber recipe also gets Balanced appended to its label list.
            if (recipeDietLabels.contains("Balanced")) {
                recipe.diet = "BALANCED";
            } else if (recipeDietLabels.contains("Low-Carb")) {
                recipe.diet = "LOW_CARB";
            } else if (recipeDietLabels.contains("High-Fiber")) {
                if (!recipeDietLabels.contains("Balanced")) {
                    recipeDietLabels.add("Balanced");
                    recipe.dietLabels = recipeDietLabels;
                }
                recipe.diet = "HIGH_FIBER";
            } else if (recipeDietLabels.contains("High-Protein")) {
                recipe.diet = "HIGH_PROTEIN";
            }
            // Tags are read after the label additions above, and the first match of
            // Sugar-Conscious, Keto-Friendly or Mediterranean wins.
            List<String> dietLabelsAfterUpdate = recipe.getDietLabels();
            if (dietLabelsAfterUpdate.contains("Sugar-Conscious")) {
                recipe.tag = "SUGAR";
            } else if (dietLabelsAfterUpdate.contains("Keto-Friendly")) {
                recipe.tag = "KETO";
            } else if (dietLabelsAfterUpdate.contains("Mediterranean")) {
                recipe.tag = "MEDITERRANEAN";
            }
            // Skipped when protein data is missing; getTotalNutrients itself must be non-null.
            if (recipe.getTotalNutrients().getProtien() != null) {
                // The protein quantity and the calories are both truncated to whole numbers before
                // being divided by yield.
                float protein_value = (int) recipe.getTotalNutrients().getProtien().getQuantity();
                float yeild = recipe.yield;
                int calValue = (int) ((int) recipe.getCalories() / yeild);
                // Example: 40 g protein, yield 2 and 400 calories give 20 g and 200 kcal per
                // serving, and 20 * 4 = 80 exceeds 200 / 3 = 66 (integer division), so the recipe
                // qualifies. With 60 g, yield 4 and 1000 calories, 60 > 83 fails, but the total of
                // 60 > 20 still qualifies.
                float protien_value_per_serve = protein_value / yeild;
                // A recipe already labelled High-Protein is flagged whatever the numbers below
                // give.
                if (recipe.dietLabels.contains("High-Protein")) {
                    recipe.is_high_protein = "true";
                }
                // protein calories per serving (4 kcal per gram) above a third of the serving's calories
                if ((protien_value_per_serve * 4) > (calValue / 3)) {
                    if (!recipeDietLabels.contains("High-Protein")) {
                        recipeDietLabels.add("High-Protein");
                        recipe.dietLabels = recipeDietLabels;
                    }
                    recipe.is_high_protein = "true";
                } else if (protein_value > 20) {
                    recipe.is_high_protein = "true";
                    if (!recipeDietLabels.contains("High-Protein")) {
                        recipeDietLabels.add("High-Protein");
                        recipe.dietLabels = recipeDietLabels;
                    }
                }
            }
            // query_array gathers meal types, diet labels (including any added above), health
            // labels, cuisine types and dish types, then the non-empty ingredient and calorie
            // buckets. Duplicates are kept, and every list read here must be non-null.
            List<String> query_array_new = new ArrayList<>();
            query_array_new.addAll(recipe.getMealType());
            query_array_new.addAll(recipe.dietLabels);
            query_array_new.addAll(recipe.healthLabels);
            query_array_new.addAll(recipe.cuisineType);
            query_array_new.addAll(recipe.getDishType());
            String ingrdientRange = getIngredientRange(recipe);
            if (!ingrdientRange.equals("")) {
                query_array_new.add(ingrdientRange);
            }
            String calorieRange = getCalorieRange(recipe);
            if (!calorieRange.equals("")) {
                query_array_new.add(calorieRange);
            }
            // Lowercases each entry in place through the iterator, so "High-Protein" becomes
            // "high-protein" while buckets such as "0-5" stay unchanged.
            ListIterator<String> iterator = query_array_new.listIterator();
            while (iterator.hasNext()) {
                iterator.set(iterator.next().toLowerCase());
            }
            recipe.query_array = query_array_new;
            recipe.document_id = documentSnapshots.get(i).getId();
            // A recipe counts as having steps whenever steps is non-null, whatever it holds; the
            // running totals print after each recipe.
            if (recipe.steps != null) {
                System.out.println("steps recipes " + recipe.getLabel());
                recipesWithSteps = recipesWithSteps + 1;
                System.out.println("count is " + recipesWithSteps);
            } else {
                System.out.println("missing steps recipes " + recipe.getLabel());
                recipesWithoutSteps = recipesWithoutSteps + 1;
                System.out.println("missing count is " + recipesWithoutSteps);
            }
        }
    }
}
