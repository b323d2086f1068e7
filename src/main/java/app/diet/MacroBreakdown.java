/*
 * Holds one protein/carb/fat breakdown as both percentages and gram amounts, plus a blank-data
 * flag. The three-argument constructor fills only the percentages. Gram values stay 0 until their
 * setters run, because nothing here derives grams from percentages.
 */
package app.diet;

public class MacroBreakdown {
    private int carbInGrams;
    private int fatInGrams;
    /**
     * Defaults to false and changes only through setBlankData. The int fields read 0 both when
     * unset and when truly zero.
     */
    private boolean isBlankData;
    private int proteinInGrams;
    private int proteinPercentage;
    private int carbPercentage;
    private int fatPercentage;

    /**
     * Leaves every field at its default: 0 for the ints and false for the flag.
     */
    public MacroBreakdown() {
    }

    /**
     * Argument order is protein, carb, fat. For example, new MacroBreakdown(30, 40, 30) gives
     * getProteinPercentage() 30, getCarbPercentage() 40 and getFatPercentage() 30, with all gram
     * getters still 0.
     */
    public MacroBreakdown(int proteinPercentage, int carbPercentage, int fatPercentage) {
        this.proteinPercentage = proteinPercentage;
        this.carbPercentage = carbPercentage;
        this.fatPercentage = fatPercentage;
    }

    public int getCarbInGrams() {
        return this.carbInGrams;
    }

    public int getCarbPercentage() {
        return this.carbPercentage;
    }

    public int getFatInGrams() {
        return this.fatInGrams;
    }

    public int getFatPercentage() {
        return this.fatPercentage;
    }

    public int getProteinInGrams() {
        return this.proteinInGrams;
    }

    public int getProteinPercentage() {
        return this.proteinPercentage;
    }

    public boolean isBlankData() {
        return this.isBlankData;
    }

    public void setBlankData(boolean isBlankData) {
        this.isBlankData = isBlankData;
    }

    public void setCarbInGrams(int carbInGrams) {
        this.carbInGrams = carbInGrams;
    }

    public void setCarbPercentage(int carbPercentage) {
        this.carbPercentage = carbPercentage;
    }

    public void setFatInGrams(int fatInGrams) {
        this.fatInGrams = fatInGrams;
    }

    public void setFatPercentage(int fatPercentage) {
        this.fatPercentage = fatPercentage;
    }

    public void setProteinInGrams(int proteinInGrams) {
        this.proteinInGrams = proteinInGrams;
    }

    public void setProteinPercentage(int proteinPercentage) {
        this.proteinPercentage = proteinPercentage;
    }
}
