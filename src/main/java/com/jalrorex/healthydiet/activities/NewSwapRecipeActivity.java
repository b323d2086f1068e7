/*
 * Shows a two-column grid of recipes for the diet type passed in the "diet_type" extra. onCreate
 * maps that diet to a query tag, and loadRecipes asks Firestore for documents tagged with it. Each
 * result is wrapped, converted into RecipeHits through a Gson round trip, and handed to
 * showRecipeList, which stores the list and installs a new adapter. Tapping a card opens the
 * recipe detail screen with a shared-element transition. Positions from 5 onward are marked as pro
 * for users who have not bought the app. The presenter only receives this view, and its view
 * callbacks here do nothing.
 */
package com.jalrorex.healthydiet.activities;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import adapters2.RecipeAdapter;

import androidx.recyclerview.widget.DividerItemDecoration;
import analytics.AppInitializer;
import analytics.ItemClickListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.RecipeHits;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.presentar.RecipePresenter3;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import com.google.gson.reflect.TypeToken;

public class NewSwapRecipeActivity extends androidx.appcompat.app.AppCompatActivity implements ItemClickListener, RecipePresenter3.RecipeView {

    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private Toolbar toolbar;
    /**
     * Replaced by showRecipeList. onItemClick indexes into it, so it must stay the same list the
     * adapter is showing.
     */
    private List<RecipeHits> recipes = new ArrayList<>();
    private List<String> categories = new ArrayList<>();

    @Inject
    public RecipePresenter3 presenter;

    @Override
    public void showRecipes(String type, List<RecipeHits> hitsList) {

    }

    /**
     * Runs asynchronously. On success the grid's adapter is replaced. On failure only a console
     * line is printed and the grid stays as it was.
     */
    private void loadRecipes(String query) {

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The query tag is lower-cased to match the stored array entries. Firestore equality is
        // type-strict, so only documents that store the string "true" match, not a boolean true.
        db.collection("recipe_data_healthy_diet").whereArrayContains("query_array", query.toLowerCase()).whereEqualTo("is_healthy_eating","true").get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot snapshot) {

                // Maps each returned document onto a RecipeHitsDetail by field name.
                List<RecipeHitsDetail> listRecipeDetail = snapshot.toObjects(RecipeHitsDetail.class);

                List<RecipeHitsForFragment> recipeEntries=new ArrayList<>();

                for(int i=0;i<listRecipeDetail.size();i++){
                    RecipeHitsForFragment recipeHits=new RecipeHitsForFragment();
                    recipeHits.setRecipe(listRecipeDetail.get(i));
                    recipeEntries.add(recipeHits);
                }

                // Converts RecipeHitsForFragment objects into RecipeHits by serialising to JSON
                // and parsing back. Fields are matched by JSON name, so any RecipeHits field
                // without a counterpart keeps its default value.
                String entriesJson = new Gson().toJson(recipeEntries);

                List<RecipeHits> recipeHitsList = new Gson().fromJson(entriesJson.toString(),
                        new TypeToken<List<RecipeHits>>() {
                        }.getType());


                showRecipeList(recipeHitsList);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                System.out.println("error");
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void onCloseClick(View v){
        finish();
    }

    private void setupToolbar(){
        toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.all_recipes));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.green));
        setSupportActionBar(toolbar);getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onCloseClick(v));
    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void showArrangedRecipes(List<RecipeHits> list, String query) {

    }

    @Override
    public void showRecipesFromDb(List<RecipeHits> list) {

    }

    /**
     * Builds a fresh adapter on every call, with this activity as the click listener, so the list
     * and the adapter stay paired.
     */
    private void showRecipeList(List<RecipeHits> recipeList){
        this.recipes=recipeList;
        RecipeAdapter recipesListAdapter = new RecipeAdapter(this,recipeList);
        recipesListAdapter.setClickListener(this);
        recyclerView.setAdapter(recipesListAdapter);
    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public void onItemClick(View view, int position, ImageView imageView) {
        // For users who have not purchased the app, cards 0 to 4 open as regular recipes and card
        // 5 onward opens with is_pro_recipe true. For purchased users every card is non-pro. Both
        // branches otherwise build the same bundle.
        if(!Prefs.getIsAppPurchased(this) && position>=5) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("recipe",recipes.get(position).getRecipe());
            bundle.putSerializable("hits",recipes.get(position));
            bundle.putBoolean("is_pro_recipe",true);
            bundle.putString("tag",getIntent().getStringExtra("tag"));
            // The tapped image's transition name goes both into the extras and into the
            // scene-transition options, so the detail screen can match the shared element.
            bundle.putString("Image_name",ViewCompat.getTransitionName(imageView));
            // Reusing the incoming intent carries its extras, such as "diet_type" and "tag", on to
            // the detail screen.
            Intent intent=getIntent();
            intent.setClass(getApplicationContext(), RecipeDetailForIdentifierActivity.class);
            intent.putExtras(bundle);
            startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this,imageView,
                    ViewCompat.getTransitionName(imageView)).toBundle());
        }else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("recipe",recipes.get(position).getRecipe());
            bundle.putSerializable("hits",recipes.get(position));
            bundle.putBoolean("is_pro_recipe",false);
            bundle.putString("tag",getIntent().getStringExtra("tag"));
            bundle.putString("Image_name",ViewCompat.getTransitionName(imageView));
            Intent intent=getIntent();
            intent.setClass(getApplicationContext(), RecipeDetailForIdentifierActivity.class);
            intent.putExtras(bundle);
            startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this,imageView,
                    ViewCompat.getTransitionName(imageView)).toBundle());
        }
    }

    /**
     * Lays the recipes out in a two-column grid. The layout manager is built with this activity
     * rather than the passed context.
     */
    public void setupRecyclerView(RecyclerView recyclerView, final Context context){
        recyclerView.setHasFixedSize(false);
        layoutManager=new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with the green theme.
        setTheme(R.style.AppThemeGreen);
        AppInitializer.init(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.green));
        setContentView(R.layout.swap_another_recipe_activity );
        setupToolbar();
        recyclerView=findViewById(R.id.all_recipe_recycler_view);
        setupRecyclerView(recyclerView, this);
        // presenter must already be injected at this point, or this call fails.
        presenter.setView(this);

        // The extra must be present, because equals is called on it. A value outside the listed
        // diets starts no query, and the grid stays empty. For example, "LowCalorie" queries the
        // tag "200-400".
        String diet= getIntent().getStringExtra("diet_type");

        if(diet.equals("Balanced")){
            loadRecipes("balanced");
        }else if(diet.equals("Vegan")){
            loadRecipes("vegan");
        }else if(diet.equals("LowCalorie")){
            loadRecipes("200-400");
        }else if(diet.equals("HighFiber")){
            loadRecipes("high-fiber");
        }else if(diet.equals("Keto")){
            loadRecipes("keto-friendly");
        }else if(diet.equals("LowCarb")){
            loadRecipes("low-carb");
        }else if(diet.equals("HighProtein")){
            loadRecipes("high-protein");
        }else if(diet.equals("Mediterranean")){
            loadRecipes("mediterranean");
        }else if(diet.equals("LowSugar")){
            loadRecipes("sugar-conscious");
        }

        // The button is hidden, so its listener only runs if the view is made visible again.
        findViewById(R.id.find_more).setVisibility(View.GONE);
        findViewById(R.id.find_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=getIntent();
                intent.setClass(NewSwapRecipeActivity.this,FilterScreenActivity.class);
                intent.putExtra("is_diet_plan", true);
                startActivity(intent);
            }
        });
    }
}
