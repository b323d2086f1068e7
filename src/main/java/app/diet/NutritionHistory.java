/*
 * Keeps a nutrition history as one list per nutrient plus a list of Date values, each held and
 * replaced as a whole through its getter and setter. Calories are Integer values while the other
 * nutrients are Double. Every list is null until its setter is called, so callers must check each
 * getter's result before use.
 */
package app.diet;

import java.util.ArrayList;
import java.util.Date;

public class NutritionHistory {
    private ArrayList<Double> calciumList;
    /**
     * Integer rather than Double, so calorie values in the history are whole numbers.
     */
    private ArrayList<Integer> calorieList;
    private ArrayList<Double> carbList;
    /**
     * dateList is a separate list from the value lists; nothing here keeps their sizes equal or
     * ties an index in one to an index in another, so callers that line them up by position must
     * keep them aligned themselves.
     */
    private ArrayList<Date> dateList;
    private ArrayList<Double> fatList;
    private ArrayList<Double> fiberList;
    private ArrayList<Double> ironList;
    private ArrayList<Double> monoSaturatedFatList;
    private ArrayList<Double> proteinList;
    private ArrayList<Double> saturatedFatList;
    private ArrayList<Double> sodiumList;
    private ArrayList<Double> sugarList;

    public NutritionHistory() {
    }

    /**
     * Getters return the stored list, not a copy, so adding to the result changes this object's
     * history.
     */
    public ArrayList<Double> getCalciumList() {
        return calciumList;
    }

    public ArrayList<Integer> getCalorieList() {
        return calorieList;
    }

    public ArrayList<Double> getCarbList() {
        return carbList;
    }

    public ArrayList<Date> getDateList() {
        return dateList;
    }

    public ArrayList<Double> getFatList() {
        return fatList;
    }

    public ArrayList<Double> getFiberList() {
        return fiberList;
    }

    public ArrayList<Double> getIronList() {
        return ironList;
    }

    public ArrayList<Double> getMonoSaturatedFatList() {
        return monoSaturatedFatList;
    }

    public ArrayList<Double> getProteinList() {
        return proteinList;
    }

    public ArrayList<Double> getSaturatedFatList() {
        return saturatedFatList;
    }

    public ArrayList<Double> getSodiumList() {
        return sodiumList;
    }

    public ArrayList<Double> getSugarList() {
        return sugarList;
    }

    /**
     * Setters store the caller's list itself, so later changes the caller makes to it are visible
     * through the matching getter.
     */
    public void setCalciumList(ArrayList<Double> calciumList) {
        this.calciumList = calciumList;
    }

    public void setCalorieList(ArrayList<Integer> calorieList) {
        this.calorieList = calorieList;
    }

    public void setCarbList(ArrayList<Double> carbList) {
        this.carbList = carbList;
    }

    public void setDateList(ArrayList<Date> dateList) {
        this.dateList = dateList;
    }

    public void setFatList(ArrayList<Double> fatList) {
        this.fatList = fatList;
    }

    public void setFiberList(ArrayList<Double> fiberList) {
        this.fiberList = fiberList;
    }

    public void setIronList(ArrayList<Double> ironList) {
        this.ironList = ironList;
    }

    public void setMonoSaturatedFatList(ArrayList<Double> monoSaturatedFatList) {
        this.monoSaturatedFatList = monoSaturatedFatList;
    }

    public void setProteinList(ArrayList<Double> proteinList) {
        this.proteinList = proteinList;
    }

    public void setSaturatedFatList(ArrayList<Double> saturatedFatList) {
        this.saturatedFatList = saturatedFatList;
    }

    public void setSodiumList(ArrayList<Double> sodiumList) {
        this.sodiumList = sodiumList;
    }

    public void setSugarList(ArrayList<Double> sugarList) {
        this.sugarList = sugarList;
    }
}
