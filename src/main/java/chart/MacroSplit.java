package chart;

/**
 * One diet's split of the daily calories into carbs, protein and fat, in percent (they add up to
 * 100). MacroRatioTable holds the split of each diet index.
 */
public class MacroSplit {
    public int carbs;
    public int protein;
    public int fat;
    /** The same split under the names other screens read it by. */
    public int carb, carbPercent, proteinPercent, fatPercent;

    public MacroSplit(int carbs, int protein, int fat) {
        this.carbs = carbs;
        this.protein = protein;
        this.fat = fat;
        // The aliases are copied once here, so changing carbs or any other field later leaves its
        // aliases unchanged.
        this.carb = this.carbPercent = carbs;
        this.proteinPercent = protein;
        this.fatPercent = fat;
    }
}
