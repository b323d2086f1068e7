package chartmodel;

import java.util.List;

/**
 * A nutrient's history for the report charts: the axis labels and values of every period, the
 * labels and values of the periods with something logged, their average and their maximum.
 */
public class CalorieChartData {
    public List<String> xAxisValues;
    public List<Float> yAxisValues;
    public List<String> historyLabelList;
    public List<Float> historyDataList;
    public float avgValue;
    /**
     * The fields are set from outside. Nothing here checks that paired lists match in length.
     */
    public float max;

    public float getMax() {
        return max;
    }
}
