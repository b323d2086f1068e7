package analytics;

/**
 * Told by MealPlanner when its recipe pools for the meals have been loaded.
 */
public interface ConditionInfoProvider {
    /**
     * Called after MealPlanner has loaded its recipe pools for every meal.
     */
    void onRecipesReady();
}
