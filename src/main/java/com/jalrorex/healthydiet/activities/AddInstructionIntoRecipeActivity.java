/*
 * Collects instruction steps for a Meal passed in the "meal" extra, then forwards it to
 * ReviewMealActivity. The list starts with one row, and the add_step button appends one row at a
 * time. The action_save menu item reads each row's text into the meal, sets it as a recipe, and
 * reuses the incoming intent so its extras travel along. onMealSaved, the SaveMealPresenter
 * callback, sends the user back to AddFoodNewActivity.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import adapters2.InstructionAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.presentar.SaveMealPresenter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AddInstructionIntoRecipeActivity extends AppCompatActivity implements SaveMealPresenter.SaveMealView {
    @Inject
    public SaveMealPresenter presenter;
    private Meal meal;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private InstructionAdapter stepsAdapter;
    /**
     * Index of the next inserted row. It starts at 1 because onCreate seeds the list with one
     * entry, so each click notifies the position of the entry just added.
     */
    private int stepCount = 1;
    /**
     * Its entries only set how many rows the adapter shows. The saved text is read from the row
     * EditTexts in saveRecipe, not from this list.
     */
    private List<String> steps = new ArrayList<>();

    private void closeActivity(View v) {
        finish();
    }

    /**
     * Steps are read from the row views; the list sits in a NestedScrollView, which lays out every
     * row, so none is off the list. Blank rows are skipped.
     */
    private void saveRecipe() {
        List<String> stepsLst = new ArrayList<>();
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = recyclerView.getChildAt(i);
            String step = ((EditText) itemView.findViewById(R.id.meal_desc)).getText().toString();
            if (!step.isEmpty()) {
                stepsLst.add(step);
            }
        }
        meal.setSteps(stepsLst);
        meal.setIsrecipe(true);
        // Reusing the launch intent and changing only its target keeps whatever extras came in,
        // with "meal" replaced by the updated meal.
        Intent intent = getIntent();
        intent.setClass(getApplicationContext(), ReviewMealActivity.class);
        intent.putExtra("meal", meal);
        startActivity(intent);
        AnalyticsLogger.logEvent("recipe_created", "");
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Add Instruction");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener((view) -> {
            closeActivity(view);
        });
    }

    @Override
    public void onMealSaved() {
        // Like saveRecipe, it reuses the launch intent, so its extras reach AddFoodNewActivity.
        Intent intent = getIntent();
        intent.setClass(getApplicationContext(), AddFoodNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Divider decoration whose drawing is suppressed
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL) {
            @Override
            public void onDraw(Canvas c, androidx.recyclerview.widget.RecyclerView parent, RecyclerView.State state) {
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_instruction_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppInitializer.inject(this);
        // The presenter exists only after injection on the line above. Registering this activity
        // lets it receive onMealSaved.
        presenter.setView(this);
        // Every save path writes into this meal, so the launching screen must supply the "meal"
        // extra.
        meal = (Meal) getIntent().getSerializableExtra("meal");
        setupToolbar();
        steps.add("dfd");
        recyclerView = findViewById(R.id.add_instruction_recyclerview);
        setupRecyclerView(recyclerView, this);
        stepsAdapter = new InstructionAdapter(steps);
        recyclerView.setAdapter(stepsAdapter);
        findViewById(R.id.add_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                steps.add("dsfd");
                // stepCount equals the new entry's index, so the adapter animates one row in at
                // the end.
                stepsAdapter.notifyItemInserted(stepCount);
                stepCount++;
            }

        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.review_recipe, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();


        // Only the save item is handled here. Every other item, including home, goes to the
        // superclass.
        if (id == R.id.action_save) {
            saveRecipe();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
