/*
 * Serializable holder for a food's nutrient amounts as whole numbers, with one private int per
 * nutrient and a getter and setter for each. Every amount starts at 0, so an unset nutrient reads
 * the same as a true zero.
 */
package com.jalrorex.healthydiet.model;

import java.io.Serializable;

public class FoodNutrientModal implements Serializable {



    /**
     * All amounts are ints, so the caller must round or cut off any fraction before calling a
     * setter; 0.7 g passed as (int) 0.7 becomes 0.
     */
    private int calorie;

    private int carb;

    private int fat;

    private int protein;
    private int fiber;

    private int sodium;
    private int sugar;
    private int fatMono;

    public int getCalcium() {
        return calcium;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getCarb() {
        return carb;
    }

    public int getFat() {
        return fat;
    }

    public int getFatMono() {
        return fatMono;
    }

    public int getFatSaturated() {
        return fatSaturated;
    }

    public int getFiber() {
        return fiber;
    }

    public int getIron() {
        return iron;
    }

    public int getProtein() {
        return protein;
    }

    public int getSodium() {
        return sodium;
    }

    public int getSugar() {
        return sugar;
    }

    public int getVitamin_a() {
        return vitamin_a;
    }

    public int getVitamin_c() {
        return vitamin_c;
    }

    public void setCalcium(int calcium) {
        this.calcium = calcium;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setCarb(int carb) {
        this.carb = carb;
    }

    public void setFat(int fat) {
        this.fat = fat;
    }

    public void setFatMono(int fatMono) {
        this.fatMono = fatMono;
    }

    public void setFatSaturated(int fatSaturated) {
        this.fatSaturated = fatSaturated;
    }

    public void setFiber(int fiber) {
        this.fiber = fiber;
    }

    public void setIron(int iron) {
        this.iron = iron;
    }

    public void setProtein(int protein) {
        this.protein = protein;
    }

    public void setSodium(int sodium) {
        this.sodium = sodium;
    }

    public void setSugar(int sugar) {
        this.sugar = sugar;
    }

    public void setVitamin_a(int vitamin_a) {
        this.vitamin_a = vitamin_a;
    }

    public void setVitamin_c(int vitamin_c) {
        this.vitamin_c = vitamin_c;
    }

    /**
     * Declared after the accessors but fields all the same, defaulting to 0 like the ones above.
     */
    private int fatSaturated;

    private int calcium;
    private int iron;


    private int vitamin_a;
    private int vitamin_c;

}
