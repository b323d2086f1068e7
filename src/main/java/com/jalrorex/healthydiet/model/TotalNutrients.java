/*
 * Maps a nutrient JSON object onto one Nutrients field per key, using Gson's SerializedName so
 * each uppercase code in the JSON fills a readable field. It does no arithmetic; every getter and
 * setter reads or writes its own field directly. A code missing from the JSON leaves its field
 * null, so a reader must check each nutrient before using it, and Gson drops any code outside the
 * nineteen listed.
 */
package com.jalrorex.healthydiet.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TotalNutrients implements Serializable {

    /**
     * The annotation string, not the field name, must match the JSON key; renaming a field keeps
     * parsing intact, but changing the string breaks it.
     */
    @SerializedName("ENERC_KCAL")
    public Nutrients energy;

    /**
     * The fat fields hold total, saturated, trans and mono entries as separate Nutrients objects;
     * nothing here sums them or checks them against one another.
     */
    @SerializedName("FAT")
    public Nutrients fat;

    @SerializedName("FASAT")
    public Nutrients fatSaturated;

    @SerializedName("FATRN")
    public Nutrients fatTrans;

    @SerializedName("FAMS")
    public Nutrients fatMonoSaturtated;

    @SerializedName("CHOLE")
    public Nutrients cholesterol;

    @SerializedName("NA")
    public Nutrients sodium;

    @SerializedName("CHOCDF")
    public Nutrients carbs;

    @SerializedName("FIBTG")
    public Nutrients fiber;

    @SerializedName("SUGAR")
    public Nutrients sugar;

    /**
     * Read through getProtien and setProtien; the JSON side depends only on the annotation string.
     */
    @SerializedName("PROCNT")
    public Nutrients protien;

    /**
     * From here the fields cover vitamins and minerals; each is independent and may be null when
     * the source omits it.
     */
    @SerializedName("VITD")
    public Nutrients vitD;

    @SerializedName("CA")
    public Nutrients calcium;

    @SerializedName("FE")
    public Nutrients iron;

    @SerializedName("MG")
    public Nutrients mg;

    @SerializedName("VITB12")
    public Nutrients vitB12;

    @SerializedName("VITA_RAE")
    public Nutrients vitaminA;

    @SerializedName("VITC")
    public Nutrients vitC;

    @SerializedName("ZN")
    public Nutrients zinc;

    /**
     * Getters return the stored Nutrients reference itself, so changes made through it show up in
     * this object.
     */
    public Nutrients getCalcium() {
        return calcium;
    }

    public Nutrients getCarbs() {
        return carbs;
    }

    public Nutrients getCholesterol() {
        return cholesterol;
    }

    public Nutrients getEnergy() {
        return energy;
    }

    public Nutrients getFat() {
        return fat;
    }

    public Nutrients getFatMonoSaturtated() {
        return fatMonoSaturtated;
    }

    public Nutrients getFatSaturated() {
        return fatSaturated;
    }

    public Nutrients getFatTrans() {
        return fatTrans;
    }

    public Nutrients getFiber() {
        return fiber;
    }

    public Nutrients getIron() {
        return iron;
    }

    public Nutrients getMg() {
        return mg;
    }

    public Nutrients getProtien() {
        return protien;
    }

    public Nutrients getSodium() {
        return sodium;
    }

    public Nutrients getSugar() {
        return sugar;
    }

    public Nutrients getVitB12() {
        return vitB12;
    }

    public Nutrients getVitC() {
        return vitC;
    }

    public Nutrients getVitD() {
        return vitD;
    }

    public Nutrients getVitaminA() {
        return vitaminA;
    }

    public Nutrients getZinc() {
        return zinc;
    }

    /**
     * Setters store the given reference without a null check, so passing null clears that
     * nutrient.
     */
    public void setCalcium(Nutrients calcium) {
        this.calcium = calcium;
    }

    public void setCarbs(Nutrients carbs) {
        this.carbs = carbs;
    }

    public void setCholesterol(Nutrients cholesterol) {
        this.cholesterol = cholesterol;
    }

    public void setEnergy(Nutrients energy) {
        this.energy = energy;
    }

    public void setFat(Nutrients fat) {
        this.fat = fat;
    }

    public void setFatMonoSaturtated(Nutrients fatMonoSaturtated) {
        this.fatMonoSaturtated = fatMonoSaturtated;
    }

    public void setFatSaturated(Nutrients fatSaturated) {
        this.fatSaturated = fatSaturated;
    }

    public void setFatTrans(Nutrients fatTrans) {
        this.fatTrans = fatTrans;
    }

    public void setFiber(Nutrients fiber) {
        this.fiber = fiber;
    }

    public void setIron(Nutrients iron) {
        this.iron = iron;
    }

    public void setMg(Nutrients mg) {
        this.mg = mg;
    }

    public void setProtien(Nutrients protien) {
        this.protien = protien;
    }

    public void setSodium(Nutrients sodium) {
        this.sodium = sodium;
    }

    public void setSugar(Nutrients sugar) {
        this.sugar = sugar;
    }

    public void setVitB12(Nutrients vitB12) {
        this.vitB12 = vitB12;
    }

    public void setVitC(Nutrients vitC) {
        this.vitC = vitC;
    }

    public void setVitD(Nutrients vitD) {
        this.vitD = vitD;
    }

    public void setVitaminA(Nutrients vitaminA) {
        this.vitaminA = vitaminA;
    }

    public void setZinc(Nutrients zinc) {
        this.zinc = zinc;
    }


}
