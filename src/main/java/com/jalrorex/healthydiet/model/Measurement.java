/*
 * A mutable holder whose value and measure are kept as text, so any arithmetic must parse them
 * first. The no-argument constructor leaves every field null and key 0.
 */
package com.jalrorex.healthydiet.model;

/**
 * One named body measurement (waist, chest ...) with its value and unit, as text.
 */
public class Measurement {
    /**
     * No setter or constructor sets it; it changes only by direct assignment.
     */
    public int key;
    public String name;
    public String value;
    public String measure;

    public Measurement() {
    }

    public Measurement(String name, String value, String measure) {
        this.name = name;
        this.value = value;
        this.measure = measure;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }
}
