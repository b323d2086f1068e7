/*
 * Collects one set of nutrition values under a title: calories, macronutrients, fat breakdown,
 * minerals and vitamins as floats, plus an integer percentage, an ordered map of named
 * NutrientItem entries and a list of SmartRatingItem entries. All values go in and out through
 * plain getters and setters, and nothing is computed, summed or checked here. Numeric fields start
 * at 0, and the title, map and list start as null until their setters run.
 */
package app.diet;

import java.util.LinkedHashMap;
import java.util.List;

public class NutritionInfo {

    private float calcium;
    private float calorie;
    private float carb;
    private float cholesterol;
    private float fat;
    private float fiber;
    private float iron;
    /**
     * LinkedHashMap keeps entries in the order their keys were first put, so iterating the map
     * yields keys in insertion order, and putting an existing key again keeps its original
     * position.
     */
    private LinkedHashMap<String,NutrientItem> map;
    private float monosaturatedFat;
    /**
     * percentage is an int while the nutrient amounts are floats, so any fractional percentage has
     * to be rounded or truncated by whoever sets it; it is not derived from the other fields here.
     */
    private int percentage;
    private float polysaturatedFat;
    private float potassium;
    private float protein;
    private float saturatedFat;
    /**
     * Each SmartRatingItem pairs a text item with a caution flag; the list is null until
     * setSmartRatingList runs.
     */
    private List<SmartRatingItem> smartRatingList ;
    private float sodium;
    private float sugar;
    private String title;
    private float transFat;
    private float vitaminA;
    private float vitaminC;
    private float vitaminD;

    public NutritionInfo() {
    }

    public float getCalcium() {
        return calcium;
    }

    public float getCalorie() {
        return calorie;
    }

    public float getCarb() {
        return carb;
    }

    public float getCholesterol() {
        return cholesterol;
    }

    public float getFat() {
        return fat;
    }

    public float getFiber() {
        return fiber;
    }

    public float getIron() {
        return iron;
    }

    /**
     * Returns the stored map itself, so entries a caller adds become part of this object.
     */
    public LinkedHashMap<String, NutrientItem> getMap() {
        return map;
    }

    public float getMonosaturatedFat() {
        return monosaturatedFat;
    }

    public int getPercentage() {
        return percentage;
    }

    public float getPolysaturatedFat() {
        return polysaturatedFat;
    }

    public float getPotassium() {
        return potassium;
    }

    public float getProtein() {
        return protein;
    }

    public float getSaturatedFat() {
        return saturatedFat;
    }

    /**
     * Returns the stored list as is, or null if it was never set.
     */
    public List<SmartRatingItem> getSmartRatingList() {
        return smartRatingList;
    }

    public float getSodium() {
        return sodium;
    }

    public float getSugar() {
        return sugar;
    }

    public String getTitle() {
        return title;
    }

    public float getTransFat() {
        return transFat;
    }

    public float getVitaminA() {
        return vitaminA;
    }

    public float getVitaminC() {
        return vitaminC;
    }

    public float getVitaminD() {
        return vitaminD;
    }

    public void setCalcium(float calcium) {
        this.calcium = calcium;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public void setCarb(float carb) {
        this.carb = carb;
    }

    public void setCholesterol(float cholesterol) {
        this.cholesterol = cholesterol;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public void setFiber(float fiber) {
        this.fiber = fiber;
    }

    public void setIron(float iron) {
        this.iron = iron;
    }

    public void setMap(LinkedHashMap<String, NutrientItem> map) {
        this.map = map;
    }

    public void setMonosaturatedFat(float monosaturatedFat) {
        this.monosaturatedFat = monosaturatedFat;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setPolysaturatedFat(float polysaturatedFat) {
        this.polysaturatedFat = polysaturatedFat;
    }

    public void setPotassium(float potassium) {
        this.potassium = potassium;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    public void setSaturatedFat(float saturatedFat) {
        this.saturatedFat = saturatedFat;
    }

    public void setSmartRatingList(List<SmartRatingItem> smartRatingList) {
        this.smartRatingList = smartRatingList;
    }

    public void setSodium(float sodium) {
        this.sodium = sodium;
    }

    public void setSugar(float sugar) {
        this.sugar = sugar;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransFat(float transFat) {
        this.transFat = transFat;
    }

    public void setVitaminA(float vitaminA) {
        this.vitaminA = vitaminA;
    }

    public void setVitaminC(float vitaminC) {
        this.vitaminC = vitaminC;
    }

    public void setVitaminD(float vitaminD) {
        this.vitaminD = vitaminD;
    }

}
