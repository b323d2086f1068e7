/*
 * Shows a two-column grid of recipes for one meal type, read from a Firestore collection, with
 * tabs that narrow the grid by diet or health label. onCreate reads the meal type from the
 * launching intent, starts loadRecipes and adds the tabs. The query result is wrapped into entries
 * on an io thread, stored in allRecipes, and handed to showRecipes on the main thread. Selecting a
 * tab either reshows allRecipes or filters it with filterByLabel, so filtering works on whatever
 * list toRecipeEntries last stored. A tapped item is converted through Gson into a Bundle and
 * opened in RecipeDetailNewActivity, carried on the launching intent.
 */
package com.jalrorex.healthydiet.activities;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import adapters2.RecipeAdapter2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import androidx.recyclerview.widget.DividerItemDecoration;
import analytics.GridSpacingDecoration;
import analytics.ItemClickListener;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;
import com.jalrorex.healthydiet.model.RecipeResponseNew;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import injection.HasFragmentInjector;

import prefs.AppPrefs;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;



public class NewRecipeActivity extends AppCompatActivity implements
        HasFragmentInjector {

    /**
     * Supplied by dependency injection and handed out through fragmentInjector(), so fragments
     * hosted here can be injected.
     */
    @Inject DispatchingAndroidInjector<Fragment> fragmentInjector;
    /**
     * Shown when an item is tapped and hidden once that item's detail Bundle is ready.
     */
    @Inject LoadingHelper loadingHelper;

    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    private Toolbar toolbar;
    private RecipeAdapter2 recipeAdapter;
    private GridLayoutManager gridLayoutManager;

    private RecyclerView recipeRecyclerView;
    private Button loadMoreButton;
    private LinearLayout placeHolderLayout;
    private TextView placeHolderText;
    private TabLayout tabLayout;

    /**
     * Every recipe from the last query, replaced in full by toRecipeEntries; it is the source for
     * the All tab and for every label filter.
     */
    private List<RecipeHitsForFragment> allRecipes = new ArrayList<>();
    private List<RecipeHitsForFragment> filteredRecipes = new ArrayList<>();
    private boolean isLoading = false;
    private int pageSize = 10;
    private Integer pageOffset = 0;
    private Integer maxResults = 100;
    private int pageIndex = 0;
    private boolean isFirstPage = true;

    private String selectedDietLabel = "Balanced";

    /**
     * Set to true in onCreate once a query has been started for a recognised meal type.
     */
    private boolean dataLoaded = false;
    /**
     * Meal type from the type_of_recipe extra; it also builds the toolbar title, such as "All
     * snack recipes".
     */
    private String recipeType;
    private String foodType;
    /**
     * From the is_from_notification extra; decides whether leaving this screen starts
     * NewMainActivity.
     */
    private boolean fromNotification;

    /**
     * Adds one tab per title in list order. Because these are the first tabs added, TabLayout
     * selects All without firing the listener, which onCreate attaches later. Every title except
     * All is later passed verbatim to filterByLabel as the label to match.
     */
    private void addDietTabs() {

        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("All");
        tabTitles.add("Balanced");
        tabTitles.add("Low-Carb");
        tabTitles.add("High-Protein");
        tabTitles.add("Keto-Friendly");
        tabTitles.add("Sugar-Conscious");
        tabTitles.add("Vegetarian");
        tabTitles.add("Vegan");
        tabTitles.add("Sugar-Conscious");
        tabTitles.add("High-Fiber");
        tabTitles.add("Mediterranean");

        for(int i =0;i<tabTitles.size();i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
        }
    }

    /**
     * Wraps each Firestore recipe in a RecipeHitsForFragment, keeping input order, and also
     * replaces allRecipes with the new list. It runs on an io thread from loadRecipes. An empty
     * input yields an empty list and clears allRecipes.
     */
    private List<RecipeHitsForFragment> toRecipeEntries(List<RecipeHitsDetail> recipes) {
        List<RecipeHitsForFragment> entries = new ArrayList<>();
        for(int i =0;i<recipes.size();i++) {
            RecipeHitsForFragment entry = new RecipeHitsForFragment();
            entry.setRecipe(recipes.get(i));
            entries.add(entry);
        }

        allRecipes = entries;
        return entries;
    }

    /**
     * Keeps recipes whose dietLabels or healthLabels contain the label either as given or
     * lower-cased. For example, the tab "Low-Carb" matches a stored "Low-Carb" or "low-carb" but
     * not "LOW-CARB". Matching is exact list membership, not substring search. A null or empty
     * allRecipes gives an empty list.
     */
    private List<RecipeHitsForFragment> filterByLabel(String label) {
        List<RecipeHitsForFragment> recipes = new ArrayList<>();

        if (allRecipes != null && allRecipes.size() > 0) {
            for(int i =0;i<allRecipes.size();i++) {
                RecipeHitsForFragment recipe = allRecipes.get(i);
                if (recipe.getRecipe().dietLabels.contains(label.toLowerCase()) ||
                        recipe.getRecipe().dietLabels.contains(label) ||
                        recipe.getRecipe().healthLabels.contains(label.toLowerCase()) ||
                        recipe.getRecipe().healthLabels.contains(label))
                    recipes.add(recipe);
            }
        }

        return recipes;
    }

    /**
     * Asks Firestore for documents whose query_array contains the given key. On success the
     * placeholder is hidden, the documents are mapped to RecipeHitsDetail, wrapped on an io thread
     * and shown on the main thread. On failure the logged event uses this parameter rather than
     * the field, so a lunch screen logs "lunch/dinner_recipe_failed_see_all".
     */
    private void loadRecipes(String recipeType) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("recipe_data_healthy_diet")
                .whereArrayContains("query_array", recipeType)
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        placeHolderLayout.setVisibility(View.GONE);
                        // Mapped on the Firestore callback thread and declared final so the
                        // Callable below can capture it; only the wrapping step runs in the
                        // background.
                        final List<RecipeHitsDetail> recipeHits = queryDocumentSnapshots.toObjects(RecipeHitsDetail.class);

                        Observable.fromCallable(new Callable<List<RecipeHitsForFragment>>() {
                            @Override public List<RecipeHitsForFragment> call() throws Exception {
                                return toRecipeEntries(recipeHits);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<RecipeHitsForFragment>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(List<RecipeHitsForFragment> recipeHitsForFragments) {
                                // Delivered on the main thread because of observeOn, which is
                                // required to attach an adapter to the RecyclerView.
                                showRecipes(recipeHitsForFragments);
                            }
                        });
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Only onSuccess hides the placeholder layout, so it stays visible on
                        // failure and shows this message in place of the grid.
                        placeHolderText.setText("Error in fetching.. Please try again");
                        AnalyticsLogger.logEvent(recipeType.toLowerCase()+ "_recipe_failed_see_all", e.toString());
                    }
                });
    }

    /**
     * Handles the toolbar's up arrow. When the screen came from a notification, NewMainActivity is
     * started before this activity finishes; otherwise it only finishes.
     */
    private void onBackClicked(View v) {

        if (fromNotification) {
            if (AppPrefs.getBoolean("is_fresh_user", false)) {
                Intent intent = new Intent(getApplicationContext(), NewMainActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), NewMainActivity.class);
                startActivity(intent);
            }
            finish();
        } else {
            finish();
        }
    }

    /**
     * Installs the toolbar as the action bar with a back arrow. The title set here is overwritten
     * in onCreate once the meal type is known.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.all_recipes));
        toolbar.setTitleTextColor(Color.WHITE);
        int color = getResources().getColor(R.color.green_dark);
        toolbar.setBackgroundColor(color);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Converts the tapped entry into the types the detail screen reads by round-tripping it
     * through JSON, so fields carry over by matching names. The entry becomes Hits and its recipe
     * becomes RecipeResponseNew, and both are stored as Serializable. is_pro_recipe is set to
     * false and the tag extra is copied from the launching intent. It runs on an io thread from
     * the click handler.
     */
    private Bundle buildArguments(RecipeHitsForFragment recipeHitsForFragment) {
        Bundle arguments = new Bundle();
        Gson gson = new Gson();
        String foodFragment = gson.toJson(recipeHitsForFragment);
        String recipe = gson.toJson(recipeHitsForFragment.getRecipe());
        RecipeResponseNew response = gson.fromJson(recipe, RecipeResponseNew.class);
        Hits hits = gson.fromJson(foodFragment, Hits.class);
        arguments.putSerializable("recipe", response);
        arguments.putSerializable("hits", hits);
        arguments.putBoolean("is_pro_recipe", false);
        arguments.putString("tag", getIntent().getStringExtra("tag"));
        return arguments;
    }


    /**
     * Builds a new adapter on every call instead of updating the old one, so each load or tab
     * switch rebinds the whole grid. The click listener indexes into the list passed here, so a
     * tapped position refers to the list currently shown, filtered or not.
     */
    private void showRecipes(final List<RecipeHitsForFragment> recipes) {

        recipeAdapter = new RecipeAdapter2(this, recipes);
        recipeAdapter.setFirebaseImages(true);
        recipeRecyclerView.setAdapter(recipeAdapter);

        recipeAdapter.setClickListener(new ItemClickListener() {
            @Override public void onItemClick(View view, int position, ImageView sharedImageView) {

                final RecipeHitsForFragment recipeHitsForFragment = recipes.get(position);
                // Shown before the background conversion and hidden in the main-thread callback
                // once the Bundle exists.
                loadingHelper.show(NewRecipeActivity.this);

                Observable.fromCallable(new Callable<Bundle>() {
                    @Override public Bundle call() throws Exception {
                        return buildArguments(recipeHitsForFragment);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Bundle>() {
                    @Override public void call(Bundle bundle) {
                        loadingHelper.hide();
                        // Reuses the launching intent, so extras such as type_of_recipe and tag
                        // travel on to the detail screen together with the new Bundle.
                        Intent intent = getIntent();
                        intent.setClass(getApplicationContext(), RecipeDetailNewActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override public AndroidInjector<Fragment> fragmentInjector() {
        return fragmentInjector;
    }

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to this activity's
     * views.
     */
    @Override protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Applies the same notification rule as onBackClicked, after the default back handling has
     * run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (fromNotification) {
            if (AppPrefs.getBoolean("is_fresh_user", false)) {
                Intent intent = new Intent(getApplicationContext(), NewMainActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), NewMainActivity.class);
                startActivity(intent);
            }
            finish();
        } else {
            finish();
        }
    }

    /**
     * The views must be found and the grid set up before loadRecipes can deliver results into
     * them. The activity is locked to portrait and the status bar uses the toolbar's green.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Window window = getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.green_dark));
        AppInitializer.init(this);
        setContentView(R.layout.all_recipe_layout);
        setupToolbar();

        placeHolderLayout = findViewById(R.id.place_holder_layout);
        recipeRecyclerView = findViewById(R.id.all_recipe_recycler_view);
        loadMoreButton = findViewById(R.id.load_more);
        tabLayout = findViewById(R.id.recipe_tab_layout);
        placeHolderText = findViewById(R.id.add_food_place_holder);

        setupRecyclerView(recipeRecyclerView, this);
        // Any value other than lunch, dinner, breakfast or snack starts no query and adds no tabs,
        // so the grid stays empty.
        recipeType = getIntent().getStringExtra("type_of_recipe");
        toolbar.setTitle("All " + recipeType+ " recipes");

        foodType = Prefs.getFoodType(this);
        fromNotification = getIntent().getBooleanExtra("is_from_notification", false);

        // Lunch and dinner share the single query key "lunch/dinner", while breakfast and snack
        // are each queried by their own name.
        if (recipeType.equals("lunch") || recipeType.equals("dinner")) {

            loadRecipes("lunch/dinner");
            addDietTabs();
            dataLoaded = true;

        } else if (recipeType.equals("breakfast") || recipeType.equals("snack")) {

            loadRecipes(recipeType);
            addDietTabs();
            dataLoaded = true;

        }

        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));

        // Attached after addDietTabs, so the automatic selection of All while the tabs are added
        // does not trigger a redraw. Label filtering runs on an io thread and its result is shown
        // on the main thread.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final String tabTitle = tab.getText().toString();
                if (tabTitle.equals("All")) {
                    // Before the query finishes, this is still the initial empty list.
                    showRecipes(allRecipes);
                } else {
                        Observable.fromCallable(new Callable<List<RecipeHitsForFragment>>() {
                            @Override public List<RecipeHitsForFragment> call() throws Exception {
                                return filterByLabel(tabTitle);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<RecipeHitsForFragment>>() {
                            @Override public void call(List<RecipeHitsForFragment> recipeHitsForFragments) {
                                showRecipes(recipeHitsForFragments);
                            }
                        });
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Hides the soft keyboard when the screen returns, if any view holds focus.
     */
    @Override
    protected void onResume() {
        super.onResume();
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Sets up a two-column grid with a vertical divider and a spacing decoration sized from
     * dimension and integer resources.
     */
    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        gridLayoutManager = new GridLayoutManager(this, 2); // 2 items per row
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new GridSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.photos_list_spacing), getResources().getInteger(R.integer.photo_list_preview_columns)));
    }
}
