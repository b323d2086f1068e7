/*
 * Offers a multi-select list of meats, or a pescatarian list when the intent asks for it, and
 * forwards the picks to SelectVegetableActivity. Each tap toggles one position: the name and
 * position are added to or removed from two parallel lists, the proceed view is tinted, and the
 * adapter redraws the checks from selectedPositions. Proceed copies the launching intent and adds
 * the selected names under "selected_quuries".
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

import analytics.AppInitializer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class SelectMeatForKetoActivity extends AppCompatActivity {

    private String[] meatNames = {"Chicken", "Pork",  "Beef", "Fish", "Bacon"};

    /**
     * selectedMeats holds names in tap order and selectedPositions the matching indexes. The item
     * listener keeps both in step.
     */
    private ArrayList<String> selectedMeats = new ArrayList<>();
    private List<Integer> selectedPositions = new ArrayList<>();
    private Integer[] images = {R.drawable.chicken, R.drawable.pork, R.drawable.beef_black, R.drawable.fish, R.drawable.bacon};
    private Toolbar toolbar;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_meat_activity);
        AppInitializer.initialize(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.green));
        setupToolbar();

        RelativeLayout proceedLayout = findViewById(R.id.proceed);

        // A missing extra keeps the default names. The match is exact and case-sensitive, so only
        // "Pescatarian" swaps in the resource array.
        String selectedFoodType = getIntent().getStringExtra("selected_food_type");
        if (selectedFoodType != null) {
            if (selectedFoodType.equals("Pescatarian")) {
                meatNames = this.getResources().getStringArray(R.array.pescatarian_diet);
            }
        }
        toolbar.setTitle("Select Items");

        RecyclerView rv = findViewById(R.id.recyclerview);
        SelectItemAdapter adapter = new SelectItemAdapter(meatNames, images);
        adapter.setOnItemSelectedListener(new SelectItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (selectedPositions.contains(position)) {
                    selectedMeats.remove(meatNames[position]);
                    // Boxing with Integer.valueOf calls remove(Object). A plain int would call
                    // remove(int index), so removing position 3 from [3] would look for index 3
                    // and throw.
                    selectedPositions.remove(Integer.valueOf(position));
                    // Deselecting tints proceed gray and selecting tints it pink, based only on
                    // the tap just made.
                    proceedLayout.setBackgroundColor(getResources().getColor(R.color.gray_500));
                } else {
                    selectedMeats.add(meatNames[position]);
                    selectedPositions.add(position);
                    proceedLayout.setBackgroundColor(getResources().getColor(R.color.pink_dark));

                }

                adapter.setCheckedPositions(selectedPositions);
            }
        });
        rv.setAdapter(adapter);

        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), SelectVegetableActivity.class);
                intent.putStringArrayListExtra("selected_quuries", selectedMeats);
                startActivity(intent);

            }
        });
    }

    /**
     * Must run before toolbar.setTitle in onCreate because it assigns the toolbar field. The up
     * arrow closes the screen.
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
