/*
 * Lets the user pick non-vegetarian items, or pescatarian ones when the saved food type says so,
 * and opens a recipe screen for them. Taps toggle a position in two parallel lists and tint the
 * proceed view. Proceed does nothing until at least one item is selected. It then saves the names
 * as a set through Prefs.setSelectedQueriesNonVeg and starts NonVegFromRecipeFragmentActivity or
 * NonVegRecipeListActivity depending on the is_from_recipe extra.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import adapters2.SelectItemAdapter;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import analytics.AppInitializer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectNonVegItemActivity extends AppCompatActivity {

    private String[] itemNames = {"Chicken", "Pork", "Beef", "Fish", "Bacon"};

    /**
     * selectedItems holds names and selectedPositions their indexes. The item listener adds or
     * removes both together.
     */
    private ArrayList<String> selectedItems = new ArrayList<>();
    private List<Integer> selectedPositions = new ArrayList<>();
    private Integer[] itemImages = {R.drawable.vegetarian, R.drawable.vegan, R.drawable.fish, R.drawable.chicken};
    private Toolbar toolbar;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_non_veg_options);
        AppInitializer.initialize(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.green));
        setupToolbar();

        RelativeLayout proceedLayout = findViewById(R.id.proceed);
        toolbar.setTitle("Select Non-Veg Items");
        findViewById(R.id.desc).setVisibility(View.GONE);

        RecyclerView rv = findViewById(R.id.recyclerview);

        // Only the exact lowercase string "pescatarian" swaps in the resource array; any other
        // value keeps the default names.
        String foodType =  Prefs.getFoodType(getApplicationContext());
        if (foodType.equals("pescatarian")) {
            itemNames = this.getResources().getStringArray(R.array.pescatarian_diet);
        }

        SelectItemAdapter adapter = new SelectItemAdapter(itemNames, itemImages);
        adapter.setOnItemSelectedListener(new SelectItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (selectedPositions.contains(position)) {
                    selectedItems.remove(itemNames[position]);
                    proceedLayout.setBackgroundColor(getResources().getColor(R.color.gray_500));
                    // Integer.valueOf makes this remove(Object), so the position value is removed
                    // rather than the element at that index.
                    selectedPositions.remove(Integer.valueOf(position));
                } else {
                    selectedItems.add(itemNames[position]);
                    proceedLayout.setBackgroundColor(getResources().getColor(R.color.pink_dark));
                    selectedPositions.add(position);
                }
                adapter.setCheckedPositions(selectedPositions);
            }
        });
        rv.setAdapter(adapter);

        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected the tap is ignored and no message is shown.
                if (selectedPositions.size() > 0) {
                    // Read at tap time. A missing extra gives false, and the list screen opens.
                    boolean isFromRecipe = getIntent().getBooleanExtra("is_from_recipe", false);
                    if(isFromRecipe){
                        Intent intent = getIntent();
                        intent.setClass(getApplicationContext(), NonVegFromRecipeFragmentActivity.class);
                        // Both branches save the same set before starting, so the picks are stored
                        // whichever screen opens. The set keeps no order and one copy of each
                        // name.
                        Set<String> selectedNonVegs = new HashSet<> (selectedItems);
                        Prefs.setSelectedQueriesNonVeg(getApplicationContext(), selectedNonVegs);
                        startActivity(intent);
                    } else{
                        Intent intent = getIntent();
                        intent.setClass(getApplicationContext(), NonVegRecipeListActivity.class);
                        Set<String> selectedNonVegs = new HashSet<> (selectedItems);
                        Prefs.setSelectedQueriesNonVeg(getApplicationContext(), selectedNonVegs);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Must run before toolbar.setTitle in onCreate because it assigns the toolbar field. The up
     * arrow closes this screen.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.protien_color));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
