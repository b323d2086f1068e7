package com.jalrorex.healthydiet.activities;

import adapters2.FavRecipeAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.Hits;

import java.util.List;

/**
 * The other recipes a diet plan offers for one meal: the "recipes" extra is their JSON list of
 * Hits and "tag" the plan's "date$Meal". A tap opens the recipe's detail with that tag, from where
 * it can be added to the meal.
 */
public class TryAnotherRecipeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.try_another_recipe_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.recipes_try_another));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        // Gson gives null for a missing extra. In that case, and for an empty list, only the
        // placeholder shows and no adapter is set.
        List<Hits> recipes = new Gson().fromJson(getIntent().getStringExtra("recipes"), new TypeToken<List<Hits>>() {
        }.getType());
        RecyclerView recipeList = findViewById(R.id.all_recipe_recycler_view);
        // Recipes are laid out two to a row.
        recipeList.setLayoutManager(new GridLayoutManager(this, 2));
        if (recipes == null || recipes.isEmpty()) {
            findViewById(R.id.place_holder_layout).setVisibility(View.VISIBLE);
            return;
        }
        FavRecipeAdapter adapter = new FavRecipeAdapter(this, recipes);
        adapter.setClickListener((view, position, image) -> {
            Intent intent = new Intent(getApplicationContext(), RecipeDetailNewActivity.class);
            intent.putExtra("recipe", recipes.get(position).getRecipe());
            intent.putExtra("hits", recipes.get(position));
            // Recipes opened from here are always shown as non-pro.
            intent.putExtra("is_pro_recipe", false);
            // The plan's "date$Meal" tag is what lets the detail add the recipe to that meal.
            intent.putExtra("tag", getIntent().getStringExtra("tag"));
            startActivity(intent);
        });
        recipeList.setAdapter(adapter);
    }
}
