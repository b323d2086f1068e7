package model;

import java.util.ArrayList;
import java.util.List;

/**
 * One history chart of a tracker (water): a value a period, newest first, with its axis label;
 * the history lists keep only the periods with a positive value, and avgValue and max are taken
 * over those.
 */
public class ChartData {
    /**
     * xAxisValues and yAxisValues are parallel, one entry per period. historyLabelList and
     * historyDataList pair up the same way.
     */
    public List<String> xAxisValues = new ArrayList<>();
    public List<Float> yAxisValues = new ArrayList<>();
    public List<String> historyLabelList = new ArrayList<>();
    public List<Float> historyDataList = new ArrayList<>();
    public float avgValue;
    public float max;
}
