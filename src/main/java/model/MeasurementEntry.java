package model;

/**
 * One dated value of a tracked measurement (weight, waist ...), stored in the NewMeasurement
 * table; tag names the measurement.
 */
public class MeasurementEntry {
    /**
     * Stored as the nearest float, so a reading such as 72.35 is not held exactly.
     */
    public float value;
    public String date;
    public String unit;
    public String tag;
    /**
     * key has no accessor and is read and assigned directly as a field.
     */
    public int key;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
