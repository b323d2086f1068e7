package analytics;

/**
 * The home activity as seen by its fragments: their toolbar's menu button opens or closes its
 * navigation drawer.
 */
public interface HostActivity {
    /**
     * Opens the drawer if it is closed, otherwise closes it.
     */
    void toggleDrawer();
}
