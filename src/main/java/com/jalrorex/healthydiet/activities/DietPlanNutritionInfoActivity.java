/*
 * Lets the user pick one of six fixed diet types and passes that choice on to
 * HealthyDietPlanActivity. The adapter's selection callback stores the chosen label in
 * selectedDiet. The Next button refuses to continue until that field is set. It then reuses this
 * screen's intent, adding "diet_type" and "is_create_new" and starting a cleared task.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.ChoiceAdapter;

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

import com.jalrorex.diety.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import analytics.AppInitializer;
import analytics.ResumeAwareScreen;

public class DietPlanNutritionInfoActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Null until a row is tapped; it holds the label text from planList, not its position.
     */
    private String selectedDiet;

    private void closeScreen(View view) {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Sets up a vertical list whose divider decoration draws nothing, with the default item
     * animations.
     */
    public void setupRecycler(RecyclerView recyclerView, Context context) {

        // use a linear layout manager
        recyclerView.setHasFixedSize(false);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // draws nothing, so no divider lines appear
            }

        });

        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diet_plan_nutrition);
        AppInitializer.init(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.select_diet_type));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener((View v) -> closeScreen(v));
        recyclerView = findViewById(R.id.nutrition_recyclerview);
        setupRecycler(recyclerView, this);
        // The order of this list is what selection indices map to, so adding or reordering entries
        // changes which label an index yields.
        List<String> planList = new ArrayList<>();
        planList.add("Low Fat");
        planList.add("Low Sodium");
        planList.add("High Protein");
        planList.add("Balanced");
        planList.add("Low Carb");
        planList.add("High Fiber");
        ChoiceAdapter dietAdapter = new ChoiceAdapter(this, planList);
        recyclerView.setAdapter(dietAdapter);

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Blocks moving on with a toast until a diet has been chosen.
                if (selectedDiet == null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.please_select_one_diet_for_plan), Toast.LENGTH_LONG).show();
                    return;
                }

                // The incoming intent is reused, so any extras from the caller travel on to the
                // next screen.
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), HealthyDietPlanActivity.class);
                intent.putExtra("diet_type", selectedDiet);
                intent.putExtra("is_create_new", true);
                // NEW_TASK together with CLEAR_TASK replaces the current task, so back from the
                // next screen does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

        });

        // Each selection overwrites the previous one, keeping only the last tapped diet.
        dietAdapter.setOnSelectionListener(new ResumeAwareScreen() {
            @Override
            public void onItemSelected(int index) {
                selectedDiet = planList.get(index);
            }

        });

    }

}
