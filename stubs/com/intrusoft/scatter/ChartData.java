// Stand-in for Scatter's ChartData: one slice of a Scatter pie chart, its text, share in percent
// and colours.
package com.intrusoft.scatter;

public class ChartData {
    private final String displayText;
    private final float partInPercent;
    private final int textColor;
    private final int backgroundColor;

    public ChartData(String displayText, float partInPercent, int textColor, int backgroundColor) {
        this.displayText = displayText;
        this.partInPercent = partInPercent;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    public float getPartInPercent() {
        return partInPercent;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
