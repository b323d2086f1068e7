package analytics;

/**
 * Receives the position of the option picked in a single-choice list.
 */
public interface ResumeAwareScreen {
    /**
     * Called with the index of the option just picked.
     */
    void onItemSelected(int position);
}
