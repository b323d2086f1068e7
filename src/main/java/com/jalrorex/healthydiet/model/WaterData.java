package com.jalrorex.healthydiet.model;

import java.io.Serializable;

/**
 * Glasses of water drunk on one date; the WaterData table keeps one row per date.
 */
public class WaterData implements Serializable {
    public int numberOfGlass;
    /**
     * The row key, in the "yyyy-MM-dd" form StatDataUtils looks rows up by.
     */
    public String date;

    public WaterData(int numberOfGlass, String date) {
        this.numberOfGlass = numberOfGlass;
        this.date = date;
    }
}
