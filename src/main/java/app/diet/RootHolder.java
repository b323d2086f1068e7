package app.diet;

/**
 * Wraps a WorkoutList that getRoot returns; no code here sets it.
 */
public class RootHolder {
    private WorkoutList parentRoot;

    public WorkoutList getRoot() {
        return this.parentRoot;
    }
}
