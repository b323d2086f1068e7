/*
 * Bundles a plan's settings: calorie and step goals, weights, lifestyle and food preferences,
 * contact details, a list of DietAndExercisePlan entries, and two groups of per-meal String lists,
 * one prefixed user and one prefixed our. Every accessor is a plain read or write with no
 * validation, defaults or copying, so the object keeps whatever the caller or a mapper put in.
 * Java serialization of the whole object works only if each list and its elements are serializable
 * at runtime.
 */
package com.jalrorex.healthydiet.model.personalised_plan;

import com.jalrorex.healthydiet.model.DietAndExercisePlan;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the one Java computes from the class shape changes with any
 * added or renamed field. Copies serialized before such a change then fail to load.
 */
public class PersonalisedPlan implements Serializable
{
    /**
     * Primitive goals and weights default to 0 or 0.0, and canCooking defaults to false, so an
     * unset value cannot be told apart from a real zero or false.
     */
    private int calorieGoal;
    private String email;
    /**
     * The start date is a plain String; nothing here parses it or checks its format.
     */
    private String planStartDate;
    /**
     * Setters store the given list reference and getters hand back that same list, so changing a
     * returned list changes this plan too. Each list field stays null until it is set.
     */
    private List<DietAndExercisePlan> plansData;
    private int stepsGoal;
    /**
     * Weights are floats with no unit attached, and nothing here compares the current weight to
     * the target.
     */
    private float currentWeight;
    private float targetWeight;
    private String lifeStyle;
    private String physicalActivity;
    private String foodType;
    private List<String> allergies;
    private String mobileNumber;
    private boolean canCooking;
    /**
     * Meal suggestions come in two parallel groups. The user-prefixed lists cover breakfast,
     * morning breakfast, lunch, dinner and snack; the our-prefixed lists cover breakfast, morning
     * snacks, lunch, dinner and snack.
     */
    private List<String> userSuggesstionBreakfast;
    private List<String> userSuggesstionMorningBreakfast;
    private List<String> userSuggesstionLunch;
    private List<String> userSuggesstionDinner;
    private List<String> userSuggesstionSnack;
    /**
     * This list has neither prefix and is separate from ourSuggesstionMoningSnacks and
     * userSuggesstionMorningBreakfast, so writing one leaves the others unchanged.
     */
    private List<String> morningSnacks;
    private List<String> ourSuggesstionBreakfast;
    private List<String> ourSuggesstionMoningSnacks;
    private List<String> ourSuggesstionDinner;
    private List<String> ourSuggesstionLunch;
    private List<String> ourSuggesstionSnack;

    /**
     * Accessor names keep the field spellings, such as Suggesstion and Moning, so callers and any
     * mapper keyed on property names must use them exactly.
     */
    public List<String> getUserSuggesstionMorningBreakfast() {
        return userSuggesstionMorningBreakfast;
    }

    public void setUserSuggesstionMorningBreakfast(List<String> userSuggesstionMorningBreakfast) {
        this.userSuggesstionMorningBreakfast = userSuggesstionMorningBreakfast;
    }

    public List<String> getMorningSnacks() {
        return morningSnacks;
    }

    public void setMorningSnacks(List<String> morningSnacks) {
        this.morningSnacks = morningSnacks;
    }

    public List<String> getOurSuggesstionBreakfast() {
        return ourSuggesstionBreakfast;
    }

    public void setOurSuggesstionBreakfast(List<String> ourSuggesstionBreakfast) {
        this.ourSuggesstionBreakfast = ourSuggesstionBreakfast;
    }

    public List<String> getOurSuggesstionMoningSnacks() {
        return ourSuggesstionMoningSnacks;
    }

    public void setOurSuggesstionMoningSnacks(List<String> ourSuggesstionMoningSnacks) {
        this.ourSuggesstionMoningSnacks = ourSuggesstionMoningSnacks;
    }

    public List<String> getOurSuggesstionDinner() {
        return ourSuggesstionDinner;
    }

    public void setOurSuggesstionDinner(List<String> ourSuggesstionDinner) {
        this.ourSuggesstionDinner = ourSuggesstionDinner;
    }

    public List<String> getOurSuggesstionLunch() {
        return ourSuggesstionLunch;
    }

    public void setOurSuggesstionLunch(List<String> ourSuggesstionLunch) {
        this.ourSuggesstionLunch = ourSuggesstionLunch;
    }

    public List<String> getOurSuggesstionSnack() {
        return ourSuggesstionSnack;
    }

    public void setOurSuggesstionSnack(List<String> ourSuggesstionSnack) {
        this.ourSuggesstionSnack = ourSuggesstionSnack;
    }

    public List<String> getUserSuggesstionBreakfast() {
        return userSuggesstionBreakfast;
    }

    public void setUserSuggesstionBreakfast(List<String> userSuggesstionBreakfast) {
        this.userSuggesstionBreakfast = userSuggesstionBreakfast;
    }

    public List<String> getUserSuggesstionLunch() {
        return userSuggesstionLunch;
    }

    public void setUserSuggesstionLunch(List<String> userSuggesstionLunch) {
        this.userSuggesstionLunch = userSuggesstionLunch;
    }

    public List<String> getUserSuggesstionDinner() {
        return userSuggesstionDinner;
    }

    public void setUserSuggesstionDinner(List<String> userSuggesstionDinner) {
        this.userSuggesstionDinner = userSuggesstionDinner;
    }

    public List<String> getUserSuggesstionSnack() {
        return userSuggesstionSnack;
    }

    public void setUserSuggesstionSnack(List<String> userSuggesstionSnack) {
        this.userSuggesstionSnack = userSuggesstionSnack;
    }

    /**
     * The boolean getter takes the is prefix, so a bean-style mapper sees this as a property
     * called canCooking.
     */
    public boolean isCanCooking() {
        return canCooking;
    }

    public void setCanCooking(boolean canCooking) {
        this.canCooking = canCooking;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public List<String> getAllergies() {
        return allergies;
    }

    public void setAllergies(List<String> allergies) {
        this.allergies = allergies;
    }

    public String getFoodType() {
        return foodType;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public String getPhysicalActivity() {
        return physicalActivity;
    }

    public void setPhysicalActivity(String physicalActivity) {
        this.physicalActivity = physicalActivity;
    }

    public String getLifeStyle() {
        return lifeStyle;
    }

    public void setLifeStyle(String lifeStyle) {
        this.lifeStyle = lifeStyle;
    }

    public float getCurrentWeight() {
        return currentWeight;
    }

    public void setCurrentWeight(float currentWeight) {
        this.currentWeight = currentWeight;
    }

    public float getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(float targetWeight) {
        this.targetWeight = targetWeight;
    }



    public int getCalorieGoal() {
        return calorieGoal;
    }

    public void setCalorieGoal(int calorieGoal) {
        this.calorieGoal = calorieGoal;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPlanStartDate() {
        return planStartDate;
    }

    public void setPlanStartDate(String planStartDate) {
        this.planStartDate = planStartDate;
    }

    public List<DietAndExercisePlan> getPlansData() {
        return plansData;
    }

    public void setPlansData(List<DietAndExercisePlan> plansData) {
        this.plansData = plansData;
    }

    public int getStepsGoal() {
        return stepsGoal;
    }

    public void setStepsGoal(int stepsGoal) {
        this.stepsGoal = stepsGoal;
    }
}
