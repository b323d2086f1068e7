package analytics;

/**
 * The home activity as seen by a fragment that tells it which tab is showing.
 */
public interface ActivityHost {
    /**
     * Called with the index of the tab now showing in the fragment.
     */
    void onTabSelected(int position);
}
