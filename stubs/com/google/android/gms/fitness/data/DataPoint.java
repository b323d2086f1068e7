// Stand-in for Google Fit's DataPoint: values of a data type over a time interval.
package com.google.android.gms.fitness.data;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataType dataType;
    private final long startNanos;
    private final long endNanos;
    private final Map<Field, Value> values;

    DataPoint(DataType dataType, long startNanos, long endNanos, Map<Field, Value> values) {
        this.dataType = dataType;
        this.startNanos = startNanos;
        this.endNanos = endNanos;
        this.values = values;
    }

    public DataType getDataType() {
        return dataType;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endNanos, TimeUnit.NANOSECONDS);
    }

    public Value getValue(Field field) {
        return values.get(field);
    }
}
