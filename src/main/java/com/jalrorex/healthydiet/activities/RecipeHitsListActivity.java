package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters2.RecipeAdapter;
import analytics.AppInitializer;
import analytics.ItemClickListener;

import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeHits;
import com.jalrorex.healthydiet.model.RecipeResponseNew;
import com.jalrorex.healthydiet.presentar.RecipeHitsPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * A list of the recipes made with the items chosen on the screen before; a recipe opens its detail
 * with the extras this screen was started with (tag, selected_day, diet_type when it comes from a
 * plan). Subclasses give the title, the chosen items, the meal type and the food type.
 */
public abstract class RecipeHitsListActivity extends AppCompatActivity implements RecipeHitsPresenter.RecipeHitsView {

    @Inject
    RecipeHitsPresenter presenter;

    private RecyclerView recipeList;

    abstract String title();

    /**
     * May return null; the search then goes out with an empty "q".
     */
    abstract Set<String> queries();

    /** The meal type asked of the recipe search, or null for any meal. */
    abstract String mealType();

    /**
     * Passed to the presenter along with the search parameters.
     */
    abstract String foodType();

    /**
     * Used from setLoading, so it must be ready by the time the first load starts.
     */
    abstract LoadingHelper loading();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_vegetables_and_product);
        AppInitializer.initialize(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title());
        recipeList = findViewById(R.id.recyclerview);
        recipeList.setLayoutManager(new LinearLayoutManager(this));
        // The view is attached before the load so the presenter's callbacks have somewhere to
        // report.
        presenter.attachView(this);

        Set<String> queries = queries();
        Map<String, String> params = new HashMap<>();
        // The chosen items become one space-separated query: {"egg", "fish"} gives "egg fish", in
        // the set's iteration order.
        params.put("q", queries == null ? "" : TextUtils.join(" ", queries));
        if (mealType() != null) {
            params.put("mealType", mealType());
        }
        presenter.loadMealRecipes(params, foodType());
    }

    @Override
    public void setLoading(boolean load) {
        // The presenter reports from its worker threads; the views are touched on the main thread.
        runOnUiThread(() -> {
            if (load) {
                loading().show(this);
            } else {
                loading().hide();
            }
        });
    }

    @Override
    public void showRecipes(String foodType, List<RecipeHits> hits) {
        // showList touches views, so it is posted to the main thread like setLoading.
        runOnUiThread(() -> showList(hits));
    }

    private void showList(List<RecipeHits> hits) {
        setLoading(false);
        // An empty result shows the label and still sets an empty adapter.
        findViewById(R.id.empty_label).setVisibility(hits.isEmpty() ? View.VISIBLE : View.GONE);
        RecipeAdapter adapter = new RecipeAdapter(this, hits);
        adapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ImageView imageView) {
                // Positions index the same list the adapter was built from.
                openRecipe(hits.get(position));
            }
        });
        recipeList.setAdapter(adapter);
    }

    @Override
    public void onMealRecipes(String type, List<RecipeHits> hits) {
        showRecipes(type, hits);
    }

    @Override
    public void onFailed(String message) {
        // A failure hides the loader and shows the empty label; any list already shown stays.
        setLoading(false);
        runOnUiThread(() -> findViewById(R.id.empty_label).setVisibility(View.VISIBLE));
    }

    /** The detail screen reads the recipe as RecipeResponseNew and Hits, as the planner saves them. */
    private void openRecipe(RecipeHits hit) {
        Gson gson = new Gson();
        // A JSON round trip turns one model class into another by matching field names; fields
        // without a counterpart are dropped.
        Hits hits = gson.fromJson(gson.toJson(hit), Hits.class);
        RecipeResponseNew recipe = gson.fromJson(gson.toJson(hit.getRecipe()), RecipeResponseNew.class);
        hits.setRecipe(recipe);
        // A copy of this screen's intent carries tag, selected_day and diet_type on to the detail.
        Intent intent = new Intent(getIntent());
        intent.setClass(this, RecipeDetailNewActivity.class);
        intent.putExtra("recipe", recipe);
        intent.putExtra("hits", hits);
        startActivity(intent);
    }
}
