/*
 * Shows one card per meal title, and each card reads its MealSection from mealSummaries by that
 * title: the calorie texts, a progress bar and a nested list of the meal's foods built with
 * DietPlanAdapter2. Tapping a food chooses a detail activity from what its DietAndExercisePlan
 * entry holds and starts it with extras. The add food, analyze and add recipe buttons instead post
 * a MealAction on the default EventBus, so their effect depends on whichever subscriber handles
 * it. Every title in mealTitles needs an entry in mealSummaries, because binding uses the result
 * of each lookup without a null check.
 */
package adapters2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.ItemClickListener;
import app.diet.MealAction;
import org.greenrobot.eventbus.EventBus;
import prefs.AppPrefs;
import nutrition.MealSection;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.AddFoodWithFatSeretAPIActivity;
import com.jalrorex.healthydiet.activities.FoodDetailForCounterActivity;
import com.jalrorex.healthydiet.activities.FoodDetailForDietActivity;
import com.jalrorex.healthydiet.activities.ReviewMealActivity;
import com.jalrorex.healthydiet.activities.NewSelroBexDetailActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailNewActivity;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.SelroBex.Food;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.meal.Meal;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * This class is used for showing added meal for selected date
 */
public class MealPlannerAdapter extends RecyclerView.Adapter<MealPlannerAdapter.MealViewHolder> {

    /**
     * The list order is the card order, and each title is also the key into mealSummaries.
     */
    public List<String> mealTitles;
    public Context context;
    /**
     * The map keeps insertion order, but cards follow mealTitles, so the map's order does not
     * affect what is shown.
     */
    private LinkedHashMap<String, MealSection> mealSummaries;

    /**
     * Constructor for this class
     *
     * @param context       : activity context
     * @param mealTitles    : A list of Breakfast, Lunch , Snack and Dinner
     * @param summaryOfList : It is a map of of meal details
     */
    public MealPlannerAdapter(Context context, List<String> mealTitles, LinkedHashMap<String, MealSection> summaryOfList) {
        this.mealTitles = mealTitles;
        mealSummaries = summaryOfList;
        this.context = context;
    }

    /**
     * Maps a meal title to its diet key, defaulting to breakfast
     */
    private String dietKeyForMeal(String mealName) {
        // Any title outside the four listed, for example "Brunch", is posted as breakfast_diet.
        if (mealName.equals("Breakfast")) {
            return "breakfast_diet";
        } else if (mealName.equals("Lunch")) {
            return "lunch_diet";
        } else if (mealName.equals("Snack")) {
            return "snacs_diet";
        } else if (mealName.equals("Dinner")) {
            return "dinner_diet";
        } else {
            return "breakfast_diet";
        }
    }

    @Override
    public void onBindViewHolder(final MealViewHolder holder, final int position) {
        holder.title.setText(mealTitles.get(position));
        holder.recommendedCalorieText.setText(String.valueOf(mealSummaries.get(mealTitles.get(position)).getRecommendedCalorie()) + " calories recommended");
        holder.consumedCalorieText.setText(String.valueOf(mealSummaries.get(mealTitles.get(position)).getTotalCalorieConsumed()) + " calories added");
        // If consumed exceeds recommended, the bar's max becomes the consumed total and its
        // progress the recommended value, drawn with the extra-calorie drawable. For example, 600
        // consumed against 400 recommended gives max 600 and progress 400, so the bar is two
        // thirds full. Otherwise recommended is the max, so 300 of 400 fills three quarters. Equal
        // values take the else branch.
        if (mealSummaries.get(mealTitles.get(position)).getTotalCalorieConsumed() > mealSummaries.get(mealTitles.get(position)).getRecommendedCalorie()) {
            holder.calorieProgressBar.setMax(mealSummaries.get(mealTitles.get(position)).getTotalCalorieConsumed());
            holder.calorieProgressBar.setProgress(mealSummaries.get(mealTitles.get(position)).getRecommendedCalorie());
            holder.calorieProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_for_extra_calories));

        } else {
            holder.calorieProgressBar.setMax(mealSummaries.get(mealTitles.get(position)).getRecommendedCalorie());
            holder.calorieProgressBar.setProgress(mealSummaries.get(mealTitles.get(position)).getTotalCalorieConsumed());
            holder.calorieProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_for_low_calories));
        }
        // A null food list and an empty one are treated the same: analyze is hidden and the
        // placeholder is shown.
        if (mealSummaries.get(mealTitles.get(position)).getFoodDetailList() != null && mealSummaries.get(mealTitles.get(position)).getFoodDetailList().size() > 0) {
            holder.analyzeButton.setVisibility(View.VISIBLE);
            final List<DietAndExercisePlan> foodDetails = mealSummaries.get(mealTitles.get(position)).getFoodDetailList();
            holder.placeHolderLayout.setVisibility(View.GONE);
            // A new nested adapter and callback are built on every bind, so each tap resolves
            // against the foodDetails of this card's current binding.
            DietPlanAdapter2 foodAdapter = new DietPlanAdapter2(context, mealSummaries.get(mealTitles.get(position)).getFoodDetailList());
            foodAdapter.setCallback(new ItemClickListener() {
                @Override
                public void onItemClick(View v, int position, ImageView shareButton) {

                    DietAndExercisePlan dietExerciseModel = foodDetails.get(position);
                    FoodDetail foodDetailNew = foodDetails.get(position).getFoodDetail();

                    CustomFood customFood = foodDetails.get(position).getCustomFood();

                    Food fatsecretfood = null;
                    Meal meal = null;
                    // Meal and SelroBex food can only come from a FoodDetail. The checks below
                    // run in priority order: meal, SelroBex food, custom food, plain food detail,
                    // then recipe. An entry with both a meal and a SelroBex food opens the meal
                    // screen.
                    if (foodDetailNew != null) {
                        fatsecretfood = foodDetailNew.getFatsecretfood();
                        meal = foodDetailNew.getMeal();
                    }

                    // putSerializable accepts only Serializable values, so FoodDetail and
                    // DietAndExercisePlan must implement it to travel in these bundles.
                    if (meal != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("food_detail", foodDetailNew);
                        bundle.putSerializable("diet_exercise_plan", dietExerciseModel);

                        // Besides the shared extras, the meal screen gets food_name,
                        // is_diet_viewed, diet_type, and selected_date through the bundle.
                        Intent intent = new Intent(context, ReviewMealActivity.class);
                        intent.putExtra("food_name", foodDetailNew.getFood());
                        intent.putExtra("is_diet_viewed", true);
                        bundle.putString("selected_date", dietExerciseModel.getSelecteddate());
                        intent.putExtra("diet_type", dietExerciseModel.getDietType());
                        // putExtras copies the bundle's entries at this moment. Anything added to
                        // bundle afterwards would not reach the activity.
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (fatsecretfood != null) {
                        Bundle bndl = new Bundle();
                        bndl.putSerializable("food_detail", foodDetailNew);
                        bndl.putSerializable("diet_exercise_plan", dietExerciseModel);

                        // The intent is created without a target class so that the preference
                        // below can pick the activity before any extras are added.
                        Intent intent = new Intent();
                        // Which SelroBex screen opens depends on this preference. It counts as
                        // false when unset.
                        if (AppPrefs.getBoolean("is_fresh_user_for_fat_secret", false))
                            intent.setClass(context, NewSelroBexDetailActivity.class);
                        else
                            intent.setClass(context, AddFoodWithFatSeretAPIActivity.class);
                        intent.putExtra("food_name", foodDetailNew.getFood());
                        intent.putExtra("is_diet_viewed", true);
                        intent.putExtra("is_from_diet_plan", true);
                        // selected_day travels inside the bundle here, while the recipe branch
                        // puts it directly on the intent. Both end up as extras of the same
                        // launched intent.
                        bndl.putString("selected_day", dietExerciseModel.getDayName());
                        bndl.putString("selected_date", dietExerciseModel.getSelecteddate());
                        intent.putExtra("is_from_diet_plan", true);
                        intent.putExtra("diet_type", dietExerciseModel.getDietType());
                        intent.putExtras(bndl);
                        context.startActivity(intent);
                    } else if (customFood != null) {
                        Bundle bndl = new Bundle();
                        // Custom foods are sent under custom_food rather than food_detail, and
                        // this branch sends no food_name or is_from_diet_plan extra.
                        bndl.putSerializable("custom_food", customFood);
                        bndl.putSerializable("diet_exercise_plan",dietExerciseModel);
                        Intent intent = new Intent(context, FoodDetailForCounterActivity.class);

                        intent.putExtra("is_diet_viewed", true);
                        intent.putExtra("diet_type", dietExerciseModel.getDietType());
                        bndl.putString("selected_date", dietExerciseModel.getSelecteddate());
                        intent.putExtras(bndl);
                        context.startActivity(intent);
                    } else if (foodDetailNew != null) {
                        // Reached only for a FoodDetail that has neither a meal nor a
                        // fatsecretfood, and only when the entry has no CustomFood.
                        Bundle bndl = new Bundle();
                        bndl.putSerializable("food_detail", foodDetailNew);
                        bndl.putSerializable("diet_exercise_plan", dietExerciseModel);
                        Intent intent = new Intent(context, FoodDetailForDietActivity.class);
                        intent.putExtra("food_name", foodDetailNew.getFood());
                        intent.putExtra("is_diet_viewed", true);
                        bndl.putString("selected_date", dietExerciseModel.getSelecteddate());
                        intent.putExtra("is_from_diet_plan", true);
                        intent.putExtra("diet_type", dietExerciseModel.getDietType());
                        intent.putExtras(bndl);

                        context.startActivity(intent);
                    } else {
                        Bundle bndl = new Bundle();
                        // This branch runs when the entry has no FoodDetail and no CustomFood, so
                        // it requires getHints() to be non-null. Both the recipe and the whole
                        // hints object are sent.
                        bndl.putSerializable("recipe", dietExerciseModel.getHints().getRecipe());
                        bndl.putSerializable("hits", dietExerciseModel.getHints());
                        bndl.putSerializable("diet_exercise_plan", dietExerciseModel);
                        bndl.putString("selected_date", dietExerciseModel.getSelecteddate());
                        bndl.putBoolean("is_from_diet_plan", true);
                        Intent intent = new Intent(context, RecipeDetailNewActivity.class);
                        intent.putExtra("is_from_free_trail", true);
                        intent.putExtra("is_diet_viewed", true);
                        intent.putExtra("selected_day", dietExerciseModel.getDayName());
                        intent.putExtra("diet_type", dietExerciseModel.getDietType());
                        intent.putExtra("is_from_diet_plan", true);
                        intent.putExtras(bndl);
                        context.startActivity(intent);
                    }

                }
            });

            // Replacing the nested adapter on each bind also drops the food list that a recycled
            // card showed for another meal.
            holder.foodRecycler.setAdapter(foodAdapter);
        } else {
            holder.analyzeButton.setVisibility(View.GONE);
            holder.placeHolderLayout.setVisibility(View.VISIBLE);
            // Clearing the adapter stops a recycled card from still showing foods from an earlier
            // binding that had some.
            holder.foodRecycler.setAdapter(null);
        }

        // The click listeners are set again on every bind and replace those of a recycled holder,
        // so each tap looks up the section for this binding's position.
        holder.addFoodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MealAction mealAction = new MealAction();
                // The meal type comes from the section's own title, not from the title string that
                // keyed the lookup.
                mealAction.setMealType(dietKeyForMeal(mealSummaries.get(mealTitles.get(position)).getTitle()));
                mealAction.setActionType("food");
                // Posting is the only effect of this tap; the subscribers registered on the
                // default EventBus decide what opens.
                EventBus.getDefault().post(mealAction);
            }
        });

        holder.analyzeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MealAction mealAction = new MealAction();
                mealAction.setMealType(dietKeyForMeal(mealSummaries.get(mealTitles.get(position)).getTitle()));
                mealAction.setActionType("swap");
                EventBus.getDefault().post(mealAction);
            }
        });

        holder.addRecipeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MealAction mealAction = new MealAction();
                // Recipe actions carry no meal type, only the action type "recipe".
                mealAction.setActionType("recipe");
                EventBus.getDefault().post(mealAction);
            }
        });
    }

    @Override
    public MealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.meal_planner_adapter_item, parent, false);
        return new MealViewHolder(itemView);
    }


    /**
     * Method used for setting the recyclerview
     */
    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        // The nested list's height may change with its content, so a fixed size is not declared.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The empty onDraw override means no divider lines are painted, while
        // DividerItemDecoration's item offsets still space the rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public int getItemCount() {
        // The card count comes only from mealTitles.
        return mealTitles.size();
    }


    class MealViewHolder extends RecyclerView.ViewHolder {
        public TextView title, recommendedCalorieText, consumedCalorieText, analyzeButton;
        public ProgressBar calorieProgressBar;
        public RecyclerView foodRecycler;
        public Button addRecipeButton, addFoodButton;
        public LinearLayout placeHolderLayout;

        public MealViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item);
            recommendedCalorieText = itemView.findViewById(R.id.recomended_calorie);
            consumedCalorieText = itemView.findViewById(R.id.total_cal_consumed);
            calorieProgressBar = itemView.findViewById(R.id.progress_bar_calorie_consumed);
            foodRecycler = itemView.findViewById(R.id.food_list_recyclerview);
            // The nested list is set up once per holder, using the adapter's context. This keeps
            // the layout manager and the item decoration from being added again on each rebind,
            // where decorations would stack.
            setupRecyclerView(foodRecycler, context);
            addRecipeButton = itemView.findViewById(R.id.add_recipe);
            addFoodButton = itemView.findViewById(R.id.add_food);
            analyzeButton = itemView.findViewById(R.id.analyze);
            placeHolderLayout = itemView.findViewById(R.id.place_holder_layout);
        }

    }

}
