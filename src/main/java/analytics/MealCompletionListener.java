package analytics;

/**
 * Told when a meal's nutrition has been worked out.
 */
public interface MealCompletionListener {
    /**
     * Called once the meal's nutrition is ready. It carries no result itself.
     */
    void onComplete();
}
