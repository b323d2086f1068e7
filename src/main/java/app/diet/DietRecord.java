package app.diet;

/**
 * Steps entered by hand for one date (the ManualSteps table, one row per date).
 */
public class DietRecord {
    /**
     * The date is kept as text exactly as set; nothing here parses or checks its format.
     */
    private String date;
    private int steps;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }
}
