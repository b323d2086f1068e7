/*
 * Mutable holder of the inputs and layout sizes that a ChartRenderer reads while drawing. It keeps
 * the entries used for the x labels and the y maximum, the precomputed point positions, and pixel
 * sizes for padding, text, circle radii and the plot's horizontal span. ChartRenderer fills the
 * padding, text and radius sizes from resources in its constructor, and sets left from the label
 * width. Callers supply the other values. Lists start empty, and setters store the references they
 * are given, so null can be stored.
 */
package chart;

import java.util.ArrayList;
import java.util.List;

public class ChartData {
    private List<ChartEntry> labels = new ArrayList<>();
    private List<ChartPoint> points = new ArrayList<>();
    private int height;
    private int labelPadding;
    private int topPadding;
    private int textSize;
    public static int defaultTickCount = 7;
    private int radius;
    private int innerRadius;
    /**
     * left is the x of the vertical axis and where grid lines start; right is where the horizontal
     * axis and grid lines end.
     */
    private int left;
    private int right;

    public List<ChartPoint> getPoints() {
        return points;
    }

    public int getHeight() {
        return height;
    }

    public int getLabelPadding() {
        return labelPadding;
    }

    public int getInnerRadius() {
        return innerRadius;
    }

    public List<ChartEntry> getLabels() {
        return labels;
    }

    public int getTopPadding() {
        return topPadding;
    }

    public int getRadius() {
        return radius;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public void setPoints(List<ChartPoint> points) {
        this.points = points;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLabelPadding(int labelPadding) {
        this.labelPadding = labelPadding;
    }

    public void setInnerRadius(int innerRadius) {
        this.innerRadius = innerRadius;
    }

    public void setLabels(List<ChartEntry> labels) {
        this.labels = labels;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setRight(int right) {
        this.right = right;
    }
}
