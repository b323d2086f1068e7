/*
 * Serializable record linking a food name and a country string to one FoodDetail, with plain
 * getters and setters and no validation. Writing it with Java serialization also requires the
 * FoodDetail it holds to be serializable.
 */
package com.jalrorex.healthydiet.model.sync_modal;

import com.jalrorex.healthydiet.model.FoodDetail;

import java.io.Serializable;

public class FoodDataBase implements Serializable {

    private String country;
    private FoodDetail data;
    private String foodname;

    public String getCountry() {
        return this.country;
    }

    public FoodDetail getData() {
        return this.data;
    }

    public String getFoodname() {
        return this.foodname;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setData(FoodDetail data) {
        this.data = data;
    }

    public void setFoodname(String foodname) {
        this.foodname = foodname;
    }
}
