package analytics;

/**
 * Asks the meal planner screen to generate a new recipe for a meal (for example "Breakfast").
 */
public interface MealPlanCallback {
    /**
     * Called with a meal name, for example "Lunch", to generate a recipe for.
     */
    void onGenerateRecipe(String mealType);
}
