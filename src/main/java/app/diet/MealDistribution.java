/*
 * Carries a calorie split across breakfast, lunch, dinner and snacks, with a percentage per meal,
 * a total, a blank flag, and two lists of ProgressItem entries. The per-meal ints are public and
 * also have getters and setters, so callers may write them either way; the two lists are private
 * and reachable only through accessors. No method computes anything. The total, the percentages
 * and the per-meal calories are each stored as given, so keeping them consistent is up to the
 * caller.
 */
package app.diet;

import java.util.List;

public class MealDistribution {
    /**
     * Public like the other per-meal ints, so direct field writes bypass the setters; all of them
     * start at 0.
     */
    public int breakfastCalorie;
    public int breakfastPercentage;
    /**
     * Both lists start null. The getters return the stored reference itself, so changes made
     * through it show up in this object.
     */
    private List<ProgressItem> customAverageMealDistModalList;
    private List<ProgressItem> customMealDistModalList;
    public int dinnerCalorie;
    public int dinnerPercentage;
    /**
     * Defaults to false. Its accessors are isBlank/setBlank, so bean-style tools name the property
     * blank.
     */
    public boolean isBlank;
    public int lunchCalorie;
    public int lunchPercentage;
    public int snackCalorie;
    public int snackPercentage;
    public int totalCalorie;

    public int getBreakfastCalorie() {
        return this.breakfastCalorie;
    }

    public int getBreakfastPercentage() {
        return this.breakfastPercentage;
    }

    public List<ProgressItem> getCustomAverageMealDistModalList() {
        return this.customAverageMealDistModalList;
    }

    public List<ProgressItem> getCustomMealDistModalList() {
        return this.customMealDistModalList;
    }

    public int getDinnerCalorie() {
        return this.dinnerCalorie;
    }

    public int getDinnerPercentage() {
        return this.dinnerPercentage;
    }

    public int getLunchCalorie() {
        return this.lunchCalorie;
    }

    public int getLunchPercentage() {
        return this.lunchPercentage;
    }

    public int getSnackCalorie() {
        return this.snackCalorie;
    }

    public int getSnackPercentage() {
        return this.snackPercentage;
    }

    public int getTotalCalorie() {
        return this.totalCalorie;
    }

    public boolean isBlank() {
        return this.isBlank;
    }

    public void setBlank(boolean isBlank) {
        this.isBlank = isBlank;
    }

    public void setBreakfastCalorie(int breakfastCalorie) {
        this.breakfastCalorie = breakfastCalorie;
    }

    public void setBreakfastPercentage(int breakfastPercentage) {
        this.breakfastPercentage = breakfastPercentage;
    }

    public void setCustomAverageMealDistModalList(List<ProgressItem> customAverageMealDistModalList) {
        this.customAverageMealDistModalList = customAverageMealDistModalList;
    }

    public void setCustomMealDistModalList(List<ProgressItem> customMealDistModalList) {
        this.customMealDistModalList = customMealDistModalList;
    }

    public void setDinnerCalorie(int dinnerCalorie) {
        this.dinnerCalorie = dinnerCalorie;
    }

    public void setDinnerPercentage(int dinnerPercentage) {
        this.dinnerPercentage = dinnerPercentage;
    }

    public void setLunchCalorie(int lunchCalorie) {
        this.lunchCalorie = lunchCalorie;
    }

    public void setLunchPercentage(int lunchPercentage) {
        this.lunchPercentage = lunchPercentage;
    }

    public void setSnackCalorie(int snackCalorie) {
        this.snackCalorie = snackCalorie;
    }

    public void setSnackPercentage(int snackPercentage) {
        this.snackPercentage = snackPercentage;
    }

    public void setTotalCalorie(int totalCalorie) {
        this.totalCalorie = totalCalorie;
    }
}
