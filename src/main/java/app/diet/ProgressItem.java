/*
 * Describes one progress entry shown to the user, with its title, tag and color plus integer
 * calorie, goal and percentage values, all set through setters.
 */
package app.diet;

public class ProgressItem {
    private int calorie;
    /**
     * color is a plain int with no range check.
     */
    private int color;
    private int goal;
    /**
     * percentage is stored as given and never derived from calorie and goal here, so nothing keeps
     * the three values consistent; a caller that changes calorie or goal must also set percentage
     * again.
     */
    private int percentage;
    private String tag;
    private String title;

    public ProgressItem() {
    }

    public int getCalorie() {
        return calorie;
    }

    public int getColor() {
        return color;
    }

    public int getGoal() {
        return goal;
    }

    public int getPercentage() {
        return percentage;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
