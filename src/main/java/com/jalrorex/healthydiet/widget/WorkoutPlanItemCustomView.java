/*
 * A FrameLayout card for one slot of a day's plan, holding a title, a food list, a calorie total
 * with a progress bar, and an add button. The title and its text color come from styled
 * attributes, and the two-argument constructor also injects dependencies through Dagger. Callers
 * set the day, the type and the calorie count. The type picks the progress bar maximum, and it is
 * sent with the add button's intent only for the two workout types. Tapping a list item opens a
 * food or recipe detail screen for the matching plan entry.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.AddWorkoutActivity;
import com.jalrorex.healthydiet.activities.FoodDetailActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailActivity;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.prefs.Prefs;

import app.di.DaggerAppComponent;
import app.ui.StyleableIds;
import analytics.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class WorkoutPlanItemCustomView extends FrameLayout implements ItemClickListener{

    private RecyclerView foodListView;
    private TextView totalCalView;
    private ProgressBar calorieProgress;
    private TextView titleView;
    private Button addButton;

    private List<DietAndExercisePlan> dietPlans = new ArrayList<>();
    private List<FoodDetail> foodDetails = new ArrayList<>();
    private double dailyCalories = 0;
    private String selectedDay = "";
    private String workoutType;

    private String tag;

    /**
     * Delegating first means the layout is inflated and views are bound before Dagger injection
     * runs; a view built through the three-argument constructor alone is never injected.
     */
    public WorkoutPlanItemCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        DaggerAppComponent.builder().
                application((Application) context.getApplicationContext()).build()
                .injectWorkoutPlanItem(this);

    }

    public WorkoutPlanItemCustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Index 0 of StyleableIds.attrIdsLowerO is read as the title and index 1 as an integer
        // text color that defaults to 0. The TypedArray has to be recycled once both values are
        // read.
        final TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableIds.attrIdsLowerO, 0, 0);

        final String title = a.getString(0);
        final int textColor = a.getInt(1, 0);

        a.recycle();


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.workout_plans_divider_item, this, true);

        foodListView = view.findViewById(R.id.food_list_recyclerview);
        totalCalView = view.findViewById(R.id.total_cal_consumed);
        calorieProgress = view.findViewById(R.id.progress_bar_calorie_consumed);
        setupRecyclerView(foodListView, context);
        addButton = view.findViewById(R.id.add);

        titleView = view.findViewById(R.id.title);
        titleView.setText(title);
        titleView.setTextColor(textColor);

        // The lambda captures the constructor's context, so the activity is started from that
        // context.
        addButton.setOnClickListener(v-> {
            startAddWorkout(context, v);
        });

    }

    /**
     * selected_day carries whatever setSelectedDay last stored, which is the empty string before
     * any call. is_from_workout is always true. workout_type is added only when workoutType is
     * exactly "morning_workout" or "evening_workout". setType must have run before the button is
     * tapped, because workoutType is compared without a null check.
     */
    private void startAddWorkout(Context context, View v) {

        Intent intent = new Intent(context, AddWorkoutActivity.class);
        intent.putExtra("selected_day", selectedDay);

        intent.putExtra("is_from_workout", true);

        if(workoutType.equals("morning_workout")) {
            intent.putExtra("workout_type", "morning_workout");

        } else if(workoutType.equals("evening_workout")) {

            intent.putExtra("workout_type", "evening_workout");
        }

        // getTag is overridden to return the View tag when it is a String, else this class's own
        // tag field.
        intent.putExtra("tag", getTag());

        context.startActivity(intent);
    }

    public void setupRecyclerView(RecyclerView recyclerView, Context context) {

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Only onDraw is overridden, so the inherited item offsets still leave a divider-sized gap
        // below each row even though no line is drawn.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                context, DividerItemDecoration.VERTICAL){
            // Draws nothing, so no divider lines appear
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            }
        };

        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    /**
     * Returns the View tag when it is a String, else the private tag field, which nothing in this
     * class assigns.
     */
    @Override
    public String getTag() {
        return super.getTag() instanceof String ? (String) super.getTag() : tag;
    }

    @Override
    public void onItemClick(View v, int position, ImageView imageView) {

        // Positions outside dietPlans are ignored; this list starts empty and nothing here fills
        // it.
        if (position < 0 || position >= dietPlans.size()) {
            return;
        }
        // Entries are matched in this order: custom food first, then food detail, and otherwise
        // the plan is treated as a recipe.
        DietAndExercisePlan plan = dietPlans.get(position);

        FoodDetail foodDetail = dietPlans.get(position).getFoodDetail();

        CustomFood customFood = dietPlans.get(position).getCustomFood();

        // Custom food and food detail both open FoodDetailActivity with the plan and its diet
        // type; they differ only in the bundle key used for the food.
        if(customFood!=null){

            Bundle bundle = new Bundle();
            bundle.putSerializable("custom_food", customFood);
            bundle.putSerializable("diet_exercise_plan", plan);

            final Intent intent = new Intent(getContext(), FoodDetailActivity.class);
            intent.putExtra("is_diet_viewed", true);
            intent.putExtra("diet_type", plan.getDietType());

            intent.putExtras(bundle);

            getContext().startActivity(intent);

        }else if(foodDetail!=null){

            Bundle bundle = new Bundle();
            bundle.putSerializable("food_detail", foodDetail);
            bundle.putSerializable("diet_exercise_plan", plan);

            final Intent intent = new Intent(getContext(), FoodDetailActivity.class);
            intent.putExtra("is_diet_viewed", true);
            intent.putExtra("diet_type", plan.getDietType());

            intent.putExtras(bundle);

            getContext().startActivity(intent);

        }else{

            // Here the plan's hints are expected to hold the recipe. The image's transition name
            // goes both into the bundle and into the shared-element transition, so the detail
            // screen can match it.
            Bundle bundle = new Bundle();
            bundle.putSerializable("recipe", plan.getHints().getRecipe());
            bundle.putSerializable("hits", plan.getHints());
            bundle.putSerializable("diet_exercise_plan", plan);
            bundle.putString("Image_name", ViewCompat.getTransitionName(imageView));

            final Intent intent = new Intent(getContext(), RecipeDetailActivity.class);
            intent.putExtra("is_diet_viewed", true);
            intent.putExtra("selected_day", plan.getDayName());
            intent.putExtra("diet_type", plan.getDietType());

            intent.putExtras(bundle);

            // The view's context must be a NewMainActivity, or this cast throws
            // ClassCastException.
            ActivityOptionsCompat option = ActivityOptionsCompat
                    .makeSceneTransitionAnimation((NewMainActivity) getContext(), imageView, ViewCompat.getTransitionName(imageView));
            getContext().startActivity(intent, option.toBundle());
        }
    }

    public String getSelectedDay() {
        return selectedDay;
    }

    /**
     * The text is the number followed by the calorie_added string. ProgressBar clamps progress to
     * the max chosen in setType, so with a max of 500 a total of 650 shows a full bar.
     */
    public void setCalorieValue(int totalCalories) {

        totalCalView.setText(String.valueOf(totalCalories) +" "+getContext().getString(R.string.calorie_added));

        calorieProgress.setProgress(totalCalories);
    }

    public void setSelectedDay(String selectedDay) {
        this.selectedDay = selectedDay;
    }

    public void setTitle(String title) {

        titleView.setText(title);
    }

    /**
     * With a daily value of 2100, breakfast gets 600 (2100 / 3.5, truncated to int), lunch and
     * dinner 525 each, and snacks 300 (integer division). Any other type still sets workoutType
     * but leaves the progress max unchanged.
     */
    public void setType(String type) {

        this.workoutType = type;

        if(type.equals("breakfast_diet")) {

            int breakfastCal = (int) (Prefs.getDailyCalorieValue(getContext())/3.5);

            calorieProgress.setMax(breakfastCal);

        }else if(type.equals("lunch_diet")) {

            int lunchCal = Prefs.getDailyCalorieValue(getContext())/4;

            calorieProgress.setMax(lunchCal);

        }else if(type.equals("snacs_diet")) {

            int snacsCal = Prefs.getDailyCalorieValue(getContext())/7;

            calorieProgress.setMax(snacsCal);

        }else if(type.equals("dinner_diet")) {

            int dinnerCal = Prefs.getDailyCalorieValue(getContext())/4;

            calorieProgress.setMax(dinnerCal);
        }
    }
}
