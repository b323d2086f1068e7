/*
 * Lets the user tick products from a list of names and pictures, keeping the ticked positions and
 * their names in step, and moves on to the cooking-time screen once enough are chosen. Names
 * picked on earlier screens arrive in the "selected_quuries" extra, and the names ticked here are
 * appended to them. On proceed, the same incoming intent is sent on to SelectTimeActivity with the
 * merged list, so every other extra it carried goes along unchanged.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import adapters2.SelectItemAdapter;
import analytics.AppInitializer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class SelectProductActivity extends AppCompatActivity {
    /**
     * Ticked positions. Each entry i here has products[i] added to selectedQueries.
     */
    private List<Integer> selectedIndices = new ArrayList<>();
    private Toolbar toolbar;
    private String[] products = {"Egg", "Nuts", "Cheese", "Tofu", "Cottage Cheese"};

    /**
     * Names passed forward. onCreate replaces this empty list with the list from the previous
     * screen when one is present, so earlier picks stay ahead of the products added here.
     */
    private ArrayList<String> selectedQueries = new ArrayList<>();
    /**
     * Paired by position with products when both are handed to the adapter.
     */
    private Integer[] images = {R.drawable.egg, R.drawable.nuts, R.drawable.cheese, R.drawable.tofu, R.drawable.cheese};

    /**
     * Number of ticked products needed before proceed is accepted. Meal plan index 8 lowers it to
     * 1.
     */
    int minSelection = 2;

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);

        toolbar.setTitleTextColor(Color.WHITE);

        toolbar.setBackgroundColor(getResources().getColor(R.color.protien_color));

        // This must run before getSupportActionBar below so that the call returns this toolbar's
        // action bar.
        super.setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the ViewPump library intercept view inflation for this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_meat_activity);
        AppInitializer.init(this);
        setupToolbar();
        getWindow().setStatusBarColor(getResources().getColor(R.color.green));

        final RelativeLayout proceed = findViewById(R.id.proceed);

        toolbar.setTitle("Select At Least 2 Product");

        int mealPlanIndex = this.getIntent().getIntExtra("meal_plan_index", 0);

        // Meal plan 8 swaps in a string-array resource for the names and needs only one pick; the
        // images array is left as it is.
        if (mealPlanIndex == 8) {
            toolbar.setTitle("Select At Least 1 Product");
            minSelection = 1;
            products = getResources().getStringArray(R.array.immune_system_products);
        }

        if (this.getIntent().getStringArrayListExtra("selected_quuries") != null) {
            selectedQueries = this.getIntent().getStringArrayListExtra("selected_quuries");
        }


        final RecyclerView productRecycler = findViewById(R.id.recyclerview);
        final SelectItemAdapter adapter = new SelectItemAdapter(products, images);

        adapter.setOnItemSelectedListener(new SelectItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Toggle selection of the item
                if (selectedIndices.contains(index)) {
                    // List.remove(Object) drops the first entry equal to this name.
                    selectedQueries.remove(products[index]);
                    // The Integer cast selects remove(Object); remove(int) would delete by
                    // position instead.
                    selectedIndices.remove((Integer) index);
                } else {
                    selectedQueries.add(products[index]);
                    selectedIndices.add(index);

                    int color;

                    // With minSelection 2, ticking a second item makes the size 2 and turns
                    // proceed pink_dark, while a single tick leaves it gray_500.
                    if (selectedIndices.size() >= minSelection) {
                        color = getResources().getColor(R.color.pink_dark);
                        proceed.setBackgroundColor(color);
                    } else {
                        color = getResources().getColor(R.color.gray_500);
                        proceed.setBackgroundColor(color);
                    }

                }
                // Hands over the whole list so the adapter can redraw the checked state of every
                // row.
                adapter.setCheckedPositions(selectedIndices);
            }
        });

        productRecycler.setAdapter(adapter);


        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This count check decides whether the user can move on; the background colour is
                // only a visual cue.
                if (selectedIndices.size() >= minSelection) {

                    // Reusing the incoming intent keeps extras such as meal_plan_index and
                    // selected_food_type. Only the target class changes, and selected_quuries is
                    // overwritten with the merged list.
                    final Intent intent = getIntent();
                    intent.setClass(getApplicationContext(), SelectTimeActivity.class);
                    intent.putStringArrayListExtra("selected_quuries", selectedQueries);
                    SelectProductActivity.this.startActivity(intent);


                } else {
                    Toast.makeText(getApplicationContext(), "Please Select At least 2", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
