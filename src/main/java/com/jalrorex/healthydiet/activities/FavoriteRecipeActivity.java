/*
 * Lists bookmarked recipes in a two-column grid by observing HitsDao's LiveData query for the
 * "favorite" bookmark, so the grid rebuilds whenever the stored rows change. loadFavorites shows a
 * loading indicator, and each emission dismisses it and hands the list to showRecipes. showRecipes
 * either builds a fresh adapter or shows the placeholder. Tapping a recipe opens
 * RecipeDetailNewActivity with the recipe, its Hits row, a pro flag and the incoming tag.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.FavRecipeAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AppInitializer;
import androidx.recyclerview.widget.DividerItemDecoration;
import analytics.ItemClickListener;

import app.dao.HitsDao;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FavoriteRecipeActivity extends AppCompatActivity {

    /**
     * loadFavorites, called at the end of onCreate, dereferences both injected fields.
     */
    @Inject
    public HitsDao hitsDao;

    @Inject
    public LoadingHelper loadingHelper;

    private LinearLayout placeHolderLayout;

    private List<Hits> recipes = new ArrayList<>();

    private RecyclerView recipeRecyclerView;

    private GridLayoutManager gridLayoutManager;

    private FavRecipeAdapter recipeAdapter;

    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    private Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * An empty list shows the placeholder and clears the grid. A non-empty list hides the
     * placeholder again.
     */
    private void showRecipes(List<Hits> hits) {
        if (hits.size() > 0) {
            placeHolderLayout.setVisibility(View.GONE);
            // A new adapter is built for every emission and replaces the previous one, along with
            // its click listener.
            recipeAdapter = new FavRecipeAdapter(this, hits);
            recipeAdapter.setClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position, ImageView info) {
                    // The value sent as is_pro_recipe is the negation of the purchase flag, so it
                    // is true when Prefs reports no purchase.
                    boolean isProVersion = !Prefs.getIsAppPurchased(getApplicationContext());
                    Bundle recipeBundle = new Bundle();
                    // position indexes the hits list captured from the emission that built this
                    // adapter.
                    recipeBundle.putSerializable("recipe",hits.get(position).getRecipe());
                    recipeBundle.putSerializable("hits",hits.get(position));
                    recipeBundle.putBoolean("is_pro_recipe",isProVersion);
                    recipeBundle.putString("tag", getIntent().getStringExtra("tag"));
                    // The incoming intent is reused and retargeted, so its extras, including tag,
                    // travel on together with the bundle added below.
                    Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), RecipeDetailNewActivity.class);
                    intent.putExtras(recipeBundle);
                    startActivity(intent);
                }
            });
            recipeRecyclerView.setAdapter(recipeAdapter);
        } else {
            recipeRecyclerView.setAdapter(null);
            placeHolderLayout.setVisibility(View.VISIBLE);
        }

    }

    public void loadFavorites(String bookmark) {
        // The indicator is shown before observing and dismissed on every onChanged call, including
        // the first delivery of the current rows.
        loadingHelper.show(this);
        Observer<List<Hits>> observer = new Observer<List<Hits>>() {
            @Override
            public void onChanged(List<Hits> hits) {
                loadingHelper.dismiss();
                showRecipes(hits);
            }
        };
        LiveData<List<Hits>> recipeLiveData = hitsDao.observeHitsByBookmark(bookmark);
        // Passing this activity as LifecycleOwner ties delivery to its lifecycle, so updates stop
        // once the activity is destroyed.
        recipeLiveData.observe(this,observer);

    }

    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        // Two columns per row. The manager is also kept in gridLayoutManager.
        recyclerView.setLayoutManager(gridLayoutManager = new GridLayoutManager(this,2));
        // Vertical divider decoration, drawn between the grid's rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(context,DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_activity);
        AppInitializer.init(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.green_dark));
        placeHolderLayout = findViewById(R.id.place_holder_layout);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("My Bookmarked Recipes");
        getIntent().getStringExtra("tag");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.green_dark));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view->onBackClick(view));
        recipeRecyclerView= findViewById(R.id.all_recipe_recycler_view);
        setupRecyclerView(recipeRecyclerView,this);
        // "favorite" is the bookmark value whose rows this screen lists.
        loadFavorites("favorite");
    }
}
