package app.diet;

/**
 * One meal of the day in the user's meal list (stored as JSON under AppPrefs "meal_list"): its
 * title, its tag in food entries (for example "Breakfast"), whether it is shown, and its share of
 * the daily calories in percent.
 */
public class MealItem2 {
    public String title;
    public String tag;
    public boolean isEnabled;
    /**
     * pct is a whole percent of the daily calories. The constructor takes it as given and does not
     * check that the meals add up to 100.
     */
    public int pct;

    public MealItem2(String title, String tag, boolean isEnabled, int pct) {
        this.title = title;
        this.tag = tag;
        this.isEnabled = isEnabled;
        this.pct = pct;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public int getPct() {
        return pct;
    }
}
