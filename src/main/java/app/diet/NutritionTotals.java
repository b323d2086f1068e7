/*
 * Holds four totals, for calories, carbs, fat and protein, as floats set one by one.
 */
package app.diet;

public class NutritionTotals {
    /**
     * Nothing here adds to a total; each setter replaces the stored value, so callers summing
     * entries must read, add and write back themselves. All four start at 0.
     */
    private float totalCalorie;
    private float totalCarbs;
    private float totalFat;
    private float totalProtein;

    public float getTotalCalorie() {
        return totalCalorie;
    }

    public float getTotalCarbs() {
        return totalCarbs;
    }

    public float getTotalFat() {
        return totalFat;
    }

    public float getTotalProtein() {
        return totalProtein;
    }

    public void setTotalCalorie(float totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public void setTotalCarbs(float totalCarbs) {
        this.totalCarbs = totalCarbs;
    }

    public void setTotalFat(float totalFat) {
        this.totalFat = totalFat;
    }

    public void setTotalProtein(float totalProtein) {
        this.totalProtein = totalProtein;
    }
}
