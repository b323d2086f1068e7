/*
 * Stores a nutrition report: averages for calories, macros, fats, fibre, sugar, minerals and
 * vitamins, current totals for calories and the three macros, a date range string and a blank-data
 * flag. Every value is a whole int, so any fractional average must be rounded or cut before it is
 * set. The class does no arithmetic of its own. Each field is private and touched only through one
 * getter and one setter, so adding a nutrient means adding the field and both accessors.
 */
package app.diet;

public class NutritionSummary {
    /**
     * Every int field starts at 0 and dateRange at null. A zero read back is therefore either an
     * unset value or a real zero, and the numbers alone cannot tell which.
     */
    private int avgCalcium;
    private int avgCalorie;
    private int avgCarb;
    private int avgCholesterol;
    private int avgFat;
    private int avgFatMonoSaturated;
    private int avgFiber;
    private int avgIron;
    private int avgProtein;
    private int avgSaturatedFat;
    private int avgSodium;
    private int avgSugar;
    /**
     * Kept as one preformatted string. The class never parses it, so its format is whatever the
     * setter was given.
     */
    private String dateRange;
    /**
     * Defaults to false. Its accessors are isBlankData/setBlankData, so bean-style tools name the
     * property blankData.
     */
    private boolean isBlankData;
    /**
     * This field, potassiumAvg, transFatAvg and the three vitamin fields put Avg last rather than
     * first. Their accessors follow the field names letter for letter, for example getPotassiumAvg
     * and setTransFatAvg. A search for avg-prefixed getters will therefore miss these six.
     */
    private int polyunsatuaratedFatAvg;
    private int potassiumAvg;
    /**
     * The four Current totals sit beside the averages, so one object carries both a current total
     * and an average for calories, carb, fat and protein. No method relates the two, so each must
     * be set on its own.
     */
    private int totalCalorieCurrent;
    private int totalCarbCurrent;
    private int totalFatCurrent;
    private int totalProteinCurrent;
    private int transFatAvg;
    private int vitaminAAvg;
    private int vitaminCAvg;
    private int vitaminDAvg;

    public int getAvgCalcium() {
        return avgCalcium;
    }

    public int getAvgCalorie() {
        return avgCalorie;
    }

    public int getAvgCarb() {
        return avgCarb;
    }

    public int getAvgCholesterol() {
        return avgCholesterol;
    }

    public int getAvgFat() {
        return avgFat;
    }

    public int getAvgFatMonoSaturated() {
        return avgFatMonoSaturated;
    }

    public int getAvgFiber() {
        return avgFiber;
    }

    public int getAvgIron() {
        return avgIron;
    }

    public int getAvgProtein() {
        return avgProtein;
    }

    public int getAvgSaturatedFat() {
        return avgSaturatedFat;
    }

    public int getAvgSodium() {
        return avgSodium;
    }

    public int getAvgSugar() {
        return avgSugar;
    }

    public String getDateRange() {
        return dateRange;
    }

    public int getPolyunsatuaratedFatAvg() {
        return polyunsatuaratedFatAvg;
    }

    public int getPotassiumAvg() {
        return potassiumAvg;
    }

    public int getTotalCalorieCurrent() {
        return totalCalorieCurrent;
    }

    public int getTotalCarbCurrent() {
        return totalCarbCurrent;
    }

    public int getTotalFatCurrent() {
        return totalFatCurrent;
    }

    public int getTotalProteinCurrent() {
        return totalProteinCurrent;
    }

    public int getTransFatAvg() {
        return transFatAvg;
    }

    public int getVitaminAAvg() {
        return vitaminAAvg;
    }

    public int getVitaminCAvg() {
        return vitaminCAvg;
    }

    public int getVitaminDAvg() {
        return vitaminDAvg;
    }

    public boolean isBlankData() {
        return this.isBlankData;
    }

    public void setAvgCalcium(int avgCalcium) {
        this.avgCalcium = avgCalcium;
    }

    public void setAvgCalorie(int avgCalorie) {
        this.avgCalorie = avgCalorie;
    }

    public void setAvgCarb(int avgCarb) {
        this.avgCarb = avgCarb;
    }

    public void setAvgCholesterol(int avgCholesterol) {
        this.avgCholesterol = avgCholesterol;
    }

    public void setAvgFat(int avgFat) {
        this.avgFat = avgFat;
    }

    public void setAvgFatMonoSaturated(int avgFatMonoSaturated) {
        this.avgFatMonoSaturated = avgFatMonoSaturated;
    }

    public void setAvgFiber(int avgFiber) {
        this.avgFiber = avgFiber;
    }

    public void setAvgIron(int avgIron) {
        this.avgIron = avgIron;
    }

    public void setAvgProtein(int avgProtein) {
        this.avgProtein = avgProtein;
    }

    public void setAvgSaturatedFat(int avgSaturatedFat) {
        this.avgSaturatedFat = avgSaturatedFat;
    }

    public void setAvgSodium(int avgSodium) {
        this.avgSodium = avgSodium;
    }

    public void setAvgSugar(int avgSugar) {
        this.avgSugar = avgSugar;
    }

    public void setBlankData(boolean isBlankData) {
        this.isBlankData = isBlankData;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public void setPolyunsatuaratedFatAvg(int polyunsatuaratedFatAvg) {
        this.polyunsatuaratedFatAvg = polyunsatuaratedFatAvg;
    }

    public void setPotassiumAvg(int potassiumAvg) {
        this.potassiumAvg = potassiumAvg;
    }

    public void setTotalCalorieCurrent(int totalCalorieCurrent) {
        this.totalCalorieCurrent = totalCalorieCurrent;
    }

    public void setTotalCarbCurrent(int totalCarbCurrent) {
        this.totalCarbCurrent = totalCarbCurrent;
    }

    public void setTotalFatCurrent(int totalFatCurrent) {
        this.totalFatCurrent = totalFatCurrent;
    }

    public void setTotalProteinCurrent(int totalProteinCurrent) {
        this.totalProteinCurrent = totalProteinCurrent;
    }

    public void setTransFatAvg(int transFatAvg) {
        this.transFatAvg = transFatAvg;
    }

    public void setVitaminAAvg(int vitaminAAvg) {
        this.vitaminAAvg = vitaminAAvg;
    }

    public void setVitaminCAvg(int vitaminCAvg) {
        this.vitaminCAvg = vitaminCAvg;
    }

    public void setVitaminDAvg(int vitaminDAvg) {
        this.vitaminDAvg = vitaminDAvg;
    }
}
