/*
 * Drives the add-food screen. It switches between two states in one frame: tabs that list saved
 * foods, meals and recipes, and live search results. Typing three or more characters starts a
 * debounced autocomplete through FoodSearchPresenter2; picking a suggestion runs a paged search
 * whose pages are appended to foodItems and shown by SearchedFoodAdapter, and scrolling to the
 * bottom requests the next page. The presenter reports back through the FoodSearchView callbacks,
 * which toggle layouts and, for scanned products, turn the product into a CustomFood to save.
 * onCreate must assign tabLayout, filterFragment and scrollView before any listener or
 * setupRecycler uses them.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.SearchedFoodAdapter;
import adapters2.SuggestionAdapter;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.DefaultMealList;
import analytics.DialogHelper;
import analytics.ItemClickListener;

import android.animation.AnimatorSet;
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
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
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

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import app.diet.MealItem2;
import app.diet.ProductResponse;
import app.diet.SuggestionResponse;

import events.FoodDetailsEvent;

import selrobex.SelroBexRequest;

import dialogs.FeedbackDialog;

import food.search.FoodItem;
import food.search.FoodsSearchResponse;

import injection.HasFragmentInjector;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;


import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;


import network.NetworkUtils;

import prefs.AppPrefs;

import rx.Observable;
import rx.Subscriber;

import search.FoodHint;
import search.FoodMeasure;
import search.Qualified;
import search.SearchResponse;

import selrobex.FoodSearchResponse;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import com.google.gson.reflect.TypeToken;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's view and as the fallback item listener, and supplies injected fragments
 * through fragmentInjector. Pages of search results, the query being paged and the paging flags
 * are kept in fields, so every callback reads and changes the same state.
 */
public class AddFoodNewActivity extends AppCompatActivity
        implements FoodSearchPresenter2.FoodSearchView, ItemClickListener, HasFragmentInjector {

    /**
     * Injected before onCreate runs its body. setContainer later gives it the coordinator layout,
     * and it then shows the message and action dialogs used by the failure callbacks.
     */
    @Inject
    DialogHelper dialogHelper;

    @Inject
    public LoadingHelper loadingHelper;

    /**
     * Handles every network, local and save request. Live search only calls back into this screen
     * after setView(this) in onCreate, and that happens only when type_of_recipe is "Food".
     */
    @Inject
    FoodSearchPresenter2 searchPresenter;

    /**
     * Returned by fragmentInjector so fragments hosted here, such as the tab fragments and the
     * filter fragment, can receive their dependencies.
     */
    @Inject
    DispatchingAndroidInjector<Fragment> androidInjector;

    private LinearLayout autoSuggestionLayout;
    private RecyclerView autoSuggestionRecycler;

    private EditText searchEditText;
    private TextView placeHolderText;
    private Button createFoodButton;
    private CheckBox brandCheckbox;
    private RelativeLayout cantFindFoodLayout;
    private Button loadMoreButton;
    /**
     * Holds the most recent SearchResponse from onFoodDetailsLoaded. Its next link, when present,
     * is the address the load-more button requests.
     */
    private SearchResponse selectedHints;
    /**
     * Assigned in setupRecycler and used as the layout manager of the search results list.
     */
    private LinearLayoutManager measuresLayoutManager;

    private RecyclerView searchResultsRecycler;
    private ProgressBar progressBar;
    private SearchedFoodAdapter searchResultsAdapter;
    private LinearLayoutManager hintsLayoutManager;
    private FrameLayout addFoodFrameLayout;

    private RelativeLayout cantFindLayout;
    private LifecycleRegistry lifecycleObserver = new LifecycleRegistry(this);
    private boolean isFirstLoad = true;
    /**
     * Hint results gathered by onFoodDetailsLoaded, appended page after page. The search adapter
     * does not display them: the activity-level onItemClick reads them by position.
     */
    private List<HintsItem> hintsItems = new ArrayList<>();
    private LinearLayout placeHolderLayout;
    private LinearLayout placeHolderLayoutFirstTime;
    private Toolbar toolbar;
    /**
     * Cleared to false whenever a new search starts. onFoodDetailsLoaded checks it.
     */
    private boolean isFromFirstSearch;

    private AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Keeps the last barcode value handed back through onActivityResult.
     */
    private String upcCode;
    private TextView loadingMoreLabel;
    /**
     * Guards paging. It is set true while a page request is in flight and also when a page comes
     * back with fewer than 50 foods, which stops further scroll-triggered loads. Only a 50-food
     * page or onFoodDetailsLoaded sets it back to false. Starting a new search does not reset it.
     */
    private boolean isLoadingMore = false;
    private ImageView clearTextButton;
    private List<String> recentSearches = new ArrayList<>();
    private FrameLayout filterContainer;
    /**
     * The query that the search pages belong to. onScrollLoadMore re-sends it with the next page
     * number, so it has to match the results already in foodItems.
     */
    private String lastQuery = "";
    private boolean isBrandEnabled = false;
    /**
     * Backing list of SearchedFoodAdapter. The adapter is given this same list object, so the code
     * only ever clears it or appends to it, then calls notifyDataSetChanged; replacing the list
     * would disconnect the adapter.
     */
    private List<FoodItem> foodItems = new ArrayList<>();
    /**
     * Zero-based page index for search requests. New searches reset it to 0 and each scroll load
     * adds one before it builds the URL.
     */
    private int pageNumber = 0;
    /**
     * The autocomplete task waiting on handler. It is kept so onTextChanged can cancel it when the
     * user types again before it runs.
     */
    private Runnable searchRunnable;
    private boolean isFromMealFlow = false;
    private boolean isMealFlow = false;
    private boolean isSearchActive = false;
    private TabLayout tabLayout;
    private List<String> searchHistory = new ArrayList<>();

    private NestedScrollView scrollView;
    private TextView searchedFoodLabel;

    private HashMap<String, String> nutrientCache = new HashMap<>();
    /**
     * Created on the thread that builds the activity, the main thread, so the debounced runnables
     * run there and can touch views.
     */
    private Handler handler = new Handler();
    /**
     * Debounce delay in milliseconds. An autocomplete request goes out only after typing has
     * paused for one second.
     */
    private static final int DEBOUNCE_DELAY = 1000;
    /**
     * mealTags and mealTitles are filled together in onCreate from enabled meal items only, so
     * index i of one matches index i of the other.
     */
    private List<String> mealTags = new ArrayList<>();
    private List<String> mealTitles = new ArrayList<>();

    private List<MealItem2> mealList;
    /**
     * Meal tag passed in the launch intent. indexOfTag matches it against mealTags to choose the
     * toolbar title.
     */
    public String tag;

    /**
     * Tab order matters. onResume selects tabs 2, 3 and 4 by index, and the tab listener picks a
     * fragment by comparing these exact titles, so any rename or reorder has to be made in both
     * places.
     */
    List<String> tabTitles = Arrays.asList("Recent", "Favorites", "Created Meals", "Created Foods",
            "Created Recipes");


    /**
     * Hands out the injected fragment injector so fragments attached to this activity can be
     * injected.
     */
    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return androidInjector;
    }

    /**
     * Sets up the screen. It reads the meal list, sets the toolbar title off the main thread, adds
     * the tabs and the filter fragment, finds views, wires all listeners and finally shows the
     * Recent list. tabLayout, filterFragment and scrollView are used by later listeners and by
     * setupRecycler, so they must be assigned before those run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the theme and layout are set, so whatever it prepares is ready before any
        // view is inflated.
        AppInitializer.init(this);
        setTheme(R.style.AppThemeNewDark);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.search_food_from_fat_secret_db);

        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinate_layout);
        // Gives dialogHelper the coordinator layout it needs before any failure callback asks it
        // to show a message.
        dialogHelper.setContainer(coordinatorLayout);


        toolbar = findViewById(R.id.toolbar);
        addFoodFrameLayout = findViewById(R.id.add_food_frame_layout);
        cantFindLayout = findViewById(R.id.cant_find_layout);
        loadingMoreLabel = findViewById(R.id.loading_more_label);
        clearTextButton = findViewById(R.id.clear_text);
        filterContainer = findViewById(R.id.filter_container);
        autoSuggestionLayout = findViewById(R.id.auto_suggesstion_layout);
        autoSuggestionRecycler = findViewById(R.id.auto_suggesstion_recyclerview);

        // The stored meal list is JSON. An empty value means nothing was saved, and the built-in
        // defaults are used instead.
        String mealListJson = AppPrefs.getString("meal_list", "");

        if (mealListJson.isEmpty()) {
            mealList = DefaultMealList.getDefaults();
        } else {
            // The anonymous TypeToken subclass keeps the generic type List<MealItem2>, so Gson
            // builds MealItem2 objects rather than untyped maps.
            Type listType = new TypeToken<List<MealItem2>>() {}.getType();
            mealList = new Gson().fromJson(mealListJson, listType);
        }

        // Only enabled meals are kept, which makes index positions in mealTags differ from
        // positions in mealList once any meal is disabled.
        for (int i = 0; i < mealList.size(); i++) {
            MealItem2 item = mealList.get(i);

            if (item.isEnabled()) {
                mealTags.add(item.getTag());
                mealTitles.add(item.getTitle());
            }
        }
        tag = getIntent().getStringExtra("tag");

        if (tag != null) {
            // The tag lookup runs on the io scheduler and its result is delivered on the main
            // thread, because onNext changes the toolbar.
            Observable<Integer> observable = Observable.fromCallable(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    return indexOfTag(tag);
                }
            });

            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onNext(Integer tagIndex) {
                    // The index comes from indexOfTag, which falls back to 0 when nothing matches,
                    // so an unknown tag titles the toolbar with the first enabled meal.
                    String currentTag = mealTags.get(tagIndex);

                    // A tag containing "Snacs" is shown as "Snack". Every other tag is shown
                    // exactly as stored.
                    if (currentTag.contains("Snacs")) {
                        toolbar.setTitle("Snack");
                    } else {
                        toolbar.setTitle(currentTag);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }

        // Must run before any code touches tabLayout, because setupTabs is where that field is
        // assigned.
        setupTabs();
        // Assigns filterFragment, which both search paths call applySearchFilter on, so it has to
        // come before any typing can happen.
        showFilterFragment();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow just finishes this activity and returns to whatever screen is below it.
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        toolbar.inflateMenu(R.menu.menu_search);

        placeHolderLayout = findViewById(R.id.place_holder_layout);
        placeHolderLayoutFirstTime = findViewById(R.id.place_holder_layout_first_time);
        scrollView = findViewById(R.id.nested_scroll_view);
        searchedFoodLabel = findViewById(R.id.searched_food_label);
        if (!Prefs.isFirstFoodAdded(getApplicationContext())) {
            placeHolderLayoutFirstTime.setVisibility(View.GONE);
            placeHolderLayout.setVisibility(View.GONE);
        } else {
            placeHolderLayoutFirstTime.setVisibility(View.GONE);
            placeHolderLayout.setVisibility(View.GONE);
        }
        SpannableString content = new SpannableString("Tips for better search results");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        isMealFlow = getIntent().getBooleanExtra("is_meal", false);
        TextView selroBexAttribution = findViewById(R.id.fat_secret_attribution);
        // LinkMovementMethod makes the anchor built from HTML below clickable. Without it the text
        // would show but not respond to taps.
        selroBexAttribution.setMovementMethod(LinkMovementMethod.getInstance());
        selroBexAttribution.setLinkTextColor(getResources().getColor(R.color.black));
        selroBexAttribution.setText(HtmlCompat.fromHtml("<a href=https://www.selrobex.com>Powered by SelroBex</a>",
                HtmlCompat.FROM_HTML_MODE_LEGACY));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        String recipeType = getIntent().getStringExtra("type_of_recipe");
        searchEditText = findViewById(R.id.search_food);
        placeHolderText = findViewById(R.id.add_food_place_holder_text);
        createFoodButton = findViewById(R.id.create_food);
        brandCheckbox = findViewById(R.id.brand_checkbox);
        loadMoreButton = findViewById(R.id.load_more);
        cantFindFoodLayout = findViewById(R.id.cant_find_food_in_list);
        progressBar = findViewById(R.id.progressBarCenter);

        // scrollView was assigned above, and it has to be, because setupRecycler attaches the
        // paging scroll listener to it.
        searchResultsRecycler = findViewById(R.id.fat_secret_recycler_view);
        setupRecycler(searchResultsRecycler, this);

        // The adapter shares the foodItems list, so later clears and appends show up after
        // notifyDataSetChanged.
        searchResultsAdapter = new SearchedFoodAdapter(getApplicationContext(), foodItems);
        searchResultsRecycler.setAdapter(searchResultsAdapter);

        // The launch intent must carry type_of_recipe: calling equals on a missing extra throws
        // NullPointerException. Only "Food" connects the presenter view and turns on live typing
        // search.
        if (recipeType.equals("Food")) {
            searchPresenter.setView(this);
            searchEditText.addTextChangedListener(new SearchTextWatcher());
        }


        searchResultsAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position, ImageView imageView) {
                // Checks the position against the current list, because the list can be cleared by
                // a new search between the adapter binding a row and the tap arriving.
                if (foodItems.size() > 0 && foodItems.size() > position) {

                    // SelroBex food ids arrive as strings and are parsed to long. A non-numeric
                    // id would throw here.
                    Long selroBexId = Long.parseLong(foodItems.get(position).getFoodId());

                    // The bundle marks the food as not from saved and carries the numeric id as
                    // food_id. food_detail and custom_food are explicitly null, so the detail
                    // screen takes the id path.
                    Bundle bundle = new Bundle();
                    Hints food = new Hints();
                    food.setFood(new Food());
                    bundle.putBoolean("food_from_saved", false);

                    bundle.putLong("food_id", selroBexId);


                    AnalyticsLogger.logEvent("food_searched_item_clicked",
                            foodItems.get(position).getFoodName().toLowerCase());
                    bundle.putString("tag", getIntent().getStringExtra("tag"));
                    bundle.putSerializable("food_detail", null);
                    bundle.putSerializable("custom_food", null);

                    // getIntent returns this activity's own launch intent, not a copy. The next
                    // screen therefore receives every original extra, such as tag, selected_day
                    // and is_meal, and the changes made here also stay on this activity's intent.
                    Intent saveFoodIntent = getIntent();


                    // Both branches pick the detail screen the same way, from the
                    // is_fresh_user_for_fat_secret preference. They differ only in that a visit
                    // without selected_day also adds is_from_search.
                    if (getIntent().getStringExtra("selected_day") != null) {
                        if (AppPrefs.getBoolean("is_fresh_user_for_fat_secret", false)) {
                            saveFoodIntent.setClass(getApplicationContext(),
                                    NewSelroBexDetailActivity.class);
                        } else {

                            saveFoodIntent.setClass(getApplicationContext(),
                                    AddFoodWithFatSeretAPIActivity.class);
                        }

                    } else {
                        if (AppPrefs.getBoolean("is_fresh_user_for_fat_secret", false)) {
                            saveFoodIntent.setClass(getApplicationContext(),
                                    NewSelroBexDetailActivity.class);
                        } else {

                            saveFoodIntent.setClass(getApplicationContext(),
                                    AddFoodWithFatSeretAPIActivity.class);
                        }
                        saveFoodIntent.putExtra("is_from_search", true);
                    }

                    saveFoodIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    saveFoodIntent.putExtras(bundle);
                    startActivity(saveFoodIntent);
                }
            }
        });

        // Handles the keyboard search action. It runs a full search at once, with no autocomplete
        // step. The UI reset matches the text watcher: clear both result lists, go back to page 0
        // and show the results list.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Other editor actions fall through and return false, so the keyboard's default
                // handling still happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    progressBar.setVisibility(View.VISIBLE);
                    clearTextButton.setVisibility(View.VISIBLE);
                    addFoodFrameLayout.setVisibility(View.GONE);
                    isFromFirstSearch = false;
                    hintsItems.clear();
                    pageNumber = 0;
                    foodItems.clear();
                    searchResultsAdapter.notifyDataSetChanged();
                    searchResultsRecycler.setVisibility(View.VISIBLE);

                    if (NetworkUtils.isConnected(AddFoodNewActivity.this)) {
                        if (searchEditText.getText().toString().length() > 4) {
                            Bundle autoSearchbundle = new Bundle();
                            autoSearchbundle.putString("query", searchEditText.getText().toString());
                        }

                        // Stores the query before requesting, because scroll paging resends
                        // lastQuery rather than reading the text field.
                        lastQuery = searchEditText.getText().toString();
                        filterContainer.setVisibility(View.VISIBLE);
                        filterFragment.applySearchFilter(lastQuery);
                        cantFindFoodLayout.setVisibility(View.GONE);
                        AnalyticsLogger.logEvent("food_searched",
                                searchEditText.getText().toString().toLowerCase());
                        searchResultsRecycler.setVisibility(View.VISIBLE);

                        hideKeyboard();
                        // Queries shorter than three characters send nothing, and the spinner and
                        // clear button are hidden again. Example: "ab" shows the reset results
                        // area with no request made.
                        if (!searchEditText.getText().toString().isEmpty() && searchEditText.getText().toString().length()
                                >= 3) {

                            // The first request asks for page 0. searchFoodsV2 delivers its result
                            // to onFoodsV2Result. An exception while building the URL is only
                            // printed, and the spinner stays visible.
                            SelroBexRequest selroBexRequest = new SelroBexRequest();
                            String searchUrl = null;

                            try {
                                searchUrl = selroBexRequest.searchFoodsUrl(
                                        searchEditText.getText().toString(), pageNumber);
                                searchPresenter.searchFoodsV2(searchUrl, pageNumber,searchEditText.getText().toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            progressBar.setVisibility(View.GONE);
                            clearTextButton.setVisibility(View.GONE);
                        }
                    } else {
                        // When offline the results area has already been cleared above, so the
                        // user sees an empty list along with this toast.
                        Toast.makeText(AddFoodNewActivity.this,
                                AddFoodNewActivity.this.getString(R.string.no_internet_connect),
                                Toast.LENGTH_LONG).show();
                    }
                }
                return false;
            }
        });


        findViewById(R.id.create_food).setOnClickListener(this::onCreateFoodClicked);

        cantFindFoodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("cant_find_create_food_clicked",
                        searchEditText.getText().toString().toLowerCase());
                AddFoodNewActivity.this.showCantFindFoodDialog();
            }
        });

        findViewById(R.id.quick_add).setOnClickListener(this::onQuickAddClicked);

        // A local with the field's name holds the saved brand preference. The line below copies it
        // into the field so the checkbox handler starts from the stored state.
        boolean isBrandEnabled = Prefs.getIsBrandEnabled(getApplicationContext());
        brandCheckbox.setChecked(isBrandEnabled);
        this.isBrandEnabled = isBrandEnabled;
        // Flips the brand flag, saves it at once, and sets the checkbox to match the flag, so the
        // box and the preference stay in step even if they differed before.
        brandCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AddFoodNewActivity.this.isBrandEnabled) {
                    AddFoodNewActivity.this.isBrandEnabled = true;
                    Prefs.setIsBrandEnabled(getApplicationContext(), AddFoodNewActivity.this.isBrandEnabled);
                    AddFoodNewActivity.this.brandCheckbox.setChecked(true);
                } else {
                    AddFoodNewActivity.this.isBrandEnabled = false;
                    Prefs.setIsBrandEnabled(getApplicationContext(), AddFoodNewActivity.this.isBrandEnabled);
                    brandCheckbox.setChecked(false);
                }
            }
        });

        // Follows the next link of the last hint response. When there is no response or no next
        // link, the tap does nothing.
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectedHints != null && selectedHints.getLinks() != null
                        && selectedHints.getLinks().getNext() != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    searchPresenter.loadFoodDetails(selectedHints.getLinks().getNext().getHref());
                }
            }
        });

        // Each menu item reuses the launch intent, so its extras go with it, and sets the target
        // screen plus the extras that screen needs. Returning false lets other handlers see the
        // click.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.quick_track_menu) {
                    Intent saveFoodIntent = getIntent();
                    saveFoodIntent.setClass(getApplicationContext(), QuickAddActivity.class);
                    saveFoodIntent.putExtra("type_of_recipe", "Food");
                    saveFoodIntent.putExtra("tag", getIntent().getStringExtra("tag"));
                    startActivity(saveFoodIntent);
                }
                if (item.getItemId() == R.id.create_food_menu) {
                    Intent saveFoodIntent = getIntent();
                    saveFoodIntent.setClass(getApplicationContext(), AddCustomFoodActivity.class);
                    saveFoodIntent.putExtra("type_of_recipe", "Food");
                    saveFoodIntent.putExtra("tag", getIntent().getStringExtra("tag"));
                    startActivity(saveFoodIntent);
                }

                if (item.getItemId() == R.id.create_meal) {
                    // A blank meal starts with "meal" set to null. is_recipe is removed so the
                    // meal builder does not inherit a recipe flag left over from an earlier
                    // create_recipe tap on the same intent.
                    Intent addMealIntent = getIntent();
                    addMealIntent.putExtra("meal", (Serializable) null);
                    addMealIntent.removeExtra("is_recipe");
                    addMealIntent.setClass(AddFoodNewActivity.this, CreateMealActivity.class);
                    // CLEAR_TOP brings an existing CreateMealActivity in the task forward instead
                    // of stacking another on top.
                    addMealIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(addMealIntent);
                }

                if (item.getItemId() == R.id.create_recipe) {
                    Intent addMealIntent = getIntent();
                    addMealIntent.putExtra("meal", (Serializable) null);
                    addMealIntent.putExtra("is_recipe", true);
                    addMealIntent.setClass(AddFoodNewActivity.this, CreateMealActivity.class);
                    addMealIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(addMealIntent);
                }

                return false;
            }
        });


        findViewById(R.id.suggest_food_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("food_sugges_clicked",
                        searchEditText.getText().toString().toLowerCase());
                showSuggestFoodDialog();
            }
        });

        // The scanner opens only when a network is available, because lookups of scanned codes go
        // through the presenter.
        findViewById(R.id.scan_barcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsLogger.logEvent("bar_code_icon_clicked",
                        "");
                if (NetworkUtils.isConnected(getApplicationContext())) {
                    Intent saveFoodIntent = getIntent();
                    saveFoodIntent.setClass(getApplicationContext(), BarCodeScannerActivity.class);
                    startActivity(saveFoodIntent);
                } else {
                    Toast.makeText(AddFoodNewActivity.this, "Please connect to internet",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Puts the screen back in the tabs state. Setting empty text also fires SearchTextWatcher,
        // whose short-text branch hides the search views again and clears the recent and history
        // lists. The Recent fragment is reloaded whichever tab is selected.
        clearTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cantFindFoodLayout.setVisibility(View.GONE);
                searchResultsRecycler.setVisibility(View.GONE);
                searchedFoodLabel.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                addFoodFrameLayout.setVisibility(View.VISIBLE);
                clearTextButton.setVisibility(View.GONE);
                filterContainer.setVisibility(View.GONE);
                placeHolderLayout.setVisibility(View.GONE);
                placeHolderLayoutFirstTime.setVisibility(View.GONE);
                searchEditText.setText("");
                showRecentFragment();
            }
        });

        showRecentFragment();
    }


    /**
     * Drives typing search. onTextChanged cancels any pending request before afterTextChanged
     * posts a new one, so only the last edit within DEBOUNCE_DELAY reaches the presenter. The
     * results area is reset at once on every edit, though; only the network call waits.
     */
    class SearchTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // Three characters is the threshold. Example: typing "egg" resets the results and
            // schedules autocomplete, while deleting back to "eg" takes the else branch.
            if (s.length() >= 3) {

                progressBar.setVisibility(View.VISIBLE);
                clearTextButton.setVisibility(View.VISIBLE);
                addFoodFrameLayout.setVisibility(View.GONE);
                // The same reset as a keyboard search. The previous query's results and page count
                // are discarded before any new results arrive.
                isFromFirstSearch = false;
                hintsItems.clear();
                pageNumber = 0;
                foodItems.clear();
                searchResultsAdapter.notifyDataSetChanged();
                searchResultsRecycler.setVisibility(View.VISIBLE);

                if (NetworkUtils.isConnected(AddFoodNewActivity.this)) {
                    if (searchEditText.getText().toString().length() > 4) {
                        Bundle autoSearchbundle = new Bundle();
                        autoSearchbundle.putString("query", searchEditText.getText().toString());
                    }

                    lastQuery = searchEditText.getText().toString();
                    filterContainer.setVisibility(View.VISIBLE);
                    filterFragment.applySearchFilter(lastQuery);
                    cantFindFoodLayout.setVisibility(View.GONE);
                    AnalyticsLogger.logEvent("food_searched",
                            searchEditText.getText().toString().toLowerCase());
                    searchResultsRecycler.setVisibility(View.VISIBLE);


                    // The runnable reads the field's text when it runs, not when it is posted, so
                    // a request always uses the latest text. It checks the three-character rule
                    // again because the text may have shrunk during the delay.
                    searchRunnable = new Runnable() {
                        @Override
                        public void run() {

                            if (!searchEditText.getText().toString().isEmpty()
                                    && searchEditText.getText().toString().length()
                                    >= 3) {
                                SelroBexRequest selroBexRequest = new SelroBexRequest();
                                String autocompleteUrl = null;
                                try {
                                    // Autocomplete results come back through onAutoCompleteResult,
                                    // which shows suggestions. No food list is loaded at this
                                    // step.
                                    autocompleteUrl = selroBexRequest.autocompleteFoodsUrl(
                                            searchEditText.getText().toString(), pageNumber);
                                    searchPresenter.autoCompleteFood(autocompleteUrl, pageNumber,
                                            searchEditText.getText().toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            } else {
                                progressBar.setVisibility(View.GONE);
                            }

                        }
                    };

                    // Debounce the search
                    handler.postDelayed(searchRunnable, DEBOUNCE_DELAY);

                } else {
                    Toast.makeText(AddFoodNewActivity.this,
                            AddFoodNewActivity.this.getString(R.string.no_internet_connect),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                // Any text shorter than three characters empties the recent and history lists. The
                // results area only collapses back to the tabs once the field is completely empty.
                recentSearches.clear();
                searchHistory.clear();

                if (searchEditText.getText().toString().equals("")) {
                    filterContainer.setVisibility(View.GONE);
                    cantFindFoodLayout.setVisibility(View.GONE);
                    searchResultsRecycler.setVisibility(View.GONE);
                    searchedFoodLabel.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.VISIBLE);
                    addFoodFrameLayout.setVisibility(View.VISIBLE);
                    clearTextButton.setVisibility(View.GONE);
                    placeHolderLayout.setVisibility(View.GONE);
                    placeHolderLayoutFirstTime.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        /**
         * Runs before afterTextChanged for each edit. That order lets the pending runnable be
         * cancelled before a replacement is posted.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (searchRunnable != null) {
                handler.removeCallbacks(searchRunnable);
            }

        }
    }

    /**
     * Closes the soft keyboard through the focused view's window token. With no focused view there
     * is no token, and the call is skipped.
     */
    private void hideKeyboard() {
        View focusedView = AddFoodNewActivity.this.getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    /**
     * Sets up a vertical list. The divider decoration's onDraw is overridden with an empty body,
     * so no divider is drawn, although the decoration still adds its spacing below each row.
     */
    public void setupRecycler(RecyclerView recycler, Context context) {
        // Fixed size is off because appending pages changes the list's size.
        recycler.setHasFixedSize(false);
        measuresLayoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(measuresLayoutManager);
        recycler.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            }
        });
        recycler.setItemAnimator(new DefaultItemAnimator());

        // Paging hangs off the outer NestedScrollView, not this RecyclerView, so scrollView has to
        // be assigned before this method is called.
        setupScrollListener();
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            System.out.println("dy value " + dy + " dx value " + dx);

            if (dy > 0) {
                int visibleItemCount = hintsLayoutManager.getChildCount();
                int totalItemCount = hintsLayoutManager.getItemCount();
                int firstVisibleItem = hintsLayoutManager.findFirstVisibleItemPosition();

                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    if (!isLoadingMore && selectedHints != null && selectedHints.getLinks() != null
                            && selectedHints.getLinks().getNext() != null
                            && selectedHints.getLinks().getNext().getHref() != null) {

                        System.out.println("Load More Items");
                        isLoadingMore = true;
                        searchPresenter.loadFoodDetails(selectedHints.getLinks().getNext().getHref());
                    }
                }
            }
        }
    };


    /**
     * Only an OK result with request code 888 counts as a scanned barcode. It shows the loading
     * overlay and starts a local lookup for that code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result carrying a scanned UPC code
        if (resultCode == RESULT_OK && requestCode == 888) {
            loadingHelper.show(this);
            String scannedCode = data.getStringExtra("upc_code");
            upcCode = scannedCode;
            if (scannedCode != null) {
                // The true flag is passed to searchFoodLocal with the scanned code. Brand search
                // is switched on for the session here, but, unlike the checkbox, it is not saved
                // to Prefs.
                searchPresenter.searchFoodLocal(scannedCode, true);
                isBrandEnabled = true;
            }
        }
    }

    // Helper method to save the scanned product
    private void saveScannedProduct(ProductResponse productResponse) {
        saveProductAsFood(productResponse);
    }

    /**
     * Turns a scanned product into a CustomFood and passes it to searchPresenter.saveCustomFood.
     * It chooses per-serving values when the product has serving calories, and per-100-gram values
     * otherwise. When a required field stays empty it shows "Please fill all fields" and saves
     * nothing.
     */
    private void saveProductAsFood(ProductResponse productDetailsResponse) {

        String foodName = productDetailsResponse.getProduct().getProductName();
        String kCal = "";
        String fat = "";
        String carbs = "";
        String protein = "";
        String serving_label = "";
        String serving_number = "";
        String saturatedFat = "";
        String sugar = "";
        String sodium = "";

        // An empty product name falls back to the brands text. A null name is kept and fails the
        // required-field check below.
        if (foodName != null && foodName.isEmpty()) {
            foodName = productDetailsResponse.getProduct().getBrands();
        }

        // A serving energy of 0 is taken as no serving data, so the food is described per 100
        // grams with the label "Gram". Later those values are divided by 100 to store them per
        // gram.
        if (productDetailsResponse.getProduct().getNutriments().getEnergyKcalServing() == 0) {
            serving_label = "Gram";
            serving_number = "100";

            // The energy unit decides which number becomes kCal. A unit other than kcal or kJ
            // leaves kCal empty, which fails the check below and ends in the fill-all-fields
            // message.
            if (productDetailsResponse.getProduct()
                    .getNutriments()
                    .getEnergyUnit()
                    .toLowerCase()
                    .equals("kcal")) {
                kCal = String.valueOf(
                        productDetailsResponse.getProduct().getNutriments().getEnergyKclPer100G());
            } else if (productDetailsResponse.getProduct()
                        .getNutriments()
                        .getEnergyUnit()
                        .toLowerCase()
                        .equals("kj")) {

                double energyUnitInKJ =
                        (productDetailsResponse.getProduct().getNutriments().getEnergyKJ100g());
                // Kilojoules are turned into kilocalories by dividing by 4.182. Example: 418.2 kJ
                // per 100 g gives 100.0 kcal.
                double energyUnitInKCal = energyUnitInKJ / 4.182;
                kCal = String.valueOf(energyUnitInKCal);
            }

            fat = String.valueOf(productDetailsResponse.getProduct().getNutriments().getFat100g());

            protein = String.valueOf(
                    productDetailsResponse.getProduct().getNutriments().getProtein100g());

            carbs = String.valueOf(
                    productDetailsResponse.getProduct().getNutriments().getCarbPer100Gram());

            saturatedFat = String.valueOf(
                    productDetailsResponse.getProduct().getNutriments().getSaturatedFat100G());
            sugar = String.valueOf(
                    productDetailsResponse.getProduct().getNutriments().getSugar100g());
            sodium = String.valueOf(
                    productDetailsResponse.getProduct().getNutriments().getSodium100G());
        } else {
            // The product's serving size text is kept inside the label, for example "Serving (30
            // g)", and the serving number is 1.
            serving_label = "Serving (" + productDetailsResponse.getProduct().getServingSize() + ")";
            serving_number = "1";
            if (productDetailsResponse.getProduct()
                    .getNutriments()
                    .getEnergyUnit()
                    .toLowerCase()
                    .equals("kcal")) {
                kCal = String.valueOf(
                        productDetailsResponse.getProduct().getNutriments().getEnergyKcalServing());
            } else if (productDetailsResponse.getProduct()
                        .getNutriments()
                        .getEnergyUnit()
                        .toLowerCase()
                        .equals("kj")) {

                double energyUnitInKJ =
                        (productDetailsResponse.getProduct().getNutriments().getEnergyKJServing());
                double energyUnitInKCal = energyUnitInKJ / 4.182;
                kCal = String.valueOf(energyUnitInKCal);
            }

            fat = String.valueOf(productDetailsResponse.getProduct().getNutriments().getFatServing());

            protein = String.valueOf(
                    productDetailsResponse.getProduct().getNutriments().getProteinsServing());

            carbs = String.valueOf(
                    productDetailsResponse.getProduct().getNutriments().getCarbohydratesServing());

            saturatedFat = String.valueOf(
                    productDetailsResponse.getProduct().getNutriments().getSaturatedFatServing());

            sugar = String.valueOf(
                    productDetailsResponse.getProduct().getNutriments().getSugarsServing());

            sodium = String.valueOf(
                    productDetailsResponse.getProduct().getNutriments().getSodiumServing());
        }

        // kCal, fat, protein, carbs, the name and both serving fields must be non-empty. Saturated
        // fat, sugar and sodium are optional and get empty strings when missing.
        if (foodName != null && !foodName.equals("") && !kCal.equals("") && !fat.equals("")
                && !protein.equals("") && !carbs.equals("") && serving_label != null
                && !serving_label.equals("") && !serving_number.equals("")) {

            // In practice servingCount is 100 for the per-gram path and 1 for the per-serving
            // path, because only those two values are ever assigned.
            float servingCount = Float.parseFloat(serving_number);

            // Any count other than 1 divides every value to get a per-unit figure.
            // DecimalSeparatorUtils normalizes each string before Float.parseFloat, so numbers
            // written with a decimal comma still parse.
            if (servingCount != 1) {
                // Normalize kCal, carbs, protein, and fat
                float normalizedKcal = Float.parseFloat(
                        DecimalSeparatorUtils.normalizeDecimalSeparator(kCal)) / servingCount;
                float normalizedCarbs = Float.parseFloat(
                        DecimalSeparatorUtils.normalizeDecimalSeparator(carbs)) / servingCount;
                float normalizedProtein = Float.parseFloat(
                        DecimalSeparatorUtils.normalizeDecimalSeparator(protein)) / servingCount;
                float normalizedFat = Float.parseFloat(
                        DecimalSeparatorUtils.normalizeDecimalSeparator(fat)) / servingCount;

                // The constructor takes whole calories, so the cast cuts the fraction off.
                // Example: 250 kcal per 100 g becomes 2.5 per gram and is stored as 2, while
                // kclInString below keeps "2.5".
                CustomFood customFood = new CustomFood(foodName, (int) normalizedKcal, serving_label,
                        String.valueOf(normalizedFat), String.valueOf(normalizedProtein),
                        String.valueOf(normalizedCarbs));

                customFood.setImage(productDetailsResponse.getProduct().getImageUrl());

                if (!saturatedFat.isEmpty()) {
                    float normalizedSaturatedFat = Float.parseFloat(
                            DecimalSeparatorUtils.normalizeDecimalSeparator(saturatedFat)) / servingCount;
                    customFood.setSaturatedfat(String.valueOf(normalizedSaturatedFat));
                } else {
                    customFood.setSaturatedfat("");
                }

                if (!"".isEmpty()) {
                    float normalizedMonoSaturatedFat = Float.parseFloat(
                            DecimalSeparatorUtils.normalizeDecimalSeparator(""))
                            / servingCount;
                    customFood.setMonosaturatedfat(String.valueOf(normalizedMonoSaturatedFat));
                } else {
                    customFood.setMonosaturatedfat("");
                }

                if (!sugar.isEmpty()) {
                    float normalizedSugar = Float.parseFloat(
                            DecimalSeparatorUtils.normalizeDecimalSeparator(sugar)) / servingCount;
                    customFood.setSugars(String.valueOf(normalizedSugar));
                } else {
                    customFood.setSugars("");
                }

                if (!"".isEmpty()) {
                    float normalizedFiber = Float.parseFloat(
                            DecimalSeparatorUtils.normalizeDecimalSeparator("")) / servingCount;
                    customFood.setFibers(String.valueOf(normalizedFiber));
                } else {
                    customFood.setFibers("");
                }

                if (!sodium.isEmpty()) {
                    float normalizedSodium = Float.parseFloat(
                            DecimalSeparatorUtils.normalizeDecimalSeparator(sodium)) / servingCount;
                    customFood.setSodium(String.valueOf(normalizedSodium));
                } else {
                    customFood.setSodium("");
                }

                if (!"".isEmpty()) {
                    float normalizedCalcium = Float.parseFloat(
                            DecimalSeparatorUtils.normalizeDecimalSeparator("")) / servingCount;
                    customFood.setCalcium(String.valueOf(normalizedCalcium));
                } else {
                    customFood.setCalcium("");
                }

                if (!"".isEmpty()) {
                    float normalizedIron = Float.parseFloat(
                            DecimalSeparatorUtils.normalizeDecimalSeparator("")) / servingCount;
                    customFood.setIron(String.valueOf(normalizedIron));
                } else {
                    customFood.setIron("");
                }

                // Keeps the fractional per-gram calories as text next to the truncated int.
                // Without it the 0.5 in the example above would be lost.
                customFood.kclInString = String.valueOf(normalizedKcal);
                customFood.numbers = serving_number;

                // The presenter stores the food. The saved copy is handed back through
                // onCustomFoodSaved, which opens its detail screen.
                searchPresenter.saveCustomFood(customFood);
            } else {
                // Parse the main values without dividing by the serving count
                float normalizedCarbs = Float.parseFloat(
                        DecimalSeparatorUtils.normalizeDecimalSeparator(carbs));
                float normalizedFat = Float.parseFloat(
                        DecimalSeparatorUtils.normalizeDecimalSeparator(fat));
                float normalizedProtein = Float.parseFloat(
                        DecimalSeparatorUtils.normalizeDecimalSeparator(protein));

                // kCal goes to parseFloat without separator normalization and the cast keeps the
                // whole part. Example: "123.7" becomes 123.
                CustomFood customFood =
                        new CustomFood(foodName, (int) Float.parseFloat(kCal), serving_label,
                                String.valueOf(normalizedFat), String.valueOf(normalizedProtein),
                                String.valueOf(normalizedCarbs));

                customFood.setImage(productDetailsResponse.getProduct().getImageUrl());

                // servingCount is 1 on this path, so dividing the optional nutrients by it leaves
                // them unchanged.
                if (!saturatedFat.isEmpty()) {
                    float normalizedSaturatedFat = Float.parseFloat(
                            DecimalSeparatorUtils.normalizeDecimalSeparator(saturatedFat)) / servingCount;
                    customFood.setSaturatedfat(String.valueOf(normalizedSaturatedFat));
                } else {
                    customFood.setSaturatedfat("");
                }

                if (!"".isEmpty()) {
                    float normalizedMonoSaturatedFat = Float.parseFloat(
                            DecimalSeparatorUtils.normalizeDecimalSeparator(""))
                            / servingCount;
                    customFood.setMonosaturatedfat(String.valueOf(normalizedMonoSaturatedFat));
                } else {
                    customFood.setMonosaturatedfat("");
                }

                if (!sugar.isEmpty()) {
                    float normalizedSugar = Float.parseFloat(
                            DecimalSeparatorUtils.normalizeDecimalSeparator(sugar)) / servingCount;
                    customFood.setSugars(String.valueOf(normalizedSugar));
                } else {
                    customFood.setSugars("");
                }

                if (!"".isEmpty()) {
                    float normalizedFiber = Float.parseFloat(
                            DecimalSeparatorUtils.normalizeDecimalSeparator("")) / servingCount;
                    customFood.setFibers(String.valueOf(normalizedFiber));
                } else {
                    customFood.setFibers("");
                }

                if (!sodium.isEmpty()) {
                    float normalizedSodium = Float.parseFloat(
                            DecimalSeparatorUtils.normalizeDecimalSeparator(sodium)) / servingCount;
                    customFood.setSodium(String.valueOf(normalizedSodium));
                } else {
                    customFood.setSodium("");
                }

                if (!"".isEmpty()) {
                    float normalizedCalcium = Float.parseFloat(
                            DecimalSeparatorUtils.normalizeDecimalSeparator("")) / servingCount;
                    customFood.setCalcium(String.valueOf(normalizedCalcium));
                } else {
                    customFood.setCalcium("");
                }

                if (!"".isEmpty()) {
                    float normalizedIron = Float.parseFloat(
                            DecimalSeparatorUtils.normalizeDecimalSeparator("")) / servingCount;
                    customFood.setIron(String.valueOf(normalizedIron));
                } else {
                    customFood.setIron("");
                }

                // Unlike the per-gram path, this path does not set kclInString. Only the serving
                // number is recorded.
                customFood.numbers = serving_number;

                searchPresenter.saveCustomFood(customFood);
            }
        } else {
            dialogHelper.showMessage("Please fill all fields", "OK");
        }
    }


    /**
     * Returns the first index whose tag is contained in the given tag, or 0 when none match.
     * Example: mealTags ["Breakfast", "Lunch"] and tag "Lunch_1" give 1. Because matching is by
     * substring, a shorter tag earlier in the list wins over a longer one later on.
     */
    private int indexOfTag(String tag) {
        for (int i = 0; i < mealTags.size(); i++) {
            if (tag.contains(mealTags.get(i))) {
                return i;
            }
        }
        return 0;
    }

    // Method to set up the scroll listener
    private void setupScrollListener() {
        scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    onScrollLoadMore(v, scrollX, scrollY, oldScrollX, oldScrollY);
                });
    }

    // Method to handle load more logic
    private void onScrollLoadMore(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (((NestedScrollView) v).getChildAt(
                ((NestedScrollView) v).getChildCount() - 1) != null) {
            if ((scrollY >= (((NestedScrollView) v).getChildAt(
                    ((NestedScrollView) v).getChildCount() - 1).getMeasuredHeight()
                            - ((NestedScrollView) v).getMeasuredHeight())) && (scrollY > oldScrollY)) {

                // Loads only when no request is pending and a first page already exists, so an
                // empty list or a short final page never asks for more.
                if (!isLoadingMore) {
                    if (foodItems.size() > 0) {
                        isLoadingMore = true;
                        loadingMoreLabel.setVisibility(View.VISIBLE);
                        // The page number goes up before the request. If building the URL throws,
                        // the exception is only printed: the number stays advanced and
                        // isLoadingMore stays true, so no more scroll loads happen for this query.
                        pageNumber = pageNumber + 1;
                        SelroBexRequest selroBexRequest = new SelroBexRequest();

                        try {
                            String searchUrl =
                                    selroBexRequest.searchFoodsUrl(lastQuery,
                                            pageNumber);
                            // Re-sends lastQuery, not the live text, so the new page matches the
                            // results already shown. The reply is appended in onFoodsV2Result.
                            searchPresenter.searchFoodsV2(searchUrl, pageNumber,lastQuery);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Closes this screen only. Nothing is saved and no result is set.
     */
    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Opens the custom-food form with the launch intent's extras, marking the type as "Food" and
     * passing on the meal tag.
     */
    private void onCreateFoodClicked(View v) {
        AnalyticsLogger.logEvent("create_new_fod_clicked",
                searchEditText.getText().toString().toLowerCase());
        Intent saveFoodIntent = getIntent();
        saveFoodIntent.setClass(this, AddCustomFoodActivity.class);
        saveFoodIntent.putExtra("type_of_recipe", "Food");
        saveFoodIntent.putExtra("tag", getIntent().getStringExtra("tag"));
        startActivity(saveFoodIntent);
    }

    /**
     * Opens quick add the same way the create-food button opens its form: same reused intent, same
     * type and tag extras.
     */
    private void onQuickAddClicked(View v) {
        AnalyticsLogger.logEvent("quick_add_clicked",
                searchEditText.getText().toString().toLowerCase());
        Intent saveFoodIntent = getIntent();
        saveFoodIntent.setClass(this, QuickAddActivity.class);
        saveFoodIntent.putExtra("type_of_recipe", "Food");
        saveFoodIntent.putExtra("tag", getIntent().getStringExtra("tag"));
        startActivity(saveFoodIntent);
    }


    /**
     * Empty input shows a toast and keeps the dialog open. Any other text, including spaces only,
     * is submitted and the dialog closes at once, without waiting for the store to answer.
     */
    private void onSuggestDialogSubmit(EditText editText, AlertDialog dialog,
                                       View view) {
        if (!editText.getText().toString().equals("")) {
            submitFoodSuggestion(editText.getText().toString());
            dialog.dismiss();
        } else {
            Toast.makeText(getApplicationContext(), "Please enter food name", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Stores the name as a new document with a generated id in Firestore's suggest_food_db
     * collection. Success shows a toast. Failure records a non-fatal Crashlytics report whose
     * "error" key holds the exception text.
     */
    private void submitFoodSuggestion(String foodName) {

        FirebaseFirestore db = FirebaseFirestore.getInstance();

        Map<String, Object> suggestion = new HashMap<>();
        suggestion.put("food_name", foodName);

        // Add a new document with a generated ID
        db.collection("suggest_food_db")
                .add(suggestion)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {


                        Toast.makeText(getApplicationContext(), "Your request has been submitted",
                                Toast.LENGTH_LONG).show();

                        StringBuilder sb = new StringBuilder();
                        sb.append("DocumentSnapshot added with ID: ").append(documentReference.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        CustomKeysAndValues event =
                                new CustomKeysAndValues.Builder().putString("error",
                                        e.toString()).build();

                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setCustomKeys(event);
                        crashlytics.recordException(new RuntimeException("Suggest Food Failed"));
                    }
                });
    }

    /**
     * Each tab helper builds a new fragment and replaces whatever is in add_food_frame_layout.
     * commit is asynchronous, so the swap happens on a later main-thread pass.
     */
    private void showCreatedFoodsFragment() {
        CustomFoodsFragment customFoodsFragment = new CustomFoodsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.add_food_frame_layout, customFoodsFragment);
        transaction.commit();
    }

    private void showFavoritesFragment() {
        FavoriteFoodFragment2 favoriteFoodFragment = new FavoriteFoodFragment2();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.add_food_frame_layout, favoriteFoodFragment);
        transaction.commit();
    }

    private void showCreatedMealsFragment() {
        MyMealsFragment myMealsFragment = new MyMealsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.add_food_frame_layout, myMealsFragment);
        transaction.commit();
    }

    private void showCreatedRecipesFragment() {
        MyRecipesFragment myRecipesFragment = new MyRecipesFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.add_food_frame_layout, myRecipesFragment);
        transaction.commit();
    }

    /**
     * Used on start, on clear and for the Recent tab. Each call makes a fresh instance, so the
     * Recent list reloads every time.
     */
    private void showRecentFragment() {
        SavedFoodFragment savedFoodListFragment = new SavedFoodFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.add_food_frame_layout, savedFoodListFragment);
        transaction.commit();
    }

    /**
     * Offers two ways out when a food cannot be found: create a custom food or quick track. Both
     * buttons close the dialog and then start their screen with the reused launch intent.
     */
    private void showCantFindFoodDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(AddFoodNewActivity.this);
        View dialogView = LayoutInflater.from(AddFoodNewActivity.this)
                .inflate(R.layout.cant_find_food, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialogView.findViewById(R.id.got_it)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent saveFoodIntent = getIntent();
                        saveFoodIntent.setClass(getApplicationContext(), AddCustomFoodActivity.class);
                        saveFoodIntent.putExtra("type_of_recipe", "Food");
                        saveFoodIntent.putExtra("tag", getIntent().getStringExtra("tag"));
                        startActivity(saveFoodIntent);
                    }
                });

        dialogView.findViewById(R.id.quick_track_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent saveFoodIntent = getIntent();
                        saveFoodIntent.setClass(getApplicationContext(), QuickAddActivity.class);
                        saveFoodIntent.putExtra("type_of_recipe", "Food");
                        saveFoodIntent.putExtra("tag", getIntent().getStringExtra("tag"));
                        startActivity(saveFoodIntent);
                    }
                });

        dialog.show();
    }

    /**
     * Builds the suggestion dialog. The button with id "no" submits, and onSuggestDialogSubmit
     * decides whether the dialog closes.
     */
    private void showSuggestFoodDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.suggest_custom_food, null);
        EditText suggestEditText =
                dialogView.findViewById(R.id.suggest_activity_edittext);
        Button submitButton = dialogView.findViewById(R.id.no);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        submitButton.setOnClickListener(view -> {
            onSuggestDialogSubmit(suggestEditText, dialog, view);
        });

        dialog.show();
    }

    /**
     * Copies each search measure into a Measures model for the detail screen, keeping label, uri
     * and, when present, one qualifier list per qualified entry. Example: a measure with two
     * qualified entries yields a list of two qualifier lists. Measures with no qualified data keep
     * the model's default.
     */
    private List<Measures> buildMeasures(HintsItem hintsItem) {
        List<Measures> measuresList = new ArrayList<>();
        for (int i = 0; i < hintsItem.getMeasures().size(); i++) {
            Measures measures = new Measures();
            FoodMeasure foodMeasure = hintsItem.getMeasures().get(i);

            measures.setLabel(foodMeasure.getLabel());
            measures.setUri(foodMeasure.getUri());

            //make qualifiers

            if (foodMeasure.getQualified() != null) {
                List<List<QualifierItem>> measuresQualifiersList = new ArrayList<>();
                for (int j = 0; j < foodMeasure.getQualified().size(); j++) {
                    Qualified qualified = foodMeasure.getQualified().get(j);
                    List<QualifierItem> qualifierItems = qualified.getQualifiers();

                    measuresQualifiersList.add(qualifierItems);
                }
                measures.setQualified(measuresQualifiersList);
            }

            measuresList.add(measures);
        }
        return measuresList;
    }

    private SavedFoodFragment2 filterFragment;

    /**
     * Uses add, not replace, because the filter container holds only this fragment. It is called
     * once in onCreate, and the search paths depend on the field it assigns.
     */
    private void showFilterFragment() {
        filterFragment = new SavedFoodFragment2();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.filter_container, filterFragment);
        transaction.commit();
    }

    /**
     * The presenter found no results: show the empty placeholder and stop the spinner.
     */
    @Override
    public void onEmptyResult() {
        placeHolderLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSearchFailure() {

        progressBar.setVisibility(View.GONE);
        placeHolderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Besides the placeholder, this also hides the results label and the suggestion list so a
     * failed search leaves no stale suggestions on screen.
     */
    @Override
    public void onSearchError() {
        progressBar.setVisibility(View.GONE);
        searchedFoodLabel.setVisibility(View.GONE);
        autoSuggestionLayout.setVisibility(View.GONE);
        placeHolderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Appends a page of hints and clears isLoadingMore. It also keeps the response so the
     * load-more button can follow its next link. Layouts are then switched depending on whether
     * any hints have been gathered since the last reset.
     */
    @Override
    public void onFoodDetailsLoaded(SearchResponse hintsModel) {

        progressBar.setVisibility(View.GONE);
        this.loadingHelper.hide();
        selectedHints = hintsModel;

        addFoodFrameLayout.setVisibility(View.GONE);
        // Appends rather than replaces, because hintsItems holds every page since the last search
        // reset.
        hintsItems.addAll(hintsModel.getHints());
        isLoadingMore = false;

        if (hintsItems.size() > 0) {
            cantFindFoodLayout.setVisibility(View.VISIBLE);
            searchedFoodLabel.setVisibility(View.VISIBLE);
            if (!isFromMealFlow) {
                Bundle bundle = new Bundle();
                bundle.putString("food_name", searchEditText.getText().toString());
                bundle.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("food_name", searchEditText.getText().toString());
                bundle.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
            }

            if (isFromFirstSearch) {
                Bundle bundle = new Bundle();
                bundle.putString("food_name", searchEditText.getText().toString());
                bundle.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
            }

            if (hintsItems.size() < 12) {
                Bundle bundle = new Bundle();
                bundle.putString("food_name", searchEditText.getText().toString());
                bundle.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
                bundle.putString("size", String.valueOf(hintsItems.size()));
            }

            // The load-more button is hidden on both branches, so more hints are only requested by
            // scrolling, not by this button.
            loadMoreButton.setVisibility(View.GONE);
            placeHolderLayout.setVisibility(View.GONE);
            placeHolderLayoutFirstTime.setVisibility(View.GONE);
        } else {

            searchedFoodLabel.setVisibility(View.GONE);

            Bundle bundle = new Bundle();
            bundle.putString("food_name", searchEditText.getText().toString());
            bundle.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
            loadMoreButton.setVisibility(View.GONE);
            placeHolderLayout.setVisibility(View.GONE);
            // Quick add and its "or" label appear only outside the meal flow, which is read from
            // the is_meal extra.
            if (!isMealFlow) {
                findViewById(R.id.quick_add).setVisibility(View.VISIBLE);
                findViewById(R.id.or_label).setVisibility(View.VISIBLE);
            }

            placeHolderText.setText(
                    "Food not found please create food.\n Please make sure all words spelled " +
                            "correctly.");
        }

        if (selectedHints != null && selectedHints.getLinks() == null) {
            loadMoreButton.setVisibility(View.GONE);
        }

        // The count checked is the adapter's, which is foodItems, not hintsItems. The list is
        // hidden only when neither source holds anything, so foods already shown stay on screen.
        if (hintsItems.size() == 0) {
            if (searchResultsAdapter != null) {
                if (searchResultsAdapter.getItemCount() == 0) {
                    searchResultsRecycler.setVisibility(View.GONE);
                    placeHolderLayout.setVisibility(View.VISIBLE);
                    cantFindFoodLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Does something only when no foods are shown, so a failed local lookup does not hide results
     * that are already there.
     */
    @Override
    public void onLocalSearchFailed(String message, boolean isAuto) {
        if (searchResultsAdapter != null && searchResultsAdapter.getItemCount() == 0) {
            searchedFoodLabel.setVisibility(View.GONE);
            searchResultsRecycler.setVisibility(View.VISIBLE);
            this.loadingHelper.hide();
            progressBar.setVisibility(View.GONE);
            placeHolderLayout.setVisibility(View.VISIBLE);
            addFoodFrameLayout.setVisibility(View.GONE);
            cantFindFoodLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpcResult(FoodDetailsEvent foodDetailsEvent) {

    }

    /**
     * Shows autocomplete suggestions with an extra last row that searches the raw typed text. When
     * there are no suggestions it reports a Crashlytics non-fatal carrying the typed text and
     * shows only that raw-search row.
     */
    @Override
    public void onAutoCompleteResult(SuggestionResponse suggestionResponse) {
        if (suggestionResponse != null && suggestionResponse.getSuggestions() != null
                && suggestionResponse.getSuggestions().getSuggestion() != null
                && suggestionResponse.getSuggestions().getSuggestion().size() > 0) {
            progressBar.setVisibility(View.GONE);



            // Adds to the suggestion list the response holds, so the extra row is counted in the
            // list size used by the click handler.
            List<String> suggestions = suggestionResponse.getSuggestions().getSuggestion();

            // Add the "Search all foods" option to the suggestions list
            suggestions.add("Search all foods for \"" + searchEditText.getText().toString() + "\"");

            // Create an instance of the adapter
            SuggestionAdapter adapter = new SuggestionAdapter(suggestions, new SuggestionAdapter.OnSuggestionClickListener() {
                @Override
                public void onSuggestionClick(int position) {
                    String selectedSuggestion = suggestions.get(position);

                    // If the "Search all foods" option is clicked, use the user input
                    if (position == suggestions.size() - 1) {
                        selectedSuggestion = searchEditText.getText().toString();
                    }
                    // The chosen text becomes lastQuery so scroll paging continues the same
                    // search. The page number is the one the text watcher has just reset.
                    lastQuery = selectedSuggestion;

                    progressBar.setVisibility(View.VISIBLE);
                    SelroBexRequest selroBexRequest = new SelroBexRequest();
                    String searchUrl = null;

                    try {
                        searchUrl = selroBexRequest.searchFoodsUrl(selectedSuggestion, pageNumber);
                        searchPresenter.searchFoodsV2(searchUrl, pageNumber, selectedSuggestion);
                        // The suggestion panel is hidden only after the request is sent. If
                        // building the URL throws, the panel stays visible.
                        autoSuggestionLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Set the adapter to the RecyclerView
            autoSuggestionRecycler.setAdapter(adapter);

            placeHolderLayout.setVisibility(View.GONE);
            placeHolderLayoutFirstTime.setVisibility(View.GONE);
            autoSuggestionLayout.setVisibility(View.VISIBLE);
        } else {
            CustomKeysAndValues event =
                    new CustomKeysAndValues.Builder().putString("error",
                            searchEditText.getText().toString()).build();

            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKeys(event);
            crashlytics.recordException(new RuntimeException("Fat Secret Auto Search Exception"));
            progressBar.setVisibility(View.GONE);

            // With a single row, any tap searches the field text. lastQuery is not set here, but
            // the text watcher has already set it to the same text.
            List<String> suggestions = new ArrayList<>();
            suggestions.add("Search all foods for \"" + searchEditText.getText().toString() + "\"");
            autoSuggestionLayout.setVisibility(View.VISIBLE);

            // Create an instance of the adapter
            SuggestionAdapter adapter = new SuggestionAdapter(suggestions, new SuggestionAdapter.OnSuggestionClickListener() {
                @Override
                public void onSuggestionClick(int position) {
                    String selectedSuggestion = searchEditText.getText().toString();
                    progressBar.setVisibility(View.VISIBLE);
                    SelroBexRequest selroBexRequest = new SelroBexRequest();
                    String searchUrl = null;

                    try {
                        searchUrl = selroBexRequest.searchFoodsUrl(selectedSuggestion, pageNumber);
                        searchPresenter.searchFoodsV2(searchUrl, pageNumber, selectedSuggestion);
                        autoSuggestionLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Set the adapter to the RecyclerView
            autoSuggestionRecycler.setAdapter(adapter);

            placeHolderLayout.setVisibility(View.GONE);
            placeHolderLayoutFirstTime.setVisibility(View.GONE);
            searchedFoodLabel.setVisibility(View.GONE);
        }
    }

    /**
     * An "auto" lookup that finds nothing falls back to a local search of the field text. Any
     * other search type hides the loader and offers to create the food.
     */
    @Override
    public void onFoodNotFound(String searchType) {

        if (searchType.equals("auto")) {
            searchPresenter.searchFoodLocal(searchEditText.getText().toString(), false);
        } else {
            this.loadingHelper.hide();
            placeHolderLayout.setVisibility(View.VISIBLE);
            dialogHelper.showActionDialog(this.getString(R.string.food_not_found_in_db), "Create",
                    new DialogHelper.DialogCallback() {
                        @Override
                        public void onAction() {
                            Intent saveFoodIntent = getIntent();
                            saveFoodIntent.setClass(getApplicationContext(), AddCustomFoodActivity.class);
                            saveFoodIntent.putExtra("type_of_recipe", "Food");
                            saveFoodIntent.putExtra("tag", getIntent().getStringExtra("tag"));
                            startActivity(saveFoodIntent);
                        }
                    });
        }
    }

    /**
     * A scanned product's details arrived: hide the loader and convert the product into a saved
     * custom food.
     */
    @Override
    public void onRecipeDetails(ProductResponse productResponse) {
        this.loadingHelper.hide();
        saveScannedProduct(productResponse);
    }

    @Override
    public void onFoodsResult(FoodSearchResponse hintsModel) {

    }

    @Override
    public void onFoodCachedResult(SearchResponse hintsModel) {

    }

    /**
     * Only the spinner is stopped before the message appears. Visible results and placeholders are
     * left as they were.
     */
    @Override
    public void onNetworkError() {
        progressBar.setVisibility(View.GONE);
        dialogHelper.showMessage("Please check your internet connection", "OK");
    }

    /**
     * Wraps the base context with ViewPumpContextWrapper so the ViewPump library can step into
     * view inflation for this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Opens the detail screen for a hint result at the given position. The FoodHint is copied into
     * FoodNew by a Gson round trip, so only fields with matching JSON names carry across. The hint
     * must have at least one measure, because the first label is sent as MEASURE.
     */
    @Override
    public void onItemClick(View view, int position, ImageView imageView) {

        // Calories are cast to int, so the fraction is dropped. The value is sent as
        // calorie_per_hundred_grams.
        int foodCalorieCount = (int) hintsItems.get(position).getFood().getNutrients().getENERCKCAL();

        Bundle bundle = new Bundle();
        HintsNew hintsNew = new HintsNew();
        FoodHint food = hintsItems.get(position).getFood();
        Gson gson = new Gson();
        String foodjson = gson.toJson(food);
        FoodNew convertedFood = gson.fromJson(foodjson, FoodNew.class);

        hintsNew.setFood(convertedFood);
        List<Measures> measuresList = buildMeasures(hintsItems.get(position));
        hintsNew.setMeasures(measuresList);

        bundle.putSerializable("hints", hintsNew);
        bundle.putBoolean("food_from_saved", false);
        bundle.putString("MEASURE", measuresList.get(0).label);
        bundle.putString("food_name", hintsItems.get(position).getFood().getLabel());
        AnalyticsLogger.logEvent("food_searched_item_clicked",
                hintsItems.get(position).getFood().getLabel().toLowerCase());
        bundle.putString("tag", getIntent().getStringExtra("tag"));
        bundle.putInt("calorie_per_hundred_grams", foodCalorieCount);
        bundle.putSerializable("food_detail", null);
        bundle.putSerializable("custom_food", null);

        Intent saveFoodIntent = getIntent();
        // is_meal is checked first, then selected_day. Otherwise the food goes to the add-food
        // detail screen with is_from_search set.
        if (getIntent().getBooleanExtra("is_meal", false)) {
            saveFoodIntent.setClass(getApplicationContext(), AddFoodToMealActivity.class);
        } else if (getIntent().getStringExtra("selected_day") != null) {
            saveFoodIntent.setClass(getApplicationContext(), FoodDetailForDietActivity.class);
        } else {
            saveFoodIntent.setClass(getApplicationContext(), FoodDetailForAddFoodActivity.class);
            saveFoodIntent.putExtra("is_from_search", true);
        }
        saveFoodIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        saveFoodIntent.putExtras(bundle);
        startActivity(saveFoodIntent);
    }

    /**
     * Opens the just-saved custom food. A selected_day extra sends it to the counter detail
     * screen, otherwise to the custom-food detail screen. hints is null and food_from_saved is
     * true, so the receiver reads custom_food.
     */
    @Override
    public void onCustomFoodSaved(CustomFood savedCustomFood) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("hints", null);
        bundle.putBoolean("food_from_saved", true);
        bundle.putString("food_name", savedCustomFood.getCustomfood());
        bundle.putSerializable("custom_food", savedCustomFood);

        Intent saveFoodIntent = getIntent();

        if (getIntent().getStringExtra("selected_day") != null) {
            saveFoodIntent.setClass(this, FoodDetailForCounterActivity.class);
        } else {
            saveFoodIntent.setClass(this, FoodDetailCustomFoodActivity.class);
        }
        saveFoodIntent.putExtras(bundle);
        startActivity(saveFoodIntent);
    }

    /**
     * Appends one page of foods and shows the results. A page of exactly 50 foods counts as full
     * and leaves paging open; any other size counts as the last page and leaves isLoadingMore
     * true, so scrolling requests nothing more.
     */
    @Override
    public void onFoodsV2Result(FoodsSearchResponse selectedFoods) {

        progressBar.setVisibility(View.GONE);

        // Example: pages of 50, 50 and 12 foods. The first two allow another load; the third stops
        // paging and shows the cant-find layout.
        if (selectedFoods.getFoodsSearch().getResults().getFood().size() == 50) {
            isLoadingMore = false;
        } else {
            isLoadingMore = true;
            cantFindLayout.setVisibility(View.VISIBLE);
        }

        // Appended into the adapter's own list, then shown by the notifyDataSetChanged at the end.
        foodItems.addAll(selectedFoods.getFoodsSearch().getResults().getFood());


        if (foodItems.size() > 0) {
            placeHolderLayout.setVisibility(View.GONE);
            placeHolderLayoutFirstTime.setVisibility(View.GONE);
            searchedFoodLabel.setVisibility(View.VISIBLE);
        }

        autoSuggestionLayout.setVisibility(View.GONE);
        loadingMoreLabel.setVisibility(View.GONE);
        addFoodFrameLayout.setVisibility(View.GONE);
        searchedFoodLabel.setVisibility(View.VISIBLE);
        // Hiding the tabs puts the screen in the results state. The clear button or emptying the
        // field brings the tabs back.
        tabLayout.setVisibility(View.GONE);
        cantFindFoodLayout.setVisibility(View.VISIBLE);

        if ((selectedFoods.getFoodsSearch().getResults().getFood().size() == 0)) {
            placeHolderLayout.setVisibility(View.VISIBLE);
        }

        // At 150 foods, three full pages, the cant-find layout is shown even if paging is still
        // open.
        if (foodItems.size() >= 150) {
            cantFindLayout.setVisibility(View.VISIBLE);
        }
        searchResultsAdapter.notifyDataSetChanged();
    }

    /**
     * Reads flags that other screens set on the shared launch intent and jumps to the matching
     * tab: saved meal to Created Meals, created food to Created Foods, saved recipe to Created
     * Recipes. The feedback dialog is shown each time. The flags are not cleared here, so every
     * resume repeats this while they stay on the intent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent().getBooleanExtra("meal_saved", false)) {
            // Index 2 is "Created Meals" in tabTitles. Selecting a tab that is already selected
            // calls only the empty onTabReselected, so the fragment is not reloaded.
            tabLayout.getTabAt(2).select();
            FeedbackDialog.show(getSupportFragmentManager(), this, 0, "feedback@contact.example");
        }

        if (getIntent().getBooleanExtra("is_custom_created", false)) {
            tabLayout.getTabAt(3).select();
            FeedbackDialog.show(getSupportFragmentManager(), this, 0, "feedback@contact.example");
        }

        if (getIntent().getBooleanExtra("recipe_saved", false)) {
            tabLayout.getTabAt(4).select();
            FeedbackDialog.show(getSupportFragmentManager(), this, 0, "feedback@contact.example");
        }
    }

    /**
     * Adds one tab per title, then attaches the listener. TabLayout selects the first tab as it is
     * added, before any listener exists, so no callback fires; onCreate therefore shows the Recent
     * fragment itself.
     */
    private void setupTabs() {
        tabLayout = findViewById(R.id.tab_layout);

        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
        }

        // Set the selection listener
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Handle the tab selection
                String selectedTabTitle = tab.getText().toString();
                // Clearing the field fires SearchTextWatcher, which cancels nothing but does hide
                // the search views and shows the tab frame again.
                searchEditText.setText("");
                cantFindFoodLayout.setVisibility(View.GONE);
                searchResultsRecycler.setVisibility(View.GONE);
                searchedFoodLabel.setVisibility(View.GONE);
                placeHolderLayout.setVisibility(View.GONE);
                placeHolderLayoutFirstTime.setVisibility(View.GONE);
                if (selectedTabTitle.equals("Recent")) {
                    showRecentFragment();
                } else if (selectedTabTitle.equals("Favorites")) {
                    showFavoritesFragment();
                } else if (selectedTabTitle.equals("Created Meals")) {
                    showCreatedMealsFragment();
                } else if (selectedTabTitle.equals("Created Foods")) {
                    showCreatedFoodsFragment();
                } else if (selectedTabTitle.equals("Created Recipes")) {
                    showCreatedRecipesFragment();
                }
                // The frame's size depends on the new fragment, so it is asked to lay out again
                // and take focus after the swap is queued.
                addFoodFrameLayout.requestLayout();
                addFoodFrameLayout.requestFocus();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }
}
