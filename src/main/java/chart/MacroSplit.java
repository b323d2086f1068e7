package chart;

/**
 * One diet's split of the daily calories into carbs, protein and fat, in percent (they add up to
 * 100). MacroRatioTable holds the split of each diet index.
 */
public class MacroSplit {
    public int carbs;
    public int protein;
    public int fat;

    public MacroSplit(int carbs, int protein, int fat) {
        this.carbs = carbs;
        this.protein = protein;
        this.fat = fat;
    }
}
