/*
 * Shows foods from the personalised plan database that share the diet type of the plan passed in
 * as JSON, and lets the user swap that plan's stored row for one of them. onCreate decodes the
 * "item" extra, queries the DAO by diet type, drops repeated names with uniquePlans and hands the
 * rest to FoodReplaceAdapter. Picking a row stores it in selectedPlan and shows the replace
 * button, whose handler writes the pick back through the same DAO. selectedPlan is set only by the
 * row callback, so the button's handler depends on a row having been picked first.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.FoodReplaceAdapter;

import analytics.AppInitializer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import app.dao.DietPlanDao;

import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.db.PersonalisedPlanDb;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class ReplaceDieticianItemActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Last row picked in the list; null until the first pick, and each later pick overwrites it.
     */
    private DietAndExercisePlan selectedPlan;

    private void onNavigateBack(View view) {
        finish();
    }

    /**
     * Keeps the first plan seen for each distinct name, in query order, taking the name from the
     * food detail and, separately, from the recipe label of the hints. For example, A (food
     * "Oats"), B (food "Oats"), C (recipe "Poha") gives [A, C]. A plan with neither a food detail
     * nor hints is dropped, and an empty input gives an empty list.
     */
    private List<DietAndExercisePlan> uniquePlans(List<DietAndExercisePlan> hits) {

        List<DietAndExercisePlan> dietAndExercisePlans = new ArrayList<>();
        // Names already taken; List.contains uses equals, so "oats" and "Oats" count as different
        // names.
        List<String> foodNames = new ArrayList<>();

        for (int i = 0; i < hits.size(); i++) {
            DietAndExercisePlan hit = hits.get(i);
            if (hit.getFoodDetail() != null) {
                String label = hit.getFoodDetail().getFood();
                if (!foodNames.contains(label)) {
                    foodNames.add(label);
                    dietAndExercisePlans.add(hit);
                }
            }
            if (hit.getHints() != null) {
                String label = hit.getHints().getRecipe().getLabel();
                if (!foodNames.contains(label)) {
                    foodNames.add(label);
                    dietAndExercisePlans.add(hit);
                }
            }
        }

        return dietAndExercisePlans;
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Replace Foods");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // Shows the up arrow; the listener below finishes the activity instead of relying on the
        // manifest's parent.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onNavigateBack(view));

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation for this screen passes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    public void setupRecycler(RecyclerView rv, Context context) {
        rv.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        rv.setLayoutManager(llm);
        // The empty onDraw means no divider line is painted, but DividerItemDecoration still
        // reserves the divider's height below each row as spacing.
        rv.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }
        });
        rv.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.replace_item_activity);

        setupToolbar();

        AppInitializer.initialize(this);

        String item = getIntent().getStringExtra("item");
        // The "item" extra must be a DietAndExercisePlan in JSON; its dietType drives the query,
        // and its key, date and day name are reused when replacing.
        final DietAndExercisePlan savedPlan = new Gson().fromJson(item, DietAndExercisePlan.class);

        // allowMainThreadQueries lets the query below and the update in the click handler run on
        // the UI thread, and fallbackToDestructiveMigration makes Room drop and recreate the
        // tables when the schema version changes without a migration.
        PersonalisedPlanDb db = Room.databaseBuilder(getApplicationContext(),
                PersonalisedPlanDb.class, "personalised_plan.db").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        final DietPlanDao plansDao = db.getPersonalisedPlanDao();

        List<DietAndExercisePlan> hits = plansDao.getByType(savedPlan.dietType);

        List<DietAndExercisePlan> dietAndExercisePlans = uniquePlans(hits);

        recyclerView = findViewById(R.id.food_list_recyclerview);
        setupRecycler(recyclerView, this);

        FoodReplaceAdapter adapter = new FoodReplaceAdapter(ReplaceDieticianItemActivity.this, dietAndExercisePlans);

        adapter.setOnPlanClickListener(new FoodReplaceAdapter.PlanClickListener() {
            @Override
            public void onPlanSelected(DietAndExercisePlan plan) {
                // Only the most recent pick is used when the replace button is pressed.
                selectedPlan = plan;
                View replace_btn = findViewById(R.id.replace_btn);
                replace_btn.setVisibility(View.VISIBLE);
            }
        });

        recyclerView.setAdapter(adapter);

        findViewById(R.id.replace_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen plan takes the key, date and day of the saved plan, so the update below
                // targets the row with that key and keeps it on its day.
                selectedPlan.key = savedPlan.key;
                selectedPlan.setSelecteddate(savedPlan.selecteddate);
                selectedPlan.setDayName(savedPlan.dayName);
                // The screen stays open after the toast, so the user can pick another row and
                // replace again.
                plansDao.update(selectedPlan);
                Toast.makeText(getApplicationContext(), "Item Replaced", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
