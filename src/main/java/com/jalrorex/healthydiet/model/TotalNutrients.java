package com.jalrorex.healthydiet.model;

import java.io.Serializable;

import json.JsonName;

public class TotalNutrients implements Serializable {

    /**
     * Energy is read from the key ENERC_KCAL.
     */
    @JsonName("ENERC_KCAL")
    public Nutrients energy;

    @JsonName("FAT")
    public Nutrients fat;

    @JsonName("FASAT")
    public Nutrients fatSaturated;

    @JsonName("FATRN")
    public Nutrients fatTrans;

    @JsonName("FAMS")
    public Nutrients fatMonoSaturtated;

    @JsonName("CHOLE")
    public Nutrients cholesterol;

    @JsonName("NA")
    public Nutrients sodium;

    @JsonName("CHOCDF")
    public Nutrients carbs;

    @JsonName("FIBTG")
    public Nutrients fiber;

    @JsonName("SUGAR")
    public Nutrients sugar;

    @JsonName("PROCNT")
    public Nutrients protien;

    @JsonName("VITD")
    public Nutrients vitD;

    @JsonName("CA")
    public Nutrients calcium;

    @JsonName("FE")
    public Nutrients iron;

    @JsonName("MG")
    public Nutrients mg;

    @JsonName("VITB12")
    public Nutrients vitB12;

    /**
     * The key here is VITA_RAE, not a plain VITA code.
     */
    @JsonName("VITA_RAE")
    public Nutrients vitaminA;

    @JsonName("VITC")
    public Nutrients vitC;

    @JsonName("ZN")
    public Nutrients zinc;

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
