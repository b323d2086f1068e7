/*
 * Turns a ChartData's entries into line-segment points in pixel coordinates. createChartPoints
 * pads or trims the list from getLabels in place to ChartData.defaultTickCount entries. It then
 * scales each value by the largest one to a 0-to-1 ratio and maps index to x and ratio to y. Each
 * point also holds the next entry's position.
 */
package com.jalrorex.healthydiet.utils;

import chart.ChartData;
import chart.ChartEntry;
import chart.ChartPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Builds chart point geometry from chart entries.
 */
public class ChartPointUtils {

    /**
     * Shared by every randomString call.
     */
    private static final Random random = new Random();

    /**
     * Creates point coordinates from the chart's entries after padding or trimming them
     * toward the default tick count.
     */
    public static List<ChartPoint> createChartPoints(ChartData chartData) {
        // A null chart, or one with no entries, returns before padding, because padding reads the
        // first entry's time.
        if (chartData == null || chartData.getLabels().isEmpty()) {
            return new ArrayList<>();
        }

        List<ChartEntry> labels = chartData.getLabels();
        normalizeEntryCount(labels);

        List<Float> values = toNormalizedValues(labels);
        return buildChartPoints(chartData, values);
    }

    /**
     * Pads entries from the left until reaching target tick count.
     */
    private static void padWithEmptyEntries(List<ChartEntry> labels) {
        int count = labels.size();
        while (count < ChartData.defaultTickCount) {
            // Each pass adds a zero-valued entry one day before the current first one, so a list
            // two entries short gets times of first minus one day and first minus two days; a time
            // below zero is held at zero.
            long prevTime = labels.get(0).getTime() - TimeUnit.DAYS.toMillis(1);
            if (prevTime < 0) {
                prevTime = 0L;
            }
            labels.add(0, new ChartEntry(0f, prevTime));
            count = labels.size();
        }
    }

    /**
     * Pads entries when there are fewer than the default tick count, trims when there are more.
     */
    private static void normalizeEntryCount(List<ChartEntry> labels) {
        if (labels.size() < ChartData.defaultTickCount) {
            padWithEmptyEntries(labels);
        } else if (labels.size() > ChartData.defaultTickCount) {
            trimEntries(labels);
        }
    }

    private static ChartPoint createChartPoint(ChartData chartData, List<Float> values, int index) {
        ChartPoint point = new ChartPoint();
        if (index > values.size() - 1) {
            return point;
        }

        float ratio = values.get(index);
        int x = computeXPosition(chartData, index);
        int y = computeYPosition(chartData, ratio);
        point.setX(x);
        point.setY(y);

        int next = index + 1;
        if (next < values.size()) {
            ratio = values.get(next);
            x = computeXPosition(chartData, index + 1);
            y = computeYPosition(chartData, ratio);
            point.setNextX(x);
            point.setNextY(y);
        }

        return point;
    }

    private static List<ChartPoint> buildChartPoints(ChartData chartData, List<Float> values) {
        List<ChartPoint> points = new ArrayList<>();
        // Each point ends at the next entry, so n values give n - 1 points, and zero or one value
        // gives none.
        for (int i = 0; i < values.size() - 1; i++) {
            points.add(createChartPoint(chartData, values, i));
        }
        return points;
    }

    /**
     * Divides each entry value by the largest entry value.
     */
    private static List<Float> toNormalizedValues(List<ChartEntry> labels) {
        List<Float> values = new ArrayList<>();
        float maxValue = maxValue(labels);
        // With values 2, 5 and 10 the ratios are 0.2, 0.5 and 1; a negative value gives a negative
        // ratio, which computeYPosition clamps to the bottom.
        for (ChartEntry label : labels) {
            // If every value is 0, the max is 0 and each ratio is taken as 0.
            float ratio = maxValue == 0f ? 0f : label.getValue() / maxValue;
            values.add(ratio);
        }
        return values;
    }

    private static int computeXPosition(ChartData chartData, int index) {
        int right = chartData.getRight();
        int left = chartData.getLeft();
        // The step is integer-divided before the multiply: left 10, right 110 and five gaps
        // between ticks give a step of 20, so index 3 lands at 70.
        int x = left + ((right - left) / (ChartData.defaultTickCount - 1)) * index;

        if (x < 0) {
            x = 0;
        } else if (x > right) {
            x = right;
        }

        return x;
    }

    private static int computeYPosition(ChartData chartData, float ratio) {
        int bottom = chartData.getHeight() - chartData.getTopPadding() - chartData.getTextSize();
        int bottomFinal = bottom - chartData.getLabelPadding();

        // Height 300, top padding 20, text size 30 and label padding 10 give bottomFinal 240;
        // ratio 0.5 gives 120, and 130 is returned after the label padding shift.
        int y = (int) ((float) bottomFinal - ratio * (float) bottomFinal);
        if (y < 0) {
            y = 0;
        } else if (y > bottomFinal) {
            y = bottomFinal;
        }

        return y + chartData.getLabelPadding();
    }

    public static float floorToTenMultiple(float value) {
        float result = value;
        // Steps down by one each pass: 37 gives 30 and 40 gives 40. Values under 10, and ones like
        // 25.5 that never land on a multiple, come back unchanged.
        while (result >= 10f) {
            if (isMultipleOfTen(result)) {
                return result;
            }
            result -= 1f;
        }
        return value;
    }

    private static boolean isMultipleOfTen(float value) {
        return value % 10 == 0f;
    }

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        String ALPHA_NUM = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNOPQRSTUVWXYZ234567890!@#$";
        for (int i = 0; i < length; i++) {
            int ndx = random.nextInt(ALPHA_NUM.length());
            sb.append(ALPHA_NUM.charAt(ndx));
        }
        return sb.toString();
    }

    public static float maxValue(List<ChartEntry> labels) {
        // Starting at zero means a list of only negative values reports 0, as a null or empty list
        // does.
        float max = 0;
        if (labels == null || labels.isEmpty()) {
            return max;
        }

        for (ChartEntry point : labels) {
            if (point.getValue() > max) {
                max = point.getValue();
            }
        }

        return max;
    }

    /**
     * Removes every entry past the default tick count.
     */
    private static void trimEntries(List<ChartEntry> labels) {
        ListIterator<ChartEntry> listIterator = labels.listIterator();
        while (listIterator.hasNext()) {
            // nextIndex is read before next so that index names the element next returns, and
            // remove must follow that call; the first defaultTickCount entries stay in their
            // order.
            int index = listIterator.nextIndex();
            // Removes each entry at index defaultTickCount or beyond.
            listIterator.next();
            if (index >= ChartData.defaultTickCount) {
                listIterator.remove();
            }
        }
    }

}
