/*
 * A mutable holder with public fields and a few setters. The two-argument constructor fills only
 * the date and the list. key stays 0, and image, filePath and unit stay null, until they are set.
 */
package com.jalrorex.healthydiet.model;

import java.util.List;

/**
 * The body measurements taken on one date, with an optional photo (bytes and file path).
 */
public class BodyMeasurementData {
    /**
     * No setter exists for it, and no constructor sets it; it stays 0 unless assigned directly.
     */
    public int key;
    public String measuredDate;
    /**
     * One entry for each named measurement; MeasurementFragment shows this list against another
     * record's list.
     */
    public List<Measurement> measurementList;
    public byte[] image;
    public String filePath;
    public String unit;

    public BodyMeasurementData() {
    }

    public BodyMeasurementData(String measuredDate, List<Measurement> measurementList) {
        this.measuredDate = measuredDate;
        this.measurementList = measurementList;
    }

    public void setMeasuredDate(String measuredDate) {
        this.measuredDate = measuredDate;
    }

    public void setMeasurementList(List<Measurement> measurementList) {
        this.measurementList = measurementList;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
