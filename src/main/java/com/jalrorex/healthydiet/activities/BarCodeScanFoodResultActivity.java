/*
 * Resolves a scanned barcode to food details and forwards them to the matching food detail screen.
 * onCreate hands the code to the injected presenter, and the presenter answers through the view
 * callbacks. A result is converted into the HintsNew model the detail screens read, put into a
 * bundle, and sent on the intent that launched this screen. Failures leave the screen open with a
 * message in place of the progress bar.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.FoodNew;
import com.jalrorex.healthydiet.model.HintsNew;
import com.jalrorex.healthydiet.model.Measures;
import com.jalrorex.healthydiet.model.QualifierItem;
import com.jalrorex.healthydiet.model.search_new.HintsItem;
import com.jalrorex.healthydiet.presentar.FoodSearchPresenter2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import analytics.AppInitializer;
import app.diet.ProductResponse;
import app.diet.SuggestionResponse;
import events.FoodDetailsEvent;
import food.search.FoodsSearchResponse;
import search.FoodMeasure;
import search.SearchResponse;
import selrobex.FoodSearchResponse;

/**
 * Looks up the food of a scanned barcode (extra "upc_code") through the food search API and opens
 * the detail screen of the food it finds, with the extras of the screen that started the scan.
 */
public class BarCodeScanFoodResultActivity extends AppCompatActivity implements FoodSearchPresenter2.FoodSearchView {

    @Inject
    FoodSearchPresenter2 presenter;

    private ProgressBar progressBar;
    private TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.init(this);
        setContentView(R.layout.bar_code_scan_food_result);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.scan_food_with_bar_code));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        progressBar = findViewById(R.id.progress_bar);
        messageText = findViewById(R.id.message);
        // The code itself is shown while the lookup runs; a failure callback later replaces it
        // with a message.
        String upcCode = getIntent().getStringExtra("upc_code");
        messageText.setText(upcCode);
        // The view must be attached before the search starts, or the presenter's callbacks have no
        // screen to reach.
        presenter.setView(this);
        presenter.searchFoodLocal(upcCode, true);
    }

    /**
     * The first food found for the code opens in the same detail screen a search result opens in.
     */
    @Override
    public void onFoodDetailsLoaded(SearchResponse searchResponse) {
        progressBar.setVisibility(View.GONE);
        // A null response, missing hints or an empty hint list all count as food not found.
        if (searchResponse == null || searchResponse.getHints() == null || searchResponse.getHints().isEmpty()) {
            onEmptyResult();
            return;
        }
        // Only the first hint is used; any further matches are ignored.
        HintsItem hintsItem = searchResponse.getHints().get(0);
        Gson gson = new Gson();
        HintsNew hintsNew = new HintsNew();
        // The food goes through a Gson round trip, serialized to JSON and parsed as FoodNew, so
        // fields carry over wherever their JSON names match and the rest keep FoodNew's defaults.
        hintsNew.setFood(gson.fromJson(gson.toJson(hintsItem.getFood()), FoodNew.class));
        List<Measures> measuresList = new ArrayList<>();
        for (FoodMeasure foodMeasure : hintsItem.getMeasures()) {
            Measures measures = new Measures();
            measures.setLabel(foodMeasure.getLabel());
            measures.setUri(foodMeasure.getUri());
            if (foodMeasure.getQualified() != null) {
                // Each qualified entry contributes its own qualifier list as one inner list, in
                // order; two qualified entries give a list of two lists.
                List<List<QualifierItem>> qualifiers = new ArrayList<>();
                for (int i = 0; i < foodMeasure.getQualified().size(); i++) {
                    qualifiers.add(foodMeasure.getQualified().get(i).getQualifiers());
                }
                measures.setQualified(qualifiers);
            }
            measuresList.add(measures);
        }
        hintsNew.setMeasures(measuresList);
        // The detail screen's "MEASURE" extra is the first measure's label, so a food with no
        // measures is reported as not found instead.
        if (measuresList.isEmpty()) {
            onEmptyResult();
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("hints", hintsNew);
        bundle.putBoolean("food_from_saved", false);
        bundle.putString("MEASURE", measuresList.get(0).label);
        bundle.putString("food_name", hintsItem.getFood().getLabel());
        bundle.putString("tag", getIntent().getStringExtra("tag"));
        // The kcal value is truncated, not rounded: 52.9 becomes 52.
        bundle.putInt("calorie_per_hundred_grams", (int) hintsItem.getFood().getNutrients().getENERCKCAL());
        bundle.putSerializable("food_detail", null);
        bundle.putSerializable("custom_food", null);
        // Reusing the launching intent carries the scan caller's extras, such as "is_meal",
        // "selected_day" and a meal, on to the detail screen; the bundle is added on top.
        Intent intent = getIntent();
        // Meal mode is checked first, so an intent with both "is_meal" and "selected_day" goes to
        // the meal screen.
        if (getIntent().getBooleanExtra("is_meal", false)) {
            intent.setClass(getApplicationContext(), AddFoodToMealActivity.class);
        } else if (getIntent().getStringExtra("selected_day") != null) {
            intent.setClass(getApplicationContext(), FoodDetailForDietActivity.class);
        } else {
            intent.setClass(getApplicationContext(), FoodDetailForAddFoodActivity.class);
        }
        intent.putExtras(bundle);
        startActivity(intent);
        // This screen closes, so going back from the detail screen skips it.
        finish();
    }

    /**
     * A failed local search, a search failure and a food not found all show the same not-found
     * text; only a network error has its own message.
     */
    @Override
    public void onLocalSearchFailed(String mixpanelTag, boolean forceSync) {
        onEmptyResult();
    }

    @Override
    public void onEmptyResult() {
        progressBar.setVisibility(View.GONE);
        messageText.setText(getString(R.string.food_not_found_in_db));
    }

    @Override
    public void onNetworkError() {
        progressBar.setVisibility(View.GONE);
        messageText.setText(getString(R.string.no_internet_connect));
    }

    @Override
    public void onSearchFailure() {
        onEmptyResult();
    }

    @Override
    public void onFoodNotFound(String error) {
        onEmptyResult();
    }

    @Override
    public void onCustomFoodSaved(CustomFood food) {
    }

    @Override
    public void onSearchError() {
    }

    @Override
    public void onUpcResult(FoodDetailsEvent result) {
    }

    @Override
    public void onAutoCompleteResult(SuggestionResponse body) {
    }

    @Override
    public void onRecipeDetails(ProductResponse productResponse) {
    }

    @Override
    public void onFoodsResult(FoodSearchResponse body) {
    }

    @Override
    public void onFoodsV2Result(FoodsSearchResponse body) {
    }

    @Override
    public void onFoodCachedResult(SearchResponse searchResponse) {
    }
}
