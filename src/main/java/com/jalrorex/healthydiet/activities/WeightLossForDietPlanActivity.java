/*
 * Asks the user to choose a meal type from a list and forwards the choice to the nutrition info
 * screen. A ChoiceAdapter shows three type names. Its selection callback records both the name and
 * a numeric goal taken from a parallel list at the same position. The next button refuses to
 * continue until a pick exists, then forwards the incoming intent with both values added.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.ChoiceAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AppInitializer;
import analytics.ResumeAwareScreen;

import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class WeightLossForDietPlanActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Name of the picked meal type; null until a row is picked.
     */
    private  String healthType;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * -1 means nothing has been picked; any pick replaces it with a value from
     * weightLossGoalOptions.
     */
    private int selectedWeightLossGoal = -1;
    /**
     * Numeric codes matched to list rows by index; it holds four codes while the list has three
     * rows, so the code 4 is never picked here.
     */
    private List<Integer> weightLossGoalOptions = new ArrayList<>();
    private void closeActivity(View view) {

        finish();

    }

    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration
                (new DividerItemDecoration(context, LinearLayoutManager.VERTICAL) {

                    @Override
                    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                        // Intentionally left empty.
                    }
                });
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_weight_goal_for_diet_plan);

        AppInitializer.initialize(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.select_meal_type));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> closeActivity(view));
        recyclerView = findViewById(R.id.weight_recyclerview);

        setupRecyclerView(recyclerView, this);
        List<String> healthTypes = new ArrayList<>();

        // Index i here pairs with index i of healthTypes, giving codes 1 to 3 for the three rows.
        weightLossGoalOptions.add(1);
        weightLossGoalOptions.add(2);
        weightLossGoalOptions.add(3);
        weightLossGoalOptions.add(4);
        healthTypes.add("Vegetarian");
        healthTypes.add("Non Vegetarian");
        healthTypes.add("Pescatarian");

        ChoiceAdapter adapter = new ChoiceAdapter(this, healthTypes);

        recyclerView.setAdapter(adapter);
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The -1 check blocks moving on without a pick and shows a toast instead.
                if(selectedWeightLossGoal==-1)
                    Toast.makeText(getApplicationContext(), getString(R.string.please_select_time_period),
                            Toast.LENGTH_LONG).show();
                else {
                    // The launching intent is reused so its existing extras reach the nutrition
                    // info screen along with the two new ones.
                    Intent intent = getIntent();
                    intent.setClass(WeightLossForDietPlanActivity.this, DietPlanNutritionInfoActivity.class);
                    intent.putExtra("selected_weight_loss_goal",selectedWeightLossGoal);
                    intent.putExtra("health_type",healthType);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnSelectionListener(new ResumeAwareScreen() {
            @Override
            public void onItemSelected(int pos) {
                // For example, picking row 1 stores "Non Vegetarian" and goal 2.
                healthType=healthTypes.get(pos);
                selectedWeightLossGoal = weightLossGoalOptions.get(pos);
            }
        });


    }


}
