/*
 * Serializable holder for integer price values (half_yearly, monthly, monthly_no_diatitain,
 * monthly_original_price, quaterly, yearly) and a message string. Each field is only stored and
 * returned by its getter and setter. Nothing is validated or computed, and an int that is never
 * set stays 0.
 */
package com.jalrorex.healthydiet.model.pricing;

import java.io.Serializable;

public class Pricing implements Serializable {
    private int half_yearly;
    private String message;
    private int monthly;
    private int monthly_no_diatitain;

    /**
     * Its accessors are named getMonthly_original_pricing and setMonthly_original_pricing, so
     * callers use the _pricing spelling even though the field ends in _price.
     */
    private int monthly_original_price;
    private int quaterly;
    private int yearly;

    public int getHalf_yearly() {
        return this.half_yearly;
    }

    public String getMessage() {
        return this.message;
    }

    public int getMonthly() {
        return this.monthly;
    }

    public int getMonthly_no_diatitain() {
        return this.monthly_no_diatitain;
    }

    public int getMonthly_original_pricing() {
        return this.monthly_original_price;
    }

    public int getQuaterly() {
        return this.quaterly;
    }

    public int getYearly() {
        return this.yearly;
    }

    public void setHalf_yearly(int half_yearly) {
        this.half_yearly = half_yearly;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMonthly(int monthly) {
        this.monthly = monthly;
    }

    public void setMonthly_no_diatitain(int monthly_no_diatitain) {
        this.monthly_no_diatitain = monthly_no_diatitain;
    }

    public void setMonthly_original_pricing(int monthly_original_price) {
        this.monthly_original_price = monthly_original_price;
    }

    public void setQuaterly(int quaterly) {
        this.quaterly = quaterly;
    }

    public void setYearly(int yearly) {
        this.yearly = yearly;
    }
}
