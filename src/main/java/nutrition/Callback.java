package nutrition;

import com.jalrorex.healthydiet.model.DietAndExercisePlan;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * A planned day as MealPlanPresenter hands it to its view: every entry of the day, the entries
 * by meal, and the day's nutrient rows against the goals.
 */
public class Callback {
    /**
     * Every entry of the day, whatever its meal; map holds the same day split by meal.
     */
    private List<DietAndExercisePlan> allFoodList;
    /**
     * Keyed by meal title. LinkedHashMap iterates in insertion order, so meals come out in the
     * order they were put in.
     */
    private LinkedHashMap<String, MealSection> map;
    /**
     * One row per nutrient, each with the planned amount and the daily goal.
     */
    private List<NutrientSummary> mealPNutriObjList;

    public List<DietAndExercisePlan> getAllFoodList() {
        return allFoodList;
    }

    public void setAllFoodList(List<DietAndExercisePlan> allFoodList) {
        this.allFoodList = allFoodList;
    }

    public LinkedHashMap<String, MealSection> getMap() {
        return map;
    }

    public void setMap(LinkedHashMap<String, MealSection> map) {
        this.map = map;
    }

    public List<NutrientSummary> getMealPNutriObjList() {
        return mealPNutriObjList;
    }

    public void setMealPNutriObjList(List<NutrientSummary> mealPNutriObjList) {
        this.mealPNutriObjList = mealPNutriObjList;
    }
}
