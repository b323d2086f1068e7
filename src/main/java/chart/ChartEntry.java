/*
 * Immutable pair of a chart value and its time in milliseconds, read for y-axis scaling and
 * day-of-month labels; the no-argument constructor leaves both at zero.
 */
package chart;

public class ChartEntry {
    public ChartEntry() {
    }

    public ChartEntry(float value, long time) {
        this.value = value;
        this.time = time;
    }

    private float value;
    private long time;

    public long getTime() {
        return time;
    }

    public float getValue() {
        return value;
    }
}
