package com.jalrorex.healthydiet.model;

import java.io.Serializable;

/**
 * One recipe ingredient: its text, weight, food name and picture. The pantry (Ingrediant table)
 * keeps one row per food.
 */
public class Ingrediant implements Serializable {
    public String text;
    /**
     * Weight is kept as text, like the other fields.
     */
    public String weight;
    public String food;
    public String image;

    public String getWeight() {
        return weight;
    }
}
