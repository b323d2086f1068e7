/*
 * Drives meal or recipe creation around a Meal object that travels between screens as the "meal"
 * extra. The name and food list are filled from that extra when present. "Add food" needs a name,
 * creates the meal on first use, and forwards it in meal mode. "Next" needs at least one food,
 * totals calories, protein, carbs and fat with NutrientTotals, and forwards the meal.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.meal.Meal;
import com.jalrorex.healthydiet.presentar.SaveMealPresenter;
import com.jalrorex.healthydiet.utils.NutrientTotals;

import javax.inject.Inject;

import analytics.AppInitializer;
import analytics.DialogHelper;

/**
 * Builds an own meal, or a recipe with the "is_recipe" extra: its name and the foods added so far
 * (extra "meal", null for a new one). "Add food" opens the food search in meal mode; each food
 * screen adds the food to the meal and comes back here. "Next" totals the meal and goes on to the
 * review screen, through the instructions screen for a recipe.
 */
public class CreateMealActivity extends AppCompatActivity {

    @Inject
    SaveMealPresenter presenter;

    @Inject
    DialogHelper dialogHelper;

    private Meal meal;
    private EditText mealNameEditText;

    /** The name a food of the meal shows: its own, or that of the platform or custom food it holds. */
    private static String foodName(FoodDetail foodDetail) {
        // Fallback order: the platform food's name, then the custom food's name, then the entry's
        // own food text.
        if (foodDetail.getFatsecretfood() != null) {
            return foodDetail.getFatsecretfood().getFoodName();
        }
        if (foodDetail.getCustomFood() != null) {
            return foodDetail.getCustomFood().getCustomfood();
        }
        return foodDetail.getFood();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.init(this);
        setContentView(R.layout.create_meal);
        meal = (Meal) getIntent().getSerializableExtra("meal");
        boolean isRecipe = getIntent().getBooleanExtra("is_recipe", false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(isRecipe ? "Create Recipe" : "Create Meal");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        dialogHelper.setContainer(findViewById(R.id.main_content));

        mealNameEditText = findViewById(R.id.meal_name);
        TextView foodsText = findViewById(R.id.meal_foods);
        if (meal != null) {
            mealNameEditText.setText(meal.getMealName());
            if (meal.getFoodDetailList() != null) {
                StringBuilder foods = new StringBuilder();
                for (FoodDetail foodDetail : meal.getFoodDetailList()) {
                    foods.append(foodName(foodDetail)).append('\n');
                }
                // Foods are listed one per line; trim drops the trailing newline added after the
                // last name.
                foodsText.setText(foods.toString().trim());
            }
        }

        findViewById(R.id.add_food_for_meal).setOnClickListener(v -> {
            String mealName = mealNameEditText.getText().toString().trim();
            if (mealName.isEmpty()) {
                dialogHelper.showMessage("Please enter a name", "OK");
                return;
            }
            // The meal is created only on first use, so foods already added and the recipe flag
            // survive later taps.
            if (meal == null) {
                meal = new Meal();
                meal.setIsrecipe(isRecipe);
                meal.setRatio(1f);
            }
            meal.setMealName(mealName);
            // The launching intent is reused so its extras carry on to the food search, and the
            // meal is attached each time with its current name.
            Intent intent = getIntent();
            intent.setClass(getApplicationContext(), AddFoodNewActivity.class);
            intent.putExtra("meal", meal);
            // "is_meal" makes the food screens add the chosen food to this meal; the barcode
            // result screen, for example, routes to AddFoodToMealActivity on it.
            intent.putExtra("is_meal", true);
            intent.putExtra("type_of_recipe", "Food");
            startActivity(intent);
        });

        findViewById(R.id.next).setOnClickListener(v -> {
            if (meal == null || meal.getFoodDetailList() == null || meal.getFoodDetailList().isEmpty()) {
                dialogHelper.showMessage("Please add a food", "OK");
                return;
            }
            String mealName = mealNameEditText.getText().toString().trim();
            // An empty name field keeps the meal's previous name rather than clearing it.
            if (!mealName.isEmpty()) {
                meal.setMealName(mealName);
            }
            // Totals are recomputed from the full food list on every tap, so foods added since the
            // last tap are included.
            NutrientTotals totals = new NutrientTotals();
            meal.setCalorie((float) totals.sumCalories(meal.getFoodDetailList()));
            meal.setProtein((float) totals.sumProtein(meal.getFoodDetailList()));
            meal.setCarb((float) totals.sumCarbs(meal.getFoodDetailList()));
            meal.setFat((float) totals.sumFat(meal.getFoodDetailList()));
            // Ratio is reset to 1 so the review screen starts from the whole meal.
            meal.setRatio(1f);
            Intent intent = getIntent();
            intent.putExtra("meal", meal);
            intent.setClass(getApplicationContext(),
                    isRecipe ? AddInstructionIntoRecipeActivity.class : ReviewMealActivity.class);
            startActivity(intent);
        });
    }
}
