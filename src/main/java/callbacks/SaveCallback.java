package callbacks;

/**
 * Called by MealPlanner once a meal's entries are handed over to be saved, so the next meal of
 * the day can be loaded.
 */
public interface SaveCallback {
    /**
     * Takes no result; completion alone lets the next meal load.
     */
    void onComplete();
}
