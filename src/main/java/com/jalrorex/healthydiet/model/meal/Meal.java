/*
 * Serializable holder for one meal: public fields plus getter and setter pairs that only read or
 * write the matching field, with no checks, defaults or copies. Nothing in the class keeps the
 * totals in step with foodDetailList or ratio, so whoever fills a Meal sets each value.
 */
package com.jalrorex.healthydiet.model.meal;

import com.jalrorex.healthydiet.model.FoodDetail;

import java.io.Serializable;
import java.util.List;

/**
 * A meal or recipe the user made from logged foods: its foods, totals per serving, the serving
 * ratio, and (for a recipe) its steps. Stored in meal.db.
 */
public class Meal implements Serializable {
    /**
     * key, fieldone, fieldtwo, fieldthree and fielfour have no accessors; callers reach them only
     * as public fields.
     */
    public int key;
    public String mealName;
    public float ratio;
    public float calorie;
    public float carb;
    public float protein;
    public float fat;
    public List<FoodDetail> foodDetailList;
    public boolean isrecipe;
    public List<String> steps;
    public String fieldone;
    public String fieldtwo;
    public String fieldthree;
    public String fielfour;

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public float getCarb() {
        return carb;
    }

    public void setCarb(float carb) {
        this.carb = carb;
    }

    public float getProtein() {
        return protein;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    /**
     * Hands back the stored list itself, so a caller's changes to it show in this meal too.
     */
    public List<FoodDetail> getFoodDetailList() {
        return foodDetailList;
    }

    public void setFoodDetailList(List<FoodDetail> foodDetailList) {
        this.foodDetailList = foodDetailList;
    }

    /**
     * Getter for isrecipe; it reads false until setIsrecipe(true) is called, since a boolean field
     * starts false.
     */
    public boolean isIsrecipe() {
        return isrecipe;
    }

    public void setIsrecipe(boolean isrecipe) {
        this.isrecipe = isrecipe;
    }

    public List<String> getSteps() {
        return steps;
    }

    public void setSteps(List<String> steps) {
        this.steps = steps;
    }
}
