/*
 * Serializable bean for one user-defined food and its nutrient values, read and written by Gson.
 * Nutrients are stored as Strings, while calorie is an int and ratioFactor a float, and
 * kclInString holds a separate text form of calories. The numbers field sits behind two pairs of
 * accessors, so both pairs always agree.
 */
package com.jalrorex.healthydiet.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class CustomFood implements Serializable{

    /**
     * Only the fields annotated with SerializedName map to explicit JSON keys; the rest use their field
     * names as keys.
     */
    @SerializedName("customfood")
    public String customfood;

    /**
     * Parsed as an int, so a JSON value that is not a whole number, such as 12.5, makes Gson fail
     * instead of rounding.
     */
    @SerializedName("calorie")
    public int calorie;

    @SerializedName("measure")
    public String measure;

    /**
     * The key is spelled "protien", matching the field; the JSON must use that exact spelling or
     * the value stays null.
     */
    @SerializedName("protien")
    public String protien;

    @SerializedName("carb")
    public String carb;

    @SerializedName("fat")
    public String fat;

    /**
     * These keys come from the field names themselves, so renaming a field such as choleserol or
     * poly_unsatuarated_fat changes its JSON key and leaves that value unread in older stored
     * JSON.
     */
    public String fibers;
    public String sodium;
    public String potassium;
    public String sugars;
    public String monosaturatedfat;
    public String poly_unsatuarated_fat;
    public String saturatedfat;
    public String vitaminc;
    public String vitamina;
    public String vitamin_d;
    /**
     * Four String nutrients declared on one line; they map by field name like the ones above.
     */
    public String trans_fat, choleserol,calcium,iron;

    /**
     * Favorite state kept as a String, not a boolean; this class puts no limit on its values.
     */
    public String isfavorite;

    public String getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(String isfavorite) {
        this.isfavorite = isfavorite;
    }

    /**
     * Also read and written by getNumberOfUnits and setNumberOfUnits, so both names share this one
     * value.
     */
    public String numbers;

    public String image;

    /**
     * Not derived from calorie and not kept in step with it, so when calories change both must be
     * set.
     */
    public String kclInString;

    public String getKclInString() {
        return kclInString;
    }

    public void setKclInString(String kclInString) {
        this.kclInString = kclInString;
    }

    /**
     * Defaults to 0 when it is neither set nor present in the JSON.
     */
    public float ratioFactor;

    /**
     * Parameters come in the order fat, protien, carb, unlike the field order protien, carb, fat,
     * so positional calls must follow this signature; every other field stays null or 0.
     */
    public CustomFood(String customfood, int calorie, String measure, String fat, String protien, String carb) {
        this.customfood = customfood;
        this.calorie = calorie;
        this.measure = measure;
        this.fat = fat;
        this.protien = protien;
        this.carb = carb;

    }

    /**
     * Leaves every field null or 0; Gson can build instances through it before filling the fields.
     */
    public CustomFood() {
    }

    public String getCalcium() {
        return calcium;
    }

    public int getCalorie() {
        return calorie;
    }

    public String getCarb() {
        return carb;
    }

    public String getCholeserol() {
        return choleserol;
    }

    public String getCustomfood() {
        return customfood;
    }

    public String getFat() {
        return fat;
    }

    public String getFibers() {
        return fibers;
    }

    public String getImage() {
        return image;
    }

    public String getIron() {
        return iron;
    }

    public String getMeasure() {
        return measure;
    }

    public String getMonosaturatedfat() {
        return monosaturatedfat;
    }

    public String getNumberOfUnits() {
        return numbers;
    }

    public String getNumbers() {
        return numbers;
    }

    public String getPoly_unsatuarated_fat() {
        return poly_unsatuarated_fat;
    }

    public String getPotassium() {
        return potassium;
    }

    public String getProtien() {
        return protien;
    }

    public float getRatioFactor() {
        return ratioFactor;
    }

    public String getSaturatedfat() {
        return saturatedfat;
    }

    public String getSodium() {
        return sodium;
    }

    public String getSugars() {
        return sugars;
    }

    public String getTrans_fat() {
        return trans_fat;
    }

    public String getVitamin_d() {
        return vitamin_d;
    }

    public String getVitamina() {
        return vitamina;
    }

    public String getVitaminc() {
        return vitaminc;
    }

    public void setCalcium(String calcium) {
        this.calcium = calcium;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setCarb(String carb) {
        this.carb = carb;
    }

    public void setCholeserol(String choleserol) {
        this.choleserol = choleserol;
    }

    public void setCustomfood(String customfood) {
        this.customfood = customfood;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public void setFibers(String fibers) {
        this.fibers = fibers;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIron(String iron) {
        this.iron = iron;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public void setMonosaturatedfat(String monosaturatedfat) {
        this.monosaturatedfat = monosaturatedfat;
    }

    public void setNumberOfUnits(String numberOfUnits) {
        numbers = numberOfUnits;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public void setPoly_unsatuarated_fat(String poly_unsatuarated_fat) {
        this.poly_unsatuarated_fat = poly_unsatuarated_fat;
    }

    public void setPotassium(String potassium) {
        this.potassium = potassium;
    }

    public void setProtien(String protien) {
        this.protien = protien;
    }

    public void setRatioFactor(float ratioFactor) {
        this.ratioFactor = ratioFactor;
    }

    public void setSaturatedfat(String saturatedfat) {
        this.saturatedfat = saturatedfat;
    }

    public void setSodium(String sodium) {
        this.sodium = sodium;
    }

    public void setSugars(String sugars) {
        this.sugars = sugars;
    }

    public void setTrans_fat(String trans_fat) {
        this.trans_fat = trans_fat;
    }

    public void setVitamin_d(String vitamin_d) {
        this.vitamin_d = vitamin_d;
    }

    public void setVitamina(String vitamina) {
        this.vitamina = vitamina;
    }

    public void setVitaminc(String vitaminc) {
        this.vitaminc = vitaminc;
    }
}
