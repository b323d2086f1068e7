/*
 * Parses the workout list from the intent and builds parallel name and calorie lists for the
 * adapter. When the user adds the day, it hands the same parsed list to the presenter and closes.
 * Rows have no tap action.
 */
package com.jalrorex.healthydiet.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters2.WorkoutItemAdapter;
import app.diet.WorkoutItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.presentar.ExerciseSyncPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * One day of a challenge (opened by ChallengeScreenActivity): lists the workouts handed over as
 * JSON in the "workout_list" extra; add_workout stores them as today's exercises.
 */
public class WorkoutPlanDetailActivity extends AppCompatActivity {

    @Inject
    ExerciseSyncPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workout_plan_detail_activity);
        // Gson returns null for a missing extra, and the loop below needs a list, so the caller
        // must always pass "workout_list".
        List<WorkoutItem> workouts = new Gson().fromJson(getIntent().getStringExtra("workout_list"),
                new TypeToken<List<WorkoutItem>>() {}.getType());
        List<String> names = new ArrayList<>();
        List<Integer> calories = new ArrayList<>();
        for (WorkoutItem item : workouts) {
            // Each label joins the name and the time: a name of Running with a time of 30 gives
            // "Running (30)".
            names.add(item.getName() + " (" + item.getWorkoutTime() + ")");
            // Kept in step with names, so index i of both lists describes the same workout.
            calories.add(item.getCaloriePerHour());
        }
        RecyclerView recyclerView = findViewById(R.id.workout_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        WorkoutItemAdapter adapter = new WorkoutItemAdapter(this, null, names, calories);
        // An empty listener, so tapping a row does nothing.
        adapter.setListener((view, position, imageView) -> { });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.add_workout).setOnClickListener(view -> {
            // Saves the whole parsed list, not just the visible rows; finish is called right after
            // this call returns.
            presenter.saveExercises(workouts);
            finish();
        });
    }
}
