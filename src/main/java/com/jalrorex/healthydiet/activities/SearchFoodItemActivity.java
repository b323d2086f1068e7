/*
 * Runs the food search screen, where the search field feeds the injected presenter along two
 * result paths that share this activity's state. Typing three or more characters schedules a
 * delayed autocomplete request. Picking a suggestion, or pressing the keyboard's search key,
 * starts a paged food search: each page is appended to foods and shown by foodsAdapter, and
 * scrolling to the end fetches the next page while canLoadMore allows it. A separate path
 * (searchFoodLocal, loadFoodDetails and a barcode result) fills hints, filtered by the brand
 * checkbox, de-duplicated, and extended by following next links until ten are shown. Both adapters
 * wrap the hints and foods lists directly, so those lists are cleared and refilled in place, and
 * presenter.setView(this) in onCreate must run before any request is made.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.SearchFoodAdapter;
import adapters2.SearchedFoodAdapter;
import adapters2.SuggestionAdapter;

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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AppInitializer;
import analytics.DialogHelper;
import analytics.ItemClickListener;

import app.diet.ProductResponse;
import app.diet.SuggestionResponse;

import selrobex.SelroBexRequest;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.Food;
import com.jalrorex.healthydiet.model.Hints;
import com.jalrorex.healthydiet.model.search_new.HintsItem;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.FoodSearchPresenter2;
import com.jalrorex.healthydiet.utils.LoadingHelper;
import com.jalrorex.healthydiet.api.ApiConstants;

import events.FoodDetailsEvent;
import food.search.FoodItem;
import food.search.FoodsSearchResponse;
import network.NetworkUtils;
import selrobex.FoodSearchResponse;
import search.SearchResponse;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Receives the presenter's result callbacks as FoodSearchPresenter2.FoodSearchView and the hints
 * adapter's row clicks as ItemClickListener; every callback updates views on this screen.
 */
public class SearchFoodItemActivity extends AppCompatActivity implements FoodSearchPresenter2.FoodSearchView,  ItemClickListener {

    /**
     * These injected fields are used in onCreate right after AppInitializer.initialize(this), so
     * they must be populated by that point or the first use throws.
     */
    @Inject
    public LoadingHelper loadingHelper;
    @Inject
    DialogHelper dialogHelper;

    @Inject
    FoodSearchPresenter2 presenter;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private RecyclerView resultsRecycler;
    /**
     * Set to false once a scroll-triggered page load starts; it is not read anywhere in this
     * class.
     */
    private boolean firstPage = true;
    /**
     * Set to true when the user taps Retry in the weak-connection dialog, and reset to false by
     * each new search from the keyboard or the text watcher.
     */
    private boolean retryRequested;
    /**
     * Backs SearchFoodAdapter directly, so it is cleared and appended to in place and never
     * reassigned.
     */
    private List<HintsItem> hints = new ArrayList<>();
    private SearchFoodAdapter hintsAdapter;
    private LinearLayout placeHolderLayout;
    /**
     * True when the last paged search returned a full page of 50, or when onFoodDetailsLoaded has
     * requested a next link.
     */
    private boolean hasMorePages = false;
    private EditText searchField;
    /**
     * The query that scroll pagination repeats with an increasing page number; the text watcher
     * and suggestion clicks update it.
     */
    private String lastQuery = "";
    private CheckBox brandCheckbox;
    /**
     * Gate for scroll loading: cleared as soon as a page is requested, so repeated scroll events
     * cannot fire duplicate requests, and set again from hasMorePages in onFoodsV2Result.
     */
    private boolean canLoadMore;
    /**
     * Latest response from the hints path; its next link drives both the Load more button and
     * automatic paging.
     */
    private SearchResponse searchResponse;
    private Button loadMoreButton;
    private LinearLayout placeHolderFirstTime;
    /**
     * Mirrors the brand checkbox and the stored preference, and selects which branch of
     * filterHints applies; a barcode result also forces it to true.
     */
    private boolean brandEnabled = false;
    private TextView tipsText;
    private SearchedFoodAdapter foodsAdapter;
    /**
     * Backs SearchedFoodAdapter; rows are appended page by page and cleared only when a new search
     * starts.
     */
    private List<FoodItem> foods = new ArrayList<>();
    /**
     * Scratch values the scroll listener recomputes on each downward scroll.
     */
    int visibleItemCount, firstVisibleItem, totalItemCount;
    private LinearLayoutManager layoutManager;
    /**
     * Zero-based page index for the paged search, reset to 0 on each new search and incremented by
     * the scroll listener.
     */
    private int page = 0;
    /**
     * Barcode value from the activity result, reused by onLocalSearchFailed to build the product
     * lookup URL.
     */
    private String upcCode;
    /**
     * Lets the first failed non-barcode lookup retry once silently; nothing in this class resets
     * it, so later failures go straight to the retry dialog.
     */
    private boolean fallbackTried = false;
    /**
     * Read from the "is_meal" extra; when true, the empty-result placeholder in
     * onFoodDetailsLoaded leaves quick add and its "or" label hidden.
     */
    private boolean isMeal = false;

    private Button createFoodButton;
    private TextView placeHolderText;
    private ProgressBar progressBar;
    private LinearLayout autoSuggestLayout;
    private RecyclerView autoSuggestRecycler;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, here the main
     * thread, so the posted autocomplete runnable can touch views.
     */
    private Handler searchHandler = new Handler();
    /**
     * Most recent scheduled autocomplete; onTextChanged removes it so only the last edit's request
     * survives the delay.
     */
    private Runnable pendingSearch;

    /**
     * Keeps hints whose label is non-empty. With brand on, it keeps a hint that has a brand or
     * falls in one of four categories: generic meals, generic foods, fast foods or packaged foods.
     * With brand off, it keeps a hint with no brand or one in the first three of those categories.
     * For example, a branded "Packaged foods" hint passes only with brand on, and an unbranded
     * "Packaged foods" hint passes only with brand off. Duplicates are then removed within this
     * response only, not against hints already shown.
     */
    private List<HintsItem> filterHints(SearchResponse response) {
        List<HintsItem> visibleHints = new ArrayList<>();

        for (int i = 0; i < response.getHints().size(); i++) {
            HintsItem hint = response.getHints().get(i);
            if (!hint.getFood().getLabel().equals("")) {

                if (brandEnabled) {

                    if (hint.getFood().getBrand() != null ||
                            hint.getFood().getCategory().equals("Generic meals")
                            || hint.getFood().getCategory().equals("Generic foods")
                            || hint.getFood().getCategory().equals("Fast foods")
                            || hint.getFood().getCategory().equals("Packaged foods")
                    ) {

                        visibleHints.add(hint);
                    }


                } else {

                    if (hint.getFood().getBrand() == null ||
                            hint.getFood().getCategory().equals("Generic meals")
                            || hint.getFood().getCategory().equals("Generic foods")
                            || hint.getFood().getCategory().equals("Fast foods") ) {
                        visibleHints.add(hint);
                    }
                }

            }
        }

        return removeDuplicateHints(visibleHints);
    }

    /**
     * Toolbar navigation handler; finishes the screen instead of navigating up.
     */
    private void onBackClicked(View view) {
        this.finish();
    }


    /**
     * Reuses this activity's own intent object, so extras it arrived with (such as tag or
     * selected_day) travel along. setClass also changes what later getIntent() calls return.
     */
    private void openCreateFood(View v) {
        Intent intent=getIntent();
        intent.setClass(this, AddCustomFoodActivity.class);
        intent.putExtra("type_of_recipe", "Food");
        this.startActivity(intent);
    }

    /**
     * Same intent reuse as openCreateFood, but targeting QuickAddActivity.
     */
    private void openQuickAdd(View v) {
        Intent intent=getIntent();
        intent.setClass(this, QuickAddActivity.class);
        intent.putExtra("type_of_recipe", "Food");
        this.startActivity(intent);
    }


    /**
     * The OK button dismisses the dialog; the anonymous listener can capture dialog because it is
     * assigned once and is effectively final.
     */
    private void showSearchTips() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        LayoutInflater inflater=LayoutInflater.from(this);
        View dialogView= inflater.inflate(R.layout.search_for_better_result, null);
        Button okButton = dialogView.findViewById(R.id.ok_btn);
        builder.setView(dialogView);
        AlertDialog dialog=builder.create();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Keeps the first occurrence in input order. An unbranded hint is kept if its lowercased label
     * is new, or always if its category label is "meal" in any case. A branded hint with a new
     * label is kept; with a seen label it is kept only if its exact brand is new. Trace: "Apple"
     * (no brand) is kept, "apple" (no brand) is dropped, "Apple"/X is kept, another "Apple"/X is
     * dropped, and "Pear"/X is kept because its label is new.
     */
    private List<HintsItem> removeDuplicateHints(List<HintsItem> hints) {
        List<HintsItem> visibleHints = new ArrayList<>();
        List<String> cachedLabel = new ArrayList<>();
        List<String> cachedBrand = new ArrayList<>();
        for (int i = 0; i < hints.size(); i++) {
            if (hints.get(i).getFood().getBrand() == null) {
                if (!cachedLabel.contains(hints.get(i).getFood().getLabel().toLowerCase()) || hints.get(i).getFood().getCategoryLabel().toLowerCase().equals("meal")) {
                    visibleHints.add(hints.get(i));
                    cachedLabel.add(hints.get(i).getFood().getLabel().toLowerCase());
                }
            } else {
                if (cachedLabel.contains(hints.get(i).getFood().getLabel().toLowerCase())) {
                    if (!cachedBrand.contains(hints.get(i).getFood().getBrand())) {
                        visibleHints.add(hints.get(i));
                        cachedLabel.add(hints.get(i).getFood().getLabel().toLowerCase());
                        cachedBrand.add(hints.get(i).getFood().getBrand());
                    }
                } else {
                    visibleHints.add(hints.get(i));
                    cachedLabel.add(hints.get(i).getFood().getLabel().toLowerCase());
                    cachedBrand.add(hints.get(i).getFood().getBrand());
                }
            }
        }
        return visibleHints;
    }

    private void refreshHintsAdapter() {

        // The first call creates the adapter over the shared hints list and shows it in the
        // searched-items list; later calls only notify it, so hints must stay the same list
        // instance.
        if (hintsAdapter == null) {
            hintsAdapter = new SearchFoodAdapter(this, hints);
            hintsAdapter.setListener(this);
            RecyclerView hintsList = findViewById(R.id.searched_item_recyclerview);
            hintsList.setLayoutManager(new LinearLayoutManager(this));
            hintsList.setAdapter(hintsAdapter);
        } else {
            hintsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Results of this search type are not shown here; the callback only stops the spinner.
     */
    @Override
    public void onFoodsResult(FoodSearchResponse foodSearchResponse) {
        progressBar.setVisibility(View.GONE);
    }



    /**
     * Handles one page of the paged search; searches that start fresh clear foods first, so each
     * page is appended after the earlier ones.
     */
    @Override
    public void onFoodsV2Result(FoodsSearchResponse foodsSearchResponse) {

        progressBar.setVisibility(View.GONE);

        // Pages are assumed to hold 50 rows: 50 results enable another scroll load, and 49 or
        // fewer end pagination.
        if (foodsSearchResponse.getFoodsSearch().getResults().getFood().size() < 50) {
            hasMorePages = false;
        } else {
            hasMorePages = true;
        }
        canLoadMore = hasMorePages;
        foods.addAll(foodsSearchResponse.getFoodsSearch().getResults().getFood());

        // display place holder
        if (foodsSearchResponse.getFoodsSearch().getResults().getFood().size() == 0) {
            createFoodButton.setVisibility(View.VISIBLE);
            findViewById(R.id.quick_add).setVisibility(View.VISIBLE);
            findViewById(R.id.or_label).setVisibility(View.VISIBLE);
            placeHolderLayout.setVisibility(View.VISIBLE);
            placeHolderFirstTime.setVisibility(View.GONE);
        } else {
            placeHolderLayout.setVisibility(View.GONE);
            placeHolderFirstTime.setVisibility(View.GONE);
        }
        // Hides the suggestion list once real results arrive, so it does not cover them.
        autoSuggestLayout.setVisibility(View.GONE);
        foodsAdapter.notifyDataSetChanged();

    }

    /**
     * Opens the saved custom food with "hints" set to null and food_from_saved true. When the
     * launching intent carried selected_day, it goes to the counter detail screen; otherwise it
     * goes to the custom food detail screen.
     */
    @Override
    public void onCustomFoodSaved(CustomFood customFood) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("hints", null);
        bundle.putBoolean("food_from_saved", true);
        bundle.putString("food_name", customFood.getCustomfood());
        bundle.putSerializable("custom_food", customFood);
        Intent intent=getIntent();
        if (intent.getStringExtra("selected_day") != null) {
            intent.setClass(this, FoodDetailForCounterActivity.class);
        } else {
            intent.setClass(this, FoodDetailCustomFoodActivity.class);
        }
        intent.putExtras(bundle);
        this.startActivity(intent);
    }


    /**
     * Shows the not-found message with create and quick add, but leaves the "or" label as it was.
     */
    @Override
    public void onSearchError() {
        placeHolderText.setText("Food not found please create food.\n Please make sure all words spelled correctly.");
        createFoodButton.setVisibility(View.VISIBLE);
        findViewById(R.id.quick_add).setVisibility(View.VISIBLE);
        placeHolderLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Appends this response's filtered hints to those already shown, so next-link pages
     * accumulate. hasMorePages is reset here and set back to true only when another page is
     * requested below.
     */
    @Override
    public void onFoodDetailsLoaded(SearchResponse searchResponse) {
        progressBar.setVisibility(View.GONE);
        loadingHelper.hideLoading();
        this.searchResponse = searchResponse;
        hints.addAll(filterHints(searchResponse));
        hasMorePages = false;
        // With at least one hint, Load more and both placeholders are hidden; with none, the
        // not-found placeholder is shown.
        if (hints.size() > 0) {
            if(!fallbackTried) {
                Bundle params = new Bundle();
                params.putString("food_name", searchField.getText().toString());
                params.putString("country", getResources().getConfiguration().locale.getDisplayCountry());


            }  else {
                Bundle params = new Bundle();
                params.putString("food_name", searchField.getText().toString());
                params.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
            }
            if(retryRequested) {
                Bundle params = new Bundle();
                params.putString("food_name", searchField.getText().toString());
                params.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
            }
            if(hints.size() < 10) {
                Bundle params = new Bundle();
                params.putString("food_name", searchField.getText().toString());
                params.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
                params.putString("size", String.valueOf(hints.size()));

            }

            loadMoreButton.setVisibility(View.GONE);
            placeHolderLayout.setVisibility(View.GONE);
            placeHolderFirstTime.setVisibility(View.GONE);

        } else {
            Bundle params = new Bundle();
            params.putString("food_name", searchField.getText().toString());
            params.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
            loadMoreButton.setVisibility(View.GONE);
            placeHolderLayout.setVisibility(View.VISIBLE);
            if (!isMeal) {
                findViewById(R.id.quick_add).setVisibility(View.VISIBLE);
                findViewById(R.id.or_label).setVisibility(View.VISIBLE);
            }
            placeHolderText.setText("Food not found please create food.\n Please make sure all words spelled correctly.");
        }
        // A response without links has no next page, so Load more stays hidden.
        if (this.searchResponse != null && this.searchResponse.getLinks() == null) {
            loadMoreButton.setVisibility(View.GONE);
        }
        refreshHintsAdapter();
        // When fewer than ten filtered hints are shown and the response carries a next link, the
        // next page is requested automatically; this repeats through onFoodDetailsLoaded until ten
        // hints accumulate or the links run out.
        if (hints.size() < 10) {
            if (!(this.searchResponse == null || this.searchResponse.getLinks() == null
                    || this.searchResponse.getLinks().getNext() == null)) {
                hasMorePages = true;
                presenter.loadFoodDetails(searchResponse.getLinks().getNext().getHref());
            }
        }


    }

    /**
     * The toast appears only for that exact network message; other messages are not displayed.
     */
    @Override
    public void onLocalSearchFailed(String message, boolean upc) {
        if (message!=null && message.equals("Please check your network connection")) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

        }
        loadingHelper.hideLoading();

        // For a barcode lookup, falls back to a product URL. For example, upcCode "123" gives
        // BASEURL + "api/v0/product/123.json", fetched with a loading indicator.
        if (upc) {
            String urlCached = ApiConstants.BASEURL + "api/v0/product/" + upcCode + ".json";
            loadingHelper.showLoading(this);
            presenter.loadRecipeDetails(urlCached, upcCode);
        } else {
            // The first non-barcode failure repeats searchFoodLocal once without a dialog;
            // fallbackTried is set after the call.
            if (!fallbackTried) {
                presenter.searchFoodLocal(searchField.getText().toString(),false);
                fallbackTried = true;
            } else {
                dialogHelper.showActionDialog("Internet connection is weak, Please try again", "Retry", new DialogHelper.DialogCallback() {
                    @Override
                    public void onAction() {
                        retryRequested=true;
                        Bundle params = new Bundle();
                        params.putString("food_name", searchField.getText().toString());
                        params.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
                        presenter.searchFoodLocal(searchField.getText().toString(),false);
                    }
                });
            }
        }
    }

    /**
     * Assigns the layoutManager field that the scroll listener reads, so this must run before any
     * scroll. The divider decoration overrides onDraw to draw nothing.
     */
    public void setupResultsList(RecyclerView resultsList, Context context) {
        resultsList.setHasFixedSize(false);
        resultsList.setLayoutManager(layoutManager = new LinearLayoutManager(context));
        resultsList.addItemDecoration(new DividerItemDecoration(context, LinearLayout.VERTICAL) {
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                // don't draw the divider
            }
        });
        resultsList.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Builds the suggestion list from an autocomplete response, always adding a final "Search all
     * foods" row that searches the raw field text.
     */
    @Override
    public void onAutoCompleteResult(SuggestionResponse suggestionResponse) {


        if (suggestionResponse!=null&&suggestionResponse.getSuggestions()!=null&&
                suggestionResponse.getSuggestions().getSuggestion()!=null&&suggestionResponse.getSuggestions().getSuggestion().size()>0) {

            progressBar.setVisibility(View.GONE);

            List<String> suggestionList = suggestionResponse.getSuggestions().getSuggestion();
            // Appends to the list taken from the response, so the extra row is always the last
            // position.
            suggestionList.add("Search all foods for \"" + searchField.getText().toString() + "\"");
            autoSuggestLayout.setVisibility(View.VISIBLE);
            SuggestionAdapter  suggestionAdapter = new SuggestionAdapter(suggestionList, new SuggestionAdapter.OnSuggestionClickListener() {
                @Override
                public void onSuggestionClick(int position) {
                    // Tapping a suggestion searches for its text, except the last row, which
                    // searches what was typed. For example, with suggestions ["apple pie", "apple
                    // juice"] plus the added row, position 2 searches the field text.
                    String searchQry = suggestionList.get(position);
                    if (position == suggestionList.size() - 1) {
                        searchQry = searchField.getText().toString();
                    }
                    // Stores the chosen query so scroll pagination repeats it rather than the
                    // typed text.
                    lastQuery = searchQry;
                    progressBar.setVisibility(View.VISIBLE);
                    SelroBexRequest selroBexRequest = new SelroBexRequest();
                    try {
                        String url = selroBexRequest.searchFoodsUrl(searchQry, page);
                        presenter.searchFoodsV2(url, page, searchQry);
                        autoSuggestLayout.setVisibility(View.GONE);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            autoSuggestRecycler.setAdapter(suggestionAdapter);
            placeHolderLayout.setVisibility(View.GONE);
            placeHolderFirstTime.setVisibility(View.GONE);

        } else {

            //display search all foods;
            List<String> suggestionList = new ArrayList<>();
            if (!searchField.getText().toString().isEmpty() && searchField.getText().toString().length() >= 3) {
                suggestionList.add("Search all foods for \"" + searchField.getText().toString() + "\"");
            }
            autoSuggestLayout.setVisibility(View.VISIBLE);
            SuggestionAdapter suggestionAdapter = new SuggestionAdapter(suggestionList, new SuggestionAdapter.OnSuggestionClickListener() {
                @Override
                public void onSuggestionClick(int position) {
                    // lastQuery is not updated here; the text watcher already set it to the field
                    // text before scheduling the autocomplete request.
                    String searchQry = searchField.getText().toString();
                    progressBar.setVisibility(View.VISIBLE);
                    SelroBexRequest selroBexRequest = new SelroBexRequest();
                    try {
                        String url = selroBexRequest.searchFoodsUrl(searchQry, page);
                        presenter.searchFoodsV2(url, page, searchQry);
                        autoSuggestLayout.setVisibility(View.GONE);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            progressBar.setVisibility(View.GONE);
            autoSuggestRecycler.setAdapter(suggestionAdapter);
            placeHolderLayout.setVisibility(View.GONE);
            placeHolderFirstTime.setVisibility(View.GONE);
        }
    }

    /**
     * Offers a Create action that opens AddCustomFoodActivity through this activity's reused
     * intent, with type_of_recipe "Food" and the incoming tag.
     */
    @Override
    public void onFoodNotFound(String query) {
        loadingHelper.hideLoading();
        dialogHelper.showActionDialog(getString(R.string.food_not_found_in_db), "Create",
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onAction() {
                        Intent intent = getIntent();
                        intent.setClass(getApplicationContext(), AddCustomFoodActivity.class);
                        intent.putExtra("type_of_recipe", "Food");
                        intent.putExtra("tag", getIntent().getStringExtra("tag"));
                        startActivity(intent);
                    }
                });
    }

    /**
     * Product details are not shown here; the callback only removes the loading indicator started
     * for the barcode fallback.
     */
    @Override
    public void onRecipeDetails(ProductResponse productResponse) {
        loadingHelper.hideLoading();
    }

    /**
     * Only informs the user; no view state is changed.
     */
    @Override
    public void onNetworkError() {
        Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_LONG).show();
    }




    /**
     * Row clicks from the hints adapter land here and do nothing; clicks on foodsAdapter rows go
     * to the listener set in onCreate.
     */
    @Override
    public void onItemClick(View v, int position, ImageView imageView) {

    }

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to every view this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }



    /**
     * Handles request code 888 with RESULT_OK. The loading indicator is shown before the upc_code
     * extra is checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 888) {
                loadingHelper.showLoading(this);
                if (data != null && data.getStringExtra("upc_code") != null) {
                    upcCode = data.getStringExtra("upc_code");
                    // Passing true marks this as a barcode lookup, so a failure reaches
                    // onLocalSearchFailed with upc true and uses the product URL fallback.
                    presenter.searchFoodLocal(upcCode,true);
                    // Forces branded filtering for the barcode results without changing the
                    // checkbox or the stored preference.
                    brandEnabled = true;
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.AppThemeGreen);
        AppInitializer.initialize(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.add_food_item);
        CoordinatorLayout rootView = findViewById(R.id.coordinate_layout);
        // The dialog helper needs the root coordinator layout as its container before any dialog
        // callback can run.
        dialogHelper.setContainer(rootView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_food));
        // Registers this activity for presenter callbacks; this must happen before any search
        // request.
        presenter.setView(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));
        toolbar.inflateMenu(R.menu.menu_search_meal);

        placeHolderLayout = findViewById(R.id.place_holder_layout);
        placeHolderFirstTime = findViewById(R.id.place_holder_layout_first_time);

        autoSuggestLayout = findViewById(R.id.auto_suggesstion_layout);
        autoSuggestRecycler = findViewById(R.id.auto_suggesstion_recyclerview);

        // The first-time placeholder is shown until the stored preference reports that a first
        // food has been added.
        if (!Prefs.isFirstFoodAdded(getApplicationContext())) {
            placeHolderFirstTime.setVisibility(View.VISIBLE);
            placeHolderLayout.setVisibility(View.GONE);
        } else {
            placeHolderFirstTime.setVisibility(View.GONE);
            placeHolderLayout.setVisibility(View.VISIBLE);
        }



        tipsText = findViewById(R.id.tips_for_better_result);
        // Underlines the whole label so it reads as a tappable link that opens the tips dialog.
        SpannableString content = new SpannableString("Tips for better search results");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        isMeal=getIntent().getBooleanExtra("is_meal", false);
        tipsText.setText(content);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);


        getIntent().getStringExtra("type_of_recipe");
        searchField = findViewById(R.id.search_food);
        placeHolderText = findViewById(R.id.add_food_place_holder_text);
        createFoodButton=findViewById(R.id.create_food);;
        brandCheckbox = findViewById(R.id.brand_checkbox);
        loadMoreButton = findViewById(R.id.load_more);

        progressBar = findViewById(R.id.progressBarCenter);
        resultsRecycler = findViewById(R.id.fat_secret_recycler_view);
        setupResultsList(resultsRecycler, this);
        // The adapter wraps foods directly, so onFoodsV2Result only needs to append and notify.
        foodsAdapter = new SearchedFoodAdapter(getApplicationContext(), foods);
        resultsRecycler.setAdapter(foodsAdapter);


        TextView attributionText = findViewById(R.id.fat_secret_attribution);
        // LinkMovementMethod makes the anchor in the HTML text clickable and open its target.
        attributionText.setMovementMethod(LinkMovementMethod.getInstance());
        attributionText.setLinkTextColor(getResources().getColor(R.color.black));
        String text = "<a href=https://www.selrobex.com>Powered by SelroBex</a>";
        attributionText.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY));


        foodsAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position, ImageView imageView) {
                // Ignores positions outside the list, which can happen if a click arrives after
                // foods was cleared.
                if (foods.size() > 0 && foods.size() > position) {
                    String foodIdText = foods.get(position).getFoodId();
                    // Food ids must be numeric strings; Long.parseLong throws
                    // NumberFormatException otherwise.
                    Long foodId = Long.parseLong(foodIdText);

                    Bundle bundle = new Bundle();
                    Hints hint = new Hints();
                    hint.setFood(new Food());
                    bundle.putBoolean("food_from_saved", false);
                    bundle.putLong("food_id", foodId);
                    bundle.putString("tag", getIntent().getStringExtra("tag"));
                    bundle.putSerializable("food_detail", null);
                    bundle.putSerializable("custom_food", null);
                    Intent intent= getIntent();
                    if (getIntent().getStringExtra("selected_day") != null) {
                        intent.setClass(getApplicationContext(), AddFoodIntoMealFatSeretAPIActivity.class);
                    } else {
                        intent.setClass(getApplicationContext(), AddFoodIntoMealFatSeretAPIActivity.class);
                    }
                    // The detail screen gets the food id, tag and null detail objects through the
                    // reused launching intent, flagged to start in a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });


        resultsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls are checked. For example, first visible 40 + visible 10 >=
                // total 50 triggers a load when canLoadMore is true.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // Loads the next page of the last search when the last visible row reaches the
                    // end of the list, but only while canLoadMore is true (a full page came back and
                    // no next page is on its way); page is incremented before the URL is built, so
                    // the first scroll fetch asks for page 1.
                    if ((firstVisibleItem + visibleItemCount) >= totalItemCount && canLoadMore) {//scrollup end condition
                        firstPage = false;
                        canLoadMore = false;
                        page = page + 1;
                        SelroBexRequest selroBexRequest = new SelroBexRequest();
                        try {
                            String url = selroBexRequest.searchFoodsUrl(lastQuery, page);
                            presenter.searchFoodsV2(url, page, lastQuery);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // The scanner opens only when a network connection exists; it is started through this
        // activity's reused intent.
        findViewById(R.id.scan_barcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected(getApplicationContext())) {
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), BarCodeScannerActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(SearchFoodItemActivity.this, "Please connect to the internet", Toast.LENGTH_SHORT).show();
                }

            }
        });


        findViewById(R.id.create_food).setOnClickListener(v -> openCreateFood(v));

        findViewById(R.id.quick_add).setOnClickListener(v -> openQuickAdd(v));



        // Restores the brand filter from preferences. Each click flips it and saves it, but it
        // only affects later filterHints calls, not rows already listed.
        boolean isChecked = Prefs.getIsBrandEnabled(getApplicationContext());
        brandCheckbox.setChecked(isChecked);
        brandEnabled = isChecked;
        brandCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!brandEnabled) {
                    brandEnabled = true;
                    Prefs.setIsBrandEnabled(getApplicationContext(), brandEnabled);
                    //brand
                    brandCheckbox.setChecked(true);


                } else {
                    brandEnabled = false;
                    Prefs.setIsBrandEnabled(getApplicationContext(), brandEnabled);
                    //generic
                    brandCheckbox.setChecked(false);

                }
            }
        });

        // Requests the next page of the hints search only when the last response has a next link;
        // the result is appended in onFoodDetailsLoaded.
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(searchResponse == null || searchResponse.getLinks() == null) && searchResponse.getLinks().getNext() != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    presenter.loadFoodDetails(searchResponse.getLinks().getNext().getHref());
                }
            }
        });


        // Both toolbar menu items reuse this activity's intent, setting type_of_recipe "Food" and
        // the incoming tag. Returning false reports the click as not consumed.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId() == R.id.quick_track_menu_meal) {
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), QuickAddActivity.class);
                    intent.putExtra("type_of_recipe", "Food");
                    intent.putExtra("tag", getIntent().getStringExtra("tag"));
                    startActivity(intent);
                }
                if(item.getItemId() == R.id.create_food_menu_meal) {
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), AddCustomFoodActivity.class);
                    intent.putExtra("type_of_recipe", "Food");
                    intent.putExtra("tag", getIntent().getStringExtra("tag"));
                    startActivity(intent);
                }
                return false;
            }
        });

        tipsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchTips();
            }
        });


        searchField.addTextChangedListener(new SearchTextWatcher());
        // The search key runs the paged search immediately and skips autocomplete. It requires a
        // connection and three or more characters, and always starts from page 0 with cleared
        // lists.
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    progressBar.setVisibility(View.VISIBLE);
                    retryRequested = false;
                    hints.clear();
                    refreshHintsAdapter();
                    page=0;
                    foods.clear();
                    foodsAdapter.notifyDataSetChanged();

                    resultsRecycler.setVisibility(View.GONE);
                    if (NetworkUtils.isConnected(SearchFoodItemActivity.this)) {
                        if (searchField.getText().toString().length() > 4) {
                            Bundle params = new Bundle();
                            params.putString("food_name", searchField.getText().toString());
                            params.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
                        }
                        resultsRecycler.setVisibility(View.VISIBLE);
                        lastQuery = searchField.getText().toString();
                        if (!searchField.getText().toString().isEmpty() && searchField.getText().toString().length() >= 3) {
                            SelroBexRequest selroBexRequest = new SelroBexRequest();
                            try {
                                String url = selroBexRequest.searchFoodsUrl(lastQuery, 0);
                                presenter.searchFoodsV2(url, page, lastQuery);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(SearchFoodItemActivity.this, getString(R.string.no_internet_connect), Toast.LENGTH_LONG).show();
                    }
                }
                // Returning false leaves the keyboard's default handling of the action in place.
                return false;
            }
        });
        searchField.requestFocus();


    }

    /**
     * Drives autocomplete from typing. onTextChanged runs before afterTextChanged for each edit,
     * so the previous pending request is removed before a new one is posted. For example, typing
     * "l" within a second of "app" cancels the "app" request and schedules "appl".
     */
    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // At three or more characters, all earlier results and the page index are reset before
            // the delayed request is scheduled.
            if (s.length() >= 3) {
                progressBar.setVisibility(View.VISIBLE);
                retryRequested = false;
                hints.clear();
                refreshHintsAdapter();
                page=0;
                foods.clear();
                foodsAdapter.notifyDataSetChanged();

                resultsRecycler.setVisibility(View.GONE);
                if (NetworkUtils.isConnected(SearchFoodItemActivity.this)) {
                    if (searchField.getText().toString().length() > 4) {
                        Bundle params = new Bundle();
                        params.putString("food_name", searchField.getText().toString());
                        params.putString("country", getResources().getConfiguration().locale.getDisplayCountry());
                    }
                    resultsRecycler.setVisibility(View.VISIBLE);
                    lastQuery = searchField.getText().toString();




                    // debounce: the auto-complete request only runs if no further text change happens within a second
                    pendingSearch = new Runnable() {
                        @Override
                        public void run() {
                            // The field is re-read when the delay ends, so the request uses the
                            // latest text, and it is skipped if the text has dropped below three
                            // characters.
                            if (!searchField.getText().toString().isEmpty() && searchField.getText().toString().length() >= 3) {
                                SelroBexRequest selroBexRequest = new SelroBexRequest();
                                try {
                                    String url = selroBexRequest.autocompleteFoodsUrl(searchField.getText().toString(), page);
                                    presenter.autoCompleteFood(url, page, searchField.getText().toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    };
                    searchHandler.postDelayed(pendingSearch, 1000);

                } else {
                    Toast.makeText(SearchFoodItemActivity.this, getString(R.string.no_internet_connect), Toast.LENGTH_LONG).show();
                }
                return;
            } else if (searchField.getText().toString().isEmpty()) {
                autoSuggestLayout.setVisibility(View.GONE);
                createFoodButton.setVisibility(View.GONE);
                findViewById(R.id.quick_add).setVisibility(View.GONE);
                findViewById(R.id.or_label).setVisibility(View.GONE);
                placeHolderLayout.setVisibility(View.VISIBLE);

            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (pendingSearch != null) {
                searchHandler.removeCallbacks(pendingSearch);
            }
        }
    }

    /**
     * Returning true makes the inflated menu visible in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search_meal, menu);
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * Shows the default placeholder without changing its text and hides both loading indicators.
     */
    @Override
    public void onEmptyResult() {
        loadingHelper.hideLoading();
        progressBar.setVisibility(View.GONE);
        placeHolderLayout.setVisibility(View.VISIBLE);
        placeHolderFirstTime.setVisibility(View.GONE);
    }

    /**
     * Hides the results list and suggestions, then shows the not-found placeholder with the
     * create, quick add and "or" controls.
     */
    @Override
    public void onSearchFailure() {
        resultsRecycler.setVisibility(View.GONE);
        placeHolderLayout.setVisibility(View.VISIBLE);
        placeHolderFirstTime.setVisibility(View.GONE);
        autoSuggestLayout.setVisibility(View.GONE);
        placeHolderText.setText("Food not found please create food.\n Please make sure all words spelled correctly.");
        createFoodButton.setVisibility(View.VISIBLE);

        findViewById(R.id.quick_add).setVisibility(View.VISIBLE);
        findViewById(R.id.or_label).setVisibility(View.VISIBLE);

        placeHolderLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        placeHolderFirstTime.setVisibility(View.GONE);

    }

    /**
     * Cached results are not used by this screen; the callback does nothing.
     */
    @Override
    public void onFoodCachedResult(SearchResponse searchResponse) {

    }

    /**
     * Barcode detail events are not handled here; the callback does nothing.
     */
    @Override
    public void onUpcResult(FoodDetailsEvent foodDetailsEvent) {

    }

}
