/*
 * Searches a remote food database as the user types and lists the matches with paging.
 * SearchTextWatcher waits until the query has at least 3 characters and has been still for 1500
 * ms, then clears the list and asks the injected presenter for page 0. The presenter answers
 * through showSearchResults, which keeps only well-formed descriptions, appends them to foodList
 * (the list the adapter shows) and decides whether more pages may exist. The scroll listener then
 * requests later pages, and tapping a row forwards the food id to a detail screen. The presenter
 * must already be set when onCreate calls attachView.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.SearchedFoodAdapter2;

import analytics.AppInitializer;
import analytics.ItemClickListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.Food;
import com.jalrorex.healthydiet.model.Hints;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.FoodSearchPresenter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import selrobex.SelroBexRequest;

import selrobex.SelroBexFood;
import selrobex.FoodSearchResponse;

import prefs.AppPrefs;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NewSearchFoodActivity extends androidx.appcompat.app.AppCompatActivity implements FoodSearchPresenter.FoodSearchView {

    LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private EditText searchEditText;
    private ProgressBar progressBar;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private SearchedFoodAdapter2 foodAdapter;
    private WebView attributionView;
    /**
     * The most recently posted search, kept so the next keystroke can remove it from the handler
     * before it fires.
     */
    private Runnable searchRunnable;
    private CheckBox brandCheckBox;
    private TextView placeHolderText;
    private LinearLayout placeHolderLayout;
    @Inject
    public FoodSearchPresenter presenter;
    /**
     * Scratch values for the scroll listener, refreshed on each downward scroll.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Total match count from the last parsed response, used as an upper bound when deciding
     * whether another page exists.
     */
    private int totalResults;
    private final String consumerKey="YOUR_CONSUMER_KEY";
    private final String consumerSecret="YOUR_CONSUMER_SECRET";
    private final String redirectUri="your://redirecturi";
    private String appName="Diety";
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so delayed searches run on the UI thread.
     */
    private Handler handler = new Handler();
/**
 * Mirrors both the checkbox and the stored preference. The click listener keeps all three equal.
 */
private boolean brandEnabled;
    private boolean firstPage = true;
    /**
     * Zero-based page index. Each new query resets it to 0, and each scroll-triggered load adds 1.
     */
    private int page = 0;
    /**
     * This same instance is handed to the adapter in onCreate and is only changed in place,
     * followed by notifyDataSetChanged. Assigning a new list here would leave the adapter showing
     * the old one.
     */
    private List<SelroBexFood> foodList = new ArrayList<>();
/**
 * Pagination gate. It is set only in showSearchResults and cleared by the scroll listener while a
 * page request is in flight.
 */
private boolean hasMoreResults=false;

    private void onCloseClick(View v){
        finish();
    }

    /**
     * Reuses the incoming intent, so its existing extras travel along to the custom-food screen.
     */
    private void openAddCustomFood(View v){
        Intent intent=getIntent();
        intent.setClass(this, AddCustomFoodActivity.class);
        intent.putExtra("type_of_recipe","Food");
        intent.putExtra("tag",getIntent().getStringExtra("tag"));
        startActivity(intent);
    }


    /**
     * Debounces typing so that a request is sent only after the user pauses.
     */
    class SearchTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Cancel any pending searches
            if (searchRunnable != null) {
                // Every edit drops the pending search. For example, typing "app" and then "l"
                // within 1500 ms cancels the "app" search, and only "appl" is posted.
                handler.removeCallbacks(searchRunnable);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Below 3 characters nothing new is posted. Because the pending search was already
            // removed, deleting back to 2 characters cancels the search and leaves the previous
            // results on screen.
            if (s.length() >= 3) {
                // Create a new runnable for the search
                searchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Perform the search
                        page = 0;
                        // The list is cleared before the request so that the new query's results
                        // don't append to the previous query's.
                        foodList.clear();
                        foodAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.VISIBLE);
                        SelroBexRequest selroBexRequest=new SelroBexRequest();
                        try {
                            final String url = selroBexRequest.searchFoodsUrl(searchEditText.getText().toString(),0);
                            presenter.searchFoods(url, page);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                // Delay the execution of the search by 1500 milliseconds
                handler.postDelayed(searchRunnable, 1500);
            }
        }
    }

    /**
     * Keeps only foods whose description has the shape "<text> - <text>: ... | ...". Example: "Per
     * 100g - Calories: 52kcal | Fat: 0.17g" passes because the part before "|" has a "-" and the
     * part after the last "-" has a ":". Null foods, null descriptions, and descriptions without
     * "|" are dropped.
     */
    private List<SelroBexFood> filterValidFoods(List<SelroBexFood> foods) {
        List<SelroBexFood> validList = new ArrayList<>();

        int i=0;
        while (i<foods.size()) {
            SelroBexFood food=foods.get(i);

            if (food == null) {
                i++;
                continue;
            }

            final String desc = food.getFoodDescription();
            if (desc == null || !desc.contains("|")) {
                i++;
                continue;
            }

            final String[] pipeSplit = desc.split("\\|");
            // A description made only of pipes, such as "|", splits into zero parts because all
            // the parts are trailing empties.
            if (pipeSplit == null || pipeSplit.length <= 0) {
                i++;
                continue;
            }

            final String firstPart = pipeSplit[0];
            if (firstPart == null || !firstPart.contains("-")) {
                i++;
                continue;
            }

            // The lookahead splits only at the last hyphen: "Per 100g - Calories: 52kcal " gives
            // "Per 100g " and " Calories: 52kcal ". A hyphen at the very end leaves a single part,
            // because Java drops trailing empty strings, so that food is rejected.
            final String[] hyphenSplit = firstPart.split("-(?=[^-]*$)");
            if (hyphenSplit == null || hyphenSplit.length <= 1) {
                i++;
                continue;
            }

            final String quantityAndUnit = hyphenSplit[1];
            // A colon must be followed by something. With " Calories:" the trailing empty part is
            // dropped, the length is 1, and the food is rejected.
            final String[] colonSplit = quantityAndUnit.split(":");
            if (colonSplit == null || colonSplit.length <= 1) {
                i++;
                continue;
            }

            validList.add(food);

            i++;
        }
        return validList;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Serialises the foods payload to JSON and reads it back as a list. If the payload is a single
     * object instead of an array, Gson throws JsonSyntaxException, and the catch block reads it as
     * one food. That path skips filterValidFoods and keeps the previous totalResults.
     */
    @Override
    public void showSearchResults(FoodSearchResponse searchResponse) {
        progressBar.setVisibility(View.GONE);
        try{
            String selroBexBody = new Gson().toJson(searchResponse.getFoods().getFood());
            List<SelroBexFood> foodItemArrayList = new Gson().fromJson(selroBexBody,
                    new TypeToken<List<SelroBexFood>>(){}.getType());
            if(searchResponse.getFoods().getFood()!=null && foodItemArrayList!=null) {
                totalResults=Integer.parseInt(searchResponse.getFoods().getTotalResults());
                List<SelroBexFood> selroBexBodyList = filterValidFoods(foodItemArrayList);
                foodList.addAll(selroBexBodyList);
                // Paging continues only while at least 20 foods are loaded, fewer than the
                // reported total, and fewer than 150. For example, if page 0 returns 20 foods but
                // the filter drops 3, the 17 remaining stop any further paging. With a total of 45
                // and 40 loaded, another page is allowed.
                if(foodList.size()>=20 && foodList.size()<totalResults && foodList.size()<150){
                    hasMoreResults=true;
                }else{
                    hasMoreResults=false;
                }
                foodAdapter.notifyDataSetChanged();
                placeHolderLayout.setVisibility(View.GONE);
            }else if(foodList.size()==0){
                recyclerView.setVisibility(View.VISIBLE);
                placeHolderText.setText("Food not found please create food.\n Please make sure all words spelled correctly.");
                placeHolderLayout.setVisibility(View.VISIBLE);
            }

        }catch(JsonSyntaxException e){
            String selroBexBody = new Gson().toJson(searchResponse.getFoods().getFood());
            List<SelroBexFood> foodItemArrayList = new ArrayList<>();
            foodItemArrayList.add(new Gson().fromJson(selroBexBody,SelroBexFood.class));

            foodList.addAll(foodItemArrayList);
            if(foodList.size()>=20 && foodList.size()<totalResults && foodList.size()<150){
                hasMoreResults=true;
            }else{
                hasMoreResults=false;
            }
            foodAdapter.notifyDataSetChanged();
            placeHolderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters here. The layout is set before any findViewById call. setupRecyclerView
     * assigns the layoutManager that the scroll listener reads. foodAdapter is created after the
     * watcher is registered, but a search can only run 1500 ms after typing, so the adapter exists
     * by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_food_item);
        AppInitializer.init(this);
        presenter.attachView(this);
        progressBar = findViewById(R.id.progressBarCenter);
        Toolbar toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_food));
        setSupportActionBar(toolbar);getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onCloseClick(v));
        toolbar.inflateMenu(R.menu.menu_search);
        recyclerView=findViewById(R.id.searched_item_recyclerview);

        attributionView=findViewById(R.id.fat_secret_attribution);
        // Fills the attribution WebView with HTML taken from a string resource.
        attributionView.loadData(getString(R.string.fat_secret_attribution),"text/html; charset=utf-8", "UTF-8");
        placeHolderLayout=findViewById(R.id.place_holder_layout);
        placeHolderText=findViewById(R.id.add_food_place_holder_text);
        placeHolderLayout.setVisibility(View.VISIBLE);
        setupRecyclerView(recyclerView,NewSearchFoodActivity.this);
        searchEditText=findViewById(R.id.search_food);
        brandCheckBox=findViewById(R.id.brand_checkbox);
        // The checkbox starts from the stored preference, and brandEnabled is copied from the same
        // value.
        boolean isBrandEnabled= Prefs.getIsBrandEnabled(getApplicationContext());
        brandCheckBox.setChecked(isBrandEnabled);
        brandEnabled=isBrandEnabled;
        brandCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag, saves it, and then forces the checkbox to match. This keeps the
                // field, the preference and the view in step even when the view's own toggle runs
                // first.
                if(!brandEnabled){
                    brandEnabled=true;
                    Prefs.setIsBrandEnabled(getApplicationContext(),brandEnabled);
                    brandCheckBox.setChecked(true);
                }else{
                    brandEnabled=false;
                    Prefs.setIsBrandEnabled(getApplicationContext(),brandEnabled);
                    brandCheckBox.setChecked(false);
                }
            }
        });
        searchEditText.addTextChangedListener(new SearchTextWatcher());
        findViewById(R.id.create_food).setOnClickListener(v -> openAddCustomFood(v));
        foodAdapter=new SearchedFoodAdapter2(getApplicationContext(),foodList);
        recyclerView.setAdapter(foodAdapter);
        foodAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ImageView image) {
                // Bounds check, because a new search may have cleared the list after the row was
                // bound.
                if(foodList.size()>0 && foodList.size()>position) {
                    final Long foodId = foodList.get(position).getFoodId();

                    Bundle bundle = new Bundle();
                    Hints recipeHits = new Hints();
                    recipeHits.setFood(new Food());
                    bundle.putBoolean("food_from_saved", false);
                    bundle.putLong("food_id", foodId);
                    bundle.putString("tag", getIntent().getStringExtra("tag"));
                    bundle.putSerializable("food_detail", null);
                    bundle.putSerializable("custom_food", null);

                    // The incoming intent is reused, so its extras reach the detail screen
                    // together with the bundle added below. The target activity is chosen by the
                    // stored boolean read here, which defaults to false.
                    Intent intent = getIntent();
                    if(getIntent().getStringExtra("selected_day")!=null){
                        if(AppPrefs.getBoolean("is_fresh_user_for_fat_secret",false)){
                            intent.setClass(getApplicationContext(), NewSelroBexDetailActivity.class);
                        }else{
                            intent.setClass(getApplicationContext(), AddFoodWithFatSeretAPIActivity.class);
                        }
                    }else {
                        if(AppPrefs.getBoolean("is_fresh_user_for_fat_secret",false)){
                            intent.setClass(getApplicationContext(), NewSelroBexDetailActivity.class);
                        }else{
                            intent.setClass(getApplicationContext(), AddFoodWithFatSeretAPIActivity.class);
                        }
                    }
                    // setFlags replaces any flags already on the reused intent rather than adding
                    // to them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger the next page.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // Loads the next page when the last item is visible and more results are
                    // expected. hasMoreResults is cleared here until the response arrives, so
                    // further scroll events do not send another request meanwhile.
                    if (visibleItemCount + firstVisibleItem >= totalItemCount && hasMoreResults) {
                        hasMoreResults = false;
                        firstPage = false;
                        // page is incremented before the URL is built, so the first
                        // scroll-triggered request asks for page 1.
                        page++;
                        SelroBexRequest selroBexRequest=new SelroBexRequest();
                        try {
                            final String url = selroBexRequest.searchFoodsUrl(searchEditText.getText().toString(),page);
                            presenter.searchFoods(url, page);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // The menu action opens the barcode scanner with the reused intent. Returning false
        // reports the click as not consumed.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if(item.getItemId()== R.id.action_filter_search) {
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), BarCodeScannerActivity.class);
                    startActivity(intent);
                }
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }



    /**
     * Must run before any scroll event is handled, because it assigns layoutManager. The divider's
     * onDraw is overridden to do nothing, so no divider lines are painted.
     */
    public void setupRecyclerView(RecyclerView recyclerView, final Context context){
        recyclerView.setHasFixedSize(false);
        layoutManager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
