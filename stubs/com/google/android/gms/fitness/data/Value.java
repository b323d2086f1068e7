// Stand-in for Google Fit's Value: the value of one field of a data point.
package com.google.android.gms.fitness.data;

public final class Value {
    private final float value;

    Value(float value) {
        this.value = value;
    }

    /**
     * This truncates any value to an int; Google Fit throws unless the value is in int format.
     */
    public int asInt() {
        return (int) value;
    }

    public float asFloat() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
