/*
 * Grocery list screen that acts as the view for a FoodPresenter. onCreate registers this activity
 * with the presenter, shows the loading helper and asks the presenter for foods. The presenter
 * answers through showFoods, which hides the loader and builds the list adapter, and through
 * refresh, which restarts the screen. Where the stored nation is India, a horizontal language
 * strip saves the chosen language to AppPrefs and redraws the list. Deleting an item goes through
 * a confirmation dialog before the presenter is asked to remove it.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.ShoppingListAdapter2;
import adapters2.LanguageAdapter2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chart.LanguageUtils;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.presentar.FoodPresenter;
import com.jalrorex.healthydiet.utils.CalendarUtils;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.diet.HitsSelection;
import prefs.AppPrefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ShoppingListActivity extends AppCompatActivity implements FoodPresenter.FoodView {

    /**
     * Field-injected; it has to be populated before onCreate calls setView on it.
     */
    @Inject
    FoodPresenter shoppingPresenter;

    @Inject
    public LoadingHelper syncHelper;

    /**
     * Stays null until the first showFoods call; the language listener calls notifyDataSetChanged
     * on it.
     */
    private ShoppingListAdapter2 shoppingAdapter;
    private RecyclerView shoppingRecycler;
    private LifecycleRegistry lifecycleHelper = new LifecycleRegistry(this);


    private void onToolbarBackClicked(View view){
        finish();
    }

    /**
     * Asks the presenter to remove the recipe by its id, then closes the dialog.
     */
    private void onDeleteConfirmed(int recipeId , AlertDialog alertDialog ,View view){
        shoppingPresenter.removeFood(recipeId);
        alertDialog.dismiss();
    }

    private static void onDeleteCancelled(AlertDialog alertDialog , View view){
        alertDialog.dismiss();
    }

    /**
     * The AlertDialog is created before the button listeners are set, so both lambdas capture the
     * same instance and can dismiss it.
     */
    private void showDeleteDialog(int recipeId){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(R.layout.shopping_list_delete_dialog, null);
        Button delete = dialogView.findViewById(R.id.delete);
        Button cancel = dialogView.findViewById(R.id.no);
        alertDialogBuilder.setView(dialogView);
        AlertDialog alertDialog = alertDialogBuilder.create();
        delete.setOnClickListener((v)-> onDeleteConfirmed(recipeId , alertDialog , v));
        cancel.setOnClickListener((v)->onDeleteCancelled(alertDialog , v));
        alertDialog.show();

    }

    @Override
    public void refresh() {
        // Starts a new instance of this screen and finishes the current one, so onCreate runs
        // again and the presenter loads the foods from scratch.
        startActivity(new Intent(getApplicationContext() , ShoppingListActivity.class));
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Lays the items out in a single horizontal row; setHasFixedSize(false) lets the strip resize
     * when its content changes.
     */
    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_list_activity);
        AppInitializer.initialize(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.grocery_list));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final RecyclerView languageList = findViewById(R.id.language_list);
        setupRecyclerView(languageList , this);
        // The stored nation is lower-cased before comparing, so "India" and "INDIA" both match; an
        // empty or other value hides the strip.
        if (AppPrefs.getString("nation", "").toLowerCase().equals("india")) {
            findViewById(R.id.lng_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.lng_layout).setVisibility(View.GONE);
        }
        final List<String> languages = LanguageUtils.getLanguages();
        LanguageAdapter2 languageAdapter = new LanguageAdapter2(LanguageUtils.getLanguages());
        // indexOf returns -1 when the stored language is not in the list, and setSelectedIndex
        // then receives that -1.
        int selectedIndex = languages.indexOf(AppPrefs.getString("lng" , "English"));
        languageAdapter.setListener(new LanguageAdapter2.LanguageSelectListener() {
            @Override
            public void onLanguageSelected(int position) {
                // Saves the chosen name under "lng", redraws every row of the shopping list and
                // logs the choice.
                String lng = languages.get(position);
                AppPrefs.putString("lng", lng);
                shoppingAdapter.notifyDataSetChanged();

                AnalyticsLogger.logEvent("lng_clicked" , lng);
            }
        });

        languageList.setAdapter(languageAdapter);
        languageAdapter.setSelectedIndex(selectedIndex);
        toolbar.setNavigationOnClickListener(this::onToolbarBackClicked);

        // The view is registered before loadFoods so the presenter has a target for showFoods.
        shoppingPresenter.setView(this);
        shoppingRecycler = findViewById(R.id.shopping_list);
        // The loader shown here is hidden at the start of showFoods.
        syncHelper.show(this);
        shoppingPresenter.loadFoods(this);
        if (AppPrefs.getString("nation", "").toLowerCase().equals("india")) {
            findViewById(R.id.lng_layout).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showFoods(List<HitsSelection> items) {
        syncHelper.hide();
        // The placeholder is only ever made visible here; an empty list still gets an adapter.
        if (items.size() == 0) {
            findViewById(R.id.place_holder_layout).setVisibility(View.VISIBLE);
        }
        shoppingAdapter = new ShoppingListAdapter2(this , items);
        shoppingAdapter.setListener(new ShoppingListAdapter2.ShoppingListListener() {
            @Override
            public void onRecipeRemove(int recipeId) {
                showDeleteDialog(recipeId);
            }

            @Override
            public void onImageClick(int position, ImageView imageView) {
                // The item's recipe and hits objects travel as serializable extras, with
                // is_from_shopping set and is_pro_recipe cleared.
                Bundle bundle = new Bundle();
                CalendarUtils.getTodayMillis();
                new SimpleDateFormat("yyyy-MM-dd").format(new Date());

                bundle.putSerializable("recipe", items.get(position).getHits().getRecipe());
                bundle.putSerializable("hits", items.get(position).getHits());
                bundle.putBoolean("is_pro_recipe", false);
                bundle.putBoolean("is_from_shopping", true);
                bundle.putString("Image_name" , ViewCompat.getTransitionName(imageView));
                Intent intent = new Intent(getApplicationContext(), RecipeDetailNewActivity.class);
                intent.putExtras(bundle);
                ActivityOptionsCompat options;
                // The image's transition name names the shared element for the scene transition
                // and is also passed as the Image_name extra.
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(ShoppingListActivity.this,
                        imageView,  ViewCompat.getTransitionName(imageView));
                startActivity(intent, options.toBundle());
            }

            @Override
            public void onSavedChanged(HitsSelection hits) {
                // Hands the changed selection straight to the presenter's saveFood.
                shoppingPresenter.saveFood(hits);
            }
        });
        shoppingRecycler.setAdapter(shoppingAdapter);
    }
}
