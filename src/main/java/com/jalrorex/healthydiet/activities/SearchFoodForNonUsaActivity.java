/*
 * Searches foods for a meal slot and sends a chosen result on to a detail, add or meal screen.
 * Typing three or more characters schedules a delayed search through the presenter. Its pages
 * arrive in onFoodDetailsLoaded, accumulate in hintsItems and show in the hint list, with further
 * pages fetched from the response's next link. If a search yields no hints, a paged SelroBex
 * search runs instead; its results are parsed off the main thread into searchResults for the
 * second list, with pageNumber and allowLoad controlling paging. Tabs swap saved-food fragments
 * into a shared frame, and a scanned barcode leads through searchFoodLocal and loadRecipeDetails
 * to a CustomFood built by saveProductAsFood. Many paths reuse the launching Intent, so extras
 * such as tag and selected_day travel on to the next screen.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.SearchFoodAdapter;
import adapters2.SearchedFoodAdapter2;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.DialogHelper;
import analytics.ItemClickListener;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diet.ProductResponse;
import app.diet.SuggestionResponse;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.fragments.CustomFoodsFragment;
import com.jalrorex.healthydiet.fragments.FavoriteFoodFragment2;
import com.jalrorex.healthydiet.fragments.MyMealsFragment;
import com.jalrorex.healthydiet.fragments.MyRecipesFragment;
import com.jalrorex.healthydiet.fragments.SavedFoodFragment;
import com.jalrorex.healthydiet.fragments.SavedFoodFragment2;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.Food;
import com.jalrorex.healthydiet.model.FoodNew;
import com.jalrorex.healthydiet.model.Hints;
import com.jalrorex.healthydiet.model.HintsNew;
import com.jalrorex.healthydiet.model.Measures;
import com.jalrorex.healthydiet.model.QualifierItem;
import com.jalrorex.healthydiet.model.search_new.HintsItem;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.FoodSearchPresenter2;
import com.jalrorex.healthydiet.utils.DecimalSeparatorUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;
import com.jalrorex.healthydiet.api.ApiConstants;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import selrobex.SelroBexRequest;

import injection.HasFragmentInjector;

import food.search.FoodsSearchResponse;

import selrobex.SelroBexFood;
import selrobex.FoodSearchResponse;

import prefs.AppPrefs;

import rx.functions.Action1;


import com.google.gson.reflect.TypeToken;

import search.FoodHint;
import search.FoodMeasure;
import search.Qualified;
import search.SearchResponse;

import events.FoodDetailsEvent;

import network.NetworkUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity that acts as the presenter's view, as the click listener for the hint list, and as the
 * fragment injector host. The presenter is attached in onCreate only when type_of_recipe is
 * "Food", and its callbacks below update both result lists.
 */
public class SearchFoodForNonUsaActivity 
        extends
            AppCompatActivity
        implements 
            FoodSearchPresenter2.FoodSearchView, 

            ItemClickListener, 
            HasFragmentInjector  {

    /**
     * Filter fragment added to filter_container in onCreate. Each delayed search passes the query
     * to it through applySearchFilter, so it must exist before the text watcher can fire.
     */
    private SavedFoodFragment2 filterFragment;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Hint list for the local search results. It is looked up only when type_of_recipe is "Food".
     */
    private RecyclerView searchedItemsRecycler;
    /**
     * Listener added to the hint list in setupSearchedList. It requests the next local page when
     * the last row comes into view.
     */
    private RecyclerView.OnScrollListener scrollListener;
    private LinearLayoutManager linearLayoutManager;
    private NestedScrollView nestedScrollView;
    /**
     * Layout manager for the SelroBex list, read by its scroll listener in onCreate to find the
     * last visible row.
     */
    private LinearLayoutManager selroBexLayoutManager;
    /**
     * Gate for SelroBex page requests. The scroll listener sets it to false when it sends a
     * request; onFoodsResult, a new search, or a failed URL build set it back to true.
     */
    private boolean allowLoad = true;
    /**
     * Scratch values written by the SelroBex scroll listener on each downward scroll.
     */
    int firstVisiblePosition, visibleItemCount, totalItemCount;
    private RecyclerView selroBexRecycler;
    private EditText searchInput;
    /**
     * Hints from the local search, shared by reference with hintsAdapter. The adapter therefore
     * sees changes made in place. Pages are appended in onFoodDetailsLoaded, and the list is
     * cleared at the start of each delayed search.
     */
    private List<HintsItem> hintsItems = new ArrayList<>();
    private AnimatorSet animatorSet = new AnimatorSet();
    private TextView notFoundText;
    private ProgressBar progressBar;
    @Inject
    public LoadingHelper progressHelper;
    @Inject
    FoodSearchPresenter2 presenter;
    private SearchFoodAdapter hintsAdapter;

    private LinearLayout placeHolderLayout;

    private LinearLayout firstTimePlaceholder;

    /**
     * Handler created during construction, on the thread that builds the activity. It runs
     * pendingSearch after the typing delay.
     */
    private Handler handler = new Handler();

    /**
     * The search scheduled most recently by the text watcher. Each text change removes it from the
     * handler before a new one is posted.
     */
    private Runnable pendingSearch;

    /**
     * Load-more button. It requests the next page from the current searchResponse link and is
     * hidden again once results arrive.
     */
    private Button loadMoreButton;

    /**
     * Set when either hint-list scroll path requests the next page. onFoodDetailsLoaded clears it,
     * so only one next-page request is pending at a time.
     */
    private boolean isLoadingMore = false;

    private RelativeLayout cantFindFoodLayout;

    private List<String> searchHistory = new ArrayList<>();

    /**
     * Barcode taken from the scanner result in onActivityResult. onLocalSearchFailed uses it to
     * build the product URL.
     */
    private String productCode;

    private String lastQuery = "";

    /**
     * Brand filter state. The checkbox handler keeps it in step with Prefs. onActivityResult also
     * sets it, but only in memory.
     */
    private boolean isBrandEnabled = false;

    private CheckBox brandCheckBox;

    /**
     * Backing list of selroBexAdapter, shared by reference. parseFoodsResponse appends each page
     * to it on the main thread, and a new delayed search clears it.
     */
    private List<SelroBexFood> searchResults = new ArrayList<>();

    private SearchedFoodAdapter2 selroBexAdapter;

    /**
     * Zero-based SelroBex page index. The scroll listener increments it, each new delayed search
     * resets it, and searchFallback reads it.
     */
    private int pageNumber = 0;

    /**
     * Total hit count reported by the SelroBex response, parsed from its string form in
     * onFoodsResult.
     */
    private int totalResults;

    /**
     * True when onFoodsResult judged that another SelroBex page may exist. The scroll listener
     * only requests a page while this is true.
     */
    private boolean hasMorePages;

    /**
     * Lets onLocalSearchFailed retry the local search once. The flag is set after that retry and
     * not reset anywhere in this class.
     */
    private boolean hasSearchedOnline = false;

    /**
     * The latest local search page. Its links.next href is the URL the load-more button and both
     * hint-list scroll paths request.
     */
    private SearchResponse searchResponse;

    /**
     * Read from the "is_meal" extra. While true, the quick add and "or" views stay hidden on a
     * not-found result.
     */
    private boolean isMealMode = false;

    private Button createFoodButton;

    public String mealTag;

    private TextView searchedFoodLabel;

    private boolean isNewSearch;

    private boolean isFetchInProgress = false;

    private FrameLayout fragmentContainer;

    /**
     * Autocomplete texts collected by onAutoCompleteResult. The text watcher clears them when the
     * input drops below three characters.
     */
    private List<String> suggestions = new ArrayList<>();
    /**
     * Maps each suggestion text to the source it came from, which is set in onAutoCompleteResult.
     */
    private HashMap<String, String> suggestionSources = new HashMap<>();


    /**
     * Meal names in index order. findMealTypeIndex returns the first one contained in the tag, and
     * onCreate shows the "Snacs" entry as "Snack".
     */
    private String[] mealTypes = {"Breakfast", "Lunch", "Snacs", "Dinner"};

    /**
     * Tab labels. onTabSelected dispatches on these exact strings, so renaming one requires the
     * matching branch to change too.
     */
    List<String> tabTitles = Arrays.asList("Recent", "Favorite", "My Meals", "Created Foods", "My Recipes");

    /**
     * Injector returned by fragmentInjector() so that fragments hosted here can receive their
     * dependencies.
     */
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;

    /**
     * Wraps the base context with ViewPump, so views inflated in this activity go through its
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Entry point for a barcode product that has arrived from onRecipeDetails.
     */
    private void saveProduct(ProductResponse productResponse) {
        saveProductAsFood(productResponse);
    }

    /**
     * Builds a CustomFood from a barcode product and hands it to presenter.saveCustomFood. If the
     * product has no per-serving energy, values are taken per 100 g and then divided down to
     * per-gram values. Otherwise values are taken per serving as they are. The energy unit decides
     * whether kcal is read directly or converted from kJ. If any required field is empty, a
     * message is shown and nothing is saved.
     */
    private void saveProductAsFood(ProductResponse productResponse) {
        String measure;
        String energyKCal;
        String fat, protein, carb, numbers = "";
        String sat_fat = "";
        String sugar = "";
        String sodium = "";
        String foodName = productResponse.getProduct().getProductName();
        // Only an empty name, not a null one, falls back to the brand text.
        if (foodName != null && foodName.isEmpty()) {
            foodName = productResponse.getProduct().getBrands();
        }
        // An exact zero for per-serving energy selects the per-100 g values.
        if (productResponse.getProduct().getNutriments().getEnergyKcalServing() == 0.00) {
            // numbers records how many units the values below refer to: 100 here and 1 on the
            // serving path.
            numbers = "100";
            measure = "Gram";
            // The unit is compared case-insensitively, and a product without a unit matches
            // neither case.
            if ("kcal".equalsIgnoreCase(productResponse.getProduct().getNutriments().getEnergyUnit())) {
                energyKCal = String.valueOf(productResponse.getProduct().getNutriments().getEnergyKclPer100G());
            } else if ("kj".equalsIgnoreCase(productResponse.getProduct().getNutriments().getEnergyUnit())) {
                // kJ values are divided by 4.182. For example, 418.2 kJ per 100 g becomes "100.0".
                energyKCal = String.valueOf(productResponse.getProduct().getNutriments().getEnergyKJ100g() / 4.182);
            } else {
                // If the unit is neither kcal nor kJ, the energy is left empty, which fails the
                // check below and leads to the "Please fill all fields" message.
                energyKCal = "";
            }
            fat = String.valueOf(productResponse.getProduct().getNutriments().getFat100g());
            protein = String.valueOf(productResponse.getProduct().getNutriments().getProtein100g());
            carb = String.valueOf(productResponse.getProduct().getNutriments().getCarbPer100Gram());
            sat_fat = String.valueOf(productResponse.getProduct().getNutriments().getSaturatedFat100G());
            sugar = String.valueOf(productResponse.getProduct().getNutriments().getSugar100g());
            sodium = String.valueOf(productResponse.getProduct().getNutriments().getSodium100G());
        } else {
            numbers = "1";
            // The serving size text is embedded in the measure label, so 30 g, for example, gives
            // "Serving (30 g)".
            measure = "Serving (" + productResponse.getProduct().getServingSize() + ")";
            if ("kcal".equalsIgnoreCase(productResponse.getProduct().getNutriments().getEnergyUnit())) {
                energyKCal = String.valueOf(productResponse.getProduct().getNutriments().getEnergyKcalServing());
            } else if ("kj".equalsIgnoreCase(productResponse.getProduct().getNutriments().getEnergyUnit())) {
                energyKCal = String.valueOf(productResponse.getProduct().getNutriments().getEnergyKJServing() / 4.182);
            } else {
                energyKCal = "";
            }
            fat = String.valueOf(productResponse.getProduct().getNutriments().getFatServing());
            protein = String.valueOf(productResponse.getProduct().getNutriments().getProteinsServing());
            carb = String.valueOf(productResponse.getProduct().getNutriments().getCarbohydratesServing());
            sat_fat = String.valueOf(productResponse.getProduct().getNutriments().getSaturatedFatServing());
            sugar = String.valueOf(productResponse.getProduct().getNutriments().getSugarsServing());
            sodium = String.valueOf(productResponse.getProduct().getNutriments().getSodiumServing());
        }

        // Every required value must be non-empty for a save. The optional nutrients are handled
        // separately further down.
        if (foodName != null && !foodName.equals("") && !energyKCal.equals("") && !fat.equals("") && !protein.equals("") && !carb.equals("") && measure != null && !measure.equals("") && !numbers.equals("")) {
            // numbers is only ever "100" or "1" here, so this branch is the per-100 g path.
            if (Float.parseFloat(numbers) != 1) {
                float numberFloat = Float.parseFloat(numbers);
                // Each value goes through normalizeDecimalSeparator before parseFloat.
                float calories = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(energyKCal));
                float carbohydrate = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(carb));
                float fatGrams = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(fat));
                float proteinGrams = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(protein));
                // Scales the per-100 g values down to per-gram values. For example, 250 kcal and
                // 12 g fat become 2.5 kcal and "0.12" g fat.
                calories = calories / numberFloat;
                fat = String.valueOf(fatGrams / numberFloat);
                protein = String.valueOf(proteinGrams / numberFloat);
                carb = String.valueOf(carbohydrate / numberFloat);

                // The constructor takes calories as an int, so 2.5 is truncated to 2. The exact
                // value is kept in kclInString below.
                CustomFood customFood = new CustomFood(foodName, (int) calories, measure, fat, protein, carb);
                customFood.setImage(productResponse.getProduct().getImageUrl());

                // Optional nutrients get the same per-gram division. For example, 5 g saturated
                // fat per 100 g becomes "0.05", and an empty value is stored as "".
                if (!sat_fat.isEmpty()) {
                    customFood.setSaturatedfat(String.valueOf((Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(sat_fat))) / numberFloat));
                } else {
                    customFood.setSaturatedfat("");
                }

                if (!"".isEmpty()) {
                    customFood.setMonosaturatedfat(String.valueOf((Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(""))) / numberFloat));
                } else {
                    customFood.setMonosaturatedfat("");
                }

                if (!sugar.isEmpty()) {
                    customFood.setSugars(String.valueOf((Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(sugar))) / numberFloat));
                } else {
                    customFood.setSugars("");
                }

                if (!"".isEmpty()) {
                    customFood.setFibers(String.valueOf((Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(""))) / numberFloat));
                } else {
                    customFood.setFibers("");
                }

                if (!sodium.isEmpty()) {
                    customFood.setSodium(String.valueOf((Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(sodium))) / numberFloat));
                } else {
                    customFood.setSodium("");
                }

                if (!"".isEmpty()) {
                    customFood.setCalcium(String.valueOf((Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(""))) / numberFloat));
                } else {
                    customFood.setCalcium("");
                }

                if (!"".isEmpty()) {
                    customFood.setIron(String.valueOf((Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(""))) / numberFloat));
                } else {
                    customFood.setIron("");
                }
                // Keeps the unrounded per-gram calories, such as "2.5", alongside the truncated
                // int.
                customFood.kclInString = String.valueOf(calories);
                customFood.numbers = numbers;
                // The presenter does the saving. onCustomFoodSaved is the callback here that opens
                // the detail screen for a saved CustomFood.
                presenter.saveCustomFood(customFood);
            } else {
                // Per-serving path: values are kept as read, since they already describe one
                // serving.
                float calories;
                float carbohydrate = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(carb));
                float fatGrams = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(fat));
                float proteinGrams = Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(protein));
                calories = Float.parseFloat(energyKCal);
                fat = String.valueOf(fatGrams);
                protein = String.valueOf(proteinGrams);
                carb = String.valueOf(carbohydrate);

                // Serving calories are truncated to an int as well, so 123.9 is stored as 123.
                CustomFood customFood = new CustomFood(foodName, (int) calories, measure, fat, protein, carb);
                customFood.setImage(productResponse.getProduct().getImageUrl());

                if (!sat_fat.isEmpty()) {
                    // On this path numbers is "1", so the division leaves each optional value
                    // unchanged.
                    customFood.setSaturatedfat(String.valueOf((Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(sat_fat))) / Float.parseFloat(numbers)));
                } else {
                    customFood.setSaturatedfat("");
                }

                if (!"".isEmpty()) {
                    customFood.setMonosaturatedfat(String.valueOf((Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(""))) / Float.parseFloat(numbers)));
                } else {
                    customFood.setMonosaturatedfat("");
                }

                if (!sugar.isEmpty()) {
                    customFood.setSugars(String.valueOf((Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(sugar))) / Float.parseFloat(numbers)));
                } else {
                    customFood.setSugars("");
                }

                if (!"".isEmpty()) {
                    customFood.setFibers(String.valueOf((Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(""))) / Float.parseFloat(numbers)));
                } else {
                    customFood.setFibers("");
                }

                if (!sodium.isEmpty()) {
                    customFood.setSodium(String.valueOf((Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(sodium))) / Float.parseFloat(numbers)));
                } else {
                    customFood.setSodium("");
                }

                if (!"".isEmpty()) {
                    customFood.setCalcium(String.valueOf((Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(""))) / Float.parseFloat(numbers)));
                } else {
                    customFood.setCalcium("");
                }

                if (!"".isEmpty()) {
                    customFood.setIron(String.valueOf((Float.parseFloat(DecimalSeparatorUtils.normalizeDecimalSeparator(""))) / Float.parseFloat(numbers)));
                } else {
                    customFood.setIron("");
                }
                // Only the quantity marker is set on this path before saving.
                customFood.numbers = numbers;
                presenter.saveCustomFood(customFood);
            }
        } else {
            // Reached when any required field above is empty, including the case of an
            // unrecognised energy unit.
            dialogHelper.showMessage("Please fill all fields", "OK");
        }
    }

    /**
     * Injected dialog helper. onCreate gives it the coordinator layout as its root, and it shows
     * messages from several callbacks.
     */
    @Inject
    DialogHelper dialogHelper;

    /**
     * Returns the index of the first meal name contained in the tag. For example, a tag containing
     * "Lunch" gives 1, and a tag matching none gives 0. The tag must not be null; onCreate checks
     * this before calling.
     */
    private int findMealTypeIndex(String tag) {
        for (int i = 0; i < mealTypes.length; i++) {
            if (tag.contains(mealTypes[i])) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Handles a failed local search in three ways. "auto" hides both lists. When showInfo is true,
     * which is the barcode path, the product is fetched by code; for example, code 123 gives
     * BASEURL + "api/v0/product/123.json". Otherwise the current text is searched locally again,
     * once.
     */
    @Override
    public void onLocalSearchFailed(String result, boolean showInfo) {
        if (result != null && result.equals("auto")) {
            selroBexRecycler.setVisibility(View.GONE);
            searchedItemsRecycler.setVisibility(View.GONE);
        } else {
            // Only this exact message string produces a toast.
            if (result != null && result.equals("Please check your network connection")) {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
            }
            // The progress from the barcode lookup is hidden first and then shown again on the
            // next line for the product request.
            progressHelper.hide();
            if (showInfo) {
                String url = ApiConstants.BASEURL + "api/v0/product/" + productCode + ".json";
                progressHelper.show(this);
                presenter.loadRecipeDetails(url, productCode);
            } else {
                // hasSearchedOnline limits this retry to once for the life of the activity.
                if (!hasSearchedOnline) {
                    presenter.searchFoodLocal(searchInput.getText().toString(), false);
                    hasSearchedOnline = true;
                }
            }
        }

    }

    /**
     * "auto" retries the local search with the current text. Any other type shows the placeholder
     * and a dialog whose Create action opens the custom food screen.
     */
    @Override
    public void onFoodNotFound(String type) {
        if (type.equals("auto")) {
            presenter.searchFoodLocal(searchInput.getText().toString(), false);
        } else {
            progressHelper.hide();
            placeHolderLayout.setVisibility(View.VISIBLE);
            dialogHelper.showMessageWithAction(getString(R.string.food_not_found_in_db), "Create", new DialogHelper.DialogCallback() {
                @Override
                public void onAction() {
                    // getIntent() returns the Intent that started this activity. Setting a new
                    // class on it and starting it carries every existing extra, such as
                    // selected_day, along, and later getIntent() calls here see the changed
                    // object.
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), AddCustomFoodActivity.class);
                    intent.putExtra("type_of_recipe", "Food");
                    intent.putExtra("tag", getIntent().getStringExtra("tag"));
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Sets up the screen in a fixed order. The theme is applied before setContentView so that it
     * affects the inflated layout, the dialog root is set before any callback can use it, and the
     * filter fragment exists before the text watcher is attached. Results from the presenter
     * arrive later through the view callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeGreen);
        AppInitializer.init(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.add_food_item_new);
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinate_layout);
        dialogHelper.setRootLayout(coordinatorLayout);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Frame that the tab fragments replace into. Result callbacks hide it, and the text
        // watcher shows it again when the input is emptied.
        fragmentContainer = findViewById(R.id.add_food_frame_layout);
        // Tabs are added before their listener is registered, so the automatic selection of the
        // first tab starts no fragment. showRecent at the end of onCreate fills the frame instead.
        setupTabs();
        showFilterFragment();


        // The "tag" extra names the meal, and the toolbar title is taken from the first meal name
        // the tag contains.
        mealTag = getIntent().getStringExtra("tag");

        if (mealTag != null) {
            int mealTypeIndex = findMealTypeIndex(mealTag);
            String mealType = mealTypes[mealTypeIndex];
            if (mealType.equals("Snacs")) {
                toolbar.setTitle("Snack");
            } else {
                toolbar.setTitle(mealType);
            }
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation icon closes this screen without setting a result.
        toolbar.setNavigationOnClickListener(v -> onNavigateBack(v));
        toolbar.inflateMenu(R.menu.menu_search);
        placeHolderLayout = findViewById(R.id.place_holder_layout);
        firstTimePlaceholder = findViewById(R.id.place_holder_layout_first_time);
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        searchedFoodLabel = findViewById(R.id.searched_food_label);

        if (!Prefs.isFirstFoodAdded(getApplicationContext())) {
            firstTimePlaceholder.setVisibility(View.GONE);
            placeHolderLayout.setVisibility(View.GONE);

        } else {
            firstTimePlaceholder.setVisibility(View.GONE);
            placeHolderLayout.setVisibility(View.GONE);
        }
        SpannableString spannableString = new SpannableString("Tips for better search results");
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);

        // Read before the lists are built. onFoodsResult and onFoodDetailsLoaded check it on a
        // not-found result.
        isMealMode = getIntent().getBooleanExtra("is_meal", false);

        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);

        // The equals call below needs this extra to be present, so callers must pass
        // type_of_recipe.
        String typeOfRecipe = getIntent().getStringExtra("type_of_recipe");

        searchInput = findViewById(R.id.search_food);
        notFoundText = findViewById(R.id.add_food_place_holder_text);
        createFoodButton = findViewById(R.id.create_food);
        brandCheckBox = findViewById(R.id.brand_checkbox);
        loadMoreButton = findViewById(R.id.load_more);
        cantFindFoodLayout = findViewById(R.id.cant_find_food_in_list);
        progressBar = findViewById(R.id.progressBarCenter);


        // The SelroBex list is set up whatever the recipe type. Its adapter holds searchResults by
        // reference, so appends show after notifyDataSetChanged.
        selroBexRecycler = findViewById(R.id.fat_secret_recycler_view);

        setupSelroBexList(selroBexRecycler, this);

        selroBexAdapter = new SearchedFoodAdapter2(getApplicationContext(), searchResults);
        selroBexRecycler.setAdapter(selroBexAdapter);


        // Only "Food" mode gets the hint list, the presenter view and the text watcher. Other
        // modes show the lists and buttons but start no typed search.
        if (typeOfRecipe.equals("Food")) {
            searchedItemsRecycler = findViewById(R.id.searched_item_recyclerview);
            setupSearchedList(searchedItemsRecycler, this);
            presenter.setView(this);

            searchInput.addTextChangedListener(new SearchFoodForNonUsaActivity.SearchTextWatcher());
        }

        // Handles a click on a SelroBex row. The position is checked against searchResults, and
        // the food id is forwarded. The "is_fresh_user_for_fat_secret" pref chooses between the
        // two detail screens.
        selroBexAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ImageView imageView) {
                if (searchResults.size() > 0) {
                    if (searchResults.size() > position) {
                        long foodId = searchResults.get(position).getFoodId();
                        Bundle args = new Bundle();
                        Hints hints = new Hints();
                        hints.setFood(new Food());
                        args.putBoolean("food_from_saved", false);

                        args.putLong("food_id", foodId);
                        args.putString("tag", getIntent().getStringExtra("tag"));
                        // Null values overwrite any hints or custom food left in the reused intent
                        // by an earlier click.
                        args.putSerializable("food_detail", null);
                        args.putSerializable("custom_food", null);


                        Intent intent = getIntent();
                        // With no selected_day, is_from_search is also added. Otherwise the
                        // destination rule is the same in both branches.
                        if (getIntent().getStringExtra("selected_day") != null) {
                            if (AppPrefs.getBoolean("is_fresh_user_for_fat_secret", false)) {
                                intent.setClass(getApplicationContext(), NewSelroBexDetailActivity.class);
                            } else {
                                intent.setClass(getApplicationContext(), AddFoodWithFatSeretAPIActivity.class);
                            }
                        } else {
                            if (AppPrefs.getBoolean("is_fresh_user_for_fat_secret", false)) {
                                intent.setClass(getApplicationContext(), NewSelroBexDetailActivity.class);

                            } else {
                                intent.setClass(getApplicationContext(), AddFoodWithFatSeretAPIActivity.class);
                            }
                            intent.putExtra("is_from_search", true);
                        }
                        // The reused intent is started with NEW_TASK, replacing any flags it
                        // carried.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(args);
                        startActivity(intent);
                    }
                }
            }
        });

        // Requests the next SelroBex page when a downward scroll brings the last row into view.
        // For example, 5 visible rows starting at position 15 of 20 gives 20 >= 20, so a request
        // is sent, provided hasMorePages and allowLoad are both true.
        selroBexRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = selroBexLayoutManager.getChildCount();
                    totalItemCount = selroBexLayoutManager.getItemCount();
                    firstVisiblePosition = selroBexLayoutManager.findFirstVisibleItemPosition();
                    if (visibleItemCount + firstVisiblePosition >= totalItemCount && hasMorePages && allowLoad) {
                        allowLoad = false;
                        // pageNumber is increased before the request, so the next call asks for
                        // the following page. allowLoad stops a second scroll event from
                        // requesting yet another page before the first one returns.
                        pageNumber += 1;
                        SelroBexRequest selroBexRequest = new SelroBexRequest();
                        try {
                            // The page URL is built from the current input text, so editing the
                            // text changes the query of later pages.
                            String url = selroBexRequest.searchFoodsUrl(searchInput.getText().toString(), pageNumber);
                            presenter.searchFoods(url, pageNumber, searchInput.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If the URL cannot be built, the gate reopens so that a later scroll
                            // can try again.
                            allowLoad = true;
                        }
                    }
                }
            }
        });

        findViewById(R.id.create_food).setOnClickListener(view -> {
            openCreateFood(view);
        });


        // Opens a dialog that offers either creating a custom food or a quick add.
        cantFindFoodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCantFindFoodDialog();
            }
        });

        findViewById(R.id.quick_add).setOnClickListener(view -> {
            openQuickAdd(view);
        });

        // The scanner needs connectivity; without it only a toast is shown.
        findViewById(R.id.scan_barcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logEvent("bar_code_icon_clicked", "");
                if (NetworkUtils.isConnected(getApplicationContext())) {
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), BarCodeScannerActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(SearchFoodForNonUsaActivity.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The checkbox starts from the saved pref. Each click flips the field, writes it back to
        // Prefs, and sets the checked state to match.
        isBrandEnabled = Prefs.getIsBrandEnabled(getApplicationContext());

        brandCheckBox.setChecked(isBrandEnabled);

        brandCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isBrandEnabled) {
                    isBrandEnabled = true;
                    Prefs.setIsBrandEnabled(getApplicationContext(), isBrandEnabled);
                    brandCheckBox.setChecked(true);
                } else {
                    isBrandEnabled = false;
                    Prefs.setIsBrandEnabled(getApplicationContext(), isBrandEnabled);
                    brandCheckBox.setChecked(false);
                }
            }
        });

        // Fetches the next local page from searchResponse's next link when one exists. The spinner
        // shown here is hidden in onFoodDetailsLoaded.
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchResponse != null) {
                    if (searchResponse.getLinks() != null && searchResponse.getLinks().getNext() != null) {
                        progressBar.setVisibility(View.VISIBLE);

                        presenter.loadFoodDetails(searchResponse.getLinks().getNext().getHref());
                    }
                }
            }
        });

        // Both menu items reuse the launching intent with type_of_recipe set to "Food". Returning
        // false reports the click as not consumed.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.quick_track_menu) {
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), QuickAddActivity.class);
                    intent.putExtra("type_of_recipe", "Food");
                    intent.putExtra("tag", getIntent().getStringExtra("tag"));
                    startActivity(intent);
                }
                if (item.getItemId() == R.id.create_food_menu) {
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), AddCustomFoodActivity.class);
                    intent.putExtra("type_of_recipe", "Food");
                    intent.putExtra("tag", getIntent().getStringExtra("tag"));
                    startActivity(intent);
                }
                return false;
            }
        });
        // Opens the dialog that sends a food name suggestion to Firestore.
        findViewById(R.id.suggest_food_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSuggestFoodDialog();
            }
        });

        // Loads the Recent fragment into the frame, since tab selection fired no listener during
        // setup.
        showRecent();
    }

    /**
     * Registered from setupSearchedList, so the outer scroll view can also request the next local
     * page.
     */
    private void setupScrollListener() {
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onNestedScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
    }

    /**
     * Loads the next page when the scroll reaches the bottom while moving down. For example, with
     * a last child 3000 px tall in a 1000 px view, any scrollY of 2000 or more counts as the
     * bottom.
     */
    private void onNestedScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (v.getChildAt(v.getChildCount() - 1) != null) {
            if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY) {
                // isLoadingMore blocks repeat requests until onFoodsFound clears it. getNext() is
                // checked before use, as in the load-more button handler.
                if (!isLoadingMore && searchResponse != null && searchResponse.getLinks() != null && searchResponse.getLinks().getNext() != null && searchResponse.getLinks().getNext().getHref() != null) {
                    System.out.println("Load More Items");
                    isLoadingMore = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The request below is sent right away on this thread; only the toast
                            // is posted through runOnUiThread.
                            Toast.makeText(getApplicationContext(), "Loading more data, Please wait...", Toast.LENGTH_SHORT).show();
                        }
                    });
                    presenter.loadFoodDetails(searchResponse.getLinks().getNext().getHref());
                }

            }
        }
    }

    /**
     * Prepares the hint list and stores its layout manager for the scroll listener. It also
     * registers the nested scroll listener, so both paging paths share isLoadingMore.
     */
    public void setupSearchedList(RecyclerView customListView, final Context context) {
        customListView.setHasFixedSize(false);
        linearLayoutManager = new LinearLayoutManager(context);
        customListView.setLayoutManager(linearLayoutManager);
        // onDraw is overridden empty, so no divider line is drawn, while the decoration's item
        // offsets still apply.
        customListView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            }
        });
        customListView.setItemAnimator(new DefaultItemAnimator());
        // Same bottom test as the SelroBex listener, but it follows the local response's next href
        // and is gated by isLoadingMore instead of allowLoad.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                System.out.println("dy value " + dy + " dx value " + dx);
                if (dy > 0) {
                    int visibleCount = linearLayoutManager.getChildCount();
                    int itemCount = linearLayoutManager.getItemCount();
                    if (visibleCount + linearLayoutManager.findFirstVisibleItemPosition() >= itemCount) {
                        if (!isLoadingMore) {
                            if (searchResponse != null && searchResponse.getLinks() != null && searchResponse.getLinks().getNext() != null && searchResponse.getLinks().getNext().getHref() != null) {
                                System.out.println("Load More Items");
                                isLoadingMore = true;
                                presenter.loadFoodDetails(searchResponse.getLinks().getNext().getHref());
                            }

                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

        };
        customListView.addOnScrollListener(scrollListener);
        setupScrollListener();
    }

    private void onNavigateBack(View v) {
        finish();
    }


    /**
     * Opens the custom food screen with the launching intent's extras plus type "Food" and the
     * meal tag.
     */
    private void openCreateFood(View view) {

        Intent intent = getIntent();
        intent.setClass(SearchFoodForNonUsaActivity.this, AddCustomFoodActivity.class);
        intent.putExtra("type_of_recipe", "Food");
        intent.putExtra("tag", getIntent().getStringExtra("tag"));

        startActivity(intent);
    }

    /**
     * Opens quick add, carrying the same extras as openCreateFood.
     */
    private void openQuickAdd(View view) {

        Intent intent = getIntent();
        intent.setClass(SearchFoodForNonUsaActivity.this, QuickAddActivity.class);
        intent.putExtra("type_of_recipe", "Food");
        intent.putExtra("tag", getIntent().getStringExtra("tag"));
        startActivity(intent);

    }

    /**
     * Handles one SelroBex page. When the food list is present, it is parsed on an io thread and
     * the UI is updated on the main thread; the paging flags are recomputed there. When the list
     * is absent and nothing has accumulated, the hint list shows a not-found message. A
     * JsonSyntaxException raised while reading the list runs the same parse and update anyway.
     */
    @Override
    public void onFoodsResult(FoodSearchResponse foodSearchResponse) {
        progressBar.setVisibility(View.GONE);
        try {
            if (foodSearchResponse.getFoods().getFood() != null) {
                // Parsing runs on the io scheduler and the callback on the main thread.
                // parseFoodsResponse posts its append to searchResults to the main thread
                // before the adapter is told to refresh.
                rx.Observable.fromCallable(new Callable<List<SelroBexFood>>() {
                    @Override
                    public List<SelroBexFood> call() throws Exception {
                        return parseFoodsResponse(foodSearchResponse);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<List<SelroBexFood>>() {
                            @Override
                            public void call(List<SelroBexFood> selroBexFoods) {
                                // Results replace the tab fragments on screen.
                                fragmentContainer.setVisibility(View.GONE);

                                // getTotalResults is a string, so it is parsed here and must be
                                // numeric.
                                totalResults = Integer.parseInt(foodSearchResponse.getFoods().getTotalResults());
                                // selroBexFoods is the filtered list for this single response, so
                                // dropped entries can push the count below 20 and stop paging
                                // early.
                                if (selroBexFoods.size() >= 20) {
                                    // For example, 20 foods with 45 total allow another page. 20
                                    // foods with 20 total do not. A page of 150 or more foods also
                                    // stops paging.
                                    if (selroBexFoods.size() < totalResults) {
                                        if (selroBexFoods.size() < 150) {
                                            hasMorePages = true;
                                        } else {
                                            hasMorePages = false;
                                        }
                                    } else {
                                        hasMorePages = false;
                                    }
                                } else {
                                    hasMorePages = false;
                                }
                                // Reopens the scroll gate that was closed when this page was
                                // requested.
                                allowLoad = true;
                                cantFindFoodLayout.setVisibility(View.VISIBLE);
                                searchedFoodLabel.setVisibility(View.VISIBLE);

                                selroBexAdapter.notifyDataSetChanged();

                                // The placeholder reflects this page alone, so an empty later page
                                // shows it even while earlier pages remain in the list.
                                if (selroBexFoods.size() == 0) {
                                    placeHolderLayout.setVisibility(View.VISIBLE);
                                } else {
                                    placeHolderLayout.setVisibility(View.GONE);

                                }
                            }
                        });
            } else {
                // With no food list and nothing shown yet, the view switches to the hint list and
                // shows the not-found text.
                if (searchResults.size() == 0) {
                    searchedItemsRecycler.setVisibility(View.VISIBLE);
                    selroBexRecycler.setVisibility(View.GONE);
                    // Quick add and the "or" label stay hidden in meal mode.
                    if (!isMealMode) {
                        findViewById(R.id.quick_add).setVisibility(View.VISIBLE);
                        findViewById(R.id.or_label).setVisibility(View.VISIBLE);
                    }
                    notFoundText.setText("Food not found please create food." + "\n" + " Please make sure all words spelled correctly.");
                    placeHolderLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (JsonSyntaxException exception) {
            // Same pipeline as the success branch; parseFoodsResponse catches its own exceptions
            // and returns whatever it has collected.
            rx.Observable.fromCallable(new Callable<List<SelroBexFood>>() {
                @Override
                public List<SelroBexFood> call() throws Exception {
                    return parseFoodsResponse(foodSearchResponse);
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<List<SelroBexFood>>() {
                        @Override
                        public void call(List<SelroBexFood> selroBexFoods) {
                            fragmentContainer.setVisibility(View.GONE);

                            totalResults = Integer.parseInt(foodSearchResponse.getFoods().getTotalResults());
                            if (selroBexFoods.size() >= 20) {
                                if (selroBexFoods.size() < totalResults) {
                                    if (selroBexFoods.size() < 150) {
                                        hasMorePages = true;
                                    } else {
                                        hasMorePages = false;
                                    }
                                } else {
                                    hasMorePages = false;
                                }
                            } else {
                                hasMorePages = false;
                            }
                            allowLoad = true;
                            cantFindFoodLayout.setVisibility(View.VISIBLE);
                            searchedFoodLabel.setVisibility(View.VISIBLE);

                            selroBexAdapter.notifyDataSetChanged();

                            if (selroBexFoods.size() == 0) {
                                placeHolderLayout.setVisibility(View.VISIBLE);
                            } else {
                                placeHolderLayout.setVisibility(View.GONE);

                            }

                        }
                    });

        }
    }

    /**
     * A result with request code 888 carries the barcode in "upc_code". It starts a local search
     * with showInfo true, which leads to onLocalSearchFailed or onFoodNotFound. isBrandEnabled is
     * set only in memory.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 888) {
            progressHelper.show(SearchFoodForNonUsaActivity.this);
            productCode = data.getStringExtra("upc_code");
            presenter.searchFoodLocal(productCode, true);
            isBrandEnabled = true;
        }
    }

    /**
     * Converts the raw food payload to a typed list by a Gson round trip, serialising it and
     * reading it back as List<SelroBexFood>. Any exception is printed and whatever was collected
     * so far is returned, so the caller may receive an empty list.
     */
    private List<SelroBexFood> parseFoodsResponse(FoodSearchResponse foodSearchResponse) {
        // Collects the foods that pass the description check below.
        List<SelroBexFood> foodList = new ArrayList<>();
        try {
            Gson gson = new Gson();
            String json = gson.toJson(foodSearchResponse.getFoods().getFood());
            gson = new Gson();
            Type type = new TypeToken<List<SelroBexFood>>() {
            }.getType();
            List<SelroBexFood> selroBexFoodList = gson.fromJson(json, type);

            // Keep only foods whose description carries a readable calorie part
            for (int i = 0; i < selroBexFoodList.size(); i++) {
                SelroBexFood selroBexFood = selroBexFoodList.get(i);
                if (selroBexFood != null) {
                    String foodDescription = selroBexFood.getFoodDescription();
                    if (foodDescription != null) {
                        // Example: "Per 100g - Calories: 52kcal | Fat: 0.17g" splits on "|" and
                        // then at the last "-" into " Calories: 52kcal ", which splits on ":" into
                        // two parts, so the food is kept. A description without "|", without "-"
                        // before it, or without ":" after the last "-" is dropped.
                        if (foodDescription.contains("|")) {
                            String[] parts = foodDescription.split("\\|");
                            if (parts != null && parts.length > 0) {
                                String calInfo = parts[0];
                                if (calInfo != null && calInfo.contains("-")) {
                                    // The look-ahead splits only at the last hyphen of the first
                                    // part, so hyphens earlier in the name do not matter.
                                    String[] partsInfo = calInfo.split("-(?=[^-]*$)");
                                    if (partsInfo != null && partsInfo.length > 1) {
                                        String[] partsCal = partsInfo[1].split(":");
                                        if (partsCal.length > 1) {
                                            foodList.add(selroBexFood);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Side effect: the filtered items are appended to searchResults on the main thread,
            // the list the SelroBex adapter shows. Pages accumulate here until a new search
            // clears them.
            runOnUiThread(() -> searchResults.addAll(foodList));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return foodList;
    }

    /**
     * Prepares the SelroBex list and keeps its layout manager for the paging listener added in
     * onCreate. Dividers are suppressed the same way as in setupSearchedList.
     */
    public void setupSelroBexList(RecyclerView customListView, final Context context) {
        customListView.setHasFixedSize(false);
        selroBexLayoutManager = new LinearLayoutManager(context);
        customListView.setLayoutManager(selroBexLayoutManager);
        customListView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            }
        });
        customListView.setItemAnimator(new DefaultItemAnimator());


    }

    /**
     * Copies each FoodMeasure into a Measures with its label, uri and qualifier lists, one inner
     * list per Qualified entry. A null qualified list leaves that Measures without one, and no
     * measures give an empty list. onItemClick reads element 0, so it needs at least one measure.
     */
    private List<Measures> buildMeasures(HintsItem hints) {
        List<Measures> measuresList = new ArrayList<>();
        for (int i = 0; i < hints.getMeasures().size(); i++) {
            Measures measures = new Measures();
            FoodMeasure foodMeasure = hints.getMeasures().get(i);
            measures.setLabel(foodMeasure.getLabel());
            measures.setUri(foodMeasure.getUri());
            if (foodMeasure.getQualified() != null) {
                List<List<QualifierItem>> qualifierItemsList = new ArrayList<>();
                for (int k = 0; k < foodMeasure.getQualified().size(); k++) {
                    Qualified qualified = foodMeasure.getQualified().get(k);
                    qualifierItemsList.add(qualified.getQualifiers());
                }
                measures.setQualified(qualifierItemsList);
            }
            measuresList.add(measures);
        }
        return measuresList;
    }

    /**
     * Adds a new filter fragment into filter_container. The transaction is committed
     * asynchronously, and the text watcher later calls applySearchFilter on this instance.
     */
    private void showFilterFragment() {
        filterFragment = new SavedFoodFragment2();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.filter_container, filterFragment);
        transaction.commit();
    }

    /**
     * Adds one tab per title and dispatches selection by label text. Each selection replaces the
     * frame with a new fragment instance, and reselecting the current tab does nothing.
     */
    private void setupTabs() {
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String selectedTab = tab.getText().toString();
                if (selectedTab.equals("Recent")) {
                    showRecent();
                } else if (selectedTab.equals("Favorite")) {
                    showFavorites();
                } else if (selectedTab.equals("My Meals")) {
                    showMyMeals();
                } else if (selectedTab.equals("Created Foods")) {
                    showCreatedFoods();
                } else if (selectedTab.equals("My Recipes")) {
                    showMyRecipes();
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
     * The following show methods each replace the frame with a new instance of their fragment.
     */
    private void showCreatedFoods() {
        CustomFoodsFragment customFoodsFragment = new CustomFoodsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.add_food_frame_layout, customFoodsFragment);
        transaction.commit();
    }

    private void showFavorites() {
        FavoriteFoodFragment2 favoriteFoodFragment = new FavoriteFoodFragment2();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.add_food_frame_layout, favoriteFoodFragment);
        transaction.commit();
    }

    private void showMyMeals() {
        MyMealsFragment myMealsFragment = new MyMealsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.add_food_frame_layout, myMealsFragment);
        transaction.commit();
    }

    private void showMyRecipes() {
        MyRecipesFragment myRecipesFragment = new MyRecipesFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.add_food_frame_layout, myRecipesFragment);
        transaction.commit();
    }

    private void showRecent() {
        SavedFoodFragment savedFoodFragment = new SavedFoodFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.add_food_frame_layout, savedFoodFragment);
        transaction.commit();
    }

    /**
     * Builds a dialog from the cant_find_food layout. got_it opens the custom food screen and
     * quick_track_btn opens quick add; both dismiss the dialog first and reuse the launching
     * intent.
     */
    private void showCantFindFoodDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.cant_find_food, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        view.findViewById(R.id.got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), AddCustomFoodActivity.class);
                intent.putExtra("type_of_recipe", "Food");
                intent.putExtra("tag", getIntent().getStringExtra("tag"));
                startActivity(intent);
            }
        });
        view.findViewById(R.id.quick_track_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), QuickAddActivity.class);
                intent.putExtra("type_of_recipe", "Food");
                intent.putExtra("tag", getIntent().getStringExtra("tag"));
                startActivity(intent);
            }
        });
        dialog.show();
    }


    /**
     * Builds the suggestion dialog. The button with id "no" submits the entered name.
     */
    private void showSuggestFoodDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.suggest_custom_food, null);
        EditText editText = view.findViewById(R.id.suggest_activity_edittext);
        Button submit_btn = view.findViewById(R.id.no);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        submit_btn.setOnClickListener(v -> {
            submitSuggestion(editText, dialog, v);
        });
        dialog.show();
    }

    /**
     * Only an exactly empty text is refused. Whitespace is not trimmed, so "  " is submitted.
     */
    private void submitSuggestion(EditText editText, AlertDialog dialog, View v) {
        if (!editText.getText().toString().equals("")) {
            suggestFood(editText.getText().toString());
            dialog.dismiss();
        } else {
            Toast.makeText(getApplicationContext(), "Please enter food name", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds a document holding food_name to the "suggest_food_db" collection. Success shows a
     * toast. Failure sets an "error" custom key on Crashlytics and records a fixed
     * RuntimeException.
     */
    private void suggestFood(String name) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> suggestion = new HashMap<>();
        suggestion.put("food_name", name);
        db.collection("suggest_food_db")
                .add(suggestion)
                .addOnSuccessListener(new OnSuccessListener<com.google.firebase.firestore.DocumentReference>() {
                    @Override
                    public void onSuccess(com.google.firebase.firestore.DocumentReference documentReference) {
                        Toast.makeText(getApplicationContext(), "Your request has been submitted", Toast.LENGTH_LONG).show();
                        // The message is built but never logged
                        new StringBuilder().append("DocumentSnapshot added with ID: ").append(documentReference.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        CustomKeysAndValues customKeys = new CustomKeysAndValues.Builder()
                                .putString("error", e.toString())
                                .build();
                        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                        firebaseCrashlytics.setCustomKeys(customKeys);
                        firebaseCrashlytics.recordException(new RuntimeException("Suggest Food Failed"));
                    }
                });
    }

    /**
     * Fragments hosted here obtain their injector through this method.
     */
    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return fragmentInjector;
    }

    /**
     * Delays each search until typing pauses. Every change cancels the pending search, and a text
     * of three or more characters schedules a new one 1200 ms later. For example, typing "egg" and
     * then "eggs" within 1200 ms runs only the "eggs" search.
     */
    class SearchTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
            // The pending search is cancelled even when the new text is shorter than three
            // characters, so deleting back to "eg" stops a search for "egg".
            if (pendingSearch != null) {
                handler.removeCallbacks(pendingSearch);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {

        }


        @Override
        public void afterTextChanged(Editable editable) {

            // Below three characters, history and suggestions are cleared, and the tab frame is
            // shown again only when the field is empty.
            if (editable.length() >= 3) {
                // Debounced search: runs only if no further text change arrives within the delay
                pendingSearch = new Runnable() {
                    @Override
                    public void run() {
                        // Resets both result lists and the paging state before searching, so no
                        // result from an earlier query remains visible.
                        progressBar.setVisibility(View.VISIBLE);
                        isNewSearch = false;
                        hintsItems.clear();
                        refreshHintsList();
                        // Resetting pageNumber to 0 matters because searchFallback reuses it. A
                        // zero-hit local search therefore starts the SelroBex search from its
                        // first page.
                        pageNumber = 0;
                        allowLoad = true;
                        searchResults.clear();
                        selroBexAdapter.notifyDataSetChanged();
                        selroBexRecycler.setVisibility(View.GONE);
                        searchedItemsRecycler.setVisibility(View.VISIBLE);
                        if (NetworkUtils.isConnected(SearchFoodForNonUsaActivity.this)) {
                            if (searchInput.getText().toString().length() > 4) {
                                Bundle args = new Bundle();
                                args.putString("query", searchInput.getText().toString());
                            }
                            // The query is read again when the runnable runs, so it uses the text
                            // at that moment.
                            lastQuery = searchInput.getText().toString();
                            filterFragment.applySearchFilter(lastQuery);
                            cantFindFoodLayout.setVisibility(View.GONE);
                            // The logged query is lower-cased; the search itself uses the text as
                            // typed.
                            AnalyticsLogger.logEvent("food_searched", searchInput.getText().toString().toLowerCase());
                            presenter.searchFoodLocal(searchInput.getText().toString(), false);
                        } else {
                            // Without a connection, the lists stay cleared and no search is sent.
                            Toast.makeText(SearchFoodForNonUsaActivity.this, getString(R.string.no_internet_connect), Toast.LENGTH_LONG).show();
                        }
                    }
                };
                handler.postDelayed(pendingSearch, 1200);
            } else {
                searchHistory.clear();
                suggestions.clear();
                if (searchInput.getText().toString().equals("")) {
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * On a search failure, the SelroBex list is shown in place of the hint list.
     */
    @Override
    public void onSearchFailure() {
        selroBexRecycler.setVisibility(View.VISIBLE);
        searchedItemsRecycler.setVisibility(View.GONE);
    }

    /**
     * Opens the detail screen for a saved custom food. selected_day in the reused intent chooses
     * between the counter and the custom-food detail screens, and "hints" is set to null to clear
     * an earlier value.
     */
    @Override
    public void onCustomFoodSaved(CustomFood customFood) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("hints", null);
        bundle.putBoolean("food_from_saved", true);
        bundle.putString("food_name", customFood.getCustomfood());
        bundle.putSerializable("custom_food", customFood);
        Intent intent = getIntent();
        if (getIntent().getStringExtra("selected_day") != null) {
            intent.setClass(this, FoodDetailForCounterActivity.class);
        } else {
            intent.setClass(this, FoodDetailCustomFoodActivity.class);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onSearchError() {

    }

    @Override
    public void onFoodCachedResult(SearchResponse searchResponse) {

    }

    @Override
    public void onUpcResult(FoodDetailsEvent foodDetailsEvent) {

    }

    @Override
    public void onFoodsV2Result(FoodsSearchResponse foodsSearchResponse) {

    }

    /**
     * Shows a network error toast; the lists and paging flags are left unchanged.
     */
    @Override
    public void onNetworkError() {
        Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_LONG).show();
    }

    /**
     * Merges autocomplete results. The new texts are appended, then each is also inserted at the
     * front. For example, ["a","b"] added to an empty list gives ["b","a","a","b"]. A list longer
     * than 13 is cut to its first 12 entries, while exactly 13 stays.
     */
    @Override
    public void onAutoCompleteResult(SuggestionResponse suggestionResponse) {
        if (suggestionResponse != null && suggestionResponse.getSuggestions() != null && suggestionResponse.getSuggestions().getSuggestion() != null && suggestionResponse.getSuggestions().getSuggestion().size() > 0) {
            List<String> newSuggestions = suggestionResponse.getSuggestions().getSuggestion();
            suggestions.addAll(newSuggestions);
            for (int i = 0; i < newSuggestions.size(); i++) {
                suggestions.add(0, newSuggestions.get(i));
                // Every suggestion from this response is tagged as coming from "SelroBex",
                // overwriting any earlier source for the same text.
                suggestionSources.put(newSuggestions.get(i), "SelroBex");
            }
            if (suggestions.size() > 13) {
                // subList returns a view backed by the previous list rather than a new list.
                suggestions = suggestions.subList(0, 12);
            }
        } else {
            // With no suggestions the SelroBex list is shown instead of the hint list.
            selroBexRecycler.setVisibility(View.VISIBLE);
            searchedItemsRecycler.setVisibility(View.GONE);
        }

    }

    /**
     * Handles a click on a hint row. The food is converted to FoodNew through a Gson round trip,
     * and its measures are rebuilt. The first measure label and the energy value, truncated to an
     * int (for example 52.7 becomes 52), are passed on. is_meal, then selected_day, chooses the
     * destination screen.
     */
    @Override
    public void onItemClick(View view, int position, ImageView imageView) {
        int calorie;
        calorie = (int) hintsItems.get(position).getFood().getNutrients().getENERCKCAL();
        Bundle args = new Bundle();
        HintsNew hints = new HintsNew();
        FoodHint foodHint = hintsItems.get(position).getFood();
        // The Gson round trip maps FoodHint's fields onto FoodNew by their JSON names.
        String json = new Gson().toJson(foodHint);
        FoodNew food = new Gson().fromJson(json, FoodNew.class);
        hints.setFood(food);
        List<Measures> measuresList = buildMeasures(hintsItems.get(position));
        hints.setMeasures(measuresList);
        args.putSerializable("hints", hints);
        args.putBoolean("food_from_saved", false);
        // The first measure becomes the default MEASURE extra.
        args.putString("MEASURE", measuresList.get(0).label);
        args.putString("food_name", hintsItems.get(position).getFood().getLabel());
        args.putString("tag", getIntent().getStringExtra("tag"));
        args.putInt("calorie_per_hundred_grams", calorie);
        args.putSerializable("food_detail", null);
        args.putSerializable("custom_food", null);

        Intent intent = getIntent();
        if (getIntent().getBooleanExtra("is_meal", false)) {
            intent.setClass(getApplicationContext(), AddFoodToMealActivity.class);
        } else {
            if (getIntent().getStringExtra("selected_day") != null) {
                intent.setClass(getApplicationContext(), FoodDetailForDietActivity.class);
            } else {
                intent.setClass(getApplicationContext(), FoodDetailForAddFoodActivity.class);
                intent.putExtra("is_from_search", true);
            }
        }

        // The flags are replaced with NEW_TASK before the reused intent is started.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(args);
        startActivity(intent);
        AnalyticsLogger.logEvent("food_searched_item_clicked", hintsItems.get(position).getFood().getLabel());
    }

    /**
     * Adds menu_search to the options menu and returns true so that the menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    /**
     * Starts a SelroBex search for the query at the current pageNumber. If the URL cannot be
     * built, the exception is printed and no request is sent.
     */
    private void searchFallback(String query) {
        SelroBexRequest selroBexRequest = new SelroBexRequest();
        try {
            String url = selroBexRequest.searchFoodsUrl(query, pageNumber);
            presenter.searchFoods(url, pageNumber, query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the hint adapter on the first call and afterwards only refreshes it. The adapter
     * keeps hintsItems by reference, and the list is made visible in both cases.
     */
    private void refreshHintsList() {
        if (hintsAdapter == null) {
            searchedItemsRecycler.setVisibility(View.VISIBLE);
            hintsAdapter = new SearchFoodAdapter(this, hintsItems);
            hintsAdapter.setListener(this);
            searchedItemsRecycler.setAdapter(hintsAdapter);
        } else {
            searchedItemsRecycler.setVisibility(View.VISIBLE);
            hintsAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The product from the barcode path is converted and saved; progress is hidden first.
     */
    @Override
    public void onRecipeDetails(ProductResponse productResponse) {
        progressHelper.hide();
        saveProduct(productResponse);
    }

    /**
     * A "meal_saved" extra on the launching intent switches the frame to My Meals each time the
     * activity resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent().getBooleanExtra("meal_saved", false)) {
            showMyMeals();
        }
    }

    /**
     * An empty result switches back to the hint list.
     */
    @Override
    public void onEmptyResult() {
        searchedItemsRecycler.setVisibility(View.VISIBLE);
        selroBexRecycler.setVisibility(View.GONE);
    }

    /**
     * Receives one local search page. It stores the page for next-link paging, appends its hints,
     * and clears isLoadingMore. If hints exist, it shows them; with none it shows the not-found
     * state and starts the SelroBex fallback.
     */
    @Override
    public void onFoodDetailsLoaded(SearchResponse searchResponse) {
        progressBar.setVisibility(View.GONE);
        progressHelper.hide();
        this.searchResponse = searchResponse;
        fragmentContainer.setVisibility(View.GONE);
        // Pages accumulate here: the first page lands in the list cleared by the text watcher, and
        // each next-link page is added after it.
        hintsItems.addAll(searchResponse.getHints());

        isLoadingMore = false;

        // Any hints hide the placeholders and the load-more button and show the "can't find" row.
        if (hintsItems.size() > 0) {
            cantFindFoodLayout.setVisibility(View.VISIBLE);
            searchedFoodLabel.setVisibility(View.VISIBLE);

            if (!hasSearchedOnline) {

                Bundle args = new Bundle();
                args.putString("food_name", searchInput.getText().toString());
                args.putString("country", getResources().getConfiguration().locale.getDisplayCountry());

            } else {

                Bundle args = new Bundle();
                args.putString("food_name", searchInput.getText().toString());
                args.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
            }

            if (isNewSearch) {
                Bundle args = new Bundle();
                args.putString("food_name", searchInput.getText().toString());
                args.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
            }

            if (hintsItems.size() < 10) {
                Bundle args = new Bundle();
                args.putString("food_name", searchInput.getText().toString());
                args.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
                args.putString("size", String.valueOf(hintsItems.size()));
            }

            loadMoreButton.setVisibility(View.GONE);

            placeHolderLayout.setVisibility(View.GONE);
            firstTimePlaceholder.setVisibility(View.GONE);
        } else {
            searchedFoodLabel.setVisibility(View.GONE);

            Bundle args = new Bundle();
            args.putString("food_name", searchInput.getText().toString());
            args.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
            loadMoreButton.setVisibility(View.GONE);
            placeHolderLayout.setVisibility(View.GONE);

            // Quick add and the "or" label stay hidden in meal mode.
            if (!isMealMode) {
                findViewById(R.id.quick_add).setVisibility(View.VISIBLE);
                findViewById(R.id.or_label).setVisibility(View.VISIBLE);
            }

            notFoundText.setText("Food not found please create food." + "\n" + " Please make sure all words spelled correctly.");
        }

        if (searchResponse != null) {
            // Without links there is no next page, so the load-more button is hidden.
            if (searchResponse.getLinks() == null) {
                loadMoreButton.setVisibility(View.GONE);
            }
        }
        // Zero local hits fall back to a SelroBex search for the same text and switch the visible
        // list to it.
        if (hintsItems.size() == 0) {
            searchFallback(searchInput.getText().toString());
            selroBexRecycler.setVisibility(View.VISIBLE);
            searchedItemsRecycler.setVisibility(View.GONE);
        } else {
            refreshHintsList();
        }
    }
}
