/*
 * Lets the user tick vegetables, with the list and the minimum count chosen by a plan index. That
 * index is the meal_plan_index extra, or for custom plans the stored macros index. Ticked names
 * are appended to any names carried in "selected_quuries". On proceed, plan index 1 goes straight
 * to SelectTimeActivity and every other index goes to SelectProductActivity, each reusing the
 * incoming intent with the merged list.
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
import com.jalrorex.healthydiet.prefs.Prefs;

import adapters2.SelectItemAdapter;
import analytics.AppInitializer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class SelectVegetableActivity extends AppCompatActivity {

    /**
     * Ticked positions, kept in step with selectedQueries by the tap listener.
     */
    private List<Integer> selectedIndices = new ArrayList<>();
    /**
     * Replaced in onCreate by the incoming list when the extra is present, so names from earlier
     * screens stay first.
     */
    private ArrayList<String> selectedQueries = new ArrayList<>();

    private Toolbar toolbar;

    /**
     * Default list. The keto branches keep it unless the stored nationality is "indian", and index
     * values not matched by a custom-plan branch also keep it.
     */
    private String[] vegetables = {"Avocado", "Broccoli", "Mushrooms", "Zucchini", "Cauliflower", "Asparagus", "Spinach", "Kale", "Cabbage"};
    /**
     * Paired by position with vegetables when both are handed to the adapter.
     */
    private Integer[] images = {R.drawable.avocado, R.drawable.broccoli,
            R.drawable.mushrooms, R.drawable.zucchini, R.drawable.cauliflower, R.drawable.aspargus, R.drawable.zucchini, R.drawable.cauliflower, R.drawable.cauliflower, R.drawable.cauliflower};

    /**
     * Default minimum of 3, raised to 4 or 6 by some plans in onCreate.
     */
    int minSelection = 3;



    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);

        toolbar.setTitleTextColor(Color.WHITE);

        toolbar.setBackgroundColor(getResources().getColor(R.color.protien_color));

        super.setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Filled in onCreate from the meal_plan_index extra, or from the macros index for custom
     * plans. The proceed handler uses it to pick the next screen.
     */
    private int mealPlanIndex;

    @Override
    protected void attachBaseContext(Context newBase) {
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

        toolbar.setTitle("Select Vegetables");

        RecyclerView vegetableRecyclerView = findViewById(R.id.recyclerview);

        mealPlanIndex = getIntent().getIntExtra("meal_plan_index", 0);

        if (this.getIntent().getStringArrayListExtra("selected_quuries") != null) {
            selectedQueries = this.getIntent().getStringArrayListExtra("selected_quuries");
        }

        // Custom-plan mapping from the macros index: 3 or 4 gives keto (Indian list only), 2 gives
        // high protein, and 0 gives non-keto with a minimum of 4. Any other value keeps the
        // defaults.
        if (getIntent().getBooleanExtra("is_for_custom_diet_plan", false)) {
            getIntent().getStringExtra("selected_food_type");

            int macroIndex = Prefs.getMacrosIndex(SelectVegetableActivity.this);
            // Overwriting mealPlanIndex means the proceed routing follows the macros index too, so
            // macros index 1 routes to SelectTimeActivity.
            mealPlanIndex = macroIndex;

            if (macroIndex == 3 || macroIndex == 4) {
                // toLowerCase makes the match ignore case, so "Indian" also selects the Indian
                // keto list.
                if (Prefs.getNationality(getApplicationContext()).toLowerCase().equals("indian")) {
                    vegetables = getResources().getStringArray(R.array.keto_vegetable_indian);
                }

            } else if (macroIndex == 2) {
                vegetables = getResources().getStringArray(R.array.high_protein_vegetables);
            } else if (macroIndex == 0) {
                minSelection = 4;
                vegetables = getResources().getStringArray(R.array.non_keto_vegetables);
                toolbar.setTitle("Select At least 4 Vegetables");
            }

        } else {
            // Regular-plan mapping: 3 or 5 gives keto (Indian list only), 2 gives high protein, 8
            // gives immune with a minimum of 4, and 1 gives vegan with a minimum of 6. Any other
            // index gets the non-keto list.
            if (mealPlanIndex == 3 || mealPlanIndex == 5) {
                if (Prefs.getNationality(getApplicationContext()).toLowerCase().equals("indian")) {
                    vegetables = getResources().getStringArray(R.array.keto_vegetable_indian);
                }

            } else if (mealPlanIndex == 2) {
                vegetables = getResources().getStringArray(R.array.high_protein_vegetables);
            } else if (mealPlanIndex == 8) {
                minSelection = 4;
                toolbar.setTitle("Select At least 4 Vegetables");
                vegetables = getResources().getStringArray(R.array.immune_system_vegetables);
            } else if (mealPlanIndex == 1) {
                minSelection = 6;
                vegetables = getResources().getStringArray(R.array.vegan_vegatbles);
                toolbar.setTitle("Select Atleast 6 Vegetables");

            } else {
                vegetables = getResources().getStringArray(R.array.non_keto_vegetables);
            }

        }

        final SelectItemAdapter adapter = new SelectItemAdapter(vegetables, images);

        adapter.setOnItemSelectedListener(new SelectItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Toggle selection of the item
                if (selectedIndices.contains(index)) {
                    // Removes the first entry in the list equal to this name.
                    selectedQueries.remove(vegetables[index]);
                    // The Integer cast selects remove(Object), so the value is removed rather than
                    // the element at that position.
                    selectedIndices.remove((Integer) index);
                } else {
                    selectedQueries.add(vegetables[index]);
                    selectedIndices.add(index);

                    int color;

                    // With minSelection 3, the third tick makes the size 3 and turns proceed
                    // pink_dark.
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
        vegetableRecyclerView.setAdapter(adapter);

        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Plan index 1 routes to SelectTimeActivity, skipping product selection; any other
                // index routes to SelectProductActivity.
                if (mealPlanIndex == 1) {
                    if (selectedIndices.size() >= minSelection) {

                        if (mealPlanIndex == 1) {
                            // Reusing the incoming intent keeps meal_plan_index and the other
                            // extras, with selected_quuries overwritten by the merged list.
                            final Intent intent = getIntent();
                            intent.setClass(getApplicationContext(), SelectTimeActivity.class);
                            intent.putStringArrayListExtra("selected_quuries", selectedQueries);
                            SelectVegetableActivity.this.startActivity(intent);
                        } else {
                            final Intent intent = getIntent();
                            intent.setClass(getApplicationContext(), SelectProductActivity.class);
                            intent.putStringArrayListExtra("selected_quuries", selectedQueries);
                            SelectVegetableActivity.this.startActivity(intent);
                        }

                    } else {
                        // The message is built from minSelection, for example "Please select at
                        // least 6 vegetables" for plan 1.
                        Toast.makeText(getApplicationContext(), "Please select at least " + minSelection + " vegetables", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (selectedIndices.size() >= minSelection) {

                        if (mealPlanIndex == 1) {
                            final Intent intent = getIntent();
                            intent.setClass(getApplicationContext(), SelectTimeActivity.class);
                            intent.putStringArrayListExtra("selected_quuries", selectedQueries);
                            SelectVegetableActivity.this.startActivity(intent);
                        } else {
                            // Non-vegan plans continue to product selection, which appends product
                            // names to this same list.
                            final Intent intent = getIntent();
                            intent.setClass(getApplicationContext(), SelectProductActivity.class);
                            intent.putStringArrayListExtra("selected_quuries", selectedQueries);
                            SelectVegetableActivity.this.startActivity(intent);
                        }
                    } else {
                        // With the default minimum this reads "Please select at least 3
                        // vegetables".
                        Toast.makeText(getApplicationContext(), "Please select at least " + minSelection + " vegetables", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }
}
