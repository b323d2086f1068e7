package chartmodel;

import java.util.List;

/**
 * Statistics of a chart's values.
 */
public class ChartStatistics {

    /** The mean of the values; 0 for an empty list. */
    public double getAvg(List<? extends Number> values) {
        // An empty list returns 0 instead of dividing by zero, which would give NaN.
        if (values.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (Number value : values) {
            sum += value.doubleValue();
        }
        return sum / values.size();
    }
}
