/*
 * Shows one day's exercise plan: a title, a calories-burned line, a vertical exercise list or a
 * placeholder when there is nothing to show, and an add-workout button. showPlans stores the plan
 * list and derives a parallel list of exercise data from it, then builds an adapter that reports
 * clicks back to this view. onItemClick uses the clicked position to index both lists and opens
 * the exercise screen. The add-workout button opens AddWorkoutActivity for purchased users and
 * BuyAppActivity otherwise. Both intents carry the selected day set through setSelectedDay.
 */
package com.jalrorex.healthydiet.widget;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.AddWorkoutActivity;
import com.jalrorex.healthydiet.activities.BuyAppActivity;
import com.jalrorex.healthydiet.activities.ExerciseAddActivity;
import com.jalrorex.healthydiet.api.ApiInterface;
import com.jalrorex.healthydiet.db.AppDatabase;
import analytics.ItemClickListener;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;
import com.jalrorex.healthydiet.prefs.Prefs;

import adapters2.RecentExerciseAdapter;
import app.di.AppComponent;
import app.di.DaggerAppComponent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ExercisePlanCustomViewItem extends FrameLayout implements ItemClickListener {

    private List<StepsAndExerciseData> stepsAndExerciseData;
    private RecyclerView recyclerView;
    private Button addWorkoutButton;
    private TextView totalCalText, titleView;
    /**
     * Defaults to an empty string, so intents carry "" until setSelectedDay is called.
     */
    private String selectedDay = "";
    private LinearLayout placeHolderLayout;
    private String tag;
    @Inject
    ApiInterface apiInterface;

    @Inject
    AppDatabase appDatabase;

    @Inject
    ApiInterface planRepository;
    private List<DietAndExercisePlan> dietExercisePlans;

    public ExercisePlanCustomViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        AppComponent.Builder componentBuilder;

        componentBuilder = DaggerAppComponent.builder();
        componentBuilder.application((Application) context.getApplicationContext());
        AppComponent applicationComponent = componentBuilder.build();
        applicationComponent.inject(this);
    }

    public ExercisePlanCustomViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new ArrayList<>();
        dietExercisePlans = new ArrayList<>();

        // Styleable index 0 supplies the title text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExercisePlanCustomViewItem, 0, 0);

        String text = a.getString(0);
        int colorText = a.getInt(1, 0);

        a.recycle();

        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rootView = layoutInflater.inflate(R.layout.exercise_plans_divider_item, this, true);
        recyclerView = rootView.findViewById(R.id.food_list_recyclerview);
        totalCalText = rootView.findViewById(R.id.total_cal_consumed);
        placeHolderLayout = rootView.findViewById(R.id.place_holder_layout);


        setupRecyclerView(recyclerView, context);
        addWorkoutButton = rootView.findViewById(R.id.add_workout);
        titleView = rootView.findViewById(R.id.title);
        titleView.setText(text);

        addWorkoutButton.setOnClickListener(v -> {
            openAddWorkout(context, v);
        });

    }

    /**
     * Maps each plan to its exercise data in order, so index i in the result belongs to plan i.
     * For example, 3 plans give 3 entries; a null value is added as is.
     */
    private List<StepsAndExerciseData> extractStepsData(List<DietAndExercisePlan> dietAndExercisePlans) {
        List<StepsAndExerciseData> stepsList = new ArrayList<>();
        for (int i = 0; i < dietAndExercisePlans.size(); i++) {
            stepsList.add(dietAndExercisePlans.get(i).getStepsAndExerciseData());
        }
        return stepsList;
    }

    private void openAddWorkout(Context context, View v) {
        Intent intent;
        if (Prefs.getIsAppPurchased(context)) {
            intent = new Intent(context, AddWorkoutActivity.class);
            intent.putExtra("selected_day", selectedDay);
            intent.putExtra("diet_type", "exercise_plan");
            // getTag() prefers a String view tag and falls back to the tag field.
            intent.putExtra("tag", getTag());
        } else {
            intent = new Intent(context, BuyAppActivity.class);
        }
        context.startActivity(intent);
    }

    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The subclass suppresses drawing, but the item offsets still come from
        // DividerItemDecoration, so spacing between rows remains.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // Draws nothing, so no divider lines are shown
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * An empty list shows the placeholder and keeps the previously stored lists. A non-empty list
     * replaces both lists and installs a new adapter each call. A null list throws before any view
     * changes.
     */
    public void showPlans(String dietType, List<DietAndExercisePlan> dietAndExercisePlans) {
        if (dietAndExercisePlans.size() > 0) {
            recyclerView.setVisibility(VISIBLE);
            placeHolderLayout.setVisibility(GONE);
            // Both lists are replaced together, so they stay the same length and can share the
            // same position index in onItemClick.
            this.dietExercisePlans = dietAndExercisePlans;
            this.stepsAndExerciseData = extractStepsData(dietAndExercisePlans);
            RecentExerciseAdapter recyclerAdapter = new RecentExerciseAdapter(getContext(), stepsAndExerciseData);
            recyclerAdapter.setItemClickListener(ExercisePlanCustomViewItem.this);
            recyclerView.setAdapter(recyclerAdapter);
        } else {
            placeHolderLayout.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        }
    }


    public String getSelectedDay() {
        return selectedDay;
    }

    @Override
    public String getTag() {
        return super.getTag() instanceof String ? (String) super.getTag() : tag;
    }

    @Override
    public void onItemClick(View view, int position, ImageView imageView) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getContext(), ExerciseAddActivity.class);
        intent.putExtra("is_diet_excercise_view", true);
        intent.putExtra("is_exercise_viewed", true);
        intent.putExtra("selected_day", selectedDay);
        intent.putExtra("workout_name", stepsAndExerciseData.get(position).getExercise());
        bundle.putSerializable("diet_exercise_plan", dietExercisePlans.get(position));
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    public void setCalorieValue(int caloriesBurned) {
        // For example, 250 shows "250 " followed by the calorie_burned string.
        totalCalText.setText(caloriesBurned + " " + getContext().getString(R.string.calorie_burned));
    }

    public void setSelectedDay(String selectedDay) {
        this.selectedDay = selectedDay;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
